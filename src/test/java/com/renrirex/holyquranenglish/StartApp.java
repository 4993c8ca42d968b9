/*
 * Launches whichever activity the package's launch intent names, rather than a fixed class, and
 * takes it to resumed. It then prints the screen's class name and title, followed by a walk of its
 * visible view tree.
 */
package com.renrirex.holyquranenglish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the activity that the manifest marks MAIN/LAUNCHER in Robolectric, the
 * app's host here, and prints what its screen shows. Run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The package manager resolves the activity marked MAIN/LAUNCHER in the manifest that
		// Robolectric loaded; the class is found by name from that intent.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println("Screen: " + launcher.getSimpleName() + ", title: " + activity.getTitle());
		print(activity.getWindow().getDecorView(), "");
	}

	/**
	 * A view that is not VISIBLE is skipped along with its whole subtree. An adapter view prints
	 * its row count and a text view prints non-empty text. Children are indented two more spaces
	 * per level, so an adapter view's own child rows are walked as well.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null)
			System.out.println(indent + view.getClass().getSimpleName() + ": "
					+ ((AdapterView<?>) view).getAdapter().getCount() + " rows");
		else if (view instanceof TextView && ((TextView) view).length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
	}
}
