/*
 * Glide wrappers that load a URL into an ImageView; Glide.with the view's context ties each load
 * to the lifecycle of the screen holding the view, and the second form shows one drawable while
 * loading and on failure.
 */
package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture from a URL into an ImageView, with Glide.
 */
public abstract class ImageLoader {
    public static void load(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * The placeholder drawable shows while loading and when the URL is empty or fails.
     */
    public static void load(String url, ImageView imageView, int placeholderRes) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}
