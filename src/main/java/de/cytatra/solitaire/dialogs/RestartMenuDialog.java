/*
 * Shows a menu titled with the current game's title, with items from restart_menu handled by
 * index. Index 0 starts a new game and index 1 redeals; each shows its confirmation dialog only
 * the first time, because the preference flag is cleared as the dialog opens. Index 2 saves
 * session and game state if the game has loaded, then finishes the hosting activity. The hosting
 * activity must be a GameManager.
 */
package de.cytatra.solitaire.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.solitaire.dev.R;

import de.cytatra.solitaire.classes.AppDialog;
import de.cytatra.solitaire.ui.GameManager;

import static de.cytatra.solitaire.GameComponents.gameInfo;
import static de.cytatra.solitaire.GameComponents.gameLogic;
import static de.cytatra.solitaire.GameComponents.prefs;
import static de.cytatra.solitaire.GameComponents.sessionState;

public class RestartMenuDialog extends AppDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast fails unless the host is a GameManager. It is kept final so the click listener
        // can use it for the exit item.
        final GameManager gameManager = (GameManager) getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(gameInfo.getTitle())
                .setItems(R.array.restart_menu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // the confirmation dialog is only shown once
                                if (prefs.shouldShowNewGameDialog()) {
                                    // The flag is cleared before the dialog is shown. Even if the
                                    // user cancels that dialog, choosing this item again starts a
                                    // new game at once without asking.
                                    prefs.setShowNewGameDialog(false);
                                    new StartNewGameDialog().show(getFragmentManager(), "START_NEW_GAME_DIALOG");
                                } else {
                                    gameLogic.newGame();
                                }

                                break;

                            case 1:
                                // Same rule as for a new game: the redeal confirmation appears at
                                // most once, and afterwards redeal runs directly.
                                if (prefs.shouldShowRedealDialog()) {
                                    prefs.setShowRedealDialog(false);
                                    new RedealDialog().show(getFragmentManager(), "REDEAL_DIALOG");
                                } else {
                                    gameLogic.redeal();
                                }

                                break;
                            case 2:
                                // Nothing is written unless hasLoaded is set; the activity is
                                // finished in both cases.
                                if (gameManager.hasLoaded) {
                                    // Session state is saved first, then prepareExit runs and the
                                    // game is saved. WonDialog's exit item uses the same sequence.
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
                    // Cancel only closes the menu.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //nothing
                    }
                });

        return prepareDialog(builder.create());
    }
}
