/*
 * Shows a searchable list of French entries kept by the application object, next to a panel with
 * the selected entry's key, type, synonym and Khmer definition. Search text comes from a
 * SearchView built in code, or from a plain EditText before Honeycomb. Both paths go to search(),
 * whose filter callback returns an index into myApp's entry list, and refresh() renders that
 * entry. Tapping a word in the definition opens a dialog that either looks the word up or speaks
 * it. A list tap starts a new history list, lookups made in landscape add to it, and onBackPress
 * walks it back. The speech engine is built in onResume and released in onPause, and a banner ad
 * is loaded once its unit id has been fetched in the background.
 */
package com.weltanor.frkhdict2.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.activity.MyApplication;
import com.weltanor.frkhdict2.activity.basefragment.BaseFragment;
import com.weltanor.frkhdict2.adapter.CustomFilter;
import com.weltanor.frkhdict2.adapter.ListWordAdapter;
import com.weltanor.frkhdict2.adapter.TextTouchAdapter;
import com.weltanor.frkhdict2.api.FrenchClientAPI;
import com.weltanor.frkhdict2.utils.KhmerRender;
import com.weltanor.frkhdict2.utils.Utils;
import com.weltanor.frkhdict2.vo.FrenchVO;
import com.weltanor.frkhdict2.vo.HistoryVO;
import com.weltanor.frkhdict2.vo.ObjectHighLight;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own listener for list clicks, search queries, TTS setup and EditText
 * changes, so the SearchView path and the EditText path both end in search().
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class FragmentWord extends BaseFragment implements AdapterView.OnItemClickListener,
		SearchView.OnQueryTextListener, SearchView.OnSuggestionListener, TextToSpeech.OnInitListener, TextWatcher {

	private Context context = null;
	private Activity thisActivity = null;
	private SearchView mSearchView = null;
	// Static so the dialog's filter callback can reach it as FragmentWord.adapter. Filter results
	// are used as positions in myApp.getFrenchVOs(), the same list this adapter is built on.
	public static ListWordAdapter adapter = null;
	public ListView listView = null;
	private CustomFilter customFilter = null;
	private MyApplication myApp = null;
	private LinearLayout defBoard = null;
	private TextView txtDef = null;
	private TextView txtType = null;
	private TextView txtKey = null;
	private TextView txtSyn = null;
	private ImageView btnSound = null;
	private Typeface typeface = null;
	final static String LOADING_DIALOG_TAG = "progress_dialog";
	// Plain definition text last set by refresh. The touch handler cuts the touched word out of
	// it, so its offsets must match what txtDef shows.
	private String content;
	private TextToSpeech tts;
	
	// Set only by onInit. While it is false, both speak actions show a message and call
	// installVoiceData instead of speaking.
	private boolean isSupportTextToSpeech = false;
	// The last custom toast, kept so showMessage can cancel it before showing the next one.
	private Toast toast = null;
	
	private AdView mAdView;
	
	@Override
	public void onResume() {
		super.onResume();
		// Set up the text to speech
		tts = new TextToSpeech(getActivity().getApplicationContext(),this);
		resetText();
		// The saved index is only read when the list has entries. resetText hid the sound button,
		// and it is shown again below.
		if(myApp.getFrenchVOs().size()>0){
			loadRefreshIndex(myApp.getIndex());
			listView.setSelection(myApp.getIndex());
		}
		btnSound.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The engine that onResume made is released here, as a pause may come without a stop
		tts.shutdown();
	}

	private void resetText() {
		txtDef.setText("");
		txtKey.setText("");
		txtSyn.setText("");
		txtType.setText("");
		btnSound.setVisibility(View.GONE);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The catch covers a tts that was never created, for example when the fragment stops
		// without having resumed.
		try {
			tts.shutdown();
		} catch (NullPointerException e) {
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		try {
			tts.shutdown();
		} catch (NullPointerException e) {
		}
		super.onDestroy();
	}

	// An index past the end of the list throws IndexOutOfBoundsException. onResume only calls this
	// after checking that the list is not empty.
	public void loadRefreshIndex(int index){
		FrenchVO frenchVO = myApp.getFrenchVOs().get(index);
		if(frenchVO != null){
			refresh(frenchVO);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		myApp = (MyApplication) getActivity().getApplication();
		//when get Activity from FragmentActivit at onCreate, do assign object to activity level.
		thisActivity = getActivity();
		// With a retained instance, fields such as myApp and thisActivity survive configuration
		// changes, and onCreate is not run again for them.
		this.setRetainInstance(true);
		this.setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Before Honeycomb the action view is an EditText whose edits reach onTextChanged. From
		// Honeycomb on, a SearchView is built in code and given an inner listener.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			MenuItem menuItem = menu.add(Menu.NONE, R.id.action_search, Menu.NONE, "Search");
			menuItem.setIcon(R.drawable.ic_search);
			menuItem.setActionView(R.layout.action_search);
			menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

			mSearch = (EditText)menuItem.getActionView();
			mSearch.addTextChangedListener(this);

		} else {			
			MenuItem item = menu.add(Menu.NONE, R.id.action_search, Menu.NONE, "Search");
			mSearchView = new SearchView(getActivity());
			mSearchView.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
			item.setActionView(mSearchView);
			item.setIcon(R.drawable.ic_menu_search);
			setupSearchView(item);			
			// This is the SearchView library's own text field, looked up by id so typed text can
			// be drawn white.
			TextView text = (TextView)mSearchView.findViewById(R.id.abs__search_src_text);
			text.setTextColor(Color.WHITE);			 			
			// This inner listener takes the place of the fragment's own onQueryTextChange, and
			// both only call search. Returning false leaves the view's default handling in place.
			mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
				
				@Override
				public boolean onQueryTextSubmit(String query) {
					return false;
				}
				
				@Override
				public boolean onQueryTextChange(String newText) {
					search(newText);	
					return false;
				}
			});			
		}		
	}

	protected boolean isAlwaysExpanded() {
		return false;
	}

	// isAlwaysExpanded returns false here, so the item collapses to an icon shown only if there is
	// room. A subclass returning true gets a field that is open by default.
	private void setupSearchView(MenuItem searchItem) {
		if (isAlwaysExpanded()) {
		    mSearchView.setIconifiedByDefault(false);
		} else {
			searchItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW|MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The context taken from the container is later used for the adapter and for showMessage's
		// toast.
		context = container.getContext();
		View v = inflater.inflate(R.layout.fragment_word, container, false);
		init(v);		
		// The adapter is built after init(v) so that listView already exists. initObjectListener
		// then attaches it and wires the panel's listeners.
		adapter = new ListWordAdapter(context, R.layout.list_item_word,
				myApp.getFrenchVOs(), inflater, listView);
		initObjectListener();		
		
		mAdView = new AdView(getActivity());
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setVisibility(View.GONE);//gone for first load, and then when listener, call to visible
		LinearLayout mLinearLayout = (LinearLayout)v.findViewById(R.id.adView);
		mLinearLayout.removeAllViews();
		mLinearLayout.addView(mAdView);
		// Set the screen name on the tracker so that it will be attached to all the hits that are sent.
		final Tracker tracker = myApp.getTracker(MyApplication.TrackerName.APP_TRACKER);
		tracker.setScreenName("List Word");
		
		//load ads
		new AsyncTask<Void, Void, Void>() {

			String adsId;
			FrenchClientAPI mApi = null;
			
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				mApi = new FrenchClientAPI();
			}
			
			@Override
			protected Void doInBackground(Void... params) {
				adsId = mApi.getAdsmobID();
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				Log.d("phearum", "[Ads]: " + adsId);
				// Any exception from setting the id is dropped, and the request below is still
				// made.
				try {
					mAdView.setAdUnitId(adsId);	
				} catch (Exception e) {
				}				
				
				// Create an ad request.
				AdRequest mAdRequest = new AdRequest.Builder().build();
				// Start loading the ad in the background.
				mAdView.loadAd(mAdRequest);
				
				// The banner stays hidden until a load succeeds and is hidden again when a load
				// fails.
				mAdView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
					    super.onAdLoaded();
					    mAdView.setVisibility(View.VISIBLE);
					}
					@Override
					public void onAdFailedToLoad(int errorCode) {
						mAdView.setVisibility(View.GONE);
					}
					
					@Override
					public void onAdLeftApplication() {
						super.onAdLeftApplication();
						// a tap on the ad leaves the app: the click is reported and sent at once
						tracker.send(new HitBuilders.EventBuilder().setCategory("FrenchKhmerDict").setAction("ADS_CLICK").setLabel("Click on Ads TOP").build());
						GoogleAnalytics.getInstance(getActivity()).dispatchLocalHits();
					}
				});
				
			}
		}.execute();
		
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Shows the first entry once the view exists. An empty list throws
		// IndexOutOfBoundsException, which is swallowed here together with nulls, leaving the
		// panel blank.
		try {
			if(myApp.getFrenchVOs() != null){
				FrenchVO firstVO = myApp.getFrenchVOs().get(0);
				if(firstVO != null){
					refresh(firstVO);
					Log.d("phearum", "[pos 0]: " + firstVO.getKey_accent());
				}else
					Log.d("phearum", "[NULL pos 0]");
			}
		} catch (NullPointerException e) {
		} catch (ArrayIndexOutOfBoundsException e) {
		}
		  catch (IndexOutOfBoundsException e) {
		}
	}
	
	

	public void displayMessage(String message){
		if(message != null){
			Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT).show();
		}		
	}
	// The filter runs from a UI-thread runnable, and its callback index picks an entry from the
	// application's list. An index of zero or below leaves the panel unchanged.
	// notifyDataSetChanged is called straight after filter() is started, not from the callback.
	private void search(final String key) {
		thisActivity.runOnUiThread(new Runnable() {				
			@Override
			public void run() {	
				customFilter = (CustomFilter) adapter.getFilter();
				customFilter.filter(key, new Filter.FilterListener() {
					@Override
					public void onFilterComplete(int index) {
						if(index > 0){
							FrenchVO frenchVO = myApp.getFrenchVOs().get(index);
							refresh(frenchVO);
						}
					}
				});
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void init() {
		
	}
	// Binds the panel views and configures the list. It must run before initObjectListener and
	// refresh, which read these fields.
	@Override
	public void init(View v) {
		typeface = Typeface.createFromAsset(getResources().getAssets(),"DroidSans.ttf");		
		defBoard = (LinearLayout)v.findViewById(R.id.def_board);

		btnSound = (ImageView)v.findViewById(R.id.fragment_word_btn_voice);
		txtDef = (TextView) v.findViewById(R.id.fragment_word_txt_def);
		txtSyn = (TextView)v.findViewById(R.id.fragment_word_txt_syn);
		txtType = (TextView)v.findViewById(R.id.fragment_word_txt_type);
		txtKey = (TextView)v.findViewById(R.id.fragment_word_txt_key);
		// Set font display khmer word
		txtDef.setTypeface(typeface);
				
		listView = (ListView) v.findViewById(R.id.book_fragment_listview);
		listView.setFastScrollEnabled(true);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.yellow_dark_100)));
		listView.setDividerHeight(1);
		listView.setTextFilterEnabled(true);		

		listView.setSelector(getResources().getDrawable(R.drawable.item_list_selector));
		
	}	
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {		
		// mSearch is only assigned on the pre-Honeycomb path. A NullPointerException from this
		// call chain is ignored, and true is returned for every item.
		if(item.getItemId()==R.id.action_search){
			try {
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(mSearch, InputMethodManager.SHOW_IMPLICIT);
			} catch (NullPointerException e) {
			}
		}
		return true;
	}
	
	@Override
	public void initObjectListener() {
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// Shows the first entry. An empty list is ignored.
		try {
			refresh(myApp.getFrenchVOs().get(0));
		} catch (IndexOutOfBoundsException e) {
		}
		
		
		btnSound.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isSupportTextToSpeech) {
					if (!tts.isSpeaking()) {
						
						// Only the first comma-separated form of the key is spoken: a key shown as
						// "Beau, belle" speaks "Beau". Taps while the engine is speaking are
						// ignored.
						String[] words = txtKey.getText().toString().split(",");
						tts.speak(words[0], TextToSpeech.QUEUE_FLUSH, null);
					} 
				} else {
					showMessage(getString(R.string.devide_not_support_french));
					installVoiceData();
				}
			}
		});
		
		// On a press, the touch point is mapped to a character offset in txtDef, and Utils widens
		// it to the surrounding word within content.
		txtDef.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
		        if (event.getAction() == MotionEvent.ACTION_DOWN) {
		            Layout layout = ((TextView) v).getLayout();
		            int x = (int) event.getX();
		            int y = (int) event.getY();
		            if (layout != null) {
		                int line = layout.getLineForVertical(y);
		                int offset = layout.getOffsetForHorizontal(line, x);
		                // Bounds of the word under the touch point
		                int end = Utils.getIndexSpaceForward(content, offset);
		            	int start = Utils.getIndexSpaceBackward(content, offset);	    	  
		            	// The Rect is reused as a start/end pair for the touched word. Its bottom
		            	// and right fields are read later by substring and by highlightBg.
		            	mLastTouch.bottom = start;
		            	mLastTouch.right = end;
				        // Reset first, so a range that substring rejects leaves an empty word.
				        // charAt(0) then throws below and no dialog opens.
				        text = "";
				        try {
				        	text = content.substring(mLastTouch.bottom, mLastTouch.right);
						} catch (StringIndexOutOfBoundsException e) {
						}
				        
				        // Render khmer text display
				        String[] items = {new KhmerRender().renderKhmer(getString(R.string.definition)),new KhmerRender().renderKhmer(getString(R.string.pronunciation))};
				        TextTouchAdapter adapter = new TextTouchAdapter(v.getContext(), R.layout.item_dialog, getActivity().getLayoutInflater(), items);
						AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
						builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
									// Item 0 looks the word up. The touched word and the current
									// key are both cut down to ASCII, so "élève" becomes "eleve".
									// If they are equal, the entry already shown is not searched
									// again.
									if(item==0){
										String key = txtKey.getText().toString();
										String textInput = null;
										
										// Normalizer is only used from API 9, and older devices
										// fall back to Utils.removeAccent.
										if(Build.VERSION.SDK_INT<9){
											textInput = Utils.removeAccent(text);
											key = Utils.removeAccent(key);
										}else{
											textInput = Normalizer.normalize(text, Normalizer.Form.NFD);
											textInput = textInput.replaceAll("[^\\p{ASCII}]", "");
											
											key = Normalizer.normalize(key, Normalizer.Form.NFD);
											key = key.replaceAll("[^\\p{ASCII}]", "");
										}	
										if(!key.equalsIgnoreCase(textInput)){
											customFilter = (CustomFilter)FragmentWord.adapter.getFilter();
											customFilter.filter(textInput, new Filter.FilterListener() {
												@Override
												public void onFilterComplete(int index) {
													// A found entry becomes the application's current
													// index. In landscape it is also appended to the
													// history that onBackPress walks.
													if(index > 0){
														myApp.setIndex(index);
														FrenchVO frenchVO = myApp.getFrenchVOs().get(index);
														refresh(frenchVO);
														if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
															myApp.getHistoryVOs().add(new HistoryVO(frenchVO));
														}														
													}
												}
											});	
										}
								    }
								    else
											if (isSupportTextToSpeech) {
												// Item 1 speaks the touched word as it appears in
												// the text, under the same rules as the sound
												// button.
												if (!tts.isSpeaking()) {
													tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
												} 
											} else {
												showMessage(getString(R.string.devide_not_support_french));
												installVoiceData();
											}			
							    }
							});
						try {	
							// The dialog only opens for a word whose first character is below 255,
							// or one that Utils.containsFrench accepts. A word starting with a
							// Khmer character therefore opens nothing otherwise. The touched word
							// is then shaded in txtDef.
							if(text.charAt(0) < 255 || Utils.containsFrench(text)){
								dialog = builder.create();
								dialog.show();
								Utils.highlightBg(txtDef, mLastTouch.bottom, mLastTouch.right, getResources().getColor(R.color.yellow_dark_100));
							}
						} catch (StringIndexOutOfBoundsException e) {
						}
						
					}					
		        }	        
		        // Every touch is consumed, so txtDef's own touch handling does not run.
		        return (true);
		    }
		});
		
		if(defBoard != null){
			defBoard.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
						Utils.hideSoftKeyboard(getActivity());
					}
				}
			});
		}		
	}
	private final Rect mLastTouch = new Rect();
	private AlertDialog dialog;
	private String text;
	private EditText mSearch = null;
	
	@Override
	public void loadingDataFromServer() {
		
	}

	@Override
	public void loadingDataFromLocal() {
		
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		search(newText);
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	@Override
	public boolean onSuggestionClick(int position) {
		return false;
	}

	@Override
	public boolean onSuggestionSelect(int position) {
		return false;
	}

	// A list tap clears the history and restarts it with just this entry, so back presses cannot
	// go past it.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		myApp.setIndex(pos);		
		myApp.getHistoryVOs().clear();		
		FrenchVO frenchVO = myApp.getFrenchVOs().get(pos);
		
		if(frenchVO != null){
			refresh(frenchVO);
			
			myApp.getHistoryVOs().add(new HistoryVO(frenchVO));
		}
	}

	public void refresh(FrenchVO frenchVO){
		try {
			// Strips every parenthesis before the type is wrapped once: "adj)" and "(adj)" both
			// show as "(adj)".
			String regex = "\\(|\\)";
			// A blank synonym hides the line, so it takes no space in the panel.
			if (!frenchVO.getSynonym().trim().equalsIgnoreCase("")) {
				
				txtSyn.setVisibility(View.VISIBLE);
				txtSyn.setText(getResources().getString(
						R.string.synonym)
						+ " " + frenchVO.getSynonym());
			} else {				
				txtSyn.setText("");
				txtSyn.setVisibility(View.GONE);
			}
		
			txtKey.setText(Utils.firstCapital(frenchVO.getKey_accent()));
			if(!frenchVO.getType().equals("")){
				txtType.setText("(" + frenchVO.getType().replaceAll(regex, "") + ")");
			}else{
				txtType.setText("");
			}			
	        
	        List<ObjectHighLight> highLights = new ArrayList<ObjectHighLight>();
	        List<ObjectHighLight> highLights2 = new ArrayList<ObjectHighLight>();
	        
	        // getPosHighLight returns the text to show and fills the two range lists, which are
	        // painted green and blue below. The returned text is also stored in content for the
	        // touch handler.
	        content = Utils.getPosHighLight(Utils.getTextKhmer(frenchVO.getContent()), highLights, highLights2);
	        txtDef.setText(content, TextView.BufferType.SPANNABLE);
	        
	        // Each range is painted separately, so a range beyond the text skips only itself. A
	        // NullPointerException anywhere above ends refresh early, which can leave the panel
	        // partly updated.
	        for (ObjectHighLight ob : highLights) {
	        	 try {
	        		 Utils.highlight(txtDef, ob.getStart(), ob.getEnd(),getResources().getColor(R.color.green_dark));
				} catch (IndexOutOfBoundsException e) {
				}	        	
			}
	        for (ObjectHighLight ob : highLights2) {
	        	try {
					Utils.highlight(txtDef, ob.getStart(), ob.getEnd(),getResources().getColor(R.color.blue));
				} catch (IndexOutOfBoundsException e) {
				}	        	
			}
		} catch (NullPointerException e) {
		}
	}
	
	@Override
	public void onInit(int status) {
		// Runs once the engine made in onResume is ready, and French support is judged from
		// setLanguage. When initialization fails, the flag keeps its previous value.
		if (status == TextToSpeech.SUCCESS) {
			int result = tts.setLanguage(Locale.FRENCH);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
				isSupportTextToSpeech = false;
			} else {
				isSupportTextToSpeech = true;
			}
		} else {
			Log.e("TTS", "Initilization Failed!");
		}
	}
	
	// Builds a centred, long toast from a custom layout, using the DroidSans font and rendered
	// Khmer text. The previous toast is cancelled first, and the catch covers the first call, when
	// there is none.
	private void showMessage(String msg) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.textview_message, (ViewGroup)getActivity().findViewById(R.id.alert_ads_root));

		TextView text = (TextView) layout.findViewById(R.id.alert_ads_txt_message);
		text.setTypeface(typeface);
		text.setText(new KhmerRender().renderKhmer(msg));

		try {
			toast.cancel();
		} catch (NullPointerException e) {
		}

		toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	// Steps back one entry: with history [A, B, C] it shows B and leaves [A, B]. With one entry or
	// none, nothing happens.
	public void onBackPress(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			int size =  myApp.getHistoryVOs().size();
			if (size > 1) {	
				try {
					FrenchVO frenchVO =	myApp.getHistoryVOs().get(size - 2).getFrenchVO();
					refresh(frenchVO);
					myApp.getHistoryVOs().remove(size-1);
				} catch (IndexOutOfBoundsException e) {
				} catch (NullPointerException e) {
					Log.e("phearum", "[back NullPointerException]");
				}
				
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	// The pre-Honeycomb EditText path, where each edit runs the same search as the SearchView.
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		search(s.toString());
	}
}
