/*
 * Checks MainActivity under Robolectric: the question flow, interstitial pacing, the share panel
 * and its stored count, the network receiver, the ad manager and the preference helper. Each test
 * starts from a fresh activity built through setup, so create, start and resume have already run.
 * tap clicks a view and then drains the main looper, so posted ad callbacks and the dialog
 * dismissal finish before any assertion. SharePerfs reads the app's stored preferences, so its
 * values outlive an activity recreation.
 */
package com.talsavel.xrayapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.talsavel.xrayapp.adsManager.Constants;
import com.talsavel.xrayapp.adsManager.Inters_Ads_Manager;
import com.talsavel.xrayapp.utils.SharePerfs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can drive later lifecycle steps: recreate, pause and stop.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SharePerfs sharePerfs;

    @Before
    public void start() throws Exception {
        // The question index is static and the sandbox outlives a test: start each at question 1.
        Field questionNumber = MainActivity.class.getDeclaredField("questionNumber");
        questionNumber.setAccessible(true);
        // The null target works only because the field is static.
        questionNumber.setInt(null, 0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        sharePerfs = new SharePerfs(activity);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startShowsFirstQuestionAndAds() {
        assertEquals("Are You", text(R.id.question));
        assertEquals("Male", text(R.id.option_1));
        assertEquals("Female", text(R.id.option_2));
        // Each of the three ad containers must hold exactly one MaxAdView, so a repeated load that
        // added a second view would fail here.
        for (int id : new int[]{R.id.native_ad_layout1, R.id.native_ad_layout2, R.id.bbb}) {
            ViewGroup container = activity.findViewById(id);
            assertEquals(1, container.getChildCount());
            assertTrue(container.getChildAt(0) instanceof MaxAdView);
        }
    }

    @Test
    public void answerShowsAdEveryOtherTimeThenNextQuestion() {
        // Clicks without idling, so the loading dialog is caught while it is showing. Idling then
        // lets the posted load and the immediate show-and-close run, which dismisses the dialog.
        activity.findViewById(R.id.option_1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Have use scanner Before?", text(R.id.question));

        // The second answer shows no ad: still only one dialog has ever been shown, and the
        // question advances with no idling.
        activity.findViewById(R.id.option_2).performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("Will You Scan Again", text(R.id.question));
    }

    @Test
    public void nineteenthAnswerShowsSharePanel() {
        // Nineteen answers pass the last question. The quiz is hidden, the share panel is shown,
        // and whatsapp_count is stored as 1.
        for (int i = 0; i < 19; i++) {
            tap(R.id.option_1);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_whatsapp).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llQuestion).getVisibility());
        assertEquals(1, sharePerfs.getInt("whatsapp_count"));

        // A new activity (rotation) keeps the shares stored, on the panel and on the share's result.
        sharePerfs.setInt("whatsapp_count", 3);
        tap(R.id.btn_whatsapp);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The activity is destroyed and rebuilt while the share intent is pending, and the result
        // is then delivered to the new instance.
        controller.recreate();
        activity = controller.get();
        assertEquals(3, sharePerfs.getInt("whatsapp_count"));
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals(4, sharePerfs.getInt("whatsapp_count"));
        // Count 4 shows 2 persons here, and count 2 shows 4 below; both cases fit six minus the
        // count.
        assertEquals("Share this app to 2 person", text(R.id.wpMessage));
    }

    @Test
    public void shareCountsCompletedSharesThenRestarts() {
        sharePerfs.setInt("whatsapp_count", 1);
        tap(R.id.btn_whatsapp);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share goes to WhatsApp by package, as a plain-text message that carries the app's
        // store details link.
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("com.whatsapp", share.getPackage());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.talsavel.xrayapp"));
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);
        assertEquals(2, sharePerfs.getInt("whatsapp_count"));
        assertEquals("Share this app to 4 person", text(R.id.wpMessage));

        // With this set, Robolectric rejects starts that have no matching activity, as on a device
        // without WhatsApp. The app then shows a toast and leaves the count at 2.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(R.id.btn_whatsapp);
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sharePerfs.getInt("whatsapp_count"));

        // At count 5 a tap returns to the quiz at the first question and resets the count to 0.
        sharePerfs.setInt("whatsapp_count", 5);
        tap(R.id.btn_whatsapp);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llQuestion).getVisibility());
        assertEquals("Are You", text(R.id.question));
        assertEquals(0, sharePerfs.getInt("whatsapp_count"));
    }

    @Test
    public void networkLossShowsToastAndReceiverFollowsLifecycle() {
        ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
        // Disconnected info must produce the no-internet toast. The connected case that follows
        // must leave no toast, which is checked after ShadowToast.reset.
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // Once paused and stopped, no receiver is left registered for connectivity broadcasts.
        controller.pause().stop();
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }

    @Test
    public void adManagerAndPreferenceRules() {
        Inters_Ads_Manager manager = new Inters_Ads_Manager(activity);
        int[] finished = {0};
        // With the counter at 3 and true passed, the dialog shows and the callback runs once, but
        // the counter stays at 3.
        sharePerfs.setInt(Constants.AD_SHOW_COUNTER, 3);
        manager.showInterstitialAds(true, () -> finished[0]++);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idles six seconds of virtual time so any delayed loading step and the posted callbacks
        // complete.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, finished[0]);
        assertEquals(3, sharePerfs.getInt(Constants.AD_SHOW_COUNTER));

        // With false passed, the callback still runs and the counter goes from 3 to 4.
        manager.showInterstitialAds(false, () -> finished[0]++);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, finished[0]);
        assertEquals(4, sharePerfs.getInt(Constants.AD_SHOW_COUNTER));

        // An absent key reads as null, and a stored string is parsed, so "2.5" comes back as 2.5.
        assertNull(sharePerfs.getDouble("price"));
        activity.getSharedPreferences(SharePerfs.APP_KEY, Context.MODE_PRIVATE).edit().putString("price", "2.5").commit();
        assertEquals(2.5, sharePerfs.getDouble("price"), 0);
    }
}
