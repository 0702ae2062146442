/*
 * Runs one meditation session: a looping tone in MP plays over a background track that ExoPlayer
 * streams, and the user can layer a bowl, an om chant, a binaural track and one of five nature
 * sounds on top, each in its own MediaPlayer. onCreate reads the static choices in
 * MeditationSelection and MainActivity, builds the views, dialogs and players, and calls
 * TheTimerFunc to start a countdown of MainActivity.minutes. Each time the countdown ends,
 * MainActivity.action steps up by one and the tone and images change, until stage 7 ends the
 * session. Click listeners, the fade-out and onDestroy all work on the same player fields and
 * release them through the RelMP methods.
 */
package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ActionAlbum extends Activity {

    /**
     * An offer that cannot be dismissed with back or an outside touch. Only its buy and no buttons
     * close it, and PurchaseDialogTimer shows it 40 seconds into a free trial.
     */
    public Dialog purchaseDialog;

    /**
     * Built in every onCreate but started only when a free-trial flag is 1. The exit, buy,
     * end-of-session and onDestroy paths cancel it, so the offer cannot appear after the screen is
     * gone.
     */
    public CountDownTimer PurchaseDialogTimer;

    /**
     * Plays the track at MeditationSelection.videoURL on endless repeat. It is released on exit,
     * on buy, when stage 7 ends, when the fade-out ends and in onDestroy.
     */
    SimpleExoPlayer exoPlayer;
    SimpleExoPlayerView exoPlayerView;

    public static int vol = 14;
    /**
     * Static because displayInterstitial is static and reads it. Each onCreate replaces it with a
     * new ad object and possibly a new load request.
     */
    private static InterstitialAd advertisement;

    /**
     * Holds the "rated" preference, 0 or 1. When stage 7 ends, 1 shows an ad and finishes the
     * screen, while 0 shows the rating dialog instead.
     */
    public int rated;
    public Dialog dialogRating;

    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;

    public Dialog natureSoundDialog;
    public Dialog solfeggioVolumeDialog;
    ImageView btnNature;
    ImageView btnSolfeggio;
    /**
     * All three fields hold the same default SharedPreferences object. The three names only tell
     * the keys apart: "rated" for sPref, the two consent keys for sPrefConsent and "ads_free" for
     * sPrefPurchased.
     */
    public static SharedPreferences sPref;
    public static SharedPreferences sPrefConsent;
    public static SharedPreferences sPrefPurchased;

    /**
     * One flag per nature button, in the order sea, river, forest, rain, fire. Each on branch sets
     * its own flag to 1 and the rest to 0, so at most one is 1. fadeOutStep reads them to tell
     * whether MP_Nature is playing.
     */
    public int zvukOnOf1 = 0;
    public int zvukOnOf2 = 0;
    public int zvukOnOf3 = 0;
    public int zvukOnOf4 = 0;
    public int zvukOnOf5 = 0;
    /**
     * Shared fade level. It stays at 1.0 until startFadeOut runs; then fadeOutStep multiplies each
     * player's ratio by it and lowers it on every step. No line in the class sets it back up.
     */
    float volume = 1.0f;
    /**
     * Nature slider factor, from 0 to 1 on the log curve. It is multiplied by 0.6 both when a
     * nature sound is created and when the slider moves, so a newly chosen sound keeps the last
     * slider setting.
     */
    float volumeNature = 1.0f;

    /**
     * Each flag is 1 while its volume dialog is showing and is cleared by that dialog's dismiss
     * listener. The countdown reads them one second before a stage ends and closes any dialog
     * still open.
     */
    public int solDialogOpened = 0;
    public int natureDialogOpened = 0;

    /**
     * State of the Anim button's cycle, from 1 to 4. fadeOutStep reads it to tell whether om is
     * playing.
     */
    public int animCounter = 1;
    public int onOf_Sound1 = 0;
    /**
     * 1 while the binaural track plays. Plus toggles it and fadeOutStep reads it.
     */
    public int onOf_Sound2 = 0;
    public int i = 0;

    /**
     * Loaded once in onCreate. f and f_out alternate on auraView without end, ent runs on Sign and
     * Title, ros and ro are the two animations Sign gets in the Anim cycle, and bowlAnim runs on
     * the bowl while its sound plays.
     */
    public Animation ros;
    public Animation f;
    public Animation r;
    public Animation ro;
    public Animation ent;
    public Animation bowlAnim;

    public Animation f_out;
    public Animation rosp;

    /**
     * Static, so every instance of this screen shares it. onCreate sets it to a new idle player
     * before any nature sound can be chosen, and each choice replaces it.
     */
    public static MediaPlayer MP_Nature;
    /**
     * The tone for the current stage. onCreate creates it, and the countdown's onFinish replaces
     * it at each stage change.
     */
    public MediaPlayer MP;
    public MediaPlayer MP_Binaural;
    public MediaPlayer MP_Om;

    public MediaPlayer MP_Bowl;

    /**
     * 1 while the bowl is off and 2 while its sound plays. fadeOutStep checks for 2.
     */
    public int bowlOnOff = 1;
    /**
     * Tone slider factor, from 0 to 1 on the log curve. It is always applied to MP multiplied by
     * 0.48.
     */
    public float volumeSolfeggioFactor = 1.0f;

    /**
     * The sample IDs come from sp.load in onCreate. Every dialog button plays soundIDclick at 0.3
     * volume.
     */
    public static int soundIDclick;
    public static int soundIDclickGong;
    public static SoundPool sp;

    ImageView Info;
    ImageView Anim;
    ImageView Plus;
    ImageView Sign;
    public Dialog dialog;
    ImageView ivStop;
    ImageView Title;

    ImageView bowl;
    ImageView auraView;
    ImageView omImage;
    public RelativeLayout lay;
    public AudioManager audio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android throws once
        // content has been added; the fullscreen flag can be set at any time.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_action_album);

        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is only a warning: the session starts either way, and of all the sounds only the
        // streamed track needs the network.
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this, "Background Music Require Internet, Turn-On Data and Reload Meditation !", Toast.LENGTH_LONG).show();
        }

        onOf_Sound1 = 0;
        onOf_Sound2 = 0;

        // All three getDefaultSharedPreferences calls return the same preferences file for this
        // context.
        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
        sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);

        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once here. The rating button writes 1 to the preference, but this field keeps its
        // value for the rest of this screen's life.
        rated = sPref.getInt("rated", 0);


        advertisement = new InterstitialAd(this);
        String AD_UNIT_ID_Interstitial = "ca-app-pub-0000000000000000/0000000000";
        advertisement.setAdUnitId(AD_UNIT_ID_Interstitial);

        // With "Personalized" consent, the request only caps the ad content rating at "T". With
        // "NonPersonalized", the "npa" extra set to "1" asks AdMob for non-personalized ads. If
        // neither key is 1, no ad is requested, so isLoaded stays false and displayInterstitial
        // shows nothing.
        if (sPrefConsent.getInt("Personalized", 0) == 1) {

            Bundle bundle = new Bundle();
            bundle.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();

            advertisement.loadAd(adRequest);

        } else if (sPrefConsent.getInt("NonPersonalized", 0) == 1) {


            Bundle bundle = new Bundle();
            bundle.putString("max_ad_content_rating", "T");
            bundle.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();

            advertisement.loadAd(adRequest);

        }

        advertisement.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
        });


        // The exit confirmation. It cannot be cancelled by back or an outside touch, so only its
        // two buttons close it; ivStop and the back key open it.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);

        Button exitButton = (Button) dialog.findViewById(R.id.button_Exit);
        Button cancelButton = (Button) dialog.findViewById(R.id.button_Cancek);

        // The exit button stops all sound and ends the session.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plays the click sample at left and right volume 0.3, priority 0, no loop and
                // normal rate.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // Every player is released before finish(), so no sound keeps playing after the
                // screen has gone.
                RelMP();
                RelMP_Binaural();
                RelMP_Om();
                RelMP_Bowl();
                RelMP_Nature();

                exoPlayer.release();

                // This switch is checked first, and displayInterstitial then checks "ads_free" and
                // whether an ad has loaded.
                if (MainActivity.AdsOnOff == 1) {
                    displayInterstitial();
                }

                dialog.cancel();
                // MainActivity.myTimer holds the countdown that TheTimerFunc created. Cancelling
                // it stops the stage chain, so no later onFinish creates new players after the
                // screen has finished.
                MainActivity.myTimer.cancel();
                PurchaseDialogTimer.cancel();
                ActionAlbum.this.finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                dialog.cancel();
            }
        });

        // The pool that an earlier opening of this screen left is released first.
        if (sp != null) {
            sp.release();
        }
        // A pool of at most one stream on the music stream. Both samples load asynchronously, so a
        // play call that comes before loading has finished plays nothing.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.knopka, 1);
        soundIDclickGong = sp.load(this, R.raw.bowl_royalty_free, 1);

        lay = (RelativeLayout) findViewById(R.id.RelativeLayoutChakra1);

        bowl = (ImageView) findViewById(R.id.imageViewBowl);
        omImage = (ImageView) findViewById(R.id.imageViewOm);
        // Hidden at the start. Only state 2 of the Anim cycle shows it.
        omImage.setVisibility(View.INVISIBLE);

        ivStop = (ImageView) findViewById(R.id.imageView_PlayStop1);
        Info = (ImageView) findViewById(R.id.imageView_Info);
        Plus = (ImageView) findViewById(R.id.imageView_VolPlus);
        Anim = (ImageView) findViewById(R.id.imageView_Anim);

        // Used below to raise the music stream to its maximum, so the per-player volumes do all
        // the scaling.
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ros = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot);
        r = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_in);
        ro = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_out);

        rosp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_s);

        ent = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.e_n_title);
        f = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.f_f);
        f_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.f_f_out);
        bowlAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bowl_anim);

        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);

        Sign = (ImageView) findViewById(R.id.imageView_SignC7);
        Title = (ImageView) findViewById(R.id.imageView_Cha1Title);

        auraView = (ImageView) findViewById(R.id.imageView_Sign1Aura);

        btnNature = (ImageView) findViewById(R.id.imageViewNature);
        btnSolfeggio = (ImageView) findViewById(R.id.imageViewSol);

        //PURCHASE DIALOG

        purchaseDialog = new Dialog(ActionAlbum.this);
        // The same transparent, untitled window setup as the other dialogs; requestWindowFeature
        // comes before setContentView here too.
        purchaseDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        purchaseDialog.setContentView(R.layout.inner_purchase_dialog);
        purchaseDialog.setCancelable(false);

        Button buyButton = (Button) purchaseDialog.findViewById(R.id.button_Buy);
        Button noButton = (Button) purchaseDialog.findViewById(R.id.button_No);

        ImageView albumCoverView = (ImageView) purchaseDialog.findViewById(R.id.imageViewAlbumCover);

        // Each paid album number (5 to 10, 17 to 23 and 26 to 39) gets its own cover. Any other
        // number leaves the cover from the layout.
        if (MeditationSelection.albumNum == 5) {
            albumCoverView.setImageResource(R.drawable.b_astral_voices);
        }

        if (MeditationSelection.albumNum == 6) {
            albumCoverView.setImageResource(R.drawable.b_breathing_light);
        }


        if (MeditationSelection.albumNum == 7) {
            albumCoverView.setImageResource(R.drawable.b_deep_beneath_the_dreaming);
        }

        if (MeditationSelection.albumNum == 8) {
            albumCoverView.setImageResource(R.drawable.b_in_the_wake_of_adream);
        }

        if (MeditationSelection.albumNum == 9) {
            albumCoverView.setImageResource(R.drawable.b_loving_angel_album);
        }

        if (MeditationSelection.albumNum == 10) {
            albumCoverView.setImageResource(R.drawable.b_vision_quest);
        }


        if (MeditationSelection.albumNum == 17) {
            albumCoverView.setImageResource(R.drawable.b_red_space);
        }

        if (MeditationSelection.albumNum == 18) {
            albumCoverView.setImageResource(R.drawable.b_orange_space);
        }

        if (MeditationSelection.albumNum == 19) {
            albumCoverView.setImageResource(R.drawable.b_yellow_space);
        }

        if (MeditationSelection.albumNum == 20) {
            albumCoverView.setImageResource(R.drawable.b_green_space);
        }


        if (MeditationSelection.albumNum == 21) {
            albumCoverView.setImageResource(R.drawable.b_blue_sapace);
        }

        if (MeditationSelection.albumNum == 22) {
            albumCoverView.setImageResource(R.drawable.b_purple_space);
        }

        if (MeditationSelection.albumNum == 23) {
            albumCoverView.setImageResource(R.drawable.b_violete_space);
        }

        if (MeditationSelection.albumNum == 26) {
            albumCoverView.setImageResource(R.drawable.shine);
        }

        if (MeditationSelection.albumNum == 27) {
            albumCoverView.setImageResource(R.drawable.divine_love);
        }

        if (MeditationSelection.albumNum == 28) {
            albumCoverView.setImageResource(R.drawable.the_free_air);
        }

        if (MeditationSelection.albumNum == 29) {
            albumCoverView.setImageResource(R.drawable.deepest_mind);
        }


        if (MeditationSelection.albumNum == 30) {
            albumCoverView.setImageResource(R.drawable.the_ascension);
        }


        if (MeditationSelection.albumNum == 31) {
            albumCoverView.setImageResource(R.drawable.b_gentle_ocean);
        }

        if (MeditationSelection.albumNum == 32) {
            albumCoverView.setImageResource(R.drawable.b_calm_river);
        }

        if (MeditationSelection.albumNum == 33) {
            albumCoverView.setImageResource(R.drawable.b_deep_forest);
        }

        if (MeditationSelection.albumNum == 34) {
            albumCoverView.setImageResource(R.drawable.b_the_rain);
        }


        if (MeditationSelection.albumNum == 35) {
            albumCoverView.setImageResource(R.drawable.b_relaxation_asian);
        }

        if (MeditationSelection.albumNum == 36) {
            albumCoverView.setImageResource(R.drawable.b_relaxation_asian_style);
        }

        if (MeditationSelection.albumNum == 37) {
            albumCoverView.setImageResource(R.drawable.b_relaxing_chinese_meditation);
        }

        if (MeditationSelection.albumNum == 38) {
            albumCoverView.setImageResource(R.drawable.b_wellness_reiki_meditation);
        }

        if (MeditationSelection.albumNum == 39) {
            albumCoverView.setImageResource(R.drawable.b_dreaming_clouds);
        }

        // The buy path records the album, stops every sound and both timers, and moves to
        // MeditationSelection.
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // Each branch copies albumNum into purchaseNum, and only for the paid numbers
                // listed. For any other album, purchaseNum keeps its earlier value.
                if (MeditationSelection.albumNum == 5) {
                    MeditationSelection.purchaseNum = 5;
                }

                if (MeditationSelection.albumNum == 6) {
                    MeditationSelection.purchaseNum = 6;
                }

                if (MeditationSelection.albumNum == 7) {
                    MeditationSelection.purchaseNum = 7;
                }

                if (MeditationSelection.albumNum == 8) {
                    MeditationSelection.purchaseNum = 8;
                }

                if (MeditationSelection.albumNum == 9) {
                    MeditationSelection.purchaseNum = 9;
                }

                if (MeditationSelection.albumNum == 10) {
                    MeditationSelection.purchaseNum = 10;
                }


                if (MeditationSelection.albumNum == 17) {
                    MeditationSelection.purchaseNum = 17;
                }

                if (MeditationSelection.albumNum == 18) {
                    MeditationSelection.purchaseNum = 18;
                }

                if (MeditationSelection.albumNum == 19) {
                    MeditationSelection.purchaseNum = 19;
                }

                if (MeditationSelection.albumNum == 20) {
                    MeditationSelection.purchaseNum = 20;
                }

                if (MeditationSelection.albumNum == 21) {
                    MeditationSelection.purchaseNum = 21;
                }

                if (MeditationSelection.albumNum == 22) {
                    MeditationSelection.purchaseNum = 22;
                }

                if (MeditationSelection.albumNum == 23) {
                    MeditationSelection.purchaseNum = 23;
                }

                if (MeditationSelection.albumNum == 26) {
                    MeditationSelection.purchaseNum = 26;
                }

                if (MeditationSelection.albumNum == 27) {
                    MeditationSelection.purchaseNum = 27;
                }

                if (MeditationSelection.albumNum == 28) {
                    MeditationSelection.purchaseNum = 28;
                }

                if (MeditationSelection.albumNum == 29) {
                    MeditationSelection.purchaseNum = 29;
                }


                if (MeditationSelection.albumNum == 30) {
                    MeditationSelection.purchaseNum = 30;
                }

                if (MeditationSelection.albumNum == 31) {
                    MeditationSelection.purchaseNum = 31;
                }

                if (MeditationSelection.albumNum == 32) {
                    MeditationSelection.purchaseNum = 32;
                }

                if (MeditationSelection.albumNum == 33) {
                    MeditationSelection.purchaseNum = 33;
                }

                if (MeditationSelection.albumNum == 34) {
                    MeditationSelection.purchaseNum = 34;
                }

                if (MeditationSelection.albumNum == 35) {
                    MeditationSelection.purchaseNum = 35;
                }

                if (MeditationSelection.albumNum == 36) {
                    MeditationSelection.purchaseNum = 36;
                }

                if (MeditationSelection.albumNum == 37) {
                    MeditationSelection.purchaseNum = 37;
                }

                if (MeditationSelection.albumNum == 38) {
                    MeditationSelection.purchaseNum = 38;
                }

                if (MeditationSelection.albumNum == 39) {
                    MeditationSelection.purchaseNum = 39;
                }


                // The players are released before the new screen starts, so nothing from this
                // session keeps playing behind it.
                RelMP();
                RelMP_Binaural();
                RelMP_Om();
                RelMP_Bowl();
                RelMP_Nature();

                exoPlayer.release();

                MainActivity.myTimer.cancel();
                PurchaseDialogTimer.cancel();

                purchaseDialog.cancel();

                // A new MeditationSelection is started, and finish() then removes this screen from
                // the back stack.
                Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                startActivity(intent);
                ActionAlbum.this.finish();

            }
        });


        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                purchaseDialog.cancel();

                // Clearing every flag lets the session play on without the offer. onCreate starts
                // PurchaseDialogTimer only when one of these flags is 1, so a later opening of
                // this screen will not show the offer unless a flag is set back to 1.
                MeditationSelection.freeTrialAstralConnection = 0;
                MeditationSelection.freeTrialLightBreathing = 0;
                MeditationSelection.freeTrialSingingBowlsHealingSound = 0;

                MeditationSelection.freeTrialSleepWithMusic = 0;
                MeditationSelection.freeTrialLovingAngelRelaxation = 0;
                MeditationSelection.freeTrialDeepMeditation = 0;

                MeditationSelection.freeTrialRed = 0;
                MeditationSelection.freeTrialOrange = 0;
                MeditationSelection.freeTrialYellow = 0;
                MeditationSelection.freeTrialGreen = 0;
                MeditationSelection.freeTrialBlue = 0;
                MeditationSelection.freeTrialPurple = 0;
                MeditationSelection.freeTrialViolet = 0;

                MeditationSelection.freeTrialShine = 0;
                MeditationSelection.freeTrialDivineLove = 0;
                MeditationSelection.freeTrialTheFreeAir = 0;
                MeditationSelection.freeTrialDeepestMind = 0;
                MeditationSelection.freeTrialTheAscension = 0;


                MeditationSelection.freeTrialGentleOcean = 0;
                MeditationSelection.freeTrialCalmRiver = 0;
                MeditationSelection.freeTrialDeepForest = 0;
                MeditationSelection.freeTrialTheRain = 0;

                MeditationSelection.freeTrialRelaxingAsianZen = 0;
                MeditationSelection.freeTrialRelaxingZenStyle = 0;
                MeditationSelection.freeTrialChineseRelaxing = 0;
                MeditationSelection.freeTrialWellnessReiki = 0;
                MeditationSelection.freeTrialDreamingClouds = 0;
            }
        });

        // Runs for 40000 ms, ticking every 1000 ms with an empty onTick. The offer appears only in
        // onFinish, 40 seconds after start().
        PurchaseDialogTimer = new CountDownTimer(40000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                purchaseDialog.show();
            }
        };

        // The offer timer starts if any free-trial flag is 1. When none is, the timer is built but
        // never started, and cancelling it later does nothing harmful.
        if (MeditationSelection.freeTrialAstralConnection == 1 || MeditationSelection.freeTrialLightBreathing == 1 || MeditationSelection.freeTrialSingingBowlsHealingSound == 1 ||
                MeditationSelection.freeTrialSleepWithMusic == 1 || MeditationSelection.freeTrialLovingAngelRelaxation == 1 || MeditationSelection.freeTrialDeepMeditation == 1 ||
                MeditationSelection.freeTrialRed == 1 || MeditationSelection.freeTrialOrange == 1 ||
                MeditationSelection.freeTrialYellow == 1 || MeditationSelection.freeTrialGreen == 1 ||
                MeditationSelection.freeTrialBlue == 1 || MeditationSelection.freeTrialPurple == 1 ||
                MeditationSelection.freeTrialViolet == 1 || MeditationSelection.freeTrialShine == 1 ||
                MeditationSelection.freeTrialDivineLove == 1 || MeditationSelection.freeTrialTheFreeAir == 1 ||
                MeditationSelection.freeTrialDeepestMind == 1 || MeditationSelection.freeTrialTheAscension == 1 ||
                MeditationSelection.freeTrialGentleOcean == 1 || MeditationSelection.freeTrialCalmRiver == 1 || MeditationSelection.freeTrialDeepForest == 1 || MeditationSelection.freeTrialTheRain == 1
                || MeditationSelection.freeTrialRelaxingAsianZen == 1 || MeditationSelection.freeTrialRelaxingZenStyle == 1 || MeditationSelection.freeTrialChineseRelaxing == 1
                || MeditationSelection.freeTrialWellnessReiki == 1 || MeditationSelection.freeTrialDreamingClouds == 1) {

            PurchaseDialogTimer.start();
        }


        // The background follows the album number. Numbers without a branch, such as 11 to 16,
        // keep the layout's background, and albums 30 and 39 both use background18.
        if (MeditationSelection.albumNum == 1) {

            lay.setBackgroundResource(R.drawable.background1);
        }

        if (MeditationSelection.albumNum == 2) {

            lay.setBackgroundResource(R.drawable.background2);
        }

        if (MeditationSelection.albumNum == 3) {

            lay.setBackgroundResource(R.drawable.background3);
        }

        if (MeditationSelection.albumNum == 4) {

            lay.setBackgroundResource(R.drawable.background4);
        }
        if (MeditationSelection.albumNum == 5) {

            lay.setBackgroundResource(R.drawable.background5);
        }

        if (MeditationSelection.albumNum == 6) {

            lay.setBackgroundResource(R.drawable.background6);
        }
        if (MeditationSelection.albumNum == 7) {

            lay.setBackgroundResource(R.drawable.background7);
        }
        if (MeditationSelection.albumNum == 8) {

            lay.setBackgroundResource(R.drawable.background8);
        }

        if (MeditationSelection.albumNum == 9) {

            lay.setBackgroundResource(R.drawable.background9);
        }

        if (MeditationSelection.albumNum == 10) {

            lay.setBackgroundResource(R.drawable.background11);
        }

        if (MeditationSelection.albumNum == 17) {

            lay.setBackgroundResource(R.drawable.back_a);
        }

        if (MeditationSelection.albumNum == 18) {

            lay.setBackgroundResource(R.drawable.back_b);
        }

        if (MeditationSelection.albumNum == 19) {

            lay.setBackgroundResource(R.drawable.back_c);
        }

        if (MeditationSelection.albumNum == 20) {

            lay.setBackgroundResource(R.drawable.back_d);
        }


        if (MeditationSelection.albumNum == 21) {

            lay.setBackgroundResource(R.drawable.back_e);
        }

        if (MeditationSelection.albumNum == 22) {

            lay.setBackgroundResource(R.drawable.back_f);
        }


        if (MeditationSelection.albumNum == 23) {

            lay.setBackgroundResource(R.drawable.back_g);
        }


        if (MeditationSelection.albumNum == 24) {

            lay.setBackgroundResource(R.drawable.background12);
        }

        if (MeditationSelection.albumNum == 25) {

            lay.setBackgroundResource(R.drawable.background14);
        }

        if (MeditationSelection.albumNum == 26) {

            lay.setBackgroundResource(R.drawable.background13);
        }

        if (MeditationSelection.albumNum == 27) {

            lay.setBackgroundResource(R.drawable.background15);
        }

        if (MeditationSelection.albumNum == 28) {

            lay.setBackgroundResource(R.drawable.background16);
        }

        if (MeditationSelection.albumNum == 29) {

            lay.setBackgroundResource(R.drawable.background17);
        }

        if (MeditationSelection.albumNum == 30) {

            lay.setBackgroundResource(R.drawable.background18);
        }

        if (MeditationSelection.albumNum == 31) {

            lay.setBackgroundResource(R.drawable.xsea_back);
        }

        if (MeditationSelection.albumNum == 32) {

            lay.setBackgroundResource(R.drawable.xriver_back);
        }


        if (MeditationSelection.albumNum == 33) {

            lay.setBackgroundResource(R.drawable.xforest_back);
        }

        if (MeditationSelection.albumNum == 34) {

            lay.setBackgroundResource(R.drawable.xrain_back);
        }

        if (MeditationSelection.albumNum == 35) {

            lay.setBackgroundResource(R.drawable.background_relaxing_asian_zen);
        }


        if (MeditationSelection.albumNum == 36) {

            lay.setBackgroundResource(R.drawable.background_relaxing_zen);
        }

        if (MeditationSelection.albumNum == 37) {

            lay.setBackgroundResource(R.drawable.background_chinese);
        }

        if (MeditationSelection.albumNum == 38) {

            lay.setBackgroundResource(R.drawable.background_wellness);
        }

        if (MeditationSelection.albumNum == 39) {

            lay.setBackgroundResource(R.drawable.background18);
        }


        // The stage images for actions 2 to 7. Action 1 has no branch, so the images from the
        // layout stay; TheTimerFunc repeats this mapping whenever a new stage starts.
        if (MainActivity.action == 2) {

            bowl.setImageResource(R.drawable.bowl2);
            Sign.setImageResource(R.drawable.o_range);
            Title.setImageResource(R.drawable.tt2);
            auraView.setImageResource(R.drawable.o_ranjevaya_aura);
        }


        if (MainActivity.action == 3) {
            bowl.setImageResource(R.drawable.bowl3);
            Sign.setImageResource(R.drawable.y_ellow);
            Title.setImageResource(R.drawable.tt3);
            auraView.setImageResource(R.drawable.j_oltaya_aura);
        }


        if (MainActivity.action == 4) {
            bowl.setImageResource(R.drawable.bowl4);
            Sign.setImageResource(R.drawable.green);
            Title.setImageResource(R.drawable.tt4);
            auraView.setImageResource(R.drawable.z_elionaya_aura);
        }


        if (MainActivity.action == 5) {
            bowl.setImageResource(R.drawable.bowl5);
            Sign.setImageResource(R.drawable.blue);
            Title.setImageResource(R.drawable.tt5);
            auraView.setImageResource(R.drawable.s_inaya_aura);
        }


        if (MainActivity.action == 6) {
            bowl.setImageResource(R.drawable.bowl6);
            Sign.setImageResource(R.drawable.p_irple);
            Title.setImageResource(R.drawable.tt6);
            auraView.setImageResource(R.drawable.s_erenevaya_aura);
        }


        if (MainActivity.action == 7) {
            bowl.setImageResource(R.drawable.bowl7);
            Sign.setImageResource(R.drawable.v_iolete);
            Title.setImageResource(R.drawable.tt7);
            auraView.setImageResource(R.drawable.k_orona_aura);
        }

        // Together with the two listeners below, this makes the aura pulse without end: when f
        // ends, f_out starts, and when f_out ends, f starts again.
        auraView.startAnimation(f);

        f.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                auraView.startAnimation(f_out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        f_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                auraView.startAnimation(f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // These players are created idle with no data source. Until a button replaces them,
        // RelMP_Bowl, RelMP_Om and RelMP_Binaural hit the IllegalStateException branch on them.
        MP_Bowl = new MediaPlayer();
        MP_Bowl.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Bowl.setVolume(1, 1);
        MP_Bowl.setLooping(true);

        MP_Om = new MediaPlayer();
        MP_Om.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Om.setVolume(0.8f, 0.8f);
        MP_Om.setLooping(true);

        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);

        // This starts the first stage's countdown. Its onFinish comes only a full stage later, by
        // which time MP, assigned further below, already exists.
        TheTimerFunc();

        try {

            // The bandwidth meter feeds adaptive track selection, and the media source reads
            // videoURL over HTTP, using "exoplayer_video" as the user-agent string.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            Uri videoURI = Uri.parse(MeditationSelection.videoURL);
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            MediaSource videoSourceNew = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
            exoPlayerView.setPlayer(exoPlayer);
            // The player starts as soon as it is prepared, and REPEAT_MODE_ONE loops the single
            // item for the whole session.
            exoPlayer.prepare(videoSourceNew);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);

        } catch (Exception e) {
            // A failure in the setup is only logged, and the rest of onCreate goes on.
            Log.e("ExoPlayer", " exoplayer error " + e.toString());
        }

        // One info dialog for each stage, 1 to 7. Info picks the dialog from MainActivity.action
        // at the moment of the click, so it follows stage changes.
        final Dialog info1 = new Dialog(this);
        info1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        info1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info1.setContentView(R.layout.info_1);

        final Dialog info2 = new Dialog(this);
        info2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        info2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info2.setContentView(R.layout.info_2);

        final Dialog info3 = new Dialog(this);
        info3.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        info3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info3.setContentView(R.layout.info_3);

        final Dialog info4 = new Dialog(this);
        info4.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        info4.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info4.setContentView(R.layout.info_4);

        final Dialog info5 = new Dialog(this);
        info5.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        info5.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info5.setContentView(R.layout.info_5);

        final Dialog info6 = new Dialog(this);
        info6.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        info6.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info6.setContentView(R.layout.info_6);

        final Dialog info7 = new Dialog(this);
        info7.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        info7.requestWindowFeature(Window.FEATURE_NO_TITLE);
        info7.setContentView(R.layout.info_7);


        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.action == 1) {

                    info1.show();
                }

                if (MainActivity.action == 2) {

                    info2.show();
                }


                if (MainActivity.action == 3) {

                    info3.show();
                }

                if (MainActivity.action == 4) {

                    info4.show();

                }

                if (MainActivity.action == 5) {

                    info5.show();
                }

                if (MainActivity.action == 6) {

                    info6.show();
                }

                if (MainActivity.action == 7) {

                    info7.show();
                }
            }

        });


        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any running binaural player is released first, so turning the track on again
                // always starts from a new player.
                RelMP_Binaural();

                if (onOf_Sound2 == 0) {

                    Plus.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // follow it directly.
                    MP_Binaural = MediaPlayer.create(ActionAlbum.this, R.raw.mid_alpha_10hz);
                    MP_Binaural.setVolume(1, 1);
                    MP_Binaural.setLooping(true);

                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;

                    MP_Binaural.start();

                } else if (onOf_Sound2 == 1) {

                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();

                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;

                }

            }
        });

        // The stop icon does not stop anything itself; it only asks for confirmation through the
        // exit dialog.
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.show();
            }
        });

        bowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any bowl sound is released first, so the on branch always starts a new player
                // and the off branch has nothing left to stop.
                RelMP_Bowl();
                if (bowlOnOff == 1) {
                    Sign.clearAnimation();
                    Sign.setVisibility(View.INVISIBLE);
                    bowlOnOff = 2;
                    // Sign is hidden and bowlAnim runs while the bowl loops.
                    bowl.startAnimation(bowlAnim);
                    MP_Bowl = new MediaPlayer();
                    MP_Bowl = MediaPlayer.create(ActionAlbum.this, R.raw.bowl_royalty_free);
                    MP_Bowl.setVolume(1, 1);
                    MP_Bowl.setLooping(true);
                    MP_Bowl.start();
                } else if (bowlOnOff == 2) {


                    bowl.clearAnimation();
                    bowlOnOff = 1;
                    Anim.clearAnimation();

                    RelMP_Bowl();
                }

            }
        });


        Anim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any om left from the previous state is released first, so states 2 and 4 each
                // start a new player and states 1 and 3 end silent.
                RelMP_Om();

                // A four-state cycle. In state 2, om plays and omImage shows. In state 3, om is off
                // and Sign spins with ro. In state 4, om plays with both images hidden. State 1 is
                // off, with Sign spinning with ros. fadeOutStep treats 2 and 4 as om playing.
                if (animCounter == 1) {

                    Sign.clearAnimation();
                    Sign.setVisibility(View.INVISIBLE);

                    omImage.setVisibility(View.VISIBLE);

                    animCounter = 2;
                    Anim.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Om = MediaPlayer.create(ActionAlbum.this, R.raw.om);
                    MP_Om.setVolume(0.8f, 0.8f);
                    MP_Om.setLooping(true);
                    MP_Om.start();


                } else if (animCounter == 2) {
                    Sign.clearAnimation();
                    Sign.startAnimation(ro);
                    Sign.setVisibility(View.VISIBLE);
                    omImage.setVisibility(View.INVISIBLE);
                    animCounter = 3;
                    Anim.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    RelMP_Om();


                } else if (animCounter == 3) {

                    Sign.clearAnimation();
                    Sign.setVisibility(View.INVISIBLE);

                    omImage.setVisibility(View.INVISIBLE);

                    animCounter = 4;
                    Anim.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Om = MediaPlayer.create(ActionAlbum.this, R.raw.om);
                    MP_Om.setVolume(0.8f, 0.8f);
                    MP_Om.setLooping(true);
                    MP_Om.start();

                } else if (animCounter == 4) {

                    Sign.clearAnimation();
                    Sign.startAnimation(ros);
                    Sign.setVisibility(View.VISIBLE);
                    omImage.setVisibility(View.INVISIBLE);
                    animCounter = 1;
                    Anim.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    RelMP_Om();

                }
            }
        });

        //NATURE SOUND-DIALOG

        natureSoundDialog = new Dialog(ActionAlbum.this);
        // The nature dialog can be dismissed with back or an outside touch, and its dismiss
        // listener then clears natureDialogOpened.
        natureSoundDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        natureSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        natureSoundDialog.setContentView(R.layout.dialog_nature_sound);
        natureSoundDialog.setCancelable(true);

        // These views are final so that the shared click listener below can compare them with the
        // clicked view and tint them.
        final ImageView Sea_Btn_Dialog = (ImageView) natureSoundDialog.findViewById(R.id.Sea);
        final ImageView River_Btn_Dialog = (ImageView) natureSoundDialog.findViewById(R.id.River);
        final ImageView Forest_Btn_Dialog = (ImageView) natureSoundDialog.findViewById(R.id.Forest);
        final ImageView Rain_Btn_Dialog = (ImageView) natureSoundDialog.findViewById(R.id.Rain);
        final ImageView Fire_Btn_Dialog = (ImageView) natureSoundDialog.findViewById(R.id.Fire);

        // One listener serves all five buttons and tells them apart by comparing each with the
        // clicked view. It releases MP_Nature first, so switching sounds stops the old one. Then,
        // if the tapped sound's flag was 0, it starts that sound and tints that button and
        // btnNature blue; if the flag was 1, the sound stays off and all flags go to 0.
        View.OnClickListener listenerButtons = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                RelMP_Nature();

                if (Sea_Btn_Dialog.equals(v) && zvukOnOf1 == 0) {

                    Sea_Btn_Dialog.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    River_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Forest_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Rain_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Fire_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionAlbum.this, R.raw.sound_sea);
                    // The new player starts at the slider's volumeNature, under the 0.6 cap.
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();

                    zvukOnOf1 = 1;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                } else if (Sea_Btn_Dialog.equals(v) && zvukOnOf1 == 1) {

                    // MP_Nature was already released at the top of the listener, so the release
                    // below goes through RelMP_Nature's IllegalStateException branch.
                    Sea_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }

                if (River_Btn_Dialog.equals(v) && zvukOnOf2 == 0) {

                    Sea_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    River_Btn_Dialog.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    Forest_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Rain_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    Fire_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionAlbum.this, R.raw.sound_river);
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();

                    zvukOnOf1 = 0;
                    zvukOnOf2 = 1;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                } else if (River_Btn_Dialog.equals(v) && zvukOnOf2 == 1) {

                    River_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }

                if (Forest_Btn_Dialog.equals(v) && zvukOnOf3 == 0) {

                    Sea_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    River_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Forest_Btn_Dialog.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    Rain_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Fire_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionAlbum.this, R.raw.sound_forest);
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();

                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 1;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                } else if (Forest_Btn_Dialog.equals(v) && zvukOnOf3 == 1) {

                    Forest_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }

                if (Rain_Btn_Dialog.equals(v) && zvukOnOf4 == 0) {

                    Sea_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    River_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Forest_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Rain_Btn_Dialog.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    Fire_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionAlbum.this, R.raw.sound_rain);
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();

                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 1;
                    zvukOnOf5 = 0;

                } else if (Rain_Btn_Dialog.equals(v) && zvukOnOf4 == 1) {

                    Rain_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }


                if (Fire_Btn_Dialog.equals(v) && zvukOnOf5 == 0) {

                    Sea_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    River_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Forest_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Rain_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    Fire_Btn_Dialog.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionAlbum.this, R.raw.sound_fire);
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();

                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 1;

                } else if (Fire_Btn_Dialog.equals(v) && zvukOnOf5 == 1) {

                    Fire_Btn_Dialog.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        };

        SeekBar sb = (SeekBar) natureSoundDialog.findViewById(R.id.seekBarNatureVolume);
        // The hardware volume keys now control the music stream, which this line then sets to its
        // maximum with flag 0, so no volume UI appears.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        final int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int value, boolean arg2) {

                // logarithmic volume curve
                double log1 = (Math.log(100 - value) / Math.log(100));

                // Worked values: slider 0 gives log 100 / log 100 = 1, so volume 0; slider 90
                // gives log 10 / log 100 = 0.5, so volume 0.5; slider 99 gives log 1 = 0, so
                // volume 1. Most of the change comes near the top of the slider.
                volumeNature = (float) (1 - log1);

                // MP_Nature may have been released after a sound was turned off, so setVolume can
                // throw. The error is ignored, and the new factor still applies to the next sound
                // chosen.
                try {
                    MP_Nature.setVolume((volumeNature * 0.6f), (volumeNature * 0.6f));
                } catch (Exception e) {
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        Sea_Btn_Dialog.setOnClickListener(listenerButtons);

        River_Btn_Dialog.setOnClickListener(listenerButtons);

        Forest_Btn_Dialog.setOnClickListener(listenerButtons);

        Rain_Btn_Dialog.setOnClickListener(listenerButtons);

        Fire_Btn_Dialog.setOnClickListener(listenerButtons);

        btnNature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Albums 31 to 34 never open the nature dialog; the user only gets a toast saying
                // the nature sound is fixed for that meditation.
                if ((MeditationSelection.albumNum > 30 && MeditationSelection.albumNum < 35)) {

                    if (MeditationSelection.albumNum >= 31 && MeditationSelection.albumNum <= 34) {
                        Toast.makeText(ActionAlbum.this, "Nature Sound is predefined for this meditation.", Toast.LENGTH_LONG).show();
                    }

                } else {

                    natureSoundDialog.show();
                    // The dialog is now showing, so the countdown's last-second check will cancel
                    // it if it is still open then.
                    natureDialogOpened = 1;
                }
            }
        });

        natureSoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

                natureDialogOpened = 0;
            }
        });

        solfeggioVolumeDialog = new Dialog(ActionAlbum.this);

        solfeggioVolumeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        solfeggioVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        solfeggioVolumeDialog.setContentView(R.layout.dialog_solfeggio_sound);
        solfeggioVolumeDialog.setCancelable(true);

        SeekBar sb1 = (SeekBar) solfeggioVolumeDialog.findViewById(R.id.seekBarMusicVolume);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        final int maxVolume1 = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // This repeats the setup made for the nature slider, and again leaves the music stream at
        // its maximum.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume1, 0);
        sb1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar arg0, int value, boolean arg2) {

                double log = (Math.log(100 - value) / Math.log(100));

                // The same log curve as the nature slider; the result is multiplied by 0.48 when
                // applied to MP.
                volumeSolfeggioFactor = (float) (1 - log);

                try {
                    // MP may be released or not yet prepared at the moment the slider moves, so
                    // any exception is ignored.
                    MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
                } catch (Exception e) {
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }
        });

        btnSolfeggio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                solfeggioVolumeDialog.show();
                solDialogOpened = 1;
            }
        });

        solfeggioVolumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

                solDialogOpened = 0;
            }
        });

        Sign.startAnimation(ent);

        // A new idle player, so the first nature click and the slider have an object to work on
        // before any sound is chosen.
        MP_Nature = new MediaPlayer();
        MP_Nature.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Nature.setVolume((0.6f * volumeNature), (0.6f * volumeNature));
        MP_Nature.setLooping(true);

        MP = new MediaPlayer();
        MP.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP.setLooping(true);

        Sign.startAnimation(ros);
        Title.startAnimation(ent);

        try {

            // Picks the tone resource for the starting stage; each one is created prepared and set
            // to the slider level multiplied by 0.48.
            if (MainActivity.action == 1) {
                MP = MediaPlayer.create(this, R.raw.s396);
                MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
            }

            if (MainActivity.action == 2) {
                MP = MediaPlayer.create(this, R.raw.s417);
                MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
            }

            if (MainActivity.action == 3) {
                MP = MediaPlayer.create(this, R.raw.s528);
                MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
            }


            if (MainActivity.action == 4) {
                MP = MediaPlayer.create(this, R.raw.s639);
                MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
            }

            if (MainActivity.action == 5) {
                MP = MediaPlayer.create(this, R.raw.s741);
                MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
            }

            if (MainActivity.action == 6) {
                MP = MediaPlayer.create(this, R.raw.s852);
                MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
            }

            if (MainActivity.action == 7) {
                MP = MediaPlayer.create(this, R.raw.s963_silent);
                MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
            }

            // Each exception in this block is only printed, and control always reaches the start
            // call after the try.
            MP.setLooping(true);
            MP.start();
            MP.prepare();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        MP.start();
    }


    /**
     * Back never closes the screen directly; it opens the same exit confirmation as the stop icon.
     */
    @Override
    public void onBackPressed() {
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false only when the system ends the screen without finish() being called.
        super.onDestroy();
        // Exit and the end of the session release everything before finish(). A screen that
        // the system destroys or recreates stops its sounds and timers here.
        if (!isFinishing()) {
            RelMP();
            RelMP_Binaural();
            RelMP_Om();
            RelMP_Bowl();
            RelMP_Nature();
            exoPlayer.release();
            MainActivity.myTimer.cancel();
            PurchaseDialogTimer.cancel();
        }
    }

    /**
     * stop throws IllegalStateException when the player never got a data source, like an idle new
     * MediaPlayer(), or has already been released. The catch then goes straight to release, so
     * each call ends with the player released. RelMP_Binaural, RelMP_Om, RelMP_Bowl and
     * RelMP_Nature follow the same pattern.
     */
    public void RelMP() {
        try {
            MP.stop();
            MP.reset();
            MP.release();
        } catch (IllegalStateException e) {
            MP.release();
        }
    }

    public void RelMP_Binaural() {
        try {
            MP_Binaural.stop();
            MP_Binaural.reset();
            MP_Binaural.release();
        } catch (IllegalStateException e) {
            MP_Binaural.release();
        }
    }

    public void RelMP_Om() {
        try {
            MP_Om.stop();
            MP_Om.reset();
            MP_Om.release();
        } catch (IllegalStateException e) {
            MP_Om.release();
        }
    }

    /**
     * Static, so it depends on onCreate having set sPrefPurchased and advertisement. It shows the
     * ad only when "ads_free" is 0 and the ad has finished loading.
     */
    public static void displayInterstitial() {

        if (sPrefPurchased.getInt("ads_free", 0) == 0) {

            if (advertisement.isLoaded()) {

                advertisement.show();

            }
        }
    }

    /**
     * Starts one stage's countdown and replaces MainActivity.myTimer, so later cancel calls reach
     * the stage that is currently running. It then updates the images to the current action.
     */
    public void TheTimerFunc() {
        // The duration is in milliseconds: 1000 × minutes × 60. With minutes = 5 that is 300000
        // ms, or 300 one-second ticks. The 60L literal makes the product long.
        MainActivity.myTimer = new CountDownTimer(1000L * (MainActivity.minutes * 60L), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // This runs on the tick with one second left, as integer division shows. Any
                // volume dialog still open is closed, and the rating dialog for this stage is
                // built; it is shown only if stage 7 ends while rated is 0.
                if ((millisUntilFinished / 1000) == 1) {
                    if (solDialogOpened == 1) {
                        solfeggioVolumeDialog.cancel();
                    }

                    if (natureDialogOpened == 1) {
                        natureSoundDialog.cancel();
                    }

                    dialogRating = new Dialog(ActionAlbum.this);
                    dialogRating.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialogRating.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogRating.setContentView(R.layout.rating_dialog);
                    dialogRating.setCancelable(true);

                    Button buttonRating = (Button) dialogRating.findViewById(R.id.button_Rating);
                    Button buttonNo = (Button) dialogRating.findViewById(R.id.button_No);

                    buttonRating.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                            // commit writes the flag synchronously, so the next onCreate reads
                            // "rated" as 1.
                            SharedPreferences.Editor ed = sPref.edit();
                            ed.putInt("rated", 1);
                            ed.commit();

                            try {
                                // When no app handles the market scheme, startActivity throws
                                // ActivityNotFoundException, and the same listing opens as a web
                                // page instead.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.solfeggiomedi")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedi")));
                            }

                        }
                    });

                    buttonNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                            dialogRating.cancel();
                        }
                    });

                }

                // Only the last stage fades. The fade takes 68 steps of 250 ms, which is 17
                // seconds, so it starts at 17 seconds left and reaches silence about when the
                // countdown ends.
                if (MainActivity.action == 7 && (millisUntilFinished / 1000) == 17) {

                    startFadeOut();
                }
            }

            @Override
            public void onFinish() {

                // The old tone is released before each stage change. A new idle MP is assigned at
                // once, and stages 1 to 6 then replace it with the next tone.
                RelMP();
                MP = new MediaPlayer();
                MP.setAudioStreamType(AudioManager.STREAM_MUSIC);
                MP.setLooping(true);

                // Stages 1 to 6 move to the next action, create that tone prepared and looping at
                // the slider level, and start a new full-length countdown. With minutes = 5 and a
                // start at action 1, the seven stages last 35 minutes in all.
                if (MainActivity.action == 1) {
                    MainActivity.action = 2;
                    MP = MediaPlayer.create(ActionAlbum.this, R.raw.s417);
                    MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                } else if (MainActivity.action == 2) {
                    MainActivity.action = 3;
                    MP = MediaPlayer.create(ActionAlbum.this, R.raw.s528);
                    MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                } else if (MainActivity.action == 3) {
                    MainActivity.action = 4;
                    MP = MediaPlayer.create(ActionAlbum.this, R.raw.s639);
                    MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                } else if (MainActivity.action == 4) {
                    MainActivity.action = 5;
                    MP = MediaPlayer.create(ActionAlbum.this, R.raw.s741);
                    MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                } else if (MainActivity.action == 5) {
                    MainActivity.action = 6;
                    MP = MediaPlayer.create(ActionAlbum.this, R.raw.s852);
                    MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                } else if (MainActivity.action == 6) {
                    MainActivity.action = 7;
                    MP = MediaPlayer.create(ActionAlbum.this, R.raw.s963_silent);
                    MP.setVolume((volumeSolfeggioFactor * 0.48f), (volumeSolfeggioFactor * 0.48f));
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                } else if (MainActivity.action == 7) {

                    // The last stage ends the session: the extra players, the stream and both
                    // timers are stopped.
                    RelMP_Binaural();
                    RelMP_Om();
                    RelMP_Bowl();
                    RelMP_Nature();
                    exoPlayer.release();

                    PurchaseDialogTimer.cancel();
                    MainActivity.myTimer.cancel();

                    // A user who has rated gets the ad and the screen closes. Otherwise the rating
                    // dialog built at one second left is shown, and the screen stays open until
                    // the user leaves it.
                    if (rated == 1) {
                        displayInterstitial();
                        ActionAlbum.this.finish();
                    } else if (rated == 0) {
                        dialogRating.show();
                    }
                }
            }
        };

        // The countdown starts before the images below are updated, and both use the action value
        // that the caller has just set.
        MainActivity.myTimer.start();

        // The same image mapping as in onCreate; Title also runs ent again, so each stage change
        // animates its new title in.
        if (MainActivity.action == 2) {

            bowl.setImageResource(R.drawable.bowl2);
            Sign.setImageResource(R.drawable.o_range);
            Title.setImageResource(R.drawable.tt2);
            auraView.setImageResource(R.drawable.o_ranjevaya_aura);
            Title.startAnimation(ent);
        }


        if (MainActivity.action == 3) {
            bowl.setImageResource(R.drawable.bowl3);
            Sign.setImageResource(R.drawable.y_ellow);
            Title.setImageResource(R.drawable.tt3);
            auraView.setImageResource(R.drawable.j_oltaya_aura);
            Title.startAnimation(ent);
        }


        if (MainActivity.action == 4) {
            bowl.setImageResource(R.drawable.bowl4);
            Sign.setImageResource(R.drawable.green);
            Title.setImageResource(R.drawable.tt4);
            auraView.setImageResource(R.drawable.z_elionaya_aura);
            Title.startAnimation(ent);
        }


        if (MainActivity.action == 5) {
            bowl.setImageResource(R.drawable.bowl5);
            Sign.setImageResource(R.drawable.blue);
            Title.setImageResource(R.drawable.tt5);
            auraView.setImageResource(R.drawable.s_inaya_aura);
            Title.startAnimation(ent);
        }


        if (MainActivity.action == 6) {
            bowl.setImageResource(R.drawable.bowl6);
            Sign.setImageResource(R.drawable.p_irple);
            Title.setImageResource(R.drawable.tt6);
            auraView.setImageResource(R.drawable.s_erenevaya_aura);
            Title.startAnimation(ent);

        }


        if (MainActivity.action == 7) {
            bowl.setImageResource(R.drawable.bowl7);
            Sign.setImageResource(R.drawable.v_iolete);
            Title.setImageResource(R.drawable.tt7);
            auraView.setImageResource(R.drawable.k_orona_aura);
            Title.startAnimation(ent);
        }
    }

    public void RelMP_Bowl() {
        try {
            MP_Bowl.stop();
            MP_Bowl.reset();
            MP_Bowl.release();
        } catch (IllegalStateException e) {
            MP_Bowl.release();
        }
    }

    public void RelMP_Nature() {
        try {
            MP_Nature.stop();
            MP_Nature.reset();
            MP_Nature.release();
        } catch (IllegalStateException e) {
            MP_Nature.release();
        }
    }

    /**
     * Lowers every active sound from the current level to silence in steps of 250 ms, then
     * releases all players except MP, which the countdown's onFinish releases.
     */
    private void startFadeOut() {

        int steps = 68;

        // From volume 1.0 each step lowers the level by 1/68, about 0.0147, so it takes about 68
        // steps to reach 0.
        final float deltaVolume = volume / steps;
        // A daemon timer, so its thread does not keep the process alive. It only times the steps;
        // each step runs on the main thread, which also replaces and releases the players.
        final Timer t = new Timer(true);

        TimerTask tt = new TimerTask() {
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        fadeOutStep(deltaVolume);

                        // The check follows the step's decrement. Once the level reaches 0 or
                        // below, the timer stops and the players and the stream are released.
                        if (volume <= 0) {
                            t.cancel();
                            t.purge();

                            RelMP_Binaural();
                            RelMP_Om();
                            RelMP_Bowl();
                            RelMP_Nature();

                            exoPlayer.release();
                        }
                    }
                });
            }
        };

        int delay = 250;
        int period = 250;
        // The first step comes after 250 ms, and each later one 250 ms after the one before.
        t.schedule(tt, delay, period);
    }

    /**
     * Only touches players whose on-flag shows they were started. Each one keeps its own ratio to
     * the shared level: MP 0.35, nature 0.6 of its slider, om 0.8, bowl and binaural 1.0.
     */
    private void fadeOutStep(final float deltaVolume) {
        try {

            // The bowl, binaural, om and nature players are only touched when their flags show
            // them playing.
            if (bowlOnOff == 2) {
                MP_Bowl.setVolume(volume, volume);
            }

            // MP has no on-flag and is always scaled.
            MP.setVolume(volume * 0.35f, volume * 0.35f);

            if (onOf_Sound2 == 1) {
                MP_Binaural.setVolume(volume, volume);
            }

            if (animCounter == 2 || animCounter == 4) {
                MP_Om.setVolume((volume * 0.8f), (volume * 0.8f));
            }

            if (zvukOnOf1 == 1 || zvukOnOf2 == 1 || zvukOnOf3 == 1 || zvukOnOf4 == 1 || zvukOnOf5 == 1) {
                MP_Nature.setVolume((volume * 0.6f * volumeNature), (volume * 0.6f * volumeNature));
            }

            // The streamed track fades on the same level as the other sounds, with no extra ratio.
            exoPlayer.setVolume(volume);

        } catch (Exception e) {
        }
        // The decrement comes last, and also after a step that throws on a released player, so
        // the fade always ends.
        volume -= deltaVolume;
    }

}
