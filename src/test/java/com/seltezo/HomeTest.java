/*
 * Drives the main screen, and the screens it opens, through Robolectric. Results are checked
 * against the tables the test server is seeded with. Tests cover tab switching and the back key,
 * chef lists by cuisine and by filter, and the booking flow through the date-time picker and the
 * address list dialog. They also cover the charity list, the meal-size check boxes and the address
 * table. Private helpers build Address lists from id/text pairs, read chef names or items from
 * lists, and walk view trees to gather text or find the first view of a type.
 */
package com.seltezo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import com.seltezo.activity.MainActivity;
import com.seltezo.activity.cook.CookInfoActivity;
import com.seltezo.activity.home.*;
import com.seltezo.activity.order.PayActivity;
import com.seltezo.bean.Address;
import com.seltezo.bean.StyleCookie;
import com.seltezo.dao.AddressDao;
import com.seltezo.fragment.*;
import com.seltezo.view.slidedatetimepicker.SlideDateTimePicker;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home screen jobs and the rules they rest on. */
public class HomeTest extends AppTest {
	/**
	 * Parallel arrays: index i in each names the same tab, and matches the fragment order in
	 * startAndTabs.
	 */
	private static final int[] TAB = {R.id.layout_home, R.id.layout_cooke, R.id.layout_order, R.id.layout_mine},
			IV = {R.id.iv_home, R.id.iv_cooke, R.id.iv_order, R.id.iv_mine},
			TV = {R.id.tv_home, R.id.tv_cooke, R.id.tv_order, R.id.tv_mine};

