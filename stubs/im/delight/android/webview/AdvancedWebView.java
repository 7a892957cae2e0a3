// Replacement for AdvancedWebView: a WebView that reports page start, finish, main-frame errors and
// downloads to its Listener (as the library, no finish for a page that failed), while still passing
// events to a client set with setWebViewClient.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AdvancedWebView extends WebView {
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType, long contentLength);

        void onExternalPageRequest(String url);
    }

    private Listener listener;
    private WebViewClient client;

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No WebSettings are changed here, unlike the library, which turns on JavaScript and DOM
        // storage itself.
        super.setWebViewClient(new Forwarder());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long length) {
                if (listener != null) listener.onDownloadRequested(url, userAgent, contentDisposition, mimeType, length);
            }
        });
    }

    /**
     * activity is ignored; the library keeps it so it can launch file choosers for uploads.
     */
    public void setListener(Activity activity, Listener listener) {
        this.listener = listener;
    }

    public void onDestroy() {
        if (getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) getParent()).removeView(this);
        destroy();
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    private class Forwarder extends WebViewClient {
        private boolean failed;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            failed = false;
            if (listener != null) listener.onPageStarted(url, favicon);
            if (client != null) client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (listener != null && !failed) listener.onPageFinished(url);
            if (client != null) client.onPageFinished(view, url);
        }

        /**
         * Only this API 23 overload is handled, so on older devices onPageError never fires and a
         * failed page still reports finished.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) failed = true;
            if (listener != null && request.isForMainFrame()) {
                listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            }
            if (client != null) client.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client != null && client.shouldOverrideUrlLoading(view, request);
        }
    }
}
