package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone the tests run the app on, and the moves a user makes on it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void freshInstall() {
        // Animations and timers move only when a test lets time pass.
        ShadowChoreographer.setPaused(true);
        // Robolectric decodes no audio; every sound reports an hour, longer than any test runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        // The app keeps its state in static fields, which outlive a test.
        MeditationSelection.premiumPurchased = 0;
        MeditationSelection.binauralPurchased = 0;
        MeditationSelection.purchaseNum = 0;
        MeditationSelection.binauralSelectedToBuy = 0;
        MeditationSelection.guidedSelectedToBuy = 0;
        MainActivity.minutes = 1000;
        MainActivityBinaural.minutes = 1000;
        MainActivityNewMeditations.minutesNew = 1000;
        BillingClient.OWNED_FOR_TESTS.clear();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static void networkCountry(String iso) {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso(iso);
    }

    /** Every session screen, with the picks that open each at its first stage. */
    static List<Class<? extends Activity>> sessions() {
        MainActivity.action = 1;
        MeditationSelection.albumNum = 12;
        MainActivityChakras.chakrasNumSelected = 4;
        MainActivityBinaural.actionBin = 11;
        MainActivityNewMeditations.actionNew = 1;
        GuidedMeditationSelection.guidedAlbumNum = 3;
        return Arrays.asList(Action.class, Action432.class, ActionAlbum.class, ActionChakras.class,
                ActionBinaural.class, ActionGuided.class, ActionNewMeditations.class);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return show(Robolectric.buildActivity(screen));
    }

    /**
     * Runs a screen up to resumed but does not draw it: its endless animations would otherwise
     * hold every timer message back to the next frame, which a paused clock never reaches.
     */
    private static <T extends Activity> T show(ActivityController<T> controller) {
        T screen = controller.create().start().postCreate(null).resume().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** Opens the screen that the given one started, as the phone would. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return show(Robolectric.buildActivity(screen, intent));
    }

    /** Lets time pass, and a frame more so that work held back for the next frame is done. */
    static void pass(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    static void tap(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    static Object field(Activity screen, String name) {
        try {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static MediaPlayer player(Activity session, String name) {
        return (MediaPlayer) field(session, name);
    }

    static int sound(MediaPlayer player) {
        return shadowOf(player).getSourceResId();
    }

    static boolean playing(MediaPlayer player) {
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }
}
