/*
 * Robolectric tests of the home grid, registration, buying and profile flows, run against the
 * server that AppTest starts, each with a fresh mobile number so that accounts do not collide.
 * Helpers set up server state directly by POST, such as completed modules and payments, and drive
 * the UI through taps, dialog buttons and menu clicks. They then idle the main looper until an
 * activity is started, a toast appears or a fragment changes. PayUmoneySdk.setPaid decides the
 * outcome of a payment and is reset after every test.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alx.brainpowers.R;
import com.android.volley.NetworkDispatcher;
import com.daimajia.slider.library.SliderLayout;
import com.payUMoney.sdk.PayUmoneySdk;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

	@After
	public void unpaid() {
		// The paid flag is set through a static call on the SDK class, so without this reset it
		// would carry over into the next test.
		PayUmoneySdk.setPaid(false);
	}

	/**
	 * Runs the activity through its full lifecycle and waits until the home grid is ready.
	 */
	static NavigationActivity navigation() throws Exception {
		NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		SignInTest.waitForHome(activity);
		return activity;
	}

	static MainActivity home(NavigationActivity activity) {
		// Casts whatever fragment is in frame_container, so this fails once a menu item has put
		// another screen there.
		return (MainActivity) activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	static Fragment inFrame(NavigationActivity activity, int frame) {
		// Runs pending commits first, because fragment transactions are committed asynchronously.
		activity.getSupportFragmentManager().executePendingTransactions();
		return activity.getSupportFragmentManager().findFragmentById(frame);
	}

	/** A tap on a grid cell; the slider header fills the first row of two columns. */
	static void tap(MainActivity home, int cell) {
		// Each header row takes two grid positions, so with one header, cell 0 is list position 2;
		// the cell number is also passed as the item id.
		home.listView.performItemClick(null, home.listView.getHeaderViewCount() * 2 + cell, cell);
	}

	/** The visibility of a grid cell's lock or complete mark. */
	static int mark(MainActivity home, int cell, int mark) {
		// Builds a fresh row view from the adapter instead of reading an on-screen child, so it
		// also works for cells that are off screen.
		return home.adapter.getView(cell, null, home.listView).findViewById(mark).getVisibility();
	}

	static String today() {
		Calendar now = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1, and no field is zero-padded.
		return now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
	}

	static void complete(int user, int module) throws Exception {
		// Marks a module complete today on the server, so that the grid's daily rules can be
		// reached; module 0 is sent as modual0.
		post("http://www.mindtrainer.example/json_api/json_updatelockermodual.php",
				"user_id=" + user + "&modual_name=modual" + module + "&complete_time=10:0:0&complete_date=" + today());
	}

	static void pay(int user, String pack) throws Exception {
		// Records a payment directly on the server, bypassing the payment screen.
		post("https://www.app-server.example/json_api/payment_history.php", "user_id=" + user + "&package_name=" + pack + "&package_price=500");
	}

	/**
	 * A registered, unpaid user sees the server's slides and ten cells with only the first
	 * unlocked, and back asks before closing.
	 */
	@Test
	public void homeShowsSlidesAndModulesAndAsksBeforeClosing() throws Exception {
		registeredUser(newMobile());
		NavigationActivity activity = navigation();
		MainActivity home = home(activity);
		SliderLayout slider = (SliderLayout) home.listheader.findViewById(R.id.slider);
		assertEquals("Train your brain every day", slider.getCurrentSlider().getDescription());
		assertEquals("http://mindspark.example/admin/upload/slide1.png", slider.getCurrentSlider().getUrl());
		assertEquals(10, home.adapter.getCount());
		assertEquals(View.GONE, mark(home, 0, R.id.lockimage));
		assertEquals(View.VISIBLE, mark(home, 1, R.id.lockimage));

		// Back is dispatched on the fragment's view, and confirming the dialog must finish the
		// activity.
		home.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to close this App?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(activity::isFinishing);
	}

	/**
	 * With package1 paid, cell 0 opens FirstViewActivity and cell 1 opens ModuleDetail with
	 * position "1"; each tap also fills a media list in ApplicationBean.
	 */
	@Test
	public void openCellsStartTheirModules() throws Exception {
		int user = registeredUser(newMobile());
		pay(user, "package1");
		NavigationActivity activity = navigation();
		tap(home(activity), 0);
		assertEquals(FirstViewActivity.class.getName(), started(activity).getComponent().getClassName());
		assertEquals("https://youtu.be/ParentIntro1", ((ApplicationBean) app()).getImagepath().get(0).getImagepath());
		tap(home(activity), 1);
		Intent detail = started(activity);
		assertEquals(ModuleDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("1", detail.getStringExtra("position"));
		assertEquals("dot2.png", ((ApplicationBean) app()).getImagepathforobservedot().get(1).getImagepathforobsrvedot());
	}

	/**
	 * Counts Volley dispatcher threads, so a test can check that the count has not grown across a
	 * series of taps.
	 */
	static long volleyThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
	}

	/**
	 * The steps depend on order, because each one changes server state that the next tap relies
	 * on.
	 */
	@Test
	public void gridTapRules() throws Exception {
		int user = registeredUser(newMobile());
		NavigationActivity buying = navigation();
		// Before any payment, a locked cell replaces home with the buy screen.
		tap(home(buying), 1);
		waitFor(() -> inFrame(buying, R.id.frame_container) instanceof BuyActivity);
		assertEquals("Buy Module", buying.getTitle());

		pay(user, "package1");
		// A fresh activity, so the grid loads again with the payment just recorded.
		NavigationActivity activity = navigation();
		long threads = volleyThreads();
		// Cell 2 is refused while module 1 has not been visited.
		tap(home(activity), 2);
		waitForToast("Plz,visit module1...");

		complete(user, 0);
		tap(home(activity), 0);
		// Once module 0 is complete, its cell cannot be opened again.
		waitForToast("can't visit again..");

		complete(user, 1);
		tap(home(activity), 2);
		// Two modules completed today reach the daily limit, and none of these refusals may add
		// dispatcher threads.
		waitForToast("Maximum 2 module visited per day...");
		assertEquals(threads, volleyThreads());

		// userid 0 and an empty "isregister1" make the user unknown, so cell 0 leads to
		// registration.
		prefs().edit().putInt("userid", 0).putString("isregister1", "").commit();
		NavigationActivity unknown = navigation();
		tap(home(unknown), 0);
		assertEquals(RegistrationAcivity.class.getName(), started(unknown).getComponent().getClassName());
	}

	/**
	 * Sets the text fields only; the birth date goes through the picker in birthDate.
	 */
	static void fill(View form, String name, String email, String pass, String vpass, String city, String kid) {
		((EditText) form.findViewById(R.id.lname)).setText(name);
		((EditText) form.findViewById(R.id.email)).setText(email);
		((EditText) form.findViewById(R.id.pass)).setText(pass);
		((EditText) form.findViewById(R.id.vpass)).setText(vpass);
		((EditText) form.findViewById(R.id.city)).setText(city);
		((EditText) form.findViewById(R.id.kidname)).setText(kid);
	}

	/** The birth date through the date picker, for a child of the given age. */
	static void birthDate(View form, int age) {
		// The view with id mobile opens the date picker, and the number itself is typed into
		// usermobile.
		form.findViewById(R.id.mobile).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// 15 January of the year that lies age years back, so age 10 means the child is ten this
		// year.
		picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) - age, 0, 15);
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		// Idles so the date-set callback runs before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Ticks the agree box and the terms dialog's own box. */
	static void agree(View form) {
		((CheckBox) form.findViewById(R.id.checkboxforregister)).setChecked(true);
		// Ticking the agree box opens the terms dialog, which must be the latest dialog shown.
		Dialog terms = ShadowDialog.getLatestDialog();
		((CheckBox) terms.findViewById(R.id.agreecheck)).setChecked(true);
		terms.findViewById(R.id.dialogokbutton).performClick();
	}

	static void fillGoodForm(View form) {
		// The email has upper case letters, a dot and a hyphen in the domain, and the form must
		// accept it.
		fill(form, "Asha", "asha@Mail.school-1.in", "secret1", "secret1", "Pune", "Ravi");
		birthDate(form, 10);
		agree(form);
	}

	/**
	 * A registration that starts with a package in ApplicationBean goes on to payment for that
	 * package, and it saves the typed number instead of the prefilled one.
	 */
	@Test
	public void registrationGoesOnToPayment() throws Exception {
		String mobile = newMobile();
		prefs().edit().putString("mobile", mobile).commit();
		((ApplicationBean) app()).setModule6("All module");
		((ApplicationBean) app()).setModule5("package3");
		RegistrationAcivity activity = Robolectric.buildActivity(RegistrationAcivity.class).setup().get();
		View form = activity.findViewById(R.id.relative);
		// The number field is prefilled from the saved "mobile" preference.
		assertEquals(mobile, ((EditText) form.findViewById(R.id.usermobile)).getText().toString());
		String typed = newMobile();
		((EditText) form.findViewById(R.id.usermobile)).setText(typed);
		fillGoodForm(form);
		activity.findViewById(R.id.btn_register).performClick();
		Intent payment = started(activity);
		assertEquals(PaymentModuleForm.class.getName(), payment.getComponent().getClassName());
		assertEquals("package3", payment.getStringExtra("package"));
		assertEquals("true", prefs().getString("isregister1", ""));
		assertEquals(typed, prefs().getString("mobile", ""));
		assertTrue(prefs().getInt("userid", 0) > 0);
	}

	/**
	 * Walks the checks in the order the form applies them; each step fixes the previous error and
	 * triggers the next one.
	 */
	@Test
	public void registrationChecksAndAgeBound() throws Exception {
		prefs().edit().putString("mobile", newMobile()).commit();
		RegistrationAcivity activity = Robolectric.buildActivity(RegistrationAcivity.class).setup().get();
		View form = activity.findViewById(R.id.relative);
		View register = form.findViewById(R.id.btn_register);
		((EditText) form.findViewById(R.id.gcode)).setText("G1");
		// A gcode without a pcode is refused, and the error is put on pcode.
		register.performClick();
		assertEquals("please enter your party code", ((EditText) form.findViewById(R.id.pcode)).getError().toString());
		((EditText) form.findViewById(R.id.gcode)).setText("");
		// Each row holds name, email, password, confirm password, city and child name, then the
		// field id expected to show the error and the error text.
		String[][] steps = { { "", "a@b.com", "secret1", "secret1", "Pune", "Ravi", "lname", "please enter your name" },
				{ "Asha", "", "secret1", "secret1", "Pune", "Ravi", "email", "please enter your email" },
				{ "Asha", "asha@", "secret1", "secret1", "Pune", "Ravi", "email", "please enter your valid email id" },
				{ "Asha", "a@b.com", "secret1", "secret1", "Pune", "Ravi", "mobile", "please enter your child birth date" } };
		for (String[] step : steps) {
			fill(form, step[0], step[1], step[2], step[3], step[4], step[5]);
			register.performClick();
			int id = activity.getResources().getIdentifier(step[6], "id", "com.alx.brainpowers");
			// Uses String.valueOf because getError can be null, so a missing error fails the
			// assertion instead of throwing.
			assertEquals(step[7], String.valueOf(((EditText) form.findViewById(id)).getError()));
		}
		// A birth date is needed to reach the password checks that follow.
		birthDate(form, 17);
		// Each row holds password, confirm password, the field id and the error; values shorter
		// than 6 characters are refused.
		String[][] later = { { "", "secret1", "pass", "please enter your password" }, { "abc", "abc", "pass", "please enter your password(must be 6 character)" },
				{ "secret1", "", "vpass", "please enter your confirmpassword" }, { "secret1", "abc", "vpass", "please enter your confirmpassword(must be 6 character)" },
				{ "secret1", "secret2", "vpass", "confirm password doesn't match with your password" } };
		for (String[] step : later) {
			fill(form, "Asha", "a@b.com", step[0], step[1], "Pune", "Ravi");
			register.performClick();
			int id = activity.getResources().getIdentifier(step[2], "id", "com.alx.brainpowers");
			assertEquals(step[3], ((EditText) form.findViewById(id)).getError().toString());
		}
		fill(form, "Asha", "a@b.com", "secret1", "secret1", "", "Ravi");
		register.performClick();
		assertEquals("please enter your city.", ((EditText) form.findViewById(R.id.city)).getError().toString());
		fill(form, "Asha", "a@b.com", "secret1", "secret1", "Pune", "");
		register.performClick();
		assertEquals("please enter your kids name.", ((EditText) form.findViewById(R.id.kidname)).getError().toString());
		fill(form, "Asha", "a@b.com", "secret1", "secret1", "Pune", "Ravi");
		register.performClick();
		assertEquals("Please agree checkbox", ((CheckBox) form.findViewById(R.id.checkboxforregister)).getError().toString());

		((CheckBox) form.findViewById(R.id.checkboxforregister)).setChecked(true);
		Dialog terms = ShadowDialog.getLatestDialog();
		// The terms dialog lists three items.
		assertEquals(3, ((ListView) terms.findViewById(R.id.termslist)).getAdapter().getCount());
		terms.findViewById(R.id.dialogokbutton).performClick();
		// Pressing OK without the dialog's own box ticked shows a toast and leaves the dialog
		// open.
		waitForToast("Plz check checkbox");
		assertTrue(terms.isShowing());

		// With the form otherwise valid, both age 17 and age 5 bring up the dialog holding
		// okbuttonfordialog instead of registering.
		register.performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.okbuttonfordialog));
		birthDate(form, 5);
		register.performClick();
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.okbuttonfordialog));
	}

	@Test
	public void registeringAKnownNumberIsRefused() throws Exception {
		String mobile = newMobile();
		registeredUser(mobile);
		// An empty "isregister1" makes the app treat this known number as new, and the refusal
		// must set the flag to "false".
		prefs().edit().putString("isregister1", "").commit();
		RegistrationAcivity activity = Robolectric.buildActivity(RegistrationAcivity.class).setup().get();
		fillGoodForm(activity.findViewById(R.id.relative));
		activity.findViewById(R.id.btn_register).performClick();
		waitForToast("Mobile number is already exist.");
		assertEquals("false", prefs().getString("isregister1", ""));
	}

	/**
	 * With "isregister1" set to "false", a locked cell opens the registration form in a dialog,
	 * and completing that form leads to the buy screen.
	 */
	@Test
	public void registrationDialogFromALockedCell() throws Exception {
		registeredUser(newMobile());
		prefs().edit().putString("isregister1", "false").putString("mobile", newMobile()).commit();
		NavigationActivity activity = navigation();
		tap(home(activity), 1);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_register) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		View form = dialog.findViewById(R.id.relative);
		String typed = newMobile();
		((EditText) form.findViewById(R.id.usermobile)).setText(typed);
		fillGoodForm(form);
		form.findViewById(R.id.btn_register).performClick();
		waitFor(() -> inFrame(activity, R.id.frame_container) instanceof BuyActivity);
		assertEquals("true", prefs().getString("isregister1", ""));
		assertEquals(typed, prefs().getString("mobile", ""));
	}

	/**
	 * Taps a cell and checks that the buy screen hid the right button (the second for cells up to
	 * 5, otherwise the first) and shows the all-module price. It then clicks a button and opens
	 * the payment activity that the click starts.
	 */
	static PaymentModuleForm paymentFor(NavigationActivity activity, int cell, int button) throws Exception {
		tap(home(activity), cell);
		waitFor(() -> inFrame(activity, R.id.frame_container) instanceof BuyActivity);
		View buy = inFrame(activity, R.id.frame_container).getView();
		assertEquals(View.GONE, buy.findViewById(cell <= 5 ? R.id.buypackage2 : R.id.buypackage1).getVisibility());
		assertEquals("All module  Rs. 800", ((TextView) buy.findViewById(R.id.buypackage3)).getText().toString());
		buy.findViewById(button).performClick();
		// Robolectric only records the start, so open builds the activity named by the intent.
		return open(started(activity));
	}

	@Test
	public void buyingAPackageOpensItsModules() throws Exception {
		registeredUser(newMobile());
		NavigationActivity activity = navigation();
		PaymentModuleForm form = paymentFor(activity, 1, R.id.buypackage1);
		assertEquals("Module 1 to 5", ((TextView) form.findViewById(R.id.paypackage)).getText().toString());
		assertEquals("Rs. 500", ((TextView) form.findViewById(R.id.payprice)).getText().toString());
		assertEquals("Asha", ((TextView) form.findViewById(R.id.payname)).getText().toString());

		// Makes the SDK report success for this payment.
		PayUmoneySdk.setPaid(true);
		form.findViewById(R.id.paybutton).performClick();
		paymentSuccess success = open(started(form));
		assertEquals("Congratz!!Your payment is successful", ((TextView) success.findViewById(R.id.status)).getText().toString());
		success.findViewById(R.id.okbutton).performClick();
		assertEquals(NavigationActivity.class.getName(), started(success).getComponent().getClassName());
		// OK on success saves the package key and returns to NavigationActivity, where cell 1 is
		// now unlocked.
		assertEquals("package1", prefs().getString("packagename", ""));
		assertEquals(View.GONE, mark(home(navigation()), 1, R.id.lockimage));
	}

	@Test
	public void paymentRefusals() throws Exception {
		int user = registeredUser(newMobile());
		NavigationActivity activity = navigation();
		PaymentModuleForm form = paymentFor(activity, 6, R.id.buypackage2);
		// The paid flag is off, so this payment fails and the result screen hides its OK button.
		form.findViewById(R.id.paybutton).performClick();
		paymentSuccess failed = open(started(form));
		assertEquals("Payment failed", ((TextView) failed.findViewById(R.id.status)).getText().toString());
		assertEquals(View.GONE, failed.findViewById(R.id.okbutton).getVisibility());

		pay(user, "package2");
		// Built directly with the extras PaymentModuleForm sends, for a package the server already
		// holds, which is then refused with a toast.
		Intent again = new Intent(app(), paymentSuccess.class).putExtra("result", "success").putExtra("payment", "package2").putExtra("paymentprize", "400");
		paymentSuccess success = open(again);
		success.findViewById(R.id.okbutton).performClick();
		waitForToast("Payment Already Exist.");
	}

	/**
	 * Buying from the menu while unregistered stores the package in ApplicationBean and opens
	 * registration. Registering then leads to payment for that same package, and BuyActivity is
	 * shown in the registration's framerefister.
	 */
	@Test
	public void unregisteredBuyerRegistersThenPays() throws Exception {
		String mobile = newMobile();
		prefs().edit().putString("mobile", mobile).commit();
		ApplicationBean bean = (ApplicationBean) app();
		NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(R.id.menu_buy);
		inFrame(activity, R.id.frame_container).getView().findViewById(R.id.buypackage2).performClick();
		assertEquals(RegistrationAcivity.class.getName(), started(activity).getComponent().getClassName());
		assertEquals("package2", bean.getModule1());
		assertEquals("Module 6 to 9", bean.getModule6());

		bean.setGridposiition("6");
		RegistrationAcivity registration = Robolectric.buildActivity(RegistrationAcivity.class).setup().get();
		fillGoodForm(registration.findViewById(R.id.relative));
		registration.findViewById(R.id.btn_register).performClick();
		Intent payment = started(registration);
		assertEquals(PaymentModuleForm.class.getName(), payment.getComponent().getClassName());
		assertEquals("package2", payment.getStringExtra("package"));
		assertTrue(registration.getSupportFragmentManager().findFragmentById(R.id.framerefister) instanceof BuyActivity);
	}

	/**
	 * Opens the profile from the menu and returns its view after the transaction has run.
	 */
	static View profile(NavigationActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.menu_profile);
		return inFrame(activity, R.id.frame_container).getView();
	}

	/**
	 * The profile shows saved details, a greeting starting with "Good " and the server's payments.
	 * Back puts a home grid in contactusframe over it, and tapping a cell there moves to the buy
	 * screen while the overlay is removed.
	 */
	@Test
	public void profileShowsDetailsAndPayments() throws Exception {
		String mobile = newMobile();
		pay(registeredUser(mobile), "package1");
		NavigationActivity activity = navigation();
		final View profile = profile(activity);
		assertEquals("Asha", ((TextView) profile.findViewById(R.id.name)).getText().toString());
		assertEquals(mobile, ((TextView) profile.findViewById(R.id.txtmobileno)).getText().toString());
		assertTrue(((TextView) profile.findViewById(R.id.userstatus)).getText().toString().startsWith("Good "));
		profile.findViewById(R.id.paymentdetail).performClick();
		final ListView list = (ListView) profile.findViewById(R.id.paylist);
		waitFor(() -> list.getAdapter() != null);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Module 1 to 5", ((TextView) row.findViewById(R.id.modulename)).getText().toString());
		assertEquals("500", ((TextView) row.findViewById(R.id.amounttext)).getText().toString());

		profile.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		final Fragment home = inFrame(activity, R.id.contactusframe);
		assertEquals("Home", activity.getTitle());
		waitFor(() -> ((MainActivity) home).adapter != null);
		tap((MainActivity) home, 6);
		waitFor(() -> inFrame(activity, R.id.frame_container) instanceof BuyActivity);
		assertNull(inFrame(activity, R.id.contactusframe));
		// Checks the container view itself, not only that the fragment manager no longer holds the
		// overlay.
		assertEquals(0, ((ViewGroup) activity.findViewById(R.id.contactusframe)).getChildCount());
		assertTrue(inFrame(activity, R.id.frame_container).getView().isShown());
	}

	/**
	 * With no payments the nodatafound view appears; with "isregister1" set to "false" the profile
	 * shows missingrelative.
	 */
	@Test
	public void profileWithoutPaymentsOrRegistration() throws Exception {
		registeredUser(newMobile());
		NavigationActivity activity = navigation();
		final View profile = profile(activity);
		profile.findViewById(R.id.paymentdetail).performClick();
		waitFor(() -> profile.findViewById(R.id.nodatafound).getVisibility() == View.VISIBLE);

		prefs().edit().putString("isregister1", "false").commit();
		assertNotNull(profile(activity).findViewById(R.id.missingrelative));
	}
}
