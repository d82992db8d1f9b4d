/*
 * Sets up the search screen: the web view gets JavaScript and an AdWebViewClient with selector 1,
 * then loads START_URL. On API 23 and later, when the storage write permission is missing, a
 * dialog appears whose OK button goes to ActionDialogListener with selector 1. Back first walks
 * the web view's history and, once there is none, asks whether to exit; Yes goes to
 * ActionDialogListener with selector 0 and No dismisses. isNetworkAvailable is a standalone
 * connectivity check.
 */
package com.la2etak.app;

import app.ads.web.AdWebViewClient;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.ProgressBar;

import ui.listener.ActionDialogListener;
import ui.listener.DismissDialogListener;

/**
 * 主界面：搜索网页
 */
public class MainActivity extends Activity {
    public static final String START_URL = "https://cse.google.com/cse?cx=partner-pub-PUBLISHER_ID:SEARCH_ENGINE_ID_1";
    public ProgressBar progressBar;
    public DocumentWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or both lookups return null.
        setContentView(R.layout.activity_main);
        progressBar = findViewById(R.id.progress_bar);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Navigation in this view goes through AdWebViewClient in its selector 1 mode.
        webView.setWebViewClient(new AdWebViewClient(this, 1));
        webView.loadUrl(START_URL);
        // Runtime permission checks exist only from API 23 (M); below that the check is skipped
        // and no dialog is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.permission_title));
            builder.setMessage(getString(R.string.permission_message));
            builder.setPositiveButton(android.R.string.ok, new ActionDialogListener(this, 1));
            builder.show();
        }
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no active network, which the null check
        // turns into false.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public void onBackPressed() {
        // Back first steps back through page history, so the exit dialog appears only on the first
        // page.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.exit_message));
        builder.setPositiveButton(getString(R.string.button_yes), new ActionDialogListener(this, 0));
        builder.setNegativeButton(getString(R.string.button_no), new DismissDialogListener());
        builder.show();
    }
}
