package com.zalneno.bhugtaan;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.zalneno.bhugtaan.constants.Preferences;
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

/**
 * <p>
 * User can get the on-going order history. first of all list will be populated
 * with a new request. if user want to refresh the order list he can click the
 * refresh button and a new http request will be sent to the server.
 * </p>
 * <p>
 * user can also find a specific order by searching the keyword (here keyword is
 * transaction id) in action-bar.
 * </p>
 */
public class Order_List_Activity extends SherlockFragment implements HttpHandler.HttpRequestListener {

	Context con;

	private String url = "";
	LoadingDialog loadingdialog;
	OkButtonAlert okAlert;
	ListView listView;
	OrderList_Adapter orderListAdapter;
	static ArrayList<String> transactionId = new ArrayList<String>();
	static ArrayList<String> customerMobileNo = new ArrayList<String>();
	static ArrayList<String> orderAmount = new ArrayList<String>();
	static ArrayList<String> customerOperator = new ArrayList<String>();
	static ArrayList<String> stamp = new ArrayList<String>();
	static ArrayList<String> tranxStatus = new ArrayList<String>();

	private Recharge_Activity rechargeActivity = new Recharge_Activity();

	ArrayAdapter<String> adapter;
	OkButtonErrorAlert okErrorAlert;
	String resp;
	String str;
	private static String text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_order__list_, container, false);
		System.out.println("order list activity");
		con = container.getContext();
			setHasOptionsMenu(true); 
		setRetainInstance(true);
		listView = (ListView) rootView.findViewById(R.id.list_view);
		
		
		String mobile = Preferences.getRecordMobile("mobile", con);
		String pin = Preferences.getRecordPin("pin", con);
		url = "http://www.payportal.example/mobilefeature.aspx?method=9&mobileno=" + mobile + "&pin=" + pin;

		System.out.println("size of transactin array before http request:" + transactionId.size());
		loadingdialog = new LoadingDialog(con);
		loadingdialog.show();
		HttpHandler hp = new HttpHandler(con, 2);
		hp.setHttpListener(Order_List_Activity.this);
		hp.execute(url);

		return rootView;

	}

	/**
	 * <p>
	 * In action-bar a search view is displayed by which user can
	 * search the keyword (here keyword is transaction id) in order-history list and
	 * get the respective result.
	 * </p>
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_search, menu);
		try {
			MenuItem menuItem = menu.findItem(R.id.menu_search);
			SearchView searchView = (SearchView) menuItem.getActionView();
			searchView.setInputType(InputType.TYPE_CLASS_NUMBER);
			
			
			searchView.setQueryHint(Html.fromHtml("<font color='white'>Transaction Id</font>"));
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

				@Override
				public boolean onQueryTextSubmit(String query) {
					// filter the list when query submitted, once the orders have come
					if (orderListAdapter != null)
						orderListAdapter.getFilter().filter(query);

					return true;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					// filter the list as text changed, once the orders have come
					if (orderListAdapter != null)
						orderListAdapter.getFilter().filter(newText);

					return true;
				}

			});

			super.onCreateOptionsMenu(menu, inflater);
		} catch (Exception e) {
			System.out.println("exception : in search view");
			e.printStackTrace();
		}

	}

	/**
	 * <p>So that when user clicks the refresh button then refreshList() method
	 * gets the control.</p>
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		switch (item.getItemId()) {
		case R.id.action_refresh:
			refreshList(item);
			System.out.println("refresh");
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	@Override
	public void handleException(Exception ex) {

	}

	@Override
	public void getResponse(String response) {
		System.out.println("reponse: " + response);
		resp = response;

	}

	/**
	 * <p>
	 * On success the xml response is parsed and the order list is filled;
	 * on cancel, failure or lost connection an alert is shown.
	 * </p>
	 */
	@Override
	public void getRequestStatus(int status) {
		switch (status) {

		case 1:
			loadingdialog.dismiss();
			if (!resp.equals("null")) {
				parseData(resp);
				System.out.println("tranxid inside http:" + transactionId.size());
				if (transactionId.size() == 0) {
					System.out.println("list empty hai");
					listView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.VISIBLE);
				}
				orderListAdapter = new OrderList_Adapter(con, stamp, transactionId, tranxStatus, customerMobileNo,
						orderAmount, customerOperator);
				listView.setAdapter(orderListAdapter);

			} else {
				System.out.println("response is null");
			}
			break;

		case 3:
			okAlert = new OkButtonAlert(con, "Request Cancelled ...");
			okAlert.show();
			loadingdialog.dismiss();
			break;

		case 5:

			okErrorAlert = new OkButtonErrorAlert(con, "Request not Completed. Please Try again.");
			okErrorAlert.show();

			loadingdialog.dismiss();

			break;

		case 6:
			okErrorAlert = new OkButtonErrorAlert(con, "Please Check your Internet Connection and then try again");
			okErrorAlert.show();
			loadingdialog.dismiss();
			break;
		}

	}

	@Override
	public void getResponseCode(int respCode) {

	}

	/**
	 * @param resp
	 *            : xml response.
	 * 
	 */
	private void parseData(String resp) {
		System.out.println("inside parse data : :");

		transactionId.clear();
		stamp.clear();
		tranxStatus.clear();
		customerMobileNo.clear();
		customerOperator.clear();
		orderAmount.clear();

		String status = "";
		try {
			/* Create a new instance of XmlPullParserFactory for creating new xml parser */
			XmlPullParserFactory factory;
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);

			/* get A new XmlPullParser object from the above created factory */

			XmlPullParser xpp;
			xpp = factory.newPullParser();

			/* set the input source for the above created parser */
			xpp.setInput(new StringReader(resp));

			/**
			 * getEventType() method returns the type of event which has occurred that is it
			 * return the event code of current event that can be START_DOCUMENT(0),
			 * END_DOCUMENT(1), START_TAG(2), END_TAG(3), TEXT(4)
			 */
			int eventType = xpp.getEventType();

			String tagName;

			/*
			 * Following loop will only break when Document end has reached that is when
			 * eventType = 1
			 */
			while (eventType != XmlPullParser.END_DOCUMENT) {

				tagName = xpp.getName();

				/* If event type is start document or end document or start tag, an element starts with no text yet */
				if (eventType == XmlPullParser.START_DOCUMENT || eventType == XmlPullParser.END_DOCUMENT
						|| eventType == XmlPullParser.START_TAG) {
					text = "";
				}

				/* if its end tag than store the last text under the matching field */
				else if (eventType == XmlPullParser.END_TAG) {

					if (tagName.equalsIgnoreCase("ResponseStatus")) {
						status = text;

					}
					if (tagName.equalsIgnoreCase("Stamp")) {
						stamp.add(text);

					}
					if (tagName.equalsIgnoreCase("TransactionID")) {
						transactionId.add(text);

					}
					if (tagName.equalsIgnoreCase("Status")) {
						tranxStatus.add(text);
					}
					if (tagName.equalsIgnoreCase("OperatorID")) {
						customerOperator.add(text);
					}
					if (tagName.equalsIgnoreCase("CustomerMobileNo")) {
						customerMobileNo.add(text);
					}
					if (tagName.equalsIgnoreCase("Amount")) {
						orderAmount.add(text);
					}

				} else if (eventType == XmlPullParser.TEXT) {
					text = xpp.getText();
				}
				eventType = xpp.next();
			}

			if (!(status.equals("1"))) {
				
				OkOrderAlert orderAlert = new OkOrderAlert(con, "No History Data Found");
				orderAlert.show();
				loadingdialog.dismiss();
			} 
			
		} catch (XmlPullParserException e) {

			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * <p>
	 * when user clicks the refresh button a new request is sent and the
	 * list of orders gets populated with current/latest order status.
	 * </p>
	 */

	public void refreshList(MenuItem item) {
		System.out.println("refreshghfhgjf" + item);
		loadingdialog = new LoadingDialog(con);
		loadingdialog.show();

		try {
			HttpHandler hpp = new HttpHandler(con, 2);
			hpp.setHttpListener(Order_List_Activity.this);
			hpp.execute(url);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception in http on refresh:" + e);
		}

	}
	
	public class OkOrderAlert extends Dialog implements View.OnClickListener {
		Button ok;
		Context con;
		String msg;
		TextView message;
		LoadingDialog loadingdialog;

		public OkOrderAlert(Context context, String msg) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setCancelable(false);
			this.setCanceledOnTouchOutside(false);
			con = context;
			this.msg = msg;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ok_button_alert);
			ok = (Button) findViewById(R.id.ok);
			message = (TextView) findViewById(R.id.txtMsg);
			loadingdialog = new LoadingDialog(con);

			message.setText(msg);
			ok.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			if (v.getId() == ok.getId()) {

				loadingdialog.dismiss();
				dismiss();
				FragmentTransaction ft = ((FragmentActivity) con).getSupportFragmentManager().beginTransaction();
				ft.replace(R.id.content_frame, rechargeActivity);
				ft.commit();

			}

		}
		

	}

}
