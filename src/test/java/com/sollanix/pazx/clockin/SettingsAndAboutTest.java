/*
 * Opens the settings and about screens the way the main menu does. fromMainMenu clicks an item on
 * a freshly set-up MainActivity and returns the intent it started, and each test builds its target
 * activity from that intent. The settings test checks that the switches write preferences and show
 * them again on a second launch. The about test checks which bundled HTML page the WebView loads.
 */
package com.sollanix.pazx.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsAndAboutTest {
    private Intent fromMainMenu(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(item);
        // The next intent started and not yet consumed on that shadow is the one this menu click
        // produced.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void theSwitchesStoreTheSettingsAndShowThemOnReopening() throws Exception {
        Intent open = fromMainMenu(R.id.advance_settings);
        AdvanceSettings settings = Robolectric.buildActivity(AdvanceSettings.class, open).setup().get();
        ((Switch) settings.findViewById(R.id.alarm_style_clock_out)).setChecked(true);
        ((Switch) settings.findViewById(R.id.alarm_style_switch_notification)).setChecked(true);
        ((Switch) settings.findViewById(R.id.alarm_style_switch_GPS)).setChecked(true);
        // At least one of the switch changes starts the system app-details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(AppTesting.settings().getBoolean("AlarmClockStyle", false));
        assertTrue(AppTesting.settings().getBoolean("DisNotification", false));
        assertTrue(AppTesting.settings().getBoolean("GPSOnOff", false));

        // A second activity built from the same intent reads the stored values back into the
        // switches.
        AdvanceSettings again = Robolectric.buildActivity(AdvanceSettings.class, open).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.alarm_style_clock_out)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.alarm_style_switch_notification)).isChecked());
        AppTesting.png(again.getWindow().getDecorView(), "AdvanceSettings");
    }

    @Test
    public void aboutShowsTheAboutPageOrTheHelpPage() throws Exception {
        Intent open = fromMainMenu(R.id.about);
        About about = Robolectric.buildActivity(About.class, open).setup().get();
        WebView page = about.findViewById(R.id.about_webview);
        assertEquals("file:///android_asset/about3.html", shadowOf(page).getLastLoadedUrl());
        // The asset is read directly because the shadow WebView records the loaded URL without
        // rendering the page.
        assertTrue(new String(about.getAssets().open("about3.html").readAllBytes()).contains("time clock"));

        // which = 1 selects the help page; without the extra, the about page loads, as the first
        // launch shows.
        About help = Robolectric.buildActivity(About.class, new Intent(open).putExtra("which", 1)).setup().get();
        WebView helpPage = help.findViewById(R.id.about_webview);
        assertEquals("file:///android_asset/help.html", shadowOf(helpPage).getLastLoadedUrl());
        assertTrue(new String(help.getAssets().open("help.html").readAllBytes()).contains("Clock in"));
    }
}
