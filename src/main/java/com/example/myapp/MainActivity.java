package com.example.myapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alx.brainpowers.R;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself on the slider as a ViewPagerEx page-change listener; the three callbacks below
 * do nothing. Most fields are written by one Volley callback and read by a later one, so module
 * states, jOb and keyfromregister carry state between requests.
 */
public class MainActivity extends Fragment implements ViewPagerEx.OnPageChangeListener {
	/**
	 * Grid of the ten modules; it receives the slider header and its adapter only after the locker
	 * response arrives inside the image-list success path.
	 */
	GridViewWithHeaderAndFooter listView;
	RelativeLayout footer;
	/**
	 * Each getParams override builds its own local map named params, which shadows this field.
	 */
	HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * keyfromregister holds the isregister1 preference; the branches compare it with "true". It
	 * stays null until the first grid tap reads it.
	 */
	String key, keyfromregister;
	boolean ISREGISTER = false;
	DatePickerDialog datepickerdialog;
	/**
	 * Bound afresh from the registration dialog in paydialogbox each time it is built; birthdate
	 * is bound to R.id.mobile and mobile to R.id.usermobile.
	 */
	EditText pcode, gcode, name, birthdate, email, pass, vpass, city,nameofchild,mobile;
	/**
	 * Birth date as "year-month-day" built by the date picker, with no zero padding.
	 */
	String date;
	String visitedmoduleurl = "http://www.mindspark.example/json_api/json_modualLocker.php";
	/**
	 * Set in lockermoduleresponse from the tap time; month is already shifted to 1..12 and the
	 * three are sent as complete_date.
	 */
	int day,month,year;
	String regurl = "https://www.mindspark.example/json_api/json_registrations.php";
	Button btn_reg;
	CheckBox agree;
	CustomGrid adapter;
	/**
	 * Three terms shown one per row in the terms dialog opened from the registration checkbox.
	 */
	String[] condition = {
			"This MindSpark App consist of Brain Waves and Neuro Exercises and its scientifically proved that both above mentioned has no side effect on Brain or any part of the body.",
			"MindSpark App is STRICTLY not be used in any medical conditions such as Epilepsy or is taking any medication for a serious medical condition.",
			"I understand that there are no medical effect of the MindSpark App workshop and I will not hold MindSpark Director, Franchise, Employee, Associates, Brand Ambassador etc. responsible for any such condition." };
	String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
	String Pcode, Gcode, filename, filenameforscratch, imagepathforcolor, filenamefrovisulization,
			filenameforconcentration, filenameforlook, vediolinkforexcercise,
			vediolinkforbrainexcercise;
	String audiolinkformainmusic, vediolinkfordance, vediolinkforbraingym, imageoathforobservedot,
			vediolinkfordot, vediolinkforparentsguideline, vediolinkfornurofitness,
			vediolinkforobservesun;
	Bundle bundle;
	ImagePathPassBean imagebean;
	ApplicationBean bean;
	/**
	 * Holders for the per-title media lists; response() replaces every one with a new empty list
	 * on each call before parsing.
	 */
	ArrayList<ImagePathPassBean> beanlist, vediolist, vediolistforbrainexcercise,
			vediolistforbraingym, vediolistfordance;
	ArrayList<ImagePathPassBean> beanlistforscratch, beanlistforconcentration, beanlistforlook,
			visulizationbeanlist;
	ArrayList<ImagePathPassBean> imagepathlist, dotbeanlist, mainmusiclist, parentguidelinelist,
			nurofitnesslist, imagepathobservedotlist, vediolinkforobserveshiningsun;
	/**
	 * Hour, minute and second captured when a module is tapped, sent together as complete_time.
	 */
	int cHour;
	int cMinute;
	int cSecond;
	/**
	 * Read once in onCreateView from the packagename, packagename2 and packagename3 preferences;
	 * lockermoduleresponse compares the first with "package1" and the second with "package2".
	 */
	String modulekeyforsuccess, modulekeyforsuccess2,modulekeyforsuccess3,otpfail;
	SharedPreferences preferences;
	Intent intent;
	/**
	 * Holds the result of CheckinternetConnection.isConnectionAvailable; the code treats false as
	 * offline. It is refreshed in onCreateView, on each grid tap and each time the registration
	 * dialog is built.
	 */
	Boolean error;
	/**
	 * differenceyear is currentyear minus the picked birth year, so it stays 0 until a date is
	 * picked.
	 */
	int currentyear,differenceyear;
	/**
	 * Shared progress indicator; a newer ProgressHUD.show replaces the reference, so a dismiss
	 * from an older request acts on the newest one.
	 */
	ProgressHUD mprogress;
	JSONArray jarray;
	/**
	 * Shared JSON holder; response() reassigns it to each LevelList element in turn, so after
	 * parsing it points at the last element.
	 */
	JSONObject jOb;
	/**
	 * Defaults to 0 when no id is stored, and that 0 is then sent as user_id.
	 */
	int userid;
	String pref_usermobile;
	/**
	 * Header view holding the slider, inflated without attaching so it can be added to the grid
	 * later.
	 */
	ViewGroup listheader;
	//=====================for image slider==========================
	private SliderLayout mSlider;
	String moduleurl = "http://www.mindspark.example/json_api/json_modual_details.php";
	String imagelisturl="http://mindspark.example/json_api/json_homeImagelist.php";
	/**
	 * Module states from the locker response, "" until then. The gating code treats "0", "1" and
	 * "2" as the meaningful values for each module.
	 */
	String module0 = "", module1 = "", module2 = "", module3 = "", module4 = "", module5 = "",
			module6 = "", module7 = "", module8 = "", module9 = "";
	
	
	
	/**
	 * Index in this array is the grid position, so position 0 is the challenge module and
	 * positions 1 to 9 match module1 to module9.
	 */
	String titles[] = { "Challenge Module", "Module 1", "Module 2", "Module 3", "Module 4","Module 5", "Module 6", "Module 7", "Module 8", "Module 9" };
	/**
	 * Ten entries, one per grid cell, all the same drawable; the array is also passed as the
	 * "position" extra to RegistrationAcivity.
	 */
	int imageId[] = { R.drawable.temper, R.drawable.temper, R.drawable.temper, R.drawable.temper,R.drawable.temper, R.drawable.temper, R.drawable.temper, R.drawable.temper,R.drawable.temper, R.drawable.temper };


