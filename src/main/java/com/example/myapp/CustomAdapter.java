/*
 * Builds one swipeable page per entry of a list of image-path beans. For the "observedots" key,
 * each page loads its entry's image from a fixed server folder with Glide and shows a progress bar
 * until the image arrives. Tapping the image opens ZoomImageActivity with the page position and
 * the module key. The context must be an Activity whose application object is an ApplicationBean,
 * or the casts throw ClassCastException.
 */
package com.example.myapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alx.brainpowers.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class CustomAdapter extends PagerAdapter {
	Context context;
	int imageId[];
	/**
	 * Every instantiateItem call overwrites this, so it holds the bean of the page built last, not
	 * the page on screen.
	 */
	ImagePathPassBean imagebean;
	String commonkey,serverpath="http://www.media-host.example/admin/upload/";
	ApplicationBean bean;
	ArrayList<ImagePathPassBean> imgebeanlist;
	
	public CustomAdapter(Context context, ArrayList<ImagePathPassBean> imgebeanlist,
                         String commonkey) {
		this.context = context;
		this.commonkey = commonkey;
		this.imgebeanlist = imgebeanlist;
		bean=(ApplicationBean)context.getApplicationContext();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the page key, so identity is the match
		// test.
		return view == object;
	}

	@Override
	public int getCount() {
		return imgebeanlist.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	class Holder {
		ImageView imageView;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		Holder holder = new Holder();
		
		View viewItem = ((Activity) context).getLayoutInflater().inflate(R.layout.swipe_fragment, container, false);
		holder.imageView = (ImageView) viewItem.findViewById(R.id.imageView);
		final ProgressBar progress = (ProgressBar) viewItem.findViewById(R.id.progress);
		imagebean = imgebeanlist.get(position);
		// Any other key leaves the image empty, though a tap still opens the zoom screen; a null
		// key throws NullPointerException.
		if (commonkey.equals("observedots")) {
			if (imagebean != null) {
				String path = imagebean.getImagepathforobsrvedot();
				progress.setVisibility(View.VISIBLE);
				Glide.with(context).load(serverpath+path).listener(new  

						RequestListener<String, GlideDrawable> () {  
					@Override
					public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
						// Returning false lets Glide handle the failure itself; on this path the
						// progress bar is not hidden.
						return false;  
					}  

					@Override
					public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {  
						progress.setVisibility(View.GONE);
						return false;  
					}  
				}).into(holder.imageView);
			}
		} 
		container.addView(viewItem);
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ZoomImageActivity.class);
				intent.putExtra("image", position);
				intent.putExtra("modulekey", commonkey);
				context.startActivity(intent);
			}
		});
		return viewItem;
	}
}
