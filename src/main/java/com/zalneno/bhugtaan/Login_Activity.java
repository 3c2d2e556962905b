/*
 * Collects a mobile number and pin in a dialog, checks them locally, then sends them to the
 * recharge server and acts on its XML reply. onClick validates the fields and calls
 * makeAlreadyregisteredRequest, which saves both values to Preferences, shows a loading dialog and
 * starts an HttpHandler with this dialog as listener. The handler has to deliver the body through
 * getResponse before getRequestStatus, because status 1 parses the stored resp field. A reply with
 * Status 1 keeps the saved values and closes the dialog, while the other handled outcomes clear
 * them and report through an alert.
 */
package com.zalneno.bhugtaan;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.zalneno.bhugtaan.constants.Preferences;
import com.zalneno.bhugtaan.custom_dialog.LoadingDialog;
import com.zalneno.bhugtaan.custom_dialog.OkButtonAlert;
import com.zalneno.bhugtaan.custom_dialog.OkButtonErrorAlert;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import alroro.bhugtaan.R;

public class Login_Activity extends Dialog implements View.OnClickListener, HttpHandler.HttpRequestListener {
	OkButtonAlert okAlert;
	Context con;
	Button loginSubmit;
	EditText edLoginMobile,edLoginPin;
	LoadingDialog loadingDialog;
	OkButtonErrorAlert okErrorAlert;
	private String resp;
	private String text;

