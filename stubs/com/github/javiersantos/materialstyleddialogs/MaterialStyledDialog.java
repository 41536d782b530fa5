// Replacement for MaterialStyledDialog: a MaterialDialog with a coloured title bar and one positive button.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialStyledDialog {
    public static class Builder {
        private final Context context;
        private CharSequence title, description, positiveText;
        private int icon, headerColor;
        private MaterialDialog.SingleButtonCallback onPositive;
        private boolean cancelable = true;

        public Builder(Context context) { this.context = context; }

        public Builder setTitle(CharSequence v) { title = v; return this; }

        public Builder setDescription(CharSequence v) { description = v; return this; }

        public Builder setIcon(int drawableRes) { icon = drawableRes; return this; }

        public Builder setHeaderColor(int colorRes) { headerColor = colorRes; return this; }

        public Builder setPositiveText(CharSequence v) { positiveText = v; return this; }

        public Builder onPositive(MaterialDialog.SingleButtonCallback v) { onPositive = v; return this; }

        public Builder setCancelable(boolean v) { cancelable = v; return this; }

        /**
         * Returns the MaterialDialog itself, whereas the library's show returns a
         * MaterialStyledDialog.
         */
        public MaterialDialog show() {
            TextView header = new TextView(context);
            header.setText(title);
            header.setPadding(32, 32, 32, 32);
            header.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            if (headerColor != 0) header.setBackgroundColor(context.getColor(headerColor));
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.setCustomTitle(header);
            dialog.setMessage(description);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, which) -> {
                if (onPositive != null) onPositive.onClick(dialog, DialogAction.POSITIVE);
            });
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
