/*
 * Runs a two-step sign-in by phone number, choosing the step by whether the launching intent
 * carries extras. Without extras it gets a GCM device id in the background into the static regid,
 * and the Go button posts the typed number with that id to the device registration endpoint, then
 * shows a result dialog. With extras it takes the OTP from the "otpmsg" extra and the number saved
 * earlier, and the Go button posts both to the OTP check endpoint, opening NavigationActivity on
 * success. The two steps share the "mindpower" preferences file: the first writes "mobile" and
 * "otpsucess", and the second reads both back.
 */
package com.example.myapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EnterMobileActivity extends AppCompatActivity {
    GoogleCloudMessaging gcm;
    String SENDER_ID="YOUR_GCM_SENDER_ID";
    Context context;
    /**
     * Stays 0 until the registration endpoint answers success 1; the first-step click handler acts
     * only while it is 0, so once it is 1 later taps on this screen send no second request.
     */
    int check=0;
    /**
     * Static, so a device id got by one instance of this screen is still set for the next one in
     * the same process; it starts empty, and the click handler treats empty as not yet registered.
     */
    static String regid="";
    String validmobile="^(\\+91[\\-\\s]?)?[0]?(91)?[789]\\d{9}$";
    String url="https://www.api-server.example/json_api/json_devicereginstall.php";
    String otpurl="https://www.api-server.example/json_api/json_check_otp.php";
    ProgressHUD  mprogress;
    SharedPreferences preferences;
    String usermobile,userotp;
    String msg="";
    SharedPreferences.Editor editor;
    /**
     * Boxed result of the connectivity check, set again on each Go tap in either step.
     */
    Boolean error;
    Bundle extra;
    RelativeLayout footer;
    EditText mobile,otp;
    Button goinapp;
    String TAG="ENTERMOBILEACTIVITY";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_mobile);
        // Both steps use this one editor; commit writes synchronously, so values are on disk
        // before the requests below go out or the screen closes.
        editor = getSharedPreferences("mindpower", MODE_PRIVATE).edit();
        context = getApplicationContext();

        mobile= (EditText) findViewById(R.id.mobileedittext);
        otp= (EditText) findViewById(R.id.otpedittext);
        goinapp= (Button) findViewById(R.id.gotext);
        footer= (RelativeLayout) findViewById(R.id.footer);
        // A null bundle selects the first step, registering the number; any non-null bundle
        // selects the OTP step, which reads an "otpmsg" entry from it.
        extra = getIntent().getExtras();
        Log.e(TAG,""+extra);
        if (extra==null)
        {
            // If Play Services fail the check, gcm stays null here and no id is asked for until a
            // tap with a valid number finds regid empty and calls registerInBackground.
            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                registerInBackground();
            } else {
                Log.e("HOME", "No valid Google Play Services APK found.");
            }
        goinapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("===================check value inside===================="+check);

                    if(check==0)
                    {
                        error=CheckinternetConnection.isConnectionAvailable(EnterMobileActivity.this);
                        // error holds the CheckinternetConnection.isConnectionAvailable result at this
                        // tap; requests go out only when it is true, otherwise the footer slides in.
                        if(error!=true)
                        {
                            // The footer is shown when the connectivity check fails; nothing in
                            // this class hides it again.
                            footer.setVisibility(View.VISIBLE);
                            Animation footeranim= AnimationUtils.loadAnimation(EnterMobileActivity.this,R.anim.translation_from_right_to_left);
                            footer.setAnimation(footeranim);
                        }
                        else
                        {
                            usermobile=mobile.getText().toString().trim();
                            // Only emptiness and length are checked: "98765" fails the length
                            // test, while any ten or more characters, digits or not, go on to the
                            // device id check.
                            if (usermobile.isEmpty())
                            {
                                mobile.setError("please enter your mobile no.");
                            }
                            else if(usermobile.length()<10)
                            {
                                mobile.setError("please enter valid mobile number.");
                            }
                            else if(regid.isEmpty())
                            {
                                // No device id yet: gcm.register has not returned or it threw, so it
                                // is asked again and nothing is sent until it has one.
                                registerInBackground();
                                Toast.makeText(EnterMobileActivity.this, "Plz wait......", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                // The number is saved before the request is sent, so it is stored
                                // even when the server later rejects it; the OTP step reads it
                                // back from "mobile".
                                editor.putString("mobile",usermobile);
                                editor.commit();
                                System.out.println("==============indian mobile in servissssssssssse================="+validmobile);
                                // Uses the request queue held by the application object, so the
                                // app's Application class must be ApplicationBean or this cast
                                // throws.
                                RequestQueue queue = ((ApplicationBean) getApplicationContext()).getRequestQueue();

                                StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject res = new JSONObject(response);
                                            // A missing or non-integer "success" throws here and
                                            // lands in the catch below, which shows the generic
                                            // error toast.
                                            final int success=res.getInt("success");
                                            if(success==1){
                                                // Marks that an OTP was sent; the OTP step reads
                                                // this key back into userotp.
                                                editor.putString("otpsucess","otpsend");
                                                editor.commit();
                                                // Set only on this branch, which stops further
                                                // registration requests from this screen.
                                                check=1;
                                                final Dialog dialog = new Dialog(EnterMobileActivity.this,R.style.NewDialog);

                                                dialog.setContentView(R.layout.customdialobox);
                                                TextView title= (TextView) dialog.findViewById(R.id.alerttitletext);
                                                Button okbtn= (Button) dialog.findViewById(R.id.aletrbtn);
                                                title.setText("OTP send successfully.....plz wait and check notification");
                                                dialog.show();
                                                okbtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                       dialog.dismiss();
                                                    }
                                                });

                                            }
                                            else {
                                                // Any success value other than 1 lands here and is
                                                // reported as an already registered number.
                                                editor.putString("otpfail","otpfail");
                                                editor.commit();
                                                final Dialog dialog = new Dialog(EnterMobileActivity.this,R.style.NewDialog);

                                                dialog.setContentView(R.layout.customdialobox);
                                                TextView title= (TextView) dialog.findViewById(R.id.alerttitletext);
                                                Button okbtn= (Button) dialog.findViewById(R.id.aletrbtn);
                                                title.setText("Mobile number already registered....");
                                                dialog.show();
                                                okbtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        dialog.dismiss();
                                                    }
                                                });
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            Log.e("======error from=======",""+e.getMessage());
                                            Toast.makeText(EnterMobileActivity.this, "Error Occured..", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Network failures and timeouts, after the retries set by
                                        // the policy below, end here; check stays 0, so the user
                                        // can tap again.
                                        Toast.makeText(EnterMobileActivity.this, "Error Occured..", Toast.LENGTH_LONG).show();
                                    }
                                }){
                                    @Override
                                    protected Map<String, String> getParams() {
                                        Map<String, String> params = new HashMap<String, String>();
                                        // The typed digits get the country prefix here, so
                                        // "9876543210" is sent as "+919876543210".
                                        params.put("mobile_no","+91"+usermobile);
                                        params.put("d_type","Android");
                                        // deviceid is the static regid, which the tap has found
                                        // set by gcm.register.
                                        params.put("deviceid",regid);

                                        return params;
                                    }
                                };
                                // Each attempt waits up to 20000 ms (20 s) for the server, with
                                // Volley's default retry count and backoff multiplier.
                                int socketTimeout = 20000;
                                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                                stringRequest.setRetryPolicy(policy);
                                queue.add(stringRequest);


                            }
                        }
                   }
            }
        });
       }
       else
        {
          // The OTP arrives as this extra; it is captured final so the click listener below sends
          // the same value on every tap.
          final String key= extra.getString("otpmsg");
            preferences=getSharedPreferences("mindpower", MODE_PRIVATE);
            // Reads back the number the first step saved; with none saved it is empty and the
            // request sends just "+91".
            usermobile=preferences.getString("mobile","");
            userotp=preferences.getString("otpsucess","");
            // The OTP field is shown only in this step and is prefilled, so the user only has to
            // tap Go.
            otp.setVisibility(View.VISIBLE);
            mobile.setText(usermobile);
            otp.setText(key);
            goinapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty OTP extra sends nothing and only asks the user to wait.
                    if(!key.isEmpty())
                    {
                        error=CheckinternetConnection.isConnectionAvailable(EnterMobileActivity.this);
                        if (error!=true)
                        {
                            footer.setVisibility(View.VISIBLE);
                            Animation footeranim=AnimationUtils.loadAnimation(EnterMobileActivity.this,R.anim.translation_from_right_to_left);
                            footer.setAnimation(footeranim);
                        }
                        else
                        {
                            RequestQueue queue = ((ApplicationBean) getApplicationContext()).getRequestQueue();
                            // The progress HUD is shown only in this step; both listeners below
                            // dismiss it first, so it closes on success, failure and parse errors
                            // alike.
                            mprogress=ProgressHUD.show(EnterMobileActivity.this);
                            StringRequest stringRequest = new StringRequest(Request.Method.POST, otpurl, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    mprogress.dismiss();
                                    try {
                                        JSONObject res = new JSONObject(response);
                                        int okresponse=res.getInt("success");
                                        if(okresponse==1)
                                        {
                                            // Success opens the navigation screen and finishes
                                            // this one, so Back from there does not return to the
                                            // OTP entry.
                                            Intent navigationintent=new Intent(EnterMobileActivity.this,NavigationActivity.class);
                                            startActivity(navigationintent);
                                            finish();

                                        }
                                        else {
                                            // Any success value other than 1 leaves the user on
                                            // this screen to tap again with the same key.
                                            Toast.makeText(EnterMobileActivity.this, "Something went Wrong...",Toast.LENGTH_LONG).show();
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        Log.e("======error from=======",""+e.getMessage());
                                        Toast.makeText(EnterMobileActivity.this, "Error Occured..", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mprogress.dismiss();
                                    Toast.makeText(EnterMobileActivity.this, "Error Occured..", Toast.LENGTH_LONG).show();
                                }
                            }){
                                @Override
                                protected Map<String, String> getParams() {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("mobile_no","+91"+usermobile);
                                    params.put("otp",key);

                                    return params;
                                }
                            };
                            int socketTimeout = 20000;
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                            stringRequest.setRetryPolicy(policy);
                            queue.add(stringRequest);
                        }

                    }
                    else
                    {
                        Toast.makeText(EnterMobileActivity.this, "Plz wait......", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }
    // register regid in background
    private void registerInBackground() {
        // The raw AsyncTask runs the blocking gcm.register call off the main thread; its
        // parameters are not read.
        new AsyncTask() {


            @Override
            protected Object doInBackground(Object[] params) {
                try {

                    // gcm is null when Play Services failed the check in onCreate and a tap
                    // triggers registration, so it is created here from the application context.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }
                    // Blocking network call; on success it replaces the static regid that the
                    // click handler and getParams read.
                    regid = gcm.register(SENDER_ID);
                    Log.e("regis id", ":registered");

                    System.out.println("===================register id received===============================");
                } catch (IOException ex) {
                    // On failure regid keeps its previous value and msg records the error; the next
                    // tap asks again.
                    msg = "Error :" + ex.getMessage();
                    System.out.println("errr"+ex);
                }


                // onPostExecute only prints a line and does not read this result, so the click
                // handler learns of success only through regid.
                return msg;
            }

            @Override
            protected void onPostExecute(Object o) {
                System.out.println("registerid done");
            }
        }.execute(null, null, null);

    } // ~~~~~~~~~~~~~of google cloud messaging to get device id~~~~~~~~~~~~~~~~~~~~~

    //check the Google play service on device
    private boolean checkPlayServices() {
        // Returns true only for ConnectionResult.SUCCESS; the caller in onCreate skips GCM
        // registration on false.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            // A resolvable problem shows the Play Services fix-up dialog tagged with request code
            // 9000 and keeps the screen open; an unsupported device closes the screen instead.
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.e("HOME", "This device is not supported.");
                System.out.println("checkplay()This device is not supported." );
                finish();
            }
            return false;
        }
        return true;
    }
    @Override
    public void onBackPressed() {
        // Records that the user left this screen with Back; commit runs before super, so the value
        // is written before the activity finishes.
        editor.putString("backfromentermobile","otpfail");
        editor.commit();
        super.onBackPressed();
    }
}
