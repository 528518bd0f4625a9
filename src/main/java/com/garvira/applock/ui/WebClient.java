/*
 * Adds nothing to WebViewClient; WebViewActivity sets it on its WebView.
 */
package com.garvira.applock.ui;

import android.webkit.WebViewClient;

public final class WebClient extends WebViewClient {}
