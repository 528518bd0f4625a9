/*
 * Adds nothing to WebChromeClient; WebViewActivity sets it on its WebView.
 */
package com.garvira.applock.ui;

import android.webkit.WebChromeClient;

public final class ChromeClient extends WebChromeClient {}
