/*
 * Builds a non-cancelable dialog in the NewDialog style that holds only a ProgressBar, shows it,
 * and returns it so that the caller can dismiss it.
 */
package com.example.myapp;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.alx.brainpowers.R;

/**
 * Spinner dialog shown while a request is running.
 */
public class ProgressHUD extends Dialog
{
	public ProgressHUD(Context context)
	{
		super(context, R.style.NewDialog);
	}

	public static ProgressHUD show(Context context)
	{
		ProgressHUD dialog = new ProgressHUD(context);
		dialog.setContentView(new ProgressBar(context));
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
