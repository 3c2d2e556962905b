/*
 * Covers app parts outside the drawer jobs: the SW activity and its menu, the pin prompt dialog,
 * plan lookups through DenominationsData against the local portal, and file logging to external
 * storage. Each test builds what it needs under Robolectric, and the checks that depend on the
 * portal wait with await or dialogWith.
 */
package com.zalneno.bhugtaan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.Window;
import android.widget.EditText;

import com.zalneno.bhugtaan.constants.DenominationsData;
import com.zalneno.bhugtaan.constants.Logging;
import com.zalneno.bhugtaan.constants.Preferences;
import com.zalneno.bhugtaan.custom_dialog.PwdAlert;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.logging.Level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import alroro.bhugtaan.R;

@RunWith(RobolectricTestRunner.class)
public class OtherPartsTest extends AppTestSupport {

	@Test
	public void swOpensWithItsMenu() {
		SW sw = Robolectric.buildActivity(SW.class).setup().get();
		RoboMenu menu = new RoboMenu(sw);
		assertTrue(sw.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
		assertTrue(texts(sw.findViewById(android.R.id.content)).contains("Bhugtaan"));
	}

	@Test
	public void pwdAlertChecksThePasswordAndStoresItAsThePin() {
		MainActivity main = main();
		PwdAlert alert = new PwdAlert(main, "Enter your pin to pay");
		alert.show();
		assertTrue(texts(alert.getWindow().getDecorView()).contains("Enter your pin to pay"));
		EditText pwd = (EditText) alert.findViewById(R.id.etPwd);
		// An empty password is rejected first, then one under four digits; a valid one is stored
		// as the pin.
		click(alert, R.id.pwdOk);
		assertEquals("Enter Password", pwd.getError().toString());
		pwd.setText("12");
		click(alert, R.id.pwdOk);
		assertEquals("The Password cannot be less than 4 digits", pwd.getError().toString());
		pwd.setText("5678");
		click(alert, R.id.pwdOk);
		assertEquals("5678", Preferences.getRecordPin("pin", main));
	}

	@Test
	public void denominationsDataFillsItsListsFromThePortal() {
		MainActivity main = main();
		// Flag becomes 1 once the reply has filled the lists. For these arguments the seeded
		// portal returns two plans.
		DenominationsData plans = new DenominationsData(main, 1, 7, 5);
		await(() -> plans.Flag == 1);
		assertEquals(Arrays.asList("100", "200"), plans.getDenominations());
		assertEquals(Arrays.asList("Full talktime of Rs 100", "Talktime of Rs 210"), plans.getDescription());

		// For arguments the portal has no plans for, the result is a toast rather than a dialog.
		new DenominationsData(main, 2, 12, 4);
		await(() -> "no denomination data found".equals(ShadowToast.getTextOfLatestToast()));

		// a cancelled or failed request tells so, and its OK closes the alert
		plans.getRequestStatus(3);
		dialogWith("Request Cancelled ...");
		portal.stop();
		new DenominationsData(main, 1, 7, 5);
		AlertDialog failed = (AlertDialog) dialogWith("Request not Completed");
		// The positive button of the failure alert closes it.
		failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(failed.isShowing());
	}

	@Test
	public void loggingWritesTheMessageToItsFile() throws Exception {
		// Marks external storage as mounted before the write. The file is then read back from the
		// external storage directory to find the message.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Logging.write("bhugtaan.log", Level.INFO, "recharge of Rs 100 sent");
		File log = new File(Environment.getExternalStorageDirectory(), "bhugtaan.log");
		assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("recharge of Rs 100 sent"));
	}
}
