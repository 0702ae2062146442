/*
 * Checks the album home screen against what the billing client reports as owned. Purchases are
 * seeded through BillingClient.OWNED_FOR_TESTS before the screen opens. Connection and purchase
 * answers are posted to the main looper, so home() lets a second pass before any lock or flag is
 * read. No purchase can complete, because launchBillingFlow answers ITEM_UNAVAILABLE. An attempt
 * is therefore detected by its log line, not by an owned result.
 */
package com.app.solfeggiomedi;

import android.view.View;
import android.widget.GridLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeditationSelectionTest extends AppTest {
    /**
     * Album numbers that must show no lock; every other album from 1 to 39 must show one.
     */
    private static final List<Integer> FREE = Arrays.asList(1, 2, 3, 4, 24, 25);

    private static MeditationSelection home() {
        MeditationSelection home = open(MeditationSelection.class);
        pass(1);
        return home;
    }

    private static void openAlbum(MeditationSelection home, int album) {
        // Albums are numbered from 1 while grid children start at 0, so album 5 is child 4.
        tap(((GridLayout) home.findViewById(R.id.gridAlbums)).getChildAt(album - 1));
    }

    private static void owns(String product) throws Exception {
        // queryPurchasesAsync copies this list when it is called, so owns must run before home()
        // opens the screen.
        BillingClient.OWNED_FOR_TESTS.add(new Purchase("{\"productId\":\"" + product + "\"}", ""));
    }

    /**
     * Scans the MeditationSelection log tag for the line written when a purchase of that product
     * could not start.
     */
    private static boolean purchaseTried(String product) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MeditationSelection")) {
            if (item.msg.startsWith("Purchase of " + product + " not started")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lockedAlbumPlaysAsTrialAndItsBuyButtonStartsThatPurchase() {
        ActivityController<MeditationSelection> controller = Robolectric.buildActivity(MeditationSelection.class).setup();
        MeditationSelection home = controller.get();
        pass(1);
        openAlbum(home, 5);
        // Home is paused while the session is in front, so the resume below is what makes it act
        // on purchaseNum.
        controller.pause();
        ActionAlbum session = follow(home, ActionAlbum.class);
        assertEquals(1, MeditationSelection.freeTrialAstralConnection);
        // 41 seconds pass the trial, so the session shows its purchase dialog.
        pass(41);
        assertTrue(session.purchaseDialog.isShowing());

        // Buy stores album 5 as purchaseNum, finishes the session and starts home again.
        tap(session.purchaseDialog, R.id.button_Buy);
        assertEquals(5, MeditationSelection.purchaseNum);
        assertTrue(session.isFinishing());
        assertEquals(MeditationSelection.class.getName(),
                shadowOf(session).getNextStartedActivity().getComponent().getClassName());
        // On resume home tries to buy album5; the failure shows a toast, resets purchaseNum to 0
        // and leaves lock 5 visible.
        controller.resume();
        pass(1);
        assertTrue(purchaseTried("album5"));
        assertEquals("The purchase could not be started.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, MeditationSelection.purchaseNum);
        assertEquals(View.VISIBLE, home.locks[5].getVisibility());
    }

    @Test
    public void freeAlbumsHaveNoLockAndNoTrialEvenAfterATrial() {
        MeditationSelection home = home();
        for (int album = 1; album <= 39; album++) {
            // locks is indexed by album number, so locks[1] to locks[39] are read.
            assertEquals("album " + album, FREE.contains(album) ? View.INVISIBLE : View.VISIBLE,
                    home.locks[album].getVisibility());
        }
        openAlbum(home, 6);
        follow(home, ActionAlbum.class);
        // Locked album 6 opens as a trial and sets its trial flag to 1.
        assertEquals(1, MeditationSelection.freeTrialLightBreathing);
        openAlbum(home, 24);
        ActionAlbum free = follow(home, ActionAlbum.class);
        // Opening free album 24 clears that flag to 0, and no purchase dialog appears after the 41
        // seconds that end a trial.
        assertEquals(0, MeditationSelection.freeTrialLightBreathing);
        pass(41);
        assertFalse(free.purchaseDialog.isShowing());
    }

    @Test
    public void albums11To16PlayAt432AndTheOthersAsAlbums() {
        MeditationSelection home = home();
        openAlbum(home, 11);
        follow(home, Action432.class);
        assertEquals(11, MeditationSelection.albumNum);
        assertEquals("http://localhost:8080/streams/album11.mp4", MeditationSelection.videoURL);
        assertEquals(1, MeditationSelection.freeTrialBlissfulMeditation);
        openAlbum(home, 16);
        follow(home, Action432.class);
        openAlbum(home, 10);
        follow(home, ActionAlbum.class);
        openAlbum(home, 17);
        ActionAlbum album = follow(home, ActionAlbum.class);
        assertEquals("http://localhost:8080/streams/album17.mp4", album.exoPlayer.getUri().toString());
    }

    @Test
    public void binauralAndChakraRequestsBuyPremiumOnceAndAreCleared() {
        // A pending premium request set before the screen opens must start one purchase of premium
        // and be cleared to 0.
        MeditationSelection.binauralSelectedToBuy = 1;
        home();
        assertTrue(purchaseTried("premium"));
        assertEquals(0, MeditationSelection.binauralSelectedToBuy);

        ShadowLog.clear();
        MeditationSelection.guidedSelectedToBuy = 1;
        ActivityController<MeditationSelection> controller = Robolectric.buildActivity(MeditationSelection.class).setup();
        pass(1);
        assertTrue(purchaseTried("premium"));
        assertEquals(0, MeditationSelection.guidedSelectedToBuy);
        ShadowLog.clear();
        // Because the request was cleared, a pause and resume must not try the purchase again.
        controller.pause().resume();
        pass(1);
        assertFalse(purchaseTried("premium"));
    }

    @Test
    public void ownedPremiumUnlocksEverythingAndEndsAds() throws Exception {
        owns("premium");
        MeditationSelection home = home();
        // Owned premium also sets binauralPurchased and stores ads_free as 1, hides all 39 locks,
        // and leaves album 5 without a trial.
        assertEquals(1, MeditationSelection.premiumPurchased);
        assertEquals(1, MeditationSelection.binauralPurchased);
        assertEquals(1, prefs().getInt("ads_free", 0));
        for (int album = 1; album <= 39; album++) {
            assertEquals(View.INVISIBLE, home.locks[album].getVisibility());
        }
        openAlbum(home, 5);
        follow(home, ActionAlbum.class);
        assertEquals(0, MeditationSelection.freeTrialAstralConnection);
    }

    @Test
    public void anOwnedAlbumAloneIsUnlocked() throws Exception {
        owns("album7");
        MeditationSelection home = home();
        assertEquals(0, MeditationSelection.premiumPurchased);
        // The default of 1 here makes a missing ads_free key fail, so album7 alone must store 0.
        assertEquals(0, prefs().getInt("ads_free", 1));
        assertEquals(View.INVISIBLE, home.locks[7].getVisibility());
        // Only lock 7 goes; album 8 next to it stays locked, and opening 7 starts no trial.
        assertEquals(View.VISIBLE, home.locks[8].getVisibility());
        openAlbum(home, 7);
        follow(home, ActionAlbum.class);
        assertEquals(0, MeditationSelection.freeTrialSingingBowlsHealingSound);
    }
}
