/*
 * Exercises favourites, the address list and editor, the service phone screen, payment, and the
 * swipe rules of the address rows. mine logs user 1 in, opens a 我的 item and follows to its screen.
 * addrs reads user 1's rows straight from the server's address table, so address checks compare
 * against what the server stored rather than what the list shows. swipe feeds raw touch events to
 * the list, which swipeRows first measures and lays out because rows have no size before layout.
 */
package com.seltezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ListView;

import com.seltezo.activity.CallPhoneActivity;
import com.seltezo.activity.MainActivity;
import com.seltezo.activity.cook.CookBespeakActivity;
import com.seltezo.activity.home.BespeakActivity;
import com.seltezo.activity.mine.AddAddressActivity;
import com.seltezo.activity.mine.AddrActivity;
import com.seltezo.activity.mine.MyCollectionActivity;
import com.seltezo.activity.order.PayActivity;
import com.seltezo.view.swipelistview.BaseSwipeListViewListener;
import com.seltezo.view.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Favourites, addresses, the service call and payment. */
public class ServiceTest extends AppTest {

	/** Logs user 1 in and opens an item of the 我的 tab. */
	private <T extends Activity> T mine(int item, Class<T> cls) {
		loggedIn("1");
		MainActivity main = launch();
		click(main.findViewById(R.id.layout_mine));
		click(main.findViewById(item));
		return follow(main, cls);
	}

	/** Addresses the server holds for user 1. */
	private static List<String> addrs() {
		List<String> out = new ArrayList<String>();
		for (Map<String, Object> m : server.table("addresses")) {
			// String.valueOf lets a numeric or a text uid match "1".
			if ("1".equals(String.valueOf(m.get("uid")))) out.add(String.valueOf(m.get("adress")));
		}
		return out;
	}

	@Test
	public void favourites() throws Exception {
		MyCollectionActivity a = mine(R.id.layout_collect, MyCollectionActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_collect);
		waitFor(() -> rows(lv) == 2);
		assertEquals("李师傅", text(row(lv, 0), R.id.user_name));
		assertEquals("陈师傅", text(row(lv, 1), R.id.user_name));
		click(row(lv, 0).findViewById(R.id.layout_bespoke));
		follow(a, CookBespeakActivity.class);
	}

	@Test
	public void addresses() throws Exception {
		AddrActivity a = mine(R.id.layout_addr, AddrActivity.class);
		ListView lv = (ListView) a.findViewById(R.id.lv_addr);
		waitFor(() -> rows(lv) == 2);
		assertEquals("广州市天河区体育西路1号", text(row(lv, 0), R.id.user_addr));
		click(row(lv, 0).findViewById(R.id.btn_del));
		waitFor(() -> rows(lv) == 1);
		// Deleting the row removes that address on the server, leaving only the other one.
		assertEquals("[广州市越秀区北京路8号]", addrs().toString());

		click(row(lv, 0).findViewById(R.id.btn_editor));
		AddAddressActivity e = follow(a, AddAddressActivity.class);
		// The editor opened for a row is titled 编辑地址 and filled from that address.
		assertEquals("编辑地址", e.tv_title.getText().toString());
		assertEquals("广州市越秀区北京路8号", text(e, R.id.user_addr));
		type(e, R.id.user_name, "张三");
		type(e, R.id.user_addr, "广州市海珠区1号");
		click(e.findViewById(R.id.submit));
		waitFor(() -> addrs().contains("广州市海珠区1号"));
		// Editing replaces the address rather than adding one.
		assertEquals(1, addrs().size());

		// Index rows(lv) is one past the data rows; its view's click opens an empty editor titled
		// 添加地址.
		lv.getAdapter().getView(rows(lv), null, lv).performClick();
		AddAddressActivity n = follow(a, AddAddressActivity.class);
		assertEquals("添加地址", n.tv_title.getText().toString());
		View submit = n.findViewById(R.id.submit);
		click(submit);
		// Required fields are checked in order: name, then phone, then detailed address.
		assertEquals("姓名必填", ShadowToast.getTextOfLatestToast());
		type(n, R.id.user_name, "王五");
		click(submit);
		assertEquals("联系电话必填", ShadowToast.getTextOfLatestToast());
		type(n, R.id.user_phone, "13800000009");
		click(submit);
		assertEquals("详细地址必填", ShadowToast.getTextOfLatestToast());
		type(n, R.id.user_addr, "深圳市南山区2号");
		type(n, R.id.tv_area, "南山区");
		click(submit);
		waitFor(() -> addrs().contains("深圳市南山区2号"));
		List<Map<String, Object>> all = server.table("addresses");
		// The newest server row is the added address, carrying the area typed in.
		assertEquals("南山区", all.get(all.size() - 1).get("a_area"));
	}

