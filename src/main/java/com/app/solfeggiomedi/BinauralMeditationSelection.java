/*
 * Shows a grid of thirty binaural tracks. Tapping a tile sets the static album number and stream
 * address, then opens MainActivityBinaural. While MeditationSelection.binauralPurchased is not 1,
 * most tiles instead set binauralSelectedToBuy and hand over to MeditationSelection. An
 * interstitial ad is requested in onCreate and again in every onRestart; its listener records load
 * success or failure in two int flags, the navigation handlers read those flags before calling
 * show(), and onPause clears both. The stored "ads_free" preference suppresses ads and turns the
 * buy-all text into a disabled premium label, and the back key opens a dialog of rate, share, buy,
 * consent-reset and exit actions.
 */
package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * The views, the ad object and the counters belong to each instance. The album number, stream
 * address, sound pool and preferences handle are static, so they outlive the instance and are
 * shared with any code that reads them.
 */
public class BinauralMeditationSelection extends Activity {
    /**
     * Log tag built from the class's simple name and used by every ad callback in both listeners.
     */
    private final String TAG = BinauralMeditationSelection.class.getSimpleName();
    /**
     * Number of the track chosen last. Tile handlers set it to a value from 1 to 30. It starts at
     * 1 and is never reset here, so it keeps the previous choice until another tile reaches its
     * playing branch.
     */
    public static int albumNum = 1;
    /**
     * Stream address paired with albumNum. Each playing branch writes both before calling
     * startActivity, so when the intent is sent the two describe the same tile.
     */
    public static String videoURL = "";
    /**
     * Track tiles, thirty in all across these five declarations. Each is bound to a layout id in
     * onCreate and given its own click listener there.
     */
    public ImageView b_across_the_sky, b_ascension, b_om_mantra, b_etherea, b_earthsEmbrace, b_theJoyOfCreation;
    public ImageView b_loving_angel, b_astral_voices, b_breathing_light, b_deep_beneath_the_dreaming, b_in_the_wake_of_dreams, b_vision_quest;
    public ImageView b_blissfulMeditation, b_celestialFantasy, b_healingLight, b_meditativeState, b_oceanDreams, b_tibetMeditation;
    public ImageView b_redSpace, b_orangeSpace, b_yellowSpace, b_greenSpace, b_blueSpace, b_purpleSpace, b_violetSpace;
    public ImageView b_shine, b_divineLove, b_theAscension, b_theFreeAir, b_deepestMind;
    /**
     * Padlock overlays, 29 of them. All are hidden together once binauralPurchased is 1, and
     * otherwise keep the visibility the layout gives them; the code ties no lock to a particular
     * tile.
     */
    public ImageView lock_q, lock_w, lock_e, lock_r, lock_t, lock_y, lock_u, lock_i, lock_o, lock_p, lock_a, lock_s, lock_d, lock_f, lock_g, lock_h, lock_j, lock_k, lock_l, lock_z, lock_x, lock_c, lock_v, lock_b, lock_n, lock_m, lock_qq, lock_ww, lock_ee;
    /**
     * Buttons that leave this screen for the solfeggio and guided selections. Both run the
     * interstitial check on the way out and then finish this screen.
     */
    public ImageView ivSolfeggioBtn, ivGuidedBtn;
    /**
     * Static so the pool survives between instances. onCreate releases the previous one before
     * building a new one, and the buy-all text and every dialog button play the click sound
     * through it.
     */
    public static SoundPool sp;
    /**
     * Sample id returned by load. SoundPool loads asynchronously, so a play issued before loading
     * finishes produces no sound.
     */
    public static int soundIDclick;
    /**
     * Becomes a disabled "Premium User" label when ads_free is 1; otherwise a tap opens
     * MeditationSelection with binauralSelectedToBuy set.
     */
    public TextView tvBuyAll;
    /**
     * Default shared preferences, reassigned on every onCreate. Only the int key "ads_free" is
     * read here: 1 marks a premium user, and the default 0 lets ads show.
     */
    public static SharedPreferences sPrefPurchased;
    /**
     * Both are read once in onCreate for the connectivity toast; later changes in connectivity are
     * not tracked.
     */
    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;
    public ImageView b_imageSolfeggio;
    /**
     * Current interstitial. onRestart destroys it and replaces it with a fresh instance, and
     * onDestroy destroys whichever one is current.
     */
    private InterstitialAd FANinternstitialAd;
    /**
     * FAN_Error and FAN_Loaded act as 0/1 flags. An ad is shown only when Error is 0 and Loaded is
     * 1, and showing sets them to 1 and 0 so the same ad cannot be shown twice.
     * meditationSelectionCounter counts taps that start playback or open the guided screen, and it
     * lives only as long as this instance.
     */
    public int FAN_Error = 0, FAN_Loaded = 0, meditationSelectionCounter =0, internet = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; without it every lookup
        // returns null and the first setOnClickListener throws.
        setContentView(R.layout.activity_binaural_meditation_selection);
        // Handlers read "ads_free" through this handle at tap time, not once here. A value written
        // elsewhere to the same preferences therefore takes effect on the next tap without
        // recreating the screen.
        sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);

        // The pool that an earlier opening of this screen left is released first.
        if (sp != null) {
            sp.release();
        }
        // At most one stream, so a second play while the click still sounds can stop the earlier
        // one. Source quality 0 is the default.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loaded with priority 1. This id is passed to every sp.play call in the class.
        soundIDclick = sp.load(this, R.raw.knopka, 1);

        // The SDK is initialised before the first ad object is created and loaded.
        AudienceNetworkAds.initialize(this);
        // Each instance builds its own ad object here; onRestart later builds another the same
        // way.
        FANinternstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        // Only onError and onAdLoaded change state, by setting the flags the click handlers test.
        // The other four callbacks only log.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

                // A failure blocks showing until onPause clears the flag. No retry happens until
                // the next onRestart builds and loads a new ad.
                FAN_Error = 1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

                // Marks the ad ready. The navigation handlers test this flag together with
                // FAN_Error before calling show().
                FAN_Loaded = 1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };


        // Load the ad
        FANinternstitialAd.loadAd(
                FANinternstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

        // Binds all 29 locks. The purchase test further down hides them as a group, so each id
        // listed here must exist in the layout or that call throws.
        lock_q = findViewById(R.id.imageLock_q);
        lock_w = findViewById(R.id.imageLock_w);
        lock_e = findViewById(R.id.imageLock_e);
        lock_r = findViewById(R.id.imageLock_r);
        lock_t = findViewById(R.id.imageLock_t);
        lock_y = findViewById(R.id.imageLock_y);
        lock_u = findViewById(R.id.imageLock_u);
        lock_i = findViewById(R.id.imageLock_i);
        lock_o = findViewById(R.id.imageLock_o);
        lock_p = findViewById(R.id.imageLock_p);
        lock_a = findViewById(R.id.imageLock_a);
        lock_s = findViewById(R.id.imageLock_s);
        lock_d = findViewById(R.id.imageLock_d);
        lock_f = findViewById(R.id.imageLock_f);
        lock_g = findViewById(R.id.imageLock_g);
        lock_h = findViewById(R.id.imageLock_h);
        lock_j = findViewById(R.id.imageLock_j);
        lock_k = findViewById(R.id.imageLock_k);
        lock_l = findViewById(R.id.imageLock_l);
        lock_z = findViewById(R.id.imageLock_z);
        lock_x = findViewById(R.id.imageLock_x);
        lock_c = findViewById(R.id.imageLock_c);
        lock_v = findViewById(R.id.imageLock_v);
        lock_b = findViewById(R.id.imageLock_b);
        lock_n = findViewById(R.id.imageLock_n);
        lock_m = findViewById(R.id.imageLock_m);
        lock_qq = findViewById(R.id.imageLock_qq);
        lock_ww = findViewById(R.id.imageLock_ww);
        lock_ee = findViewById(R.id.imageLock_ee);

        // The two navigation buttons, wired to the solfeggio and guided screens below.
        ivSolfeggioBtn = findViewById(R.id.imageViewSolfeggioBtn);
        ivGuidedBtn = findViewById(R.id.imageViewGuidedBtn);

        // The pairing of fields to layout ids here decides which tile sets which album number, so
        // a renamed layout id must be changed here too.
        b_breathing_light = findViewById(R.id.imageBreathingLight);
        b_loving_angel = findViewById(R.id.imageLovingAngel);
        b_astral_voices = findViewById(R.id.imageAstralVoices);
        b_across_the_sky = findViewById(R.id.imageAcrossTheSky);
        b_ascension = findViewById(R.id.imageAscension);
        b_om_mantra = findViewById(R.id.imageOmMantra);
        b_etherea = findViewById(R.id.imageEherea);

        b_imageSolfeggio = findViewById(R.id.imageSolfeggio);

        b_deep_beneath_the_dreaming = findViewById(R.id.imageDeepBeneathDreaming);
        b_in_the_wake_of_dreams = findViewById(R.id.imageInTheWakeOfAdream);
        b_vision_quest = findViewById(R.id.imageVisionQuest);

        b_blissfulMeditation = findViewById(R.id.imageBlissfulMeditation);
        b_celestialFantasy = findViewById(R.id.imageCelestialFantasy);
        b_healingLight = findViewById(R.id.imageHealingLight);
        b_meditativeState = findViewById(R.id.imageMeditativeState);
        b_oceanDreams = findViewById(R.id.imageOceanDreams);
        b_tibetMeditation = findViewById(R.id.imageTibetMeditation);

        b_redSpace = findViewById(R.id.imageRedSpace);
        b_orangeSpace = findViewById(R.id.imageOrangeSpace);
        b_yellowSpace = findViewById(R.id.imageYellowSpace);
        b_greenSpace = findViewById(R.id.imageGreenSpace);
        b_blueSpace = findViewById(R.id.imageBlueSpace);
        b_purpleSpace = findViewById(R.id.imagePurpleSpace);
        b_violetSpace = findViewById(R.id.imageVioleteSpace);

        b_earthsEmbrace = findViewById(R.id.imageEarthEmbrace);
        b_theJoyOfCreation = findViewById(R.id.imageTheJoyOfCreation);
        b_shine = findViewById(R.id.imageShine);
        b_divineLove = findViewById(R.id.imageDivineLove);
        b_theFreeAir = findViewById(R.id.imageTheFreeAir);
        b_deepestMind = findViewById(R.id.imageDeepestMind);
        b_theAscension = findViewById(R.id.imageTheAscension);

        tvBuyAll = findViewById(R.id.textViewBuyAll);


        // The system service is fetched once; nothing later in the class queries it again.
        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which the first test
        // catches; the second catches a network that exists but is not connected. The only effect
        // is a long toast, and no tile is disabled.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this, "Network Not Available, Some Features Require Internet Connection !", Toast.LENGTH_LONG).show();
        }

        ivSolfeggioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set to 1 before leaving by this path only; the guided button does not touch it.
                Splash.adDisplay = 1;

                // The next screen starts first, the ad check runs next, and finish() comes last,
                // so back from the new screen does not return here.
                Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                startActivity(intent);

                // Example: after a clean load, Error is 0 and Loaded is 1. With ads_free 0 the
                // first branch shows the ad and sets Error 1 and Loaded 0. A second tap in the
                // same instance then fails both tests and shows nothing. With ads_free 1 neither
                // branch runs.
                if (FAN_Error == 0 && FAN_Loaded == 1 && sPrefPurchased.getInt("ads_free", 0) == 0) {
                    FANinternstitialAd.show();
                    FAN_Error = 1;
                    FAN_Loaded = 0;
                } else if (FAN_Error == 0 && FAN_Loaded == 1 && meditationSelectionCounter > 0
                        && sPrefPurchased.getInt("ads_free", 0) == 0) {
                    FANinternstitialAd.show();
                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }

                // This instance ends here, so its counter and flags go with it; coming back builds
                // a new instance through onCreate.
                finish();
            }
        });

        ivGuidedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as the solfeggio button: start the guided screen, try the ad, then
                // finish.
                Intent intent = new Intent(getApplicationContext(), GuidedMeditationSelection.class);
                startActivity(intent);

                // Same gate as the solfeggio button: it needs a completed load, no error, and
                // ads_free 0.
                if (FAN_Error == 0 && FAN_Loaded == 1 && sPrefPurchased.getInt("ads_free", 0) == 0) {
                    FANinternstitialAd.show();
                    FAN_Error = 1;
                    FAN_Loaded = 0;
                } else if (FAN_Error == 0 && FAN_Loaded == 1 && meditationSelectionCounter > 0
                        && sPrefPurchased.getInt("ads_free", 0) == 0) {
                    FANinternstitialAd.show();
                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                // Raised after the ad decision, so it does not affect this tap; the count is then
                // lost when finish() ends the instance.
                meditationSelectionCounter++;

                finish();
            }
        });

        // Album 1 opens without testing binauralPurchased and without an ad check, and this screen
        // stays open underneath the player.
        b_across_the_sky.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                albumNum = 1;
                videoURL = "https://player.vimeo.com/external/342282004.sd.mp4?s=ba0f54f05c5356be288e4943135f5e271b28326f&profile_id=165";
                Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                startActivity(intent);

                // Counted like every playback start. Because the screen is not finished, returning
                // from the player goes through onRestart.
                meditationSelectionCounter++;
            }
        });

        // Read once at creation. A purchase made while this screen stays open does not hide the
        // locks until a new instance runs onCreate, whereas the tile handlers below read the flag
        // on every tap.
        if (MeditationSelection.binauralPurchased == 1) {
            lock_q.setVisibility(View.INVISIBLE);
            lock_w.setVisibility(View.INVISIBLE);
            lock_e.setVisibility(View.INVISIBLE);
            lock_r.setVisibility(View.INVISIBLE);
            lock_t.setVisibility(View.INVISIBLE);
            lock_y.setVisibility(View.INVISIBLE);
            lock_u.setVisibility(View.INVISIBLE);
            lock_i.setVisibility(View.INVISIBLE);
            lock_o.setVisibility(View.INVISIBLE);
            lock_p.setVisibility(View.INVISIBLE);
            lock_a.setVisibility(View.INVISIBLE);
            lock_s.setVisibility(View.INVISIBLE);
            lock_d.setVisibility(View.INVISIBLE);
            lock_f.setVisibility(View.INVISIBLE);
            lock_g.setVisibility(View.INVISIBLE);
            lock_h.setVisibility(View.INVISIBLE);
            lock_j.setVisibility(View.INVISIBLE);
            lock_k.setVisibility(View.INVISIBLE);
            lock_l.setVisibility(View.INVISIBLE);
            lock_z.setVisibility(View.INVISIBLE);
            lock_x.setVisibility(View.INVISIBLE);
            lock_c.setVisibility(View.INVISIBLE);
            lock_v.setVisibility(View.INVISIBLE);
            lock_b.setVisibility(View.INVISIBLE);
            lock_n.setVisibility(View.INVISIBLE);
            lock_m.setVisibility(View.INVISIBLE);
            lock_qq.setVisibility(View.INVISIBLE);
            lock_ww.setVisibility(View.INVISIBLE);
            lock_ee.setVisibility(View.INVISIBLE);
        }

        // Albums 2 to 27, 29 and 30 share this shape: play when binauralPurchased is 1, otherwise
        // set binauralSelectedToBuy and hand over to MeditationSelection.
        b_ascension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    // Playing branch: the number and address are written before startActivity, and
                    // this screen stays open.
                    albumNum = 2;
                    videoURL = "https://player.vimeo.com/external/342298268.sd.mp4?s=10fb50adcfd9bb7e1fb8cc58b68ed6ddcab101dc&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    // Locked branch: the flag is set before MeditationSelection starts, then this
                    // screen finishes, so returning runs a fresh onCreate.
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 3, behind the same purchase test as album 2.
        b_om_mantra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 3;
                    videoURL = "https://player.vimeo.com/external/342267348.sd.mp4?s=4fd092f4cb6646dc288ba15f49650587917f8d68&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    // The counter rises only on the playing branch; the locked branch finishes the
                    // screen instead.
                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 4, gated like album 2. No ad check runs on either branch.
        b_etherea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 4;
                    videoURL = "https://player.vimeo.com/external/342307457.sd.mp4?s=eb91f402da3c7069f9d8e4eb689f16de7a2a6fbd&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 5; locked taps end this screen just as album 2's do.
        b_earthsEmbrace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 5;
                    videoURL = "https://player.vimeo.com/external/388036908.sd.mp4?s=b09b2cb51f43e02b3b1bc0af3c5b4cee7d82ccda&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 6, gated by the same flag read at tap time.
        b_theJoyOfCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 6;
                    videoURL = "https://player.vimeo.com/external/388037152.sd.mp4?s=fc38a7f9f380bdd216d10be2b49ba79679df4b86&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 7. A tap while locked never changes albumNum or videoURL, so they keep the last
        // played tile.
        b_astral_voices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 7;
                    videoURL = "https://player.vimeo.com/external/342425520.sd.mp4?s=de16b43acf1e56abe04a1d05c5eefab9a1ea9606&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 8, same purchase test.
        b_breathing_light.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 8;
                    videoURL = "https://player.vimeo.com/external/342433185.sd.mp4?s=8facd87a1f180e9cf02a454bb2ffbe851c9d5d5b&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 9, same purchase test.
        b_deep_beneath_the_dreaming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 9;
                    videoURL = "https://player.vimeo.com/external/342567152.sd.mp4?s=6f5ecb3e0cef5bab00a52abf4a81d054f8ca3741&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 10, same purchase test.
        b_in_the_wake_of_dreams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 10;
                    videoURL = "https://player.vimeo.com/external/342575569.sd.mp4?s=3390be677a86005b899caf073650e504c511e6ff&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 11, same purchase test.
        b_loving_angel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 11;
                    videoURL = "https://player.vimeo.com/external/342430336.sd.mp4?s=4bcf2b21c30ad8b51466f8da26b84a23b27dfbc4&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 12, same purchase test.
        b_vision_quest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 12;
                    videoURL = "https://player.vimeo.com/external/342581825.sd.mp4?s=6fb5a4993c70a673fa0f663ee08279ef82592421&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 13, same purchase test.
        b_blissfulMeditation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 13;
                    videoURL = "https://player.vimeo.com/external/383330619.sd.mp4?s=851054f1cc274249579b2759df045afda93d966a&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 14, same purchase test.
        b_celestialFantasy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 14;
                    videoURL = "https://player.vimeo.com/external/383331422.sd.mp4?s=ffbc4f14850e389ec78ee7c114c1c40a4fec0cb7&profile_id=139";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 15, same purchase test.
        b_healingLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 15;
                    videoURL = "https://player.vimeo.com/external/383331913.sd.mp4?s=697b47670c9c004c115d6d6b7053c5fa8f90cfe4&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 16, same purchase test.
        b_meditativeState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 16;
                    videoURL = "https://player.vimeo.com/external/383332626.sd.mp4?s=4bfc1786a3b460a9712341a5088ef8d36b9f8b04&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 17, same purchase test.
        b_oceanDreams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 17;
                    videoURL = "https://player.vimeo.com/external/383333316.sd.mp4?s=d4c23ac807b51de41f17b163a54eb84ca91da4ac&profile_id=139";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 18, same purchase test.
        b_tibetMeditation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 18;
                    videoURL = "https://player.vimeo.com/external/383334001.sd.mp4?s=59aa6454e96196e638c9aeb68780f25f20cc329d&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 19, the first of the seven colour tiles, all gated the same way.
        b_redSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 19;
                    videoURL = "https://player.vimeo.com/external/384567937.sd.mp4?s=63273b703db77fce29e31018cc36f795803dc7c2&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 20, same purchase test.
        b_orangeSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 20;
                    videoURL = "https://player.vimeo.com/external/384569903.sd.mp4?s=e3a9a6c7cfe1ad0f44a98201275836bf8123ce06&profile_id=139";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 21, same purchase test.
        b_yellowSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 21;
                    videoURL = "https://player.vimeo.com/external/384570041.sd.mp4?s=dd53f30887f0a69ccf950b522210245c3961ab04&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 22, same purchase test.
        b_greenSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 22;
                    videoURL = "https://player.vimeo.com/external/384570129.sd.mp4?s=008abc1123706225c87eb450b9d13cdaa090c49d&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 23, same purchase test.
        b_blueSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 23;
                    videoURL = "https://player.vimeo.com/external/384570300.sd.mp4?s=cbf05c9e0650502d3414f8cc2d974e47ed1e911f&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 24, same purchase test.
        b_purpleSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 24;
                    videoURL = "https://player.vimeo.com/external/384570405.sd.mp4?s=00d4f2738563f4c18bdc160c334a74959e872261&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 25, the last colour tile.
        b_violetSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 25;
                    videoURL = "https://player.vimeo.com/external/384570570.sd.mp4?s=e2e5cd4deb27a3a07390a52edd585906bce3c8b0&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 26, same purchase test.
        b_shine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 26;
                    videoURL = "https://player.vimeo.com/external/388037242.sd.mp4?s=863f7c7111d2c6dd966530877721a118c003b5ae&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 27, same purchase test.
        b_divineLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 27;
                    videoURL = "https://player.vimeo.com/external/388037359.sd.mp4?s=1d53a7dc2da8e776061f1ac5f46c27e7bf09a32a&profile_id=164";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 28 skips the purchase test. Unlike the other tiles, it runs the interstitial check
        // right after starting the player and does not finish this screen.
        b_theFreeAir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                albumNum = 28;
                videoURL = "https://player.vimeo.com/external/388037470.sd.mp4?s=4ed6f732f0b481b8aa0da46f74568757320b98fd&profile_id=139";
                Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                startActivity(intent);

                // Example: with Loaded 1, Error 0 and ads_free 0, the ad shows over the newly
                // started player and the flags become 1 and 0. No further ad appears from this
                // instance until onPause and a completed reload reset them.
                if (FAN_Error == 0 && FAN_Loaded == 1 && sPrefPurchased.getInt("ads_free", 0) == 0) {
                    FANinternstitialAd.show();
                    FAN_Error = 1;
                    FAN_Loaded = 0;
                } else if (FAN_Error == 0 && FAN_Loaded == 1 && meditationSelectionCounter > 0
                        && sPrefPurchased.getInt("ads_free", 0) == 0) {
                    FANinternstitialAd.show();
                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }

                // Raised after the ad decision, as on the guided button.
                meditationSelectionCounter++;

            }
        });

        // Album 29, behind the usual purchase test.
        b_deepestMind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 29;
                    videoURL = "https://player.vimeo.com/external/388037570.sd.mp4?s=fd4efe550a581e1e06f63cb6152b1b2380fca087&profile_id=139";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Album 30, the highest album number assigned on this screen.
        b_theAscension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MeditationSelection.binauralPurchased == 1) {
                    albumNum = 30;
                    videoURL = "https://player.vimeo.com/external/388037671.sd.mp4?s=dc5fa5d54ad08f92924ddbc120b079843370298b&profile_id=165";
                    Intent intent = new Intent(getApplicationContext(), MainActivityBinaural.class);
                    startActivity(intent);

                    meditationSelectionCounter++;
                } else {
                    MeditationSelection.binauralSelectedToBuy = 1;
                    Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                    startActivity(intent);

                    finish();
                }
            }
        });

        // Checked after every listener is attached. A disabled view delivers no clicks, so premium
        // users cannot reach the buy path from this label.
        if (sPrefPurchased.getInt("ads_free", 0) == 1) {
            tvBuyAll.setText("Premium User");
            tvBuyAll.setEnabled(false);
        }

        tvBuyAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Volume 0.3 on both channels, priority 0, loop 0 for a single play, and rate 1
                // for normal speed. Every click sound in the class uses these values.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                // The flag is set before MeditationSelection starts, and this screen finishes
                // afterwards, as on a locked tile.
                MeditationSelection.binauralSelectedToBuy = 1;
                Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                startActivity(intent);

                finish();
            }
        });
    }

    /**
     * super is never called, so the back key alone never closes this screen; the dialog's buttons
     * decide what happens.
     */
    @Override
    public void onBackPressed() {
        // A new dialog with its own listeners is built on every back press.
        final Dialog dialogVihod = new Dialog(this);
        // The transparent window background leaves only the layout's own drawing visible. The
        // title feature is requested before setContentView, which is the order Dialog requires.
        dialogVihod.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogVihod.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogVihod.setContentView(R.layout.dialog_vihod);
        // Not cancelable, so back or an outside touch leaves it open. Only Exit, Cancel and the
        // consent-reset text close it.
        dialogVihod.setCancelable(false);

        // These lookups run on the dialog after setContentView. An id missing from dialog_vihod
        // returns null and makes the listener call below throw.
        Button rateButton = (Button) dialogVihod.findViewById(R.id.button_Rate);
        Button exitButton = (Button) dialogVihod.findViewById(R.id.button_Exit);
        Button cancelButton = (Button) dialogVihod.findViewById(R.id.button_Cancek);
        Button buyButton = (Button) dialogVihod.findViewById(R.id.button_Buy);
        Button shareButton = (Button) dialogVihod.findViewById(R.id.button_Share);
        TextView textView = dialogVihod.findViewById(R.id.textView);
        TextView textViewData = dialogVihod.findViewById(R.id.textViewData);

        final ImageView imageViewAd = dialogVihod.findViewById(R.id.imageViewAd);

        // MULTIPLY blends yellow into the button's current background drawable rather than
        // replacing it.
        buyButton.getBackground().setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);

        imageViewAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                try {
                    // The market scheme is tried first. If no app handles it,
                    // ActivityNotFoundException falls through to a web address for the same
                    // listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selfhealing.chakrasnumber1")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.selfhealing.chakrasnumber1")));
                }
            }
        });

        textViewData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                // Splash starts before the three consent keys are cleared and the task is closed.
                Intent intent = new Intent(getApplicationContext(), Splash.class);
                startActivity(intent);

                // The keys are written through Splash's static editor, not through sPrefPurchased.
                // commit() writes synchronously, so the values are stored before finishAffinity
                // runs.
                Splash.ed.putInt("Agreement", 0);
                Splash.ed.putInt("Personalized", 0);
                Splash.ed.putInt("NonPersonalized", 0);
                Splash.ed.commit();

                dialogVihod.dismiss();
                // dismiss() closes the dialog first. finishAffinity then finishes this activity
                // and the ones below it in the task with the same affinity.
                finishAffinity(); // выход
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                try {
                    // Opens a web page in whichever app handles VIEW for that address.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://meditation-info.example/")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://meditation-info.example/")));
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                // Plain-text share. createChooser shows the picker on each tap instead of reusing
                // a remembered default app.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Liked this app !");
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.app.solfeggiomedi&hl=ru");
                startActivity(Intent.createChooser(intent, "Share By :"));
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                try {
                    // Market scheme first, web address in the catch, the same fallback as the ad
                    // image.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.solfeggiomedi")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedi")));
                }
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                // The dialog is cancelled before finishAffinity ends this screen and the
                // activities below it with the same affinity.
                dialogVihod.cancel();
                finishAffinity(); // выход
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                // Closes only the dialog; this screen, its ad and its flags are left as they were.
                dialogVihod.cancel();
            }
        });

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                try {
                    // Same fallback shape as the rate button, pointed at another listing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.solfeggiomedipro")));

                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedipro")));
                }
            }
        });

        // show() comes last, so every listener is in place before the dialog can take a tap.
        dialogVihod.show();
    }

    @Override
    protected void onDestroy() {
        // The null test covers the case where the field was never assigned. Destroying the ad
        // before super.onDestroy() releases it while the activity still exists.
        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Runs when this screen returns from being stopped, for example back from a player started by
     * a tile that did not finish this screen.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        // A new ad object and listener each time, because a shown ad is not reused. The listener
        // writes to the same flag fields as the one in onCreate, so the old ad, and with it its
        // listener, is destroyed first.
        FANinternstitialAd.destroy();
        FANinternstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        // A copy of onCreate's listener. Both feed the same two flags, so a change to one must be
        // made to the other as well.
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

                // Sets the same blocking flag as onCreate's listener; onPause is again the only
                // place that clears it.
                FAN_Error = 1;
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

                // A completed reload re-arms the check in the navigation handlers.
                FAN_Loaded = 1;
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // Load the ad
        FANinternstitialAd.loadAd(
                FANinternstitialAd.buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * onRestart, and with it a new load, follows only if the screen was also stopped.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // Clears both flags on every pause. Example: onError set Error to 1, and a pause resets it
        // to 0. onRestart then loads a new ad, onAdLoaded sets Loaded to 1, and the next tap shows
        // it. A pause with no stop starts no load, so Loaded stays 0 and no ad shows until a later
        // restart's load completes.
        FAN_Error = 0;
        FAN_Loaded = 0;
    }
}
