/*
 * Shows one observe-dot image full screen in a zoomable view. Glide loads it from a server address
 * built from the stored relative path.
 */
package com.example.myapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

public class ZoomImageActivity extends Activity {
    ArrayList<ImagePathPassBean> imagepathforobservedot;
    String serverpath = "http://www.app-server.example/admin/upload/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApplicationBean bean = (ApplicationBean) getApplicationContext();
        imagepathforobservedot = bean.getImagepathforobservedot();


        final ProgressBar progress = new ProgressBar(this);
        TouchImageView img = new TouchImageView(this);
        // The intent must carry an Integer "image" index into the application's observe-dot list
        // and a "modulekey" string; an index outside the list throws on get.
        int imageposition = (Integer) getIntent().getExtras().get("image");
        String adapterkey = getIntent().getExtras().getString("modulekey");
        System.out.println(imageposition + "====================key in zoom image activity is=======================" + adapterkey);
        // Any other key loads nothing, so the view stays empty but is still shown.
        if (adapterkey.equals("observedots")) {
            ImagePathPassBean imagebean = imagepathforobservedot.get(imageposition);
            System.out.println("========================observe dot in zoom image =========================" + imagebean.getImagepathforobsrvedot());
            String path = imagebean.getImagepathforobsrvedot();
            progress.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(serverpath + path)
                    .listener(new RequestListener<String, GlideDrawable>() {

                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {

                            // Returning false lets Glide handle the failure itself; the progress
                            // bar is left visible.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            // Returning false lets Glide put the image into the target as usual;
                            // only the progress bar is hidden.
                            return false;
                        }
                    })
                    .into(img);
        }
        // The image view becomes the whole content and can be zoomed up to four times.
        img.setMaxZoom(4f);
        setContentView(img);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
