/*
 * Tests the companies list screen under Robolectric against a real DBHandler. Companies, clock-in
 * sessions and records are stored first, then ViewCompanies is opened and its rows, dialogs and
 * started intents are checked, followed by reads back from the database. row() asks the adapter
 * for a new row each time, so calling it after an action shows the current data rather than an
 * earlier view. longPress() calls the list's long-click listener directly and returns the options
 * dialog it opened.
 */
package com.sollanix.pazx.clockin;

import static com.sollanix.pazx.clockin.AppTesting.addCompany;
import static com.sollanix.pazx.clockin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewCompaniesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private DBHandler db;

    @Before
    public void setUp() {
        db = new DBHandler(app);
        AppTesting.pastFirstLaunch();
    }

    private ViewCompanies open() {
        return Robolectric.buildActivity(ViewCompanies.class).setup().get();
    }

    private View row(ViewCompanies screen, int position) {
        ListView list = screen.findViewById(R.id.vr_listview);
        // No view is passed for reuse, so each call gets a row built from the data as it is at
        // that moment.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Linear search by id; it returns null when no stored company has that id, which the delete
     * test relies on.
     */
    private Company stored(int id) {
        for (Company c : db.getAllCompanies2()) {
            if (c.getCompanyid() == id) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void listsEveryCompanyWithItsDetailsAndClockState() throws Exception {
        // The 7.75 here is what the row shows as total hours: 7 hours plus 0.75 × 60 = 45 minutes.
        db.AddCompany3(new Company("Bakery", "Main St 5", "5551234567", "bake@example.com", 7.75,
                Calendar.getInstance().get(Calendar.MONTH), "Work", "", "", "", 12), false);
        int cafe = addCompany("Cafe", "555", 10);
        // Cafe gets an open session, so its row must offer Clock Out in red, while the other row
        // offers Clock In in teal.
        db.addClockIn(cafe, 0, "Cafe");
        ViewCompanies screen = open();

        View bakery = row(screen, 0);
        assertEquals("Bakery", text(bakery, R.id.rcd_name_lv_row));
        assertEquals("Main St 5", text(bakery, R.id.cmp_address_lv_row));
        assertEquals("bake@example.com", text(bakery, R.id.cmp_email_lv_row));
        // A ten-digit phone is shown formatted; the three-digit phone of the other row is shown as
        // stored.
        assertEquals("(555) 123-4567", text(bakery, R.id.cmp_rid_lv_row));
        assertEquals("Work", text(bakery, R.id.cmp_category_lv_row));
        assertEquals("7h 45min", text(bakery, R.id.cmp_total_hours_lv_row));
        // With no hours recorded, the last-hours field shows the adapter's empty text.
        assertEquals(app.getString(R.string.paz_adapter_vw_company_lhw_empty), text(bakery, R.id.cmp_last_hours_lv_row));
        Button clockIn = bakery.findViewById(R.id.cmp_clock_out_in);
        assertEquals("Clock In", clockIn.getText().toString());
        // The button background is a plain ColorDrawable, so its colour can be compared with the
        // colour resource.
        assertEquals(app.getColor(R.color.PAZLTeal), ((ColorDrawable) clockIn.getBackground()).getColor());

        View cafeRow = row(screen, 1);
        assertEquals(cafe + "", text(cafeRow, R.id.cmp_id_lv_row));
        assertEquals("555", text(cafeRow, R.id.cmp_rid_lv_row));
        Button clockOut = cafeRow.findViewById(R.id.cmp_clock_out_in);
        assertEquals("Clock Out", clockOut.getText().toString());
        assertEquals(app.getColor(R.color.PazRed), ((ColorDrawable) clockOut.getBackground()).getColor());
        AppTesting.png(screen.getWindow().getDecorView(), "ViewCompanies");
    }

    @Test
    public void opensTheAddDialogWhenNoCompanyIsStored() {
        // With no company stored, opening the screen alone brings up the add dialog.
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.add_company_popup_name_in));
    }

    @Test
    public void addsACompanyWithANewCategoryAndMoreDetails() throws Exception {
        addCompany("Bakery", "", 0);
        ViewCompanies screen = open();
        shadowOf(screen).clickMenuItem(R.id.add_company);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.add_company_popup_name_in)).setText("Zoo");
        Spinner category = dialog.findViewById(R.id.add_company_popup_cmp_category_spinner);
        // The last category entry opens a field for a new category; the field turns visible only
        // after the spinner's selection callback runs, hence the wait.
        category.setSelection(category.getCount() - 1);
        await(() -> dialog.findViewById(R.id.cmp_add_category).getVisibility() == View.VISIBLE);
        ((EditText) dialog.findViewById(R.id.cmp_add_category)).setText("Volunteer");
        ((CheckBox) dialog.findViewById(R.id.add_company_popup_show_more_checkbox)).setChecked(true);
        // Ticking show more reveals the scroll view holding the optional fields such as phone and
        // pay rate.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.add_company_popup_more_scrollview).getVisibility());
        ((EditText) dialog.findViewById(R.id.cmp_phone_lv)).setText("5559876543");
        ((EditText) dialog.findViewById(R.id.cmp_payrate_lv)).setText("15.5");
        AppTesting.png(dialog.getWindow().getDecorView(), "AddCompanyDialog");
        // Adding closes the dialog and refreshes the list in place: the new company appears at
        // position 1, its phone formatted and its pay of 15.5 stored.
        dialog.findViewById(R.id.add_company_popup_add_btn).performClick();

        assertFalse(dialog.isShowing());
        ListView list = screen.findViewById(R.id.vr_listview);
        assertEquals(2, list.getCount());
        View zoo = row(screen, 1);
        assertEquals("Zoo", text(zoo, R.id.rcd_name_lv_row));
        assertEquals("Volunteer", text(zoo, R.id.cmp_category_lv_row));
        assertEquals("(555) 987-6543", text(zoo, R.id.cmp_rid_lv_row));
        assertEquals(15.5, db.getAllCompanies2().get(1).getPayRate(), 0);
        List<String> categories = new ArrayList<>();
        for (Category c : db.getCategories()) {
            categories.add(c.getCategory());
        }
        // The new category is stored, and the + entry that opens the new-category field remains.
        assertTrue(categories.contains("Volunteer"));
        assertTrue(categories.contains("+"));
    }

    @Test
    public void anEmptyNameShowsTheErrorAndSavesNothing() {
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Adding with an empty name sets the name field's error, keeps the dialog open and stores
        // nothing.
        dialog.findViewById(R.id.add_company_popup_add_btn).performClick();
        EditText name = dialog.findViewById(R.id.add_company_popup_name_in);
        assertEquals(app.getString(R.string.add_company_pop_up_name_empty_error), name.getError().toString());
        assertTrue(dialog.isShowing());
        assertTrue(db.getAllCompanies2().isEmpty());
    }

    private Dialog longPress(ViewCompanies screen, int position) {
        ListView list = screen.findViewById(R.id.vr_listview);
        // The listener is called with a freshly built row, and the position doubles as the row id
        // instead of a simulated touch.
        list.getOnItemLongClickListener().onItemLongClick(list, row(screen, position), position, position);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOptionsDialogCallsEmailsAndMapsTheCompany() throws Exception {
        addCompany("Bakery", "5551234567", 0);
        ViewCompanies screen = open();
        Dialog options = longPress(screen, 0);
        AppTesting.png(options.getWindow().getDecorView(), "CompanyOptionsDialog");

        // Call starts ACTION_DIAL with a tel: URI holding the stored digits unformatted.
        options.findViewById(R.id.add_cmp_item_men_call).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:5551234567", call.getDataString());

        // Email goes through a chooser wrapping ACTION_SEND, with the company's stored email as
        // the first recipient.
        options.findViewById(R.id.add_cmp_item_men_email).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("bakery@example.com", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // Map starts a navigation view intent whose query is the company's stored street address.
        options.findViewById(R.id.add_cmp_item_men_map).performClick();
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("google.navigation:q=Bakery Street 1&mode=w", map.getDataString());
    }

    @Test
    public void editUpdatesOnlyTheChangedFieldsAndThePayRate() {
        int id = addCompany("Bakery", "5551234567", 10);
        ViewCompanies screen = open();
        // Edit changes nothing itself; it starts the AddCompany form for that company.
        longPress(screen, 0).findViewById(R.id.add_cmp_item_men_edit).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddCompany.class.getName(), edit.getComponent().getClassName());

        AddCompany form = Robolectric.buildActivity(AddCompany.class, edit).setup().get();
        EditText phone = form.findViewById(R.id.cmp_phone_lv);
        // Stored values sit in hints, not text, so fields left empty keep their values: name and
        // address stay, while phone and pay take the typed ones.
        assertEquals("5551234567", phone.getHint().toString());
        assertEquals("Update", ((Button) form.findViewById(R.id.cmp_btn_add)).getText().toString());
        phone.setText("0550000000");
        ((EditText) form.findViewById(R.id.cmp_payrate_lv)).setText("22");
        form.findViewById(R.id.cmp_btn_add).performClick();

        Company c = stored(id);
        assertEquals("Bakery", c.getCompanyName());
        assertEquals("Bakery Street 1", c.getAddress());
        assertEquals("0550000000", c.getPhone());
        assertEquals(22, c.getPayRate(), 0);
        // After saving, the form returns to the companies list.
        assertEquals(ViewCompanies.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteRemovesTheCompanyItsRecordsAndSessionOnce() {
        int bakery = addCompany("Bakery", "", 0);
        addCompany("Cafe", "", 0);
        // The company has an open session and one record, and the delete must remove both along
        // with it.
        db.addClockIn(bakery, 0, "Bakery");
        db.AddRecord5(new Record(bakery, 0, 0, 1000L, 0, "today", "", "ts", "", 0, 1, 0, "", "", 1, 2026));
        ViewCompanies screen = open();
        longPress(screen, 0).findViewById(R.id.add_cmp_item_men_delete).performClick();

        assertNull(stored(bakery));
        // An empty session list and a record count of 0 show that the session and records went
        // with the company.
        assertTrue(db.getClockedIn().isEmpty());
        assertEquals(0, db.getCompanyRecordsCount(bakery));
        ListView list = screen.findViewById(R.id.vr_listview);
        assertEquals(1, list.getCount());
        // The list drops to the remaining company, and the screen also restarts ViewCompanies.
        assertEquals(ViewCompanies.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRowButtonClocksInAndOut() throws Exception {
        // Both permissions are granted up front, so clocking in can read the location and post its
        // notification without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.5);
        here.setLongitude(-73.25);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The simulated fix carries the current time; its coordinates are what clock-in and
        // clock-out store, as latitude, newline, longitude.
        shadowOf(locations).simulateLocation(here);
        addCompany("Bakery", "", 0);
        int cafe = addCompany("Cafe", "", 0);
        ViewCompanies screen = open();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        View cafeRow = row(screen, 1);
        row(screen, 0);
        cafeRow.findViewById(R.id.cmp_clock_out_in).performClick();
        // The session entry is the company id, two tabs, then the name; the last record gets a
        // start time and the start coordinates.
        assertEquals(List.of(cafe + "\t\tCafe"), db.getClockedIn());
        Record open = db.getSingleLastRecord(cafe);
        assertTrue(open.getStartTime() > 0);
        assertEquals("40.5\n-73.25", open.getGPSStart());
        // Clocking in posts a notification titled with the company name, and a newly built row now
        // reads Clock Out.
        assertEquals("Cafe Clocked In", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle());
        assertEquals("Clock Out", ((Button) row(screen, 1).findViewById(R.id.cmp_clock_out_in)).getText().toString());

        row(screen, 1).findViewById(R.id.cmp_clock_out_in).performClick();
        // Clocking out closes the same record with an end no earlier than its start and the end
        // coordinates, clears the session and removes the notification.
        Record closed = db.getSingleLastRecord(cafe);
        assertTrue(closed.getEndTime() >= closed.getStartTime());
        assertEquals("40.5\n-73.25", closed.getGPSEnd());
        assertTrue(db.getClockedIn().isEmpty());
        assertEquals(0, notifications.getActiveNotifications().length);
        assertEquals("Clock In", ((Button) row(screen, 1).findViewById(R.id.cmp_clock_out_in)).getText().toString());
    }
}
