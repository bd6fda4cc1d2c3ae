/*
 * Shows the terms screen and lets the user continue to the navigation screen only after ticking
 * the agree checkbox.
 */
package com.example.myapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.alx.brainpowers.R;

public class TermsAndConditionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition);

        // Declared final so the click listener below can read it.
        final CheckBox agreecheckbox = (CheckBox) findViewById(R.id.agreecheck);
        findViewById(R.id.dialogokbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the box is unchecked, a toast is shown and the screen stays. If it is
                // checked, NavigationActivity opens without this activity being finished, so back
                // returns here.
                if (agreecheckbox.isChecked()) {
                    Intent navigationintent = new Intent(TermsAndConditionActivity.this,NavigationActivity.class);
                    startActivity(navigationintent);
                }
                else{
                    Toast.makeText(TermsAndConditionActivity.this,"Plz check agree box",Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
