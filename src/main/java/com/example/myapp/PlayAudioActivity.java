/*
 * Plays an audio item chosen by the "audiokey" intent extra. Two keys hand a server audio URL to
 * an external player through ACTION_VIEW, and two others play a bundled raw clip with MediaPlayer.
 * When that clip finishes, flag fields are set, and if airplane mode is on a dialog points the
 * user to airplane-mode settings. onBackPressed reads those flags: on the clip paths it refuses to
 * leave while airplane mode is on, otherwise it may post a completion record with Volley and then
 * moves on to TimerActivity or NavigationActivity depending on the grid position kept in the
 * application bean.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alx.brainpowers.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayAudioActivity extends AppCompatActivity {

    JSONObject jOb;
    MediaPlayer mediaplayer;
    ApplicationBean bean;
    String position;
    ArrayList<ImagePathPassBean> visulizationlist;
    /**
     * sondwaveendurl is the POST target of visitedsucessresponse; main holds the path chosen for
     * the second visualization.
     */
    String visulizationpath, sondwaveendurl = "http://www.mindtrainer.example/json_api/json_updatelockermodual.php", main;
    /**
     * Prefix joined with the relative paths taken from the bean's lists to build the URI given to
     * the external player.
     */
    String serverpath = "http://www.mindtrainer.example/admin/upload/";
    int userid;
    SharedPreferences preferences;
    ArrayList<ImagePathPassBean> mainmusiclist;
    /**
     * onBackPressed tests these markers in the order 1, 2, 11, 22, so only those values matter;
     * day, month and year are filled by visitedsucessresponse and read later by getParams.
     */
    int firstvisulization, firstsound, secondsound, secondvisulizatio,
            day, month, year;
    int cHour, cMinute, cSecond;
    SharedPreferences.Editor editor;

    /**
     * Static, so these values persist across instances of this activity for the life of the
     * process; they are set to 1 and 2 when the matching clip completes.
     */
    static int complete1, complete2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_audio);
        preferences = getSharedPreferences("mindpower", MODE_PRIVATE);
        // Falls back to 0 when no user id has been stored, and that 0 is then posted as user_id.
        userid = preferences.getInt("userid", 0);
        System.out.println("====================user id in play audio activity is=========================" + userid);
        editor = getSharedPreferences("mindpower", MODE_PRIVATE).edit();
        // Works only when the application class is ApplicationBean; any other application class
        // makes this cast throw ClassCastException.
        bean = (ApplicationBean) getApplicationContext();
        position = bean.getGridposiition();
        System.out.println("====================grid view position in play vedio is=========================" + position);
        // The caller must supply an "audiokey" extra; with no extras, or no such key, this line or
        // the equals check below throws a NullPointerException.
        String firstactivitykey = getIntent().getExtras().getString("audiokey");
        System.out.println("=====================key in play audio is==========================" + firstactivitykey);
        if (firstactivitykey.equals("firstvisulization")) {
            visulizationlist = bean.getDancevediolink();
            firstvisulization = 1;
            // Only the last element's link survives the loop, so for links "a.mp3" then "b.mp3"
            // the player gets serverpath + "b.mp3"; an empty list leaves visulizationpath unset.
            for (final ImagePathPassBean audiolink : visulizationlist) {
                System.out.println("===================audio link for first visulization is===================" + audiolink.getVediolinkfordance());
                visulizationpath = audiolink.getVediolinkfordance();
            }
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(serverpath + visulizationpath), "audio/*");
            startActivity(intent);
        } else if (firstactivitykey.equals("soundwave")) {
            try {
                // MediaPlayer.create returns null when it cannot prepare the clip; the start call
                // then throws, and the catch below only logs it.
                mediaplayer = MediaPlayer.create(PlayAudioActivity.this, R.raw.appa);
                mediaplayer.start();
                mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        System.out.println("======================complete sound wave 1======================");
                        // The markers are set only at completion, so until the clip ends none of
                        // them is set and onBackPressed does nothing.
                        firstsound = 11;
                        complete1 = 1;
                        Boolean state = isAirplaneModeOn(PlayAudioActivity.this);
                        System.out.println("==========================state in play audio is====================" + state);
                        if (state) {
                            showaeroplanemodedialog();
                        }
                    }
                });

            } catch (Exception e) {
                System.out.println("====================excepiton in sound wave is=======================" + e);
            }

        } else if (firstactivitykey.equals("secondvisulization")) {
            // As in the first branch, the last entry of the list wins.
            mainmusiclist = bean.getVisulizationaudio();
            for (final ImagePathPassBean secondvisulization : mainmusiclist) {
                System.out.println(mainmusiclist.size() + "===================audio link for second visulization is===================" + secondvisulization.getAudiopathforvisulization());
                main = secondvisulization.getAudiopathforvisulization();
            }
            secondvisulizatio = 2;
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(serverpath + main), "audio/*");
            startActivity(intent);
        } else if (firstactivitykey.equals("soundwave1")) {
            try {
                mediaplayer = MediaPlayer.create(PlayAudioActivity.this, R.raw.appa);
                mediaplayer.start();
                mediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        System.out.println("======================complete sound wave 2======================");
                        secondsound = 22;
                        complete2 = 2;
                        System.out.println("================sound wave response for position is zero=====================");
                        Boolean state = isAirplaneModeOn(PlayAudioActivity.this);
                        System.out.println("==========================state in play audio is====================" + state);
                        if (state) {
                            showaeroplanemodedialog();
                        }
                    }
                });

            } catch (Exception e) {
                System.out.println("====================excepiton in sound wave2 is=======================" + e);
            }
        }
        else {
            // An unrecognised key closes the activity through the default back behaviour, skipping
            // the flag checks in the override.
            super.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The visualization checks come first because those branches never set the sound markers.
        if (firstvisulization == 1) {
            System.out.println("====================backpress1=======================");
            super.onBackPressed();
        } else if (secondvisulizatio == 2) {
            System.out.println("====================backpress 2=======================");
            super.onBackPressed();
        } else if (firstsound == 11) {
            System.out.println("====================backpress 3=======================");
            Boolean state = isAirplaneModeOn(PlayAudioActivity.this);
            if (!state) {
                // Position "0" goes to TimerActivity without posting; any other position, for
                // example "3", posts "modual3" and goes to NavigationActivity.
                if (position.equals("0")) {
                    Intent intent = new Intent(this, TimerActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    visitedsucessresponse();
                    Intent intent = new Intent(this, NavigationActivity.class);
                    startActivity(intent);
                    finish();
                }

            } else if (state) {
                Toast.makeText(PlayAudioActivity.this, "Plz disable your device airplane mode....", Toast.LENGTH_SHORT).show();
            }

        } else if (secondsound == 22) {
            System.out.println("====================backpress 4=======================");
            Boolean state = isAirplaneModeOn(PlayAudioActivity.this);
            if (!state) {
                // The post is queued asynchronously, and the activity finishes right after,
                // without waiting for the server's answer.
                visitedsucessresponse();
                Intent intent = new Intent(this, NavigationActivity.class);
                startActivity(intent);
                finish();
            } else if (state) {
                Toast.makeText(PlayAudioActivity.this, "Plz disable your device airplane mode....", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player exists only on the sound-wave paths; releasing it frees the native decoder
        // when the activity goes away.
        if (mediaplayer != null) {
            mediaplayer.release();
        }
        super.onDestroy();
    }

    private static boolean isAirplaneModeOn(Context context) {
        // The default of 0 treats a missing setting as airplane mode off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    public void visitedsucessresponse() {
        Calendar calander = Calendar.getInstance();
        day = calander.get(Calendar.DATE);
        // Calendar.MONTH counts from 0, so the +1 yields 1 to 12 for the posted date.
        month = calander.get(Calendar.MONTH) + 1;
        year = calander.get(Calendar.YEAR);
        System.out.println("================current date==============="+year+"-"+month+"-"+day);
        // The time is stored in fields because getParams runs later, when Volley sends the
        // request, and reads them then; parts are not zero padded, so 9, 5, 7 become "9:5:7".
        cHour = calander.get(Calendar.HOUR_OF_DAY);
        cMinute = calander.get(Calendar.MINUTE);
        cSecond = calander.get(Calendar.SECOND);
        System.out.println("================current time==============="+cHour+":"+cMinute+":"+cSecond);

        // The shared queue is owned by the application bean, so the request can still run after
        // this activity finishes.
        RequestQueue queue = bean.getRequestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, sondwaveendurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            jOb = new JSONObject(response);
                            // A response without an integer "success" key throws JSONException,
                            // which is caught below; every outcome is only logged, with no retry
                            // and nothing shown to the user.
                            int sucessmsg = jOb.getInt("success");
                            if (sucessmsg == 1) {

                                System.out.println("================Successfully Visited This Module...======================" + sucessmsg);
                            } else {
                                System.out.println("================can not visited this module======================");

                            }
                        } catch (JSONException e) {

                            System.out.println("=================Exception in get play audio activity=====================" + e.getMessage());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures arrive here after the retry policy gives up and are
                        // only logged.
                        System.out.println("=====================error response in play audio activity==========================" + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Posting parameters to sound wave end url.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", "" + userid);
                // The module name is "modual" followed by the grid position string.
                params.put("modual_name", "modual" + position);
                params.put("complete_time", cHour+":"+cMinute+":"+cSecond);
                params.put("complete_date", year+"-"+month+"-"+day);
                return params;
            }
        };
        // Each attempt waits up to 20000 ms; DefaultRetryPolicy retries DEFAULT_MAX_RETRIES times
        // and grows the timeout by DEFAULT_BACKOFF_MULT each time.
        int socketTimeout = 20000;//20 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        queue.add(stringRequest);
    }

    public void showaeroplanemodedialog() {
        // Reuses the headphonedialog layout and replaces its text with the airplane-mode message.
        final Dialog dialog = new Dialog(PlayAudioActivity.this, R.style.NewDialog);
        dialog.setContentView(R.layout.headphonedialog);
        TextView textdialog = (TextView) dialog.findViewById(R.id.textDialog);
        textdialog.setText("please disable your device airplane mode");
        dialog.show();
        // The button with id declineButton serves as the button that opens settings.
        Button yes = (Button) dialog.findViewById(R.id.declineButton);
        yes.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before airplane-mode settings open, so after returning
                // the user can press back, which checks the mode again.
                Intent intentAirplaneMode = new Intent(android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intentAirplaneMode.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intentAirplaneMode);
            }
        });

    }
}