	/**
	 * Builds the view and starts the chained network loads; the grid stays empty until both
	 * requests succeed in order.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Same preference file that the registration success handler writes, so values saved there
		// are read here the next time the view is created.
		preferences = getActivity().getSharedPreferences("mindpower",Context.MODE_PRIVATE);
		
		modulekeyforsuccess = preferences.getString("packagename", "");
		modulekeyforsuccess2=preferences.getString("packagename2", "");
		modulekeyforsuccess3=preferences.getString("packagename3", "");
		otpfail=preferences.getString("otpfail", "");
		// User id saved by registration; a fresh install yields 0.
		userid=preferences.getInt("userid", 0);			
		
		System.out.println("=====================user id in main activity is============================="+userid);
		
		// The cast works only because the app's Application object is an ApplicationBean; it
		// provides the request queue and stores the media lists that response() fills.
		bean = (ApplicationBean) getActivity().getApplicationContext();

		View view = inflater.inflate(R.layout.activity_main, container,
				false);
		error = CheckinternetConnection.isConnectionAvailable(getActivity());

		listView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.category_list_id);
		footer = (RelativeLayout) view.findViewById(R.id.footer);
		
		// attachToRoot is false, so the header is only added to the grid by the addHeaderView call
		// in the locker response.
		listheader = (ViewGroup) inflater.inflate(R.layout.homepage_list_header, listView, false);
		mSlider = (SliderLayout)listheader.findViewById(R.id.slider);
		//for image slider=========================
		
		// Instantiate the RequestQueue.
		
		mprogress = ProgressHUD.show(getActivity());
		// First request of the chain: the slider image list. The locker request that fills the
		// grid is sent only from inside its success branch, so a failed image list also leaves the
		// grid empty.
		RequestQueue queue1 = bean.getRequestQueue();
		StringRequest stringRequest1 = new StringRequest(Request.Method.POST,imagelisturl,new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject jOb1=new JSONObject(response);
					// getInt throws if "success" is missing, which lands in the catch below and
					// dismisses the progress indicator.
					int value=jOb1.getInt("success");
					System.out.println("===================success value in image is==========================="+value);
					if (value == 1) {
						// imageList arrives as a string and is parsed again as a JSON array.
						String imagelist= jOb1.getString("imageList");
						System.out.println("====================="+"image list is========================="+imagelist);
						JSONArray jarray7=new JSONArray(imagelist);
						// Each element must have both image and title; a missing key throws and
						// stops the loop, so slides already added stay but the locker request is
						// never sent.
						for(int i7=0;i7<jarray7.length();i7++){
							
							JSONObject jOb7=jarray7.getJSONObject(i7);		
							String image=jOb7.getString("image");
							String title=jOb7.getString("title");
							
							System.out.println(title+"==================image and title is================="+image);
							
							// One text slide per element: title as caption, image as the picture
							// source, scaled to fit.
							TextSliderView textSliderView = new TextSliderView(getActivity());
							textSliderView
								.description(title)
								.image(image)
	                			.setScaleType(BaseSliderView.ScaleType.Fit);
	                
	            			//add your extra information
	            			textSliderView.bundle(new Bundle());
	            			// The title is also kept in the slide's bundle under "extra".
	            			textSliderView.getBundle()
	                	.putString("extra",title);
	            			mSlider.addSlider(textSliderView);
	        			}
						
	       			// Transformer, indicator and duration are set once after all slides are added;
	       			// setDuration(4000) gives the slider its cycle duration in milliseconds.
	       			mSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
	        			mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
	        			mSlider.setDuration(4000);
	        			
	        			System.out.println("==========================inside loker service======================");
	    				// Request a string response from the provided URL.
	    				RequestQueue queue = bean.getRequestQueue();
	    				// Second request of the chain, posted with user_id; its answer decides
	    				// each grid cell's state.
	    				StringRequest stringRequest = new StringRequest(Request.Method.POST, visitedmoduleurl, new Response.Listener<String>() {

	    					@Override
	    					public void onResponse(String response) {
	    						// The header is added as soon as the locker response arrives,
	    						// before any of the setAdapter calls below, and even when parsing
	    						// then fails.
	    						listView.addHeaderView(listheader);
	    						try {
	    							jOb = new JSONObject(response);

	    							// 1 and 2 both read modual0 to modual9 into the module fields;
	    							// 1 also reads Field_name, which is only logged, and 0 gives
	    							// every cell "0". Any other value leaves the grid without an
	    							// adapter.
	    							final int value = jOb.getInt("success");
	    							System.out.println("===================success value is==========================="+ value);
	    							if (value == 1) {

	    								
	    								
	    								String fieldname = jOb.getString("Field_name");
	    								System.out.println("====================field name is========================"+ fieldname);
	    								
	    								module0 = jOb.getString("modual0");
	    								module1 = jOb.getString("modual1");
	    								module2 = jOb.getString("modual2");
	    								module3 = jOb.getString("modual3");
	    								module4 = jOb.getString("modual4");
	    								module5 = jOb.getString("modual5");
	    								module6 = jOb.getString("modual6");
	    								module7 = jOb.getString("modual7");
	    								module8 = jOb.getString("modual8");
	    								module9 = jOb.getString("modual9");
	    								
	    								System.out.println(module0+"=================value for visited module for first time====================="
	    										+ module1+ "======================" + module2);
	    								// The adapter gets titles, images and the ten state
	    								// strings in module order; e.g. with modual1 = "2" the
	    								// second cell is built with state "2".
	    								adapter = new CustomGrid(getActivity(),
	    										titles, imageId,
	    										module0, module1, module2,
	    										module3, module4, module5,
	    										module6, module7, module8,
	    										module9);
	    							
	    								mprogress.dismiss();
	    								listView.setAdapter(adapter);
	    							} else if (value == 0) {
	    								mprogress.dismiss();
	    								// No stored states: every cell is built with "0".
	    								adapter = new CustomGrid(
	    										getActivity(), titles, imageId,
	    										"0", "0", "0", "0", "0", "0",
	    										"0", "0", "0", "0");
	    								listView.setAdapter(adapter);

	    							} else if (value == 2) {

	    								module0 = jOb.getString("modual0");
	    								module1 = jOb.getString("modual1");
	    								module2 = jOb.getString("modual2");
	    								module3 = jOb.getString("modual3");
	    								module4 = jOb.getString("modual4");
	    								module5 = jOb.getString("modual5");
	    								module6 = jOb.getString("modual6");
	    								module7 = jOb.getString("modual7");
	    								module8 = jOb.getString("modual8");
	    								module9 = jOb.getString("modual9");
	    								
	    								adapter = new CustomGrid(getActivity(),
	    										titles, imageId,
	    										module0, module1, module2,
	    										module3, module4, module5,
	    										module6, module7, module8,
	    										module9);
	    								mprogress.dismiss();

	    								listView.setAdapter(adapter);
	    							}
	    						} catch (org.json.JSONException e) {
	    							// Malformed JSON or a missing modualN key ends here; the
	    							// progress indicator is dismissed but no adapter is set.
	    							mprogress.dismiss();
	    							System.out.println("=================Exception in get visited module first====================="+ e);
	    						}

	    					}
	    				}, new Response.ErrorListener() {
	    					@Override
	    					public void onErrorResponse(VolleyError error) {
	    						// Network failure of the locker request: dismiss and toast, grid
	    						// left empty.
	    						mprogress.dismiss();
	    						Toast.makeText(getActivity(), "Error in loading data...", Toast.LENGTH_SHORT).show();
	    						System.out.println("=================error response in main activity first===================");

	    					}
	    				}) {

	    					@Override
	    					protected Map<String, String> getParams() throws AuthFailureError {
	    						// Sends only user_id, 0 when no id is stored.
	    						Map<String, String> params = new HashMap<String, String>();
	    						// add parameters
	    						params.put("user_id",""+userid);

	    						return params;
	    					}
	    				};
	    				// Per-attempt timeout of 20 s; the retry count and backoff multiplier keep
	    				// Volley's defaults.
	    				int socketTimeout = 20000;// 20 seconds
	    				RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	    				stringRequest.setRetryPolicy(policy);
	    				queue.add(stringRequest);
	        			
	        			
	        			
	        			
	        			
					}
					else{
						// Image list answer without success 1: dismiss and stop, so the locker
						// request is not sent.
						mprogress.dismiss();
						System.out.println("===================image list cant get=====================");
					}
				} catch (org.json.JSONException e) {
					mprogress.dismiss();
					System.out.println("=================Exception in get image list module====================="+ e);
				}
				
			}
		},new Response.ErrorListener() {
	    		@Override
	    		public void onErrorResponse(VolleyError error) {
	    			mprogress.dismiss();
	    			System.out.println("=================error response in image list===================");
	    		}
		}) {

	    		@Override
	    		protected Map<String, String> getParams() throws AuthFailureError {
	    			// The image list is requested as a POST with no parameters.
	    			Map<String, String> params = new HashMap<String, String>();

	    			return params;
	    		}
	    	};
	    	
	    	// Same 20 s per-attempt timeout with Volley's default retries for the image-list
	    	// request.
	    	int socketTimeout1 = 20000;// 20 seconds
	    	RetryPolicy policy1 = new DefaultRetryPolicy(socketTimeout1,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
	    	stringRequest1.setRetryPolicy(policy1);
	    	queue1.add(stringRequest1);


	
		try {
			// Tap handler for the module cells; registration status and connectivity are re-read
			// on every tap.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
					// Read here on every tap because registration writes isregister1 later;
					// lockermoduleresponse and response rely on this value being set.
					keyfromregister = preferences.getString("isregister1","");
					System.out.println("=================register key is=================="+ keyfromregister);
					
					// The tapped index is stored in the ApplicationBean as a string, e.g. "4" for
					// the fifth cell.
					bean.setGridposiition(""+position);
					error = CheckinternetConnection.isConnectionAvailable(getActivity());
					
					
					System.out.println("============call second time======================");
					// When the connectivity check returns false the footer slides in instead of
					// any request being made.
					if (!error) {
						footer.setVisibility(View.VISIBLE);
						final Animation anim = AnimationUtils.loadAnimation(getActivity(),
								R.anim.translation_from_right_to_left);
						footer.setAnimation(anim);
					} else 
					{
						// Otherwise the locker request decides what the tap does.
						lockermoduleresponse(position);	
					}

				}
				});
		} catch (Exception e) {
			Log.e("ERROR IS---->", "" + e);
		}
		// Registers the fragment's empty page-change callbacks on the slider.
		mSlider.addOnPageChangeListener(this);
		return view;
	
	}
	/**
	 * Stops the slider's auto cycle before the fragment stops; onResume restarts it.
	 */
	@Override
	public void onStop() {
        mSlider.stopAutoCycle();
        super.onStop();
    }
	 /**
	  * Restarts the slider's auto cycle each time the fragment resumes, including the first time.
	  */
	 @Override
	    public void onResume() {
	       
	        mSlider.startAutoCycle();
	        super.onResume();
	    }

