/*
 * Counts down ten minutes on screen and then hands over to FirstViewActivity; pressing back leaves
 * early for the same screen. The timer is cancelled both on back and on destroy, so no tick or
 * finish runs afterwards.
 */
package com.example.myapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alx.brainpowers.R;

import org.json.JSONObject;

public class TimerActivity extends AppCompatActivity {
    private static final String TAG = "TimerActivity";
    TextView timertext;
    CountDownTimer timer;
    ApplicationBean bean;
    String position;
    JSONObject jOb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_timer);
        timertext = (TextView) findViewById(R.id.timertext);
        bean = (ApplicationBean) getApplicationContext();
        // Only logged here; the grid position plays no part in the countdown.
        position = bean.getGridposiition();
        System.out.println("===================position of grid view in timer is==========================" + position);

        // 600000 ms is ten minutes, ticking every 1000 ms.
        timer = new CountDownTimer(600000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms left gives 125000 / 60000 = 2 minutes and (125000 % 60000) /
                // 1000 = 5 seconds, shown as "2 : 5" with no zero padding.
                int minute = (int) (millisUntilFinished / 60000);
                int seconds = (int) ((millisUntilFinished % 60000) / 1000);
                System.out.println("minute and second is........" + minute + "----------" + seconds);
                timertext.setText(minute + " : " + seconds);
            }

            @Override
            public void onFinish() {
                timertext.setVisibility(View.GONE);
                Intent firstviewintent = new Intent(TimerActivity.this, FirstViewActivity.class);
                // The "timer" extra marks arrival by timeout; the back-press path below starts the
                // same activity without it.
                firstviewintent.putExtra("timer", "firstactivity");
                startActivity(firstviewintent);
                finish();
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        timer.cancel();
        Intent firstviewintent = new Intent(this, FirstViewActivity.class);
        startActivity(firstviewintent);
        finish();

    }
}
