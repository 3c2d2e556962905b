/*
 * Collects a complaint about a transaction and submits it to the server. The transaction id is
 * pre-filled from the launching intent's "Transaction id" extra. The spinner either picks a fixed
 * concern text or, for "Other", reveals a remarks field whose text becomes the concern. On submit
 * the inputs are validated and a request is sent with the stored mobile number and PIN. The XML
 * reply is then parsed in getRequestStatus, which reads the body stored by getResponse. A Status
 * of 1 closes the activity; any other status shows the server's ResponseMsg in an alert.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.zalneno.bhugtaan.constants.Preferences;
import com.zalneno.bhugtaan.custom_dialog.LoadingDialog;
import com.zalneno.bhugtaan.custom_dialog.OkButtonAlert;
import com.zalneno.bhugtaan.custom_dialog.OkButtonErrorAlert;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import alroro.bhugtaan.R;

public class Complaint_Activity extends SherlockActivity implements AdapterView.OnItemSelectedListener,View.OnClickListener,HttpHandler.HttpRequestListener{

	/**
	 * Position 0 is a placeholder that validation rejects. Positions 1 to 3 match the branches in
	 * onItemSelected, so reordering this array changes which concern is sent.
	 */
	static final String[] arrSubmitConcern_Tags= new String[] { "-Select-","Transaction Failure", "Customer not received amount","Other"  };
	String transactionIdStr;
	Context con;
	Spinner complaintsOptions;
	EditText transactionId;
	TextView txtRemarks;
	EditText edRemarks;
	Button submitConcern;
	/**
	 * Set by spinner positions 1 and 2. Choosing position 3 leaves the earlier value in place, but
	 * submit then overwrites it with the remarks text because the field is visible.
	 */
	private String concern;
	private String tranxId;
	private String resp;
	/**
	 * Static, so it holds the last TEXT event across every instance of this activity.
	 */
	private static String text;
	private String returnStatus;
	private String returnMessage;
	LoadingDialog loadingdialog;
	OkButtonAlert okAlert;
	OkButtonErrorAlert okErrorAlert;
	private String mobileNumber;
	private String pin;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint_);

		con=this;
		transactionIdStr=getIntent().getStringExtra("Transaction id");
		System.out.println("transaction id"+transactionIdStr);
		transactionId=(EditText)findViewById(R.id.complaintTransactionId);
		// String.valueOf turns a missing extra into "null". That has four characters, so it passes
		// the empty check and then fails the six-character check.
		transactionId.setText(String.valueOf(transactionIdStr));
		txtRemarks=(TextView)findViewById( R.id.txtremarks );
		edRemarks=(EditText)findViewById( R.id.edremark );
		complaintsOptions=(Spinner)findViewById(R.id.complaintOptions);
		ArrayAdapter<String> complaintAdapter=new ArrayAdapter<String>(con,android.R.layout.simple_spinner_item,arrSubmitConcern_Tags);
		complaintsOptions.setAdapter(complaintAdapter);
		complaintAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		complaintsOptions.setOnItemSelectedListener(Complaint_Activity.this);
		
		submitConcern=(Button)findViewById(R.id.submitComplaint);
		submitConcern.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) 
	{

		// Position 0 changes neither the visibility of the remarks views nor concern.
		if(position==1)
		{
			txtRemarks.setVisibility(View.GONE);
			edRemarks.setVisibility(View.GONE);
			concern="Transaction Failure";
		}
		if(position==2)
		{
			txtRemarks.setVisibility(View.GONE);
			edRemarks.setVisibility(View.GONE); 
			concern="Customer not received amount";
		}
		if(position==3)
		{
			txtRemarks.setVisibility(View.VISIBLE);
			edRemarks.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	@Override
	public void onClick(View v) {

		if(v.getId()==submitConcern.getId())
		{

			//validation for transaction id

			if(transactionId.getText().toString().trim().equals(""))
			{	
				transactionId.setError(Html.fromHtml("<font color='red'>Please enter Transaction Id</font>"));
				transactionId.requestFocus();	
			}
			else  if(transactionId.getText().toString().length()<6)
			{
				transactionId.setError(Html.fromHtml("<font color='red'>The Transaction Id cannot be less than 6 digits</font>"));
				transactionId.requestFocus();
			}
			else if(complaintsOptions.getSelectedItemPosition() == 0)
			{
				Toast.makeText(con, "Please select Complaint Type", Toast.LENGTH_SHORT).show();
			}
			else if(edRemarks.getVisibility()==View.VISIBLE && edRemarks.getText().toString().trim().equals(""))
			{ 
				edRemarks.setError(Html.fromHtml("<font color='red'>Please enter Remarks</font>"));
				edRemarks.requestFocus();	
			}
			else
			{
				System.out.println("submit clicked");
				tranxId=transactionId.getText().toString().trim();
				mobileNumber=Preferences.getRecordMobile("mobile", con);
				pin=Preferences.getRecordPin("pin", con);
				// For "Other" the untrimmed remarks text replaces concern.
				if(edRemarks.getVisibility()==View.VISIBLE)
				{
				concern=edRemarks.getText().toString();
				}
				String url;
				try
				{
					//user-entered values are encoded so they cannot alter the query
					url="http://www.billpay.example/mobilefeature.aspx?method=11&mobileno="+mobileNumber+"&pin="+pin+"&concern="+URLEncoder.encode(String.valueOf(concern), "UTF-8")+"&referenceid="+URLEncoder.encode(tranxId, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					// If encoding fails, no request is sent and no loading dialog is shown.
					return;
				}
				loadingdialog=new LoadingDialog(con);
				loadingdialog.show();
				HttpHandler hp=new HttpHandler(con, 2);
				hp.setHttpListener(this);
				hp.execute(url);
			}

		}
	}
	@Override
	public void getResponse(String response) {
		resp=response;
		System.out.println("response is:"+resp);
	}
	@Override
	public void getRequestStatus(int status) {
		switch (status) {
		case 1:
			
			 // The dialog is dismissed before parsing, so the later dismiss calls repeat it.
			 loadingdialog.dismiss();
			 // A body equal to the text "null" is only logged, and no alert is shown.
			 if (!resp.equals("null")) { 
					 try {
							XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
							factory.setNamespaceAware(true);
							XmlPullParser xpp = factory.newPullParser();
							xpp.setInput( new StringReader ( resp) );
							int eventType = xpp.getEventType();
							while (eventType != XmlPullParser.END_DOCUMENT) {
								String tag = xpp.getName();
								if(eventType == XmlPullParser.START_DOCUMENT) {

								} else if(eventType == XmlPullParser.START_TAG) {

								} else if(eventType == XmlPullParser.TEXT) {
									text = xpp.getText();
								} else if(eventType == XmlPullParser.END_TAG) {

									if (tag.equalsIgnoreCase("Status")) {
										returnStatus =text ;
										System.out.println("if already register status is: "+returnStatus);

									}
									// The outcome is decided when ResponseMsg closes, using the
									// Status read earlier, so Status must come first in the reply.
									if (tag.equalsIgnoreCase("ResponseMsg")) {

										returnMessage=text;
										System.out.println("if already register response msg is: "+returnMessage);
										 if (returnStatus.equals("1")) {
											 System.out.println("return msg is status is success"+returnMessage);
				        						 // On success the activity closes without showing
				        						 // returnMessage.
				        						 doExit();
											 }
										
										 else
							 				{
							 					okAlert=new OkButtonAlert(con,returnMessage);
							 					okAlert.show();
							 					loadingdialog.dismiss();
							 				}

								}
								}
								eventType = xpp.next();
							}
						} catch (XmlPullParserException e) {
							e.printStackTrace();
							// Parse failures re-enter this method with status 5 to show the
							// generic error alert.
							getRequestStatus(5);
						} catch (IOException e) {
							e.printStackTrace();
							getRequestStatus(5);
						}

			}
			else
			{
				System.out.println("response is null");
			}

			break;


		// Statuses 5, 6 and 3 each show a fixed message and dismiss the loading dialog.
		case 5:

			okErrorAlert=new OkButtonErrorAlert(con,"Request not Completed. Please Try again.");
			okErrorAlert.show();
			loadingdialog.dismiss();

			break;

		case 6:

			okErrorAlert=new OkButtonErrorAlert(con,"Please Check your Internet Connection and then try again");
			okErrorAlert.show();
			loadingdialog.dismiss();
			break;

		case 3:

			okAlert=new OkButtonAlert(con,"Request Cancelled ...");
			okAlert.show();
			loadingdialog.dismiss();
			break;

		default:
			break;

		}

	}

	/**
	 * Response codes are not used here; the outcome comes from getRequestStatus alone.
	 */
	@Override
	public void getResponseCode(int n) {

	}

	@Override
	public void handleException(Exception e) {


	}
	/**
	 * Closes this activity after a successful submission.
	 */
	public void doExit()
	{
		finish();
	}

}
