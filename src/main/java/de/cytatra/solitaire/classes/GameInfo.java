/*
 * Holds the game's title, read once from the string resources of the Context it is built with.
 */
package de.cytatra.solitaire.classes;

import android.content.Context;

import com.solitaire.dev.R;

public class GameInfo {

    private String title;

    public GameInfo(Context context) {
        title = context.getString(R.string.game_golf);
    }

    public String getTitle() {
        return title;
    }
}
