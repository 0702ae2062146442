/*
 * Follows the new-meditations path: the album list, then the step screen with its timer dialog,
 * then the ActionNewMeditations session. Tests read the static fields actionNew and minutesNew
 * together with the session's background, stream and MP sound.
 */
package com.app.solfeggiomedi;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NewMeditationsTest extends AppTest {
    /**
     * Always picks the first new album, so sessions here use background1 and the new1.mp4 stream.
     */
    private static MainActivityNewMeditations pickAlbum() {
        NewMeditations albums = open(NewMeditations.class);
        tap(albums, R.id.imageNewAlbum1);
        return follow(albums, MainActivityNewMeditations.class);
    }

    private static void chooseLength(MainActivityNewMeditations steps, int length) {
        tap(steps, R.id.imageViewTimer);
        Dialog timer = shownDialog();
        tap(timer, length);
        tap(timer, R.id.imageViewOK);
    }

    private static ActionNewMeditations startStep(int length, int step) {
        MainActivityNewMeditations steps = pickAlbum();
        chooseLength(steps, length);
        tap(steps, step);
        return follow(steps, ActionNewMeditations.class);
    }

    @Test
    public void pickedAlbumStepAndLengthOpenTheSession() {
        // Length M5 stores 5 minutes and step 2 stores actionNew 2, which plays s417.
        ActionNewMeditations session = startStep(R.id.imageViewM5, R.id.imageView2);
        assertEquals(2, MainActivityNewMeditations.actionNew);
        assertEquals(5, MainActivityNewMeditations.minutesNew);
        assertEquals(R.drawable.background1, shadowOf(session.lay.getBackground()).getCreatedFromResId());
        assertEquals("http://localhost:8080/streams/new1.mp4", session.exoPlayer.getUri().toString());
        assertEquals(R.raw.s417, sound(session.MP));
    }

    @Test
    public void everyStepLastsTheChosenLength() {
        ActionNewMeditations session = startStep(R.id.imageViewM1, R.id.imageView6);
        // With 1 minute, 59 s stay on step 6 and 61 s reach step 7, whose sound is s963_silent.
        pass(59);
        assertEquals(6, MainActivityNewMeditations.actionNew);
        pass(2);
        assertEquals(7, MainActivityNewMeditations.actionNew);
        assertEquals(R.raw.s963_silent, sound(session.MP));
    }

    @Test
    public void leavingTheScreenGoesBackToEndless() {
        ActivityController<MainActivityNewMeditations> controller =
                Robolectric.buildActivity(MainActivityNewMeditations.class).setup();
        chooseLength(controller.get(), R.id.imageViewM3);
        // Leaving the step screen resets minutesNew to 1000 (endless) even though 3 minutes were
        // chosen.
        controller.get().onBackPressed();
        assertEquals(1000, MainActivityNewMeditations.minutesNew);

        // A new step screen with no length chosen keeps that endless value, so step 4 is still
        // playing after 700 s.
        MainActivityNewMeditations steps = open(MainActivityNewMeditations.class);
        tap(steps, R.id.imageView4);
        follow(steps, ActionNewMeditations.class);
        pass(700);
        assertEquals(4, MainActivityNewMeditations.actionNew);
    }
}
