package com.seltezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.seltezo.fragment.EduFragment;
import com.seltezo.fragment.MessageFragment;
import com.seltezo.fragment.PersonalFragment;
import com.seltezo.fragment.SchoolFragment;
import com.seltezo.server.ChefServer;
import com.seltezo.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app under Robolectric against the stand-in API server, started once on a free port
 * and pointed at by the chef.api setting before any app class loads; reseeded before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static ChefServer server;
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = ChefServer.start();
			System.setProperty("chef.api", server.apiUrl());
		}
	}

	@Before
	public void resetServer() {
		server.reset();
	}

	/**
	 * Every screen is destroyed, and the main screen's process-wide fragments are dropped, as
	 * when the process ends.
	 */
	@After
	public void destroyScreens() throws Exception {
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).pause().stop().destroy();
		}
		for (Class<?> c : new Class<?>[] { MessageFragment.class, SchoolFragment.class, EduFragment.class, PersonalFragment.class }) {
			Field self = c.getDeclaredField("self");
			self.setAccessible(true);
			self.set(null, null);
		}
	}

	/** Starts the app as the launcher does. */
	protected com.seltezo.activity.MainActivity launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.seltezo");
		return start(com.seltezo.activity.MainActivity.class, intent);
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Recreates screen a, as a rotation does, and returns the new one. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T recreate(T a) {
		for (ActivityController<?> c : started) if (c.get() == a) return (T) c.recreate().get();
		return null;
	}

	/** Opens the screen that from has just asked for, checking that it is cls. */
	protected <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	/** Stores a logged-in user as the login screen does. */
	protected static void loggedIn(String id) {
		SharedPreferencesUtil spu = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		spu.setString("_id", id);
		spu.setBoolean("already_login", true);
	}

	/** The adapter's rows in a list, headers and footers left out. */
	protected static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row i of a list's adapter, headers left out, as a fresh view. */
	protected static View row(ListView list, int i) {
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The text of the TextView id inside a view. */
	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static void type(Activity activity, int id, String s) {
		((TextView) activity.findViewById(id)).setText(s);
	}

	protected static void click(View view) {
		view.performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while the server answers. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}
}
