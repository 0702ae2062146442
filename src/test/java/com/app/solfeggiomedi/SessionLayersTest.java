/*
 * Runs each session screen through the layers it offers over its tone. The helpers toggles,
 * natureOmAndBowl, toneVolume and exits are combined by everyLayerThenExit. Players are read by
 * field name through player(). Before a screen opens, each test sets the static field its
 * selection screen would have set. Volume checks take a per-screen gain: slider 90 must give half
 * of it, so a nature gain of 0.6 expects 0.3. The last tests let the final step's fade run and
 * check that destroyed sessions release what they hold.
 */
package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The layers every session offers over its tone, the way out, and the rating at the end. */
public class SessionLayersTest extends AppTest {
    /**
     * The first tap must load the given raw sound into the named player and start it; the second
     * tap must stop that same player.
     */
    private static void toggles(Activity session, int button, String name, int sound) {
        tap(session, button);
        MediaPlayer on = player(session, name);
        assertEquals(sound, sound(on));
        assertTrue(playing(on));
        tap(session, button);
        assertFalse(playing(on));
    }

    /** Nature sounds with their volume bar, Om and the bowl. */
    private static void natureOmAndBowl(Activity session, float natureGain) {
        tap(session, R.id.imageViewNature);
        Dialog nature = shownDialog();
        SeekBar level = nature.findViewById(R.id.seekBarNatureVolume);
        // Forest is picked before the slider moves and Sea after it, so Sea must start at the
        // level already set.
        tap(nature, R.id.Forest);
        level.setProgress(90);
        tap(nature, R.id.Sea);
        MediaPlayer sea = player(session, "MP_Nature");
        assertEquals(R.raw.sound_sea, sound(sea));
        assertTrue(playing(sea));
        // Slider 90 gives half the screen's nature gain, within 0.001.
        assertEquals(0.5f * natureGain, shadowOf(sea).getLeftVolume(), 0.001f);
        level.setProgress(0);
        assertEquals(0f, shadowOf(sea).getLeftVolume(), 0.001f);
        // A second tap on the playing Sea stops it; cancel then closes the dialog so later taps
        // reach the session.
        tap(nature, R.id.Sea);
        assertFalse(playing(sea));
        nature.cancel();

        toggles(session, R.id.imageView_Anim, "MP_Om", R.raw.om);
        toggles(session, R.id.imageViewBowl, "MP_Bowl", R.raw.bowl_royalty_free);
    }

    private static void toneVolume(Activity session, float toneGain) {
        tap(session, R.id.imageViewSol);
        ((SeekBar) shownDialog().findViewById(R.id.seekBarMusicVolume)).setProgress(90);
        // Slider 90 gives half the tone gain: 0.24 for a gain of 0.48, 0.07 for 0.14.
        assertEquals(0.5f * toneGain, shadowOf(player(session, "MP")).getLeftVolume(), 0.001f);
    }

