/*
 * Wraps one private SharedPreferences file named "Pref" that stores and reads single values by
 * key. On write the Java type of the value picks the storage type, and on read a tag string does.
 */
package com.calvitix.deflex.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MyPreferences {

    private static final String TAG = MyPreferences.class.getSimpleName();
    private SharedPreferences mSharedPreferences;

    public MyPreferences(Context mContext) {
        mSharedPreferences = mContext.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    /**
     * Stores only String, Integer, Float or Boolean. Any other type, including null, writes
     * nothing, yet commit still runs synchronously.
     */
    public void storeValue_inSharedPrefereces(String keyword, Object value) {
        Log.e(TAG, "Keyword: " + keyword);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(keyword, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(keyword, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(keyword, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(keyword, (Boolean) value);
        }
        editor.commit();
    }

    /**
     * The tags are "bool", "str", "float" and "integer", with defaults false, "", 0.0f and 0, and
     * any other tag returns null. Reading a key stored under another type throws
     * ClassCastException.
     */
    public Object getVelue_fromSharedPreferences(String keyword, String data_type) {

        if (data_type.equals("bool")) {

            return mSharedPreferences.getBoolean(keyword, false);

        } else if (data_type.equals("str")) {

            return mSharedPreferences.getString(keyword, "");

        } else if (data_type.equals("float")) {

            return mSharedPreferences.getFloat(keyword, 0.0f);

        } else if (data_type.equals("integer")) {

            return mSharedPreferences.getInt(keyword, 0);
        }
        return null;
    }

    /**
     * Removes every key in the "Pref" file and commits at once.
     */
    public void clearSharedPreferencesValues() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
