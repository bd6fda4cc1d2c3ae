/*
 * Extends Application to hold state that any code holding the instance can share: nineteen lists
 * of ImagePathPassBean and eleven strings, each behind a plain getter and setter, plus one Volley
 * request queue. Setters keep the reference they are handed and getters hand back that same
 * reference, so a list changed through one holder is changed for every holder. Every field starts
 * null until its setter runs, and the queue is built on the first getRequestQueue call.
 */
package com.example.myapp;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

public class ApplicationBean extends Application
{
	/**
	 * Each list is stored by reference exactly as given to its setter, with no copy, and its
	 * getter returns null if that setter has not run yet.
	 */
	private ArrayList<ImagePathPassBean> imagepath;
	private ArrayList<ImagePathPassBean> vediolink;
	private ArrayList<ImagePathPassBean> imagepathlistforcolor;
	private ArrayList<ImagePathPassBean> imagepathforlook;
	private ArrayList<ImagePathPassBean> imagepathforscratch;
	private ArrayList<ImagePathPassBean> imagepathforobservedot;
	private ArrayList<ImagePathPassBean> vediolinkforpracticesession;
	private ArrayList<ImagePathPassBean> vediolinkforobserveshiningsun;
	private ArrayList<ImagePathPassBean> vediolinkfornuro;
	private ArrayList<ImagePathPassBean> vediolinkforparentgudeline;
	private ArrayList<ImagePathPassBean> imagepathforconcentarion;
	private ArrayList<ImagePathPassBean> mainmusiclink;
	private ArrayList<ImagePathPassBean> sunvediolink;
	private ArrayList<ImagePathPassBean> dotvediolink;
	private ArrayList<ImagePathPassBean> visulizationaudio;
	private ArrayList<ImagePathPassBean> dancevediolink;
	private ArrayList<ImagePathPassBean> braingymvediolink;
	private ArrayList<ImagePathPassBean> braiexcercisevediolink;
	private ArrayList<ImagePathPassBean> practicevediolink;
	/**
	 * String values shared across the app; each stays null until its setter is called, and a later
	 * call replaces the value for every reader.
	 */
	private String modulekey;
	private String vedioid;
	private String gridposiition;
	private String braingymvedioid;
	private String braiexcerciseid;
	private String danceid;
	/**
	 * Accessors for the module strings are interleaved with their field declarations; Java fields
	 * are visible throughout the class, so declaring module6 below its getter and setter is legal.
	 */
	public String getModule6()
	{
		return module6;
	}
	public void setModule6(String module6)
	{
		this.module6 = module6;
	}
	public String getModule1()
	{
		return module1;
	}
	public void setModule1(String module1)
	{
		this.module1 = module1;
	}
	private String module6;
	public String getModule5()
	{
		return module5;
	}
	public void setModule5(String module5)
	{
		this.module5 = module5;
	}
	/**
	 * module1, module5 and module9 follow the same pattern as module6, while the accessors for
	 * audioforcolor come further down.
	 */
	private String module1;
	private String audioforcolor;
	private String module5;
	private String module9;
	public String getModule9()
	{
		return module9;
	}
	public void setModule9(String module9)
	{
		this.module9 = module9;
	}
	/**
	 * The list accessors from here on do no checks: a setter overwrites the earlier list, which
	 * stays reachable only through references callers already hold.
	 */
	public ArrayList<ImagePathPassBean> getVediolinkforobserveshiningsun()
	{
		return vediolinkforobserveshiningsun;
	}
	public void setVediolinkforobserveshiningsun(ArrayList<ImagePathPassBean> vediolinkforobserveshiningsun)
	{
		this.vediolinkforobserveshiningsun = vediolinkforobserveshiningsun;
	}
	public ArrayList<ImagePathPassBean> getImagepathforobservedot()
	{
		return imagepathforobservedot;
	}
	public void setImagepathforobservedot(ArrayList<ImagePathPassBean> imagepathforobservedot)
	{
		this.imagepathforobservedot = imagepathforobservedot;
	}
	public ArrayList<ImagePathPassBean> getVediolinkfornuro()
	{
		return vediolinkfornuro;
	}
	public void setVediolinkfornuro(ArrayList<ImagePathPassBean> vediolinkfornuro)
	{
		this.vediolinkfornuro = vediolinkfornuro;
	}
	public ArrayList<ImagePathPassBean> getVediolinkforparentgudeline()
	{
		return vediolinkforparentgudeline;
	}
	public void setVediolinkforparentgudeline(ArrayList<ImagePathPassBean> vediolinkforparentgudeline)
	{
		this.vediolinkforparentgudeline = vediolinkforparentgudeline;
	}
	/**
	 * modulekey is a single slot, so each setModulekey call replaces whatever value was stored
	 * before.
	 */
	public String getModulekey()
	{
		return modulekey;
	}
	public void setModulekey(String modulekey)
	{
		this.modulekey = modulekey;
	}
	public ArrayList<ImagePathPassBean> getVediolinkforpracticesession()
	{
		return vediolinkforpracticesession;
	}
	public void setVediolinkforpracticesession(ArrayList<ImagePathPassBean> vediolinkforpracticesession)
	{
		this.vediolinkforpracticesession = vediolinkforpracticesession;
	}
	/**
	 * Unlike the visulizationaudio list, audioforcolor holds a single string value.
	 */
	public String getAudioforcolor()
	{
		return audioforcolor;
	}
	public void setAudioforcolor(String audioforcolor)
	{
		this.audioforcolor = audioforcolor;
	}
	public ArrayList<ImagePathPassBean> getImagepathlistforcolor()
	{
		return imagepathlistforcolor;
	}
	public void setImagepathlistforcolor(ArrayList<ImagePathPassBean> imagepathlistforcolor)
	{
		this.imagepathlistforcolor = imagepathlistforcolor;
	}
	public ArrayList<ImagePathPassBean> getMainmusiclink()
	{
		return mainmusiclink;
	}
	public void setMainmusiclink(ArrayList<ImagePathPassBean> mainmusiclink)
	{
		this.mainmusiclink = mainmusiclink;
	}
	public ArrayList<ImagePathPassBean> getPracticevediolink()
	{
		return practicevediolink;
	}
	public void setPracticevediolink(ArrayList<ImagePathPassBean> practicevediolink)
	{
		this.practicevediolink = practicevediolink;
	}
	public ArrayList<ImagePathPassBean> getSunvediolink()
	{
		return sunvediolink;
	}
	public void setSunvediolink(ArrayList<ImagePathPassBean> sunvediolink)
	{
		this.sunvediolink = sunvediolink;
	}
	public ArrayList<ImagePathPassBean> getDotvediolink()
	{
		return dotvediolink;
	}
	public void setDotvediolink(ArrayList<ImagePathPassBean> dotvediolink)
	{
		this.dotvediolink = dotvediolink;
	}
	public ArrayList<ImagePathPassBean> getVisulizationaudio()
	{
		return visulizationaudio;
	}
	public void setVisulizationaudio(ArrayList<ImagePathPassBean> visulizationaudio)
	{
		this.visulizationaudio = visulizationaudio;
	}
	/**
	 * gridposiition is typed String; whatever is stored comes back unchanged, with no conversion
	 * to a number.
	 */
	public String getGridposiition()
	{
		return gridposiition;
	}
	public void setGridposiition(String gridposiition)
	{
		this.gridposiition = gridposiition;
	}
	public ArrayList<ImagePathPassBean> getImagepathforlook()
	{
		return imagepathforlook;
	}
	public void setImagepathforlook(ArrayList<ImagePathPassBean> imagepathforlook)
	{
		this.imagepathforlook = imagepathforlook;
	}
	public ArrayList<ImagePathPassBean> getImagepathforconcentarion()
	{
		return imagepathforconcentarion;
	}
	public void setImagepathforconcentarion(ArrayList<ImagePathPassBean> imagepathforconcentarion)
	{
		this.imagepathforconcentarion = imagepathforconcentarion;
	}


