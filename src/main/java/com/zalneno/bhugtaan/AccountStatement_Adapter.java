/*
 * Adapts five parallel string lists of statement fields to a list view, one row per transaction
 * id, with each field placed in its own TextView of the row layout.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import alroro.bhugtaan.R;

public class AccountStatement_Adapter extends BaseAdapter
{
	ArrayList<String> tranxId=new ArrayList<String>();
	ArrayList<String> date=new ArrayList<String>();
	ArrayList<String> dr=new ArrayList<String>();
	ArrayList<String> cr=new ArrayList<String>();
	ArrayList<String> balance=new ArrayList<String>();
	
	Context con;
	TextView accTranx;
	TextView accDate;
	TextView accDr;
	TextView accCr;
	TextView accBalance;
	
	/**
	 * Keeps the passed lists themselves rather than copies, so later changes by the caller show on
	 * the next redraw; the empty lists from the field initializers are replaced here.
	 */
	AccountStatement_Adapter(Context context,ArrayList<String>tranx,ArrayList<String>Date,ArrayList<String>DR,
			ArrayList<String>CR,ArrayList<String>Balance)
	{
		con=context;
		tranxId=tranx;
		date=Date;
		dr=DR;
		cr=CR;
		balance=Balance;
	}
	@Override
	public int getCount() 
	{
		// The row count follows tranxId alone; if another list is shorter, getView throws
		// IndexOutOfBoundsException for the positions past its end.
		return tranxId.size();
	}

	@Override
	public Object getItem(int position) 
	{
		// Returns the position itself, not the row's data.
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) 
	{
		LayoutInflater inflater1 = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // A new row view is inflated on every call and is not attached to a parent.
	    View view = inflater1.inflate(R.layout.account_listview_each_item, null);
	    
	    accTranx=(TextView) view.findViewById(R.id.acc_tranx);
	    accTranx.setText(tranxId.get(position));
	    
	    accDate=(TextView) view.findViewById(R.id.acc_date);
	    accDate.setText(date.get(position));
	    
	    accDr=(TextView) view.findViewById(R.id.acc_dr);
	    accDr.setText(dr.get(position));
	    
	    accCr=(TextView) view.findViewById(R.id.acc_cr);
	    accCr.setText(cr.get(position));
	    
	    accBalance=(TextView) view.findViewById(R.id.acc_bal);
	    accBalance.setText(balance.get(position));
		return view;
	}

}
