/*
 * Fetches the account balance for the stored mobile number and PIN as soon as it is constructed,
 * with a loading dialog shown while the request runs. getRequestStatus with status 1 parses the
 * body that getResponse stored in resp, so getResponse must run first. On a Status of 1 the
 * balance fragment is swapped into the content frame; otherwise an alert shows the server's
 * message. The parsed balance goes into the static currentBalance, which the fragment reads when
 * it builds its view.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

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

public class CheckBalanceClass implements HttpHandler.HttpRequestListener{

	LoadingDialog loadingDialog;
	String resp;
	String text;
	Context con;
	/**
	 * Shared with CheckBalance_Activity, which reads it in onCreateView, so it must be set before
	 * the fragment transaction is committed.
	 */
	public static String currentBalance="0";
	/**
	 * A single fragment instance is created per object and reused by the replace call.
	 */
	CheckBalance_Activity checkBalance=new CheckBalance_Activity();
	OkButtonAlert okAlert;
	OkButtonErrorAlert okErrorAlert;

	public  CheckBalanceClass(Context context) 
	{
		con=context;
		 loadingDialog= new LoadingDialog(con);
	     loadingDialog.show();
		// The mobile number and PIN are read from Preferences and appended to the query as stored.
		String url="http://www.billpay.example/mobilefeature.aspx?method=12&mobileno="+Preferences.getRecordMobile("mobile", con)+"&pin="+Preferences.getRecordPin("pin", con);
		HttpHandler hp=new HttpHandler(con, 2);
		hp.setHttpListener(this);
		hp.execute(url);
	}

	@Override
	public void getResponse(String response) {
		resp=response;
		System.out.println("response ::::"+response);
		
	}

	@Override
	public void getRequestStatus(int status) {
		 // These hold the last text seen inside Status and ResponseMsg, and stay empty if those
		 // tags never close.
		 String returnStatus = "", response = "";
		
		switch (status) {
		 case 1:
			 
			 
			currentBalance="";
			 // A body equal to the text "null" is sent to the status 5 error alert.
			 if (!resp.equals("null")) { 
				 
				 try {
					 XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
					 factory.setNamespaceAware(true);
					 XmlPullParser xpp = factory.newPullParser();
					 
					 xpp.setInput( new StringReader ( resp) );
					 int eventType = xpp.getEventType();
					
		        // Text is only remembered on TEXT events and is used when the matching END_TAG
		        // arrives. For example,
		        // <Status>1</Status><ResponseMsg>ok</ResponseMsg><Balance>x250</Balance> gives
		        // returnStatus "1" and currentBalance "250", and the fragment is shown.
		        while (eventType != XmlPullParser.END_DOCUMENT) {
		        	
		        	// getName is null on TEXT events, but it is only read on END_TAG.
		        	String tag = xpp.getName();
		        	
		        	if(eventType == XmlPullParser.START_DOCUMENT) {
		        		
		        	} else if(eventType == XmlPullParser.START_TAG) {
		        		
		        	} else if(eventType == XmlPullParser.TEXT) {
		        		text = xpp.getText();
		        	} else if(eventType == XmlPullParser.END_TAG) {
		        		if (tag.equalsIgnoreCase("Status")) {
		        			returnStatus =text ;
		        			
		        		}
		        		if (tag.equalsIgnoreCase("ResponseMsg")) {
		        			response =text ;
		        			
		        		}
		        		if (tag.equalsIgnoreCase("Balance")) {
		        			if(text.equals("0"))
		        			{
		        				currentBalance="0";
		        			}
		        			else
		        			{
		        			//a non-zero balance is shown without its first character
		        			currentBalance =text.substring(1);
		        			System.out.println("current balance is "+currentBalance+" text.substring(1)"+text.substring(1));
		        			}
		        			
		        			 // The choice is made when Balance closes, using the Status read
		        			 // earlier, so Status must come before Balance in the reply or the
		        			 // alert path is taken.
		        			 if (returnStatus.equals("1")) {
		        					
		        					//when balance will be displayed
		        				 	FragmentManager fragmentManager = ((FragmentActivity)con).getSupportFragmentManager();
		        				 	FragmentTransaction ft = fragmentManager.beginTransaction();
		        				 	ft.replace(R.id.content_frame, checkBalance);
		        				 	ft.commit(); 
		        				 	loadingDialog.dismiss();
		        				} 
		        				else
		        				{ 
			        				okAlert=new OkButtonAlert(con,response);
			        				okAlert.show();
		        					loadingDialog.dismiss();
		        				}
		        			
		        			}
		        	}
		        	eventType = xpp.next();
		        }
				 }
				 catch (XmlPullParserException e) {
						e.printStackTrace();
						// Parse failures re-enter this method with status 5 to show the generic
						// error alert.
						getRequestStatus(5);
					} catch (IOException e) {
						e.printStackTrace();
						getRequestStatus(5);
					}
			}
			 else
			 {System.out.println("response is null");
			 getRequestStatus(5);}
		
			
			break;

		
		// Status 5 is also reached from the parsing path; 6 and 3 show only their fixed messages
		// and dismiss the dialog.
		case 5:
			
			okErrorAlert=new OkButtonErrorAlert(con,"Request not Completed. Please Try again.");
     		okErrorAlert.show();
     		loadingDialog.dismiss();
			
			break;

		case 6:
			
			okErrorAlert=new OkButtonErrorAlert(con,"Please Check your Internet Connection and then try again");
     		okErrorAlert.show();
     		loadingDialog.dismiss();
			break;

		case 3:
			
			okAlert=new OkButtonAlert(con,"Request Cancelled ...");
			okAlert.show();
			loadingDialog.dismiss();
			break;

		default:
			break;
	}
		}

	
	@Override
	public void getResponseCode(int n) {

	}
	@Override
	public void handleException(Exception e) {
	

	}
}
