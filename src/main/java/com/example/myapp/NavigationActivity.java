package com.example.myapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.alx.brainpowers.R;

/**
 * Main screen after sign-in: the home fragment in frame_container and a menu for the other
 * screens. contactusframe lies over the same area for the profile's back key.
 */
public class NavigationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        if (savedInstanceState == null) {
            show(new MainActivity(), "Home");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                show(new MainActivity(), "Home");
                return true;
            case R.id.menu_profile:
                show(new ProfileFragment(), "Profile");
                return true;
            case R.id.menu_buy:
                show(new BuyActivity(), "Buy Module");
                return true;
            case R.id.menu_terms:
                startActivity(new Intent(this, TermsAndConditionActivity.class));
                return true;
            case R.id.menu_logout:
                SharedPreferences preferences = getSharedPreferences("mindpower", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("logout", true);
                editor.putBoolean("Islogin", false);
                if (preferences.getString("isregister1", "").isEmpty()) {
                    // Never registered, so no password to log in with: the next start asks for the number and OTP.
                    editor.remove("otpsucess");
                } else {
                    editor.putString("isregister1", "false");
                }
                editor.commit();
                startActivity(new Intent(this, SplashActivity.class));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** A screen put into frame_container, from the menu or the home grid, ends the overlay. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment overlay = fragmentManager.findFragmentById(R.id.contactusframe);
        if (fragment.getId() == R.id.frame_container && overlay != null) {
            fragmentManager.beginTransaction().remove(overlay).commit();
        }
    }

    private void show(Fragment fragment, String title) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        setTitle(title);
    }
}
