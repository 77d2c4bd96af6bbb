/*
 * Dialog with the given theme that shows the passed view in a centered window four fifths of the
 * screen width wide. The width is computed as screen width / 5 * 4 in integer arithmetic, so both
 * 1080 and 1081 give 864.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import display.ScreenUtils;

public class SizedDialog extends Dialog {

    public SizedDialog(Context context, int layoutResId, int width, View ll, int themeResId) {
        super(context, themeResId);
        setContentView(ll);

        // 获取对话框的窗口和布局参数
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // 设置自定义宽度

        params.width = (int) (ScreenUtils.getScreenWidth(context)/5 * 4);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
