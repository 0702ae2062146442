/*
 * Shows seven chakra images and opens the ActionChakras screen for whichever one is tapped. Each
 * tap first checks for an active network; if there is none, a toast is shown and nothing else
 * changes. Otherwise the handler writes the chakra number, a fixed video address and a setTimer
 * value into public static fields, then starts ActionChakras. No intent extras are used to pass
 * them. Chakras 4-7 also require MeditationSelection.premiumPurchased == 1; without it they send
 * the user back to MeditationSelection, as the back button does.
 */
package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;

@SuppressWarnings("deprecation")
public class MainActivityChakras extends Activity {

	private final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Obtained once in onCreate and shared by all seven click handlers.
	 */
	public ConnectivityManager ConnectionManager;
	/**
	 * Overwritten on every tap, so it always holds the state at the most recent click.
	 */
	public NetworkInfo networkInfo;

	public int FAN_Error = 0;
	public int FAN_Loaded = 0;
	
	public LinearLayout linLay;

	private InterstitialAd FANinternstitialAd;

	public Dialog dialogTimer;
	public static int soundIDclick; 

	public static CountDownTimer myTimer; 
	public  static int minutes = 1000;
	/**
	 * Starts at 5 and is overwritten with a per-chakra value each time a chakra launches
	 * ActionChakras. Being static, the last value persists across screens.
	 */
	public static int setTimer = 5;

	public static SoundPool sp;

	public static SharedPreferences sPref; 
	public static SharedPreferences sPrefConsent; 
	public static SharedPreferences sPrefPurchased;

	public static int action;

	/**
	 * Empty until the first successful chakra tap. Each later tap replaces it.
	 */
	public static String chakraURL = "";

	/**
	 * Holds 1 to 7 after a successful tap. It keeps its previous value when a tap is refused for
	 * lack of network or premium.
	 */
	public static int chakrasNumSelected; 
	public static int AdsOnOff = 1;

	public AudioManager audio;

	ImageView timer;
	ImageView freq_info;

	ImageView chakra1; 
	ImageView chakra2;
	ImageView chakra3;
	ImageView chakra4;
	ImageView chakra5;
	ImageView chakra6;
	ImageView chakra7;

