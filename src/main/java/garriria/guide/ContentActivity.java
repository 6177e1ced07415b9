/*
 * Loads an HTML string from the launching intent into a WebView that fills a window with no title
 * bar and the fullscreen flag set. The window is configured before the layout is inflated.
 */
package garriria.guide;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

/**
 * Shows the HTML that MenuActivity passes in the "data" extra.
 */
public class ContentActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws once content
        // has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.content_activity);
        WebView webView = findViewById(R.id.webView);
        // With a null base URL the page resolves relative links against about:blank, so the HTML
        // can't reach files by relative path.
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra("data"), "text/html", "UTF-8", null);
    }
}
