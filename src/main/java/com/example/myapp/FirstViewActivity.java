/*
 * Drives a two-module menu in which each item, once its lock icon is hidden, launches a video,
 * audio or picture screen and then hides the lock of the next item in its chain. onCreate first
 * reads the stored grid position and the launch extras to decide which locks start hidden and
 * which module is shown, then attaches one click listener per item. Most listeners re-read the
 * connection state into the shared error field and slide in the footer when that state is false.
 * The two sound-wave items check airplane mode instead, and offer a dialog that opens the
 * airplane-mode settings.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alx.brainpowers.R;

/**
 * Menu screen whose items unlock one after another. An item opens only when its own lock icon is
 * GONE, and opening it hides the lock of the next item. Unlocks live in view visibility, so they
 * reset when the activity is recreated, except the item after a sound wave played to its end.
 */
public class FirstViewActivity extends Activity{
	/**
	 * The first seven items form the first module's chain in declaration order; the five ending in
	 * 1 form the second module's chain in declaration order.
	 */
	LinearLayout introductionforparents,introductionforkids,breathingexcercise,advancenurofitness,visulization,soundwave,practicesession,breathingexcercise1,advancenurofitness1,visulization1,soundwave1,practicesession1;
	/**
	 * Each lockN gates the item after it in the first chain (lock2 gates introductionforkids,
	 * lock7 gates practicesession); lockfordot gates breathingexcercise1, and each lockNforsecond
	 * gates the item after it in the second chain.
	 */
	ImageView lock1, lock2, lock3, lock4, lock5, lock6,lock7,lock1forsecond,lock2forsecond,lock3forsecond,lock4forsecond,lockfordot;
	/**
	 * Shared by the click handlers and overwritten by each launch, except practicesession1, which
	 * builds its own local intent.
	 */
	Intent intent;
	/**
	 * Static, so its value outlives any one instance of this screen; when it is 1, onCreate reads
	 * the "on" and "position" extras.
	 */
	public static int flag = 0;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	TextView timertext,firstparttext,secondparttext;
	RelativeLayout footer,firstmodule,secondmodule;
	/**
	 * Boxed and overwritten by each connection check; a false value sends a click to the footer
	 * instead of the next screen.
	 */
	Boolean error;
	/** Called when the activity is first created. */
	

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstview);
		editor = getSharedPreferences("mindpower",MODE_PRIVATE).edit();
		preferences = getSharedPreferences("mindpower",MODE_PRIVATE);
		
		// The cast requires the application object to be an ApplicationBean, otherwise it throws
		// ClassCastException during onCreate.
		ApplicationBean bean = (ApplicationBean) getApplicationContext();  // Get application class object
		
		String position = bean.getGridposiition(); // get grid view position from ApplicationBean Class
		
		System.out.println("===================grid view position in first view is==========================" + position);
		
		footer = (RelativeLayout)findViewById(R.id.footer); // footer layout
		firstmodule = (RelativeLayout)findViewById(R.id.firstmodule); // first layout
		secondmodule = (RelativeLayout)findViewById(R.id.secondmodule); // second layout
		firstparttext = (TextView)findViewById(R.id.partonetext);
		secondparttext = (TextView)findViewById(R.id.secondparttext);
		lockfordot = (ImageView)findViewById(R.id.lockfordotsecondmodule);
		
		
		
		// error holds the raw result of isConnectionAvailable, read here and again at each click.
		error = CheckinternetConnection.isConnectionAvailable(this);
		System.out.println("=============error is============="+error);
		
		lock1 = (ImageView) findViewById(R.id.lock1);
		lock2 = (ImageView) findViewById(R.id.lock2);
		lock3 = (ImageView) findViewById(R.id.lock3);
		lock4 = (ImageView) findViewById(R.id.lock4);
		lock5 = (ImageView) findViewById(R.id.lock5);
		lock6 = (ImageView) findViewById(R.id.lock6);
		lock7 = (ImageView) findViewById(R.id.lock7);
		        
		lock1forsecond = (ImageView) findViewById(R.id.lock1forsecondmodule);
		lock2forsecond = (ImageView) findViewById(R.id.lock2forsecondmodule);
		lock3forsecond = (ImageView) findViewById(R.id.lock3forsecondmodule);
		lock4forsecond = (ImageView) findViewById(R.id.lock4forsecondmodule);

		// With no grid position stored, the first six first-module locks and the first three
		// second-module locks are hidden up front, leaving lock7, lock4forsecond and lockfordot as
		// the gates still set at this point.
		if (position == null) {
		
			System.out.println("==============position is null=========================");
			
				
		
				lock1.setVisibility(ImageView.GONE);
				lock2.setVisibility(ImageView.GONE);
				lock3.setVisibility(ImageView.GONE);
				lock4.setVisibility(ImageView.GONE);
				lock5.setVisibility(ImageView.GONE);
				lock6.setVisibility(ImageView.GONE);
				
				lock1forsecond.setVisibility(ImageView.GONE);
				lock2forsecond.setVisibility(ImageView.GONE);
				lock3forsecond.setVisibility(ImageView.GONE);
			
		}
		
		
		 
				
		
		
		Bundle bundle = getIntent().getExtras();
		
		
		
		// getExtras() returns null when the launching intent carried no extras, so the module
		// switch below is skipped and the layout stays as inflated.
		if(bundle != null)
		{
		
			String key = bundle.getString("timer");
			
			System.out.println("======================key in first activity is================="+key);
			
			// Calling equals on the literal keeps a missing "timer" extra (a null key) from
			// throwing; on a match, the second module replaces the first and lockfordot is hidden,
			// which opens breathingexcercise1.
			if("firstactivity".equals(key)){
				
				firstparttext.setVisibility(View.GONE);
				firstmodule.setVisibility(View.GONE);
				secondparttext.setVisibility(View.VISIBLE);
				secondmodule.setVisibility(View.VISIBLE);
				lockfordot.setVisibility(View.GONE);
			
				
			}
			
		}
		
		
		timertext = (TextView) findViewById(com.payUMoney.sdk.R.id.timer); // textview for timer	
		introductionforparents = (LinearLayout) findViewById(R.id.introduction);
		introductionforkids = (LinearLayout) findViewById(R.id.breathing_exercise);
		breathingexcercise = (LinearLayout) findViewById(R.id.brain_exercise);
		advancenurofitness = (LinearLayout) findViewById(R.id.brain_gym);
		visulization = (LinearLayout) findViewById(R.id.dance);
		soundwave = (LinearLayout) findViewById(R.id.scratch_your_brain);
		practicesession = (LinearLayout) findViewById(R.id.concentration);
		breathingexcercise1 = (LinearLayout)findViewById(R.id.observedot);
		advancenurofitness1 = (LinearLayout)findViewById(R.id.colourimages);
		visulization1 = (LinearLayout)findViewById(R.id.visulization);
		soundwave1 = (LinearLayout)findViewById(R.id.observeshiningsun);
		practicesession1 = (LinearLayout)findViewById(R.id.mainmusic);
		
		
		
		// No handler checks lock1, so the first item is always clickable; hiding the icon only
		// shows that on screen.
		lock1.setVisibility(ImageView.GONE);
		// A sound wave played to its end in this process keeps the item after it open, since the
		// screen that hid that lock finished when the sound wave started.
		if (PlayAudioActivity.complete1 == 1) {
			lock7.setVisibility(ImageView.GONE);
		}
		if (PlayAudioActivity.complete2 == 2) {
			lock4forsecond.setVisibility(ImageView.GONE);
		}
	

		// Whenever flag is 1, the launching intent must carry extras, because getExtras() is
		// dereferenced without a null check; missing "on" or "position" keys read as 0.
		if (flag == 1) {

			Intent ir = getIntent();

			int module2 = ir.getExtras().getInt("on");

			int moduleid = ir.getExtras().getInt("position");

			
			System.out.println(module2+ "================Module id is============"+moduleid);

		}
		
		

		// Shared handler shape: refresh error, refuse with a toast while this item's gate icon is
		// visible, slide in the footer when error is false, and otherwise launch the item and hide
		// the next lock. This first item has no gate check.
		introductionforparents.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);

				if (!error){
					
					footer.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
		    		footer.setAnimation(anim);
				}
				
				else{
					
					intent = new Intent(FirstViewActivity.this,PlayVedioActivity.class);
					intent.putExtra("breathingexe", "introductionforparents");
					startActivity(intent);
					// The lock is hidden after startActivity and this screen is not finished, so
					// the change is still in place when the user returns.
					lock2.setVisibility(ImageView.GONE);
				}
				
			
				
			}
		});
		introductionforkids.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);

				// The gate check runs before the connection check, so a locked item shows the
				// toast even when error is false.
				if (lock2.getVisibility() == ImageView.VISIBLE) {

					Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

				}
				
				else if (!error){
					footer.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
		    		footer.setAnimation(anim);
				}

				else {

					intent = new Intent(FirstViewActivity.this,PlayVedioActivity.class);
					intent.putExtra("breathingexe","introductionforkids");
					startActivity(intent);
					lock3.setVisibility(ImageView.GONE);

				}
			}
		});
		breathingexcercise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);

				if (lock3.getVisibility() == ImageView.VISIBLE) {

					Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

				}
				
				else if (!error){
					
					footer.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
		    		footer.setAnimation(anim);
				}

				else {

					intent = new Intent(FirstViewActivity.this,PlayVedioActivity.class);
					intent.putExtra("breathingexe","breathingexcercise");
					startActivity(intent);
					lock4.setVisibility(ImageView.GONE);
		
				}

			}
		});
		
	advancenurofitness.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);
				if (lock4.getVisibility() == ImageView.VISIBLE) {

					Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

				}
				
				
				else if (!error){
					
					footer.setVisibility(View.VISIBLE);
					Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
		    		footer.setAnimation(anim);
				}

				else {

					intent = new Intent(FirstViewActivity.this,PlayVedioActivity.class);
					intent.putExtra("breathingexe","advancenurofitness");
					startActivity(intent);
					lock5.setVisibility(ImageView.GONE);

				}
			}
		});
	 

	visulization.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);
			
			if (lock5.getVisibility() == ImageView.VISIBLE) {

				Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

			}
			
			
			else if (!error){
				
				footer.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
	    		footer.setAnimation(anim);
			}

			else {

				// Unlike the earlier items, this one launches the audio screen with an "audiokey"
				// extra rather than "breathingexe".
				intent = new Intent(FirstViewActivity.this,PlayAudioActivity.class);
				intent.putExtra("audiokey","firstvisulization");
				startActivity(intent);
				lock6.setVisibility(ImageView.GONE);
			}
			
		}
	});
	
	soundwave.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The connection state is not read here; only the gate icon and airplane mode decide
			// the outcome, so the footer never appears from this item.
			Boolean state =  isAirplaneModeOn(FirstViewActivity.this);
			
			System.out.println("=====================AROPLANE MODE STATE in first First sound wave==============================="+state);
			
			if (lock6.getVisibility() == ImageView.VISIBLE) {

				Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

			}

			// airplane mode is on
			
			else if(state){
			
					// With airplane mode on, the audio screen starts and this one finishes, so the
					// lock7 change below touches only the finishing instance.
					intent =new Intent(FirstViewActivity.this,PlayAudioActivity.class); // redirect to AudioClasss
					intent.putExtra("audiokey","soundwave");
					startActivity(intent);
					finish();
					lock7.setVisibility(ImageView.GONE);
			}
			
			else{
				
				// With airplane mode off, a dialog asks for it; nothing here re-checks the
				// setting, so the user must tap the item again after changing it.
				final Dialog dialog = new Dialog(FirstViewActivity.this, R.style.NewDialog); // Intiate Dialog class
			  dialog.setContentView(R.layout.headphonedialog); // set content view
			  TextView text = (TextView)dialog.findViewById(R.id.textDialog); // TextView
			  text.setText("please enable your device airplane mode");
			  dialog.show();
			  Button yes = (Button)dialog.findViewById(R.id.declineButton); // opens device settings
			  yes.setOnClickListener(new View.OnClickListener() {
				    @SuppressLint("NewApi") public void onClick(View v) {
				    	 // Dismissing before leaving keeps the dialog from still showing when the
				    	 // user comes back from the settings screen.
				    	 dialog.dismiss(); // dismiss dialog
								Intent intentAirplaneMode = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
								// setFlags replaces any flags already on the intent rather than
								// adding to them.
								intentAirplaneMode.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intentAirplaneMode);	
				    }
				});
				  
				
				
			}
			
		}
	});
	
	practicesession.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);
			
			if (lock7.getVisibility() == ImageView.VISIBLE) {

				Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

			}
			
			
			else if (!error){
				
				footer.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
	    		footer.setAnimation(anim);
			}
			
			else {

				// The last first-module item opens the picture screen, finishes this one and
				// unlocks nothing further.
				intent = new Intent(FirstViewActivity.this,LookPictureActivity.class);
				intent.putExtra("breathingexe","practicesession");
				startActivity(intent);
				finish();
			}
		}
	});
	
	breathingexcercise1.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);
			
			
			// The second chain starts at lockfordot, which is hidden here only when the "timer"
			// extra equals "firstactivity".
			if (lockfordot.getVisibility() ==ImageView.VISIBLE) {

				Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

			}
			
			
			else if (!error){
				
				footer.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
	    		footer.setAnimation(anim);
			}
			
			else{
				
				intent = new Intent(FirstViewActivity.this,PlayVedioActivity.class);
				intent.putExtra("breathingexe", "breathingexcercise1");
				startActivity(intent);
				lock1forsecond.setVisibility(ImageView.GONE);
			}
			
				 

			}

	
	});
	
	
	advancenurofitness1.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);
			
			if (lock1forsecond.getVisibility() == ImageView.VISIBLE) {

				Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

			}
			
			
			else if (!error){
				
				footer.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
	    		footer.setAnimation(anim);
			}
			
			else{
			
					intent = new Intent(FirstViewActivity.this,PlayVedioActivity.class);
					intent.putExtra("breathingexe", "advancenurofitness1");
					startActivity(intent);
					lock2forsecond.setVisibility(ImageView.GONE);
			}
		}
	});
	
	visulization1.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);
			
			// The airplane state is computed and logged, but the outcome depends only on
			// lock2forsecond and the connection state.
			Boolean state =  isAirplaneModeOn(FirstViewActivity.this);
			System.out.println("=====================AROPLANE MODE STATE==============================="+state);
			
			if (lock2forsecond.getVisibility() == ImageView.VISIBLE) {
				
				Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

			}
			
			
			else if (!error){
				
				footer.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
	    		footer.setAnimation(anim);
			}
			
			else{
			
				intent = new Intent(FirstViewActivity.this,PlayAudioActivity.class);
				intent.putExtra("audiokey","secondvisulization");
				startActivity(intent);
				lock3forsecond.setVisibility(ImageView.GONE);
			}
		}
	});
	
	
	soundwave1.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Boolean state =  isAirplaneModeOn(FirstViewActivity.this);
			
			System.out.println("=====================AROPLANE MODE STATE in first second sound wave==============================="+state);

			if (lock3forsecond.getVisibility() == ImageView.VISIBLE) {
				Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

			}

			// airplane mode is on
			else if(state){
				
				
					intent =new Intent(FirstViewActivity.this,PlayAudioActivity.class); // redirect to AudioClasss
					intent.putExtra("audiokey","soundwave1");
					startActivity(intent);
					// Same sequence as the first sound wave: start the audio screen, finish, then
					// hide the last second-module lock on the finishing instance.
					finish();
					lock4forsecond.setVisibility(ImageView.GONE);
			}
			
			else{
				
				final Dialog dialog = new Dialog(FirstViewActivity.this, R.style.NewDialog); // Intiate Dialog class
			  dialog.setContentView(R.layout.headphonedialog); // set content view
			  TextView text = (TextView)dialog.findViewById(R.id.textDialog); // TextView
			  text.setText("please enable your device airplane mode");
			  dialog.show();
			  Button yes = (Button)dialog.findViewById(R.id.declineButton); // opens device settings
			  yes.setOnClickListener(new View.OnClickListener() {
				    @SuppressLint("NewApi") public void onClick(View v) {
				    	 dialog.dismiss(); // dismiss dialog
								Intent intentAirplaneMode = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
								intentAirplaneMode.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
								startActivity(intentAirplaneMode);	
				    }
				});
				  
				
				
			}
			
		}
		
	});
	
	// Last item of the second chain: it launches a video through a local intent, leaves the shared
	// intent field untouched, does not finish this screen and unlocks nothing.
	practicesession1.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			error = CheckinternetConnection.isConnectionAvailable(FirstViewActivity.this);
			if (lock4forsecond.getVisibility() == ImageView.VISIBLE) {
				Toast.makeText(getApplication(), "Can't Open this Module",Toast.LENGTH_SHORT).show();

			}
			
			else if (!error){
				
				footer.setVisibility(View.VISIBLE);
				Animation anim = AnimationUtils.loadAnimation(FirstViewActivity.this, R.anim.translation_from_right_to_left);
	    		footer.setAnimation(anim);
			}
			
			
			else{
				
				Intent videointent =  new  Intent(FirstViewActivity.this,PlayVedioActivity.class);
				videointent.putExtra("breathingexe", "practicesession1");
				startActivity(videointent);
			}
		}
	});
		
	}
	/**
	 * Reads the airplane-mode value from Settings.System with 0 as the default when it is absent,
	 * so a missing value counts as off and any nonzero value counts as on.
	 */
	private static boolean isAirplaneModeOn(Context context) {

	    return Settings.System.getInt(context.getContentResolver(),
	            Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}   
	
}
