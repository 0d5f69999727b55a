/*
 * Loads the page named by the "url" extra in a WebView with JavaScript enabled. A WebViewClient
 * switches between a loading view and the page: each page start hides the WebView and shows the
 * loading layout, and each page finish reverses this. The URL is logged once when the screen is
 * created.
 */
package com.norbedor.jalnefen;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnefen.base.BaseActivity;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewActivity extends BaseActivity {
    private WebView webview;
    private String url;
    private LinearLayout load, loadfail;
    private Button refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wev_view);
        // There is no check here; the URL comes straight from the launching intent.
        url = getIntent().getStringExtra("url");
        Log.i("111", url);
        initContral();
    }

    private void initContral() {
        SetText("活动专题");
        BackFinsh();
        webview = (WebView) findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        load = (LinearLayout) findViewById(R.id.view_load);
        loadfail = (LinearLayout) findViewById(R.id.view_load_fail);
        init();
    }

    private void init() {
        webview.getSettings().setSupportZoom(false);
        webview.getSettings().setBuiltInZoomControls(true);
        // The client is set before loadUrl so that the first page load already swaps the loading
        // view and the WebView. It also keeps links that are followed inside this WebView.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                load.setVisibility(View.VISIBLE);
                // Each navigation, including links inside the page, hides the WebView again until
                // that page finishes.
                webview.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                load.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }

        });
        webview.loadUrl(url);
    }
}
