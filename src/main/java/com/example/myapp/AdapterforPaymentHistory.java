/*
 * Turns a list of ImagePathPassBean into rows of a list widget, each showing a module range picked
 * from the package name, the package date and the price. getCount, getItem and getView all read
 * the same list passed to the constructor.
 */
package com.example.myapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alx.brainpowers.R;

import java.util.ArrayList;

public class AdapterforPaymentHistory extends BaseAdapter
{
	Context con;
	ArrayList<ImagePathPassBean> list;
	LayoutInflater inflater;

	public AdapterforPaymentHistory(Context con, ArrayList<ImagePathPassBean> list)
	{
		super();
		this.con = con;
		this.list = list;
		// Prints each entry's package name and date to standard output; a null list throws here.
		for (ImagePathPassBean li : list)
		{
			System.out.println(li.getPackagename() + "=================list in adapter===================" + li.getDateofpackage());
		}
		inflater = LayoutInflater.from(con);

	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A fresh row is inflated on every call; convertView is never reused.
		View view = inflater.inflate(R.layout.listofpaymenthistory, parent, false);
		TextView modulenametext = (TextView) view.findViewById(R.id.modulename);
		TextView datetext = (TextView) view.findViewById(R.id.datetext);
		TextView amounttext = (TextView) view.findViewById(R.id.amounttext);
		ImagePathPassBean bean = list.get(position);
		// Only exact matches are mapped: "package1" shows Module 1 to 5, "package2" shows Module 6
		// to 9, and any other name shows All module; a null package name throws here.
		if (bean.getPackagename().equals("package1"))
		{
			modulenametext.setText("Module 1 to 5");
		}
		else
			if (bean.getPackagename().equals("package2"))
			{
				modulenametext.setText("Module 6 to 9");
			}
			else
			{
				modulenametext.setText("All module");
			}

		datetext.setText(bean.getDateofpackage());
		amounttext.setText(bean.getPackageprice());

		return view;
	}

}
