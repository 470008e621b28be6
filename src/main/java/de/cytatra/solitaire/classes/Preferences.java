/*
 * Reads and writes two boolean flags in the shared preferences it is given. Each getter gives true
 * while its key was never written. Each setter uses apply, so the new value is readable at once,
 * while the disk write happens in the background.
 */
package de.cytatra.solitaire.classes;

import android.content.SharedPreferences;

/**
 * Whether the restart menu still asks before a new game or a redeal; true until set.
 */
public class Preferences {

    private SharedPreferences prefs;

    public Preferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public boolean shouldShowNewGameDialog() {
        return prefs.getBoolean("showNewGameDialog", true);
    }

    public void setShowNewGameDialog(boolean show) {
        prefs.edit().putBoolean("showNewGameDialog", show).apply();
    }

    public boolean shouldShowRedealDialog() {
        return prefs.getBoolean("showRedealDialog", true);
    }

    public void setShowRedealDialog(boolean show) {
        prefs.edit().putBoolean("showRedealDialog", show).apply();
    }
}
