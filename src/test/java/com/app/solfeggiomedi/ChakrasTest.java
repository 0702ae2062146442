/*
 * Checks the chakra screen. A tap opens ActionChakras with that chakra's title, tone, stream and
 * length. Chakras 4 to 7 stay locked and send a premium request to the home screen until premium
 * is owned. With no network nothing opens and a toast explains why.
 */
package com.app.solfeggiomedi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChakrasTest extends AppTest {
    @Test
    public void openChakraPlaysItsToneAndStreamForItsLength() {
        MainActivityChakras chakras = open(MainActivityChakras.class);
        tap(chakras, R.id.imageViewChakra2);
        ActionChakras session = follow(chakras, ActionChakras.class);
        // The length depends on the chakra: 9 minutes for chakra 2, 8 for chakra 1 and 7 for
        // chakra 5, as the assertions here show.
        assertEquals(9, MainActivityChakras.setTimer);
        assertEquals("Svadhisthana Sacral Chakra", session.tvTile.getText().toString());
        assertEquals(MainActivityChakras.chakraURL, session.exoPlayer.getUri().toString());
        assertTrue(MainActivityChakras.chakraURL.startsWith("https://"));
        assertEquals(R.raw.s417, sound(session.MP));
        // Shortly before the nine minutes end, the tone still plays and the rating dialog is not
        // yet shown.
        pass(9 * 60 - 21);
        assertTrue(playing(session.MP));
        assertFalse(session.dialogRating.isShowing());

        tap(chakras, R.id.imageViewChakra1);
        follow(chakras, ActionChakras.class);
        assertEquals(8, MainActivityChakras.setTimer);
    }

    @Test
    public void chakrasFourToSevenNeedPremium() {
        MainActivityChakras chakras = open(MainActivityChakras.class);
        assertEquals(View.VISIBLE, chakras.findViewById(R.id.imageLockChakra5).getVisibility());
        tap(chakras, R.id.imageViewChakra5);
        // The chakra screen asks for premium through the guided flag, which handlePurchaseRequest
        // turns into a premium purchase.
        assertEquals(1, MeditationSelection.guidedSelectedToBuy);
        follow(chakras, MeditationSelection.class);
        assertTrue(chakras.isFinishing());

        // Premium is granted straight through the static field, so the lock hides and chakra 5
        // opens.
        MeditationSelection.premiumPurchased = 1;
        chakras = open(MainActivityChakras.class);
        assertEquals(View.INVISIBLE, chakras.findViewById(R.id.imageLockChakra5).getVisibility());
        tap(chakras, R.id.imageViewChakra5);
        ActionChakras session = follow(chakras, ActionChakras.class);
        assertEquals(7, MainActivityChakras.setTimer);
        assertEquals(R.raw.s741, sound(session.MP));
    }

    @Test
    public void withoutNetworkNothingOpens() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen refuses to start anything.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivityChakras chakras = open(MainActivityChakras.class);
        tap(chakras, R.id.imageViewChakra1);
        assertNull(shadowOf(chakras).getNextStartedActivity());
        assertEquals("Network Not Available, Some Features Require Internet Connection !",
                ShadowToast.getTextOfLatestToast());
    }
}
