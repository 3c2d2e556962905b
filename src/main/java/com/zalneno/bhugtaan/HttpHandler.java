package com.zalneno.bhugtaan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a GET request off the main thread and reports back to its listener on
 * the main thread: the response code, the body ("null" when there is none) and
 * the request status (1 done, 3 cancelled, 5 failed, 6 no network).
 * <p>
 * When the system property {@value #PORTAL_PROPERTY} is set (for example
 * http://127.0.0.1:8099), each request goes to that address in place of the
 * scheme, host and port of its URL.
 */
public class HttpHandler extends AsyncTask<String, Void, String> {

	public interface HttpRequestListener {
		void getResponse(String response);

		void getResponseCode(int responseCode);

		void handleException(Exception e);

		void getRequestStatus(int status);
	}

	public static final String PORTAL_PROPERTY = "bhugtaan.portal";

	private final Context con;
	private final int requestType;
	private HttpRequestListener listener;
	private boolean connected = true;
	private int responseCode;
	private Exception exception;

	public HttpHandler(Context context, int requestType) {
		this.con = context;
		this.requestType = requestType;
	}

	public void setHttpListener(HttpRequestListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... urls) {
		ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			connected = false;
			return null;
		}
		HttpURLConnection connection = null;
		try {
			URL url = new URL(urls[0]);
			String portal = System.getProperty(PORTAL_PROPERTY);
			if (portal != null && !portal.isEmpty()) {
				url = new URL(portal + url.getFile());
			}
			connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			responseCode = connection.getResponseCode();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.size() == 0 ? "null" : body.toString("UTF-8");
		} catch (Exception e) {
			exception = e;
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(String response) {
		if (!connected) {
			listener.getRequestStatus(6);
		} else if (exception != null) {
			listener.handleException(exception);
			listener.getRequestStatus(5);
		} else {
			listener.getResponseCode(responseCode);
			listener.getResponse(response);
			listener.getRequestStatus(1);
		}
	}

	@Override
	protected void onCancelled() {
		listener.getRequestStatus(3);
	}
}
