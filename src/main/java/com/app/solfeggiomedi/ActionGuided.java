/*
 * Runs the playback screen for one guided meditation. It streams the session's audio with
 * ExoPlayer from the address that GuidedMeditationSelection holds, and uses that class's album
 * number to pick the title, the background and the glow palettes. Several looping background
 * sounds can be layered on top: a binaural track, an om loop, a bowl, one of five nature sounds
 * and one of seven tones. Each sound has its own MediaPlayer field, guarded by int flags, and
 * every toggle first calls the matching Rel method so the old player is released before the field
 * is given a new one. Leaving always goes through a confirmation dialog, which releases every
 * player and may show an interstitial ad.
 */
package com.app.solfeggiomedi;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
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
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Reads static state that other screens set: GuidedMeditationSelection.guidedAlbumNum and
 * guidedURL in onCreate, and MainActivity.AdsOnOff when exiting. So the album number and the
 * address must be set before this activity starts. Nothing here resets them.
 */
public class ActionGuided extends Activity {
	public RelativeLayout lay; 
	public ConnectivityManager ConnectionManager;
	public NetworkInfo networkInfo;
	/**
	 * Sound ids returned by SoundPool.load are only valid for the pool that loaded them. That is
	 * why onCreate loads both again each time it builds a new pool.
	 */
	public static int soundIDclickGong,soundIDclick;
	/**
	 * Static, so one pool is shared by every instance of this screen. onCreate releases the
	 * previous pool and replaces it.
	 */
	public static SoundPool sp;
	public TextView tvTile;
	ImageView Anim;
	/**
	 * Seven glow images. Each one loops between its own pair of view animations and is tinted by
	 * one of three colour animators: images 1 to 3 by the first animator, 4 and 5 by the second,
	 * and 6 and 7 by the third.
	 */
	ImageView siyanie1,siyanie2,siyanie3,siyanie4,siyanie5,siyanie6,siyanie7;
	ImageView btnSolfeggio,btnNature;
	/**
	 * One-hot flags for the nature buttons, in the order sea, river, forest, rain and fire. Each
	 * handler leaves at most one flag at 1, and that flag marks the sound that is now playing.
	 */
	public int zvukOnOf1 = 0;
    public int zvukOnOf2 = 0;
    public int zvukOnOf3 = 0;
    public int zvukOnOf4 = 0;
    public int zvukOnOf5 = 0;
	/**
	 * One-hot flags for the seven tone buttons, kept the same way as the nature flags. After any
	 * tap, at most one is 1.
	 */
	public int zvukOnOf_396 = 0;
	public int zvukOnOf_417 = 0;
	public int zvukOnOf_528 = 0;
	public int zvukOnOf_639 = 0;
	public int zvukOnOf_741 = 0;
	public int zvukOnOf_852 = 0;
	public int zvukOnOf_963 = 0;
	/**
	 * Player for the selected tone. It is replaced on every tone tap, after RelMP has released the
	 * previous one.
	 */
	public MediaPlayer MP;
	public MediaPlayer MP_Om;
	/**
	 * Static, unlike the other players. RelMP_Nature and the volume slider act on whatever player
	 * was stored here last, even one stored by an earlier instance of the screen.
	 */
	public static MediaPlayer MP_Nature;
	public MediaPlayer MP_Binaural;
	public MediaPlayer MP_Bowl;
	public static int vol = 14;
	/**
	 * Each glow image has a first animation (AAnimN) and a partner (AAnimNN). onCreate reloads all
	 * fourteen each time, so the listeners attached to them refer to the current instance's views.
	 */
	public static Animation AAnim, AAnim11;
	public static Animation AAnim2, AAnim22;
	public static Animation AAnim3, AAnim33;
	public static Animation AAnim4, AAnim44;
	public static Animation AAnim5, AAnim55;
	public static Animation AAnim6, AAnim66;
	public static Animation AAnim7, AAnim77;

	ImageView Info;
	ImageView Plus;
	ImageView ivStop;
	ImageView bowl;
	/**
	 * Only bowlAnim is loaded in onCreate. It runs on the bowl icon while the bowl sound is on,
	 * and is cleared when the sound is turned off.
	 */
	public Animation ent, f, f_out, r, ro, ros, rosp, bowlAnim;
	/**
	 * dialog is the exit confirmation, opened by both the stop icon and the back key. The nature
	 * and tone pickers are built once in onCreate and shown again each time their icons are
	 * tapped.
	 */
	public Dialog dialog,natureSoundDialog,purchaseDialog,solfeggioVolumeDialog;
	float volume = (float) 1.0;
	/**
	 * Gain from 0 to 1 set by the nature slider. It starts at 1.0, so until the slider moves, a
	 * nature sound plays at 0.75 × 1.0 = 0.75.
	 */
	float volumeNature = (float) 1.0;
	public float volumeSolfeggioFactor = (float) 1.0;
	/**
	 * Each is 1 while its picker dialog is showing. It is set to 1 when the icon opens the dialog
	 * and back to 0 by the dialog's dismiss listener.
	 */
	public int solDialogOpened = 0;
	public int natureDialogOpened = 0;
	/**
	 * Four-state counter for the om toggle. It starts at 4 because the om loop is already playing
	 * when the screen opens: states 2 and 4 mean playing, and states 1 and 3 mean silent.
	 */
	public int animCounter = 4;
	/**
	 * onOf_Sound2 is 1 while the binaural loop plays. Both branches of the Plus handler set
	 * onOf_Sound1 to 0.
	 */
	public int onOf_Sound1 = 0;
	public int onOf_Sound2 = 0;
	public int onOffSoundMusic = 0;
	public int i = 0;
	/**
	 * Bowl toggle state: 1 means silent and 2 means the bowl loop is playing with its icon
	 * animating.
	 */
	public int bowlOnOff = 1;
	/**
	 * Both fields point to the same default preferences file. They are static so that the static
	 * displayInterstitial can read the "ads_free" key after onCreate has assigned them.
	 */
	public static SharedPreferences sPrefConsent;
	public static SharedPreferences sPrefPurchased;

	/**
	 * Assigned inside a try block in onCreate. If the factory call throws, the field stays
	 * unassigned.
	 */
	SimpleExoPlayer exoPlayer;
	/**
	 * Static so that displayInterstitial, which is static, can reach it. Every onCreate replaces
	 * it with a new ad object.
	 */
	private static InterstitialAd advertisement;
	SimpleExoPlayerView exoPlayerView;

