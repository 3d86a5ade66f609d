package su.velleria.adsdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The SDK's browser: shows the page of an ad's click (extra "url_tag") inside the app.
 */
public class WebViewActivity extends Activity {

    public static final String URL_TAG = "url_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code, with no layout file.
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView rather than in another
        // app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra(URL_TAG);
        // Without an address the activity closes at once.
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }
}
