/*
 * Connects a BenefitsDialog to its close view. The constructor finds that view inside source,
 * fails if it is absent, and sends its clicks to onCloseClick. unbind detaches the listener again.
 */
package com.TorleRix.Mindfulness.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.TorleRix.Mindfulness.R;

public class BenefitsDialog_ViewBinding implements Unbinder {
    private BenefitsDialog target;

    private View view2131361855;

    @UiThread
    public BenefitsDialog_ViewBinding(final BenefitsDialog target, View source) {
        this.target = target;

        View view2131361855 = Utils.findRequiredView(source, R.id.benefits_close, "method 'onCloseClick'");
        this.view2131361855 = view2131361855;
        // The debouncing listener drops a click that arrives right after another one, so a double
        // tap calls onCloseClick once.
        view2131361855.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        // Clearing target makes a second unbind call throw instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view2131361855.setOnClickListener(null);
        view2131361855 = null;
    }
}
