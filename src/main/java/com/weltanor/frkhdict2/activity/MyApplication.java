/*
 * Keeps state that outlives any single screen: the word list that MainActivity fills, the history
 * whose size decides how the back key works, an index the word screen sets, and analytics trackers
 * created lazily, one per TrackerName.
 */
package com.weltanor.frkhdict2.activity;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.weltanor.frkhdict2.vo.FrenchVO;
import com.weltanor.frkhdict2.vo.HistoryVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the dictionary's words, the lookup history and the current index for all screens.
 */
public class MyApplication extends Application {

	private static final String PROPERTY_ID = "UA-00000000-1";

	public enum TrackerName {
		APP_TRACKER
	}

	/**
	 * Handed out by reference; callers clear and fill it in place, so every screen sees the same
	 * list.
	 */
	private List<FrenchVO> frenchVOs = new ArrayList<FrenchVO>();
	private List<HistoryVO> historyVOs = new ArrayList<HistoryVO>();
	private int index;
	private HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();

	public List<FrenchVO> getFrenchVOs() {
		return frenchVOs;
	}

	public List<HistoryVO> getHistoryVOs() {
		return historyVOs;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Synchronized so that two callers cannot create two trackers for one name; later calls return
	 * the cached tracker.
	 */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!trackers.containsKey(trackerId)) {
			trackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
		}
		return trackers.get(trackerId);
	}
}
