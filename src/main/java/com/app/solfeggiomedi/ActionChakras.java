/*
 * Runs a timed chakra meditation screen for the chakra number stored in
 * MainActivityChakras.chakrasNumSelected. onCreate sets the title, the icons and tinted glow
 * animations, streams a video with ExoPlayer and loops a solfeggio tone in MP, then wires buttons
 * that toggle a binaural beat, an Om loop, a singing bowl and one of five nature sounds, tracking
 * each with int flags. The flags are shared state: the toggle handlers set them and fadeOutStep
 * reads them to decide which players to turn down. A CountDownTimer kept in MainActivity.myTimer,
 * started last in onCreate, begins a 20-second fade when 20 seconds remain, closes open volume
 * dialogs at one second, and at the end stops every player and may show a rating dialog. The
 * MediaPlayers are freed through the RelMP helpers, which the Exit button, the timer, the fade and
 * onDestroy all call.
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
import android.graphics.PorterDuff.Mode;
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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class ActionChakras extends Activity {
	/**
	 * Streams the video from MainActivityChakras.chakraURL. It is released by Exit, by the timer's
	 * onFinish, at the end of the fade, and in onDestroy when the screen is not finishing.
	 */
	SimpleExoPlayer exoPlayer;
	SimpleExoPlayerView exoPlayerView;
	
	/**
	 * MP holds the looping solfeggio tone for the selected chakra. The other three hold optional
	 * layers toggled by the Plus, Om and bowl buttons. Each handler releases the current player
	 * and assigns a fresh MediaPlayer.create result, so the field always refers to the latest
	 * player.
	 */
	public MediaPlayer MP, MP_Binaural, MP_Om, MP_Bowl;	
	public Animation ent, f, f_out, r, ro, ros, bowlAnim, rosp;
	ImageView btnNature, btnSolfeggio;
	/**
	 * zvukOnOf1 to zvukOnOf5 mark the nature sound that is playing, in the order Sea, River,
	 * Forest, Rain, Fire. Every nature handler writes all five at once, leaving at most one of
	 * them at 1.
	 */
	public int zvukOnOf1 = 0, zvukOnOf2 = 0, zvukOnOf3 = 0, zvukOnOf4 = 0, zvukOnOf5 = 0, zvukOnOf_396 = 0, 
			zvukOnOf_417 = 0, zvukOnOf_528 = 0, zvukOnOf_639 = 0, zvukOnOf_741 = 0, zvukOnOf_852 = 0, 
				zvukOnOf_963 = 0;
	/**
	 * volume is the fade level. It starts at 1, and fadeOutStep lowers it by a fixed step.
	 * volumeNature is the nature slider factor, which the nature player always applies multiplied
	 * by 0.75.
	 */
	float volume = 1f, volumeNature = 1f;
	/**
	 * Scales MP's base level of 0.36. The solfeggio slider sets it, and the tone is created with
	 * it at onCreate.
	 */
	public float volumeSolfeggioFactor = 1f;
	/**
	 * Each is 1 while its volume dialog is showing and is reset by that dialog's dismiss listener.
	 * The timer reads them one second before the end to close any open dialog.
	 */
	public int solDialogOpened = 0, natureDialogOpened = 0;
	/**
	 * Static, so the static displayInterstitial can reach it without an instance.
	 */
	private static InterstitialAd advertisement;
	
	/**
	 * Static, so a single nature player reference is shared by every instance of this screen.
	 */
	public static MediaPlayer MP_Nature;
	public AudioManager audio;
	public Dialog dialog, natureSoundDialog, solfeggioVolumeDialog, dialogRating;
	public static int vol = 14;
	
	ImageView Sign, Info, ivStop, Plus, 
				Anim, bowl, siyanie1,
			siyanie2, siyanie3, siyanie4, siyanie5, siyanie6, siyanie7;
	public TextView tvTile;
	public RelativeLayout lay;
	
	/**
	 * animCounter cycles through 1 to 4 for the Om button, and Om sounds only at 2 and 4.
	 * onOf_Sound2 is 1 while the binaural beat plays, and onOf_Sound1 is always set to 0.
	 * bowlOnOff is 1 when the bowl is silent and 2 when it rings. rated mirrors the stored "rated"
	 * preference.
	 */
	public int animCounter = 1, onOf_Sound1 = 0, onOf_Sound2 = 0, onOffSoundMusic = 0, i = 0, 
			bowlOnOff = 1,
				rated;
	public ConnectivityManager ConnectionManager;
	public NetworkInfo networkInfo;
	
	/**
	 * The glow animations come in pairs. The end listeners make each layer N alternate between
	 * AAnimN and AAnimNN for as long as the views run them.
	 */
	public static Animation AAnim, AAnim2, AAnim3, AAnim4, AAnim5, AAnim6, AAnim7, AAnim11, AAnim22, 
	AAnim33, AAnim44, AAnim55, AAnim66, AAnim77;
	
	/**
	 * Static, so the next opening of this screen can release the pool left by the previous one
	 * before it creates its own.
	 */
	public static SoundPool sp;
	public static int soundIDclick, soundIDclickGong;
	/**
	 * All three are assigned the default shared preferences, so the keys "Personalized",
	 * "NonPersonalized", "ads_free" and "rated" live in one store.
	 */
	public static SharedPreferences sPref, sPrefConsent, sPrefPurchased;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_action_chakras);
		
			// The pool that an earlier opening of this screen left is released first.
			if (sp != null) {
				sp.release();
			}
			// With maxStreams set to 1, only one click effect plays at a time. A new play takes
			// the stream from the one already playing.
			sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			soundIDclick = sp.load(this, R.raw.knopka, 1);
			soundIDclickGong = sp.load(this, R.raw.bowl_royalty_free, 1);
		
		sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
		sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);
		sPref = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Read once here. Pressing the rating button later writes the preference but leaves this
		// field unchanged, and onFinish decides on the rating dialog from this field.
		rated = sPref.getInt("rated", 0);
		
		advertisement = new InterstitialAd(this);
		advertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000000");	
				
				// The NonPersonalized request carries npa. If neither flag is 1, no ad is
				// requested, so isLoaded() stays false and displayInterstitial shows nothing.
				if (sPrefConsent.getInt("Personalized", 0) == 1)
				{
						Bundle extras = new Bundle();
						extras.putString("max_ad_content_rating", "T");
						AdRequest adRequest = new AdRequest.Builder()
						.addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
						advertisement.loadAd(adRequest);
				}
				else if (sPrefConsent.getInt("NonPersonalized", 0) == 1)
				{
			
					    Bundle extras = new Bundle();
					    extras.putString("max_ad_content_rating", "T");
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
				
		// The views are looked up after setContentView. Every listener and color filter below
		// depends on these fields being set.
		Sign = (ImageView) findViewById(R.id.imageView_SignC7);
		tvTile = (TextView) findViewById(R.id.textViewTitle);
		lay = (RelativeLayout) findViewById(R.id.RelativeLayout);
		bowl = (ImageView) findViewById(R.id.imageViewBowl);
		ivStop = (ImageView) findViewById(R.id.imageView_PlayStop1);
		Info = (ImageView) findViewById(R.id.imageView_Info);
		Plus = (ImageView) findViewById(R.id.imageView_VolPlus);
		Anim = (ImageView) findViewById(R.id.imageView_Anim);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		bowlAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bowl_anim);
		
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
		
		// A white MULTIPLY filter leaves the glow images at their own colors. If the chakra number
		// is outside 1 to 7, no branch below overrides it.
		siyanie1.setColorFilter(Color.rgb(255, 255, 255),
        		android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie2.setColorFilter(Color.rgb(255, 255, 255),
        		android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie3.setColorFilter(Color.rgb(255, 255, 255),
        		android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie4.setColorFilter(Color.rgb(255, 255, 255),
        		android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie5.setColorFilter(Color.rgb(255, 255, 255),
        		android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie6.setColorFilter(Color.rgb(255, 255, 255),
        		android.graphics.PorterDuff.Mode.MULTIPLY);
		siyanie7.setColorFilter(Color.rgb(255, 255, 255),
        		android.graphics.PorterDuff.Mode.MULTIPLY);
		
		
		AAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim1);
		AAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim2);
		AAnim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim3);
		AAnim4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim4);
		AAnim5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim5);
		AAnim6 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim6);
		AAnim7 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim7);		
		
		AAnim11 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim11);
		AAnim22 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim22);
		AAnim33 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim33);
		AAnim44 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim44);
		AAnim55 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim55);
		AAnim66 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim66);
		AAnim77 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim77);		
		
		// Each layer starts the first animation of its pair. The listeners registered below keep
		// the chain going after that.
		siyanie1.startAnimation(AAnim);		
		siyanie2.startAnimation(AAnim2);
		siyanie3.startAnimation(AAnim3);
		siyanie4.startAnimation(AAnim4);
		siyanie5.startAnimation(AAnim5);
		siyanie6.startAnimation(AAnim6);
		siyanie7.startAnimation(AAnim7);
		
		// Fourteen listeners form seven two-step loops. When AAnim ends, siyanie1 starts AAnim11,
		// and when AAnim11 ends, AAnim restarts. The other six layers follow the same pattern with
		// their own pair.
		AAnim.setAnimationListener(new AnimationListener(){
			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie1.startAnimation(AAnim11);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim11.setAnimationListener(new AnimationListener(){
			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie1.startAnimation(AAnim);		    	
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim2.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie2.startAnimation(AAnim22);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim22.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie2.startAnimation(AAnim2);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim3.setAnimationListener(new AnimationListener(){
			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie3.startAnimation(AAnim33);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim33.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie3.startAnimation(AAnim3);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim4.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie4.startAnimation(AAnim44);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim44.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie4.startAnimation(AAnim4);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim5.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie5.startAnimation(AAnim55);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim55.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie5.startAnimation(AAnim5);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim6.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie6.startAnimation(AAnim66);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim66.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie6.startAnimation(AAnim6);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim7.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie7.startAnimation(AAnim77);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		AAnim77.setAnimationListener(new AnimationListener(){			 
		    public void onAnimationEnd(Animation arg0) {
		    	 
		    	siyanie7.startAnimation(AAnim7);
		    }
		    public void onAnimationRepeat(Animation arg0) {
		    }
		    public void onAnimationStart(Animation arg0) {
		    }
		});
		
		ros = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.r_ot);		
		Sign.startAnimation(ros);
		
	    // Each chakra number tints the seven glow layers with a color that darkens outward. For
	    // chakra 1 the red channel runs 255, 255, 225, 195, 165, 135, 105, falling by 30 per layer
	    // after the second. MULTIPLY scales each channel, so the zero green and blue values remove
	    // those channels entirely.
	    if (MainActivityChakras.chakrasNumSelected == 1)
			{	
				
				siyanie1.setColorFilter(Color.rgb(255, 0, 0),
		        		android.graphics.PorterDuff.Mode.MULTIPLY);
				siyanie2.setColorFilter(Color.rgb(255, 0, 0),
		        		android.graphics.PorterDuff.Mode.MULTIPLY);
				siyanie3.setColorFilter(Color.rgb(225, 0, 0),
		        		android.graphics.PorterDuff.Mode.MULTIPLY);
				siyanie4.setColorFilter(Color.rgb(195, 0, 0),
		        		android.graphics.PorterDuff.Mode.MULTIPLY);
				siyanie5.setColorFilter(Color.rgb(165, 0, 0),
		        		android.graphics.PorterDuff.Mode.MULTIPLY);
				siyanie6.setColorFilter(Color.rgb(135, 0, 0),
		        		android.graphics.PorterDuff.Mode.MULTIPLY);
				siyanie7.setColorFilter(Color.rgb(105, 0, 0),
		        		android.graphics.PorterDuff.Mode.MULTIPLY);
			}
	    // Orange for chakra 2. Both red and green fall layer by layer, from (255, 106) to (105,
	    // 30), which keeps the hue while the brightness drops.
	    if (MainActivityChakras.chakrasNumSelected == 2)
		{	
	    	siyanie1.setColorFilter(Color.rgb(255, 106, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie2.setColorFilter(Color.rgb(255, 106, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie3.setColorFilter(Color.rgb(225, 90, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie4.setColorFilter(Color.rgb(195, 75, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie5.setColorFilter(Color.rgb(165, 60, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie6.setColorFilter(Color.rgb(135, 45, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie7.setColorFilter(Color.rgb(105, 30, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
		}
	    
	    // Yellow for chakra 3. The third and fourth layers gain some blue (90 and 85), which
	    // softens the yellow toward cream before the outer layers darken.
	    if (MainActivityChakras.chakrasNumSelected == 3)
		{		    	
			siyanie1.setColorFilter(Color.rgb(255, 225, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie2.setColorFilter(Color.rgb(255, 216, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie3.setColorFilter(Color.rgb(225, 220, 90),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie4.setColorFilter(Color.rgb(215, 210, 85),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie5.setColorFilter(Color.rgb(185, 175, 20),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie6.setColorFilter(Color.rgb(140, 130, 10),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie7.setColorFilter(Color.rgb(125, 110, 10),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
		}
	    
	    // Green for chakra 4. Red and green fall together, from (80, 225) down to (30, 70).
	    if (MainActivityChakras.chakrasNumSelected == 4)
		{		    	
			siyanie1.setColorFilter(Color.rgb(80, 225, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie2.setColorFilter(Color.rgb(80, 225, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie3.setColorFilter(Color.rgb(70, 195, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie4.setColorFilter(Color.rgb(60, 165, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie5.setColorFilter(Color.rgb(50, 135, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie6.setColorFilter(Color.rgb(40, 105, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie7.setColorFilter(Color.rgb(30, 70, 0),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
		}
    
	    // Blue for chakra 5. Green and blue fall in steps of 20 and 30, from (155, 255) down to
	    // (55, 105).
	    if (MainActivityChakras.chakrasNumSelected == 5)
		{		    	
			siyanie1.setColorFilter(Color.rgb(0, 155, 255),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie2.setColorFilter(Color.rgb(0, 155, 255),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie3.setColorFilter(Color.rgb(0, 135, 225),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie4.setColorFilter(Color.rgb(0, 115, 195),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie5.setColorFilter(Color.rgb(0, 95, 165),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie6.setColorFilter(Color.rgb(0, 75, 135),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie7.setColorFilter(Color.rgb(0, 55, 105),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
		}
    
	    // Violet for chakra 6. All three channels drop, from (210, 115, 255) to (110, 45, 115).
	    if (MainActivityChakras.chakrasNumSelected == 6)
		{		    	
			siyanie1.setColorFilter(Color.rgb(210, 115, 255),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie2.setColorFilter(Color.rgb(210, 115, 255),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie3.setColorFilter(Color.rgb(190, 105, 225),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie4.setColorFilter(Color.rgb(170, 85, 195),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie5.setColorFilter(Color.rgb(150, 75, 165),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie6.setColorFilter(Color.rgb(130, 55, 140),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie7.setColorFilter(Color.rgb(110, 45, 115),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
		}
    
	    // A pale pink for chakra 7. The values stay high, and the outermost layer still keeps 150,
	    // 130, 140.
	    if (MainActivityChakras.chakrasNumSelected == 7)
		{		    	
			siyanie1.setColorFilter(Color.rgb(255, 215, 250),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie2.setColorFilter(Color.rgb(255, 215, 250),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie3.setColorFilter(Color.rgb(225, 190, 220),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie4.setColorFilter(Color.rgb(195, 165, 190),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie5.setColorFilter(Color.rgb(170, 150, 160),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie6.setColorFilter(Color.rgb(160, 140, 150),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
			siyanie7.setColorFilter(Color.rgb(150, 130, 140),
	        		android.graphics.PorterDuff.Mode.MULTIPLY);
		}
				
		//// Network check ////////////////////////////////////////////////////////////////////////
		 	   ConnectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); // Class for status of connectivity queries,
		 	   	   					// managing the network preferences and keeping track of any connections .
		 	   networkInfo = ConnectionManager.getActiveNetworkInfo(); // the status of the default network.
		 	   
		 	   // This only warns the user. Setup continues, and the video stream below is still
		 	   // requested.
		 	   if ((networkInfo == null || !networkInfo.isConnected())){	// Check regarding status if Internet connected	 	
		 	    			Toast.makeText(ActionChakras.this,"Turn-On internet and Reload Meditation !", Toast.LENGTH_LONG).show();
		 				}

		 	    // Starting with onOf_Sound2 at 0 means the first press of Plus starts the binaural
		 	    // beat.
		 	    onOf_Sound1 = 0; onOf_Sound2 = 0; // initialization controller-sound before start action
		 	    		
		 	sPrefConsent = PreferenceManager.getDefaultSharedPreferences(this);
		 	sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);
		 	
		 	advertisement = new InterstitialAd(this);
			advertisement.setAdUnitId("ca-app-pub-0000000000000000/0000000000");	
					
					if (sPrefConsent.getInt("Personalized", 0) == 1)
					{
							Bundle extras = new Bundle();
							extras.putString("max_ad_content_rating", "T");
							AdRequest adRequest = new AdRequest.Builder()
							.addNetworkExtrasBundle(AdMobAdapter.class, extras)
	                        .build();
							advertisement.loadAd(adRequest);
					}
					else if (sPrefConsent.getInt("NonPersonalized", 0) == 1)
					{
				
						    Bundle extras = new Bundle();
						    extras.putString("max_ad_content_rating", "T");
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

			////// Exit dialog ///////////////////////////////////////////////////////////////////////
	    
		    dialog = new Dialog(this);
			 // A transparent window background lets the custom layout draw its own shape without
			 // the default dialog frame.
			 dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			    
			 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 
			 dialog.setContentView(R.layout.e);
			 // Not cancelable, so Back and outside touches cannot dismiss it. The user has to
			 // press Exit or Cancel.
			 dialog.setCancelable(false);
			 
			 final Button Exit = (Button) dialog.findViewById(R.id.button_Exit);		    	
			 final Button ExitCancel = (Button) dialog.findViewById(R.id.button_Cancek);
			    
			    Exit.setOnClickListener(new OnClickListener() { // Check the button "Exit"
		            @Override
		            public void onClick(View view) {
		            	
		            	// Plays the click at 0.3 on both channels, with priority 0, no loop and
		            	// normal rate 1.
		            	sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);	            	
		           		 		            	
		          	    // Every player and the stream are stopped before the timer is cancelled
		          	    // and the activity finishes. Because finish() follows, onDestroy sees
		          	    // isFinishing() and skips its own release block.
		          	    RelMP();
				    	RelMP_Binaural();
				    	RelMP_Om();
				    	RelMP_Bowl();
						RelMP_Nature();						
						exoPlayer.release();
						
						// Cancelling keeps onTick and onFinish from firing after the screen has
						// closed. Otherwise they would touch released players and try to show the
						// rating dialog.
						MainActivity.myTimer.cancel();
						// The interstitial is attempted only when MainActivityChakras.AdsOnOff is
						// 1. displayInterstitial adds its own checks for the purchase flag and for
						// a loaded ad.
						if(MainActivityChakras.AdsOnOff == 1){
							displayInterstitial();
						}						
				    	
		            	dialog.cancel();    	
		            	finish();
	            }        
		    });    
			
			    ExitCancel.setOnClickListener(new OnClickListener() { // Check the button "ExitCancel"
	            @Override
	            public void onClick(View view) {
	            	sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
	            	
	            	// Cancel only closes the dialog, so the session and every sound keep running.
	            	dialog.cancel();
		    	
	            }
			    });

		 
			// set text/image for titles on Chakras activity ///////////////////////////////////////////	    		  		    
		    if (MainActivityChakras.chakrasNumSelected == 1)	    	
			{
			    	tvTile.setText("Muladhara Root Chakra");
			    	bowl.setImageResource(R.drawable.bowl1);
			    	Sign.setImageResource(R.drawable.cc7);
			}		    
		    if (MainActivityChakras.chakrasNumSelected == 2)	    	
			{
			    	tvTile.setText("Svadhisthana Sacral Chakra");
			    	bowl.setImageResource(R.drawable.bowl2);
			    	Sign.setImageResource(R.drawable.cc6);
			}		    
		    if (MainActivityChakras.chakrasNumSelected == 3)	    	
			{
			    	tvTile.setText("Manipura Solar Plexus Chakra");
			    	bowl.setImageResource(R.drawable.bowl3);
			    	Sign.setImageResource(R.drawable.cc5);
			}		    
		    if (MainActivityChakras.chakrasNumSelected == 4)	    	
			{
			    	tvTile.setText("Anahata Heart Chakra");
			    	bowl.setImageResource(R.drawable.bowl4);
			    	Sign.setImageResource(R.drawable.cc4);
			}	    
		    if (MainActivityChakras.chakrasNumSelected == 5)	    	
			{
			    	tvTile.setText("Vishuddha Throat Chakra");
			    	bowl.setImageResource(R.drawable.bowl5);
			    	Sign.setImageResource(R.drawable.cc3);
			}	    		    
		    if (MainActivityChakras.chakrasNumSelected == 6)	    	
			{
			    	tvTile.setText("Ajna Third Eye Chakra");
			    	bowl.setImageResource(R.drawable.bowl6);
			    	Sign.setImageResource(R.drawable.cc2);
			}	    		    
		    if (MainActivityChakras.chakrasNumSelected == 7)	    	
			{
			    	tvTile.setText("Sahasrara Crown Chakra");
			    	bowl.setImageResource(R.drawable.bowl7);
			    	Sign.setImageResource(R.drawable.cc1);
			}	    		    
		 
		    	// The bowl, Om, binaural and nature fields get constructed players without a data
		    	// source. The release helpers therefore have an object to act on before any button
		    	// is pressed, and each toggle later replaces them through MediaPlayer.create.
		    	MP_Bowl = new MediaPlayer(); 
		        MP_Bowl.setAudioStreamType(AudioManager.STREAM_MUSIC);       
		        MP_Bowl.setVolume(0.6f,0.6f);
		        MP_Bowl.setLooping(true);		        
		        
		        MP_Om = new MediaPlayer(); 
		        MP_Om.setAudioStreamType(AudioManager.STREAM_MUSIC);       
		        MP_Om.setVolume(0.8f,0.8f);
		        MP_Om.setLooping(true);
		        
		    	MP_Binaural = new MediaPlayer(); 
		        MP_Binaural.setAudioStreamType(AudioManager.STREAM_MUSIC);        
		        MP_Binaural.setLooping(true);
		        
		        MP_Nature = new MediaPlayer(); 
		        MP_Nature.setAudioStreamType(AudioManager.STREAM_MUSIC);
		        // The nature level always combines the 0.75 base with volumeNature. The slider and
		        // each nature handler use the same product, so a sound started after the slider
		        // moved keeps its setting.
		        MP_Nature.setVolume(0.75f*volumeNature,0.75f*volumeNature);
		        MP_Nature.setLooping(true);		        		        
		        		        
		        // The stream uses ExtractorMediaSource over HTTP with the user agent
		        // "exoplayer_video". prepare begins loading, setPlayWhenReady(true) starts
		        // playback once it can, and REPEAT_MODE_OFF plays the video once. Any exception in
		        // this block is only logged.
		        try {
		        	DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
		        	exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(
		        			new AdaptiveTrackSelection.Factory(bandwidthMeter)));
		        	 
		        	String url = MainActivityChakras.chakraURL;
		        	Uri video = Uri.parse(url);
		        	DefaultHttpDataSourceFactory defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer_video");
		        	DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
		        	ExtractorMediaSource mediaSource = new ExtractorMediaSource(video,defaultHttpDataSourceFactory, extractorsFactory, null, null);
		        	 
		        	exoPlayerView.setPlayer(exoPlayer);
		        	
		        	exoPlayer.prepare(mediaSource);
		        	exoPlayer.setPlayWhenReady(true);
		        	exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
		           
		        } catch (Exception e) {
		        	Log.e("ExoPlayer", " exoplayer error "+ e.toString() );
		    }
		     			      
		// Toggles the binaural layer. RelMP_Binaural runs first, so any player already started is
		// freed before a new one replaces the field. When onOf_Sound2 is 0, it tints the icon blue
		// and loops R.raw.mid_alpha_10hz at full level. When onOf_Sound2 is 1, it turns the icon
		// white and the beat stays stopped.
		Plus.setOnClickListener(new OnClickListener()  // Button "Binaural"
		{    	  
	            public void onClick(View v) {
	            	
	            	RelMP_Binaural();
	                
	                if (onOf_Sound2 == 0) {	                	
	                	Plus.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
	                	MP_Binaural = MediaPlayer.create(ActionChakras.this, R.raw.mid_alpha_10hz);
				    	MP_Binaural.setVolume(1f,1f);
				        MP_Binaural.setLooping(true);
				        MP_Binaural.start();
				        
				        onOf_Sound1 = 0; onOf_Sound2 = 1;
	                }
	                else if (onOf_Sound2 == 1) {
	                	Plus.setColorFilter(Color.WHITE, Mode.MULTIPLY);
	                	RelMP_Binaural();
	                	
	                	onOf_Sound1 = 0; onOf_Sound2 = 0;
	                }	                			        		                
	            }
		} );
		    
		// The play/stop icon does not stop anything directly. It opens the same exit confirmation
		// as the Back key.
		ivStop.setOnClickListener(new OnClickListener() {
	        public void onClick(View view) {
	        	
	        	dialog.show();
	      }	
		});
		 
		// Toggles the bowl. From state 1 it starts bowlAnim and a looping bowl sound at 0.6 and
		// moves to state 2. From state 2 it clears the bowl's animation and the animation on Anim,
		// then frees the player.
		bowl.setOnClickListener(new OnClickListener() {// Button "Gong"
	        public void onClick(View view) {
	        	
	        	RelMP_Bowl();
	        	if (bowlOnOff == 1)
	        		{
		        		bowlOnOff = 2;
		        		bowl.startAnimation(bowlAnim);
		        		
		        		MP_Bowl = MediaPlayer.create(ActionChakras.this, R.raw.bowl_royalty_free);
				        MP_Bowl.setVolume(0.6f,0.6f);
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
		
		// The Om button cycles animCounter 1→2→3→4→1. Steps 2 and 4 tint it blue and loop R.raw.om
		// at 0.8. Steps 1 and 3 tint it white, and the player stays released. fadeOutStep treats 2
		// and 4 as the playing states.
		Anim.setOnClickListener(new OnClickListener() {// Button "Om"
	        public void onClick(View view) {
	        	
	        	RelMP_Om();
	        	if (animCounter == 1)	
	        	{
	        		animCounter = 2;
	        		Anim.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
	        		MP_Om = MediaPlayer.create(ActionChakras.this, R.raw.om);
			    	MP_Om.setVolume(0.8f,0.8f);
			        MP_Om.setLooping(true);
			        MP_Om.start();
			        
	        	}
	        	else if (animCounter == 2)	
	        	{
	        		animCounter = 3;
	        		Anim.setColorFilter(Color.WHITE, Mode.MULTIPLY);
	        		RelMP_Om();
	        		
	        		}
	        	else if (animCounter == 3)	
	        	{
	        		animCounter = 4;
	        		Anim.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
	        		MP_Om = MediaPlayer.create(ActionChakras.this, R.raw.om);
			    	MP_Om.setVolume(0.8f,0.8f);
			        MP_Om.setLooping(true);
			        MP_Om.start();
			        
			        					}
	        	else if (animCounter == 4)	
	        	{
	        		animCounter = 1;
	        		Anim.setColorFilter(Color.WHITE, Mode.MULTIPLY);
	        		RelMP_Om();
	        		
	        		}				    	
	      }	
		});
				
		// MP is replaced below by the tone matching chakras 1 to 7, R.raw.s396 through
		// R.raw.s963_silent. For any other number it stays this constructed player without a data
		// source.
		MP = new MediaPlayer(); 
	    MP.setAudioStreamType(AudioManager.STREAM_MUSIC);       
	    MP.setLooping(true);
	    
	    try {
	    	if(MainActivityChakras.chakrasNumSelected == 1)	{
		    	 MP = MediaPlayer.create(ActionChakras.this, R.raw.s396);
		         // The tone level is 0.36 × volumeSolfeggioFactor. At the starting factor of 1
		         // this gives 0.36, and the solfeggio slider later rescales the same 0.36 base.
		         MP.setVolume(0.36f * volumeSolfeggioFactor,0.36f * volumeSolfeggioFactor); 
		    }
	    	if(MainActivityChakras.chakrasNumSelected == 2)	{
		    	 MP = MediaPlayer.create(ActionChakras.this, R.raw.s417);
		         MP.setVolume(0.36f * volumeSolfeggioFactor,0.36f * volumeSolfeggioFactor);
		    }
	    	if(MainActivityChakras.chakrasNumSelected == 3)	{
		    	 MP = MediaPlayer.create(ActionChakras.this, R.raw.s528);
		         MP.setVolume(0.36f * volumeSolfeggioFactor,0.36f * volumeSolfeggioFactor);
		    }
	    	if(MainActivityChakras.chakrasNumSelected == 4)	{
		    	 MP = MediaPlayer.create(ActionChakras.this, R.raw.s639);
		         MP.setVolume(0.36f * volumeSolfeggioFactor,0.36f * volumeSolfeggioFactor);
		    }
	    	if(MainActivityChakras.chakrasNumSelected == 5)	{
		    	 MP = MediaPlayer.create(ActionChakras.this, R.raw.s741);
		         MP.setVolume(0.36f * volumeSolfeggioFactor,0.36f * volumeSolfeggioFactor);
		    }
	    	if(MainActivityChakras.chakrasNumSelected == 6)	{
		    	 MP = MediaPlayer.create(ActionChakras.this, R.raw.s852);
		         MP.setVolume(0.36f * volumeSolfeggioFactor,0.36f * volumeSolfeggioFactor);
		    }
	    	if(MainActivityChakras.chakrasNumSelected == 7)	{
		    	 MP = MediaPlayer.create(ActionChakras.this, R.raw.s963_silent);
		         MP.setVolume(0.36f * volumeSolfeggioFactor,0.36f * volumeSolfeggioFactor);
		    }
	    	        		        
			        // Each caught exception type below only prints its stack trace, and the
			        // MP.start() after the try runs in every case.
			        MP.setLooping(true);    		    		        
			        MP.start();
			        MP.prepare();
	    	      } 
	    catch(IllegalArgumentException e) {
	    	e.printStackTrace();
	    } catch(SecurityException e) {
	    	e.printStackTrace();
	    } catch(IllegalStateException e) {
	    	e.printStackTrace(); 
	    } catch(IOException e) {
	    	e.printStackTrace(); 
	    }    
		
		MP.start();								        
			        
			        	// Dialog Nature sound to select repeatable sound  //////////////////////////////////////////////////////////////
			    
			   natureSoundDialog = new Dialog(ActionChakras.this);
			   natureSoundDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			   
			   natureSoundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 
			   natureSoundDialog.setContentView(R.layout.dialog_nature_sound);
			   natureSoundDialog.setCancelable(true);
			 
			 // The five icons act as exclusive toggles. Pressing one starts its sound and whitens
			 // the other four, and pressing the lit one again stops it. btnNature turns blue while
			 // any nature sound plays.
			 final ImageView Sea = (ImageView) natureSoundDialog.findViewById(R.id.Sea);
			 final ImageView River = (ImageView) natureSoundDialog.findViewById(R.id.River);
			 final ImageView Forest = (ImageView) natureSoundDialog.findViewById(R.id.Forest);
			 final ImageView Rain = (ImageView) natureSoundDialog.findViewById(R.id.Rain);
			 final ImageView Fire = (ImageView) natureSoundDialog.findViewById(R.id.Fire);			    
			    
			    // Sea handler. RelMP_Nature always runs first. If Sea was off, the sea loop starts
			    // and only zvukOnOf1 ends at 1. If River was playing, it is freed here before the
			    // sea loop replaces MP_Nature. If Sea was on, everything turns off.
			    Sea.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	            	            	
		            	RelMP_Nature(); 		            	
		            	
						if (zvukOnOf1 == 0)
							{
								Sea.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
								
								River.setColorFilter(Color.WHITE, Mode.MULTIPLY);
								Forest.setColorFilter(Color.WHITE, Mode.MULTIPLY);
								Rain.setColorFilter(Color.WHITE, Mode.MULTIPLY);
								Fire.setColorFilter(Color.WHITE, Mode.MULTIPLY);
								
								btnNature.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
								
								MP_Nature = MediaPlayer.create(ActionChakras.this, R.raw.sound_sea);
								MP_Nature.setVolume(0.75f*volumeNature, 0.75f*volumeNature);
								MP_Nature.setLooping(true);
						        MP_Nature.start();
						        
						        zvukOnOf1 = 1; zvukOnOf2 = 0; zvukOnOf3 = 0; zvukOnOf4 = 0; zvukOnOf5 = 0;
						        
							}
						else if (zvukOnOf1 == 1)
							{
								Sea.setColorFilter(Color.WHITE, Mode.MULTIPLY);
								
								RelMP_Nature();
								
								zvukOnOf1 = 0; zvukOnOf2 = 0; zvukOnOf3 = 0; zvukOnOf4 = 0; zvukOnOf5 = 0;
								
								btnNature.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							}
		            }        
				});    
			    
			    // Same scheme as Sea, for River and zvukOnOf2. The other handlers reset the
			    // remaining flags, so selecting River after Sea switches directly from one sound
			    // to the other.
			    River.setOnClickListener(new OnClickListener() { 
		            @Override
		            public void onClick(View view) {
		            	
		            	RelMP_Nature();		            	
						
						if (zvukOnOf2 == 0)
						{
							Sea.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							River.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
							Forest.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							Rain.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							Fire.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							
							btnNature.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
							
							MP_Nature = MediaPlayer.create(ActionChakras.this, R.raw.sound_river);
							MP_Nature.setVolume(0.75f*volumeNature, 0.75f*volumeNature);
							MP_Nature.setLooping(true);
					        MP_Nature.start();
					        
					        zvukOnOf1 = 0; zvukOnOf2 = 1; zvukOnOf3 = 0; zvukOnOf4 = 0; zvukOnOf5 = 0;
					        
						}
					else if (zvukOnOf2 == 1)
						{
							River.setColorFilter(Color.WHITE, Mode.MULTIPLY);

							RelMP_Nature();
							zvukOnOf1 = 0; zvukOnOf2 = 0; zvukOnOf3 = 0; zvukOnOf4 = 0; zvukOnOf5 = 0;
							btnNature.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							
						}
		            }        
				});  
			    
			    // Same scheme for Forest, keyed on zvukOnOf3.
			    Forest.setOnClickListener(new OnClickListener() { 
		            @Override
		            public void onClick(View view) {
		            	
		            	RelMP_Nature();		            	
						
						if (zvukOnOf3 == 0)
						{
							Sea.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							River.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							Forest.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
							Rain.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							Fire.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							btnNature.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
							
							MP_Nature = MediaPlayer.create(ActionChakras.this, R.raw.sound_forest);
							MP_Nature.setVolume(0.75f*volumeNature, 0.75f*volumeNature);
							MP_Nature.setLooping(true);
					        MP_Nature.start();
					        
					        zvukOnOf1 = 0; zvukOnOf2 = 0; zvukOnOf3 = 1; zvukOnOf4 = 0; zvukOnOf5 = 0;
						}
					else if (zvukOnOf3 == 1)
						{
							Forest.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							RelMP_Nature();
							
							zvukOnOf1 = 0; zvukOnOf2 = 0; zvukOnOf3 = 0; zvukOnOf4 = 0; zvukOnOf5 = 0;
							btnNature.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							
						}
		            }        
				});   
			    
			    // Same scheme for Rain, keyed on zvukOnOf4.
			    Rain.setOnClickListener(new OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	
		            	RelMP_Nature();		            	
						
						if (zvukOnOf4 == 0)
						{
							Sea.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							River.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							Forest.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							Rain.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
							Fire.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							btnNature.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
							
							MP_Nature = MediaPlayer.create(ActionChakras.this, R.raw.sound_rain);
							MP_Nature.setVolume(0.75f*volumeNature, 0.75f*volumeNature);
							MP_Nature.setLooping(true);
					        MP_Nature.start();
					        
					        zvukOnOf1 = 0; zvukOnOf2 = 0; zvukOnOf3 = 0; zvukOnOf4 = 1; zvukOnOf5 = 0;
						}
					else if (zvukOnOf4 == 1)
						{
							Rain.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							RelMP_Nature();
							
							zvukOnOf1 = 0; zvukOnOf2 = 0; zvukOnOf3 = 0; zvukOnOf4 = 0; zvukOnOf5 = 0;
							btnNature.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							
						}
		            }        
				});  
			    
			    // Same scheme for Fire, keyed on zvukOnOf5.
			    Fire.setOnClickListener(new OnClickListener() { 
		            @Override
		            public void onClick(View view) {
		            	
		            	RelMP_Nature();		            	
						
						if (zvukOnOf5 == 0)
						{
							Sea.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							River.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							Forest.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							Rain.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							Fire.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
							btnNature.setColorFilter(Color.rgb(0, 130, 255), Mode.MULTIPLY);
							
							MP_Nature = MediaPlayer.create(ActionChakras.this, R.raw.sound_fire);
							MP_Nature.setVolume(0.75f*volumeNature, 0.75f*volumeNature);
							MP_Nature.setLooping(true);
					        MP_Nature.start();
					        
					        zvukOnOf1 = 0; zvukOnOf2 = 0; zvukOnOf3 = 0; zvukOnOf4 = 0; zvukOnOf5 = 1;
					        
						}
					else if (zvukOnOf5 == 1)
						{
							Fire.setColorFilter(Color.WHITE, Mode.MULTIPLY);
							RelMP_Nature();
							
							zvukOnOf1 = 0; zvukOnOf2 = 0; zvukOnOf3 = 0; zvukOnOf4 = 0; zvukOnOf5 = 0;
							
							btnNature.setColorFilter(Color.WHITE, Mode.MULTIPLY);
						}
		            }        
				});  
			    
			    final SeekBar seek = (SeekBar) natureSoundDialog.findViewById(R.id.seekBarNatureVolume);
				
				// The hardware volume keys now adjust the music stream while this screen is in
				// front, and every player here uses that stream.
				setVolumeControlStream(AudioManager.STREAM_MUSIC);
				
				int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// The device's music volume is set to its maximum. The in-app levels then come
				// only from each player's setVolume multipliers and the two sliders.
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0); 
				
					seek.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){

					    // The curve factor is 1 − ln(100 − progress) / ln(100). For example,
					    // progress 0 gives 0, progress 90 gives 1 − ln10/ln100 = 0.5, and progress
					    // 99 gives 1. After the 0.75 base, progress 90 plays the nature sound at
					    // 0.375.
					    public void onProgressChanged(SeekBar arg0, int progress,boolean fromUser) {
					    	// logarithmic volume curve
					    	volumeNature = (float) (1- (Math.log(100 - progress) / Math.log(100))); 					    	
					    	// Any exception from setVolume is swallowed. volumeNature is still
					    	// updated, and the next nature sound a handler creates starts at that
					    	// level.
					    	try{
					    		MP_Nature.setVolume(volumeNature*0.75f,volumeNature*0.75f);
					    	} catch(Exception e) {
					    		
					    	} 
					    }
					    
					    public void onStartTrackingTouch(SeekBar arg0) {
					    }
					    
					    public void onStopTrackingTouch(SeekBar arg0) {
					              
					    }					    
				});			    
			
				  // Dialog Nature sound //////////////////////////////////////////////////////////////////////////////
		    btnNature.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View arg0) {
	            
	            	// The flag lets the timer close this dialog one second before the session
	            	// ends.
	            	natureSoundDialog.show();
	            	
	            	natureDialogOpened = 1;
	        }
		    });	
		    					    
		    // Dialog.cancel() also dismisses, so this listener clears the flag whether the user or
		    // the timer closed the dialog.
		    natureSoundDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {         
			      @Override
			        public void onDismiss(DialogInterface dialog) {
				    	  natureDialogOpened = 0;
				    }
			 
			});	
		    
		    // Dialog Solfeggio sound ///////////////////////////////////////////////////
		    
		    solfeggioVolumeDialog = new Dialog(ActionChakras.this);
		    solfeggioVolumeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			   
		    solfeggioVolumeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 
		    solfeggioVolumeDialog.setContentView(R.layout.dialog_solfeggio_sound);
		    solfeggioVolumeDialog.setCancelable(true);
		    
		    final SeekBar seekMus = (SeekBar) solfeggioVolumeDialog.findViewById(R.id.seekBarMusicVolume);
			
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			
			int maxVolumeMus = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Sets the music stream to its maximum again, the same call as for the nature dialog.
			audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolumeMus, 0); 
			
				seekMus.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){

				    // Uses the same curve as the nature slider, applied to MP's 0.36 base.
				    // Progress 90 gives a factor of 0.5 and a tone level of 0.18.
				    public void onProgressChanged(SeekBar arg0, int progress,boolean fromUser) {
				    	// logarithmic volume curve
				    	volumeSolfeggioFactor = (float) (1- (Math.log(100 - progress) / Math.log(100))); 					    	
				    	try{
				    		// Only MP is changed. During the fade, fadeOutStep sets MP to 0.2 ×
				    		// volume without this factor.
				    		MP.setVolume(volumeSolfeggioFactor*0.36f,volumeSolfeggioFactor*0.36f);
				    	} catch(Exception e) {
				    		
				    	} 
				    }
				    
				    public void onStartTrackingTouch(SeekBar arg0) {
				    }
				    
				    public void onStopTrackingTouch(SeekBar arg0) {
				              
				    }					    
			});	
			
			btnSolfeggio.setOnClickListener(new OnClickListener() {

	            @Override
	            public void onClick(View arg0) {
	           
	            	
	            	solfeggioVolumeDialog.show();
	            	
	            	// The flag is cleared by the dismiss listener below. Until then, the timer
	            	// treats the dialog as open.
	            	solDialogOpened = 1;
	        }
		    });		    
		    
			solfeggioVolumeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {         
			      @Override
			        public void onDismiss(DialogInterface dialog) {
				    	  solDialogOpened = 0;
				    }
			 
			});	
		    
			// Show Info frequency //////////////////////////////////////////////////////////
			
			final Dialog infoDialog = new Dialog(ActionChakras.this);
			 // Info shows this frequency-info dialog; the exit dialog stays in the dialog field.
			 infoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			    
			 infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);			    
			 infoDialog.setContentView(R.layout.freq_info);
			
			// Shows the frequency-info dialog. It has no buttons wired here and keeps Dialog's
			// default cancelable setting.
			Info.setOnClickListener(new OnClickListener() {
		        public void onClick(View v) {
		        	
		        	infoDialog.show();
		      }	
			});    
		
			/// Rating dialog ////////////////////////////////////////////////////////////////////
			
			dialogRating = new Dialog(ActionChakras.this);
			 dialogRating.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			   
			 dialogRating.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 
			 dialogRating.setContentView(R.layout.rating_dialog);
			 // Cancelable, so Back or an outside touch closes it just like the No button does.
			 dialogRating.setCancelable(true);
			 
			 final Button buttonRating = (Button) dialogRating.findViewById(R.id.button_Rating);		    	
			 final Button buttonNo = (Button) dialogRating.findViewById(R.id.button_No);
			 
			 // commit() writes "rated" = 1 synchronously before leaving the app. The store-scheme
			 // intent is tried first, and the web page opens when no installed app handles that
			 // scheme.
			 buttonRating.setOnClickListener(new OnClickListener() {
		            @Override
					public void onClick(View view) {
		            	
		            	sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
		            	
		            	SharedPreferences.Editor editor = sPref.edit();
				    	editor.putInt("rated", 1);
				    	editor.commit();
		            	
						// open the store page, falling back to the web page if no store app is installed
						Intent goToMarket = new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse("market://details?id=com.app.solfeggiomedi"));
							try {
							    startActivity(goToMarket);
							} catch (ActivityNotFoundException e) {
							    startActivity(new Intent(Intent.ACTION_VIEW)
							        .setData(Uri
							            .parse("http://play.google.com/store/apps/details?id=com.app.solfeggiomedi")));
							}
				}});
			 
			 buttonNo.setOnClickListener(new OnClickListener() {
		            @Override
					public void onClick(View view) {
		            	
		            	sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
						
		            	// Only closes the dialog. The "rated" preference stays 0, so the next
		            	// session that ends will offer the dialog again.
		            	dialogRating.cancel();
							
				}});
			 
			    // The timer starts last, so every player, dialog and exoPlayer its callbacks use
			    // has already been created.
			    TheTimerFunc();
			    
	}


/**
 * The countdown lasts MainActivityChakras.setTimer minutes and ticks every second; setTimer 10
 * gives 600 000 ms. It is stored in MainActivity.myTimer so Exit and onDestroy can cancel it.
 */
public void TheTimerFunc() {	
	
	MainActivity.myTimer = new CountDownTimer(1000L * (MainActivityChakras.setTimer * 60L), 1000L) {
			
		      public void onTick(long millisUntilFinished) {
		        // Integer division happens on the long before conversion, so 20 999 ms becomes 20.
		        // Each check below therefore matches the tick whose remaining time falls in that
		        // whole second.
		        float timeSeconds = millisUntilFinished / 1000;
		        
		       	      	
		        // One second before the end, the timer closes whichever volume dialog is flagged
		        // as open, so neither is left over the finished session.
		        if (timeSeconds == 1) {
		        	
		        	if (solDialogOpened == 1)
		        		solfeggioVolumeDialog.cancel();
		        	if (natureDialogOpened == 1)
		        		natureSoundDialog.cancel();
		        }
		        
		        // With 20 seconds left, the fade starts. Its 100 steps of 200 ms take about 20
		        // seconds, so the sound reaches silence near the moment onFinish runs.
		        if (timeSeconds == 20) {
		        	
		        	startFadeOut();
		        	
		        }
		        
		      }

		      // Frees every player, including MP, which the fade does not release, and the video
		      // player. The rating dialog appears only if rated was 0 when the screen was created.
		      public void onFinish() { 
		    	  		    	  		    	 				                
				    	RelMP();
				    	RelMP_Binaural();
				    	RelMP_Om();
				    	RelMP_Bowl();
						RelMP_Nature();
						
						exoPlayer.release();
						
						if(rated == 0){
							dialogRating.show();
						}
		      }
		    };

		    MainActivity.myTimer.start();
	}

@Override
public void onBackPressed() {
	// Back never closes the screen directly. It shows the non-cancelable exit dialog, and the
	// screen leaves only through its Exit button.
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
		MainActivity.myTimer.cancel();
	}
}


/**
 * Stops, resets and releases the solfeggio player. If stop or reset throws IllegalStateException,
 * the catch still calls release.
 */
public void RelMP() {
	try {
	MP.stop();
	MP.reset();
	MP.release();
	}
	catch(IllegalStateException e) {
	MP.release();
		
}
}

/**
 * Same sequence for the binaural player. The Plus handler calls it before every new player, so
 * only the latest player is live.
 */
public void RelMP_Binaural() {
	try {
	MP_Binaural.stop();
	MP_Binaural.reset();
	MP_Binaural.release();
		
	} catch(IllegalStateException e) {
	MP_Binaural.release();
		
	}
}

/**
 * Same sequence for the Om player. Every Om click calls it first, whatever the next state.
 */
public void RelMP_Om() {
	try {
	MP_Om.stop();
	MP_Om.reset();
	MP_Om.release();
		
	} catch(IllegalStateException e) {
	MP_Om.release();
		
	}
}

/**
 * Shows the interstitial only when "ads_free" is 0 (0 when the key is missing) and an ad has
 * finished loading. Otherwise it does nothing.
 */
public static void displayInterstitial() {
	if (sPrefPurchased.getInt("ads_free", 0) == 0)
	{
		   if (advertisement.isLoaded()) {
		      advertisement.show();
		   }
	}
}

/**
 * Same sequence for the bowl player. Both bowl states call it, so a second press always frees the
 * ringing player.
 */
public void RelMP_Bowl() {
	try {
	MP_Bowl.stop();
	MP_Bowl.reset();
	MP_Bowl.release();	
	} catch(IllegalStateException e) {
	MP_Bowl.release();
		
	}
}

/**
 * Same sequence for the nature player. Every nature icon calls it before choosing, which is what
 * makes the five sounds exclusive.
 */
public void RelMP_Nature() {
	try {
		MP_Nature.stop();
		MP_Nature.reset();
		MP_Nature.release();
		
	} catch(IllegalStateException e) {
		MP_Nature.release();
		
	}
}

private void startFadeOut() {
	// The step is fixed at one hundredth of the starting level. From volume 1 it is 0.01 per step,
	// so about 100 steps reach zero.
	final float deltaVolume = volume / 100;
	// The daemon timer does not keep the process alive. It only times the steps; each step runs on
	// the UI thread, which also releases the players.
	final Timer timerF = new Timer(true);
	TimerTask timerTask = new TimerTask() {
	                @Override
	                public void run() {
	                	runOnUiThread(new Runnable() {
	                		public void run() {
			                        fadeOutStep(deltaVolume);
			                        // After the volume drops to 0 or below, the task stops its own
			                        // timer and releases everything except MP, which onFinish releases.
			                        if (volume <= 0) {
			                                timerF.cancel();
			                                timerF.purge();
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
	        // The first step runs after 200 ms and then every 200 ms. 100 steps × 200 ms is about
	        // 20 seconds, which matches the 20-second lead set in onTick.
	        timerF.schedule(timerTask, 200, 200);
	}

/**
 * Applies the current fade level to each active layer, using the same flags the toggles set. The
 * levels are: bowl at volume, MP at 0.2 × volume, binaural at volume, Om at 0.8 × volume, nature
 * at 0.75 × volumeNature × volume, and the video at volume. At volume 0.5 with the nature slider
 * at 0.5, Om plays at 0.4 and nature at 0.1875.
 */
private void fadeOutStep(float deltaVolume) {
	// If any call throws, the remaining calls are skipped for this step only. The next step tries
	// them all again.
	try{
		if (bowlOnOff == 2)
			MP_Bowl.setVolume(volume,volume);
			
		MP.setVolume(0.2f*volume,0.2f*volume);
		
		if (onOf_Sound2 == 1)
			MP_Binaural.setVolume(volume, volume);
		
		if (animCounter == 2 || animCounter == 4)
			MP_Om.setVolume(0.8f*volume, 0.8f*volume);	
		
		if (zvukOnOf1 == 1 || zvukOnOf2 == 1 || zvukOnOf3 == 1 || zvukOnOf4 == 1 || zvukOnOf5 == 1 ) 
			MP_Nature.setVolume(0.75f*volumeNature*volume, 0.75f*volumeNature*volume);	
												
		// Sets the audio gain of the video stream, so it fades along with the MediaPlayer layers.
		exoPlayer.setVolume(volume);
		
	} catch(Exception e) {
		
	}
	// The decrement comes after the volumes are applied, so the first step uses the full
	// starting volume, and also after a released player threw. Float rounding may need one extra
	// step before the check sees a value at or below 0.
	volume = volume - deltaVolume;
}

}
