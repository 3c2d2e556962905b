package com.zalneno.bhugtaan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zalneno.bhugtaan.constants.Preferences;
import com.zalneno.bhugtaan.custom_dialog.LoadingDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alroro.bhugtaan.R;
import portal.PortalServer;

/** Starts a fresh portal stand-in for each test and points HttpHandler at it. */
public abstract class AppTestSupport {

	static final String MOBILE = "9876500001";
	static final String PIN = "1234";

	PortalServer portal;
	HttpServer faulty;

	@Before
	public void startPortal() throws Exception {
		portal = PortalServer.start(0, Paths.get("stubs/portal/seed.txt"));
		System.setProperty(HttpHandler.PORTAL_PROPERTY, "http://127.0.0.1:" + portal.port());
		OrderList_Adapter.repeatRechargeDetail.clear();
		OrderList_Adapter.OrderlistNeCallKiti = 0;
	}

	@After
	public void stopPortal() {
		portal.stop();
		if (faulty != null) {
			faulty.stop(0);
		}
		System.clearProperty(HttpHandler.PORTAL_PROPERTY);
	}

	/** Points the app at a faulty portal that answers each request's query with what answer gives. */
	void portalAnswers(Function<String, String> answer) throws IOException {
		faulty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		faulty.createContext("/", exchange -> {
			byte[] body = answer.apply(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		faulty.start();
		System.setProperty(HttpHandler.PORTAL_PROPERTY, "http://127.0.0.1:" + faulty.getAddress().getPort());
	}

	/** Whether a loading dialog is still up. */
	static boolean loading() {
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing());
	}

	static void login() {
		Preferences.recordMobile("mobile", RuntimeEnvironment.getApplication(), MOBILE);
		Preferences.recordPin("pin", RuntimeEnvironment.getApplication(), PIN);
	}

	/** Lets the main looper run until the condition holds (the portal answers on another thread). */
	static void await(BooleanSupplier condition) {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the drawer's slide to its end, as the frames that the host draws would. */
	static void settle(DrawerLayout drawer) {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			drawer.computeScroll();
		}
	}

	static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static Fragment page(MainActivity main) {
		idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** A tab of the Recharge page, found as Recharge_Activity finds it. */
	static Fragment tab(MainActivity main, int index) {
		return page(main).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
	}

	static void drawerItem(MainActivity main, int position) {
		android.widget.ListView list = (android.widget.ListView) main.findViewById(R.id.listview_drawer);
		list.performItemClick(null, position, position);
		idle();
	}

	/** The latest dialog once one of its texts holds the given text. */
	static Dialog dialogWith(String text) {
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
		return ShadowDialog.getLatestDialog();
	}

	static boolean showing(Dialog dialog) {
		return dialog != null && dialog.isShowing();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		idle();
	}

	/** The texts of the visible text views under a view. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	static Intent startedFrom(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The intent that the activity starts, once it has (the splash waits a second first). */
	static Intent awaitStarted(Activity activity) {
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return startedFrom(activity);
	}
}
