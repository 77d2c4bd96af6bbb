/*
 * Renders HTML agreement text in a TextView with its links rewired to open in-app article screens,
 * and holds a process-wide flag recording the user's consent. The flag is a static field, so it
 * starts false in every new process until setAgreed is called again.
 */
package helper;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/**
 * The agreement text with its two links, and the user's consent to it.
 */
public abstract class ImageLoader {
    public static final String SERVICE_AGREEMENT = "AiGuPiao_jump_service_agreement";
    public static final String PRIVACY_POLICY = "AiGuPiao_jump_privacy_policy";

    /**
     * Whether the user agreed to the service agreement and the privacy policy, on the prompt or
     * by registering.
     */
    public static boolean agreed = false;

    public static void setAgreed(boolean isAgreed) {
        agreed = isAgreed;
    }

    /**
     * Shows the HTML in the TextView with its links clickable. The two link keys open the
     * service agreement (article 12) and the privacy policy (article 10) in NewsWebviewActivity,
     * as the settings screen does; other links do nothing.
     */
    public static void loadHtml(final Activity activity, TextView textView, String html, String tag) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
        // Each URLSpan is swapped for a ClickableSpan over the same range, so a click runs onClick
        // below instead of opening the href; the href survives only as key.
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            final String key = link.getURL();
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Any href other than the two keys ends here, so those links look like links
                    // but do nothing.
                    if (!SERVICE_AGREEMENT.equals(key) && !PRIVACY_POLICY.equals(key)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClassName(activity, "com.teltadex.ui.NewsWebviewActivity");
                    intent.putExtra("newsType", "content");
                    // PRIVACY_POLICY gives article 10; SERVICE_AGREEMENT, the only other key left,
                    // gives 12.
                    intent.putExtra("newsId", PRIVACY_POLICY.equals(key) ? "10" : "12");
                    activity.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setColor(0xFF507DAF);
                    // Draws every link in one fixed colour and removes the underline a
                    // ClickableSpan otherwise gets.
                    paint.setUnderlineText(false);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        // Without LinkMovementMethod the TextView ignores taps on ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
