/*
 * Runs one meditation session screen: a looping base track chosen by MainActivity.action (1 to 7),
 * matching images, and optional layers (binaural, bowl, Om, nature) that the user can toggle, each
 * in its own MediaPlayer. A CountDownTimer kept in MainActivity.myTimer runs MainActivity.minutes
 * per stage. When it finishes, it releases the base track, raises action by one, starts the next
 * track and builds a new timer. After stage 7 it releases every layer and then either shows an
 * interstitial and finishes, or opens a rating dialog. Every toggle first releases that layer's
 * player and then, if its flag was off, creates a fresh one, because a released player cannot be
 * restarted. In stage 7 a second timer fades all layers over the last 17 seconds on the UI thread.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class Action extends Activity {

	ImageView Info;
	ImageView ivStop;
	ImageView Minus;
	ImageView Plus;
	ImageView Anim;
	ImageView bowl;
	ImageView auraImage;
	ImageView Sign;
	ImageView Title;
	ImageView omImage;
	/**
	 * Binaural layer shared by the Minus and Plus buttons, so at most one binaural track plays at
	 * a time.
	 */
	public MediaPlayer MP_Binaural;
	public MediaPlayer MP_Bowl;
	public MediaPlayer MP_Om;
	public Dialog dialog;
	public Dialog dialogRating;
	public Dialog natureSoundDialog;
	public Animation f;
	public Animation f_out;
	public Animation bowlAnim;
	public Animation ros;
	public Animation rosp;
	public Animation r;
	public Animation ro;
	public Animation ent;
	public int rated;
	/**
	 * Base track for the current stage; onFinish of the stage timer replaces it with each new
	 * stage's track.
	 */
	public static MediaPlayer MP;
	public static MediaPlayer MP_Nature;
	public AudioManager audio;
	ImageView btnNature;
	/**
	 * One flag per nature button (sea, river, forest, rain, fire); each handler sets its own flag
	 * to 1 and the rest to 0, so at most one is 1.
	 */
	public int zvukOnOf1 = 0;
	public int zvukOnOf2 = 0;
	public int zvukOnOf3 = 0;
	public int zvukOnOf4 = 0;
	public int zvukOnOf5 = 0;
	public static int vol = 14;
	/**
	 * Fade level used by fadeOutStep; it starts at 1 and each fade step lowers it by a fixed
	 * amount.
	 */
	float volume = 1;
	/**
	 * Factor set by the nature slider; each nature track plays at 0.6 times this value, and the
	 * fade multiplies it further.
	 */
	float volumeNature = 1;
	/**
	 * 1 while the nature dialog is showing; the stage timer checks it to close that dialog before
	 * it builds the rating dialog.
	 */
	public int natureDialogOpened = 0;
	/**
	 * Click-sound pool kept in a static field; each onCreate releases the pool left by an earlier
	 * screen and builds a new one.
	 */
	public static SoundPool sp;
	public static int soundIDclick;
	public static int soundIDclickGong;
	/**
	 * All three preference fields point to the same default preferences file; they differ only in
	 * which keys are read.
	 */
	public static SharedPreferences sPrefConsent;
	public static SharedPreferences sPrefPurchased;
	public static SharedPreferences sPref;
	private static com.google.android.gms.ads.InterstitialAd advertisement;

	/**
	 * Four-state cycle for the Om button: 1 and 3 mean Om is off, 2 and 4 mean Om is playing; the
	 * sign comes back with a different rotation after 2 than after 4.
	 */
	public int animCounter = 1;
	/**
	 * Binaural flags: Sound1 is the Minus track and Sound2 the Plus track; both handlers clear the
	 * other flag, so at most one is 1.
	 */
	public int onOf_Sound1 = 0;
	public int onOf_Sound2 = 0;
	public int i = 0;
	/**
	 * Bowl toggle: 1 means off, 2 means the looping bowl sound and its animation are running.
	 */
	public int bowlOnOff = 1;

	@SuppressWarnings("deprecation")
	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, which throws if window features are
		// requested after content is set.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_action2);

		onOf_Sound1 = 0;
		onOf_Sound2 = 0;

		sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
		sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);

		sPref = PreferenceManager.getDefaultSharedPreferences(this);
		// Read once per screen; onFinish of the last stage uses it to choose between an
		// interstitial and the rating dialog.
		rated = sPref.getInt("rated", 0);

		advertisement = new com.google.android.gms.ads.InterstitialAd(this);
		advertisement.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// An ad is requested only when one of the two consent flags is 1; otherwise nothing loads,
		// isLoaded stays false and displayInterstitial shows nothing.
		if (sPrefConsent.getInt("Personalized", 0) == 1) {

			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "T");
			com.google.android.gms.ads.AdRequest request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			advertisement.loadAd(request);

		} else if (sPrefConsent.getInt("NonPersonalized", 0) == 1) {

			Bundle extras = new Bundle();
			extras.putString("max_ad_content_rating", "T");
			// The "npa" extra asks AdMob for non-personalized ads; the content-rating cap is the
			// same in both branches.
			extras.putString("npa", "1");

			com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

			advertisement.loadAd(request);

		}

		advertisement.setAdListener(new com.google.android.gms.ads.AdListener() {

			@Override
			public void onAdLoaded() {
			}

		});

		// Exit confirmation dialog; it cannot be cancelled by back or an outside touch, so only
		// its two buttons close it.
		dialog = new Dialog(this);
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.e);
		dialog.setCancelable(false);
		Button exit = (Button) dialog.findViewById(R.id.button_Exit);
		final Button close = (Button) dialog.findViewById(R.id.button_Cancek);

		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Releases all five players and cancels the stage timer before finish(). Because
				// of this, onDestroy sees isFinishing() as true and skips releasing them again.
				sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1f);
				RelMP();
				RelMP_Binaural();
				RelMP_Om();
				RelMP_Bowl();
				RelMP_Nature();
				
				if (MainActivity.AdsOnOff == 1) {
					displayInterstitial();
				}

				dialog.cancel();
				// The timer is static in MainActivity; cancelling it stops onFinish from starting
				// the next stage's track after the screen is gone.
				MainActivity.myTimer.cancel();

				finish();

			}
		});

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0, 0, 1f);
				dialog.cancel();

			}
		});

		// The pool that an earlier opening of this screen left is released first.
		if (sp != null) {
			sp.release();
		}
		// With one stream, playing a new click takes the place of any click that is still
		// sounding.
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIDclick = sp.load(this, R.raw.knopka, 1);
		soundIDclickGong = sp.load(this, R.raw.bowl_royalty_free, 1);

		bowl = (ImageView) findViewById(R.id.imageViewBowl);
		omImage = (ImageView) findViewById(R.id.imageViewOm);
		omImage.setVisibility(View.INVISIBLE);
		ivStop = (ImageView) findViewById(R.id.imageView_PlayStop1);
		Info = (ImageView) findViewById(R.id.imageView_Info);
		Minus = (ImageView) findViewById(R.id.imageView_VolMinus);
		Plus = (ImageView) findViewById(R.id.imageView_VolPlus);
		Anim = (ImageView) findViewById(R.id.imageView_Anim);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		ros = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.r_ot);
		r = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.r_ot_in);
		ro = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.r_ot_out);
		rosp = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.r_ot_s);

		ent = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.e_n_title);

		f = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.f_f);
		f_out = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.f_f_out);
		bowlAnim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.bowl_anim);

		Sign = (ImageView) findViewById(R.id.imageView_SignC7);
		Title = (ImageView) findViewById(R.id.imageView_Cha1Title);
		auraImage = (ImageView) findViewById(R.id.imageView_Sign1Aura);
		 btnNature = (ImageView) findViewById(R.id.imageViewNature);
		
		// Stage 1 keeps the layout's own images; stages 2 to 7 swap them. TheTimerFunc repeats
		// these swaps when the stage changes.
		if (MainActivity.action == 2) {
			bowl.setImageResource(R.drawable.bowl2);
			Sign.setImageResource(R.drawable.o_range);
			Title.setImageResource(R.drawable.tt2);
			auraImage.setImageResource(R.drawable.o_ranjevaya_aura);
		}

		if (MainActivity.action == 3) {
			bowl.setImageResource(R.drawable.bowl3);
			Sign.setImageResource(R.drawable.y_ellow);
			Title.setImageResource(R.drawable.tt3);
			auraImage.setImageResource(R.drawable.j_oltaya_aura);
		}

		if (MainActivity.action == 4) {
			bowl.setImageResource(R.drawable.bowl4);
			Sign.setImageResource(R.drawable.green);
			Title.setImageResource(R.drawable.tt4);
			auraImage.setImageResource(R.drawable.z_elionaya_aura);
		}

		if (MainActivity.action == 5) {
			bowl.setImageResource(R.drawable.bowl5);
			Sign.setImageResource(R.drawable.blue);
			Title.setImageResource(R.drawable.tt5);
			auraImage.setImageResource(R.drawable.s_inaya_aura);
		}

		if (MainActivity.action == 6) {
			bowl.setImageResource(R.drawable.bowl6);
			Sign.setImageResource(R.drawable.p_irple);
			Title.setImageResource(R.drawable.tt6);
			auraImage.setImageResource(R.drawable.s_erenevaya_aura);
		}

		if (MainActivity.action == 7) {
			bowl.setImageResource(R.drawable.bowl7);
			Sign.setImageResource(R.drawable.v_iolete);
			Title.setImageResource(R.drawable.tt7);
			auraImage.setImageResource(R.drawable.k_orona_aura);
		}

		// The fade-in and fade-out listeners below start each other when they end, so the aura
		// pulses for as long as the screen lives.
		auraImage.startAnimation(f);

		f.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// start fadeOut when fadeIn ends

				auraImage.startAnimation(f_out);
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				// Nothing needed here
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				// Nothing needed here
			}

		});

		f_out.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationEnd(Animation animation) {
				// start fadeIn when fadeOut ends
				auraImage.startAnimation(f);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				// Nothing needed here
			}

			@Override
			public void onAnimationStart(Animation animation) {
				// Nothing needed here
			}
		});

		// These idle players give the first release call on each layer an object to act on before
		// any track has been created.
		MP_Bowl = new MediaPlayer();
		MP_Bowl.setAudioStreamType(AudioManager.STREAM_MUSIC);
		MP_Bowl.setVolume(1, 1);
		MP_Bowl.setLooping(true);

		MP_Om = new MediaPlayer();
		MP_Om.setAudioStreamType(AudioManager.STREAM_MUSIC);
		MP_Om.setVolume((float) 0.8, (float) 0.8);
		MP_Om.setLooping(true);

		MP_Binaural = new MediaPlayer();
		MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);
		MP_Binaural.setVolume(1, 1);
		MP_Binaural.setLooping(true);

		// Starts the first stage's countdown; the base track itself is created further down.
		TheTimerFunc();

		Minus.setOnClickListener(new View.OnClickListener() {

			// Binaural Sounds

			@Override
			public void onClick(View arg0) {
				// Releasing first means a switch from the Plus track to this one stops the old
				// track. Example: with onOf_Sound2 = 1 and onOf_Sound1 = 0, a Minus tap releases
				// the Plus track, starts this loop and sets the flags to 1 and 0.
				RelMP_Binaural();

				if (onOf_Sound1 == 0) {

					Minus.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					Plus.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);

					// create() returns a player that is already prepared, so start() can follow
					// directly.
					MP_Binaural = MediaPlayer.create(Action.this,
							R.raw.meditation_loop);
					MP_Binaural.setVolume(1, 1);
					MP_Binaural.setLooping(true);
					MP_Binaural.start();
					onOf_Sound1 = 1;
					onOf_Sound2 = 0;
				} else if (onOf_Sound1 == 1) {

					// Turning off: the track was already released at the top of the handler, so
					// only the highlights and flags change here.
					Minus.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					Plus.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);

					RelMP_Binaural();

					onOf_Sound1 = 0;
					onOf_Sound2 = 0;

				}

			}
		});

		// The seven info dialogs are built once. The Info button reads MainActivity.action at tap
		// time, so it shows the text for the current stage even after the timer has advanced it.
		final Dialog di1 = new Dialog(this);
		di1.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		di1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		di1.setContentView(R.layout.info_1);

		final Dialog di2 = new Dialog(this);
		di2.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		di2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		di2.setContentView(R.layout.info_2);

		final Dialog di3 = new Dialog(this);
		di3.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		di3.requestWindowFeature(Window.FEATURE_NO_TITLE);
		di3.setContentView(R.layout.info_3);

		final Dialog di4 = new Dialog(this);
		di4.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		di4.requestWindowFeature(Window.FEATURE_NO_TITLE);
		di4.setContentView(R.layout.info_4);

		final Dialog di5 = new Dialog(this);
		di5.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		di5.requestWindowFeature(Window.FEATURE_NO_TITLE);
		di5.setContentView(R.layout.info_5);

		final Dialog di6 = new Dialog(this);
		di6.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		di6.requestWindowFeature(Window.FEATURE_NO_TITLE);
		di6.setContentView(R.layout.info_6);

		final Dialog di7 = new Dialog(this);
		di7.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		di7.requestWindowFeature(Window.FEATURE_NO_TITLE);
		di7.setContentView(R.layout.info_7);

		Info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (MainActivity.action == 1) {
					di1.show();
				}
				if (MainActivity.action == 2) {
					di2.show();
				}
				if (MainActivity.action == 3) {
					di3.show();
				}
				if (MainActivity.action == 4) {
					di4.show();
				}
				if (MainActivity.action == 5) {
					di5.show();
				}
				if (MainActivity.action == 6) {
					di6.show();
				}
				if (MainActivity.action == 7) {
					di7.show();
				}

			}
		});

		Plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				RelMP_Binaural();

				// Mirror of the Minus handler: starts this track when its own flag is 0, otherwise
				// turns the layer off, and in both cases clears the other binaural flag.
				if (onOf_Sound2 == 0) {

					Minus.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					Plus.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);

					MP_Binaural = new MediaPlayer();

					MP_Binaural = MediaPlayer.create(Action.this,
							R.raw.mid_alpha_10hz);
					MP_Binaural.setVolume(1, 1);
					MP_Binaural.setLooping(true);
					MP_Binaural.start();
					onOf_Sound1 = 0;
					onOf_Sound2 = 1;

				} else if (onOf_Sound2 == 1) {

					Minus.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					Plus.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);

					MP_Binaural = new MediaPlayer();

					RelMP_Binaural();
					

					onOf_Sound1 = 0;
					onOf_Sound2 = 0;

				}

			}
		});

		ivStop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.show();

			}
		});

		// Toggles the looping bowl sound together with its animation. Starting hides the sign;
		// stopping does not show it again.
		bowl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				RelMP_Bowl();

				if (bowlOnOff == 1) {
					Sign.clearAnimation();
					Sign.setVisibility(View.INVISIBLE);
					bowlOnOff = 2;
					bowl.startAnimation(bowlAnim);
					MP_Bowl = MediaPlayer.create(Action.this,R.raw.bowl_royalty_free);
					MP_Bowl.setVolume(1, 1);
					MP_Bowl.setLooping(true);
					MP_Bowl.start();
				} else if (bowlOnOff == 2) {
					bowl.clearAnimation();
					bowlOnOff = 1;
					Anim.clearAnimation();
					MP_Bowl = new MediaPlayer();
					RelMP_Bowl();
				}

			}
		});

		Anim.setOnClickListener(new View.OnClickListener() {
			// Om

			@Override
			public void onClick(View arg0) {

				// Each tap releases the current Om player first. Example cycle: 1 to 2 starts Om
				// and hides the sign; 2 to 3 stops Om and brings the sign back with ro; 3 to 4
				// starts Om again; 4 to 1 stops it and brings the sign back with ros.
				RelMP_Om();

				if (animCounter == 1) {

					Sign.clearAnimation();
					Sign.setVisibility(View.INVISIBLE);
					omImage.setVisibility(View.VISIBLE);
					animCounter = 2;
					Anim.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);

					MP_Om = new MediaPlayer();

					MP_Om = MediaPlayer.create(Action.this, R.raw.om);
					MP_Om.setVolume((float) 0.8, (float) 0.8);
					MP_Om.setLooping(true);
					MP_Om.start();

				} else if (animCounter == 2) {

					Sign.clearAnimation();
					Sign.startAnimation(ro);
					Sign.setVisibility(View.VISIBLE);
					omImage.setVisibility(View.INVISIBLE);
					animCounter = 3;
					Anim.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);

					MP_Om = new MediaPlayer();

					RelMP_Om();

				} else if (animCounter == 3) {

					Sign.clearAnimation();
					Sign.setVisibility(View.INVISIBLE);
					omImage.setVisibility(View.INVISIBLE);
					animCounter = 4;
					Anim.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);

					MP_Om = new MediaPlayer();
					MP_Om = MediaPlayer.create(Action.this, R.raw.om);
					MP_Om.setVolume((float) 0.8, (float) 0.8);
					MP_Om.setLooping(true);
					MP_Om.start();

				} else if (animCounter == 4) {

					Sign.clearAnimation();
					Sign.startAnimation(ros);
					Sign.setVisibility(View.VISIBLE);
					omImage.setVisibility(View.INVISIBLE);
					animCounter = 1;
					Anim.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);

					MP_Om = new MediaPlayer();

					RelMP_Om();

				}

			}
		});
		
		
		
		// Nature sound picker; it can be cancelled, and its dismiss listener below resets
		// natureDialogOpened.
		natureSoundDialog = new Dialog(this);
		natureSoundDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		natureSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		natureSoundDialog.setContentView(R.layout.dialog_nature_sound);
		natureSoundDialog.setCancelable(true);
		
		final ImageView btnSea = (ImageView) natureSoundDialog.findViewById(R.id.Sea);
		final ImageView btnRiver = (ImageView)natureSoundDialog.findViewById(R.id.River);	
		final ImageView btnForest = (ImageView) natureSoundDialog.findViewById(R.id.Forest);
		final ImageView btnRain = (ImageView) natureSoundDialog.findViewById(R.id.Rain);
		final ImageView btnFire = (ImageView) natureSoundDialog.findViewById(R.id.Fire);
		
		btnSea.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each nature handler releases the current nature track, then either starts its
				// own track or, if its flag was already 1, leaves all nature sounds off. Example:
				// with sea playing, a river tap releases sea, starts river and resets zvukOnOf1 to
				// 0. btnNature stays highlighted while any nature track plays.
				RelMP_Nature();
				if (zvukOnOf1 == 0) {
					btnSea.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRiver.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnForest.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRain.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnFire.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnNature.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					// A new track starts at the slider's level.
					MP_Nature = MediaPlayer.create(Action.this,
							R.raw.sound_sea);
					MP_Nature.setVolume(0.6f*volumeNature, 0.6f*volumeNature);
					MP_Nature.setLooping(true);
					MP_Nature.start();
					zvukOnOf1 = 1;
					zvukOnOf2 = 0;
					zvukOnOf3 = 0;
					zvukOnOf4 = 0;
					zvukOnOf5 = 0;
				} else if (zvukOnOf1 == 1) {
					btnSea.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					RelMP_Nature();
					zvukOnOf1 = 0;
					zvukOnOf2 = 0;
					zvukOnOf3 = 0;
					zvukOnOf4 = 0;
					zvukOnOf5 = 0;
					btnNature.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
				}
			}
		}));
		btnRiver.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RelMP_Nature();
				if (zvukOnOf2 == 0) {
					btnSea.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRiver.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					btnForest.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRain.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnFire.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnNature.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					MP_Nature = MediaPlayer.create(Action.this,
							R.raw.sound_river);
					MP_Nature.setVolume(0.6f*volumeNature, 0.6f*volumeNature);
					MP_Nature.setLooping(true);
					MP_Nature.start();
					zvukOnOf1 = 0;
					zvukOnOf2 = 1;
					zvukOnOf3 = 0;
					zvukOnOf4 = 0;
					zvukOnOf5 = 0;
				} else if (zvukOnOf2 == 1) {
					btnRiver.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					RelMP_Nature();
					zvukOnOf1 = 0;
					zvukOnOf2 = 0;
					zvukOnOf3 = 0;
					zvukOnOf4 = 0;
					zvukOnOf5 = 0;
					btnNature.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
				}
			}
		}));
		btnForest.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RelMP_Nature();
				if (zvukOnOf3 == 0) {
					btnSea.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRiver.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnForest.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRain.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnFire.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnNature.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					MP_Nature = MediaPlayer.create(Action.this,
							R.raw.sound_forest);
					MP_Nature.setVolume(0.6f*volumeNature, 0.6f*volumeNature);
					MP_Nature.setLooping(true);
					MP_Nature.start();
					zvukOnOf1 = 0;
					zvukOnOf2 = 0;
					zvukOnOf3 = 1;
					zvukOnOf4 = 0;
					zvukOnOf5 = 0;
				} else if (zvukOnOf3 == 1) {
					btnForest.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					RelMP_Nature();
					zvukOnOf1 = 0;
					zvukOnOf2 = 0;
					zvukOnOf3 = 0;
					zvukOnOf4 = 0;
					zvukOnOf5 = 0;
					btnNature.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
				}
			}
		}));
		btnRain.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RelMP_Nature();
				if (zvukOnOf4 == 0) {
					btnSea.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRiver.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnForest.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRain.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					btnFire.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnNature.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					MP_Nature = MediaPlayer.create(Action.this,
							R.raw.sound_rain);
					MP_Nature.setVolume(0.6f*volumeNature, 0.6f*volumeNature);
					MP_Nature.setLooping(true);
					MP_Nature.start();
					zvukOnOf1 = 0;
					zvukOnOf2 = 0;
					zvukOnOf3 = 0;
					zvukOnOf4 = 1;
					zvukOnOf5 = 0;
				} else if (zvukOnOf4 == 1) {
					btnRain.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					RelMP_Nature();
					zvukOnOf1 = 0;
					zvukOnOf2 = 0;
					zvukOnOf3 = 0;
					zvukOnOf4 = 0;
					zvukOnOf5 = 0;
					btnNature.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
				}
			}
		}));
		btnFire.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RelMP_Nature();
				if (zvukOnOf5 == 0) {
					btnSea.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRiver.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnForest.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnRain.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					btnFire.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					btnNature.setColorFilter(Color.rgb(0, 130, 255),
							PorterDuff.Mode.MULTIPLY);
					MP_Nature = MediaPlayer.create(Action.this,
							R.raw.sound_fire);
					MP_Nature.setVolume(0.6f*volumeNature, 0.6f*volumeNature);
					MP_Nature.setLooping(true);
					MP_Nature.start();
					zvukOnOf1 = 0;
					zvukOnOf2 = 0;
					zvukOnOf3 = 0;
					zvukOnOf4 = 0;
					zvukOnOf5 = 1;
				} else if (zvukOnOf5 == 1) {
					btnFire.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
					RelMP_Nature();
					zvukOnOf1 = 0;
					zvukOnOf2 = 0;
					zvukOnOf3 = 0;
					zvukOnOf4 = 0;
					zvukOnOf5 = 0;
					btnNature.setColorFilter(Color.rgb(255, 255, 255),
							PorterDuff.Mode.MULTIPLY);
				}
			}
		}));
		
		
		SeekBar controlNature = (SeekBar) natureSoundDialog.findViewById(R.id.seekBarNatureVolume);
		 setVolumeControlStream(AudioManager.STREAM_MUSIC);
		 // Puts the music stream at its maximum each time the screen opens, with no system volume
		 // UI; the level of each layer then comes only from its own setVolume factor.
		 int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		 audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
		 controlNature.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	            public void onStopTrackingTouch(SeekBar seekBar) {
	            }

	            public void onStartTrackingTouch(SeekBar seekBar) {
	            	
	            }

	            // Examples of the curve: progress 0 gives 1 - log 100 / log 100 = 0 (silent),
	            // progress 90 gives 1 - log 10 / log 100 = 0.5, progress 99 gives 1 - 0 = 1. The
	            // nature track then plays at 0.6 times that value.
	            public void onProgressChanged(SeekBar seekBar, int progress,
	                                          boolean fromUser) {
	            	
	            	// logarithmic volume curve
	            	volumeNature = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
	            	
	            	// Any exception from a nature player that is not playing is ignored; the new
	            	// level is still kept in volumeNature for the next track.
	            	try{
	            		MP_Nature.setVolume(0.6f*volumeNature, 0.6f*volumeNature);
	            		
	            	} catch (Exception ex) {};
	            }
	        });
		
		btnNature.setOnClickListener((new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				natureSoundDialog.show();
				natureDialogOpened = 1;
			}
		}));
		natureSoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				natureDialogOpened = 0;
			}
		});

		Sign.startAnimation(ent);
		Sign.startAnimation(ros);
		Title.startAnimation(ent);

		// Placeholders so the release helpers have objects to act on; the branches below replace
		// MP with a prepared track.
		MP = new MediaPlayer();
		MP.setAudioStreamType(AudioManager.STREAM_MUSIC);
		MP.setLooping(true);
		
		MP_Nature = new MediaPlayer();
		MP_Nature.setAudioStreamType(AudioManager.STREAM_MUSIC);
		MP_Nature.setVolume(0.6f*volumeNature, 0.6f*volumeNature);
		MP_Nature.setLooping(true);
	
		// Picks the base track for the current stage; each stage's track plays at 0.4.
		try {
			if (MainActivity.action == 1) {
				MP = MediaPlayer.create(this, R.raw.s396);
				MP.setVolume((float) 0.4, (float) 0.4);
			}
			if (MainActivity.action == 2) {
				MP = MediaPlayer.create(this, R.raw.s417);
				MP.setVolume((float) 0.4, (float) 0.4);
			}

			if (MainActivity.action == 3) {
				MP = MediaPlayer.create(this, R.raw.s528);
				MP.setVolume((float) 0.4, (float) 0.4);
			}

			if (MainActivity.action == 4) {
				MP = MediaPlayer.create(this, R.raw.s639);
				MP.setVolume((float) 0.4, (float) 0.4);
			}
			if (MainActivity.action == 5) {
				MP = MediaPlayer.create(this, R.raw.s741);
				MP.setVolume((float) 0.4, (float) 0.4);
			}
			if (MainActivity.action == 6) {
				MP = MediaPlayer.create(this, R.raw.s852);
				MP.setVolume((float) 0.4, (float) 0.4);
			}
			if (MainActivity.action == 7) {
				MP = MediaPlayer.create(this, R.raw.s963_silent);
				MP.setVolume((float) 0.4, (float) 0.4);
			}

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
	 * super is not called, so Back never closes the screen directly; leaving always goes through
	 * the exit button's release and timer cancel.
	 */
	@Override
	public void onBackPressed() {
		// show the exit confirmation instead of leaving directly
		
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
			// Cancelling the static timer keeps its callbacks from reaching this destroyed
			// screen's players.
			MainActivity.myTimer.cancel();
		}
	}

	/**
	 * Stops and frees MP. After release the object cannot be reused, so each start path builds a
	 * new one. Calling a release helper twice is expected: stop() on a released or idle player
	 * throws IllegalStateException, which is swallowed, and the player is released all the same.
	 */
	public void RelMP() {
		try {
			MP.stop();
			MP.reset();
			MP.release();

		} catch (IllegalStateException e) {
			// it can't be stopped
			MP.release();
		}
	}

	/**
	 * Same stop, reset, release sequence as RelMP, for the binaural layer. Both binaural buttons
	 * call it before building a player, so two binaural tracks never overlap.
	 */
	public void RelMP_Binaural() {
		try {
			MP_Binaural.stop();
			MP_Binaural.reset();
			MP_Binaural.release();

		} catch (IllegalStateException e) {
			MP_Binaural.release();
		}
	}

	/**
	 * Same release sequence for the Om layer; the Om button calls it on every tap, before it
	 * decides whether to start Om again.
	 */
	public void RelMP_Om() {
		try {
			MP_Om.stop();
			MP_Om.reset();
			MP_Om.release();
		} catch (IllegalStateException e) {
			// it can't be stopped
			MP_Om.release();
		}
	}
	
	/**
	 * Static so the timer and the exit button share one interstitial. It reads fields that
	 * onCreate sets, so it must not run before onCreate. It shows nothing when ads_free is not 0
	 * or when no ad has finished loading.
	 */
	public static void displayInterstitial() {
		if (sPrefPurchased.getInt("ads_free", 0) == 0) {
		  if (advertisement.isLoaded()) {
		    advertisement.show();
		  }
		}
	}

	/**
	 * Builds and starts one stage's countdown and stores it in MainActivity.myTimer, where exit
	 * and onDestroy can cancel it, then swaps the images for the current stage. onFinish calls
	 * this method again for each next stage.
	 */
	public void TheTimerFunc() {

		// The long literals make the product long. Example: minutes = 5 gives 5 * 60 * 1000 =
		// 300000 ms, ticking once per second.
		MainActivity.myTimer = new CountDownTimer(MainActivity.minutes * 60L * 1000L, 1000) {

			@Override
			public void onTick(long leftTimeInMilliseconds) {

				// Integer division truncates; a tick at 1999 ms left yields 1.
				long seconds = leftTimeInMilliseconds / 1000;

				// At one second left of each stage, closes the nature dialog if it is open and
				// builds the rating dialog. The dialog is shown only by onFinish after stage 7,
				// when rated is 0.
				if (seconds == 1) {
					if (Action.this.natureDialogOpened == 1) natureSoundDialog.cancel();
					dialogRating = new Dialog(Action.this);
					dialogRating.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					dialogRating.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialogRating.setContentView(R.layout.rating_dialog);
					dialogRating.setCancelable(true);
					Button review = (Button) dialogRating.findViewById(R.id.button_Rating);
					Button close = (Button) dialogRating.findViewById(R.id.button_No);

					review.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0,
									0, 1f);

							// Saves the choice for later screens; the rated field of this screen
							// is not changed, because it was read only in onCreate.
							SharedPreferences.Editor editor = sPref.edit();
							editor.putInt("rated", 1);
							editor.commit();

							// Opens the store app page, and if no app handles that link, falls
							// back to the store's web page.
							try {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id=com.app.solfeggiomedi")));
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedi")));
							}

						}
					});

					close.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							sp.play(soundIDclick, (float) 0.3, (float) 0.3, 0,
									0, 1f);

							dialogRating.cancel();

						}
					});
				}

				// for C7 only

				if (MainActivity.action == 7) {
					// 17 seconds matches the 17000 ms that startFadeOut spreads its steps over, so
					// the fade ends at about the moment the timer finishes.
					if (seconds == 17) {
						startFadeOut();
					}
				}

			}

			@Override
			public void onFinish() {

				// The base track is always released first. In stage 7 no branch below replaces MP,
				// so it stays the idle player created here.
				RelMP();

				MP = new MediaPlayer();
				MP.setAudioStreamType(AudioManager.STREAM_MUSIC);
				MP.setLooping(true);

				if (MainActivity.action == 1) {
					MainActivity.action = 2;
					MP = MediaPlayer.create(Action.this, R.raw.s417);
					MP.setVolume((float) 0.4, (float) 0.4);
					MP.setLooping(true);
					MP.start();
					// Re-entering TheTimerFunc replaces MainActivity.myTimer with the next stage's
					// timer and applies that stage's images.
					TheTimerFunc();
				} else if (MainActivity.action == 2) {

					MainActivity.action = 3;
					MP = MediaPlayer.create(Action.this, R.raw.s528);
					MP.setVolume((float) 0.4, (float) 0.4);
					MP.setLooping(true);
					MP.start();
					TheTimerFunc();

				} else if (MainActivity.action == 3) {

					MainActivity.action = 4;
					MP = MediaPlayer.create(Action.this, R.raw.s639);
					MP.setVolume((float) 0.4, (float) 0.4);
					MP.setLooping(true);
					MP.start();
					TheTimerFunc();
				} else if (MainActivity.action == 4) {

					MainActivity.action = 5;
					MP = MediaPlayer.create(Action.this, R.raw.s741);
					MP.setVolume((float) 0.4, (float) 0.4);
					MP.setLooping(true);
					MP.start();
					TheTimerFunc();
				} else if (MainActivity.action == 5) {

					MainActivity.action = 6;
					MP = MediaPlayer.create(Action.this, R.raw.s852);
					MP.setVolume((float) 0.4, (float) 0.4);
					MP.setLooping(true);
					MP.start();
					TheTimerFunc();
				} else if (MainActivity.action == 6) {

					MainActivity.action = 7;
					MP = MediaPlayer.create(Action.this, R.raw.s963_silent);
					MP.setVolume((float) 0.4, (float) 0.4);
					MP.setLooping(true);
					MP.start();
					TheTimerFunc();
				} else if (MainActivity.action == 7) {

					// Last stage: the base track was already released above, so only the optional
					// layers remain to free.
					RelMP_Binaural();
					RelMP_Om();
					RelMP_Bowl();
					RelMP_Nature();
					MainActivity.myTimer.cancel();

					// Rated users get the interstitial and the screen closes; users who have not
					// rated see the rating dialog and the screen stays open.
					if (rated == 1) {
						displayInterstitial();

						Action.this.finish();
					}
					
					else if (rated == 0) {

						// Relies on the rating dialog built at the one-second tick of this stage.
						dialogRating.show();
					}
				}

			}
		};

		// The timer starts before the image swaps below; stage 1 has no block because the layout
		// already shows its images.
		MainActivity.myTimer.start();

		if (MainActivity.action == 2) {
			bowl.setImageResource(R.drawable.bowl2);
			Sign.setImageResource(R.drawable.o_range);
			Title.setImageResource(R.drawable.tt2);
			auraImage.setImageResource(R.drawable.o_ranjevaya_aura);
			Title.startAnimation(ent);
		}

		if (MainActivity.action == 3) {
			bowl.setImageResource(R.drawable.bowl3);
			Sign.setImageResource(R.drawable.y_ellow);
			Title.setImageResource(R.drawable.tt3);
			auraImage.setImageResource(R.drawable.j_oltaya_aura);
			Title.startAnimation(ent);
		}

		if (MainActivity.action == 4) {
			bowl.setImageResource(R.drawable.bowl4);
			Sign.setImageResource(R.drawable.green);
			Title.setImageResource(R.drawable.tt4);
			auraImage.setImageResource(R.drawable.z_elionaya_aura);
			Title.startAnimation(ent);
		}

		if (MainActivity.action == 5) {
			bowl.setImageResource(R.drawable.bowl5);
			Sign.setImageResource(R.drawable.blue);
			Title.setImageResource(R.drawable.tt5);
			auraImage.setImageResource(R.drawable.s_inaya_aura);
			Title.startAnimation(ent);
		}

		if (MainActivity.action == 6) {
			bowl.setImageResource(R.drawable.bowl6);
			Sign.setImageResource(R.drawable.p_irple);
			Title.setImageResource(R.drawable.tt6);
			auraImage.setImageResource(R.drawable.s_erenevaya_aura);
			Title.startAnimation(ent);
		}

		if (MainActivity.action == 7) {
			bowl.setImageResource(R.drawable.bowl7);
			Sign.setImageResource(R.drawable.v_iolete);
			Title.setImageResource(R.drawable.tt7);
			auraImage.setImageResource(R.drawable.k_orona_aura);
			Title.startAnimation(ent);
		}

	}

	/**
	 * Same release sequence for the bowl layer; the bowl button calls it on every tap, before it
	 * decides whether to start the bowl again.
	 */
	public void RelMP_Bowl() {
		try {
			MP_Bowl.stop();
			MP_Bowl.reset();
			MP_Bowl.release();
			// need to create a new mediaPlayer again
		} catch (IllegalStateException e) {
			// it can't be stopped
			MP_Bowl.release();
		}
	}
	
	/**
	 * MP_Nature is static, so this acts on the nature player shared by every instance of this
	 * screen.
	 */
	public void RelMP_Nature() {
		try {
			MP_Nature.stop();
			MP_Nature.reset();
			MP_Nature.release();
			// need to create a new mediaPlayer again
		} catch (IllegalStateException e) {
			// it can't be stopped
			MP_Nature.release();
		}
	}

	/**
	 * Starts a repeating timer that lowers the fade level step by step until it reaches zero, then
	 * releases every layer except the base track, which the stage timer's onFinish releases.
	 */
	private void startFadeOut() {
		
		final long period = 250;
        // With volume = 1 and a 250 ms period, deltaVolume = 1 / (17000 / 250) = 1 / 68, about
        // 0.0147, so about 68 steps take the level from 1 to 0 over 17 seconds.
        final float deltaVolume = volume / (17000f / period);

        // A daemon thread, so a pending fade does not keep the process alive. It only times the
        // steps; each step runs on the UI thread, which also replaces and releases the players.
        final Timer timer = new Timer(true);
		
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    public void run() {
                        fadeOutStep(deltaVolume);

                        // The check runs after the step has lowered the level, so the final step
                        // applies a small positive level and the next tick releases the layers.
                        if(volume <= 0) {
                            timer.cancel();
                            timer.purge();
                            RelMP_Binaural();
                			RelMP_Om();
                			RelMP_Bowl();
                			RelMP_Nature();
                        }
                    }
                });
            }
        }, period, period);
		

	}
	
	/**
	 * Applies the current fade level, scaled by each layer's own base ratio, to every layer whose
	 * flag says it is playing, then lowers the level. An exception from a released player ends
	 * the rest of this step silently, but the level still drops.
	 */
	private void fadeOutStep(final float deltaVolume) {
		
		try {
		if (bowlOnOff == 2) {
			MP_Bowl.setVolume(volume, volume);
		}
		// The base track is faded on every step, whatever the layer flags say.
		MP.setVolume(0.3f*volume, 0.3f*volume);
        
        if (onOf_Sound2 == 1 || onOf_Sound1 == 1) {
        	MP_Binaural.setVolume(volume, volume);
        }
        
        // States 2 and 4 of animCounter are the states in which Om is playing.
        if (animCounter == 2 || animCounter == 4) {
        	MP_Om.setVolume(0.8f*volume, 0.8f*volume);
        }
        
        if (zvukOnOf1 == 1 || zvukOnOf2 == 1 || zvukOnOf3 == 1 || zvukOnOf4 == 1 || zvukOnOf5 == 1) {
        	MP_Nature.setVolume(0.6f*volumeNature*volume, 0.6f*volumeNature*volume);
        }
		
		
		} catch(Exception e) {};
		
        // The level drops even if a setVolume call above threw, so the fade always reaches zero on
        // schedule.
        volume -= deltaVolume;
		
		
	}
	
	
}
