/*
 * Builds and shows an AlertDialog from settings gathered by chained setters, each returning the
 * same object. show() reads every field at the moment it is called, so setters called after show()
 * change nothing already on screen. Button and message text are styled only after the dialog is
 * shown, because the buttons and the message view exist only then; sizes of 0 or less and null
 * colours leave the platform's look.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A message dialog built by chained setters. TYPE_CONFIRM shows a confirm and a cancel button;
 * only confirm calls the listener, and either button closes the dialog. Sizes are in sp.
 */
public class ConfirmDialog {
    /**
     * Any other type value, including the default 0, shows only the confirm button.
     */
    public static final int TYPE_CONFIRM = 1;

    public interface OnConfirmListener {
        void onConfirm(android.view.View v);
    }

    private final Context context;
    private int type;
    private String title;
    private String message;
    private String confirmText = "确定";
    private String cancelText = "取消";
    /**
     * 0 means unset: style() applies a size only when it is above zero.
     */
    private int confirmTextSize, cancelTextSize, messageTextSize;
    /**
     * Boxed so that null can mean unset, since any int, even 0, is a valid colour.
     */
    private Integer confirmTextColor, cancelTextColor, messageTextColor;
    private OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setType(int type) {
        this.type = type;
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setMessageTextSize(int size) {
        this.messageTextSize = size;
        return this;
    }

    public ConfirmDialog setMessageTextColor(int color) {
        this.messageTextColor = color;
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        this.confirmText = text;
        return this;
    }

    public ConfirmDialog setConfirmTextSize(int size) {
        this.confirmTextSize = size;
        return this;
    }

    public ConfirmDialog setConfirmTextColor(int color) {
        this.confirmTextColor = color;
        return this;
    }

    public ConfirmDialog setCancelTextSize(int size) {
        this.cancelTextSize = size;
        return this;
    }

    public ConfirmDialog setCancelTextColor(int color) {
        this.cancelTextColor = color;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, null);
        // A null or empty title is never set, so the dialog then has no title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (type == TYPE_CONFIRM) {
            builder.setNegativeButton(cancelText, null);
        }
        final AlertDialog dialog = builder.show();
        TextView confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        style(confirmButton, confirmTextSize, confirmTextColor);
        // Replacing the button's own click listener drops AlertDialog's automatic dismiss, so
        // dismiss is called here before the listener runs.
        confirmButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(v);
            }
        });
        // Without TYPE_CONFIRM there is no negative button and getButton returns null, which
        // style() skips.
        style(dialog.getButton(DialogInterface.BUTTON_NEGATIVE), cancelTextSize, cancelTextColor);
        style((TextView) dialog.findViewById(android.R.id.message), messageTextSize, messageTextColor);
    }

    private static void style(TextView view, int size, Integer color) {
        if (view == null) {
            return;
        }
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        if (color != null) {
            view.setTextColor(color);
        }
    }
}
