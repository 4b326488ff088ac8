/*
 * Builds a one-button alert that reports success or failure. newInstance stores the code and
 * message in the fragment's argument Bundle, and onCreateDialog reads them back when the dialog is
 * built, so they survive the fragment being re-created. Create the fragment only through
 * newInstance, so that the arguments exist.
 */
package com.bx.live.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import com.calvemex.android.iptv.arb.film.R;

/** Shows the result of a renewal or phone binding: code "0" is a success, any other a failure. */
public class CustomDialogFragment extends DialogFragment {

    public static CustomDialogFragment newInstance(String code, String msg) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putString("msg", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Comparing from the literal side gives false for a null code as well as for any other
        // text, such as "1", and either one selects the failure title.
        boolean ok = "0".equals(getArguments().getString("code"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(ok ? R.string.dialog_success : R.string.dialog_failure)
                .setMessage(getArguments().getString("msg"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
