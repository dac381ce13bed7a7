/*
 * Shows dictionary entries as rows of accented word and parenthesized type, reusing row views
 * through a holder kept in the view tag. Its filter does not shrink the list: getFilter hands the
 * full list to a CustomFilter that only jumps the list view to the first key matching the typed
 * prefix.
 */
package com.weltanor.frkhdict2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.TextView;

import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.vo.FrenchVO;

import java.util.List;

public class ListWordAdapter extends ArrayAdapter<FrenchVO> {

	private LayoutInflater	mInflater		= null;
	private List<FrenchVO>	vFrenchs		= null;
	private List<FrenchVO>	orig			= null;
	boolean					isRunning		= false;
	private ListView		listView		= null;
	private ViewHolder		holder;
	/**
	 * Matches either parenthesis, so the stored type can be stripped of them before it is wrapped
	 * in a single pair.
	 */
	private String			regex			= "\\(|\\)";
	private int				index;

	public ListWordAdapter(Context context, int textViewResourceId, List<FrenchVO> vFrenchs, LayoutInflater layoutInflater,
			ListView listView) {
		super(context, textViewResourceId, vFrenchs);

		mInflater = layoutInflater;
		// orig, vFrenchs and the superclass all refer to the same list object, so a change to it
		// shows up through each of them.
		orig = vFrenchs;
		this.vFrenchs = orig;
		this.listView = listView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.list_item_word, null);
			holder = new ViewHolder();
			holder.key = (TextView) convertView.findViewById(R.id.list_item_word_key);
			holder.type = (TextView) convertView.findViewById(R.id.list_item_word_type);

			convertView.setTag(holder);

		} else {
			// A recycled row already holds its TextViews in the tag, so the lookups are not
			// repeated.
			holder = (ViewHolder) convertView.getTag();
		}
		// An out-of-range position or a null field stops the update and leaves the row with
		// whatever text it showed before.
		try {

			holder.key.setText(vFrenchs.get(position).getKey_accent().trim());

			// For example, "(n.f.)" is stripped to "n.f." and shown as "(n.f.)". A type made only
			// of parentheses is shown blank.
			if (!vFrenchs.get(position).getType().replaceAll(regex, "").equalsIgnoreCase("")) {

				holder.type.setText("(" + vFrenchs.get(position).getType().replaceAll(regex, "") + ")");

			} else {

				holder.type.setText("");
			}
		} catch (ArrayIndexOutOfBoundsException ae) {

		} catch (IndexOutOfBoundsException ie) {

		} catch (NullPointerException pe) {

		}

		return convertView;
	}

	@Override
	public Filter getFilter() {

		// Built without the app object, so publishResults moves the list but cannot store the
		// index there.
		return new CustomFilter(vFrenchs, listView);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public class ViewHolder {
		TextView	key;
		TextView	type;
	}
}
