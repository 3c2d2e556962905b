/*
 * Stand-in for the recharge portal (mobilefeature.aspx, packs.aspx, payment.aspx).
 * Not the real portal: a small HTTP server on this machine that keeps accounts,
 * orders, statement lines, complaints and pending payments in memory, seeded from
 * seed.txt beside this file, and answers the app's requests from that state.
 *
 * Run: java stubs/portal/PortalServer.java [port] [seed file]
 * then start the app with -Dbhugtaan.portal=http://127.0.0.1:<port>.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PortalServer {

	static final String CURRENCY = "\u20B9";

	public static final class Account {
		public String mobile, pin;
		public long balance;
		public final List<String[]> orders = new ArrayList<>();     // stamp, txn, status, operator, number, amount
		public final List<String[]> statement = new ArrayList<>();  // txn, date, dr, cr, balance
	}

	private final Map<String, Account> accounts = new LinkedHashMap<>();
	private final List<String[]> series = new ArrayList<>();                // prefix, operator, circle
	private final Map<String, List<String[]>> plans = new HashMap<>();      // "op|circle|type" -> denomination, description
	public final List<String[]> complaints = new ArrayList<>();             // mobile, txn, concern
	public final Map<String, String[]> payments = new LinkedHashMap<>();    // txn -> payment fields
	private final SecureRandom random = new SecureRandom();
	private long nextTxn = 100001;
	private HttpServer server;

	public PortalServer(Path seed) throws IOException {
		for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+", line.startsWith("plan") ? 6 : 0);
			if (f[0].equals("account")) {
				Account a = new Account();
				a.mobile = f[1];
				a.pin = f[2];
				a.balance = Long.parseLong(f[3]);
				accounts.put(a.mobile, a);
				a.statement.add(new String[] {txn(), now("yyyy-MM-dd HH:mm"), "0", f[3], money(a.balance, true)});
			} else if (f[0].equals("series")) {
				series.add(new String[] {f[1], f[2], f[3]});
			} else if (f[0].equals("plan")) {
				plans.computeIfAbsent(f[1] + "|" + f[2] + "|" + f[3], k -> new ArrayList<>()).add(new String[] {f[4], f[5]});
			} else if (f[0].equals("order")) {
				accounts.get(f[1]).orders.add(new String[] {f[2], txn(), f[3], f[4], f[5], f[6]});
			}
		}
	}

	public static PortalServer start(int port, Path seed) throws IOException {
		PortalServer portal = new PortalServer(seed);
		portal.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		portal.server.createContext("/", portal::serve);
		portal.server.start();
		return portal;
	}

	public static void main(String[] args) throws IOException {
		PortalServer portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099,
				Paths.get(args.length > 1 ? args[1] : "stubs/portal/seed.txt"));
		System.out.println("portal stand-in on http://127.0.0.1:" + portal.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized Account account(String mobile) {
		return accounts.get(mobile);
	}

	private void serve(HttpExchange exchange) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq).toLowerCase(), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String path = exchange.getRequestURI().getPath().toLowerCase();
		String body;
		synchronized (this) {
			body = path.endsWith("/mobilefeature.aspx") ? feature(q)
					: path.endsWith("/packs.aspx") ? packs(q)
					: path.endsWith("/payment.aspx") ? payment(q) : null;
		}
		byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String feature(Map<String, String> q) {
		String method = q.getOrDefault("method", "");
		String mobile = q.getOrDefault("mobileno", "");
		Account a = accounts.get(mobile);
		// status 1 when the number and pin match, 3 when the number is not registered, 2 on a wrong pin
		String auth = a == null ? "3" : a.pin.equals(q.get("pin")) ? "1" : "2";
		String authMsg = auth.equals("1") ? "Login successful" : auth.equals("3") ? "Mobile number not registered" : "Invalid pin";
		switch (method) {
		case "6":
			String[] best = null;
			for (String[] s : series) {
				if (mobile.startsWith(s[0]) && (best == null || s[0].length() > best[0].length())) {
					best = s;
				}
			}
			return best == null ? xml("Status", "2", "ResponseMsg", "No operator found for " + mobile)
					: xml("Status", "1", "OperatorID", best[1], "CircleID", best[2]);
		case "7":
			String number = q.getOrDefault("registermobileno", mobile);
			if (accounts.containsKey(number)) {
				return xml("Status", "3", "ResponseMsg", number + " is already registered");
			}
			if (!number.matches("\\d{10}")) {
				return xml("Status", "2", "ResponseMsg", "Invalid mobile number");
			}
			Account created = new Account();
			created.mobile = number;
			created.pin = String.format("%04d", random.nextInt(10000));
			accounts.put(number, created);
			return xml("Status", "1", "ResponseMsg", number + " is registered. Your pin is " + created.pin);
		case "8":
			return xml("Status", auth, "ResponseMsg", authMsg);
		case "9":
			if (!auth.equals("1") || a.orders.isEmpty()) {
				return xml("ResponseStatus", "0");
			}
			StringBuilder orders = new StringBuilder("<Portal><ResponseStatus>1</ResponseStatus>");
			for (int i = a.orders.size() - 1; i >= 0; i--) {
				String[] o = a.orders.get(i);
				orders.append(elements("Order", "Stamp", o[0], "TransactionID", o[1], "Status", o[2],
						"OperatorID", o[3], "CustomerMobileNo", o[4], "Amount", o[5]));
			}
			return orders.append("</Portal>").toString();
		case "10":
			if (a == null) {
				return xml("Status", "3", "Response", authMsg);
			}
			if (!a.pin.equals(q.get("currentpassword"))) {
				return xml("Status", "2", "Response", "Current pin is wrong");
			}
			String newPin = q.getOrDefault("newpassword", "");
			if (!newPin.equals(q.get("confirmpassword")) || newPin.length() < 4) {
				return xml("Status", "2", "Response", "New pin and confirm pin do not match");
			}
			a.pin = newPin;
			return xml("Status", "1", "Response", "Pin changed successfully");
		case "11":
			if (!auth.equals("1")) {
				return xml("Status", auth, "ResponseMsg", authMsg);
			}
			String reference = q.getOrDefault("referenceid", "");
			for (String[] o : a.orders) {
				if (o[1].equals(reference)) {
					complaints.add(new String[] {mobile, reference, q.getOrDefault("concern", "")});
					return xml("Status", "1", "ResponseMsg", "Complaint registered for transaction " + reference);
				}
			}
			return xml("Status", "2", "ResponseMsg", "No transaction " + reference + " found");
		case "12":
			return auth.equals("1") ? xml("Status", "1", "ResponseMsg", "Balance", "Balance", money(a.balance, false))
					: xml("Status", auth, "ResponseMsg", authMsg, "Balance", "0");
		case "13":
		case "14":
			if (!auth.equals("1")) {
				return xml("Status", auth, "Response", authMsg);
			}
			long amount, total;
			try {
				amount = Long.parseLong(q.getOrDefault("amount", ""));
				total = amount + (method.equals("14") ? Long.parseLong(q.getOrDefault("conveniencecharges", "0")) : 0);
			} catch (NumberFormatException e) {
				return xml("Status", "2", "Response", "Invalid amount");
			}
			if (amount <= 0) {
				return xml("Status", "2", "Response", "Invalid amount");
			}
			if (total > a.balance) {
				return xml("Status", "2", "Response", "Insufficient trading balance");
			}
			a.balance -= total;
			String txn = txn();
			String target = q.getOrDefault("rechargemobileno", "");
			a.orders.add(new String[] {now("yyyy-MM-dd'T'HH:mm:ss"), txn, "S", q.getOrDefault("operator", "0"), target, String.valueOf(amount)});
			a.statement.add(new String[] {txn, now("yyyy-MM-dd HH:mm"), String.valueOf(total), "0", money(a.balance, true)});
			return xml("Status", "1", "Response", "Recharge of Rs " + amount + " for " + target + " is successful. Transaction Id " + txn);
		case "16":
			if (!auth.equals("1")) {
				return xml("Status", auth, "ResponseMsg", authMsg);
			}
			StringBuilder lines = new StringBuilder("<Portal><Status>1</Status><ResponseMsg>Account statement</ResponseMsg>");
			for (String[] l : a.statement) {
				lines.append(elements("Line", "TransactionID", l[0], "Date", l[1], "Dr", l[2], "Cr", l[3], "Balance", l[4]));
			}
			return lines.append("</Portal>").toString();
		default:
			return xml("Status", "2", "ResponseMsg", "Unknown method");
		}
	}

	private String packs(Map<String, String> q) {
		List<String[]> found = plans.get(q.get("operatorid") + "|" + q.get("circleid") + "|" + q.get("stvtype"));
		if (!"4".equals(q.get("method")) || found == null) {
			return "null";
		}
		StringBuilder out = new StringBuilder("<Portal>");
		for (String[] p : found) {
			out.append(elements("Plan", "Denomination", p[0], "Description", p[1]));
		}
		return out.append("</Portal>").toString();
	}

	/** Reads the fields that the app's Utility.encryptcrc shifted by a digit taken from the mobile number. */
	private String payment(Map<String, String> q) {
		String mobile = q.getOrDefault("mobileno", "");
		String data = q.get("data");
		if (!"1".equals(q.get("method")) || data == null || !accounts.containsKey(mobile)) {
			return "Invalid payment request";
		}
		int total = 0;
		for (char c : mobile.toCharArray()) {
			total += c - '0';
		}
		int shift = String.valueOf(total * 9).charAt(0) - '0';
		StringBuilder plain = new StringBuilder();
		for (char c : data.toCharArray()) {
			plain.append((char) (c - shift));
		}
		// hash|txnid|key|amount|product|name|email|phone|surl|furl|customer mobile|charges|circle|recharge type
		String[] fields = plain.toString().split("\\|", -1);
		if (fields.length != 14 || !fields[3].matches("\\d+")) {
			return "Invalid payment data";
		}
		String txn = txn();
		payments.put(txn, fields);
		return txn;
	}

	private String txn() {
		return String.valueOf(nextTxn++);
	}

	private static String money(long amount, boolean always) {
		return amount == 0 && !always ? "0" : CURRENCY + amount;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static String xml(String... nameValues) {
		return "<Portal>" + elements(null, nameValues) + "</Portal>";
	}

	private static String elements(String wrapper, String... nameValues) {
		StringBuilder out = new StringBuilder(wrapper == null ? "" : "<" + wrapper + ">");
		for (int i = 0; i < nameValues.length; i += 2) {
			String value = nameValues[i + 1].replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
			out.append('<').append(nameValues[i]).append('>').append(value).append("</").append(nameValues[i]).append('>');
		}
		return out.append(wrapper == null ? "" : "</" + wrapper + ">").toString();
	}
}
