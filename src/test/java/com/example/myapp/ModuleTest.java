/*
 * Drives the module screens under Robolectric: the first module's two parts, the video and audio
 * players, the ten-minute timer, image swiping and pinch zoom, and the moving-picture view. Most
 * tests start with tapModule, so the app state these screens read is filled in before any of them
 * is built. Static helpers switch airplane mode, click views and return the intent that was
 * started, read dialog text, and build two-finger touch sequences. The @Before hook fakes media
 * timing and clears PlayAudioActivity's static counters, so each test sees the same playback.
 */
package com.example.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alx.brainpowers.R;
import com.google.android.youtube.player.YouTubePlayerView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ModuleTest extends AppTest {
	@Before
	public void sound() {
		// MediaInfo takes a duration and a preparation delay, so every source lasts 500 ms and is
		// ready at once; that is why tests idle the main looper for one second to let playback
		// finish.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// These counters are static, so without this reset a completion from one test would carry
		// into the next test in the same JVM.
		PlayAudioActivity.complete1 = 0;
		PlayAudioActivity.complete2 = 0;
	}

	/** A registered user with all modules paid taps a grid cell; its content fills the bean's lists. */
	static Intent tapModule(int cell) throws Exception {
		int user = registeredUser(newMobile());
		HomeTest.pay(user, "package3");
		NavigationActivity activity = HomeTest.navigation();
		// The tap must come before started(...), so the intent returned is the one this cell
		// launched.
		HomeTest.tap(HomeTest.home(activity), cell);
		return started(activity);
	}

	static void airplane(boolean on) {
		// Writes the global flag the module screens check: 1 means airplane mode is on and 0 means
		// it is off.
		Settings.System.putInt(app().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, on ? 1 : 0);
	}

	/** Taps an item and answers the screen it starts, with its extras. */
	static Intent opens(Activity activity, int item) throws Exception {
		// performClick runs the listener synchronously, so the started(...) call just after it
		// picks up the screen this tap launched.
		activity.findViewById(item).performClick();
		return started(activity);
	}

	static String dialogText() {
		// Reads the body of the newest dialog; if no dialog has been shown, getLatestDialog
		// returns null and this throws.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textDialog)).getText().toString();
	}

	@Test
	public void challengeModuleOpensItsItemsInTurn() throws Exception {
		FirstViewActivity activity = open(tapModule(0));
		// Items unlock one after another, so tapping the second item before the introduction is
		// refused with a toast.
		activity.findViewById(R.id.breathing_exercise).performClick();
		waitForToast("Can't Open this Module");
		assertEquals("introductionforparents", opens(activity, R.id.introduction).getStringExtra("breathingexe"));
		assertEquals("introductionforkids", opens(activity, R.id.breathing_exercise).getStringExtra("breathingexe"));
		assertEquals("breathingexcercise", opens(activity, R.id.brain_exercise).getStringExtra("breathingexe"));
		assertEquals("advancenurofitness", opens(activity, R.id.brain_gym).getStringExtra("breathingexe"));
		Intent visualization = opens(activity, R.id.dance);
		assertEquals(PlayAudioActivity.class.getName(), visualization.getComponent().getClassName());
		assertEquals("firstvisulization", visualization.getStringExtra("audiokey"));

		// With airplane mode off, this item asks for it in a dialog, and the dialog's decline
		// button opens the system airplane settings screen.
		airplane(false);
		activity.findViewById(R.id.scratch_your_brain).performClick();
		assertEquals("please enable your device airplane mode", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.declineButton).performClick();
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, started(activity).getAction());
		airplane(true);
		// With airplane mode on, the same item starts the soundwave audio and finishes this
		// screen.
		Intent soundwave = opens(activity, R.id.scratch_your_brain);
		assertEquals("soundwave", soundwave.getStringExtra("audiokey"));
		assertTrue(activity.isFinishing());

		PlayAudioActivity player = open(soundwave);
		// One second outlasts the 500 ms fake track. Airplane mode is then turned off so the back
		// press passes its check and goes on to the timer; leaving the timer early leads to a
		// screen whose concentration item opens LookPictureActivity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		airplane(false);
		player.onBackPressed();
		TimerActivity timer = open(started(player));
		timer.onBackPressed();
		Intent practice = opens(open(started(timer)), R.id.concentration);
		assertEquals(LookPictureActivity.class.getName(), practice.getComponent().getClassName());
	}

	@Test
	public void secondPartAfterTheTimer() throws Exception {
		tapModule(0);
		// The "timer" extra set to "firstactivity" matches what the timer sends when it runs out,
		// and it swaps the first part's layout for the second's.
		FirstViewActivity activity = open(new Intent(app(), FirstViewActivity.class).putExtra("timer", "firstactivity"));
		assertEquals(View.GONE, activity.findViewById(R.id.firstmodule).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.secondmodule).getVisibility());
		activity.findViewById(R.id.colourimages).performClick();
		// The second part also unlocks in order, so colourimages is refused until observedot has
		// been opened.
		waitForToast("Can't Open this Module");
		assertEquals("breathingexcercise1", opens(activity, R.id.observedot).getStringExtra("breathingexe"));
		assertEquals("advancenurofitness1", opens(activity, R.id.colourimages).getStringExtra("breathingexe"));
		assertEquals("secondvisulization", opens(activity, R.id.visulization).getStringExtra("audiokey"));
		// Airplane mode is on before observeshiningsun starts, and the looper is idled past the
		// track's end. Reopening the second part afterwards unlocks mainmusic.
		airplane(true);
		open(opens(activity, R.id.observeshiningsun));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		FirstViewActivity again = open(new Intent(app(), FirstViewActivity.class).putExtra("timer", "firstactivity"));
		assertEquals("practicesession1", opens(again, R.id.mainmusic).getStringExtra("breathingexe"));
	}

	@Test
	public void withoutNetworkTheFooterSlidesIn() throws Exception {
		ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection, so the click shows the footer
		// instead of opening the item.
		shadowOf(manager).setActiveNetworkInfo(null);
		FirstViewActivity activity = Robolectric.buildActivity(FirstViewActivity.class).setup().get();
		activity.findViewById(R.id.introduction).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.footer).getVisibility());
	}

	static String video(String key) {
		// Builds the player for one key and returns the text of the YouTube view's first child;
		// the tests compare it with an expected video id, and empty text means no id was used.
		PlayVedioActivity player = Robolectric.buildActivity(PlayVedioActivity.class,
				new Intent(app(), PlayVedioActivity.class).putExtra("breathingexe", key)).setup().get();
		YouTubePlayerView view = (YouTubePlayerView) player.findViewById(R.id.youtubeplayer);
		return ((TextView) view.getChildAt(0)).getText().toString();
	}

	@Test
	public void videosPlayTheirYouTubeIds() throws Exception {
		tapModule(0);
		NavigationActivity activity = HomeTest.navigation();
		// A second cell is tapped after the first, and both taps happen before any player is
		// built.
		HomeTest.tap(HomeTest.home(activity), 1);
		started(activity);
		// Each pair holds a key and its expected id; the key is passed as the assertion message,
		// so a failure names the key that went wrong.
		String[][] keys = { { "introductionforparents", "ParentIntro1" }, { "introductionforkids", "KidsIntro001" },
				{ "breathingexcercise", "Breathing001" }, { "advancenurofitness", "NeuroFit0001" }, { "breathingexcercise1", "Breathing002" },
				{ "advancenurofitness1", "NeuroFit0002" }, { "practicesession1", "Practice0002" }, { "parentguideline", "Guideline001" },
				{ "nurofitness", "NeuroFit001" }, { "observesun", "ShiningSun1" }, { "practicesessionforfirstmodule", "Practice0001" },
				{ "practicesession", "Practice0001" } };
		for (String[] key : keys) {
			assertEquals(key[0], key[1], video(key[0]));
		}
	}

	@Test
	public void videosWithoutDataOrId() throws Exception {
		// With no module tapped, the players find no data: they show empty text, and the two keys
		// give toasts with different capitals.
		assertEquals("", video("introductionforparents"));
		waitForToast("No data found");
		assertEquals("", video("nurofitness"));
		waitForToast("NO data found");
		// A list whose only entry has a plain web page as its path still gives empty text, so a
		// path that is not a video link plays nothing.
		ImagePathPassBean link = new ImagePathPassBean();
		link.setImagepath("https://www.example.com/about");
		ArrayList<ImagePathPassBean> list = new ArrayList<ImagePathPassBean>();
		list.add(link);
		((ApplicationBean) app()).setImagepath(list);
		assertEquals("", video("introductionforparents"));
	}

	static PlayAudioActivity audio(String key) {
		// Builds and sets up the audio player with the key under "audiokey"; callers read what it
		// started or check its dialogs.
		return Robolectric.buildActivity(PlayAudioActivity.class, new Intent(app(), PlayAudioActivity.class).putExtra("audiokey", key)).setup().get();
	}

	@Test
	public void visualizationOpensTheServersAudio() throws Exception {
		tapModule(0);
		for (String key : new String[] { "firstvisulization", "secondvisulization" }) {
			Intent view = started(audio(key));
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("audio/*", view.getType());
			assertEquals("http://www.mindtrainer.example/admin/upload/visualization.wav", view.getDataString());
		}
	}

	@Test
	public void soundWaveEndsTheModule() throws Exception {
		tapModule(1);
		// Airplane mode is still on when the track ends, so a dialog asks to turn it off and the
		// back press is refused with a toast.
		airplane(true);
		PlayAudioActivity activity = audio("soundwave");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("please disable your device airplane mode", dialogText());
		activity.onBackPressed();
		waitForToast("Plz disable your device airplane mode....");

		// Once airplane mode is off, back returns to NavigationActivity, and row 1 of the home
		// list then shows its complete mark.
		airplane(false);
		activity.onBackPressed();
		assertEquals(NavigationActivity.class.getName(), started(activity).getComponent().getClassName());
		waitFor(() -> HomeTest.mark(HomeTest.home(HomeTest.navigation()), 1, R.id.complete) == View.VISIBLE);
		MainActivity home = HomeTest.home(HomeTest.navigation());
		// Row 1's view is passed back in as the recycled view for row 2; a GONE mark shows the
		// adapter resets the mark for each row instead of keeping row 1's value.
		View row = home.adapter.getView(1, null, home.listView);
		assertEquals(View.GONE, home.adapter.getView(2, row, home.listView).findViewById(R.id.complete).getVisibility());
	}

	@Test
	public void soundWaveOfTheChallengeModuleGoesToTheTimer() throws Exception {
		tapModule(0);
		airplane(false);
		ActivityController<PlayAudioActivity> controller = Robolectric.buildActivity(PlayAudioActivity.class,
				new Intent(app(), PlayAudioActivity.class).putExtra("audiokey", "soundwave")).setup();
		PlayAudioActivity activity = controller.get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// For the challenge module at cell 0, finishing soundwave and pressing back goes to
		// TimerActivity instead of the home screen.
		activity.onBackPressed();
		assertEquals(TimerActivity.class.getName(), started(activity).getComponent().getClassName());
		// Destroying the activity through its controller must release the player, and END is the
		// state MediaPlayer.release() leaves.
		controller.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaplayer).getState());
	}

	@Test
	public void timerOpensTheSecondPartAfterTenMinutes() throws Exception {
		TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
		// Two seconds after start, a countdown from ten minutes shows 9 : 58, so only the "9 : 5"
		// prefix is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(((TextView) activity.findViewById(R.id.timertext)).getText().toString().startsWith("9 : 5"));
		// Another ten minutes takes the clock past its deadline, and the timer then starts the
		// second part with the "timer" extra.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		Intent next = started(activity);
		assertEquals(FirstViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("firstactivity", next.getStringExtra("timer"));

		TimerActivity again = Robolectric.buildActivity(TimerActivity.class).setup().get();
		// Leaving with back before time is up starts the next screen without the extra.
		again.onBackPressed();
		assertEquals(null, started(again).getStringExtra("timer"));

		ActivityController<TimerActivity> rotated = Robolectric.buildActivity(TimerActivity.class).setup();
		// A timer destroyed before its deadline must not start anything when the ten minutes pass
		// later.
		rotated.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
		assertNull(shadowOf(rotated.get()).getNextStartedActivity());
	}

	@Test
	public void observeTheDotsSwipesAndZooms() throws Exception {
		tapModule(1);
		SwipeImageActivity swipe = Robolectric.buildActivity(SwipeImageActivity.class,
				new Intent(app(), SwipeImageActivity.class).putExtra("key", "observedots")).setup().get();
		ViewPager pager = (ViewPager) swipe.findViewById(R.id.viewPager);
		// The observedots set has two pages, and the swipe1 and swipe2 buttons move the pager to
		// pages 0 and 1.
		assertEquals(2, pager.getAdapter().getCount());
		swipe.findViewById(R.id.swipe2).performClick();
		assertEquals(1, pager.getCurrentItem());
		swipe.findViewById(R.id.swipe1).performClick();
		assertEquals(0, pager.getCurrentItem());

		((ViewGroup) pager.getChildAt(1)).findViewById(R.id.imageView).performClick();
		Intent zoom = started(swipe);
		assertEquals(1, zoom.getIntExtra("image", -1));
		ZoomImageActivity activity = open(zoom);
		final TouchImageView image = (TouchImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The zoomed image can arrive after the screen opens, so this polls until the drawable is
		// set.
		waitFor(() -> image.getDrawable() != null);
	}

	static float scale(TouchImageView image) {
		// getValues fills nine floats in row-major order; MSCALE_X picks the horizontal scale,
		// which equals the zoom when scaling is uniform.
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/** Two fingers moving apart from, or together to, the view's centre. */
	static void pinch(View view, float fromSpan, float toSpan) {
		// All events share one down time. The second finger lands 10 ms after the first, ten moves
		// follow 20 ms apart, and then the fingers lift at 300 and 310 ms. From 180 to 290, step 5
		// has a span of 180 + 110 * 5 / 10 = 235.
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
		long start = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(touch(start, start, MotionEvent.ACTION_DOWN, cx, cy, fromSpan, 1));
		// The pointer index shifted into the action's upper bits marks pointer 1 as the one going
		// down; the same holds for the matching pointer-up.
		view.dispatchTouchEvent(touch(start, start + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, fromSpan, 2));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(touch(start, start + 10 + step * 20, MotionEvent.ACTION_MOVE, cx, cy, fromSpan + (toSpan - fromSpan) * step / 10, 2));
		}
		view.dispatchTouchEvent(touch(start, start + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, toSpan, 2));
		view.dispatchTouchEvent(touch(start, start + 310, MotionEvent.ACTION_UP, cx, cy, toSpan, 1));
	}

	static MotionEvent touch(long down, long time, int action, float cx, float cy, float span, int pointers) {
		// Pointers lie on one horizontal line around the centre: pointer 0 at cx - span/2 and
		// pointer 1 at cx + span/2. With one pointer, only the left position is used, so the first
		// finger lands where the pinch will start.
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
		for (int i = 0; i < pointers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = cx + (i == 0 ? -span / 2 : span / 2);
			coords[i].y = cy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// The arguments after the coordinates are metaState 0, buttonState 0, x and y precision 1,
		// deviceId 0, edgeFlags 0, source 0 and flags 0.
		return MotionEvent.obtain(down, time, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void zoomStopsAtItsBounds() throws Exception {
		TouchImageView image = new TouchImageView(app());
		image.setMaxZoom(4f);
		image.layout(0, 0, 300, 400);
		image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		// The scale the view settles on after layout and bitmap loading is the baseline for both
		// bounds.
		float fitted = scale(image);
		pinch(image, 180, 290);
		assertTrue(scale(image) > fitted);
		// Each pinch widens the span by 290 / 180, about 1.61, so six pinches would reach about
		// 17.6 times the baseline without limits; ending at exactly 4 times shows setMaxZoom
		// clamps the scale.
		for (int i = 0; i < 5; i++) {
			pinch(image, 180, 290);
		}
		assertEquals(4 * fitted, scale(image), 0.01f);
		// Six inward pinches would shrink the scale by the same 17.6 times, so ending at the
		// baseline shows zoom cannot go below the fitted scale.
		for (int i = 0; i < 6; i++) {
			pinch(image, 290, 180);
		}
		assertEquals(fitted, scale(image), 0.01f);
	}

	@Test
	public void movingPicturesStayOnScreen() throws Exception {
		LookPictureActivity activity = Robolectric.buildActivity(LookPictureActivity.class,
				new Intent(app(), LookPictureActivity.class).putExtra("breathingexe", "practicesession")).setup().get();
		CustomView view = (CustomView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// The view is laid out at 480 by 800 because each draw moves the picture inside these
		// bounds, and 400 frames give it time to reach every edge.
		view.layout(0, 0, 480, 800);
		Canvas canvas = new Canvas();
		for (int frame = 0; frame < 400; frame++) {
			view.draw(canvas);
			// The position goes into the message so a failure shows how far it strayed; up to 20
			// px past the top or left edge is allowed.
			assertTrue("x " + view.x, view.x >= -20 && view.x <= 480);
			assertTrue("y " + view.y, view.y >= -20 && view.y <= 800);
		}
	}

	@Test
	public void moduleDetailOpensEachItem() throws Exception {
		// Position is passed as the string "3". Each row lists a view id, the screen it should
		// start, the extra's name and the expected value; the practice session item sends its own
		// key, practicesessionforfirstmodule.
		ModuleDetail detail = Robolectric.buildActivity(ModuleDetail.class, new Intent(app(), ModuleDetail.class).putExtra("position", "3")).setup().get();
		Object[][] items = { { R.id.parentguideline, PlayVedioActivity.class, "breathingexe", "parentguideline" },
				{ R.id.nurofitness, PlayVedioActivity.class, "breathingexe", "nurofitness" }, { R.id.observedots, SwipeImageActivity.class, "key", "observedots" },
				{ R.id.observesun, PlayVedioActivity.class, "breathingexe", "observesun" },
				{ R.id.practicesession, PlayVedioActivity.class, "breathingexe", "practicesessionforfirstmodule" },
				{ R.id.soundwave, PlayAudioActivity.class, "audiokey", "soundwave" } };
		for (Object[] item : items) {
			Intent intent = opens(detail, (Integer) item[0]);
			assertEquals(((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
			assertEquals(item[3], intent.getStringExtra((String) item[2]));
		}
	}
}
