/*
 * Drives the 我的 tab end to end through the AppTest helpers: each test launches or starts a screen,
 * taps and types, waits on background answers, then checks toasts, shared preferences, the local
 * address table and the tables the server records. mine stores the launched MainActivity in main,
 * and asked reads main's next result request, so mine must run before asked. login and avatar hand
 * the started screen's result back to main with receiveResult, which is what refreshes the tab.
 * jsonMapping alone calls the JSON helpers directly, with no screen.
 */
package com.seltezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.seltezo.activity.MainActivity;
import com.seltezo.activity.mine.*;
import com.seltezo.base.BaseActivity;
import com.seltezo.bean.Login;
import com.seltezo.bean.Qal;
import com.seltezo.bean.User;
import com.seltezo.common.SPConfig;
import com.seltezo.dao.AddressDao;
import com.seltezo.loaddata.GetNetData;
import com.seltezo.utils.SharedPreferencesUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 我的 tab's jobs and the JSON mapping they rest on. */
public class MineTest extends AppTest {
	/**
	 * Set only by mine; asked and the receiveResult calls read it, so it stays null in tests that
	 * never call mine.
	 */
	private MainActivity main;

	/** Launches, opens 我的 and taps the view id there. */
	private void mine(int id) {
		main = launch();
		click(main.findViewById(R.id.layout_mine));
		// The id is looked up on the whole activity, so any view the opened tab shows can be
		// tapped.
		click(main.findViewById(id));
	}

	/** The request MainActivity just started for a result, checked to open cls with code (the low bits; PersonalFragment's index is above). */
	private IntentForResult asked(Class<?> cls, int code) {
		IntentForResult r = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(cls.getName(), r.intent.getComponent().getClassName());
		// A request started from a fragment carries the fragment's index above bit 16, so the mask
		// is what lets a plain code match; for example 66536 & 0xffff gives 1000.
		assertEquals(code, r.requestCode & 0xffff);
		return r;
	}

	private static String pref(String key) {
		// Reads through the same SharedPreferencesUtil singleton the app writes, bound to the test
		// application; the login test expects "" for a key never written.
		return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getString(key);
	}

	private static String toast() {
		// Only the latest toast is returned, so each check must come before any later action can
		// raise another toast.
		return ShadowToast.getTextOfLatestToast();
	}

	/** Taps 登录 with phone and password and waits for the answer. */
	private static void login(Activity a, String phone, String pwd) throws Exception {
		type(a, R.id.tv_phone, phone);
		type(a, R.id.tv_pwd, pwd);
		click(a.findViewById(R.id.btn_login));
		// The wait ends once the latest dialog is no longer showing, which relies on the tap
		// having shown a progress dialog for the request.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Waits for the list of screen a, then gives the texts of view id in each row. */
	private static List<String> rowTexts(Activity a, int id) throws Exception {
		ListView lv = (ListView) a.findViewById(R.id.lv_qal);
		// The rows arrive after a background load, so reading them before at least one exists
		// would give an empty list.
		waitFor(() -> rows(lv) > 0);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < rows(lv); i++) {
			// Each row is built fresh by the adapter with no recycled view, so the texts come from
			// the bound data rather than from anything on screen.
			out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
		}
		return out;
	}

	/** No request so far carried a password in its address. */
	private static void passwordsInBody() {
		// String.valueOf turns a missing query into the text null, so requests with no query pass
		// the check.
		for (Map<String, Object> q : server.table("requests")) assertFalse(String.valueOf(q.get("query")).contains("password"));
	}

