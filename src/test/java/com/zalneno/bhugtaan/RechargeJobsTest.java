/*
 * Drives the recharge screens end to end under Robolectric. Each test opens the main activity,
 * fills in a tab's fields, and checks one of two things: the errors it shows, or the ordered
 * detail list the tab hands to Confirmation in its intent. The static helpers here find views by
 * id, open a tab's plans drawer and tap a row, and unpack that list. The inherited helpers start
 * the activity, wait for background work, find dialogs and reach the portal, which answers number
 * look-ups, plans and payments from its own data. The logged-in account starts each test with a
 * balance of 500, as the short-balance test shows when 600 leaves 100 to pay online.
 */
package com.zalneno.bhugtaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalneno.bhugtaan.constants.Preferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alroro.bhugtaan.R;

@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest extends AppTestSupport {

	static EditText edit(View view, int id) {
		return (EditText) view.findViewById(id);
	}

	static Spinner spinner(View view, int id) {
		return (Spinner) view.findViewById(id);
	}

	/**
	 * Fails the test unless the intent targets Confirmation, then copies the "recharge detail"
	 * extra. Across the tests its eight entries run in this order: recharge kind, number, operator
	 * name, operator id, circle name, circle id, recharge type ("0" where a tab has none), and
	 * amount.
	 */
	static List<String> detail(Intent intent) {
		assertEquals(Confirmation.class.getName(), intent.getComponent().getClassName());
		return new ArrayList<>((ArrayList<String>) intent.getSerializableExtra("recharge detail"));
	}

	/** Opens the plans drawer of a tab and picks a plan from it. */
	static void pickPlan(View view, int plans, int drawerId, int listId, int row) {
		view.findViewById(plans).performClick();
		DrawerLayout drawer = (DrawerLayout) view.findViewById(drawerId);
		ListView list = (ListView) view.findViewById(listId);
		// Waits until the plans have loaded and hold the row asked for, so the click below cannot
		// land on an empty or short list; the drawer is settled before and after so its open state
		// is final when asserted.
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() > row);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(list));
		// The row is passed as both position and id, so the list's click listener sees the same
		// index either way.
		list.performItemClick(null, row, row);
		settle(drawer);
	}

	@Test
	public void prepaidLooksUpTheNumberPicksAPlanAndProceeds() {
		MainActivity main = main();
		View view = tab(main, 0).getView();
		edit(view, R.id.prepaid_mobile_no).setText("9876500001");
		// Typing the number sets off a look-up, and the circle spinner fills only when the answer
		// arrives, hence the wait rather than a direct check.
		await(() -> spinner(view, R.id.prepaid_circle).getSelectedItem().equals("Delhi"));
		assertEquals("Airtel", spinner(view, R.id.prepaid_operators).getSelectedItem());

		pickPlan(view, R.id.prepaid_plans, R.id.right_drawer_layout, R.id.right_listview_drawer, 1);
		// Row 1 of the plans is the 200 plan; picking it fills the amount and shows that plan's
		// description under the plans button.
		assertEquals("200", edit(view, R.id.prepaid_amount).getText().toString());
		TextView description = (TextView) view.findViewById(R.id.prepaid_plans_description);
		assertEquals(View.VISIBLE, description.getVisibility());
		assertEquals("Talktime of Rs 210", description.getText().toString());

		// With the portal stopped, tapping plans again for the same operator and circle still
		// opens the drawer and raises no error dialog, so the plans already fetched are reused
		// rather than asked for again.
		portal.stop();
		view.findViewById(R.id.prepaid_plans).performClick();
		settle((DrawerLayout) view.findViewById(R.id.right_drawer_layout));
		assertTrue(((DrawerLayout) view.findViewById(R.id.right_drawer_layout)).isDrawerOpen(view.findViewById(R.id.right_listview_drawer)));
		// Passes when no dialog is showing, or when the latest one is only the loading dialog.
		assertFalse(showing(ShadowDialog.getLatestDialog()) && !(ShadowDialog.getLatestDialog() instanceof com.zalneno.bhugtaan.custom_dialog.LoadingDialog));

		view.findViewById(R.id.submitComplaint).performClick();
		// The recharge type "Talktime Topup" travels in the seventh slot, and the picked plan's
		// 200 is the amount.
		assertEquals(Arrays.asList("Prepaid", "9876500001", "Airtel", "7", "Delhi", "5", "Talktime Topup", "200"), detail(startedFrom(main)));
	}

	@Test
	public void postpaidTotalsTheBillAndPaysTheAmountAsEnteredWithItsCharges() {
		login();
		MainActivity main = main();
		View view = tab(main, 1).getView();
		edit(view, R.id.postpaid_mobile_no).setText("9810000001");
		await(() -> spinner(view, R.id.postpaid_circle).getSelectedItem().equals("Delhi"));
		assertEquals("Postpaid  Airtel", spinner(view, R.id.postpaid_operators).getSelectedItem());
		edit(view, R.id.postpaid_amount).setText("250");
		// The total field adds the charges to the entered amount: 250 typed gives 260.
		assertEquals("260", edit(view, R.id.ed_total_amount).getText().toString());

		view.findViewById(R.id.postpaid_proceed_to_recharge).performClick();
		Intent proceed = startedFrom(main);
		// The detail list carries the total 260, while the entered 250 is kept apart in
		// originalAmt for the payment.
		assertEquals(Arrays.asList("Postpaid", "9810000001", "Postpaid  Airtel", "49", "Delhi", "5", "0", "260"), detail(proceed));
		assertEquals("250", Postpaid_Activity.originalAmt);

		Confirmation confirm = Robolectric.buildActivity(Confirmation.class, proceed).setup().get();
		confirm.findViewById(R.id.submit).performClick();
		// The message names the entered 250, yet the balance drops by the full total: 500 - 260 =
		// 240.
		dialogWith("Recharge of Rs 250 for 9810000001 is successful");
		assertEquals(240, portal.account(MOBILE).balance);
	}

	@Test
	public void datacardLooksUpPicksAPlanAndProceeds() {
		MainActivity main = main();
		View view = tab(main, 2).getView();
		edit(view, R.id.datacard_mobile_no).setText("7000100001");
		await(() -> spinner(view, R.id.datacard_circle).getSelectedItem().equals("Andhra Pradesh"));
		pickPlan(view, R.id.datacard_plans, R.id.datacard_right_drawer_layout, R.id.datacard_right_listview_drawer, 0);
		// Plan row 0 for this operator and circle is 349, which shows up as the amount in the
		// detail list below.
		assertEquals("Unlimited data for 28 days", ((TextView) view.findViewById(R.id.datacard_plans_description)).getText().toString());

		view.findViewById(R.id.datacard_proceed_to_recharge).performClick();
		assertEquals(Arrays.asList("DataCard", "7000100001", "Aircel", "19", "Andhra Pradesh", "13", "0", "349"), detail(startedFrom(main)));
	}

	@Test
	public void dthTakesASubscriberIdAndAPlanAndProceeds() {
		MainActivity main = main();
		View view = tab(main, 3).getView();
		edit(view, R.id.dth_subscriber_id).setText("1234567");
		view.findViewById(R.id.dth_proceed_to_recharge).performClick();
		// Seven digits are refused; the next step uses exactly eight, the least that is accepted.
		assertEquals("The Subscriber Id cannot be less than 8 digits", edit(view, R.id.dth_subscriber_id).getError().toString());

		edit(view, R.id.dth_subscriber_id).setText("12345678");
		// Operator position 5 and circle position 7 are TATA SKY and Delhi, as the detail list
		// below confirms.
		spinner(view, R.id.dth_operators).setSelection(5);
		spinner(view, R.id.dth_circle).setSelection(7);
		pickPlan(view, R.id.DTH_plans, R.id.DTH_right_drawer_layout, R.id.DTH_right_listview_drawer, 0);
		view.findViewById(R.id.dth_proceed_to_recharge).performClick();
		assertEquals(Arrays.asList("DTH", "12345678", "TATA SKY", "17", "Delhi", "5", "0", "300"), detail(startedFrom(main)));
	}

	@Test
	public void eachTabChecksItsFieldsBeforeProceeding() {
		MainActivity main = main();
		// tab, number field, operator, circle, amount, proceed, a valid number
		int[][] tabs = {
				{0, R.id.prepaid_mobile_no, R.id.prepaid_operators, R.id.prepaid_circle, R.id.prepaid_amount, R.id.submitComplaint},
				{1, R.id.postpaid_mobile_no, R.id.postpaid_operators, R.id.postpaid_circle, R.id.postpaid_amount, R.id.postpaid_proceed_to_recharge},
				{2, R.id.datacard_mobile_no, R.id.datacard_operators, R.id.datacard_circle, R.id.datacard_amount, R.id.datacard_proceed_to_recharge}};
		// The same checks run on the prepaid, postpaid and datacard tabs. Each failing check must
		// block the next one: empty number, short number, no operator, no circle, no amount, then
		// an amount of 0.
		for (int[] t : tabs) {
			View view = tab(main, t[0]).getView();
			EditText number = edit(view, t[1]);
			View proceed = view.findViewById(t[5]);
			proceed.performClick();
			assertEquals("Please enter Mobile Number", number.getError().toString());
			number.setText("98765");
			proceed.performClick();
			assertEquals("The Mobile number cannot be less than 10 digits", number.getError().toString());
			spinner(view, t[2]).setSelection(1);
			spinner(view, t[3]).setSelection(1);
			number.setText("1111111111");  // a number the portal cannot place resets both
			await(() -> spinner(view, t[2]).getSelectedItemPosition() == 0 && spinner(view, t[3]).getSelectedItemPosition() == 0);
			proceed.performClick();
			// Operator and circle faults are reported by toast, while number and amount faults
			// appear as errors on their fields.
			assertEquals("Please select the Operator", ShadowToast.getTextOfLatestToast());
			spinner(view, t[2]).setSelection(1);
			proceed.performClick();
			assertEquals("Please select the Circle", ShadowToast.getTextOfLatestToast());
			spinner(view, t[3]).setSelection(1);
			proceed.performClick();
			assertEquals("Please enter Recharge Amount", edit(view, t[4]).getError().toString());
			edit(view, t[4]).setText("0");
			proceed.performClick();
			// The wording is compared without case, so the check does not depend on how the
			// message is capitalised.
			assertTrue(edit(view, t[4]).getError().toString().equalsIgnoreCase("Please Enter Valid Recharge Amount"));
		}
		// None of the failed attempts on any tab started an activity.
		assertEquals(null, startedFrom(main));
	}

	@Test
	public void plansFollowOperatorCircleAndTypeAndSayWhenThereAreNone() {
		MainActivity main = main();
		View view = tab(main, 0).getView();
		View plans = view.findViewById(R.id.prepaid_plans);
		DrawerLayout drawer = (DrawerLayout) view.findViewById(R.id.right_drawer_layout);
		ListView list = (ListView) view.findViewById(R.id.right_listview_drawer);
		plans.performClick();
		// Asking for plans before both spinners are chosen only raises a toast and sends no
		// request.
		assertEquals("please select operator and circle", ShadowToast.getTextOfLatestToast());
		spinner(view, R.id.prepaid_operators).setSelection(2);
		spinner(view, R.id.prepaid_circle).setSelection(7);
		pickPlan(view, R.id.prepaid_plans, R.id.right_drawer_layout, R.id.right_listview_drawer, 0);
		assertEquals("100", edit(view, R.id.prepaid_amount).getText().toString());

		// the same operator and circle with the other recharge type asks for that type's plans
		view.findViewById(R.id.prepaid_special_recharge).performClick();
		// The talktime adapter is kept so the wait below can tell when the special-recharge plans
		// have replaced it.
		Object talktime = list.getAdapter();
		plans.performClick();
		await(() -> list.getAdapter() != talktime);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(list));
		assertEquals(1, list.getAdapter().getCount());
		// Only the type changed, yet the list now holds that type's single plan, 98, so the type
		// is part of the key for which plans are fetched.
		assertEquals("98", list.getAdapter().getItem(0));
		list.performItemClick(null, 0, 0);
		settle(drawer);

		// This operator and circle pair has no plans, so the portal's empty answer gives a toast
		// instead of a list.
		spinner(view, R.id.prepaid_operators).setSelection(1);
		spinner(view, R.id.prepaid_circle).setSelection(2);
		plans.performClick();
		await(() -> "no denomination data found".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		// Tapping a second time must again report no plans and leave the drawer shut; the 98 plan
		// from the previous pair must not be shown.
		plans.performClick();  // no plans are left over from the pair before
		settle(drawer);
		assertEquals("no denomination data found", ShadowToast.getTextOfLatestToast());
		assertFalse(drawer.isDrawerOpen(list));
	}

	@Test
	public void aFailedPlansRequestIsAskedAgainOnTheNextTap() throws Exception {
		MainActivity main = main();
		// tab, operator, circle, operator and circle picked, plans, drawer, list
		int[][] tabs = {{0, R.id.prepaid_operators, R.id.prepaid_circle, 2, 7, R.id.prepaid_plans, R.id.right_drawer_layout, R.id.right_listview_drawer},
				{2, R.id.datacard_operators, R.id.datacard_circle, 2, 7, R.id.datacard_plans, R.id.datacard_right_drawer_layout, R.id.datacard_right_listview_drawer},
				{3, R.id.dth_operators, R.id.dth_circle, 5, 7, R.id.DTH_plans, R.id.DTH_right_drawer_layout, R.id.DTH_right_listview_drawer}};
		// Each tab's plans button is tapped once with the portal stopped. After the error dialog
		// is dismissed and the portal restarted, the next tap must fetch plans again, which
		// pickPlan proves by opening the drawer and picking row 0.
		for (int[] t : tabs) {
			View view = tab(main, t[0]).getView();
			spinner(view, t[1]).setSelection(t[3]);
			spinner(view, t[2]).setSelection(t[4]);
			portal.stop();
			view.findViewById(t[5]).performClick();
			click(dialogWith("Request not Completed. Please Try again."), R.id.ok);
			startPortal();
			pickPlan(view, t[5], t[6], t[7], 0);
		}
	}

	/** Contacts as the host's contacts provider gives them: contact n has the number NUMBERS[n]. */
	public static class Contacts extends ContentProvider {
		/**
		 * Each entry is written in a different form: with +91 and spaces, with a leading 0 and a
		 * space, with a bare 91 prefix, and as a plain ten-digit number that starts with 91.
		 */
		static final String[] NUMBERS = {"+91 98765 00011", "098765 00012", "919876500013", "9198765001"};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A query on a single contact's URI answers with that contact, using the last path
			// segment as the id, and says that it has a phone number.
			if (uri.getPath().startsWith("/contacts/")) {
				MatrixCursor contact = new MatrixCursor(new String[] {"_id", "has_phone_number", "display_name"});
				contact.addRow(new Object[] {uri.getLastPathSegment(), "1", "Contact " + uri.getLastPathSegment()});
				return contact;
			}
			MatrixCursor phone = new MatrixCursor(new String[] {"data1"});
			// The phone query's selection carries the contact id, so stripping every non-digit
			// leaves the index into NUMBERS: a selection holding id 2 yields "919876500013".
			phone.addRow(new Object[] {NUMBERS[Integer.parseInt(selection.replaceAll("\\D", ""))]});
			return phone;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aPickedContactComesBackToItsTabWithoutCountryCodeSpacesOrTrunkZero() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		MainActivity main = main();
		int[][] tabs = {{0, R.id.prepaid_mobile_no}, {1, R.id.postpaid_mobile_no}, {2, R.id.datacard_mobile_no}};
		String[] expected = {"9876500011", "9876500012", "9876500013", "9198765001"};
		// Six picks go round the three tabs twice. Picks 0 to 2 use contacts 0 to 2; picks 3 to 5
		// all use contact 3, whose ten digits start with 91 and must be kept whole rather than
		// read as a country code.
		for (int pick = 0; pick < 6; pick++) {
			// each tab takes its own contact, then a plain ten-digit number that begins with 91
			int[] t = tabs[pick % 3];
			int contact = pick < 3 ? pick : 3;
			((android.support.v4.view.ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(t[0]);
			View view = tab(main, t[0]).getView();
			view.findViewById(R.id.contact_img).performClick();
			ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
			Uri picked = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contact));
			// Answers the pick request directly with the chosen contact's URI, as the contacts app
			// would, and idle lets the tab finish querying the provider before its field is read.
			shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
			idle();
			assertEquals(expected[contact], edit(view, t[1]).getText().toString());
		}
	}

	/**
	 * Builds a Confirmation screen straight from a detail list, in the same order the tabs send,
	 * without going through a tab.
	 */
	static Confirmation confirmation(String... detail) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Confirmation.class)
				.putExtra("recharge detail", new ArrayList<>(Arrays.asList(detail)));
		return Robolectric.buildActivity(Confirmation.class, intent).setup().get();
	}

	@Test
	public void confirmationPaysFromTheTradingBalanceWhenItIsEnough() throws Exception {
		login();
		Confirmation confirm = confirmation("Prepaid", "9876500011", "Airtel", "7", "Delhi", "5", "Special Recharge", "120");
		assertEquals(Arrays.asList("9876500011", "Airtel", "Delhi", "120"), Arrays.asList(
				((TextView) confirm.findViewById(R.id.operatorTxt)).getText().toString(), ((TextView) confirm.findViewById(R.id.OperatorTxt)).getText().toString(),
				((TextView) confirm.findViewById(R.id.CircleTxt)).getText().toString(), ((TextView) confirm.findViewById(R.id.AmountTxt)).getText().toString()));
		// The registered number field is filled in beforehand with the logged-in account's number.
		assertEquals(MOBILE, edit(confirm.getWindow().getDecorView(), R.id.registered_mobile_no).getText().toString());

		confirm.findViewById(R.id.submit).performClick();
		android.app.Dialog done = dialogWith("Recharge of Rs 120 for 9876500011 is successful");
		// The balance covered the 120, so it was paid from the trading balance: 500 - 120 = 380.
		assertEquals(380, portal.account(MOBILE).balance);
		// The fourth order on the account is the new one. Its entries from index 2 on are the
		// status, operator id, number and amount.
		assertEquals(Arrays.asList("S", "7", "9876500011", "120"), Arrays.asList(portal.account(MOBILE).orders.get(3)).subList(2, 6));
		click(done, R.id.iOk);
		assertTrue(confirm.isFinishing());

		// a balance answer other than 1 is shown, not left behind the loading dialog
		portalAnswers(query -> query.contains("method=8") ? "<Portal><Status>1</Status><ResponseMsg>Login successful</ResponseMsg></Portal>"
				: "<Portal><Status>2</Status><ResponseMsg>Account blocked</ResponseMsg><Balance>0</Balance></Portal>");
		confirmation("Prepaid", "9876500011", "Airtel", "7", "Delhi", "5", "Special Recharge", "120").findViewById(R.id.submit).performClick();
		dialogWith("Account blocked");
		assertFalse(loading());
	}

	@Test
	public void aShortOrEmptyBalanceGoesToTheOnlinePayment() {
		login();
		Confirmation confirm = confirmation("Prepaid", "9876500011", "Airtel", "7", "Delhi", "5", "Talktime Topup", "600");
		confirm.findViewById(R.id.submit).performClick();
		// The balance of 500 cannot cover 600, so the screen finishes and hands over to the online
		// payment page instead of paying.
		await(confirm::isFinishing);
		Intent payment = startedFrom(confirm);
		assertEquals(Payment_Activity.class.getName(), payment.getComponent().getClassName());
		// Only the shortfall is taken online: 600 - 500 = 100.
		assertEquals("100", Confirmation.payuAmount);
		String[] fields = portal.payments.get(Confirmation.txnid);
		// The portal's record of the payment keeps the full 600 with the operator, number,
		// charges, circle and recharge type, not just the 100 shortfall.
		assertEquals(Arrays.asList("600", "7", "9876500011", "0", "5", "1"), Arrays.asList(fields[3], fields[4], fields[10], fields[11], fields[12], fields[13]));
		// The hash is 128 lowercase hex digits, the length of a SHA-512 digest.
		assertTrue(Confirmation.hash.matches("[0-9a-f]{128}"));
		// Nothing was taken from the trading balance for the short case.
		assertEquals(500, portal.account(MOBILE).balance);

		// Switches the stored login to a second account whose balance is empty, so the whole 300
		// goes to the online payment.
		Preferences.recordMobile("mobile", confirm, "9876500002");
		Preferences.recordPin("pin", confirm, "4321");
		Confirmation empty = confirmation("DTH", "12345678", "TATA SKY", "17", "Delhi", "5", "0", "300");
		empty.findViewById(R.id.submit).performClick();
		await(empty::isFinishing);
		assertEquals("300", Confirmation.payuAmount);

		Payment_Activity page = Robolectric.buildActivity(Payment_Activity.class, startedFrom(empty)).setup().get();
		assertEquals("https://secure.payu.in/_payment", Confirmation.action1);
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back brings up a confirmation dialog first; answering no keeps the payment page open.
		click(dialogWith("Are you sure you want to Cancel the Transaction.."), R.id.cancel_no);
		assertFalse(page.isFinishing());
		// A key-down alone brings the dialog up again, so the page acts on the down event.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(dialogWith("Are you sure you want to Cancel the Transaction.."), R.id.cancel_yes);
		assertTrue(page.isFinishing());
	}

	@Test
	public void newRegistrationTellsThePinAndSwitchesBackToRegistered() {
		Confirmation confirm = confirmation("Prepaid", "9876500011", "Airtel", "7", "Delhi", "5", "Talktime Topup", "100");
		confirm.findViewById(R.id.new_registration).performClick();
		View root = confirm.getWindow().getDecorView();
		assertEquals(View.GONE, root.findViewById(R.id.registered_mobile_no).getVisibility());
		edit(root, R.id.register_mobile_no).setText("9876500077");
		confirm.findViewById(R.id.submit).performClick();
		// Only the fixed start of the message is matched, since the pin is chosen by the portal;
		// the full text is checked next against the pin the portal stored.
		dialogWith("9876500077 is registered. Your pin is ");
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(
				"9876500077 is registered. Your pin is " + portal.account("9876500077").pin));
		// After registering, the screen switches back to the registered option and fills in the
		// new number so it can be used right away.
		assertTrue(((android.widget.RadioButton) confirm.findViewById(R.id.already_registered)).isChecked());
		assertEquals(View.VISIBLE, root.findViewById(R.id.registered_mobile_no).getVisibility());
		assertEquals("9876500077", edit(root, R.id.registered_mobile_no).getText().toString());
	}

	@Test
	public void repeatOrderOpensTheOrdersTabFilledInWithoutALookUp() {
		login();
		MainActivity main = main();
		// order row, tab, number field, operator, amount field, amount
		Object[][] rows = {{1, 1, R.id.postpaid_mobile_no, R.id.postpaid_operators, R.id.postpaid_amount, "9876500012", "Postpaid  Airtel", "250"},
				{2, 0, R.id.prepaid_mobile_no, R.id.prepaid_operators, R.id.prepaid_amount, "9876500011", "Airtel", "100"},
				{0, 3, R.id.dth_subscriber_id, R.id.dth_operators, R.id.dth_amount, "12345678", "TATA SKY", "300"}};
		// Each row gives an order position in the orders list, the tab that should open for it,
		// and the field ids and values the order must fill in. Postpaid, prepaid and DTH orders
		// are all repeated.
		for (Object[] row : rows) {
			drawerItem(main, 1);
			ListView list = (ListView) page(main).getView().findViewById(R.id.list_view);
			await(() -> list.getAdapter() != null);
			// The adapter's view for the order row is built directly, so its repeat button can be
			// clicked without the list having to lay out that row.
			list.getAdapter().getView((Integer) row[0], null, list).findViewById(R.id.repeat_recharge).performClick();
			assertTrue(page(main) instanceof Recharge_Activity);
			assertEquals(row[1], ((android.support.v4.view.ViewPager) page(main).getView().findViewById(R.id.viewPager)).getCurrentItem());
			View view = tab(main, (Integer) row[1]).getView();
			assertEquals(row[5], edit(view, (Integer) row[2]).getText().toString());
			assertEquals(row[6], spinner(view, (Integer) row[3]).getSelectedItem());
			assertEquals(row[7], edit(view, (Integer) row[4]).getText().toString());
			// The fields come from the order itself, so no dialog is left showing after the
			// switch.
			assertFalse(showing(ShadowDialog.getLatestDialog()));
			if (row[1].equals(1)) {
				// The postpaid total is worked out again from the repeated amount: 250 plus
				// charges gives 260.
				assertEquals("260", edit(view, R.id.ed_total_amount).getText().toString());
			}
		}
	}
}
