/*
 * Holds the address of every server script the app calls, each built as the base POST plus a
 * script path, and builds GET-style URLs from an address and its parameters. The constants are
 * computed once when the class loads, so the chef.api property must be set before then to take
 * effect.
 */
package com.seltezo.loaddata;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class HttpUrl {
	/**
	 * Base address for every endpoint below, read from the system property chef.api when it is
	 * set; changing it moves all of them at once.
	 */
	public static final String POST = System.getProperty("chef.api", "https://kitchen-api.example/chef/api");

	/**
	 * Each constant below is POST followed by one script name; for example URL_USERLOG is POST
	 * plus /userlog.php.
	 */
	public static final String URL_SENDCHECK = POST + "/sendcheck.php";
	
	public static final String URL_USERREG = POST + "/userreg.php";
	
	public static final String URL_USERLOG = POST + "/userlog.php";
	
	public static final String URL_LOGOUT = POST + "/logout.php";
	
	public static final String URL_CHEFINFO = POST + "/chefinfo.php";
	
	public static final String URL_USERCOMMENT = POST + "/usercomment.php";
	
	public static final String URL_COMPLAIN = POST + "/complain.php";
	
	public static final String URL_QANDA = POST + "/QandA.php";
	
	public static final String URL_MYFAVOR = POST + "/myfavor.php";
	
	public static final String URL_VIP = POST + "/VIP.php";
	
	public static final String URL_COMMONWEAL = POST + "/commonweal.php";
	
	public static final String URL_AREA = POST + "/area.php";
	
	public static final String URL_STYLES = POST + "/styles.php";
	
	public static final String URL_GETORDER = POST + "/getorder.php";
	
	public static final String URL_SETORDER = POST + "/setorder.php";
	
	public static final String URL_DELETEORDER = POST + "/deleteorder.php";
	
	public static final String URL_MYCOUPONS = POST + "/mycoupons.php";
	
	public static final String URL_MYSCORE = POST + "/myscore.php";
	
	public static final String URL_RECOMMEND = POST + "/recommend.php";
	
	public static final String URL_GETADRESS = POST + "/getadress.php";
	
	public static final String URL_SETADRESS = POST + "/setadress.php";
	
	public static final String URL_DELETEADRESS = POST + "/deleteadress.php";
	
	public static final String URL_EDITADRESS = POST + "/editadress.php";
	
	public static final String URL_UPLOAD_USERICON = POST + "/uploadusericon.php";

	/**
	 * Appends the parameters to url as a query string through a fresh FinalHttp, only building the
	 * text without sending anything; LoadData logs URLs built the same way.
	 */
	public static String getUrl(String url, AjaxParams ajaxParams){
		FinalHttp fh = new FinalHttp();
		return fh.getUrlWithQueryString(url, ajaxParams);
	}
}
