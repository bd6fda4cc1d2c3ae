/*
 * Login form that prefills the mobile number saved in preferences, requires both fields, and POSTs
 * them through the app's shared Volley queue. A non-cancelable progress dialog stays up while the
 * request is pending and is dismissed on either answer. A JSON reply with success 1 marks the user
 * registered and logged in, stores the returned id, name, email and code, and replaces this screen
 * with NavigationActivity. Any other success value shows a toast, and the form parameters are sent
 * as "mobile" and "Password".
 */
package com.example.myapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alx.brainpowers.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Login for a known number that has logged out: the saved mobile number and its password.
 */
public class MyLoginFragment extends Fragment {
    String loginurl = "https://www.mindspark.example/json_api/json_login.php";
    SharedPreferences preferences;
    EditText mobile, password;
    /**
     * Kept in a field because the response listeners, which run later, must dismiss it.
     */
    ProgressHUD mprogress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        preferences = getActivity().getSharedPreferences("mindpower", Context.MODE_PRIVATE);
        mobile = (EditText) view.findViewById(R.id.loginmobile);
        password = (EditText) view.findViewById(R.id.loginpassword);
        Button login = (Button) view.findViewById(R.id.loginbutton);
        mobile.setText(preferences.getString("mobile", ""));

        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty; final because getParams
                // reads the values when the request is actually sent.
                final String usermobile = mobile.getText().toString().trim();
                final String userpass = password.getText().toString().trim();
                // Only one error is shown per tap, and the password is checked only once a mobile
                // number is filled in.
                if (usermobile.isEmpty()) {
                    mobile.setError("please enter your mobile no.");
                } else if (userpass.isEmpty()) {
                    password.setError("please enter your password");
                } else {
                    // The queue is held by the ApplicationBean application object, not by this
                    // fragment.
                    RequestQueue queue = ((ApplicationBean) getActivity().getApplicationContext()).getRequestQueue();
                    mprogress = ProgressHUD.show(getActivity());
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, loginurl, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            mprogress.dismiss();
                            try {
                                // A body that is not JSON, or that lacks "success", throws into
                                // the catch, which only logs; the dialog is already gone and no
                                // toast appears.
                                JSONObject res = new JSONObject(response);
                                if (res.getInt("success") == 1) {
                                    // "isregister1" set to "true" is what BuyActivity treats as
                                    // registered, and "logout" false clears the flag that logging
                                    // out sets.
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("isregister1", "true");
                                    editor.putBoolean("Islogin", true);
                                    editor.putBoolean("logout", false);
                                    // If the reply lacks any of these keys, getInt or getString
                                    // throws before commit, so nothing is saved and the user stays
                                    // on this screen.
                                    editor.putInt("userid", res.getInt("user_id"));
                                    editor.putString("name", res.getString("name"));
                                    editor.putString("email", res.getString("email"));
                                    editor.putString("code", res.getString("code"));
                                    // commit writes synchronously, so the new values are in place
                                    // before NavigationActivity starts.
                                    editor.commit();
                                    startActivity(new Intent(getActivity(), NavigationActivity.class));
                                    // Finishes the hosting activity, so going back from the main
                                    // screen does not return to this login form.
                                    getActivity().finish();
                                } else {
                                    Toast.makeText(getActivity(), "Wrong mobile number or password", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                Log.e("======error from=======", "" + e.getMessage());
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mprogress.dismiss();
                            Toast.makeText(getActivity(), "Error Occured..", Toast.LENGTH_LONG).show();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<String, String>();
                            params.put("mobile", usermobile);
                            params.put("Password", userpass);
                            return params;
                        }
                    };
                    // Each attempt gets a 20000 ms timeout instead of Volley's default, while the
                    // default retry count and backoff multiplier are kept.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(stringRequest);
                }
            }
        });
        return view;
    }
}
