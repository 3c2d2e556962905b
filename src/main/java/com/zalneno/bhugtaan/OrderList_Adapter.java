/*
 * Shows a list of past orders, one row per transaction, from parallel lists that all share the
 * original row order. The constructor derives date, time, status text and status icon lists from
 * the timestamps and status codes. It keeps the full id list in stNew, while transaction holds the
 * ids currently shown. getFilter narrows transaction by id prefix, and getView maps each shown row
 * back to its original index before reading the other lists. Row links either open a complaint
 * screen, or fill static repeat-order fields and switch the content frame to a recharge fragment.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalneno.bhugtaan.constants.Constants;

import java.util.ArrayList;

import alroro.bhugtaan.R;

public class OrderList_Adapter extends BaseAdapter 
{
TextView time;
TextView date;
TextView transactionId;
TextView status;
ImageView statusImage;
TextView customerMobile;
TextView orderAmountTxt;
TextView customerOperatorTxt;
TextView complaint;
TextView repeatRecharge;


/**
 * Static, so these values outlive the adapter and are visible to any class.
 * onRepeatRechargeActions fills them in the order id, mobile, operator name, amount.
 */
public static ArrayList<String> repeatRechargeDetail = new ArrayList<String>();

/**
 * Set to 1 by onRepeatRechargeActions at the same time as repeatRechargeDetail is filled.
 */
public static int OrderlistNeCallKiti = 0;
public static int id=0;


ArrayList<String> stamp = new ArrayList<String>();
ArrayList<String> timelist = new ArrayList<String>();
ArrayList<String> datelist = new ArrayList<String>();
ArrayList<String> tranxStatus = new ArrayList<String>();
ArrayList<Integer> statusImages = new ArrayList<Integer>();
ArrayList<String> statuslist = new ArrayList<String>();
ArrayList<String> customerOperator = new ArrayList<String>();
ArrayList<String> customerOperatorName = new ArrayList<String>();
ArrayList<String> customerMobileNo = new ArrayList<String>();
ArrayList<String> orderAmount = new ArrayList<String>();
ArrayList<String> transaction = new ArrayList<String>();
ArrayList<String> stNew = new ArrayList<String>();
private Recharge_Activity rechargeActivity = new Recharge_Activity();
Context con;

OrderList_Adapter(Context context,ArrayList<String> stamp,ArrayList<String> transaction,ArrayList<String> tranxStatus,ArrayList<String> custoMobile,ArrayList<String> orderAmt,ArrayList<String>opert)
{
con=context;
this.stamp = stamp;
getDateTime(stamp);
this.transaction= transaction;
this.tranxStatus= tranxStatus;
getStatusImages(tranxStatus);
// stNew and transaction start as the same list. The filter later replaces transaction with another
// list, which leaves stNew as the full id list.
stNew = transaction;
customerMobileNo=custoMobile;
customerOperator = opert;
orderAmount=orderAmt;
}	

@Override
public int getCount() 
{
// Counts the currently filtered ids, not the full list.
return transaction.size();
}

@Override
public Object getItem(int position) 
{
return position;
}

@Override
public long getItemId(int position) 
{
return position;
}

