/*
 * Finds the first entry whose key starts with the typed text and scrolls a list to it, rather than
 * narrowing the list. performFiltering runs off the UI thread and puts the matched entry's
 * position into the count slot of FilterResults. publishResults then moves the list view to that
 * position and stores it in the app object and in index.
 */
package com.weltanor.frkhdict2.adapter;

import android.widget.Filter;
import android.widget.ListView;

import com.weltanor.frkhdict2.activity.MyApplication;
import com.weltanor.frkhdict2.vo.FrenchVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CustomFilter extends Filter {
	private List<FrenchVO>			frenchVOs	= null;
	private ListView				listView	= null;
	private int						index;
	private MyApplication			app;

	public CustomFilter(List<FrenchVO> objects, ListView ls) {
		frenchVOs = objects;
		listView = ls;
	}

	public CustomFilter(List<FrenchVO> objects, ListView ls, MyApplication app) {
		frenchVOs = objects;
		listView = ls;
		this.app = app;
	}

	public CustomFilter(List<FrenchVO> objects, MyApplication app) {
		frenchVOs = objects;
		this.app = app;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		try {
			index = results.count;
			// When listView or app is null, the NullPointerException is swallowed. Because
			// setSelection runs first, a present list still moves even when app is absent.
			listView.setSelection(index);
			app.setIndex(index);
		} catch (IndexOutOfBoundsException ie) {

			index = -1;
		} catch (NullPointerException npe) {
		}

	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		
		List<FrenchVO> filteredResults = getFilteredResults(constraint);

		FilterResults results = new FilterResults();
		results.values = filteredResults;

		try {
			// indexOf finds the first equal element in the full list. For example, typing "ab"
			// over ["a", "abri", "abus"] matches "abri" and gives 1. An empty match list has no
			// element for get(0), hence the catch.
			results.count = frenchVOs.indexOf(filteredResults.get(0));
		} catch (IndexOutOfBoundsException e) {
			// no key matches: -1, so that neither the list nor the panel moves
			results.count = -1;
		}
		return results;
	}

	private List<FrenchVO> getFilteredResults(CharSequence constraint) {
		List<FrenchVO> results = new ArrayList<FrenchVO>();

		for (FrenchVO frenchVO : frenchVOs) {

			// Only the constraint is lowercased, using French rules; keys are compared as stored.
			// An empty constraint matches the first entry.
			if (frenchVO.getKey().startsWith(constraint.toString().toLowerCase(Locale.FRENCH))) {

				results.add(frenchVO);
				// Only the first match is needed, so the scan stops here and the list holds at
				// most one element.
				break;

			}
		}
		return results;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
