/*
 * Full-screen page that loads the terms_url string into a WebView with JavaScript on, hiding the
 * toolbar, bottom bar and navigation selection through its UI state. Link taps load inside the
 * same WebView, a progress bar tracks page loading, and the close label goes back through the host
 * activity.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.model.ActivityUIState;

public class TermsConditionFragment extends BaseFragment {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
     WebView webview;
    @BindView(R.id.close)
    TextView close;

    @Override
    protected int getLayoutResId() {
        return R.layout.terms_condition_window;
    }

    @Override
    protected ActivityUIState getActivityUIState() {
        // Starts from the base state and turns off navigation selection, toolbar and bottom bar,
        // so the page fills the screen.
        ActivityUIState state = super.getActivityUIState();
        state.isNavigationItemSelected = false;
        state.isToolbarVisible = false;
        state.isBottomBarVisible = false;
        return state;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webview.setWebViewClient(new MyWebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(getString(R.string.terms_url));

        // The bar is visible while loading and hidden once progress reaches 100.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                progressBar.setProgress(progress);
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.close)
    void close() {
        // getActivity is null when detached, so a click after the fragment leaves its activity is
        // ignored.
        if (getActivity() != null) {

            getActivity().onBackPressed();
        }
    }

    /**
     * Loads each requested URL in this same WebView and returns true, so links do not open an
     * external browser.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
