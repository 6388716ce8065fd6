/*
 * Runs a two-choice quiz in which every answer goes through
 * Inters_Ads_Manager.showInterstitialAds, and only that call's finished callback moves to the next
 * entry; on reaching the last list index the quiz is replaced by a panel asking the user to share
 * through WhatsApp. The static questionNumber picks the entry that setNewQuestion draws. The share
 * count lives in SharePerfs under "whatsapp_count", so it survives recreation; onActivityResult
 * raises it, and the share button reads it to decide when to restart the quiz. A banner and two
 * MREC ad views are built in onCreate and destroyed in onDestroy, and a connectivity receiver is
 * registered in onStart and removed in onStop.
 */
package com.talsavel.xrayapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.talsavel.xrayapp.adsManager.AdInterface;
import com.talsavel.xrayapp.adsManager.Constants;
import com.talsavel.xrayapp.adsManager.Inters_Ads_Manager;
import com.talsavel.xrayapp.utils.NetworkStateChangeListener;
import com.talsavel.xrayapp.utils.SharePerfs;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    private MaxNativeAdLoader nativeAdLoader;
    private MaxAd nativeAd;
    /**
     * The same instance must be passed to both registerReceiver and unregisterReceiver, so it is
     * created once per activity and kept here.
     */
    NetworkStateChangeListener networkStateChangeListener = new NetworkStateChangeListener();


    TextView option1, option2, question;
    TextView wpMessage;

    LinearLayout btnWhatsapp;

    LinearLayout llWhatsapp;
    LinearLayout llQuestion;
    Inters_Ads_Manager intersAdsManager;
    FrameLayout nativeAdContainer1;
    FrameLayout nativeAdContainer2;


    /**
     * Filled by loadQuestions; list order is display order, indexed by questionNumber.
     */
    private ArrayList<Model> questionsList = new ArrayList<>();
    /**
     * Static, so the position outlives a recreated activity in the same process and is shared by
     * all instances; only the share button sets it back to 0.
     */
    private static int questionNumber;
    private Model model;

    /**
     * Assigned in onCreate before setNewQuestion runs, because reaching the last index writes the
     * share count through it.
     */
    private SharePerfs sharePerfs;
    /**
     * Holds the stored share count as last read, on a button press or on a share's result, so a
     * recreated screen counts on from the stored value.
     */
    private int whatsapp_count = 0;
    /**
     * Holds whichever view was created last. Both MREC methods also assign it, so after onCreate's
     * call order it is the banner, and the MRECs are reachable only through mrecAdView1 and
     * mrecAdView2.
     */
    private MaxAdView adView;
    private MaxAdView mrecAdView1, mrecAdView2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The completion callback is empty, and the ad loads below start without waiting for
        // initialization to finish.
        AppLovinSdk.getInstance(this).initializeSdk(configuration -> {
        });
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        getWindow().setStatusBarColor(getResources().getColor(R.color.cyan));

        // Must run before setNewQuestion, which indexes the list; the views it fills are looked up
        // in between.
        loadQuestions();
        sharePerfs = new SharePerfs(this);
        intersAdsManager = new Inters_Ads_Manager(this);

        option1 = findViewById(R.id.option_1);
        option2 = findViewById(R.id.option_2);
        question = findViewById(R.id.question);
        wpMessage = findViewById(R.id.wpMessage);
        llWhatsapp = findViewById(R.id.ll_whatsapp);
        llQuestion = findViewById(R.id.llQuestion);
        btnWhatsapp = findViewById(R.id.btn_whatsapp);
        nativeAdContainer1 = findViewById(R.id.native_ad_layout1);
        nativeAdContainer2 = findViewById(R.id.native_ad_layout2);

        // Call order matters: MREC 1, MREC 2, then the banner last, so that adView ends up holding
        // the banner for onDestroy.
        setNewQuestion();
        createMrecAd1();
        createMrecAd2();
        LoadBannerAd();
        // Resets the stored ad counter each time the screen is created, before any answer can
        // trigger an interstitial.
        sharePerfs.setInt(Constants.AD_SHOW_COUNTER, 0);

        btnWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rereads the stored count on every press instead of trusting the field, so
                // results recorded by onActivityResult are seen.
                whatsapp_count = sharePerfs.getInt("whatsapp_count");
                // Counts 0 to 5 launch a share. Worked case: reaching the panel stores 1; four
                // successful shares raise it to 5; the next press shares once more and then
                // restarts.
                if (whatsapp_count <= 5) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Restricting the intent to the WhatsApp package makes startActivityForResult
                    // throw ActivityNotFoundException when that app is absent; the catch only
                    // shows a toast and leaves the count unchanged.
                    intent.setPackage("com.whatsapp");


                    String message = "Install App using below link" + "\n\n" + "https://play.google.com/store/apps/details?id=com.talsavel.xrayapp";
                    intent.putExtra(Intent.EXTRA_TEXT, message);
                    try {
                        // Request code 1 is the case onActivityResult counts.
                        startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException nfe) {
                        Toast.makeText(MainActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                    // At exactly 5 the share intent has already been started, then the count and
                    // quiz reset and the first entry is shown again.
                    if (whatsapp_count == 5) {
                        wpMessage.setText("Share this app to 5 person");
                        whatsapp_count = 0;
                        sharePerfs.setInt("whatsapp_count", 0);
                        questionNumber = 0;
                        setNewQuestion();
                    }
                } else {
                    // Above 5 no share is started; the same reset runs directly.
                    wpMessage.setText("Share this app to 5 person");
                    whatsapp_count = 0;
                    sharePerfs.setInt("whatsapp_count", 0);
                    questionNumber = 0;
                    setNewQuestion();
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the counting branch, so a cancelled share leaves the stored
        // count as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    whatsapp_count = sharePerfs.getInt("whatsapp_count");
                    // Writes the value read plus one, while the field keeps the old value.
                    sharePerfs.setInt("whatsapp_count", whatsapp_count + 1);
                    // The text uses the value from before the increment: a stored 2 becomes 3 and
                    // the text reads "Share this app to 3 person".
                    wpMessage.setText("Share this app to " + (5 - whatsapp_count) + " person");

                    break;
                default:
                    // Reached for an OK result with any request code other than 1.
                    Toast.makeText(this, "App not found", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }


    private void setNewQuestion() {
        // With 20 entries the panel appears at index 19, so entries at indexes 0 to 18 are shown
        // as questions.
        if (questionNumber == questionsList.size() - 1) {
            llWhatsapp.setVisibility(View.VISIBLE);
            llQuestion.setVisibility(View.GONE);
            // Starts the stored count at 1 on reaching the panel and keeps shares already counted.
            sharePerfs.setInt("whatsapp_count", Math.max(sharePerfs.getInt("whatsapp_count"), 1));
        } else {
            llQuestion.setVisibility(View.VISIBLE);
            llWhatsapp.setVisibility(View.GONE);
            // Also kept in the model field, which is replaced on each call.
            model = questionsList.get(questionNumber);
            question.setText(model.getQuestion());
            option1.setText(model.getOption_1());
            option2.setText(model.getOption_2());

            // Listeners are set again on every call. Both options do the same thing, and which one
            // was pressed is not recorded.
            option1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    intersAdsManager.showInterstitialAds(false, new AdInterface() {
                        @Override
                        public void finished() {
                            // Advances only inside finished, so the quiz moves on only when the
                            // ads manager invokes the callback.
                            questionNumber++;
                            setNewQuestion();
                        }
                    });
                }
            });

            option2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    intersAdsManager.showInterstitialAds(false, new AdInterface() {
                        @Override
                        public void finished() {
                            questionNumber++;
                            setNewQuestion();
                        }
                    });
                }
            });
        }
    }


    private ArrayList<Model> loadQuestions() {

        // The list is cleared and then replaced by a new one; the Model ids run 1 to 20 in the
        // same order as the list.
        questionsList.clear();
        questionsList = new ArrayList<>();
        questionsList.add(new Model(1, "Are You", "Male", "Female"));
        questionsList.add(new Model(2, "Have use scanner Before?", "Yes", "No"));
        questionsList.add(new Model(3, "Will You Scan Again", "Yes", "No"));
        questionsList.add(new Model(4, "What you scan?", "Upper Body", "Lower Body"));
        questionsList.add(new Model(5, "You Scan", "One Time", "Many Time"));
        questionsList.add(new Model(6, "You Can", "Scan Now", "Scan Ater"));
        questionsList.add(new Model(7, "Go Head", "Front", "Back"));
        questionsList.add(new Model(8, "Color Mostly Related To?", "White", "Black"));
        questionsList.add(new Model(9, "Color Is Dark Or Light", "Light", "Dark"));
        questionsList.add(new Model(10, "Are You", "Non Asian", "Asion"));
        questionsList.add(new Model(11, "Who's Image Scan You", "Boy", "Girl"));
        questionsList.add(new Model(12, "How Much Scan Per Day", "5-10", "20+"));
        questionsList.add(new Model(13, "How Much Weight", "50-60", "70+"));
        questionsList.add(new Model(14, "Are You Single", "Yes", "No"));
        questionsList.add(new Model(15, "You Have", "Any Image Before", "Or Not"));
        questionsList.add(new Model(16, "You Can Use This App ", "First Time", "Already Use"));
        questionsList.add(new Model(17, "What Is Your Age", "Less Then 15 Years", "More Then 15 Years"));
        questionsList.add(new Model(18, "You Have Any Pet", "Yes", "No"));
        questionsList.add(new Model(19, "You Can", "Let's Start", "After Some Time"));
        questionsList.add(new Model(20, "Please", "Select Image For Scan", "Or Not"));


        return questionsList;
    }

    /**
     * Builds a banner for the ad unit in R.string.bannerapplovin and adds it to the container with
     * id bbb. Every listener callback is empty, so a failed load leaves an empty view and nothing
     * retries.
     */
    private void LoadBannerAd() {

        adView = new MaxAdView(getResources().getString(R.string.bannerapplovin), this);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {

            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {

            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

            }
        });
        // Stretch to the width of the screen
        int width = ViewGroup.LayoutParams.MATCH_PARENT;

        // The height comes from the _50sdp dimension resource in pixels, while the width stays
        // MATCH_PARENT.
        int height = getResources().getDimensionPixelSize(R.dimen._50sdp);

        // Place the banner at the bottom with a white background
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);
        adView.setLayoutParams(layout);
        adView.setBackgroundColor(Color.WHITE);
        LinearLayout bannerContainer = findViewById(R.id.bbb);
        bannerContainer.addView(adView);

        // Load the ad
        adView.loadAd();


    }

    /**
     * Builds a medium-rectangle view for the ad unit in R.string.nativemax and places it in
     * nativeAdContainer1. createMrecAd2 repeats this for nativeAdContainer2, and its listener
     * callbacks are likewise empty.
     */
    void createMrecAd1() {
        adView = new MaxAdView(getResources().getString(R.string.nativemax), MaxAdFormat.MREC, this);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
            }

            @Override
            public void onAdExpanded(final MaxAd maxAd) {
            }

            @Override
            public void onAdCollapsed(final MaxAd maxAd) {
            }
        });


        // Calculate the width and height of ads
        int width = AppLovinSdkUtils.dpToPx(this, 300);
        // dpToPx scales by screen density, so at a density of 2 the 300 by 250 dp box becomes 600
        // by 500 pixels.
        int height = AppLovinSdkUtils.dpToPx(this, 250);

        // Fixed MREC size, centered horizontally
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL);
        adView.setLayoutParams(layout);

        // Set background color
        adView.setBackgroundColor(getResources().getColor(R.color.background));
        nativeAdContainer1.addView(adView);
        adView.loadAd();
        // Kept separately because adView is overwritten by the next create call.
        mrecAdView1 = adView;
    }

    void createMrecAd2() {
        adView = new MaxAdView(getResources().getString(R.string.nativemax), MaxAdFormat.MREC, this);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(final MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayed(final MaxAd maxAd) {
            }

            @Override
            public void onAdHidden(final MaxAd maxAd) {
            }

            @Override
            public void onAdClicked(final MaxAd maxAd) {
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
            }

            @Override
            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error) {
            }

            @Override
            public void onAdExpanded(final MaxAd maxAd) {
            }

            @Override
            public void onAdCollapsed(final MaxAd maxAd) {
            }
        });


        // Calculate the width and height of ads
        int width = AppLovinSdkUtils.dpToPx(this, 300);
        int height = AppLovinSdkUtils.dpToPx(this, 250);

        // Fixed MREC size, centered horizontally
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL);
        adView.setLayoutParams(layout);

        // Set background color
        adView.setBackgroundColor(getResources().getColor(R.color.background));
        nativeAdContainer2.addView(adView);
        adView.loadAd();
        // Kept separately because LoadBannerAd overwrites adView next.
        mrecAdView2 = adView;
    }

    @Override
    public void onStart() {
        // Registering here and removing in onStop limits the receiver to the visible period; the
        // two calls must stay paired, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        registerReceiver(networkStateChangeListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onStart();
    }

    @Override
    public void onStop() {
        unregisterReceiver(networkStateChangeListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Destroys all three ad views. This relies on onCreate having created them, and adView is
        // the banner here because of the creation order.
        adView.destroy();
        mrecAdView1.destroy();
        mrecAdView2.destroy();
        super.onDestroy();
    }
}
