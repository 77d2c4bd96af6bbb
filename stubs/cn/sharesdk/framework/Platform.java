/*
 * Stand-in for ShareSDK's Platform (MobTech, served by no registry here): a share target. Sharing can't be done on
 * this device (no WeChat app, no ShareSDK back end), so share() answers through the listener with onError.
 */
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    public Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * ShareSDK's own platforms hand the content to the target app. This stub never does: it always
     * reports onError, never onComplete or onCancel, and drops the share silently when no listener
     * is set.
     */
    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " is not installed on this device"));
        }
    }

    /** What to share: a web page (share type 4) with its title, text, image and links. */
    public static class ShareParams {
        public String title, text, imageUrl, titleUrl, url;
        public int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
