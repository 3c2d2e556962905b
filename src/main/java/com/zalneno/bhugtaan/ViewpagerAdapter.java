/*
 * Supplies a fragment pager with four fixed pages. For each position the pager calls getItem for a
 * newly created fragment and getPageTitle for its tab label, both keyed by the same index.
 */
package com.zalneno.bhugtaan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.actionbarsherlock.app.SherlockFragment;

public class ViewpagerAdapter extends FragmentPagerAdapter{

	/**
	 * Must equal the length of tabtitles and the number of cases in getItem, because getPageTitle
	 * indexes the array directly for every position below this count.
	 */
	final int PAGE_COUNT = 4;
	  private String tabtitles[] = new String[] { "Prepaid", "Postpaid","Datacard", "DTH"};

	public ViewpagerAdapter(FragmentManager childFragmentManager) {
		super(childFragmentManager);
	}
	
	@Override
	public Fragment getItem(int position) {
		// Stays null for any position outside 0–3, so such a position yields a null fragment.
		SherlockFragment fragment = null;
		  switch (position) {
		  case 0:
		     fragment = new Prepaid_Activity();
		     System.out.println("clicking on prepaid");
		     break;
		   case 1:
		     Postpaid_Activity fragmenttab2 = new Postpaid_Activity();
		   System.out.println("clicking on postpaid");
		     return  fragmenttab2;
		   case 2:
			     Datacard_Activity fragmenttab3 = new Datacard_Activity();
			   System.out.println("clicking on data card");
			     return  fragmenttab3;
		   case 3:
			     DTH_Activity fragmenttab4 = new DTH_Activity();
			   System.out.println("clicking on dth");
			     return  fragmenttab4;
		   }
		  
		  return fragment;
	}

	 @Override
	  public CharSequence getPageTitle(int position) {
	    return tabtitles[position];
	  }
	 
	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
