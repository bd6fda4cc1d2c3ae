/*
 * Animates seven bitmaps that drift across the view and bounce off its edges. Each onDraw call
 * loads the bitmaps, moves each sprite by its own step and flips the step's sign on any axis that
 * has passed an edge. It then draws all seven and calls invalidate, which asks for the next draw,
 * so the motion runs frame after frame at a speed tied to the frame rate.
 */
package com.example.myapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.alx.brainpowers.R;

public class CustomView extends View {
	/**
	 * Top-left position in pixels of the first sprite; each later pair xN, yN is the position of
	 * sprite N, and dxN, dyN is its step per frame.
	 */
	int x=0,y=0;
	int x2=300,y2=500;

	int dx=5,dy=4;
	int dx2=5,dy2=5;

	int x3=400,y3=600;
	int dx3=5,dy3=4;
	int x4=200,y4=250;
	int dx4=6,dy4=5;

	int x5=500,y5=300;
	int dx5=6,dy5=4;

	int x6=400,y6=200;
	int dx6=7,dy6=8;

	int x7=400,y7=500;
	int dx7=4,dy7=5;

	int width;
	Context context;
	float angle = 0;
	float dangle = 20;

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		// Screen width in pixels from the default display, read once at construction.
		width = outMetrics.widthPixels;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The drawables are fetched again on every frame; each must be a bitmap drawable or the
		// cast fails.
		BitmapDrawable bDrawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.apple);
		BitmapDrawable bDrawable2 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.pink);
		BitmapDrawable bDrawable3 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.blue);
		BitmapDrawable bDrawable4 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.green);
		BitmapDrawable bDrawable5 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.other1);
		BitmapDrawable bDrawable6 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.other2);
		BitmapDrawable bDrawable7 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.orange);

		// Both branches apply the same step and bounce, so the first sprite moves the same way
		// whichever branch runs.
		if (x < x2 && x > x2 + bDrawable.getBitmap().getWidth() && y < y2 && y > y2 + bDrawable.getBitmap().getHeight()) {
			x += dx;
			y += dy;

			if (x > getWidth() - bDrawable.getBitmap().getWidth() || x < 0) {
				dx *= -1;
			} 
			if (y > getHeight() - bDrawable.getBitmap().getHeight() || y < 0) {
				dy *= -1;
			}
		} else {
			x += dx;
			y += dy;

			if (x > getWidth() - bDrawable.getBitmap().getWidth() || x < 0) {
				dx *= -1;
			} 
			if (y > getHeight() - bDrawable.getBitmap().getHeight() || y < 0) {
				dy *= -1;
			}
		}

		x2 += dx2;
		y2 += dy2;

		// The step is added before the test, so a sprite can pass an edge by up to one step before
		// turning; with a view 720 wide and a 100-pixel bitmap, x2 moving from 620 to 625 passes
		// 620, so dx2 becomes -5 and the next frame returns it to 620.
		if (x2 > getWidth() - bDrawable2.getBitmap().getWidth() || x2 < 0) {
			dx2 *= -1;
		}
		if (y2 > getHeight() - bDrawable2.getBitmap().getHeight() || y2 < 0) {
			dy2 *= -1;
		}
		x3 += dx3;
		y3 += dy3;

		// Sprites three to seven test their edges against the pink bitmap's size, not their own.
		if (x3 > getWidth() - bDrawable2.getBitmap().getWidth() || x3 < 0) {
			dx3 *= -1;
		}
		if (y3 > getHeight() - bDrawable2.getBitmap().getHeight() || y3 < 0) {
			dy3 *= -1;
		}
		x4 += dx4;
		y4 += dy4;

		if (x4 > getWidth() - bDrawable2.getBitmap().getWidth() || x4 < 0) {
			dx4 *= -1;
		}		
		if (y4 > getHeight() - bDrawable2.getBitmap().getHeight() || y4 < 0) {
			dy4 *= -1;
		}
		x5 += dx5;
		y5 += dy5;

		if (x5 > getWidth() - bDrawable2.getBitmap().getWidth() || x5 < 0) {
			dx5 *= -1;
		}
		if (y5 > getHeight() - bDrawable2.getBitmap().getHeight() || y5 < 0) {
			dy5 *= -1;
		}
		x6 += dx6;
		y6 += dy6;

		if (x6 > getWidth() - bDrawable2.getBitmap().getWidth() || x6 < 0) {
			dx6 *= -1;
		}
		if (y6 > getHeight() - bDrawable2.getBitmap().getHeight() || y6 < 0) {
			dy6 *= -1;
		}
		x7 += dx7;
		y7 += dy7;

		if (x7 > getWidth() - bDrawable2.getBitmap().getWidth() || x7 < 0) {
			dx7 *= -1;
		}
		if (y7 > getHeight() - bDrawable2.getBitmap().getHeight() || y7 < 0) {
			dy7 *= -1;
		}
		System.out.println(y);
		angle += dangle;
		canvas.drawBitmap(bDrawable.getBitmap(), x, y, null);
		canvas.drawBitmap(bDrawable2.getBitmap(), x2, y2, null);
		canvas.drawBitmap(bDrawable3.getBitmap(), x3, y3, null);
		canvas.drawBitmap(bDrawable4.getBitmap(), x4, y4, null);
		canvas.drawBitmap(bDrawable5.getBitmap(), x5, y5, null);
		canvas.drawBitmap(bDrawable6.getBitmap(), x6, y6, null);
		canvas.drawBitmap(bDrawable7.getBitmap(), x7, y7, null);

		invalidate();
	}

}