	// Start and tabs, and the tab index mapping: revisits and a repeated tap add nothing twice
	@Test
	public void startAndTabs() {
		MainActivity m = launch();
		// The visibility checks read these instances, so they rely on newInstance returning the
		// fragments the screen itself shows.
		Fragment[] f = {MessageFragment.newInstance(), SchoolFragment.newInstance(), EduFragment.newInstance(),
				PersonalFragment.newInstance()};
		// The first entry is the launch state and is not clicked. The later ones revisit tabs 2
		// and 3 and tap tab 3 twice in a row.
		int[] seq = {0, 1, 2, 3, 2, 3, 3, 0};
		for (int j = 0; j < seq.length; j++) {
			int t = seq[j];
			if (j > 0) click(m.findViewById(TAB[t]));
			for (int i = 0; i < 4; i++) {
				assertEquals(i == t, f[i].isVisible());
				assertEquals(i == t, m.findViewById(IV[i]).isSelected());
				assertEquals(i == t, m.findViewById(TV[i]).isSelected());
			}
		}
		// Four fragments after eight visits shows that each tab's fragment was added only once.
		assertEquals(4, m.getSupportFragmentManager().getFragments().size());
		m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(m.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // clears the exit flag
		m = recreate(m);
		assertEquals(2, m.getSupportFragmentManager().getFragments().size());
	}

	// Each cuisine lists the chefs of its style
	@Test
	public void cuisineList() throws Exception {
		int[] ids = {R.id.layout_yuecai, R.id.layout_chuancai};
		String[] want = {"[李师傅, 周师傅]", "[王师傅]"};
		MainActivity m = launch();
		for (int i = 0; i < 2; i++) {
			click(m.findViewById(ids[i]));
			CookStyleActivity a = follow(m, CookStyleActivity.class);
			// The style extra is a 1-based string: the first cuisine sends "1", the second "2".
			assertEquals("" + (i + 1), a.getIntent().getStringExtra("style"));
			ListView lv = a.findViewById(R.id.lv_cook);
			// The list fills from the server on another thread, so the main looper is run until
			// rows appear.
			waitFor(() -> rows(lv) > 0);
			assertEquals(want[i], names(lv).toString());
		}
	}

	// The seasonal vegetable
	@Test
	public void seasonalVegetable() throws Exception {
		ShiActivity a = open(R.id.layout_shi, ShiActivity.class);
		TextView name = a.findViewById(R.id.tv_shi);
		waitFor(() -> name.length() > 0);
		// The first row of the recommend table is the one expected on screen.
		Map<String, Object> r = server.table("recommend").get(0);
		assertEquals(r.get("r_name"), name.getText().toString());
		assertEquals(r.get("intro"), ((TextView) a.findViewById(R.id.tv_shi_info)).getText().toString());
	}

	// Quick booking: time picked, stored address chosen, on to payment
	@Test
	public void quickBooking() throws Exception {
		// Stored addresses must exist before the address tap, or the list dialog has nothing to
		// show.
		new AddressDao(RuntimeEnvironment.getApplication()).addList(addrs(1, "天河路1号", 2, "北京路8号"));
		BespeakActivity a = open(R.id.layout_bespeak, BespeakActivity.class);
		TextView time = a.findViewById(R.id.meal_time), addr = a.findViewById(R.id.meal_addr);
		click(time);
		AlertDialog d = (AlertDialog) ((DialogFragment) a.getSupportFragmentManager()
				.findFragmentByTag(SlideDateTimePicker.DateTimeDialogFragment.TAG)).getDialog();
		View v = d.getWindow().getDecorView();
		// Months are zero-based here and in GregorianCalendar, so 5 is June in both and the
		// expected string lines up.
		find(v, DatePicker.class).updateDate(2030, 5, 15);
		find(v, TimePicker.class).setCurrentHour(18);
		find(v, TimePicker.class).setCurrentMinute(30);
		click(d.getButton(DialogInterface.BUTTON_POSITIVE));
		// Formats with the same pattern and default locale instead of hard-coding a month name.
		assertEquals(new SimpleDateFormat("MMMM dd yyyy HH:mm").format(new GregorianCalendar(2030, 5, 15, 18, 30).getTime()),
				time.getText().toString());
		click(addr);
		// The tag under which the list dialog builder shows its dialog.
		assertNotNull(a.getSupportFragmentManager().findFragmentByTag("list_dialog"));
		ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals("[天河路1号, 北京路8号]", items(lv).toString());
		shadowOf(lv).performItemClick(1);
		idle();
		assertEquals("北京路8号", addr.getText().toString());
		click(a.findViewById(R.id.tv_ext3));
		follow(a, PayActivity.class);
	}

	// Charity kitchens: the server's kitchens below the header
	@Test
	public void charityKitchens() throws Exception {
		ListView lv = open(R.id.layout_welfare, WelfareActivity.class).findViewById(R.id.lv_welfare);
		waitFor(() -> rows(lv) > 0);
		List<Map<String, Object>> w = server.table("welfare");
		assertEquals(w.size(), rows(lv));
		int h = lv.getHeaderViewsCount();
		// The last header view, at h - 1, carries the section title; data rows start at h.
		assertTrue(text(lv.getAdapter().getView(h - 1, null, lv)).contains("公益小厨"));
		for (int i = 0; i < w.size(); i++) {
			assertTrue(text(lv.getAdapter().getView(h + i, null, lv)).contains((String) w.get(i).get("w_name")));
		}
	}

	// Chef list tab: chefs, the three filter tabs, a chef row; after a rotation the server's chefs once
	@Test
	public void chefListTab() throws Exception {
		MainActivity m = launch();
		click(m.findViewById(R.id.layout_cooke));
		ListView lv = m.findViewById(R.id.lv_cook);
		waitFor(() -> rows(lv) > 0);
		assertEquals("[李师傅, 王师傅, 陈师傅, 周师傅]", names(lv).toString());
		int[] tabs = {R.id.tv_all_style, R.id.tv_all_area, R.id.tv_sort};
		String[] want = {"川菜", "越秀区", "预约最多"};
		for (int i = 0; i < 3; i++) {
			TextView t = m.findViewById(tabs[i]);
			click(t);
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(p.isShowing());
			// Picks the third grid cell in each popup; the expected tab texts assume that order of
			// options.
			shadowOf((GridView) p.getContentView().findViewById(R.id.gv_list)).performItemClick(2);
			idle();
			assertEquals(want[i], t.getText().toString());
			assertFalse(p.isShowing());
		}
		// Position 1 reaches the first chef only when the list has one header view.
		lv.performItemClick(null, 1, 0);
		StyleCookie c = (StyleCookie) follow(m, CookInfoActivity.class).getIntent().getSerializableExtra("chef");
		assertEquals("李师傅", c.getChef_name());
		// Drops the fourth chef so the screen after rotation can be told apart from the old list.
		server.table("chefs").remove(3);
		MainActivity r = recreate(m);
		click(r.findViewById(R.id.layout_cooke));
		ListView again = r.findViewById(R.id.lv_cook);
		// Waiting for a count other than 4 skips a stale list and only passes once the reload
		// shows three chefs.
		waitFor(() -> rows(again) > 0 && rows(again) != 4);
		assertEquals("[李师傅, 王师傅, 陈师傅]", names(again).toString());
	}

	// 5/7/9 is a single choice that a second tap keeps; the other boxes toggle on their own
	@Test
	public void mealSizeSingleChoice() {
		BespeakActivity a = open(R.id.layout_bespeak, BespeakActivity.class);
		click(a.findViewById(R.id.layout_oldman));
		// Taps 5, then 7 twice: 7 must stay checked. With oldman tapped first, indexes 1 and 3 (7
		// and oldman) are the checked ones.
		for (int id : new int[] {R.id.frame_check_5, R.id.frame_check_7, R.id.frame_check_7}) click(a.findViewById(id));
		int[] cb = {R.id.cb_check_5, R.id.cb_check_7, R.id.cb_check_9, R.id.cb_oldman};
		for (int i = 0; i < 4; i++) assertEquals(i % 2 == 1, ((CheckBox) a.findViewById(cb[i])).isChecked());
		click(a.findViewById(R.id.layout_oldman));
		assertFalse(((CheckBox) a.findViewById(R.id.cb_oldman)).isChecked());
	}

	// Address table: a duplicate id keeps the first row, rows come back in insertion order, cleanTable empties it
	@Test
	public void addressTable() throws Exception {
		AddressDao dao = new AddressDao(RuntimeEnvironment.getApplication());
		// Id 2 appears twice; the expected result keeps "B" and drops "C".
		dao.addList(addrs(2, "B", 1, "A", 2, "C"));
		List<String> got = new ArrayList<String>();
		for (Address x : dao.queryAll()) got.add(x.getId() + x.getAdress());
		assertEquals("[2B, 1A]", got.toString());
		dao.cleanTable(Address.class);
		assertTrue(dao.queryAll().isEmpty());
	}

	private <T extends Activity> T open(int id, Class<T> cls) {
		MainActivity m = launch();
		click(m.findViewById(id));
		return follow(m, cls);
	}

	private static ArrayList<Address> addrs(Object... v) {
		ArrayList<Address> l = new ArrayList<Address>();
		// Reads id then address pairs; an odd count throws on v[i + 1].
		for (int i = 0; i < v.length; i += 2) {
			Address a = new Address();
			a.setId((Integer) v[i]);
			a.setAdress((String) v[i + 1]);
			l.add(a);
		}
		return l;
	}

	private static List<String> names(ListView lv) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < rows(lv); i++)
			l.add(((StyleCookie) lv.getItemAtPosition(i + lv.getHeaderViewsCount())).getChef_name());
		return l;
	}

	private static List<Object> items(ListView lv) {
		List<Object> l = new ArrayList<Object>();
		// Walks every position with no header offset, which fits dialog lists that have none.
		for (int i = 0; i < lv.getCount(); i++) l.add(lv.getItemAtPosition(i));
		return l;
	}

	private static String text(View v) {
		// Depth-first concatenation of every TextView's text, each followed by "|", so contains
		// checks search the whole row.
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += text(((ViewGroup) v).getChildAt(i));
		return s;
	}

	private static <T> T find(View v, Class<T> c) {
		// Pre-order search returning the first match, or null when none exists, which makes the
		// caller's next call throw.
		if (c.isInstance(v)) return c.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), c);
			if (t != null) return t;
		}
		return null;
	}
}