@Override
public View getView(final int shown, View view, ViewGroup arg2) 
{
 // the filter narrows only the transaction ids: the other lists keep the full order
 final int position = stNew.indexOf(transaction.get(shown));
 // With duplicate ids, indexOf finds the first match, so every copy shows the first row's data.
 View view1;
    final LayoutInflater inflater = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A new row view is inflated on every call and the recycled view is ignored, so each row is
    // built from scratch.
    view1 = inflater.inflate(R.layout.listview_each_item, null);
    time = (TextView)view1.findViewById(R.id.timeValue);
    time.setText(timelist.get(position));
    date = (TextView)view1.findViewById(R.id.dateValue);
    date.setText(datelist.get(position));
    transactionId = (TextView)view1.findViewById(R.id.transaction_id);
    transactionId.setText(stNew.get(position));
    status = (TextView)view1.findViewById(R.id.status);
    status.setText(statuslist.get(position));
    statusImage = (ImageView)view1.findViewById(R.id.status_image);
    statusImage.setBackgroundResource(statusImages.get(position));
    customerMobile = (TextView)view1.findViewById(R.id.customer_mobile);
    customerMobile.setText(customerMobileNo.get(position));
    orderAmountTxt = (TextView)view1.findViewById(R.id.customer_amount);
    orderAmountTxt.setText(orderAmount.get(position));
    customerOperatorTxt = (TextView)view1.findViewById(R.id.customer_operator);
    // The name list is rebuilt on each call so that it stays aligned with customerOperator before
    // it is indexed.
    customerOperatorName.clear();
    getOperatorName();
    System.out.println("customer operator list:"+customerOperator.size());
    System.out.println("customer iperator name list:"+customerOperatorName.size());
    customerOperatorTxt.setText(customerOperatorName.get(position));
    
    Log.e("time list size:: ", timelist.size()+"");
    Log.e("date list size:: ", datelist.size()+"");
    Log.e("transaction date:: ", transaction.size()+"");
    Log.e("status list size:: ", statuslist.size()+"");
    Log.e("status images size:: ", statusImages.size()+"");
    Log.e("customer mobile size:: ", customerMobileNo.size()+"");
    Log.e("amount size:: ", customerMobileNo.size()+"");
    Log.e("customer operator size:: ", customerOperator.size()+"");
    Log.e("customer operatorname size:: ", customerOperatorName.size()+"");
   
    complaint = (TextView)view1.findViewById(R.id.complaint);
    complaint.setText(Html.fromHtml("<p><u>Complaint</u></p>"));
    repeatRecharge = (TextView)view1.findViewById(R.id.repeat_recharge);
    repeatRecharge.setText("Repeat Order");
    repeatRecharge.setPaintFlags(complaint.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    complaint.setOnClickListener(new View.OnClickListener() 
    {
		
		@Override
		public void onClick(View v) 
		{
			// position is the original index captured above, so clicks act on the full lists even
			// while the list is filtered.
			onComplaintActions(position);
			
		}
	});
    repeatRecharge.setOnClickListener(new View.OnClickListener() 
    {
		
		@Override
		public void onClick(View v) 
		{
			onRepeatRechargeActions(position);
			
		}
	});
    return view1;
}


public Filter getFilter()
{
	Filter filter = new Filter() 
	{

		@Override
		protected void publishResults(CharSequence constraint,
				 FilterResults results) 
		{

			// The filter result becomes the shown ids. When nothing matches, the list is
			// invalidated rather than just refreshed.
			transaction = ((ArrayList<String>) results.values);
			if (results.count == 0)
				OrderList_Adapter.this.notifyDataSetInvalidated();
			else 
			{

				OrderList_Adapter.this.notifyDataSetChanged();
			}
		}

		@Override
		protected Filter.FilterResults performFiltering(CharSequence constraint) 
		{
			Filter.FilterResults filterResults = new Filter.FilterResults();
			String names;
			ArrayList<String> arrayname = new ArrayList<String>();
			// An empty or null query restores the full id list.
			if (constraint == null || constraint.length() == 0) 
			{
				arrayname.clear();

				filterResults.count = stNew.size();
				filterResults.values = stNew;
				return filterResults;
			}
			else 
			{
				System.out.println("inside else ::: elseeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
				// Matching is a case-insensitive prefix test on the transaction id, so the query
				// ab keeps AB12 but not XAB1.
				constraint = constraint.toString().toLowerCase();
				for (int i = 0; i < stNew.size(); i++) 
				{
					names = stNew.get(i);
					if (names.toLowerCase().startsWith(
							constraint.toString())) 
					{
						arrayname.add(names);

					}
				}
				filterResults.count = arrayname.size();

				filterResults.values = arrayname;
			}
			return filterResults;
		}
	};
	return filter;
}

public void getDateTime(ArrayList<String> stamp)
{
	// Each stamp is split at its first T: the date is everything before it and the time is the
	// five characters after it, so <date>T12:30:45 gives 12:30. A stamp without a T, or with fewer
	// than five characters after it, makes substring throw.
	for(int i=0;i<stamp.size();i++)
	{
		String stampVlaue = stamp.get(i);
		int index = stampVlaue.indexOf("T");
		datelist.add(stampVlaue.substring(0, index));
		timelist.add(stampVlaue.substring(index+1, index+6));
	}
}

public void getStatusImages(ArrayList<String> tranxStatus)
{
	for(int i=0;i<tranxStatus.size();i++)
	{
		// Only the exact code S counts as success, any code starting with C (for example CR) is a
		// refund, and every other code is a failure. An empty code throws at the substring call.
		if(tranxStatus.get(i).equals("S"))
		{
			System.out.println("status success"+tranxStatus.get(i));
			statuslist.add("Success");
			statusImages.add(R.drawable.ok);
		}
		else if(tranxStatus.get(i).substring(0,1).equals("C"))
		{
			System.out.println("status credited"+tranxStatus.get(i));
			statuslist.add("Refund");
			statusImages.add(R.drawable.refund);
		}
		else 
		{
			System.out.println("status failure"+tranxStatus.get(i));
			statuslist.add("Fail");
			statusImages.add(R.drawable.fail);
		}
	}
}

public void onComplaintActions(int rowNo)
{
	// Reads from the full list using the original index, and passes the id under the extra key
	// Transaction id.
	String transactionId = stNew.get(rowNo);
	Intent intent = new Intent(con, Complaint_Activity.class);
	intent.putExtra("Transaction id", transactionId);
	con.startActivity(intent);
}

public void onRepeatRechargeActions(int rowNo)
{
	String repeatMobile = customerMobileNo.get(rowNo);
	String repeateOperator = customerOperatorName.get(rowNo);
	String repeateAmount =  orderAmount.get(rowNo);
	System.out.println("operator name:: "+customerOperatorName.get(rowNo));
	// The row's operator name decides id: names starting with Pre give 0, names starting with Pos
	// give 1, and anything else gives 3.
	if(customerOperatorName.get(rowNo).startsWith("Pre"))
	{
		id=0;
	}
	else 	if(customerOperatorName.get(rowNo).startsWith("Pos"))
	{
		id=1;
	}
	else 
	{
		id=3;
	}
	
	// Cleared first so that the list holds exactly these four entries in this order.
	repeatRechargeDetail.clear();
	repeatRechargeDetail.add(String.valueOf(id));
	repeatRechargeDetail.add(repeatMobile);
	repeatRechargeDetail.add(repeateOperator);
	repeatRechargeDetail.add(repeateAmount);
	OrderlistNeCallKiti=1;
	// con has to be a FragmentActivity for this cast, and the recharge fragment then replaces the
	// whole content frame.
	FragmentTransaction ft = ((FragmentActivity) con).getSupportFragmentManager().beginTransaction();
	ft.replace(R.id.content_frame, rechargeActivity);
	ft.commit();
}

public void getOperatorName()
{
	System.out.println("customer operator:"+customerOperator);
	// Produces one name per code, in order, and i counts the codes already handled. A name is
	// appended for each table entry whose value equals the parsed code, so the alignment holds
	// only while each code matches at most one entry. A code that is not an integer throws
	// NumberFormatException.
	for(int i=0;i<customerOperator.size();i++)
	{
		String name= customerOperator.get(i);
		
		for(int j = 0;j<Constants.operatorArr.length;j++)
		{
			if(Constants.operatorArrValue[j]==Integer.parseInt(name))
			{
				customerOperatorName.add(Constants.operatorArr[j]);
				System.out.println("operator array value operator"+Constants.operatorArrValue[j]);
				System.out.println("customer operator operator"+Integer.parseInt(name));
				System.out.println("jo customer operator name ch add karna hai"+Constants.operatorArr[j]);
				
			}
		}
		// an operator missing from the table keeps its row with its id
		if(customerOperatorName.size()==i)
		{
			customerOperatorName.add(name);
		}
		
	}
}

}