	ImageView lockChakra4;
	ImageView lockChakra5;
	ImageView lockChakra6;
	ImageView lockChakra7;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_chakras);

		// Every click handler dereferences this, so it must be set before any listener can fire.
		ConnectionManager = (ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE);

		// Each cast assumes the layout declares these ids. A missing id returns null, and the
		// setOnClickListener calls below would then throw.
		chakra1 = (ImageView) findViewById(R.id.imageViewChakra1); 
		chakra2 = (ImageView) findViewById(R.id.imageViewChakra2);
		chakra3 = (ImageView) findViewById(R.id.imageViewChakra3); 
		chakra4 = (ImageView) findViewById(R.id.imageViewChakra4);
		chakra5 = (ImageView) findViewById(R.id.imageViewChakra5);
		chakra6 = (ImageView) findViewById(R.id.imageViewChakra6);
		chakra7 = (ImageView) findViewById(R.id.imageViewChakra7);

		lockChakra4 = (ImageView) findViewById(R.id.imageLockChakra4);
		lockChakra5 = (ImageView) findViewById(R.id.imageLockChakra5);
		lockChakra6 = (ImageView) findViewById(R.id.imageLockChakra6);
		lockChakra7 = (ImageView) findViewById(R.id.imageLockChakra7);

		// Premium users see no lock icons on chakras 4-7
		if(MeditationSelection.premiumPurchased == 1){
			lockChakra4.setVisibility(View.INVISIBLE);
			lockChakra5.setVisibility(View.INVISIBLE);
			lockChakra6.setVisibility(View.INVISIBLE);
			lockChakra7.setVisibility(View.INVISIBLE);
		} 

		chakra1.setOnClickListener(new View.OnClickListener() {  
			@Override
			public void onClick(View view) {
				// getActiveNetworkInfo can return null when no network exists, which is why the
				// null check precedes isConnected().
				networkInfo = ConnectionManager.getActiveNetworkInfo(); 

				if (networkInfo != null && networkInfo.isConnected())   
				{
					chakrasNumSelected = 1;
					// The static fields are written before startActivity. The new screen therefore
					// sees this chakra's values rather than those of an earlier tap.
					chakraURL = "https://player.vimeo.com/external/516369434.sd.mp4?s=03b302d552c3e9a636dc38430f461ee4ba40758c&profile_id=164"; 

						Intent intent = new Intent(getApplicationContext(),
								ActionChakras.class);
								startActivity(intent);	
								// startActivity only queues the launch, so this assignment still
								// happens before the new screen's lifecycle callbacks run.
								setTimer = 8;
				} else{	
					// Only a message is shown. chakrasNumSelected, chakraURL and setTimer keep
					// whatever an earlier tap stored.
					Toast.makeText(MainActivityChakras.this, "Network Not Available, Some Features Require Internet Connection !", Toast.LENGTH_LONG).show();}
			}  
		});

		// Same flow as chakra1, with number 2 and setTimer 9.
		chakra2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				networkInfo = ConnectionManager.getActiveNetworkInfo(); 

				if (networkInfo != null && networkInfo.isConnected())
				{
					chakrasNumSelected = 2 ;
					chakraURL = "https://player.vimeo.com/external/516388060.sd.mp4?s=4d511e76f477d04fb3905cae7a5741c857614184&profile_id=164"; 

						Intent intent = new Intent(getApplicationContext(),
								ActionChakras.class);
								startActivity(intent);
								setTimer = 9;
				} else{	
					Toast.makeText(MainActivityChakras.this, "Network Not Available, Some Features Require Internet Connection !", Toast.LENGTH_LONG).show();}
			} 
		}); 

		// Same flow as chakra1, with number 3 and setTimer 8.
		chakra3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				networkInfo = ConnectionManager.getActiveNetworkInfo(); 

				if (networkInfo != null && networkInfo.isConnected())
				{
					chakrasNumSelected = 3 ;
					chakraURL = "https://player.vimeo.com/external/516388222.sd.mp4?s=626b2c118411cf0e0bc0ea252440fb96732fe327&profile_id=165"; 

						Intent intent = new Intent(getApplicationContext(),
								ActionChakras.class);
								startActivity(intent);	
								setTimer = 8;
				} else{	
					Toast.makeText(MainActivityChakras.this, "Network Not Available, Some Features Require Internet Connection !", Toast.LENGTH_LONG).show();}
			} 
		}); 

		// From here on, a connected tap still needs premium. The network check comes first, so an
		// offline non-premium user gets the toast, not the purchase screen.
		chakra4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				networkInfo = ConnectionManager.getActiveNetworkInfo(); 

				if (networkInfo != null && networkInfo.isConnected())
				{	
					// Checked at tap time, so a purchase made elsewhere unlocks this chakra even
					// though the lock icon stays visible until the screen is recreated.
					if (MeditationSelection.premiumPurchased == 1){
						chakrasNumSelected = 4 ;
						chakraURL = "https://player.vimeo.com/external/516388552.sd.mp4?s=171bbde2eda23a274d8b1a4d747ea7466d987ddb&profile_id=165"; 

							Intent intent = new Intent(getApplicationContext(),
									ActionChakras.class);
									startActivity(intent);
									setTimer = 8;
					} else{
						// Set before MeditationSelection starts so that screen can see why it was
						// opened. finish() then removes this screen, so going back from there does
						// not return here.
						MeditationSelection.guidedSelectedToBuy = 1;
						Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
						startActivity(intent);
						finish();
					}
				} else{	
					Toast.makeText(MainActivityChakras.this, "Network Not Available, Some Features Require Internet Connection !", Toast.LENGTH_LONG).show();}
			}  
		});

		// Same premium-gated flow as chakra4, with number 5 and setTimer 7.
		chakra5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				networkInfo = ConnectionManager.getActiveNetworkInfo();  

				if (networkInfo != null && networkInfo.isConnected()) 
				{
					if (MeditationSelection.premiumPurchased == 1){
						chakrasNumSelected = 5 ;
						chakraURL = "https://player.vimeo.com/external/516388830.sd.mp4?s=578237bed9d5cda252ecba4bffcfa9ed796f3294&profile_id=139"; 

							Intent intent = new Intent(getApplicationContext(),
									ActionChakras.class);
									startActivity(intent);
									setTimer = 7;
					} else{
						MeditationSelection.guidedSelectedToBuy = 1;
						Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
						startActivity(intent);
						finish();
					}
				} else{	
					Toast.makeText(MainActivityChakras.this, "Network Not Available, Some Features Require Internet Connection !", Toast.LENGTH_LONG).show();}
			} 
		}); 

		// Same premium-gated flow as chakra4, with number 6 and setTimer 8.
		chakra6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				networkInfo = ConnectionManager.getActiveNetworkInfo(); 

				if (networkInfo != null && networkInfo.isConnected())
				{
					if (MeditationSelection.premiumPurchased == 1){  
						chakrasNumSelected = 6 ;
						chakraURL = "https://player.vimeo.com/external/516389023.sd.mp4?s=04c538fb1d29720a889eac5a570fc0d2ddd39f00&profile_id=164"; 

							Intent intent = new Intent(getApplicationContext(),
									ActionChakras.class);
									startActivity(intent); 
									setTimer = 8;
					} else{
						MeditationSelection.guidedSelectedToBuy = 1;
						Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
						startActivity(intent);
						finish();
					}
				} else{	
					Toast.makeText(MainActivityChakras.this, "Network Not Available, Some Features Require Internet Connection !", Toast.LENGTH_LONG).show();}
			} 
		}); 

		// Same premium-gated flow as chakra4, with number 7 and setTimer 8.
		chakra7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				networkInfo = ConnectionManager.getActiveNetworkInfo(); 

				if (networkInfo != null && networkInfo.isConnected())
				{
					if (MeditationSelection.premiumPurchased == 1){
						chakrasNumSelected = 7 ;
						chakraURL = "https://player.vimeo.com/external/516389212.sd.mp4?s=83d5bb3355f71f4f7d84c8c5c252a286515afbf3&profile_id=165"; 

							Intent intent = new Intent(getApplicationContext(),
									ActionChakras.class);
									startActivity(intent);	
									setTimer = 8;
					} else{
						MeditationSelection.guidedSelectedToBuy = 1;
						Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
						startActivity(intent);
						finish();
					}
				} else{	
					Toast.makeText(MainActivityChakras.this, "Network Not Available, Some Features Require Internet Connection !", Toast.LENGTH_LONG).show();}
			}  
		});  
	} 

	/**
	 * Replaces default back handling: MeditationSelection is started explicitly and this screen is
	 * finished, rather than popping to whatever lies beneath it on the stack.
	 */
	@Override   
	public void onBackPressed() { 
		Intent intent = new Intent(getApplicationContext(), MeditationSelection.class);
		startActivity(intent);
		finish();
	}
}