	/**
	 * Builds the whole screen in one pass. It sets up the click-sound pool, the views, the glow
	 * loops and colour animators, a network warning, the ad request, the exit dialog, the title
	 * and background, placeholder players, the stream, the om loop, and the two picker dialogs
	 * with their handlers. The om loop starts at once; every other background sound waits for a
	 * tap.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_action_guided);

		// The pool that an earlier opening of this screen left is released first.
		if (sp != null) {
			sp.release();
		}
		// With a limit of one stream, starting a new click while one is still sounding makes the
		// pool stop the playing stream to make room.
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIDclick = sp.load(this, R.raw.knopka, 1);
		soundIDclickGong = sp.load(this, R.raw.bowl_royalty_free, 1);

		tvTile = (TextView) findViewById(R.id.textViewTitle);
		lay = (RelativeLayout) findViewById(R.id.RelativeLayout);
		bowl = (ImageView) findViewById(R.id.imageViewBowl);
		ivStop = (ImageView) findViewById(R.id.imageView_PlayStop1);
		Info = (ImageView) findViewById(R.id.imageView_Info);
		Plus = (ImageView) findViewById(R.id.imageView_VolPlus);
		Anim = (ImageView) findViewById(R.id.imageView_Anim);
		// The audio field is declared after onCreate but is assigned here. It is needed further
		// down, where the music stream volume is raised to its maximum.
		audio = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		bowlAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.bowl_anim);
		exoPlayerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);
		btnNature = (ImageView) findViewById(R.id.imageViewNature);
		btnSolfeggio = (ImageView) findViewById(R.id.imageViewSol);

		siyanie1 = (ImageView) findViewById(R.id.imageViewSiyanie1);
		siyanie2 = (ImageView) findViewById(R.id.imageViewSiyanie2);
		siyanie3 = (ImageView) findViewById(R.id.imageViewSiyanie3);
		siyanie4 = (ImageView) findViewById(R.id.imageViewSiyanie4);
		siyanie5 = (ImageView) findViewById(R.id.imageViewSiyanie5);
		siyanie6 = (ImageView) findViewById(R.id.imageViewSiyanie6);
		siyanie7 = (ImageView) findViewById(R.id.imageViewSiyanie7);
		
		// Multiplying by white leaves the images' own colours as they are. The colour animators
		// replace this filter with their first update.
		siyanie1.setColorFilter(Color.rgb(255, 255, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie2.setColorFilter(Color.rgb(255, 255, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie3.setColorFilter(Color.rgb(255, 255, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie4.setColorFilter(Color.rgb(255, 255, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie5.setColorFilter(Color.rgb(255, 255, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie6.setColorFilter(Color.rgb(255, 255, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie7.setColorFilter(Color.rgb(255, 255, 255),android.graphics.PorterDuff.Mode.MULTIPLY);

		// The animations come from anim resources whose timing is not set here. Loading them again
		// each time makes the static fields point to fresh instances.
		AAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim1);
		AAnim2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim2);

		AAnim3 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim3);
		AAnim4 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim4);

		AAnim5 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim5);
		AAnim6 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim6);

		AAnim7 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim7);
		
		AAnim11 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim11);
		AAnim22 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim22);
		AAnim33 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim33);
		AAnim44 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim44);
		AAnim55 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim55);
		AAnim66 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim66);
		AAnim77 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.anim77);
		
		// Only the first animation of each pair is started directly. Its partner is started from
		// the first one's onAnimationEnd, and the partner in turn restarts the first.
		siyanie1.startAnimation(AAnim);
		siyanie2.startAnimation(AAnim2);
		siyanie3.startAnimation(AAnim3);
		siyanie4.startAnimation(AAnim4);
		siyanie5.startAnimation(AAnim5);
		siyanie6.startAnimation(AAnim6);
		siyanie7.startAnimation(AAnim7);

		// Together with the next listener this makes a loop with no end: AAnim ends and starts
		// AAnim11 on siyanie1, then AAnim11 ends and starts AAnim again. Setting the listener
		// after startAnimation still works, because it is attached long before the animation ends.
		AAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
					siyanie1.startAnimation(AAnim11);	
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		// Second half of the siyanie1 loop. If these restarts were removed, the glow would stop
		// after one pass of each animation.
		AAnim11.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
					siyanie1.startAnimation(AAnim);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		// Images 2 to 7 repeat the same ping-pong, each with its own pair: AAnim2 and AAnim22,
		// AAnim3 and AAnim33, and so on up to AAnim7 and AAnim77.
		AAnim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
					siyanie2.startAnimation(AAnim22);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		AAnim22.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
					siyanie2.startAnimation(AAnim2);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		
		AAnim3.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie3.startAnimation(AAnim33);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		
		AAnim33.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie3.startAnimation(AAnim3);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		AAnim4.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie4.startAnimation(AAnim44);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		AAnim44.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie4.startAnimation(AAnim4);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		AAnim5.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie5.startAnimation(AAnim55);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		AAnim55.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie5.startAnimation(AAnim5);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		AAnim6.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie6.startAnimation(AAnim66);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		AAnim66.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie6.startAnimation(AAnim6);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		AAnim7.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie7.startAnimation(AAnim77);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		
		AAnim77.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {				
				siyanie7.startAnimation(AAnim7);
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		// Has no values until one of the checks below sets them. The checks test guidedAlbumNum
		// against distinct numbers and against ranges that do not overlap, so at most one
		// setIntValues call runs for this animator.
		ValueAnimator colorAnimator = new ValueAnimator();

		// Albums 1 to 10 share one palette. With four colours, the keyframes sit at fractions 0,
		// 1/3, 2/3 and 1 of each run.
		if (GuidedMeditationSelection.guidedAlbumNum >= 1
				&& GuidedMeditationSelection.guidedAlbumNum <= 10) {
			colorAnimator.setIntValues(Color.rgb(255, 181, 245),
					Color.rgb(255, 130, 50), Color.rgb(255, 220, 50),
					Color.rgb(255, 255, 145));
		}

		// Album 14 further down uses these same four colours, so the two albums glow alike on
		// images 1 to 3.
		if (GuidedMeditationSelection.guidedAlbumNum == 11) {
			colorAnimator.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(255, 112, 80), Color.rgb(255, 255, 0),
					Color.rgb(255, 255, 145));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 12) {
			colorAnimator.setIntValues(Color.rgb(220, 140, 255),
					Color.rgb(190, 240, 240), Color.rgb(240, 150, 255),
					Color.rgb(196, 230, 255));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 13) {
			colorAnimator.setIntValues(Color.rgb(0, 215, 215),
					Color.rgb(0, 215, 245), Color.rgb(150, 215, 135),
					Color.rgb(0, 190, 255));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 14) {
			colorAnimator.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(255, 112, 80), Color.rgb(255, 255, 0),
					Color.rgb(255, 255, 145));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 15) {
			colorAnimator.setIntValues(Color.rgb(0, 70, 255),
					Color.rgb(255, 255, 255), Color.rgb(100, 140, 255),
					Color.rgb(0, 245, 255));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 16) {
			colorAnimator.setIntValues(Color.rgb(180, 0, 255),
					Color.rgb(180, 150, 255), Color.rgb(255, 90, 222),
					Color.rgb(255, 170, 220));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 17) {
			colorAnimator.setIntValues(Color.rgb(255, 181, 11),
					Color.rgb(255, 190, 11), Color.rgb(255, 220, 11),
					Color.rgb(255, 255, 11));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 18) {
			colorAnimator.setIntValues(Color.rgb(255, 180, 245),
					Color.rgb(255, 170, 115), Color.rgb(255, 255, 130),
					Color.rgb(255, 155, 240));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 19) {
			colorAnimator.setIntValues(Color.rgb(0, 130, 70),
					Color.rgb(0, 150, 80), Color.rgb(0, 160, 90),
					Color.rgb(0, 220, 120));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 20) {
			colorAnimator.setIntValues(Color.rgb(255, 60, 60),
					Color.rgb(255, 95, 5), Color.rgb(255, 105, 5),
					Color.rgb(255, 115, 5));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 21) {
			colorAnimator.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(50, 190, 0), Color.rgb(255, 240, 0),
					Color.rgb(255, 250, 0));
		}
		
		// Repeats album 21's colours exactly. The same holds in the other two animators.
		if (GuidedMeditationSelection.guidedAlbumNum == 22) {
			colorAnimator.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(50, 190, 0), Color.rgb(255, 240, 0),
					Color.rgb(255, 250, 0));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 23) {
			colorAnimator.setIntValues(Color.rgb(255, 125, 0),
					Color.rgb(180, 255, 0), Color.rgb(245, 250, 0),
					Color.rgb(200, 255, 0));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 24) {
			colorAnimator.setIntValues(Color.rgb(135, 255, 147),
					Color.rgb(0, 200, 130), Color.rgb(0, 170, 30),
					Color.rgb(115, 220, 125));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 25) {
			colorAnimator.setIntValues(Color.rgb(0, 40, 255),
					Color.rgb(0, 150, 255), Color.rgb(0, 60, 255),
					Color.rgb(0, 210, 140));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 26) {
			colorAnimator.setIntValues(Color.rgb(255, 255, 0),
					Color.rgb(255, 130, 50), Color.rgb(255, 220, 50),
					Color.rgb(255, 255, 145));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 27) {
			colorAnimator.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(255, 255, 170), Color.rgb(245, 245, 245),
					Color.rgb(255, 255, 150));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 28) {
			colorAnimator.setIntValues(Color.rgb(255, 180, 130),
					Color.rgb(255, 130, 130), Color.rgb(255, 255, 0),
					Color.rgb(215, 225, 255));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 29) {
			colorAnimator.setIntValues(Color.rgb(240, 210, 255),
					Color.rgb(180, 180, 255), Color.rgb(255, 110, 220),
					Color.rgb(150, 160, 190));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 30) {
			colorAnimator.setIntValues(Color.rgb(110, 0, 160),
					Color.rgb(180, 0, 255), Color.rgb(255, 110, 220),
					Color.rgb(90, 110, 190));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 31) {
			colorAnimator.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(200, 255, 200), Color.rgb(255, 255, 0),
					Color.rgb(0, 130, 70));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 32) {
			colorAnimator.setIntValues(Color.rgb(180, 0, 255),
					Color.rgb(230, 180, 255), Color.rgb(195, 0, 255),
					Color.rgb(0, 180, 165));
		}
		
		// Albums 33 to 36 share one palette, tested with four equality checks rather than a range.
		if (GuidedMeditationSelection.guidedAlbumNum == 33||GuidedMeditationSelection.guidedAlbumNum == 34||
				GuidedMeditationSelection.guidedAlbumNum == 35||GuidedMeditationSelection.guidedAlbumNum == 36) {
			colorAnimator.setIntValues(Color.rgb(255, 216, 140),
					Color.rgb(15, 165, 155), Color.rgb(240, 220, 205),
					Color.rgb(190, 216, 190));
		}

		// Albums 37 to 47 all share this palette.
		if (GuidedMeditationSelection.guidedAlbumNum >= 37
				&& GuidedMeditationSelection.guidedAlbumNum <= 47) {
			colorAnimator.setIntValues(Color.rgb(175, 215, 220),
					Color.rgb(255, 155, 141), Color.rgb(135, 152, 193),
					Color.rgb(120, 216, 205));
		}

		// Albums 48 to 57 all share this palette.
		if (GuidedMeditationSelection.guidedAlbumNum >= 48
				&& GuidedMeditationSelection.guidedAlbumNum <= 57) {
			colorAnimator.setIntValues(Color.rgb(100, 106, 196),
					Color.rgb(137, 195, 221), Color.rgb(218, 242, 220),
					Color.rgb(255, 204, 231));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 58) {
			colorAnimator.setIntValues(Color.rgb(31, 191, 184),
					Color.rgb(10, 180, 170), Color.rgb(33, 150, 206),
					Color.rgb(255, 175, 122));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 59) {
			colorAnimator.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(200, 235, 220), Color.rgb(200, 220, 235),
					Color.rgb(200, 232, 250));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 60) {
			colorAnimator.setIntValues(Color.rgb(51, 210, 204),
					Color.rgb(30, 180, 170), Color.rgb(53, 150, 206),
					Color.rgb(255, 206, 248));
		}
		
		// Only three colours here, so the keyframes fall at fractions 0, 0.5 and 1: two blends per
		// run instead of three.
		if (GuidedMeditationSelection.guidedAlbumNum == 61) {
			colorAnimator.setIntValues(Color.rgb(250, 240, 226),
					Color.rgb(211, 172, 137), Color.rgb(230, 115, 115));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 62) {
			colorAnimator.setIntValues(Color.rgb(0, 130, 70),
					Color.rgb(0, 150, 80), Color.rgb(255, 250, 96),
					Color.rgb(255, 160, 96));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 63) {
			colorAnimator.setIntValues(Color.rgb(255, 178, 127),
					Color.rgb(255, 233, 127), Color.rgb(218, 255, 127),
					Color.rgb(206, 255, 186));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 64) {
			colorAnimator.setIntValues(Color.rgb(0, 130, 70),
					Color.rgb(15, 245, 255), Color.rgb(0, 160, 90),
					Color.rgb(0, 220, 120));
		}
				
		if (GuidedMeditationSelection.guidedAlbumNum == 65) {
			colorAnimator.setIntValues(Color.rgb(225, 80, 88),
					Color.rgb(103, 70, 163), Color.rgb(215, 109, 116),
					Color.rgb(111, 77, 170));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 66) {
			colorAnimator.setIntValues(Color.rgb(255, 220, 50),
					Color.rgb(217, 137, 255), Color.rgb(255, 218, 124),
					Color.rgb(222, 158, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 67) {
			colorAnimator.setIntValues(Color.rgb(235, 235, 235),
					Color.rgb(255, 255, 255), Color.rgb(225, 225, 225),
					Color.rgb(255, 255, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 68) {
			colorAnimator.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(180, 0, 255), Color.rgb(180, 140, 255),
					Color.rgb(137, 200, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 69) {
			colorAnimator.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(243, 202, 32), Color.rgb(243, 202, 32),
					Color.rgb(200, 200, 200));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 70) {
			colorAnimator.setIntValues(Color.rgb(255, 155, 141),
					Color.rgb(175, 215, 220), Color.rgb(255, 165, 150),
					Color.rgb(185, 225, 240));
		}
		
		// From album 71 to 80 every palette has three colours. Albums 72 and 73, 76 and 77, and 79
		// and 80 repeat each other's values.
		if (GuidedMeditationSelection.guidedAlbumNum == 71) {
			colorAnimator.setIntValues(Color.rgb(148, 118, 204),
					Color.rgb(62, 221, 160), Color.rgb(255, 180, 130));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 72) {
			colorAnimator.setIntValues(Color.rgb(182, 242, 142),
					Color.rgb(113, 132, 224), Color.rgb(255, 167, 147));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 73) {
			colorAnimator.setIntValues(Color.rgb(182, 242, 142),
					Color.rgb(113, 132, 224), Color.rgb(255, 167, 147));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 74) {
			colorAnimator.setIntValues(Color.rgb(172, 232, 132),
					Color.rgb(103, 122, 214), Color.rgb(255, 255, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 75) {
			colorAnimator.setIntValues(Color.rgb(204, 94, 255),
					Color.rgb(255, 112, 235), Color.rgb(162, 119, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 76) {
			colorAnimator.setIntValues(Color.rgb(225, 185, 255),
					Color.rgb(190, 255, 255), Color.rgb(255, 210, 230));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 77) {
			colorAnimator.setIntValues(Color.rgb(225, 185, 255),
					Color.rgb(190, 255, 255), Color.rgb(255, 210, 230));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 78) {
			colorAnimator.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(255, 112, 112), Color.rgb(255, 112, 150));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 79) {
			colorAnimator.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(245, 245, 245), Color.rgb(250, 250, 250));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 80) {
			colorAnimator.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(245, 245, 245), Color.rgb(250, 250, 250));
		}

		// ArgbEvaluator blends the alpha, red, green and blue channels separately. Without it, the
		// animator would interpolate the packed int as a single number, and the passing values
		// would not be blends of the two colours.
		colorAnimator.setEvaluator(new ArgbEvaluator());
		// setColorFilter with only a colour uses SRC_ATOP, so on each update the images' opaque
		// pixels take the animated colour. This replaces the white MULTIPLY filter set earlier.
		colorAnimator.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				siyanie1.setColorFilter(((Integer) animation
						.getAnimatedValue()).intValue());
				siyanie2.setColorFilter(((Integer) animation
						.getAnimatedValue()).intValue());
				siyanie3.setColorFilter(((Integer) animation
						.getAnimatedValue()).intValue());

			}
		});
		// Plays forward over 15700 ms, then backward over another 15700 ms, and keeps repeating.
		// One full there-and-back takes 31400 ms.
		colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
		colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
		colorAnimator.setDuration(15700);
		// Any exception from start is printed and onCreate carries on. This also covers an album
		// number that matched no check and left the animator without values.
		try{colorAnimator.start();}catch(Exception ex){ex.printStackTrace();}

		// Second colour animator, for glow images 4 and 5. Its palettes use slightly different
		// shades from the first animator's for the same album ranges.
		ValueAnimator colorAnimator2 = new ValueAnimator();

		if (GuidedMeditationSelection.guidedAlbumNum >= 1
				&& GuidedMeditationSelection.guidedAlbumNum <= 10) {
			colorAnimator2.setIntValues(Color.rgb(255, 255, 135),
					Color.rgb(255, 245, 0), Color.rgb(255, 150, 50),
					Color.rgb(245, 215, 15));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 11) {
			colorAnimator2.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(255, 90, 80), Color.rgb(255, 255, 0),
					Color.rgb(255, 255, 145));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 12) {
			colorAnimator2.setIntValues(Color.rgb(210, 130, 255),
					Color.rgb(0, 150, 255), Color.rgb(230, 160, 255),
					Color.rgb(255, 150, 255));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 13) {
			colorAnimator2.setIntValues(Color.rgb(0, 200, 70),
					Color.rgb(0, 215, 245), Color.rgb(150, 215, 135),
					Color.rgb(0, 203, 180));
		}

		// As in the first animator, album 14 copies album 11.
		if (GuidedMeditationSelection.guidedAlbumNum == 14) {
			colorAnimator2.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(255, 90, 80), Color.rgb(255, 255, 0),
					Color.rgb(255, 255, 145));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 15) {
			colorAnimator2.setIntValues(Color.rgb(10, 70, 255),
					Color.rgb(245, 245, 255), Color.rgb(90, 130, 255),
					Color.rgb(10, 255, 255));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 16) {
			colorAnimator2.setIntValues(Color.rgb(255, 230, 100),
					Color.rgb(180, 150, 255), Color.rgb(255, 90, 222),
					Color.rgb(255, 230, 60));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 17) {
			colorAnimator2.setIntValues(Color.rgb(255, 181, 111),
					Color.rgb(255, 190, 111), Color.rgb(255, 220, 111),
					Color.rgb(255, 255, 111));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 18) {
			colorAnimator2.setIntValues(Color.rgb(255, 180, 245),
					Color.rgb(255, 170, 115), Color.rgb(255, 255, 130),
					Color.rgb(255, 155, 240));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 19) {
			colorAnimator2.setIntValues(Color.rgb(0, 160, 150),
					Color.rgb(0, 170, 160), Color.rgb(0, 180, 170),
					Color.rgb(0, 215, 200));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 20) {
			colorAnimator2.setIntValues(Color.rgb(255, 115, 5),
					Color.rgb(255, 135, 5), Color.rgb(255, 145, 5),
					Color.rgb(250, 150, 5));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 21) {
			colorAnimator2.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(45, 180, 0), Color.rgb(255, 240, 0),
					Color.rgb(255, 250, 0));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 22) {
			colorAnimator2.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(45, 180, 0), Color.rgb(255, 240, 0),
					Color.rgb(255, 250, 0));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 23) {
			colorAnimator2.setIntValues(Color.rgb(255, 135, 0),
					Color.rgb(190, 255, 0), Color.rgb(255, 255, 0),
					Color.rgb(210, 255, 0));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 24) {
			colorAnimator2.setIntValues(Color.rgb(105, 220, 115),
					Color.rgb(10, 200, 130), Color.rgb(10, 170, 30),
					Color.rgb(10, 180, 120));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 25) {
			colorAnimator2.setIntValues(Color.rgb(0, 40, 255),
					Color.rgb(0, 150, 255), Color.rgb(0, 220, 135),
					Color.rgb(0, 160, 255));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 26) {
			colorAnimator2.setIntValues(Color.rgb(255, 181, 245),
					Color.rgb(255, 130, 50), Color.rgb(255, 220, 50),
					Color.rgb(255, 235, 135));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 27) {
			colorAnimator2.setIntValues(Color.rgb(245, 245, 245),
					Color.rgb(245, 245, 170), Color.rgb(255, 245, 245),
					Color.rgb(255, 255, 140));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 28) {
			colorAnimator2.setIntValues(Color.rgb(255, 190, 140),
					Color.rgb(255, 140, 140), Color.rgb(255, 255, 10),
					Color.rgb(225, 235, 255));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 29) {
			colorAnimator2.setIntValues(Color.rgb(160, 150, 130),
					Color.rgb(210, 30, 255), Color.rgb(255, 130, 240),
					Color.rgb(115, 135, 220));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 30) {
			colorAnimator2.setIntValues(Color.rgb(0, 255, 145),
					Color.rgb(180, 0, 255), Color.rgb(0, 255, 130),
					Color.rgb(90, 110, 190));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 31) {
			colorAnimator2.setIntValues(Color.rgb(250, 255, 250),
					Color.rgb(190, 245, 190), Color.rgb(245, 245, 0),
					Color.rgb(0, 120, 60));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 32) {
			colorAnimator2.setIntValues(Color.rgb(180, 0, 255),
					Color.rgb(230, 180, 255), Color.rgb(195, 0, 255),
					Color.rgb(0, 180, 165));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 33||GuidedMeditationSelection.guidedAlbumNum == 34||
				GuidedMeditationSelection.guidedAlbumNum == 35||GuidedMeditationSelection.guidedAlbumNum == 36) {
			colorAnimator2.setIntValues(Color.rgb(250, 225, 155),
					Color.rgb(25, 175, 165), Color.rgb(243, 233, 207),
					Color.rgb(193, 220, 193));
		}

		if (GuidedMeditationSelection.guidedAlbumNum >= 37
				&& GuidedMeditationSelection.guidedAlbumNum <= 47) {
			colorAnimator2.setIntValues(Color.rgb(185, 225, 230),
					Color.rgb(255, 165, 151), Color.rgb(145, 162, 203),
					Color.rgb(130, 226, 215));
		}

		if (GuidedMeditationSelection.guidedAlbumNum >= 48
				&& GuidedMeditationSelection.guidedAlbumNum <= 57) {
			colorAnimator2.setIntValues(Color.rgb(110, 116, 206),
					Color.rgb(137, 205, 231), Color.rgb(228, 252, 230),
					Color.rgb(255, 214, 241));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 58) {
			colorAnimator2.setIntValues(Color.rgb(41, 200, 194),
					Color.rgb(20, 190, 180), Color.rgb(43, 160, 216),
					Color.rgb(255, 185, 132));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 59) {
			colorAnimator2.setIntValues(Color.rgb(245, 245, 245),
					Color.rgb(210, 235, 230), Color.rgb(200, 210, 245),
					Color.rgb(210, 232, 245));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 60) {
			colorAnimator2.setIntValues(Color.rgb(53, 150, 206),
					Color.rgb(51, 210, 204), Color.rgb(30, 180, 170),
					Color.rgb(240, 205, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 61) {
			colorAnimator2.setIntValues(Color.rgb(225, 235, 216),
					Color.rgb(222, 182, 147), Color.rgb(240, 125, 125));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 62) {
			colorAnimator2.setIntValues(Color.rgb(255, 250, 96),
					Color.rgb(255, 185, 96), Color.rgb(0, 180, 170),
					Color.rgb(0, 215, 200));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 63) {
			colorAnimator2.setIntValues(Color.rgb(255, 188, 137),
					Color.rgb(255, 243, 137), Color.rgb(228, 255, 137),
					Color.rgb(216, 255, 196));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 64) {
			colorAnimator2.setIntValues(Color.rgb(0, 160, 150),
					Color.rgb(235, 255, 240), Color.rgb(0, 180, 170),
					Color.rgb(0, 215, 200));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 65) {
			colorAnimator2.setIntValues(Color.rgb(103, 70, 163),
					Color.rgb(215, 77, 85), Color.rgb(215, 109, 116),
					Color.rgb(111, 77, 170));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 66) {
			colorAnimator2.setIntValues(Color.rgb(217, 137, 255),
					Color.rgb(255, 220, 50), Color.rgb(255, 218, 124),
					Color.rgb(222, 158, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 67) {
			colorAnimator2.setIntValues(Color.rgb(230, 255, 230),
					Color.rgb(245, 255, 245), Color.rgb(215, 255, 215),
					Color.rgb(245, 255, 245));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 68) {
			colorAnimator2.setIntValues(Color.rgb(180, 0, 255),
					Color.rgb(180, 140, 255), Color.rgb(137, 200, 255),
					Color.rgb(255, 255, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 69) {
			colorAnimator2.setIntValues(Color.rgb(243, 202, 32),
					Color.rgb(233, 233, 233), Color.rgb(243, 202, 32),
					Color.rgb(250, 250, 250));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 70) {
			colorAnimator2.setIntValues(Color.rgb(250, 159, 141),
					Color.rgb(170, 225, 220), Color.rgb(250, 165, 155),
					Color.rgb(180, 225, 245));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 71) {
			colorAnimator2.setIntValues(Color.rgb(255, 188, 138),
					Color.rgb(156, 126, 212), Color.rgb(70, 229, 168));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 72) {
			colorAnimator2.setIntValues(Color.rgb(93, 112, 204),
					Color.rgb(182, 242, 142), Color.rgb(255, 157, 137));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 73) {
			colorAnimator2.setIntValues(Color.rgb(93, 112, 204),
					Color.rgb(182, 242, 142), Color.rgb(255, 157, 137));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 74) {
			colorAnimator2.setIntValues(Color.rgb(177, 237, 137),
					Color.rgb(255, 255, 255), Color.rgb(110, 129, 221));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 75) {
			colorAnimator2.setIntValues(Color.rgb(214, 104, 255),
					Color.rgb(255, 122, 245), Color.rgb(172, 129, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 76) {
			colorAnimator2.setIntValues(Color.rgb(190, 190, 255),
					Color.rgb(0, 170, 255), Color.rgb(220, 220, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 77) {
			colorAnimator2.setIntValues(Color.rgb(0, 170, 255),
					Color.rgb(190, 190, 255), Color.rgb(220, 220, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 78) {
			colorAnimator2.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(255, 112, 112), Color.rgb(255, 112, 150));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 79) {
			colorAnimator2.setIntValues(Color.rgb(245, 245, 245),
					Color.rgb(255, 255, 255), Color.rgb(250, 250, 250));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 80) {
			colorAnimator2.setIntValues(Color.rgb(245, 245, 245),
					Color.rgb(255, 255, 255), Color.rgb(250, 250, 250));
		}

		colorAnimator2.setEvaluator(new ArgbEvaluator());
		colorAnimator2.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				siyanie4.setColorFilter(((Integer) animation.getAnimatedValue())
						.intValue());
				siyanie5.setColorFilter(((Integer) animation.getAnimatedValue())
						.intValue());

			}
		});
		// The three animators last 15700, 20700 and 23700 ms, so the three groups of glows drift
		// out of step instead of changing colour together. This one takes 41400 ms for a full
		// there-and-back.
		colorAnimator2.setRepeatCount(ValueAnimator.INFINITE);
		colorAnimator2.setRepeatMode(ValueAnimator.REVERSE);
		colorAnimator2.setDuration(20700);
		try{colorAnimator2.start();}catch(Exception ex){ex.printStackTrace();}

		// Third colour animator, for glow images 6 and 7. There is no animator numbered 3.
		ValueAnimator colorAnimator4 = new ValueAnimator();

		if (GuidedMeditationSelection.guidedAlbumNum >= 1
				&& GuidedMeditationSelection.guidedAlbumNum <= 10) {
			colorAnimator4.setIntValues(Color.rgb(240, 200, 90),
					Color.rgb(255, 255, 20), Color.rgb(255, 250, 94),
					Color.rgb(255, 90, 0));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 11) {
			colorAnimator4.setIntValues(Color.rgb(250, 210, 10),
					Color.rgb(255, 80, 80), Color.rgb(255, 235, 10),
					Color.rgb(250, 250, 135));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 12) {
			colorAnimator4.setIntValues(Color.rgb(210, 135, 255),
					Color.rgb(185, 225, 255), Color.rgb(230, 170, 255),
					Color.rgb(255, 230, 250));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 13) {
			colorAnimator4.setIntValues(Color.rgb(10, 210, 70),
					Color.rgb(10, 205, 255), Color.rgb(155, 205, 130),
					Color.rgb(10, 200, 185));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 14) {
			colorAnimator4.setIntValues(Color.rgb(250, 210, 10),
					Color.rgb(255, 80, 80), Color.rgb(255, 235, 10),
					Color.rgb(250, 250, 135));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 15) {
			colorAnimator4.setIntValues(Color.rgb(15, 70, 245),
					Color.rgb(245, 255, 245), Color.rgb(80, 120, 235),
					Color.rgb(15, 245, 255));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 16) {
			colorAnimator4.setIntValues(Color.rgb(250, 220, 95),
					Color.rgb(170, 140, 245), Color.rgb(245, 80, 212),
					Color.rgb(245, 220, 50));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 17) {
			colorAnimator4.setIntValues(Color.rgb(255, 240, 0),
					Color.rgb(255, 222, 0), Color.rgb(255, 230, 0),
					Color.rgb(255, 255, 11));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 18) {
			colorAnimator4.setIntValues(Color.rgb(255, 190, 255),
					Color.rgb(255, 180, 125), Color.rgb(255, 255, 140),
					Color.rgb(255, 165, 250));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 19) {
			colorAnimator4.setIntValues(Color.rgb(0, 210, 200),
					Color.rgb(0, 222, 190), Color.rgb(0, 190, 160),
					Color.rgb(0, 215, 210));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 20) {
			colorAnimator4.setIntValues(Color.rgb(255, 10, 70),
					Color.rgb(255, 10, 80), Color.rgb(255, 10, 90),
					Color.rgb(255, 10, 100));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 21) {
			colorAnimator4.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(40, 170, 0), Color.rgb(255, 240, 0),
					Color.rgb(255, 250, 0));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 22) {
			colorAnimator4.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(40, 170, 0), Color.rgb(255, 240, 0),
					Color.rgb(255, 250, 0));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 23) {
			colorAnimator4.setIntValues(Color.rgb(255, 216, 0),
					Color.rgb(190, 255, 20), Color.rgb(255, 220, 0),
					Color.rgb(210, 255, 20));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 24) {
			colorAnimator4.setIntValues(Color.rgb(10, 140, 20),
					Color.rgb(5, 210, 135), Color.rgb(5, 175, 20),
					Color.rgb(0, 190, 130));
		}

		// Here album 25 uses album 24's colours, although the first two animators give the two
		// albums different palettes.
		if (GuidedMeditationSelection.guidedAlbumNum == 25) {
			colorAnimator4.setIntValues(Color.rgb(10, 140, 20),
					Color.rgb(5, 210, 135), Color.rgb(5, 175, 20),
					Color.rgb(0, 190, 130));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 26) {
			colorAnimator4.setIntValues(Color.rgb(255, 181, 245),
					Color.rgb(255, 130, 50), Color.rgb(255, 220, 50),
					Color.rgb(255, 255, 145));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 27) {
			colorAnimator4.setIntValues(Color.rgb(240, 240, 240),
					Color.rgb(245, 255, 170), Color.rgb(255, 245, 240),
					Color.rgb(255, 255, 155));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 28) {
			colorAnimator4.setIntValues(Color.rgb(245, 170, 120),
					Color.rgb(245, 120, 120), Color.rgb(245, 245, 0),
					Color.rgb(205, 215, 245));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 29) {
			colorAnimator4.setIntValues(Color.rgb(150, 50, 200),
					Color.rgb(240, 40, 255), Color.rgb(255, 130, 240),
					Color.rgb(110, 130, 210));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 30) {
			colorAnimator4.setIntValues(Color.rgb(0, 230, 145),
					Color.rgb(200, 255, 200), Color.rgb(0, 255, 135),
					Color.rgb(180, 255, 210));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 31) {
			colorAnimator4.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(220, 255, 220), Color.rgb(255, 255, 20),
					Color.rgb(20, 150, 80));
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 32) {
			colorAnimator4.setIntValues(Color.rgb(180, 0, 255),
					Color.rgb(230, 180, 255), Color.rgb(195, 0, 255),
					Color.rgb(0, 180, 165));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 33||GuidedMeditationSelection.guidedAlbumNum == 34||
				GuidedMeditationSelection.guidedAlbumNum == 35||GuidedMeditationSelection.guidedAlbumNum == 36) {
			colorAnimator4.setIntValues(Color.rgb(240, 200, 125),
					Color.rgb(10, 160, 150), Color.rgb(220, 200, 190),
					Color.rgb(170, 200, 170));
		}
		

		if (GuidedMeditationSelection.guidedAlbumNum >= 37
				&& GuidedMeditationSelection.guidedAlbumNum <= 47) {
			colorAnimator4.setIntValues(Color.rgb(200, 240, 245),
					Color.rgb(255, 180, 175), Color.rgb(160, 175, 220),
					Color.rgb(145, 240, 230));
		}

		if (GuidedMeditationSelection.guidedAlbumNum >= 48
				&& GuidedMeditationSelection.guidedAlbumNum <= 57) {
			colorAnimator4.setIntValues(Color.rgb(255, 240, 165),
					Color.rgb(147, 215, 241), Color.rgb(238, 255, 240),
					Color.rgb(255, 237, 147));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 58) {
			colorAnimator4.setIntValues(Color.rgb(51, 210, 204),
					Color.rgb(30, 200, 190), Color.rgb(53, 170, 226),
					Color.rgb(255, 230, 127));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 59) {
			colorAnimator4.setIntValues(Color.rgb(225, 245, 245),
					Color.rgb(190, 235, 230), Color.rgb(190, 210, 245),
					Color.rgb(190, 232, 245));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 60) {
			colorAnimator4.setIntValues(Color.rgb(45, 170, 226),
					Color.rgb(45, 230, 224), Color.rgb(25, 200, 190),
					Color.rgb(230, 185, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 61) {
			colorAnimator4.setIntValues(Color.rgb(211, 172, 137),
					Color.rgb(230, 115, 115), Color.rgb(250, 240, 226));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 62) {
			colorAnimator4.setIntValues(Color.rgb(0, 210, 200),
					Color.rgb(0, 222, 190), Color.rgb(255, 245, 96),
					Color.rgb(0, 215, 210));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 63) {
			colorAnimator4.setIntValues(Color.rgb(255, 158, 137),
					Color.rgb(255, 213, 137), Color.rgb(228, 225, 137),
					Color.rgb(216, 235, 196));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 64) {
			colorAnimator4.setIntValues(Color.rgb(0, 210, 200),
					Color.rgb(235, 255, 235), Color.rgb(0, 190, 160),
					Color.rgb(0, 215, 210));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 65) {
			colorAnimator4.setIntValues(Color.rgb(113, 80, 173),
					Color.rgb(215, 88, 95), Color.rgb(111, 90, 170),
					Color.rgb(215, 120, 116));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 66) {
			colorAnimator4.setIntValues(Color.rgb(228, 168, 255),
					Color.rgb(255, 228, 54), Color.rgb(221, 141, 255),
					Color.rgb(255, 224, 122));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 67) {
			colorAnimator4.setIntValues(Color.rgb(225, 255, 240),
					Color.rgb(235, 255, 255), Color.rgb(205, 255, 225),
					Color.rgb(235, 255, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 68) {
			colorAnimator4.setIntValues(Color.rgb(180, 140, 255),
					Color.rgb(137, 200, 255), Color.rgb(255, 255, 255),
					Color.rgb(180, 0, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 69) {
			colorAnimator4.setIntValues(Color.rgb(222, 222, 222),
					Color.rgb(253, 212, 42), Color.rgb(253, 212, 42),
					Color.rgb(244, 244, 244));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 70) {
			colorAnimator4.setIntValues(Color.rgb(250, 165, 155),
					Color.rgb(250, 159, 141), Color.rgb(170, 225, 220),
					Color.rgb(180, 225, 245));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 71) {
			colorAnimator4.setIntValues(Color.rgb(150, 126, 222),
					Color.rgb(250, 198, 138), Color.rgb(65, 235, 175));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 72) {
			colorAnimator4.setIntValues(Color.rgb(103, 122, 214),
					Color.rgb(182, 242, 142), Color.rgb(255, 167, 147));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 73) {
			colorAnimator4.setIntValues(Color.rgb(103, 122, 214),
					Color.rgb(182, 242, 142), Color.rgb(255, 167, 147));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 74) {
			colorAnimator4.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(110, 129, 221), Color.rgb(177, 237, 137));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 75) {
			colorAnimator4.setIntValues(Color.rgb(255, 132, 255),
					Color.rgb(182, 139, 255), Color.rgb(224, 114, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 76) {
			colorAnimator4.setIntValues(Color.rgb(190, 255, 255),
					Color.rgb(0, 160, 255), Color.rgb(0, 180, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 77) {
			colorAnimator4.setIntValues(Color.rgb(190, 255, 255),
					Color.rgb(0, 160, 255), Color.rgb(0, 180, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 78) {
			colorAnimator4.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(255, 112, 112), Color.rgb(255, 112, 150));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 79) {
			colorAnimator4.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(250, 250, 250), Color.rgb(255, 255, 255));
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 80) {
			colorAnimator4.setIntValues(Color.rgb(255, 255, 255),
					Color.rgb(250, 250, 250), Color.rgb(255, 255, 255));
		}

		colorAnimator4.setEvaluator(new ArgbEvaluator());
		colorAnimator4.addUpdateListener(new AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				siyanie6.setColorFilter(((Integer) animation.getAnimatedValue())
						.intValue());
				siyanie7.setColorFilter(((Integer) animation.getAnimatedValue())
						.intValue());

			}
		});
		colorAnimator4.setRepeatCount(ValueAnimator.INFINITE);
		colorAnimator4.setRepeatMode(ValueAnimator.REVERSE);
		// A full forward-and-back cycle takes 47400 ms, the longest of the three.
		colorAnimator4.setDuration(23700);
		try{colorAnimator4.start();}catch(Exception ex){ex.printStackTrace();}

		// getActiveNetworkInfo returns null when no network is active, and the check below treats
		// that the same as a network that is not connected.
		ConnectionManager = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
		networkInfo = ConnectionManager.getActiveNetworkInfo();
		
		// Only warns. Setup continues, and the stream is still prepared without a connection.
		if (networkInfo == null || !networkInfo.isConnected()) {
			Toast.makeText(this, "Turn-On internet and Reload Meditation !",
					Toast.LENGTH_LONG).show();
		}
		

		this.onOf_Sound1 = 0;
		this.onOf_Sound2 = 0;
		// Keys read from this file in the shown code: "Personalized", "NonPersonalized" and
		// "ads_free". Each is read as an int that defaults to 0 when absent.
		sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
	    sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);
		// A new interstitial is created on every onCreate. Its ad unit id must be set before
		// loadAd is called.
		advertisement = new InterstitialAd(this);
	    advertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
	    // Which request is sent depends on the stored consent. "Personalized" set to 1 sends a
	    // plain request capped at content rating "T". Otherwise "NonPersonalized" set to 1 sends
	    // the same request plus "npa" = "1", which asks AdMob for non-personalized ads. If neither
	    // key is 1, no request is made and the ad never loads.
	    if(sPrefConsent.getInt("Personalized",0)==1){
			Bundle extras = new Bundle();
			 extras.putString("max_ad_content_rating", "T");
			    AdRequest adRequest = new AdRequest.Builder()
			        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			  advertisement.loadAd(adRequest);
			} else if (sPrefConsent.getInt("NonPersonalized",0)==1) {
				Bundle extras = new Bundle();
				extras.putString("max_ad_content_rating", "T");
				extras.putString("npa", "1");
				AdRequest adRequest = new AdRequest.Builder()
				        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
				  advertisement.loadAd(adRequest);
			}
		 
		 
		  // onAdLoaded does nothing. The ad is shown only from the exit button, and only if it has
		  // finished loading by then.
		  advertisement.setAdListener(new AdListener() {
			    public void onAdLoaded() {
			    	
			    }
			    
			});
        
		// requestWindowFeature must be called before setContentView, as the platform requires.
		// Because the dialog is not cancelable, the back key and taps outside do not close it:
		// only its two buttons can.
		dialog = new android.app.Dialog(this);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.e);
		dialog.setCancelable(false);

		Button exitButton = (Button) dialog.findViewById(R.id.button_Exit);
		Button cancelButton = (Button) dialog.findViewById(R.id.button_Cancek);

		// Exit runs in this order: click sound, release of the five MediaPlayers and the
		// ExoPlayer, the optional interstitial, closing the dialog, and finish(). Since finish()
		// comes last, onDestroy then sees isFinishing() as true and does not release a second
		// time.
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Left and right volume 0.3, priority 0, no loop (0), and normal rate (1).
				sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
				ActionGuided.this.RelMP();
				ActionGuided.this.RelMP_Binaural();
				ActionGuided.this.RelMP_Om();
				ActionGuided.this.RelMP_Bowl();
				ActionGuided.this.RelMP_Nature();
				exoPlayer.release();
				// Both this flag and displayInterstitial's own checks must pass. The ad is shown
				// only when AdsOnOff is 1, "ads_free" is 0 and the interstitial has loaded.
				if(MainActivity.AdsOnOff == 1){
					ActionGuided.displayInterstitial();
				}
				dialog.cancel();
				finish();
			}
		});

		// Cancel only closes the dialog. Playback and every sound toggle stay exactly as they
		// were.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1);
				dialog.cancel();
			}
		});

		// One check per album number from 1 to 80, each setting the background and the title. The
		// numbers are distinct, so at most one check matches. Any other number leaves the layout's
		// own background and title text.
		if (GuidedMeditationSelection.guidedAlbumNum == 1) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Soothing Train Ride");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 2) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Deep Sleep");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 3) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Sleepy River Visualization");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 4) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Sleepy Ocean Visualization");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 5) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Lucid Dreaming Experience");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 6) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Sleepy Train Ride");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 7) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Inner Love");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 8) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Drop Expectations");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 9) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Focusing To Sleep");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 10) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Let Go And Become Prenent");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 11) {
			lay.setBackgroundResource(R.drawable.background13);
			tvTile.setText("The Art Of Gratitude");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 12) {
			lay.setBackgroundResource(R.drawable.background432d);
			tvTile.setText("The Importance Of Focus");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 13) {
			lay.setBackgroundResource(R.drawable.background432b);
			tvTile.setText("The Confidence That Lies Within You");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 14) {
			lay.setBackgroundResource(R.drawable.background13);
			tvTile.setText("The Art of Gratitude Extended");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 15) {
			lay.setBackgroundResource(R.drawable.background432e);
			tvTile.setText("Stress Relief The Sea of Tranquility");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 16) {
			lay.setBackgroundResource(R.drawable.background16);
			tvTile.setText("Stress Relief and Intuition");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 17) {
			lay.setBackgroundResource(R.drawable.background16);
			tvTile.setText("Step into the New You");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 18) {
			lay.setBackgroundResource(R.drawable.background_love);
			tvTile.setText("Self Love");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 19) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Relaxation Hypnosis");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 20) {
			lay.setBackgroundResource(R.drawable.background432d);
			tvTile.setText("Newfound Energy");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 21) {
			lay.setBackgroundResource(R.drawable.background_morning);
			tvTile.setText("Morning Meditation");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 22) {
			lay.setBackgroundResource(R.drawable.background_morning);
			tvTile.setText("5 Minutes Morning Meditation");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 23) {
			lay.setBackgroundResource(R.drawable.background1);
			tvTile.setText("Mindfulness");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 24) {
			lay.setBackgroundResource(R.drawable.background_peace);
			tvTile.setText("Meditation for Inner Peace");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 25) {
			lay.setBackgroundResource(R.drawable.background8);
			tvTile.setText("Meditation for Beginners");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 26) {
			lay.setBackgroundResource(R.drawable.background18);
			tvTile.setText("Joy");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 27) {
			lay.setBackgroundResource(R.drawable.background7);
			tvTile.setText("Focus Returning to the Now");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 28) {
			lay.setBackgroundResource(R.drawable.background9);
			tvTile.setText("Feel the Power of Love");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 29) {
			lay.setBackgroundResource(R.drawable.background_posture);
			tvTile.setText("Deep Meditation Focusing on Posture");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 30) {
			lay.setBackgroundResource(R.drawable.background432b);
			tvTile.setText("Creative Types Meditation");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 31) {
			lay.setBackgroundResource(R.drawable.background6);
			tvTile.setText("Connect with Nature");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 32) {
			lay.setBackgroundResource(R.drawable.background2);
			tvTile.setText("Break Free With Intuision");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 33) {
			lay.setBackgroundResource(R.drawable.background_anxiety);
			tvTile.setText("Unfazed by the Storm of Anxiety");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 34) {
			lay.setBackgroundResource(R.drawable.background_anxiety);
			tvTile.setText("Social Anxiety");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 35) {
			lay.setBackgroundResource(R.drawable.background_anxiety);
			tvTile.setText("Meditation for Anxiety");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 36) {
			lay.setBackgroundResource(R.drawable.background_anxiety);
			tvTile.setText("Away from Anxiety");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 37) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Weight Loss Hypnosis");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 38) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Self Healing And Love");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 39) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Listen To Your Body");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 40) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Health");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 41) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Healing With Patience Body Awareness");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 42) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Healing With Each Breath");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 43) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("5 Minute Breathing");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 44) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Dial Down Pain Body Scan Session");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 45) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Depression Cure");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 46) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Deep Progressive Muscle Relaxation");
		}

		if (GuidedMeditationSelection.guidedAlbumNum == 47) {
			lay.setBackgroundResource(R.drawable.background_health);
			tvTile.setText("Cure Insomina");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 48) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("Work Motivation Meditation");
		}
				
		if (GuidedMeditationSelection.guidedAlbumNum == 49) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("The Life You Want");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 50) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("The Art Of Manifistation");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 51) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("Practice Positivity");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 52) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("Powerful Affirmations Mix");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 53) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("Intention Setting");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 54) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("Health Wealth Love and Success Affirmations");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 55) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("Financial Freedom Affirmations");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 56) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("Financial Abundance");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 57) {
			lay.setBackgroundResource(R.drawable.background_intention);
			tvTile.setText("Attract the Love You Deserve");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 58) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Sadness");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 59) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Practice Forgivness");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 60) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Meditation For Inspiration");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 61) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Meditation For Insecurity");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 62) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Meditation For Happiness");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 63) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Meditation For Frustration");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 64) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Meditation For Empowermen");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 65) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Focus Sustaining Attention");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 66) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Focus Staying On Track");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 67) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Fear");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 68) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Extreme Concentration");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 69) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Experience Confidence");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 70) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Emotional Balance");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 71) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Embrace Fear");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 72) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Easing Anger");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 73) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Anger");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 74) {
			lay.setBackgroundResource(R.drawable.background_sadness);
			tvTile.setText("Accepting Failure");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 75) {
			lay.setBackgroundResource(R.drawable.background_spiritual);
			tvTile.setText("Third Eye Chakra");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 76) {
			lay.setBackgroundResource(R.drawable.background_spiritual);
			tvTile.setText("Spiritual Reconnection");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 77) {
			lay.setBackgroundResource(R.drawable.background_spiritual);
			tvTile.setText("Reconnect With Your Spiritual Self");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 78) {
			lay.setBackgroundResource(R.drawable.background_spiritual);
			tvTile.setText("Inner Love");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 79) {
			lay.setBackgroundResource(R.drawable.background_white_light);
			tvTile.setText("Healing White Light");
		}
		
		if (GuidedMeditationSelection.guidedAlbumNum == 80) {
			lay.setBackgroundResource(R.drawable.background_spiritual);
			tvTile.setText("Astral Projection Practice");
		}

		// The placeholder players give each field a non-null object before any toggle is tapped.
		// The Rel methods call stop, reset and release on these fields without checking for null,
		// and each handler calls its Rel method before creating the real player.
		this.MP_Bowl = new MediaPlayer();
		this.MP_Bowl.setAudioStreamType(AudioManager.STREAM_MUSIC);
		MP_Bowl.setVolume((float)0.6, (float)0.6);
		this.MP_Bowl.setLooping(true);
		
		this.MP_Om = new MediaPlayer();
		this.MP_Om.setAudioStreamType(AudioManager.STREAM_MUSIC);
		MP_Om.setVolume((float)0.3, (float)0.3);
		this.MP_Om.setLooping(true);
		
		// No setVolume call here, so this placeholder keeps the player's default volume. The
		// binaural player made on tap sets 1.0.
		this.MP_Binaural = new MediaPlayer();
		this.MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.MP_Binaural.setLooping(true);

		// volumeNature is still 1.0 at this point, so this placeholder is set to 0.75.
		MP_Nature = new MediaPlayer();
		MP_Nature.setAudioStreamType(AudioManager.STREAM_MUSIC);
		MP_Nature.setVolume((float)0.75*volumeNature, (float)0.75*volumeNature);
		MP_Nature.setLooping(true);
		
		// Builds an ExoPlayer with adaptive track selection that uses a bandwidth meter. It then
		// creates a progressive-file source for the session address, binds the player to the view,
		// prepares it, and lets it start once it is ready.
		try {
			TrackSelection.Factory videoTrackSelectionFactory =
			        new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
			TrackSelector trackSelector =new DefaultTrackSelector(videoTrackSelectionFactory);
			
			exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
		
			// Uri.parse does not check that the address is reachable. The address is only fetched
			// after prepare is called on the source built from it.
			Uri videoURI = Uri.parse(GuidedMeditationSelection.guidedURL);
			
			// The string passed here is the user agent sent with the player's HTTP requests.
			DataSource.Factory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
			
			ExtractorsFactory extractorsFactory =new DefaultExtractorsFactory();
			// The null handler and null listener mean this source reports no load events back to
			// the activity.
			MediaSource mediaSource = new ExtractorMediaSource(videoURI, dataSourceFactory,
			        extractorsFactory, null, null);
			
			exoPlayerView.setPlayer(exoPlayer);
			
			exoPlayer.prepare(mediaSource);
			// With playWhenReady set to true, playback begins as soon as enough data is buffered.
			// REPEAT_MODE_OFF makes the session play once and stop at its end.
			exoPlayer.setPlayWhenReady(true);
			exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);

			} catch (Exception e) {
				
			    // If any step of the setup throws, the error is only logged and the rest of the
			    // screen is still built.
			    Log.e("ExoPlayer", " exoplayer error " + e.toString());
				
			}
		

		// Binaural toggle. The first tap starts the looping alpha track and tints the icon blue.
		// The second tap turns the icon back to white and stops the track. The flag onOf_Sound2
		// records which of the two taps comes next.
		Plus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				// Releasing before the branch means no earlier binaural player survives a new
				// create. On the "off" path the same player is released a second time.
				ActionGuided.this.RelMP_Binaural();
				
					if (ActionGuided.this.onOf_Sound2 == 0) {
						Plus.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
						// MediaPlayer.create returns a player that is already prepared, so start
						// can follow at once without prepare.
						ActionGuided.this.MP_Binaural = MediaPlayer.create(ActionGuided.this, R.raw.mid_alpha_10hz);
						MP_Binaural.setVolume((float) 1.0,(float) 1.0);
						ActionGuided.this.MP_Binaural.setLooping(true);
						ActionGuided.this.MP_Binaural.start();					
						ActionGuided.this.onOf_Sound1 = 0;
						ActionGuided.this.onOf_Sound2 = 1;
					} else if (ActionGuided.this.onOf_Sound2 == 1) {
						// -1 is the int value of opaque white. Multiplying by white restores the
						// icon's own colours, which is how every button in this screen shows
						// "off".
						Plus.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
						ActionGuided.this.RelMP_Binaural();
						ActionGuided.this.onOf_Sound1 = 0;
						ActionGuided.this.onOf_Sound2 = 0;
					}

				
			}

		});

		// The stop icon and the back key open the same exit dialog. Neither one leaves the screen
		// directly.
		ivStop.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				dialog.show();
			}

		});
		
		
		// Bowl toggle. With bowlOnOff at 1, a tap starts the icon animation and a looping bowl
		// sound at volume 0.6, then sets the flag to 2. With the flag at 2, a tap clears the
		// animations, releases the player and sets the flag back to 1.
		bowl.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ActionGuided.this.RelMP_Bowl();
				
				if (ActionGuided.this.bowlOnOff == 1) {			
					ActionGuided.this.bowlOnOff = 2;
					bowl.startAnimation(bowlAnim);
					ActionGuided.this.MP_Bowl = MediaPlayer.create(ActionGuided.this, R.raw.bowl_royalty_free);
					MP_Bowl.setVolume((float)0.6, (float)0.6);
					ActionGuided.this.MP_Bowl.setLooping(true);
					ActionGuided.this.MP_Bowl.start();
					
				} else if (ActionGuided.this.bowlOnOff == 2) {
								
					ActionGuided.this.bowlOnOff = 1;
					// Clears any animation on both the bowl icon and the om icon.
					bowl.clearAnimation();
					Anim.clearAnimation();
					ActionGuided.this.RelMP_Bowl();					
				}

				
			}
			
		});

		// Tinted blue from the start because the om loop starts playing a few steps below, before
		// any tap.
		Anim.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		
		// Releases the om placeholder created earlier before the field is given the real looping
		// om player.
		RelMP_Om();
		this.MP_Om = MediaPlayer.create(ActionGuided.this, R.raw.om);
		MP_Om.setVolume((float) 0.3, (float) 0.3);
		this.MP_Om.setLooping(true);
		this.MP_Om.start();
		
		// Trace from opening: animCounter is 4, so the first tap goes 4 to 1 and silences the om;
		// the second goes 1 to 2 and starts it; the third goes 2 to 3 and silences it; the fourth
		// goes 3 to 4 and starts it again. In effect it is an on/off toggle over four states.
		Anim.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
			
				ActionGuided.this.RelMP_Om();
				
				if (ActionGuided.this.animCounter == 1) {
					ActionGuided.this.animCounter = 2;
					Anim.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.MP_Om = MediaPlayer.create(ActionGuided.this, R.raw.om);
					ActionGuided.this.MP_Om.setVolume((float) 0.3, (float) 0.3);
					ActionGuided.this.MP_Om.setLooping(true);
					ActionGuided .this.MP_Om.start();
					
				} else if (ActionGuided.this.animCounter == 2) {
					ActionGuided.this.animCounter = 3;
					Anim.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.RelMP_Om();
				} else if (ActionGuided.this.animCounter == 3) {
					ActionGuided.this.animCounter = 4;
					Anim.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.MP_Om = MediaPlayer.create(ActionGuided.this, R.raw.om);
					ActionGuided.this.MP_Om.setVolume((float) 0.3, (float) 0.3);
					ActionGuided.this.MP_Om.setLooping(true);
					ActionGuided.this.MP_Om.start();					
				} else if (ActionGuided.this.animCounter == 4) {
					ActionGuided.this.animCounter = 1;
					Anim.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.RelMP_Om();
				}

				
			}

		});
		
		// Placeholder for the tone player, so RelMP has an object to act on before the first tone
		// tap.
		this.MP = new MediaPlayer();
		this.MP.setAudioStreamType(AudioManager.STREAM_MUSIC);
		this.MP.setLooping(true);
		
		// Built once and shown again on each nature icon tap. Its buttons and slider keep their
		// tint and position between openings. It is cancelable, so back or an outside tap closes
		// it.
		this.natureSoundDialog = new android.app.Dialog(this);
		this.natureSoundDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		this.natureSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.natureSoundDialog.setContentView(R.layout.dialog_nature_sound);
		this.natureSoundDialog.setCancelable(true);
				
				// These locals are captured by the listeners below. Because they are never
				// reassigned, the anonymous classes can use them as effectively final values.
				ImageView btnSea = (ImageView) natureSoundDialog.findViewById(R.id.Sea);
				ImageView btnRiver = (ImageView) natureSoundDialog.findViewById(R.id.River);
				ImageView btnForest = (ImageView) natureSoundDialog.findViewById(R.id.Forest);
				ImageView btnRain = (ImageView) natureSoundDialog.findViewById(R.id.Rain);
				ImageView btnFire = (ImageView) natureSoundDialog.findViewById(R.id.Fire);
								
				// Sea button. With sea off, the tap tints only sea blue among the five buttons,
				// tints the nature icon blue, starts the looping sea sound and makes sea the only
				// flag set. With sea on, the tap clears the sea tint, releases the player, clears
				// all five flags and turns the nature icon back to white.
				btnSea.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v){
						
						// Release comes first, so switching sounds works in a single tap. For
						// example, with river playing, a tap on sea releases river, finds
						// zvukOnOf1 at 0 and starts sea.
						ActionGuided.this.RelMP_Nature();

						if (ActionGuided.this.zvukOnOf1 == 0) {

							btnSea.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRiver.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnForest.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRain.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnFire.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

							btnNature.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);

							// A newly started nature sound plays at the slider's 0.75 × volumeNature.
							MP_Nature = MediaPlayer.create(ActionGuided.this, R.raw.sound_sea);
							MP_Nature.setVolume((float)0.75*volumeNature, (float)0.75*volumeNature);
							MP_Nature.setLooping(true);
							MP_Nature.start();
							ActionGuided.this.zvukOnOf1 = 1;
							ActionGuided.this.zvukOnOf2 = 0;
							ActionGuided.this.zvukOnOf3 = 0;
							ActionGuided.this.zvukOnOf4 = 0;
							ActionGuided.this.zvukOnOf5 = 0;

						} else if (ActionGuided.this.zvukOnOf1 == 1) {
							
							// Only sea's own tint is reset here. The other four buttons are
							// already white, because the "on" path whitened them.
							btnSea.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
							ActionGuided.this.RelMP_Nature();
							ActionGuided.this.zvukOnOf1 = 0;
							ActionGuided.this.zvukOnOf2 = 0;
							ActionGuided.this.zvukOnOf3 = 0;
							ActionGuided.this.zvukOnOf4 = 0;
							ActionGuided.this.zvukOnOf5 = 0;
		                    btnNature.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
						}
					}
				});
				
				// River, forest, rain and fire follow the sea handler exactly. Only the sound
				// resource, the button that gets the blue tint and the flag set to 1 change.
				btnRiver.setOnClickListener(new View.OnClickListener(){
					public void onClick(View v){
						ActionGuided.this.RelMP_Nature();

						if (ActionGuided.this.zvukOnOf2 == 0) {

							btnSea.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRiver.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnForest.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRain.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnFire.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

		                    btnNature.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
							
							MP_Nature = MediaPlayer.create(ActionGuided.this, R.raw.sound_river);
							MP_Nature.setVolume((float)0.75*volumeNature, (float)0.75*volumeNature);
							MP_Nature.setLooping(true);
							MP_Nature.start();
							ActionGuided.this.zvukOnOf1 = 0;
							ActionGuided.this.zvukOnOf2 = 1;
							ActionGuided.this.zvukOnOf3 = 0;
							ActionGuided.this.zvukOnOf4 = 0;
							ActionGuided.this.zvukOnOf5 = 0;
						} else if (ActionGuided.this.zvukOnOf2 == 1) {
							
							btnRiver.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
							ActionGuided.this.RelMP_Nature();
							ActionGuided.this.zvukOnOf1 = 0;
							ActionGuided.this.zvukOnOf2 = 0;
							ActionGuided.this.zvukOnOf3 = 0;
							ActionGuided.this.zvukOnOf4 = 0;
							ActionGuided.this.zvukOnOf5 = 0;
		                    btnNature.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
						}
						
					}
				});
				
				btnForest.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ActionGuided.this.RelMP_Nature();

						if (ActionGuided.this.zvukOnOf3 == 0) {

							btnSea.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRiver.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnForest.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRain.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnFire.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

		                    btnNature.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
							
							MP_Nature = MediaPlayer.create(ActionGuided.this, R.raw.sound_forest);
							MP_Nature.setVolume((float)0.75*volumeNature, (float)0.75*volumeNature);
							MP_Nature.setLooping(true);
							MP_Nature.start();
							ActionGuided.this.zvukOnOf1 = 0;
							ActionGuided.this.zvukOnOf2 = 0;
							ActionGuided.this.zvukOnOf3 = 1;
							ActionGuided.this.zvukOnOf4 = 0;
							ActionGuided.this.zvukOnOf5 = 0;

						} else if (ActionGuided.this.zvukOnOf3 == 1) {
						
							btnForest.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
							ActionGuided.this.RelMP_Nature();
							ActionGuided.this.zvukOnOf1 = 0;
							ActionGuided.this.zvukOnOf2 = 0;
							ActionGuided.this.zvukOnOf3 = 0;
							ActionGuided.this.zvukOnOf4 = 0;
							ActionGuided.this.zvukOnOf5 = 0;
		                    btnNature.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
						}
					}

				});
				
				btnRain.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ActionGuided.this.RelMP_Nature();

						if (ActionGuided.this.zvukOnOf4 == 0) {

							btnSea.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRiver.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnForest.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRain.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnFire.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

		                    btnNature.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
							
							MP_Nature = MediaPlayer.create(ActionGuided.this, R.raw.sound_rain);
							MP_Nature.setVolume((float)0.75*volumeNature, (float)0.75*volumeNature);
							MP_Nature.setLooping(true);
							MP_Nature.start();
							ActionGuided.this.zvukOnOf1 = 0;
							ActionGuided.this.zvukOnOf2 = 0;
							ActionGuided.this.zvukOnOf3 = 0;
							ActionGuided.this.zvukOnOf4 = 1;
							ActionGuided.this.zvukOnOf5 = 0;

						} else if (ActionGuided.this.zvukOnOf4 == 1) {
							
							btnRain.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
							ActionGuided.this.RelMP_Nature();
							ActionGuided.this.zvukOnOf1 = 0;
							ActionGuided.this.zvukOnOf2 = 0;
							ActionGuided.this.zvukOnOf3 = 0;
							ActionGuided.this.zvukOnOf4 = 0;
							ActionGuided.this.zvukOnOf5 = 0;
		                    btnNature.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
						}
					}

				});
				
				// Fire button, the last of the five: its "on" path sets zvukOnOf5 and clears the
				// other four flags.
				btnFire.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ActionGuided.this.RelMP_Nature();

						if (ActionGuided.this.zvukOnOf5 == 0) {

							btnSea.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRiver.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnForest.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnRain.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
		                    btnFire.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);

		                    btnNature.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
							
							MP_Nature = MediaPlayer.create(ActionGuided.this, R.raw.sound_fire);
							MP_Nature.setVolume((float)0.75*volumeNature, (float)0.75*volumeNature);
							MP_Nature.setLooping(true);
							MP_Nature.start();
							ActionGuided.this.zvukOnOf1 = 0;
							ActionGuided.this.zvukOnOf2 = 0;
							ActionGuided.this.zvukOnOf3 = 0;
							ActionGuided.this.zvukOnOf4 = 0;
							ActionGuided.this.zvukOnOf5 = 1;

						} else if (ActionGuided.this.zvukOnOf5 == 1) {
							
							btnFire.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
							ActionGuided.this.RelMP_Nature();
							ActionGuided.this.zvukOnOf1 = 0;
							ActionGuided.this.zvukOnOf2 = 0;
							ActionGuided.this.zvukOnOf3 = 0;
							ActionGuided.this.zvukOnOf4 = 0;
							ActionGuided.this.zvukOnOf5 = 0;
		                    btnNature.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
						}

					}
				});
				// The slider lives in the nature dialog's layout and adjusts only the nature
				// sound's gain.
				SeekBar bar = (SeekBar) natureSoundDialog
						.findViewById(R.id.seekBarNatureVolume);

				// The hardware volume keys now change the music stream while this screen is
				// showing. The next two lines raise the music stream to its maximum when the
				// screen opens; each player's own setVolume then scales its sound within that
				// level.
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				int streamMaxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Flags 0 means the volume is changed without showing the system volume panel or
				// playing a sound.
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, 0);

				// Worked values for value → volumeNature → player gain: 0 gives 1 − ln100/ln100 =
				// 0, so silence; 50 gives 1 − ln50/ln100 ≈ 1 − 0.8495 = 0.150, about 0.113; 90
				// gives 1 − ln10/ln100 = 0.5, which is 0.375; 99 gives 1 − ln1/ln100 = 1, which is
				// 0.75. Most of the rise comes near the top of the slider.
				bar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar bar, int value,
							boolean fromUser) {
						// logarithmic volume curve for the 0..100 slider
						volumeNature = (float) (1 - (Math.log(100 - value) / Math
								.log(100)));
						// Any exception from setVolume is ignored. volumeNature has already been
						// updated, so the next nature sound started still uses the new level.
						try {
							MP_Nature.setVolume((float) 0.75*volumeNature, (float) 0.75*volumeNature);

						} catch (Exception ex) {
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}
				});

		// Opens the nature picker and marks it as open. The dismiss listener below clears that
		// mark.
		btnNature.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ActionGuided.this.natureSoundDialog.show();
				natureDialogOpened = 1;
			}

		});
		
		// Dialog.cancel ends by dismissing the dialog, so this listener runs whether the dialog
		// closes by back, an outside tap or a dismiss call.
		natureSoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		    @Override
		    public void onDismiss(DialogInterface dialog) {
		       ActionGuided.this.natureDialogOpened = 0;
		    }
		});
		
		// Tone picker. Like the nature picker it is built once, is cancelable, and keeps its
		// button tints between openings.
		this.solfeggioVolumeDialog = new android.app.Dialog(this);
		this.solfeggioVolumeDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		this.solfeggioVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.solfeggioVolumeDialog.setContentView(R.layout.dialog_guided_solfeggio);
		this.solfeggioVolumeDialog.setCancelable(true);
		
		ImageView btn396 = (ImageView) solfeggioVolumeDialog.findViewById(R.id.imageView396);
		ImageView btn417 = (ImageView) solfeggioVolumeDialog.findViewById(R.id.imageView417);
		ImageView btn528 = (ImageView) solfeggioVolumeDialog.findViewById(R.id.imageView528);
		ImageView btn639 = (ImageView) solfeggioVolumeDialog.findViewById(R.id.imageView639);
		ImageView btn741 = (ImageView) solfeggioVolumeDialog.findViewById(R.id.imageView741);
		ImageView btn852 = (ImageView) solfeggioVolumeDialog.findViewById(R.id.imageView852);
		ImageView btn963 = (ImageView) solfeggioVolumeDialog.findViewById(R.id.imageView963);
						
		// Tone 396, following the nature buttons' pattern. Release first, then either start this
		// tone as a loop at 0.22 and make it the only flag set, or, if it was the one playing,
		// stop it and reset every flag and the tone icon.
		btn396.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				
				ActionGuided.this.RelMP();

				if (ActionGuided.this.zvukOnOf_396 == 0) {

					btn396.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn417.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn528.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn639.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn741.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn852.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn963.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

					btnSolfeggio.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);

					ActionGuided.this.MP = MediaPlayer.create(ActionGuided.this, R.raw.s396);
					MP.setVolume((float)0.22, (float)0.22);
					ActionGuided.this.MP.setLooping(true);
					ActionGuided.this.MP.start();
					ActionGuided.this.zvukOnOf_396 = 1;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;

				} else if (ActionGuided.this.zvukOnOf_396 == 1) {
					
					btn396.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.RelMP();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;
                    btnSolfeggio.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
				}
			}
		});
		
		// 417 works like 396 and uses the same volume, 0.22.
		btn417.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				ActionGuided.this.RelMP();

				if (ActionGuided.this.zvukOnOf_417 == 0) {

					btn396.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn417.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn528.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn639.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn741.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn852.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn963.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

                    btnSolfeggio.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
					
					ActionGuided.this.MP = MediaPlayer.create(ActionGuided.this, R.raw.s417);
					MP.setVolume((float)0.22, (float)0.22);
					ActionGuided.this.MP.setLooping(true);
					ActionGuided.this.MP.start();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 1;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;
				} else if (ActionGuided.this.zvukOnOf_417 == 1) {
					
					btn417.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.RelMP();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;
                    btnSolfeggio.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
				}
				
			}
		});
		
		// 528 also plays at 0.22.
		btn528.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				ActionGuided.this.RelMP();

				if (ActionGuided.this.zvukOnOf_528 == 0) {

					btn396.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn417.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn528.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn639.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn741.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn852.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn963.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

                    btnSolfeggio.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
					
					ActionGuided.this.MP = MediaPlayer.create(ActionGuided.this, R.raw.s528);
					MP.setVolume((float)0.22, (float)0.22);
					ActionGuided.this.MP.setLooping(true);
					ActionGuided.this.MP.start();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 1;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;

				} else if (ActionGuided.this.zvukOnOf_528 == 1) {
					
					btn528.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.RelMP();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;
                    btnSolfeggio.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
				}
				
			}
		});
		
		// 639, 741 and 852 play at 0.2. The others play at 0.22.
		btn639.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				ActionGuided.this.RelMP();

				if (ActionGuided.this.zvukOnOf_639 == 0) {

					btn396.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn417.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn528.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn639.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn741.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn852.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn963.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

                    btnSolfeggio.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
					
					ActionGuided.this.MP = MediaPlayer.create(ActionGuided.this, R.raw.s639);
					MP.setVolume((float)0.2, (float)0.2);
					ActionGuided.this.MP.setLooping(true);
					ActionGuided.this.MP.start();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 1;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;

				} else if (ActionGuided.this.zvukOnOf_639 == 1) {
					
					btn639.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.RelMP();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;
                    btnSolfeggio.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
				}
				
			}
		});
		
		btn741.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				ActionGuided.this.RelMP();

				if (ActionGuided.this.zvukOnOf_741 == 0) {

					btn396.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn417.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn528.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn639.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn741.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn852.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn963.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

                    btnSolfeggio.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
					
					ActionGuided.this.MP = MediaPlayer.create(ActionGuided.this, R.raw.s741);
					MP.setVolume((float)0.2, (float)0.2);
					ActionGuided.this.MP.setLooping(true);
					ActionGuided.this.MP.start();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 1;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;

				} else if (ActionGuided.this.zvukOnOf_741 == 1) {
					
					btn741.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.RelMP();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;
                    btnSolfeggio.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
				}
				
			}
		});
		
		btn852.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				ActionGuided.this.RelMP();

				if (ActionGuided.this.zvukOnOf_852 == 0) {

					btn396.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn417.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn528.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn639.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn741.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn852.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn963.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);

                    btnSolfeggio.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
					
					ActionGuided.this.MP = MediaPlayer.create(ActionGuided.this, R.raw.s852);
					MP.setVolume((float)0.2, (float)0.2);
					ActionGuided.this.MP.setLooping(true);
					ActionGuided.this.MP.start();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 1;
					ActionGuided.this.zvukOnOf_963 = 0;

				} else if (ActionGuided.this.zvukOnOf_852 == 1) {
					
					btn852.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.RelMP();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;
                    btnSolfeggio.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
				}
				
			}
		});
		
		// 963 plays the s963_silent resource at 0.22 and otherwise follows the same pattern.
		btn963.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				ActionGuided.this.RelMP();

				if (ActionGuided.this.zvukOnOf_963 == 0) {

					btn396.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn417.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn528.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn639.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn741.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn852.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
                    btn963.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);

                    btnSolfeggio.setColorFilter(Color.rgb(0, 130, 255),android.graphics.PorterDuff.Mode.MULTIPLY);
					
					ActionGuided.this.MP = MediaPlayer.create(ActionGuided.this, R.raw.s963_silent);
					MP.setVolume((float)0.22, (float)0.22);
					ActionGuided.this.MP.setLooping(true);
					ActionGuided.this.MP.start();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 1;

				} else if (ActionGuided.this.zvukOnOf_963 == 1) {
					
					btn963.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
					ActionGuided.this.RelMP();
					ActionGuided.this.zvukOnOf_396 = 0;
					ActionGuided.this.zvukOnOf_417 = 0;
					ActionGuided.this.zvukOnOf_528 = 0;
					ActionGuided.this.zvukOnOf_639 = 0;
					ActionGuided.this.zvukOnOf_741 = 0;
					ActionGuided.this.zvukOnOf_852 = 0;
					ActionGuided.this.zvukOnOf_963 = 0;
                    btnSolfeggio.setColorFilter(-1,android.graphics.PorterDuff.Mode.MULTIPLY);
				}
				
			}
		});
		

		// The tone icon's blue tint is set only by the tone handlers, so it shows whether a tone
		// is playing, not whether the picker is open.
		btnSolfeggio.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				ActionGuided.this.solfeggioVolumeDialog.show();
				solDialogOpened = 1;
			}

		});
		
		solfeggioVolumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		    @Override
		    public void onDismiss(DialogInterface dialog) {
		       ActionGuided.this.solDialogOpened = 0;
		    }
		});


	// Declared final and local so the click listener below can capture it. Its cancelable setting
	// is left at the default, so back or an outside tap closes it.
	final Dialog infoDialog = new android.app.Dialog(this);
infoDialog.getWindow().setBackgroundDrawableResource(
			android.R.color.transparent);
infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
infoDialog.setContentView(R.layout.freq_info);
			
		
		
			Info.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					infoDialog.show();

				}

			});
		
		
	}
/**
 * Declared here but assigned near the top of onCreate, before the stream volume is read and set.
 */
public AudioManager audio;
	/**
	 * Does not call super, so the back key never finishes the screen on its own. The user must
	 * confirm in the exit dialog, whose exit button releases every player before finish().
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
		}
	}

	/**
	 * The sequence is stop, reset, release. An IllegalStateException from any step is swallowed,
	 * so this can be called whatever state the player is in. If stop throws, reset is skipped and
	 * the player is released all the same.
	 */
	public void RelMP() {
		try {
			
			this.MP.stop();
			this.MP.reset();
			this.MP.release();
		} catch (IllegalStateException e) {
			this.MP.release();
		}
	}
	
