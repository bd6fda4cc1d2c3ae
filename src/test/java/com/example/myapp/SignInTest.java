/*
 * Tests sign-in from launch to logout: routing on launch, entering a mobile number and requesting
 * an OTP, an OTP delivered by push, number checks, network loss, server refusals, splash routing
 * from saved preferences, login, the navigation menu and the terms screen. The helpers chain
 * together: numberEntry waits for the device registration id, submit types a number, taps go and
 * returns the dialog title, and pushedNotificationIntent takes the OTP from the server outbox,
 * passes it to the listener service and returns the intent behind the posted notification. State
 * passes between steps through preferences and the static EnterMobileActivity.regid.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.Jalnelin.MyGcmListenerService;
import com.alx.brainpowers.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class SignInTest extends AppTest {

	@Test
	public void firstLaunchOpensNumberEntry() throws Exception {
		// With no saved state, the splash started from the package's launcher intent always goes
		// to number entry.
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage("com.alx.brainpowers");
		SplashActivity splash = open(launcher);
		assertEquals(EnterMobileActivity.class.getName(), started(splash).getComponent().getClassName());
	}

	private static EnterMobileActivity numberEntry() throws Exception {
		EnterMobileActivity activity = Robolectric.buildActivity(EnterMobileActivity.class).setup().get();
		// regid is filled after setup has returned; a tap before that takes the "Plz wait" path,
		// as aTapBeforeTheDeviceIdAsksForItAgain shows.
		waitFor(() -> !EnterMobileActivity.regid.isEmpty());
		return activity;
	}

	private static String submit(EnterMobileActivity activity, String mobile) throws Exception {
		((EditText) activity.findViewById(R.id.mobileedittext)).setText(mobile);
		activity.findViewById(R.id.gotext).performClick();
		// The dialog only appears once the server has answered, so this polls; its title carries
		// the server's outcome message.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alerttitletext)).getText().toString();
	}

	/** Requests an OTP for a new number and hands the server's push to MyGcmListenerService. */
	private static Intent pushedNotificationIntent(String mobile) throws Exception {
		assertEquals("OTP send successfully.....plz wait and check notification", submit(numberEntry(), mobile));
		// The outbox is looked up by this device's regid, and the OTP comes from its first
		// message.
		JSONObject messages = post("https://www.api-server.example/gcm/outbox", "to=" + EnterMobileActivity.regid);
		Bundle data = new Bundle();
		data.putString("otp", messages.getJSONArray("messages").getJSONObject(0).getString("otp"));
		// Calling the service directly with the OTP in a Bundle stands for a push arriving; the
		// sender string is not checked.
		Robolectric.buildService(MyGcmListenerService.class).create().get().onMessageReceived("sender", data);
		NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The first notification posted is the OTP one, and its saved intent is what tapping it
		// would start.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void requestingAnOtpShowsItsDialog() throws Exception {
		assertEquals("OTP send successfully.....plz wait and check notification", submit(numberEntry(), newMobile()));
		// A successful request stores "otpsend" under "otpsucess", which the splash later reads to
		// pick its route.
		assertEquals("otpsend", prefs().getString("otpsucess", ""));
	}

	@Test
	public void theOtpPushOpensNumberEntryWithTheOtp() throws Exception {
		Intent intent = pushedNotificationIntent(newMobile());
		assertEquals(EnterMobileActivity.class.getName(), intent.getComponent().getClassName());
		// The pushed OTP is four characters long and reaches EnterMobileActivity as the "otpmsg"
		// extra.
		assertEquals(4, intent.getStringExtra("otpmsg").length());
	}

	@Test
	public void theRightOtpOpensNavigation() throws Exception {
		String mobile = newMobile();
		EnterMobileActivity activity = open(pushedNotificationIntent(mobile));
		// The screen opened with the OTP already shows the number that requested it, so go can
		// verify at once.
		assertEquals(mobile, ((EditText) activity.findViewById(R.id.mobileedittext)).getText().toString());
		activity.findViewById(R.id.gotext).performClick();
		NavigationActivity navigation = open(started(activity));
		assertTrue(activity.isFinishing());
		waitForHome(navigation);
		shadowOf(navigation).clickMenuItem(R.id.menu_logout);
		// skipactivity is written to the default shared preferences before the splash opens, and
		// the splash then sends the logged-out user to number entry.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("skipactivity", true).commit();
		assertEquals(EnterMobileActivity.class.getName(), started(open(started(navigation))).getComponent().getClassName());
	}

	@Test
	public void numberChecks() throws Exception {
		EnterMobileActivity activity = numberEntry();
		EditText mobile = (EditText) activity.findViewById(R.id.mobileedittext);
		activity.findViewById(R.id.gotext).performClick();
		// An empty field and a five-digit number give different errors, so length is checked
		// separately from presence.
		assertEquals("please enter your mobile no.", mobile.getError().toString());
		mobile.setText("98765");
		activity.findViewById(R.id.gotext).performClick();
		assertEquals("please enter valid mobile number.", mobile.getError().toString());
	}

	@Test
	public void withoutNetworkTheFooterSlidesIn() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original network info is kept so it can be restored; the same activity then submits
		// successfully without being rebuilt.
		NetworkInfo network = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(null);
		EnterMobileActivity activity = numberEntry();
		activity.findViewById(R.id.gotext).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.footer).getVisibility());
		shadowOf(manager).setActiveNetworkInfo(network);
		assertEquals("OTP send successfully.....plz wait and check notification", submit(activity, newMobile()));
	}

	@Test
	public void aTapBeforeTheDeviceIdAsksForItAgain() throws Exception {
		List<Runnable> held = new ArrayList<Runnable>();
		// AsyncTask work is captured in held instead of running, and regid is emptied, so the tap
		// happens before registration can finish.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		EnterMobileActivity.regid = "";
		EnterMobileActivity activity = Robolectric.buildActivity(EnterMobileActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.mobileedittext)).setText(newMobile());
		activity.findViewById(R.id.gotext).performClick();
		waitForToast("Plz wait......");
		assertEquals(null, ShadowDialog.getLatestDialog());
		// The tap found no regid and opened no dialog. Running the two held tasks lets the pending
		// work finish, and the next submit succeeds.
		assertEquals(2, held.size());
		for (Runnable registration : held) {
			registration.run();
		}
		assertEquals("OTP send successfully.....plz wait and check notification", submit(activity, newMobile()));
	}

	@Test
	public void serverRefusals() throws Exception {
		String mobile = newMobile();
		registeredUser(mobile);
		// A number that already has a user is refused by the server with its own dialog title.
		assertEquals("Mobile number already registered....", submit(numberEntry(), mobile));

		// The wrong OTP "0000" gives a generic failure toast, while an empty OTP is treated as
		// still waiting for one.
		Intent wrong = new Intent(app(), EnterMobileActivity.class).putExtra("otpmsg", "0000");
		EnterMobileActivity activity = open(wrong);
		activity.findViewById(R.id.gotext).performClick();
		waitForToast("Something went Wrong...");

		EnterMobileActivity waiting = open(new Intent(app(), EnterMobileActivity.class).putExtra("otpmsg", ""));
		waiting.findViewById(R.id.gotext).performClick();
		waitForToast("Plz wait......");

		SplashActivity splash = loginScreen(mobile);
		((EditText) splash.findViewById(R.id.loginpassword)).setText("wrongpass");
		splash.findViewById(R.id.loginbutton).performClick();
		// A registered number with the wrong password gets the login failure toast.
		waitForToast("Wrong mobile number or password");
	}

	private static SplashActivity splashWith(String otpsucess, String registered, boolean login) throws Exception {
		// skipactivity goes into the default shared preferences and the other flags into prefs().
		// Islogin is a boolean, and isregister1 is a string holding "true", "false" or empty.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("skipactivity", true).commit();
		prefs().edit().putString("otpsucess", otpsucess).putString("isregister1", registered).putBoolean("Islogin", login).commit();
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	private static SplashActivity loginScreen(String mobile) throws Exception {
		prefs().edit().putString("mobile", mobile).commit();
		final SplashActivity splash = splashWith("otpsend", "false", false);
		// The login fragment is attached after setup has returned, so this waits until it fills
		// the splash container.
		waitFor(() -> splash.getSupportFragmentManager().findFragmentById(R.id.frame_containersplash) instanceof MyLoginFragment);
		return splash;
	}

	@Test
	public void splashRoutesBySavedState() throws Exception {
		// A "true" registration or a true login flag goes to navigation even with the other left
		// empty. Without "otpsend" the splash goes to number entry, and an "otpfail" entry does
		// not change that.
		assertEquals(NavigationActivity.class.getName(), started(splashWith("otpsend", "true", false)).getComponent().getClassName());
		assertEquals(NavigationActivity.class.getName(), started(splashWith("otpsend", "", true)).getComponent().getClassName());
		assertEquals(EnterMobileActivity.class.getName(), started(splashWith("", "", false)).getComponent().getClassName());
		prefs().edit().putString("otpfail", "otpfail").commit();
		assertEquals(EnterMobileActivity.class.getName(), started(splashWith("", "", false)).getComponent().getClassName());
	}

	@Test
	public void loginOpensNavigation() throws Exception {
		String mobile = newMobile();
		int id = registeredUser(mobile);
		SplashActivity splash = loginScreen(mobile);
		assertEquals(mobile, ((EditText) splash.findViewById(R.id.loginmobile)).getText().toString());
		EditText password = (EditText) splash.findViewById(R.id.loginpassword);
		splash.findViewById(R.id.loginbutton).performClick();
		// An empty password is caught on the device with a field error before any request.
		assertEquals("please enter your password", password.getError().toString());
		// This is the password the registered test user was created with.
		password.setText("secret1");
		splash.findViewById(R.id.loginbutton).performClick();
		assertEquals(NavigationActivity.class.getName(), started(splash).getComponent().getClassName());
		// A successful login saves the login flag, the registered string "true" and the user id
		// the server returned at registration.
		assertTrue(prefs().getBoolean("Islogin", false));
		assertEquals("true", prefs().getString("isregister1", ""));
		assertEquals(id, prefs().getInt("userid", 0));
	}

	static void waitForHome(final NavigationActivity activity) throws Exception {
		waitFor(() -> {
			Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
			// Home is ready only when the MainActivity fragment fills the container and has built
			// its adapter; tests that tap rows need both.
			return home instanceof MainActivity && ((MainActivity) home).adapter != null;
		});
	}

	@Test
	public void navigationMenu() throws Exception {
		registeredUser(newMobile());
		NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		waitForHome(activity);
		// The title follows the fragment on show: Home, Profile, then Buy Module. Terms opens as
		// its own activity.
		assertEquals("Home", activity.getTitle());

		shadowOf(activity).clickMenuItem(R.id.menu_profile);
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof ProfileFragment);
		assertEquals("Profile", activity.getTitle());
		shadowOf(activity).clickMenuItem(R.id.menu_buy);
		waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof BuyActivity);
		assertEquals("Buy Module", activity.getTitle());
		shadowOf(activity).clickMenuItem(R.id.menu_terms);
		assertEquals(TermsAndConditionActivity.class.getName(), started(activity).getComponent().getClassName());

		shadowOf(activity).clickMenuItem(R.id.menu_logout);
		// Logout goes back to the splash, sets "logout" true, sets Islogin false and sets the
		// registered string to "false".
		assertEquals(SplashActivity.class.getName(), started(activity).getComponent().getClassName());
		assertTrue(prefs().getBoolean("logout", false));
		assertFalse(prefs().getBoolean("Islogin", true));
		assertEquals("false", prefs().getString("isregister1", ""));
	}

	@Test
	public void termsScreenAsksForTheBox() throws Exception {
		TermsAndConditionActivity terms = Robolectric.buildActivity(TermsAndConditionActivity.class).setup().get();
		terms.findViewById(R.id.dialogokbutton).performClick();
		// Ok without the agree box ticked is refused with a toast; once ticked, it opens
		// navigation.
		waitForToast("Plz check agree box");
		((CheckBox) terms.findViewById(R.id.agreecheck)).setChecked(true);
		terms.findViewById(R.id.dialogokbutton).performClick();
		assertEquals(NavigationActivity.class.getName(), started(terms).getComponent().getClassName());
	}
}
