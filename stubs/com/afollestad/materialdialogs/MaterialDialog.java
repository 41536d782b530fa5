// Replacement for material-dialogs' MaterialDialog: a plain AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;

public class MaterialDialog extends AlertDialog {
    /**
     * A plain AlertDialog made from a context; the library's MaterialDialog is made through its
     * Builder.
     */
    public MaterialDialog(Context context) { super(context); }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
