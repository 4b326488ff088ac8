/*
 * Builds a cancelable dialog that shows a poster image and a contact area. The builder inflates
 * the layout, loads AppConfig.serverQrcode into the poster view when it is set, and wires the contact
 * area to launch a messaging app for AppConfig.whatNumber. build() adds the close-button
 * handler and the cancel rules, so it must run before the dialog is shown for that button to work.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calvemex.android.iptv.arb.film.R;

import app.bitmap.AppConfig;

/**
 * 自定义dialog
 */
public class ContactDialog extends Dialog {
    public ContactDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    /**
     * Owns the dialog and the inflated views from construction on; build() only finishes wiring
     * them.
     */
    public static class ContactDialogBuilder {
        public ContactDialog dialog;
        public Button closeButton;
        public ImageView posterView;
        public View contentView;

        public ContactDialogBuilder(Context context) {
            dialog = new ContactDialog(context, R.style.MyDialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 加载自定义布局
            contentView = inflater.inflate(R.layout.contact_dialog, null, false);

            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // 初始化控件
            posterView = contentView.findViewById(R.id.poster);
            closeButton = contentView.findViewById(R.id.dialog_close_button);


            // 加载海报图片
            String see_cs_image = AppConfig.serverQrcode;
            // The image is requested only for a non-empty URL; otherwise the poster view keeps
            // whatever the layout gives it.
            if (!TextUtils.isEmpty(see_cs_image)) {
                AppConfig.log("step:server url " + see_cs_image);
                Glide.with(context).load(see_cs_image).skipMemoryCache(true).into(posterView);
            }

            View contactLayout = contentView.findViewById(R.id.contact_layout);
            // The contact listener is set here rather than in build(), so the contact area
            // responds even on a dialog returned without build(). A layout without that view just
            // skips it.
            if (contactLayout != null) {
                contactLayout.setOnClickListener(v -> openWhatsApp(context, v));
            }
        }


        public static ContactDialog getDialog(ContactDialogBuilder contactDialogBuilder) {
            return contactDialogBuilder.dialog;
        }


        /**
         * Null-safe dismiss, used before launching the external app so the dialog does not stay
         * over it.
         */
        public void dismissDialog() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        public ContactDialog build() {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog(ContactDialogBuilder.this).dismiss();
                }
            });
            dialog.setContentView(contentView);
            // Both back-press and an outside touch close this dialog, unlike ChoiceDialog.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        public final void openWhatsApp(Context context, View v) {
            try {
                dismissDialog();
                String number = AppConfig.whatNumber;
                // Falls back to a fixed number when the configured one is null or empty.
                if (TextUtils.isEmpty(number)) {
                    number = "+1 555-0100";
                }
                // Keeps only digits and plus signs; for example, "+1 (23) 4-5" becomes "+12345".
                number = number.replaceAll("[^0-9+]", "");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://wa.me/" + number));
                // Restricting the intent to one package makes startActivity throw when that app is
                // missing; the catch below logs that case instead of crashing.
                intent.setPackage("com.whatsapp");
                context.startActivity(intent);
            } catch (Exception e) {
                // WhatsApp 未安装
                AppConfig.log("step:whatsapp not install");
            }
        }
    }


}
