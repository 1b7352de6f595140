/*
 * Caches the app's default SharedPreferences in a static field. initPreferences must run before
 * preferences is read, and later calls keep the first instance.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHolder {

    public static SharedPreferences preferences;

    public static void initPreferences(Context context){
        if(preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

}
