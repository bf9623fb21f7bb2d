/*
 * Keeps a single shared Settings object that reads and writes the default group number in a
 * private preferences file named settings.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings
{
	private SharedPreferences pref;
	private static Settings instance;

	private int defaultGroup = 1;


	private Settings(){
	}


	public static Settings Get(Context context){
		if (instance==null)
		{
			instance = new Settings();
		}
		// Preferences are rebound on every call, so the context passed most recently is the one
		// later reads and writes use.
		instance.pref = context.getSharedPreferences("settings", Context.MODE_PRIVATE);

		return instance;
	}

	public int getDefaultGroup() {
		// Returns 0 until a group has been stored.
		return pref.getInt("DefaultGroup",0);
	}


	public void setDefaultGroup(int defaultGroup) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("DefaultGroup", defaultGroup);
		// commit writes synchronously before returning.
		editor.commit();
	}
}
