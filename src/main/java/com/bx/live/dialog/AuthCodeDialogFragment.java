/*
 * Inflates the renewal-code layout and, on submit, forwards the trimmed text to the listener set
 * through setAuthCodeListener. That listener must be set before the button is pressed, or the code
 * is dropped and the dialog just closes.
 */
package com.bx.live.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calvemex.android.iptv.arb.film.R;

/** Asks for a renewal code and passes it to the listener (HomeActivity), which sends it to the server. */
public class AuthCodeDialogFragment extends DialogFragment {
    /**
     * The listener is held only in this instance, not in the fragment arguments, so a fragment the
     * system recreates starts without one.
     */
    private AuthCodeListener listener;

    public interface AuthCodeListener {
        void onAuthCodeSubmit(String code);
    }

    public static AuthCodeDialogFragment newInstance() {
        return new AuthCodeDialogFragment();
    }

    public void setAuthCodeListener(AuthCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_auth_code, container, false);
        EditText input = view.findViewById(R.id.auth_code_input);
        view.findViewById(R.id.auth_code_submit).setOnClickListener(v -> {
            if (listener != null) {
                // An entry made only of spaces is passed on as an empty string.
                listener.onAuthCodeSubmit(input.getText().toString().trim());
            }
            // Dismisses whether or not a listener was set.
            dismiss();
        });
        return view;
    }
}
