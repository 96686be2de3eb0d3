package com.TorleRix.Mindfulness.ui.activity.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.event.MainThreadBus;

/**
 * Base for the app's activities. It sets getLayoutResId() as the content, binds views, listens on
 * the bus while started, and offers progress, toast and keyboard helpers.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;
    private boolean keyboardVisible;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        // The soft keyboard is taken as shown when it covers more than a quarter of the window.
        View root = findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getRootView().getHeight();
            boolean isVisible = visible.height() > 0 && height - visible.height() > height / 4;
            if (isVisible != keyboardVisible) {
                keyboardVisible = isVisible;
                onKeyboardStateChange(isVisible);
            }
        });
    }

    /**
     * Registered before super.onStart(), so the events fragments post while starting arrive. Only
     * the started activity listens: one left in the back stack does not act on later events.
     */
    @Override
    protected void onStart() {
        MainThreadBus.getInstance().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        MainThreadBus.getInstance().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected void onKeyboardStateChange(boolean isVisible) {
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.progress_please_wait));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A null or empty message shows no toast.
     */
    public void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int res) {
        Toast.makeText(this, res, Toast.LENGTH_SHORT).show();
    }
}
