/*
 * Shows one dictionary entry and lets the user act on words tapped in its definition. refresh
 * fills the headword, type, synonym and definition views from a FrenchVO and keeps the displayed
 * definition in content. The touch listener uses content to find the tapped word, then opens a
 * two-item dialog that either looks the word up through FragmentWord's adapter filter or speaks
 * it. A TextToSpeech engine is created in onResume and shut down in onPause, and onInit decides
 * whether speech is allowed. onBackPress steps back through the history list held by
 * MyApplication.
 */
package com.weltanor.frkhdict2.activity.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.activity.MyApplication;
import com.weltanor.frkhdict2.activity.basefragment.BaseFragment;
import com.weltanor.frkhdict2.adapter.CustomFilter;
import com.weltanor.frkhdict2.adapter.TextTouchAdapter;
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
 * The state is shared between callbacks: the touch listener writes text and mLastTouch, and the
 * dialog's click handler reads them later.
 */
@SuppressLint("NewApi")
public class FragmentDefinition extends BaseFragment implements
		TextToSpeech.OnInitListener {
	private TextView txtDef = null, txtType = null, txtKey = null,
			txtSyn = null;
	private Typeface typeface = null;
	private MyApplication myApplication = null;
	private ImageView btnSound = null;
	private Context context = null;
	private TextToSpeech tts;
	/**
	 * Stays false until onInit has run with a successful status and French has been accepted; the
	 * sound button and the pronunciation item check it before speaking.
	 */
	private boolean isSupportTextToSpeech = false;
	/**
	 * Used only as a pair of character offsets, not pixels: bottom holds the start of the touched
	 * word in content and right holds its end.
	 */
	private final Rect mLastTouch = new Rect();
	private AlertDialog dialog;
	/**
	 * The word under the last touch. It is reset to an empty string on each touch, so a failed
	 * substring leaves it empty.
	 */
	private String text;
	private CustomFilter customFilter = null;
	/**
	 * Written only by refresh. Touch offsets index into it because it is the exact text given to
	 * txtDef.
	 */
	private String content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Toasts and the refresh calls use the application context rather than the activity.
		context = getActivity().getApplicationContext();
		myApplication = (MyApplication) getActivity().getApplication();
		typeface = Typeface.createFromAsset(getResources().getAssets(),
				"DroidSans.ttf");
		// A retained fragment is kept across configuration changes, so fields such as content and
		// the current entry survive a rotation.
		setRetainInstance(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		// A new TextToSpeech engine is created on every resume and shut down on pause. Speech stays
		// disabled until onInit reports French as usable.
		startTTS();
		setRetainInstance(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		// tts is non-null here because onResume, which creates it, always runs before onPause.
		tts.shutdown();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_def, container, false);

		// init binds the views and shows the first entry, so txtKey and txtDef must exist before
		// the listeners are attached.
		init(v);
		initObjectListener();
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu,
			MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void init() {

	}

	@Override
	public void init(View v) {
		btnSound = (ImageView) v.findViewById(R.id.btnVoice);
		txtDef = (TextView) v.findViewById(R.id.fragment_def_txt_def);
		txtSyn = (TextView) v.findViewById(R.id.fragment_def_txt_syn);
		txtType = (TextView) v.findViewById(R.id.fragment_def_txt_type);
		txtKey = (TextView) v.findViewById(R.id.fragment_def_txt_key);

		txtDef.setTypeface(typeface);
		try {
			// Shows the first word of the list. With an empty list the exception is ignored and
			// the views stay as inflated.
			refresh(myApplication.getFrenchVOs().get(0), context);
		} catch (IndexOutOfBoundsException io) {
		}

		initObjectListener();
	}

	private void startTTS() {
		// The constructor returns before the engine is ready. onInit is called later, after tts
		// has already been assigned.
		tts = new TextToSpeech(getActivity().getApplicationContext(), this);
	}

	@Override
	public void initObjectListener() {
		btnSound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isSupportTextToSpeech) {
					if (!tts.isSpeaking()) {
						// Only the part before the first comma is spoken, so a headword shown as
						// "fin, fine" is pronounced as "fin".
						String[] words = txtKey.getText().toString().split(",");
						tts.speak(words[0], TextToSpeech.QUEUE_FLUSH, null);
					}
				} else {
					showMessage(getString(R.string.devide_not_support_french),
							2000);
					installVoiceData();
				}

			}
		});
		txtDef.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		txtDef.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			public boolean onTouch(View v, MotionEvent event) {
				int offset = 0;
				// Only the press is handled. Returning true below consumes every event, so
				// txtDef's own click handling never runs.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					TextView widget = (TextView) v;

					Layout layout = widget.getLayout();
					int x = (int) event.getX();
					int y = (int) event.getY();

					if (layout != null) {
						// The touch's y picks a layout line and its x picks the character offset
						// on that line. The word bounds are then searched outward from that
						// offset.
						int line = layout.getLineForVertical(y);

						offset = layout.getOffsetForHorizontal(line, x);

						// bounds of the touched word
						int end = Utils.getIndexSpaceForward(content, offset);
						int start = Utils.getIndexSpaceBackward(content, offset);

						mLastTouch.bottom = start;
						mLastTouch.right = end;

						text = "";
						try {
							text = content.substring(mLastTouch.bottom,
									mLastTouch.right);
							
						} catch (StringIndexOutOfBoundsException e) {
						}

						// The order matters: the click handler treats position 0 as a definition
						// lookup and any other position as pronunciation.
						final String[] items = {
								new KhmerRender()
										.renderKhmer(getString(R.string.definition)),
								new KhmerRender()
										.renderKhmer(getString(R.string.pronunciation))

						};

						TextTouchAdapter adapter = new TextTouchAdapter(
								v.getContext(), R.layout.item_dialog,
								getActivity().getLayoutInflater(), items);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								v.getContext());
						builder.setAdapter(adapter,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {
										if (item == 0) {
											{
												String keyNonAccent = txtKey.getText().toString(), str = "";
												// java.text.Normalizer exists only from API level 9,
												// so older devices use the helper. NFD splits an
												// accented letter into its base letter plus a
												// combining mark. Dropping non-ASCII characters then
												// turns "été" into "ete".
												if (Build.VERSION.SDK_INT < 9) {
													str = Utils
															.removeAccent(text);
													keyNonAccent = Utils
															.removeAccent(keyNonAccent);
												} else {
													str = Normalizer
															.normalize(
																	text,
																	Normalizer.Form.NFD)
															.replaceAll(
																	"[^\\p{ASCII}]",
																	"");

													keyNonAccent = Normalizer
															.normalize(
																	keyNonAccent,
																	Normalizer.Form.NFD)
															.replaceAll(
																	"[^\\p{ASCII}]",
																	"");
												}

												// look up the touched word unless it is the current entry
												if (!keyNonAccent
														.equalsIgnoreCase(str)) {

													// Filtering runs asynchronously. The value passed to
													// onFilterComplete is used as a position in
													// getFrenchVOs, and values of 0 or less are reported
													// as not found.
													customFilter = (CustomFilter) FragmentWord.adapter
															.getFilter();
													customFilter
															.filter(str,
																	new Filter.FilterListener() {
																		@Override
																		public void onFilterComplete(
																				int index) {
																			if (index > 0) {
																				myApplication
																						.setIndex(index);

																				try {

																					FrenchVO frenchVO = myApplication
																							.getFrenchVOs()
																							.get(index);

																					refresh(
																							frenchVO,
																							context);
																					// Appending to the history lets onBackPress return
																					// to the entry shown before this lookup.
																					myApplication
																							.getHistoryVOs()
																							.add(new HistoryVO(
																									frenchVO));

																				} catch (StringIndexOutOfBoundsException e) {
																				}
																			} else {
																				showMessage(
																						getString(R.string.word_not_found),
																						2000);
																			}
																		}
																	});

												}
											}
										} else {
											if (isSupportTextToSpeech) {
												if (!tts.isSpeaking()) {
													tts.speak(
															text,
															TextToSpeech.QUEUE_FLUSH,
															null);
												}
											} else {
												showMessage(
														getString(R.string.devide_not_support_french),
														2000);
												installVoiceData();
											}
										}
									}
								});

						try{
							
							// The dialog opens only if the word's first character is below 255 or
							// the word passes Utils.containsFrench. An empty word makes charAt
							// throw, and the catch below suppresses the dialog, so a tap on a
							// space shows nothing.
							if (text.charAt(0) < 255 || Utils.containsFrench(text)) {
								dialog = builder
										.create();
								
								dialog.show();
								// The touched range is highlighted using the same start and end
								// offsets that produced text.
								Utils.highlightBg(txtDef,
										mLastTouch.bottom,
										mLastTouch.right,
										getResources().getColor(R.color.yellow_dark_100));
							}
						}
						catch (StringIndexOutOfBoundsException e){
							
						}

					}
				}
				return true;
			}

		});

	}

	@Override
	public void loadingDataFromServer() {

	}

	@Override
	public void loadingDataFromLocal() {

	}

	public void refresh(FrenchVO frenchVO, Context context) {
		if (frenchVO != null) {
			// A null from any getter on the VO abandons the rest of the refresh, so the views may
			// be only partly updated.
			try {

				// The synonym row is hidden when the synonym is empty after trimming.
				if (!frenchVO.getSynonym().trim().equalsIgnoreCase("")) {
					txtSyn.setVisibility(TextView.VISIBLE);

					txtSyn.setText(context.getResources().getString(R.string.synonym)
							+ " " + frenchVO.getSynonym());
				} else {
					try {
						txtSyn.setText("");
						txtSyn.setVisibility(TextView.GONE);
					} catch (NullPointerException e) {
					}
				}

				txtKey.setText(Utils.firstCapital(frenchVO.getKey_accent()));
				// Parentheses are removed before wrapping, so a type stored as "(n.f.)" is shown
				// as "(n.f.)" and not as "((n.f.))".
				String regex = "\\(|\\)";

				txtType.setText("(" + frenchVO.getType().replaceAll(regex, "")
						+ ")");

				List<ObjectHighLight> highLightsColor1 = new ArrayList<ObjectHighLight>();
				List<ObjectHighLight> highLightsColor2 = new ArrayList<ObjectHighLight>();
			
				// getPosHighLight returns the text to display and fills both lists with ranges.
				// Those ranges refer to the returned text, which is why it is also stored in
				// content.
				content = Utils.getPosHighLight(
						Utils.getTextKhmer(frenchVO.getContent()),
						highLightsColor1, highLightsColor2);
				// The SPANNABLE buffer type lets the highlight calls below add spans to the text
				// already set.
				txtDef.setText(content,
						TextView.BufferType.SPANNABLE);

				// Each range is tried on its own, so one out-of-range pair skips only that
				// highlight.
				for (ObjectHighLight ob : highLightsColor1) {
					try {
						Utils.highlight(txtDef, ob.getStart(), ob.getEnd(),
								context.getResources().getColor(R.color.green_dark));

					} catch (IndexOutOfBoundsException i) {
					}
				}

				for (ObjectHighLight ob : highLightsColor2) {
					try {
						Utils.highlight(txtDef, ob.getStart(), ob.getEnd(),
								context.getResources().getColor(R.color.blue));
					} catch (IndexOutOfBoundsException i) {
					}
				}

			} catch (NullPointerException n) {
			}
		}
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {

			// setLanguage reports missing data or no support as special result codes. Any other
			// result enables speech.
			int result = tts.setLanguage(Locale.FRENCH);
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
				isSupportTextToSpeech = false;
			} else {
				isSupportTextToSpeech = true;
			}
		} else if (status == 1) {

			// For this status the user is told and sent to the engine's voice-data install screen.
			showMessage(getString(R.string.devide_not_support_french), 2000);
			Intent installIntent = new Intent();
			installIntent
					.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(installIntent);
		} else {

			Log.e("TTS", "Initilization Failed!");
		}
	}

	/**
	 * Builds a custom toast from the textview_message layout, in the fragment's typeface. The
	 * message is passed through KhmerRender first, and duration goes straight to setDuration.
	 */
	private void showMessage(String msg, int duration) {
		LayoutInflater inflater = getActivity().getLayoutInflater();

		View layout = inflater.inflate(R.layout.textview_message,
				(ViewGroup) getActivity().findViewById(R.id.alert_ads_root));

		TextView text = (TextView) layout
				.findViewById(R.id.alert_ads_txt_message);

		text.setTypeface(typeface);
		text.setText(new KhmerRender().renderKhmer(msg));

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Other keys do nothing. With history [a, b, c], b is shown and c removed, leaving [a, b].
	 * With one entry or none nothing changes, so the last entry is never removed.
	 */
	public void onBackPress(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			int size = myApplication.getHistoryVOs().size();

			if (size > 1) {
			
				try {
					// show the previous history entry and drop the current one
					FrenchVO frenchVO = myApplication.getHistoryVOs()
							.get(size - 2).getFrenchVO();
					refresh(frenchVO, context);
					// The current entry is removed only after the previous one has been shown. If
					// the lookup or refresh throws, the history stays unchanged.
					myApplication.getHistoryVOs().remove(size - 1);

				} catch (IndexOutOfBoundsException e) {
				} catch (NullPointerException n) {
					Log.e("frkhdict", "[back NullPointerException]");
				}

			}

		}
		return;
	}

}
