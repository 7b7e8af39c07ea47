/*
 * Finds the launcher through the package manager's launch intent for this package, loads that
 * class by name and narrows it with asSubclass, which throws if it is not an Activity. The
 * activity is fully set up with the launch intent, drawn through AppTesting.png, and each text
 * collected by AppTesting.texts is printed.
 */
package com.sollanix.pazx.clockin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The app's start under Robolectric: launches the activity the manifest declares as launcher,
 * renders its window to target/screens/StartApp.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View window = activity.getWindow().getDecorView();
        File png = AppTesting.png(window, "StartApp");
        System.out.println("Started " + launcher.getName() + ", screen drawn to " + png.getAbsolutePath());
        for (String text : AppTesting.texts(window)) {
            // Line breaks inside a text become " / " so each text stays on one output line.
            System.out.println("  | " + text.replace("\n", " / "));
        }
    }
}
