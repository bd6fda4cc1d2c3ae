package com.example.myapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Runs the app in Robolectric against the stand-in server, reached by the app's own URLs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static final AtomicLong numbers = new AtomicLong(System.nanoTime() % 100000000L);

	/**
	 * Starts the stand-in server in a JVM of its own (Robolectric's security providers would take
	 * over its TLS in this one), unless it already answers; it ends with the tests.
	 */
	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (answers()) {
			return;
		}
		final Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("stub.classes"),
				"-Dstub.keystore=" + System.getProperty("stub.keystore"), "-Dstub.data=" + System.getProperty("stub.data"),
				StubServer.class.getName()).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 20000;
		while (!answers() && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
	}

	private static boolean answers() {
		try (Socket socket = new Socket("127.0.0.1", 443)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** A ten-digit number that no other test has used in this run of the server. */
	static String newMobile() {
		return "9" + String.format("%09d", numbers.incrementAndGet() % 1000000000L);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static SharedPreferences prefs() {
		return app().getSharedPreferences("mindpower", 0);
	}

	/** Idles the main looper until the condition holds, as answers from the server land. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(20);
		}
	}

	static void waitForToast(final String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The next activity that this one starts, waiting for it. */
	static Intent started(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A POST to the stand-in server, as the app's requests go. */
	static JSONObject post(String url, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return new JSONObject(body.toString("UTF-8"));
		}
	}

	/** A user made by the server's registration, stored in the app as registration stores it. */
	static int registeredUser(String mobile) throws Exception {
		JSONObject answer = post("https://www.learnapp.example/json_api/json_registrations.php", "Uname=Asha&Email=asha@mail.com&Mobile_no="
				+ mobile + "&Childname=Ravi&Child_dob=2016-1-1&Pcode=P1&Password=secret1&City=Pune&Gcode=G1");
		int id = answer.getInt("user_id");
		prefs().edit().putString("isregister1", "true").putString("name", "Asha").putString("mobile", mobile)
				.putString("email", "asha@mail.com").putString("code", "P1").putInt("userid", id).commit();
		return id;
	}
}
