/*
 * Drives the History tab of the records screen under Robolectric against a real DBHandler
 * database. setUp stores the previous and current year and one company whose rate the pay
 * assertions show to be 20. Each test seeds records through AppTesting.addRecord, then history()
 * launches a fresh activity on that company. The tests act through spinners, the toolbar menu,
 * list selection and dialogs, then check both the rendered views and the stored rows. history()
 * sets the screen and controller fields, so menu() and the teardown in the dropped-connection test
 * need it to have run first.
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

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.sollanix.pazx.clockin.VwRcdsTabbedMenu.ViewRecordsTabbedMenuActivity;
import com.sollanix.pazx.clockin.VwRcdsTabbedMenu.VwRecordHistoryFragmnent;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import feedbackserver.FeedbackServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordsHistoryTabTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Zero-based as Calendar gives it (January is 0); the edit dialog's month spinner position is
     * compared with it directly.
     */
    private final int month = Calendar.getInstance().get(Calendar.MONTH);
    private final int year = Calendar.getInstance().get(Calendar.YEAR);
    private DBHandler db;
    private int acme;
    private ViewRecordsTabbedMenuActivity screen;
    private ActivityController<ViewRecordsTabbedMenuActivity> controller;

    @Before
    public void setUp() {
        AppTesting.pastFirstLaunch();
        db = new DBHandler(app);
        // Both years must be stored so the year spinner offers year - 1; the first test later
        // deletes all but the current one.
        db.storeNewYearOrYears(year - 1);
        db.storeNewYearOrYears(year);
        // The 20 here is what the pay figures rest on: 3.5 hours show as $70.0 and 4 hours as
        // $80.0.
        acme = addCompany("Acme", "5551234567", 20);
    }

    /** Opens the records screen of Acme on its History tab. */
    private View history() {
        // The activity gets the company from the "id" and "naam" extras, matching the company
        // stored in setUp.
        Intent intent = new Intent(app, ViewRecordsTabbedMenuActivity.class).putExtra("id", acme).putExtra("naam", "Acme");
        controller = Robolectric.buildActivity(ViewRecordsTabbedMenuActivity.class, intent).setup();
        screen = controller.get();
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Switching to page 1 only posts the fragment work; idling the main looper runs it, so the
        // History fragment and its view exist before the search below.
        shadowOf(Looper.getMainLooper()).idle();
        // Each call builds a new activity and overwrites screen and controller, so later menu()
        // calls and the controller act on the newest screen.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof VwRecordHistoryFragmnent) {
                return f.getView();
            }
        }
        // Reached only when no attached fragment is of the History type.
        throw new AssertionError("no History tab");
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static ListView list(View tab) {
        return tab.findViewById(R.id.vr_listview);
    }

    /**
     * Selects every position whose label equals item, so with duplicates the last one wins. If
     * none matches, no selection is made and the wait can only end if item was already selected.
     */
    private void choose(View tab, int spinnerId, String item) throws Exception {
        Spinner spinner = tab.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(item)) {
                spinner.setSelection(i);
            }
        }
        await(() -> spinner.getSelectedItem().toString().equals(item));
    }

    private void menu(int item) {
        // Delivers the item to the activity's menu handling as a toolbar click would; idling then
        // runs anything the handler posted, such as the period popup or a list reload.
        shadowOf(screen).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSpinnersAndThePeriodListTheRecordsWithHoursAndPay() throws Exception {
        // Two records fall in the current month and year and one in the previous year, so the
        // default view lists 2 and the All period lists 3.
        addRecord(acme, 0, 2, 3, month, year, "");
        addRecord(acme, 1, 1.5, 21, month, year, "");
        addRecord(acme, 2, 4, 5, month, year - 1, "");
        View tab = history();
        await(() -> list(tab).getCount() == 2);
        // Totals for the shown period: 2 + 1.5 = 3.5 hours, shown as 3h 30min with the decimal in
        // parentheses, and 3.5 × 20 gives $70.0.
        assertTrue(text(tab, R.id.vw_rcd_vw_type_data).contains("3h 30min"));
        assertEquals("$70.0", text(tab, R.id.vw_rcd_estimated_pay_data));
        assertEquals("3h 30min(3.5)", text(tab, R.id.vw_rcd_total_hours_data));
        AppTesting.png(screen.getWindow().getDecorView(), "RecordsHistoryTab");

        // With the month spinner untouched, choosing the previous year leaves only the 4-hour
        // record: 4 × 20 = $80.0.
        choose(tab, R.id.vr_choose_yr, (year - 1) + "");
        await(() -> list(tab).getCount() == 1);
        assertEquals("$80.0", text(tab, R.id.vw_rcd_estimated_pay_data));

        menu(R.id.changeDate);
        // The period picker is a PopupWindow, not a dialog, so it is fetched from the application
        // shadow; its position 3 is All.
        PopupWindow periods = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = (ListView) periods.getContentView();
        assertEquals("All", choices.getAdapter().getItem(3).toString());
        // All drops the month and year filter: the list grows to 3, the header shows the
        // all-history label and the date spinners are hidden.
        choices.performItemClick(choices.getChildAt(3), 3, 3);
        await(() -> list(tab).getCount() == 3);
        assertEquals(app.getString(R.string.vw_rcds_history_all), text(tab, R.id.vr_today));
        assertEquals(View.GONE, tab.findViewById(R.id.vr_date_spinners_container).getVisibility());

        // With every stored year except the current one removed, a new screen still lists the two
        // current-month records; the All choice made above does not carry over to it.
        db.getWritableDatabase().execSQL("DELETE FROM clock_in_years WHERE year <> ?", new Object[]{year});
        View oneYear = history();
        assertEquals(2, list(oneYear).getCount());
    }

    @Test
    public void tappingARecordShowsItsDetails() throws Exception {
        addRecord(acme, 0, 2.5, 3, month, year, "mopped the floor");
        View tab = history();
        // performItemClick needs a view, so a row freshly built by the adapter stands in for the
        // on-screen child.
        list(tab).performItemClick(list(tab).getAdapter().getView(0, null, list(tab)), 0, 0);
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details.isShowing());
        // 2.5 hours show as 2h 30min; only the time suffix of the start is checked, so the date
        // part's format does not matter.
        assertEquals("2h 30min", text(details.getWindow().getDecorView(), R.id.vr_total_hours));
        assertTrue(text(details.getWindow().getDecorView(), R.id.vr_start_time).endsWith("9:00:00 AM"));
        assertEquals("mopped the floor", text(details.getWindow().getDecorView(), R.id.vw_notes));
        AppTesting.png(details.getWindow().getDecorView(), "RecordDetails");
        details.findViewById(R.id.vw_ok_close).performClick();
        assertTrue(!details.isShowing());
    }

    @Test
    public void theSelectionMarksPaidAndDeletes() throws Exception {
        // Both records are in the current month, so list positions 0 and 1 are the only rows.
        addRecord(acme, 0, 2, 3, month, year, "");
        addRecord(acme, 1, 1, 4, month, year, "");
        View tab = history();
        await(() -> list(tab).getCount() == 2);
        // Mark paid toggles: the first action sets the stored flag to 1 and the row reads Paid,
        // and a second one on the same position sets it back to 0.
        onSelection(list(tab), 1, R.id.mark_paid);
        assertEquals(1, db.getCompaniesAllRecords4Reduced(acme, month, 0, year).get(1).getMarkedPaid());
        assertEquals("Paid", text(list(tab).getAdapter().getView(1, null, list(tab)), R.id.rcd_paid_vw));
        onSelection(list(tab), 1, R.id.mark_paid);
        assertEquals(0, db.getCompaniesAllRecords4Reduced(acme, month, 0, year).get(1).getMarkedPaid());

        // A remaining total of 2, i.e. 3 − 1, shows that position 0 held the 1-hour record of day
        // 4, so the list puts it before day 3.
        onSelection(list(tab), 0, R.id.delete);
        assertEquals(1, list(tab).getCount());
        assertEquals(2, db.getTotalHours(acme), 0);
    }

    @Test
    public void editChangesTheRecordAndTheTotalByTheDifferenceOnly() throws Exception {
        // One record in the current month, shown, and one in the previous year, hidden until that
        // year is chosen; the running total starts at 7.33 + 1 = 8.33.
        addRecord(acme, 0, 7.33, 21, month, year, "first");
        addRecord(acme, 1, 1, 2, month, year - 1, "older");
        View tab = history();
        await(() -> list(tab).getCount() == 1);
        onSelection(list(tab), 0, R.id.edit);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Spinner positions are zero-based: day 21 sits at position 20, and month is already
        // zero-based.
        assertEquals(20, ((Spinner) edit.findViewById(R.id.edit_record_days_spinner)).getSelectedItemPosition());
        assertEquals(month, ((Spinner) edit.findViewById(R.id.edit_record_month_spinner)).getSelectedItemPosition());
        ((EditText) edit.findViewById(R.id.rcd_notes_lv)).setText("only the notes");
        // Only the notes changed, so the stored date and hours stay put and the total stays 8.33.
        press(edit);
        Record first = db.getSingleRecord(acme, 0);
        assertEquals("only the notes", first.getNotes());
        assertEquals(AppTesting.monthName(month) + " 21, " + year, first.getDate());
        assertEquals(7.33, first.getHours(), 0);
        assertEquals(8.33, db.getTotalHours(acme), 0.001);

        choose(tab, R.id.vr_choose_yr, (year - 1) + "");
        await(() -> list(tab).getCount() == 1);
        onSelection(list(tab), 0, R.id.edit);
        edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The day-2 record sits at position 1, and its year appears as the hint of the empty year
        // field, not as its text.
        assertEquals(1, ((Spinner) edit.findViewById(R.id.edit_record_days_spinner)).getSelectedItemPosition());
        assertEquals((year - 1) + "", ((EditText) edit.findViewById(R.id.edit_record_year)).getHint().toString());
        AppTesting.png(edit.getWindow().getDecorView(), "EditRecord");
        ((EditText) edit.findViewById(R.id.man_rec_hours_lv)).setText("3");
        ((EditText) edit.findViewById(R.id.man_rec_min_lv)).setText("15");
        // 3 h 15 min is stored as 3.25, and the total moves by the difference only: 8.33 − 1 +
        // 3.25 = 10.58.
        press(edit);
        Record older = db.getSingleRecord(acme, 1);
        assertEquals(3.25, older.getHours(), 0);
        assertEquals(AppTesting.monthName(month) + " 2, " + (year - 1), older.getDate());
        assertEquals(10.58, db.getTotalHours(acme), 0.001);
    }

    @Test
    public void exportWritesTheCheckedColumnsOfTheShownMonthAndYear() throws Exception {
        // Previous month with wrap-around: January (0) gives (0 + 11) % 12 = 11, December, and May
        // (4) gives 3.
        int last = (month + 11) % 12;
        db.getWritableDatabase().execSQL("UPDATE companies SET month = ? WHERE company_id = ?", new Object[]{last, acme});
        db.TransferMonth(acme, year - 1, month);
        // Two records in the previous month of the previous year, one with a note, plus one
        // current record that must stay out of the export.
        addRecord(acme, 0, 2, 3, last, year - 1, "inventory");
        addRecord(acme, 1, 1, 4, last, year - 1, "");
        addRecord(acme, 2, 5, 4, month, year, "this month");
        View tab = history();
        // Month first, then year, so the list settles on the two records of the previous month and
        // year.
        choose(tab, R.id.vr_choose_month, AppTesting.monthName(last));
        choose(tab, R.id.vr_choose_yr, (year - 1) + "");
        await(() -> list(tab).getCount() == 2);

        menu(R.id.xportcur);
        AlertDialog columns = (AlertDialog) ShadowDialog.getLatestDialog();
        AppTesting.png(columns.getWindow().getDecorView(), "ExportColumns");
        // Clicking the notes option ticks it, which is what puts the notes column into the sheet.
        columns.findViewById(R.id.xport_selected_data_notes).performClick();
        press(columns);
        // Exporting does not write yet: it first asks for a document via ACTION_CREATE_DOCUMENT,
        // titled with the company name and month name.
        ShadowActivity.IntentForResult create = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertTrue(create.intent.getStringExtra(Intent.EXTRA_TITLE).startsWith("Acme - " + AppTesting.monthName(last)));

        Uri document = Uri.parse("content://documents/export/acme.xls");
        boolean[] closed = {false};
        // The stream records that close() was called while its bytes stay readable, so the test
        // can check the writer closed it and still parse the output.
        ByteArrayOutputStream written = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        shadowOf(app.getContentResolver()).registerOutputStream(document, written);
        // Handing back RESULT_OK with the document URI is what makes the activity write the
        // workbook into the registered stream.
        shadowOf(screen).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(document));
        assertTrue(closed[0]);
        // The output must parse as an HSSF (.xls) workbook; its first sheet holds the company name
        // at row 1, column 0.
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(written.toByteArray())).getSheetAt(0);
        assertEquals("Acme", sheet.getRow(1).getCell(0).getStringCellValue());
        List<String> notes = new ArrayList<>();
        // Rows 9 and 10 hold the two exported records, with notes in column 3; row 11 having no
        // such cell shows that no third record was written.
        for (int r = 9; r <= 10; r++) {
            notes.add(sheet.getRow(r).getCell(3).getStringCellValue());
        }
        assertTrue(notes.contains("inventory"));
        assertTrue(sheet.getRow(11) == null || sheet.getRow(11).getCell(3) == null);
        // After writing, the file is offered for sharing through a chooser whose wrapped intent
        // streams the same document URI.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(document, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void feedbackIsCheckedThenPostedAndTheReplyToasted() throws Exception {
        // Port 0 gives the local feedback server any free port, which goes into the URL the app
        // posts to; finally restores the old URL and stops the server.
        FeedbackServer server = new FeedbackServer(0);
        String given = Globals.getFBurl;
        Globals.getFBurl = "http://127.0.0.1:" + server.port() + "/exec";
        try {
            View tab = history();
            menu(R.id.send_feedback);
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText email = dialog.findViewById(R.id.feedback_pop_up_email_edit_text);
            EditText message = dialog.findViewById(R.id.feedback_pop_up_msg_edit_text);
            // An empty message is rejected before any request: a field error and a toast with the
            // same text.
            dialog.findViewById(R.id.feedback_pop_up_submit_btn).performClick();
            assertEquals(app.getString(R.string.clockin_feedback_empty_msg_error), message.getError().toString());
            assertEquals(app.getString(R.string.clockin_feedback_empty_msg_error), ShadowToast.getTextOfLatestToast());

            message.setText("Please add breaks & more");
            email.setText("not an address");
            dialog.findViewById(R.id.feedback_pop_up_submit_btn).performClick();
            // An invalid email is also caught locally, as the server has received nothing yet.
            assertEquals(app.getString(R.string.clockin_feedback_invalid_email_error), email.getError().toString());
            assertTrue(server.received().isEmpty());
            AppTesting.png(dialog.getWindow().getDecorView(), "Feedback");

            email.setText("ann@example.com");
            dialog.findViewById(R.id.feedback_pop_up_submit_btn).performClick();
            String success = app.getString(R.string.clockin_feedback_submit_success);
            // The reply arrives asynchronously, so the success toast is awaited. The stored
            // feedback shows the message, ampersand included, arrived unchanged and was tagged
            // with the Android sender.
            await(() -> success.equals(ShadowToast.getTextOfLatestToast()));
            FeedbackServer.Feedback got = server.received().get(0);
            assertEquals("ann@example.com", got.email);
            assertEquals("Please add breaks & more", got.message);
            assertEquals("Android", got.sender);
        } finally {
            Globals.getFBurl = given;
            server.stop();
        }
    }

    @Test
    public void theFeedbackErrorToastShowsWhenTheServerDropsTheRequestAfterTheScreenIsGone() throws Exception {
        String given = Globals.getFBurl;
        // A raw server socket with backlog 1 on loopback accepts the request but never answers,
        // keeping the app's call pending while the screen is torn down.
        try (ServerSocket held = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            Globals.getFBurl = "http://127.0.0.1:" + held.getLocalPort() + "/exec";
            history();
            menu(R.id.send_feedback);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.feedback_pop_up_msg_edit_text)).setText("hello");
            dialog.findViewById(R.id.feedback_pop_up_submit_btn).performClick();
            // accept() blocks until the app connects, which also shows that a message with no
            // email passes the checks.
            Socket request = held.accept();
            // The activity is destroyed before the connection drops; closing the socket without a
            // reply then fails the pending request, and its error toast must still appear.
            controller.pause().stop().destroy();
            request.close();
            held.close();
            String error = app.getString(R.string.clockin_feedback_submit_error);
            await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Globals.getFBurl = given;
        }
    }

    @Test
    public void theToolbarOpensAboutHelpAndSettingsAndUpCloses() {
        history();
        // About and help start the same About activity and differ only in the "which" extra, 0 or
        // 1; home finishes the screen.
        menu(R.id.about);
        Intent about = shadowOf(screen).getNextStartedActivity();
        assertEquals(About.class.getName(), about.getComponent().getClassName());
        assertEquals(0, about.getIntExtra("which", -1));
        menu(R.id.help);
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("which", -1));
        menu(R.id.advance_settings);
        assertEquals(AdvanceSettings.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        menu(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