	/**
	 * Same stop, reset, release sequence as RelMP, for the binaural player. It runs at the start
	 * of every Plus tap and on exit.
	 */
	public void RelMP_Binaural() {
		try {
			
			this.MP_Binaural.stop();
			this.MP_Binaural.reset();
			this.MP_Binaural.release();
		} catch (IllegalStateException e) {
			this.MP_Binaural.release();
		}
	}
	
	/**
	 * Same sequence for the om player. It runs on every om tap, once in onCreate before the om
	 * loop starts, and on exit.
	 */
	public void RelMP_Om() {
		try {
			
			this.MP_Om.stop();
			this.MP_Om.reset();
			this.MP_Om.release();
		} catch (IllegalStateException e) {
			this.MP_Om.release();
		}
	}
	
	/**
	 * Static, and needs onCreate to have run first, because it reads sPrefPurchased and
	 * advertisement, which onCreate assigns. Otherwise both would still be null.
	 */
	public static void displayInterstitial() {
		 // "ads_free" defaults to 0 when absent, so the ad is shown unless that key was stored as
		 // something other than 0. isLoaded stays false when consent led to no request, so in that
		 // case nothing appears.
		 if (sPrefPurchased.getInt("ads_free", 0) == 0 && advertisement.isLoaded()) {
			 advertisement.show();
		  }
		}
	
	/**
	 * Same sequence for the bowl player. The bowl handler calls it at the start of every tap, and
	 * on the "off" path a second time.
	 */
	public void RelMP_Bowl() {
		try {
			
			this.MP_Bowl.stop();
			this.MP_Bowl.reset();
			this.MP_Bowl.release();
		} catch (IllegalStateException e) {
			this.MP_Bowl.release();
		}
	}
	
	/**
	 * Works on the static MP_Nature field, so it releases whatever nature player was stored there
	 * last, including one stored by an earlier instance of this screen. Every nature button calls
	 * it before branching.
	 */
	public void RelMP_Nature() {
		try {
			
			MP_Nature.stop();
			MP_Nature.reset();
			MP_Nature.release();
		} catch (IllegalStateException e) {
			MP_Nature.release();
		}
	}
	
}
