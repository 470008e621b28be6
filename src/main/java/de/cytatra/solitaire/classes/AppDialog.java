/*
 * A dialog fragment base whose prepareDialog hook hands the dialog back unchanged.
 */
package de.cytatra.solitaire.classes;

import android.app.Dialog;
import android.app.DialogFragment;

/**
 * Base of the game screen's dialogs.
 */
public class AppDialog extends DialogFragment {

    protected Dialog prepareDialog(Dialog dialog) {
        return dialog;
    }
}
