/*
 * Shows a zooming splash image for three seconds, then picks the next screen from saved flags.
 * onCreate reads each flag once from the "mindpower" preferences and a first-run flag from the
 * default preferences. It then starts a background thread that sleeps and branches on those
 * captured values. A first launch always goes to the mobile entry screen. Later launches go to the
 * navigation screen or the mobile entry screen, or attach a login fragment inside this activity.
 */
package com.example.myapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alx.brainpowers.R;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    ApplicationBean bean;
    Intent intent;
    ImageView splashImge;
    Boolean logout, login;
    SharedPreferences preferences;
    String otpsuccess, back, otpfail,keyfromregister;

    Boolean previouslyStarted;
   int userid;
    JSONObject jOb;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        bean = (ApplicationBean) getApplicationContext();

        splashImge = (ImageView) findViewById(R.id.imgSplash);
        Animation splash = AnimationUtils.loadAnimation(this, R.anim.zoom);
        splashImge.startAnimation(splash);

        /**
         * get value from sharedpreference that is login in app.
         * if login then it value is true.
         */
        preferences = getSharedPreferences("mindpower", MODE_PRIVATE);
        // Each value below is read once here and the thread uses these copies; a missing key gives
        // false, an empty string or 0.
        login = preferences.getBoolean("Islogin", false);
        logout = preferences.getBoolean("logout", false);
        otpsuccess = preferences.getString("otpsucess", "");
        back = preferences.getString("backfromentermobile", "");
        otpfail = preferences.getString("otpfail", "");
        keyfromregister=preferences.getString("isregister1","");
        userid = preferences.getInt("userid", 0);

        System.out.println(back + "===================user id in splash======================" + userid);
        Log.e("SPLASH==",logout + "=========otp key==========" + otpsuccess);
       // Only the exact string "false" hides the image, and a missing key reads as "" and leaves
       // it visible. The same value later selects the login-fragment branch, so by the time that
       // fragment is attached the image is already gone.
       if (keyfromregister.equals("false")) {
            splashImge.setVisibility(View.GONE);
        }
        // The first-run flag lives in the default preferences, not in the "mindpower" file, so
        // clearing one store does not reset the other.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        previouslyStarted = prefs.getBoolean("skipactivity", false);

        Thread background = new Thread() {
            public void run() {
                try {
                    // Thread will sleep for 3 seconds
                    sleep(3 * 1000);

                    // Only the first launch takes this path. The flag is written before leaving,
                    // so every later launch goes to the else branch even if no other flag has
                    // changed.
                    if (!previouslyStarted) {
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("skipactivity", Boolean.TRUE);
                        // commit() blocks until the write is done; it runs on the background
                        // thread, not the UI thread.
                        edit.commit();
                        intent = new Intent(SplashActivity.this, EnterMobileActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // Example: otpsuccess "otpsend", isregister1 missing (so ""), Islogin
                        // false: neither "true", login nor "false" matches, so the final else
                        // still opens NavigationActivity.
                        if (otpsuccess.equals("otpsend")) {
                            if(keyfromregister.equals("true")){
                                intent = new Intent(SplashActivity.this, NavigationActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            else if (login) {

                                intent = new Intent(SplashActivity.this, NavigationActivity.class);
                                startActivity(intent);
                                finish();
                            } else if(keyfromregister.equals("false")){
                                System.out.println("======================app logout==========================");
                                FragmentManager fragmentManager = getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                MyLoginFragment loginview = new MyLoginFragment();
                                fragmentTransaction.add(R.id.frame_containersplash,loginview);
                                fragmentTransaction.commit();

                            }
                            else {
                                intent = new Intent(SplashActivity.this, NavigationActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        } else if (otpfail.equals("otpfail")) {
                            intent = new Intent(SplashActivity.this, EnterMobileActivity.class);
                            startActivity(intent);
                            finish();
                        } else if (back.equals("otpfail")) {
                            intent = new Intent(SplashActivity.this, EnterMobileActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            intent = new Intent(SplashActivity.this, EnterMobileActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        background.start();
    }
}
