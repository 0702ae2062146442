/*
 * Runs a timed seven-stage meditation screen. Each stage loops one tone while a background video
 * loops from NewMeditations.newVideoURL, and the user can layer optional bowl, Om, binaural and
 * nature loops on top. onCreate builds the dialogs, click sounds, stage images and players, starts
 * the stage timer through TheTimerFunc and then starts the tone for
 * MainActivityNewMeditations.actionNew. Each timer's onFinish swaps in the next tone, advances
 * actionNew and calls TheTimerFunc again, so stages chain until stage 7 ends with a fade, a
 * release of everything and either an ad or a rating dialog. On/off flag fields and slider factors
 * are shared by the toggles and the fade, and each toggle calls its Rel method before putting a
 * new player in its field.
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

/**
 * The only overrides are onCreate, onBackPressed and onDestroy. All other work happens in
 * listeners and timer callbacks registered in onCreate, and these share the fields below.
 */
public class ActionNewMeditations extends Activity {

    /**
     * All of these are loaded in onCreate. f and f_out chain each other on the aura, ent plays on
     * Sign and Title, ros and ro spin Sign in the Anim cycle, and bowlAnim runs while the bowl
     * sounds.
     */
    public Animation f_out, rosp, ros, ro, r, ent, f, bowlAnim;
    public AudioManager audio;
    /**
     * Static, so it outlives one instance of this screen. onCreate puts a fresh idle player here,
     * and every nature button releases the current one before creating its own sound.
     */
    public static MediaPlayer MP_Nature;
    /**
     * MP holds the current stage's tone. The other three are replaced on each toggle and start as
     * idle players, so their Rel method has something to release on the first tap.
     */
    public MediaPlayer MP, MP_Binaural, MP_Bowl, MP_Om;
    /**
     * One flag per nature button: sea, river, forest, rain, fire. A 1 marks that sound as playing,
     * and fadeOutStep fades the nature player only while one of them is 1.
     */
    public int zvukOnOf1 = 0;
    public int zvukOnOf2 = 0;
    public int zvukOnOf3 = 0;
    public int zvukOnOf4 = 0;
    public int zvukOnOf5 = 0;
    /**
     * Set to 1 while the solfeggio or nature volume dialog is open, and reset by that dialog's
     * dismiss listener. The tick one second before a stage ends uses them to cancel only a dialog
     * that is open.
     */
    public int solDialogOpened;
    public int natureDialogOpened;
    /**
     * onOf_Sound2 is 1 while the binaural loop plays. rated is read from preferences in onCreate
     * and picks the session's ending. bowlOnOff is 1 while the bowl is silent and 2 while it
     * sounds. animCounter cycles from 1 to 4 through the Anim states.
     */
    public int onOf_Sound1, onOf_Sound2, rated, i, bowlOnOff = 1, animCounter=1;
    /**
     * Static, so a later onCreate can reach the pool an earlier instance built. Every dialog
     * listener plays soundIDclick from this shared pool.
     */
    public static int soundIDclick,soundIDclickGong;
    public static SoundPool sp;
    public static SharedPreferences sPref;
    public static SharedPreferences sPrefConsent, sPrefPurchased;
    public RelativeLayout lay;
    public static int vol = 14;
    /**
     * Static because displayInterstitial is static. It is assigned in onCreate, so
     * displayInterstitial depends on onCreate having run first.
     */
    private static InterstitialAd advertisement;
    public Dialog natureSoundDialog;
    public Dialog solfeggioVolumeDialog;
    ImageView Plus, bowl, btnNature,btnSolfeggio, Anim, Sign, Title, auraImage, Info, ivStop, omImage;
    /**
     * volume is the fade's master level: it starts at 1 and fadeOutStep lowers it. volumeNature is
     * the nature slider factor and stays 1 until the slider moves, so the first nature loop plays
     * at 1 × 0.6 = 0.6.
     */
    float volume = 1f, volumeNature=1f;
    /**
     * The tone always plays at this factor times 0.48, so the default of 1 gives 0.48. Tones
     * created later in onFinish read it too.
     */
    public float volumeSolfeggioFactor =1f;
    /**
     * dialog is the exit confirmation used by the stop icon and by Back. dialogRating is rebuilt
     * near the end of every stage, but only stage 7's onFinish shows it, and only when rated is 0.
     */
    public Dialog dialog, dialogRating;

    public NetworkInfo networkInfo;
    public ConnectivityManager ConnectionManager;

    /**
     * View and player for the looping background video. exoPlayer is released on exit, in
     * onDestroy, at the end of the fade and when stage 7 finishes.
     */
    SimpleExoPlayerView exoPlayerView;
    SimpleExoPlayer exoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag and the no-title feature are applied before setContentView, since
        // requestFeature must come before content is set.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_action_new_meditations);

