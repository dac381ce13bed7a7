/*
 * ActionBarSherlock SearchView subclass with just the context constructor; lint's NewApi warning
 * is suppressed on the class.
 */
package com.weltanor.frkhdict2.widget;

import android.annotation.SuppressLint;
import android.content.Context;

import com.actionbarsherlock.widget.SearchView;

@SuppressLint("NewApi")
public class MySearchView extends SearchView {

	public MySearchView(Context context) {
		super(context);
	}
}
