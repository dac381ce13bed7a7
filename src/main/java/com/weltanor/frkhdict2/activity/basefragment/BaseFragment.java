package com.weltanor.frkhdict2.activity.basefragment;

import android.view.View;

import com.actionbarsherlock.app.SherlockFragment;

public abstract class BaseFragment extends SherlockFragment {

	public abstract void init();

	public abstract void init(View v);

	public abstract void initObjectListener();

	public abstract void loadingDataFromServer();

	public abstract void loadingDataFromLocal();
}
