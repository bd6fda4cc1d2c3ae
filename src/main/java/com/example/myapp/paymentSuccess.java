/*
 * Shows the outcome of a payment and, after a successful one, records the purchase on the server
 * when OK is tapped. The "result", "payment" and "paymentprize" extras drive the screen, and the
 * user id comes from the "mindpower" preferences. On a server reply, the package name is saved
 * locally and a static package flag is set. The user is then sent to the navigation screen. If the
 * connection check fails, a footer is shown instead.
 */
package com.example.myapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class paymentSuccess extends Activity {

    ApplicationBean bean;
    JSONObject jOb;
    String successurl = "https://www.app-server.example/json_api/payment_history.php";
    String key,keyforprice;
    ProgressHUD mprogress;
    Boolean error;
    RelativeLayout footer;
    JSONArray jarray;
    SharedPreferences preferences;
    int userid;
   /**
    * These are static, so every instance shares them and they keep their values for the life of
    * the process; each is set to its own number when that package is recorded.
    */
   static int package1,package2,package3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferences = getSharedPreferences("mindpower", MODE_PRIVATE);
        // A missing user id reads as 0, which is then sent as "0" in user_id.
        userid = preferences.getInt("userid", 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success);
        bean = (ApplicationBean) getApplicationContext();
        // Holds the connectivity check, taken once at creation; the click handler uses this stored
        // value and does not check again.
        error = CheckinternetConnection.isConnectionAvailable(this);
        footer = (RelativeLayout) findViewById(R.id.footer);
        TextView paytxt = (TextView) findViewById(R.id.status);
        Button ok = (Button) findViewById(R.id.okbutton);
        String status = getIntent().getStringExtra("result");
        key = getIntent().getStringExtra("payment");
        keyforprice=getIntent().getStringExtra("paymentprize");
        System.out.println(key+"===================package in payment success is======================"+keyforprice);
        // The intent must carry a "result" string; any value other than "success" shows the
        // failure text and hides OK.
        if (status.equals("success")) {
            paytxt.setText("Congratz!!Your payment is successful");
            // The module key is set on the application object as soon as the success screen opens,
            // before anything is sent.
            bean.setModulekey(key);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (error) {

                        RequestQueue queue = bean.getRequestQueue();

                        // The progress overlay is dismissed in both the reply listener and the
                        // error listener.
                        mprogress = ProgressHUD.show(paymentSuccess.this);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, successurl, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                mprogress.dismiss();
                                try {
                                   SharedPreferences.Editor editor = preferences.edit();
                                   // The package name is stored under a key chosen by name.
                                   // "package1" goes to packagename, "package2" goes to
                                   // packagename2, and any other name goes to packagename3 with
                                   // package3 set to 3.
                                   if(key.equals("package1")){
                                       package1=1;
                                       editor.putString("packagename",key);
                                   }
                                    else if(key.equals("package2")){
                                       package2=2;
                                       editor.putString("packagename2",key);
                                   }
                                   else{
                                       package3=3;
                                       editor.putString("packagename3",key);
                                   }


                                    // The local save happens before the reply is parsed, so it is
                                    // kept even when the body is not valid JSON or lacks
                                    // "success".
                                    editor.commit();
                                    jOb= new JSONObject(response);
                                   int value=jOb.getInt("success");
                                    // Both outcomes leave for NavigationActivity and only the
                                    // toast differs: success 1 says saved, and any other value
                                    // such as 0 says it already exists.
                                    if(value==1){
                                        Toast.makeText(paymentSuccess.this,"Payment Save Successfully.",Toast.LENGTH_LONG).show();
                                        Intent intent=new Intent(paymentSuccess.this, NavigationActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                    else{

                                        Toast.makeText(paymentSuccess.this,"Payment Already Exist.",Toast.LENGTH_LONG).show();
                                        Intent intent=new Intent(paymentSuccess.this, NavigationActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    // On a parse failure only a log line is written and the screen
                                    // stays open.
                                    System.out.println("=================Exception in payment module====================="+e.getMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                    mprogress.dismiss();
                            // On a network or server error the screen stays, and the OK listener
                            // remains, so the user can tap again.
                            Toast.makeText(paymentSuccess.this,"Error",Toast.LENGTH_LONG).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                // The int user id is sent as its decimal string; all three fields
                                // go as form parameters of the POST.
                                params.put("user_id",""+userid);
                                params.put("package_name",key);
                                params.put("package_price",keyforprice);
                                return params;
                            }
                        };
                        int socketTimeout = 20000;



                        // Each attempt waits up to 20000 ms, with Volley's default retry count and
                        // backoff multiplier.
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        stringRequest.setRetryPolicy(policy);
                        queue.add(stringRequest);
                    } else {
                        // No request is made here; the footer is made visible and given the
                        // translation animation.
                        footer.setVisibility(View.VISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(paymentSuccess.this, R.anim.translation_from_right_to_left);
                        footer.setAnimation(anim);
                    }


                }
            });
        } else {
            paytxt.setText("Payment failed");
            ok.setVisibility(View.GONE);
        }


    }
}