    /** Back asks first; Exit stops every sound and the stream and closes the session. */
    private static void exits(Activity session) {
        // The tone player is taken before Exit so its state can be read after release.
        MediaPlayer tone = player(session, "MP");
        session.onBackPressed();
        tap(shownDialog(), R.id.button_Cancek);
        assertFalse(session.isFinishing());
        assertTrue(playing(tone));
        session.onBackPressed();
        tap(shownDialog(), R.id.button_Exit);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(tone).getState());
        assertTrue(session.isFinishing());
        // Action has no exoPlayer field, so only the other sessions are checked for a released
        // stream.
        if (!(session instanceof Action)) {
            assertTrue(((SimpleExoPlayer) field(session, "exoPlayer")).isReleased());
        }
    }

    private static void everyLayerThenExit(Activity session, float natureGain, float toneGain) {
        natureOmAndBowl(session, natureGain);
        toggles(session, R.id.imageView_VolPlus, "MP_Binaural", R.raw.mid_alpha_10hz);
        toneVolume(session, toneGain);
        exits(session);
    }

    @Test
    public void solfeggioSteps() {
        MainActivity.action = 1;
        Action session = open(Action.class);
        natureOmAndBowl(session, 0.6f);
        // Action's binaural layer uses two buttons instead of one toggle: Plus loads
        // mid_alpha_10hz, the first Minus switches to meditation_loop still playing, and the
        // second Minus stops it.
        tap(session, R.id.imageView_VolPlus);
        assertEquals(R.raw.mid_alpha_10hz, sound(session.MP_Binaural));
        tap(session, R.id.imageView_VolMinus);
        assertEquals(R.raw.meditation_loop, sound(session.MP_Binaural));
        assertTrue(playing(session.MP_Binaural));
        tap(session, R.id.imageView_VolMinus);
        assertFalse(playing(session.MP_Binaural));
        exits(session);
    }

    @Test
    public void albums() {
        MeditationSelection.albumNum = 1;
        MainActivity.action = 1;
        ActionAlbum session = open(ActionAlbum.class);
        everyLayerThenExit(session, 0.6f, 0.48f);

        // Album 32 has a fixed nature sound, so Nature shows a toast and never opens its dialog.
        MeditationSelection.albumNum = 32;
        session = open(ActionAlbum.class);
        tap(session, R.id.imageViewNature);
        assertFalse(session.natureSoundDialog.isShowing());
        assertEquals("Nature Sound is predefined for this meditation.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumsAt432() {
        MeditationSelection.albumNum = 12;
        Action432 session = open(Action432.class);
        assertEquals(R.raw.s432, sound(session.MP));
        everyLayerThenExit(session, 0.6f, 0.14f);
    }

    @Test
    public void chakras() {
        MainActivityChakras.chakrasNumSelected = 4;
        everyLayerThenExit(open(ActionChakras.class), 0.75f, 0.36f);
    }

    @Test
    public void binauralBeats() {
        // Step 11 plays bin_gamma40hz; binaural sessions are checked only for nature, Om, bowl and
        // exit.
        MainActivityBinaural.actionBin = 11;
        ActionBinaural session = open(ActionBinaural.class);
        assertEquals(R.raw.bin_gamma40hz, sound(session.MP));
        natureOmAndBowl(session, 0.5f);
        exits(session);
    }

    @Test
    public void newMeditations() {
        MainActivityNewMeditations.actionNew = 1;
        everyLayerThenExit(open(ActionNewMeditations.class), 0.6f, 0.48f);
    }

    @Test
    public void lastStepEndsWithARatingOnlyUntilRated() throws Exception {
        // Step 7 is the last one, so 61 seconds end it: Om is released and the rating dialog
        // shows.
        MainActivity.minutes = 1;
        MainActivity.action = 7;
        Action unrated = open(Action.class);
        pass(61);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(unrated.MP_Om).getState());
        assertTrue(unrated.dialogRating.isShowing());
        // Rating stores rated as 1 and opens the app's store page.
        tap(unrated.dialogRating, R.id.button_Rating);
        assertEquals(1, prefs().getInt("rated", 0));
        Intent store = shadowOf(unrated).getNextStartedActivity();
        assertEquals("market://details?id=com.app.solfeggiomedi", store.getDataString());

        MainActivity.action = 7;
        // With rated stored, the same ending finishes the session without the dialog; its fade is
        // still awaited.
        Action rated = open(Action.class);
        pass(61);
        assertTrue(rated.isFinishing());
        assertFalse(rated.dialogRating.isShowing());
        waitForFades();
    }

    /**
     * The fade at the end of the last step times its steps on its own thread for 17 to 20 real
     * seconds and runs each step on the main thread.
     */
    private static void waitForFades() throws InterruptedException {
        // One 30-second limit covers every Timer thread together.
        long end = System.currentTimeMillis() + 30_000;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Idling the main looper lets queued fade steps run, and the 50 ms join lets the timer
            // thread advance.
            while (thread.getName().startsWith("Timer-") && thread.isAlive()
                    && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                thread.join(50);
            }
            assertFalse(thread.getName() + " still fades",
                    thread.getName().startsWith("Timer-") && thread.isAlive());
        }
    }

    /**
     * Lets the session reach its fade with a quiet nature sound on, checks that the fade lowers
     * the layers only on the main thread and never above where they were, then exits while the
     * fade runs on players that, like a phone's, refuse calls once released.
     */
    private static void fadesThenExits(Activity session, int seconds) throws InterruptedException {
        tap(session, R.id.imageViewNature);
        Dialog nature = shownDialog();
        ((SeekBar) nature.findViewById(R.id.seekBarNatureVolume)).setProgress(50);
        tap(nature, R.id.Sea);
        nature.cancel();
        ShadowMediaPlayer tone = shadowOf(player(session, "MP"));
        ShadowMediaPlayer sea = shadowOf(player(session, "MP_Nature"));
        SimpleExoPlayer video =
                session instanceof Action ? null : (SimpleExoPlayer) field(session, "exoPlayer");
        // 44 seconds (41 for chakras) bring each 1-minute session to its fade.
        pass(seconds);
        float toneLevel = tone.getLeftVolume();
        float seaLevel = sea.getLeftVolume();
        float videoLevel = video == null ? 0 : video.getVolume();
        // Real time lets the timer thread queue fade steps; with the main looper not idled, the
        // tone level must not change yet.
        Thread.sleep(600);
        assertEquals(toneLevel, tone.getLeftVolume(), 0f);
        ShadowLooper.idleMainLooper();
        // Once the looper runs, the tone must drop and the sea and stream must not rise.
        assertTrue(tone.getLeftVolume() < toneLevel);
        assertTrue(sea.getLeftVolume() <= seaLevel);
        if (video != null) {
            assertTrue(video.getVolume() <= videoLevel);
        }
        // EMULATE makes the tone's shadow reject calls made in a state it disallows, so a fade
        // step reaching it after Exit's release surfaces.
        tone.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        exits(session);
    }

    @Test
    public void lastStageFadesOnTheMainThreadAndEndsAfterExit() throws Exception {
        // Each screen gets a 1-minute timer and its last step, chakra 4 and binaural step 11, so
        // every one reaches its fade.
        MainActivity.minutes = 1;
        MainActivityBinaural.minutes = 1;
        MainActivityNewMeditations.minutesNew = 1;
        MainActivityChakras.setTimer = 1;
        MainActivity.action = 7;
        MeditationSelection.albumNum = 1;
        MainActivityChakras.chakrasNumSelected = 4;
        MainActivityBinaural.actionBin = 11;
        MainActivityNewMeditations.actionNew = 7;
        fadesThenExits(open(Action.class), 44);
        fadesThenExits(open(ActionAlbum.class), 44);
        fadesThenExits(open(ActionChakras.class), 41);
        fadesThenExits(open(ActionBinaural.class), 44);
        fadesThenExits(open(ActionNewMeditations.class), 44);
        waitForFades();
    }

    /** A session that the system destroys, as on rotation, stops its sounds, stream and timers. */
    @Test
    public void destroyedSessionsStopTheirSoundsStreamAndCountdown() {
        // A 1-minute timer means that 61 seconds after destroy would end the step if the countdown
        // were still live.
        MainActivity.minutes = 1;
        MainActivityBinaural.minutes = 1;
        MainActivityNewMeditations.minutesNew = 1;
        MainActivityChakras.setTimer = 1;
        for (Class<? extends Activity> screen : sessions()) {
            // The lifecycle stops at resume, without setup's visible step.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen)
                    .create().start().postCreate(null).resume();
            Activity session = controller.get();
            // Idling runs the startup work queued on the main looper before MP is read.
            ShadowLooper.idleMainLooper();
            MediaPlayer tone = player(session, "MP");
            controller.pause().stop().destroy();
            pass(61);
            assertEquals(screen.getName(), ShadowMediaPlayer.State.END, shadowOf(tone).getState());
            // MP must still be the same released instance, so no next step loaded a new player.
            assertEquals(screen.getName(), tone, player(session, "MP"));
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(session, "MP_Om")).getState());
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(session, "MP_Nature")).getState());
            // Action's step stays 1; the other sessions must also have released their stream.
            if (session instanceof Action) {
                assertEquals(1, MainActivity.action);
            } else {
                assertTrue(((SimpleExoPlayer) field(session, "exoPlayer")).isReleased());
            }
        }
    }
}
