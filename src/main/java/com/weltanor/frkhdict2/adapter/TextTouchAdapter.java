/*
 * Lists plain strings in dialog rows, each drawn in a typeface loaded once from the app's assets.
 * Rows are recycled through a holder kept in the view tag.
 */
package com.weltanor.frkhdict2.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.weltanor.frkhdict2.R;

public class TextTouchAdapter extends ArrayAdapter<String> {
	private Typeface	tf			= null;
	private LayoutInflater	mInflater	= null;
	private String[]	items	= null;
	private ViewHolder holder = null;

	
	public TextTouchAdapter(Context context, int textViewResourceId,
			LayoutInflater layoutInflater,
			String[] objects) {
		
		super(context, textViewResourceId, objects);
		
		// Loaded once per adapter, not once per row.
		tf = Typeface.createFromAsset(getContext().getAssets(),
				"DroidSans.ttf");
		
		mInflater = layoutInflater;
		items = objects;

	}

	
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			
			convertView = mInflater.inflate(R.layout.item_dialog, null);
			
			holder = new ViewHolder();
			
			holder.item = (TextView) convertView
					.findViewById(R.id.text_item_dialog);
			
			// Set only on newly inflated rows; recycled rows keep the typeface set here.
			holder.item.setTypeface(tf);
			
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {

			// items is the same array given to the superclass, so positions match its count. A
			// null array is swallowed and the row keeps its old text.
			holder.item.setText(items[position]);
			
		} catch (NullPointerException ne) {

		}

		return convertView;
	}

	public class ViewHolder {
		TextView item;
	}
}
