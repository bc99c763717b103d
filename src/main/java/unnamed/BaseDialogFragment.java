/*
 * Base for simple message dialogs. Subclasses override resolveMessage for the text and
 * onDismissDialog for what follows. The fragment builds an AlertDialog whose OK button only closes
 * it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A message dialog: shows resolveMessage() with an OK button and calls onDismissDialog() when it
 * goes away. The arguments given with setArgs are kept in arguments.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Bundle arguments;

    public void setArgs(Bundle args) {
        arguments = args;
        // Also stored as the fragment's arguments, so they come back after the fragment is
        // recreated, when onCreate reads them.
        setArguments(args);
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    public Resources resources() {
        return requireContext().getResources();
    }

    public String resolveMessage() {
        return "";
    }

    public void onDismissDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In a fragment recreated by the system this field starts null, so the saved arguments are
        // read back from getArguments.
        if (arguments == null) {
            arguments = getArguments();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(resolveMessage())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismissDialog();
    }
}
