/*
 * EditText subclass that only forwards the context to its parent constructor.
 */
package com.weltanor.frkhdict2.widget;

import android.content.Context;
import android.widget.EditText;

public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}
}
