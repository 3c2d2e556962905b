/*
 * A prepaid mobile recharge form shown as a fragment. It fills the operator and circle spinners
 * from constant arrays and looks up the operator and circle of a typed 10-digit number over HTTP.
 * It fetches plan denominations into a side drawer, and on proceed packs the form into a string
 * list for the Confirmation activity. Each request goes through HttpHandler, which hands over the
 * body via getResponse and then a status via getRequestStatus; the status handler parses the body
 * stored earlier, so it relies on that order. Static lists and the static parser text carry state
 * between callbacks, and a repeat order from OrderList_Adapter prefills the form.
 */
package com.zalneno.bhugtaan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.zalneno.bhugtaan.constants.Constants;
import com.zalneno.bhugtaan.constants.DenominationsData;
import com.zalneno.bhugtaan.custom_dialog.LoadingDialog;
import com.zalneno.bhugtaan.custom_dialog.OkButtonAlert;
import com.zalneno.bhugtaan.custom_dialog.OkButtonErrorAlert;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import alroro.bhugtaan.R;

public class Prepaid_Activity extends SherlockFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, HttpHandler.HttpRequestListener {
	public static int circleCode;
	static String circleName, operatorName;
	public static int operatorCode;
	/**
	 * Holds the content of the most recent TEXT event from either XML parser; at each END_TAG the
	 * parsers read it as that element's value.
	 */
	private static String text;
	/**
	 * Rebuilt on each proceed that passes validation, in a fixed order: type, number, operator
	 * name, operator code, circle name, circle code, recharge type label, amount.
	 */
	public static ArrayList<String> rechargeDetail = new ArrayList<String>();
	/**
	 * Filled from the plans XML together with description; onItemClick uses one drawer position to
	 * index both lists, so they are expected to keep matching lengths.
	 */
	public static ArrayList<String> denominations = new ArrayList<String>();
	public static ArrayList<String> description = new ArrayList<String>();

	/**
	 * Set to true when the number lookup reports status 1 and to false for any other status.
	 */
	private boolean chkStatus = true;
	final int PICK_CONTACT = 1;
	/**
	 * Parameters of the last plans request; onClick compares them with the current selection to
	 * decide whether to fetch again. stvType is 1 for "Talktime Topup" and 2 otherwise, and a
	 * failed fetch resets operatorid to 0 so the next tap refetches.
	 */
	int stvType = 0, operatorid = 0, circleid = 0;

	String cNumber;
	LoadingDialog loadingdialog;

	private RadioGroup group1;
	private RadioButton talktimeTopup;
	private RadioButton specialRecharge;
	private Spinner operator;
	private Spinner circle;
	private EditText prepaidMobileNo;
	private EditText amount;
	private TextView plans;
	private TextView plansDescription;
	private Button proceedBtn;
	private String resp;
	private ImageView contactImg;
	private String phoneNumber, name;
	Context con;
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;

	ArrayAdapter<String> prePlanAdapter;

	DenominationsData denoData;
	DenominationsData denodata;

	OkButtonAlert okAlert;
	OkButtonErrorAlert okErrorAlert;

	 /**
	  * Set to 1 while fromOrderList fills the number, so the text watcher skips the lookup for
	  * that prefilled number; onCreateView puts it back to 0 once the view is built.
	  */
	 int REPEATCHK = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Context
		con = getActivity();

		View view = inflater.inflate(R.layout.activity_prepaid, container,
				false);

		// radio buttons
		talktimeTopup = (RadioButton) view
				.findViewById(R.id.prepaid_talktime_topup);
		specialRecharge = (RadioButton) view
				.findViewById(R.id.prepaid_special_recharge);

		// radio group
		group1 = (RadioGroup) view.findViewById(R.id.prepaid_radioGroup1);

		// spinners
		operator = (Spinner) view.findViewById(R.id.prepaid_operators);
		circle = (Spinner) view.findViewById(R.id.prepaid_circle);

