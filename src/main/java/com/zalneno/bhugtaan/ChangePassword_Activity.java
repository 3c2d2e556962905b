/*
 * Shows a form for changing the account pin, checks the three fields when the button is pressed
 * and sends them to the payment server, then parses the XML reply and shows its message. A
 * successful reply also saves the new pin into Preferences, where requests such as the statement
 * request in AccountState read it. HttpHandler passes the body to getResponse and a status to
 * getRequestStatus, and case 1 parses the body stored by the first call. The loading dialog is
 * created in onClick, so the status callbacks expect a request to have been started there.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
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

public class ChangePassword_Activity extends SherlockFragment implements View.OnClickListener,HttpHandler.HttpRequestListener
{
	Context con;
	EditText oldPwd;
	EditText newPwd;
	EditText confirmPwd;
	Button changePwd;
	String oldpwd;
	String newpwd;
	String confirmpwd;
	String mobile;
	OkButtonAlert okAlert;
	OkButtonErrorAlert okErrorAlert;
	LoadingDialog loadingdialog;
	/**
	 * Static, so the last parsed text is shared by all instances of this fragment.
	 */
	private static String text;
	String resp;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.activity_change_password_, container, false);
		
		con = container.getContext();
		
		oldPwd = (EditText) rootView.findViewById(R.id.old_pwd);
		newPwd = (EditText) rootView.findViewById(R.id.new_pwd);
		confirmPwd = (EditText) rootView.findViewById(R.id.confirm_pwd);
		changePwd = (Button) rootView.findViewById(R.id.change_password);
		changePwd.setOnClickListener(this);
		rootView.invalidate();
		return rootView;
	}

	public boolean onCreateOptionsMenu(Menu menu) 
	{
		return true;
	}

	@Override
	public void getResponse(String response)
	{
		resp = response;
		System.out.println("response: " + response);
	}

	@Override
	public void getRequestStatus(int status) 
	{
		switch (status) 
		{
		case 6:
			okErrorAlert = new OkButtonErrorAlert(con, "Please Check your Internet Connection and then try again");
			okErrorAlert.show();
			loadingdialog.dismiss();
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
		case 1:
			// The dialog is closed before parsing; a parse failure then goes through case 5, which
			// dismisses it again and shows the retry alert.
			loadingdialog.dismiss();
			String returnStatus = "";
			// A literal "null" body is only logged, and no alert is shown for it.
			if(resp.equals("null"))
			{
				System.out.println("response is null");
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
							// Unlike AccountState, text is not reset at a start tag, so an element
							// with no text node keeps the previous element's text.
							if (eventType == XmlPullParser.START_TAG) 
							{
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
								if (tag.equalsIgnoreCase("Response")) 
								{
									String response = text;
									// returnStatus is set only when Status closes, so Status has
									// to come before Response in the reply; otherwise it is still
									// "" and the else branch runs.
									if (returnStatus.equals("1")) 
									{
										// Saved before the fields are cleared below, because the
										// value is read from the field; this stores the untrimmed
										// text, while the request sent the trimmed one.
										Preferences.recordPin("pin", con, newPwd.getText().toString());
										okAlert = new OkButtonAlert(con, response);
										okAlert.show();
										oldPwd.setText("");
										newPwd.setText("");
										confirmPwd.setText("");
									} 
									else
									{
										// The else branch also shows the server's own message and
										// clears all three fields, as the success branch does.
										okAlert = new OkButtonAlert(con, response);
										okAlert.show();
										oldPwd.setText("");
										newPwd.setText("");
										confirmPwd.setText("");
									}
								}
							}
							eventType = xpp.next();
						}
					} 
				catch (XmlPullParserException e) 
				{
					e.printStackTrace();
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
	public void handleException(Exception e) 
	{
		
	}

	@Override
	public void getResponseCode(int responseCode) 
	{
		
	}

	@Override
	public void onClick(View v)
	{
		// Checks run in a fixed order and stop at the first failure, marking that field and
		// focusing it; for example, an old pin of "123" fails the length check (3 < 4), and the
		// new and confirm fields are not looked at.
		if(v.getId() == changePwd.getId())
		{
			if (oldPwd.getText().toString().trim().equals("")) 
			{
				oldPwd.setError(Html.fromHtml("<font color='red'>Please enter Old Pin</font>"));
				oldPwd.requestFocus();
			}
			else if(oldPwd.getText().toString().trim().length()<4)
			{
				oldPwd.setError(Html.fromHtml("<font color='red'>pin cannot be less then 4 digits</font>"));
				oldPwd.requestFocus();
			}
			else if (newPwd.getText().toString().trim().equals("")) 
			{
				newPwd.setError(Html.fromHtml("<font color='red'>Please enter New Pin</font>"));
				newPwd.requestFocus();
			}
			else if(newPwd.getText().toString().trim().length()<4)
			{
				newPwd.setError(Html.fromHtml("<font color='red'>pin cannot be less then 4 digits</font>"));
				newPwd.requestFocus();
			}
			else if (confirmPwd.getText().toString().trim().equals("")) 
			{
				confirmPwd.setError(Html.fromHtml("<font color='red'>Please enter confirm Pin</font>"));
				confirmPwd.requestFocus();
			} 
			else if(confirmPwd.getText().toString().trim().length()<4)
			{
				confirmPwd.setError(Html.fromHtml("<font color='red'>pin cannot be less then 4 digits</font>"));
				confirmPwd.requestFocus();
			}
			else
			{
				// Reached only when all three trimmed values have at least four characters.
				oldpwd = oldPwd.getText().toString().trim();
				newpwd = newPwd.getText().toString().trim();
				confirmpwd = confirmPwd.getText().toString().trim();
				
				loadingdialog = new LoadingDialog(con);
				loadingdialog.show();
				
				// The three pins are URL-encoded with Uri.encode, so characters such as & or
				// spaces do not split the query; the stored mobile number is appended as it is.
				String url = "http://www.paygate.example/mobilefeature.aspx?" +
				        "method=10" +
				        "&mobileno=" + Preferences.getRecordMobile("mobile", con) +
				        "&currentpassword=" + Uri.encode(oldpwd) +
				        "&newpassword=" + Uri.encode(newpwd) +
				        "&confirmpassword=" + Uri.encode(confirmpwd);
				
				HttpHandler hp = new HttpHandler(con, 2);
				hp.setHttpListener(ChangePassword_Activity.this);
		        hp.execute(url);
			}
		}
	}
}
