/*
 * Checks MainActivity's list of current clock-ins against the store. With no clock-ins, the empty
 * message is expected to show. After DBHandler.addClockIn, exactly one row is expected, both on a
 * fresh launch and after a screen that was already open is paused and resumed.
 */
package com.sollanix.pazx.clockin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    @Test
    public void listsTheClockedInCompaniesOrSaysNoneIs() {
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView message = empty.findViewById(R.id.activity_main_empty_list);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("There is NO One Clocked In at this time...", message.getText().toString());

        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        // The row is expected to read as the first argument, two tabs, then the name, so
        // addClockIn(4, 1, "Acme") shows "4\t\tAcme".
        db.addClockIn(4, 1, "Acme");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = main.findViewById(R.id.activity_main_cur_clock_in);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_empty_list).getVisibility());
        assertEquals(1, list.getCount());
        assertEquals("4\t\tAcme", list.getItemAtPosition(0));
    }

    @Test
    public void showsWhoClockedInWhileTheScreenWasAway() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        new DBHandler(RuntimeEnvironment.getApplication()).addClockIn(4, 1, "Acme");
        // The clock-in is added after setup, so the list can only show it if the screen reloads it
        // on resume.
        controller.pause().resume();
        ListView list = controller.get().findViewById(R.id.activity_main_cur_clock_in);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.activity_main_empty_list).getVisibility());
        assertEquals(1, list.getCount());
        AppTesting.png(controller.get().getWindow().getDecorView(), "MainActivityResumed");
    }
}
