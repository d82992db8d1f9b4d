/*
 * WebView for the main screen whose loadPage opens the URL in a PdfViewerDialog instead of
 * navigating to it.
 */
package com.la2etak.app;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import app.viewer.InvalidUrlException;
import app.viewer.PdfViewerDialog;

/**
 * 主界面的网页视图，文档在预览对话框中打开
 */
public class DocumentWebView extends WebView {
    public DocumentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadPage(String url) {
        try {
            // getContext is cast to MainActivity, so this view only works inside that activity. An
            // InvalidUrlException is logged and swallowed.
            new PdfViewerDialog((MainActivity) getContext()).showUrlDialog(url);
        } catch (InvalidUrlException e) {
            Log.e("DocumentWebView", "Invalid viewer URL: " + url, e);
        }
    }
}
