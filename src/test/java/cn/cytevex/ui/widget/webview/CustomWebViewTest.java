/*
 * Tests how CustomWebView tracks a load error. The view's installed WebViewClient callbacks are
 * driven by hand through the Robolectric shadow. isLoadError should become true after a main-frame
 * error, still be true when the caller's onPageFinished runs, and become false once the next page
 * starts. The client the caller set through setWebViewClient must still receive onPageFinished.
 */
package cn.cytevex.ui.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomWebViewTest {

    /**
     * The request is marked as main-frame, the case the error flag is checked for here.
     */
    private static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("file:///page.html"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void failedPageIsRememberedUntilTheNextLoadStarts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomWebView webView = new CustomWebView(activity, null);
        final List<String> finished = new ArrayList<>();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Records the URL together with the flag as the view reported it at that moment.
                finished.add(url + (((CustomWebView) view).isLoadError() ? " error" : " ok"));
            }
        });
        // The client is taken from the shadow, so each callback goes to the client installed on
        // the view. The finished list later shows that onPageFinished still reached the test's own
        // client.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "file:///page.html", null);
        client.onReceivedError(webView, mainFrame(), new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "host lookup"; }
        });
        // By the time the forwarded onPageFinished runs, isLoadError is already true, so " error"
        // is recorded.
        client.onPageFinished(webView, "file:///page.html");
        assertTrue(webView.isLoadError());
        // A new onPageStarted clears the flag. finished keeps one entry, because onPageFinished is
        // not called again.
        client.onPageStarted(webView, "file:///other.html", null);
        assertFalse(webView.isLoadError());
        assertEquals("[file:///page.html error]", finished.toString());
    }
}
