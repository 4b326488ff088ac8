/*
 * Builds a modal two-button choice dialog that can only be left through its buttons. Cancel
 * dismisses it and finishes the Activity passed to build(). Continue dismisses it and then runs
 * the optional continue listener. The builder inflates and looks up the views when it is
 * constructed, but build() attaches the click handlers, so it must be called before showing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calvemex.android.iptv.arb.film.R;

public class ChoiceDialog extends Dialog {
    public ChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds the dialog, its buttons and the optional continue listener; the setter returns the
     * builder for chaining.
     */
    public static class ChoiceDialogBuilder {
        public ChoiceDialog dialog;
        public View.OnClickListener continueListener;
        public Button cancelButton;
        public Button continueButton;
        public View contentView;

        public ChoiceDialogBuilder(Context context) {
            dialog = new ChoiceDialog(context, R.style.MyDialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载自定义布局
            contentView = inflater.inflate(R.layout.choice_dialog, null, false);
            // Full width and only as tall as its content, unlike ContactDialog, which fills both
            // directions.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // 初始化控件
            cancelButton = contentView.findViewById(R.id.cButton);
            continueButton = contentView.findViewById(R.id.continueButton);

        }


        public static View.OnClickListener getContinueListener(ChoiceDialogBuilder choiceDialogBuilder) {
            return choiceDialogBuilder.continueListener;
        }

        public static ChoiceDialog getDialog(ChoiceDialogBuilder choiceDialogBuilder) {
            return choiceDialogBuilder.dialog;
        }

        public ChoiceDialog build(Activity activity) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("===zzz", "cancel");
                    getDialog(ChoiceDialogBuilder.this).dismiss();
                    // Closing the host Activity means cancelling leaves the screen behind the
                    // dialog too.
                    activity.finish();


                }
            });
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("===zzz", "continue");
                    getDialog(ChoiceDialogBuilder.this).dismiss();
                    // The listener is read at click time, so setContinueListener can be called
                    // before or after build(); if none is set, continue only dismisses.
                    if (getContinueListener(ChoiceDialogBuilder.this) != null) {
                        getContinueListener(ChoiceDialogBuilder.this).onClick(v);
                    }
                }
            });
            dialog.setContentView(contentView);
            // Back-press and outside touches are ignored, so the two buttons are the only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        public ChoiceDialogBuilder setContinueListener(View.OnClickListener listener) {
            this.continueListener = listener;
            return this;
        }
    }

}
