/*
 * A DTH recharge form fragment with operator and circle spinners filled from the Constants arrays,
 * subscriber id and amount fields, a plans link and a proceed button. Tapping plans starts a
 * request through the inner PlansHTTP listener, which parses Denomination and Description elements
 * into the shared static lists and shows the denominations in a right-hand drawer; tapping a
 * drawer item fills the amount. Proceed validates the form, packs the values into the static
 * rechargeDetail list and starts Confirmation with it. A separate path, makeHttpRequest plus this
 * fragment's own getRequestStatus, looks up a number and preselects operator and circle from the
 * returned IDs. When OrderList_Adapter.repeatRechargeDetail is non-empty and its first entry is
 * "3", the form is prefilled from it on creation.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;
import com.zalneno.bhugtaan.constants.Constants;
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
 * The fragment itself listens only for the lookup started by makeHttpRequest; plan requests report
 * to a separate PlansHTTP instance, so the two responses land in different fields.
 */
public class DTH_Activity extends SherlockFragment implements View.OnClickListener,AdapterView.OnItemClickListener,HttpHandler.HttpRequestListener{
	private Spinner dthOperator;
	private Spinner circle;
	public static int operatorId;
	private ImageView contactImg;
	private EditText mobileNo,amount;
	private TextView dthPlans,plansDescription;
	private String resp,name,phoneNumber;
	private boolean chkStatus=true;
	private Button proceedBtn;
	/**
	 * Static and reused on every submit; its order is "DTH", subscriber id, operator label,
	 * operator value, circle label, circle value, "0", amount.
	 */
	public static ArrayList<String> rechargeDetail=new ArrayList<String>();
	int PICK_CONTACT = 1;
	Context con;
	static String circleName,operatorName;
	OkButtonErrorAlert okErrorAlert;
	OkButtonAlert okAlert;
	LoadingDialog loadingdialog;
	/**
	 * Holds the most recent XML text event; each END_TAG handler reads it, so a tag's value is
	 * whatever text came just before it closed.
	 */
	private static String text;
	/**
	 * operatorid and circleid remember the pair whose plans are cached in denominations and
	 * description; stvType is sent as the stvtype parameter.
	 */
	int stvType=0,operatorid=0,circleid=0;
	ArrayAdapter<String> dthPlanAdapter;
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	String cNumber;
	/**
	 * denominations and description are filled in document order and read at the same position by
	 * onItemClick, so they are expected to stay index-aligned.
	 */
	public static ArrayList<String> denominations= new ArrayList<String>();
	public static ArrayList<String> description= new ArrayList<String>();
	public static String circleId;


	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = inflater.inflate(R.layout.activity_dth_, container, false);
		// This context is used for every adapter, toast, dialog and HttpHandler the fragment
		// creates.
		con = container.getContext();
		System.out.println("inside oncreate view Dth"+OrderList_Adapter.repeatRechargeDetail);
		dthOperator=(Spinner) view.findViewById(R.id.dth_operators);
		circle=(Spinner) view.findViewById(R.id.dth_circle);
		mobileNo=(EditText) view.findViewById(R.id.dth_subscriber_id);
		amount=(EditText) view.findViewById(R.id.dth_amount);
		mobileNo.requestFocus();
		dthPlans=(TextView) view.findViewById(R.id.DTH_plans);
		plansDescription=(TextView) view.findViewById(R.id.dth_plans_description);
		proceedBtn=(Button)  view.findViewById(R.id.dth_proceed_to_recharge);

		ArrayAdapter<String> dthOperatorAdapter=new ArrayAdapter<String>(con,android.R.layout.simple_spinner_item,Constants.dthOperatorArr);
		dthOperator.setAdapter(dthOperatorAdapter);
		ArrayAdapter<String> circleAdapter=new ArrayAdapter<String>(con, android.R.layout.simple_spinner_item,Constants.circleArr);
		circle.setAdapter(circleAdapter);
		dthOperatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		circleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


		mDrawerLayout = (DrawerLayout) view.findViewById(R.id.DTH_right_drawer_layout);
		// Locked closed so the user cannot swipe it open; only the openDrawer calls in the plans
		// paths show it.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		mDrawerList = (ListView) view.findViewById(R.id.DTH_right_listview_drawer);
		mDrawerList.setOnItemClickListener(this);

		dthPlans.setOnClickListener(this);
		proceedBtn.setOnClickListener(this);

