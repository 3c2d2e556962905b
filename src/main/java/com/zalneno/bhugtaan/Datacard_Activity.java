/*
 * Looks up and fills in a data-card recharge form from a mobile number. Typing 10 digits or
 * picking a contact sends an HTTP lookup whose XML reply sets the operator and circle spinners.
 * Tapping the plans label fetches plan amounts and descriptions into a side drawer, or reuses them
 * when operator and circle are unchanged; choosing a plan fills the amount. Proceed validates the
 * form and passes the details to the Confirmation activity. Both requests report back through the
 * HttpHandler listener pair: getResponse stores the body, then getRequestStatus parses it or shows
 * an alert.
 */
package com.zalneno.bhugtaan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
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
 * Acts as listener for its own views, the plan drawer list and the number-lookup request; the
 * plans request has its own listener, PlansHTTP.
 */
public class Datacard_Activity extends SherlockFragment implements View.OnClickListener,AdapterView.OnItemClickListener,HttpHandler.HttpRequestListener 
{
	private Button proceedBtn;
	
	public static int operatorId;
	public static String circleId;
	Context con;
	private Spinner operator,circle;
	private EditText datacardMobileNo,amount;
	/**
	 * Set true when the lookup reply has Status 1 and false for any other status; proceed
	 * validation reads it.
	 */
	private boolean chkStatus=true;
	/**
	 * Static and shared by both XML parsers: it holds the latest text event, which each END_TAG
	 * branch reads as that element's value.
	 */
	private static String text;
	LoadingDialog loadingdialog;
	OkButtonAlert okAlert;
	OkButtonErrorAlert okErrorAlert;
	private ImageView contactImg;
	String cNumber;
	private String phoneNumber,name;
	private String resp;
	/**
	 * Rebuilt from scratch on each valid Proceed and sent as an intent extra.
	 */
	public static ArrayList<String> rechargeDetail=new ArrayList<String>();
	ArrayAdapter<String> datacardPlanAdapter;
	DrawerLayout mDrawerLayout;
	ListView mDrawerList;
	/**
	 * Parallel lists filled by PlansHTTP: entry i of denominations goes with entry i of
	 * description, and onItemClick reads both at the tapped position.
	 */
	public static ArrayList<String> denominations = new ArrayList<String>();
	public static ArrayList<String> description = new ArrayList<String>();
	private TextView datacardPlans,plansDescription;
	/**
	 * Set by getOperatorName and getCircleName when a lookup reply matches a constants entry.
	 */
	static String operatorName,circleName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		View view=inflater.inflate(R.layout.activity_datacard_, container, false);
		
		// Dialogs, adapters, toasts and requests all use this context from the parent container.
		con = container.getContext();
		operator=(Spinner)view.findViewById(R.id.datacard_operators);
		circle=(Spinner)view.findViewById(R.id.datacard_circle);
		datacardMobileNo=(EditText)view.findViewById(R.id.datacard_mobile_no);
		amount = (EditText) view.findViewById(R.id.datacard_amount);
		datacardMobileNo.requestFocus();
		datacardPlans=(TextView)view.findViewById(R.id.datacard_plans);
		plansDescription=(TextView)view.findViewById(R.id.datacard_plans_description);
		proceedBtn=(Button)view.findViewById(R.id.datacard_proceed_to_recharge);
		contactImg=(ImageView)view.findViewById(R.id.contact_img);
		
		// Spinner position i pairs with index i of the matching value array in Constants;
		// validation treats position 0 as no choice made.
		ArrayAdapter<String> operatorAdapter=new ArrayAdapter<String>(con, android.R.layout.simple_spinner_item,Constants.operatorArrTopUpList);
		operator.setAdapter(operatorAdapter);
		
		ArrayAdapter<String> circleAdapter=new ArrayAdapter<String>(con, android.R.layout.simple_spinner_item, Constants.circleArr);
		circle.setAdapter(circleAdapter);
		operatorAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		circleAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		mDrawerLayout=(DrawerLayout) view.findViewById(R.id.datacard_right_drawer_layout);
		// Locked closed, so swiping cannot open the drawer; only the openDrawer calls below show
		// it.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		
		mDrawerList = (ListView) view.findViewById(R.id.datacard_right_listview_drawer);
		   mDrawerList.setOnItemClickListener(this);

