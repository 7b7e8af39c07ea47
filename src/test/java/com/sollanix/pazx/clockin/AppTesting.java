/*
 * Helpers for the Robolectric tests, which drive the main looper by hand, because work posted to
 * it runs only when a test idles it. Settings and database rows are seeded through the same
 * SharedPreferences file and DBHandler calls that the screens read. addCompany returns the id that
 * addRecord and the tests use for lookups. png lays out a view that was never laid out before
 * drawing it.
 */
package com.sollanix.pazx.clockin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helpers: draw a window's view into a PNG under target/screens, read the texts shown, wait
 * for background work, and set the settings that the first launch of ViewCompanies writes.
 */
public final class AppTesting {
    private AppTesting() {
    }

    /** Runs the main looper until the condition holds, while background threads work. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds of wall-clock time. The 20 ms sleep gives background threads
        // time to run, and idle then runs what they posted to the main looper. A condition met
        // after 300 ms returns after about 15 passes.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Taps the dialog's positive button; AlertDialog delivers the click through the looper. */
    public static void press(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Selects a row as a long-press does and taps an item of the selection's action bar. */
    public static void onSelection(ListView list, int position, int item) {
        list.setItemChecked(position, true);
        // The ListView's private choice-mode fields are read by name. They are set only when the
        // list is in a modal multi-choice mode; otherwise mode is null and the calls below fail.
        ActionMode mode = ReflectionHelpers.getField(list, "mChoiceActionMode");
        AbsListView.MultiChoiceModeListener actions = ReflectionHelpers.getField(list, "mMultiChoiceModeCallback");
        // Prepare runs before the check so the listener can show or hide items for the current
        // selection. An action the user could not see then fails the test.
        actions.onPrepareActionMode(mode, mode.getMenu());
        if (!mode.getMenu().findItem(item).isVisible()) {
            throw new AssertionError("action hidden");
        }
        actions.onActionItemClicked(mode, mode.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ClockInSettings", Context.MODE_PRIVATE);
    }

    /** As after the first launch: no permission screen, no request, this month and year checked. */
    public static void pastFirstLaunch() {
        Calendar now = Calendar.getInstance();
        // Month is stored as 1-12 (the Calendar month plus one) and the year as is, so March is
        // stored as 3. commit writes synchronously, so the values are in place before the next
        // activity is built.
        settings().edit().putBoolean("ShowPermissionsDesc", true).putBoolean("ShowInitialPermissoonRequests", true)
                .putInt("ClockInCurrentMonth", now.get(Calendar.MONTH) + 1).putInt("ClockInCurrentYr", now.get(Calendar.YEAR)).commit();
    }

    public static int addCompany(String name, String phone, double payRate) {
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        db.AddCompany3(new Company(name, name + " Street 1", phone, name.toLowerCase() + "@example.com", 0.0,
                Calendar.getInstance().get(Calendar.MONTH), "Work", "Ann", "5550001111", "ann@example.com", payRate), false);
        // The id is found by the exact name. With two companies of the same name, the first one
        // listed is returned.
        for (Company c : db.getAllCompanies2()) {
            if (c.getCompanyName().equals(name)) {
                return c.getCompanyid();
            }
        }
        throw new AssertionError(name + " not stored");
    }

    public static File png(View root, String name) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        // A view that was never laid out has width 0. It is then measured exactly 1080 wide and at
        // most 1920 tall, so the height follows its content up to that cap.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the process's working directory. mkdirs creates the folder on
        // first use, and a file of the same name is overwritten.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static final String[] MONTHS = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};

    public static String monthName(int month) {
        // month runs 0-11, as Calendar gives it; 12 or a negative value throws
        // ArrayIndexOutOfBoundsException.
        return MONTHS[month];
    }

    /** Stores a finished record as the app does, dated "Month day, year" (month 0-11). */
    public static void addRecord(int cid, int rid, double hours, int day, int month, int year, String notes) {
        String date = MONTHS[month] + " " + day + ", " + year;
        // The start is 9:00 local time on that day, and the end is the start plus the hours in
        // milliseconds: 1.5 hours gives start + 5,400,000. The text stamps read 9 to 5 for any
        // hours.
        long start = new java.util.GregorianCalendar(year, month, day, 9, 0).getTimeInMillis();
        new DBHandler(RuntimeEnvironment.getApplication()).AddRecord5(new Record(cid, rid, hours, start, start + (long) (hours * 3_600_000),
                date, notes, date + " 9:00:00 AM", date + " 5:00:00 PM", month, 1, 0, "40.5\n-73.25", "40.6\n-73.2", day, year));
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible adds nothing, and neither do its children, since the
        // recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
