/*
 * Drives a postpaid bill screen where the user enters a mobile number, operator, circle and
 * amount, and sees a total equal to the amount plus 10. When the number field reaches ten
 * characters, makeHttpRequest sends the number through HttpHandler. The listener callbacks run in
 * a fixed order: getResponse stores the reply, then getRequestStatus parses its XML and preselects
 * the operator and circle spinners. A contact picker can also fill the number. Proceed checks the
 * input, packs it into the static rechargeDetail list and opens Confirmation. When
 * OrderList_Adapter.repeatRechargeDetail starts with "1", the form is prefilled from it, and
 * REPEATCHK suppresses the lookup during that fill.
 */
package com.zalneno.bhugtaan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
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

public class Postpaid_Activity  extends SherlockFragment implements View.OnClickListener, HttpHandler.HttpRequestListener
{
	private ImageView contactImg;
	private String phoneNumber;
	/**
	 * Request code for the contact picker; onActivityResult matches it in its switch.
	 */
	final int PICK_CONTACT = 1;
	private EditText mobileNo;
	private EditText amount;
	private EditText convenienceCharges;
	private EditText totalAmount;
	
	private Spinner  postpaidOperator;
	private Spinner  circle;
	private Button   proceedBtn;
	Context con;
	
	String cNumber;
	private String name;
	
	/**
	 * Amount exactly as typed, without the 10 added; set on proceed just before Confirmation
	 * starts, and static so other screens can read it.
	 */
	public static String originalAmt ; //original amount
	
	/**
	 * Display name of the matched operator, set by getOperatorName or fromOrderList.
	 */
	static String operatorName; //operatorName
	static String circleName;
	
	/**
	 * Set to true when the last lookup reply carried status 1 and false for any other status;
	 * starts true.
	 */
	private boolean chkStatus = true;
	
	/**
	 * Filled by getResponse and read by getRequestStatus case 1, so the response callback must
	 * arrive before the status callback.
	 */
	private String resp;
	/**
	 * Content of the most recent XML TEXT event; the parser reads it when the next END_TAG
	 * arrives.
	 */
	private static String text;
	
	/**
	 * Holds eight entries in this order: type, number, operator name, operator code, circle name,
	 * circle code, "0", total.
	 */
	public static ArrayList<String> rechargeDetail = new ArrayList<String>();
	public static ArrayList<String> denominations=new ArrayList<String>();
	public static ArrayList<String> description=new ArrayList<String>();
	
	int stvType =0;
	
	int operatorid=0;
	int circleid=0;
	
	OkButtonAlert okAlert;
	OkButtonErrorAlert okErrorAlert;
	LoadingDialog loadingdialog;
	
	/**
	 * Set to 1 only while fromOrderList fills the number, so the number watcher skips the lookup
	 * during that fill; reset to 0 after it.
	 */
	int REPEATCHK=0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		View view = inflater.inflate(R.layout.activity_postpaid_, container, false);
		// The container's context is used for the adapters, toasts, dialogs and HttpHandler.
		con = container.getContext();
		
		
		postpaidOperator = (Spinner) view.findViewById(R.id.postpaid_operators);
		circle			 = (Spinner) view.findViewById(R.id.postpaid_circle);
		mobileNo		 = (EditText) view.findViewById(R.id.postpaid_mobile_no);
		amount			 = (EditText) view.findViewById(R.id.postpaid_amount);
		convenienceCharges = (EditText) view.findViewById(R.id.convenience_charges);
		totalAmount        = (EditText) view.findViewById(R.id.ed_total_amount);
		
		mobileNo.requestFocus();
		proceedBtn		 = (Button)   view.findViewById(R.id.postpaid_proceed_to_recharge);
		contactImg = (ImageView)view.findViewById(R.id.contact_img);
		
		
		// Spinner positions line up with Constants.postPaidArrValue and Constants.circleArrValue,
		// which onClick and the lookup index by the same position; position 0 counts as "nothing
		// selected".
		ArrayAdapter<String> postPaidOperatorAdapter = new ArrayAdapter<String>(con, android.R.layout.simple_spinner_item, Constants.postPaidArr);
		postpaidOperator.setAdapter(postPaidOperatorAdapter);
		
		ArrayAdapter<String> circleAdapter = new ArrayAdapter<String>(con, android.R.layout.simple_spinner_item, Constants.circleArr);
		circle.setAdapter(circleAdapter);
		
		postPaidOperatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		circleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		proceedBtn.setOnClickListener(this);
		contactImg.setOnClickListener(this);
		
