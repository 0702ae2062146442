package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivityNewMeditations extends Activity {
/** Root layout (LinearLayout) */
public LinearLayout linLay;
/** Pop-up dialog for choosing the timer */
public Dialog dialogTimer; 
public static CountDownTimer myTimerNew; 
/** Variable (int) to store timer state (one of five or Infinity) */ 
public static int minutesNew = 1000; 
/** Variable (int) to store action code (one of action icon) */
public static int actionNew=0; 
/** V I E W S */
ImageView ic11, ic22, ic33, ic44,
		ic55, ic66, ic77, timer, freq_info;
/** A U D I O */ 
public static SoundPool sp; 
/** Identificator of knopka sound */
public static int soundIDclick; 
/** Access to audio manager */
public AudioManager audio;
/** Facebook ADS objects*/
private InterstitialAd FANinternstitialAd;
/**
 * The tag is taken from MainActivity, so these log lines appear under that class's name.
 */
private final String TAG = MainActivity.class.getSimpleName();
/** Facebook ADS variable (0 no errors or 1 error) */
public int FAN_Error = 0; 
/** Facebook ADS variable (0 ads is not loaded of 1 ads is loaded) */
public int FAN_Loaded = 0;
/**
 * This counter belongs to the instance, not the class, so it starts from 0 each time this activity
 * is created.
 */
public int freqSelectionNum = 0;
public static SharedPreferences sPref;
public static SharedPreferences sPrefPurchased;
public static SharedPreferences sPrefConsent;
public static int AdsOnOff = 1; 

/**
 * Sets up a full-screen, title-less screen, starts the interstitial load, and wires the frequency
 * icons, the info dialog and the timer dialog. The title-bar request comes before setContentView
 * for the same reason as in the dialogs.
 */
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        //Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        //Set layout file which we want to use
        setContentView(R.layout.activity_main_new_meditations);
        /**********************************************************/
        ///////// F A C E B O O K   A D S //////////////
        ////////// Interstitial is loaded once and shown at most once per activity /////
        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this);                   
        FANinternstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");//Placement ID
        InterstitialAdListener adListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            // Interstitial ad displayed callback
            Log.e(TAG, "Interstitial ad displayed.");
        }
            @Override
            public void onInterstitialDismissed(Ad ad) {
            // Interstitial dismissed callback
            Log.e(TAG, "Interstitial ad dismissed.");
        }
            @Override
            public void onError(Ad ad, AdError adError) {
            // Ad error callback
            Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            // No reload is requested after an error, so FAN_Error stays 1 and no interstitial is
            // shown for the rest of this activity's life.
            FAN_Error = 1;
        }
            @Override
            public void onAdLoaded(Ad ad) {
            // Interstitial ad is loaded and ready to be displayed
            Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            // FAN_Loaded is only set here; it must be 1 before any show() call below.
            FAN_Loaded = 1;  // when add loaded FAN_Loaded is 1 and can be shown.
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
    // The listener is attached through the load config; the callbacks above switch FAN_Loaded and
    // FAN_Error, which every show check reads.
    FANinternstitialAd.loadAd(
        FANinternstitialAd.buildLoadAdConfig()
                .withAdListener(adListener)
                .build());   
    /** End of Facebook ADS  **/         
       
	       
	    /************************************************/ 
	    // Elements of layout: ImageViews and Layoutview
	    linLay = (LinearLayout) findViewById(R.id.LinearLayout1); 
	    ic11 = (ImageView) findViewById(R.id.imageView1);
	    ic22 = (ImageView) findViewById(R.id.imageView2) ;
	    ic33 = (ImageView) findViewById(R.id.imageView3) ;
	    ic44 = (ImageView) findViewById(R.id.imageView4);
	    ic55 = (ImageView) findViewById(R.id.imageView5) ;
	    ic66 = (ImageView) findViewById(R.id.imageView6) ;
	    ic77 = (ImageView) findViewById(R.id.imageView7) ;	
	    freq_info = (ImageView) findViewById(R.id.imageViewFreqInfo);
	    timer = (ImageView) findViewById(R.id.imageViewTimer);
	    
	    
	    /*****************************************/ 
	    // A U D I O
	    audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);      
        // The pool that an earlier opening of this screen left is released first.
        if (sp != null) {
            sp.release();
        }
        // One stream at most, so a new click sound stops one still playing.
        sp=new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous; a play call before it finishes makes no sound.
        soundIDclick = sp.load(this, R.raw.knopka, 1);
        /////////////////////////////////////////////
	    // P R E F E R E N C E S   T O   S H O W   M E N U
        sPrefPurchased = PreferenceManager
				.getDefaultSharedPreferences(MainActivityNewMeditations.this);
        
        
        // SetUp info dialog
        freq_info.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new dialog is built on each tap; setCancelable(true) lets back or an outside
				// touch close it.
				final Dialog dialogFreqInfo = new Dialog(MainActivityNewMeditations.this);
		        // The transparent window background leaves only the layout's own drawing visible.
		        dialogFreqInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		        // Remove title bar
		        dialogFreqInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        dialogFreqInfo.setContentView(R.layout.freq_info);
		        dialogFreqInfo.setCancelable(true);
		        dialogFreqInfo.show(); // Show the dialog
			}
		});
        // Set up pop-up timer dialog
  	    dialogTimer = new Dialog(MainActivityNewMeditations.this);
        dialogTimer.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialogTimer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTimer.setContentView(R.layout.timer_dialog);              
        // The dialog can't be dismissed by back or an outside touch; only OK closes it.
        dialogTimer.setCancelable(false);
        final ImageView m1 = (ImageView) dialogTimer.findViewById(R.id.imageViewM1);
        final ImageView m3 = (ImageView) dialogTimer.findViewById(R.id.imageViewM3);
        final ImageView m5 = (ImageView) dialogTimer.findViewById(R.id.imageViewM5);
        final ImageView m7 = (ImageView) dialogTimer.findViewById(R.id.imageViewM7);
        final ImageView m10 = (ImageView) dialogTimer.findViewById(R.id.imageViewM10);
        final ImageView ok = (ImageView) dialogTimer.findViewById(R.id.imageViewOK);
        final ImageView infi = (ImageView) dialogTimer.findViewById(R.id.imageViewInfi); 
        // The infinite choice is tinted at setup, and a recreated screen starts minutesNew at the
        // matching 1000 again.
        minutesNew = 1000;
        infi.setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);
        timer.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) { 
        // These listeners are set again on every tap of the timer icon. setOnClickListener
        // replaces the previous listener, so they do not pile up.
        m1.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        // Multiplying by rgb(0,130,255) removes red and roughly halves green, so the timer icon
        // looks blue whenever a finite time is chosen.
        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);
        m1.setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);
        m3.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m5.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m7.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m10.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        infi.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        // Each choice tints its own icon blue and resets the other five to white, so exactly one
        // choice is marked at a time.
        minutesNew = 1;
        }});
        m3.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);    
        m1.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m3.setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);
        m5.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m7.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m10.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        infi.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        minutesNew = 3;
        }});
        m5.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);    
        m1.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m3.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m5.setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);
        m7.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m10.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        infi.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        minutesNew = 5;
        }});
        m7.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);    
        m1.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m3.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m5.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m7.setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);
        m10.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        infi.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        minutesNew = 7;
        }});
        m10.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);    
        m1.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m3.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m5.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m7.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m10.setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);
        infi.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        minutesNew = 10;
        }});
        infi.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
        // Multiplying by white leaves every color channel unchanged. This clears the tint, marking
        // the infinite choice on the timer icon.
        timer.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);    
        m1.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m3.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m5.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m7.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        m10.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
        infi.setColorFilter(Color.BLUE,PorterDuff.Mode.MULTIPLY);
        // 1000 stands for the infinite choice and matches the starting value of minutesNew.
        minutesNew = 1000;
        }});
                
            // OK button: play click sound, close the dialog and show the interstitial if possible
            ok.setOnClickListener(new View.OnClickListener() {
            	 public void onClick(View v) { 
            		 // Both channels at 0.3 volume, lowest priority, no loop, normal rate.
            		 sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1);
            		 // The timer dialog is closed before the interstitial is shown, so the ad does
            		 // not open behind it.
            		 dialogTimer.cancel();
            		 // FACEBOOK ADS: show the loaded interstitial unless ads free was purchased
            		 if ((FAN_Error==0)&&(FAN_Loaded==1)&&(sPrefPurchased.getInt("ads_free",0)==0)) {
            			 FANinternstitialAd.show();
            			 // Both flags are reset right after show(), so the condition can't hold
            			 // again. loadAd runs only in onCreate, so this activity shows at most one
            			 // interstitial.
            			 FAN_Error=1;
            			 FAN_Loaded=0;
            		}  
            	 	}
                  });            	
        dialogTimer.show(); // Show the dialog
                }});   // timer dialog applied to TIMER image 	
        
        
        
        
        
        ic11.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                 
                    // The intent carries no extras; the chosen icon is left in the static
                    // actionNew, which is set before the activity starts.
                    actionNew = 1;
                    Intent intent = new Intent(getApplicationContext(), ActionNewMeditations.class);
                    // The next activity is started first, so a qualifying interstitial is shown on
                    // top of it.
                    startActivity(intent);    
                    // FACEBOOK ADS: show interstitial after 5 selections unless ads free was purchased
           		 if ((FAN_Error==0)&&(FAN_Loaded==1)&&(freqSelectionNum>=5)
           				&&(sPrefPurchased.getInt("ads_free",0)==0)) {
           			 FANinternstitialAd.show();
           			 FAN_Error = 1;
           			 FAN_Loaded = 0;
           		}  
           		// The count rises after the check, so the first five selections see 0 to 4 and are
           		// skipped. The sixth selection sees 5 and is the first that can show the ad.
           		freqSelectionNum++;     
            }
        });
        
        ic22.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                
                    actionNew = 2;
                    Intent intent = new Intent(getApplicationContext(), ActionNewMeditations.class);
                    startActivity(intent);   
                    // FACEBOOK ADS: show interstitial after 5 selections unless ads free was purchased
          		 if ((FAN_Error==0)&&(FAN_Loaded==1)&&(freqSelectionNum>=5)
          				&&(sPrefPurchased.getInt("ads_free",0)==0)) {
          			 FANinternstitialAd.show();
          			 FAN_Error = 1;
          			 FAN_Loaded = 0;
          		}  
          		freqSelectionNum++;    
            }
                       
        });
        
        ic33.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                
                    actionNew = 3;
                    Intent intent = new Intent(getApplicationContext(), ActionNewMeditations.class);
                    startActivity(intent);   
                    // FACEBOOK ADS: show interstitial after 5 selections unless ads free was purchased
          		 if ((FAN_Error==0)&&(FAN_Loaded==1)&&(freqSelectionNum>=5)
          				&&(sPrefPurchased.getInt("ads_free",0)==0)) {
          			 FANinternstitialAd.show();
          			 FAN_Error = 1;
          			 FAN_Loaded = 0;
          		}  
          		freqSelectionNum++;    
            }           
        });
        
        ic44.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                
                    actionNew = 4;
                    Intent intent = new Intent(getApplicationContext(), ActionNewMeditations.class);
                    startActivity(intent); 
                    // FACEBOOK ADS: show interstitial after 5 selections unless ads free was purchased
         		 if ((FAN_Error==0)&&(FAN_Loaded==1)&&(freqSelectionNum>=5)
         				&&(sPrefPurchased.getInt("ads_free",0)==0)) {
         			 FANinternstitialAd.show();
         			 FAN_Error = 1;
         			 FAN_Loaded = 0;
         		}  
         		freqSelectionNum++;    
            }          
        });
        
        ic55.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                
                    actionNew = 5;
                    Intent intent = new Intent(getApplicationContext(), ActionNewMeditations.class);
                    startActivity(intent);  
                    // FACEBOOK ADS: show interstitial after 5 selections unless ads free was purchased
          		 if ((FAN_Error==0)&&(FAN_Loaded==1)&&(freqSelectionNum>=5)
          				&&(sPrefPurchased.getInt("ads_free",0)==0)) {
          			 FANinternstitialAd.show();
          			 FAN_Error = 1;
          			 FAN_Loaded = 0;
          		}  
          		freqSelectionNum++;    
            }
        });
        
        ic66.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                
                    actionNew = 6;
                    Intent intent = new Intent(getApplicationContext(), ActionNewMeditations.class);
                    startActivity(intent);   
                    // FACEBOOK ADS: show interstitial after 5 selections unless ads free was purchased
           		 if ((FAN_Error==0)&&(FAN_Loaded==1)&&(freqSelectionNum>=5)
           				&&(sPrefPurchased.getInt("ads_free",0)==0)) {
           			 FANinternstitialAd.show();
           			 FAN_Error = 1;
           			 FAN_Loaded = 0;
           		}  
           		freqSelectionNum++;    
            }
        });
        
        ic77.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {                
                    actionNew = 7;
                    Intent intent = new Intent(getApplicationContext(), ActionNewMeditations.class);
                    startActivity(intent);  
                    // FACEBOOK ADS: show interstitial after 5 selections unless ads free was purchased
           		 if ((FAN_Error==0)&&(FAN_Loaded==1)&&(freqSelectionNum>=5)
           				&&(sPrefPurchased.getInt("ads_free",0)==0)) {
           			 FANinternstitialAd.show();
           			 FAN_Error = 1;
           			 FAN_Loaded = 0;
           		}  
           		freqSelectionNum++;    
            }
        });
}

	@Override
	public void onBackPressed() {
		 // Sets the same 1000 value this screen uses for the infinite choice before closing.
		 minutesNew=1000; 
		finish();
	}
	
	 @Override
	    public void onDestroy() {
	     if (FANinternstitialAd != null) {
	         // Releases the interstitial's resources before the activity itself is torn down.
	         FANinternstitialAd.destroy();
	     }
	     dialogTimer.dismiss();
	     super.onDestroy();
	 }
}
