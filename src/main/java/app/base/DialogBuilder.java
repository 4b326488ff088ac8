/*
 * Wraps an Android Dialog whose content is one inflated layout, and LayoutDialog's chained setters
 * inflate that layout, set cancelability and attach click handlers. show and dismiss act directly
 * on the wrapped dialog. setLayout must run before findView or setClick, because both read
 * contentView, which stays null until then.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

/** A dialog showing one inflated layout, with click handlers set by view id. */
public class DialogBuilder {
    public Dialog dialog;
    public View contentView;

    public interface OnClickListener {
        void onClick(DialogBuilder dialog, View view);
    }

    public DialogBuilder(Activity activity) {
        dialog = new Dialog(activity);
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class LayoutDialog<T> extends DialogBuilder {
        public LayoutDialog(Activity activity) {
            super(activity);
        }

        public LayoutDialog<T> setLayout(int layoutId) {
            // Inflated against a parent, so that the layout keeps its own width and height.
            contentView = dialog.getLayoutInflater().inflate(layoutId, new FrameLayout(dialog.getContext()), false);
            // Hands the inflated layout params on, so the dialog content keeps the size the layout
            // itself declares.
            dialog.setContentView(contentView, contentView.getLayoutParams());
            return this;
        }

        public LayoutDialog<T> setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public LayoutDialog<T> setClick(int id, OnClickListener listener) {
            // The listener receives this builder, so it can dismiss the dialog or look up other
            // views. An id missing from the inflated layout makes findView return null, and this
            // line then throws.
            findView(id).setOnClickListener(v -> listener.onClick(this, v));
            return this;
        }
    }
}
