/*
 * Checks the launch path. The Welcome splash starts MainActivity after a delay and finishes
 * itself, and MainActivity opens on the Recharge page. That page's pager has four tabs, from
 * Prepaid to DTH.
 */
package com.zalneno.bhugtaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alroro.bhugtaan.R;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestSupport {

	@Test
	public void welcomeOpensMainActivityOnTheRechargeTabs() throws Exception {
		Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
		// awaitStarted keeps running the main looper, because the splash starts the next screen
		// only after its delay and not during setup.
		Intent next = awaitStarted(welcome);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		await(welcome::isFinishing);
		// The next screen is built from the intent the splash sent, as the system would start it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		assertEquals("Prepaid", pager.getAdapter().getPageTitle(0));
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("DTH", pager.getAdapter().getPageTitle(3));
		assertTrue(page(main) instanceof Recharge_Activity);
	}
}
