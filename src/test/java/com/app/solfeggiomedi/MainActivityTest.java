/*
 * Drives the solfeggio step screen through its timer dialog and into the Action session it
 * launches. Tests check the static fields MainActivity.minutes and MainActivity.action, and which
 * raw sound the session's MP player holds. They then let simulated seconds pass to see when the
 * session moves to the next step.
 */
package com.app.solfeggiomedi;

import android.app.Dialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {
    /**
     * length is the id of a length button in the timer dialog and step the id of a step button; OK
     * has to close the dialog before the step is tapped.
     */
    private static Action startStep(int length, int step) {
        MainActivity steps = open(MainActivity.class);
        tap(steps, R.id.imageViewTimer);
        Dialog timer = shownDialog();
        tap(timer, length);
        tap(timer, R.id.imageViewOK);
        assertFalse(timer.isShowing());
        tap(steps, step);
        return follow(steps, Action.class);
    }

    @Test
    public void pickedStepPlaysAndMovesOnWhenItsTimeEnds() {
        startStep(R.id.imageViewM1, R.id.imageView3);
        assertEquals(1, MainActivity.minutes);
        assertEquals(3, MainActivity.action);
        assertEquals(R.raw.s528, sound(Action.MP));
        assertTrue(playing(Action.MP));
        // 61 seconds is one past the 1-minute step, so action goes from 3 to 4 and MP is reloaded
        // with s639 and keeps playing.
        pass(61);
        assertEquals(4, MainActivity.action);
        assertEquals(R.raw.s639, sound(Action.MP));
        assertTrue(playing(Action.MP));
    }

    @Test
    public void everyStepLastsTheChosenLength() {
        startStep(R.id.imageViewM3, R.id.imageView1);
        // With 3 minutes chosen, 178 s stays on step 1 and 180 s reaches step 2; the next 180 s
        // reach step 3, so each step gets the full length.
        pass(178);
        assertEquals(1, MainActivity.action);
        pass(2);
        assertEquals(2, MainActivity.action);
        pass(178);
        assertEquals(2, MainActivity.action);
        pass(2);
        assertEquals(3, MainActivity.action);
    }

    @Test
    public void endlessKeepsAStepGoing() {
        startStep(R.id.imageViewInfi, R.id.imageView5);
        // Endless stores 1000 minutes, so 700 seconds stay inside step 5.
        assertEquals(1000, MainActivity.minutes);
        pass(700);
        assertEquals(5, MainActivity.action);
        assertEquals(R.raw.s741, sound(Action.MP));
    }
}
