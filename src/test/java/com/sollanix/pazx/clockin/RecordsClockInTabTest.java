/*
 * Drives the Clock In tab of ViewRecordsTabbedMenuActivity for the one company made in setUp,
 * reaching it through the same tap on ViewCompanies that opens it in use. The tests tap the tab's
 * views and check the results in the database, the notification manager and the alarm manager. The
 * reminder tests follow on into AlarmCompletedBroadcastReceiver, NotificationReceiver and
 * AlarmStyle. The main looper moves only where a test idles it, so elapsed-time checks use
 * idleFor.
 */
package com.sollanix.pazx.clockin;

import static com.sollanix.pazx.clockin.AppTesting.addCompany;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.sollanix.pazx.clockin.VwRcdsTabbedMenu.ViewRecordsTabbedMenuActivity;
import com.sollanix.pazx.clockin.VwRcdsTabbedMenu.VwRecordClockInFragment;
import com.view.circulartimerview.CircularTimerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsClockInTabTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private DBHandler db;
    private int acme;
    private ActivityController<ViewRecordsTabbedMenuActivity> controller;

    @Before
    public void setUp() {
        // With the first-launch flags set, the ViewCompanies launch in open() is expected to
        // request nothing and start no permission screen, as FirstLaunchTest shows. The granted
        // notification permission lets clock-in notifications be posted and counted.
        AppTesting.pastFirstLaunch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        db = new DBHandler(app);
        // Acme is the only company, so row 0 of the company list is always it. acme holds its
        // database id for every lookup below.
        acme = addCompany("Acme", "5551234567", 20);
    }

    /** Opens the records screen the way ViewCompanies does when the company is tapped. */
    private View open() {
        ViewCompanies companies = Robolectric.buildActivity(ViewCompanies.class).setup().get();
        ListView list = companies.findViewById(R.id.vr_listview);
        // Clicks row 0 with the adapter's own view. The intent the click starts is used to build
        // the records screen, as in the app.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent intent = shadowOf(companies).getNextStartedActivity();
        controller = Robolectric.buildActivity(ViewRecordsTabbedMenuActivity.class, intent).setup();
        assertEquals("Acme", controller.get().getSupportActionBar().getTitle());
        // The Clock In tab is found among the attached fragments by its type, so this fails if
        // setup did not create it.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof VwRecordClockInFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Clock In tab");
    }

    /** getLocation asks for a permission, which takes the screen away and back, as on a device. */
    private void permissionRoundTrip() {
        controller.pause().resume();
    }

    private static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    private Record last() {
        return db.getSingleLastRecord(acme);
    }

    private void clickOk() {
        // Presses the most recently shown dialog, so a step must be confirmed before another
        // dialog appears.
        AppTesting.press((AlertDialog) ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingTheCircleClocksInCountsUpAndResumes() throws Exception {
        View tab = open();
        CircularTimerView circle = tab.findViewById(R.id.progress_circular);
        // One tap clocks in. The test expects one current clock-in, an open last record (start
        // set, end 0), a notification titled with the company name, and the clocked-in label.
        circle.performClick();
        assertEquals(1, db.getClockedIn().size());
        assertTrue(last().getStartTime() > 0);
        assertEquals(0, last().getEndTime());
        assertEquals("Acme Clocked In", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle());
        assertEquals(app.getString(R.string.vw_clockin_fragment_clocked_in_label), text(tab, R.id.vr_clocked_in_status));
        // After three seconds of looper time, the circle's text is expected to read 02s or 03s,
        // allowing for a tick that lands on the boundary.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        String shown = ReflectionHelpers.getField(circle, "text");
        assertTrue(shown, shown.matches("0[23]s"));

        // Moves the stored start two hours back in SQL and opens the tab again. The shown time can
        // then only come from the stored start, and it is expected to read 2h 00min.
        db.getWritableDatabase().execSQL("UPDATE records SET start_time = ? WHERE company_id = ?",
                new Object[]{System.currentTimeMillis() - 2 * 3_600_000L, acme});
        View reopened = open();
        CircularTimerView again = reopened.findViewById(R.id.progress_circular);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String resumed = ReflectionHelpers.getField(again, "text");
        assertTrue(resumed, resumed.startsWith("2h 00min"));
        AppTesting.png(controller.get().getWindow().getDecorView(), "RecordsClockInTab");
    }

    @Test
    public void clockOutByTheFabOrByTheConfirmedCircle() {
        View tab = open();
        // The FAB clocks in, and the start is then set 90 minutes back, so clocking out gives 90 /
        // 60 = 1.5 hours, checked within 0.01.
        tab.findViewById(R.id.clock_in_add_rec).performClick();
        db.getWritableDatabase().execSQL("UPDATE records SET start_time = ? WHERE company_id = ?",
                new Object[]{System.currentTimeMillis() - 90 * 60_000L, acme});
        // In this test the pause and resume come before the visibility assert, which expects the
        // clock-out FAB shown.
        permissionRoundTrip();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.clock_out_add_rec).getVisibility());
        ((EditText) tab.findViewById(R.id.vr_notes_edit_in)).setText("fixed the oven");
        tab.findViewById(R.id.clock_out_add_rec).performClick();
        assertEquals(1.5, last().getHours(), 0.01);
        assertEquals("fixed the oven", last().getNotes());
        assertTrue(last().getEndTime() > 0);
        assertEquals(1.5, db.getTotalHours(acme), 0.01);
        // After clock-out, the test expects no current clock-in, no active notification and the
        // FAB gone.
        assertTrue(db.getClockedIn().isEmpty());
        assertEquals(0, notifications.getActiveNotifications().length);
        assertEquals(View.GONE, tab.findViewById(R.id.clock_out_add_rec).getVisibility());

        // The second cycle clocks in and out with the circle; clocking out goes through a
        // confirmation dialog before the store is checked.
        tab.findViewById(R.id.progress_circular).performClick();
        assertEquals(1, db.getClockedIn().size());
        tab.findViewById(R.id.progress_circular).performClick();
        clickOk();
        assertTrue(db.getClockedIn().isEmpty());
        assertTrue(last().getEndTime() > 0);
        assertEquals(app.getString(R.string.vw_clockin_fragment_clocked_out_label), text(tab, R.id.vr_clocked_in_status));
    }

    /**
     * Wall-clock times taken just before and after the OK tap, so an alarm computed from the
     * current time inside the click can be bounded on both sides.
     */
    private long pressedFrom, pressedTo;

    /**
     * Opens the reminder dialog and picks the in or at option, plus AM or PM when amPm is not 0.
     * It fills in hours and minutes, presses OK, and returns the next alarm the shadow
     * AlarmManager holds.
     */
    private ShadowAlarmManager.ScheduledAlarm remind(View tab, int type, String hours, String minutes, int amPm) {
        tab.findViewById(R.id.vr_AddReminder).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(type).performClick();
        if (amPm != 0) {
            dialog.findViewById(amPm).performClick();
        }
        ((EditText) dialog.findViewById(R.id.clock_in_reminder_hours)).setText(hours);
        ((EditText) dialog.findViewById(R.id.clock_in_reminder_min)).setText(minutes);
        pressedFrom = System.currentTimeMillis();
        clickOk();
        pressedTo = System.currentTimeMillis();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        return shadowOf(alarms).peekNextScheduledAlarm();
    }

    @Test
    public void aReminderSetsAnExactAlarmThatPostsOrOpensTheAlarmScreen() {
        View tab = open();
        ShadowAlarmManager.ScheduledAlarm in = remind(tab, R.id.clock_in_reminder_in, "1", "30", 0);
        // A reminder "in" 1 h 30 min must fire between pressedFrom + 5,400,000 ms and pressedTo +
        // 5,400,000 ms.
        assertTrue(in.getTriggerAtMs() >= pressedFrom + 90 * 60_000L && in.getTriggerAtMs() <= pressedTo + 90 * 60_000L);
        assertEquals(1, db.getClockedIn().size());
        Intent fired = shadowOf(in.operation).getSavedIntent();
        assertEquals(AlarmCompletedBroadcastReceiver.class.getName(), fired.getComponent().getClassName());

        // Delivers the alarm's intent by hand. The notification is then read under id acme + 69,
        // and its content intent is followed through NotificationReceiver to the records screen
        // with the same id extra.
        new AlarmCompletedBroadcastReceiver().onReceive(app, fired);
        Notification reminder = shadowOf(notifications).getNotification(acme + 69);
        assertEquals("Time to Clock out of Acme", shadowOf(reminder).getContentTitle());
        Intent tapped = shadowOf(reminder.contentIntent).getSavedIntent();
        NotificationReceiver receiver = Robolectric.buildActivity(NotificationReceiver.class, tapped).setup().get();
        Intent records = shadowOf(receiver).getNextStartedActivity();
        assertEquals(ViewRecordsTabbedMenuActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(acme, records.getIntExtra("id", 0));

        // With AlarmClockStyle set, the receiver is expected to start AlarmStyle instead. A new 0
        // h 5 min reminder supplies the alarm to fire.
        AppTesting.settings().edit().putBoolean("AlarmClockStyle", true).commit();
        Intent styled = shadowOf(remind(tab, R.id.clock_in_reminder_in, "0", "5", 0).operation).getSavedIntent();
        new AlarmCompletedBroadcastReceiver().onReceive(app, styled);
        Intent alarmScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlarmStyle.class.getName(), alarmScreen.getComponent().getClassName());
    }

    @Test
    public void remindAtSchedulesTheTimeLeftUntilThatClockTime() {
        View tab = open();
        Calendar target = Calendar.getInstance();
        target.add(Calendar.MINUTE, 150);
        // Calendar.HOUR reads 0 at twelve o'clock, so 12 is entered instead; 12:40 PM is typed as
        // 12 and 40 with PM picked. Being 150 minutes ahead makes the target hour differ from now,
        // and seconds are cleared to match a whole-minute time.
        int hour = target.get(Calendar.HOUR) == 0 ? 12 : target.get(Calendar.HOUR);
        int amPm = target.get(Calendar.AM_PM) == Calendar.AM ? R.id.clock_in_reminder_am : R.id.clock_in_reminder_pm;
        target.set(Calendar.SECOND, 0);
        target.set(Calendar.MILLISECOND, 0);
        ShadowAlarmManager.ScheduledAlarm at = remind(tab, R.id.clock_in_reminder_at, hour + "", target.get(Calendar.MINUTE) + "", amPm);
        // Remind ends an "at" delay on the whole minute, or up to 5 s after it; the slip being
        // guarded against is off by hours.
        assertEquals(target.getTimeInMillis(), at.getTriggerAtMs(), 180_000);
    }

    @Test
    public void theAlarmScreenRemindsLaterOrOpensTheRecords() throws Exception {
        // Every media source gets a 1000 ms duration and no preparation delay, so AlarmStyle's
        // MediaPlayer can start playing under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent intent = new Intent(app, AlarmStyle.class).putExtra("id", acme).putExtra("naam", "Acme");
        AlarmStyle alarm = Robolectric.buildActivity(AlarmStyle.class, intent).setup().get();
        assertEquals("Acme", ((TextView) alarm.findViewById(R.id.alarm_style_clock_)).getText().toString());
        // mediaPlayer is a private field of AlarmStyle, read by reflection.
        assertTrue(ReflectionHelpers.<android.media.MediaPlayer>getField(alarm, "mediaPlayer").isPlaying());
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        AppTesting.png(alarm.getWindow().getDecorView(), "AlarmStyle");
        alarm.findViewById(R.id.alarm_style_clock_out).performClick();
        assertTrue(alarm.isFinishing());
        Intent records = shadowOf(alarm).getNextStartedActivity();
        assertEquals(ViewRecordsTabbedMenuActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(acme, records.getIntExtra("id", 0));

        AlarmStyle again = Robolectric.buildActivity(AlarmStyle.class, intent).setup().get();
        again.findViewById(R.id.alarm_style_remind).performClick();
        assertTrue(again.isFinishing());
        assertFalse(ReflectionHelpers.<android.media.MediaPlayer>getField(again, "mediaPlayer").isPlaying());
        // Remind later is expected to finish the screen, stop the sound and start no activity.
        assertFalse(shadowOf(again).getNextStartedActivity() != null);

        ActivityController<AlarmStyle> rotated = Robolectric.buildActivity(AlarmStyle.class, intent).setup();
        android.media.MediaPlayer playing = ReflectionHelpers.getField(rotated.get(), "mediaPlayer");
        // A third instance goes through pause, stop and destroy, after which its player is
        // expected to be in the END state.
        rotated.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    @Test
    public void addsARecordManuallyWithBulletedNotes() {
        View tab = open();
        tab.findViewById(R.id.vr_add_record).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.man_rec_hours_lv)).setText("2");
        ((EditText) dialog.findViewById(R.id.man_rec_min_lv)).setText("30");
        // The bullet button adds ‣ before the text typed next, as the stored notes show.
        dialog.findViewById(R.id.rcd_bullet1_lv).performClick();
        ((EditText) dialog.findViewById(R.id.rcd_notes_lv)).append("painted");
        clickOk();
        // 2 hours and 30 minutes become 2 + 30 / 60 = 2.5 hours, both on the record and in the
        // company total.
        assertEquals(2.5, last().getHours(), 0);
        assertEquals("‣painted", last().getNotes());
        assertEquals(2.5, db.getTotalHours(acme), 0);
        assertTrue(db.getClockedIn().isEmpty());
    }

    @Test
    public void updateNotesWritesToTheLastRecord() {
        // Record 0 holds notes "old". The empty manual record added next becomes record 1, and
        // Update Notes is expected to change only that last record.
        AppTesting.addRecord(acme, 0, 1, 3, Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.YEAR), "old");
        View tab = open();
        tab.findViewById(R.id.vr_add_record).performClick();
        clickOk();
        ((EditText) tab.findViewById(R.id.vr_notes_edit_in)).setText("brought keys");
        ((Button) tab.findViewById(R.id.vr_update_notes_btn)).performClick();
        assertEquals(1, last().getRecordid());
        assertEquals("brought keys", last().getNotes());
        assertEquals("old", db.getSingleRecord(acme, 0).getNotes());
    }

    @Test
    public void theDisableNotificationSettingKeepsClockInSilent() {
        // DisNotification is set before the screen opens, so the clock-in below is expected to be
        // stored without posting a notification.
        AppTesting.settings().edit().putBoolean("DisNotification", true).commit();
        View tab = open();
        tab.findViewById(R.id.progress_circular).performClick();
        assertEquals(1, db.getClockedIn().size());
        assertEquals(0, notifications.getActiveNotifications().length);
    }
}
