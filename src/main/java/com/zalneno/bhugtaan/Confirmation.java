/*
 * Runs the checkout step of a recharge: it takes the recharge details list passed in the intent,
 * shows them, and lets the user either sign in with a saved mobile number and pin or register a
 * new mobile number. Submit checks the visible fields, records the chosen mode in FLAG and sends
 * one request, whose XML reply doThis interprets. A successful sign-in saves the credentials and
 * starts chkTradingBalance. chkTradBalance then either recharges directly through InternalRecharge
 * or builds a Payment for the shortfall, which gets a transaction id, computes the gateway hash
 * into static fields and opens Payment_Activity. The single loadingdialog is shown when a request
 * starts and is dismissed by whichever callback ends the chain.
 */
package com.zalneno.bhugtaan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.zalneno.bhugtaan.constants.Crypto;
import com.zalneno.bhugtaan.constants.Preferences;
import java.net.URLEncoder;
import com.zalneno.bhugtaan.constants.Utility;
import com.zalneno.bhugtaan.custom_dialog.LoadingDialog;
import com.zalneno.bhugtaan.custom_dialog.OkButtonAlert;
import com.zalneno.bhugtaan.custom_dialog.OkButtonErrorAlert;
import com.zalneno.bhugtaan.custom_dialog.PwdAlert;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import alroro.bhugtaan.R;

/**
 * Acts as the HttpHandler listener for the sign-in and registration requests. getRequestStatus
 * reads resp, so it relies on getResponse having stored the body before the completed status
 * arrives.
 */
public class Confirmation extends SherlockActivity implements View.OnClickListener,HttpHandler.HttpRequestListener
{