		int repeatSize=OrderList_Adapter.repeatRechargeDetail.size();
		if(repeatSize!=0){
			// Only a repeat entry whose first element is "3" is applied to this form.
			if(OrderList_Adapter.repeatRechargeDetail.get(0).equals("3")){
				fromOrderList();
			}
			else{
				System.out.println("DTH do nothing");
			}}
		return view;
	}

	public void onClick(View v) {
		if(v.getId()==dthPlans.getId()){

			// The spinner pair is compared with the last requested pair. If it matches, the cached
			// lists are reused; otherwise new plans are requested. Example: operatorid starts at
			// 0, so the first tap with two non-zero selections always takes the request branch.
			if((operatorid==(Constants.dthOperatorArrValue[dthOperator.getSelectedItemPosition()])) &&( circleid==(Integer.parseInt(Constants.circleArrValue[circle.getSelectedItemPosition()])))){
				// A zero id on either side blocks both the drawer and the request.
				if((operatorid!=0) && (circleid!=0)){
					if((denominations.isEmpty())&&(description.isEmpty())){
						Toast.makeText(con, "no denomination data found", Toast.LENGTH_SHORT).show();
					}
					else{
						System.out.println("list ta already haigi aa");
						mDrawerLayout.openDrawer(mDrawerList);
					}
				}

				else{
					Toast.makeText(con, "please select operator and circle", Toast.LENGTH_LONG).show(); 
				}
			}

			else{

				// The new pair is stored before the request, so a repeat tap with the same
				// selection uses the cache; a failed request clears operatorid to force a reload.
				operatorid=Constants.dthOperatorArrValue[dthOperator.getSelectedItemPosition()];
				circleid=Integer.parseInt(Constants.circleArrValue[circle.getSelectedItemPosition()] );
				System.out.println("operator id::"+operatorid);
				System.out.println("circle id::"+circleid);
				stvType=1;
				if((operatorid!=0) && (circleid!=0)){

					// The constructor itself shows the dialog and fires the request; the instance
					// is kept alive only as the HttpHandler's listener.
					new PlansHTTP();
				}

				else{
					Toast.makeText(con, "please select operator and circle", Toast.LENGTH_LONG).show(); 
				}

			}

		}
		// The checks run in order and only the first failure is reported.
		if(v.getId()==proceedBtn.getId()){
			if(mobileNo.getText().toString().trim().equals("")){
				mobileNo.setError(Html.fromHtml("<font color='red'>Please enter Subscriber Id</font>"));
				mobileNo.requestFocus();
			}
			else if( mobileNo.getText().toString().length() < 8){
				mobileNo.setError(Html.fromHtml("<font color='red'>The Subscriber Id cannot be less than 8 digits</font>"));
				mobileNo.requestFocus();
			}

			else if(dthOperator.getSelectedItemPosition()==0){
				Toast.makeText(con, "Please select the Operator", Toast.LENGTH_SHORT).show();	
			}
			else if(circle.getSelectedItemPosition()==0){
				Toast.makeText(con, "Please select the Circle", Toast.LENGTH_SHORT).show();	
			}
			else if(amount.getText().toString().trim().equals("")){
				amount.setError(Html.fromHtml("<font color='red'>Please enter Recharge Amount</font>"));
				amount.requestFocus();
			}
			else if(amount.getText().toString().trim().equals("0")){
				amount.setError(Html.fromHtml("<font color='red'>Please enter valid Recharge Amount</font>"));
				amount.requestFocus();
			}
			else{ 
				// Cleared first because the static list keeps the previous submission.
				rechargeDetail.clear();
				rechargeDetail.add("DTH");rechargeDetail.add(mobileNo.getText().toString().trim());
				rechargeDetail.add(dthOperator.getSelectedItem().toString());
				rechargeDetail.add(String.valueOf(Constants.dthOperatorArrValue[dthOperator.getSelectedItemPosition()]));
				rechargeDetail.add(circle.getSelectedItem().toString()); 
				rechargeDetail.add(Constants.circleArrValue[circle.getSelectedItemPosition()]);
				rechargeDetail.add("0");
				rechargeDetail.add(amount.getText().toString().trim());
				Intent intent= new Intent(con,Confirmation.class);
				intent.putExtra("recharge detail", rechargeDetail);
				startActivity(intent); 
				System.out.println("on submit click  detailsssssssss"+rechargeDetail);
			}
		}

	}
	public class PlansHTTP implements HttpHandler.HttpRequestListener{

		String resp1;
		/**
		 * The loading dialog shown here is dismissed in getRequestStatus for statuses 1, 3, 5 and
		 * 6.
		 */
		PlansHTTP(){
			loadingdialog=new LoadingDialog(con);
			loadingdialog.show();
			// The query takes operatorid, circleid and stvType at construction time, with
			// method=4.
			String url ="http://recharge-api.example:99/packs.aspx?operatorid="+operatorid+"&extraparam=1&circleid="+circleid +"&stvtype="+stvType +"&method=4";
			HttpHandler hp  = new HttpHandler(con, 2);
			hp.setHttpListener(this);
			hp.execute(url);
		}


		/**
		 * Stores the body for getRequestStatus to parse when status 1 arrives.
		 */
		public void getResponse(String response) {
			resp1=response;

		}
		public void getRequestStatus(int status) {
			// plans that did not come are asked for again on the next tap
			if(status!=1)
				operatorid=0;

			switch(status){
			case 1: // request completed
				loadingdialog.dismiss();
				// A body equal to the literal string "null" means no plans: the cache is emptied,
				// so a later tap on the same pair shows the toast instead of the drawer.
				if(resp1.equals("null")){
					denominations.clear();
					description.clear();
					Toast.makeText(con, "no denomination data found", Toast.LENGTH_SHORT).show();
				}
				else if(!resp1.equals("null")){
					denominations.clear();
					description.clear();
					try {
						XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
						factory.setNamespaceAware(true);
						XmlPullParser xpp = factory.newPullParser();
						xpp.setInput(new StringReader(resp1));
						int eventType = xpp.getEventType();
						while (eventType != XmlPullParser.END_DOCUMENT) {
							String tagname = xpp.getName();

							if(eventType == XmlPullParser.START_DOCUMENT) {
							} 
							else if(eventType == XmlPullParser.START_TAG) {
							} 
							else if(eventType == XmlPullParser.END_TAG) {
								// Each closing Denomination or Description tag appends the text
								// read just before it, so one entry is added per element.
								if(tagname.equalsIgnoreCase("Denomination")){
									denominations.add(text);
								}
								if(tagname.equalsIgnoreCase("Description")){
									description.add(text);
								}
							} 
							else if(eventType == XmlPullParser.TEXT) {
								text = xpp.getText();
							}

							eventType = xpp.next();
						}   
					}catch (XmlPullParserException e) 
					{
						e.printStackTrace();
						// A parse failure is rerouted to status 5, which shows the error dialog
						// and clears operatorid; the return skips the drawer setup.
						getRequestStatus(5);
						return;
					}
					catch (IOException e)
					{
						e.printStackTrace();
						getRequestStatus(5);
						return;
					}
					// The adapter wraps the denominations list itself, so the drawer lists amounts
					// only; descriptions appear after an item is tapped.
					dthPlanAdapter=new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, denominations);
					mDrawerList.setAdapter(dthPlanAdapter);
					mDrawerLayout.openDrawer(mDrawerList);
					System.out.println("denomination: "+denominations.size());
					System.out.println("description : "+description.size());
				}
				else{
					Toast.makeText(con, "No Data Found ", Toast.LENGTH_SHORT).show();
				}

				break;
			case 3: // request cancelled
				okAlert= new OkButtonAlert(con,"Request Cancelled ...");
				okAlert.show();
				loadingdialog.dismiss();

				break;
			case 5: // error in request
				okErrorAlert= new OkButtonErrorAlert(con,"Request not Completed. Please Try again.");
				okErrorAlert.show();
				loadingdialog.dismiss();

				break;
			case 6: // no internet connection
				okErrorAlert= new OkButtonErrorAlert(con,"Please Check your Internet Connection and then try again");
				okErrorAlert.show();
				loadingdialog.dismiss();


				break;
			}



		}
		public void handleException(Exception ex) {


		}
		public void getResponseCode(int respCode) {

		}
	}
	public void getResponse(String response) {
		// Stored for the status-1 parse of the lookup response.
		resp=response;
	}


	public void getRequestStatus(int status) {
		switch(status){
		case 1: // request completed

			loadingdialog.dismiss();

			try {
				String returnStatus = "";
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(new StringReader(resp));
				int eventType = xpp.getEventType();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					String tagname = xpp.getName();

					if(eventType == XmlPullParser.START_DOCUMENT) {
					} 
					else if(eventType == XmlPullParser.START_TAG) {
					} 
					else if(eventType == XmlPullParser.END_TAG) {
						// returnStatus is set from the Status element; every closing tag after it
						// is then handled according to that value.
						if(tagname.equalsIgnoreCase("Status")){
							returnStatus = text;

						}
						// With status 1, the closing OperatorID and CircleID tags select the
						// matching spinner entries; with any other status, both spinners are reset
						// to position 0 and chkStatus is set to false.
						if(Integer.parseInt(returnStatus)==1){
							chkStatus=true;

							if(tagname.equalsIgnoreCase("OperatorID")){
								String operatorId = text;
								getOperatorName(operatorId);
								System.out.println("operator id"+operatorId);
							}
							if(tagname.equalsIgnoreCase("CircleID")){
								String circleId = text;
								getCircleName(circleId);
								System.out.println("circle id"+circleId);
							}

						}
						else{
							chkStatus=false;
							dthOperator.setSelection(0);
							circle.setSelection(0);
							if(tagname.equalsIgnoreCase("ResponseMsg")){
								String rmsg = text;
								System.out.println("status 2 & response msg is: "+rmsg);
							}

						}
					} 
					else if(eventType == XmlPullParser.TEXT) {
						text = xpp.getText();
					}

					eventType = xpp.next();
				}   
			}catch (XmlPullParserException e) 
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			break;
		case 3: // request cancelled
			okAlert= new OkButtonAlert(con,"Request Cancelled ...");
			okAlert.show();
			loadingdialog.dismiss();

			break;
		case 5: // error in request
			okErrorAlert= new OkButtonErrorAlert(con,"Request not Completed. Please Try again.");
			okErrorAlert.show();
			loadingdialog.dismiss();

			break;
		case 6: // no internet connection
			okErrorAlert= new OkButtonErrorAlert(con,"Please Check your Internet Connection and then try again");
			okErrorAlert.show();
			loadingdialog.dismiss();


			break;
		}
	}
	public void handleException(Exception ex) {

	}


	public void getResponseCode(int respCode) {

	}

	/**
	 * Lookup request with method=6 for the given number; its result is handled by this fragment's
	 * getRequestStatus, not by PlansHTTP.
	 */
	public void makeHttpRequest(String mobileNumber) {

		loadingdialog=new LoadingDialog(con);
		loadingdialog.show();
		String url="http://recharge-api.example/mobilefeature.aspx?method=6&mobileno="+mobileNumber;
		HttpHandler hp  = new HttpHandler(con, 2);
		hp.setHttpListener(this);
		hp.execute(url);
	}
	//.................................Setting operator name and circle name........................
	public void getOperatorName(String opId){

		for(int i=0;i<Constants.dthOperatorArrValue.length;i++){
			if(Constants.dthOperatorArrValue[i]==Integer.parseInt(opId)){
				operatorName = Constants.dthOperatorArr[i];

				dthOperator.setSelection(i);
				System.out.println("operator name : "+operatorName);
			}
		}

	}
	/**
	 * Matches circle values as strings, not numbers, so "05" would not match an entry of "5".
	 */
	public void getCircleName(String cirId){

		for(int i=0;i<Constants.circleArrValue.length;i++){
			if(Constants.circleArrValue[i].equals(cirId)){
				circleName = Constants.circleArr[i];

				circle.setSelection(i);
				System.out.println("circle name: "+circleName);
			}
		}

	}
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// position indexes the drawer adapter, which is backed by denominations, and the same
		// index is used for description below.
		String item = denominations.get(position);
		System.out.println("value ieuieuehehhdhdhdhd: "+item);
		if(mDrawerLayout.isDrawerOpen(mDrawerList)){
			mDrawerLayout.closeDrawer(mDrawerList);
		}
		amount.setText(item);
		plansDescription.setVisibility(View.VISIBLE);
		plansDescription.requestFocus();
		plansDescription.setText(description.get(position));
	}
	/**
	 * Restores the subscriber id, operator and amount from entries 1, 2 and 3 of the repeat list;
	 * the circle spinner is left unchanged.
	 */
	public void fromOrderList(){

		this.mobileNo.setText(OrderList_Adapter.repeatRechargeDetail.get(1));
		String opname=OrderList_Adapter.repeatRechargeDetail.get(2);
		for(int i=0;i<Constants.dthOperatorArr.length;i++){
			// The operator is matched by label, case-insensitively, rather than by id; with no
			// match, the spinner keeps its current selection.
			if(Constants.dthOperatorArr[i].equalsIgnoreCase(opname)){
				operatorName = Constants.dthOperatorArr[i];

				dthOperator.setSelection(i);
				System.out.println("operator name : "+operatorName);
			}
		}
		this.amount.setText(OrderList_Adapter.repeatRechargeDetail.get(3));
	}


}