	/**
	 * Built without a title bar, so back closes the dialog but a touch outside it does not.
	 */
	public Login_Activity(Context context) {
		super(context);
		this.con = context;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login_);
		edLoginMobile = (EditText)findViewById(R.id.login_mobile);
		edLoginPin = (EditText)findViewById(R.id.login_pin);
		loginSubmit = (Button)findViewById(R.id.login_Submit);
		loginSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==loginSubmit.getId())
		{
			// Checks run in order and stop at the first failure, which puts an error on that field
			// and focuses it. For example, a mobile of 98765 passes the empty check but fails the
			// 10-digit length check, so the pin is never looked at.
			if(edLoginMobile.getText().toString().trim().equals(""))
			{
				edLoginMobile.setError(Html.fromHtml("<font color='red'>Please enter Mobile Number</font>"));
				edLoginMobile.requestFocus();
			}
			else if(edLoginMobile.getText().toString().length()<10)
			{
				edLoginMobile.setError(Html.fromHtml("<font color='red'>The Mobile number cannot be less than 10 digits</font>"));
				edLoginMobile.requestFocus();
			}
			else if(edLoginPin.getText().toString().trim().equals(""))
			{
				edLoginPin.setError(Html.fromHtml("<font color='red'>Please Enter Pin</font>"));
				edLoginPin.requestFocus();
			}
			else if(edLoginPin.getText().toString().length()<4)
			{
				edLoginPin.setError(Html.fromHtml("<font color='red'>pin cannot be less than 4 digits</font>"));
				edLoginPin.requestFocus();
			}
			else
			{
				// Only reached when every check passes, and both values are sent trimmed.
				makeAlreadyregisteredRequest(edLoginMobile.getText().toString().trim(),edLoginPin.getText().toString().trim());
			}
		}
	}

	public void makeAlreadyregisteredRequest(String mobileNo,String pin)
	{
		// Saved before the request is made, so the values sit in Preferences while it is in flight
		// and are removed again by each failure branch below.
		Preferences.recordMobile("mobile", con, mobileNo);
		Preferences.recordPin("pin", con, pin);
		loadingDialog =new LoadingDialog(con);
		loadingDialog.show();
		System.out.println("now make already register request by getting the value of mobile no :" +mobileNo);
		String url = "http://www.recharge-portal.example/mobilefeature.aspx?method=8&mobileno="
				+ Uri.encode(mobileNo) + "&pin=" + Uri.encode(pin);
		// The listener is set before execute so that the callbacks below reach this dialog.
		HttpHandler hp = new HttpHandler(con, 2);
		hp.setHttpListener(this);
		hp.execute(url);
	}
	@Override
	public void handleException(Exception ex) {
		
	}

	@Override
	public void getResponse(String response) {
		// Kept in a field because getRequestStatus reads the body from here instead of receiving
		// it.
		resp = response;
		System.out.println("response:~~" + response);
	}

	@Override
	public void getResponseCode(int respCode) {
		
	}

	@Override
	public void getRequestStatus(int status) {
		String returnStatus = "";
		switch (status) {
		case 1:
			// A status 1 whose body is the text null is treated like a failed request and rerouted
			// to case 5.
			if (!resp.equals("null")) {
				try {
					XmlPullParserFactory factory = XmlPullParserFactory
							.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();
					xpp.setInput(new StringReader(resp));
					int eventType = xpp.getEventType();
					// text always holds the latest text node, so at each closing tag it is that
					// element's content.
					while (eventType != XmlPullParser.END_DOCUMENT) {
						String tag = xpp.getName();
						switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
						case XmlPullParser.END_DOCUMENT:
						case XmlPullParser.START_TAG:
							break;
						case XmlPullParser.TEXT:
							text = xpp.getText();
							break;
						case XmlPullParser.END_TAG:
							// Status has to close before ResponseMsg, because the message branch
							// acts on returnStatus as it stands; with no earlier Status it is
							// still empty and falls to the failure branch.
							if (tag.equalsIgnoreCase("Status")) {
								returnStatus = text;
								System.out.println("if already register status is: "+returnStatus);
							}
							if (tag.equalsIgnoreCase("ResponseMsg")) {
								String returnMsg = text;
								System.out.println("if already register response msg is: "+returnMsg);
								// A Status of 1 means success: the field values are saved again
								// and the dialog closes.
								if (returnStatus.equals("1")) {
									loadingDialog.dismiss();
									Preferences.recordMobile("mobile", con,edLoginMobile.getText().toString().trim());
									Preferences.recordPin("pin", con, edLoginPin.getText().toString().trim());
	                                dismiss();
								} else if (returnStatus.equals("3")) {
									okAlert = new OkButtonAlert(con, returnMsg);
									okAlert.show();
									
									Preferences.deleteRecordMobile("mobile", con);
									Preferences.deleteRecordPin("pin", con);
									loadingDialog.dismiss();
									edLoginMobile.setText("");
									edLoginPin.setText("");
									
								} else {
									okAlert = new OkButtonAlert(con,
											returnMsg);
									okAlert.show();
									Preferences.deleteRecordMobile("mobile", con);
									Preferences.deleteRecordPin("pin", con);
									loadingDialog.dismiss();
									edLoginMobile.setText("");
									edLoginPin.setText("");
									edLoginMobile.requestFocus();
								}
							}
							break;
						}
						eventType = xpp.next();
					}
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					// Parse failures re-enter this method with status 5, so the user sees the same
					// error as for a failed request.
					getRequestStatus(5);
				} catch (IOException e) {
					e.printStackTrace();
					getRequestStatus(5);
				}
			} else {
				System.out.println("response is null");
				getRequestStatus(5);
			}
			break;
		// Cases 5 and 6 differ only in the message, and both drop the saved credentials and close
		// the loading dialog.
		case 5:
			okErrorAlert = new OkButtonErrorAlert(con, "Request not Completed. Please Try again.");
			okErrorAlert.show();
			Preferences.deleteRecordMobile("mobile", con);
			Preferences.deleteRecordPin("pin", con);
			loadingDialog.dismiss();
			break;
		case 6:
			okErrorAlert = new OkButtonErrorAlert(con, "Please Check your Internet Connection and then try again");
			okErrorAlert.show();
			Preferences.deleteRecordMobile("mobile", con);
			Preferences.deleteRecordPin("pin", con);
			loadingDialog.dismiss();
			break;
		default:
			break;
		}
	}
	
	
}