	@Test
	public void callService() {
		MainActivity main = launch();
		click(main.findViewById(R.id.iv_right_title_bar));
		CallPhoneActivity c = follow(main, CallPhoneActivity.class);
		assertEquals("400-000-0000", text(c, R.id.tv_phone));
		click(c.findViewById(R.id.btn_call));
		Intent dial = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The call button dials the shown number without placing the call.
		assertEquals("tel:400-000-0000", dial.getDataString());
	}

	@Test
	public void pay() {
		MainActivity main = launch();
		click(main.findViewById(R.id.layout_bespeak));
		BespeakActivity b = follow(main, BespeakActivity.class);
		click(b.findViewById(R.id.tv_ext3));
		PayActivity p = follow(b, PayActivity.class);
		click(p.findViewById(R.id.btn_pay));
		// Paying from this screen leaves the result at 未支付.
		assertEquals("未支付", text(p, R.id.tv_pay_result));
	}

	/** Drags row 0 of a laid-out list from its right edge to its left. */
	private static void swipe(SwipeListView lv, int w) {
		int[] act = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 3; i++) {
			// Down at w - 10, move and up at 10, all at y 5, with event times 0, 1 and 2, so the
			// drag covers w - 20 pixels leftwards.
			lv.dispatchTouchEvent(MotionEvent.obtain(0, i, act[i], i == 0 ? w - 10 : 10, 5, 0));
		}
		idle();
	}

	// The rows' swipe rules: a drag opens a row, a tap or closeAnimate closes it, dismiss reports.
	@Test
	public void swipeRows() throws Exception {
		AddrActivity a = mine(R.id.layout_addr, AddrActivity.class);
		SwipeListView lv = (SwipeListView) a.findViewById(R.id.lv_addr);
		waitFor(() -> rows(lv) == 2);
		int w = a.getDeviceWidth();
		lv.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
		// Without measure and layout the rows have no size, and the touch events would land on
		// nothing.
		lv.layout(0, 0, w, 800);
		List<String> ev = new ArrayList<String>();
		lv.setSwipeListViewListener(new BaseSwipeListViewListener() {
			public void onClickFrontView(int p) { ev.add("click" + p); }
			public void onClosed(int p, boolean r) { ev.add("close" + p); }
			public void onDismiss(int[] p) { ev.add("dismiss" + p[0]); }
		});
		View front = lv.getChildAt(0).findViewById(R.id.front);
		swipe(lv, w);
		// The drag opens the row to half the width, within one pixel: for w = 480, -240.
		assertEquals(-w / 2f, front.getTranslationX(), 1);
		// Tapping an open row closes it and reports close0, not a click.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		idle();
		assertEquals(0f, front.getTranslationX(), 0);
		// Tapping a closed row reports click1.
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		swipe(lv, w);
		// closeAnimate closes the reopened row, reporting close0 again.
		lv.closeAnimate(0);
		idle();
		assertEquals(0f, front.getTranslationX(), 0);
		// dismiss reports the position it was given.
		lv.dismiss(1);
		assertEquals("[close0, click1, close0, dismiss1]", ev.toString());
	}
}
