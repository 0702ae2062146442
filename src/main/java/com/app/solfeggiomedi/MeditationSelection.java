/*
 * Shows the album grid and keeps the ownership state from which the lock icons and free-trial
 * flags are derived. onCreate builds one tile per cover, draws the locks from the current static
 * state, then connects to the Play billing client. When the owned-products query answers,
 * ownership is rebuilt, the locks are redrawn and any waiting purchase request is started. Other
 * screens ask for a purchase by setting purchaseNum or one of the two selected-to-buy flags and
 * coming back here, and onResume starts it once the store has answered. Purchases finished in the
 * store flow come back through onPurchasesUpdated and unlock the same way.
 */
package com.app.solfeggiomedi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.Collections;
import java.util.List;

/**
 * Home screen: a tile per album 1 to 39, with a lock on the albums not owned, and the ways to the
 * other sections. It asks the store what is owned, and starts the purchase that a session or a
 * section asks for through purchaseNum, binauralSelectedToBuy or guidedSelectedToBuy.
 */
public class MeditationSelection extends Activity implements PurchasesUpdatedListener {
	private final String TAG = MeditationSelection.class.getSimpleName();
	/** The premium product unlocks every album, the binaural albums and chakras 4-7, and ends ads. */
	public static final String PREMIUM = "premium";
	/** Each locked album is also sold alone, as ALBUM followed by its number. */
	public static final String ALBUM = "album";
	/**
	 * Album number that the album sessions read; openAlbum sets it before starting a session.
	 */
	public static int albumNum;
	/**
	 * Stream of that album: the base URL string, then album, the number and .mp4, for example
	 * album12.mp4 for album 12.
	 */
	public static String videoURL;
	/**
	 * Set to 1 when the store reports the premium product and reset to 0 on each successful query;
	 * here binauralPurchased always follows premiumPurchased.
	 */
	public static int premiumPurchased, binauralPurchased;
	/** Set by a session's Buy button to the album to buy; 0 when there is none. */
	public static int purchaseNum;
	/**
	 * A section sets one of these to 1 to ask for the premium product; handlePurchaseRequest
	 * clears both once it starts that purchase.
	 */
	public static int binauralSelectedToBuy, guidedSelectedToBuy;
	/** 1 while that album is playing as a free trial, which makes its session offer the purchase. */
	public static int freeTrialAstralConnection, freeTrialLightBreathing, freeTrialSingingBowlsHealingSound,
			freeTrialSleepWithMusic, freeTrialLovingAngelRelaxation, freeTrialDeepMeditation,
			freeTrialBlissfulMeditation, freeTrialCelestialFantasy, freeTrialHealingLight, freeTrialMeditativeState,
			freeTrialOceanDreams, freeTrialTibetMeditation, freeTrialRed, freeTrialOrange, freeTrialYellow,
			freeTrialGreen, freeTrialBlue, freeTrialPurple, freeTrialViolet, freeTrialShine, freeTrialDivineLove,
			freeTrialTheFreeAir, freeTrialDeepestMind, freeTrialTheAscension, freeTrialGentleOcean,
			freeTrialCalmRiver, freeTrialDeepForest, freeTrialTheRain, freeTrialRelaxingAsianZen,
			freeTrialRelaxingZenStyle, freeTrialChineseRelaxing, freeTrialWellnessReiki, freeTrialDreamingClouds;
	/** Covers of albums 1 to 39. */
	private static final int[] COVERS = {R.drawable.b_album1, R.drawable.b_album2, R.drawable.b_album3,
			R.drawable.b_album4, R.drawable.b_astral_voices, R.drawable.b_breathing_light,
			R.drawable.b_deep_beneath_the_dreaming, R.drawable.b_in_the_wake_of_adream,
			R.drawable.b_loving_angel_album, R.drawable.b_vision_quest, R.drawable.b_blissful_meditation,
			R.drawable.b_celestial_fantasy, R.drawable.b_healing_light, R.drawable.b_meditative_state,
			R.drawable.b_ocean_dreams, R.drawable.b_tibet_meditation, R.drawable.b_red_space,
			R.drawable.b_orange_space, R.drawable.b_yellow_space, R.drawable.b_green_space,
			R.drawable.b_blue_sapace, R.drawable.b_purple_space, R.drawable.b_violete_space,
			R.drawable.b_album24, R.drawable.b_album25, R.drawable.shine, R.drawable.divine_love,
			R.drawable.the_free_air, R.drawable.deepest_mind, R.drawable.the_ascension,
			R.drawable.b_gentle_ocean, R.drawable.b_calm_river, R.drawable.b_deep_forest, R.drawable.b_the_rain,
			R.drawable.b_relaxation_asian, R.drawable.b_relaxation_asian_style,
			R.drawable.b_relaxing_chinese_meditation, R.drawable.b_wellness_reiki_meditation,
			R.drawable.b_dreaming_clouds};
	/**
	 * Indexed by album number, so slot 0 is never used; true when that album's own product is
	 * owned.
	 */
	public boolean[] albumOwned = new boolean[COVERS.length + 1];
	/**
	 * Lock icon of each tile, also indexed from 1.
	 */
	public ImageView[] locks = new ImageView[COVERS.length + 1];
	public static SharedPreferences sPrefPurchased;
	private BillingClient billingClient;
	/** Becomes true once the store has said what is owned; purchases wait for it. */
	private boolean storeAnswered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meditation_selection);
		// Assigned before the billing client exists, because applyOwned writes the ads_free flag
		// through it.
		sPrefPurchased = PreferenceManager.getDefaultSharedPreferences(this);

		GridLayout grid = (GridLayout) findViewById(R.id.gridAlbums);
		// Tile n shows COVERS[n - 1], so album numbers stay 1-based while the array starts at 0.
		for (int n = 1; n <= COVERS.length; n++) {
			View tile = getLayoutInflater().inflate(R.layout.album_tile, grid, false);
			((ImageView) tile.findViewById(R.id.imageAlbumCover)).setImageResource(COVERS[n - 1]);
			locks[n] = (ImageView) tile.findViewById(R.id.imageAlbumLock);
			// A final copy for the listener, taken once for each tile.
			final int album = n;
			tile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openAlbum(album);
				}
			});
			grid.addView(tile);
		}
		// The first draw uses only the static state; on a fresh start every album except 1-4, 24
		// and 25 shows a lock until the store answers.
		updateLocks();

		link(R.id.imageViewSteps, MainActivity.class);
		link(R.id.imageViewChakras, MainActivityChakras.class);
		link(R.id.imageViewBinaural, BinauralMeditationSelection.class);
		link(R.id.imageViewGuided, GuidedMeditationSelection.class);
		link(R.id.imageViewNew, NewMeditations.class);

		// This activity receives the results of the purchase flow through onPurchasesUpdated.
		billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// If the store is not reached, storeAnswered stays false and no purchase request
				// is started from this screen.
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					Log.w(TAG, "Store not reached: " + billingResult.getDebugMessage());
					return;
				}
				billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
						if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
							// Ownership is rebuilt from nothing only when the query succeeds, so a
							// product that is no longer owned locks again; a failed query leaves
							// the last state.
							premiumPurchased = 0;
							binauralPurchased = 0;
							albumOwned = new boolean[COVERS.length + 1];
							applyOwned(purchases);
						}
						// Set even after a failed query, so a waiting request is still tried; buy
						// shows its own toast if the purchase cannot start.
						storeAnswered = true;
						handlePurchaseRequest();
					}
				});
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
	}

	/**
	 * Screens come back here with a purchase to start; this one is the only home screen (see the
	 * manifest), so it is resumed rather than created again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Before the store answers, a request waits; the query callback picks it up later.
		if (storeAnswered) {
			handlePurchaseRequest();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes the store connection that onCreate opened.
		billingClient.endConnection();
		super.onDestroy();
	}

	private void link(int viewId, final Class<? extends Activity> screen) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), screen));
			}
		});
	}

	/** Albums 1-4, 24 and 25 are free; the others need the premium product or their own. */
	public boolean isLocked(int album) {
		// Example: album 24 is free, while album 12 is locked unless premium or album12 is owned.
		boolean free = album <= 4 || album == 24 || album == 25;
		return !free && premiumPurchased == 0 && !albumOwned[album];
	}

	/**
	 * Opens an album at step 1. A locked album opens as a free trial: its flag alone is set, so
	 * its session offers the purchase.
	 */
	public void openAlbum(int album) {
		// All flags are cleared first, so at most one album is on trial and a session never
		// inherits a trial from an album opened before.
		for (int n = 1; n <= COVERS.length; n++) {
			setFreeTrial(n, 0);
		}
		if (isLocked(album)) {
			setFreeTrial(album, 1);
		}
		albumNum = album;
		// Example: album 7 streams from the base URL followed by album7.mp4.
		videoURL = getString(R.string.stream_base_url) + ALBUM + album + ".mp4";
		// Every album session starts at step 1, whatever step was last picked in MainActivity.
		MainActivity.action = 1;
		// Albums 11 to 16 play in Action432; every other album plays in ActionAlbum.
		Class<? extends Activity> session = (album >= 11 && album <= 16) ? Action432.class : ActionAlbum.class;
		startActivity(new Intent(getApplicationContext(), session));
	}

	private static void setFreeTrial(int album, int value) {
		// Albums 1-4, 24 and 25 have no case: they are free and never open as a trial, and any
		// other number is ignored.
		switch (album) {
			case 5: freeTrialAstralConnection = value; break;
			case 6: freeTrialLightBreathing = value; break;
			case 7: freeTrialSingingBowlsHealingSound = value; break;
			case 8: freeTrialSleepWithMusic = value; break;
			case 9: freeTrialLovingAngelRelaxation = value; break;
			case 10: freeTrialDeepMeditation = value; break;
			case 11: freeTrialBlissfulMeditation = value; break;
			case 12: freeTrialCelestialFantasy = value; break;
			case 13: freeTrialHealingLight = value; break;
			case 14: freeTrialMeditativeState = value; break;
			case 15: freeTrialOceanDreams = value; break;
			case 16: freeTrialTibetMeditation = value; break;
			case 17: freeTrialRed = value; break;
			case 18: freeTrialOrange = value; break;
			case 19: freeTrialYellow = value; break;
			case 20: freeTrialGreen = value; break;
			case 21: freeTrialBlue = value; break;
			case 22: freeTrialPurple = value; break;
			case 23: freeTrialViolet = value; break;
			case 26: freeTrialShine = value; break;
			case 27: freeTrialDivineLove = value; break;
			case 28: freeTrialTheFreeAir = value; break;
			case 29: freeTrialDeepestMind = value; break;
			case 30: freeTrialTheAscension = value; break;
			case 31: freeTrialGentleOcean = value; break;
			case 32: freeTrialCalmRiver = value; break;
			case 33: freeTrialDeepForest = value; break;
			case 34: freeTrialTheRain = value; break;
			case 35: freeTrialRelaxingAsianZen = value; break;
			case 36: freeTrialRelaxingZenStyle = value; break;
			case 37: freeTrialChineseRelaxing = value; break;
			case 38: freeTrialWellnessReiki = value; break;
			case 39: freeTrialDreamingClouds = value; break;
		}
	}

	/** Starts the purchase asked for, if any, and clears the request. */
	private void handlePurchaseRequest() {
		// A single-album request goes first; if a premium flag is set too, it stays set and is
		// handled on a later call.
		if (purchaseNum != 0) {
			buy(ALBUM + purchaseNum);
			// Cleared as soon as the lookup is sent, so the next resume does not start the same
			// request again.
			purchaseNum = 0;
		} else if (binauralSelectedToBuy == 1 || guidedSelectedToBuy == 1) {
			buy(PREMIUM);
			binauralSelectedToBuy = 0;
			guidedSelectedToBuy = 0;
		}
	}

	private void buy(final String productId) {
		// The product's details are fetched first, because launching the flow needs a SkuDetails
		// for it.
		SkuDetailsParams params = SkuDetailsParams.newBuilder()
				.setSkusList(Collections.singletonList(productId))
				.setType(BillingClient.SkuType.INAPP).build();
		billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
			@Override
			public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetailsList) {
				if (result.getResponseCode() == BillingClient.BillingResponseCode.OK
						&& skuDetailsList != null && !skuDetailsList.isEmpty()) {
					// The result is replaced by the outcome of the launch, so the check below
					// covers both a failed lookup and a failed launch.
					result = billingClient.launchBillingFlow(MeditationSelection.this,
							BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
				}
				if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
					Log.w(TAG, "Purchase of " + productId + " not started: " + result.getDebugMessage());
					Toast.makeText(MeditationSelection.this, "The purchase could not be started.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		// A cancelled or failed purchase changes nothing; on success the new products are added to
		// what is already owned.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
			applyOwned(purchases);
		}
	}

	/** Unlocks what the store says is owned; a premium owner is also ad-free. */
	private void applyOwned(List<Purchase> purchases) {
		// One purchase can carry several product ids, and each id is checked.
		for (Purchase purchase : purchases) {
			for (String sku : purchase.getSkus()) {
				if (sku.equals(PREMIUM)) {
					premiumPurchased = 1;
					binauralPurchased = 1;
				} else if (sku.startsWith(ALBUM)) {
					// The text after the album prefix is the album number, so album17 sets
					// albumOwned[17].
					albumOwned[Integer.parseInt(sku.substring(ALBUM.length()))] = true;
				}
			}
		}
		// ads_free takes the value of premiumPurchased, 1 only when premium is owned; commit
		// writes it at once.
		sPrefPurchased.edit().putInt("ads_free", premiumPurchased).commit();
		updateLocks();
	}

	private void updateLocks() {
		for (int n = 1; n <= COVERS.length; n++) {
			// INVISIBLE rather than GONE, so a tile keeps its layout whether or not it shows a
			// lock.
			locks[n].setVisibility(isLocked(n) ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
