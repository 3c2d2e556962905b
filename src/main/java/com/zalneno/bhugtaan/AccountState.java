/*
 * Requests the account statement for the stored mobile number and pin as soon as an instance is
 * constructed, then parses the XML reply into five static parallel lists that
 * AccountStatement_Activity reads to build its table. HttpHandler hands over the body through
 * getResponse and a status code through getRequestStatus; the status handler parses the stored
 * body, so the body must arrive first. A Status of 1 followed by a ResponseMsg swaps the statement
 * fragment into content_frame, while other outcomes show an alert with a message.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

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

public class AccountState implements HttpHandler.HttpRequestListener
{
	/**
	 * Parallel lists, each filled from closing tags of one name; row i of the statement reads
	 * index i of all five, so every transaction in the reply must carry all five fields to keep
	 * the lists the same length.
	 */
	static ArrayList<String> tranx = new ArrayList<String>();
	static ArrayList<String> date = new ArrayList<String>();
	static ArrayList<String> dr = new ArrayList<String>();
	static ArrayList<String> cr = new ArrayList<String>();
	static ArrayList<String> balance = new ArrayList<String>();
	LoadingDialog loadingDialog;
	Context con;
	String text;
	String resp;
	AccountStatement_Activity accountStatement =  new AccountStatement_Activity();
	OkButtonErrorAlert okErrorAlert;
	OkButtonAlert okAlert;
	
	/**
	 * Starting the request here means creating the object is enough; con must be a
	 * FragmentActivity, because a successful reply casts it to one to replace the fragment.
	 */
	public AccountState(Context con) 
	{
		this.con = con;
		loadingDialog = new LoadingDialog(con);
		loadingDialog.show();
		String url = "http://www.paygate.example/mobilefeature.aspx?" +
		        "method=16" +
		        "&mobileno=" + Preferences.getRecordMobile("mobile", con) +
		        "&pin=" + Preferences.getRecordPin("pin", con);
		HttpHandler hp = new HttpHandler(con, 2);
        hp.setHttpListener(AccountState.this);
        hp.execute(url);
	}

	@Override
	public void getResponse(String response) 
	{
		// Only stores the body; parsing waits until status 1 arrives in getRequestStatus.
		resp = response;
		System.out.println("response ::::" + response);
	}

	@Override
	public void getRequestStatus(int status) 
	{
		switch (status) 
		{
		case 6:
			okErrorAlert = new OkButtonErrorAlert(con, "Please Check your Internet Connection and then try again");
			okErrorAlert.show();
			loadingDialog.dismiss();
			break;
		case 3:
			okAlert = new OkButtonAlert(con, "Request Cancelled ...");
			okAlert.show();
			loadingDialog.dismiss();
			break;
		case 5:
			okErrorAlert = new OkButtonErrorAlert(con, "Request not Completed. Please Try again.");
			okErrorAlert.show();
			loadingDialog.dismiss();
			break;
		case 1:
			String returnStatus = "";
			
			// Clears the previous statement before parsing so rows from an earlier request do not
			// stay in the shared lists.
			tranx.clear();
			date.clear();
			cr.clear();
			dr.clear();
			balance.clear();

			// A body of the literal text "null" is handled as an incomplete request by re-entering
			// this method with status 5.
			if(resp.equals("null"))
			{
				System.out.println("response is null");
				getRequestStatus(5);
			}
			else 
			{
				try 
				{
					XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
					XmlPullParser xpp = factory.newPullParser();
					xpp.setInput(new StringReader(resp));
					int eventType;
					eventType = xpp.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) 
					{
						String tag = xpp.getName();
						if (eventType == XmlPullParser.START_TAG) 
						{
							// Resetting on each start tag makes an empty element yield "" instead
							// of the previous element's text.
							text = "";
						} 
						else if (eventType == XmlPullParser.TEXT) 
						{
							text = xpp.getText();
						} 
						else if (eventType == XmlPullParser.END_TAG) 
						{
							if (tag.equalsIgnoreCase("Status")) 
							{
								returnStatus = text;
							}
							if (tag.equalsIgnoreCase("ResponseMsg")) 
							{
								String response = text;
								// Status must close before ResponseMsg: for
								// <Status>1</Status><ResponseMsg>OK</ResponseMsg>, returnStatus is
								// "1" here and the statement fragment is shown; if Status came
								// later, returnStatus would still be "" and the message would go
								// to an alert instead.
								if (returnStatus.equals("1")) 
								{
									FragmentTransaction ft = ((FragmentActivity) con).getSupportFragmentManager().beginTransaction();
									ft.replace(R.id.content_frame, accountStatement);
									ft.commit();
									loadingDialog.dismiss();
								} 
								else 
								{
									okAlert = new OkButtonAlert(con, response);
									okAlert.show();
									loadingDialog.dismiss();
								}
							}
							if (tag.equalsIgnoreCase("TransactionID"))
							{
								tranx.add(text);
							}
							if(tag.equalsIgnoreCase("Date"))
							{
								date.add(text);
							}
							if(tag.equalsIgnoreCase("Dr"))
							{
								dr.add(text);
							}
							if(tag.equalsIgnoreCase("Cr"))
							{
								cr.add(text);
							}
							if(tag.equalsIgnoreCase("Balance"))
							{
								// Stores the balance without its first character, so a
								// six-character value is kept as its last five.
								balance.add(text.substring(1));
							}
						}
						eventType = xpp.next();
					}
				} 
				catch (XmlPullParserException e) 
				{
					e.printStackTrace();
					// Parse and read failures are reported with the same alert as an incomplete
					// request.
					getRequestStatus(5);
				} catch (IOException e) 
				{
					e.printStackTrace();
					getRequestStatus(5);
				}
				break;
			}
		default:
			break;
		}
	}
	
	@Override
	public void handleException(Exception e) {
		
	}

	@Override
	public void getResponseCode(int responseCode) {
		
	}
}
