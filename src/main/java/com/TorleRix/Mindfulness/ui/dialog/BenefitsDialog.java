/*
 * Shows the benefits text from its layout as a dialog fragment; ButterKnife attaches the close
 * handler to the inflated view, and that handler only dismisses the dialog.
 */
package com.TorleRix.Mindfulness.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;

/**
 * The "about / benefits" dialog: what meditating with the app brings, and a close button.
 */
public class BenefitsDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_benefits, container, false);
        // Binding has to follow inflation, or the @OnClick handler below would have no close view
        // to attach to.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.benefits_close)
    void onCloseClick() {
        dismiss();
    }
}
