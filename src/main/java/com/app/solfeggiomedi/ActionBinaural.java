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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Several fields are static and outlive one screen: the SoundPool, the preference handles,
 * MP_Nature and the interstitial are rebuilt in each onCreate, and the static displayInterstitial
 * reads them without an instance.
 */
public class ActionBinaural extends Activity {

    public Dialog dialog;
    public RelativeLayout lay;
    ImageView bowl, ivStop, Info, Anim, Title, btnNature, leftAura, rightAura;
    public Animation ros, r, ro, bowlAnim, leftAuraAnim, rosp, f_out, f, ent, rightAuraAnim;
    public Dialog dialogRating;
    SimpleExoPlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;
    public AudioManager audio;
    /**
     * Sample IDs from sp.load, passed to sp.play for the button clicks and the end-of-session
     * gong.
     */
    public static int soundIDclickGong, soundIDclick;
    public static SoundPool sp;
    /**
     * All three are set to the same default SharedPreferences, so the keys Personalized,
     * NonPersonalized, ads_free and rated sit side by side in one file.
     */
    public static SharedPreferences sPref, sPrefConsent, sPrefPurchased;
    public static MediaPlayer MP_Nature;
    public static int vol = 14;
    /**
     * Static so that the static displayInterstitial can reach it; each onCreate replaces it with a
     * fresh instance before any load.
     */
    private static InterstitialAd advertisement;
    public NetworkInfo networkInfo;
    public ConnectivityManager ConnectionManager;

