package com.zalneno.bhugtaan;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.zalneno.bhugtaan.custom_dialog.LoadingDialog;
import com.zalneno.bhugtaan.custom_dialog.OkButtonAlert;
import com.zalneno.bhugtaan.custom_dialog.TransactionCancelDialog;

import org.apache.http.util.EncodingUtils;

/**
 * <p>Payment_Activity is the activity from where actual payment is done. this activity
 *  contains a webView with a WebViewClient. While the url loads a loader
 *   (progress dialog) is displayed; when the page has finished loading the dialog is
 *   dismissed. If an error occurs while loading, an ok alert dialog with the error
 *   description is shown to the user.
 *    onKeyDown() shows a dialog asking the user to confirm cancelling the
 *    transaction when the back button is pressed.</p>
 */
public class Payment_Activity extends SherlockActivity {

	ActionBar actionBar;
	Context con;
	WebView webView;
	TransactionCancelDialog cancelDialog;
	LoadingDialog loadingdialog;
	OkButtonAlert okAlert;

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;
		webView = new WebView(this);
		setContentView(webView);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

		loadingdialog = new LoadingDialog(con);
		loadingdialog.show();

		/**
		 *  set webview client extend from WebViewClient so I can over-ride
		 * method of WebViewClient
		 */
		webView.setWebViewClient(new WebViewClient() {

			/**
			 *  The shouldOverrideUrlLoading() method is called when user try to open any URL.
			 *  
			 */
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);
				return true;
			}

			public void onPageFinished(WebView view, String url) {

				if (loadingdialog.isShowing()) {

					loadingdialog.dismiss();
				}
			}

			/*
			 * Whenever there is a loading error, its description is shown
			 * in an alert
			 */
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

				System.out.println("description in on receive error: " + description);
				okAlert = new OkButtonAlert(con, description);
				okAlert.show();

			}

		});

		/* Post data is set as an array of bytes */
		byte[] post = EncodingUtils
				.getBytes(
						"hash=" + Uri.encode(Confirmation.hash) + "&txnid=" + Uri.encode(Confirmation.txnid) + "&key=" + Uri.encode(Confirmation.merchant_key)
								+ "&amount=" + Uri.encode(Confirmation.payuAmount) + "&productinfo=" + Uri.encode(Confirmation.product) + "&firstname="
								+ Uri.encode(Confirmation.name) + "&email=" + Uri.encode(Confirmation.email) + "&phone=" + Uri.encode(Confirmation.mobile)+"&surl=http://www.payportal.example/MobilePaymentStatus.aspx&furl=http://www.payportal.example/MobilePaymentStatus.aspx",
						"UTF-8");

		System.out.println("post data: ~" + post);
		/*
		 * Load the payment action URL in the WebView, sending the data above
		 * as the body of a POST request.
		 */
		webView.postUrl(Confirmation.action1, post);

	}

	/**
	 * The control enters this method if the back button is pressed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.out.println("back key pressed: ");

			cancelDialog = new TransactionCancelDialog(Payment_Activity.this,
					"Are you sure you want to Cancel the Transaction..");
			cancelDialog.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

}
