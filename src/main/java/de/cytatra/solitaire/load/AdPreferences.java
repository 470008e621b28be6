/*
 * Keeps the app name and the two ad network configs in the default shared preferences; the configs
 * are stored as Gson JSON strings. Each getInstance call builds a new object over the same
 * preferences file, so all instances see the same values. Writes use apply, which updates the
 * in-memory values at once and saves to disk later.
 */
package de.cytatra.solitaire.load;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

public class AdPreferences {

    private Gson gson;
    private SharedPreferences prefs;

    private AdPreferences(Context context) {
        gson = new Gson();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public synchronized static AdPreferences getInstance(Context context) {
        return new AdPreferences(context);
    }

    public boolean isLoadAds() {
        // Reads the loadAds preference key, defaulting to true when it is absent.
        return prefs.getBoolean("loadAds", true);
    }

    public String getAppName() {
        // Defaults to an empty string when no name has been set.
        return prefs.getString("appName", "");
    }

    public void setAppName(String name) {
        prefs.edit().putString("appName", name).apply();
    }

    /**
     * admob config
     */
    public AdConfig getAdmob() {
        // Returns null when no config has been stored yet, so callers must check for it.
        String admob = prefs.getString("admob", "");
        if (!TextUtils.isEmpty(admob)) {
            return gson.fromJson(admob, AdConfig.class);
        }
        return null;
    }

    public void setAdmob(AdConfig admob) {
        // The whole config is serialized, so a stored config fully replaces the previous one.
        prefs.edit().putString("admob", gson.toJson(admob)).apply();
    }

    public AdConfig getStartapp() {
        String startapp = prefs.getString("startapp", "");
        // Like getAdmob, returns null until a startapp config has been stored.
        if (!TextUtils.isEmpty(startapp)) {
            return gson.fromJson(startapp, AdConfig.class);
        }
        return null;
    }

    public void setStartapp(AdConfig startapp) {
        prefs.edit().putString("startapp", gson.toJson(startapp)).apply();
    }
}
