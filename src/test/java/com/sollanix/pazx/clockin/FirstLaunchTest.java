/*
 * Launches ViewCompanies twice on a fresh settings file. The first launch is expected to request
 * location, write both first-launch flags, bring a company stored with last month up to date, and
 * later start PermissionDescription. The second launch is expected to ask for nothing and start
 * nothing. A second test taps each button of PermissionDescription. started drains the intents an
 * activity has fired, so each call sees only the starts since the previous call.
 */
package com.sollanix.pazx.clockin;

import static com.sollanix.pazx.clockin.AppTesting.await;
import static com.sollanix.pazx.clockin.AppTesting.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstLaunchTest {
    @Test
    public void firstLaunchAsksOnceShowsThePermissionScreenAndRollsTheMonthOver() throws Exception {
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        // Stores last month, wrapping January (0) to December (11); in March (2) it stores 1. The
        // asserts below expect the company's 6.5 hours to appear in getAllTotalHours while its own
        // total reads 0.
        db.AddCompany3(new Company("Bakery", "", "", "", 6.5, (month + 11) % 12, "Work", "", "", "", 0), false);

        ViewCompanies first = Robolectric.buildActivity(ViewCompanies.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(settings().getBoolean("ShowInitialPermissoonRequests", false));

        // Waits for both background results before reading totals: the company's month set to the
        // current one, and the current year in the year list.
        await(() -> db.getAllCompanies2().get(0).getMonth() == month
                && Arrays.asList(db.getClockInYearsString()).contains(now.get(Calendar.YEAR) + ""));
        assertEquals(0, db.getAllCompanies2().get(0).getTotalHours(), 0);
        assertEquals(6.5, db.getAllTotalHours().get(0).getThours(), 0);

        // Real time is let pass before polling for the permission-screen flag. The second launch
        // waits 3.5 s and then expects no activity to have started.
        Thread.sleep(3000);
        await(() -> settings().getBoolean("ShowPermissionsDesc", false));
        assertTrue(started(first).contains(PermissionDescription.class.getName()));

        ViewCompanies second = Robolectric.buildActivity(ViewCompanies.class).setup().get();
        // The flags from the first launch are still in the settings file, so no permission request
        // is expected here.
        assertNull(shadowOf(second).getLastRequestedPermission());
        Thread.sleep(3500);
        assertTrue(started(second).isEmpty());
    }

    private static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // An explicit intent is named by its target class, an implicit one by its action.
            names.add(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void thePermissionScreenAsksForStorageAndLocationAndCloses() throws Exception {
        PermissionDescription screen = Robolectric.buildActivity(PermissionDescription.class).setup().get();
        AppTesting.png(screen.getWindow().getDecorView(), "PermissionDescription");
        screen.findViewById(R.id.permission_storage_btn).performClick();
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        screen.findViewById(R.id.permissions_gps_btn).performClick();
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        screen.findViewById(R.id.permission_close_ok_btn).performClick();
        assertTrue(screen.isFinishing());
    }
}
