/*
 * Tests subscribing and premium expiry through MainActivity and SplashActivity against the Parse
 * backend. openMain opens the home screen, and openSubscribeFromALock switches to the meditate
 * tab, uses lock to find a visible lock in the course list and taps it to reach SubscribeFragment.
 * A completed purchase is handed in by reaching, via reflection, the billing processor's event
 * handler held by MainActivity and calling onProductPurchased with data from purchaseData. Results
 * are then read from the backend user, the ParseSubscription rows and the expiry kept in
 * PreferenceUtils.
 */
package com.TorleRix.Mindfulness;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.TorleRix.Mindfulness.api.model.parse.ParseSubscription;
import com.TorleRix.Mindfulness.api.model.parse.ParseUser;
import com.TorleRix.Mindfulness.ui.activity.MainActivity;
import com.TorleRix.Mindfulness.ui.activity.SplashActivity;
import com.TorleRix.Mindfulness.ui.fragment.HomeFragment;
import com.TorleRix.Mindfulness.ui.fragment.MeditateFragment;
import com.TorleRix.Mindfulness.ui.fragment.ProfileFragment;
import com.TorleRix.Mindfulness.ui.fragment.SubscribeFragment;
import com.TorleRix.Mindfulness.utils.hardware.PreferenceUtils;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.parse.ParseQuery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Subscribing (Play billing answers unpaid; only a test hands in a completed purchase) and expiry at launch. */
public class PremiumJobsTest extends AppTest {

    /**
     * The product id given to onProductPurchased and written into the purchase data; the saved
     * subscription keeps a different key product id, checked below.
     */
    private static final String MONTHLY = "mindfulness.monthly";
    /**
     * One day in milliseconds, 86,400,000, used to set an expiry a day ahead or behind.
     */
    private static final long DAY = 24L * 3600 * 1000;
    /** The request code under which the billing library starts Play's purchase screen. */
    private static final int PLAY_PURCHASE_REQUEST = 32459;

    /**
     * Set by openMain; screen and lock read views from it.
     */
    private MainActivity main;

    private Fragment screen() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    private void openMain() {
        main = Robolectric.buildActivity(MainActivity.class, MainActivity.getIntentWithFlag(RuntimeEnvironment.getApplication())).setup().get();
        // openMain returns only once the home fragment is in the main container.
        AppTest.waitUntil(() -> screen() instanceof HomeFragment);
    }

