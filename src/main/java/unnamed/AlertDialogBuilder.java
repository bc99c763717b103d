/*
 * Collects dialog settings in a Params object through a Builder and turns them into an
 * AlertDialogBuilder in create(). Callers set fields on params directly or through
 * setPositiveButton, then call create(). It copies the title, message and button texts onto a new
 * dialog of the builder's theme only when they are non-null. The cancelable flag and cancel
 * listener are always copied, so the flag's default of true applies unless a caller clears it.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog. Its Builder keeps the title, message, buttons and cancelable flag in
 * params, which callers may fill directly, and makes the dialog from them.
 */
public class AlertDialogBuilder extends AlertDialog {

    public AlertDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Params {
        public final Context mContext;
        public CharSequence mTitle;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        /**
         * Defaults to true, so a dialog built without touching this field can be dismissed with
         * the back key.
         */
        public boolean mCancelable = true;
        public DialogInterface.OnCancelListener mOnCancelListener;

        public Params(Context context) {
            this.mContext = context;
        }
    }

    public static class Builder {
        public final Params params;
        public final int themeResId;

        public Builder(Context context, int themeResId) {
            this.params = new Params(context);
            this.themeResId = themeResId;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // Resolves the string resource through the Params context, so that context must be
            // non-null before this overload is used.
            return setPositiveButton(params.mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            params.mPositiveButtonText = text;
            params.mPositiveButtonListener = listener;
            return this;
        }

        public AlertDialogBuilder create() {
            AlertDialogBuilder dialog = new AlertDialogBuilder(params.mContext, themeResId);
            // Null fields are skipped and the dialog keeps its own default; a button whose text is
            // null is not added, even if it has a listener.
            if (params.mTitle != null) {
                dialog.setTitle(params.mTitle);
            }
            if (params.mMessage != null) {
                dialog.setMessage(params.mMessage);
            }
            if (params.mPositiveButtonText != null) {
                dialog.setButton(BUTTON_POSITIVE, params.mPositiveButtonText, params.mPositiveButtonListener);
            }
            if (params.mNegativeButtonText != null) {
                dialog.setButton(BUTTON_NEGATIVE, params.mNegativeButtonText, params.mNegativeButtonListener);
            }
            dialog.setCancelable(params.mCancelable);
            // Passed even when null, which leaves the dialog with no cancel listener.
            dialog.setOnCancelListener(params.mOnCancelListener);
            return dialog;
        }
    }
}
