package com.zalneno.bhugtaan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start, doing the host's part: it resolves the launcher activity
 * from the manifest, starts it, lets the splash open the next screen and prints
 * what that screen shows. Its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(app, launcher.activityInfo.name);
		Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
		System.out.println("portal: " + System.getProperty(HttpHandler.PORTAL_PROPERTY, "the URLs as written"));
		print(splash);
		Intent next = AppTestSupport.awaitStarted(splash);
		print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
	}

	private static void print(Activity activity) {
		AppTestSupport.idle();
		List<String> shown = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), shown);
		System.out.println("screen: " + activity.getClass().getSimpleName() + " " + shown);
	}

	/** The texts on screen, and the titles of a pager's tabs. */
	private static void collect(View view, List<String> shown) {
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof ViewPager) {
			PagerAdapter pages = ((ViewPager) view).getAdapter();
			for (int i = 0; i < pages.getCount(); i++) {
				shown.add("tab " + pages.getPageTitle(i));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.add(((TextView) view).getText().toString());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), shown);
		}
	}
}
