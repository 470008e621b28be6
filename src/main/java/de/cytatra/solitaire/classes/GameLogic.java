/*
 * Links the static currentGame and sessionState to the shared preferences. newGame draws a random
 * order, keeps it in sessionState and deals it, and redeal deals that kept order again. save and
 * load move the game through Gson JSON under the key game.
 */
package de.cytatra.solitaire.classes;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Random;

import static de.cytatra.solitaire.GameComponents.currentGame;
import static de.cytatra.solitaire.GameComponents.sessionState;

/**
 * Deals, redeals, saves and loads the current game.
 */
public class GameLogic {

    private Gson gson = new Gson();
    private SharedPreferences prefs;

    public GameLogic(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void newGame() {
        int[] order = new int[52];
        Random random = new Random();
        // Inside-out shuffle: each i goes to a random slot j no higher than i, and that slot's old
        // value moves to i, so order ends as a permutation of 0 to 51. At i = 1 with j = 0, the
        // array starts 1, 0.
        for (int i = 0; i < 52; i++) {
            int j = random.nextInt(i + 1);
            order[i] = order[j];
            order[j] = i;
        }
        sessionState.order = order;
        currentGame.deal(order);
    }

    public void redeal() {
        currentGame.deal(sessionState.order);
    }

    public void save() {
        prefs.edit().putString("game", gson.toJson(currentGame)).apply();
    }

    /**
     * Reads the saved game back; with nothing saved, or a saved game already won, starts a new one.
     */
    public void load() {
        // Gson gives null for the missing string. The transient listener comes back null.
        // sessionState must exist before this call, because newGame writes to it.
        currentGame = gson.fromJson(prefs.getString("game", null), Game.class);
        if (currentGame == null || currentGame.isWon()) {
            currentGame = new Game();
            newGame();
        }
    }

    /**
     * Lets go of the closing screen.
     */
    public void prepareExit() {
        currentGame.listener = null;
    }
}