	 /**
	  * Page-change callbacks required by the listener interface; none of them does anything.
	  */
	 @Override
	    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	       
	    }

	    @Override
	    public void onPageSelected(int position) {
	        
	    }

	    @Override
	    public void onPageScrollStateChanged(int state) {
	       
	    }
	
	/**
	 * Entry for a locked module: a registered user goes straight to the buy screen, anyone else
	 * gets the registration dialog, whose success path calls this method again.
	 */
	public void paydialogbox(int position){
		
		keyfromregister = preferences.getString("isregister1", "");
		// Reads the preference directly instead of the field, so it sees a value committed moments
		// earlier by the registration handler.
		if (keyfromregister.equals("true"))
		{
			// BuyActivity is a Fragment placed in frame_container; it receives the tapped position
			// and an empty package1 string.
			BuyActivity buy = new BuyActivity();
			FragmentManager fragmentManager = getActivity()
					.getSupportFragmentManager();
			
			fragmentManager.beginTransaction()
			.replace(R.id.frame_container, buy).commit();
			Bundle args = new Bundle();
			
			args.putInt("position", position);
		    args.putString("package1", "");
			buy.setArguments(args);
			getActivity().setTitle("Buy Module");
			
		}
		else
		{
			// Registration dialog; every view field below is rebound to this dialog's widgets.
			final Dialog dialog = new Dialog(getActivity(),R.style.NewDialog);
			dialog.setContentView(R.layout.registration);

			dialog.show();
			
			// Captured once when the dialog is built; the registration success handler checks this
			// value, not a fresh one.
			error = CheckinternetConnection
					.isConnectionAvailable(getActivity());

			btn_reg = (Button) dialog.findViewById(R.id.btn_register);
			gcode = (EditText) dialog.findViewById(R.id.gcode);
			pcode = (EditText) dialog.findViewById(R.id.pcode);
			name = (EditText) dialog.findViewById(R.id.lname);
			email = (EditText) dialog
					.findViewById(R.id.email);
			birthdate = (EditText) dialog.findViewById(R.id.mobile);
			nameofchild=(EditText) dialog.findViewById(R.id.kidname);
			pass = (EditText) dialog.findViewById(R.id.pass);
			vpass = (EditText) dialog.findViewById(R.id.vpass);
			city = (EditText) dialog.findViewById(R.id.city);
			mobile=(EditText) dialog.findViewById(R.id.usermobile);
			agree = (CheckBox) dialog.findViewById(R.id.checkboxforregister);
			
			
			final Calendar mcurrentDate = Calendar.getInstance();
			// Current year, used both to open the picker and to compute differenceyear.
			currentyear = mcurrentDate.get(Calendar.YEAR);
			
			preferences = getActivity().getSharedPreferences("mindpower",Context.MODE_PRIVATE);
			
			pref_usermobile=preferences.getString("mobile", "");			
			
			// Prefills the mobile number from the stored "mobile" preference, "" when none is
			// stored.
			mobile.setText(pref_usermobile );
			
			int month = mcurrentDate.get(Calendar.MONTH);
			int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

			// The picker opens on today's date; choosing a date fills the birth date field and the
			// year difference.
			datepickerdialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

				public void onDateSet(DatePicker datepicker, int selectedyear,int selectedmonth, int selectedday) {
					
					// DatePicker months are 0-based, so month index 2 with day 5 becomes "-3-5"
					// after the year, without zero padding.
					date = (selectedyear+ "-"+(selectedmonth+1)+"-"+selectedday);
					birthdate.setText(date);
					// Only years are compared, so the difference ignores month and day.
					differenceyear=currentyear-selectedyear;
					

				}
			}, currentyear, month, day);
			// The picker is created once per dialog and shown again on each tap of the birth date
			// field.
			datepickerdialog.setTitle("Select date");

			// Fires on both checking and unchecking, so the terms dialog opens either way; its own
			// checkbox does not change agree.
			agree.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					final Dialog dialog=new Dialog(getActivity(),R.style.NewDialog);
					dialog.setContentView(R.layout.activity_terms_and_condition);
					
					final CheckBox dialogcheckbox=(CheckBox) dialog.findViewById(R.id.agreecheck);
					Button conditiondialogok=(Button) dialog.findViewById(R.id.dialogokbutton);
					ListView termslistview=(ListView) dialog.findViewById(R.id.termslist);
					termslistview.setAdapter(new AdapterforTermsAndCondition(getActivity(), condition));
					dialog.show();
					conditiondialogok.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The terms dialog stays open until its own checkbox is ticked.
							if(!dialogcheckbox.isChecked()){
								Toast.makeText(getActivity(), "Plz check checkbox", Toast.LENGTH_LONG).show();
							}
							else{
								dialog.dismiss();
							}
						}
						
					});

					
				}
			});
			

			// The birth date field opens the picker instead of relying on typed input.
			birthdate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					datepickerdialog.show();

				}
			});

			// Validates fields in a fixed order and shows only the first error found; only when
			// all pass and the age fits is the registration request sent.
			btn_reg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Pcode = pcode.getText().toString().trim();
					Gcode = gcode.getText().toString().trim();
					final String user_name = name.getText().toString();
					final String user_email = email.getText().toString()
							.trim();

					final String user_age = birthdate.getText().toString();
					final String user_pass = pass.getText().toString().trim();
					final String user_vpass = vpass.getText().toString().trim();
					final String user_city = city.getText().toString().trim();
                    final String kidsname=nameofchild.getText().toString();
                    final String User_mobile=mobile.getText().toString();
                    
					// A group code without a party code is rejected; a party code alone is
					// accepted with an empty Gcode.
					if (Pcode.isEmpty() && !Gcode.isEmpty()) {
						pcode.setError("please enter your party code");
					} else if (user_name.isEmpty()) {
						name.setError("please enter your name");
					} else if (user_email.isEmpty()) {
						email.setError("please enter your email");
					} else if (!user_email.matches(emailPattern)) {
						email.setError("please enter your valid email id");
					} else if (user_age.isEmpty()) {
						birthdate.setError("please enter your child birth date");
					} else if (user_pass.isEmpty()) {
						pass.setError("please enter your password");
					} else if (user_pass.length() < 6) {
						pass.setError("please enter your password(must be 6 character)");
					} else if (user_vpass.isEmpty()) {
						vpass.setError("please enter your confirmpassword");
					} else if (user_vpass.length() < 6) {
						vpass.setError("please enter your confirmpassword(must be 6 character)");
					} else if (!user_vpass.equals(user_pass)) {
						vpass.setError("confirm password doesn't match with your password");
					} else if (user_city.isEmpty()) {
						city.setError("please enter your city.");
					}else if(kidsname.isEmpty()){
						nameofchild.setError("please enter your kids name.");
					}else if(User_mobile.isEmpty()){
						mobile.setError("please enter your mobile number.");
						
					}else  if(!agree.isChecked()){
						agree.setError("Please agree checkbox");
						
					}else if (differenceyear <=16 && differenceyear>=6){
						// When both codes are empty both are sent as "0".
						if (Pcode.isEmpty() && Gcode.isEmpty()) {
							Pcode = "0";
							Gcode = "0";
						}
						
						RequestQueue queue = bean.getRequestQueue();
						// This show replaces the shared progress reference, so the response
						// handler dismisses this one.
						mprogress = ProgressHUD.show(getActivity());
						// Request a string response from the url
						StringRequest stringRequest = new StringRequest(Request.Method.POST, regurl,new Response.Listener<String>() {
									@Override
									public void onResponse(String response){

										try {
											// Dismissed first so any later failure in parsing
											// still clears the indicator.
											mprogress.dismiss();
											JSONObject jOb = new JSONObject(response);
											final int value = jOb.getInt("success");
											System.out.println("==============response in registration is==============================="+ value);

											// success
											
												if (value == 1) {
													
													// This local userid shadows the field; the new id
													// reaches later requests through the stored userid
													// preference, which onCreateView reads.
													int userid=jOb.getInt("user_id");
											        
													System.out.println("==============user id is===================================="+ userid);
													Toast.makeText(getActivity(),
															"Successfully Registered.",
															Toast.LENGTH_SHORT).show();

													// Uses the connectivity value captured when the
													// dialog was built; when false only a toast is shown
													// and nothing is stored.
													if (!error) {
														Toast.makeText(
																getActivity(),
																"No Internet Connection",
																Toast.LENGTH_LONG)
																.show();

													} else {
														ISREGISTER = true;
														SharedPreferences.Editor editor = getActivity()
																.getSharedPreferences("mindpower",Context.MODE_PRIVATE)
																.edit();
														
														// Registration details are committed before
														// paydialogbox runs; commit writes synchronously, so
														// paydialogbox reads isregister1 as "true" and opens
														// the buy screen.
														editor.putString("isregister1", "true");
														editor.putString(
																"name",
																user_name);
														editor.putString("mobile", User_mobile);
														editor.putString("email",user_email);
														editor.putString("code",Pcode);
														editor.putInt("userid", userid);
														editor.commit();
														
														dialog.dismiss();
														// Calls the enclosing method again with the same
														// position, now taking the registered branch.
														paydialogbox(position);
														
													}
												}

												else {
													// Any success value other than 1 stores isregister1
													// as "false" and reports the mobile number as
													// already taken.
													SharedPreferences.Editor editor = getActivity()
															.getSharedPreferences("mindpower",Context.MODE_PRIVATE)
															.edit();
													editor.putString("isregister1","false");
													editor.commit();
													Toast.makeText(getActivity(),
															"Mobile number is already exist,Try again.",
															Toast.LENGTH_LONG)
															.show();
												}
										} catch (Exception e) {
											// Parse failures only log, and the dialog stays open
											// for another try.
											Log.e("error from ...", "" + e);
										}
									}

								}, new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError error){
										// Network failure only dismisses the indicator; the dialog
										// stays open.
										mprogress.dismiss();
										System.out.println("====================got error=========================");
									}
								}) {

							@Override
							protected Map<String, String> getParams() throws AuthFailureError {
								// Form values sent with the request; Child_dob is the picker
								// string and Pcode and Gcode may hold "0" from the check above.
								Map<String, String> params = new HashMap<String, String>();
								// add parameters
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
						// Registration waits 30 s per attempt, longer than the other requests.
						int socketTimeout = 30000;// 30 seconds
						RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
						stringRequest.setRetryPolicy(policy);
						queue.add(stringRequest);
					}
					else{
						
						// Reached when all fields are valid but the computed age is outside 6 to
						// 16; a notice dialog opens and its OK button only closes it.
						Log.e("REGISTER","========inside if==================="+differenceyear);
						
						final Dialog dialog=new Dialog(getActivity(),R.style.NewDialog);
						dialog.setContentView(R.layout.dialog);
						
						dialog.show();
						
						Button okbutton=(Button) dialog.findViewById(R.id.okbuttonfordialog);
						
						okbutton.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								 dialog.dismiss();
							}
						});
						
					}
						
					
					}
			});
		}

		

	}
	
	
	/**
	 * Loads one module's media lists, stores each list in the ApplicationBean and then opens the
	 * module screen; it reads keyfromregister, so that field must already be set.
	 */
	public void response(final int position) {
		System.out.println("==================into respone======================"+position);
		
		RequestQueue queue = bean.getRequestQueue();
		
		mprogress = ProgressHUD.show(getActivity());

		// Posted with modual_id equal to the grid position.
		StringRequest stringRequest = new StringRequest(Request.Method.POST,moduleurl, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							System.out.println("=================get response=======================");
							// Dismissed before parsing so every path below, including the catch,
							// leaves the indicator closed.
							mprogress.dismiss();
							jOb = new JSONObject(response);
							final int value = jOb.getInt("success");

							System.out.println("===============leveldata=============="
											+ value);
							// All lists are new and empty before parsing; a title missing from
							// this response leaves the ApplicationBean's earlier list for it in
							// place.
							beanlist = new ArrayList<ImagePathPassBean>();
							vediolist = new ArrayList<ImagePathPassBean>();
							
							
							vediolistforbrainexcercise = new ArrayList<ImagePathPassBean>();
							vediolistforbraingym = new ArrayList<ImagePathPassBean>();
							vediolistfordance = new ArrayList<ImagePathPassBean>();
							beanlistforscratch = new ArrayList<ImagePathPassBean>();
							beanlistforconcentration = new ArrayList<ImagePathPassBean>();
							beanlistforlook = new ArrayList<ImagePathPassBean>();
							visulizationbeanlist = new ArrayList<ImagePathPassBean>();
							dotbeanlist = new ArrayList<ImagePathPassBean>();
							mainmusiclist = new ArrayList<ImagePathPassBean>();
							imagepathlist = new ArrayList<ImagePathPassBean>();
							parentguidelinelist = new ArrayList<ImagePathPassBean>();
							nurofitnesslist = new ArrayList<ImagePathPassBean>();
							imagepathobservedotlist = new ArrayList<ImagePathPassBean>();
							vediolinkforobserveshiningsun = new ArrayList<ImagePathPassBean>();
							// success
							if (value == 1) {
								// LevelList arrives as a string and is parsed again as an array of
								// titled entries.
								String moduledata = jOb.getString("LevelList");
								
								jarray = new JSONArray(moduledata);
								for (int i = 0; i < jarray.length(); i++) {
									// The shared jOb field is reassigned to each element, so the
									// title and Detail reads below use the current element.
									jOb = jarray.getJSONObject(i);
									
									String title = jOb.getString("Tittle");
									System.out.println("===============title data=============="
											+ title);
									// Titles must match exactly, case included; an entry whose
									// title matches none of the blocks below is skipped.
									if(title.equals("Introduction for Parents")){
										// A missing Detail key makes getString throw, which the
										// outer catch logs, ending the whole parse without
										// navigation.
										String detail=jOb.getString("Detail");
										System.out.println("===============detail data for parents intro=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray1=new JSONArray(detail);
											for(int i1=0;i1<jarray1.length();i1++){
												JSONObject jOb1=jarray1.getJSONObject(i1);
												filename=jOb1.getString("Filename");
												System.out.println("===============file data for parents intro=============="
														+ filename);
												imagebean = new ImagePathPassBean();
												imagebean.setImagepath(filename);
												// Each Filename becomes one ImagePathPassBean,
												// appended in server order.
												beanlist.add(imagebean);
												
											}
											// The whole list is stored in the ApplicationBean only
											// after its loop completes.
											bean.setImagepath(beanlist);
										}
									}
									// Same pattern as above: each title has its own list,
									// ImagePathPassBean setter and ApplicationBean setter.
									if(title.equals("Introduction for Kids")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for kids introduction data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray1=new JSONArray(detail);
											for(int i1=0;i1<jarray1.length();i1++){
												JSONObject jOb1=jarray1.getJSONObject(i1);
												vediolinkforexcercise=jOb1.getString("Filename");
												System.out.println("===============file for kids introduction data=============="
														+ vediolinkforexcercise);
												imagebean = new ImagePathPassBean();
												imagebean.setVediolinkforexcercise(vediolinkforexcercise);
												vediolist.add(imagebean);
												
											}
											bean.setVediolink(vediolist);
										}
									}
									if(title.equals("Breathing Exercise")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for breathing excercise data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray2=new JSONArray(detail);
											for(int i2=0;i2<jarray2.length();i2++){
												JSONObject jOb2=jarray2.getJSONObject(i2);
												vediolinkforbrainexcercise=jOb2.getString("Filename");
												System.out.println("===============file for breathing exrcise data=============="
														+ vediolinkforbrainexcercise);
												imagebean = new ImagePathPassBean();
												imagebean.setVediolinkforbrainexcercise(vediolinkforbrainexcercise);
												vediolistforbrainexcercise.add(imagebean);
												
											}
											bean.setBraiexcercisevediolink(vediolistforbrainexcercise);
										}
									}
									if(title.equals("Advanced Neuro Fitness")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for advance nuro fitness data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray3=new JSONArray(detail);
											for(int i3=0;i3<jarray3.length();i3++){
												JSONObject jOb3=jarray3.getJSONObject(i3);
												vediolinkforbraingym=jOb3.getString("Filename");
												System.out.println("===============file for advance nuro data=============="
														+ vediolinkforbraingym);
												imagebean = new ImagePathPassBean();
												imagebean.setVediolinkforbraingym(vediolinkforbraingym);
												vediolistforbraingym.add(imagebean);
												
											}
											bean.setBraingymvediolink(vediolistforbraingym);
										}
									}
									// Entries under "Visualization" go into vediolistfordance
									// through setVediolinkfordance.
									if(title.equals("Visualization")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for visulization data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray4=new JSONArray(detail);
											for(int i4=0;i4<jarray4.length();i4++){
												JSONObject jOb4=jarray4.getJSONObject(i4);
												vediolinkfordance=jOb4.getString("Filename");
												System.out.println("===============file for visulization data=============="
														+ vediolinkfordance);
												imagebean = new ImagePathPassBean();
												imagebean.setVediolinkfordance(vediolinkfordance);
												vediolistfordance.add(imagebean);
												
											}
											bean.setDancevediolink(vediolistfordance);		
										}
									}
									// Entries under "Sound Wave" go into beanlistforscratch
									// through setImagepathforscratch.
									if(title.equals("Sound Wave")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for sound wave data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray5=new JSONArray(detail);
											for(int i5=0;i5<jarray5.length();i5++){
												JSONObject jOb5=jarray5.getJSONObject(i5);
												filenameforscratch=jOb5.getString("Filename");
												System.out.println("===============file for sound wave data=============="
														+ filenameforscratch);
												imagebean = new ImagePathPassBean();
												imagebean.setImagepathforscratch(filenameforscratch);
												beanlistforscratch.add(imagebean);
												
											}
											bean.setImagepathforscratch(beanlistforscratch);	
										}	
										
									}
									
									if(title.equals("Practice Session")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for practice session data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray6=new JSONArray(detail);
											for(int i6=0;i6<jarray6.length();i6++){
												JSONObject jOb6=jarray6.getJSONObject(i6);
												filenameforconcentration=jOb6.getString("Filename");
												System.out.println("===============file for practice session data=============="
														+ filenameforconcentration);
												imagebean = new ImagePathPassBean();
												imagebean.setImagepathforconcentration(filenameforconcentration);
												beanlistforconcentration.add(imagebean);
												
											}
											bean.setImagepathforconcentarion(beanlistforconcentration);	
										}
									}
									// The titles ending in "p2" map to their own lists; e.g.
									// "Breathing Exercisep2" fills beanlistforlook.
									if(title.equals("Breathing Exercisep2")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for second breathing excercise  data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray7=new JSONArray(detail);
											for(int i7=0;i7<jarray7.length();i7++){
												JSONObject jOb7=jarray7.getJSONObject(i7);
												filenameforlook=jOb7.getString("Filename");
												System.out.println("===============file for second breathing excercise data=============="
														+ filenameforlook);
												imagebean = new ImagePathPassBean();
												imagebean.setImagepathforlook(filenameforlook);
												beanlistforlook.add(imagebean);
												
											}
											bean.setImagepathforlook(beanlistforlook);	
										}
									}
									if(title.equals("Advanced Neuro Fitnessp2")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for second advance nuro fitness  data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray7=new JSONArray(detail);
											for(int i7=0;i7<jarray7.length();i7++){
												JSONObject jOb7=jarray7.getJSONObject(i7);
												vediolinkfordot=jOb7.getString("Filename");
												System.out.println("===============file for second advance nuro fitness data=============="
														+ vediolinkfordot);
												imagebean = new ImagePathPassBean();
												imagebean.setVediolinkfordot(vediolinkfordot);
												dotbeanlist.add(imagebean);
												
											}
											bean.setDotvediolink(dotbeanlist);	
										}
									}
									if(title.equals("Visualizationp2")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for second visulization  data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray7=new JSONArray(detail);
											for(int i7=0;i7<jarray7.length();i7++){
												JSONObject jOb7=jarray7.getJSONObject(i7);
												filenamefrovisulization=jOb7.getString("Filename");
												System.out.println("===============file for second visulization data=============="
														+ filenamefrovisulization);
												imagebean = new ImagePathPassBean();
												imagebean.setAudiopathforvisulization(filenamefrovisulization);
												visulizationbeanlist.add(imagebean);
												
											}
											bean.setVisulizationaudio(visulizationbeanlist);	
										}
									}
									if(title.equals("Sound Wavep2")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for second sound waves  data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray7=new JSONArray(detail);
											for(int i7=0;i7<jarray7.length();i7++){
												JSONObject jOb7=jarray7.getJSONObject(i7);
												audiolinkformainmusic=jOb7.getString("Filename");
												System.out.println("===============file for second sound waves data=============="
														+ audiolinkformainmusic);
												imagebean = new ImagePathPassBean();
												imagebean.setAudiolinkformainmusic(audiolinkformainmusic);
												mainmusiclist.add(imagebean);
												
											}
											bean.setMainmusiclink(mainmusiclist);	
										}
									}
									if(title.equals("Practice Sessionp2")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for second practice session  data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray7=new JSONArray(detail);
											for(int i7=0;i7<jarray7.length();i7++){
												JSONObject jOb7=jarray7.getJSONObject(i7);
												imagepathforcolor=jOb7.getString("Filename");
												System.out.println("===============file for second practice session data=============="
														+ imagepathforcolor);
												imagebean = new ImagePathPassBean();
												imagebean.setImagepathforcolour(imagepathforcolor);
												imagepathlist.add(imagebean);
												
											}
											bean.setImagepathlistforcolor(imagepathlist);	
										}
									}
									if(title.equals("Parents Guidelines")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for second parent guideline  data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray7=new JSONArray(detail);
											for(int i7=0;i7<jarray7.length();i7++){
												JSONObject jOb7=jarray7.getJSONObject(i7);
												vediolinkforparentsguideline=jOb7.getString("Filename");
												System.out.println("===============file for parent guide line data=============="
														+ vediolinkforparentsguideline);
												imagebean = new ImagePathPassBean();
												imagebean.setVediolinkforparentguideline(vediolinkforparentsguideline);
												parentguidelinelist.add(imagebean);
																								
											}
											bean.setVediolinkforparentgudeline(parentguidelinelist);
												
										}
									}
									
									if(title.equals("Neuro Fitness")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for nuro fitness data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray7=new JSONArray(detail);
											for(int i7=0;i7<jarray7.length();i7++){
												JSONObject jOb7=jarray7.getJSONObject(i7);
												vediolinkfornurofitness=jOb7.getString("Filename");
												System.out.println("===============file for nuro fitness data=============="
														+ vediolinkfornurofitness);
												imagebean = new ImagePathPassBean();
												imagebean.setVediolinkfornurofitness(vediolinkfornurofitness);
												nurofitnesslist.add(imagebean);
																								
											}
											bean.setVediolinkfornuro(nurofitnesslist);
												
										}
									}
									if(title.equals("Observe the dots")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for observe dot data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray7=new JSONArray(detail);
											for(int i7=0;i7<jarray7.length();i7++){
												JSONObject jOb7=jarray7.getJSONObject(i7);
												imageoathforobservedot=jOb7.getString("Filename");
												System.out.println("===============file for observedot data=============="
														+ imageoathforobservedot);
												imagebean = new ImagePathPassBean();
												imagebean.setImagepathforobsrvedot(imageoathforobservedot);
												imagepathobservedotlist.add(imagebean);
																								
											}
											bean.setImagepathforobservedot(imagepathobservedotlist);
											
										}
									}
									if(title.equals("Observe the shining Sun")){
										String detail=jOb.getString("Detail");
										System.out.println("===============detail for observe shining sun data=============="
												+ detail);
										if(detail!=null){
											JSONArray jarray7=new JSONArray(detail);
											for(int i7=0;i7<jarray7.length();i7++){
												JSONObject jOb7=jarray7.getJSONObject(i7);
												vediolinkforobservesun=jOb7.getString("Filename");
												System.out.println("===============file for observe shining sun data=============="
														+ vediolinkforobservesun);
												imagebean = new ImagePathPassBean();
												imagebean.setVediolinkforobservesun(vediolinkforobservesun);
												vediolinkforobserveshiningsun.add(imagebean);
																								
											}
											bean.setVediolinkforobserveshiningsun(vediolinkforobserveshiningsun);
											
										}
							
									}
									
								}
								// After all titles are stored, a registered user is sent to the
								// module screen; anyone else goes to registration.
								if (keyfromregister.equals("true")) {
									
									
									// Position 0 opens FirstViewActivity with no extras; other
									// positions open ModuleDetail with the position as a string,
									// e.g. "3".
									if(position==0){
										System.out.println("====================position is zero=============================");
										intent = new Intent(getActivity().getApplicationContext(),FirstViewActivity.class);
										startActivity(intent);
									}
									else{
										System.out.println("====================position is not zero====================");
										intent = new Intent(getActivity().getApplicationContext(),ModuleDetail.class);
										intent.putExtra("position",""+position);
										startActivity(intent);
									}
									
								} else {
									// The "position" extra here carries the imageId array, not the
									// tapped index.
									intent = new Intent(getActivity().getApplicationContext(),RegistrationAcivity.class);
									intent.putExtra("position",imageId);
									startActivity(intent);
								}

							} else {
								// success other than 1: the lists are left empty and nothing is
								// stored or opened.
								Toast.makeText(getActivity(),"Module list can not get", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							// Any exception, including a bad Detail array, is only logged, so a
							// tap may end with no visible result.
							Log.e("error from ...", "" + e.getMessage());
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error){
						// Network failure: indicator dismissed and a toast shown.
						mprogress.dismiss();
						System.out.println("==================error response is in response============================="+error);
						Toast.makeText(getActivity(), 
								"Error in loading data",
								 Toast.LENGTH_LONG).show();
					}
				}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Only the module index is sent; the server chooses the module's contents from it.
				Map<String, String> params = new HashMap<String, String>();
				// add parameters
				params.put("modual_id", "" + position);

				return params;
			}
		};
		int socketTimeout = 20000;// 20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		stringRequest.setRetryPolicy(policy);
		queue.add(stringRequest);
	}
	
	/**
	 * Called on every online grid tap; asks the server for the module states with the tap time and
	 * opens, refuses or routes to payment by the tapped module's state and, for positions 2 to 9,
	 * the previous module's state.
	 */
	public void lockermoduleresponse(final int position) {
		
		
		Calendar calander = Calendar.getInstance();
		day = calander.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is 0-based, so 1 is added to send 1..12.
		month = calander.get(Calendar.MONTH) + 1;
		year = calander.get(Calendar.YEAR);
		
		System.out.println("================current date==============="+year+"-"+month+"-"+day);
		
		
		
		// Time parts are captured here at tap time and sent unpadded; 9:05:07 goes as "9:5:7".
		cHour = calander.get(Calendar.HOUR_OF_DAY);
		
		cMinute = calander.get(Calendar.MINUTE);
		
		cSecond = calander.get(Calendar.SECOND);
		System.out.println("================current time==============="+cHour+":"+cMinute+":"+cSecond);
		
		System.out.println("==========================inside loker service======================");
		// Request a string response from the provided URL.
		RequestQueue queue = bean.getRequestQueue();
		// Same endpoint as the grid-building request in onCreateView, but with the time and date
		// added.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, visitedmoduleurl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					// The module fields are overwritten here, so they hold the latest server
					// states.
					jOb = new JSONObject(response);

					final int value = jOb.getInt("success");
					System.out.println("===================success value is==========================="+ value);
					// success 1 means module states were returned; 0 and other values are handled
					// after this block.
					if (value == 1) {

						
						String fieldname = jOb.getString("Field_name");
						System.out.println("====================field name is========================"+ fieldname);
						
						// Values are read as strings and compared with "0", "1" and "2" below; a
						// missing key throws and only logs.
						module0 = jOb.getString("modual0");
						module1 = jOb.getString("modual1");
						module2 = jOb.getString("modual2");
						module3 = jOb.getString("modual3");
						module4 = jOb.getString("modual4");
						module5 = jOb.getString("modual5");
						module6 = jOb.getString("modual6");
						module7 = jOb.getString("modual7");
						module8 = jOb.getString("modual8");
						module9 = jOb.getString("modual9");
						
						System.out.println(module0+"=================value for visited module====================="+ module1+ "======================" + module2);
						
						// Position 0: "0" refuses, "1" loads the module, any other value shows
						// "can't visit again".
						if(position==0){
							if(module0.equals("0")){
								System.out.println("=========================visited======================");
								Toast.makeText(getActivity(), "can't visit this module...", Toast.LENGTH_SHORT).show();
							}
							else if(module0.equals("1")){
								response(position);
							}
							else{
								Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
							}
						}
						else if(position==1){
							// "0" routes to paydialogbox; position is at most 5 here, so that
							// check always passes.
							if(module1.equals("0")){
								if(position<=5){
									paydialogbox(position);
								}
							}
							else if(module1.equals("1")){
								System.out.println("=========================module 1 response======================");
								// For position 1 both branches call response, since position 1 is
								// within 5 and module1 is already "1".
								if(modulekeyforsuccess.equals("package1")){
									if(position<=5){
									response(position);
								}
							}
								else if((position<=5)&&(module1.equals("1"))){
									response(position);
								}
							}
							
							else
							{
								Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
							}
						}
						else if(position==2){
							// Position 2 to 5 follow one rule: state "0" goes to payment, "1"
							// opens only when the previous module is "2", anything else refuses.
							// E.g. module2 "1" with module1 "1" shows "Plz,visit module1...".
							if(module2.equals("0")){
								if(position<=5){
									paydialogbox(position);
								}
							}
							else if (module2.equals("1")){
								System.out.println("=========================module 2 responce======================");
								// Both the package1 branch and the other branch check the same
								// conditions, so the package key does not change the result here.
								if(modulekeyforsuccess.equals("package1")){
									if(position<=5&&module1.equals("2")){
										response(position);
										}
									else{
										Toast.makeText(getActivity(), "Plz,visit module1...", Toast.LENGTH_SHORT).show();
										}
								}
								else if(module2.equals("1")){
									if((position<=5)&&(module1.equals("2"))){
									response(position);
								}
									else{
										Toast.makeText(getActivity(), "Plz,visit module1...", Toast.LENGTH_SHORT).show();
										}
								}
							}
							else
								{
									Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
								}
						}
						else if(position==3){
							// Same rule for position 3, using module2 as the required previous
							// module.
							if(module3.equals("0")){
								if(position<=5){
									paydialogbox(position);
								}
							}
							else if(module3.equals("1")){
								System.out.println("=========================module 3 responce======================");
								if(modulekeyforsuccess.equals("package1")){
									if(position<=5&&module2.equals("2")){
										response(position);
									}
									else{
										Toast.makeText(getActivity(), "plz visit module2...", Toast.LENGTH_SHORT).show();
									}
								}
								else if(module3.equals("1")){
									if((position<=5)&&(module2.equals("2"))){
										response(position);
									}
									else{
										Toast.makeText(getActivity(), "plz visit module2...", Toast.LENGTH_SHORT).show();
									}
							}
						}
							
							else
							{
								Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
							}
					}
						else if(position==4){
							// Same rule for position 4, using module3 as the required previous
							// module.
							if(module4.equals("0")){
								if(position<=5){
									paydialogbox(position);
								}
							}
							else if(module4.equals("1")){
								System.out.println("=========================module 4 responce======================");
								if(modulekeyforsuccess.equals("package1")){
									if(position<=5&&module3.equals("2")){
										response(position);
									}
									else{
										Toast.makeText(getActivity(), "plz visit module3...", Toast.LENGTH_SHORT).show();
									}
								}
								else if(module4.equals("1")){
									if((position<=5)&&(module3.equals("2"))){
										response(position);
									}
									else{
										Toast.makeText(getActivity(), "plz visit module3...", Toast.LENGTH_SHORT).show();
									}
							}
						}
							
							else
							{
								Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
							}
							
					}
					else if(position==5){
						// Same rule for position 5, using module4 as the required previous module.
						if(module5.equals("0")){
							if(position<=5){
								paydialogbox(position);
							}
						}
						else if (module5.equals("1")){
							System.out.println("=========================module 5 responce======================");
							if(modulekeyforsuccess.equals("package1")){
								if(position<=5 && module4.equals("2")){
									response(position);
								}
								else
								{
									Toast.makeText(getActivity(), "plz visit module4...", Toast.LENGTH_SHORT).show();
								}
							}
							else if(module5.equals("1")){
								if((position<=5) &&(module4.equals("2"))){
									response(position);
								}
								else{
									Toast.makeText(getActivity(), "plz visit module4...", Toast.LENGTH_SHORT).show();
								}
							}	
						}
						else
						{
							Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
						}	
					}
				else if(position==6){
					// Positions 6 to 9 use the same rule with position greater than 5 and the
					// package2 key; e.g. module6 "1" with module5 "2" calls response(6).
					if(module6.equals("0")){
						if(position>5){
							paydialogbox(position);
						}
					}
					else if (module6.equals("1")){
						System.out.println("=========================module 6 responce======================");
						if(modulekeyforsuccess2.equals("package2")){
							if(position>5 && module5.equals("2")){
								response(position);
								}else{
									Toast.makeText(getActivity(), "plz visit module5...", Toast.LENGTH_SHORT).show();
									}
								}
							else if(module6.equals("1")){
								if((position>5)&&(module5.equals("2"))){
									response(position);
								}else{
									Toast.makeText(getActivity(), "plz visit module5...", Toast.LENGTH_SHORT).show();
									}
							}
					}
					else
					{
						Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
					}
							
						}
				else if(position==7){
					// Position 7 needs module6 at "2" to open.
					if(module7.equals("0")){
						if(position>5){
							paydialogbox(position);
						}
					}
					else if (module7.equals("1")){
						System.out.println("=========================module 7 responce======================");
						if(modulekeyforsuccess2.equals("package2")){
							if(position>5 && module6.equals("2")){
								response(position);
								}else{
									Toast.makeText(getActivity(), "plz visit module6...", Toast.LENGTH_SHORT).show();
									}
								}
							else if(module7.equals("1")){
								if((position>5)&&(module6.equals("2"))){
									response(position);
								}else{
									Toast.makeText(getActivity(), "plz visit module6...", Toast.LENGTH_SHORT).show();
									}
							}
					}
					else
					{
						Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
					}	
				}
				else if(position==8){
					// Position 8 needs module7 at "2" to open.
					if(module8.equals("0")){
						if(position>5){
							paydialogbox(position);
						}
					}
					else if (module8.equals("1")){
						System.out.println("=========================module 8 responce======================");
						if(modulekeyforsuccess2.equals("package2")){
							if(position>5 && module7.equals("2")){
								response(position);
								}else{
									Toast.makeText(getActivity(), "plz visit module7...", Toast.LENGTH_SHORT).show();
								}
							}
							else if(module8.equals("1")){
								if((position>5)&&(module7.equals("2"))){
									response(position);
								}else{
									Toast.makeText(getActivity(), "plz visit module7...", Toast.LENGTH_SHORT).show();
								}
							}
					}
					else
					{
						Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
					}
							
				}
				else if(position==9){
					// Position 9 needs module8 at "2" to open; the log line below prints "module
					// 8".
					if(module9.equals("0")){
						if(position>5){
							paydialogbox(position);
						}
					}
					else if (module9.equals("1")){
						System.out.println("=========================module 8 responce======================");
						if(modulekeyforsuccess2.equals("package2")){
							if(position>5 && module8.equals("2")){
								response(position);
								}else{
									Toast.makeText(getActivity(), "plz visit module8...", Toast.LENGTH_SHORT).show();
								}
							}
							else if(module9.equals("1")){
								if((position>5)&&(module8.equals("2"))){
									response(position);
								}else{
									Toast.makeText(getActivity(), "plz visit module8...", Toast.LENGTH_SHORT).show();
								}
					}
					}
					else
					{
						Toast.makeText(getActivity(), "can't visit again..", Toast.LENGTH_SHORT).show();
					}
				}
				
				

					} else if (value == 0) {

						// No stored states: an unregistered user is sent to registration; a
						// registered user gets no feedback.
						if (!keyfromregister.equals("true")) {
							intent = new Intent(getActivity().getApplicationContext(),RegistrationAcivity.class);
							intent.putExtra("position", imageId);
							startActivity(intent);

						}

					} else {
						// Any success value other than 0 and 1 shows the per-day limit message.
						Toast.makeText(getActivity(), 
								"Maximum 2 module visited per day...",
								 Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					// Parsing errors only log; unlike the other handlers, no progress indicator is
					// involved here.
					System.out.println("=================Exception in get visited module====================="+ e);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failure only toasts; nothing is opened.
				Toast.makeText(getActivity(), "Error in loading data...", Toast.LENGTH_SHORT).show();
				System.out.println("=================error response in main activity===================");

			}
		}) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Sends user_id plus the captured time and date, e.g. complete_date "year-3-5" for
				// day 5 of month index 2.
				Map<String, String> params = new HashMap<String, String>();
				// add parameters
				params.put("user_id",""+userid);
				params.put("complete_time",""+cHour+":"+cMinute+":"+cSecond);
				params.put("complete_date",""+year+"-"+month+"-"+day);

				return params;
			}
		};
		int socketTimeout = 20000;// 20 seconds
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		stringRequest.setRetryPolicy(policy);
		queue.add(stringRequest);
	}

	
	/**
	 * Intercepts the back key on the fragment's view to ask before closing the host activity.
	 */
	@Override
	 public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);

	    // The view must be focusable in touch mode and hold focus, or it would not receive the key
	    // events below.
	    this.getView().setFocusableInTouchMode(true);
	    this.getView().requestFocus();

	    getView().setOnKeyListener( new OnKeyListener() {

	        @Override
	        public boolean onKey( View v, int keyCode, KeyEvent event ) {

	          // Acts only on key release, so one press opens one dialog; other keys return false
	          // and pass through.
	          if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {
	            new AlertDialog.Builder(getActivity())
	            .setIcon(R.mipmap.ic_mainlogo)
	            .setTitle("Closing Application")
	            .setMessage("Are you sure you want to close this App?")
	            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                // Yes finishes the host activity; No has no listener and only dismisses the
	                // dialog.
	                getActivity().finish();    
	                }

	            })
	            .setNegativeButton("No", null)
	            .show();

	            // Returning true consumes the back key, so the default back handling does not run.
	            return true;
	          }

	          else {
	            return false;
	          }
	        }
	      } );
	}

}
