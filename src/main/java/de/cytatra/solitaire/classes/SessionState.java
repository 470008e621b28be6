/*
 * Keeps the current deal's order in the shared preferences under the key order. It is read once in
 * the constructor, is null when nothing was saved, and is written back only by save, not when
 * newGame replaces it.
 */
package de.cytatra.solitaire.classes;

import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The order of the current deal, which a redeal deals again.
 */
public class SessionState {

    public int[] order;
    private SharedPreferences prefs;

    public SessionState(SharedPreferences prefs) {
        this.prefs = prefs;
        order = new Gson().fromJson(prefs.getString("order", null), int[].class);
    }

    public void save() {
        prefs.edit().putString("order", new Gson().toJson(order)).apply();
    }
}