	private Button submit;
	private TextView mobileNoTxt;
	private TextView operatorTxt;
	private TextView circleTxt;
	private TextView amountTxt;
	private RadioGroup group2;
	private RadioButton alreadyregistered;
	private RadioButton newRegistration;
	TextView registeredMobilenoTxt;
	TextView registeredPasswordTxt;
	TextView registerNewMobilenoTxt;
	EditText registeredMobileno;
	EditText registeredPassword;
	EditText registerNewMobileno;
	/**
	 * These public static values outlive any one instance of the screen and can be read from other
	 * classes. setValues and setPayu overwrite them on every pass, so their values always reflect
	 * the most recent confirmation.
	 */
	public static String operator="";
	public static String email="";
	public static String name="";
	public static String mobile="";
	public static String product="";
	public static String amount="";
	LoadingDialog loadingdialog;
	OkButtonAlert okAlert;
	OkButtonErrorAlert okErrorAlert;
	PwdAlert pwdAlert;
	String resp;
	private static String res;
	String returnStatus="";
	String returnMessage="";
	/**
	 * Holds 1 for a sign-in request and 2 for a new registration. Both requests report to the same
	 * listener, and doThis uses this value to decide how to read the shared reply.
	 */
	private int FLAG=1;
	/**
	 * Holds the sum to be paid through the gateway. chkTradBalance sets it to the shortfall over
	 * the trading balance, or to the whole amount when the balance is "0".
	 */
	public static String payuAmount = "";
	public static String action1 = "";
	public static String merchant_key = "YOUR_MERCHANT_KEY";
	public static String hash = "";
	public static String txnid = "";
	public static String hashString = "";
	/**
	 * Holds the last TEXT event seen by any of the parsers in this class. A closing tag takes
	 * whatever text came just before it.
	 */
	private static String text;
	private Context con;
	public static String selCircle="";
	public static String charges="";
	public static String cust_mobile="";
	public static String rechargetype="";
	private String circle="";
	/**
	 * Uses this index layout: 0 recharge kind, 1 customer mobile, 2 operator, 3 product, 4 circle
	 * shown, 5 selected circle, 6 plan type, 7 amount. setValues needs at least eight entries.
	 */
	public ArrayList<String> rechargeDetail = new ArrayList<String>();
	int i=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirmation);
		con = this;
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		// The key "recharge detail" must match the one the sending activity used. The cast is
		// unchecked, so a list of another type fails only when an element is read.
		rechargeDetail = (ArrayList<String>) getIntent().getSerializableExtra("recharge detail");
		
		System.out.println("on confirmation recharge detail "+rechargeDetail);
		
		// The ids R.id.operatorTxt and R.id.OperatorTxt differ only in letter case; the first is
		// shown with the customer mobile.
		mobileNoTxt = (TextView) findViewById(R.id.operatorTxt);
		operatorTxt= (TextView) findViewById(R.id.OperatorTxt);
		circleTxt = (TextView) findViewById(R.id.CircleTxt);
		amountTxt = (TextView) findViewById(R.id.AmountTxt);
		group2 = (RadioGroup) findViewById(R.id.confirm_radioGroup2);
		alreadyregistered=(RadioButton) findViewById(R.id.already_registered);
		newRegistration=(RadioButton) findViewById(R.id.new_registration);
		registeredMobilenoTxt=(TextView) findViewById(R.id.registered_mobile_no_txt);
		registeredPasswordTxt=(TextView)findViewById(R.id.registered_pwd_txt);
		registerNewMobilenoTxt=(TextView) findViewById(R.id.register_mobile_no_txt);
	     
		registeredMobileno=(EditText) findViewById(R.id.registered_mobile_no);
		registeredPassword=(EditText) findViewById(R.id.registered_password);
		registerNewMobileno=(EditText) findViewById(R.id.register_mobile_no);
		submit=(Button) findViewById(R.id.submit);
		
	    // Must run before the setText calls below, because it fills cust_mobile, operator, circle
	    // and amount from rechargeDetail.
	    setValues();
	    
	    mobileNoTxt.setText(cust_mobile);
	    operatorTxt.setText(operator);
	    circleTxt.setText(circle);
	    amountTxt.setText(amount);
	    
	    System.out.println("amount and pay u amount"+amount +"," + payuAmount );
		mobileNoTxt.requestFocus();
	
	    submit.setOnClickListener(this);
	    alreadyregistered.setOnClickListener(this);
	    newRegistration.setOnClickListener(this);
	    
	    String tmobile = Preferences.getRecordMobile("mobile", con);
	    String tpin = Preferences.getRecordPin("pin",con);
    	
	    System.out.println("value of mobile pref"+tmobile);

	    // A value of "0" for either the mobile or the pin counts as no saved login, and the fields
	    // stay empty in that case.
	    if(!tmobile.equals("0") && !tpin.equals("0"))
	    {
	    	registeredMobileno.setText(tmobile);
	    	registeredPassword.setText(tpin);
	    }

	}
	
	/**
	 * Handles three views. The two radio buttons switch which input group is visible, and submit
	 * checks only the visible inputs before sending a request.
	 */
	@Override
	public void onClick(View v) 
	{
		if(v.getId()==alreadyregistered.getId())
		{
			registeredMobilenoTxt.setVisibility(View.VISIBLE);
			registeredMobileno.setVisibility(View.VISIBLE);
			registeredPasswordTxt.setVisibility(View.VISIBLE);
			registeredPassword.setVisibility(View.VISIBLE);
			registerNewMobilenoTxt.setVisibility(View.GONE);
			registerNewMobileno.setVisibility(View.GONE);
		}
		
		if(v.getId()==newRegistration.getId())
		{
			registeredMobilenoTxt.setVisibility(View.GONE);
			registeredMobileno.setVisibility(View.GONE);
			registeredPasswordTxt.setVisibility(View.GONE);
			registeredPassword.setVisibility(View.GONE);
			registerNewMobilenoTxt.setVisibility(View.VISIBLE);
			registerNewMobileno.setVisibility(View.VISIBLE);
		}
		
		if(submit.getId()==v.getId())
		{
			// The checks run in order and only the first failure is shown. For example, a mobile
			// of "98765" passes the empty check and then fails the 10-digit check. The empty
			// checks trim the text, but the length checks count the untrimmed characters.
			if(registeredMobileno.getVisibility() == View.VISIBLE && registeredMobileno.getText().toString().trim().equals(""))
			{
				registeredMobileno.setError(Html.fromHtml("<font color='red'>Please enter Registered Mobile Number</font>"));
				registeredMobileno.requestFocus();
			}
			else if(registeredMobileno.getVisibility() == View.VISIBLE && registeredMobileno.getText().length() < 10)
			{
				registeredMobileno.setError(Html.fromHtml("<font color='red'>The Mobile number cannot be less than 10 digits</font>"));
				registeredMobileno.requestFocus();
			}
			else if(registeredPassword.getVisibility() == View.VISIBLE && registeredPassword.getText().toString().trim().equals(""))
			{
				registeredPassword.setError(Html.fromHtml("<font color='red'>Please enter Pin</font>"));
				registeredPassword.requestFocus();
			}
			else if(registeredPassword.getVisibility() == View.VISIBLE && registeredPassword.getText().length() < 4)
			{
				registeredPassword.setError(Html.fromHtml("<font color='red'>pin cannot be less than 4 digits</font>"));
				registeredPassword.requestFocus();
			}
			else if(registerNewMobileno.getVisibility() == View.VISIBLE && registerNewMobileno.getText().toString().trim().equals(""))
			{
				registerNewMobileno.setError(Html.fromHtml("<font color='red'>Please enter mobile no. that u want to register here</font>"));
				registerNewMobileno.requestFocus();
			}
			else if(registerNewMobileno.getVisibility() == View.VISIBLE && registerNewMobileno.getText().length() < 10)
			{
				registerNewMobileno.setError(Html.fromHtml("<font color='red'>The Mobile number cannot be less than 10 digits</font>"));
				registerNewMobileno.requestFocus();
			}
			else
			{
				// The two checks are independent of each other. If neither radio button is
				// checked, the input passes validation but no request is sent.
				if(alreadyregistered.isChecked())
				{
					FLAG=1;
					makeAlreadyregisteredRequest(registeredMobileno.getText().toString().trim(),registeredPassword.getText().toString().trim());
				}
				
				if(newRegistration.isChecked())
				{
					FLAG=2;
					makeNewRegistrationRequest(registerNewMobileno.getText().toString().trim(),registerNewMobileno.getText().toString().trim());
				}
			}
		}
	}
	
	/**
	 * Shows the loading dialog, which stays open until a later callback dismisses it. It then
	 * sends the method=8 request with the mobile and pin URL-encoded. The reply comes back to this
	 * activity's getResponse and getRequestStatus with FLAG already set to 1.
	 */
	public void makeAlreadyregisteredRequest(String mobileNo, String pin) 
	{
		loadingdialog = new LoadingDialog(con);
		loadingdialog.show();
		
		System.out.println("now make already register request by getting the value of mobile no :"+mobileNo);

		String url = "http://www.rechargeportal.example/mobilefeature.aspx?method=8&mobileno=" + Uri.encode(mobileNo) + "&pin=" + Uri.encode(pin);
		HttpHandler hp = new HttpHandler(con, 1);
		hp.setHttpListener(this);
		hp.execute(url);
	}
	
	/**
	 * Sends the method=7 request. phoneNo becomes the mobileno parameter and mobileNo becomes the
	 * registermobileno parameter.
	 */
	public void makeNewRegistrationRequest(String phoneNo, String mobileNo) 
	{
		loadingdialog = new LoadingDialog(con);
		loadingdialog.show();
		
		String url = "http://www.rechargeportal.example/mobilefeature.aspx?method=7&mobileno=" +Uri.encode(phoneNo) + "&registermobileno=" + Uri.encode(mobileNo);
		HttpHandler hp = new HttpHandler(con, 1);
		hp.setHttpListener(this);
		hp.execute(url);
	}


	@Override
	public void getResponse(String response) 
	{
		// Only stores the raw body; parsing waits for getRequestStatus.
		resp = response;
		System.out.println("chk the response request: : "+resp);
	}
	
	@Override
	public void getResponseCode(int respCode) {
	}

	@Override
	public void handleException(Exception ex) {
	}

	/**
	 * Uses status codes 1 for completed, 3 for cancelled, 5 for error and 6 for no network, and
	 * ignores any other value. The failure paths call this method again with 5 so they share its
	 * alert and dialog dismissal.
	 */
	@Override
	public void getRequestStatus(int status) 
	{
		switch (status) 
		{
		case 1: // completed
			
			// A body equal to the text "null" is routed to the error alert.
			if(!resp.equals("null"))
			{
				try 
				{
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();
	
					// Walks the reply as a stream of events. Each TEXT event is kept in text, and
					// each closing Status or ResponseMsg tag copies it out. For example,
					// <Status>1</Status><ResponseMsg>OK</ResponseMsg> yields returnStatus "1" and
					// returnMessage "OK".
					xpp.setInput(new StringReader(resp));
					int eventType = xpp.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT)
					{
						// getName returns null for non-tag events, but the name is only used in
						// the END_TAG case.
						String name = xpp.getName();
						switch (eventType)
						{
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.TEXT:
							text = xpp.getText();
							break;
						case XmlPullParser.END_TAG:
							if (name.equalsIgnoreCase("Status")) 
							{
								returnStatus = text;
								System.out.println("if already register status is: "+returnStatus);

							}
							if (name.equalsIgnoreCase("ResponseMsg")) 
							{
								returnMessage = text;
								System.out.println("if already register response msg is: "+returnMessage);
							}
							break;
						case XmlPullParser.START_TAG:
							break;
						}
						eventType = xpp.next();
					}
				
					// returnStatus and returnMessage are fields that start as empty strings and
					// are not reset between requests. A reply missing one of the tags therefore
					// leaves the value from the previous reply.
					if(!returnStatus.equals(null) && !returnMessage.equals(null))
					{
						doThis(returnStatus,returnMessage);
					}
					else
					{
						System.out.println("return status and response message is null after already register request");
					}
				}
				catch (XmlPullParserException e) 
				{
					e.printStackTrace();
					getRequestStatus(5);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
					getRequestStatus(5);
				}
			}
			else
			{
				System.out.println("response is null");
				getRequestStatus(5);
			}

			break;
			
		case 3: // cancelled
			okAlert = new OkButtonAlert(con, "Request Cancelled ...");
			okAlert.show();
			loadingdialog.dismiss();
			break;
		case 5: // error
			okErrorAlert = new OkButtonErrorAlert(con,"Request not Completed. Please Try again.");
			okErrorAlert.show();
			loadingdialog.dismiss();
			break;
		case 6: // network not available
			okErrorAlert = new OkButtonErrorAlert(con, "Please Check your Internet Connection and then try again");
			okErrorAlert.show();
			loadingdialog.dismiss();
			break;
		}
	}	

	/**
	 * Derives the shared values from rechargeDetail. For example, an entry 0 of "Postpaid" gives
	 * charges "10", and an entry 6 of "Special Recharge" gives rechargetype "2", with any unlisted
	 * plan type giving "0". A list shorter than eight entries throws IndexOutOfBoundsException.
	 */
	public void setValues()
	{
		if(rechargeDetail.get(0).equals("Postpaid"))
		{
			charges="10";
		}
		else
		{
			charges="0";
		}
	
		if(rechargeDetail.get(6).equals("Talktime Topup"))
		{
			rechargetype="1";
		}
		else if(rechargeDetail.get(6).equals("Special Recharge"))
		{
			rechargetype="2";
		}
		else
		{
			rechargetype="0";
		}
		
		amount=rechargeDetail.get(7);
		cust_mobile=rechargeDetail.get(1);
		circle=rechargeDetail.get(4);
		selCircle=rechargeDetail.get(5);
		operator=rechargeDetail.get(2);
		product=rechargeDetail.get(3);

	}
	
	/**
	 * Branches first on FLAG and then on the server status. Status "3" and unknown statuses only
	 * show the message, while "1" moves the flow forward. Each branch except the successful
	 * sign-in dismisses the loading dialog.
	 */
	public void doThis(String returnStatus, String message) 
	{
		
		if(FLAG==1)
		{
			System.out.println("j flag di value 1 hai ta : hanji mai already registered haan");
			 	 
			 if(returnStatus.equals("3"))
			 {
				 okAlert = new OkButtonAlert(con, message);
				 okAlert.show();
				 loadingdialog.dismiss();
				 
				 registeredMobileno.setText("");
				 registeredPassword.setText("");
			 }		
			  
			 else if(returnStatus.equals("1"))
			 {		
				// The credentials are saved before chkTradingBalance is built, because its
				// constructor reads them back from Preferences to form its URL.
				Preferences.recordMobile("mobile",con,registeredMobileno.getText().toString().trim()); 
				Preferences.recordPin("pin", con, registeredPassword.getText().toString().trim());
				 
				 System.out.println("hun j status 1 hai ta appa payment activity nu call karde aa");
				 System.out.println("response msg ;  : "+message);
				
				// The loading dialog is left open here; the balance check and the requests after
				// it dismiss it.
				new chkTradingBalance(con);
			 }
			
			 else
			 {
				 System.out.println("hun j status 1 nahi hai ta appa ek alert show karde aa ah wale msg de naal : "+message);
				 System.out.println("response msg ;  : "+message); 
				 okAlert = new OkButtonAlert(con, message);
				 okAlert.show();
				 loadingdialog.dismiss();
				 
				 registeredMobileno.setText("");
				 registeredPassword.setText("");
				 registeredMobileno.requestFocus();
			 }
		}
		 
		 if(FLAG==2)
		 {
			 System.out.println("j flag di value 2 hai : nai mai new registration karvani hai");
			 
			 if(returnStatus.equals("3"))
			 {		  
				 okAlert = new OkButtonAlert(con, message);
				 okAlert.show();
				 loadingdialog.dismiss();   	
			 }		
			  
			 else if(returnStatus.equals("1"))
			 {
				 	
				// A successful registration stores only the new mobile number. The form then
				// switches to sign-in mode with that number filled in and focus on the pin.
				Preferences.recordMobile("mobile",con,registerNewMobileno.getText().toString().trim());
				 
				 System.out.println("hun j status 1 hai ta appa ek alert show karde aa ah wale msg naal: "+message);
				 System.out.println("response msg ;  : "+message); 
				 System.out.println("agge da process baad ch dekhde aa ");
				 
				 okAlert = new OkButtonAlert(con, message);
				 okAlert.show();
				 loadingdialog.dismiss();
				  
				 alreadyregistered.setChecked(true);
					
				registeredMobilenoTxt.setVisibility(View.VISIBLE);
				registeredMobileno.setVisibility(View.VISIBLE);
				registeredPasswordTxt.setVisibility(View.VISIBLE);
				registeredPassword.setVisibility(View.VISIBLE);
				registerNewMobilenoTxt.setVisibility(View.GONE);
				registerNewMobileno.setVisibility(View.GONE);
					
				registeredMobileno.setText(String.valueOf(Preferences.getRecordMobile("mobile", con)));
					
				registeredPassword.requestFocus();
			 }	
			  
			 else
			 {
				 System.out.println("response msg ;  : "+message);
					okAlert = new OkButtonAlert(con, message);
					okAlert.show();
					loadingdialog.dismiss();
					
					// A failed registration also returns the form to sign-in mode, but clears both
					// fields.
					alreadyregistered.setChecked(true);
					
					registeredMobilenoTxt.setVisibility(View.VISIBLE);
					registeredMobileno.setVisibility(View.VISIBLE);
					registeredPasswordTxt.setVisibility(View.VISIBLE);
					registeredPassword.setVisibility(View.VISIBLE);
					registerNewMobilenoTxt.setVisibility(View.GONE);
					registerNewMobileno.setVisibility(View.GONE);
					
					
					System.out.println("value in prefrences::"+Preferences.getRecordMobile("mobile",con));
					registeredMobileno.setText("");
					registeredPassword.setText("");
			 }
		 }
	}
	
	/**
	 * Returns true only when Integer.parseInt succeeds. "12345" gives true, while "12a" gives
	 * false, and "9999999999" also gives false because it exceeds the int range. Payment uses it
	 * to tell a transaction id apart from an error reply.
	 */
	public boolean isNumber(String str) {
		boolean num = false;
		try {
			Integer.parseInt(str);
			num = true;
		} catch (Exception e) {
			num = false;
			e.getStackTrace();
		}
		return num;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Dismisses only okAlert; the other dialogs are left as they are.
		if(okAlert!=null)
		{
			okAlert.dismiss();
			okAlert=null;
		}
	}
	
	/**
	 * Starts the method=12 balance request from its constructor using the saved mobile and pin.
	 * The decision is made at the closing Balance tag, so Status must precede Balance in the
	 * reply. If no Balance tag arrives, no branch runs and the loading dialog stays open.
	 */
	public class chkTradingBalance implements HttpHandler.HttpRequestListener
	{
		String tradingResponse;
		public chkTradingBalance(Context con)
		{
			String url = "http://www.rechargeportal.example/mobilefeature.aspx?method=12&mobileno=" +Preferences.getRecordMobile("mobile", con) + "&pin=" + Preferences.getRecordPin("pin", con);
			HttpHandler hp = new HttpHandler(con, 1);
			hp.setHttpListener(this);
			hp.execute(url);
		}
		
		@Override
		public void getResponse(String response) 
		{
			tradingResponse = response;
			System.out.println("reponseeehhjhggjh:::: "+response);
		}

		@Override
		public void getResponseCode(int respCode) {
		}

		@Override
		public void handleException(Exception ex) {
		}

		@Override
		public void getRequestStatus(int status) 
		{
			String responseStatus="";
			String responseMsg="";
			String responseBalance="";
			
			switch (status) 
			{
			case 1:
				if (!tradingResponse.equals(null))
				{
					System.out.println("inside parse data : :");
					try 
					{
						XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
						factory.setNamespaceAware(true);
						XmlPullParser xpp = factory.newPullParser();

						xpp.setInput(new StringReader(tradingResponse));
						int eventType = xpp.getEventType();
						while (eventType != XmlPullParser.END_DOCUMENT) 
						{
							String name = xpp.getName();
							switch (eventType) 
							{
							case XmlPullParser.START_DOCUMENT:
								break;
							case XmlPullParser.TEXT:
								text = xpp.getText();
								break;
							case XmlPullParser.END_TAG:
								if (name.equalsIgnoreCase("Status")) 
								{
									responseStatus = text;
									System.out.println("response status: "+responseStatus);
								}
								if (name.equalsIgnoreCase("ResponseMsg")) 
								{
									responseMsg = text;
									System.out.println("response msg: "+responseMsg);
								}
								if (name.equalsIgnoreCase("Balance")) 
								{
									responseBalance = text;
									System.out.println("response balance: "+text);
									
									// Status "1" hands the balance to chkTradBalance. Any other
									// status shows the server's ResponseMsg and ends the flow.
									if(responseStatus.equals("1"))
									{
										chkTradBalance(responseBalance);
									}
									else
									{
										System.out.println("status 2: trading balance chk nahi hunda");  
										okAlert = new OkButtonAlert(con, responseMsg);
										okAlert.show();
										loadingdialog.dismiss();
									}
								}
								break;
							case XmlPullParser.START_TAG:
								break;
							}
							eventType = xpp.next();
						}
					} 
					catch (XmlPullParserException e) 
					{
						e.printStackTrace();
						getRequestStatus(5);
					} 
					catch (IOException e)
					{
						e.printStackTrace();
						getRequestStatus(5);
					}
					 
					// After a parse error this break skips the following else, and
					// getRequestStatus(5) has already shown the error alert.
					break;
				}
				
				else 
				{
					System.out.println("response is null ::");
					okAlert = new OkButtonAlert(con,"Request Not Completed. Please Try again.");
					okAlert.show();
					loadingdialog.dismiss();
				}
				break;
			case 3:
				okAlert = new OkButtonAlert(con, "Request Cancelled ...");
				okAlert.show();
				loadingdialog.dismiss();
				break;
			case 5:
				okErrorAlert = new OkButtonErrorAlert(con,"Request Not Completed. Please Try again.");
				okErrorAlert.show();
				loadingdialog.dismiss();
				break;
			case 6:
				okErrorAlert = new OkButtonErrorAlert(con,"Error to connecting server.Please check internet connection and try again !");
				okErrorAlert.show();
				loadingdialog.dismiss();
				break;
			}
		}
	}
	
	/**
	 * Compares the order amount with the trading balance. A balance of "0" sends the whole amount
	 * to the gateway. Otherwise the first character of bal is dropped and the rest is parsed as an
	 * integer.
	 */
	public void chkTradBalance(String bal)
	{
		System.out.println("chk the amount and pau u amount again:"+ amount + payuAmount);
		if (!bal.equals("0"))
		{
			String tradingBal = bal.substring(1);
			System.out.println("trading balance: " + tradingBal);

			// Both values go through Integer.parseInt, so a non-integer such as "99.50" throws
			// NumberFormatException, which is not caught here. For example, bal "x250" and amount
			// "300" give 300 > 250, so payuAmount becomes "50".
			long customerAmount = Integer.parseInt(amount);
			long tradingAmount = Integer.parseInt(tradingBal);

			if (customerAmount > tradingAmount)
			{
				payuAmount = String.valueOf((customerAmount - tradingAmount));

				System.out.println("pay u te jaan wala amount" + payuAmount);

				new Payment();
			} 
			
			else
			{
				System.out.println("fire the particular recharge url");
				String tmobile = Preferences.getRecordMobile("mobile", con);
				String tpin = Preferences.getRecordPin("pin", con);
				
				// Prepaid, DataCard and DTH use the method=13 URL with this screen's amount. Any
				// other kind uses method=14, which adds the ConvenienceCharges parameter and takes
				// its amount from Postpaid_Activity.originalAmt.
				if(rechargeDetail.get(0).equals("Prepaid") || rechargeDetail.get(0).equals("DataCard") || rechargeDetail.get(0).equals("DTH"))//case prepaid , datacard and dth
				{
					System.out.println("agar prepaid,datacard,dth wala case hai ta");
					
					String url="http://www.rechargeportal.example/mobilefeature.aspx?method=13&mobileno="+ tmobile +"&pin="+tpin+"&operator="+product+"&circle="+selCircle+"&type="+rechargetype+"&amount="+amount+"&rechargemobileno="+cust_mobile;
					
					new InternalRecharge(con,url);
				}
				else//case postpaid
				{		
					System.out.println("agar postpaid wala case hai ta");
					
					String url="http://www.rechargeportal.example/mobilefeature.aspx?method=14&mobileno="+ tmobile +"&pin="+tpin+"&operator="+product+"&circle="+selCircle+"&ConvenienceCharges="+charges+"&amount="+Postpaid_Activity.originalAmt+"&rechargemobileno="+cust_mobile;
				
					new InternalRecharge(con,url);
				}
				
				
			}
		}
		else
		{
			System.out.println("trading amount is 0");
			
			//pay u banana hai
			payuAmount=amount;
			new Payment();
			
		}
	}
		
	/**
	 * Sets its listener and sends the transaction-id request in its constructor, so creating the
	 * object starts the request. A numeric reply then drives setPayu and the switch to
	 * Payment_Activity.
	 */
	private class Payment implements HttpHandler.HttpRequestListener
	{
		String res;
		String url;
		HttpHandler http = new HttpHandler(con, 1);
		
		public Payment() 
		{
			System.out.println("payment activity called");
			
			http.setHttpListener(this);
				
			callPayu();
		}

		/**
		 * Resets the static gateway fields and then builds hashString. It walks the names in
		 * hashVarSeq in order, appending each value (or nothing when empty) followed by "|", then
		 * appends the salt and hashes the result with SHA-512. The ten udf entries are never put,
		 * so the string looks like "k|t|a|p|f|e|" followed by ten bars and then the salt.
		 */
		public void setPayu(String tid) {

			System.out.println("inside pay u");

			action1 = "";
			merchant_key = "YOUR_MERCHANT_KEY";
			hash = "";
			txnid = "";
			hashString = "";
			String salt = "YOUR_SALT";
			String base_url = "https://secure.payu.in";
			Map<String, String> params = new HashMap<String, String>();

			txnid = tid;

			mobile=Preferences.getRecordMobile("mobile", con);
			

			System.out.println("mobile no (((())))))))))))))))))"+ Preferences.getRecordMobile("mobile", con));

			System.out.println("pay u da amount"+payuAmount);
			
			params.put("key", merchant_key);
			params.put("txnid", txnid);
			// The key "payuAmount" also appears in hashVarSeq, and that match is what puts the
			// amount into the hash.
			params.put("payuAmount", payuAmount);
			params.put("firstname", name);
			params.put("email", email);
			params.put("phone", mobile);
			params.put("productinfo", product);
			params.put("surl", "http://www.rechargeportal.example/MobilePaymentStatus.aspx");
			params.put("furl", "http://www.rechargeportal.example/MobilePaymentStatus.aspx");

			System.out.println("parameters ; " + params.toString());

			String[] hashVarSeq = "key|txnid|payuAmount|productinfo|firstname|email|udf1|udf2|udf3|udf4|udf5|udf6|udf7|udf8|udf9|udf10"
					.split("\\|");

			for (String part : hashVarSeq) {
				hashString = (empty(params.get(part))) ? hashString
						.concat("") : hashString.concat(params.get(part));
				hashString = hashString.concat("|");
			}

			hashString = hashString.concat(salt);

			hash = Crypto.getHashKey("SHA-512", hashString.trim());

			Log.e("", "hash: " + hash);
			action1 = base_url.concat("/_payment");

		}

		/**
		 * Counts null and whitespace-only strings as empty, so the missing udf entries add nothing
		 * but their separator.
		 */
		public boolean empty(String s) {
			if (s == null || s.trim().equals(""))
				return true;
			else
				return false;
		}

		/**
		 * Joins the fields with "|" in the order given by the inline comment below. It then
		 * encrypts the result with Utility.encryptcrc keyed by the saved mobile, URL-encodes it as
		 * UTF-8 and sends it as the method=1 request. If the encoding throws, the error is only
		 * printed, no request is sent, and the loading dialog stays open.
		 */
		public void callPayu() {
			System.out.println("pay u method is called  from payment activity");
			
			String key=Preferences.getRecordMobile("mobile", con);

			mobile = Preferences.getRecordMobile("mobile", con);
			String data = "";

			try 
			{
				
					System.out.println("customer amount for transaction id: "+amount);
					data = hash + "|" + txnid	+ "|" +  merchant_key + "|" + getAmount()+ "|" +	product + "|" +name + "|" + email +"|" +mobile
							+ "|http://www.rechargeportal.example/MobilePaymentStatus.aspx|http://www.rechargeportal.example/MobilePaymentStatus.aspx|"
							+ cust_mobile + "|" + charges + "|" + selCircle + "|" + rechargetype;
					
					Log.e("", "data: " + data);
					
					Log.e("data","tranx id: "+txnid + " merchant key: "+merchant_key+" amount: "+getAmount()+" product: "+product+" name: "+name+" mobile: "+mobile
							+" customer mobile: "+cust_mobile+" convine charges: "+charges+" circle: "+selCircle+" recharge type: "+rechargetype);
					// data: hash|txnid|merchant_key|amount|product|name|email|mobile|surl|furl|customer_mobile|ConvenienceCharges|circle|rechargetype
					
				String strurl = "http://rechargeportal.example:99/payment.aspx?method=1&mobileno="+ key + "&data="+ URLEncoder.encode(Utility.encryptcrc(data,key), "UTF-8");

				Log.e("", "Url: " + strurl);

				http.execute(strurl);
			}

			catch (UnsupportedEncodingException e){
				e.printStackTrace();
			}

		}

		@Override
		public void getResponseCode(int respCode) {
		}

		@Override
		public void handleException(Exception ex) {
		}

		@Override
		public void getResponse(String response) {
			res = response;
			System.out.println("response~~~~: " + res);
		}

		@Override
		public void getRequestStatus(int status) {
			switch (status) {
			case 1:
				// The dialog is dismissed before the reply is checked, so every outcome below
				// closes it.
				loadingdialog.dismiss();

				if (!res.equals(null)) {

					System.out.println("response offffff: " + res);

					// A purely numeric reply is taken as the transaction id. setPayu fills the
					// static gateway fields before this screen finishes and Payment_Activity is
					// started.
					if (isNumber(res)) 
					{
						setPayu(res);
						finish();
						Intent browserIntent = new Intent(
								Confirmation.this,
								Payment_Activity.class);
						startActivity(browserIntent);
					} 
					else
					{
						System.out.println("response is not a transaction id ;;;;:::  ...");
						okErrorAlert = new OkButtonErrorAlert(con,"Request Not Completed. Please Try again.");
						okErrorAlert.show();
						loadingdialog.dismiss();
					}
					break;
				} 
				else
				{
					System.out.println("if response is null ::");
					okErrorAlert = new OkButtonErrorAlert(con,"Request Not Completed. Please Try again.");
					okErrorAlert.show();
					loadingdialog.dismiss();
				}
				break;
			case 3:
				okAlert = new OkButtonAlert(con, "Request Cancelled ...");
				okAlert.show();
				loadingdialog.dismiss();
				break;
			case 5:
				okErrorAlert = new OkButtonErrorAlert(con,"Request Not Completed. Please Try again.");
				okErrorAlert.show();
				loadingdialog.dismiss();
				break;
			case 6:
				okErrorAlert = new OkButtonErrorAlert(con,"Error to connecting server.Please check internet connection and try again !");
				okErrorAlert.show();
				loadingdialog.dismiss();
				break;
			}
		}
	} 
	
	/**
	 * Sends the recharge URL it is given from its constructor and parses Status and Response; this
	 * reply uses Response, not ResponseMsg. At the closing Response tag it shows the message in an
	 * OkAlertForInternalRecharge, whose OK button closes this screen.
	 */
	public class InternalRecharge implements HttpHandler.HttpRequestListener
	{
		String respp;
		public InternalRecharge(Context con,String url) 
		{
			HttpHandler hp = new HttpHandler(con, 1);
			hp.setHttpListener(this);
			hp.execute(url);
		}
		
		@Override
		public void getResponse(String response) 
		{
			System.out.println("response: "+response);
			respp=response;
		}

		@Override
		public void getResponseCode(int respCode) {
		}

		@Override
		public void handleException(Exception ex) {
		}

		@Override
		public void getRequestStatus(int status) 
		{
			String responseStatus="";
			String responseMsg="";
			
			switch (status) 
			{
			case 1:
				if (!respp.equals(null))
				{
					System.out.println("inside parse data : :");
					try 
					{
						XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
						factory.setNamespaceAware(true);
						XmlPullParser xpp = factory.newPullParser();

						xpp.setInput(new StringReader(respp));
						int eventType = xpp.getEventType();
						while (eventType != XmlPullParser.END_DOCUMENT) 
						{
							String name = xpp.getName();
							switch (eventType) 
							{
							case XmlPullParser.START_DOCUMENT:
								break;
							case XmlPullParser.TEXT:
								text = xpp.getText();
								break;
							case XmlPullParser.END_TAG:
								if (name.equalsIgnoreCase("Status")) 
								{
									responseStatus = text;
									System.out.println("response status after internal request: "+responseStatus);
								}
								if (name.equalsIgnoreCase("Response")) 
								{
									responseMsg = text;
									System.out.println("response msg after internal request: "+responseMsg);
									
									// Both outcomes show the same dialog; the server's own message
									// tells the user whether the recharge succeeded.
									if(responseStatus.equals("1"))
									{
										new  OkAlertForInternalRecharge(con, responseMsg).show();
										loadingdialog.dismiss();
									}
									else
									{
										new OkAlertForInternalRecharge(con, responseMsg).show();
										loadingdialog.dismiss();
									}
								}
								break;
							case XmlPullParser.START_TAG:
								break;
							}
							eventType = xpp.next();
						}
					} 
					catch (XmlPullParserException e) 
					{
						e.printStackTrace();
						getRequestStatus(5);
					} 
					catch (IOException e)
					{
						e.printStackTrace();
						getRequestStatus(5);
					}
					 
					break;
				}
				
				else 
				{
					System.out.println("if response is null ::");
					okErrorAlert = new OkButtonErrorAlert(con,"Request Not Completed. Please Try again.");
					okErrorAlert.show();
					loadingdialog.dismiss();
				}
				break;
			case 3:
				okAlert = new OkButtonAlert(con, "Request Cancelled ...");
				okAlert.show();
				loadingdialog.dismiss();
				break;
			case 5:
				okErrorAlert = new OkButtonErrorAlert(con,"Request Not Completed. Please Try again.");
				okErrorAlert.show();
				loadingdialog.dismiss();
				break;
			case 6:
				okErrorAlert = new OkButtonErrorAlert(con,"Please Check your Internet Connection and then try again");
				okErrorAlert.show();
				loadingdialog.dismiss();
				break;
			}
		}
	}

	/**
	 * Is a dialog without a title that cannot be cancelled by the back key or by an outside touch,
	 * so the user has to press OK. Pressing OK finishes the enclosing Confirmation activity.
	 */
	public class OkAlertForInternalRecharge extends Dialog implements View.OnClickListener
	{
		Button ok;
		TextView message;
		String msg;
		Context con;
		LoadingDialog loadingdialog;
		
		public OkAlertForInternalRecharge(Context context,String msg)
		{
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			
			con=context;
			this.msg=msg;
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.ok_alert_for_internal);
			
			ok=(Button) findViewById(R.id.iOk);
			message=(TextView) findViewById(R.id.iTxtMsg);
			// Creates its own LoadingDialog, separate from the activity's loadingdialog; this one
			// is what onClick dismisses.
			loadingdialog=new LoadingDialog(con);
			
			message.setText(msg);
			
		   ok.setOnClickListener(this);
		}

		@Override
		public void onClick(View v)
		{
			if(v.getId()==ok.getId())
			{
				loadingdialog.dismiss();
				dismiss();
				Confirmation.this.finish();
			}
		}

	}
	
	/**
	 * Picks the amount reported to the gateway. Prepaid, DataCard and DTH use this screen's
	 * amount, and any other kind uses the static Postpaid_Activity.originalAmt, which must already
	 * be set before callPayu runs.
	 */
	public String getAmount()
	{
		String originalAmt;
		if(rechargeDetail.get(0).equals("Prepaid") || rechargeDetail.get(0).equals("DataCard") || rechargeDetail.get(0).equals("DTH"))
		{
			System.out.println("get the amount in prepaid,datacard,dth case "+amount);
			originalAmt=amount;
		}
		else
		{
			System.out.println("get the amount in postpaid case "+Postpaid_Activity.originalAmt);
			originalAmt=Postpaid_Activity.originalAmt;
		}
		return originalAmt;
	}
}
