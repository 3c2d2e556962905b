/*
 * Drives MainActivity under Robolectric against the local portal server that AppTestSupport starts
 * for each test. The tests cover the drawer, login, balance, statement, pin change, orders,
 * complaints, logout and the error alerts. Most tests store the signed-in mobile and pin with
 * login(), pick a drawer row, then wait for the fragment or dialog that the asynchronous request
 * leads to. Replies arrive on another thread, so each check after a request goes through await or
 * dialogWith rather than a single idle. portalAnswers swaps in a server that returns fixed text,
 * which reaches the cases of malformed replies and special rows.
 */
package com.zalneno.bhugtaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.actionbarsherlock.widget.SearchView;
import com.zalneno.bhugtaan.constants.Preferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alroro.bhugtaan.R;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

	@Test
	public void drawerTogglesFromHomeAndAsksForLoginUntilSignedIn() {
		MainActivity main = main();
		DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		ListView list = (ListView) main.findViewById(R.id.listview_drawer);
		// The drawer has six rows. Row 3's only visible text is its title, and its icon view holds
		// a drawable, which checks MenuListAdapter's binding.
		assertEquals(6, list.getAdapter().getCount());
		View row = list.getAdapter().getView(3, null, list);
		assertEquals(Arrays.asList("Account Statement"), AppTestSupport.texts(row));
		assertNotNull(((android.widget.ImageView) row.findViewById(R.id.icon)).getDrawable());

		// The home button toggles the drawer. settle runs the slide's frames so that isDrawerOpen
		// reports the end state.
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(list));
		shadowOf(main).clickMenuItem(android.R.id.home);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(list));

		// With nothing stored, each of rows 1 to 4 opens the login dialog instead of its page. The
		// dialog is dismissed before the next row is tried.
		for (int item = 1; item <= 4; item++) {
			drawerItem(main, item);
			assertTrue(ShadowDialog.getLatestDialog() instanceof Login_Activity);
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void loginChecksItsFieldsThenKeepsAGoodPinAndShowsThePortalsAnswerToABadOne() throws Exception {
		MainActivity main = main();
		Login_Activity login = new Login_Activity(main);
		login.show();
		EditText mobile = (EditText) login.findViewById(R.id.login_mobile);
		EditText pin = (EditText) login.findViewById(R.id.login_pin);
		String[][] checks = {{"", "", "Please enter Mobile Number"}, {"98765", "", "The Mobile number cannot be less than 10 digits"},
				{MOBILE, "", "Please Enter Pin"}, {MOBILE, "12", "pin cannot be less than 4 digits"}};
		for (String[] check : checks) {
			mobile.setText(check[0]);
			pin.setText(check[1]);
			click(login, R.id.login_Submit);
			EditText wrong = check[0].length() < 10 ? mobile : pin;
			assertEquals(check[2], wrong.getError().toString());
		}

		// neither a failed request nor a reply that is not XML leaves the unverified pin stored
		portal.stop();
		// With the server stopped, the request fails and shows the retry alert, and the stored pin
		// still reads "0".
		mobile.setText(MOBILE);
		pin.setText(PIN);
		click(login, R.id.login_Submit);
		click(dialogWith("Request not Completed. Please Try again."), R.id.ok);
		assertEquals("0", Preferences.getRecordPin("pin", main));
		// A 200 reply that is not XML must lead to the same alert and must also close the loading
		// dialog.
		portalAnswers(query -> "Service unavailable");
		click(login, R.id.login_Submit);
		click(dialogWith("Request not Completed. Please Try again."), R.id.ok);
		assertFalse(loading());
		assertEquals("0", Preferences.getRecordPin("pin", main));
		// Sets the property back to the seeded server, so the requests that follow reach it again.
		startPortal();

		// A wrong pin shows the portal's message and clears the mobile field, and nothing new is
		// stored.
		pin.setText("9999");
		click(login, R.id.login_Submit);
		dialogWith("Invalid pin");
		assertEquals("", mobile.getText().toString());
		assertEquals("0", Preferences.getRecordPin("pin", main));

		mobile.setText(MOBILE);
		pin.setText(PIN);
		click(login, R.id.login_Submit);
		// A successful login closes the dialog; only then are the mobile and pin kept.
		await(() -> !login.isShowing());
		assertEquals(MOBILE, Preferences.getRecordMobile("mobile", main));
		assertEquals(PIN, Preferences.getRecordPin("pin", main));
	}

	@Test
	public void checkBalanceShowsThePortalsBalanceOrItsMessage() throws Exception {
		login();
		MainActivity main = main();
		// Standard output is captured while the balance request starts, to check that nothing
		// printed in that window contains the pin.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			drawerItem(main, 2);
		} finally {
			System.setOut(out);
		}
		assertFalse(printed.toString().contains(PIN));
		await(() -> page(main) instanceof CheckBalance_Activity);
		// The page shows the heading and the balance that the seeded account holds.
		assertEquals(Arrays.asList("Current Balance", "500"), texts(page(main).getView()));

		// A stored pin that the portal rejects brings up the portal's message instead of the
		// balance page.
		Preferences.recordPin("pin", main, "9999");
		drawerItem(main, 2);
		click(dialogWith("Invalid pin"), R.id.ok);

		// A non-XML reply shows the retry alert and must not leave the loading dialog up.
		portalAnswers(query -> "Service unavailable");
		drawerItem(main, 2);
		dialogWith("Request not Completed. Please Try again.");
		assertFalse(loading());
	}

	@Test
	public void accountStatementShowsTheHeadingAndOneRowALine() throws Exception {
		login();
		// Places a recharge of 120 directly through the portal URL, so the statement gains a
		// second line: debit 120, credit 0, balance 380 (500 - 120).
		new URL("http://127.0.0.1:" + portal.port() + "/mobilefeature.aspx?method=13&mobileno=" + MOBILE + "&pin=" + PIN
				+ "&operator=7&circle=5&type=1&amount=120&rechargemobileno=9876500011").openStream().close();
		MainActivity main = main();
		drawerItem(main, 3);
		await(() -> page(main) instanceof AccountStatement_Activity);
		View view = page(main).getView();
		assertEquals(Arrays.asList("Transaction Id", "Date", "Dr", "Cr", "Balance"), texts(view.findViewById(R.id.table_heading)));
		android.widget.TableLayout table = (android.widget.TableLayout) view.findViewById(R.id.table);
		assertEquals(2, table.getChildCount());
		java.util.List<String> last = texts(table.getChildAt(1));
		assertEquals(Arrays.asList("120", "0", "380"), last.subList(2, 5));
		// The row's transaction id must match the one the portal recorded for that line.
		assertEquals(portal.account(MOBILE).statement.get(1)[0], last.get(0));

		// a credit line's empty debit stays empty
		portalAnswers(query -> "<Portal><Status>1</Status><ResponseMsg>Account statement</ResponseMsg><Line><TransactionID>100009</TransactionID>"
				+ "<Date>2026-12-04 10:00</Date><Dr></Dr><Cr>50</Cr><Balance>\u20B9430</Balance></Line></Portal>");
		// Keeps the current fragment so that the await can tell when a new statement page has
		// replaced it.
		Object first = page(main);
		drawerItem(main, 3);
		await(() -> page(main) != first);
		table = (android.widget.TableLayout) page(main).getView().findViewById(R.id.table);
		// texts skips empty text views, so the empty Dr cell yields nothing and the row gives four
		// texts. The balance appears as 430 without the character in front of it.
		assertEquals(Arrays.asList("100009", "2026-12-04 10:00", "50", "430"), texts(table.getChildAt(0)));
	}

	@Test
	public void changePinChecksItsFieldsAndStoresTheNewPinOnlyWhenThePortalAgrees() {
		login();
		MainActivity main = main();
		drawerItem(main, 4);
		View view = page(main).getView();
		EditText old = (EditText) view.findViewById(R.id.old_pwd);
		EditText fresh = (EditText) view.findViewById(R.id.new_pwd);
		EditText confirm = (EditText) view.findViewById(R.id.confirm_pwd);
		// Checks run in order: an empty old pin is reported first, then a new pin under four
		// digits.
		view.findViewById(R.id.change_password).performClick();
		assertEquals("Please enter Old Pin", old.getError().toString());
		old.setText(PIN);
		fresh.setText("56");
		view.findViewById(R.id.change_password).performClick();
		assertEquals("pin cannot be less then 4 digits", fresh.getError().toString());

		// The portal rejects a wrong old pin, the old field is cleared, and the stored pin stays
		// as it was.
		old.setText("0000");
		fresh.setText("5678");
		confirm.setText("5678");
		view.findViewById(R.id.change_password).performClick();
		click(dialogWith("Current pin is wrong"), R.id.ok);
		assertEquals("", old.getText().toString());
		assertEquals(PIN, Preferences.getRecordPin("pin", main));

		// With the right old pin, both the stored pin and the portal's record become 5678, and the
		// fields are cleared.
		old.setText(PIN);
		fresh.setText("5678");
		confirm.setText("5678");
		view.findViewById(R.id.change_password).performClick();
		dialogWith("Pin changed successfully");
		assertEquals("5678", Preferences.getRecordPin("pin", main));
		assertEquals("5678", portal.account(MOBILE).pin);
		assertEquals("", confirm.getText().toString());
	}

	@Test
	public void orderListShowsSearchesAndRefreshesTheOrders() throws Exception {
		login();
		MainActivity main = main();
		// The real network info is kept for restoring later. A null active network makes
		// HttpHandler report status 6, which gives the connection alert.
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		drawerItem(main, 1);
		click(dialogWith("Please Check your Internet Connection and then try again"), R.id.ok);
		ListView list = (ListView) page(main).getView().findViewById(R.id.list_view);
		RoboMenu menu = new RoboMenu(main);
		// Builds the options menu into a RoboMenu so that the search view can be reached.
		main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// the native item holds ActionBarSherlock's wrapper around the SearchView
		SearchView search = (SearchView) ((ViewGroup) menu.findItem(R.id.menu_search).getActionView()).getChildAt(0);
		search.setQuery("1", false);  // typed while no orders have come
		shadowOf(cm).setActiveNetworkInfo(network);
		shadowOf(main).clickMenuItem(R.id.action_refresh);
		await(() -> list.getAdapter() != null);
		// After the refresh, the three seeded orders are listed and row 0 is order 100005. The
		// query typed before the orders arrived does not leave the list filtered.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(Arrays.asList("2026-12-03", "11:05", "100005", "Fail", "Tata Sky", "12345678", "300", "Complaint", "Repeat Order"),
				texts(list.getAdapter().getView(0, null, list)));

		// The query 100004 leaves one row. The query 9 leaves none, 10000 brings all three back,
		// and the empty query clears the filter.
		search.setQuery("100004", false);
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals(Arrays.asList("2026-12-02", "18:45", "100004", "Refund", "Postpaid  Airtel", "9876500012", "250", "Complaint", "Repeat Order"),
				texts(list.getAdapter().getView(0, null, list)));
		// The row's complaint button starts an activity that carries the row's id as the
		// "Transaction id" extra.
		list.getAdapter().getView(0, null, list).findViewById(R.id.complaint).performClick();
		assertEquals("100004", startedFrom(main).getStringExtra("Transaction id"));
		search.setQuery("9", false);
		await(() -> list.getAdapter().getCount() == 0);
		search.setQuery("10000", false);
		await(() -> list.getAdapter().getCount() == 3);
		search.setQuery("", false);

		// A new recharge under operator 999 adds a fourth order, and the refresh shows it first.
		new URL("http://127.0.0.1:" + portal.port() + "/mobilefeature.aspx?method=13&mobileno=" + MOBILE + "&pin=" + PIN
				+ "&operator=999&circle=5&type=1&amount=120&rechargemobileno=9876500011").openStream().close();
		shadowOf(main).clickMenuItem(R.id.action_refresh);
		await(() -> list.getAdapter().getCount() == 4);
		// an operator missing from the app's table shows its id and leaves the other rows their own
		assertEquals(Arrays.asList("Success", "999"), texts(list.getAdapter().getView(0, null, list)).subList(3, 5));
		assertEquals("Prepaid Airtel", texts(list.getAdapter().getView(3, null, list)).get(4));
	}

	@Test
	public void anEmptyOrderListSaysSoAndReturnsToRecharge() {
		// This account has no order history, so the orders row shows the alert, and OK returns to
		// the Recharge page.
		Preferences.recordMobile("mobile", org.robolectric.RuntimeEnvironment.getApplication(), "9876500002");
		Preferences.recordPin("pin", org.robolectric.RuntimeEnvironment.getApplication(), "4321");
		MainActivity main = main();
		drawerItem(main, 1);
		click(dialogWith("No History Data Found"), R.id.ok);
		assertTrue(page(main) instanceof Recharge_Activity);
	}

	@Test
	public void complaintFromAnOrderRowIsCheckedAndSentToThePortal() {
		login();
		MainActivity main = main();
		drawerItem(main, 1);
		ListView list = (ListView) page(main).getView().findViewById(R.id.list_view);
		await(() -> list.getAdapter() != null);
		// Row 1 is order 100004. The intent it started is reused to build the complaint screen.
		list.getAdapter().getView(1, null, list).findViewById(R.id.complaint).performClick();
		Intent intent = startedFrom(main);
		assertEquals("100004", intent.getStringExtra("Transaction id"));

		Complaint_Activity complaint = Robolectric.buildActivity(Complaint_Activity.class, intent).setup().get();
		EditText id = (EditText) complaint.findViewById(R.id.complaintTransactionId);
		EditText remarks = (EditText) complaint.findViewById(R.id.edremark);
		Spinner type = (Spinner) complaint.findViewById(R.id.complaintOptions);
		View submit = complaint.findViewById(R.id.submitComplaint);
		// The fields are checked in order: an id of at least 6 digits, then a chosen type
		// (reported by toast), then remarks once the remarks field is shown.
		id.setText("1234");
		submit.performClick();
		assertEquals("The Transaction Id cannot be less than 6 digits", id.getError().toString());
		id.setText("100004");
		submit.performClick();
		assertEquals("Please select Complaint Type", ShadowToast.getTextOfLatestToast());
		// Choosing type 3 shows the remarks field. idle lets the spinner's selection callback run
		// first.
		type.setSelection(3);
		idle();
		assertEquals(View.VISIBLE, remarks.getVisibility());
		submit.performClick();
		assertEquals("Please enter Remarks", remarks.getError().toString());

		// An id the portal does not know brings up the portal's message and the screen stays open.
		id.setText("999999");
		remarks.setText("Amount not credited");
		submit.performClick();
		click(dialogWith("No transaction 999999 found"), R.id.ok);
		id.setText("100004");
		submit.performClick();
		await(complaint::isFinishing);
		// A valid complaint finishes the screen, and the portal records the mobile, the id and the
		// remarks.
		assertEquals(Arrays.asList(MOBILE, "100004", "Amount not credited"), Arrays.asList(portal.complaints.get(0)));
	}

	@Test
	public void backAsksBeforeLoggingOut() {
		login();
		MainActivity main = main();
		// Keys other than back are not consumed.
		assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		// Back asks first. No keeps the activity and the stored mobile, and Yes clears both values
		// to "0" and finishes.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(dialogWith("Are you sure you want to Logout?"), R.id.cancel_no);
		assertFalse(main.isFinishing());
		assertEquals(MOBILE, Preferences.getRecordMobile("mobile", main));

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(dialogWith("Are you sure you want to Logout?"), R.id.cancel_yes);
		assertTrue(main.isFinishing());
		assertEquals("0", Preferences.getRecordMobile("mobile", main));
		assertEquals("0", Preferences.getRecordPin("pin", main));
	}

	@Test
	public void aboutUsOpens() {
		// About Us needs no login, unlike rows 1 to 4.
		MainActivity main = main();
		drawerItem(main, 5);
		assertTrue(page(main) instanceof Aboutus_Activity);
		assertTrue(texts(page(main).getView()).contains("Bhugtaan"));
	}

	@Test
	public void aFailedRequestAndAMissingNetworkEachShowTheirAlert() {
		login();
		MainActivity main = main();
		// With the server stopped, the balance request fails and shows the retry alert.
		portal.stop();
		drawerItem(main, 2);
		click(dialogWith("Request not Completed. Please Try again."), R.id.ok);

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the connection alert appears, the balance page does not open,
		// and OK closes the alert.
		shadowOf(cm).setActiveNetworkInfo(null);
		drawerItem(main, 2);
		Dialog alert = dialogWith("Please Check your Internet Connection and then try again");
		assertFalse(page(main) instanceof CheckBalance_Activity);
		click(alert, R.id.ok);
		assertFalse(alert.isShowing());
	}
}
