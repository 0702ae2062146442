/*
 * Shows an animated splash screen that settles ad consent, loads an interstitial and then moves on
 * to MeditationSelection. onCreate reads the stored ads_free flag to pick the wait before moving
 * on. It uses the network country to choose between showing the consent dialog and storing
 * agreement directly. Once Agreement is 1, it requests an ad and posts a delayed runnable. The
 * move on is started either by the ad listener when a load finishes or fails, or by that runnable
 * when the wait ends. The flags onPauseDone and opened, set by lifecycle and ad callbacks, block
 * that move while the activity is paused or an ad has opened.
 */
package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Splash extends Activity {

    public static int Personalized = 1;
    public static int NonPersonalized;
    /**
     * Static, so it is shared with any other code that reads it. It is assigned in onCreate before
     * any ad load is requested.
     */
    public static SharedPreferences sPrefConsent;
    public static SharedPreferences sPrefPurchased;
    /**
     * Editor on the default preferences, used both by the non-listed-country branch and by the Yes
     * button to write Agreement and Personalized.
     */
    public static SharedPreferences.Editor ed;
    public static int consentInfo;
    public Dialog consentDialog;
    public String countryCodeValue;
    public Animation auraAnim;
    public Animation sunAnim;
    public ImageView ivAura;
    public ImageView ivSun;
    private InterstitialAd advertise;
    /**
     * Set by displayInterstitial: 1 after an ad is shown, 0 when none was loaded and none had
     * opened.
     */
    public static int adDisplay;
    /**
     * 1 when the network country is in the listed set or unknown. Together with Agreement 0, it
     * decides whether the consent dialog appears.
     */
    public int EURO = 0;
    SharedPreferences sPref;
    /**
     * Wait in milliseconds before the posted runnables try to move on. It is 12000 by default and
     * is cut to 3 when ads_free is 1.
     */
    private int SPLASH_TIME = 12000;
    /**
     * 1 between onPause and onResume. While it is 1, the load callbacks do nothing and the timers
     * only finish the splash.
     */
    public int onPauseDone = 0;
    /**
     * Set to 1 by onAdOpened. Once it is 1, pending timers skip their navigation entirely.
     */
    public int opened = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // This is the same default preferences file that sPrefConsent uses below, so purchase and
        // consent keys share one store.
        sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);

        // Example: with ads_free at 1 the wait drops from 12000 ms to 3 ms, so the timer moves on
        // almost at once instead of waiting for an ad.
        if(sPrefPurchased.getInt("ads_free", 0) == 1){
            SPLASH_TIME = 3;
        }

        opened = 0;

        // The listener body is empty, and the loads below are requested without waiting for this
        // callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The ad object is created before consent is known. No load is requested
        // until Agreement is 1.
        advertise = new InterstitialAd(this);
        advertise.setAdUnitId("YOUR_AD_UNIT_ID");
        advertise.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                // sPrefConsent is assigned further down in onCreate, but always before any loadAd
                // call, so it is set whenever this callback can run.
                if((sPrefConsent.getInt("Agreement", 0) == 1)){
                    // When paused, nothing happens here. The posted timer later sees onPauseDone 1
                    // and only finishes the splash.
                    if(onPauseDone == 0){
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);
                    //Show interstitial on app open
                    if(sPrefPurchased.getInt("ads_free", 0) == 0){
                        displayInterstitial();
                    }
                    // finish after startActivity drops the splash from the back stack, so back
                    // from MeditationSelection does not return here.
                    finish();}
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Unlike onAdLoaded, this does not check Agreement. In this case
                // displayInterstitial finds no loaded ad and sets adDisplay to 0.
                if(onPauseDone == 0) {
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);
                    //Show interstitial on app open
                    if(sPrefPurchased.getInt("ads_free", 0) == 0){
                        displayInterstitial();
                    }
                    finish();
                }
            }

            @Override
            public void onAdOpened() {
                // Marks that an ad is on screen, so the delayed runnables leave navigation to the
                // code that already started MeditationSelection.
                opened = 1;
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClicked() {
                // Clicking an ad resets onPauseDone to 0, so later callbacks treat the activity as
                // active again.
                onPauseDone = 0;
            }

            @Override
            public void onAdClosed() {

            }
        });


        hideSystemUI();

        //Consent Dialog------------------------------------------------------------------------------------
        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sPrefConsent.edit();

        //User country from the mobile network------------------------------------------------------------------
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkCountryIso gives a lowercase two-letter code, or an empty string when no
        // network country is known.
        countryCodeValue = tm.getNetworkCountryIso();

        // A listed network country, or none known (no SIM or network), sets EURO, and only EURO
        // users ever see the consent dialog.
        if(countryCodeValue.isEmpty()||
                countryCodeValue.equalsIgnoreCase("be")||
                countryCodeValue.equalsIgnoreCase("bg")||
                countryCodeValue.equalsIgnoreCase("cz")||
                countryCodeValue.equalsIgnoreCase("dk")||
                countryCodeValue.equalsIgnoreCase("de")||
                countryCodeValue.equalsIgnoreCase("ee")||
                countryCodeValue.equalsIgnoreCase("ie")||
                countryCodeValue.equalsIgnoreCase("gr")||
                countryCodeValue.equalsIgnoreCase("es")||
                countryCodeValue.equalsIgnoreCase("fr")||
                countryCodeValue.equalsIgnoreCase("hr")||
                countryCodeValue.equals("it")||
                countryCodeValue.equalsIgnoreCase("cy")||
                countryCodeValue.equalsIgnoreCase("lv")||
                countryCodeValue.equalsIgnoreCase("it")||
                countryCodeValue.equalsIgnoreCase("lu")||
                countryCodeValue.equalsIgnoreCase("hu")||
                countryCodeValue.equalsIgnoreCase("mt")||
                countryCodeValue.equalsIgnoreCase("nl")||
                countryCodeValue.equalsIgnoreCase("at")||
                countryCodeValue.equalsIgnoreCase("pl")||
                countryCodeValue.equalsIgnoreCase("pt")||
                countryCodeValue.equalsIgnoreCase("ro")||
                countryCodeValue.equalsIgnoreCase("si")||
                countryCodeValue.equalsIgnoreCase("sk")||
                countryCodeValue.equalsIgnoreCase("fi")||
                countryCodeValue.equalsIgnoreCase("se")||
                countryCodeValue.equalsIgnoreCase("gb")){
                // Example: "de" or "DE" sets EURO to 1 because the checks ignore case, while "us"
                // falls to the else branch.
                EURO = 1;
        }
        else {
            // Users whose known network country is not in the list are stored as agreed with
            // personalized ads. On this and later launches the consent dialog is skipped and the ad
            // loads straight away.
            ed.putInt("Agreement", 1);
            // Personalized 1 is the key the load block below checks to request a personalized ad.
            ed.putInt("Personalized", 1);
            ed.commit();
        }

        consentDialog = new Dialog(this);

        consentDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        consentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        consentDialog.setContentView(R.layout.user_consent_dialog);
        // Not cancelable, so back and outside touches do not close it. Only the Yes button closes
        // it through cancel().
        consentDialog.setCancelable(false);

        Button buttonYes = (Button) consentDialog.findViewById(R.id.buttonYes);
        final Button buttonPay = (Button) consentDialog.findViewById(R.id.buttonPay);
        TextView textViewLearn = (TextView) consentDialog.findViewById(R.id.textViewLearn);

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are the same keys the non-listed branch writes, so the next launch takes
                // the Agreement load path without the dialog.
                ed.putInt("Agreement", 1);
                ed.putInt("Personalized", 1);
                ed.commit();

                Bundle extras = new Bundle();
                // The ad adapter reads this extra as a cap on ad content rating, here "T".
                extras.putString("max_ad_content_rating", "T");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                // The load is requested here because the Agreement branch was skipped while
                // Agreement was still 0.
                advertise.loadAd(adRequest);

                // Same wait-and-move-on runnable as in the Agreement branches. After SPLASH_TIME
                // it does nothing if an ad opened. If paused, it only finishes; otherwise it
                // starts MeditationSelection. An IllegalStateException from these calls is
                // swallowed.
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        if(opened == 0) {
                            try {
                                    if(onPauseDone == 0) {
                                        Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                                        startActivity(intent);
                                        //Show interstitial on app open
                                        if(sPrefPurchased.getInt("ads_free", 0) == 0){
                                            displayInterstitial();
                                        }
                                        finish();
                                        } else {
                                        finish();
                                        }
                                    }catch(java.lang.IllegalStateException ignored){
                                    }
                                }
                            }
                }, SPLASH_TIME);

                // A click can only arrive after onCreate returns, and by then ivSun and sunAnim
                // have been assigned below, so the sun animation restarts as the dialog closes.
                ivSun.startAnimation(sunAnim);

                // Closes the consent dialog once consent is stored and the load and timer are
                // under way.
                consentDialog.cancel();
            }
        });

        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tries the store app's market scheme first. If no activity handles it, the
                    // ActivityNotFoundException falls back to the web address of the same listing.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.app.solfeggiomedipro")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedipro")));
                }
            }
        });

        textViewLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens a fixed web address in whichever app handles ACTION_VIEW.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://support.google.com/admob/answer/6128543?hl=en")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://support.google.com/admob/answer/6128543?hl=en")));
                }
            }
        });


        // Example: on a first launch in a listed country, Agreement is 0 and EURO is 1, so the
        // dialog shows and the block below is skipped. After Yes, later launches skip the dialog.
        if((sPrefConsent.getInt("Agreement", 0) == 0)&&(EURO == 1)) {
            consentDialog.show();
        }

        // Agreement is read again here, so a commit made above in this same onCreate already
        // counts.
        if ((sPrefConsent.getInt("Agreement", 0) == 1)) {
          // Personalized path: the request carries only the content-rating extra.
          if(sPrefConsent.getInt("Personalized", 0) == 1){
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "T");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                advertise.loadAd(adRequest);

                new Handler().postDelayed(new Runnable() {

                    public void run() {

                        if(opened == 0) {
                            try {
                                        if(onPauseDone == 0) {
                                        Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                                        startActivity(intent);
                                        //Show interstitial on app open
                                        if(sPrefPurchased.getInt("ads_free", 0) == 0){
                                            displayInterstitial();
                                        }
                                        finish();
                                } else {
                                   finish();
                                }
                        }catch(java.lang.IllegalStateException ignored){
                                }
                            }
                        }
                }, SPLASH_TIME);
            }

            // Non-personalized path: the same flow, but the request adds the npa extra.
            if(sPrefConsent.getInt("NonPersonalized", 0) == 1){
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "T");
                // An npa value of "1" asks the ad adapter for non-personalized ads.
                extras.putString("npa", "1");

                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

                advertise.loadAd(adRequest);

                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        if(opened == 0) {
                            try {
                                        if(onPauseDone == 0) {
                                        Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                                        startActivity(intent);
                                        //Show interstitial on app open
                                        if(sPrefPurchased.getInt("ads_free", 0) == 0){
                                            displayInterstitial();
                                        }
                                        finish();
                                } else {
                                        finish();
                                        }
                            }catch(java.lang.IllegalStateException ignored){
                                }
                            }
                        }
                }, SPLASH_TIME);
            }
         }

        //Consent Dialog - end---------------------------------------------------------------------------------------
        
        ivSun = (ImageView) findViewById(R.id.imageViewSun);
        ivAura = (ImageView) findViewById(R.id.imageViewAura);
        // MULTIPLY scales each aura pixel by this color. White areas take the tint, and blue is
        // scaled to 94/255 of its value.
        ivAura.setColorFilter(Color.rgb(255, 228, 94), PorterDuff.Mode.MULTIPLY);


        sunAnim = AnimationUtils.loadAnimation(this, R.anim.splash_sun);
        auraAnim = AnimationUtils.loadAnimation(this, R.anim.splash_aura);

        // Both animations start as soon as the layout is set, whether or not the consent dialog is
        // showing over them.
        ivSun.startAnimation(sunAnim);
        ivAura.startAnimation(auraAnim);

    }

    /**
     * Called right after startActivity in every navigation path, so a loaded ad opens over
     * MeditationSelection as the splash finishes.
     */
    public void displayInterstitial() {
        if (advertise.isLoaded()) {
            if(onPauseDone == 0) {
                // Shows only when the activity is not paused, since showing from a paused splash
                // is blocked by the onPauseDone check.
                advertise.show();
                adDisplay = 1;
            }
        } else if(opened == 0){
            adDisplay = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Read by the load callbacks, the timers and displayInterstitial to hold off navigation
        // and showing while the activity is in the background.
        onPauseDone = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on return, so the next callback or timer can move on again.
        onPauseDone = 0;
    }

    /**
     * Empty, so back does nothing and the splash can only be left through the timers or ad
     * callbacks.
     */
    @Override
    public void onBackPressed() {
    }

    private void hideSystemUI() {
        // These flags hide the status and navigation bars and lay content out beneath them. With
        // IMMERSIVE, a swipe brings the bars back, and they stay until the flags are set again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);

    }
}