    /**
     * One-hot record of which nature sound MP_Nature is playing: a button that starts its sound
     * sets its own flag to 1 and the other four to 0, and turning a sound off zeroes all five, so
     * at most one is 1. rated copies the stored rated preference and picks the end-of-session
     * branch.
     */
    public int zvukOnOf1 = 0, zvukOnOf2 = 0, zvukOnOf3 = 0, zvukOnOf4 = 0, zvukOnOf5 = 0,
            rated;
    /**
     * volume is the fade multiplier, 1 until startFadeOut lowers it toward 0; volumeNature is the
     * slider gain for nature sounds, 1 until the slider moves, and nature players always get half
     * of it.
     */
    float volume = 1f, volumeNature = 1f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action_binaural);

        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        // Only warns: the session still starts offline, and the ExoPlayer stream is the one source
        // here read over HTTP.
        if (networkInfo == null || !networkInfo.isConnected()) {
            Toast.makeText(this, "Background Music Require Internet, Turn-On Data" +
                    " and Reload Meditation !", Toast.LENGTH_LONG).show();
        }

        onOf_Sound1 = 0;
        onOf_Sound2 = 0;

        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
        sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);
        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Read once here; onFinish uses this copy to choose between closing with an ad and showing
        // the rating dialog.
        rated = sPref.getInt("rated", 0);

        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    // A request is made only when one of the consent keys holds 1; the NonPersonalized one
	    // carries npa. With neither key set, nothing loads, isLoaded stays false, and
	    // displayInterstitial shows nothing.
	    if(sPrefConsent.getInt("Personalized",0) == 1){

            Bundle extras = new Bundle();
            // max_ad_content_rating T is the AdMob extra that caps ad content at the teen rating.
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            advertisement.loadAd(adRequest);
        } else if(sPrefConsent.getInt("NonPersonalized",0) == 1){
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            // npa set to 1 asks AdMob for non-personalized ads; the rest of the request matches
            // the personalized branch.
            extras.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            advertisement.loadAd(adRequest);
        }

        advertisement.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
        });

        // Exit confirmation dialog; it is not cancelable, so back or an outside tap leaves it open
        // and the user has to pick one of its two buttons.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);
        Button button_Exit = dialog.findViewById(R.id.button_Exit);
        Button button_Cancek = dialog.findViewById(R.id.button_Cancek);
        button_Exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);

                // Releases every player before finish(), which makes the isFinishing check in
                // onDestroy skip a second round of releases.
                RelMP();
                RelMP_Om();
                RelMP_Bowl();
                RelMP_Nature();
                exoPlayer.release();

                // Shows the interstitial only if it has loaded and ads_free is 0; otherwise
                // nothing appears and the screen still closes.
                displayInterstitial();
                dialog.cancel();
                // The timer is static on MainActivityBinaural; without this cancel it would keep
                // ticking after the screen is gone, and its onFinish would play the gong and act
                // on players already released.
                MainActivityBinaural.myTimer.cancel();
                finish();
            }
        });
        // Cancel only closes the dialog; playback and the countdown go on.
        button_Cancek.setOnClickListener(new View.OnClickListener() {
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
        // At most one stream at a time, on the media stream, so the click and the gong follow the
        // media volume that the hardware keys control on this screen.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.knopka, 1);
        // soundIDclickGong is the sample played once in onFinish when the countdown ends.
        soundIDclickGong = sp.load(this, R.raw.bowl_royalty_free, 1);

        lay = findViewById(R.id.RelativeLayoutChakra1);
        bowl = findViewById(R.id.imageViewBowl);
        ivStop = findViewById(R.id.imageView_PlayStop1);
        Info = findViewById(R.id.imageView_Info);
        Anim = findViewById(R.id.imageView_Anim);

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        ros = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot);
        r = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_in);
        ro = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_out);
        rosp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_s);
        ent = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.e_n_title);
        f = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.f_f);
        f_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.f_f_out);
        bowlAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bowl_anim);

        exoPlayerView = findViewById(R.id.exo_player_view);
        Title = findViewById(R.id.imageView_Cha1Title);
        leftAura = findViewById(R.id.imageViewSignC7);

        rightAura = findViewById(R.id.imageViewSignC77);

        btnNature = findViewById(R.id.imageViewNature);

        leftAuraAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_aura);
        rightAuraAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.right_aura);
        // Both aura views start the same leftAuraAnim; its end listener switches both to
        // rightAuraAnim, and that one's end listener switches them back, so the pair alternate for
        // as long as the screen is shown.
        leftAura.startAnimation(leftAuraAnim);
        rightAura.startAnimation(leftAuraAnim);
        leftAuraAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leftAura.startAnimation(rightAuraAnim);
                rightAura.startAnimation(rightAuraAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rightAuraAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                leftAura.startAnimation(leftAuraAnim);
                rightAura.startAnimation(leftAuraAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Maps albumNum 1 to 30 onto a background drawable, several values sharing one; the checks
        // are separate ifs but at most one can match, and any other value keeps the layout's own
        // background.
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 1) {
            lay.setBackgroundResource(R.drawable.background8);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 2) {
            lay.setBackgroundResource(R.drawable.background9);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 3) {
            lay.setBackgroundResource(R.drawable.background3);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 4) {
            lay.setBackgroundResource(R.drawable.background4);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 5) {
            lay.setBackgroundResource(R.drawable.background12);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 6) {
            lay.setBackgroundResource(R.drawable.background7);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 7) {
            lay.setBackgroundResource(R.drawable.background5);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 8) {
            lay.setBackgroundResource(R.drawable.background6);
        }

        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 9) {
            lay.setBackgroundResource(R.drawable.background8);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 10) {
            lay.setBackgroundResource(R.drawable.background8);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 11) {
            lay.setBackgroundResource(R.drawable.background9);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 12) {
            lay.setBackgroundResource(R.drawable.background11);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 13) {
            lay.setBackgroundResource(R.drawable.background4);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 14) {
            lay.setBackgroundResource(R.drawable.back_e);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 15) {
            lay.setBackgroundResource(R.drawable.background13);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 16) {
            lay.setBackgroundResource(R.drawable.background14);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 17) {
            lay.setBackgroundResource(R.drawable.background16);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 18) {
            lay.setBackgroundResource(R.drawable.background11);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 19) {
            lay.setBackgroundResource(R.drawable.back_a);
        }

        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 20) {
            lay.setBackgroundResource(R.drawable.back_b);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 21) {
            lay.setBackgroundResource(R.drawable.back_c);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 22) {
            lay.setBackgroundResource(R.drawable.back_d);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 23) {
            lay.setBackgroundResource(R.drawable.back_e);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 24) {
            lay.setBackgroundResource(R.drawable.back_f);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 25) {
            lay.setBackgroundResource(R.drawable.back_g);
        }

        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 26) {
            lay.setBackgroundResource(R.drawable.background13);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 27) {
            lay.setBackgroundResource(R.drawable.background15);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 28) {
            lay.setBackgroundResource(R.drawable.background2);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 29) {
            lay.setBackgroundResource(R.drawable.background11);
        }
        if (com.app.solfeggiomedi.BinauralMeditationSelection.albumNum == 30) {
            lay.setBackgroundResource(R.drawable.background18);
        }


        // actionBin 1 to 11 keeps the same bowl image and only changes the title image; the same
        // values choose the audio track further down, so the two mappings have to stay in step.
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 1) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt2_5);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 2) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt4_0);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 3) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt5_0);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 4) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt6_0);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 5) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt8_0);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 6) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt10_0);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 7) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt12_0);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 8) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt15_0);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 9) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt20_0);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 10) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt25_0);
        }
        if (com.app.solfeggiomedi.MainActivityBinaural.actionBin == 11) {
            bowl.setImageResource(R.drawable.bowl5);
            Title.setImageResource(R.drawable.tt40_0);
        }


        // The three loop players start as empty, unprepared instances so that the first RelMP_*
        // call from a toggle or from exit has an object to act on; stop on such an idle player
        // throws IllegalStateException, which the release methods catch before releasing.
        MP_Bowl = new MediaPlayer();
        MP_Bowl.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Bowl.setVolume(0.7f, 0.7f);
        MP_Bowl.setLooping(true);

        MP_Om = new MediaPlayer();
        MP_Om.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Om.setVolume(0.7f, 0.7f);
        MP_Om.setLooping(true);

        MP_Nature = new MediaPlayer();
        MP_Nature.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // With volumeNature still 1 this is 0.5, the same half gain every nature sound receives
        // later.
        MP_Nature.setVolume((0.5f * volumeNature), (0.5f * volumeNature));
        MP_Nature.setLooping(true);

        // Starts the countdown before the track and video are prepared, so session time counts
        // from this point.
        TheTimerFunc();
        try {
            // Builds an ExoPlayer pipeline: an adaptive track selector driven by a bandwidth
            // meter, an HTTP data source and default extractors for a progressive stream; any
            // exception is only logged and the screen carries on.
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            DefaultTrackSelector trackSelector;
            trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter));
            exoPlayer = ExoPlayerFactory.newSimpleInstance(ActionBinaural.this, trackSelector);
            Uri videoURI = Uri.parse(com.app.solfeggiomedi.BinauralMeditationSelection.videoURL);
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // Null handler and listener, so load errors are not reported back to this screen.
            MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(true);
            // The video's audio plays at half gain; fadeOutStep scales down from this same 0.5.
            exoPlayer.setVolume(0.5f);
            // Loops the streamed video endlessly, and it keeps playing until released on exit, in
            // the fade, in onFinish, or when the system destroys the screen.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        } catch (Exception e) {
            Log.e("ExoPlayer", " exoplayer error " + e.toString());
        }

        // Built once and reused; each tap on Info shows the same dialog instance.
        final Dialog infoDialog = new Dialog(this);
        infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoDialog.setContentView(R.layout.information);
        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infoDialog.show();
            }
        });

        // The stop icon stops nothing by itself; it opens the exit dialog, as the back key does.
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        // bowlOnOff: 1 - bowl sound off, 2 - bowl sound on

        bowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releasing first means a new bowl loop never plays beside an old one; when
                // turning off, the second RelMP_Bowl call below acts on a player already released
                // and relies on that method being repeatable.
                RelMP_Bowl();
                if (bowlOnOff == 1) {
                    bowlOnOff = 2;
                    bowl.startAnimation(bowlAnim);
                    MP_Bowl = new MediaPlayer();
                    // MediaPlayer.create returns a player that is already prepared, so start can
                    // follow at once; it plays at 1, above the 0.7 the initial placeholder had.
                    MP_Bowl = MediaPlayer.create(ActionBinaural.this, R.raw.bowl_royalty_free);
                    MP_Bowl.setVolume(1f, 1f);
                    MP_Bowl.setLooping(true);
                    MP_Bowl.start();
                } else if (bowlOnOff == 2) {
                    // Clears the animation on the om image as well as on the bowl; the om loop and
                    // its tint are left as they are.
                    bowl.clearAnimation();
                    bowlOnOff = 1;
                    Anim.clearAnimation();
                    RelMP_Bowl();
                }
            }
        });

		/* Circle
		animCounter = 1 - Idle
		animCounter = 2 - Blue om
		animCounter = 3 - Idle
		animCounter = 4 - Blue om
		 */

        Anim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases any om loop before each state change, so states 1 and 3 end silent and
                // states 2 and 4 start one new loop; fadeOutStep treats 2 and 4 alike as playing.
                RelMP_Om();
                if (animCounter == 1) {
                    animCounter = 2;
                    // MULTIPLY with this blue tints the image; with white it leaves the colours
                    // unchanged, which is how the idle states undo the tint.
                    Anim.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    MP_Om = MediaPlayer.create(ActionBinaural.this, R.raw.om);
                    MP_Om.setVolume(0.8f, 0.8f);
                    MP_Om.setLooping(true);
                    MP_Om.start();
                } else if (animCounter == 2) {
                    animCounter = 3;
                    Anim.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY); //default
                    RelMP_Om();
                } else if (animCounter == 3) {
                    animCounter = 4;
                    Anim.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    MP_Om = MediaPlayer.create(ActionBinaural.this, R.raw.om);
                    MP_Om.setVolume(0.8f, 0.8f);
                    MP_Om.setLooping(true);
                    MP_Om.start();
                } else if (animCounter == 4) {
                    animCounter = 1;
                    Anim.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY); //default
                    RelMP_Om();
                }
            }
        });

        // Nature-sound picker; it is cancelable, and its five buttons, volume slider and open flag
        // are wired below.
        natureSoundDialog = new Dialog(this);
        natureSoundDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        natureSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        natureSoundDialog.setContentView(R.layout.dialog_nature_sound);
        natureSoundDialog.setCancelable(true);

        final ImageView btnSea = natureSoundDialog.findViewById(R.id.Sea);
        final ImageView btnRiver = natureSoundDialog.findViewById(R.id.River);
        final ImageView btnForest = natureSoundDialog.findViewById(R.id.Forest);
        final ImageView btnRain = natureSoundDialog.findViewById(R.id.Rain);
        final ImageView btnFire = natureSoundDialog.findViewById(R.id.Fire);

        // Each of the five nature buttons follows this pattern: release the current MP_Nature,
        // then, if its own flag was 0, tint itself and btnNature blue, start its looping sound at
        // 0.5 times volumeNature and make its flag the only one set; if its flag was 1, clear its
        // tint, all five flags and btnNature's tint, leaving silence.
        btnSea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelMP_Nature();
                if (zvukOnOf1 == 0) {
                    btnSea.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    btnRiver.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    MP_Nature = MediaPlayer.create(ActionBinaural.this, R.raw.sound_sea);
                    MP_Nature.setVolume(0.5f * volumeNature, 0.5f * volumeNature);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 1;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                } else if (zvukOnOf1 == 1) {
                    btnSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });
        // Example of switching: with sea playing, zvukOnOf1 is 1 and zvukOnOf2 is 0, so a river
        // tap releases sea, starts river and zeroes zvukOnOf1, and a second river tap then stops
        // river.
        btnRiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelMP_Nature();
                if (zvukOnOf2 == 0) {
                    btnSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    btnForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    MP_Nature = MediaPlayer.create(ActionBinaural.this, R.raw.sound_river);
                    MP_Nature.setVolume(0.5f * volumeNature, 0.5f * volumeNature);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 1;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                } else if (zvukOnOf2 == 1) {
                    btnRiver.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });
        // Same pattern as the other four, with the click sample played before the switch.
        btnForest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sp.play(soundIDclick, 0.2f, 0.2f, 0, 0, 1);//Звук кнопок
                RelMP_Nature();
                if (zvukOnOf3 == 0) {
                    btnSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    btnRain.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    MP_Nature = MediaPlayer.create(ActionBinaural.this, R.raw.sound_forest);
                    MP_Nature.setVolume(0.5f * volumeNature, 0.5f * volumeNature);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 1;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                } else if (zvukOnOf3 == 1) {
                    btnForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });
        btnRain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelMP_Nature();
                if (zvukOnOf4 == 0) {
                    btnSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    btnFire.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    MP_Nature = MediaPlayer.create(ActionBinaural.this, R.raw.sound_rain);
                    MP_Nature.setVolume(0.5f * volumeNature, 0.5f * volumeNature);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 1;
                    zvukOnOf5 = 0;
                } else if (zvukOnOf4 == 1) {
                    btnRain.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });
        btnFire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelMP_Nature();
                if (zvukOnOf5 == 0) {
                    btnSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY); //blue
                    MP_Nature = MediaPlayer.create(ActionBinaural.this, R.raw.sound_fire);
                    MP_Nature.setVolume(0.5f * volumeNature, 0.5f * volumeNature);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 1;
                } else if (zvukOnOf5 == 1) {
                    btnFire.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                    btnNature.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        });

        // The slider lives inside the nature dialog, so it can only be moved while that dialog is
        // open.
        final SeekBar controlNature = natureSoundDialog.findViewById(R.id.seekBarNatureVolume);
        // Hardware volume keys on this screen adjust the media stream, which every player here
        // uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        int maxVol = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Raises the device media volume to its maximum each time the screen opens, with flags 0
        // so no system volume panel appears; loudness is then set by the per-player gains.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVol, 0);
        // nature sound volume, mapped logarithmically from the seek bar position
        controlNature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progressValue, boolean fromUser) {

                // Logarithmic curve over positions below 100: 0 gives 0, 50 gives about 0.15, 90
                // gives 0.5 and 99 gives 1, so most of the rise sits near the top end of the bar.
                volumeNature = (float) (1 - (Math.log(100 - progressValue) / Math.log(100)));
                try {
                    // MP_Nature may already be released when no nature sound is on, and setVolume
                    // then throws. The empty catch keeps the slider usable. Sounds picked later in
                    // the dialog start at this level too.
                    MP_Nature.setVolume((0.5f * volumeNature), (0.5f * volumeNature));
                } catch (Exception e) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Opens the picker and marks it open so the one-second tick knows to close it first.
        btnNature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                natureSoundDialog.show();
                /*
natureDialogOpened = 0 - dialog closed
natureDialogOpened = 1 - dialog opened
 */
                natureDialogOpened = 1;
            }
        });
        // Dialog.cancel also ends in dismiss, so the flag resets whether the user closes the
        // picker or the timer tick cancels it.
        natureSoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                natureDialogOpened = 0;
            }
        });
        // Placeholder that the block below replaces with the track matching actionBin.
        MP = new MediaPlayer();
        MP.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP.setLooping(true);
        Title.startAnimation(ent);
        // Each actionBin value from 1 to 11 selects one raw track at full gain, and
        // MediaPlayer.create returns it prepared; the catch blocks only print a stack trace, and
        // start is called after them whatever happened.
        try {
            if (MainActivityBinaural.actionBin == 1) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_delta2_5hz);
                MP.setVolume(1f, 1f);
            }
            if (MainActivityBinaural.actionBin == 2) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_low_theta4hz);
                MP.setVolume(1f, 1f);
            }

            if (MainActivityBinaural.actionBin == 3) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_mid_theta5hz);
                MP.setVolume(1f, 1f);
            }
            if (MainActivityBinaural.actionBin == 4) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_high_theta6hz);
                MP.setVolume(1f, 1f);
            }

            if (MainActivityBinaural.actionBin == 5) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_low_alpha8hz);
                MP.setVolume(1f, 1f);
            }
            if (MainActivityBinaural.actionBin == 6) {
                MP = MediaPlayer.create(this,
                        R.raw.mid_alpha_10hz);
                MP.setVolume(1f, 1f);
            }
            if (MainActivityBinaural.actionBin == 7) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_high_alpha12hz);
                MP.setVolume(1f, 1f);
            }
            if (MainActivityBinaural.actionBin == 8) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_low_beta15hz);
                MP.setVolume(1f, 1f);
            }
            if (MainActivityBinaural.actionBin == 9) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_mid_beta20hz);
                MP.setVolume(1f, 1f);
            }
            if (MainActivityBinaural.actionBin == 10) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_high_beta25hz);
                MP.setVolume(1f, 1f);
            }

            if (MainActivityBinaural.actionBin == 11) {
                MP = MediaPlayer.create(this,
                        R.raw.bin_gamma40hz);
                MP.setVolume(1f, 1f);
            }
            MP.setLooping(true);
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
        // Starts the main track; it loops until RelMP runs on exit, at the end of the countdown or
        // in onDestroy, because the fade lowers it but never releases it.
        MP.start();
    }

    /**
     * Back never leaves directly; it raises the same exit dialog as the stop icon, so leaving by
     * either control goes through that dialog's release path.
     */
    @Override
    public void onBackPressed() {
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Exit and the end of the session release everything before finish(). A screen that
        // the system destroys or recreates stops its sounds and timers here.
        if (!isFinishing()) {
            RelMP();
            RelMP_Om();
            RelMP_Bowl();
            RelMP_Nature();
            exoPlayer.release();
            MainActivityBinaural.myTimer.cancel();
        }
    }

    /**
     * If stop throws because the player is idle or already released, reset is skipped and the
     * player is released all the same. That lets callers run this more than once.
     */
    public void RelMP() {
        try {
            MP.stop();
            MP.reset();
            MP.release();
        } catch (IllegalStateException ignored) {
            MP.release();
        }
    }

    /**
     * natureDialogOpened is 1 while the picker is showing; animCounter starts at 1, the idle state
     * without om.
     */
    public int natureDialogOpened = 0, animCounter = 1,
            onOf_Sound1 = 0, onOf_Sound2 = 0;
    public Dialog natureSoundDialog;

    /**
     * Same stop, reset, release sequence as RelMP, for the om loop; the om handler calls it before
     * every state change and exit calls it again.
     */
    public void RelMP_Om() {
        try {
            MP_Om.stop();
            MP_Om.reset();
            MP_Om.release();
        } catch (IllegalStateException ignored) {
            MP_Om.release();
        }
    }

    /**
     * Static so it can run from any listener; ads_free 0, the default, allows the ad, and an ad
     * that has not loaded, including when no request was made for lack of consent, is skipped.
     */
    public static void displayInterstitial() {
        if (sPrefPurchased.getInt("ads_free", 0) == 0) {
            if (advertisement.isLoaded()) {
                advertisement.show();
            }
        }
    }
