/*
 * Shows a module's items under a title built from the "position" extra, and each item view opens a
 * video, image or audio screen. open registers one click listener per item, capturing the target
 * class, the extra name and its value, and each target gets a single extra naming its content.
 */
package com.example.myapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alx.brainpowers.R;

/**
 * Items of modules 1 to 9, each opening its own screen.
 */
public class ModuleDetail extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_module_detail);
        setTitle("Module " + getIntent().getStringExtra("position"));

        // Each target screen gets its own extra name: "breathingexe" for video, "key" for the
        // image swiper and "audiokey" for audio.
        open(R.id.parentguideline, PlayVedioActivity.class, "breathingexe", "parentguideline");
        open(R.id.nurofitness, PlayVedioActivity.class, "breathingexe", "nurofitness");
        open(R.id.observedots, SwipeImageActivity.class, "key", "observedots");
        open(R.id.observesun, PlayVedioActivity.class, "breathingexe", "observesun");
        open(R.id.practicesession, PlayVedioActivity.class, "breathingexe", "practicesessionforfirstmodule");
        open(R.id.soundwave, PlayAudioActivity.class, "audiokey", "soundwave");
    }

    /**
     * The layout must contain a view with this id; otherwise findViewById returns null and setting
     * the listener throws.
     */
    private void open(int item, final Class<?> screen, final String extra, final String key) {
        findViewById(item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ModuleDetail.this, screen);
                intent.putExtra(extra, key);
                startActivity(intent);
            }
        });
    }
}
