/*
 * Shows the signed-in user's profile or, when the saved registration flag is not "true", a
 * separate placeholder layout. On the profile layout, the name, mobile number, email, code and
 * user id come from the same preferences file that the registration screen writes after a
 * successful sign-up, and a greeting is picked from the current hour. Two header labels switch
 * between a basic-details panel and a payment-history panel; opening the payment panel posts the
 * user id to the server and fills a list from the reply. The state field records which layout was
 * inflated so the back-key handler in onActivityCreated only touches views that exist.
 */
package com.example.myapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileFragment extends Fragment
{

    /**
     * Opened in onCreateView; the back-key handler depends on this, because it runs later.
     */
    SharedPreferences preferences;
    String paymenthistory = "https://www.learnapp.example/json_api/json_userprofile.php";
    View view;
    TextView basicdetail, paymentdetail, usernameinheader, name, mobilenumber, emailid, refralcode, nodatafound,userstatus;
    RelativeLayout basiclayout, paymentlayout, missing, footer;
    LinearLayout information;
    SharedPreferences.Editor editor;
    /**
     * Stays 0 when no id was saved, and that 0 is then the user_id sent with the payment-history
     * request.
     */
    int userid;
    String stringid;
    ProgressHUD mprogress;
    /**
     * Holds the result of the connection check; false makes the click handler show the footer
     * banner instead of loading data.
     */
    Boolean error;
    ListView listofpayment;
    ArrayList<ImagePathPassBean> paymentlist;
    RelativeLayout header;
    LinearLayout info;
    /**
     * Set to "missing" only when the placeholder layout is inflated; any other value means the
     * profile layout and its fields were bound.
     */
    String state = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        preferences = getActivity().getSharedPreferences("mindpower", Context.MODE_PRIVATE);
        //=============show the missing profile layout unless registration details are saved================
        if (!preferences.getString("isregister1", "").equals("true"))
        {
            // Only missing is bound in this branch, so every other view field stays null;
            // onActivityCreated checks state before touching them.
            state = "missing";
            view = inflater.inflate(R.layout.profile_missing, container, false);
            missing = (RelativeLayout) view.findViewById(R.id.missingrelative);


        }
        else
        {
            view = inflater.inflate(R.layout.profile_fragment, container, false);
            footer = (RelativeLayout) view.findViewById(R.id.footer);
            basiclayout = (RelativeLayout) view.findViewById(R.id.basiclayout);
            paymentlayout = (RelativeLayout) view.findViewById(R.id.paymentlayout);
            information = (LinearLayout) view.findViewById(R.id.info);
            header = (RelativeLayout) view.findViewById(com.payUMoney.sdk.R.id.header);
            info = (LinearLayout) view.findViewById(R.id.info);

            String proname = preferences.getString("name", "");
            String mobile = preferences.getString("mobile", "");
            String email = preferences.getString("email", "");
            String code = preferences.getString("code", "");
            // Read here, but used only later, when getParams builds the request body.
            userid = preferences.getInt("userid", 0);
            //=============getting id ==================
            nodatafound = (TextView) view.findViewById(R.id.nodatafound);
            userstatus=(TextView)view.findViewById(R.id.userstatus);
            basicdetail = (TextView) view.findViewById(R.id.basicdetail);
            paymentdetail = (TextView) view.findViewById(R.id.paymentdetail);
            usernameinheader = (TextView) view.findViewById(R.id.textView);
            name = (TextView) view.findViewById(com.payUMoney.sdk.R.id.name);
            mobilenumber = (TextView) view.findViewById(R.id.txtmobileno);
            emailid = (TextView) view.findViewById(R.id.emailid);
            refralcode = (TextView) view.findViewById(R.id.txtrefralcode);
            listofpayment = (ListView) view.findViewById(R.id.paylist);
            //=============setting data in textview=====================
            usernameinheader.setText(proname);
            name.setText(proname);
            mobilenumber.setText(mobile);
            emailid.setText(email);
            refralcode.setText(code);
            final Calendar c = Calendar.getInstance();
            int timeOfDay = c.get(Calendar.HOUR_OF_DAY);


            // The ranges cover hours 0 to 23 with no gaps, so a greeting is always set; for
            // example, hour 15 falls in 12 to 15 and shows the afternoon text.
            if (timeOfDay >= 0 && timeOfDay < 12)
            {
                userstatus.setText("Good Morning");

            }
            else if (timeOfDay >= 12 && timeOfDay < 16)
            {
              userstatus.setText("Good Afternoon");

            }
            else if (timeOfDay >= 16 && timeOfDay < 21)
            {
                userstatus.setText("Good Evening");

            }
            else if (timeOfDay >= 21 && timeOfDay < 24)
            {
                userstatus.setText("Good Night");

            }


            // Shows the basic panel and hides the payment panel. Nothing changes if the basic
            // panel is already visible.
            basicdetail.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (basiclayout.getVisibility() == View.GONE)
                    {

                        basiclayout.setVisibility(View.VISIBLE);
                        paymentlayout.setVisibility(View.GONE);
                    }

                }
            });

            paymentdetail.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The connection is checked on each tap, so no request is built while offline;
                    // the footer slides in from the right instead.
                    error = CheckinternetConnection.isConnectionAvailable(getActivity());
                    if (!error)
                    {
                        footer.setVisibility(View.VISIBLE);
                        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.translation_from_right_to_left);
                        footer.setAnimation(anim);

                    }
                    else
                    {
                        // The fetch only runs when the payment panel is hidden, so repeated taps
                        // while it is open do not send duplicate requests; going back to basic
                        // details and returning fetches again and rebuilds the list.
                        if (paymentlayout.getVisibility() == View.GONE)
                        {

                            basiclayout.setVisibility(View.GONE);
                            paymentlayout.setVisibility(View.VISIBLE);
                            // A fresh list on each fetch keeps rows from an earlier response from
                            // piling up in the adapter.
                            paymentlist = new ArrayList<ImagePathPassBean>();
                            RequestQueue requestQueue = ((ApplicationBean) getActivity().getApplicationContext()).getRequestQueue();
                            // The progress overlay is dismissed first in both the success and
                            // error callbacks, so it never stays on screen after the request
                            // finishes.
                            mprogress = ProgressHUD.show(getActivity());

                            StringRequest stringRequest = new StringRequest(Request.Method.POST, paymenthistory, new Response.Listener<String>()
                            {
                                @Override
                                public void onResponse(String response)
                                {
                                    mprogress.dismiss();
                                    try
                                    {
                                        JSONObject jsonObject = new JSONObject(response);

                                        // A missing or non-integer success field throws and lands
                                        // in the catch block, which shows the no-data message.
                                        int value = jsonObject.getInt("success");
                                        System.out.println(userid + "=========================payment histry====================" + value);
                                        if (value == 1)
                                        {


                                            // The payment list is read as a string and then parsed
                                            // again as an array; each element must carry
                                            // package_name, package_date and package_price or the
                                            // whole parse fails.
                                            String moduledata = jsonObject.getString("paymentlist");

                                            JSONArray jarray = new JSONArray(moduledata);
                                            for (int i = 0; i < jarray.length(); i++)
                                            {
                                                JSONObject object = jarray.getJSONObject(i);
                                                String packagename = object.getString("package_name");
                                                String date = object.getString("package_date");
                                                String price = object.getString("package_price");

                                                System.out.println(packagename + "=========================payment histry inside====================" + date);

                                                ImagePathPassBean passBean = new ImagePathPassBean();
                                                passBean.setPackagename(packagename);
                                                passBean.setDateofpackage(date);
                                                passBean.setPackageprice(price);
                                                paymentlist.add(passBean);


                                            }

                                            //======================AdapterforPaymentHistory is Adapter============================
                                            AdapterforPaymentHistory adapter = new AdapterforPaymentHistory(getActivity(), paymentlist);
                                            // Set only after every row has parsed, so a malformed
                                            // entry leaves the list unchanged and shows the
                                            // no-data text instead.
                                            listofpayment.setAdapter(adapter);

                                        }

                                        else if (value == 0)
                                        {
                                            listofpayment.setVisibility(View.GONE);
                                            nodatafound.setVisibility(View.VISIBLE);

                                        }


                                    } catch (Exception e)
                                    {
                                        Log.e("error in payment history", "" + e);
                                        listofpayment.setVisibility(View.GONE);
                                        nodatafound.setVisibility(View.VISIBLE);
                                    }
                                }
                            }, new Response.ErrorListener()
                            {
                                @Override
                                public void onErrorResponse(VolleyError error)
                                {
                                    mprogress.dismiss();
                                    listofpayment.setVisibility(View.GONE);
                                    nodatafound.setVisibility(View.VISIBLE);
                                    System.out.println("====================got error in history=========================");

                                }
                            }
                            )
                            {
                                @Override
                                protected Map<String, String> getParams()
                                {
                                    Map<String, String> params = new HashMap<String, String>();
                                    params.put("user_id", userid + "");
                                    return params;
                                }

                            };
                            int socketTimeout = 20000;//20 seconds
                            // Sets a 20-second initial timeout and keeps Volley's default retry
                            // count and backoff multiplier.
                            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                            stringRequest.setRetryPolicy(policy);

                            // Queued on the application-wide request queue from ApplicationBean,
                            // not a queue owned by this fragment.
                            requestQueue.add(stringRequest);
                        }
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The root view has to be focusable and hold focus, or it never receives key events and
        // the back key would bypass this handler.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Reacting only to ACTION_UP handles each back press once, not on both the down
                // and up events.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK)
                {
                    MainActivity fragment = new MainActivity();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // Only the views bound for the inflated layout are hidden; in the missing
                    // state the profile fields are null.
                    if (!state.equals("missing"))
                    {
                        header.setVisibility(View.GONE);
                        basiclayout.setVisibility(View.GONE);
                        info.setVisibility(View.GONE);
                    }
                    else
                    {
                        missing.setVisibility(View.GONE);
                    }
                    // Swaps this fragment in the contactusframe container for a new MainActivity
                    // instance and resets the activity title.
                    fragmentManager.beginTransaction().replace(R.id.contactusframe, fragment).commit();

                    getActivity().setTitle("Home");

                    // Returning true consumes the back key so the activity does not handle it as
                    // well.
                    return true;
                }
                return false;
            }
        });
    }
}
