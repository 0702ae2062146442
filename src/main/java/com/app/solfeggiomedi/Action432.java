/*
 * Runs one meditation screen that plays a looping 432 tone from a raw resource and streams a
 * looping background track over HTTP with ExoPlayer. The user can layer optional loops on top: a
 * binaural tone, an Om chant, a singing bowl and one of five nature sounds. onCreate builds every
 * dialog, player and listener in one pass. Each layer toggle first releases its MediaPlayer field
 * through the matching RelMP helper and then re-creates it, so a toggle leaves at most one player
 * per layer. The album number, free-trial flags and ad switch are read from static fields of
 * MeditationSelection and MainActivity. Exit, buy and onDestroy run the same release sequence
 * before the screen goes away.
 */
package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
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
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

/**
 * Holds per-layer toggle flags as instance fields. The static fields (sp, MP_Nature, advertisement
 * and the two preference handles) outlive one instance, so a later opening of this screen sees
 * them.
 */
public class Action432 extends Activity {

    SimpleExoPlayer exoPlayer;
    SimpleExoPlayerView exoPlayerView;
    public ConnectivityManager ConnectionManager;
    public NetworkInfo networkInfo;
    /**
     * Static so that the next onCreate can release the pool left by a previous opening before it
     * builds its own.
     */
    public static SoundPool sp;
    public MediaPlayer MP, MP_Binaural, MP_Om, MP_Bowl;
    public CountDownTimer PurchaseDialogTimer;
    /**
     * One flag per nature sound, in the order sea, river, forest, rain, fire. At most one is 1:
     * the sound MP_Nature is playing. All 0 means no nature sound is playing.
     */
    public int zvukOnOf1=0, zvukOnOf2=0, zvukOnOf3=0, zvukOnOf4=0, zvukOnOf5=0;
    /**
     * volumeNature is the nature slider's factor. Every setVolume on MP_Nature multiplies it by
     * 0.6, so the initial 1f gives 0.6.
     */
    float volume=1f,volumeNature=1f;
    /**
     * Multiplies the base 0.14 volume of the 432 tone in MP; set only by the solfeggio slider.
     */
    public float volumeSolfeggioFactor = 1f;
    /**
     * Set to 1 when the matching dialog is shown and back to 0 by its dismiss listener.
     */
    public int solDialogOpened = 0;
    public int natureDialogOpened = 0;
    public Animation ros, r, ro, rosp, ent, f, f_out, bowlAnim;
    /**
     * animCounter holds the Om cycle state, 1 to 4. bowlOnOff is 1 while the bowl is silent and 2
     * while it plays. onOf_Sound2 is 1 while the binaural loop plays.
     */
    public int animCounter=1, onOf_Sound1=0, onOf_Sound2=0, i=0, bowlOnOff=1;
    public static SharedPreferences sPrefConsent;
    /**
     * Holds the same default preferences as sPrefConsent; here it is read only for the "ads_free"
     * key.
     */
    public static SharedPreferences sPrefPurchased;
    public static int vol = 14;
    public Dialog dialog, purchaseDialog, natureSoundDialog, solfeggioVolumeDialog;
    public static int soundIDclick, soundIDclickGong;
    ImageView ivStop, omImage, Sign, Info, Anim, Plus, bowl, Title, auraView, btnNature, btnSolfeggio;
    public RelativeLayout lay;
    public AudioManager audio;
    public int rated;

