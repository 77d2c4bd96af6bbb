/*
 * Blocking download of one URL into a file under the app's external files folder, reporting
 * progress to a ProgressDialog as bytes arrive. It does network I/O on the calling thread, so
 * Android requires a thread other than the main one.
 */
package display;

import android.app.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class FileDownloader {
    /**
     * Blocking: downloads the URL into update.&lt;kind&gt; in the app's external files folder of
     * that kind (e.g. files/apk/update.apk), showing the bytes received on the dialog's bar.
     */
    public static File download(String url, String kind, ProgressDialog progressDialog) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 seconds each to connect and for any single read before a SocketTimeoutException.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // getResponseCode sends the request; anything but 200 becomes an IOException.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
        }
        progressDialog.setMax(connection.getContentLength());
        File dir = progressDialog.getContext().getExternalFilesDir(kind);
        dir.mkdirs();
        File file = new File(dir, "update." + kind);
        // try-with-resources closes both streams even on failure, and finally always disconnects.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int received = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                received += count;
                progressDialog.setProgress(received);
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }
}
