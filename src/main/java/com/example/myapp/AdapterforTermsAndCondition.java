/*
 * Shows each string of the array given at construction as one row built from the
 * conditioncustomfile layout, with the row count equal to the array length.
 */
package com.example.myapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alx.brainpowers.R;

public class AdapterforTermsAndCondition extends BaseAdapter
{
	Context context;
	LayoutInflater inflater;
	String[] condition;

	public AdapterforTermsAndCondition(Context context, String[] condition)
	{
		this.context = context;
		this.condition = condition;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return condition.length;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns null for every position; getView reads the row text straight from the array
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Inflates a new row on each call and never reuses convertView.
		View view = inflater.inflate(R.layout.conditioncustomfile, parent, false);
		TextView conditiontext = (TextView) view.findViewById(R.id.conditiontext);
		conditiontext.setText(condition[position]);
		return view;
	}

}
