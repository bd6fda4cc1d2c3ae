/*
 * Collects sign-up details, validates them in a fixed order and posts them to the registration
 * endpoint, then routes the user onward based on a grid position stored on the application object.
 * The birth date comes from a date picker whose callback also sets differenceyear, and the submit
 * handler reads that value as an age gate. Ticking the agreement box opens a terms dialog that
 * cannot be closed with its OK button until its own box is ticked. On a successful reply the name,
 * mobile, email, party code, user id and an "isregister1" flag of "true" are saved to the
 * preferences file that the profile screen reads; on any other success value the flag is set to
 * "false".
 */
package com.example.myapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alx.brainpowers.R;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RegistrationAcivity extends AppCompatActivity
{
    EditText name, email, birthdate, nameofchild, pass, vpass,city,pcode,gcode,mobile;
    /**
     * Trimmed text of the pcode field, replaced by "0" when both codes are blank; it is also saved
     * as "code" in preferences after registration.
     */
    String Pcode;
    Button btn_reg;
    /**
     * The current year minus the picked year; it is never updated, so it keeps the value from the
     * last date pick and stays 0 if no date was picked.
     */
    int differenceyear;
    int currentyear;
    RelativeLayout relative,footer;
    String date;
    DatePickerDialog datepickerdialog;
    Boolean error;
    ApplicationBean bean;
    /**
     * Grid position text from ApplicationBean; empty means payment routing and a number picks the
     * screen shown after a successful registration.
     */
    String position;
    /**
     * Parsed only when position is non-empty; otherwise it keeps the default 0, but the empty
     * check in the success handler runs before it is read.
     */
    int parseposition;
    /**
     * Each entry becomes one row of the terms list shown in the agreement dialog.
     */
    String[] condition = {"This Mindspark App consist of Brain Waves and Neuro Exercises and its scientifically proved that both above mentioned has no side effect on Brain or any part of the body.", "Mindspark App is STRICTLY not be used in any medical conditions such as Epilepsy or is taking any medication for a serious medical condition.", "I understand that there are no medical effect of the Mindspark App workshop and I will not hold Mindspark Director, Franchise, Employee, Associates, Brand Ambassador etc. responsible for any such condition."};
    String packagename="";
    CheckBox agree;
    ProgressHUD mprogress;
    String pref_usermobile;
    SharedPreferences preferences;
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    String Gcode;
    String regurl = "https://www.learnapp.example/json_api/json_registrations.php";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration);

        bean = (ApplicationBean) getApplicationContext();
        position = bean.getGridposiition();
        // Turns a null grid position into an empty string, so the isEmpty checks here and in the
        // response handler do not fail.
        if(position==null)
        {
            position="";
        }
        packagename =bean.getModule1();

        System.out.println(packagename + "==============parse position==================" + position);
        if (!position.isEmpty())
        {
            parseposition = Integer.parseInt(position);
        }
        footer=(RelativeLayout) findViewById(R.id.footer);
        relative = (RelativeLayout) findViewById(R.id.relative);
        btn_reg = (Button)findViewById(R.id.btn_register);
        gcode = (EditText) findViewById(R.id.gcode);
        pcode = (EditText) findViewById(R.id.pcode);

        name = (EditText) findViewById(R.id.lname);
        email = (EditText) findViewById(R.id.email);
        // The date-of-birth field is bound to the view id named mobile; the real mobile input is
        // bound below to usermobile.
        birthdate = (EditText)findViewById(R.id.mobile);
        nameofchild=(EditText)findViewById(R.id.kidname);
        pass = (EditText) findViewById(R.id.pass);
        vpass = (EditText) findViewById(R.id.vpass);
        city = (EditText) findViewById(R.id.city);
        mobile = (EditText) findViewById(R.id.usermobile);
        agree = (CheckBox) findViewById(R.id.checkboxforregister);


        Calendar mcurrentDate = Calendar.getInstance();
        currentyear=mcurrentDate.get(Calendar.YEAR);
        preferences =getSharedPreferences("mindpower", MODE_PRIVATE);

        pref_usermobile = preferences.getString("mobile", "");
        // Pre-fills the mobile field with any number already saved in preferences.
        mobile.setText(pref_usermobile);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);


        // The picker opens on today's date, and the month it reports counts from 0.
        datepickerdialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday)
            {
                // The month is shifted by one for display without zero-padding, so 5 March 2015
                // becomes 2015-3-5, and this text is sent as Child_dob.
                date=selectedyear+"-"+(selectedmonth+1)+"-"+selectedday;
                birthdate.setText(date);

                // Only years are compared, so the age can be off by one before the birthday; for
                // example, picking any date in a year 10 earlier than the current year gives 10.
                differenceyear=currentyear-selectedyear;
            }
        },currentyear,month,day);
        datepickerdialog.setTitle("Select date");
        //=======================logic for terms and conditions checkbox======================
        agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                final Dialog dialog =new Dialog(RegistrationAcivity.this,R.style.NewDialog);
                dialog.setContentView(R.layout.activity_terms_and_condition);
                final CheckBox dialogcheckbox=(CheckBox)dialog.findViewById(R.id.agreecheck);
                final Button conditiondialogok=(Button)dialog.findViewById(R.id.dialogokbutton);
                ListView termslistview=(ListView)dialog.findViewById(R.id.termslist);
                termslistview.setAdapter( new AdapterforTermsAndCondition(RegistrationAcivity.this,condition));
                dialog.show();

                conditiondialogok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        // The OK button keeps the dialog open with a toast until the dialog
                        // checkbox is ticked.
                        if (dialogcheckbox.isChecked()==false)
                        {
                            Toast.makeText(RegistrationAcivity.this,"Plz check checkbox",Toast.LENGTH_LONG).show();

                        }
                        else
                        {
                            dialog.dismiss();
                        }
                    }
                });

            }
        });


     birthdate.setOnClickListener(new View.OnClickListener()
     {
         @Override
         public void onClick(View v) {
             // Tapping the birth date field opens the shared picker dialog built above.
             datepickerdialog.show();
         }
     });

        btn_reg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The connection is checked again on each submit; when offline, the footer banner
                // slides in and no field is validated.
                error = CheckinternetConnection.isConnectionAvailable(RegistrationAcivity.this);
                if (!error)
                {
                    footer.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(RegistrationAcivity.this, R.anim.translation_from_right_to_left);
                    footer.setAnimation(anim);

                }
                else
                {
                    Pcode = pcode.getText().toString().trim();
                    Gcode = gcode.getText().toString().trim();
                    final String user_name = name.getText().toString();
                    final String user_email = email.getText().toString().trim();
                    final String user_age = birthdate.getText().toString();
                    final String user_pass = pass.getText().toString().trim();
                    final String user_vpass = vpass.getText().toString().trim();
                    final String user_city =city.getText().toString().trim();
                    final String kidsname = nameofchild.getText().toString();
                    final String User_mobile = mobile.getText().toString();

                    // A group code without a party code is rejected, but a party code alone is
                    // allowed, and Gcode is then sent as an empty string.
                    if ((Pcode.isEmpty()) && (!Gcode.isEmpty()))
                    {
                        pcode.setError("please enter your party code");
                    }
                    else if (user_name.isEmpty())
                    {
                        name.setError("please enter your name");
                    }
                    else if (user_email.isEmpty())
                    {
                        email.setError("please enter your email");
                    }
                    else if (!user_email.matches(emailPattern))
                    {
                        email.setError("please enter your valid email id");
                    }

                    else if (user_age.isEmpty())
                    {
                        birthdate.setError("please enter your child birth date");
                    }
                    else  if (user_pass.isEmpty())
                    {
                        pass.setError("please enter your password");
                    }
                    else  if (user_pass.length()<6)
                    {
                        pass.setError("please enter your password(must be 6 character)");
                    }
                    else if (user_vpass.isEmpty())
                    {
                        vpass.setError("please enter your confirmpassword");
                    }
                    else  if (user_vpass.length()<6)
                    {
                        vpass.setError("please enter your confirmpassword(must be 6 character)");
                    }
                    else if (!(user_vpass.equals(user_pass)))
                    {
                        vpass.setError("confirm password doesn't match with your password");
                    }

                    else if (user_city.isEmpty())
                    {
                        city.setError("please enter your city.");

                    }
                    else  if (kidsname.isEmpty())
                    {
                        nameofchild.setError("please enter your kids name.");
                    }
                    else if (User_mobile.isEmpty())
                    {
                        mobile.setError("please enter your mobile number.");
                    }
                    else if (!agree.isChecked())
                    {
                        agree.setError("Please agree checkbox");

                    }

                    else if ((differenceyear <= 16) && (differenceyear >= 6))
                    {

                        // When both codes are blank, "0" is sent for each and "0" is later saved
                        // as the user's code.
                        if(Pcode.isEmpty()&&Gcode.isEmpty())
                        {
                            Pcode="0";
                            Gcode="0";

                        }
                        RequestQueue requestQueue = bean.getRequestQueue();
                        mprogress = ProgressHUD.show(RegistrationAcivity.this);
                        StringRequest stringRequest = new StringRequest(Request.Method.POST, regurl, new Response.Listener<String>()
                        {
                            @Override
                            public void onResponse(String response)
                            {
                                //Hide the progress dialog
                                mprogress.dismiss();
                                try
                                {
                                    JSONObject jsonObject = new JSONObject(response);

                                    // A success value of 1 means a new account; any other value
                                    // goes to the else branch, which reports the mobile number as
                                    // already in use.
                                    int value = jsonObject.getInt("success");
                                    System.out.println("==============response in registration is===============================" + value);

                                    if (value == 1)
                                    {
                                        int userid = jsonObject.getInt("user_id");

                                        System.out.println("==============user id is====================================" + userid);

                                        Toast.makeText(RegistrationAcivity.this, "Successfully Registered.", Toast.LENGTH_SHORT).show();
                                        // Reads the connection flag stored at submit time, not a
                                        // new check.
                                        if (!error)
                                        {
                                            Toast.makeText(RegistrationAcivity.this, "No Internet Connection", Toast.LENGTH_LONG).show();

                                        }
                                        else
                                        {
                                            // These keys are the ones the profile fragment reads;
                                            // isregister1 set to "true" is what makes it show the
                                            // profile layout instead of the placeholder.
                                            SharedPreferences preferences = getSharedPreferences("mindpower", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putString("isregister1", "true");
                                            editor.putString("name", user_name);
                                            editor.putString("mobile", User_mobile);
                                            editor.putString("email", user_email);
                                            editor.putString("code",Pcode);
                                            editor.putInt("userid",userid);
                                            editor.commit();
                                            // Empty position goes to the payment form with two
                                            // module values from ApplicationBean, 0 goes to
                                            // FirstViewActivity, a positive value opens the buy
                                            // fragment over this screen, and a negative value
                                            // leaves the user here.
                                            if (position.isEmpty())
                                            {
                                                Intent intent = new Intent(RegistrationAcivity.this, PaymentModuleForm.class);
                                                intent.putExtra("packagename",bean.getModule6());
                                                intent.putExtra("package",bean.getModule5());
                                                startActivity(intent);
                                                finish();
                                            }

                                            else if (parseposition==0)
                                            {
                                                Intent intent = new Intent(RegistrationAcivity.this, FirstViewActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }

                                            else if (parseposition>0)
                                            {
                                                System.out.println("=======================replace fragment====================");
                                                FragmentManager mFragmentManager = getSupportFragmentManager();
                                                FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                                                BuyActivity buyview =new BuyActivity();
                                                Bundle args = new Bundle();
                                                args.putInt("position", parseposition);
                                                args.putString("package1",packagename);
                                                buyview.setArguments(args);
                                                // The fragment is added into framerefister on top of
                                                // the form, not swapped in, and this activity stays
                                                // open.
                                                mFragmentTransaction.add(R.id.framerefister, buyview);
                                                mFragmentTransaction.commit();

                                            }

                                        }

                                    }
                                    else
                                    {
                                        SharedPreferences preferences = getSharedPreferences("mindpower", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = preferences.edit();
                                        // Clears the registered flag so the profile keeps showing
                                        // the placeholder, then leaves this screen for the
                                        // navigation activity.
                                        editor.putString("isregister1", "false");
                                        editor.commit();
                                        Toast.makeText(RegistrationAcivity.this,"Mobile number is already exist.",Toast.LENGTH_LONG).show();
                                        Intent intent = new Intent(RegistrationAcivity.this, NavigationActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }

                                } catch (Exception e)
                                {
                                    Log.e("error from ...", "" + e);
                                    Toast.makeText(RegistrationAcivity.this, "Error Occured..", Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error)
                            {
                                mprogress.dismiss();
                                Toast.makeText(RegistrationAcivity.this, "Error Occured..", Toast.LENGTH_LONG).show();
                                System.out.println("====================got error=========================");



                            }
                        }
                        )
                        {
                            @Override
                            protected Map<String, String> getParams()
                            {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("Uname", user_name);
                                params.put("Email", user_email);
                                params.put("Mobile_no", User_mobile);
                                params.put("Childname", kidsname);
                                params.put("Child_dob", user_age);
                                params.put("Pcode", Pcode);
                                params.put("Password", user_pass);
                                params.put("City", user_city);
                                params.put("Gcode", Gcode);
                                return params;
                            }

                        };
                        int socketTimeout = 20000;//20 seconds
                        // Sets a 20-second initial timeout with Volley's default retry count and
                        // backoff multiplier.
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        stringRequest.setRetryPolicy(policy);
                        requestQueue.add(stringRequest);

                    }
                    else
                    {
                        // Logs the computed age that failed the 6 to 16 check before showing the
                        // warning dialog.
                        Log.e("REGISTER","========inside if==================="+differenceyear);
                        final Dialog dialog=new Dialog(RegistrationAcivity.this,R.style.NewDialog);
                        dialog.setContentView(R.layout.dialog);
                        dialog.show();
                        Button okbutton=(Button)dialog.findViewById(R.id.okbuttonfordialog);
                        okbutton.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }
        });
    }
}
