/*
 * Keeps typed values in the private SharedPreferences file "RegID": values are saved and read back
 * by key, and the whole file can be wiped. Readers pass a type tag that must match how the value
 * was stored.
 */
package com.calvitix.deflex.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

public class MyPreferencesRegID {

	private final static String TAG = MyPreferences.class.getSimpleName();
	private SharedPreferences mSharedPreferences;

	public MyPreferencesRegID(Context context) {
		mSharedPreferences = context.getSharedPreferences("RegID",
				Context.MODE_PRIVATE);
		// Constants.Preferences, 0 or Context.Mode Private for new File by app
		// or Mode World Readable
		// or Mode WOrld writable

	}

	/**
	 * Only String, Integer, Float and Boolean are written; other types or null add nothing, yet
	 * commit still runs.
	 */
	public void storeValue_inSharedPrefereces(String str_keyword, Object obj) {
		Log.e(TAG, "Keyword: " + str_keyword + ", Value: " + obj);
		Editor editor = mSharedPreferences.edit();
		if (obj instanceof String) {
			editor.putString(str_keyword, (String) obj);
		} else if (obj instanceof Integer) {
			editor.putInt(str_keyword, (Integer) obj);
		} else if (obj instanceof Float) {
			editor.putFloat(str_keyword, (Float) obj);
		} else if (obj instanceof Boolean) {
			editor.putBoolean(str_keyword, (Boolean) obj);
		}
		editor.commit();
	}

	/**
	 * Tags are "bool", "str", "float" and "integer"; a missing key gives false, "", 0 or 0, and an
	 * unknown tag gives null.
	 */
	public Object getVelue_fromSharedPreferences(String str_keyword,
			String type) {
		if (type.equals("bool")) {
			return mSharedPreferences.getBoolean(str_keyword, false);
		} else if (type.equals("str")) {
			return mSharedPreferences.getString(str_keyword, "");
		} else if (type.equals("float")) {
			return mSharedPreferences.getFloat(str_keyword, 0);
		} else if (type.equals("integer")) {
			return mSharedPreferences.getInt(str_keyword, 0);
		}

		return null;
	}

	/**
	 * Empties the whole RegID file in one commit.
	 */
	public void clearSharedPreferencesValues() {
		Editor editor = mSharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

}
