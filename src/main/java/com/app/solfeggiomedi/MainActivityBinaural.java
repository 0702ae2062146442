/*
 * Shows a grid of eleven binaural choices plus an info button and a timer button, and opens
 * ActionBinaural when a choice is tapped. onCreate does all the wiring: it starts loading one
 * interstitial ad, prepares a click sound, reads the shared preferences that hold the ads_free
 * flag, builds the timer dialog once, and attaches a listener to every image. The chosen item and
 * the timer setting are kept in the static fields actionBin and minutes, not placed in the Intent.
 * Whether the ad is shown depends on two flags set by the ad callbacks, on the ads_free preference
 * and, for choice taps, on a tap counter.
 */
package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MainActivityBinaural extends Activity {

    /**
     * Holds 1 to 11 for the last tapped choice and is written just before ActionBinaural is
     * started. Being static, it keeps the most recent value across instances of this screen.
     */
    public static int actionBin;
    /**
     * Log tag for every message this class writes; it is built from MainActivity, not from this
     * class, so entries appear under that name.
     */
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * The single interstitial, created and loaded in onCreate and destroyed in onDestroy; nothing
     * here loads it again.
     */
    private InterstitialAd FANinternstitialAd;
    /**
     * Set to 1 by the onError callback and by every ad display. Nothing in this class sets it back
     * to 0, so once it is 1 this instance shows no further ad.
     */
    public int FAN_Error = 0;
    /**
     * Set to 1 when the ad finishes loading and back to 0 when it is shown. show() is reached only
     * while this reads 1 and FAN_Error reads 0.
     */
    public int FAN_Loaded = 0;
    /**
     * Counts choice taps on this instance and starts at 0 in each new one. The check reads it
     * before the increment, so taps one to five never show the ad and the sixth, with a count of
     * 5, is the first that can.
     */
    public int freqSelectionNum = 0;

    ImageView freq1, freq2, freq3, freq4, freq5, freq6, freq7, freq8, freq9, freq10, freq11, freq_info;
    ImageView timer;

    /**
     * Timer choice kept in a static field: the infi option stores 1000 and the other options store
     * 5, 10, 20, 30 or 50. onCreate and onBackPressed both set it back to 1000.
     */
    public static int minutes = 1000;
    public static CountDownTimer myTimer;

    /**
     * Static reference to the newest instance, overwritten on each onCreate.
     */
    public  static Activity theMainActivity;

    public LinearLayout linLay;

    public AudioManager audio;

    /**
     * Built once in onCreate and reused on every timer tap, so the highlighted option stays the
     * same between openings.
     */
    public Dialog dialogTimer;

    /**
     * Static pool kept across instances; onCreate releases any pool left by an earlier instance
     * before it creates a new one.
     */
    public static SoundPool sp;
    /**
     * Sound id from sp.load; it is valid only for the current pool and is replaced each time the
     * pool is rebuilt.
     */
    public static int soundIDclick;

    public static SharedPreferences sPref;
    public static SharedPreferences sPrefConsent;

    // dlya xranim reshenia o pokupke reklamy
    public static SharedPreferences sPrefPurchased;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_binaural);

        // Each creation overwrites the static reference with this instance.
        theMainActivity = this;




        // ------------- Facebook Start ---------------------------
        AudienceNetworkAds.initialize(this);

        // The ad is created and starts loading at once. Its callbacks only change FAN_Error and
        // FAN_Loaded, and the tap handlers read those flags later.
        FANinternstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        FANinternstitialAd.loadAd(
                FANinternstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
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

                                // After a load error this instance makes no retry, so no ad is
                                // shown for the rest of its life.
                                FAN_Error = 1;
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");

                                // Lets a later tap show the ad, as long as FAN_Error is still 0.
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
                        })
                        .build());
        // ------------- Facebook End  ---------------------------

        linLay = (LinearLayout) findViewById(R.id.LinearLayout1);

        // The eleven choice images; each gets a listener below that differs only in the value it
        // stores into actionBin.
        freq1 = (ImageView) findViewById(R.id.imageView11);
        freq2 = (ImageView) findViewById(R.id.imageView22);
        freq3 = (ImageView) findViewById(R.id.imageView33);
        freq4 = (ImageView) findViewById(R.id.imageView44);
        freq5 = (ImageView) findViewById(R.id.imageView55);
        freq6 = (ImageView) findViewById(R.id.imageView66);
        freq7 = (ImageView) findViewById(R.id.imageView77);
        freq8 = (ImageView) findViewById(R.id.imageView88);
        freq9 = (ImageView) findViewById(R.id.imageView99);
        freq10 = (ImageView) findViewById(R.id.imageView1010);
        freq11 = (ImageView) findViewById(R.id.imageView1111);

        freq_info = (ImageView) findViewById(R.id.imageViewFreqInfo);

        timer = (ImageView) findViewById(R.id.imageViewTimer);

        // ===============  DLA ZVUKA PLI KLIKE =================
        audio = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The pool that an earlier opening of this screen left is released first.
        if (sp != null) {
            // Releasing frees the old pool, which makes its sound id invalid; soundIDclick is
            // loaded again just below.
            sp.release();
        }
        // At most one stream plays at a time, on the music stream; the last argument is the source
        // quality, 0 by default.
        sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);  // dlya zvuka klika na otkritie
        // Loading runs in the background. The id is stored now and played later from the OK button
        // in the timer dialog.
        soundIDclick = sp.load(this, R.raw.knopka, 1);  // dlya zvuka klika na otkritie



        // dlya xranim reshenia o pokupke reklamy
        sPrefPurchased =  PreferenceManager.getDefaultSharedPreferences(this);



        freq_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap builds a fresh cancelable info dialog, and the timer dialog is left
                // untouched.
                Dialog dialogInfo = new Dialog(MainActivityBinaural.this);

                dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Has to come before setContentView, because a window feature cannot be requested
                // once content has been added.
                dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogInfo.setContentView(R.layout.information);
                // The back key and taps outside close this dialog, unlike the timer dialog.
                dialogInfo.setCancelable(true);
                dialogInfo.show();
            }
        });  // KONEC OnClickListener()


        // The timer dialog and its seven image options are created once here. The listeners that
        // act on them are attached each time the timer icon is tapped.
        dialogTimer = new Dialog(MainActivityBinaural.this);

        dialogTimer.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogTimer.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogTimer.setContentView(R.layout.timer_binaural_dialog);
        // Not cancelable, so the back key and taps outside leave it open; only the OK handler
        // closes it.
        dialogTimer.setCancelable(false);


        // Found in the dialog's own content view, not in the activity layout. They are final so
        // the nested listeners can capture them.
        final ImageView m1 = (ImageView) dialogTimer.findViewById(R.id.imageViewM1);
        final ImageView m3 = (ImageView) dialogTimer.findViewById(R.id.imageViewM3);
        final ImageView m5 = (ImageView) dialogTimer.findViewById(R.id.imageViewM5);
        final ImageView m7 = (ImageView) dialogTimer.findViewById(R.id.imageViewM7);
        final ImageView m10 = (ImageView) dialogTimer.findViewById(R.id.imageViewM10);
        final ImageView ok = (ImageView) dialogTimer.findViewById(R.id.imageViewOK);
        final ImageView infi = (ImageView) dialogTimer.findViewById(R.id.imageViewInfi);

        // The infi option starts highlighted, and a recreated screen starts minutes at the
        // matching 1000 again.
        minutes = 1000;
        infi.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);






        // Each tap attaches the seven option listeners again and then shows the dialog.
        // setOnClickListener replaces the earlier listener on each view, so no handler is
        // registered twice.
        timer.setOnClickListener(new View.OnClickListener() {  // nastroyka taimera
            @Override
            public void onClick(View v) {

                // Each option handler paints its own image blue and the other five white, then
                // stores its value in minutes. With MULTIPLY, white leaves the image colors
                // unchanged, so the white tint clears any earlier highlight.
                m1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every finite option tints the timer icon, and only infi sets it back to
                        // white, so the icon shows whether a limit is set.
                        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);  // 0 130 255
                        m1.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
                        m3.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m5.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m7.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m10.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        infi.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        // m1 stores 5; the value stays until another option, onBackPressed or a
                        // new onCreate changes it.
                        minutes = 5;
                    }
                });
                m3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);
                        m1.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m3.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
                        m5.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m7.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m10.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        infi.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        // m3 stores 10.
                        minutes = 10;
                    }
                });
                m5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);
                        m1.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m3.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m5.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
                        m7.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m10.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        infi.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        // m5 stores 20.
                        minutes = 20;
                    }
                });
                m7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);
                        m1.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m3.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m5.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m7.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
                        m10.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        infi.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        // m7 stores 30.
                        minutes = 30;
                    }
                });
                m10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timer.setColorFilter(Color.rgb(0,130,255),PorterDuff.Mode.MULTIPLY);
                        m1.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m3.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m5.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m7.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m10.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
                        infi.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        // m10 stores 50, the largest finite choice.
                        minutes = 50;
                    }
                });
                infi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other options, infi sets the timer icon back to white, the
                        // same state it has after onCreate.
                        timer.setColorFilter(Color.WHITE,PorterDuff.Mode.MULTIPLY);
                        m1.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m3.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m5.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m7.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        m10.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                        infi.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
                        // 1000 is the same value used at startup and by onBackPressed.
                        minutes = 1000;
                    }
                });

                // OK plays the click, closes the dialog and may show the ad; unlike the choice
                // taps, it does not depend on freqSelectionNum.
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // ------------ ZVUK KLIKA -------------------------
                        sp.play(soundIDclick, 0.3f, 0.3f, 0, 0, 1f);

                        // cancel dismisses the dialog but keeps the dialog object, so the option
                        // highlights stay in place for the next opening.
                        dialogTimer.cancel();


                        // The ads_free key defaults to 0, so a missing preference counts as not
                        // purchased; any other stored value suppresses the ad.
                        if(FAN_Error == 0 && FAN_Loaded == 1 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                            FANinternstitialAd.show();

                            // Setting both flags blocks any later show() from this instance,
                            // because the ad is not loaded again.
                            FAN_Error = 1;
                            FAN_Loaded = 0;
                        }



                    }
                });

                // Shown only after all the listeners are attached, so every option responds from
                // the first tap.
                dialogTimer.show();
            }
        }); // END setOnClickListener()





        // Example with the ad loaded and nothing purchased: taps one through five only start
        // ActionBinaural, and the sixth finds freqSelectionNum at 5 and also shows the ad.
        freq1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity

                actionBin = 1;

                // No extras are added to the Intent; the choice is stored in actionBin before this
                // start call.
                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);



                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    // The ad is shown after the request to start ActionBinaural has been made.
                    FANinternstitialAd.show();

                    // Same flag change as in the OK handler, so whichever handler shows the ad
                    // first, no handler shows it again.
                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                // Incremented after the check on every tap, whether or not the ad was shown.
                freqSelectionNum++;


            }
        });


        // Same flow as freq1 with actionBin set to 2; all eleven handlers share the counter and
        // the ad flags.
        freq2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity

                actionBin = 2;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;



            }
        });


        // Same flow with actionBin set to 3.
        freq3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity

                actionBin = 3;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;



            }
        });


        // Same flow with actionBin set to 4.
        freq4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity

                actionBin = 4;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;



            }
        });


        // Same flow with actionBin set to 5.
        freq5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity
                actionBin = 5;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;


            }
        });

        // Same flow with actionBin set to 6.
        freq6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity

                actionBin = 6;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;


            }
        });

        // Same flow with actionBin set to 7.
        freq7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity
                actionBin = 7;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;


            }
        });

        // Same flow with actionBin set to 8.
        freq8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity
                actionBin = 8;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;


            }
        });

        // Same flow with actionBin set to 9.
        freq9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity
                actionBin = 9;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;


            }
        });

        // Same flow with actionBin set to 10.
        freq10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity
                actionBin = 10;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;


            }
        });

        // Last of the eleven choices, storing 11, the highest value actionBin takes in this class.
        freq11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perexod v novuy Activity
                actionBin = 11;

                Intent intent = new Intent(getApplicationContext(), ActionBinaural.class);
                MainActivityBinaural.this.startActivity(intent);


                // proveryaem po kolichestvu vyborov freqSelectionNum (esli 5 i bolshe to puskaem reklamu)
                if(FAN_Error == 0 && FAN_Loaded == 1 && freqSelectionNum >= 5 && sPrefPurchased.getInt("ads_free",0) == 0) {  // pokazivaem reklamu esli FAN reklama

                    FANinternstitialAd.show();

                    FAN_Error = 1;
                    FAN_Loaded = 0;
                }
                freqSelectionNum++;


            }
        });


    }



    @Override
    public void onBackPressed () {
        // Restores minutes to 1000, the infi value, before the screen finishes.
        minutes = 1000;
        finish();
    }


    @Override
    public void onDestroy() {
        // The null check skips destroy when the ad object was never assigned.
        if (FANinternstitialAd != null) {
            FANinternstitialAd.destroy();
        }
        // The timer dialog is dismissed before super.onDestroy so it does not stay attached to the
        // window of a finishing activity.
        dialogTimer.dismiss();
        super.onDestroy();
    }

}
