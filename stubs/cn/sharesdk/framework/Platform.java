// Stand-in for the ShareSDK platform: no platform client is reachable here, so every share
// reports an error to the platform's listener.
package cn.sharesdk.framework;

public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public String getName() {
        return getClass().getSimpleName();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Single sign-on through the platform client; no client here, so it changes nothing. */
    public void SSOSetting(boolean disable) {
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new Throwable(getName() + " client is not available"));
        }
    }

    /** What a share would send; nothing is sent here. */
    public static class ShareParams {
        public void setText(String text) {
        }

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setUrl(String url) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setSite(String site) {
        }

        public void setSiteUrl(String siteUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
