/*
 * Wires a ChangePasswordFragment to its layout. The three password fields are looked up, the
 * change_password button is stored as mUpdate and sends clicks to update, and back_button clicks
 * call back. Each lookup is required, so a missing view fails when binding. unbind nulls every
 * field and removes both listeners.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class ChangePasswordFragment_ViewBinding implements Unbinder {
    private ChangePasswordFragment target;

    private View view2131361903;

    private View view2131361836;

    @UiThread
    public ChangePasswordFragment_ViewBinding(final ChangePasswordFragment target, View source) {
        this.target = target;

        View view;
        target.mOldPass = Utils.findRequiredViewAsType(source, R.id.change_pass_old_pass, "field 'mOldPass'", EditText.class);
        target.mNewPass = Utils.findRequiredViewAsType(source, R.id.change_pass_new_pass, "field 'mNewPass'", EditText.class);
        target.mConfirmPass = Utils.findRequiredViewAsType(source, R.id.change_pass_confirm_pass, "field 'mConfirmPass'", EditText.class);
        // The same view is cast to a Button for mUpdate and also given the update listener.
        view = Utils.findRequiredView(source, R.id.change_password, "field 'mUpdate' and method 'update'");
        target.mUpdate = Utils.castView(view, R.id.change_password, "field 'mUpdate'", Button.class);
        view2131361903 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update();
            }
        });
        // The local view variable is reused; view2131361836 keeps this second view for unbind.
        view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
        view2131361836 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        ChangePasswordFragment target = this.target;
        // A second unbind throws. Otherwise target is cleared first, and its fields are then
        // nulled through the local copy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPass = null;
        target.mNewPass = null;
        target.mConfirmPass = null;
        target.mUpdate = null;

        // Detaching the listeners stops clicks from reaching a fragment whose fields are now null.
        view2131361903.setOnClickListener(null);
        view2131361903 = null;
        view2131361836.setOnClickListener(null);
        view2131361836 = null;
    }
}
