/*
 * Prints what the home and chef screens show, as a quick look at the running app: it launches
 * MainActivity, prints every text view under the home fragment's view, then opens the chef tab,
 * waits for its list and prints each chef's name. It asserts nothing.
 */
package com.seltezo;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.seltezo.activity.MainActivity;
import com.seltezo.bean.StyleCookie;

import org.junit.Test;

/** The start: `mvn -q test -Dtest=StartApp` runs the app on the stand-in server and prints what it shows. */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		MainActivity main = launch();
		System.out.println("首页:");
		print(com.seltezo.fragment.MessageFragment.newInstance().getView());
		main.findViewById(R.id.layout_cooke).performClick();
		final ListView chefs = (ListView) main.findViewById(R.id.lv_cook);
		waitFor(() -> rows(chefs) > 0);
		System.out.println("厨师:");
		for (int i = 0; i < rows(chefs); i++) {
			System.out.println("  " + ((StyleCookie) chefs.getItemAtPosition(i + chefs.getHeaderViewsCount())).getChef_name());
		}
	}

	/**
	 * Walks the tree depth first in child order; views that are neither text views nor groups are
	 * skipped.
	 */
	private static void print(Object view) {
		if (view instanceof TextView) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