	// Login: refused, then good login; 我的 then shows the user.
	@Test
	public void login() throws Exception {
		mine(R.id.user_pic);
		// Logged out, tapping the avatar asks for the login screen with code 1000.
		IntentForResult req = asked(AkeyLoginActivity.class, 1000);
		// Robolectric does not run the requested activity, so the test starts it itself with the
		// same intent.
		AkeyLoginActivity a = start(AkeyLoginActivity.class, req.intent);
		click(a.findViewById(R.id.btn_login));
		// Empty phone and password are refused before any request is sent.
		assertEquals("手机号码 、密码必填", toast());
		login(a, "13800000001", "654321");
		assertEquals("登录失败", toast());
		assertFalse(a.isFinishing());
		// A refused login stores no id and copies no addresses into the local table.
		assertEquals("", pref("_id"));
		assertTrue(new AddressDao(a).queryAll().isEmpty());
		login(a, "13800000001", "123456");
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// A good login finishes with RESULT_OK, stores id 1 and the nickname, and saves the user's
		// two addresses locally.
		assertEquals("1", pref("_id"));
		assertEquals("小厨友", pref("nickname"));
		assertEquals(2, new AddressDao(a).queryAll().size());
		// Passing the result back to main is what updates the tab's header; idle lets that update
		// run before the texts are read.
		shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, shadowOf(a).getResultIntent());
		idle();
		assertEquals("小厨友", text(main, R.id.a_key_login));
		assertEquals("余额 : 88.00", text(main, R.id.tv_balance));
		passwordsInBody();
	}

	// Register: code rules, then the new user registers and logs in.
	@Test
	public void register() throws Exception {
		AkeyLoginActivity a = start(AkeyLoginActivity.class, null);
		click(a.findViewById(R.id.btn_right_title_bar));
		RegisterActivity r = follow(a, RegisterActivity.class);
		click(r.findViewById(R.id.iv_arrow));
		assertEquals("手机号码必填", toast());
		type(r, R.id.tv_pwd, "abc123");
		type(r, R.id.tv_confirm_pwd, "abc123");
		// With no code requested yet, any code is refused as 验证码错误 even when both passwords match.
		type(r, R.id.tv_verification, "0000");
		click(r.findViewById(R.id.btn_register));
		assertEquals("验证码错误", toast());
		type(r, R.id.tv_phone, "13900000009");
		click(r.findViewById(R.id.iv_arrow));
		// The arrow's text changes to 重新获取 once the code request is answered, so after the wait
		// the server's checkcodes table holds the code.
		waitFor(() -> "重新获取".equals(text(r, R.id.iv_arrow)));
		String code = (String) server.table("checkcodes").get(0).get("checkcode");
		type(r, R.id.tv_pwd, "abc123");
		type(r, R.id.tv_confirm_pwd, "abc12");
		click(r.findViewById(R.id.btn_register));
		assertEquals("密码不一致", toast());
		type(r, R.id.tv_confirm_pwd, "abc123");
		// Picks a code sure to differ from the real one: 0000, or 1111 when the real code is 0000.
		type(r, R.id.tv_verification, code.equals("0000") ? "1111" : "0000");
		click(r.findViewById(R.id.btn_register));
		assertEquals("验证码错误", toast());
		type(r, R.id.tv_verification, code);
		click(r.findViewById(R.id.btn_register));
		// A good registration finishes the register screen, leaving the login screen a for the new
		// account.
		waitFor(r::isFinishing);
		login(a, "13900000009", "abc123");
		assertTrue(a.isFinishing());
		assertEquals("3", pref("_id"));
		passwordsInBody();
	}

	// Avatar upload: picker answers (picked, cancelled); the picked file is uploaded as the avatar.
	@Test
	public void avatar() throws Exception {
		// With a user stored, the avatar leads to the picture chooser with code 1001 instead of
		// login.
		loggedIn("1");
		mine(R.id.user_pic);
		IntentForResult req = asked(ChoosePicActivity.class, 1001);
		ChoosePicActivity c = start(ChoosePicActivity.class, req.intent);
		// ChoosePicActivity starts a picker as soon as it opens; cancelling that picker finishes
		// it with RESULT_CANCELED and no data.
		shadowOf(c).receiveResult(shadowOf(c).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(c.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(c).getResultCode());
		assertNull(shadowOf(c).getResultIntent());
		ChoosePicActivity p = start(ChoosePicActivity.class, req.intent);
		IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// A temp file with four known bytes lets the upload be compared byte for byte.
		File f = File.createTempFile("head", ".jpg");
		byte[] bytes = {1, 2, 3, 4};
		Files.write(f.toPath(), bytes);
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		assertTrue(p.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
		Intent data = shadowOf(p).getResultIntent();
		assertEquals(f.getPath(), data.getStringExtra("pic_path"));
		shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, data);
		// The upload runs after main gets the result; the wait ends once a photo name is stored in
		// preferences.
		waitFor(() -> !pref(SPConfig.PHOTO).isEmpty());
		List<Map<String, Object>> up = server.table("uploads");
		assertArrayEquals(bytes, (byte[]) up.get(0).get("bytes"));
		// The stored photo must equal the one the server saved on user 1's row.
		assertEquals(server.table("users").get(0).get("photo"), pref(SPConfig.PHOTO));
	}

	// Points: scores and their list from myscore.php; logged out, the refusal shows none.
	@Test
	public void points() throws Exception {
		// Opened with no user, the request is refused and the score stays empty.
		IntegralActivity out = start(IntegralActivity.class, null);
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", text(out, R.id.scores));
		loggedIn("1");
		mine(R.id.layout_integral);
		IntegralActivity a = follow(main, IntegralActivity.class);
		assertEquals("[注册奖励, 下单奖励]", rowTexts(a, R.id.question).toString());
		assertEquals("120", text(a, R.id.scores));
	}

	// Q&A: the questions of QandA.php.
	@Test
	public void qa() throws Exception {
		mine(R.id.layout_qal);
		QalActivity a = follow(main, QalActivity.class);
		assertEquals("[如何预约厨师？, 食材谁来买？, 可以取消订单吗？]", rowTexts(a, R.id.question).toString());
		// Index 1 is the second question's answer.
		assertEquals("可选厨师代购，费用另算。", rowTexts(a, R.id.answer).get(1));
	}

	// Static screens: 小小厨 and 会员卡.
	@Test
	public void staticScreens() throws Exception {
		mine(R.id.layout_small);
		assertEquals("小小厨", text(follow(main, SmallActivity.class), R.id.tv_title));
		// main is still there after the follow, so its 会员卡 item can be tapped without relaunching.
		click(main.findViewById(R.id.layout_vip));
		assertEquals("会员卡", text(follow(main, VipCenterActivity.class), R.id.tv_title));
	}

	// The user's coupons.
	@Test
	public void coupons() throws Exception {
		loggedIn("1");
		mine(R.id.layout_roll);
		CouponActivity a = follow(main, CouponActivity.class);
		assertEquals("[新用户立减, 周末满减]", rowTexts(a, R.id.c_name).toString());
		assertEquals("[20, 10]", rowTexts(a, R.id.price).toString());
	}

	// Feedback: empty text refused, then a text stored and the field cleared.
	@Test
	public void feedback() throws Exception {
		mine(R.id.layout_feedback);
		FeedbackActivity a = follow(main, FeedbackActivity.class);
		click(a.findViewById(R.id.submit));
		// An empty text is refused and nothing reaches the server's feedback table.
		waitFor(() -> "问题反馈失败".equals(toast()));
		assertTrue(server.table("feedback").isEmpty());
		type(a, R.id.et_feed_content, "厨师迟到了");
		click(a.findViewById(R.id.submit));
		waitFor(() -> "问题反馈成功".equals(toast()));
		assertEquals("厨师迟到了", server.table("feedback").get(0).get("complain"));
		// A stored text clears the input field.
		assertEquals("", text(a, R.id.et_feed_content));
	}

	// GetNetData skips unknown fields and reads "" as null; BaseActivity's helpers give null for bad JSON.
	@Test
	public void jsonMapping() throws Exception {
		// The unknown key x is ignored and missing fields stay null, so each element fills only
		// what it carries.
		List<Qal> l = new GetNetData<Qal>().getJson2List("[{\"question\":\"q\",\"x\":1},{\"answer\":\"a\"}]", Qal.class);
		assertEquals("q", l.get(0).getQuestion());
		assertEquals("a", l.get(1).getAnswer());
		// personinfo "" maps to null, and the unknown y inside the address list is skipped.
		Login g = new GetNetData<Login>().getJson2Bean("{\"personinfo\":\"\",\"adresslist\":[{\"id\":3,\"y\":2}]}", Login.class);
		assertNull(g.getPersoninfo());
		assertEquals(3, g.getAdresslist().get(0).getId());
		BaseActivity b = new BaseActivity();
		assertEquals("n", b.getJson4Bean("{\"nickname\":\"n\",\"z\":0}", User.class).getNickname());
		// Truncated JSON gives null rather than an exception, and so does an empty string for the
		// list form.
		assertNull(b.getJson4Bean("{\"nickname\":", User.class));
		assertNull(b.getJson4List("[1,", Qal.class));
		assertNull(b.getJson4List("", Qal.class));
	}
}
