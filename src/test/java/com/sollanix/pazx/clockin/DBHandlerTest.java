/*
 * Checks DBHandler against the test application's database. One test checks the id a new open
 * record gets after a deletion. The other builds a version 8 database by hand, lets DBHandler
 * upgrade it, and then records a break on the old row.
 */
package com.sollanix.pazx.clockin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;

/** The record and session rules that the clock-in screens rest on, read straight from the store. */
@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final int month = Calendar.getInstance().get(Calendar.MONTH);
    private final int year = Calendar.getInstance().get(Calendar.YEAR);

    @Test
    public void aNewOpenRecordTakesAFreshIdAndReadsBackWhole() {
        DBHandler db = new DBHandler(app);
        int acme = AppTesting.addCompany("Acme", "", 0);
        // Records 0, 1 and 2 are stored and record 1 is deleted, leaving 0 and 2. The new record
        // is expected to get 3, one past the highest id, not the freed 1.
        AppTesting.addRecord(acme, 0, 1, 3, month, year, "");
        AppTesting.addRecord(acme, 1, 2, 4, month, year, "");
        AppTesting.addRecord(acme, 2, 3, 5, month, year, "");
        db.DeleteClockInRecord(acme, 1);
        db.AddRecord6(new Record(acme, 0, 0, 1000L, 0, "May 6, 2026", "started", "May 6, 2026 9:00:00 AM", "", month, 1, 0,
                "40.5\n-73.25", "", 6, year));
        Record open = db.getSingleLastRecord(acme);
        assertEquals(3, open.getRecordid());
        assertEquals("May 6, 2026", open.getDate());
        assertEquals("started", open.getNotes());
        assertEquals(0, open.getEndTime());
        assertEquals(0, db.GetClockedInRID(acme));
    }

    @Test
    public void upgradingFromVersion8KeepsTheBreakColumnsInPlace() throws Exception {
        // Creates, under the name clock_in, a records table without break columns and a years
        // table. The version is set to 8, so the next DBHandler open goes through its upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("clock_in"), null);
        old.execSQL("CREATE TABLE records (company_id INTEGER, record_id INTEGER, hours REAL, start_time INTEGER, end_time INTEGER,"
                + " date INTEGER, notes TEXT, time_stamp_start TEXT, time_stamp_end TEXT, month INTEGER, week_year INTEGER,"
                + " clock_in_type INTEGER, grace_hours REAL, starting_gps_loc TEXT, ending_gps_loc TEXT, day INTEGER, year INTEGER, paid INTEGER)");
        old.execSQL("CREATE TABLE clock_in_years (year_id INTEGER PRIMARY KEY, year INTEGER)");
        old.execSQL("INSERT INTO records (company_id, record_id, hours, start_time, end_time, date, month, week_year, year)"
                + " VALUES (1, 0, 0, 1000, 0, 'May 6, 2026', 4, 19, 2026)");
        // setVersion writes the user_version that SQLiteOpenHelper compares with its own version
        // when getWritableDatabase is called below.
        old.setVersion(8);
        old.close();

        DBHandler db = new DBHandler(app);
        db.getWritableDatabase();
        // The upgrade fills the record years and the preset years on threads of their own.
        AppTesting.await(() -> Thread.getAllStackTraces().values().stream().noneMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(DBHandler.class.getName() + "$")))
                && db.getClockInYearsString().length == 4);
        // Reached once no thread is running code of a DBHandler inner class and four years are
        // listed. The break is written to record 0 of company 1, the row inserted before the
        // upgrade.
        db.startBreak(1, 0, 5000L, "May 6, 2026 11:00:00 AM");
        Record last = db.getSingleLastRecord(1);
        assertEquals(5000L, last.getBreakStartTime());
        assertNotNull(last.getTimeStampBreakStart());
    }
}