		// edit texts
		prepaidMobileNo = (EditText) view
				.findViewById(R.id.prepaid_mobile_no);
		amount = (EditText) view.findViewById(R.id.prepaid_amount);

		// textviews
		plans = (TextView) view.findViewById(R.id.prepaid_plans);
		plansDescription = (TextView) view
				.findViewById(R.id.prepaid_plans_description);
		prepaidMobileNo.requestFocus();

		// buttons
		proceedBtn = (Button) view.findViewById(R.id.submitComplaint);

		// Image views
		contactImg = (ImageView) view.findViewById(R.id.contact_img);

		// Spinner positions index Constants.operatorArrValueTopUpList in parallel, and position 0
		// counts as "no operator chosen" in the proceed checks.
		ArrayAdapter<String> operatorAdapter = new ArrayAdapter<String>(con,
				android.R.layout.simple_spinner_item,
				Constants.operatorArrTopUpList);
		operator.setAdapter(operatorAdapter);

		// Circle positions index Constants.circleArrValue, whose string entries are parsed to int
		// when plans are requested.
		ArrayAdapter<String> circleAdapter = new ArrayAdapter<String>(con,
				android.R.layout.simple_spinner_item, Constants.circleArr);
		circle.setAdapter(circleAdapter);

		// dropdown layouts for the spinners
		operatorAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		circleAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mDrawerLayout = (DrawerLayout) view
				.findViewById(R.id.right_drawer_layout);

		// Locked closed so the drawer cannot be swiped open; code opens it with openDrawer only
		// when plan data exists.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

		mDrawerList = (ListView) view.findViewById(R.id.right_listview_drawer);

		// listeners
		mDrawerList.setOnItemClickListener(this);
		proceedBtn.setOnClickListener(this);
		contactImg.setOnClickListener(this);
		plans.setOnClickListener(this);
		prepaidMobileNo.addTextChangedListener(Textwatcher);

