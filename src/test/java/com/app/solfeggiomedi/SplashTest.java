/*
 * Checks how Splash handles ad consent from the network country set by networkCountry. Outside the
 * consent list it stores Agreement and Personalized as 1 itself, and after a second it opens
 * MeditationSelection. A listed or empty country shows the consent dialog and waits. npa reads the
 * AdMob extras from an interstitial's request, so the non-personalized choice can be checked on
 * Splash and on every session screen.
 */
package com.app.solfeggiomedi;

import android.app.Activity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {
    @Test
    public void outsideTheConsentListAgreesAndOpensHome() {
        networkCountry("us");
        Splash splash = open(Splash.class);
        assertFalse(splash.consentDialog.isShowing());
        assertEquals(1, prefs().getInt("Agreement", 0));
        assertEquals(1, prefs().getInt("Personalized", 0));
        pass(1);
        follow(splash, MeditationSelection.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void listedCountryWaitsForConsentAndYesMovesOn() {
        networkCountry("de");
        Splash splash = open(Splash.class);
        assertTrue(splash.consentDialog.isShowing());
        // 20 seconds pass with no next activity, so leaving waits only for an answer.
        pass(20);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, prefs().getInt("Agreement", 0));

        // Yes stores both flags as 1 and closes the dialog; home opens a second later.
        tap(splash.consentDialog, R.id.buttonYes);
        assertFalse(splash.consentDialog.isShowing());
        assertEquals(1, prefs().getInt("Agreement", 0));
        assertEquals(1, prefs().getInt("Personalized", 0));
        pass(1);
        follow(splash, MeditationSelection.class);
    }

    @Test
    public void unknownCountryIsAskedForConsent() {
        // An empty country is treated as needing consent.
        networkCountry("");
        Splash splash = open(Splash.class);
        assertTrue(splash.consentDialog.isShowing());
        assertEquals(0, prefs().getInt("Agreement", 0));
    }

    private static String npa(Activity screen, String ad) {
        // Reads the npa extra of the request held by the InterstitialAd field named by ad.
        AdRequest request = ((InterstitialAd) field(screen, ad)).getRequest();
        return request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    @Test
    public void nonPersonalizedConsentAsksEveryScreenForNonPersonalizedAds() {
        // commit writes the choice before the screens read it.
        prefs().edit().putInt("Agreement", 1).putInt("NonPersonalized", 1).commit();
        networkCountry("de");
        // Splash keeps its ad in advertise, the sessions keep theirs in advertisement.
        assertEquals("1", npa(open(Splash.class), "advertise"));
        for (Class<? extends Activity> session : sessions()) {
            assertEquals(session.getName(), "1", npa(open(session), "advertisement"));
        }
    }

    @Test
    public void listedCountryThatAgreedBeforeIsNotAskedAgain() {
        // A stored agreement skips the dialog even in a listed country.
        prefs().edit().putInt("Agreement", 1).putInt("Personalized", 1).commit();
        networkCountry("de");
        Splash splash = open(Splash.class);
        assertFalse(splash.consentDialog.isShowing());
        pass(1);
        follow(splash, MeditationSelection.class);
    }
}
