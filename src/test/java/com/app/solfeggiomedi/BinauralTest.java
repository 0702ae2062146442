/*
 * Drives the binaural section the way a user would: a free album goes through the beat and timer
 * picks to a playing session, a locked album sends a premium request to the home screen, and the
 * exit dialog's data link clears consent and returns to the splash. Each test starts from the
 * state AppTest resets.
 */
package com.app.solfeggiomedi;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BinauralTest extends AppTest {
    @Test
    public void freeAlbumPlaysThePickedBeatOverItsStreamForTheChosenTime() {
        BinauralMeditationSelection albums = open(BinauralMeditationSelection.class);
        tap(albums, R.id.imageAcrossTheSky);
        MainActivityBinaural beats = follow(albums, MainActivityBinaural.class);
        tap(beats, R.id.imageViewTimer);
        Dialog timer = shownDialog();
        tap(timer, R.id.imageViewM1);
        tap(timer, R.id.imageViewOK);
        tap(beats, R.id.imageView33);
        ActionBinaural session = follow(beats, ActionBinaural.class);
        // The beat and timer choices are read back from the static fields that the session uses.
        assertEquals(3, MainActivityBinaural.actionBin);
        assertEquals(5, MainActivityBinaural.minutes);
        assertEquals(R.raw.bin_mid_theta5hz, sound(session.MP));
        assertTrue(playing(session.MP));
        assertEquals(BinauralMeditationSelection.videoURL, session.exoPlayer.getUri().toString());
        assertEquals(R.drawable.background8, shadowOf(session.lay.getBackground()).getCreatedFromResId());
        // Just before the five minutes end, the beat must still be playing.
        pass(5 * 60 - 18);
        assertTrue(playing(session.MP));
    }

    @Test
    public void lockedAlbumAsksForPremiumUnlessBought() {
        BinauralMeditationSelection albums = open(BinauralMeditationSelection.class);
        assertEquals(View.VISIBLE, albums.lock_q.getVisibility());
        tap(albums, R.id.imageAscension);
        assertEquals(1, MeditationSelection.binauralSelectedToBuy);
        // The premium request travels back to the home screen, and this screen finishes itself on
        // the way.
        follow(albums, MeditationSelection.class);
        assertTrue(albums.isFinishing());

        // Premium is granted straight through the static field and the ads_free preference, with
        // no store involved.
        MeditationSelection.binauralPurchased = 1;
        prefs().edit().putInt("ads_free", 1).commit();
        albums = open(BinauralMeditationSelection.class);
        assertEquals(View.INVISIBLE, albums.lock_q.getVisibility());
        assertEquals("Premium User", ((TextView) albums.findViewById(R.id.textViewBuyAll)).getText().toString());
        tap(albums, R.id.imageAscension);
        follow(albums, MainActivityBinaural.class);
        assertEquals(2, BinauralMeditationSelection.albumNum);
    }

    @Test
    public void backOffersExitAndTheDataLinkAsksForConsentAgain() {
        // With a US network the splash records Agreement as 1, which the data link then has to
        // clear.
        networkCountry("us");
        Splash splash = open(Splash.class);
        shadowOf(splash).getNextStartedActivity();
        assertEquals(1, prefs().getInt("Agreement", 0));
        BinauralMeditationSelection albums = open(BinauralMeditationSelection.class);
        albums.onBackPressed();
        Dialog exit = shownDialog();
        // The data link sets all three consent preferences to 0 and starts Splash.
        tap(exit, R.id.textViewData);
        assertEquals(0, prefs().getInt("Agreement", 1));
        assertEquals(0, prefs().getInt("Personalized", 1));
        assertEquals(0, prefs().getInt("NonPersonalized", 1));
        follow(albums, Splash.class);
        assertTrue(albums.isFinishing());
    }
}
