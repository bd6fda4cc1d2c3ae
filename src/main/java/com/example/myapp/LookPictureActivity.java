package com.example.myapp;

import android.app.Activity;
import android.os.Bundle;

import com.alx.brainpowers.R;

/**
 * Practice session screen: the moving pictures of CustomView.
 */
public class LookPictureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_picture);
    }
}
