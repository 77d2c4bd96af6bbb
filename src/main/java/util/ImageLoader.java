/*
 * Resizes and measures pictures in WebView HTML: adjustImages injects a script into the page
 * already loaded, setting each img to at most full width with automatic height, and getImageSize
 * searches for each dimension on its own through pixels.
 */
package util;

import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pictures inside the HTML shown in WebViews.
 */
public abstract class ImageLoader {
    /**
     * Shrinks every picture of the loaded page to the view's width, keeping its proportions.
     */
    public static void adjustImages(WebView webView) {
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName('img');"
                + " for(var i=0;i<objs.length;i++) {var img = objs[i]; img.style.maxWidth = '100%'; img.style.height = 'auto';}})()");
    }

    /**
     * {width, height} from the first "width:NNNpx" and "height:NNNpx" in the HTML, 0 for a missing
     * one; e.g. style="width:400px;height:200px" gives {400, 200}.
     */
    public static int[] getImageSize(String html) {
        return new int[]{pixels(html, "width"), pixels(html, "height")};
    }

    private static int pixels(String html, String name) {
        if (html == null) {
            return 0;
        }
        // Spaces around the colon are allowed and px is required, so "width:50%" gives 0; because
        // the search is unanchored, it also matches inside "max-width:300px".
        Matcher matcher = Pattern.compile(name + "\\s*:\\s*(\\d+)px").matcher(html);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }
}
