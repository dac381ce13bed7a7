/*
 * Toast that shows Khmer-rendered text in the DroidSans font. setView must run before showMessage:
 * it inflates the message layout, finds the TextView and sets its font. showMessage then renders
 * the text and shows it for the long duration.
 */
package com.weltanor.frkhdict2.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.weltanor.frkhdict2.R;
import com.weltanor.frkhdict2.utils.KhmerRender;

public class MyToast extends Toast {

	private LayoutInflater mInflater;
	private TextView message;
	private Typeface typeface;

	public MyToast(Context context, LayoutInflater inflater) {
		super(context);
		this.mInflater = inflater;
		typeface = Typeface.createFromAsset(context.getAssets(),
				"DroidSans.ttf");
	}

	@Override
	public void setView(View view) {
		ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.alert_ads_root);
		// When viewGroup is non-null, inflate attaches the layout into it and returns that root,
		// so the root becomes the toast's view.
		View layout = mInflater.inflate(R.layout.textview_message, viewGroup);

		message = (TextView) view.findViewById(R.id.alert_ads_txt_message);
		message.setTypeface(typeface);

		super.setView(layout);
	}

	public void showMessage(String msg) {
		message.setText(new KhmerRender().renderKhmer(msg));
		setDuration(Toast.LENGTH_LONG);
		show();
	}
}
