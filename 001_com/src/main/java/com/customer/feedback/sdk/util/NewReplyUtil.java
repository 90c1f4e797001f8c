/*
 * Stores new-reply counts in the private "newReplyCount" preferences file, either as one global
 * count or as one count per key. Reads return 0 for missing values.
 */
package com.customer.feedback.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NewReplyUtil {
	private static final String NEWREPLYCOUNT = "newReplyCount";
	public static int getCount(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(NEWREPLYCOUNT, Context.MODE_PRIVATE);
		return preferences.getInt("count", 0);
	}

	public static void saveCount(Context context, int count) {
		SharedPreferences preferences = context.getSharedPreferences(NEWREPLYCOUNT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("count", count);
		// commit writes to disk before returning.
		editor.commit();
	}

	public static int getCount(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(NEWREPLYCOUNT, Context.MODE_PRIVATE);
		// Per-key entries are stored as the key plus "_count", so key abc gives abc_count and a
		// null key gives null_count.
		return preferences.getInt(key + "_count", 0);
	}

	public static void saveCount(Context context, int count, String key) {
		SharedPreferences preferences = context.getSharedPreferences(NEWREPLYCOUNT, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(key + "_count", count);
		editor.commit();
	}


}
