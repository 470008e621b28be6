/*
 * The Golf screen. On first creation it builds the shared components and loads the game. It then
 * attaches redraw as the game's listener, so every move made through Game refreshes the seven
 * column texts, the stock count and the waste. The click handlers forward to Game or open the
 * restart, mix and won dialogs. hasLoaded becomes true after the first draw.
 */
package de.cytatra.solitaire.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solitaire.dev.R;

import java.util.List;

import de.cytatra.solitaire.classes.Game;
import de.cytatra.solitaire.classes.GameInfo;
import de.cytatra.solitaire.classes.GameLogic;
import de.cytatra.solitaire.classes.Preferences;
import de.cytatra.solitaire.classes.Scores;
import de.cytatra.solitaire.classes.SessionState;
import de.cytatra.solitaire.dialogs.MixCardsDialog;
import de.cytatra.solitaire.dialogs.RestartMenuDialog;
import de.cytatra.solitaire.dialogs.WonDialog;

import static de.cytatra.solitaire.GameComponents.currentGame;
import static de.cytatra.solitaire.GameComponents.gameInfo;
import static de.cytatra.solitaire.GameComponents.gameLogic;
import static de.cytatra.solitaire.GameComponents.prefs;
import static de.cytatra.solitaire.GameComponents.scores;
import static de.cytatra.solitaire.GameComponents.sessionState;

/**
 * The game screen: the columns (top card and count), the stock (count) and the waste (top card).
 */
public class GameManager extends Activity {

    public boolean hasLoaded;

    private ViewGroup columns;
    private TextView stock;
    private TextView waste;

    private Runnable redraw = new Runnable() {
        @Override
        public void run() {
            // Column i of the game is shown by the i-th child of the columns group, and the loop
            // assumes exactly seven of each. An empty column shows "\n0".
            for (int i = 0; i < 7; i++) {
                List<Integer> column = currentGame.columns.get(i);
                ((TextView) columns.getChildAt(i)).setText(Game.topText(column) + "\n" + column.size());
            }
            stock.setText(String.valueOf(currentGame.stock.size()));
            waste.setText(Game.topText(currentGame.waste));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_manager);
        columns = findViewById(R.id.columns);
        stock = findViewById(R.id.stock);
        waste = findViewById(R.id.waste);

        // A recreated screen keeps the running game.
        if (savedInstanceState == null || currentGame == null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            prefs = new Preferences(preferences);
            sessionState = new SessionState(preferences);
            gameLogic = new GameLogic(preferences);
            gameInfo = new GameInfo(this);
            scores = new Scores();
            gameLogic.load();
        }
        // Replaces any earlier screen's listener. The explicit run is needed because a loaded game
        // has a null listener, so nothing drew while it was loaded or dealt.
        currentGame.listener = redraw;
        redraw.run();
        hasLoaded = true;
    }

    public void playColumn(View column) {
        // The won dialog appears only when a play succeeded and emptied the last column. Turning
        // the stock can never win, so turnStock needs no check.
        if (currentGame.playColumn(columns.indexOfChild(column)) && currentGame.isWon()) {
            new WonDialog().show(getFragmentManager(), "WON_DIALOG");
        }
    }

    public void turnStock(View view) {
        currentGame.turnStock();
    }

    public void showRestartMenu(View view) {
        new RestartMenuDialog().show(getFragmentManager(), "RESTART_MENU_DIALOG");
    }

    public void showMixCards(View view) {
        new MixCardsDialog().show(getFragmentManager(), "MIX_CARDS_DIALOG");
    }
}