	public ArrayList<ImagePathPassBean> getImagepathforscratch()
	{
		return imagepathforscratch;
	}
	public void setImagepathforscratch(ArrayList<ImagePathPassBean> imagepathforscratch)
	{
		this.imagepathforscratch = imagepathforscratch;
	}

	/**
	 * Each id string here sits beside a list of the same area (danceid with dancevediolink,
	 * braiexcerciseid with braiexcercisevediolink, braingymvedioid with braingymvediolink); the
	 * class does not tie them together, so setting one leaves the other unchanged.
	 */
	public String getDanceid()
	{
		return danceid;
	}
	public void setDanceid(String danceid)
	{
		this.danceid = danceid;
	}
	public ArrayList<ImagePathPassBean> getDancevediolink()
	{
		return dancevediolink;
	}
	public void setDancevediolink(ArrayList<ImagePathPassBean> dancevediolink)
	{
		this.dancevediolink = dancevediolink;
	}
	public String getBraiexcerciseid()
	{
		return braiexcerciseid;
	}
	public void setBraiexcerciseid(String braiexcerciseid)
	{
		this.braiexcerciseid = braiexcerciseid;
	}
	public ArrayList<ImagePathPassBean> getBraiexcercisevediolink()
	{
		return braiexcercisevediolink;
	}
	public void setBraiexcercisevediolink(ArrayList<ImagePathPassBean> braiexcercisevediolink)
	{
		this.braiexcercisevediolink = braiexcercisevediolink;
	}
	public String getBraingymvedioid()
	{
		return braingymvedioid;
	}
	public void setBraingymvedioid(String braingymvedioid)
	{
		this.braingymvedioid = braingymvedioid;
	}
	public ArrayList<ImagePathPassBean> getBraingymvediolink()
	{
		return braingymvediolink;
	}
	public void setBraingymvediolink(ArrayList<ImagePathPassBean> braingymvediolink)
	{
		this.braingymvediolink = braingymvediolink;
	}


	/**
	 * vedioid and vediolink, like the pairs above, are set independently of each other.
	 */
	public String getVedioid()
	{
		return vedioid;
	}
	public void setVedioid(String vedioid)
	{
		this.vedioid = vedioid;
	}
	public ArrayList<ImagePathPassBean> getVediolink()
	{
		return vediolink;
	}
	public void setVediolink(ArrayList<ImagePathPassBean> vediolink)
	{
		this.vediolink = vediolink;
	}
	public ArrayList<ImagePathPassBean> getImagepath()
	{
		return imagepath;
	}
	public void setImagepath(ArrayList<ImagePathPassBean> imagepath)
	{
		this.imagepath = imagepath;
	}
	/**
	 * Cached Volley queue, null until the first getRequestQueue call creates it.
	 */
	private RequestQueue requestQueue;
	/** The one Volley queue of the app, made on first use, so no screen starts dispatcher threads of its own. */
	public RequestQueue getRequestQueue()
	{
		// The null check means only the first call builds a queue; later calls return that same
		// instance.
		if (requestQueue == null)
		{
			// Volley.newRequestQueue builds the queue with its cache and network layer and starts
			// it; passing this Application object ties the queue to the app's lifetime rather than
			// to any one screen.
			requestQueue = Volley.newRequestQueue(this);
		}
		return requestQueue;
	}

}
