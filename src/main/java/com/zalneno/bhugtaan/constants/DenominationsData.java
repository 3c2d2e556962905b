/*
 * Fetches recharge denominations and their descriptions for one operator, circle and plan type. It
 * parses the XML reply into two static lists that all instances share. The constructor builds the
 * URL and starts the request at once through HttpHandler. getRequestStatus reads the body that
 * getResponse stored, so getResponse must run first. On status 1 an XmlPullParser keeps the latest
 * text node and adds it to the matching list when a Denomination or Description end tag closes.
 * Other statuses show dialogs.
 */
package com.zalneno.bhugtaan.constants;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import com.zalneno.bhugtaan.HttpHandler;
import com.zalneno.bhugtaan.custom_dialog.LoadingDialog;
import com.zalneno.bhugtaan.custom_dialog.OkButtonAlert;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class DenominationsData implements HttpHandler.HttpRequestListener {
	
	public ProgressDialog myProgressDialog;
	AlertDialog alert;
	Handler hand;
	LoadingDialog loading;
/**
 * Static, so a new successful parse replaces the entries for every holder of these lists.
 */
public static ArrayList<String> denominations = new ArrayList<String>();
public static ArrayList<String> description = new ArrayList<String>();
public int Flag=0;
int stvType,operatorId,circleId;
String resp;
Context con;

/**
 * Static and holds the last text node seen. An element without its own text therefore records the
 * preceding text node.
 */
private static String text;

public DenominationsData(Context con, int stvType, int operatorId,
		int circleId) {

	this.con = con;
	this.stvType=stvType;
	this.operatorId=operatorId;
	this.circleId=circleId;
	alert = new AlertDialog.Builder(con).create();
	hand = new Handler();
	// The request starts inside the constructor, so the getters return empty or earlier data until
	// status 1 has been handled.
	makeHttpRequest();
	
}

public void makeHttpRequest() {
	
	// E.g. operatorId 19, circleId 13, stvType 1 gives
	// packs.aspx?operatorid=19&extraparam=1&circleid=13&stvtype=1&method=4.
	String url = "http://payservice.example:99/packs.aspx?operatorid="+operatorId+"&extraparam=1&circleid=" +circleId+"&stvtype="+stvType+"&method=4";
	
	HttpHandler hp = new HttpHandler(con, 1);
	hp.setHttpListener(this);
	
	hp.execute(url);
	
}

@Override
public void getResponse(String response) {
	resp = response;
	}

@Override
public void getResponseCode(int respCode) {
	
}

@Override
public void handleException(Exception ex) {
	
}



	@Override
	public void getRequestStatus(int requestStatus) {
		switch (requestStatus) {
		case 1:
			// A body of the literal text "null" means no data; the lists then keep their earlier
			// contents.
			if (resp.equals("null")) {
				Toast.makeText(con, "no denomination data found", Toast.LENGTH_SHORT).show();
			} 
			else {
				// Emptied before parsing so entries from an earlier request are not mixed in; Flag
				// set to 1 marks a parse in progress.
				denominations.clear();
				description.clear();
				Flag=1;
				denominations.clear();
				description.clear();
				try {  
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			    factory.setNamespaceAware(true);
			    XmlPullParser xpp = factory.newPullParser();
			    xpp.setInput(new StringReader (resp));
			    String currenttag = "";
			    int eventType = xpp.getEventType();
			    while (eventType != XmlPullParser.END_DOCUMENT) {
			     // getName returns null for TEXT and document events, so the name checks are made
			     // only inside the END_TAG branch.
			     currenttag = xpp.getName();
			     if (eventType == XmlPullParser.END_TAG) {
			    	 if (currenttag.equalsIgnoreCase("Denomination")) {
			    		 denominations.add(text);
			    		 setDenominations(denominations);
						}
			    	 if (currenttag.equalsIgnoreCase("Description")) {
			    		 description.add(text);
			    		 setDescription(description);
						}
						
			     } else if (eventType == XmlPullParser.TEXT) {
			    	 text = xpp.getText();
							
			     }
			     eventType = xpp.next();
			    }	
				
			    } catch (XmlPullParserException e) {
			     e.printStackTrace();
			     Flag=0;
			    } catch (IOException e) {
			     e.printStackTrace();
			     Flag=0;
			    }
				System.out.println("denomination: "+denominations.size());
				System.out.println("description : "+description.size());
			} 
			break;
		case 5:
			
			
			// Statuses 5 and 6 reuse the one AlertDialog built in the constructor. Its button also
			// dismisses myProgressDialog when one has been assigned.
			alert.setMessage("Request not Completed");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (myProgressDialog != null)
						myProgressDialog.dismiss();
					alert.dismiss();
				}
			});
			alert.show();
			break;
		case 6:
			
			
			alert.setMessage("Please Check your Internet Connection and then try again");
			alert.setButton("OK", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (myProgressDialog != null)
						myProgressDialog.dismiss();
					alert.dismiss();
				}
			});
			alert.show();
			break;
		case 3: 
		
		// Status 3 shows a cancellation notice and closes the loading dialog if one is set.
		OkButtonAlert okAlert = new OkButtonAlert(con, "Request Cancelled ...");						
		okAlert.show();
		if (loading != null)
			loading.dismiss();
		
		break;
		default:
			break;
		}

		

		
	}

public void setDenominations(ArrayList<String> deno)
{
	denominations = deno;
}

public void setDescription(ArrayList<String> descrip)
{
	description = descrip;
}



public ArrayList<String> getDenominations() {
	return denominations;
}
public ArrayList<String> getDescription() {
	return description;
}

}
