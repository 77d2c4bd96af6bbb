/*
 * Connects a WebView page's file-input requests to an Android chooser that lets the user pick
 * images and, when camera permission is held, also offers photo capture, plus video capture for
 * video accept types. onShowFileChooser and the three openFileChooser overloads store the page's
 * callback in filePathCallback or uploadMessage, then call launchFileChooser. That method answers
 * those callbacks itself only when permission is missing; otherwise it starts the chooser with
 * request code 999 and leaves both callbacks and cameraImageFile set for when the chooser returns.
 * The client also shortens page titles into titleView and shows JavaScript alerts as toasts.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.just.agentweb.WebChromeClient;
import com.teltadex.ui.MainApplication;
import com.teltadex.ui.R;

import app.toast.ToastUtil;
import tools.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileChooserChromeClient extends WebChromeClient {

    public Activity activity;
    public TextView titleView;
    /**
     * Set by onShowFileChooser; WebView expects exactly one onReceiveValue call per request, and
     * null reports that nothing was chosen.
     */
    public ValueCallback filePathCallback;
    /**
     * Set by the openFileChooser overloads and answered under the same one-call rule as
     * filePathCallback.
     */
    public ValueCallback uploadMessage;
    /**
     * Target file for the camera photo, kept in this field so the captured image can be found
     * after the chooser returns.
     */
    public File cameraImageFile = null;

    public FileChooserChromeClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a name such as JPEG_yyyyMMdd_HHmmss_ and lets createTempFile add a unique suffix and
     * ".jpg", so two calls in the same second still get different files; throws IOException if the
     * public Pictures directory cannot be written.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public void launchFileChooser(boolean isVideo) {
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // Without CAMERA permission nothing is launched: permission is requested and both
            // pending callbacks are cancelled with null, so the page has to start a new file
            // request after the user grants it.
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 12289);

            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }

        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            cameraImageFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (cameraImageFile != null) {
            // The camera app writes into this Uri from ImageLoader rather than returning image
            // data in the result.
            Uri uri = ImageLoader.getUriForFile(MainApplication.instance, cameraImageFile);
            imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            imageCaptureIntent = null;
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");

        Intent videoCaptureIntent = null;
        Intent[] intentArray = new Intent[0];

        if (imageCaptureIntent != null) {
            if (isVideo) {
                videoCaptureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Quality 1 asks the camera for high quality, and the duration limit is given in
                // seconds.
                videoCaptureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                videoCaptureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 30); // 限制最大时长为30秒
                intentArray = new Intent[]{imageCaptureIntent, videoCaptureIntent};
            } else {
                intentArray = new Intent[]{imageCaptureIntent};
            }
        }

        if (activity != null) {
            String appName = activity.getResources().getString(R.string.app_name);
            Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
            chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
            chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
            // EXTRA_INITIAL_INTENTS lists the capture intents next to the picker apps; an empty
            // array adds no capture options.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);
            // The chooser is wrapped in a second chooser titled with the app name, and its result
            // arrives under request code 999.
            activity.startActivityForResult(Intent.createChooser(chooserIntent, appName), 999);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (titleView!= null) {
            String result = title;
            // Empty titles and titles containing ".com" are blanked; others longer than 6
            // characters are cut, so "Settings Page" becomes "Settin..." while "Search" (exactly
            // 6) is shown unchanged.
            if (TextUtils.isEmpty(title) || title.contains(".com")) {
                result = "";
            } else {
                if (title.length() > 6) {
                    result = title.substring(0, 6) + "...";
                } 
            }
            titleView.setText(result);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Confirming at once lets the page's alert() return without a dialog; returning true tells
        // WebView the alert is handled, and the message is shown as a toast instead.
        result.confirm();
        ToastUtil.show(MainApplication.instance, message);
        return true;
    }


    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback filePathCallback, FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;

        String[] types = fileChooserParams.getAcceptTypes();

        boolean isVideo = false;

        // The first accept type containing "video", such as "video/mp4", turns on video capture;
        // empty entries are skipped.
        for (String type : types) {
            Log.d("aa", "types:" + type);
            if (!TextUtils.isEmpty(type) && type.contains("video")) {
                isVideo = true;
                break;
            }
        }

        launchFileChooser(isVideo);
        // Returning true commits this client to invoking filePathCallback later, which
        // launchFileChooser does directly when permission is missing.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg) {
        Log.d("tradeSdk", "openFileChoose(ValueCallback<Uri> uploadMsg)");
        this.uploadMessage = uploadMsg;
        // This overload receives no accept type, so video capture is not offered.
        launchFileChooser(false);
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        Log.d("tradeSdk", "openFileChoose( ValueCallback uploadMsg, String acceptType )");
        this.uploadMessage = uploadMsg;
        // A null or empty acceptType counts as not video.
        launchFileChooser(!TextUtils.isEmpty(acceptType) && acceptType.contains("video"));
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        Log.d("tradeSdk", "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
        this.uploadMessage = uploadMsg;
        launchFileChooser(!TextUtils.isEmpty(acceptType) && acceptType.contains("video"));
    }
}