		datacardPlans.setOnClickListener(this);
		proceedBtn.setOnClickListener(this);
		contactImg.setOnClickListener(this);
		// Lets the watcher start an operator lookup as the number is typed or set from a contact.
		datacardMobileNo.addTextChangedListener(Textwatcher);
		return view;
	}
	
	TextWatcher Textwatcher=new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Look up operator and circle once a full mobile number is entered
			if(datacardMobileNo.getText().length()==10)
			{
				// Runs after every edit that leaves exactly 10 characters, so deleting and
				// retyping a digit sends another lookup.
				makeHttpRequest(datacardMobileNo.getText().toString().trim());
				
			}
		}};
		
		/**
		 * Shows the loading dialog and starts the number lookup. The reply comes back through this
		 * fragment's getResponse and getRequestStatus, which dismiss the dialog.
		 */
		public void makeHttpRequest(String mobileNumber) 
		{
			loadingdialog = new LoadingDialog(con);
			loadingdialog.show();
			String url="http://recharge-api.example/mobilefeature.aspx?method=6&mobileno="+mobileNumber;
			HttpHandler hp = new HttpHandler(con,2);
			hp.setHttpListener(this);
			hp.execute(url);
		}
		
		/**
		 * Operator and circle values of the last plans request, 0 until one is made; onClick
		 * compares the spinners with them to decide whether to fetch again.
		 */
		int stvType=0,operatorid = 0 ,circleid = 0;
	/**
	 * The three view checks are separate ifs, each matching one clicked view by id.
	 */
	@Override
	public void onClick(View v) 
	{
		System.out.println("on clickkkk");
		
		if(v.getId()==contactImg.getId())
		{
			contactIntent();
		}
		
		if(v.getId()==datacardPlans.getId())
		{
				// Same operator and circle as last time: reuse the loaded plans
				if(operatorid==Constants.operatorArrValueTopUpList[operator.getSelectedItemPosition()] && circleid==Integer.parseInt(Constants.circleArrValue[circle.getSelectedItemPosition()]))
				{
					// The cache matches but a value is 0, so the spinners still point at 0-valued
					// entries; prompt instead of opening.
					if(operatorid==0 || circleid==0)
					{
						Toast.makeText(con, "please select operator and circle", Toast.LENGTH_LONG).show();
					}
					else if(denominations.isEmpty() && description.isEmpty())
					{
						Toast.makeText(con, "no denomination data found", Toast.LENGTH_SHORT).show();
					}
					else
					{
						System.out.println("list ta already haigi aa");
						mDrawerLayout.openDrawer(mDrawerList);
					}
				}
				else
				{
					
					// The new selection is cached before the request, so a second tap with the
					// same selection takes the reuse branch. PlansHTTP sets operatorid back to 0
					// on any non-1 status, which forces a fresh fetch next time.
					operatorid=Constants.operatorArrValueTopUpList[operator.getSelectedItemPosition()];
					circleid = Integer.parseInt(Constants.circleArrValue[circle.getSelectedItemPosition()]);
					stvType = 1;
					
					if(operatorid==0 || circleid==0)
					{
						Toast.makeText(con, "please select operator and circle", Toast.LENGTH_LONG).show();
					}	
					else
					{
						// The constructor itself sends the request; the instance is not stored
						// here.
						new PlansHTTP();
					}
			}
		
		}
		
		
		// Checks run in order and stop at the first failure: empty number, short number, operator
		// position 0, circle position 0, empty amount, amount "0".
		if(v.getId()==proceedBtn.getId())
		{
			if(datacardMobileNo.getText().toString().trim().equals(""))
			{
				datacardMobileNo.setError(Html.fromHtml("<font color='red'>Please enter Mobile Number</font>"));
				datacardMobileNo.requestFocus();
				
			}
			else if(datacardMobileNo.getText().toString().length()<10)
			{
				datacardMobileNo.setError(Html.fromHtml("<font color='red'>The Mobile number cannot be less than 10 digits</font>"));
				datacardMobileNo.requestFocus();
			}
			else if(operator.getSelectedItemPosition() == 0)
			{
				 Toast.makeText(con, "Please select the Operator", Toast.LENGTH_SHORT).show();
			}
			else if(circle.getSelectedItemPosition()==0)
			{
				 Toast.makeText(con, "Please select the Circle", Toast.LENGTH_SHORT).show();
			}
			else if(chkStatus==false && operator.getSelectedItemPosition() == 0)
			{
				 Toast.makeText(con, "Please select the Operator", Toast.LENGTH_SHORT).show();
			}
			else if(chkStatus==false && circle.getSelectedItemPosition()==0)
			{
				 Toast.makeText(con, "Please select the Circle", Toast.LENGTH_SHORT).show();
			}
			else if(amount.getText().toString().trim().equals(""))
			{
				amount.setError(Html.fromHtml("<font color='red'>Please enter Recharge Amount</font>"));
				amount.requestFocus();
			}
			else if(amount.getText().toString().trim().equals("0"))
			{
				amount.setError(Html.fromHtml("<font color='red'>Please enter valid Recharge Amount</font>"));
				amount.requestFocus();
			}
			else
			{
				// Fixed layout of eight entries: type label, number, operator name, operator
				// value, circle name, circle value, "0", amount.
				rechargeDetail.clear();
	    		rechargeDetail.add("DataCard");
				rechargeDetail.add(datacardMobileNo.getText().toString().trim());
				rechargeDetail.add(operator.getSelectedItem().toString());
				rechargeDetail.add(String.valueOf(Constants.operatorArrValueTopUpList[operator.getSelectedItemPosition()]));
				rechargeDetail.add(circle.getSelectedItem().toString());
				rechargeDetail.add(Constants.circleArrValue[circle.getSelectedItemPosition()]);
				rechargeDetail.add("0");
				rechargeDetail.add(amount.getText().toString().trim());
				
				Intent intent=new Intent(con,Confirmation.class);
				intent.putExtra("recharge detail",rechargeDetail);
				startActivity(intent);
				
				System.out.println("on submit click  detailsssssssss"+rechargeDetail);
			}
			
			
		}
		
		
	}
	
	
	/**
	 * Request code that onActivityResult matches to recognise a contact pick.
	 */
	final int PICK_CONTACT = 1;
	/**
	 * Launched through getParentFragment(), so this fragment has to be nested inside another
	 * fragment for the call to work.
	 */
	private void contactIntent() 
	{
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		getParentFragment().startActivityForResult(intent, PICK_CONTACT);
	}
	
	/**
	 * On a successful pick, reads the contact row. If it has a phone number, it queries the phone
	 * table by contact id, normalises the first number and writes it into the number field.
	 */
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) 
	{
		super.onActivityResult(reqCode, resultCode, data);
		 
	       
		  switch (reqCode) 
	      {
	      case PICK_CONTACT:
	       
	        if (resultCode == Activity.RESULT_OK) 
	        {
	        	Uri contactData = data.getData();
	            Cursor c =  getActivity().getContentResolver().query(contactData, null, null, null, null);
	            if (c.moveToFirst()) 
	            {
	                // Used below in the phone query's selection clause to find this contact's
	                // numbers.
	                String id =c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
	 
	                String hasPhone =c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
	                 
	       
	                if (hasPhone.equalsIgnoreCase("1")) 
	                   {
	                   Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
	                   // Only the first phone row is used when a contact has several numbers.
	                   phones.moveToFirst();
	                   cNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
	                   phones.close();
	                   String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
	                   
	                   // Strip country code, spaces and leading zero from the picked number
	                   if (cNumber.contains("+")) 
	                   {
	       				// Drops the first three characters, e.g. "+91 98765 43210" becomes " 98765
	       				// 43210", and the space step below gives "9876543210".
	       				cNumber=cNumber.substring(3,cNumber.length());
	       			   }
	                   
		                   if (cNumber.contains(" ")) 
		                   {
		       				cNumber = cNumber.replace(" ", "");
		       			   }

		                   // Trunk zero, e.g. "09876543210" becomes "9876543210".
		                   if (cNumber.startsWith("0")) 
		                   {
		       				cNumber=cNumber.substring(1,cNumber.length());
		       			   }
		                   
		                   // "919876543210" (12 chars) becomes "9876543210"; the length guard
		                   // leaves a 10-digit number that starts with 91, such as "9198765432",
		                   // untouched.
		                   if (cNumber.startsWith("91") && cNumber.length() > 10) 
		                   {
		       				cNumber=cNumber.substring(2,cNumber.length());
		       			   }
	                   // Setting the text fires the TextWatcher, so a 10-character result starts
	                   // the operator lookup.
	                   datacardMobileNo.setText(cNumber);
	                   System.out.println("name  jhjg"+name+"numbervfghdgjs"+cNumber+"  :datacard activity");
	                   }
	                 }
	            c.close();
	        }
	      }           
		}


	/**
	 * Keeps the body so getRequestStatus can parse it when status 1 arrives.
	 */
	@Override
	public void getResponse(String response) 
	{
		resp=response;
		System.out.println("response inside datacard activity"+response);
	}

	/**
	 * Status 1 parses the lookup reply; 3, 5 and 6 show an alert and dismiss the loading dialog; 2
	 * and 4 do nothing and leave the dialog showing.
	 */
	@Override
	public void getRequestStatus(int status) 
	{
		XmlPullParserFactory factory;
		XmlPullParser xpp;
		switch(status)
		{
			case 1:loadingdialog.dismiss();
			String returnStatus="";
			// Compares with the literal text "null", not a null reference.
			if (!resp.equals("null")) 
			{
				try 
				{
					factory = XmlPullParserFactory.newInstance();
					factory.setNamespaceAware(true);
				    xpp = factory.newPullParser();
				    xpp.setInput(new StringReader(resp));
					int eventType = xpp.getEventType();
					String tag="";
					// Pull loop: each text event is saved in text, and the next end tag takes it
					// as its element value, e.g. <Status>1</Status> sets returnStatus to "1" at
					// the closing tag.
					while (eventType != XmlPullParser.END_DOCUMENT) 
					{
						tag=xpp.getName();
						if(eventType==XmlPullParser.START_DOCUMENT)
						{}
						else if(eventType==XmlPullParser.START_TAG)
						{}
						else if (eventType == XmlPullParser.TEXT)
						{
							text = xpp.getText();	
						}
						else if(eventType==XmlPullParser.END_TAG)
						{
							if(tag.equalsIgnoreCase("Status"))
							{
								returnStatus = text;
							}
							

							// Evaluated at every end tag, so Status must come before OperatorID
							// and CircleID in the reply for them to be applied.
							if (Integer.parseInt(returnStatus) == 1) {
									chkStatus = true;
								if(tag.equalsIgnoreCase("OperatorID"))
								{
									String operatorId=text;
									getOperatorName(operatorId);
									System.out.println("operator id"+operatorId);
								}
								if(tag.equalsIgnoreCase("CircleID"))
								{
									String circleId=text;
									getCircleName(circleId);
									System.out.println("circle id"+circleId);
								}
							}
							else
							{
								// Any status other than 1 puts both spinners back on position 0.
								chkStatus=false;
								operator.setSelection(0);
								circle.setSelection(0);
								if(tag.equalsIgnoreCase("ResponseMsg"))
								{
									String rmsg=text;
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
				
			// Statuses 2 and 4 need no action here.
			case 2:break;
					
			case 3:okAlert = new OkButtonAlert(con, "Request Cancelled ...");
				   okAlert.show();
				   loadingdialog.dismiss();		
			break;
					
			case 4:break;
					
			case 5:okErrorAlert = new OkButtonErrorAlert(con, "Request not Completed. Please Try again.");
				   okErrorAlert.show();
				   loadingdialog.dismiss();
			break;
			 
			case 6:okErrorAlert = new OkButtonErrorAlert(con, "Please Check your Internet Connection and then try again");
				    okErrorAlert.show();
				    loadingdialog.dismiss();
			break;
		}

	}

	@Override
	public void handleException(Exception ex) 
	{

	}

	@Override
	public void getResponseCode(int respCode) 
	{

	}

	/**
	 * Scans every value for one equal to the parsed id; each match sets the name and spinner, so
	 * the last match wins. With no match, the spinner stays as it was.
	 */
	public void getOperatorName(String opId)
	{
		for (int i = 0; i < Constants.operatorArrValueTopUpList.length; i++) 
	    {
	        if (Constants.operatorArrValueTopUpList[i]==Integer.parseInt(opId)) 
	         {
	        	 operatorName=Constants.operatorArrTopUpList[i];
	             operator.setSelection(i);
	             System.out.println("operator name : " + operatorName);
	         }
	    }
		
	}
	
	/**
	 * Same scan as getOperatorName, but circle values are compared as strings.
	 */
	public void getCircleName(String cirId)
	{
		for (int i = 0; i < Constants.circleArrValue.length; i++) 
	    {
	        if (Constants.circleArrValue[i].equals(cirId))
	         {
	        	 circleName=Constants.circleArr[i];
	             circle.setSelection(i);
	             System.out.println("circle name: " + circleName);
	         }
	    }
		
	}
	
	/**
	 * Fills the amount with the tapped plan value and shows its description; description needs at
	 * least as many entries as denominations for the same position to exist.
	 */
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
		
		String value=denominations.get(position);
		System.out.println("value ieuieuehehhdhdhdhd: "+value);
		
		if(mDrawerLayout.isDrawerOpen(mDrawerList))
			{
				mDrawerLayout.closeDrawer(mDrawerList);
			}
			amount.setText(value);
			
			plansDescription.setVisibility(View.VISIBLE);
			plansDescription.requestFocus();
			plansDescription.setText(description.get(position));
    }

	/**
	 * Listener for the plans request, built from the outer operatorid, circleid and stvType. It
	 * fills the shared denominations and description lists and opens the drawer.
	 */
	public class PlansHTTP implements HttpHandler.HttpRequestListener 
	 {
		String resp1;

		PlansHTTP() 
		{
			// Replaces the outer loadingdialog, so the dismiss calls act on this dialog.
			loadingdialog = new LoadingDialog(con);
			loadingdialog.show();
			String url="http://recharge-api.example:99/packs.aspx?operatorid="+operatorid+"&extraparam=1&circleid="+circleid+"&stvtype="+stvType+"&method=4";
			HttpHandler hp = new HttpHandler(con,2);
			hp.setHttpListener(this);
			hp.execute(url);
			
		}
		
		@Override
		public void getResponse(String response) 
		{
			this.resp1=response;
		}

		@Override
		public void getRequestStatus(int status) 
		{
			XmlPullParserFactory factory;
			XmlPullParser xpp;
			// plans that did not come are asked for again on the next tap
			if(status!=1)
				operatorid=0;
			switch(status)
			{
				case 1:loadingdialog.dismiss();
					// An empty result clears both lists, so a later tap with the same selection
					// shows the no-data toast from onClick without fetching again.
					if(resp1.equals("null"))
					{
						denominations.clear();
						description.clear();
						Toast.makeText(con, "no denomination data found", Toast.LENGTH_SHORT).show();
					}
					else if(!resp1.equals("null"))
					{
						// Cleared before parsing so the lists hold only this reply's plans.
						denominations.clear();
						description.clear();
						
						try 
						{
							factory = XmlPullParserFactory.newInstance();
							factory.setNamespaceAware(true);
						    xpp = factory.newPullParser();
						    xpp.setInput(new StringReader(resp1));
							int eventType = xpp.getEventType();
							
							String tag="";
							while (eventType != XmlPullParser.END_DOCUMENT) 
							{
								tag=xpp.getName();
								if(eventType==XmlPullParser.START_DOCUMENT)
								{}
								else if(eventType==XmlPullParser.START_TAG)
								{
								}
								else if (eventType == XmlPullParser.TEXT)
								{
									text = xpp.getText();
								}
								else if(eventType==XmlPullParser.END_TAG)
								{
									if(tag.equalsIgnoreCase("Denomination"))
									{
										// Each Denomination end tag appends one entry, and each
										// Description end tag appends one below; the two lists
										// stay aligned only if the reply pairs them.
										denominations.add(text);
									}
										
									if(tag.equalsIgnoreCase("Description"))
									{
										description.add(text);
									}
										
								} 
					
								eventType = xpp.next();
							}
					
						} 
						
						catch (XmlPullParserException e) 
						{
							e.printStackTrace();
							// Reported as status 5: an error alert and a dismissed dialog. Since 5
							// is not 1, operatorid is also reset to force a refetch. Entries
							// parsed before the failure stay in the lists.
							getRequestStatus(5);
							return;
						} 
						catch (IOException e) 
						{
							e.printStackTrace();
							getRequestStatus(5);
							return;
						}
					
					
					// Adapter over the shared denominations list, so drawer rows match its order
					// and onItemClick positions.
					datacardPlanAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1,denominations);
		            mDrawerList.setAdapter(datacardPlanAdapter);
					mDrawerLayout.openDrawer(mDrawerList);
					
					System.out.println("denomination: "+denominations.size());
					System.out.println("description : "+description.size());
					}
					else
					{
						Toast.makeText(con, "No Data Found ", Toast.LENGTH_SHORT).show();
					}
								break;
						
				case 2:break;
						
				case 3:okAlert = new OkButtonAlert(con, "Request Cancelled ...");
					   okAlert.show();
					   loadingdialog.dismiss();		
				break;
						
				case 4:break;
						
				case 5:okErrorAlert = new OkButtonErrorAlert(con, "Request not Completed. Please Try again.");
					   okErrorAlert.show();
					   loadingdialog.dismiss();
				break;
				 
				case 6:okErrorAlert = new OkButtonErrorAlert(con, "Please Check your Internet Connection and then try again");
					    okErrorAlert.show();
					    loadingdialog.dismiss();
				break;
			}

		}
		
		@Override
		public void handleException(Exception ex) 
		{

		}

		@Override
		public void getResponseCode(int respCode) 
		{

		}
		
	}
}