		// Attached before the prefill below, so the setText in fromOrderList passes through this
		// watcher while REPEATCHK is 1.
		mobileNo.addTextChangedListener(Textwatcher);
		
		
		// The entries read here are index 0 as the repeat flag "1", index 1 as the number, index 2
		// as the operator name and index 3 as the amount.
		int repeatSize = OrderList_Adapter.repeatRechargeDetail.size();
		if (repeatSize != 0) {
			if (OrderList_Adapter.repeatRechargeDetail.get(0).equals("1")) {
				
				fromOrderList();
				} else {
				System.out.println("postpaid do nothing");
			}
		}
		// Cleared after any prefill so that later typing triggers lookups again.
		REPEATCHK=0;
		// Added after the prefill, so fromOrderList computes the total itself; this watcher only
		// reacts to later edits.
		amount.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				System.out.println("i know that is the wrong way" + s);

			}

			@Override
			public void afterTextChanged(Editable s) {
				System.out.println("i know that is the wrong way" + s);
				if (!amount.getText().toString().equals("")
						&& !amount.getText().toString().equals("0")) {
					System.out
							.println("i know that is the wrong way");
					// Adds a fixed 10 to the amount, e.g. "250" gives a total of 260; an empty
					// field or "0" gives "0".
					int t = Integer.parseInt(amount.getText().toString().trim()) + 10;
					totalAmount.setText(Integer.toString(t));
				} else {
					totalAmount.setText("0");
				}

			}

		});
		return view;
	}

	
	@Override
	public void onClick(View v) {
		
		// Tested as two separate ifs against the tapped view's id, so only the branch for that
		// view runs.
		if(v.getId() == contactImg.getId())
		{	
			contactIntent();
		}
		if(v.getId() == proceedBtn.getId())
		{
			// Checks run in order and the first failure shows its message; the length check uses
			// the untrimmed text.
			if(mobileNo.getText().toString().trim().equals(""))
			{
				mobileNo.setError(Html.fromHtml("<font color='red'>Please enter Mobile Number</font>"));
				mobileNo.requestFocus();
			}
			else if(mobileNo.getText().toString().length()<10)
			{
				mobileNo.setError(Html.fromHtml("<font color='red'>The Mobile number cannot be less than 10 digits</font>"));
				mobileNo.requestFocus();
			}
			else if(postpaidOperator.getSelectedItemPosition() == 0)			//if default "Select an Operator" option is selected
			{
				Toast.makeText(con, "Please select the Operator", Toast.LENGTH_SHORT).show();
			}
			else if(circle.getSelectedItemPosition() == 0) 			
			{
				Toast.makeText(con,"Please select the Circle", Toast.LENGTH_SHORT).show();
			}
			else if(!chkStatus && postpaidOperator.getSelectedItemPosition() == 0)			//if default "Select an Operator" option is selected
			{
				Toast.makeText(con,"Please select the Operator", Toast.LENGTH_SHORT).show();
			}
			else if(!chkStatus && circle.getSelectedItemPosition() == 0)
			{
				Toast.makeText(con,"Please select the Circle", Toast.LENGTH_SHORT).show();
			}
			else if(amount.getText().toString().trim().equals(""))
			{
				amount.setError(Html.fromHtml("<font color='red'>Please enter Recharge Amount</font>"));
				amount.requestFocus();
			}
			else if(amount.getText().toString().trim().equals("0"))
			{
				amount.setError(Html.fromHtml("<font color='red'>Please Enter Valid Recharge Amount</font>"));
				amount.requestFocus();
			}
			
			else
			{
				// The list is cleared first so that a repeat tap doesn't append a second set;
				// codes at entries 3 and 5 come from the value arrays at the selected positions.
				rechargeDetail.clear();
				rechargeDetail.add("Postpaid");
				rechargeDetail.add(mobileNo.getText().toString().trim());
				rechargeDetail.add(postpaidOperator.getSelectedItem().toString());
				rechargeDetail.add(String.valueOf(Constants.postPaidArrValue[postpaidOperator.getSelectedItemPosition()]));
				rechargeDetail.add(circle.getSelectedItem().toString());
				rechargeDetail.add(Constants.circleArrValue[circle.getSelectedItemPosition()]);
				rechargeDetail.add("0");
				// The total, not the raw amount, goes into the list; the raw amount travels
				// through originalAmt.
				rechargeDetail.add(totalAmount.getText().toString().trim());
				originalAmt = amount.getText().toString().trim();

				Intent intent = new Intent(con, Confirmation.class);
				intent.putExtra("recharge detail", rechargeDetail);
				startActivity(intent);
			}
			
		}
	}
	
	private void contactIntent() 
	{
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		// Launched from the parent fragment; onActivityResult below handles the result under the
		// same PICK_CONTACT code.
		getParentFragment().startActivityForResult(intent,  PICK_CONTACT);
	}
	
	@Override
	public void onActivityResult( int reqCode, int resultCode, Intent data )
	{
		super.onActivityResult(reqCode, resultCode, data);
		
		switch ( reqCode )
		{
		case PICK_CONTACT:
			if(resultCode == Activity.RESULT_OK )
			{
				System.out.println("contact list clicked");
				
				Uri contactData = data.getData();
			    // The first query reads the picked contact's row for its id and phone flag; the
			    // second fetches Phone rows for that id, and only the first row is used.
			    Cursor c =  getActivity().getContentResolver().query(contactData, null,null, null, null);
			    if (c.moveToFirst()) 
			    {
			          String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
			          
			          String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
			   
			          if (hasPhone.equalsIgnoreCase("1")) 
			          {
			            Cursor phones = getActivity().getContentResolver().query( 
			            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, 
			            ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = "+ id, null, null);
			            phones.moveToFirst();
			            cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1)).trim();
			            phones.close();
			            
			            c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			            
			            // Normalizes to a bare number: "+91 98765 43210" loses its first three
			            // characters and then its spaces, giving "9876543210"; "09876543210" drops
			            // the 0; "919876543210" (12 digits) drops the "91".
			            if(cNumber.contains("+"))
			            	cNumber = cNumber.substring(3, cNumber.length());
			            
			            if(cNumber.contains(" "))
			            	cNumber = cNumber.replace(" ", "");
			            if(cNumber.startsWith("0"))
			            {
			            	cNumber = cNumber.substring(1, cNumber.length());
			            }
			            if(cNumber.startsWith("91") && cNumber.length() > 10)
			            {
			            	cNumber = cNumber.substring(2, cNumber.length());
			            }
			            
			            // Setting the text fires the number watcher, so a ten-character result
			            // starts an operator lookup.
			            mobileNo.setText(cNumber);
			          }
			          
			    }   
			    c.close();
			}
			break;
		}
	}
	TextWatcher Textwatcher = new TextWatcher() 
	 {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) 
			{
				// look up operator and circle once a full number is entered, unless filled from the order list
				if(mobileNo.getText().length() == 10 && REPEATCHK != 1)
				{
					makeHttpRequest(mobileNo.getText().toString().trim());
					REPEATCHK=0;
				}
			}
			
		};
		@Override
		public void getResponse(String response) {

			resp = response;
			
			System.out.println("response inside postpaid activity"+response);
			
		}
		@Override
		public void getRequestStatus(int status) {
			
	
			// Status 1 parses the stored reply; 3, 5 and 6 show the alert matching their messages;
			// each of these cases dismisses the loading dialog opened in makeHttpRequest.
			switch(status)
			{
			case 1:
				
				loadingdialog.dismiss();
				String returnStatus = "";
				
				// DO THE XML PARSING HERE
				if(!resp.equals("null"))
				{
					try
					{
						XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					    factory.setNamespaceAware(true);
					    XmlPullParser xpp = factory.newPullParser();
					 
					    xpp.setInput( new StringReader ( resp ) );
					    int eventType = xpp.getEventType();
					   
					    // Walks the events, keeping the latest text; at each END_TAG the text is
					    // matched against the tag name. Integer.parseInt(returnStatus) runs at
					    // every END_TAG, so the reply has to close Status before any other
					    // element. With status 1, closing OperatorID and CircleID select the
					    // spinners; any other status resets both spinners to 0.
					    while (eventType != XmlPullParser.END_DOCUMENT)
					    {
					      // getName is only meaningful on tags, and the value is used only in the
					      // END_TAG branch.
					      String tag = xpp.getName();
					      
					      if(eventType == XmlPullParser.START_DOCUMENT) {}
					      else if(eventType == XmlPullParser.START_TAG) 
					      {}
					      else if(eventType == XmlPullParser.TEXT)	
					      {
					    	  text = xpp.getText();
					      }
					      else if(eventType == XmlPullParser.END_TAG)
					      {  
			        	     if(tag.equalsIgnoreCase("Status"))
			        	     {
			        	    	 returnStatus = text;
			        	     }
			        	     if(Integer.parseInt(returnStatus) == 1)
			        	     {
			        	    	 chkStatus = true;
			        	    	 
			        	    	 if(tag.equalsIgnoreCase("OperatorID"))
			        	    	 {
			        	    		 String operatorId = text;
			        	    		 getOperatorName(operatorId);
			        	    		 System.out.println("operator id"+operatorId);
			        	    	 }
			        	    	 if(tag.equalsIgnoreCase("CircleID"))
			        	    	 {
			        	    		String circleId = text;
			        	    		getCircleName(circleId);
			        	    		 System.out.println("circle id"+circleId);
			        	    	 }
			        	     }
			        	     else
			        	     {
			        	    	 chkStatus = false;
			        	    	 postpaidOperator.setSelection(0);
			        	    	 circle.setSelection(0);
			        	    	 
			        	    	 if(tag.equalsIgnoreCase("ResponseMsg"))
			        	    	 {
			        	    		 String rmsg = text;
			        	    		 System.out.println("status 2 & response msg is: "+rmsg);
			        	    	 }
			        	     }
					      }
					      eventType = xpp.next();
					    }
				}
				catch (XmlPullParserException e) 
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				}
				else
				{
					System.out.println("response is null");
				}
				break;
			case 3 :
				okAlert = new OkButtonAlert(con, "Request Cancelled ...");
				okAlert.show();
				loadingdialog.dismiss();
				break;
			
			case 5 : 
				okErrorAlert = new OkButtonErrorAlert(con, "Request not Completed. Please Try again."); 
				okErrorAlert.show();
				loadingdialog.dismiss();
				break;
				
			case 6 :
				okErrorAlert = new OkButtonErrorAlert(con, "Please Check your Internet Connection and then try again");
				okErrorAlert.show();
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
		
		public void makeHttpRequest(String mobileNumber) 
		{
			// This dialog stays up until getRequestStatus dismisses it.
			loadingdialog = new LoadingDialog(con);
			loadingdialog.show();
			
			String url = "https://api.example/mobilefeature.aspx?method=6&mobileno="+mobileNumber;
		    HttpHandler hp = new HttpHandler(con, 2); 
		    // Registers this fragment so that its getResponse and getRequestStatus receive the
		    // result of the request.
		    hp.setHttpListener(this);
	        hp.execute(url);
		}
		
	@SuppressWarnings("null")
	public void getOperatorName(String opId)
	{
		
			
			for(int i =0;i<Constants.postPaidArrValue.length;i++)
			{
			
				// The codes are ints, so the id is parsed before comparing; the loop doesn't stop
				// at a match, so if a code appears twice the last position wins.
				if(Constants.postPaidArrValue[i] == Integer.parseInt(opId))
				{
					operatorName = Constants.postPaidArr[i];
					postpaidOperator.setSelection(i);
					System.out.println("operator name : "+operatorName);
				}
			}
		
	}
	@SuppressWarnings("null")
	public void getCircleName(String cirId)
	{
		
			
			for(int i =0;i<Constants.circleArrValue.length;i++)
			{
			
				// Circle codes are compared as strings, with no parsing; the last match wins here
				// as well.
				if(Constants.circleArrValue[i].equals(cirId))
				{
					circleName = Constants.circleArr[i];
					circle.setSelection(i);
					System.out.println("circle name: " + circleName);
				}
			}
		
	}
	public void fromOrderList() {
		// Must be set before setText so the number watcher skips the lookup for the prefilled
		// number.
		REPEATCHK = 1;
		mobileNo.setText(OrderList_Adapter.repeatRechargeDetail.get(1));
		String opname = OrderList_Adapter.repeatRechargeDetail.get(2);
		System.out.println("operatorrererepet name: " + opname);

		// The operator is restored by a case-insensitive name match, and the circle is left at its
		// default.
		for (int i = 0; i < Constants.postPaidArr.length; i++) {

			if (Constants.postPaidArr[i].equalsIgnoreCase(opname)) {
				operatorName = Constants.postPaidArr[i];
				postpaidOperator.setSelection(i);
				System.out.println("operator name : " + operatorName);
			}
		}
		//GET THE STORED AMOUNT
		amount.setText(OrderList_Adapter.repeatRechargeDetail.get(3));
		//CALCULATE THE TOTAL AMOUNT FROM IT
		int amountValue=Integer.parseInt(OrderList_Adapter.repeatRechargeDetail.get(3));
		// Repeats the amount watcher's rule, since that watcher isn't attached yet: a stored "199"
		// gives a total of 209.
		int total=amountValue + 10;
		totalAmount.setText(String.valueOf(total));
		
	}
}
