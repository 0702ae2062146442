package com.app.solfeggiomedi;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {
    private static void networkCountry(String iso) {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso(iso);
    }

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
        pass(20);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, prefs().getInt("Agreement", 0));

        tap(splash.consentDialog, R.id.buttonYes);
        assertFalse(splash.consentDialog.isShowing());
        assertEquals(1, prefs().getInt("Agreement", 0));
        assertEquals(1, prefs().getInt("Personalized", 0));
        pass(1);
        follow(splash, MeditationSelection.class);
    }

    @Test
    public void listedCountryThatAgreedBeforeIsNotAskedAgain() {
        prefs().edit().putInt("Agreement", 1).putInt("Personalized", 1).commit();
        networkCountry("de");
        Splash splash = open(Splash.class);
        assertFalse(splash.consentDialog.isShowing());
        pass(1);
        follow(splash, MeditationSelection.class);
    }
}
