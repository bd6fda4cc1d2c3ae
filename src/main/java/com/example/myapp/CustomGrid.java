/*
 * Feeds a grid of module cells, each with a title, a background image, and a lock and complete
 * mark set from that module's status string. getView takes a recycled cell's Holder from its view
 * tag, then sets mark visibility from the status field that matches the position. The context must
 * be an Activity because cells are inflated through its layout inflater.
 */
package com.example.myapp;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alx.brainpowers.R;

/**
 * Grid of module cells. The cell count is imageId.length, and titles[] must be at least that long.
 * Positions 0 to 9 each read their own module status string.
 */
public class CustomGrid extends BaseAdapter {
	private Context mContext;
	private final int imageId[]; 
	private final String titles[];
	/**
	 * One status per position from 0 to 9, compared against "0", "1" and "2"; positions 10 and
	 * higher have no status.
	 */
	String module0,module1,module2,module3,module4,module5,module6,module7,module8,module9;
	/**
	 * The arrays are kept by reference, so later changes the caller makes to them show up in the
	 * grid.
	 */
	public CustomGrid(Context c,String titles[],
                      int imageId[],String module0,String module1,String module2,String module3,String module4,String module5,String module6,String module7,String module8,String module9) {
		mContext = c;
		this.imageId = imageId;
		this.titles = titles;
		this.module0 = module0;
		this.module1 = module1;
		this.module2 = module2;
		this.module3 = module3;
		this.module4 = module4;
		this.module5 = module5;
		this.module6 = module6;
		this.module7 = module7;
		this.module8 = module8;
		this.module9 = module9;
		// Prints the last and first statuses to standard output each time an adapter is made.
		System.out.println(module9+"=======================in custom grid adapter=========================="+module0);
	}
	@Override
	public int getCount() {
		// imageId alone sets the count; with 12 images and 10 titles, positions 10 and 11 throw
		// ArrayIndexOutOfBoundsException at the title lookup.
		return imageId.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer rather than a data object; getItemId mirrors
		// it.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class Holder { 
		TextView title; 
		/**
		 * These views are looked up once, when a cell is first inflated, and reused through the
		 * row tag afterwards.
		 */
		ImageView modilimage,lock,complete;
		LinearLayout title1;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		View row = convertView;
		// A recycled row reuses the Holder stored in its tag, so it keeps the lock visibility it had
		// at its previous position unless its status sets it again.
		if(row==null){
			LayoutInflater inflater=((Activity)mContext).getLayoutInflater();
			row=inflater.inflate(R.layout.grid_module_cell, parent,false);
			holder=new Holder();
			holder.title1=(LinearLayout)row.findViewById(R.id.title1);
			holder.title=(TextView)row.findViewById(R.id.title);
			holder.lock=(ImageView)row.findViewById(R.id.lockimage);
			holder.modilimage=(ImageView) row.findViewById(R.id.grid_module);
			holder.complete=(ImageView)row.findViewById(R.id.complete);
			row.setTag(holder);		
		}else
			holder=(Holder)row.getTag();
		// Status "0" hides the lock only at position 0; at every other position it shows the lock.
		// Status "1" hides the lock, and "2" shows both the lock and the complete mark. Any other
		// value changes nothing, and a null status throws NullPointerException. The complete mark
		// starts GONE for every row.
		holder.complete.setVisibility(View.GONE);
		// Each position branch works the same way; for example, position 4 with module4 "2" ends
		// with both the lock and the complete mark visible, while module4 "0" shows only the lock.
		if(position==0){
			if(module0.equals("0")){
				holder.lock.setVisibility(View.GONE);
			}else if(module0.equals("1")){
				holder.lock.setVisibility(View.GONE);		
			}else if(module0.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}
		// These checks are separate ifs rather than an else chain, but the positions exclude each
		// other, so only one branch runs.
		if(position==1){
			if(module1.equals("0")){
				holder.lock.setVisibility(View.VISIBLE);
			}else if(module1.equals("1")){
				holder.lock.setVisibility(View.GONE);	
			}else if(module1.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}if(position==2){
			if(module2.equals("0")){
				holder.lock.setVisibility(View.VISIBLE);
			}else if(module2.equals("1")){
				holder.lock.setVisibility(View.GONE);
			}else if(module2.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}if(position==3){
			if(module3.equals("0")){
				holder.lock.setVisibility(View.VISIBLE);
			}else if(module3.equals("1")){
				holder.lock.setVisibility(View.GONE);
			}else if(module3.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}if(position==4){
			if(module4.equals("0")){
				holder.lock.setVisibility(View.VISIBLE);
			}else if(module4.equals("1")){
				holder.lock.setVisibility(View.GONE);
			}else if(module4.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}if(position==5){
			if(module5.equals("0")){
				holder.lock.setVisibility(View.VISIBLE);
			}else if(module5.equals("1")){
				holder.lock.setVisibility(View.GONE);
			}else if(module5.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}if(position==6){
			if(module6.equals("0")){
				holder.lock.setVisibility(View.VISIBLE);
			}else if(module6.equals("1")){
				holder.lock.setVisibility(View.GONE);
			}else if(module6.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}if(position==7){
			if(module7.equals("0")){
				holder.lock.setVisibility(View.VISIBLE);
			}else if(module7.equals("1")){
				holder.lock.setVisibility(View.GONE);
			}else if(module7.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}if(position==8){
			if(module8.equals("0")){
				holder.lock.setVisibility(View.VISIBLE);
			}else if(module8.equals("1")){
				holder.lock.setVisibility(View.GONE);
			}else if(module8.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}if(position==9){
			if(module9.equals("0")){
				holder.lock.setVisibility(View.VISIBLE);
			}else if(module9.equals("1")){
				holder.lock.setVisibility(View.GONE);
			}else if(module9.equals("2")){
				holder.lock.setVisibility(View.VISIBLE);
				holder.complete.setVisibility(View.VISIBLE);
			}
		}
		// Title and image are set on every call, recycled or not, so a reused cell never keeps its
		// old content.
		holder.title.setText(titles[position]);
		// The image is set as the view background from a resource id, not as its image content.
		holder.modilimage.setBackgroundResource(imageId[position]);
		return row;
	}
}