		int repeatSize = OrderList_Adapter.repeatRechargeDetail.size();
		// Only a first entry of "0" prefills this form from the repeat order; any other value
		// leaves the form empty.
		if (repeatSize != 0) {
			if (OrderList_Adapter.repeatRechargeDetail.get(0).equals("0")) {
				fromOrderList();
			} else {
				System.out.println("prepaid do nothing");
			}

		}
		REPEATCHK = 0;
		return view;
	}

	TextWatcher Textwatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {
			// a full 10-digit number looks up its operator and circle
			if (prepaidMobileNo.getText().length() == 10
					&& REPEATCHK != 1) {
				// Every edit that leaves exactly 10 characters starts a new lookup, so retyping
				// the same number requests it again.
				makeHttpRequest(prepaidMobileNo.getText().toString().trim());
				REPEATCHK = 0;
			} else {
				System.out.println("no number is get from the list");
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Read once up front because both the plans branch and the proceed branch need the checked
		// button's label.
		int radioButtonId = group1.getCheckedRadioButtonId();
		if (v.getId() == contactImg.getId()) {
			contactIntent();
		}
		if (v.getId() == plans.getId()) {
			View radiobutton = getView().findViewById(radioButtonId);
			String rechargeType = ((RadioButton) radiobutton).getText()
					.toString();

			// Plans are fetched again only when the operator code, circle code or recharge type
			// differs from the last fetch; e.g. after a Talktime fetch, switching to the other
			// type with the same spinners gives stvType 2 != 1 and refetches.
			if (operatorid != Constants.operatorArrValueTopUpList[operator
					.getSelectedItemPosition()]
					|| circleid != Integer
							.parseInt(Constants.circleArrValue[circle
									.getSelectedItemPosition()])
					|| stvType != (rechargeType.equals("Talktime Topup") ? 1 : 2)) {

				// The cache is updated even when a code is 0, so tapping again with the same
				// selections takes the else branch below, which shows the same toast.
				operatorid = Constants.operatorArrValueTopUpList[operator
						.getSelectedItemPosition()];
				circleid = Integer
						.parseInt(Constants.circleArrValue[circle
								.getSelectedItemPosition()]);
				// fetch plans for the selected operator, circle and recharge type
				if (rechargeType.equals("Talktime Topup")) {
					stvType = 1;
				} else {
					stvType = 2;
				}

				if (operatorid != 0 && circleid != 0) {
					// The constructor shows the dialog and starts the request; its own callbacks
					// handle the result.
					new PlansHTTP();
				} else {
					Toast.makeText(con,
							"please select operator and circle",
							Toast.LENGTH_LONG).show();
				}
			} else {

				if (operatorid != 0 && circleid != 0) {
					// Reuses the lists from the last fetch; empty lists mean that fetch produced
					// no denominations.
					if (denominations.isEmpty() && description.isEmpty()) {
						Toast.makeText(con, "no denomination data found",
								Toast.LENGTH_SHORT).show();
					} else {
						System.out.println("list ta already haigi aa");
						mDrawerLayout.openDrawer(mDrawerList);
					}
					// no need to call the plans API
				} else {
					Toast.makeText(con,
							"please select operator and circle",
							Toast.LENGTH_LONG).show();
				}
			}
		}

		if (v.getId() == proceedBtn.getId()) {

			// Checks run in order and the first failure shows its error and stops; only a request
			// that passes them all is sent on.
			if (prepaidMobileNo.getText().toString().trim().equals("")) {
				prepaidMobileNo
						.setError(Html
								.fromHtml("<font color='red'>Please enter Mobile Number</font>"));
				prepaidMobileNo.requestFocus();
			} else if (prepaidMobileNo.getText().toString().length() < 10) {
				prepaidMobileNo
						.setError(Html
								.fromHtml("<font color='red'>The Mobile number cannot be less than 10 digits</font>"));
				prepaidMobileNo.requestFocus();
			} else if (operator.getSelectedItemPosition() == 0) {
				Toast.makeText(con, "Please select the Operator",
						Toast.LENGTH_SHORT).show();

			} else if (circle.getSelectedItemPosition() == 0) {
				Toast.makeText(con, "Please select the Circle",
						Toast.LENGTH_SHORT).show();
			} else if (!chkStatus
					&& operator.getSelectedItemPosition() == 0) {
				Toast.makeText(con, "Please select the Operator",
						Toast.LENGTH_SHORT).show();

			} else if (!chkStatus
					&& circle.getSelectedItemPosition() == 0) {
				Toast.makeText(con, "Please select the Circle",
						Toast.LENGTH_SHORT).show();
			} else if (amount.getText().toString().trim().equals("")) {
				amount.setError(Html
						.fromHtml("<font color='red'>Please enter Recharge Amount</font>"));
				amount.requestFocus();
			} else if (amount.getText().toString().trim().equals("0")) {
				amount.setError(Html
						.fromHtml("<font color='red'>Please Enter Valid Recharge Amount</font>"));
				amount.requestFocus();
			} else {
				rechargeDetail.clear();
				rechargeDetail.add("Prepaid");
				rechargeDetail.add(prepaidMobileNo.getText().toString().trim());
				// to send operator and its code
				rechargeDetail.add(operator.getSelectedItem().toString());
				rechargeDetail
						.add(String.valueOf(Constants.operatorArrValueTopUpList[operator
								.getSelectedItemPosition()]));
				// to send circle and its code
				rechargeDetail.add(circle.getSelectedItem().toString());
				rechargeDetail
						.add(Constants.circleArrValue[circle
								.getSelectedItemPosition()]);
				// Records the checked radio button's visible label, such as "Talktime Topup", as
				// the recharge type.
				rechargeDetail.add(((RadioButton) getView().findViewById(
						radioButtonId)).getText().toString());
				rechargeDetail.add(amount.getText().toString().trim());
				Intent intent = new Intent(getActivity(), Confirmation.class);
				intent.putExtra("recharge detail", rechargeDetail);
				startActivity(intent);
			}
		}
	}

	private void contactIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		// Started through the parent fragment, so the result first reaches
		// Recharge_Activity.onActivityResult, which forwards it to the current page and so back to
		// this fragment.
		getParentFragment().startActivityForResult(intent, PICK_CONTACT);
	}

	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);

		switch (reqCode) {
		case PICK_CONTACT:
			if (resultCode == Activity.RESULT_OK) {
				System.out.println("contact list clicked");
				Uri contactData = data.getData();
				Cursor c = getActivity().getContentResolver().query(
						contactData, null, null, null, null);

				// An empty cursor skips the number lookup, and the cursor is closed in either
				// case.
				if (c.moveToFirst()) {
					String id = c.getString(c
							.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

					String hasPhone = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));

					// HAS_PHONE_NUMBER reads "1" when the contact has a number; only then are the
					// phone rows fetched by CONTACT_ID.
					if (hasPhone.equalsIgnoreCase("1")) {
						Cursor phones = getActivity().getContentResolver()
								.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = " + id, null, null);

						// Takes the first phone row of the contact.
						phones.moveToFirst();
						cNumber = phones.getString(phones
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
						phones.close();

						cNumber = cNumber.trim();

						c.getString(c
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

						// strip country code, spaces and leading zero
						if (cNumber.contains("+")) {
							// Drops the first three characters, a '+' plus a two-digit code; e.g.
							// "+91 90000 00000" becomes " 90000 00000", and the space removal
							// below makes it "9000000000".
							cNumber = cNumber.substring(3, cNumber.length());
						}

						if (cNumber.contains(" ")) {
							cNumber = cNumber.replace(" ", "");
						}
						// e.g. "09000000000" loses its leading zero and becomes "9000000000".
						if (cNumber.startsWith("0")) {
							cNumber = cNumber.substring(1, cNumber.length());
						}
						// The length check keeps a 10-digit number that starts with 91 intact;
						// "919000000000" becomes "9000000000" but "9190000000" stays.
						if (cNumber.startsWith("91") && cNumber.length() > 10) {
							cNumber = cNumber.substring(2, cNumber.length());
						}

						// Setting the text fires the text watcher, so a 10-digit result starts the
						// operator and circle lookup.
						prepaidMobileNo.setText(cNumber);
					}
				}
				c.close();
			}
			break;

		}
	}

	@Override
	public void getResponse(String response) {
		// Stored for getRequestStatus, which parses it when the status arrives.
		resp = response;
		System.out.println("response inside prepaid activity" + response);
	}

	@Override
	public void getRequestStatus(int status) {

		// Status 1 parses the lookup reply, 6 reports a connection problem, 5 an incomplete
		// request and 3 a cancel; other codes do nothing here.
		switch (status) {
		case 1:
			loadingdialog.dismiss();
			String returnStatus = "";
			// The literal text "null" counts as an empty reply and is not parsed.
			if (!resp.equals("null")) {
				XmlPullParserFactory factory;
				try {
					factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();

					xpp.setInput(new StringReader(resp));
					int eventType = xpp.getEventType();

					// TEXT events save their content in text, and each END_TAG's name decides
					// which field that saved text belongs to.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						String tag = xpp.getName();
						if (eventType == XmlPullParser.START_DOCUMENT) {
						} else if (eventType == XmlPullParser.START_TAG) {
						} else if (eventType == XmlPullParser.END_TAG) {

							// Later END_TAGs are judged by this value, so the reply is expected to
							// close Status before OperatorID and CircleID.
							if (tag.equalsIgnoreCase("Status")) {
								returnStatus = text;
							}

							if (Integer.parseInt(returnStatus) == 1) {

								chkStatus = true;

								if (tag.equalsIgnoreCase("OperatorID")) {
									String operatorId = text;
									// Selects the spinner entry whose code matches the returned
									// operator ID.
									getOperatorName(operatorId);
								}
								if (tag.equalsIgnoreCase("CircleID")) {
									String circleId = text;
									getCircleName(circleId);
								}

							} else {
								chkStatus = false;
								// A status other than 1 clears both spinner choices, so the user
								// must pick them by hand.
								operator.setSelection(0);
								circle.setSelection(0);
								if (tag.equalsIgnoreCase("ResponseMsg")) {
									String rmsg = text;
									System.out
											.println("status 2 & response msg is: "
													+ rmsg);
								}
							}
						} else if (eventType == XmlPullParser.TEXT) {
							text = xpp.getText();
						}
						eventType = xpp.next();
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				System.out.println("response is null");
			}

			break;

		case 6:
			okErrorAlert = new OkButtonErrorAlert(con,
					"Please Check your Internet Connection and then try again");
			okErrorAlert.show();
			loadingdialog.dismiss();
			break;
		case 5:
			okErrorAlert = new OkButtonErrorAlert(con,
					"Request not Completed. Please Try again.");
			okErrorAlert.show();
			loadingdialog.dismiss();
			break;
		case 3:
			okAlert = new OkButtonAlert(con, "Request Cancelled ...");
			okAlert.show();
			loadingdialog.dismiss();
			break;

		}

	}

	@Override
	public void handleException(Exception ex) {

	}

	@Override
	public void getResponseCode(int respCode) {

	}

	public void makeHttpRequest(String mobileNumber) {
		loadingdialog = new LoadingDialog(con);
		loadingdialog.show();
		String url = "http://recharge-service.example/mobilefeature.aspx?method=6&mobileno="
				+ mobileNumber;
		HttpHandler hp = new HttpHandler(con, 2);
		hp.setHttpListener(this);
		hp.execute(url);

	}

	public void getOperatorName(String opId) {
		// Scans every code; each match selects its index, so the last match wins, and no match
		// leaves the spinner as it was.
		for (int i = 0; i < Constants.operatorArrValueTopUpList.length; i++) {
			if (Constants.operatorArrValueTopUpList[i] == Integer
					.parseInt(opId)) {
				operatorName = Constants.operatorArrTopUpList[i];
				operator.setSelection(i);
				System.out.println("operator name : " + operatorName);
			}
		}
	}

	public void getCircleName(String cirId) {
		for (int i = 0; i < Constants.circleArrValue.length; i++) {
			// Circle codes are compared as strings, e.g. a CircleID of "5" matches only the exact
			// entry "5".
			if (Constants.circleArrValue[i].equals(cirId)) {
				circleName = Constants.circleArr[i];
				circle.setSelection(i);
				System.out.println("circle name: " + circleName);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The same position picks the amount from denominations and its text from description.
		String item = denominations.get(position);
		if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
			mDrawerLayout.closeDrawer(mDrawerList);
		}
		amount.setText(item);
		plansDescription.setVisibility(View.VISIBLE);
		plansDescription.requestFocus();
		plansDescription.setText(description.get(position));
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(con, "back clicked", Toast.LENGTH_SHORT).show();
		}

		return true;
	}

	/*
	 * Fills the form from an order picked for repeat in the order list.
	 */
	public void fromOrderList() {
		// Must be set before setText below, because setText fires the text watcher at once.
		REPEATCHK = 1;
		prepaidMobileNo
				.setText(OrderList_Adapter.repeatRechargeDetail.get(1));
		String opname = OrderList_Adapter.repeatRechargeDetail.get(2);

		System.out.println("operatorrererepet name: " + opname);

		// Matches by substring: the stored operator name only has to contain a list entry, and the
		// last entry it contains is selected; the circle is not restored.
		for (int i = 0; i < Constants.operatorArrTopUpList.length; i++) {
			if (opname.contains(Constants.operatorArrTopUpList[i])) {
				operatorName = Constants.operatorArrTopUpList[i];
				operator.setSelection(i);
				System.out.println("operator name : " + operatorName);
			}
		}

		// Repeat entries are read by position: 1 is the number, 2 the operator name, 3 the amount.
		amount.setText(OrderList_Adapter.repeatRechargeDetail.get(3));
	}

	/**
	 * A separate listener, so plan replies are not parsed by the outer lookup handler; it shares
	 * the outer loadingdialog field and the static lists.
	 */
	public class PlansHTTP implements HttpHandler.HttpRequestListener {

		String resp1;

		PlansHTTP() {
			loadingdialog = new LoadingDialog(con);
			loadingdialog.show();
			// The query is built from operatorid, circleid and stvType as they were when the
			// request started.
			String url = "http://recharge-service.example:99/packs.aspx?operatorid="
					+ operatorid + "&extraparam=1" + "&circleId=" + circleid
					+ "&stvtype=" + stvType + "&method=4";

			HttpHandler hp = new HttpHandler(con, 2);
			hp.setHttpListener(this);
			hp.execute(url);

		}

		@Override
		public void getResponse(String response) {
			resp1 = response;
			System.out.println("response: " + response);
		}

		@Override
		public void getRequestStatus(int status) {
			// plans that did not come are asked for again on the next tap
			if (status != 1)
				operatorid = 0;

			switch (status) {
			case 1:
				loadingdialog.dismiss();
				// Clearing the lists here means a later tap with the same selections takes the
				// cached branch and shows the "no denomination" toast.
				if (resp1.equals("null")) {
					denominations.clear();
					description.clear();
					Toast.makeText(con, "no denomination data found",
							Toast.LENGTH_SHORT).show();

				} else {
					if (!resp1.equals("null")) {
						// the lists are shared and static, so clear them
						// before each fetch to keep them from growing

						denominations.clear();
						description.clear();

						XmlPullParserFactory factory;

						try {
							factory = XmlPullParserFactory.newInstance();
							factory.setNamespaceAware(true);
							XmlPullParser xpp = factory.newPullParser();

							xpp.setInput(new StringReader(resp1));
							int eventType = xpp.getEventType();

							while (eventType != XmlPullParser.END_DOCUMENT) {
								String tag = xpp.getName();
								if (eventType == XmlPullParser.START_DOCUMENT) {
								} else if (eventType == XmlPullParser.START_TAG) {
								} else if (eventType == XmlPullParser.END_TAG) {
									if (tag.equalsIgnoreCase("Denomination")) {
										denominations.add(text);
									}
									if (tag.equalsIgnoreCase("Description")) {
										description.add(text);
									}
								} else if (eventType == XmlPullParser.TEXT) {
									text = xpp.getText();
								}
								eventType = xpp.next();
							}

						} catch (XmlPullParserException e) {
							e.printStackTrace();
							// A parse failure goes through this same method as status 5, which
							// resets operatorid and shows the error; return skips building the
							// drawer.
							getRequestStatus(5);
							return;
						} catch (IOException e) {
							e.printStackTrace();
							getRequestStatus(5);
							return;
						}

						// applying adapter to navigation drawer
						prePlanAdapter = new ArrayAdapter<String>(
								getActivity(), android.R.layout.simple_list_item_1,
								denominations);
						mDrawerList.setAdapter(prePlanAdapter);

						// The drawer opens after each successful fetch so the user can pick a plan
						// straight away.
						mDrawerLayout.openDrawer(mDrawerList);
						System.out
								.println("denomination: " + denominations.size());
						System.out.println("description : "
								+ description.size());

					} else {
						Toast.makeText(con, "No Data Found ", Toast.LENGTH_SHORT)
								.show();
					}
				}
				break;

			case 6:
				okErrorAlert = new OkButtonErrorAlert(con,
						"Please Check your Internet Connection and then try again");
				okErrorAlert.show();
				loadingdialog.dismiss();

				break;
			case 5:
				okErrorAlert = new OkButtonErrorAlert(con,
						"Request not Completed. Please Try again.");
				okErrorAlert.show();
				loadingdialog.dismiss();

				break;
			case 3:
				okAlert = new OkButtonAlert(con, "Request Cancelled ...");
				okAlert.show();
				loadingdialog.dismiss();

				break;

			}

		}

		@Override
		public void handleException(Exception ex) {

		}

		@Override
		public void getResponseCode(int respCode) {

		}
	}
}
