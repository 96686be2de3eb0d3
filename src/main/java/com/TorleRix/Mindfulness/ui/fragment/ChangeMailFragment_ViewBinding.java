/*
 * Wires a ChangeMailFragment to its layout. The change_email button is stored as a field and also
 * sends its clicks to update, the two email fields are looked up, and back_button clicks call
 * back. Every lookup is required, so a layout missing any of these views fails at bind time.
 * unbind nulls the fields and detaches both listeners.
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

public class ChangeMailFragment_ViewBinding implements Unbinder {
    private ChangeMailFragment target;

    private View view2131361836;

    private View view2131361899;

    @UiThread
    public ChangeMailFragment_ViewBinding(final ChangeMailFragment target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener; castView then checks that the view is
        // a Button.
        view = Utils.findRequiredView(source, R.id.change_email, "field 'change_email' and method 'update'");
        target.change_email = Utils.castView(view, R.id.change_email, "field 'change_email'", Button.class);
        view2131361899 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update();
            }
        });
        target.mMail = Utils.findRequiredViewAsType(source, R.id.mMail, "field 'mMail'", EditText.class);
        target.old_mMail = Utils.findRequiredViewAsType(source, R.id.old_mMail, "field 'old_mMail'", EditText.class);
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
        // The local copy keeps the fragment reachable for clearing its fields after this.target is
        // nulled. A second unbind throws.
        ChangeMailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.change_email = null;
        target.mMail = null;
        target.old_mMail = null;

        // The listeners are removed so the views stop calling into the fragment.
        view2131361899.setOnClickListener(null);
        view2131361899 = null;
        view2131361836.setOnClickListener(null);
        view2131361836 = null;
    }
}
