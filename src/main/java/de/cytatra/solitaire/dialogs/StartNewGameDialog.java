/*
 * Asks the user to confirm starting a new game and, only on confirm, calls newGame on the shared
 * game logic. RestartMenuDialog opens it the first time a new game is chosen.
 */
package de.cytatra.solitaire.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.solitaire.dev.R;

import de.cytatra.solitaire.classes.AppDialog;

import static de.cytatra.solitaire.GameComponents.gameLogic;

public class StartNewGameDialog extends AppDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_start_new_game_title)
                .setMessage(R.string.dialog_start_new_game_text)

                .setPositiveButton(R.string.game_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only for the positive button. The game logic is reached through the
                        // static gameLogic.
                        gameLogic.newGame();
                    }
                })

                .setNegativeButton(R.string.game_cancel, new DialogInterface.OnClickListener() {
                    // Left empty because AlertDialog closes itself after any button click, so
                    // cancelling starts nothing.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // The built dialog passes through prepareDialog from AppDialog before it is returned.
        return prepareDialog(builder.create());
    }
}
