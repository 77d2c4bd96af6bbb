/*
 * Static helpers that show a short or long CustomToast with a given message. Each call builds a
 * new toast and keeps it in current.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastUtil {
	public static CustomToast current=null;
	public static void show(Context context,String message)
	{
		// Setting current to null only drops the reference; the earlier toast is never cancelled
		// and runs out its own duration.
		if(current!=null)
		{
			current=null;
		}
		current=new CustomToast(context);
		current.setMessage(message);
		current.show();
	}
	
	public static void showLong(Context context,String message)
	{
		if(current!=null)
		{
			current=null;
		}
		current=new CustomToast(context);
		current.setMessage(message);
		// Set on the inner toast after construction, since that toast is the one shown and it
		// defaults to short.
		current.toast.setDuration(Toast.LENGTH_LONG);
		current.show();
	}

	public static void showMessage(Context context,String message)
	{
		show(context,message);
	}

}
