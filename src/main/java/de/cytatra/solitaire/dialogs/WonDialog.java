/*
 * Shown after a win. It uses an inflated layout as its title and offers won_menu items: new game,
 * redeal, or saving and exiting, each run at once with no confirmation step. If the current game
 * has scores, it shows score, bonus and total. These three numbers are read once from the scores
 * object and kept in fields. onSaveInstanceState writes them to the bundle, so a recreated dialog
 * shows the saved numbers instead of reading scores again.
 */
package de.cytatra.solitaire.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solitaire.dev.R;

import de.cytatra.solitaire.classes.AppDialog;
import de.cytatra.solitaire.ui.GameManager;

import java.util.Locale;

import static de.cytatra.solitaire.GameComponents.currentGame;
import static de.cytatra.solitaire.GameComponents.gameLogic;
import static de.cytatra.solitaire.GameComponents.scores;
import static de.cytatra.solitaire.GameComponents.sessionState;

public class WonDialog extends AppDialog {

    /**
     * Bundle keys. The same keys must be used when writing in onSaveInstanceState and when reading
     * in onCreateDialog.
     */
    private static String scoreKey = "PREF_KEY_SCORE";
    private static String bonusKey = "BONUS";
    private static String totalKey = "TOTAL";

    /**
     * Written only in onCreateDialog and saved in onSaveInstanceState. When the game has no scores
     * they stay 0, and 0 is what gets saved.
     */
    private long score;
    private long bonus;
    private long total;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the host to be a GameManager. The listener uses it for the exit item.
        final GameManager gameManager = (GameManager) getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Inflated with a null parent because the builder, not a view group, takes it as the
        // custom title.
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dialog_won, null);

        builder.setCustomTitle(layout)
                .setItems(R.array.won_menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // Unlike the restart menu, these items act immediately and never
                                // open a confirmation dialog.
                                gameLogic.newGame();
                                break;
                            case 1:
                                gameLogic.redeal();
                                break;
                            case 2:
                                // State is written only when hasLoaded is set: session state
                                // first, then prepareExit, then the game save. The activity is
                                // finished either way.
                                if (gameManager.hasLoaded) {
                                    sessionState.save();
                                    gameLogic.prepareExit();
                                    gameLogic.save();
                                }
                                gameManager.finish();
                                break;

                            // Any index other than 0, 1 or 2 does nothing.
                            default:
                                break;
                        }
                    }
                })

                .setNegativeButton(R.string.game_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // The whole scores block is shown or hidden at once, depending on the game.
        LinearLayout scoreLayout = layout.findViewById(R.id.dialog_won_layout_scores);

        if (currentGame.hasScores()) {
            scoreLayout.setVisibility(View.VISIBLE);

            TextView scoreTV = layout.findViewById(R.id.dialog_won_text1);
            TextView bonusTV = layout.findViewById(R.id.dialog_won_text2);
            TextView totalTV = layout.findViewById(R.id.dialog_won_text3);

            // Each key is checked separately. The bundle value wins, and the scores object is read
            // only when the key is absent. For example, if 500 was saved, a recreated dialog shows
            // 500 even if scores.getScore now returns 0.
            score = (savedInstanceState != null && savedInstanceState.containsKey(scoreKey)) ? savedInstanceState.getLong(scoreKey) : scores.getScore();
            bonus = (savedInstanceState != null && savedInstanceState.containsKey(bonusKey)) ? savedInstanceState.getLong(bonusKey) : scores.getBonus();
            total = (savedInstanceState != null && savedInstanceState.containsKey(totalKey)) ? savedInstanceState.getLong(totalKey) : scores.getTotal();

            //set Text
            scoreTV.setText(String.format(Locale.getDefault(), getResources().getString(R.string.dialog_win_score), score));
            // Each format string takes one long and is formatted with the device's default locale.
            bonusTV.setText(String.format(Locale.getDefault(), getResources().getString(R.string.dialog_win_bonus), bonus));
            totalTV.setText(String.format(Locale.getDefault(), getResources().getString(R.string.dialog_win_total), total));

        } else {
            // GONE rather than INVISIBLE, so the hidden block takes no space in the title.
            scoreLayout.setVisibility(View.GONE);
        }

        return prepareDialog(builder.create());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The base state is saved first. The three values are then added under the same keys that
        // onCreateDialog reads back.
        super.onSaveInstanceState(outState);

        outState.putLong(scoreKey, score);
        outState.putLong(bonusKey, bonus);
        outState.putLong(totalKey, total);
    }
}
