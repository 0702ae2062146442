package com.app.solfeggiomedi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the phone does when its icon is tapped: the launcher intent from the
 * manifest, then each screen that opens, with its timers and looper let run, until a screen waits
 * for the user. Prints each activity reached and writes a picture of it to target/screens.
 * Run it with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void tapTheAppIcon() throws Exception {
        // Time passes only as this loop lets it, for the animations as for the timers.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        // The phone's network is in a country outside the consent list (with none, Splash asks).
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso("us");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        new File("target/screens").mkdirs();
        while (intent != null) {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            Activity activity = controller.get();
            System.out.println("Activity reached: " + screen.getSimpleName());
            snapshot(activity, new File("target/screens", screen.getSimpleName() + ".png"));
            for (int tenths = 0; tenths < 150 && !activity.isFinishing(); tenths++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            if (activity.isFinishing()) {
                controller.pause().stop().destroy();
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void snapshot(Activity activity, File file) throws Exception {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
