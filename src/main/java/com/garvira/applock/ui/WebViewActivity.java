/*
 * Shows one web page under a title bar: initViews reads the url and title extras from the
 * launching intent, falls back to a fixed address for a missing url and to the url for a blank
 * title, then enables JavaScript, sets the web clients and loads the page. The back view is wired
 * to CloseClickListener. The binding is inflated lazily on the first getBinding call and throws if
 * a required view is absent.
 */
package com.garvira.applock.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.applock.secure.tool.R;

import androidx.viewbinding.ViewBindings;

import app.binding.WebViewBinding;


import app.ui.actions.BindingActivity;
import app.ui.actions.CloseClickListener;

public final class WebViewActivity extends BindingActivity<WebViewBinding> {
    /**
     * Inflates activity_webview once, through BindingInit, on the first getBinding call.
     */
    public final kotlin.Lazy bindingLazy = kotlin.LazyKt.lazy(new BindingInit());

    @Override
    public WebViewBinding getBinding() {
        return (WebViewBinding) bindingLazy.getValue();
    }

    @Override
    public void initViews() {
        String receivedUrl = getIntent().getStringExtra("url");
        // Without a url extra the page falls back to this fixed address.
        if (receivedUrl == null) receivedUrl = "https://www.google.com";

        String receivedTitle = getIntent().getStringExtra("title");
        // A null or blank title is replaced by the url.
        String title = (receivedTitle == null || kotlin.text.StringsKt.isBlank(receivedTitle)) ? receivedUrl : receivedTitle;

        getBinding().title.setText(title);

        // JavaScript is enabled before loadUrl, so scripts on the first page already run.
        getBinding().webview.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page opens load in this WebView instead of being
        // handed to another app.
        getBinding().webview.setWebViewClient(new WebClient());
        getBinding().webview.setWebChromeClient(new ChromeClient());
        getBinding().webview.loadUrl(receivedUrl);

        getBinding().back.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Initializer for bindingLazy: checks back, title, top and webview in that order; id tracks
     * the current lookup so the exception names the first missing view, and the root must be a
     * ConstraintLayout.
     */
    private final class BindingInit extends kotlin.jvm.internal.Lambda<Object> implements kotlin.jvm.functions.Function0<Object> {
        BindingInit() { super(0); }

        @Override
        public Object invoke() {
            View v = WebViewActivity.this.getLayoutInflater().inflate(R.layout.activity_webview, null, false);
            int id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(v, R.id.back);
            if (back != null) {
                id = R.id.title;
                TextView title = ViewBindings.findChildViewById(v, R.id.title);
                if (title != null) {
                    id = R.id.top;
                    FrameLayout top = ViewBindings.findChildViewById(v, R.id.top);
                    if (top != null) {
                        id = R.id.webview;
                        WebView webview = ViewBindings.findChildViewById(v, R.id.webview);
                        if (webview != null) {
                            return new WebViewBinding((ConstraintLayout) v,
                                    back,
                                    title,
                                    top,
                                    webview
                            );
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: " + v.getResources().getResourceName(id));
        }
    }
}
