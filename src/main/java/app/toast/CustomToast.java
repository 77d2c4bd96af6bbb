/*
 * Toast that shows a message in the custom R.layout.dialog_alarm_ui layout, centred on screen. The
 * constructor inflates the layout, keeps its noticeText view for setMessage, and builds a separate
 * inner Toast that actually carries the view.
 */
package app.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teltadex.ui.R;

@SuppressLint("InflateParams")
public class CustomToast extends Toast {
    public Context context;
    /**
     * The toast actually displayed; duration and gravity changes must go here, as ToastUtil does
     * for long toasts.
     */
    public Toast toast;
    public TextView textView;

    public CustomToast(Context context) {
        super(context);
        this.context = context;
        View dialog_layout = LayoutInflater.from(this.context).inflate(R.layout.dialog_alarm_ui, null);
        textView=(TextView)dialog_layout.findViewById(R.id.noticeText);
        toast = new Toast(this.context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(dialog_layout);
    }
    public void setMessage(String message)
    {
        textView.setText(message);
    }
    /**
     * Shows only the inner toast, so Toast settings applied to this object itself have no effect
     * on what appears.
     */
    @Override
    public void show()
    {
    	this.toast.show();
    }
  
}
