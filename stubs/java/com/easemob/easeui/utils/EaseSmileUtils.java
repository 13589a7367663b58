// Stand-in for the chat UI kit (com.easemob.easeui): message text as a Spannable. The kit's
// emoji are Unicode characters, so they need no image spans.
package com.easemob.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

	public static Spannable getSmiledText(Context context, CharSequence text) {
		// This only wraps the text; the kit swaps emoji codes for image spans.
		return new SpannableString(text == null ? "" : text);
	}
}