/*
natureDialogOpened = 0 - dialog closed
natureDialogOpened = 1 - dialog opened
 */

    public void TheTimerFunc() {
        // 1000L makes the product a long: 20 minutes gives 1000 * 60 * 20 = 1,200,000 ms, ticking
        // every 1000 ms; the instance goes into the static field so exit and onDestroy can cancel
        // it.
        MainActivityBinaural.myTimer = new CountDownTimer(1000L * 60 * MainActivityBinaural.minutes, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Integer division runs before the conversion to float, so 16,999 ms left gives 16
                // and the checks below compare whole seconds.
                float sec = (millisUntilFinished / 1000);
                if (sec == 1) {
                    // The picker is closed first so that it is not left over the rating dialog at
                    // the end.
                    if (natureDialogOpened == 1) {
                        natureSoundDialog.cancel();
                    }
                    // The rating dialog is only built here, not shown; onFinish shows it when
                    // rated is 0.
                    dialogRating = new Dialog(ActionBinaural.this);
                    dialogRating.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialogRating.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogRating.setContentView(R.layout.rating_dialog);
                    dialogRating.setCancelable(true);
                    Button button_Rating = dialogRating.findViewById(R.id.button_Rating);
                    Button button_No = dialogRating.findViewById(R.id.button_No);
                    button_Rating.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                            // commit writes synchronously, so the preference is stored before the
                            // store app takes focus; the dialog itself stays open.
                            SharedPreferences.Editor editor = sPref.edit();
                            editor.putInt("rated", 1);
                            editor.commit();
                            try {
                                // The market URI opens the store app; when no app handles it,
                                // ActivityNotFoundException falls back to the web page for the
                                // same package.
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=com.app.solfeggiomedi")));
                            } catch (ActivityNotFoundException anfe) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedi")));
                            }
                        }
                    });
                    button_No.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                            // No only closes the dialog; the screen stays open with its players
                            // already released by onFinish.
                            dialogRating.cancel();
                        }
                    });
                }
                // Seventeen seconds before the end matches the fade's length: 68 steps of 250 ms
                // take 17 seconds, so the levels reach about zero as the timer runs out.
                if (sec == 17) {
                    startFadeOut();

                }
            }

            @Override
            public void onFinish() {

                // The gong plays through the SoundPool, which the release calls below leave
                // untouched.
                sp.play(soundIDclickGong, 0.3f, 0.3f, 0, 0, 1);
                // Releases everything, including the main track the fade leaves running; players
                // the fade already released go through the repeatable release path again.
                RelMP();
                RelMP_Om();
                RelMP_Bowl();
                RelMP_Nature();
                exoPlayer.release();

                // rated holds the value read in onCreate: 1 closes the screen after a possible ad,
                // 0 shows the rating dialog and leaves the screen open with all players released.
                if (rated == 1) {
                    displayInterstitial();
                    finish();
                } else if (rated == 0)
                    dialogRating.show();
            }
        };// Конец CountDownTimer
        // Starts counting at once; the first tick arrives right after start.
        MainActivityBinaural.myTimer.start();
    }

    /**
     * bowlOnOff 2 means MP_Bowl is playing; fadeOutStep adjusts MP_Bowl only in that state.
     */
    public int i = 0, bowlOnOff = 1;
    /**
     * MP is the main track; MP_Bowl and MP_Om are replaced by a new player each time their loop
     * starts, so the release methods always act on the latest instance.
     */
    public MediaPlayer MP, MP_Bowl, MP_Om;

    /**
     * Same stop, reset, release sequence as RelMP, applied to whichever bowl player is current, so
     * repeated calls are tolerated.
     */
    public void RelMP_Bowl() {
        try {
            MP_Bowl.stop();
            MP_Bowl.reset();
            MP_Bowl.release();
        } catch (IllegalStateException ignored) {
            MP_Bowl.release();
        }
    }

    /**
     * Same sequence for the static MP_Nature; each nature button calls it before starting a sound,
     * so switching sounds never layers two.
     */
    public void RelMP_Nature() {
        try {
            MP_Nature.stop();
            MP_Nature.reset();
            MP_Nature.release();
        } catch (IllegalStateException ignored) {
            MP_Nature.release();
        }
    }

    private void startFadeOut() {
        // Divides the starting level of 1 into 68 steps of about 0.0147 each.
        final float deltaVolume = volume / 68;
        // Creates a daemon timer, so it cannot keep the process alive. It only times the steps;
        // each step runs on the UI thread, which also replaces and releases the players.
        final Timer timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                // volume is read and lowered only inside this UI-thread runnable, so a step never
                // overlaps the click handlers that swap players.
                runOnUiThread(new Runnable() {
                    public void run() {
                        fadeOutStep(deltaVolume);
                        /*
zvukOnOf1 = 1 - sea
zvukOnOf2 = 1 - river
zvukOnOf3 = 1 - forest
zvukOnOf4 = 1 - rain
zvukOnOf5 = 1 - fire
*/
                        //Cancel and Purge the Timer if the desired volume has been reached
                        if (volume <= 0) {
                            // At zero the timer stops and the om, bowl, nature and video players
                            // are released; MP keeps its last tiny gain until onFinish releases
                            // it.
                            timer.cancel();
                            timer.purge();
                            RelMP_Om();
                            RelMP_Bowl();
                            RelMP_Nature();
                            exoPlayer.release();
                        }
                    }
                });
            }
        };
        // The first step runs 250 ms after the call, then one every 250 ms.
        int timerInterval = 250;
        timer.schedule(timerTask, timerInterval, timerInterval);
    }

    /**
     * Applies the current level to each live player in proportion to its normal gain. After 34
     * steps volume is 1 - 34/68 = 0.5: bowl 0.5, main track 0.015, om 0.4, nature 0.25 times
     * volumeNature, video 0.25.
     */
    private void fadeOutStep(float deltaVolume) {

        try {
            // Each player is touched only when its flag says it is playing; an exception from one
            // call skips the calls after it for this step.
            if (bowlOnOff == 2)
                MP_Bowl.setVolume((volume), (volume));
            MP.setVolume((0.03f * volume), (0.03f * volume));
            if (animCounter == 2 || animCounter == 4)
                MP_Om.setVolume((0.8f * volume), (0.8f * volume));
            if (zvukOnOf1 == 1 || zvukOnOf2 == 1 || zvukOnOf3 == 1 || zvukOnOf4 == 1
                    || zvukOnOf5 == 1)
                MP_Nature.setVolume((0.5f * volumeNature * volume), (0.5f * volumeNature * volume));
            // The video plays at 0.5 from onCreate.
            exoPlayer.setVolume(0.5f * volume);
        } catch (Exception e) {
        }
        // The level is lowered after it is applied, so the first step plays at the full
        // starting value. A released player does not hold it back.
        volume = volume - deltaVolume;
    }
}
