/*
 * Shows a swipeable pager of the observe-dot images held by the application object, with previous
 * and next buttons that step the pager one page at a time. The "key" extra chooses the data, and
 * only "observedots" builds an adapter.
 */
package com.example.myapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alx.brainpowers.R;

import java.util.ArrayList;

public class SwipeImageActivity extends Activity {
    ViewPager viewPager;
    TextView introduction;
    ImageView previousImage, nextImage;
    PagerAdapter adapter;
    ArrayList<ImagePathPassBean> imagelistforobservedot;
    String commonkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_page);

        ApplicationBean bean = (ApplicationBean) getApplicationContext();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        introduction = (TextView) findViewById(R.id.intotext);
        previousImage = (ImageView) findViewById(R.id.swipe1);
        nextImage = (ImageView) findViewById(R.id.swipe2);
        // The launching intent must carry extras with a "key" string; a null key throws on equals
        // below.
        commonkey = getIntent().getExtras().getString("key");
        if (commonkey.equals("observedots")) {
            imagelistforobservedot = bean.getImagepathforobservedot();
            System.out.println("==================size of observe dot is=====================" + imagelistforobservedot.size());
            introduction.setText("Observe The Dot");
            // With an empty list no adapter is made, so the pager below receives null and shows no
            // pages; any key other than "observedots" also leaves it null.
            if (!imagelistforobservedot.isEmpty()) {
                System.out.println("=======================set adapter===========================");
                adapter = new CustomAdapter(this, imagelistforobservedot, commonkey);
            } else {
                Toast.makeText(this, "No data found", Toast.LENGTH_LONG).show();
            }
        }

        viewPager.setAdapter(adapter);


        previousImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // At page 0 the index is set to 0 again, so the previous button has no effect on
                // the first page.
                if (position > 0) {
                    viewPager.setCurrentItem(--position);
                } else if (position == 0) {
                    viewPager.setCurrentItem(position);
                }
                Log.e("position", position + "");
            }

        });

        nextImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewPager.getCurrentItem();
                // There is no upper check here; ViewPager clamps an index past the last page to
                // the last page, so next does nothing there.
                viewPager.setCurrentItem(++position);
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.payUMoney.sdk.R.menu.menu_main, menu);
        return true;
    }
}
