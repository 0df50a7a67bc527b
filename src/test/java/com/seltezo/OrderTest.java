/*
 * Covers ordering: the chef list and chef details, booking, the three order pages, order actions,
 * reviews, and the row rules of the chef and order adapters. Most tests start from chefs or
 * orders, which launch MainActivity into main and wait for rows; follow then takes the screen an
 * activity started next. orders adds a fourth order to the server before launching, so the pages
 * hold four orders split over 已完成, 待付款 and 待评价. chefRowRules and orderRules build the adapters and
 * OrderInfoActivity from hand-made beans and need no network.
 */
package com.seltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seltezo.activity.MainActivity;
import com.seltezo.activity.cook.CookBespeakActivity;
import com.seltezo.activity.cook.CookInfoActivity;
import com.seltezo.activity.mine.ChoosePicActivity;
import com.seltezo.activity.mine.adapter.CollectAdapter;
import com.seltezo.activity.order.OrderInfoActivity;
import com.seltezo.activity.order.PayActivity;
import com.seltezo.activity.order.ReviewsActivity;
import com.seltezo.bean.Address;
import com.seltezo.bean.Order;
import com.seltezo.bean.StyleCookie;
import com.seltezo.dao.AddressDao;
import com.seltezo.fragment.EduFragment;
import com.seltezo.fragment.adapter.CookAdapter;
import com.seltezo.fragment.adapter.OrderAdapter;
import com.seltezo.view.slidedatetimepicker.SlideDateTimePicker;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends AppTest {
	/**
	 * The application context used for the address table and for adapters built outside any
	 * screen.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set by chefs and orders; follow reads the next screen started from it.
	 */
	private MainActivity main;

	@Test // chef tab -> details header, dishes, comments; single-choice options; submit -> pay
	public void chefDetails() throws Exception {
		// Position 2, header rows included, is expected to be 王师傅.
		chefs().performItemClick(null, 2, 0);
		CookInfoActivity c = follow(main, CookInfoActivity.class);
		assertEquals("王师傅四川成都38", text(c, R.id.user_name) + text(c, R.id.native_place) + text(c, R.id.age));
		ViewGroup d = dishes(c);
		ListView cm = (ListView) c.findViewById(R.id.lv_comment);
		// Dishes and comments load separately, so the wait needs both counts.
		waitFor(() -> d.getChildCount() == 2 && cm.getCount() == 1);
		assertEquals("麻婆豆腐剁椒鱼头", text(d.getChildAt(0), R.id.d_name) + text(d.getChildAt(1), R.id.d_name));
		assertEquals("够辣够味", text(row(cm, 0), R.id.contents));
		click(c.findViewById(R.id.frame_check_5));
		click(c.findViewById(R.id.frame_check_9));
		// Tapping frame 5 and then frame 9 leaves only box 9 checked, so the three boxes act as
		// one choice: 0, 0, 1.
		assertEquals("001", on(c, R.id.cb_check_5) + on(c, R.id.cb_check_7) + on(c, R.id.cb_check_9));
		click(c.findViewById(R.id.submit));
		follow(c, PayActivity.class);
	}

	@Test // 预约 on a chef row -> booking screen: time picker and stored-address dialog
	public void bookFromChefRow() throws Exception {
		ArrayList<Address> as = new ArrayList<Address>();
		for (int i = 1; i < 3; i++) {
			Address a = new Address();
			a.setId(i);
			a.setAdress("地址" + i);
			as.add(a);
		}
		// The booking screen's address dialog lists these two locally stored addresses, not the
		// server's.
		new AddressDao(app).addList(as);
		ListView l = chefs();
		click(row(l, 0).findViewById(R.id.layout_bespoke));
		CookBespeakActivity b = follow(main, CookBespeakActivity.class);
		click(b.findViewById(R.id.meal_time));
		// Accepting the picker unchanged fills the meal time with its default value.
		click(dialog(b, SlideDateTimePicker.DateTimeDialogFragment.TAG).getButton(DialogInterface.BUTTON_POSITIVE));
		// The text must end in a space, two digits, a four-digit year and a time in hh:mm.
		assertTrue(text(b, R.id.meal_time).matches(".+ \\d\\d \\d{4} \\d\\d:\\d\\d"));
		click(b.findViewById(R.id.meal_addr));
		ListView items = dialog(b, "list_dialog").getListView();
		assertEquals(2, items.getCount());
		// Position 1 is the second address, so the field must show 地址2.
		items.performItemClick(null, 1, 1);
		idle();
		assertEquals("地址2", text(b, R.id.meal_addr));
	}

	@Test // orders tab -> three status pages from getorder.php; a tab tap moves the pager
	public void ordersTab() throws Exception {
		ListView[] l = orders();
		// Page 0 holds order 2, page 1 orders 1 and 4, page 2 order 3.
		assertEquals("2 14 3", ids(l[0]) + " " + ids(l[1]) + " " + ids(l[2]));
		// The test reads the view of newInstance's result as the order fragment shown in main.
		View edu = EduFragment.newInstance().getView();
		// The tab texts sit in the first child of the indicator.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) edu.findViewById(R.id.tab_page_indicator)).getChildAt(0);
		assertEquals("已完成待付款待评价", ((TextView) tabs.getChildAt(0)).getText() + "" + ((TextView) tabs.getChildAt(1)).getText() + ((TextView) tabs.getChildAt(2)).getText());
		click(tabs.getChildAt(2));
		// Tapping the third tab moves the pager to page 2 and marks only that tab selected.
		assertEquals(2, ((ViewPager) edu.findViewById(R.id.view_pager)).getCurrentItem());
		assertTrue(tabs.getChildAt(2).isSelected() && !tabs.getChildAt(0).isSelected());
	}

	@Test // 去支付, 去评价, 删除 (a refused delete keeps the row)
	public void orderActions() throws Exception {
		ListView[] l = orders();
		// 去支付 on the first unpaid row opens payment for order 1.
		click(row(l[1], 0).findViewById(R.id.tv_go_pay));
		assertEquals("1", ((Order) follow(main, PayActivity.class).getIntent().getSerializableExtra("order")).get_id());
		// On the 待评价 page the same button opens the review screen for order 3.
		click(row(l[2], 0).findViewById(R.id.tv_go_pay));
		assertEquals("3", ((Order) follow(main, ReviewsActivity.class).getIntent().getSerializableExtra("order")).get_id());
		// The server's live list, so later changes by the app show up in it.
		List<Map<String, Object>> o = server.table("orders");
		click(row(l[1], 0).findViewById(R.id.del_order));
		waitFor(() -> rows(l[1]) == 1);
		assertEquals("4", ids(l[1]));
		// Deleting order 1 removes it from the page and from the server, leaving 4 on the page and
		// three orders on the server.
		assertTrue(o.size() == 3 && o.stream().noneMatch(m -> "1".equals(m.get("_id"))));
		// Removing order 2 behind the app's back makes its delete fail, so the row stays and
		// 删除订单失败 shows.
		o.removeIf(m -> "2".equals(m.get("_id")));
		click(row(l[0], 0).findViewById(R.id.del_order));
		waitFor(() -> "删除订单失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, rows(l[0]));
	}

	@Test // 详情 -> order details; the chef block -> that chef's details with its dishes
	public void orderDetails() throws Exception {
		click(row(orders()[1], 0).findViewById(R.id.tv_order_info));
		OrderInfoActivity a = follow(main, OrderInfoActivity.class);
		assertEquals("￥158套餐:5道菜联系人:张三用餐地址:广州市天河区体育西路1号李师傅", text(a, R.id.money) + text(a, R.id.taocan)
				+ text(a, R.id.contacts) + text(a, R.id.meal_addr) + text(a, R.id.user_name));
		// The chef block opens that chef's details, whose dishes differ from 王师傅's.
		click(a.findViewById(R.id.layout_info));
		ViewGroup d = dishes(follow(a, CookInfoActivity.class));
		waitFor(() -> d.getChildCount() == 2);
		assertEquals("白切鸡烧鹅", text(d.getChildAt(0), R.id.d_name) + text(d.getChildAt(1), R.id.d_name));
	}

	@Test // 去评价 -> stars, text, three pictures, submit -> server comment, shown in the chef's details
	public void review() throws Exception {
		ListView l = orders()[2];
		// The first data row's order, kept to reopen the chef's details after the review.
		Order order = (Order) l.getItemAtPosition(l.getHeaderViewsCount());
		click(row(l, 0).findViewById(R.id.tv_go_pay));
		ReviewsActivity r = follow(main, ReviewsActivity.class);
		((RatingBar) r.findViewById(R.id.ratingBar1)).setRating(4);
		((TextView) r.findViewById(R.id.tv_comment)).setText("火候正好");
		// Each picture slot opens the chooser; the test answers it with the path of a fresh temp
		// file.
		for (int id : new int[] {R.id.iv_icon_1, R.id.iv_icon_2, R.id.iv_icon_3}) {
			click(r.findViewById(id));
			Intent pick = shadowOf(r).getNextStartedActivityForResult().intent;
			assertEquals(ChoosePicActivity.class.getName(), pick.getComponent().getClassName());
			File f = File.createTempFile("pic", ".jpg");
			Files.write(f.toPath(), new byte[] {1, 2, 3});
			shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("pic_path", f.getPath()));
		}
		click(r.findViewById(R.id.submit));
		List<Map<String, Object>> cs = server.table("comments");
		// Waiting for six comments makes the new one index 5.
		waitFor(() -> cs.size() == 6);
		Map<String, Object> c = cs.get(5);
		assertEquals("4小厨友火候正好4", "" + c.get("chef_id") + c.get("nickname") + c.get("contents") + c.get("userstar"));
		// The photo field holds three comma-separated entries, one per picture.
		assertEquals(3, ((String) c.get("photo")).split(",").length);
		// The chef's details, opened with the reviewed order, list two comments with the new one
		// second.
		ListView cm = (ListView) start(CookInfoActivity.class, new Intent().putExtra("order", order)).findViewById(R.id.lv_comment);
		waitFor(() -> cm.getCount() == 2);
		assertEquals("火候正好", text(row(cm, 1), R.id.contents));
	}

	@Test // CookAdapter, CollectAdapter: year label only for exper 5..10 (shown again on a recycled row), style icons by name, the rest emptied
	public void chefRowRules() {
		// Row i gets exper ex[i] and i % 4 + 1 style names starting at n[i % 4]; for i = 5, exper
		// 9 expects label_9y and styles chuancai,xiangcai, so icons 3 and 4 must be empty.
		String[] ex = {"4", "5", "6", "7", "8", "9", "10", "11", null};
		int[] y = {0, R.drawable.label_5y, R.drawable.label_6y, R.drawable.label_7y, R.drawable.label_8y, R.drawable.label_9y,
				R.drawable.label_10y, 0, 0};
		String[] n = {"yuecai", "chuancai", "xiangcai", "huaicai"};
		int[] d = {R.drawable.yuecai, R.drawable.chuancai, R.drawable.xiangcai, R.drawable.huaicai};
		int[] ic = {R.id.iv_icon_1, R.id.iv_icon_2, R.id.iv_icon_3, R.id.iv_icon_4};
		ArrayList<StyleCookie> cs = new ArrayList<StyleCookie>();
		for (int i = 0; i < ex.length; i++) {
			StyleCookie c = new StyleCookie();
			c.setC_star("3");
			c.setExper(ex[i]);
			c.setStyle(n[i % 4]);
			for (int j = 1; j <= i % 4; j++) c.setStyle(c.getStyle() + "," + n[(i + j) % 4]);
			cs.add(c);
		}
		// CollectAdapter is given null as its third argument; the rows are built without it.
		for (BaseAdapter a : new BaseAdapter[] {new CookAdapter(app, cs), new CollectAdapter(app, cs, null)}) {
			View v = null;
			for (int i = 0; i < ex.length; i++) {
				// Passing the previous row back as the recycled view checks that a row reused
				// after one without a label shows the label again, for example row 1 after row 0.
				v = a.getView(i, v, null);
				ImageView iv = (ImageView) v.findViewById(R.id.iv_year);
				assertEquals(y[i] != 0, iv.getVisibility() == View.VISIBLE);
				if (y[i] != 0) assertEquals(y[i], res(iv));
				for (int j = 0; j < 4; j++) {
					ImageView s = (ImageView) v.findViewById(ic[j]);
					if (j <= i % 4) assertEquals(d[(i + j) % 4], res(s));
					else assertNull(s.getDrawable());
				}
			}
		}
	}

	@Test // OrderAdapter: buttons by list status, label by pay_status; OrderInfoActivity: state image, 代购
	public void orderRules() {
		for (int s = 0; s < 3; s++) {
			ArrayList<Order> os = new ArrayList<Order>();
			os.add(order(s));
			OrderAdapter a = new OrderAdapter(app, os);
			a.setStatus("" + s);
			View v = a.getView(0, null, null);
			String vis = " ";
			// vis starts with a space, then one flag per button: 1 if shown, 0 if not.
			for (int id : new int[] {R.id.tv_order_info, R.id.del_order, R.id.tv_go_pay}) vis += v.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
			// With s = 1 the page is 已完成: details and delete shown, the pay button hidden.
			assertEquals(new String[] {"待付款 111去支付", "已完成 110去支付", "待评价 111去评价"}[s], text(v, R.id.status) + vis + text(v, R.id.tv_go_pay));
		}
		int[] st = {R.drawable.ic_or_state1, R.drawable.ic_or_state2, R.drawable.ic_or_state3, R.drawable.ic_or_state4,
				R.drawable.ic_or_state5, R.drawable.ic_or_state6};
		for (int p = 0; p < 6; p++) {
			OrderInfoActivity a = start(OrderInfoActivity.class, new Intent().putExtra("order", order(p)));
			// pay_status p picks ic_or_state(p + 1), and an odd purchase shows 是.
			assertEquals(st[p], res((ImageView) a.findViewById(R.id.iv_status)));
			assertEquals(p % 2 == 0 ? "否" : "是", text(a, R.id.is_daigou));
		}
	}

	/** An order with pay_status and processes k and purchase k % 2. */
	private static Order order(int k) {
		Order o = new Order();
		o.setPay_status("" + k);
		o.setProcesses("" + k);
		o.setPurchase("" + k % 2);
		o.setChef_star("3");
		o.setStyle("yuecai");
		return o;
	}

	/**
	 * Launches, opens the chef tab and waits for its list to fill.
	 */
	private ListView chefs() throws Exception {
		main = launch();
		click(main.findViewById(R.id.layout_cooke));
		ListView l = (ListView) main.findViewById(R.id.lv_cook);
		waitFor(() -> rows(l) > 0);
		return l;
	}

	/** The orders tab of user 1, with a second unpaid order "4" on the server. */
	private ListView[] orders() throws Exception {
		// A copy of the first order with _id 4, so the server's first row is left unchanged.
		Map<String, Object> m = new HashMap<String, Object>(server.table("orders").get(0));
		m.put("_id", "4");
		server.table("orders").add(m);
		// The order is added before login and launch so the first load already includes it.
		loggedIn("1");
		main = launch();
		click(main.findViewById(R.id.layout_order));
		ViewPager p = (ViewPager) EduFragment.newInstance().getView().findViewById(R.id.view_pager);
		ListView[] l = new ListView[3];
		waitFor(() -> {
			for (int i = 0; i < 3; i++) {
				View v = ((FragmentPagerAdapter) p.getAdapter()).getItem(i).getView();
				// A page's view is null until the pager creates it, so the wait retries.
				if (v == null) return false;
				l[i] = (ListView) v.findViewById(R.id.lv_order);
			}
			// Four orders in all: the three on the server plus order 4.
			return rows(l[0]) + rows(l[1]) + rows(l[2]) == 4;
		});
		return l;
	}

	private static String ids(ListView l) {
		String s = "";
		// Header rows are skipped by offsetting each position by the header count.
		for (int i = 0; i < rows(l); i++) s += ((Order) l.getItemAtPosition(i + l.getHeaderViewsCount())).get_id();
		return s;
	}

	private static ViewGroup dishes(Activity c) {
		// The dish views sit inside the first child of hl_tuijian.
		return (ViewGroup) ((ViewGroup) c.findViewById(R.id.hl_tuijian)).getChildAt(0);
	}

	private static AlertDialog dialog(FragmentActivity a, String tag) {
		// The dialog is found through the fragment shown with that tag.
		return (AlertDialog) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	private static String on(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked() ? "1" : "0";
	}

	private static int res(ImageView v) {
		// The resource id the drawable was created from, compared with the expected drawable ids.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}
}