    public static MediaPlayer MP_Nature;
    /**
     * Static so the static displayInterstitial can reach it.
     */
    private static InterstitialAd advertisement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  // will hide status bar
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);  //will remove title bar
        setContentView(R.layout.activity_action432);

        ConnectionManager=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = ConnectionManager.getActiveNetworkInfo();

        // Only warns the user; setup continues either way, and only the streamed background track
        // needs the network.
        if (networkInfo == null || !networkInfo.isConnected()) {

            Toast.makeText (Action432.this,  "Background Music Require Internet, Turn-On Data and Reload Meditation !",    Toast.LENGTH_LONG).show();

        }

        onOf_Sound1 = 0;
        onOf_Sound2 = 0;

        // Both handles hold the same default preferences file. The consent keys decide below which
        // ad request, if any, is built.
        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
        sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);
        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // "Personalized" wins when both keys are 1. When neither is 1, no ad is requested,
        // isLoaded stays false and displayInterstitial shows nothing.
        if (sPrefConsent.getInt("Personalized", 0) == 1) { //show personalized ads
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            advertisement.loadAd(adRequest);
        } else if (sPrefConsent.getInt("NonPersonalized", 0) == 1) { //show NONpersonalized ads
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            // The AdMob "npa" extra set to "1" requests non-personalized ads.
            extras.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            advertisement.loadAd(adRequest);
        }

        advertisement.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }
        });

        // The exit confirmation dialog. It is not cancelable, so only its Exit and Cancel buttons
        // close it. ivStop and the back key both open it.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //hides background
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //will hide title bar
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);

        final Button exitButton = (Button) dialog.findViewById(R.id.button_Exit);
        final Button cancelButton = (Button) dialog.findViewById(R.id.button_Cancek);

        //Exit action
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Releases every player and the ExoPlayer before finish(). The ad is shown only
                // when MainActivity.AdsOnOff is 1 and displayInterstitial's own checks pass.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                RelMP();
                RelMP_Binaural();
                RelMP_Om();
                RelMP_Bowl();
                RelMP_Nature();
                exoPlayer.release();

                if (MainActivity.AdsOnOff == 1) {displayInterstitial();} //Display ad after close
                dialog.cancel();
                // Cancelling the timer keeps its onFinish from showing the purchase dialog on a
                // screen that is closing.
                PurchaseDialogTimer.cancel();
                finish();
            }
        });
        //Cancel and close dialog
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialog.cancel();
            }
        });

        // The pool that an earlier opening of this screen left is released first.
        if (sp != null) {
            sp.release();
        }
        // One stream: the click and the gong share a single playback slot.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.knopka, 1);
        soundIDclickGong = sp.load(this, R.raw.bowl_royalty_free, 1);
        lay = (RelativeLayout) findViewById(R.id.RelativeLayoutChakra1);
        bowl = (ImageView) findViewById(R.id.imageViewBowl);
        omImage = (ImageView) findViewById(R.id.imageViewOm);
        omImage.setVisibility(View.INVISIBLE);
        ivStop = (ImageView) findViewById(R.id.imageView_PlayStop1);
        Info = (ImageView) findViewById(R.id.imageView_Info);
        Plus = (ImageView) findViewById(R.id.imageView_VolPlus);
        Anim = (ImageView) findViewById(R.id.imageView_Anim);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // animation preparation
        ros = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot);//rotation
        r = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_in);//rotation
        ro = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_out);//rotation
        rosp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot_s);//rotation
        ent = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.e_n_title);//entrance
        f = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.f_f);//fade
        f_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.f_f_out);//fade out
        bowlAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bowl_anim);

        exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);
        btnNature = (ImageView) findViewById(R.id.imageViewNature);
        btnSolfeggio = (ImageView) findViewById(R.id.imageViewSol);

        Sign = (ImageView) findViewById(R.id.imageView_SignC7);
        Title = (ImageView) findViewById(R.id.imageView_Cha1Title);
        auraView = (ImageView) findViewById(R.id.imageView_Sign1Aura);

        // The purchase prompt that the 45-second timer opens. It is not cancelable, so only Buy or
        // No closes it.
        purchaseDialog = new Dialog(Action432.this);
        purchaseDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //hides background
        purchaseDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //will hide title bar
        purchaseDialog.setContentView(R.layout.inner_purchase_dialog);
        purchaseDialog.setCancelable(false);

        final Button buyButton = (Button) purchaseDialog.findViewById(R.id.button_Buy);
        final Button noButton = (Button) purchaseDialog.findViewById(R.id.button_No);
        final ImageView albumCoverView = (ImageView) purchaseDialog.findViewById(R.id.imageViewAlbumCover);

        //Purchase dialog
        if (MeditationSelection.albumNum == 11) {albumCoverView.setImageResource(R.drawable.b_blissful_meditation);}
        if (MeditationSelection.albumNum == 12) {albumCoverView.setImageResource(R.drawable.b_celestial_fantasy);}
        if (MeditationSelection.albumNum == 13) {albumCoverView.setImageResource(R.drawable.b_healing_light);}
        if (MeditationSelection.albumNum == 14) {albumCoverView.setImageResource(R.drawable.b_meditative_state);}
        if (MeditationSelection.albumNum == 15) {albumCoverView.setImageResource(R.drawable.b_ocean_dreams);}
        if (MeditationSelection.albumNum == 16) {albumCoverView.setImageResource(R.drawable.b_tibet_meditation);}

        // Records the current album as purchaseNum (only for 11 to 16), tears down all audio and
        // the timer, then returns to MeditationSelection and finishes this screen.
        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                if (MeditationSelection.albumNum == 11) {MeditationSelection.purchaseNum = 11;}
                if (MeditationSelection.albumNum == 12) {MeditationSelection.purchaseNum = 12;}
                if (MeditationSelection.albumNum == 13) {MeditationSelection.purchaseNum = 13;}
                if (MeditationSelection.albumNum == 14) {MeditationSelection.purchaseNum = 14;}
                if (MeditationSelection.albumNum == 15) {MeditationSelection.purchaseNum = 15;}
                if (MeditationSelection.albumNum == 16) {MeditationSelection.purchaseNum = 16;}
                RelMP();
                RelMP_Binaural();
                RelMP_Om();
                RelMP_Bowl();
                RelMP_Nature();
                exoPlayer.release();
                PurchaseDialogTimer.cancel();
                purchaseDialog.cancel();
                Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
                startActivity(intent);
                finish();

            }
        });
        // Closes the prompt and clears the twenty-two freeTrial flags below while playback keeps
        // going. The six flags tested before starting the timer are not in this list.
        noButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                purchaseDialog.cancel();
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
            }
        });

        //Purchase dialog timer, started only during a free trial
        PurchaseDialogTimer = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {   }
            public void onFinish() {
                purchaseDialog.show();
            }
        };

        // Starts the countdown if any of the six album trial flags is 1. Otherwise this screen
        // never shows the purchase prompt.
        if (MeditationSelection.freeTrialBlissfulMeditation == 1 || MeditationSelection.freeTrialCelestialFantasy == 1 || MeditationSelection.freeTrialHealingLight == 1 || MeditationSelection.freeTrialMeditativeState == 1 ||  MeditationSelection.freeTrialOceanDreams == 1 || MeditationSelection.freeTrialTibetMeditation == 1) {
            PurchaseDialogTimer.start();
        }

        // Each album from 11 to 16 sets its own background and aura image. Only album 11 also
        // replaces the title image; the others keep the layout's.
        if (MeditationSelection.albumNum == 11)  {
            lay.setBackgroundResource(R.drawable.background432a);
            Title.setImageResource(R.drawable.tit432);
            auraView.setImageResource(R.drawable.z_elionaya_aura);
        }
        if (MeditationSelection.albumNum == 12)  {
            lay.setBackgroundResource(R.drawable.background432b);
            auraView.setImageResource(R.drawable.o_ranjevaya_aura);
        }
        if (MeditationSelection.albumNum == 13)  {
            lay.setBackgroundResource(R.drawable.background432c);
            auraView.setImageResource(R.drawable.k_orona_aura);
        }
        if (MeditationSelection.albumNum == 14)  {
            lay.setBackgroundResource(R.drawable.background432d);
            auraView.setImageResource(R.drawable.s_inaya_aura);
        }
        if (MeditationSelection.albumNum == 15)  {
            lay.setBackgroundResource(R.drawable.background432e);
            auraView.setImageResource(R.drawable.j_oltaya_aura);
        }
        if (MeditationSelection.albumNum == 16)  {
            lay.setBackgroundResource(R.drawable.background432f);
            auraView.setImageResource(R.drawable.s_erenevaya_aura);
        }

        // f and f_out start each other from their end callbacks, so the aura fades in and out
        // continuously for the life of the screen.
        auraView.startAnimation(f);
        f.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                auraView.startAnimation(f_out);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {  }
        });
        f_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                auraView.startAnimation(f);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {  }
        });

        //Init.
        MP_Bowl = new MediaPlayer();
        MP_Bowl.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Bowl.setVolume(1f, 1f);
        MP_Bowl.setLooping(true);
        MP_Om = new MediaPlayer();
        MP_Om.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Om.setVolume(0.8f, 0.8f);
        MP_Om.setLooping(true);
        MP_Binaural = new MediaPlayer();
        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Binaural.setLooping(true);
        MP_Nature = new MediaPlayer();
        MP_Nature.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
        MP_Nature.setLooping(true);

        // Builds the player with adaptive track selection and loads MeditationSelection.videoURL
        // over HTTP with the user agent "exoplayer_video". Any exception is only logged, so the
        // screen still opens without the stream.
        try {
            // 1. Create a default TrackSelector
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);
            // 2. Create the player
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);

            // Bind the player to the view.

            Uri videoURI = Uri.parse(MeditationSelection.videoURL);
            DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            // The null handler and listener mean no load events are reported from this source.
            MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory, extractorsFactory, null, null);

            exoPlayerView.setPlayer(exoPlayer);

            // Prepare the player with the source.
            exoPlayer.prepare(mediaSource);
            exoPlayer.setPlayWhenReady(true);
            // REPEAT_MODE_ONE loops the single item; playWhenReady starts it as soon as
            // preparation finishes.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);

        } catch (Exception e) {
            Log.e("ExoPlayer", " exoplayer error " + e.toString());
        }

        // Kept as a local final because only the Info button's listener shows it. It stays
        // cancelable by default.
        final Dialog infoDialog;
        infoDialog = new Dialog(this);
        infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //hides background
        infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  //will hide title bar
        infoDialog.setContentView(R.layout.info_432);

        Info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                infoDialog.show();
            }
        });

        Plus.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Releasing first keeps a second binaural player from ever running. Trace: first
                // tap with onOf_Sound2 0 tints Plus blue, plays mid_alpha_10hz and sets it to 1.
                // The next tap tints it white and leaves the loop released with 0.
                RelMP_Binaural();
                if (onOf_Sound2 == 0) {
                    Plus.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(Action432.this, R.raw.mid_alpha_10hz);
                    MP_Binaural.setVolume(1f, 1f);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;
                } else if (onOf_Sound2 == 1) {
                    Plus.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;
                }
            }
        });

       // Does not stop playback itself; it only opens the exit confirmation.
       ivStop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.show();
            }
        });

        bowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the bowl hides Sign and clears its spin. Stopping it clears the bowl
                // and Anim animations but leaves Sign hidden until Om state 2 or 4 shows it again.
                RelMP_Bowl();

                if (bowlOnOff == 1) {
                    Sign.clearAnimation();
                    Sign.setVisibility(View.INVISIBLE);
                    bowlOnOff = 2;
                    bowl.startAnimation(bowlAnim);
                    MP_Bowl = MediaPlayer.create(Action432.this, R.raw.bowl_royalty_free);
                    MP_Bowl.setVolume(1f, 1f);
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
                // Releasing at the top stops any running Om loop before the state switch below
                // decides whether to start a new one.
                RelMP_Om();
                // animCounter cycles 1 → 2 → 3 → 4 → 1. States 1 and 3 start the Om loop, with
                // omImage shown in 1 and nothing shown in 3. States 2 and 4 stop it and spin Sign
                // with ro and ros respectively.
                if (animCounter == 1) {
                    Sign.clearAnimation();
                    Sign.setVisibility(View.INVISIBLE);
                    omImage.setVisibility(View.VISIBLE);
                    animCounter = 2;
                    Anim.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Om = MediaPlayer.create(Action432.this, R.raw.om);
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
                    MP_Om = MediaPlayer.create(Action432.this, R.raw.om);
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

        Sign.startAnimation(ent);

        // MP exists so that RelMP inside the try block has an object to release before
        // MediaPlayer.create assigns the tone player.
        MP = new MediaPlayer();
        MP.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP.setLooping(true);
        Sign.startAnimation(ros);
        Title.startAnimation(ent);

        try {
            RelMP();
            MP = MediaPlayer.create(Action432.this, R.raw.s432);

            // 0.14 is the base level that the solfeggio slider multiplies, so the tone starts as
            // if the factor were 1.
            MP.setVolume(0.14f, 0.14f);
            MP.setLooping(true);
            MP.start();
            MP.prepare();
        } catch (IllegalArgumentException e) {e.printStackTrace();
        } catch (SecurityException e) {e.printStackTrace();
        } catch (IllegalStateException e) {e.printStackTrace();
        } catch (IOException e) {e.printStackTrace();}

        MP.start();

        // Nature music
        natureSoundDialog = new Dialog(Action432.this);
        natureSoundDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //hides background
        natureSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        natureSoundDialog.setContentView(R.layout.dialog_nature_sound);
        natureSoundDialog.setCancelable(true);

        final ImageView btnSea = (ImageView) natureSoundDialog.findViewById(R.id.Sea);
        final ImageView btnRiver = (ImageView) natureSoundDialog.findViewById(R.id.River);
        final ImageView btnForest = (ImageView) natureSoundDialog.findViewById(R.id.Forest);
        final ImageView btnRain = (ImageView) natureSoundDialog.findViewById(R.id.Rain);
        final ImageView btnFire = (ImageView) natureSoundDialog.findViewById(R.id.Fire);

        //Sea sound
        btnSea.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RelMP_Nature();
                if  (zvukOnOf1 == 0) {
                    btnSea.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Nature = MediaPlayer.create(Action432.this, R.raw.sound_sea);
                    // A sound picked here starts at the slider's level.
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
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

        //River sound
        btnRiver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RelMP_Nature();
                if  (zvukOnOf2 == 0) {
                    btnSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Nature = MediaPlayer.create(Action432.this, R.raw.sound_river);
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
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

        //Forest sound
        btnForest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RelMP_Nature();
                if  (zvukOnOf3 == 0) {
                    btnSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Nature = MediaPlayer.create(Action432.this, R.raw.sound_forest);
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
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

        //Rain sound
        btnRain.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RelMP_Nature();
                if  (zvukOnOf4 == 0) {
                    btnSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Nature = MediaPlayer.create(Action432.this, R.raw.sound_rain);
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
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

        //Fire sound
        btnFire.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RelMP_Nature();
                if  (zvukOnOf5 == 0) {
                    btnSea.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Nature = MediaPlayer.create(Action432.this, R.raw.sound_fire);
                    MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);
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

        SeekBar controlN = (SeekBar)natureSoundDialog.findViewById(R.id.seekBarNatureVolume);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Raises the device music stream to its maximum with no UI flags. Loudness is then set
        // only by each player's own volume. The same is done again for the solfeggio dialog.
        int maxVolumeN = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolumeN, 0);

        // Volume
        controlN.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Logarithmic curve: progress 0 gives 1 − ln100/ln100 = 0, 50 gives about 0.15, 90
                // gives 1 − ln10/ln100 = 0.5, and 99 gives 1. The level rises slowly at first and
                // steeply near the top.
                volumeNature = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
                // If MP_Nature is released, setVolume throws and the exception is ignored.
                // volumeNature keeps the new value for the next sound picked.
                try {MP_Nature.setVolume(volumeNature * 0.6f, volumeNature * 0.6f);} catch (Exception ignored) {}
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        // Opens the picker; the sound choice and its highlight stay in place while the dialog is
        // closed.
        btnNature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                natureSoundDialog.show();
                natureDialogOpened = 1;
            }
        });

        natureSoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                natureDialogOpened = 0;
            }
        });

        // Solfeggio sound volume dialog
        solfeggioVolumeDialog = new Dialog(Action432.this);
        solfeggioVolumeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);  //hides background
        solfeggioVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        solfeggioVolumeDialog.setContentView(R.layout.dialog_432_sound);
        solfeggioVolumeDialog.setCancelable(true);

        SeekBar controlVS = (SeekBar)solfeggioVolumeDialog.findViewById(R.id.seekBarMusicVolume);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        int maxVolumeVS = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolumeVS, 0);

        // Volume Solfeggio
        controlVS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same curve as the nature slider. Progress 90 gives a factor of 0.5, so MP plays
                // at 0.5 × 0.14 = 0.07.
                volumeSolfeggioFactor = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
                try {MP.setVolume(volumeSolfeggioFactor * 0.14f, volumeSolfeggioFactor * 0.14f);} catch (Exception ignored) {}
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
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

        }


    @Override
    public void onBackPressed() {
        // Back opens the exit confirmation instead of finishing, so leaving always goes through
        // the Exit button's release sequence.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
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
            PurchaseDialogTimer.cancel();
        }
    }

    /**
     * Stops, resets and releases the 432 tone player. If stop or reset throws
     * IllegalStateException, the catch still calls release.
     */
    public void RelMP() {
        try {MP.stop();
            MP.reset();
            MP.release();}
        catch (IllegalStateException e) {MP.release();}}
    /**
     * Same stop, reset, release pattern for the binaural loop; Plus calls it at the start of every
     * tap.
     */
    public void RelMP_Binaural() {
        try {MP_Binaural.stop();
            MP_Binaural.reset();
            MP_Binaural.release();}
        catch (IllegalStateException e) {MP_Binaural.release();}}
    /**
     * Releases the Om loop. Anim calls it at the start of every tap and again in states 2 and 4.
     */
    public void RelMP_Om() {
        try {MP_Om.stop();
            MP_Om.reset();
            MP_Om.release();}
        catch (IllegalStateException e) {MP_Om.release();}}

    /**
     * Shows the interstitial only when "ads_free" is 0 and an ad has finished loading. It is
     * static, so it uses only the static preference and ad fields.
     */
    public static void displayInterstitial() {
        if (sPrefPurchased.getInt("ads_free", 0) == 0) {if (advertisement.isLoaded()) {advertisement.show();}}
    }
    /**
     * Releases the bowl loop. The bowl toggle calls it before each start and again when switching
     * off.
     */
    public void RelMP_Bowl() {
        try {MP_Bowl.stop();
            MP_Bowl.reset();
            MP_Bowl.release();}
        catch (IllegalStateException e) {MP_Bowl.release();}}
    /**
     * Releases the static nature player. Every nature button calls it first, so switching sounds
     * never leaves two nature loops playing.
     */
    public void RelMP_Nature() {
        try {MP_Nature.stop();
            MP_Nature.reset();
            MP_Nature.release();}
        catch (IllegalStateException e) {MP_Nature.release();}}
}