        // Only a toast warns when there is no active network or it is not connected. Setup
        // continues either way.
        ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = ConnectionManager.getActiveNetworkInfo();
        if (networkInfo == null || networkInfo.isConnected() == false) {
            Toast.makeText(this, "Background Music Require Internet, Turn-On Data and Reload Meditation !", Toast.LENGTH_LONG).show();
        }

        onOf_Sound1 = 0;
        onOf_Sound2 = 0;

        // All three preference handles read the same default preferences file, so the consent,
        // purchase and rating keys live together.
        sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
        sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);

        sPref = PreferenceManager.getDefaultSharedPreferences(this);
        rated = sPref.getInt("rated", 0);

        advertisement = new InterstitialAd(this);
        advertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // Personalized consent wins if both keys are 1. When neither key is 1, no ad is requested,
        // so isLoaded stays false and displayInterstitial shows nothing.
        if (sPrefConsent.getInt("Personalized", 0) == 1) {
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            AdRequest adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            advertisement.loadAd(adRequest);
        }
        else if (sPrefConsent.getInt("NonPersonalized", 0) == 1) {
            // Same request as above, plus npa set to 1, the AdMob extra for non-personalized ads.
            // Both requests cap ad content at rating T.
            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "T");
            extras.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
            advertisement.loadAd(adRequest);
        }

        // Nothing happens when the ad loads; it is shown only later, through displayInterstitial.
        advertisement.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
        });

        // Exit confirmation. It is not cancelable, so Back or a tap outside cannot close it; only
        // its two buttons can.
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.e);
        dialog.setCancelable(false);

        Button cancelButton, exitButton;
        exitButton = (Button) dialog.findViewById(R.id.button_Exit);
        cancelButton = (Button) dialog.findViewById(R.id.button_Cancek);

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Order matters here. Every player is released before the ad and finish(). The
                // shared timer is cancelled so its onFinish cannot advance the stage or start a
                // new tone once this screen has closed.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                RelMP();
                RelMP_Binaural();
                RelMP_Om();
                RelMP_Bowl();
                RelMP_Nature();
                exoPlayer.release();
                if (MainActivity.AdsOnOff == 1) {
                    displayInterstitial();
                }
                dialog.cancel();
                MainActivityNewMeditations.myTimerNew.cancel();
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the confirmation; playback and the stage timer keep running.
                sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                dialog.cancel();
            }
        });

        // The pool that an earlier opening of this screen left is released first.
        if (sp != null) {
            sp.release();
        }
        // A pool of at most one stream, on the music stream, for the short click sounds. load
        // returns an id at once while the sample loads in the background.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundIDclick = sp.load(this, R.raw.knopka,1);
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
        auraImage = (ImageView) findViewById(R.id.imageView_Sign1Aura);
        btnNature =(ImageView) findViewById(R.id.imageViewNature);
        btnSolfeggio =(ImageView) findViewById(R.id.imageViewSol);

        // Album 1 gets its own background; other albums keep the one from the layout.
        if(NewMeditations.newAlbumNum==1)
        {
            lay.setBackgroundResource(R.drawable.background1);
        }
        // Stage 1 uses the images set in the layout. Stages 2 to 7 swap in their own bowl, sign,
        // title and aura, and TheTimerFunc repeats this mapping whenever a stage starts.
        if (MainActivityNewMeditations.actionNew == 2)
        {
            bowl.setImageResource(R.drawable.bowl2);
            Sign.setImageResource(R.drawable.o_range);
            Title.setImageResource(R.drawable.tt2);
            auraImage.setImageResource(R.drawable.o_ranjevaya_aura);
        }
        if (MainActivityNewMeditations.actionNew == 3)
        {
            bowl.setImageResource(R.drawable.bowl3);
            Sign.setImageResource(R.drawable.y_ellow);
            Title.setImageResource(R.drawable.tt3);
            auraImage.setImageResource(R.drawable.j_oltaya_aura);
        }
        if (MainActivityNewMeditations.actionNew == 4)
        {
            bowl.setImageResource(R.drawable.bowl4);
            Sign.setImageResource(R.drawable.green);
            Title.setImageResource(R.drawable.tt4);
            auraImage.setImageResource(R.drawable.z_elionaya_aura);
        }
        if (MainActivityNewMeditations.actionNew == 5)
        {
            bowl.setImageResource(R.drawable.bowl5);
            Sign.setImageResource(R.drawable.blue);
            Title.setImageResource(R.drawable.tt5);
            auraImage.setImageResource(R.drawable.s_inaya_aura);
        }
        if (MainActivityNewMeditations.actionNew == 6)
        {
            bowl.setImageResource(R.drawable.bowl6);
            Sign.setImageResource(R.drawable.p_irple);
            Title.setImageResource(R.drawable.tt6);
            auraImage.setImageResource(R.drawable.s_erenevaya_aura);
        }
        if (MainActivityNewMeditations.actionNew == 7)
        {
            bowl.setImageResource(R.drawable.bowl7);
            Sign.setImageResource(R.drawable.v_iolete);
            Title.setImageResource(R.drawable.tt7);
            auraImage.setImageResource(R.drawable.k_orona_aura);
        }

        // f and f_out restart each other when they end, so the aura keeps fading in and out for as
        // long as the screen lives.
        auraImage.startAnimation(f);
        f.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }
            public void onAnimationRepeat(Animation arg0) {
            }
            public void onAnimationEnd(Animation animation) {
                auraImage.startAnimation(f_out);
            }
        });

        f_out.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation arg0) {
            }
            public void onAnimationRepeat(Animation arg0) {
            }
            public void onAnimationEnd(Animation animation) {
                auraImage.startAnimation(f);
            }
        });

        // These are idle placeholders. Each toggle calls its Rel method at the top of its handler,
        // so these fields must not be null when the first tap arrives.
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

        TheTimerFunc();

        try {
            // Builds an adaptive track selector and an HTTP data source with the user agent string
            // given here, then an extractor-based source for the URL. prepare begins loading, and
            // playWhenReady starts playback once enough is buffered.
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory tracksFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(tracksFactory));
            Uri videoUri = Uri.parse(NewMeditations.newVideoURL);
            DataSource.Factory dataF = new DefaultHttpDataSourceFactory("exoplayer_video");
            ExtractorsFactory extractorsF = new DefaultExtractorsFactory();
            MediaSource videoS = new ExtractorMediaSource(videoUri, dataF, extractorsF, null,null);
            exoPlayerView.setPlayer(exoPlayer);
            exoPlayer.prepare(videoS);
            exoPlayer.setPlayWhenReady(true);
            // REPEAT_MODE_ONE loops the background video. A failure in this block is only logged,
            // and the rest of the screen still sets up.
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        } catch (Exception e) {
            Log.e("ExoPlayer"," exoplayer error "+e.toString());
        }

        // The seven info dialogs are built once. The Info tap shows the one that matches actionNew
        // at tap time, so after a stage advance it shows the new stage's dialog.
        final Dialog dialog1 = new Dialog(this);
        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.info_1);

        final Dialog dialog2 = new Dialog(this);
        dialog2.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.info_2);

        final Dialog dialog3 = new Dialog(this);
        dialog3.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog3.setContentView(R.layout.info_3);

        final Dialog dialog4 = new Dialog(this);
        dialog4.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog4.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog4.setContentView(R.layout.info_4);

        final Dialog dialog5 = new Dialog(this);
        dialog5.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog5.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog5.setContentView(R.layout.info_5);

        final Dialog dialog6 = new Dialog(this);
        dialog6.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog6.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog6.setContentView(R.layout.info_6);

        final Dialog dialog7 = new Dialog(this);
        dialog7.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog7.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog7.setContentView(R.layout.info_7);

        Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (MainActivityNewMeditations.actionNew == 1)
                {
                    dialog1.show();
                }
                if (MainActivityNewMeditations.actionNew == 2)
                {
                    dialog2.show();
                }
                if (MainActivityNewMeditations.actionNew == 3)
                {
                    dialog3.show();
                }
                if (MainActivityNewMeditations.actionNew == 4)
                {
                    dialog4.show();
                }
                if (MainActivityNewMeditations.actionNew == 5)
                {
                    dialog5.show();
                }
                if (MainActivityNewMeditations.actionNew == 6)
                {
                    dialog6.show();
                }
                if (MainActivityNewMeditations.actionNew == 7)
                {
                    dialog7.show();
                }
            }
        });

        Plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Releasing first means a new loop never stacks on an old one. When onOf_Sound2 is
                // 0, the tap starts the mid_alpha_10hz loop at full volume and tints the button.
                // When it is 1, the tap stops the loop and clears the tint.
                RelMP_Binaural();
                if (onOf_Sound2 == 0) {
                    // Multiplying by (0, 130, 255) tints the icon blue to mark it active.
                    // Multiplying by (255, 255, 255) leaves every channel unchanged, which is how
                    // the other branches clear the tint.
                    Plus.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Binaural = MediaPlayer.create(ActionNewMeditations.this, R.raw.mid_alpha_10hz);
                    MP_Binaural.setVolume(1, 1);
                    MP_Binaural.setLooping(true);
                    MP_Binaural.start();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 1;
                } else if (onOf_Sound2 == 1) {
                    Plus.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    RelMP_Binaural();
                    onOf_Sound1 = 0;
                    onOf_Sound2 = 0;
                }
            }
        });

        // The stop icon does not stop playback itself; it asks through the exit dialog, as Back
        // does.
        ivStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        });

        bowl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When bowlOnOff is 1, the tap hides Sign, animates the bowl and starts the
                // looping bowl sound, then moves to 2. When it is 2, the tap stops the bowl
                // animation and the sound and returns to 1. Sign is left hidden after the bowl is
                // turned off.
                RelMP_Bowl();
                if (bowlOnOff == 1)
                {
                    Sign.clearAnimation();
                    Sign.setVisibility(View.INVISIBLE);
                    bowlOnOff = 2;
                    bowl.startAnimation(bowlAnim);
                    MP_Bowl = new MediaPlayer();
                    MP_Bowl = MediaPlayer.create(ActionNewMeditations.this, R.raw.bowl_royalty_free);
                    MP_Bowl.setVolume(1, 1);
                    MP_Bowl.setLooping(true);
                    MP_Bowl.start();

                }
                else if (bowlOnOff == 2)
                {
                    bowl.clearAnimation();
                    bowlOnOff = 1;
                    Anim.clearAnimation();
                    RelMP_Bowl();
                }
            }
        });

        Anim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RelMP_Om();
                // From 1, a tap starts Om, shows omImage in place of Sign and moves to 2. From 2,
                // it stops Om, spins Sign with ro and moves to 3. From 3, it starts Om, hides both
                // images and moves to 4. From 4, it stops Om, spins Sign with ros and returns to 1.
                // Om therefore plays only while animCounter is 2 or 4, which fadeOutStep relies on.
                if (animCounter == 1) {
                    Sign.clearAnimation();
                    Sign.setVisibility(View.INVISIBLE);
                    omImage.setVisibility(View.VISIBLE);
                    animCounter=2;
                    Anim.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Om = MediaPlayer.create(ActionNewMeditations.this, R.raw.om);
                    MP_Om.setVolume(0.8f, 0.8f);
                    MP_Om.setLooping(true);
                    MP_Om.start();
                } else if (animCounter == 2) {
                    Sign.clearAnimation();
                    Sign.startAnimation(ro);
                    Sign.setVisibility(View.VISIBLE);
                    omImage.setVisibility(View.INVISIBLE);
                    animCounter=3;
                    Anim.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    RelMP_Om();
                } else if (animCounter == 3) {
                    Sign.clearAnimation();
                    Sign.setVisibility(View.INVISIBLE);
                    omImage.setVisibility(View.INVISIBLE);
                    animCounter=4;
                    Anim.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    MP_Om = MediaPlayer.create(ActionNewMeditations.this, R.raw.om);
                    MP_Om.setVolume(0.8f, 0.8f);
                    MP_Om.setLooping(true);
                    MP_Om.start();
                } else if (animCounter == 4) {
                    Sign.clearAnimation();
                    Sign.startAnimation(ros);
                    Sign.setVisibility(View.VISIBLE);
                    omImage.setVisibility(View.INVISIBLE);
                    animCounter=1;
                    Anim.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    RelMP_Om();
                }
            }
        });

        natureSoundDialog = new Dialog(this);
        natureSoundDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        natureSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        natureSoundDialog.setContentView(R.layout.dialog_nature_sound);
        natureSoundDialog.setCancelable(true);

        final ImageView btnSea, btnRiver, btnForest, btnRain, btnFire;
        btnSea = (ImageView) natureSoundDialog.findViewById(R.id.Sea);
        btnRiver = (ImageView) natureSoundDialog.findViewById(R.id.River);
        btnForest = (ImageView) natureSoundDialog.findViewById(R.id.Forest);
        btnRain = (ImageView) natureSoundDialog.findViewById(R.id.Rain);
        btnFire = (ImageView) natureSoundDialog.findViewById(R.id.Fire);

        btnSea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelMP_Nature();
                // zvukOnOf1 to zvukOnOf5 are one-hot. Starting a sound sets its own flag and
                // clears the rest, and tapping the active one clears all of them. The current
                // player is released first, so only one nature loop plays. A new loop starts at
                // the slider level, under the 0.6 cap.
                if (zvukOnOf1 == 0) {
                    btnSea.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionNewMeditations.this, R.raw.sound_sea);
                    MP_Nature.setVolume(volumeNature*0.6f, volumeNature*0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 1;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                } else if (zvukOnOf1 == 1) {
                    btnSea.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);

                }
            }
        });

        // Same one-hot pattern as the sea button, with the river sound and the river button
        // tinted.
        btnRiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelMP_Nature();

                if (zvukOnOf2 == 0) {
                    btnSea.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionNewMeditations.this, R.raw.sound_river);
                    MP_Nature.setVolume(volumeNature*0.6f, volumeNature*0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 1;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                } else if (zvukOnOf2 == 1) {
                    btnRiver.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);

                }
            }
        });

        btnForest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelMP_Nature();

                if (zvukOnOf3 == 0) {
                    btnSea.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionNewMeditations.this, R.raw.sound_forest);
                    MP_Nature.setVolume(volumeNature*0.6f, volumeNature*0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 1;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;
                } else if (zvukOnOf3 == 1) {
                    btnForest.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);

                }
            }
        });

        btnRain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelMP_Nature();

                if (zvukOnOf4 == 0) {
                    btnSea.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionNewMeditations.this, R.raw.sound_rain);
                    MP_Nature.setVolume(volumeNature*0.6f, volumeNature*0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 1;
                    zvukOnOf5 = 0;
                } else if (zvukOnOf4 == 1) {
                    btnRain.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);

                }
            }
        });

        btnFire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RelMP_Nature();

                if (zvukOnOf5 == 0) {
                    btnSea.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnRiver.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnForest.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnRain.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    btnFire.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    btnNature.setColorFilter(Color.rgb(0, 130, 255), PorterDuff.Mode.MULTIPLY);

                    MP_Nature = MediaPlayer.create(ActionNewMeditations.this, R.raw.sound_fire);
                    MP_Nature.setVolume(volumeNature*0.6f, volumeNature*0.6f);
                    MP_Nature.setLooping(true);
                    MP_Nature.start();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 1;
                } else if (zvukOnOf5 == 1) {
                    btnFire.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);
                    RelMP_Nature();
                    zvukOnOf1 = 0;
                    zvukOnOf2 = 0;
                    zvukOnOf3 = 0;
                    zvukOnOf4 = 0;
                    zvukOnOf5 = 0;

                    btnNature.setColorFilter(Color.rgb(255, 255, 255), PorterDuff.Mode.MULTIPLY);

                }
            }
        });

        // Both slider setups set the system music volume to its maximum when the screen opens.
        // After that, each player's setVolume sets the mix on a 0 to 1 scale under that ceiling.
        // setVolumeControlStream makes the hardware keys adjust the music stream.
        SeekBar volumeControl = (SeekBar) natureSoundDialog.findViewById(R.id.seekBarNatureVolume);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);

        volumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // logarithmic volume curve over the 0..100 seek bar range
                volumeNature = (float) (1 - (Math.log(100 - i) / Math.log(100.0)));

                // Worked values: progress 0 gives 1 - ln 100 / ln 100 = 0. Progress 90 gives 1 -
                // ln 10 / ln 100 = 0.5, so the nature loop plays at 0.3. Progress 99 gives 1 - 0 =
                // 1, or 0.6. The level is stored even if this call throws, so the next nature
                // sound starts at it.
                try {
                    MP_Nature.setVolume(volumeNature*0.6f, volumeNature*0.6f);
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

        btnNature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Albums up to 30 open the nature dialog. Albums 31 to 34 only show a toast, and
                // 35 or above do nothing.
                if (MeditationSelection.albumNum <= 30) {
                    natureSoundDialog.show();
                    natureDialogOpened=1;
                }
                else if  (MeditationSelection.albumNum > 30 && MeditationSelection.albumNum < 35) {
                    Toast.makeText(ActionNewMeditations.this, "Nature Sound is predefined for this meditation.",
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        natureSoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                natureDialogOpened=0;
            }
        });

        solfeggioVolumeDialog = new Dialog(this);
        solfeggioVolumeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        solfeggioVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        solfeggioVolumeDialog.setContentView(R.layout.dialog_solfeggio_sound);
        solfeggioVolumeDialog.setCancelable(true);

        SeekBar volumeControlS = (SeekBar) solfeggioVolumeDialog.findViewById(R.id.seekBarMusicVolume);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        int maxVolumeSol = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolumeSol, 0);

        volumeControlS.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Same curve as the nature slider, applied to the tone at 0.48. Progress 90 gives
                // 0.5 × 0.48 = 0.24. Only the current MP is updated; later tones pick up the
                // stored factor when onFinish creates them.
                volumeSolfeggioFactor = (float) (1 - (Math.log(100 - i) / Math.log(100.0)));

                try {
                    MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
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

        btnSolfeggio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                solfeggioVolumeDialog.show();
                solDialogOpened =1;
            }
        });

        solfeggioVolumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                solDialogOpened=0;
            }
        });

        // Sign is given ent and then, a few lines on, ros. startAnimation replaces an animation
        // that is already set, so ros is the one that plays on Sign.
        Sign.startAnimation(ent);

        // A fresh idle nature player. The static field may still hold one from an earlier
        // instance, and the seek bar and the nature buttons call methods on this field before any
        // sound is chosen.
        MP_Nature = new MediaPlayer();
        MP_Nature.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP_Nature.setVolume(volumeNature*0.6f, volumeNature*0.6f);
        MP_Nature.setLooping(true);

        // Placeholder tone player, which the stage branch below replaces with the tone for the
        // current actionNew.
        MP = new MediaPlayer();
        MP.setAudioStreamType(AudioManager.STREAM_MUSIC);
        MP.setLooping(true);

        Sign.startAnimation(ros);
        Title.startAnimation(ent);

        // Picks the tone for stages 1 to 7 by actionNew. Any exception on this path is printed,
        // and execution goes on to MP.start() after the block.
        try {
            if (MainActivityNewMeditations.actionNew == 1) {
                MP = MediaPlayer.create(this, R.raw.s396);
                MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
            }
            if (MainActivityNewMeditations.actionNew == 2) {
                MP = MediaPlayer.create(this, R.raw.s417);
                MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
            }
            if (MainActivityNewMeditations.actionNew == 3) {
                MP = MediaPlayer.create(this, R.raw.s528);
                MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
            }
            if (MainActivityNewMeditations.actionNew == 4) {
                MP = MediaPlayer.create(this, R.raw.s639);
                MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
            }
            if (MainActivityNewMeditations.actionNew == 5) {
                MP = MediaPlayer.create(this, R.raw.s741);
                MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
            }
            if (MainActivityNewMeditations.actionNew == 6) {
                MP = MediaPlayer.create(this, R.raw.s852);
                MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
            }
            if (MainActivityNewMeditations.actionNew == 7) {
                MP = MediaPlayer.create(this, R.raw.s963_silent);
                MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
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
        // Starts the tone outside the try. The stage timer was already started by TheTimerFunc
        // earlier in onCreate, so the tone and the countdown begin in the same onCreate call.
        MP.start();
    }

    /**
     * Back opens the exit dialog instead of closing the screen straight away, so the release steps
     * in its Exit button run first.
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
            RelMP_Binaural();
            RelMP_Om();
            RelMP_Bowl();
            RelMP_Nature();
            exoPlayer.release();
            MainActivityNewMeditations.myTimerNew.cancel();
        }
    }

    /**
     * Stops, resets and releases the tone player. If stop or reset throws IllegalStateException,
     * the catch still calls release, so the player is given up even when an earlier step fails.
     */
    public void RelMP()
    {
        try {
            MP.stop();
            MP.reset();
            MP.release();
        } catch (IllegalStateException mediaPlayerException) {
            MP.release();
        }
    }


    /**
     * Same release pattern as RelMP, for the binaural player. The Plus handler calls it before
     * every toggle.
     */
    public void RelMP_Binaural()
    {
        try {
            MP_Binaural.stop();
            MP_Binaural.reset();
            MP_Binaural.release();
        } catch (IllegalStateException mediaPlayerException) {
            MP_Binaural.release();
        }
    }


    /**
     * Same release pattern as RelMP, for the Om player. The Anim handler calls it at the start of
     * every tap.
     */
    public void RelMP_Om()
    {
        try {
            MP_Om.stop();
            MP_Om.reset();
            MP_Om.release();
        } catch (IllegalStateException mediaPlayerException) {
            MP_Om.release();
        }
    }

    /**
     * Shows the ad only when ads_free is 0 and the ad has loaded. With any purchase count above 0,
     * or no ad loaded yet, the call does nothing.
     */
    public static void displayInterstitial() {
        int numOfPurchasedPackages = sPrefPurchased.getInt("ads_free", 0);
        if (numOfPurchasedPackages == 0) {
            if (advertisement.isLoaded()) {
                advertisement.show();
            }
        }
    }

    /**
     * Starts a stage timer of minutesNew minutes with one-second ticks and stores it in
     * MainActivityNewMeditations.myTimerNew, replacing the old reference; the exit path and
     * onDestroy cancel whatever is stored there. For example, minutesNew 5 gives 300000 ms, so a
     * session starting at stage 1 runs seven such stages, about 35 minutes.
     */
    public void TheTimerFunc() {
        MainActivityNewMeditations.myTimerNew = new CountDownTimer(MainActivityNewMeditations.minutesNew * 60L * 1000L, 1000) {
            public void onTick(long millisUntilFinished) {

                // Integer division happens before the float conversion. With 1999 ms left it gives
                // 1, and with 999 ms it gives 0, so millisU equals 1 only on a tick with 1000 to
                // 1999 ms left.
                float millisU = millisUntilFinished / 1000;
                if (millisU == 1) {

                    // One second before any stage ends, open volume dialogs are closed and a new
                    // rating dialog is built. It is shown only in stage 7's onFinish, and only
                    // when rated is 0.
                    if (solDialogOpened==1)
                    {
                        solfeggioVolumeDialog.cancel();
                    }

                    if (natureDialogOpened==1)
                    {
                        natureSoundDialog.cancel();
                    }

                    dialogRating = new Dialog(ActionNewMeditations.this);
                    dialogRating.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialogRating.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogRating.setContentView(R.layout.rating_dialog);
                    dialogRating.setCancelable(true);
                    // initialize rating button
                    Button ratNo;
                    Button ratYes = (Button) dialogRating.findViewById(R.id.button_Rating);
                    ratNo = (Button) dialogRating.findViewById(R.id.button_No);

                    ratYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                            // commit writes the flag synchronously. The rated field loaded in
                            // onCreate is not updated here, so the new value matters for later
                            // sessions.
                            SharedPreferences.Editor editor = sPref.edit();
                            editor.putInt("rated", 1);
                            editor.commit();
                            // Tries the store app first and falls back to the store web page when
                            // no activity handles the first link. The rating dialog stays open
                            // after either.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.solfeggiomedi")); //to shop
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedi")); //to shop
                                startActivity(intent);
                            }
                        }
                    });

                    // No only closes the dialog; it writes nothing, so the rating question comes
                    // back in a later session.
                    ratNo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
                            dialogRating.cancel();
                        }
                    });
                }

                // In stage 7, the fade starts with 17 seconds left: 68 steps of 250 ms take 17
                // seconds, so the sounds reach zero about when the timer finishes.
                if (MainActivityNewMeditations.actionNew == 7) {
                    if (millisU == 17) {
                        startFadeOut();
                    }
                }
            }

            @Override
            public void onFinish() {

                // Releases the finished tone and parks an idle player in MP before the branch
                // replaces it with the next stage's tone.
                RelMP();
                MP = new MediaPlayer();
                MP.setAudioStreamType(AudioManager.STREAM_MUSIC);
                MP.setLooping(true);

                // Each of stages 1 to 6 advances actionNew by one and starts the next tone at
                // volumeSolfeggioFactor × 0.48. It then calls TheTimerFunc, which starts a fresh
                // timer and shows the next stage's images. For example, stage 3 becomes 4 with
                // tone s639.
                if (MainActivityNewMeditations.actionNew == 1) {
                    MainActivityNewMeditations.actionNew = 2;
                    MP = MediaPlayer.create(ActionNewMeditations.this, R.raw.s417);
                    MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                }
                else if (MainActivityNewMeditations.actionNew == 2) {
                    MainActivityNewMeditations.actionNew = 3;
                    MP = MediaPlayer.create(ActionNewMeditations.this, R.raw.s528);
                    MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                }
                else if (MainActivityNewMeditations.actionNew == 3) {
                    MainActivityNewMeditations.actionNew = 4;
                    MP = MediaPlayer.create(ActionNewMeditations.this, R.raw.s639);
                    MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                }
                else if (MainActivityNewMeditations.actionNew == 4) {
                    MainActivityNewMeditations.actionNew = 5;
                    MP = MediaPlayer.create(ActionNewMeditations.this, R.raw.s741);
                    MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                }
                else if (MainActivityNewMeditations.actionNew == 5) {
                    MainActivityNewMeditations.actionNew = 6;
                    MP = MediaPlayer.create(ActionNewMeditations.this, R.raw.s852);
                    MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                }
                else if (MainActivityNewMeditations.actionNew == 6) {
                    MainActivityNewMeditations.actionNew = 7;
                    MP = MediaPlayer.create(ActionNewMeditations.this, R.raw.s963_silent);
                    MP.setVolume(volumeSolfeggioFactor*0.48f, volumeSolfeggioFactor*0.48f);
                    MP.setLooping(true);
                    MP.start();
                    TheTimerFunc();
                }
                else if (MainActivityNewMeditations.actionNew == 7) {

                    // Stage 7 is the last stage. The optional loops and the video are released and
                    // the timer is cancelled; MP was already released at the top of onFinish.
                    RelMP_Binaural();
                    RelMP_Om();
                    RelMP_Bowl();
                    RelMP_Nature();
                    exoPlayer.release();
                    MainActivityNewMeditations.myTimerNew.cancel();

                    // When rated is 1, the ad shows if it qualifies and the screen closes. When
                    // rated is 0, the screen stays open behind the rating dialog built on the
                    // one-second tick.
                    if (rated == 1) {
                        displayInterstitial();
                        finish();
                    } else if (rated == 0) {
                        dialogRating.show();
                    }
                }
            }
        };
        // Starts the countdown for the current stage. On the onFinish path, the previous stage's
        // timer has already finished when this runs.
        MainActivityNewMeditations.myTimerNew.start();

        // Runs after the new timer starts. It applies stage images for stages 2 to 7 and replays
        // ent on the title to mark the change. Stage 1 has no branch, so its layout images stay.
        if (MainActivityNewMeditations.actionNew == 2)
        {
            bowl.setImageResource(R.drawable.bowl2);
            Sign.setImageResource(R.drawable.o_range);
            Title.setImageResource(R.drawable.tt2);
            auraImage.setImageResource(R.drawable.o_ranjevaya_aura);
            Title.startAnimation(ent);
        }
        if (MainActivityNewMeditations.actionNew == 3)
        {
            bowl.setImageResource(R.drawable.bowl3);
            Sign.setImageResource(R.drawable.y_ellow);
            Title.setImageResource(R.drawable.tt3);
            auraImage.setImageResource(R.drawable.j_oltaya_aura);
            Title.startAnimation(ent);
        }
        if (MainActivityNewMeditations.actionNew == 4)
        {
            bowl.setImageResource(R.drawable.bowl4);
            Sign.setImageResource(R.drawable.green);
            Title.setImageResource(R.drawable.tt4);
            auraImage.setImageResource(R.drawable.z_elionaya_aura);
            Title.startAnimation(ent);
        }
        if (MainActivityNewMeditations.actionNew == 5)
        {
            bowl.setImageResource(R.drawable.bowl5);
            Sign.setImageResource(R.drawable.blue);
            Title.setImageResource(R.drawable.tt5);
            auraImage.setImageResource(R.drawable.s_inaya_aura);
            Title.startAnimation(ent);
        }
        if (MainActivityNewMeditations.actionNew == 6)
        {
            bowl.setImageResource(R.drawable.bowl6);
            Sign.setImageResource(R.drawable.p_irple);
            Title.setImageResource(R.drawable.tt6);
            auraImage.setImageResource(R.drawable.s_erenevaya_aura);
            Title.startAnimation(ent);
        }
        if (MainActivityNewMeditations.actionNew == 7)
        {
            bowl.setImageResource(R.drawable.bowl7);
            Sign.setImageResource(R.drawable.v_iolete);
            Title.setImageResource(R.drawable.tt7);
            auraImage.setImageResource(R.drawable.k_orona_aura);
            Title.startAnimation(ent);
        }
    }

    /**
     * Same release pattern as RelMP, for the bowl. It runs at the start of every bowl tap and
     * again in the bowl's off branch.
     */
    public void RelMP_Bowl() {
        try {
            MP_Bowl.stop();
            MP_Bowl.reset();
            MP_Bowl.release();
        } catch (IllegalStateException mediaPlayerException) {
            MP_Bowl.release();
        }
    }

    /**
     * Same release pattern as RelMP, for the nature player. Every nature button calls it before
     * choosing a sound, and it runs again when a button turns its sound off.
     */
    public void RelMP_Nature() {
        try {
            MP_Nature.stop();
            MP_Nature.reset();
            MP_Nature.release();
        } catch (IllegalStateException mediaPlayerException) {
            MP_Nature.release();
        }
    }

    private void startFadeOut() {

        // The step is a fixed share of the level at fade start. With volume 1, deltaVolume is
        // about 0.0147, so roughly 68 steps bring the level to zero.
        final float deltaVolume = volume / 68;
        // This is a daemon timer, so its thread does not keep the process alive. It only times
        // the steps; each step runs on the UI thread, which also replaces and releases players.
        final Timer timer = new Timer(true);
        // Each timer fire only posts the step to the UI thread, so fadeOutStep and the releases
        // never run at the same time as the click handlers.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        fadeOutStep(deltaVolume);
                        // Once the level reaches zero, the timer stops and the optional loops and
                        // the video are released. MP is left for stage 7's onFinish to release.
                        if (volume <= 0) {
                            timer.cancel();
                            timer.purge();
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
        // The first step runs after 250 ms, then one runs every 250 ms until volume is at or below
        // zero.
        timer.schedule(timerTask, 250, 250);
    }

    /**
     * Applies one fade level to the players that are playing, then lowers volume by deltaVolume.
     * startFadeOut's UI-thread runnable is its only caller.
     */
    private void fadeOutStep(float deltaVolume) {
        try {
        // Volumes are set before the decrement, so the first step plays at the full current level.
        // Only players the flags mark as playing are touched: the bowl when bowlOnOff is 2,
        // binaural when onOf_Sound2 is 1, Om when animCounter is 2 or 4, and nature when any sound
        // flag is 1. Any exception is swallowed and the level still drops, so a released player
        // cannot stop the fade.
        if(bowlOnOff==2) {MP_Bowl.setVolume(volume, volume);}

        // The tone fades from 35% of volume, Om from 80% and nature from 60% of its slider. The
        // bowl and binaural fade from the full value.
        MP.setVolume(volume * 0.35f, volume * 0.35f);

        if(onOf_Sound2==1) {MP_Binaural.setVolume(volume, volume);}

        if(animCounter==2 || animCounter==4) {MP_Om.setVolume(volume * 0.80f, volume * 0.80f);}

        if(zvukOnOf1==1 || zvukOnOf2==1 || zvukOnOf3==1 || zvukOnOf4==1 || zvukOnOf5==1) {MP_Nature.setVolume(volume * 0.6f * volumeNature, volume * 0.6f * volumeNature);}

        // The video's own audio fades on the same master level as the bowl and binaural loops.
        exoPlayer.setVolume(volume);
        } catch (Exception e){};
        volume -= deltaVolume;
    }
}
