/*
 * Robolectric tests that drive the ViewRecords2 screen for one company through its records list,
 * totals, map detail, clock-in and clock-out buttons, reminder dialog, selection actions and
 * toolbar menu. Each test seeds the database through DBHandler and the AppTesting helpers. It then
 * opens the screen by tapping the first entry of MainActivity's clocked-in list and launching
 * ViewRecords2 with the intent that tap started. Assertions read back views, database rows, and
 * Robolectric's shadows of the notification manager, alarm manager and started activities. The
 * helpers build on each other in order: setUp creates the company, a clocked-in entry must exist
 * before open, and openClockedOut and screenClockedIn both start from open.
 */
package com.sollanix.pazx.clockin;

import static com.sollanix.pazx.clockin.AppTesting.addCompany;
import static com.sollanix.pazx.clockin.AppTesting.addRecord;
import static com.sollanix.pazx.clockin.AppTesting.await;
import static com.sollanix.pazx.clockin.AppTesting.onSelection;
import static com.sollanix.pazx.clockin.AppTesting.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.sollanix.pazx.clockin.VwRcdsTabbedMenu.ViewRecordsTabbedMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewRecords2Test {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Calendar months are zero-based (0 is January), the same numbering the month spinner
     * positions use in the first test.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH);
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private DBHandler db;
    /**
     * Company id returned by addCompany in setUp; its third argument, 20, is the hourly rate
     * behind every pay figure below (3.5 h × 20 = $70).
     */
    private int acme;
    private ViewRecords2 screen;

    @Before
    public void setUp() {
        AppTesting.pastFirstLaunch();
        // Without this runtime grant the clocked-in notification could not be posted, and the
        // notification assertions would find nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        db = new DBHandler(app);
        // A new test instance and a new company are made for each test, so ids and totals never
        // carry over between tests.
        acme = addCompany("Acme", "5551234567", 20);
    }

    /** Opens ViewRecords2 the way MainActivity does when its clocked-in entry is tapped. */
    private ViewRecords2 open() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView clockedIn = main.findViewById(R.id.activity_main_cur_clock_in);
        // Needs at least one clocked-in company to render at position 0, so every caller adds one
        // with addClockIn first.
        clockedIn.performItemClick(clockedIn.getAdapter().getView(0, null, clockedIn), 0, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Reusing the intent MainActivity started gives ViewRecords2 exactly the extras a real tap
        // would pass.
        screen = Robolectric.buildActivity(ViewRecords2.class, intent).setup().get();
        // The totals are not yet filled when setup returns, so later reads wait until the
        // total-hours text is no longer blank.
        await(() -> !((TextView) screen.findViewById(R.id.vw_rcd_total_hours_data)).getText().toString().isEmpty());
        return screen;
    }

    private ListView list() {
        return screen.findViewById(R.id.vr_listview);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listsThePeriodsRecordsWithHoursTotalAndPay() throws Exception {
        db.addClockIn(acme, 9, "Acme");
        // Previous month index, with January (0) wrapping to 11; the first record goes there and
        // is left out of the current period.
        int last = (month + 11) % 12;
        addRecord(acme, 0, 4, 9, last, year, "");
        addRecord(acme, 1, 2, 3, month, year, "");
        addRecord(acme, 2, 1.5, 21, month, year, "");
        open();
        assertEquals("Acme", screen.getSupportActionBar().getTitle());
        assertEquals(2, list().getCount());
        // Only this month's two records count here: 2 + 1.5 = 3.5 hours, shown as 3h 30min, paying
        // 3.5 × 20 = $70.
        assertEquals("3h 30min(3.5)", text(R.id.vw_rcd_total_hours_data));
        assertEquals("$70.0", text(R.id.vw_rcd_estimated_pay_data));
        assertEquals("Period Hours: 3h 30min", text(R.id.vw_rcd_vw_type_data));

        ((Spinner) screen.findViewById(R.id.vr_choose_month)).setSelection(last);
        // Switching the spinner to last month leaves only the 4-hour record, so pay becomes 4 × 20
        // = $80.
        await(() -> list().getCount() == 1);
        assertEquals("$80.0", text(R.id.vw_rcd_estimated_pay_data));

        shadowOf(screen).clickMenuItem(R.id.changeDate);
        // The main looper must run before the popup window exists and can be fetched as the latest
        // popup.
        shadowOf(Looper.getMainLooper()).idle();
        ListView periods = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The fourth period entry brings in all three records: (4 + 2 + 1.5) × 20 = $150.
        periods.performItemClick(periods.getChildAt(3), 3, 3);
        await(() -> list().getCount() == 3);
        assertEquals("$150.0", text(R.id.vw_rcd_estimated_pay_data));
    }

    @Test
    public void tappingARecordShowsItsNotesStampsAndMapMarkers() throws Exception {
        db.addClockIn(acme, 9, "Acme");
        addRecord(acme, 0, 2, 3, month, year, "swept");
        open();
        AppTesting.png(screen.getWindow().getDecorView(), "ViewRecords2");
        list().performItemClick(list().getAdapter().getView(0, null, list()), 0, 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vw_rcds_specific_data).getVisibility());
        assertEquals("swept", text(R.id.rcd_notes_msg_lv_row));
        // Only the time suffix is checked, so the date part and its format do not affect the test.
        assertTrue(text(R.id.timestamp_start_lv_row).endsWith("9:00:00 AM"));
        assertTrue(text(R.id.timestamp_end_lv_row).endsWith("5:00:00 PM"));
        GoogleMap map = ReflectionHelpers.getField(screen, "mMap");
        // The stub map's marker list is live, so waiting on its size catches the markers being
        // added after the row tap.
        await(() -> map.getMarkers().size() == 2);
        List<Marker> markers = map.getMarkers();
        assertEquals(40.5 - 0.00008, markers.get(0).getPosition().latitude, 0.0001);
        assertEquals(BitmapDescriptorFactory.HUE_GREEN, markers.get(0).getHue(), 0);
        assertEquals(40.6, markers.get(1).getPosition().latitude, 0.0001);
        // The camera target is the centre of the two markers' bounds: (40.49992 + 40.6) / 2 =
        // 40.54996, within 0.001 of 40.55.
        assertEquals(40.55, map.getCameraTarget().latitude, 0.001);
        AppTesting.png(screen.getWindow().getDecorView(), "ViewRecords2Details");
    }

    @Test
    public void theClockOutFabClosesTheRecordAndSwitchesTheButtons() throws Exception {
        addRecord(acme, 0, 1, 3, month, year, "");
        screenClockedIn();
        // Backdating record 1 by two hours gives the clock-out a known length, so the closed
        // record holds about 2 hours and the company total is 1 + 2 = 3.
        db.getWritableDatabase().execSQL("UPDATE records SET start_time = ? WHERE company_id = ? AND record_id = 1",
                new Object[]{System.currentTimeMillis() - 2 * 3_600_000L, acme});
        screen.findViewById(R.id.clock_out_add_rec).performClick();
        AlertDialog notes = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) notes.findViewById(R.id.rcd_notes_lv)).setText("closed up");
        // Confirming the notes dialog is what closes the record; clicking the FAB alone only opens
        // the dialog.
        press(notes);
        Record closed = db.getSingleRecord(acme, 1);
        assertEquals(2, closed.getHours(), 0.01);
        assertEquals("closed up", closed.getNotes());
        assertEquals(3, db.getTotalHours(acme), 0.01);
        assertTrue(db.getClockedIn().isEmpty());
        // Clock-out has to cancel both the clocked-in notification and the reminder alarm set by
        // screenClockedIn.
        assertEquals(0, notifications.getActiveNotifications().length);
        assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clock_in_add_rec).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.clock_out_add_rec).getVisibility());
    }

    /** Opens the screen from MainActivity's entry, then stands as clocked out. */
    private void openClockedOut() throws Exception {
        db.addClockIn(acme, 0, "Acme");
        open();
        // The entry only had to exist for MainActivity's tap; deleting it leaves the screen open
        // while the company stands clocked out, which the clock-in paths need.
        db.deleteClockedIn(acme);
    }

    /**
     * Wall-clock times taken just before and after confirming the reminder, bounding when the
     * alarm could have been computed.
     */
    private long pressedFrom, pressedTo;

    /** Clocks in with a reminder from this screen, as the FAB does. */
    private void screenClockedIn() throws Exception {
        openClockedOut();
        screen.findViewById(R.id.vr_AddReminder).performClick();
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        // Chooses the remind-in mode, so the hours field below means hours from now (2 here).
        reminder.findViewById(R.id.clock_in_reminder_in).performClick();
        ((EditText) reminder.findViewById(R.id.clock_in_reminder_hours)).setText("2");
        pressedFrom = System.currentTimeMillis();
        press(reminder);
        pressedTo = System.currentTimeMillis();
    }

    @Test
    public void clockInWithAReminderSetsTheAlarmAndItsNotificationOpensThisCompany() throws Exception {
        screenClockedIn();
        assertEquals(List.of(acme + "\t\tAcme"), db.getClockedIn());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // The trigger must fall two hours after some moment inside the press window, which
        // tolerates the time the press itself took.
        assertTrue(alarm.getTriggerAtMs() >= pressedFrom + 2 * 3_600_000L && alarm.getTriggerAtMs() <= pressedTo + 2 * 3_600_000L);
        assertEquals(AlarmCompletedBroadcastReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.clock_out_add_rec).getVisibility());

        // The clocked-in notification is looked up by the company id plus 69, the id this test
        // expects the app to post it under.
        Notification clockedIn = shadowOf(notifications).getNotification(acme + 69);
        Intent tapped = shadowOf(clockedIn.contentIntent).getSavedIntent();
        // Tapping the notification starts NotificationReceiver, which must forward to the tabbed
        // records screen with the company id as the "id" extra.
        NotificationReceiver receiver = Robolectric.buildActivity(NotificationReceiver.class, tapped).setup().get();
        Intent records = shadowOf(receiver).getNextStartedActivity();
        assertEquals(ViewRecordsTabbedMenuActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(acme, records.getIntExtra("id", 0));
    }

    @Test
    public void remindAtAClockTimeAlreadyPastIsSetForTomorrow() throws Exception {
        openClockedOut();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Midnight today has already passed, so the reminder set below for 12:00 AM must fall on
        // tomorrow's midnight.
        midnight.set(Calendar.MILLISECOND, 0);
        screen.findViewById(R.id.vr_AddReminder).performClick();
        AlertDialog reminder = (AlertDialog) ShadowDialog.getLatestDialog();
        reminder.findViewById(R.id.clock_in_reminder_at).performClick();
        reminder.findViewById(R.id.clock_in_reminder_am).performClick();
        ((EditText) reminder.findViewById(R.id.clock_in_reminder_hours)).setText("12");
        ((EditText) reminder.findViewById(R.id.clock_in_reminder_min)).setText("0");
        press(reminder);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // Two minutes of tolerance cover the time elapsed between computing midnight here and the
        // app computing the alarm.
        assertEquals(midnight.getTimeInMillis() + 24 * 3_600_000L, alarm.getTriggerAtMs(), 120_000);
    }

    @Test
    public void theClockInFabAndAddManualStoreRecords() throws Exception {
        openClockedOut();
        screen.findViewById(R.id.vr_add_record).performClick();
        AlertDialog manual = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) manual.findViewById(R.id.man_rec_hours_lv)).setText("1");
        ((EditText) manual.findViewById(R.id.man_rec_min_lv)).setText("45");
        press(manual);
        // 1 hour plus 45 minutes is stored as 1 + 45/60 = 1.75 hours.
        assertEquals(1.75, db.getSingleRecord(acme, 0).getHours(), 0);
        assertEquals(1, list().getCount());

        screen.findViewById(R.id.clock_in_add_rec).performClick();
        assertEquals(1, db.getClockedIn().size());
        // Clock-in adds an open record with a start time, which is why the list grows to two rows.
        assertTrue(db.getSingleLastRecord(acme).getStartTime() > 0);
        assertEquals(2, list().getCount());
        assertEquals("Acme Clocked In", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle());
    }

    @Test
    public void theSelectionMarksPaidEditsAndDeletes() throws Exception {
        db.addClockIn(acme, 9, "Acme");
        addRecord(acme, 0, 2, 21, month, year - 1, "old");
        addRecord(acme, 1, 1.33, 2, month, year, "first");
        open();
        onSelection(list(), 0, R.id.mark_paid);
        // Marking paid sets the marked-paid value of the current-year record to 1; last year's
        // record is not in this list at all.
        assertEquals(1, db.getCompaniesAllRecords4Reduced(acme, month, 0, year).get(0).getMarkedPaid());

        onSelection(list(), 0, R.id.edit);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit dialog is pre-filled from the selected record: its day spinner sits at position
        // 1 and the year field hints the current year.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.edit_record_days_spinner)).getSelectedItemPosition());
        assertEquals(year + "", ((EditText) edit.findViewById(R.id.edit_record_year)).getHint().toString());
        ((EditText) edit.findViewById(R.id.man_rec_hours_lv)).setText("two");
        press(edit);
        // Non-numeric hours ("two") must leave the stored 1.33 hours unchanged instead of saving a
        // bad value.
        assertEquals(1.33, db.getSingleRecord(acme, 1).getHours(), 0);

        onSelection(list(), 0, R.id.edit);
        edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.rcd_notes_lv)).setText("renamed");
        press(edit);
        assertEquals("renamed", db.getSingleRecord(acme, 1).getNotes());
        assertEquals(1.33, db.getSingleRecord(acme, 1).getHours(), 0);
        // The company total still counts last year's record: 2 + 1.33 = 3.33.
        assertEquals(3.33, db.getTotalHours(acme), 0.001);

        onSelection(list(), 0, R.id.delete);
        assertEquals(0, list().getCount());
        // After the delete only last year's 2-hour record remains in the total, and the current
        // list is empty.
        assertEquals(2, db.getTotalHours(acme), 0);
    }

    @Test
    public void theToolbarOpensAboutHelpAndSettingsAndTheMonthRollsOver() throws Exception {
        db.addClockIn(acme, 9, "Acme");
        int otherCompany = addCompany("Bakery", "", 0);
        // Setting Bakery's month to the previous one makes opening the screen trigger a month
        // rollover for it.
        db.getWritableDatabase().execSQL("UPDATE companies SET month = ? WHERE company_id = ?", new Object[]{(month + 11) % 12, otherCompany});
        open();
        // The rollover runs in the background, so the test waits until the second company's month
        // reaches the current one.
        await(() -> db.getAllCompanies2().get(1).getMonth() == month);
        assertEquals((month + 11) % 12, db.getAllTotalHours().get(0).getMonth());
        // The rollover leaves a total-hours entry for Bakery that still carries the old month.
        assertEquals("Bakery", db.getAllTotalHours().get(0).getCompany());

        shadowOf(screen).clickMenuItem(R.id.about);
        // About and Help open the same activity and are told apart only by the "which" extra, 0
        // for About and 1 for Help.
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getIntExtra("which", -1));
        shadowOf(screen).clickMenuItem(R.id.help);
        Intent help = shadowOf(screen).getNextStartedActivity();
        assertEquals(About.class.getName(), help.getComponent().getClassName());
        assertEquals(1, help.getIntExtra("which", -1));
        shadowOf(screen).clickMenuItem(R.id.advance_settings);
        assertEquals(AdvanceSettings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
