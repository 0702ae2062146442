/*
 * Drives the guided list and its session. A tapped item sets the album number, title and stream.
 * Each of the 80 list entries must match the title its session shows. Backgrounds change with the
 * item's range. The Om, bowl, nature and solfeggio layers each start, stop or switch on a tap.
 */
package com.app.solfeggiomedi;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuidedMeditationTest extends AppTest {
    /**
     * Items are counted from 1 as the user sees them, while the list click takes the 0-based
     * position.
     */
    private static ActionGuided play(int item) {
        GuidedMeditationSelection list = open(GuidedMeditationSelection.class);
        // The click goes through the list's real listener, so guidedAlbumNum and guidedURL are set
        // as they would be on a phone.
        shadowOf((ListView) list.findViewById(R.id.listGuided)).performItemClick(item - 1);
        return follow(list, ActionGuided.class);
    }

    private static int background(ActionGuided session) {
        Drawable background = session.lay.getBackground();
        return shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void tappedItemPlaysWithItsTitleAndStream() {
        ActionGuided session = play(18);
        assertEquals(18, GuidedMeditationSelection.guidedAlbumNum);
        assertEquals("Self Love", session.tvTile.getText().toString());
        // The expected stream is the configured base URL followed by guided18.mp4.
        assertEquals("http://localhost:8080/streams/guided18.mp4", session.exoPlayer.getUri().toString());
        assertTrue(session.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void everyItemIsListedByTheTitleItsSessionShows() {
        ListView list = open(GuidedMeditationSelection.class).findViewById(R.id.listGuided);
        assertEquals(80, list.getAdapter().getCount());
        for (int item = 1; item <= 80; item++) {
            // Each session is opened straight from the static number, without going through the
            // list.
            GuidedMeditationSelection.guidedAlbumNum = item;
            assertEquals(list.getAdapter().getItem(item - 1).toString(),
                    open(ActionGuided.class).tvTile.getText().toString());
        }
    }

    @Test
    public void backgroundFollowsTheItemsRange() {
        // Items from across the range are sampled, and each range has its own background.
        assertEquals(R.drawable.background1, background(play(1)));
        assertEquals(R.drawable.background_anxiety, background(play(35)));
        assertEquals(R.drawable.background_health, background(play(40)));
        assertEquals(R.drawable.background_white_light, background(play(79)));
        assertEquals(R.drawable.background_spiritual, background(play(80)));
    }

    @Test
    public void omPlaysFromTheStartAndTheOtherLayersToggle() {
        ActionGuided session = play(3);
        assertTrue(playing(session.MP_Om));
        tap(session, R.id.imageView_Anim);
        assertFalse(playing(session.MP_Om));
        tap(session, R.id.imageView_Anim);
        assertTrue(playing(session.MP_Om));

        tap(session, R.id.imageViewBowl);
        assertEquals(R.raw.bowl_royalty_free, sound(session.MP_Bowl));
        assertTrue(playing(session.MP_Bowl));

        tap(session, R.id.imageViewNature);
        Dialog nature = shownDialog();
        tap(nature, R.id.River);
        // MP_Nature is static on ActionGuided, so it is read from the class, not from the session.
        assertEquals(R.raw.sound_river, sound(ActionGuided.MP_Nature));
        ((SeekBar) nature.findViewById(R.id.seekBarNatureVolume)).setProgress(90);
        // Setting the volume bar to 90 gives the nature player a left volume of 0.375.
        assertEquals(0.375f, shadowOf(ActionGuided.MP_Nature).getLeftVolume(), 0.001f);

        tap(session, R.id.imageViewSol);
        Dialog tones = shownDialog();
        tap(tones, R.id.imageView528);
        assertEquals(R.raw.s528, sound(session.MP));
        ShadowMediaPlayer first = shadowOf(session.MP);
        tap(tones, R.id.imageView639);
        assertEquals(R.raw.s639, sound(session.MP));
        // Switching tones releases the old player, leaving it in END, and a new player takes its
        // place.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        // Tapping the tone that is already playing stops it.
        tap(tones, R.id.imageView639);
        assertFalse(playing(session.MP));
    }
}