    /** The first lock shown in the course list, scrolling through it; null if none. */
    private View lock() {
        RecyclerView list = main.findViewById(R.id.meditate_courses_recycler);
        // A null recycler or adapter ends the loop at once and gives null.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Rows off screen have no view holder, so each position is scrolled to and the looper
            // idled to lay it out before it is looked up.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View lock = row == null ? null : row.itemView.findViewById(R.id.meditation_course_locked);
            if (lock != null && lock.getVisibility() == View.VISIBLE) return lock;
        }
        return null;
    }

    private void openSubscribeFromALock() {
        openMain();
        main.findViewById(R.id.tab_meditate).performClick();
        // Waits for the meditate screen and a visible lock, which needs the course list bound.
        AppTest.waitUntil(() -> screen() instanceof MeditateFragment && lock() != null);
        lock().performClick();
        AppTest.waitUntil(() -> screen() instanceof SubscribeFragment);
    }

    /** Play's purchase data for the monthly subscription bought at the given time. */
    private static String purchaseData(long time) {
        // The purchase token is built from the time, so a test can expect token- followed by that
        // time on the saved subscription.
        return "{\"orderId\":\"GPA.0000\",\"packageName\":\"com.TorleRix.Mindfulness\",\"productId\":\"" + MONTHLY
                + "\",\"purchaseTime\":" + time + ",\"purchaseState\":0,\"purchaseToken\":\"token-" + time + "\",\"autoRenewing\":true}";
    }

    /** Test-only: Google Play's completed purchase, handed to MainActivity where the billing library passes it on. */
    private void handInPurchase(long time) throws Exception {
        // MainActivity's billing processor is read from its private bp field, then the processor's
        // private event handler; calling onProductPurchased on it is the route by which a
        // completed Play purchase enters the app.
        Field bp = MainActivity.class.getDeclaredField("bp");
        bp.setAccessible(true);
        Field handler = BillingProcessor.class.getDeclaredField("eventHandler");
        handler.setAccessible(true);
        ((BillingProcessor.IBillingHandler) handler.get(bp.get(main)))
                .onProductPurchased(MONTHLY, new TransactionDetails(new PurchaseInfo(purchaseData(time), "signature")));
    }

    private static boolean premiumOnBackend() throws Exception {
        // Fetches the user anew from the backend by id, so the value is the stored one rather than
        // the local copy.
        return ParseUser.getQuery().get(ParseUser.getCurrentUser().getObjectId()).getBoolean("isPremium");
    }

    private static List<ParseSubscription> subscriptions() throws Exception {
        return ParseQuery.getQuery(ParseSubscription.class).find();
    }

    /** Ends the user's session on the backend, as an expired session would, while the app still holds it. */
    private static void endSessionOnServer() throws Exception {
        // POSTs to the logout endpoint with the app's current session token; 200 means the backend
        // ended the session while the app still holds the token.
        HttpURLConnection logout = (HttpURLConnection) new URL("http://localhost:1337/parse/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("X-Parse-Application-Id", "mindfulness");
        logout.setRequestProperty("X-Parse-Client-Key", "mindfulness-client-key");
        logout.setRequestProperty("X-Parse-Session-Token", ParseUser.getCurrentUser().getSessionToken());
        assertEquals(200, logout.getResponseCode());
    }

    @Test
    public void subscribeFromALockStaysUnpaidUntilPlayCompletesThePurchase() throws Exception {
        AppTest.signUp("Ann");
        openSubscribeFromALock();
        assertEquals(View.VISIBLE, main.findViewById(R.id.scrollView).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.msg).getVisibility());

        // Tapping either plan alone must not make the user premium.
        main.findViewById(R.id.layout_month_subscribe).performClick();
        main.findViewById(R.id.layout_year_subscribe).performClick();
        // A Play answer without a valid signature is refused too.
        shadowOf(main).callOnActivityResult(PLAY_PURCHASE_REQUEST, Activity.RESULT_OK, new Intent()
                .putExtra("INAPP_PURCHASE_DATA", purchaseData(System.currentTimeMillis()))
                .putExtra("INAPP_DATA_SIGNATURE", "signature"));
        // One pass of waitUntil lets the work started by the result run before the checks.
        AppTest.waitUntil(() -> true);
        assertTrue(screen() instanceof SubscribeFragment);
        assertFalse(premiumOnBackend());
        assertTrue(subscriptions().isEmpty());
        // No expiry has been stored, so the preference still reads 0.
        assertEquals(0L, (long) PreferenceUtils.getInstance().getExpDate());

        long time = System.currentTimeMillis();
        handInPurchase(time);
        // The purchase sends the app back to the meditate screen.
        AppTest.waitUntil(() -> screen() instanceof MeditateFragment);
        assertTrue(premiumOnBackend());
        ParseSubscription subscription = subscriptions().get(0);
        // The saved row describes a monthly plan under the key product id and carries the token
        // from purchaseData.
        assertEquals("month", subscription.getPeriod());
        assertEquals("com.TorleRix.Mindfulness.MonthlyAutoRenewableSubscription", subscription.getKeyProductId());
        assertEquals("token-" + time, subscription.getPurchaseToken());
        // The expected expiry is the purchase time plus one month as addMonth computes it; the
        // backend and the preferences must both hold it.
        long expiry = MainActivity.addMonth(new Date(time), 1).getTime();
        assertEquals(expiry, subscription.getDate("expirationDate").getTime());
        assertEquals(expiry, (long) PreferenceUtils.getInstance().getExpDate());
        AppTest.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.meditate_courses_recycler)).getChildCount() > 0);
        // With courses listed, no lock is visible any more.
        assertNull(lock());
    }

    @Test
    public void aFailedSubscriptionSaveShowsItsErrorAndUnlocksNothing() throws Exception {
        AppTest.signUp("Ann");
        openSubscribeFromALock();
        // The session is ended before the purchase, so saving the subscription fails.
        endSessionOnServer();

        handInPurchase(System.currentTimeMillis());
        AppTest.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The failure's toast mentions the session, and the latest dialog has been closed.
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("session"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(screen() instanceof SubscribeFragment);
        // The subscribe screen stays and the local current user is still not premium.
        assertFalse(ParseUser.getCurrentUser().isPremium());
    }

    @Test
    public void premiumUserSeesAlreadySubscribedFromProfile() throws Exception {
        AppTest.signUp("Ann");
        // Premium is set on the user and saved before MainActivity opens.
        ParseUser.getCurrentUser().setIsPremium(true);
        ParseUser.getCurrentUser().save();
        openMain();
        main.findViewById(R.id.tab_profile).performClick();
        AppTest.waitUntil(() -> screen() instanceof ProfileFragment && main.findViewById(R.id.manage_subscribtion) != null);
        main.findViewById(R.id.manage_subscribtion).performClick();
        AppTest.waitUntil(() -> screen() instanceof SubscribeFragment);
        // For a premium user the subscribe screen shows the message and hides the plans, the
        // reverse of the unpaid case.
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.scrollView).getVisibility());
    }

    @Test
    public void launchSwitchesPremiumOffOnceTheStoredExpiryHasPassed() throws Exception {
        AppTest.signUp("Ann");
        ParseUser.getCurrentUser().setIsPremium(true);
        ParseUser.getCurrentUser().save();
        // The backend flag and the stored purchase flag both start on, so the launch check has
        // something to switch off.
        PreferenceUtils.getInstance().setIsPurchase(true);

        // An expiry a day ahead, now plus 86,400,000 ms: the splash keeps premium on, checked
        // right after setup.
        PreferenceUtils.getInstance().setExpireDate(System.currentTimeMillis() + DAY);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(premiumOnBackend());
        assertTrue(PreferenceUtils.getInstance().isPurchase());

        // An expiry a day past: the splash must switch premium off on the current user, on the
        // backend and in the preferences.
        PreferenceUtils.getInstance().setExpireDate(System.currentTimeMillis() - DAY);
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppTest.waitUntil(() -> !ParseUser.getCurrentUser().isPremium());
        assertFalse(premiumOnBackend());
        assertFalse(PreferenceUtils.getInstance().isPurchase());
    }
}
