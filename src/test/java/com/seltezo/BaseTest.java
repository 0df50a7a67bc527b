package com.seltezo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.seltezo.base.BaseActivity;
import com.seltezo.base.BaseFragment;
import com.seltezo.bean.Qal;
import com.seltezo.loaddata.LoadData;
import com.seltezo.loaddata.VolleyUtil;
import com.seltezo.view.TipsView;
import com.seltezo.widget.dialog.IListDialogListener;
import com.seltezo.widget.dialog.ISimpleDialogCancelListener;
import com.seltezo.widget.dialog.ISimpleDialogListener;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the screens inherit from the base classes. */
public class BaseTest extends AppTest {

	/** A caller that holds a BaseFragment and hears every dialog answer. */
	public static class Caller extends FragmentActivity
			implements ISimpleDialogListener, IListDialogListener, ISimpleDialogCancelListener {
		final BaseFragment fragment = new BaseFragment();
		final List<String> heard = new ArrayList<String>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			getSupportFragmentManager().beginTransaction().add(fragment, "base").commitNow();
		}

		public void onPositiveButtonClicked(int requestCode) { heard.add("positive" + requestCode); }
		public void onNegativeButtonClicked(int requestCode) { heard.add("negative" + requestCode); }
		public void onNeutralButtonClicked(int requestCode) { heard.add("neutral" + requestCode); }
		public void onListItemSelected(int requestCode, String value, int position) { heard.add(value + position + "@" + requestCode); }
		public void onCancelled(int requestCode) { heard.add("cancel" + requestCode); }
	}

	/** The dialog just opened: its title, message and button texts. */
	private static AlertDialog opened(List<String> texts) {
		idle();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowAlertDialog sd = shadowOf(d);
		texts.add(sd.getTitle() + "/" + sd.getMessage() + "/" + d.getButton(DialogInterface.BUTTON_POSITIVE).getText()
				+ "/" + d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		return d;
	}

	// Fragment dialogs: default texts, and each answer, the cancel included, reaches the caller with its code
	@Test
	public void fragmentDialogs() {
		Caller c = start(Caller.class, null);
		BaseFragment f = c.fragment;
		List<String> texts = new ArrayList<String>();
		f.showButtonDialog("", "", "", "", 7);
		click(opened(texts).getButton(DialogInterface.BUTTON_POSITIVE));
		f.showButtonDialog("删除地址", "确定删除?", "删", "留", 8);
		click(opened(texts).getButton(DialogInterface.BUTTON_NEGATIVE));
		f.showMessageDialog("", "已保存");
		click(opened(texts).getButton(DialogInterface.BUTTON_POSITIVE));
		f.showListDialog("", new String[] { "甲", "乙" }, 9);
		shadowOf(opened(texts).getListView()).performItemClick(1);
		idle();
		f.showButtonDialog("退出", "要退出吗", "", "", 10);
		opened(texts).cancel();
		idle();
		f.showListDialog("城市", new String[] { "广州" }, 11);
		opened(texts).cancel();
		idle();
		assertEquals("[提示/请选择/确定/取消, 删除地址/确定删除?/删/留, 提示/已保存/确定/, 选择///, 退出/要退出吗/确定/取消, 城市///]",
				texts.toString());
		assertEquals("[positive7, negative8, positive0, 乙1@9, cancel10, cancel11]", c.heard.toString());
	}

	/** A screen whose content is a TipsView with the id tips. */
	public static class Tipping extends BaseActivity {
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			TipsView tips = new TipsView(this);
			tips.setId(R.id.tips);
			setContentView(tips);
		}

		/** The banner's text, or "gone", and "+" when the progress shows. */
		String banner() {
			TextView t = (TextView) findViewById(R.id.tips_text);
			return ((View) t.getParent()).getVisibility() != View.VISIBLE ? "gone"
					: t.getText() + (findViewById(R.id.footprogress).getVisibility() == View.VISIBLE ? "+" : "");
		}
	}

	// Tips banner: a timed tip hides itself; a tip with progress stays until hideTips
	@Test
	public void tipsBanner() throws Exception {
		Tipping timed = start(Tipping.class, null), always = start(Tipping.class, null);
		timed.showTips("正在加载厨师", 600);
		always.showTips("请稍后");
		assertEquals("正在加载厨师", timed.banner());
		assertEquals("请稍后+", always.banner());
		waitFor(() -> "gone".equals(timed.banner()));
		assertEquals("请稍后+", always.banner());
		always.hideTips();
		waitFor(() -> "gone".equals(always.banner()));
		timed.showTips("正在加载厨师", 600);
		Thread.sleep(100);
		timed.showTips("请稍后");
		for (int i = 0; i < 75; i++, Thread.sleep(20)) idle();
		assertEquals("请稍后+", timed.banner());
	}

	/** A server on 127.0.0.1 that answers each path with a fixed envelope, or 500 when it has none. */
	private static HttpServer envelopes;

	@BeforeClass
	public static void startEnvelopes() throws Exception {
		Map<String, String> bodies = new HashMap<String, String>();
		bodies.put("/list", "{\"ret_code\":\"0\",\"result_list\":[{\"question\":\"甲\"},{\"question\":\"乙\"}]}");
		bodies.put("/bean", "{\"ret_code\":\"1\",\"ret_msg\":\"不行\"}");
		bodies.put("/empty", "{\"ret_code\":\"0\",\"result_list\":[]}");
		bodies.put("/text", "服务器维护中");
		bodies.put("/blank", "");
		envelopes = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		envelopes.createContext("/", x -> {
			String body = bodies.get(x.getRequestURI().getPath());
			byte[] b = body == null ? new byte[0] : body.getBytes("UTF-8");
			x.sendResponseHeaders(body == null ? 500 : 200, b.length == 0 ? -1 : b.length);
			OutputStream out = x.getResponseBody();
			out.write(b);
			out.close();
		});
		envelopes.start();
	}

	@AfterClass
	public static void stopEnvelopes() {
		envelopes.stop(0);
	}

	/** Loads a list (POST) or a bean (GET) from path and returns what the Result heard. */
	private static String load(String path, boolean list) throws Exception {
		List<String> got = new ArrayList<String>();
		LoadData<Qal> ld = new LoadData<Qal>(Qal.class);
		ld.setResult(new LoadData.Result() {
			public void noData() { got.add("noData"); }
			public void notNet() { got.add("notNet"); }
			public void failure(Object error) { got.add("failure " + error); }
			public void success(Object data) {
				StringBuilder b = new StringBuilder("success");
				for (Object q : (List<?>) data) b.append(' ').append(((Qal) q).getQuestion());
				got.add(b.toString());
			}
			public void dataError() { got.add("dataError"); }
		});
		String url = "http://127.0.0.1:" + envelopes.getAddress().getPort() + path;
		if (list) ld.loadDateList(new AjaxParams(), url, path);
		else ld.loadDateBean(new AjaxParams(), url, path);
		waitFor(() -> !got.isEmpty());
		return got.get(0);
	}

	// LoadData: the ret_code envelope reports success with the mapped items, or failure with ret_msg
	@Test
	public void loadData() throws Exception {
		assertEquals("success 甲 乙", load("/list", true));
		assertEquals("failure 不行", load("/bean", false));
	}

	// The other outcomes: an empty payload, a failed request and a body that is no JSON; to
	// VolleyUtil an empty body is a notice and a failure, on the one queue that every request shares
	@Test
	public void loadDataOutcomes() throws Exception {
		assertEquals("noData", load("/empty", true));
		assertEquals("notNet", load("/missing", false));
		assertEquals("dataError", load("/text", false));
		List<String> got = new ArrayList<String>();
		VolleyUtil.IData heard = new VolleyUtil.IData() {
			public void success(Object data) { got.add("success"); }
			public void fail(String state) { got.add("fail " + state); }
		};
		String blank = "http://127.0.0.1:" + envelopes.getAddress().getPort() + "/blank";
		VolleyUtil.requestJSONObject(RuntimeEnvironment.getApplication(), blank, null, 0, heard);
		VolleyUtil.requestJSONArray(RuntimeEnvironment.getApplication(), blank, null, 0, heard);
		waitFor(() -> got.size() == 2);
		assertEquals("[fail 没有更多数据, fail 没有更多数据]", got.toString());
		assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
		assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
	}
}
