/*
 * Builds the subscription screen. When the view is created it shows either a message for premium
 * users or the plan options. The close buttons go back, the unsubscribe button opens the Play
 * Store subscriptions page, and the month and year buttons post events for a bus subscriber to
 * handle the purchase.
 */
package com.TorleRix.Mindfulness.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.TorleRix.Mindfulness.R;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.event.MainThreadBus;
import com.TorleRix.Mindfulness.event.MonthSubscriptionEvent;
import com.TorleRix.Mindfulness.event.YearSubscriptionEvent;

public class SubscribeFragment extends BaseFragment {
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.msg)
    LinearLayout msg;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Exactly one of the two views is visible. Premium status is read only here, so a change
        // while the screen is open shows only after the view is recreated.
        if(ParseUser.getCurrentUser().isPremium()){
            scrollView.setVisibility(View.GONE);
            msg.setVisibility(View.VISIBLE);
        }else{
            scrollView.setVisibility(View.VISIBLE);
            msg.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.close)
    void close() {
        // getActivity is null once the fragment is detached, and then the tap does nothing.
        if(getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
    @OnClick(R.id.close2)
    void close2() {
        if(getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
    @OnClick(R.id.unsubscribe)
    void unsubscribe() {
        // Opens the Play Store subscription management page through an ACTION_VIEW intent.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions")));
    }
    @OnClick(R.id.month_subscribe)
    void monthSubscribe() {
        // Nothing on this screen changes here; the subscriber of the posted event does the rest.
        MainThreadBus.getInstance().post(new MonthSubscriptionEvent());

    }
    @OnClick(R.id.year_subscribe)
    void yearSubscribe() {
        MainThreadBus.getInstance().post(new YearSubscriptionEvent());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.subcribe_window;
    }
}
