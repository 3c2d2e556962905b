/*
 * Builds the account statement screen as two tables: a heading table with one styled row of five
 * column titles, and a body table with one row per transaction held in AccountState's static
 * lists. Column widths come from getStringWidthInPx and are set identically on the heading cell
 * and body cell of each column, so the two separate tables line up. Style resource ids are stored
 * through setters and read back by private getters while the rows are built, so the setters have
 * to run before any row is created.
 */
package com.zalneno.bhugtaan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

import java.util.ArrayList;

import alroro.bhugtaan.R;

public class AccountStatement_Activity extends SherlockFragment
{
	TableLayout table;
	TableLayout tableHeading;
	TextView transactionId;
	TextView date;
	TextView Dr;
	TextView Cr;
	TextView balance;
	Context con;
	public static ArrayList[] data1 ;
	private Recharge_Activity rechargeActivity = new Recharge_Activity();
	
	/**
	 * Cell padding in pixels, passed straight to setPadding for every heading and body cell.
	 */
	private int paddingLeft;
	private int paddingRight;
	private int paddingTop;
	private int paddingBottom;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.activity_account_statement_, container, false);
		// The context is taken from the container before the widths below are computed, since
		// getStringWidthInPx reads con to reach the display metrics.
		con = container.getContext();
		
		paddingLeft = 5;
		paddingRight = 10;
		paddingTop = 5;
		paddingBottom = 5;
		
		// The second argument sets column size, not text size: Transaction Id with 10 gives 14 ×
		// 10 = 140 dp and Dr with 40 gives 2 × 40 = 80 dp; each value is reused for the heading
		// and body cells of its column.
		int width1 = getStringWidthInPx("Transaction Id", 10);
		int width2 = getStringWidthInPx("Date", 30);
		int width3 = getStringWidthInPx("Dr", 40);
		int width4 = getStringWidthInPx("Cr", 40);
		int width5 = getStringWidthInPx("Balance", 20);
		
		table = (TableLayout) rootView.findViewById(R.id.table);

		tableHeading = (TableLayout) rootView.findViewById(R.id.table_heading);
		
		// These stores must come before the heading row below, which reads them back through the
		// getters; any left unset would still be 0.
		setBodyTextStyle(R.style.BodyText);
        setHeaderTextStyle(R.style.HeaderText);
        setCellShape(R.drawable.cell_shape);
        setRowStyle(R.style.BodyRow);
        setBorderStyle(R.drawable.border);
        setHeadingStyle(R.drawable.grid_title);
        // Used only on heading cells; TextView.setTextSize takes the value as scaled pixels.
        setTextSize(15);

		//inflate heading
		TableRow tableRowHeading = new TableRow(con);
		tableRowHeading.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The heading row gets the grid title drawable, and each cell inside it gets the border
		// drawable with white text.
		tableRowHeading.setBackgroundResource(getHeadingStyle());

		TextView head1 = new TextView(con);
		head1.setBackgroundResource(getBorderStyle());
		head1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		head1.setTextSize(getTextSize());
		head1.setTextColor(Color.WHITE);
		
		head1.setWidth(width1);
		head1.setText("Transaction Id");

		TextView head2 = new TextView(con);
		head2.setBackgroundResource(getBorderStyle());
		head2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		head2.setTextSize(getTextSize());
		head2.setTextColor(Color.WHITE);
		
		head2.setWidth(width2);
		head2.setText("Date");
		
		TextView head3 = new TextView(con);
		head3.setBackgroundResource(getBorderStyle());
		head3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		head3.setTextSize(getTextSize());
		head3.setTextColor(Color.WHITE);
		
		head3.setWidth(width3);
		head3.setText("Dr");

		TextView head4 = new TextView(con);
		head4.setBackgroundResource(getBorderStyle());
		head4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		head4.setTextSize(getTextSize());
		head4.setTextColor(Color.WHITE);
		head4.setWidth(width4);
		head4.setText("Cr");

		TextView head5 = new TextView(con);
		head5.setBackgroundResource(getBorderStyle());
		head5.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		head5.setTextSize(getTextSize());
		head5.setTextColor(Color.WHITE);
		head5.setWidth(width5);
		head5.setText("Balance");
		
		//add table cells to the table row
		tableRowHeading.addView(head1);
		tableRowHeading.addView(head2);
		tableRowHeading.addView(head3);
		tableRowHeading.addView(head4);
		tableRowHeading.addView(head5);
		
		// The heading goes into its own table, separate from the body table filled below.
		tableHeading.addView(tableRowHeading);

		// One body row per transaction id; the other four lists are read at the same index, so
		// each must hold at least as many entries as tranx. With an empty list only the heading is
		// shown.
		for(int i=0; i<AccountState.tranx.size(); i++)
		{
			//inflate rows
			TableRow tableRow = new TableRow(con);
			tableRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// Body rows use the cell shape as background, while each cell keeps the border
			// drawable as the heading cells do.
			tableRow.setBackgroundResource(getCellShape());
			
			TextView t1 = new TextView(con);
			t1.setBackgroundResource(getBorderStyle());
			t1.setText(String.valueOf(AccountState.tranx.get(i)));
			t1.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			t1.setWidth(width1);
			
			TextView t2 = new TextView(con);
			t2.setBackgroundResource(getBorderStyle());
			t2.setText(String.valueOf(AccountState.date.get(i)));
			t2.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			t2.setWidth(width2);
			 
			TextView t3 = new TextView(con);
			t3.setBackgroundResource(getBorderStyle());
			t3.setText(String.valueOf(AccountState.dr.get(i)));
			t3.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			t3.setWidth(width3);

			TextView t4 = new TextView(con);
			t4.setBackgroundResource(getBorderStyle());
			t4.setText(String.valueOf(AccountState.cr.get(i)));
			t4.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			t4.setWidth(width4);

			TextView t5 = new TextView(con);
			t5.setBackgroundResource(getBorderStyle());
			t5.setText(String.valueOf(AccountState.balance.get(i)));
			t5.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			t5.setWidth(width5);

			//add table cells to the table rows
			tableRow.addView(t1);
			tableRow.addView(t2);
			tableRow.addView(t3);
			tableRow.addView(t4);
			tableRow.addView(t5);
		//add the row to the table
		table.addView(tableRow);
		}
		return rootView;
	}
	public void setBodyTextStyle(int style)
	{
		this.bodyTextStyle = style;
	}

	private int getBodyTextStyle()
	{
		return this.bodyTextStyle;
	}

	private int getHeaderTextStyle()
	{
		return this.headerTextStyle;
	}
	public void setHeaderTextStyle(int style)
	{
		this.headerTextStyle = style;
	}

	public void setCellShape(int shape)
	{
		this.cellShape = shape;
	}

	private int getCellShape()
	{
		return this.cellShape;
	}
	public void setRowStyle(int style)
	{
		this.rowStyle = style;
	}

	private int getRowStyle()
	{
		return this.rowStyle;
	}
	public void setBorderStyle(int style)
	{
		this.borderStyle = style;
	}

	private int getBorderStyle()
	{
		return this.borderStyle;
	}

	private int getHeadingStyle()
	{
		return this.headingStyle;
	}

	public void setHeadingStyle(int style)
	{
		this.headingStyle = style;
	}

	public int getTextSize()
	{
		return this.textSize;
	}

	public void setTextSize(int textSize)
	{
		this.textSize = textSize;
	}
	
	
	/**
	 * Estimates a column width as str.length() × textSize treated as dp, converted to pixels with
	 * the display density. On a density of 2.0, "Balance" with 20 gives 7 × 20 = 140 dp, so 280
	 * px. Needs con set first; the int cast drops any fractional pixel.
	 */
	public int getStringWidthInPx(String str, int textSize)
    {
        Paint p = new Paint();
        p.setTextSize(textSize);
        int width = (str.length() * textSize);
        Resources r = con.getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                                   width,
                                                                   r.getDisplayMetrics()
                                                                  );
        return px;
    }
	
	
	/**
	 * Resource ids for styles and drawables, plus the heading text size; each stays 0 until its
	 * setter runs.
	 */
	private int headerTextStyle;
	private int bodyTextStyle;
	private int cellShape;
	private int rowStyle;
	private int textSize;
	private int borderStyle;
	private int headingStyle;
	}
