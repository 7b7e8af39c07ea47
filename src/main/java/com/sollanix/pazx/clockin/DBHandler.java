/*
 * Keeps a clock-in app's data in a SQLite database of six tables: companies with a running hours
 * total for their current month, per-company work records, archived month totals, categories, open
 * clock-in sessions and a list of years. Records are keyed by company_id plus record_id.
 * CreateRecordId picks the next record_id, and addEndTime closes a record and adds its hours to
 * the company total, which UpdateRecord and DeleteClockInRecord also adjust. AddRecord5 and
 * TransferMonth archive a month's total into total_hours, and getSingleCompany reads it back for
 * past months. Readers take cursor columns by position, so they rely on the column order in
 * onCreate.
 */
package com.sollanix.pazx.clockin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.Log;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * SQLiteOpenHelper opens the file lazily: the first getReadableDatabase or getWritableDatabase
 * call runs onCreate on a new database, or onUpgrade when the stored version is lower than
 * DATABASE_VERSION. Methods here ask for a handle on each call instead of keeping one open.
 */
public class DBHandler extends SQLiteOpenHelper {

    private static final int CREATE_FILE = 1;

    private static final String DATABASE_NAME = "clock_in";
    /**
     * Raising this number makes onUpgrade run once with the stored version as oldVersion; each
     * block there is keyed on oldVersion being below some number, so a database at version 6 runs
     * the blocks for 7, 8, 9 and 10 in that order.
     */
    private static final int DATABASE_VERSION = 10;

    //Table Names
    private static final String TABLE_COMPANIES = "companies";
    /**
     * This table has no primary key; a record is found by the pair company_id and record_id, and
     * record_id only counts within one company (see CreateRecordId).
     */
    private static final String TABLE_RECORDS = "records";
    /**
     * Archive of finished months, one row per company and month, written by AddRecord5 and
     * TransferMonth and read by getAllTotalHours, getSingleCompany and GetPastTotalHours.
     */
    private static final String TABLE_TOTAL_HOURS = "total_hours";
    private static final String TABLE_CATEGORIES = "categories";
    /**
     * A company counts as clocked in while it has a row here; addClockIn inserts the row and
     * deleteClockedIn or DeleteCompany removes it.
     */
    private static final String TABLE_CLOCK_IN_SESSION = "clock_in_sessions";

    /**
     * Years read back in ascending order by getClockInYearsString and getClockInYearsInt; seeded
     * in onCreate and again by runDBMigration(9).
     */
    private static final String TABLE_CLOCK_IN_YEARS = "clock_in_years";


    //Company Table Columns
    private static final String KEY_ID_COMPANY = "company_id";
    private static final String KEY_CATEGORY_ID = "category_id";
    private static final String KEY_COMPANY_NAME = "cname";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_ADDRESS = "address";
    private static final String KEY_PAY_RATE= "payrate";


    private static final String KEY_CATEGORY= "category";
    private static final String KEY_WIFI = "wifi";


    private static final String KEY_MANAGER_ISM = "manager";
    private static final String KEY_MANAGER_PHONE = "manager_phone";
    private static final String KEY_MANAGER_EMAIL = "manager_email";

    private static final String KEY_ACTIVE = "active";



    /**
     * The same column name serves two tables: in companies it is the running total of the
     * company's current month, in total_hours the archived total of a past month.
     */
    private static final String KEY_TOTAL_HOURS = "total_hours";
    private static final String KEY_YEAR = "year";
    private static final String KEY_YEAR_ID = "year_id";
    /**
     * Months are 0-based as in Calendar: Month2String maps 0 to January, and the export prints
     * month + 1.
     */
    private static final String KEY_MONTH = "month";
    /**
     * Filled from Calendar.WEEK_OF_YEAR at the moment of insert in AddRecord5 and AddRecord6, not
     * from the record's own date.
     */
    private static final String KEY_WEEK_YEAR = "week_year";
    private static final String KEY_LAST_HOURS_WORKED = "last_hours_worked";


    //Records Table Columns
    private static final String KEY_ID_RECORD = "record_id";
    private static final String KEY_HOURS = "hours";
    /**
     * Start and end hold the long values callers pass in; addEndTime subtracts them and treats the
     * difference as milliseconds.
     */
    private static final String KEY_START_CLOCK_IN = "start_time";
    private static final String KEY_START_CLOCK_OUT = "end_time";
    private static final String KEY_DATE = "date";
    private static final String KEY_NOTES = "notes";
    private static final String KEY_TIMESTAMP_START = "time_stamp_start";
    private static final String KEY_TIMESTAMP_END = "time_stamp_end";
    private static final String KEY_CLOCK_IN_TYPE = "clock_in_type";

    private static final String KEY_GPS_LOCATION_START = "starting_gps_loc";
    private static final String KEY_GPS_LOCATION_END = "ending_gps_loc";



    private static final String KEY_DAY = "day";
    /**
     * 0 or 1; ChangeRecordPaidStatus writes it and getCompaniesAllRecords4Reduced reads it at
     * position 17.
     */
    private static final String KEY_RECORD_PAID = "paid";

    private static final String KEY_GRACE_HOURS = "grace_hours";
    private static final String KEY_PAY_PERIOD_TYPE = "pay_period_type";


    /**
     * 1 while the company's session is on a break; startBreak sets it, endBreak clears it and
     * CheckIfInBreak tests for exactly 1.
     */
    private static final String KEY_IN_BREAK= "in_break";

    /**
     * Holds a record id rather than a yes/no flag: addClockIn stores its clocked_in_x argument
     * here and GetClockedInRID returns it.
     */
    private static final String KEY_CLOCKED_IN= "clocked_in";

    private static final String KEY_TIME_STAMP_BREAK_START  = "time_stamp_break_start";
    private static final String KEY_TIME_STAMP_BREAK_END  = "time_stamp_break_end";

    /**
     * Long values written by startBreak and endBreak; startBreak also resets the end to 0, so a
     * break in progress reads as end 0.
     */
    private static final String KEY_BREAK_START_TIME = "break_start_time";

    private static final String KEY_BREAK_END_TIME = "break_end_time";


    private static final String KEY_BREAK_START = "break_start";

    private static final String KEY_BREAK_END = "break_end";

    /**
     * Needed by XportExcelSingle, which opens the export uri through this context's content
     * resolver.
     */
    private Context context;


    public DBHandler(Context context) {
        // The name and version decide which file is opened and whether onCreate or onUpgrade runs
        // on first access.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context =context;
    }


    //create tables
    @Override
    public void onCreate(SQLiteDatabase db) {


        // Readers index a company row by position: 0 company_id, 1 cname, 2 email, 3 phone, 4
        // address, 5 total_hours, 6 month, 7 last_hours_worked, 8 category, 9 wifi, 10 manager, 11
        // manager_phone, 12 manager_email, 13 payrate, 14 active. Reordering columns here shifts
        // every getDouble(5) or getString(10) further down.
        String CREATE_COMPANIES_TABLE = "CREATE TABLE " + TABLE_COMPANIES + " ("
                + KEY_ID_COMPANY+ " INTEGER PRIMARY KEY,"
                + KEY_COMPANY_NAME+ " TEXT,"
                + KEY_EMAIL+ " TEXT,"
                + KEY_PHONE+ " TEXT,"
                + KEY_ADDRESS+ " TEXT,"
                + KEY_TOTAL_HOURS+ " REAL,"
                + KEY_MONTH+ " INTEGER,"
                + KEY_LAST_HOURS_WORKED+ " REAL,"
                + KEY_CATEGORY+ " TEXT,"
                + KEY_WIFI+ " TEXT,"
                + KEY_MANAGER_ISM+ " TEXT,"
                + KEY_MANAGER_PHONE+ " TEXT,"
                + KEY_MANAGER_EMAIL+ " TEXT,"
                + KEY_PAY_RATE + " REAL,"
                + KEY_ACTIVE + " INTEGER"
                + ")";

        // Position map used by the record readers: 0 company_id, 1 record_id, 2 hours, 3
        // start_time, 4 end_time, 5 date, 6 notes, 7 and 8 start and end stamps, 9 month, 10
        // week_year, 11 clock_in_type, 12 grace_hours, 13 and 14 GPS start and end, 15 day, 16
        // year, 17 paid, 18 and 19 break_start and break_end, 20 and 21 break stamps, 22
        // break_start_time, 23 break_end_time.
        String CREATE_RECORDS_TABLE = "CREATE TABLE " + TABLE_RECORDS + "("
                + KEY_ID_COMPANY + " INTEGER, "
                + KEY_ID_RECORD + " INTEGER,"
                + KEY_HOURS + " REAL,"
                + KEY_START_CLOCK_IN + " INTEGER,"
                + KEY_START_CLOCK_OUT + " INTEGER,"
                + KEY_DATE + " INTEGER,"
                + KEY_NOTES + " TEXT,"
                + KEY_TIMESTAMP_START + " TEXT,"
                + KEY_TIMESTAMP_END + " TEXT,"
                + KEY_MONTH + " INTEGER, "
                + KEY_WEEK_YEAR + " INTEGER, "
                + KEY_CLOCK_IN_TYPE + " INTEGER, "
                + KEY_GRACE_HOURS + " REAL, "
                + KEY_GPS_LOCATION_START + " TEXT, "
                + KEY_GPS_LOCATION_END + " TEXT, "
                + KEY_DAY + " INTEGER, "
                + KEY_YEAR + " INTEGER, "
                + KEY_RECORD_PAID+ " INTEGER, "
                + KEY_BREAK_START + " REAL, "
                + KEY_BREAK_END + " REAL, "
                + KEY_TIME_STAMP_BREAK_START + " TEXT, "
                + KEY_TIME_STAMP_BREAK_END+ " TEXT, "
                + KEY_BREAK_START_TIME + " INTEGER, "
                + KEY_BREAK_END_TIME+ " INTEGER "
                + ")";


        // Positions read by getAllTotalHours and getSingleCompany: 0 company_id, 1 total_hours, 2
        // month, 3 year, 4 week_year, 5 pay_period_type, 6 cname.
        String CREATE_TOTAL_HOURS_TABLE = "CREATE TABLE " + TABLE_TOTAL_HOURS + "("
                + KEY_ID_COMPANY + " INTEGER,"
                + KEY_TOTAL_HOURS + " REAL,"
                + KEY_MONTH + " INTEGER,"
                + KEY_YEAR + " REAL,"
                + KEY_WEEK_YEAR + " INTEGER, "
                + KEY_PAY_PERIOD_TYPE + " INTEGER, "
                + KEY_COMPANY_NAME + " TEXT"
                + ")";

        String CREATE_CATEGORIES_TABLE = "CREATE TABLE " + TABLE_CATEGORIES + "("
                + KEY_CATEGORY_ID + " INTEGER PRIMARY KEY,"
                + KEY_CATEGORY + " TEXT"
                + ")";


        // Positions: 0 company_id, 1 clocked_in, 2 cname, 3 in_break; getClockedIn reads 0 and 2,
        // GetClockedInRID reads 1.
        String CREATE_CLOCK_IN_SESSION_TABLE = "CREATE TABLE " + TABLE_CLOCK_IN_SESSION + " ("
                + KEY_ID_COMPANY + " INTEGER,"
                + KEY_CLOCKED_IN + " INTEGER,"
                + KEY_COMPANY_NAME + " TEXT,"
                + KEY_IN_BREAK + " INTEGER"
                + ")";

        String CREATE_CLOCK_IN_YEARS_TABLE = "CREATE TABLE " + TABLE_CLOCK_IN_YEARS+ "("
                + KEY_YEAR_ID + " INTEGER PRIMARY KEY,"
                + KEY_YEAR + " INTEGER"
                + ")";




        // The tables must exist before the seeding inserts below, which write into categories and
        // clock_in_years.
        db.execSQL(CREATE_COMPANIES_TABLE);
        db.execSQL(CREATE_RECORDS_TABLE);
        db.execSQL(CREATE_TOTAL_HOURS_TABLE);
        db.execSQL(CREATE_CATEGORIES_TABLE);
        db.execSQL(CREATE_CLOCK_IN_SESSION_TABLE);
        db.execSQL(CREATE_CLOCK_IN_YEARS_TABLE);




        // On an empty table INTEGER PRIMARY KEY gives these rows ids 1 to 5, so "+" ends up with
        // the highest id; AddCompany3 relies on that when it renames the row at the current count
        // and appends a new "+".
        LoadInitialCategory(db,"Education");
        LoadInitialCategory(db,"Hobby");
        LoadInitialCategory(db,"Personal Project");
        LoadInitialCategory(db,"Work");
        LoadInitialCategory(db,"+");



        // Seeds the year list with four years; runDBMigration(9) inserts the same four on upgrade.
        LoadInitialYears(db,2019);
        LoadInitialYears(db,2020);
        LoadInitialYears(db,2021);
        LoadInitialYears(db,2022);


    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if(oldVersion < 1){



            try {
                // For oldVersion below 1 the session table starts with two columns only; the cname
                // column is added by the ALTER further down.
                db.execSQL("CREATE TABLE " + TABLE_CLOCK_IN_SESSION + " ("
                        + KEY_ID_COMPANY + " INTEGER,"
                        + KEY_CLOCKED_IN + " INTEGER"
                        + ")");
            }catch(SQLiteException e){
                if(e.getMessage().contains("Table Already Exists!")){

                }

            }


            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_WIFI +" TEXT");
            }catch (SQLiteException e){

            }


            // These three ALTERs share one try: if the first throws, the other two are skipped
            // here, and the oldVersion < 2 block repeats all three.
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_GRACE_HOURS +" REAL");

                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_GPS_LOCATION_START +" TEXT");

                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_GPS_LOCATION_END +" TEXT");
            }catch (SQLiteException e){

            }

            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_CLOCK_IN_SESSION +" ADD COLUMN "+KEY_COMPANY_NAME +" TEXT");
            }catch (SQLiteException e){

            }

            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_DAY +" INTEGER");
            }catch (SQLiteException e){

            }

        }


        if (oldVersion < 2) {

            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_WIFI +" TEXT");
            }catch (SQLiteException e){

            }


            // Same shared-try rule as above; a database that already has grace_hours skips both
            // GPS columns in this block too.
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_GRACE_HOURS +" REAL");

                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_GPS_LOCATION_START +" TEXT");

                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_GPS_LOCATION_END +" TEXT");
            }catch (SQLiteException e){

            }

            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_CLOCK_IN_SESSION +" ADD COLUMN "+KEY_COMPANY_NAME +" TEXT");
            }catch (SQLiteException e){

            }

            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_DAY +" INTEGER");
            }catch (SQLiteException e){

            }
        }

        // Repeats the cname and day columns for databases starting at version 2.
        if (oldVersion < 3) {
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_CLOCK_IN_SESSION +" ADD COLUMN "+KEY_COMPANY_NAME +" TEXT");
            }catch (SQLiteException e){

            }
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_DAY +" INTEGER");
            }catch (SQLiteException e){

            }
        }

        if (oldVersion < 4) {
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_DAY +" INTEGER");
            }catch (SQLiteException e){

            }

        }

        // Same shared-try rule: if cname already exists in total_hours, the three manager columns
        // are skipped here and the oldVersion < 6 block tries them again.
        if (oldVersion < 5) {
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_TOTAL_HOURS +" ADD COLUMN "+KEY_COMPANY_NAME +" TEXT");

                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_MANAGER_ISM +" TEXT");
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_MANAGER_PHONE +" TEXT");
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_MANAGER_EMAIL +" TEXT");
            }catch (SQLiteException e){

            }

        }

        if (oldVersion < 6) {
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_TOTAL_HOURS +" ADD COLUMN "+KEY_COMPANY_NAME +" TEXT");

                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_MANAGER_ISM +" TEXT");
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_MANAGER_PHONE +" TEXT");
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_MANAGER_EMAIL +" TEXT");
            }catch (SQLiteException e){

            }

            // The year column lets the month queries filter by year as well; rows written before
            // it existed keep a NULL year until UpgradeDB8To9FillYear fills it.
            try {
                db.execSQL("ALTER TABLE "
                       + TABLE_RECORDS +" ADD COLUMN "+KEY_YEAR +" INTEGER");
            }catch (SQLiteException e){

            }
        }

        // Adds pay rate, the paid flag, the active flag and the clock_in_years table; the active
        // and years steps repeat in the blocks for 8, 9 and 10, and these log on failure instead
        // of staying silent.
        if (oldVersion < 7) {
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_PAY_RATE +" REAL");
            }catch (SQLiteException e){

            }

            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_RECORD_PAID +" INTEGER");
            }catch (SQLiteException e){

            }

            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_ACTIVE +" INTEGER");
            }catch (SQLiteException e){
                Log.e("DB UPGRADE ERROR","dDB V.10Table companies Unable to add colum..."+"ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_ACTIVE +" INTEGER");
            }

            try {

                db.execSQL("CREATE TABLE " + TABLE_CLOCK_IN_YEARS+ "("
                        + KEY_YEAR_ID + " INTEGER PRIMARY KEY,"
                        + KEY_YEAR + " INTEGER"
                        + ")");
            }catch (SQLiteException e){
                Log.e("DB UPGRADE ERROR","dDB V.10Table clock_in_years Unable to add column..."+"CREATE TABLE " + TABLE_CLOCK_IN_YEARS+ "("
                        + KEY_YEAR_ID + " INTEGER PRIMARY KEY,"
                        + KEY_YEAR + " INTEGER"
                        + " )");
            }
        }

        if (oldVersion < 8){
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_ACTIVE +" INTEGER");
            }catch (SQLiteException e){
                Log.e("DB UPGRADE ERROR","dDB V.10Table companies Unable to add colum..."+"ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_ACTIVE +" INTEGER");
            }

            try {

                db.execSQL("CREATE TABLE " + TABLE_CLOCK_IN_YEARS+ "("
                        + KEY_YEAR_ID + " INTEGER PRIMARY KEY,"
                        + KEY_YEAR + " INTEGER"
                        + ")");
            }catch (SQLiteException e){
                Log.e("DB UPGRADE ERROR","dDB V.10Table clock_in_years Unable to add column..."+"CREATE TABLE " + TABLE_CLOCK_IN_YEARS+ "("
                        + KEY_YEAR_ID + " INTEGER PRIMARY KEY,"
                        + KEY_YEAR + " INTEGER"
                        + " )");
            }
        }

        // The break columns get one try each, except the first two, which share one, so an
        // existing column does not stop the others.
        if (oldVersion < 9) {
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_BREAK_START+" REAL");
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_BREAK_END+" REAL");
            }catch (SQLiteException e){

            }
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_TIME_STAMP_BREAK_START+" TEXT");

            }catch (SQLiteException e){

            }
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_TIME_STAMP_BREAK_END+" TEXT");

            }catch (SQLiteException e){

            }
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_BREAK_START_TIME+" INTEGER");

            }catch (SQLiteException e){

            }
            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_RECORDS +" ADD COLUMN "+KEY_BREAK_END_TIME+" TEXT");

            }catch (SQLiteException e){

            }

            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_ACTIVE +" INTEGER");
            }catch (SQLiteException e){
                Log.e("DB UPGRADE ERROR","dDB V.10Table companies Unable to add colum..."+"ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_ACTIVE +" INTEGER");
            }

            try {

                db.execSQL("CREATE TABLE " + TABLE_CLOCK_IN_YEARS+ "("
                        + KEY_YEAR_ID + " INTEGER PRIMARY KEY,"
                        + KEY_YEAR + " INTEGER"
                        + ")");
            }catch (SQLiteException e){
                Log.e("DB UPGRADE ERROR","dDB V.10Table clock_in_years Unable to add column..."+"CREATE TABLE " + TABLE_CLOCK_IN_YEARS+ "("
                        + KEY_YEAR_ID + " INTEGER PRIMARY KEY,"
                        + KEY_YEAR + " INTEGER"
                        + " )");
            }

            // Starts a background thread that fills the year of older records from their start
            // stamp (see UpgradeDB8To9FillYear); onUpgrade returns without waiting for it.
            runDBMigration(8);



        }



        // The only block that runs for a database at version 9; it repeats the active column and
        // the years table once more.
        if (oldVersion < 10){



            try {
                db.execSQL("ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_ACTIVE +" INTEGER");
            }catch (SQLiteException e){
                Log.e("DB UPGRADE ERROR","dDB V.10Table companies Unable to add colum..."+"ALTER TABLE "
                        + TABLE_COMPANIES +" ADD COLUMN "+KEY_ACTIVE +" INTEGER");
            }



            try {

                db.execSQL("CREATE TABLE " + TABLE_CLOCK_IN_YEARS+ "("
                        + KEY_YEAR_ID + " INTEGER PRIMARY KEY,"
                        + KEY_YEAR + " INTEGER"
                        + ")");
            }catch (SQLiteException e){
                Log.e("DB UPGRADE ERROR","dDB V.10Table clock_in_years Unable to add column..."+"CREATE TABLE " + TABLE_CLOCK_IN_YEARS+ "("
                        + KEY_YEAR_ID + " INTEGER PRIMARY KEY,"
                        + KEY_YEAR + " INTEGER"
                        + " )");
            }

        }

        // Runs after every upgrade whatever the old version, inserting 2019 to 2022 on a
        // background thread; year carries no unique constraint, so any of those years already
        // present gets another row.
        runDBMigration(9);



    }




    //getTotalHours
    public double getTotalHours(long cid){

        // Reads the running total of the company's current month from its companies row and
        // returns 0 when no row matches. The value is parsed from text, so the column must hold a
        // number. Every hours update here (AddRecord5, AddRecord6, UpdateRecord, addEndTime,
        // DeleteClockInRecord) reads this first and writes back the new sum.
        double TotalHours = 0;

        SQLiteDatabase db = this.getReadableDatabase();
        String[] columns = {KEY_TOTAL_HOURS};
        String selection = KEY_ID_COMPANY + "=?";
        String[] selection_args = {String.valueOf(cid)};
        String Limit = null;
        String order = null;
        String group = null;
        String having = null;

        String tablename = TABLE_COMPANIES;

        Cursor cursor =  db.query(tablename,columns,selection,selection_args,group,having,order,Limit);
        if(cursor != null && cursor.moveToFirst()){

            TotalHours= Double.parseDouble(cursor.getString(0));
            cursor.close();

        }

        return TotalHours;
    }


    /**
     * Loads every company in table order with positions 0 to 8 only; manager fields and pay rate
     * are left at the Company defaults, so getAllCompanies222 or getAllCompanies2 are needed for
     * those.
     */
    public List<Company> getAllCompanies() {
        List<Company> clist = new ArrayList<Company>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_COMPANIES;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Company company = new Company();
                company.setCompanyid(Integer.parseInt(cursor.getString(0)));
                company.setCompanyName(cursor.getString(1));
                company.setEmail(cursor.getString(2));
                company.setPhone(cursor.getString(3));
                company.setAddress(cursor.getString(4));
                company.setTotalHours(cursor.getDouble(5));
                company.setMonth(cursor.getInt(6));
                company.setLastHoursWorked(cursor.getDouble(7));
                company.setCategory(cursor.getString(8));

                clist.add(company);

            } while (cursor.moveToNext());
        }


        return clist;

    }


    /**
     * Loads every record of every company. Columns 11, 12 and 15 onward are not copied, and an
     * open record with no end time reads back with end time 0.
     */
    public List<Record> getAllRecords4() {
        List<Record> rlist = new ArrayList<Record>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_RECORDS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {

                Record getRecords = new Record();

                getRecords.setCompanyid(Integer.parseInt(cursor.getString(0)));
                getRecords.setRecordid(Integer.parseInt(cursor.getString(1)));
                getRecords.setHours(Double.parseDouble(cursor.getString(2)));

                // A NULL start or end maps to 0L instead of being passed to Long.parseLong, which
                // would throw.
                if(cursor.getString(3) == null){
                    getRecords.setStartTime(0L);
                }else {
                    getRecords.setStartTime(Long.parseLong(cursor.getString(3)));
                }

                if(cursor.getString(4) == null){
                    getRecords.setEndTime(0L);
                }else {
                    getRecords.setEndTime(Long.parseLong(cursor.getString(4)));
                }

                getRecords.setDate(cursor.getString(5));
                getRecords.setNotes(cursor.getString(6));
                getRecords.setTimeStampStart(cursor.getString(7));
                getRecords.setTimeStampEnd(cursor.getString(8));
                // month and week_year are parsed from text, so a NULL in either ends the call with
                // a NumberFormatException.
                getRecords.setMonth(Integer.parseInt(cursor.getString(9)));
                getRecords.setWeekYear(Integer.parseInt(cursor.getString(10)));
                getRecords.setGPSStart(cursor.getString(13));
                getRecords.setGPSEnd(cursor.getString(14));

                rlist.add(getRecords);

            } while (cursor.moveToNext());
        }



        return rlist;

    }


    /**
     * Loads all archived month totals. Position 3 (year) is declared REAL but read with getInt,
     * position 5 is skipped, and the company name comes from position 6.
     */
    public List<TotalHours> getAllTotalHours() {
        List<TotalHours> thlist = new ArrayList<TotalHours>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_TOTAL_HOURS;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                TotalHours totalHours = new TotalHours();
                totalHours.setId(Integer.parseInt(cursor.getString(0)));
                totalHours.setThours(cursor.getDouble(1));
                totalHours.setMonth(cursor.getInt(2));
                totalHours.setYear(cursor.getInt(3));
                totalHours.setWeekYr(cursor.getInt(4));
                totalHours.setCompany(cursor.getString(6));

                thlist.add(totalHours);
            } while (cursor.moveToNext());
        }

        return thlist;

    }

    /**
     * Counts all records of the company.
     */
    public int getCompanyRecordsCount(int cid) {

        int aa = 0;
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = "+cid;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);
        aa = cursor.getCount();
        cursor.close();

        return aa;

    }


    /**
     * Removes the company's records first, then its company row, then its session row; archived
     * totals in total_hours are kept. Closing the database at the end is harmless for later calls,
     * since the helper reopens it on the next getWritableDatabase.
     */
    public void DeleteCompany(Company company) {

        SQLiteDatabase db = this.getWritableDatabase();

        String delete = "DELETE FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = "+ company.getCompanyid();
        db.execSQL(delete);

        db.delete(TABLE_COMPANIES,KEY_ID_COMPANY + " = ?", new String[] { String.valueOf(company.getCompanyid()) });


        db.delete(TABLE_CLOCK_IN_SESSION,KEY_ID_COMPANY + " = ?", new String[] { String.valueOf(company.getCompanyid()) });


        db.close();


    }


    /**
     * Looks up one record by the ids carried in the given Record and builds a new one with the
     * six-argument constructor from company id, record id, hours, end_time as text, start_time as
     * a long and 0L. With no row, or a NULL start_time, the exception is swallowed and an empty
     * Record is returned.
     */
    public Record getStartTime(Record records) {

        int company_id = records.getCompanyid();
        int record_id = records.getRecordid();
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY +
                " = " + company_id + " AND " + KEY_ID_RECORD +
                " = " + record_id;

        Record rx = new Record();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }

        try{

            rx = new Record(Integer.parseInt(cursor.getString(0)),
                    Integer.parseInt(cursor.getString(1)),
                    Double.parseDouble(cursor.getString(2)), cursor.getString(4),
                    Long.parseLong(cursor.getString(3)), 0L);


        }catch(Exception e){
        }

        return rx;
    }



    /**
     * Returns the companies column names, each followed by a tab, and a final "\n" entry; the
     * query is used only for its column list, so 15 columns give 16 entries.
     */
    public String[] getCompanyTN(){

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<String>  fieldlist = new ArrayList<String>();

        Cursor cursor = db.query(TABLE_COMPANIES, null, null, null, null,
                null, null);

        if (cursor != null) {
            int numcols = cursor.getColumnCount();

            for (int i = 0; i < numcols; i++) {

                    fieldlist.add(cursor.getColumnName(i)+"\t");

            }

            fieldlist.add("\n");

        }

        return fieldlist.toArray(new String[fieldlist.size()]);
    }



    /**
     * Header names for records without a caller filter: positions 3, 4, 9, 10, 11, 12, 15 and 16
     * are dropped. Because && binds tighter than ||, "i >= 11 && i <= 12" is a single range test.
     * With the 24 columns of onCreate this keeps 0, 1, 2, 5 to 8, 13, 14 and 17 to 23, then
     * appends "\n".
     */
    public String[] getRecordsTN2() {

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<String> fieldList = new ArrayList<String>();


        Cursor cursor = db.query(TABLE_RECORDS, null, null, null, null, null, null);

        if (cursor != null) {

            int numCols = cursor.getColumnCount();

            for (int i = 0; i < numCols; i++) {

                if(i == 3 || i == 4 || i == 9 || i == 10 || i >=  11 && i <= 12 || i == 15 || i == 16 ){

                }else{
                    fieldList.add(cursor.getColumnName(i)+"\t");
                }


            }

            fieldList.add("\n");



        }

        return fieldList.toArray(new String[fieldList.size()]);
    }



    /**
     * Returns the 0-based month that the company's running total belongs to, or 0 when the row is
     * missing or the month cannot be parsed; the error is only logged. AddRecord5 compares this
     * value with a new record's month to decide whether to archive.
     */
    public int getCompanyCurMonth(int cid){

        int curMonth = 0;
        String CurrentMonthSQLQuery = "SELECT "+ KEY_MONTH  +" FROM " + TABLE_COMPANIES
                + " WHERE " + KEY_ID_COMPANY + " = " + cid;
        Log.e("NOVA DB2","GETcoMPid: "+cid);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cr = db.rawQuery(CurrentMonthSQLQuery,null);


        try{

            if(cr != null){

                cr.moveToFirst();

            }
            curMonth = Integer.parseInt(cr.getString(0));

        }catch (Exception e){
            Log.e("NOVA DB3","error parse: "+e.toString());
        }

        cr.close();

        return curMonth;

    }


    /**
     * Converts a duration in milliseconds to decimal hours with two decimals, counting whole
     * minutes only. The *removed variables are all 0, so msec holds whole seconds, min is (seconds
     * / 60) % 60 and hrs is seconds / 3600. Example: 5,430,000 ms is 5430 s, so min = 90 % 60 =
     * 30, hrs = 1 and the result is 1.5; 20 minutes gives 0.3333, rounded to 0.33.
     */
    public static double convertmillisDecimalHours( long millis )
    {
        double HoursAddedDecimal = 0;
        long temp = 0 ;
        long mSecondsremoved = temp;
        long msec = ( millis - mSecondsremoved ) / 1000 ;
        long sec = msec % 60;
        long secremoved = temp;
        long min = ( ( msec - secremoved ) / 60 ) % 60;
        long minremoved = temp ;
        long hrs = ( msec - minremoved )/3600;
        double HoursM =hrs+ min/60.0;
        HoursAddedDecimal = Math.round(HoursM * 100);
        HoursAddedDecimal = HoursAddedDecimal / 100.0;
        return HoursAddedDecimal;

    }



   /**
    * Marks each listed record of the company as paid (1), with one update per id, each matched on
    * both company_id and record_id.
    */
   public void ChangeRecordPaidStatus(ArrayList<Integer> ridsList, int cid, int vwtype){

       SQLiteDatabase db = this.getWritableDatabase();

       for (int i = 0; i < ridsList.size(); i++) {

           ContentValues values = new ContentValues();

           values.put(KEY_RECORD_PAID, 1);

           db.update(TABLE_RECORDS, values, KEY_ID_COMPANY+" = "+cid+" AND " + KEY_ID_RECORD +" ="+ ridsList.get(i), null);

       }
   }




    /**
     * Lists the company's records for one view, highest record_id first. vwtype 0 filters by month
     * and year, 1 by the current calendar week, 2 by the current and previous week, and 3 and 4
     * take all records; any other value keeps the month query built above the switch. The weeks
     * come from the device clock, not from the month or year arguments.
     */
    public List<Record> getCompaniesAllRecords4Reduced(int cid,int month,int vwtype, int year) {

        Calendar calendar =  Calendar.getInstance();
        int cur_week_of_year = calendar.get(Calendar.WEEK_OF_YEAR);
        int week_year_minus = 0;

        // There is no week 0, so the previous week wraps to 52: week 1 pairs with 52, week 20 with
        // 19.
        if((cur_week_of_year -1) == 0){
            week_year_minus = 52;
        }else{
            week_year_minus = cur_week_of_year -1;
        }


        int tm = month;

        List<Record> rlist = new ArrayList<>();

        String queryB = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND "  + KEY_MONTH + " = ? AND "+ KEY_YEAR+ " = ?" + " ORDER BY " + KEY_ID_RECORD + " DESC";
        String[] selectionArgsB = { String.valueOf(cid),String.valueOf(month), String.valueOf(year) };

        switch (vwtype){
            case 0:
                queryB = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ? AND "
                        +KEY_MONTH +" = ? AND "
                        + KEY_YEAR +" = ?" + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgsB = new String[] {String.valueOf(cid), String.valueOf(tm),String.valueOf(year)  };
                break;
            case 1:

                queryB = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ? AND " + KEY_WEEK_YEAR + " = ? " + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgsB = new String[] {String.valueOf(cid), String.valueOf(cur_week_of_year)};
                break;
            case 2:

                queryB = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND  (" + KEY_WEEK_YEAR + " = ? OR " + KEY_WEEK_YEAR + " = ?)" + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgsB = new String[] {String.valueOf(cid), String.valueOf(week_year_minus), String.valueOf(cur_week_of_year) };
                break;
            case 3:
                queryB = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ?" + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgsB = new String[] {String.valueOf(cid)  };
                break;
            case 4:
                queryB = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ?" + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgsB = new String[] {String.valueOf(cid)};

                break;
        }



        SQLiteDatabase dbb = this.getReadableDatabase();

        Cursor cursor = dbb.rawQuery(queryB,  selectionArgsB);

        if (cursor.moveToFirst()) {
            do {

                Record records = new Record();


                records.setCompanyid(Integer.parseInt(cursor.getString(0)));
                records.setRecordid(Integer.parseInt(cursor.getString(1)));
                records.setHours(Double.parseDouble(cursor.getString(2)));
                double rhx = Double.parseDouble(cursor.getString(2));
                records.setDate(cursor.getString(5));
                records.setTimeStampStart(cursor.getString(7));
                records.setTimeStampEnd(cursor.getString(8));
                records.setWeekYear(Integer.parseInt(cursor.getString(10)));
                // The year is parsed on its own because older rows may hold a NULL year; on
                // failure the Record keeps its default year and the loop goes on.
                try {
                    records.setYear(Integer.parseInt(cursor.getString(16)));
                }catch (Exception e){

                }
                // Position 17 is the paid flag; getInt turns NULL into 0, so an unset flag reads
                // as unpaid.
                records.setMarkedPaid(cursor.getInt(17));

                rlist.add(records);

            } while (cursor.moveToNext());
        }else{
            Log.e("NOVA DB","Nothing was found when running "+cursor.toString());
        }



        return rlist;

    }


    /**
     * Toggles the paid flag from the state the caller passes in repaids, matched to ridsList by
     * index, so repaids must be at least as long as ridsList. Example: ridsList [3, 7] with
     * repaids [1, 0] writes paid 0 for record 3 and paid 1 for record 7.
     */
    public void ChangeRecordPaidStatus(ArrayList<Integer> ridsList, int cid, int vwtype, ArrayList<Integer> repaids){

        SQLiteDatabase db = this.getWritableDatabase();

        int flip = 1;

        for (int i = 0; i < ridsList.size(); i++) {
            int markPaid = repaids.get(i);
            //flip flag

            if(markPaid == 1){
                flip = 0;
            }else{
                flip = 1;
            }


            ContentValues values = new ContentValues();

            values.put(KEY_RECORD_PAID, flip);

            db.update(TABLE_RECORDS, values, KEY_ID_COMPANY+" = "+cid+" AND " + KEY_ID_RECORD +" ="+ ridsList.get(i), null);




        }




    }

    /**
     * Subtracts the record's hours from the company's running total and then deletes the record.
     * Example: a total of 40.5 and a record of 8.25 h leave 32.25.
     */
    public void DeleteClockInRecord(int cid, int rid){


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values  = new ContentValues();


        // The hours must be read before the delete below, since afterwards getSingleRecord would
        // find nothing to subtract.
        double th = getTotalHours(cid);
        Record rec = getSingleRecord(cid, rid);

        try{
            th = th - rec.getHours();


        }catch (Exception e){
            Log.e("DELETESUBHours",e.toString());
        }




        values.put(KEY_TOTAL_HOURS, th);
        db.update(TABLE_COMPANIES, values, KEY_ID_COMPANY+"="+cid, null);

        db.delete(DBHandler.TABLE_RECORDS, KEY_ID_COMPANY + " = " + cid + " AND " + KEY_ID_RECORD + " =" + rid, null);


    }


    /**
     * Gives the next record_id for a company: 0 when it has no records, otherwise the highest
     * record_id plus 1. Example: ids 0, 1 and 4 give 5. The count comes first because the second
     * query would return no row to parse for a company without records.
     */
    public int CreateRecordId(int cid){

        int newid = 0;

        SQLiteDatabase db = this.getReadableDatabase();

        String firstquery = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = " + cid ;
        Cursor first_cr = db.rawQuery(firstquery, null);
        int count = first_cr.getCount();
        first_cr.close();

        if(count == 0){
            return 0;
        }

        // Ordering by record_id DESC with LIMIT 1 picks the highest id; the column is INTEGER, so
        // the order is numeric and 10 sorts above 9.
        String query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = " + cid + " ORDER BY " + KEY_ID_RECORD + " DESC LIMIT 1";

        Cursor cr = db.rawQuery(query, null);

        if (cr.getCount() >= 0) {
            cr.moveToFirst();

            int lastrid = Integer.parseInt(cr.getString(1));

            newid = lastrid+1;
        }
        cr.close();


        return newid;
    }




    /**
     * Returns the company's record with the highest record_id, or an empty one when the company has
     * no records. A NULL end or break time, as on a record still open, reads as 0.
     */
    public Record getSingleLastRecord(int companyid) {

        SQLiteDatabase db = this.getReadableDatabase();

        Record records = new Record();

        String selectQuery = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = " + companyid + " ORDER BY " + KEY_ID_RECORD + " DESC LIMIT 1";


        Cursor cr = db.rawQuery(selectQuery, null);

        // Any parse failure, such as a NULL month, leaves the Record with the fields set up to
        // that point and is not reported to the caller.
        try {
                if (cr.moveToFirst()) {

                    records.setCompanyid(Integer.parseInt(cr.getString(0)));
                    records.setRecordid(Integer.parseInt(cr.getString(1)));
                    records.setHours(Double.parseDouble(cr.getString(2)));
                    // start_time is parsed from text and must be present; end and break times use
                    // getLong, which turns NULL into 0.
                    records.setStartTime(Long.parseLong(cr.getString(3)));
                    records.setEndTime(cr.getLong(4));

                    records.setDate(cr.getString(5));
                    records.setNotes(cr.getString(6));
                    records.setTimeStampStart(cr.getString(7));
                    records.setTimeStampEnd(cr.getString(8));
                    records.setMonth(Integer.parseInt(cr.getString(9)));
                    records.setWeekYear(Integer.parseInt(cr.getString(10)));
                    records.setGPSStart(cr.getString(13));
                    records.setGPSEnd(cr.getString(14));

                    records.setBreakStartTime(cr.getLong(22));

                    records.setBreakEndTime(cr.getLong(23));

                    records.setTimeStampBreakStart(cr.getString(20));

                    records.setTimeStampBreakEnd(cr.getString(21));

                }
            } catch (Exception e) {
            }


        return records;
    }

     /**
      * Edits a record's hours, notes and date, and moves the company total by the change in hours.
      * Example: total 40.0, oldhours 8.0 and nhours 6.5 give 38.5; equal hours leave the total as
      * read. The method never reads the stored hours itself, so the caller must pass the record's
      * current value as oldhours.
      */
     public void UpdateRecord(int cid, int rid,double nhours,String Note, String Date, double oldhours){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();



        double  nSubT = getTotalHours(cid);

         if(nhours > oldhours) {

             nSubT += (nhours - oldhours);

         }else if(nhours < oldhours){

             nSubT -= (oldhours - nhours);

         }


         // With rate 0 the helper only rounds, so a sum such as 38.499999 is stored as 38.5.
         nSubT = ConvertProperlyAddedHours( nSubT, 0);//Rounds to 2 decimals


        values.put(KEY_HOURS,nhours);


        values.put(KEY_NOTES, Note);

        values.put(KEY_DATE, Date);

        db.update(TABLE_RECORDS,values, KEY_ID_COMPANY+"="+cid+" AND "+KEY_ID_RECORD+"="+rid,null );


        //Update the company's total hours
        ContentValues values2 = new ContentValues();

        values2.put(KEY_TOTAL_HOURS, nSubT);

        db.update(TABLE_COMPANIES, values2, KEY_ID_COMPANY+"="+cid, null);

        db.close();

    }



    /**
     * Replaces a record's notes and shows a Toasty success or error message on the given context;
     * update returns the number of rows changed, so 0 means no record matched the two ids.
     */
    public void updateRecordNotes(long cid, long rid, String Note, Context context){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();


        values.put(KEY_NOTES, Note);

        int updated = db.update(TABLE_RECORDS,values, KEY_ID_COMPANY+"="+cid+" AND "+KEY_ID_RECORD+"="+rid,null );
        if(updated > 0){//Means Success
            Toasty.success(context,"Successfully Updated Notes!",Toast.LENGTH_LONG,true).show();
        }else{
            Toasty.error(context,"There was an error Updating Notes!",Toast.LENGTH_LONG,true).show();
        }

    }



    /**
     * Formats a duration in milliseconds as text and leaves out the hours part when it is 0.
     * Example: 3,725,000 ms is 3725 s, giving "1h 02min 05s"; 125,000 ms gives "02min 05" with no
     * unit after the seconds.
     */
    public static String convertmillisToHMmSs( long millis )
    {
        long temp = 0;
        long mSecondsremoved = temp ;
        long msec = ( millis - mSecondsremoved ) / 1000 ;
        long sec = msec % 60;
        long secremoved = temp;
        long min = ( ( msec - secremoved ) / 60 ) % 60;
        long minremoved = temp;
        long hrs = ( msec - minremoved )/3600;
        return hrs==0 ? String.format( "%02dmin %02d", min, sec ) : String.format( "%dh %02dmin %02ds", hrs, min, sec );
    }




    /**
     * Adds the two values and rounds the sum to two decimals with Math.round. Example: 7.5 + 1.333
     * = 8.833, round(883.3) = 883, result 8.83. Callers pass a total and an amount to add, or 0 to
     * round only.
     */
    public double ConvertProperlyAddedHours(double item, double rate){
        double total;
        total = (item + rate);
        total = Math.round(total*100.0);
        total = total/100.0;

        return total;
    }

    /**
     * Inserts one category row during onCreate through the database passed in, because the helper
     * cannot open itself from inside onCreate.
     */
    private void LoadInitialCategory(SQLiteDatabase db, String catName){

        ContentValues category = new ContentValues();
        category.put(KEY_CATEGORY,catName);
        db.insert(TABLE_CATEGORIES, null, category );

    }

    /**
     * Same as LoadInitialCategory, for one row of clock_in_years.
     */
    private void LoadInitialYears(SQLiteDatabase db, int yearInt){

        ContentValues category = new ContentValues();
        category.put(KEY_YEAR,yearInt);
        db.insert(TABLE_CLOCK_IN_YEARS, null, category );

    }



    /**
     * All categories in table order, with the id from position 0 and the name from position 1; the
     * "+" row is included.
     */
    public List<Category> getCategories() {
        List<Category> cat_list = new ArrayList<Category>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_CATEGORIES;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Category cc = new Category();
                cc.setCategoryID(Integer.parseInt(cursor.getString(0)));
                cc.setCategory(cursor.getString(1));
                cat_list.add(cc);
            } while (cursor.moveToNext());
        }


        return cat_list;
    }




    /**
     * Inserts a record with the record_id the caller chose, then updates the company total,
     * archiving the old month first when the record belongs to a different month. Example: a
     * company on month 2 with 40.5 h and an 8 h record for month 3 writes a total_hours row (cid,
     * 40.5, 2, current year) and sets the company to 8 h in month 3; a record for month 2 instead
     * makes the total 48.5.
     */
    public void AddRecord5(Record record) {

        Calendar calendar =  Calendar.getInstance();
        int cur_week_of_year = calendar.get(Calendar.WEEK_OF_YEAR);
        int year_t = calendar.get(Calendar.YEAR);

        SQLiteDatabase db = this.getWritableDatabase();

        int cid = record.getCompanyid();



        ContentValues values = new ContentValues();
        values.put(KEY_ID_COMPANY, cid);
        values.put(KEY_ID_RECORD, record.getRecordid());
        values.put(KEY_HOURS, record.getHours());
        values.put(KEY_START_CLOCK_IN, record.getStartTime());
        values.put(KEY_START_CLOCK_OUT, record.getEndTime());
        values.put(KEY_DATE, record.getDate());
        values.put(KEY_NOTES, record.getNotes());
        values.put(KEY_TIMESTAMP_START, record.getTimeStampStart());
        values.put(KEY_TIMESTAMP_END, record.getTimeStampEnd());
        values.put(KEY_MONTH, record.getMonth());

        // The year comes from the record, while week_year below comes from today's calendar.
        values.put(KEY_YEAR, record.getYear());

        values.put(KEY_WEEK_YEAR, cur_week_of_year);



        values.put(KEY_GPS_LOCATION_START, record.getGPSStart());
        values.put(KEY_GPS_LOCATION_END, record.getGPSEnd());

        values.put(KEY_BREAK_START_TIME, 0);

        values.put(KEY_BREAK_END_TIME, 0);

        Log.e("Nova DB","GPS Start= "+record.getGPSStart()+"GPS End = "+record.getGPSEnd());

        db.insert(TABLE_RECORDS, null, values);


        // The total is read once for each branch: the same-month branch stores nSubT, the
        // new-month branch archives l_sub; both hold the pre-insert total, since getTotalHours
        // reads companies and not records.
        double nSubT = getTotalHours(record.getCompanyid());

        nSubT = ConvertProperlyAddedHours( nSubT, record.getHours() );//formated

        ContentValues values2_sub = new ContentValues();

        int cur_company_month = getCompanyCurMonth(record.getCompanyid());

        double l_sub = getTotalHours(record.getCompanyid());

        if (record.getMonth() != cur_company_month) {

            ContentValues values2_sub2 = new ContentValues();
            values2_sub2.put(KEY_ID_COMPANY, record.getCompanyid());
            values2_sub2.put(KEY_TOTAL_HOURS, l_sub);
            values2_sub2.put(KEY_MONTH, cur_company_month);

            // The archive year is the current calendar year, not the record's year or that of the
            // month being archived.
            values2_sub2.put(KEY_YEAR, year_t);

            db.insert(TABLE_TOTAL_HOURS, null, values2_sub2);

            //Now set the new month/and total for companies for the new month.
            values2_sub.put(KEY_TOTAL_HOURS, record.getHours());
            values2_sub.put(KEY_LAST_HOURS_WORKED, record.getHours());
            values2_sub.put(KEY_MONTH, record.getMonth());

            db.update(TABLE_COMPANIES, values2_sub, KEY_ID_COMPANY + "=" + record.getCompanyid(), null);


        } else {//No change
            //Update subtotal for company
            values2_sub.put(KEY_TOTAL_HOURS, nSubT);
            values2_sub.put(KEY_LAST_HOURS_WORKED, record.getHours());
            values2_sub.put(KEY_MONTH, record.getMonth());
            db.update(TABLE_COMPANIES, values2_sub, KEY_ID_COMPANY + "=" + record.getCompanyid(), null);

        }



        // Closing here is harmless for later calls, since the helper reopens the database on the
        // next get call.
        db.close();

    }


    /**
     * Sums the hours of the company's records in the chosen period, without rounding. Period types
     * follow getCompaniesAllRecords4: 0 month and year, 1 one week, 2 that week and the one
     * before, 3 and 4 all, anything else falls back to month. Unlike the list methods, the week
     * comes from filt_week_year and not from today. Example: records of 8, 7.5 and 4.25 h give
     * 19.75.
     */
    public double getProperPeriodHours(int cid, int filt_week_year, int filt_period_type, int filt_month, int filt_year) {

        String query = "";
        String[] selectionArgs = null;
        int curWeekOfYearM = filt_week_year-1;
        // Week 1 pairs with week 52 in the bi-week case.
        curWeekOfYearM = (curWeekOfYearM == 0) ? 52 : curWeekOfYearM;

        switch (filt_period_type){
            case 0: //month
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND "  + KEY_MONTH + " = ? AND "+ KEY_YEAR+ " = ?" ;
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(filt_month), String.valueOf(filt_year)};
                break;
            case 1: //week
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND " + KEY_WEEK_YEAR + " = ? " ;
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(filt_week_year)};
                break;
            case 2: //bi-week
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND  (" + KEY_WEEK_YEAR + " = ? OR " + KEY_WEEK_YEAR + " = ?)" ;
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(curWeekOfYearM), String.valueOf(filt_week_year) };
                break;
            case 3: //All
                query = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ?" ;
                selectionArgs = new String[] {String.valueOf(cid)  };
                break;
            case 4: //All
                query = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ?" ;
                selectionArgs = new String[] {String.valueOf(cid)};
                break;
            default:
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND "  + KEY_MONTH + " = ? AND "+ KEY_YEAR+ " = ?" ;
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(filt_month), String.valueOf(filt_year)};
                break;
        }


        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query,   selectionArgs);

        double totalHours = 0;

        if (cursor.moveToFirst()) {
            do {

                double hours =  Double.parseDouble(cursor.getString(2));
                totalHours = totalHours + hours;

            } while (cursor.moveToNext());
        }

        // The cursor has been read to its end before the database is closed.
        db.close();

        return totalHours;

    }



    /**
     * True when any session row exists for the company, whatever its clocked_in value.
     */
    public boolean CheckClockedIn(int cid){

        String selectQuery = "SELECT  * FROM " + TABLE_CLOCK_IN_SESSION + " WHERE " + KEY_ID_COMPANY + " = " + cid;

        SQLiteDatabase db =  this.getReadableDatabase();

        Cursor cr = db.rawQuery(selectQuery, null);
        int ss = cr.getCount();

        if( ss > 0){
            return true;
        }else{
            return false;
        }
    }



    public void deleteClockedIn(int cid){

        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_CLOCK_IN_SESSION,KEY_ID_COMPANY + " = ?", new String[] { String.valueOf(cid) });

        db.close();

    }

    /**
     * Closes a record: hours come from end minus start through convertmillisDecimalHours and are
     * written with the end time, end stamp, notes and end GPS; the same hours are then added to
     * the company total and stored as last hours worked. Example: 09:00 to 17:30 is 30,600,000 ms,
     * so 8.5 h, and a total of 32.0 becomes 40.5. OldNotes replaces the stored notes, so callers
     * pass the current text to keep it.
     */
    public void addEndTime(int cid, int rid, long endTimeMillis, long startTimeMillis, String timeStampEnd, String OldNotes, String GPSEnd){

        SQLiteDatabase db = this.getWritableDatabase();
        long diff = endTimeMillis - startTimeMillis;


        double hours_elapsed = convertmillisDecimalHours(diff);

        double  nSubT = getTotalHours(cid);
        double  vDiff = hours_elapsed;
        nSubT = ConvertProperlyAddedHours( nSubT, vDiff );

        ContentValues values = new ContentValues();

        values.put(KEY_START_CLOCK_OUT,endTimeMillis);

        values.put(KEY_HOURS,hours_elapsed);

        values.put(KEY_TIMESTAMP_END,timeStampEnd);

        values.put(KEY_NOTES, OldNotes);

        values.put(KEY_GPS_LOCATION_END, GPSEnd);

        db.update(TABLE_RECORDS,values, KEY_ID_COMPANY+" = ?  AND "+KEY_ID_RECORD+"=?",new String[] { String.valueOf(cid), String.valueOf(rid) } );


        //Now update subtotal for companies

        ContentValues values2 = new ContentValues();

        values2.put(KEY_TOTAL_HOURS,nSubT);

        values2.put(KEY_LAST_HOURS_WORKED,hours_elapsed);

        db.update(TABLE_COMPANIES, values2, KEY_ID_COMPANY+"="+cid, null);

        db.close();


    }



    /**
     * Computes the duration another way: anything up to one minute counts as 0, minutes are (ms /
     * 60000) % 60 and hours (ms / 3600000) % 24, so a span of 24 h or more loses its whole days.
     * Example: 5,400,000 ms gives 1 h 30 min, so 1.5; 90,000,000 ms (25 h) gives 1.0.
     */
    public void addEndTimeOld(Record record, long endTimeMillis, long startTimeMillis, String timeStampEnd, String OldNotes, String GPSEnd){

        SQLiteDatabase db = this.getWritableDatabase();



        int cid = record.getCompanyid();
        int rid = record.getRecordid();

        long diff = endTimeMillis - startTimeMillis;

        long mSecondsremoved = 60 * 1000;

        if(diff <= mSecondsremoved){
            diff = 0;
        }

        long milliseconds = diff;

        long minutes = milliseconds / (1000 * 60) % 60;

        long hours = milliseconds / (1000 * 60 * 60) % 24;

        double decmin = minutes ;

        decmin = decmin / 60 ;

        double hours_elapsed = hours + decmin;

        double hours_elapsed_DE2 = Math.round(hours_elapsed*100.0);

        hours_elapsed_DE2 = (hours_elapsed_DE2/100.0);

        double  nSubT = getTotalHours(record.getCompanyid());

        double vDiff = hours_elapsed_DE2;

        nSubT = ConvertProperlyAddedHours( nSubT, vDiff );

        ContentValues values = new ContentValues();

        values.put(KEY_START_CLOCK_OUT,endTimeMillis);

        values.put(KEY_HOURS,hours_elapsed_DE2);

        values.put(KEY_TIMESTAMP_END,timeStampEnd);

        values.put(KEY_NOTES, OldNotes);

        values.put(KEY_GPS_LOCATION_END, GPSEnd);

        db.update(TABLE_RECORDS,values, KEY_ID_COMPANY+" = ?  AND "+KEY_ID_RECORD+"=?",new String[] { String.valueOf(cid), String.valueOf(rid) } );


        //Now update subtotal for companies

        ContentValues values2 = new ContentValues();


        double hours_elapsed_DEE = Math.round(hours_elapsed_DE2*100.0);

        hours_elapsed_DEE = (hours_elapsed_DEE/100.0);

        values2.put(KEY_TOTAL_HOURS,nSubT);

        values2.put(KEY_LAST_HOURS_WORKED,hours_elapsed_DEE);

        db.update(TABLE_COMPANIES, values2, KEY_ID_COMPANY+"="+record.getCompanyid(), null);



        db.close();

    }


    /**
     * Same as addEndTime(int, int, ...), but takes both ids from the Record; last hours worked
     * passes through a String round trip that yields the same double.
     */
    public void addEndTime(Record record, long endTimeMillis, long startTimeMillis, String timeStampEnd, String OldNotes, String GPSEnd){

        SQLiteDatabase db = this.getWritableDatabase();



        int cid = record.getCompanyid();
        int rid = record.getRecordid();

        long diff = endTimeMillis - startTimeMillis;



        double  nSubT = getTotalHours(record.getCompanyid());


        double hours_elapsed =  convertmillisDecimalHours(diff);

        double vDiff = hours_elapsed;

        nSubT = ConvertProperlyAddedHours( nSubT, vDiff );

        ContentValues values = new ContentValues();

        values.put(KEY_START_CLOCK_OUT,endTimeMillis);

        values.put(KEY_HOURS,hours_elapsed);

        values.put(KEY_TIMESTAMP_END,timeStampEnd);

        values.put(KEY_NOTES, OldNotes);

        values.put(KEY_GPS_LOCATION_END, GPSEnd);

        db.update(TABLE_RECORDS,values, KEY_ID_COMPANY+" = ?  AND "+KEY_ID_RECORD+"=?",new String[] { String.valueOf(cid), String.valueOf(rid) } );


        //Now update subtotal for companies

        ContentValues values2 = new ContentValues();

        values2.put(KEY_TOTAL_HOURS,nSubT);

        values2.put(KEY_LAST_HOURS_WORKED, Double.parseDouble(String.valueOf(hours_elapsed)));

        db.update(TABLE_COMPANIES, values2, KEY_ID_COMPANY+"="+record.getCompanyid(), null);



        db.close();

    }


    /**
     * Lists records with the same view filters and highest-id-first order as
     * getCompaniesAllRecords4Reduced, but copies notes, month and GPS instead of year and the paid
     * flag. XportExcelSingle takes its exported rows from here.
     */
    public List<Record> getCompaniesAllRecords4(int cid, int month,int vwtype, int year) {
        int curWeek4 = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        int prevWeek4 = curWeek4 - 1;



        // Wraps week 0 to 52 for the bi-week view.
        prevWeek4 = (prevWeek4 == 0) ? 52 : prevWeek4;

        List<Record> rlist = new ArrayList<>();


        String query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND "  + KEY_MONTH + " = ? AND "+ KEY_YEAR+ " = ?" + " ORDER BY " + KEY_ID_RECORD + " DESC";
        String[] selectionArgs = { String.valueOf(cid),String.valueOf(month), String.valueOf(year) };

        switch (vwtype){
            case 0: //month
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND "  + KEY_MONTH + " = ? AND "+ KEY_YEAR+ " = ?" + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(month), String.valueOf(year)};
                break;
            case 1: //week
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND " + KEY_WEEK_YEAR + " = ? " + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(curWeek4)};
                break;
            case 2: //bi-week
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND  (" + KEY_WEEK_YEAR + " = ? OR " + KEY_WEEK_YEAR + " = ?)" + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(prevWeek4), String.valueOf(curWeek4) };
                break;
            case 3: //All
                query = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ?" + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgs = new String[] {String.valueOf(cid)  };
                break;
            case 4: //All
                query = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ?" + " ORDER BY " + KEY_ID_RECORD + " DESC";
                selectionArgs = new String[] {String.valueOf(cid)};
                break;
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query,  selectionArgs);

        if (cursor.moveToFirst()) {
            do {

                Record records = new Record();


                records.setCompanyid(Integer.parseInt(cursor.getString(0)));
                records.setRecordid(Integer.parseInt(cursor.getString(1)));
                records.setHours(Double.parseDouble(cursor.getString(2)));
                double rhx = Double.parseDouble(cursor.getString(2));
                records.setDate(cursor.getString(5));
                records.setNotes(cursor.getString(6));
                records.setTimeStampStart(cursor.getString(7));
                records.setTimeStampEnd(cursor.getString(8));
                // month and week_year are parsed from text, so a NULL in either makes the whole
                // call throw.
                records.setMonth(Integer.parseInt(cursor.getString(9)));
                records.setWeekYear(Integer.parseInt(cursor.getString(10)));
                records.setGPSStart(cursor.getString(13));
                records.setGPSEnd(cursor.getString(14));

                rlist.add(records);

            } while (cursor.moveToNext());
        }

        return rlist;

    }



    /**
     * One entry per open session in the form "<company id>\t\t<company name>", with the name taken
     * from position 2.
     */
    public List<String> getClockedIn() {
        List<String> CLI = new ArrayList<>();


        String query = "SELECT * FROM "+ TABLE_CLOCK_IN_SESSION;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query,  null);

        if (cursor.moveToFirst()) {
            do {

                String company_id = cursor.getString(0);

                int Icompany_id = Integer.parseInt(company_id);

                String cn = cursor.getString(2);

                CLI.add(Icompany_id+"\t\t"+cn);

            } while (cursor.moveToNext());
        }

        return CLI;

    }



    /**
     * Like the other view queries, but the month view does not filter on year and no ORDER BY is
     * given, so rows come in whatever order SQLite returns. Only hours, date, end stamp and week
     * are copied.
     */
    public List<Record> getCompaniesAllRecords4Reduced2(int cid, int month,int vwtype) {
        int curWeek4 = Calendar.getInstance().get(Calendar.WEEK_OF_YEAR);
        int prevWeek4 = curWeek4 - 1;



        prevWeek4 = (prevWeek4 == 0) ? 52 : prevWeek4;

        List<Record> rlist = new ArrayList<>();


        String query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND "  + KEY_MONTH + " = ? ";
        String[] selectionArgs = { String.valueOf(cid),String.valueOf(month),  };

        switch (vwtype){
            case 0: //month
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND "  + KEY_MONTH + " = ? ";
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(month)};
                break;
            case 1: //week
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND " + KEY_WEEK_YEAR + " = ? ";
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(curWeek4)};
                break;
            case 2: //bi-week
                query = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND  (" + KEY_WEEK_YEAR + " = ? OR " + KEY_WEEK_YEAR + " = ?)";
                selectionArgs = new String[] {String.valueOf(cid), String.valueOf(prevWeek4), String.valueOf(curWeek4) };
                break;
            case 3: //All
                query = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ?" ;
                selectionArgs = new String[] {String.valueOf(cid)  };
                break;
            case 4: //All
                query = "SELECT * FROM " + TABLE_RECORDS +" WHERE "+ KEY_ID_COMPANY + " = ?" ;
                selectionArgs = new String[] {String.valueOf(cid)};
                break;
        }

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(query,  selectionArgs);

        if (cursor.moveToFirst()) {
            do {

                Record records = new Record();


                records.setCompanyid(Integer.parseInt(cursor.getString(0)));
                records.setRecordid(Integer.parseInt(cursor.getString(1)));
                records.setHours(Double.parseDouble(cursor.getString(2)));
                double rhx = Double.parseDouble(cursor.getString(2));
                records.setDate(cursor.getString(5));
                records.setTimeStampEnd(cursor.getString(8));
                records.setWeekYear(Integer.parseInt(cursor.getString(10)));

                rlist.add(records);

            } while (cursor.moveToNext());
        }

        return rlist;

    }



    /**
     * Looks up one record by company and record id. getCount() is never negative, so moveToFirst
     * is always tried; with no match the first getString throws, the catch logs it and an empty
     * Record is returned. Start, end and break columns are not copied.
     */
    public Record getSingleRecord(long companyid, int recordid) {

        SQLiteDatabase db = this.getWritableDatabase();

        Record records = new Record();

        String selectQuery = "SELECT * FROM " + TABLE_RECORDS + " WHERE " + KEY_ID_COMPANY + " = ? AND "+KEY_ID_RECORD +" = ? ";
        String[] selectionArgs = { String.valueOf(companyid), String.valueOf(recordid) };


        Cursor cr = db.rawQuery(selectQuery, selectionArgs );

        try {
            if (cr.getCount() >= 0) {
                cr.moveToFirst();
                records.setCompanyid(Integer.parseInt(cr.getString(0)));
                records.setRecordid(Integer.parseInt(cr.getString(1)));
                records.setHours(Double.parseDouble(cr.getString(2)));
                records.setDate(cr.getString(5));
                records.setNotes(cr.getString(6));

                records.setTimeStampStart(cr.getString(7));
                records.setTimeStampEnd(cr.getString(8));
                records.setMonth(Integer.parseInt(cr.getString(9)));
                records.setWeekYear(Integer.parseInt(cr.getString(10)));

                records.setGPSStart(cr.getString(13));
                records.setGPSEnd(cr.getString(14));



            }

        } catch (Exception e) {
            Log.e("GetSingleRecord Error", "Item was not found!"+e);
        }


        return records;
    }



    private void StoreFile(Uri fileuri, Context context) {


        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, "invoice.pdf");


// Optionally, specify a URI for the directory that should be opened in
// the system file picker before your app creates the document.
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, fileuri);

    }




    /**
     * Closes the company's current month. It reads the total, resets the company row to 0 h with
     * the given month, then adds an archive row holding the old total. The read must come before
     * the update, or the archived total would be 0. The company row gets the month argument and the
     * archive row the company's old month. Example: a total of 38.25 h becomes a total_hours row (cid, 38.25,
     * month, year, name), and the company restarts at 0.
     */
    public void TransferMonth(long cid, int year, int month) {


        SQLiteDatabase db = this.getWritableDatabase();

        Company c = new Company();

        double cht = 0;

        String query =  "SELECT * FROM " + TABLE_COMPANIES + " WHERE " + KEY_ID_COMPANY + " = ?";
        String[] selectionArgs = {String.valueOf(cid)};



        Cursor cr = db.rawQuery(query, selectionArgs);


        // If the company row is missing, the first getString throws out of the method before
        // anything below is written.
        if (cr.getCount() >= 0) {
            cr.moveToFirst();
            c.setCompanyid(Integer.parseInt(cr.getString(0)));
            c.setCompanyName(cr.getString(1));
            c.setEmail(cr.getString(2));
            c.setPhone(cr.getString(3));
            c.setAddress(cr.getString(4));
            c.setTotalHours(cr.getDouble(5));
            c.setMonth(cr.getInt(6));
            c.setLastHoursWorked(cr.getDouble(7));

            cht = Double.parseDouble(cr.getString(5));

        }


        ContentValues values2 = new ContentValues();//Flush old month

        values2.put(KEY_TOTAL_HOURS, 0);
        values2.put(KEY_MONTH,month);

        db.update(TABLE_COMPANIES,values2, KEY_ID_COMPANY+"="+cid, null);


        ContentValues th = new ContentValues();

        th.put(KEY_ID_COMPANY, c.getCompanyid());

        th.put(KEY_TOTAL_HOURS, cht);
        // c.getMonth() is the month read before the update, so the archive row carries the
        // finished month rather than the new one.
        th.put(KEY_MONTH, c.getMonth());

        th.put(KEY_YEAR, year);

        th.put(KEY_COMPANY_NAME, c.getCompanyName());


        db.insert(TABLE_TOTAL_HOURS,null, th);



    }


    /**
     * Same as AddCompany3 except that the pay rate is not stored.
     */
    public void AddCompany3zz(Company company, boolean addcategory) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_COMPANY_NAME, company.getCompanyName());
        values.put(KEY_EMAIL, company.getEmail());
        values.put(KEY_PHONE, company.getPhone());
        values.put(KEY_ADDRESS, company.getAddress());

        values.put(KEY_TOTAL_HOURS, company.getTotalHours());
        values.put(KEY_MONTH, company.getMonth());
        values.put(KEY_LAST_HOURS_WORKED, -1); //Invalid for now
        values.put(KEY_CATEGORY, company.getCategory());


        values.put(KEY_MANAGER_ISM, company.getManagerIsm());
        values.put(KEY_MANAGER_PHONE, company.getManagerPhone());
        values.put(KEY_MANAGER_EMAIL, company.getManagerEmail());




        db.insert(TABLE_COMPANIES,null, values);


        if (addcategory){
            String sqlrec = "SELECT * FROM "+ TABLE_CATEGORIES;
            Cursor cr = db.rawQuery(sqlrec,null);
            int count = cr.getCount(); //previous count

            ContentValues values4 = new ContentValues();

            values4.put(KEY_CATEGORY,company.getCategory());
            db.update(TABLE_CATEGORIES,values4, KEY_CATEGORY_ID + "=" + (count),null);

            //now add the custom category row
            ContentValues values3 = new ContentValues();
            values3.put(KEY_CATEGORY,"+");
            db.insert(TABLE_CATEGORIES,null,values3);
        }

        db.close();



    }




    /**
     * Inserts a company with last hours worked set to -1. When addcategory is true, the company's
     * category replaces the row whose id equals the current row count, which is the "+" row while
     * ids run 1 to n without gaps, and a new "+" row is appended. Example: ids 1 to 5 with "+" at
     * 5 and the category "Gym" leave "Gym" at 5 and "+" at 6.
     */
    public void AddCompany3(Company company, boolean addcategory) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_COMPANY_NAME, company.getCompanyName());
        values.put(KEY_EMAIL, company.getEmail());
        values.put(KEY_PHONE, company.getPhone());
        values.put(KEY_ADDRESS, company.getAddress());

        values.put(KEY_TOTAL_HOURS, company.getTotalHours());
        values.put(KEY_MONTH, company.getMonth());
        values.put(KEY_LAST_HOURS_WORKED, -1); //Invalid for now
        values.put(KEY_CATEGORY, company.getCategory());


        values.put(KEY_MANAGER_ISM, company.getManagerIsm());
        values.put(KEY_MANAGER_PHONE, company.getManagerPhone());
        values.put(KEY_MANAGER_EMAIL, company.getManagerEmail());

        values.put(KEY_PAY_RATE, company.getPayRate());


        db.insert(TABLE_COMPANIES,null, values);


        if (addcategory){
            String sqlrec = "SELECT * FROM "+ TABLE_CATEGORIES;
            Cursor cr = db.rawQuery(sqlrec,null);
            int count = cr.getCount(); //previous count

            ContentValues values4 = new ContentValues();

            values4.put(KEY_CATEGORY,company.getCategory());
            db.update(TABLE_CATEGORIES,values4, KEY_CATEGORY_ID + "=" + (count),null);

            //now add the custom category row
            ContentValues values3 = new ContentValues();
            values3.put(KEY_CATEGORY,"+");
            db.insert(TABLE_CATEGORIES,null,values3);
        }

        db.close();



    }




    /**
     * All companies sorted by name, with manager fields from positions 10 to 12; wifi at 9 and the
     * pay rate are not copied.
     */
    public List<Company> getAllCompanies222() {
        List<Company> clist = new ArrayList<Company>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_COMPANIES + " ORDER BY cname ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Company company = new Company();
                company.setCompanyid(Integer.parseInt(cursor.getString(0)));
                company.setCompanyName(cursor.getString(1));
                company.setEmail(cursor.getString(2));
                company.setPhone(cursor.getString(3));
                company.setAddress(cursor.getString(4));
                company.setTotalHours(cursor.getDouble(5));
                company.setMonth(cursor.getInt(6));
                company.setLastHoursWorked(cursor.getDouble(7));
                company.setCategory(cursor.getString(8));



                company.setManagerIsm(cursor.getString(10));
                company.setManagerPhone(cursor.getString(11));
                company.setManagerEmail(cursor.getString(12));


                clist.add(company);


            } while (cursor.moveToNext());
        }


        return clist;

    }



    /**
     * Same as getAllCompanies222 plus the pay rate at position 13; getDouble turns a NULL rate
     * into 0.
     */
    public List<Company> getAllCompanies2() {
        List<Company> clist = new ArrayList<Company>();

        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_COMPANIES + " ORDER BY cname ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Company company = new Company();
                company.setCompanyid(Integer.parseInt(cursor.getString(0)));
                company.setCompanyName(cursor.getString(1));
                company.setEmail(cursor.getString(2));
                company.setPhone(cursor.getString(3));
                company.setAddress(cursor.getString(4));
                company.setTotalHours(cursor.getDouble(5));
                company.setMonth(cursor.getInt(6));
                company.setLastHoursWorked(cursor.getDouble(7));
                company.setCategory(cursor.getString(8));



                company.setManagerIsm(cursor.getString(10));
                company.setManagerPhone(cursor.getString(11));
                company.setManagerEmail(cursor.getString(12));

                company.setPayRate(cursor.getDouble(13));


                clist.add(company);


            } while (cursor.moveToNext());
        }


        return clist;

    }


    /**
     * Returns the manager phone when sms_email is 0 and the manager email for any other value.
     * With no matching company the cursor is empty and getString throws out of the method.
     */
    public String getCompanyContact(int cid, int sms_email){

        String manstr = null;

        SQLiteDatabase db = this.getReadableDatabase();

        String query;

        if(sms_email ==0){

            query = "SELECT "+KEY_MANAGER_PHONE+ " FROM "+TABLE_COMPANIES + " WHERE "+KEY_ID_COMPANY + " = "+cid;

        }else{

            query = "SELECT "+KEY_MANAGER_EMAIL+ " FROM "+TABLE_COMPANIES + " WHERE "+KEY_ID_COMPANY + " = "+cid;
        }

        Cursor cr = db.rawQuery(query,null);

        if(cr.getCount()>=0){
            cr.moveToFirst();
            manstr = cr.getString(0);
        }

        cr.close();
        return manstr;
    }



    /**
     * Returns the company as stored when its current month equals monthf. Otherwise it looks for
     * an archived total_hours row of that month and returns a new Company holding only id, total,
     * month and name from it, with a short toast; if none is found it keeps the stored company but
     * zeroes its total and last hours. Example: a company on month 5 asked for month 3 returns the
     * archived month-3 total.
     */
    public Company getSingleCompany(int cid, int monthf, Context context, int year) {

        SQLiteDatabase db = this.getReadableDatabase();

        Company c1 = new Company();


        String selectQuery = "SELECT * FROM " + TABLE_COMPANIES + " WHERE " + KEY_ID_COMPANY + " = "+cid;

        Cursor cr = db.rawQuery(selectQuery, null );

        if(cr.getCount()>=0){
            cr.moveToFirst();
            c1.setCompanyid(Integer.parseInt(cr.getString(0)));
            c1.setCompanyName(cr.getString(1));
            c1.setEmail(cr.getString(2));
            c1.setPhone(cr.getString(3));
            c1.setAddress(cr.getString(4));
            c1.setTotalHours(cr.getDouble(5));
            c1.setMonth(cr.getInt(6));
            c1.setLastHoursWorked(cr.getDouble(7));
            c1.setCategory(cr.getString(8));


            c1.setManagerIsm(cr.getString(10));
            c1.setManagerPhone(cr.getString(11));
            c1.setManagerEmail(cr.getString(12));
        }


        int cur_mon = c1.getMonth();
        if( cur_mon != monthf){//Look the requested month up in the past totals

            Company c1_last = new Company();

            try {

                // Only company and month are matched here, so when several archive rows share the
                // month, the first one returned is used.
                String sql_invoice2 = "SELECT * FROM " + TABLE_TOTAL_HOURS + " WHERE " + KEY_ID_COMPANY + " = " + cid + " AND " + KEY_MONTH + " = " + monthf;
                cr = db.rawQuery(sql_invoice2, null);
                cr.moveToFirst();

                c1_last.setCompanyid(Integer.parseInt(cr.getString(0)));

                c1_last.setTotalHours(cr.getDouble(1));

                c1_last.setMonth(cr.getInt(2));

                c1_last.setCompanyName(cr.getString(6));

                c1 = c1_last;

                    Toast.makeText(context,"Current data has been exported!",Toast.LENGTH_SHORT).show();


            }catch (Exception e){
                c1.setTotalHours(0.0);

                c1.setLastHoursWorked(0);
            }

        }

        cr.close();
        return c1;
    }



    /**
     * Writes the editable fields only; total hours, month and last hours worked are left as they
     * are, so an edit never disturbs the running total.
     */
    public void UpdateCompany(Company company) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_COMPANY_NAME, company.getCompanyName());
        values.put(KEY_EMAIL, company.getEmail());
        values.put(KEY_PHONE, company.getPhone());
        values.put(KEY_ADDRESS, company.getAddress());
        values.put(KEY_CATEGORY, company.getCategory());
        values.put(KEY_MANAGER_ISM,company.getManagerIsm());
        values.put(KEY_MANAGER_PHONE,company.getManagerPhone());
        values.put(KEY_MANAGER_EMAIL,company.getManagerEmail());

        values.put(KEY_PAY_RATE,company.getPayRate());



        db.update(TABLE_COMPANIES,values,KEY_ID_COMPANY +"="+company.getCompanyid(),null);



    }


    /**
     * Inserts a new record with the next record_id from CreateRecordId, then adds
     * its hours to the company total. end_time is not set, so it stays NULL until addEndTime
     * writes it. Unlike AddRecord5, this never archives a month.
     */
    public void AddRecord6(Record record) {

        Calendar calendar =  Calendar.getInstance();
        int cur_week_of_year = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.get(Calendar.YEAR);

        SQLiteDatabase db = this.getWritableDatabase();

        // The id is chosen before the insert below, so the new row is not yet among the rows
        // CreateRecordId counts.
        int rid_counter = CreateRecordId(record.getCompanyid());
        int cid = record.getCompanyid();

        ContentValues values = new ContentValues();
        values.put(KEY_ID_COMPANY, cid);
        values.put(KEY_ID_RECORD, rid_counter);
        values.put(KEY_HOURS, record.getHours());
        values.put(KEY_START_CLOCK_IN, record.getStartTime());
        values.put(KEY_DATE, record.getDate());
        values.put(KEY_NOTES, record.getNotes());
        values.put(KEY_TIMESTAMP_START, record.getTimeStampStart());
        values.put(KEY_TIMESTAMP_END, record.getTimeStampEnd());
        values.put(KEY_MONTH, record.getMonth());
        values.put(KEY_MONTH, record.getMonth());
        values.put(KEY_WEEK_YEAR, cur_week_of_year);
        values.put(KEY_GPS_LOCATION_START, record.getGPSStart());
        values.put(KEY_GPS_LOCATION_END, record.getGPSEnd());

        values.put(KEY_YEAR, record.getYear());

        db.insert(TABLE_RECORDS, null, values);



        double nSubT = getTotalHours(record.getCompanyid());

        nSubT = ConvertProperlyAddedHours( nSubT, record.getHours());//formated

        ContentValues values2_sub = new ContentValues();

        getTotalHours(record.getCompanyid());

        //Update subtotal for company
        values2_sub.put(KEY_TOTAL_HOURS, nSubT);
        values2_sub.put(KEY_LAST_HOURS_WORKED, record.getHours());
        // The company's month is set to the record's month without archiving the old total, unlike
        // AddRecord5.
        values2_sub.put(KEY_MONTH, record.getMonth());
        db.update(TABLE_COMPANIES, values2_sub, KEY_ID_COMPANY + "=" + record.getCompanyid(), null);


        db.close();

    }


    /**
     * Reads the pay rate; returns 0 when the row is missing, since the exception is swallowed, or
     * when the column is NULL.
     */
    public double getCompaniesPayRate(int cid){


        double prate= 0;


        String select_rate = "SELECT " + KEY_PAY_RATE + " FROM "+ TABLE_COMPANIES + " WHERE " + KEY_ID_COMPANY + " = "+cid;

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cr = db.rawQuery(select_rate,null);


        try {
            if(cr.getCount()>=0){

                cr.moveToFirst();

                prate = cr.getDouble(0);

            }
        }catch (Exception e){
            e.toString();
        }

        cr.close();

        return prate;

    }


    /**
     * Returns the total of the first archived month found for the company as text, such as
     * "38.25", or the fixed text in the else branch when there is none; later archive rows are not
     * read.
     */
    public String GetPastTotalHours(int cid){

        String total_hours_past_months= "";

        String queryTotal = "SELECT total_hours FROM "+ TABLE_TOTAL_HOURS + " WHERE " + KEY_ID_COMPANY + " = "+cid;


        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(queryTotal, null );

        if(cursor.getCount()>0){
            cursor.moveToFirst();

            double TotalHourslast = cursor.getDouble(0);

            total_hours_past_months = ""+TotalHourslast;

        }else{
            total_hours_past_months = "No Data NOVA";
        }


        cursor.close();


        return total_hours_past_months;
    }






    /**
     * Opens a session for the company whose id is passed as rid; clocked_in_x is stored in
     * clocked_in, which GetClockedInRID later returns. in_break is left NULL, which CheckIfInBreak
     * treats like 0.
     */
    public void addClockIn(int rid,int clocked_in_x, String CompanyNamex){




        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();

        values.put(KEY_ID_COMPANY,rid);

        values.put(KEY_COMPANY_NAME,CompanyNamex);

        values.put(KEY_CLOCKED_IN,clocked_in_x);

        db.insert(TABLE_CLOCK_IN_SESSION, null, values );



        db.close();

    }

    /**
     * Same as the three-argument addClockIn, but also stores the starting in_break value.
     */
    public void addClockIn(int rid,int clocked_in_x, String CompanyNamex,int breakin_x){




        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();

        values.put(KEY_ID_COMPANY,rid);

        values.put(KEY_COMPANY_NAME,CompanyNamex);

        values.put(KEY_CLOCKED_IN,clocked_in_x);

        values.put(KEY_IN_BREAK,breakin_x);

        db.insert(TABLE_CLOCK_IN_SESSION, null, values );



        db.close();

    }

    /**
     * Returns the clocked_in value of the company's first session row, or 0 when it has none.
     */
    public int GetClockedInRID(int cid){
        int recJustClockedIn = 0;

        String select_rate = "SELECT  * FROM " + TABLE_CLOCK_IN_SESSION + " WHERE " + KEY_ID_COMPANY + " = "+cid;

        SQLiteDatabase db =  this.getReadableDatabase();

        Cursor cr = db.rawQuery(select_rate, null);
        int ss = cr.getCount();

        if( ss > 0){

            cr.moveToFirst();

            recJustClockedIn = cr.getInt(1);



        }

        return recJustClockedIn;

    }


    //Xport

    private void XportDB(Context c, String reportName,int company_selected,String ct,int time_period_filt_value,int in_vwtype,ArrayList filCols,String selExpFilt,Uri uri,int yr){

        // Wraps XportExcelSingle with a progress dialog shown before the work and dismissed after;
        // the work runs in doInBackground and its String result is discarded.
        new AsyncTaskCoroutine<Integer, Boolean>(){

            private ProgressDialog dialog = new ProgressDialog(c);


            @Override
            public void onPreExecute(){
                this.dialog.setMessage("Exporting.. Please Wait...");
                this.dialog.show();
            }




            @Override
            public Boolean doInBackground(Integer... params){

                XportExcelSingle(c, reportName, company_selected, ct, time_period_filt_value, in_vwtype,filCols,selExpFilt,uri,yr);

                return null;
            }




            @Override
            public void onPostExecute(Boolean ss){
                // The check avoids dismissing a dialog that is no longer showing.
                if(this.dialog.isShowing()){this.dialog.dismiss();}
            }
        }.execute();

    }


    /**
     * filCols holds boxed Integers, so contains(i) autoboxes i and matches by equals; a list
     * holding Longs or Strings never matches.
     */
    public boolean contains(ArrayList filCols, int i){
        return filCols.contains(i);
    }

    /**
     * Returns the export header names: record columns outside the fixed skip set (3, 4, 9 to 12,
     * 15, 16) whose position is in fCol, each with a tab, plus a final "\n". Example: fCol {0, 1,
     * 2, 5, 13} gives company_id, record_id, hours, date, starting_gps_loc and "\n".
     */
    public String[] getRecordsTN(ArrayList fCol) {

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<String> fieldList = new ArrayList<String>();


        Cursor cursor = db.query(TABLE_RECORDS, null, null, null, null, null, null);

        if (cursor != null) {

            int numCols = cursor.getColumnCount();

            for (int i = 0; i < numCols; i++) {

                if(i == 3 || i == 4 || i == 9 || i == 10 || i >=  11 && i <= 12 || i == 15 || i == 16 ){

                }else if (contains(fCol,i)) {
                    fieldList.add(cursor.getColumnName(i) + "\t");
                }


            }

            fieldList.add("\n");

        }

        return fieldList.toArray(new String[fieldList.size()]);
    }



    /**
     * Builds one sheet named ct: row 0 holds four property headings and row 1 their values, row 8
     * the filtered record headings, rows from 9 on one record each, and a footer five rows after
     * the last record. The company comes from getSingleCompany, the records from
     * getCompaniesAllRecords4 with the same view type and year. On Android 10 and later the file
     * goes to uri and "null" is returned; before that it goes to external storage and the file
     * path is returned.
     */
    public String XportExcelSingle(Context c, String reportName, int company_selected,String ct,int time_period_filt_value,int in_vwtype,ArrayList filtered_column_list,String selExpFilt,Uri uri,int yr){

        Workbook Excel = new HSSFWorkbook();

        CellStyle cellStyle2 = Excel.createCellStyle();

        cellStyle2.setFillForegroundColor((short) 49);

        cellStyle2.setFillPattern(CellStyle.SOLID_FOREGROUND);

        //============ Write to Excel




        Company co = getSingleCompany(company_selected,time_period_filt_value,c,yr);



        // The total shown in the sheet is the caller's selExpFilt text, not a value computed here.
        String total_hours_month = selExpFilt;

        String last_worked = ""+co.getLastHoursWorked();

        // Months are stored 0-based, so the sheet shows month + 1: a stored 2 is printed as 3.
        String month = ""+(co.getMonth()+1);



        //Properties

        String CompanyNameStr = co.getCompanyName();
        String MonthYearStr = month;

        String LastWorked = last_worked;

        String tHStr = total_hours_month;


        String[] porstr2 = {"Company Name","Month","Last Hours Worked","Total Hours"};
        String[]  posVal2 = {CompanyNameStr,MonthYearStr,LastWorked,tHStr};



        Sheet sheet1 = Excel.createSheet(ct);



        String[] record_column_names_filtered = getRecordsTN(filtered_column_list);

        ArrayList<Record> rlist = new ArrayList();


        rlist.addAll(getCompaniesAllRecords4(company_selected,time_period_filt_value,in_vwtype,yr));


        Row rowhead1 = sheet1.createRow((short)0);

        Cell titleCell2;

        int row_port_val = 1;
        // Rows 2 to 7 stay empty between the property block and the record table.
        int row_breakdown = 8;

        int row_records = 9;


        Row rowval1 = sheet1.createRow(row_port_val);

        for (int i = 0; i < 4; i++){

            //Properties rows

            titleCell2 = rowhead1.createCell(i);
            titleCell2.setCellValue(porstr2[i]);



            // POI column width is counted in 1/256 of a character, so 15 * 500 = 7500 is about 29
            // characters.
            sheet1.setColumnWidth(i, ( 15 * 500 ) );


            titleCell2.setCellStyle(cellStyle2);


            Cell tcell = rowval1.createCell(i);
            tcell.setCellValue(posVal2[i]);

        }



        // Heading cells come from getRecordsTN while the data cells below are written by fixed
        // rules, so a change to one side must be matched on the other.
        Row rowhead = sheet1.createRow((short)row_breakdown);


        //The last column name is the line break
        for (int i = 0; i < record_column_names_filtered.length - 1; i++){

            titleCell2 = rowhead.createCell(i);
            titleCell2.setCellValue(record_column_names_filtered[i]);



            sheet1.setColumnWidth(i, ( 15 * 500 ) );


            titleCell2.setCellStyle(cellStyle2);

        }

        //Now add all records rows here

        for (int i2 = 0; i2 < rlist.size(); i2++){

            Row row2 = sheet1.createRow(row_records);

            if(rlist.size() <= 0){
                row2.createCell(row_records).setCellValue("There was no data to export for the month of:" + (time_period_filt_value + 1) + "as you selected when Xporting the data");
            }

            String notes22 = rlist.get(0).getNotes().replaceAll("\n",">");

            Cell cells = null;




            cells = row2.createCell(0);
            cells.setCellValue(rlist.get(i2).getCompanyid());

            cells = row2.createCell(1);
            cells.setCellValue(rlist.get(i2).getRecordid());

            cells = row2.createCell(2);

            // A record counts as in progress when its end stamp is missing or empty and its hours
            // are not above 0; otherwise the hours number is written.
            if((rlist.get(i2).getTimeStampEnd() == null || rlist.get(i2).getTimeStampEnd().contentEquals(""))  && (rlist.get(i2).getHours() <= 0)){//If endtimestame is null or "" means it hasnt been completed yet

                cells.setCellValue("In Progress");

            }else{

                cells.setCellValue(rlist.get(i2).getHours());
            }

            //Filtered columns follow one after another from column 3
            int col = 3;

            // Each chosen column takes the next free cell: with filters {5, 7, 13} the date lands
            // in column 3, the start stamp in 4, and GPS start and end in 5 and 6.
            if(contains(filtered_column_list,5)){//5 date
                cells = row2.createCell(col);
                cells.setCellValue(rlist.get(i2).getDate());
                col++;
            }



            if(contains(filtered_column_list,6)) {//6 notes
                cells = row2.createCell(col);
                cells.setCellValue(rlist.get(i2).getNotes());
                col++;
            }

            if(contains(filtered_column_list,7)) {//7 time stamp start
                cells = row2.createCell(col);
                cells.setCellValue(rlist.get(i2).getTimeStampStart());
                col++;
            }

            if(contains(filtered_column_list,8)) {//8 time stamp end
                cells = row2.createCell(col);
                cells.setCellValue(rlist.get(i2).getTimeStampEnd());
                col++;
            }

            if(contains(filtered_column_list,13)) {//13 gps
                String GPS_g = "No GPS Data Collected";
                try {
                    // A NULL GPS value makes replaceAll throw, which leaves the fallback text;
                    // newlines in the stored location become commas in the maps link.
                    String GPS = "http://www.google.com/maps/place/" + rlist.get(i2).getGPSStart().replaceAll("\n", ",");
                    GPS_g = GPS;
                }catch(Exception e){

                }

                cells = row2.createCell(col);
                cells.setCellValue(GPS_g);
                col++;
            }

            // Position 13 also controls the end location, so choosing GPS writes two cells, start
            // then end.
            if(contains(filtered_column_list,13)) {//13 gps
                String GPS_g = "No GPS Data Collected";

                try {
                    String GPS = "http://www.google.com/maps/place/" + rlist.get(i2).getGPSEnd().replaceAll("\n", ",");
                    GPS_g = GPS;
                }catch(Exception er){

                }


                cells = row2.createCell(col);
                cells.setCellValue(GPS_g);
            }

            // Each record moves down one row, so records fill rows 9, 10, 11 and so on.
            row_records = row_records + 1;
            sheet1.setColumnWidth(i2, ( 15 * 500 ) );


        }








        CellStyle cellStyle22 = Excel.createCellStyle();
        CellStyle cellStyle2T = Excel.createCellStyle();

        cellStyle2T.setWrapText(true);
        cellStyle2T.setWrapText(true);
        cellStyle22.cloneStyleFrom(cellStyle2T);

        cellStyle22.setFillForegroundColor((short) 11);

        cellStyle22.setFillPattern(CellStyle.SOLID_FOREGROUND);


        // Leaves four empty rows between the last record and the footer.
        row_records=row_records+5;
        Row rowhead2 = sheet1.createRow(row_records);

        titleCell2 = rowhead2.createCell(0);
        titleCell2.setCellValue(c.getResources().getString(R.string.XportedByInfo));
        titleCell2.setCellStyle(cellStyle22);

        // Merges columns 0 and 1 of the footer row so the footer text spans both cells.
        sheet1.addMergedRegion(new CellRangeAddress(row_records,row_records,0,1));
        rowhead2.getCell(0).setCellStyle(cellStyle22);
        // Row height is in twips, 1/20 of a point, so 700 is 35 points, room for the wrapped
        // footer text.
        rowhead2.setHeight((short) 700);





        String fname = reportName;



        File savedFile = null;
        FileOutputStream fos = null;



        // From Android 10 the workbook goes through the content resolver to the uri the caller
        // obtained, so no storage path is needed; try-with-resources closes the stream after
        // writing.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){


            try {



                try (OutputStream out = this.context.getContentResolver().openOutputStream(uri)) {
                    Excel.write(out);
                }
                Toast.makeText(c,"Data has been Xported to "+uri.toString(),Toast.LENGTH_LONG).show();

            } catch (IOException e) {
                Toast.makeText(c, "FileUtilsError writing null\n" + e, Toast.LENGTH_LONG).show();
                Log.w("FileUtils", "Error writing " + null, e);
            }



        }else{

            // Before Android 10 the file is written as reportName plus ".xls" into a folder under
            // the external storage root, which is created if missing.
            File sdCard = Environment.getExternalStorageDirectory().getAbsoluteFile();

            File dirz = new File(sdCard + File.separator + "NOVADatabases" );

            Toast.makeText(c,"NOVA CLOUD"+sdCard + File.separator + "NOVADatabases" ,Toast.LENGTH_LONG);
            if (!dirz.exists()) {
                dirz.mkdir();
            }

            File file = new File(sdCard + File.separator + "NOVADatabases" , fname + ".xls");
            try {
                fos = new FileOutputStream(file);
                Excel.write(fos);
               Toast.makeText(c, "Data has been Xported to " + file, Toast.LENGTH_LONG).show();
            } catch (IOException e) {
              Toast.makeText(c, "FileUtilsError writing " + file + "\n" + e, Toast.LENGTH_LONG).show();
              Log.w("FileUtils", "Error writing " + file, e);
            } catch (Exception e) {
              Toast.makeText(c, "Failed to save file" + file + "\n" + e, Toast.LENGTH_LONG).show();
           } finally {

                // The stream is closed in finally so it is released after a failed write too;
                // errors while closing are ignored.
                try {
                    if (null != fos) {
                        fos.close();
                    }
                } catch (Exception ex) {
                }

            }

            savedFile = file;


        }


        return ""+savedFile;


    }



    private void XportJSON(Context c, String reportName, int company_selected, String ct, int time_period_filt_value,int in_vwtype,ArrayList filCols,String selExpFilt,Uri uri){

    }




    //Break time in decimal hours
    public double calculateBreakTime(long startTimeMillis, long endTimeMillis){
        // Uses the same whole-minute rule as addEndTime: a 15-minute break gives 0.25 and a
        // 10-minute break 0.17 (0.1666 rounded).
        long diff = endTimeMillis - startTimeMillis;

        double hours_elapsed =  convertmillisDecimalHours(diff);

        return hours_elapsed;

    }

    /**
     * Writes the break start time and stamp on the record, resets the break end to 0 and sets
     * in_break to 1 on the session. When the company has no session row the second update matches
     * nothing and no error is raised.
     */
    public void startBreak(long cid, int rid, long breakStartTimeLong, String timeStampBreakStart){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_BREAK_START_TIME,breakStartTimeLong);

        values.put(KEY_TIME_STAMP_BREAK_START,timeStampBreakStart);

        values.put(KEY_BREAK_END_TIME,0);

        db.update(TABLE_RECORDS,values, KEY_ID_COMPANY+"="+cid+" AND "+KEY_ID_RECORD+"="+rid,null );



        //Update clock_in_session table
        ContentValues values2_sub = new ContentValues();
        values2_sub.put(KEY_IN_BREAK, 1);

        try{
            db.update(TABLE_CLOCK_IN_SESSION, values2_sub, KEY_ID_COMPANY + "=" + cid , null);
        }catch(Exception e){

        }




    }

    /**
     * Writes the break end time and stamp and sets in_break back to 0; the break start is left as
     * it was, so calculateBreakTime can take both values.
     */
    public void endBreak(long cid, int rid, long breakEndTimeLong, String timeStampBreakEnd){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_BREAK_END_TIME,breakEndTimeLong);

        values.put(KEY_TIME_STAMP_BREAK_END,timeStampBreakEnd);

        db.update(TABLE_RECORDS,values, KEY_ID_COMPANY+"="+cid+" AND "+KEY_ID_RECORD+"="+rid,null );


        //Update clock_in_session table
        ContentValues values2_sub = new ContentValues();
        values2_sub.put(KEY_IN_BREAK, 0);

        try{
            db.update(TABLE_CLOCK_IN_SESSION, values2_sub, KEY_ID_COMPANY + "=" + cid , null);
        }catch(Exception e){

        }



        db.close();

    }



    /**
     * True only when the company has a session row with in_break exactly 1; NULL and 0 both read
     * as not on a break.
     */
    public boolean CheckIfInBreak(long cid){

        SQLiteDatabase db = this.getReadableDatabase();

        String[] info = db.query(TABLE_RECORDS, null, null, null, null, null, null).getColumnNames();



        String selectQuery = "SELECT  * FROM " + TABLE_CLOCK_IN_SESSION + " WHERE " + KEY_ID_COMPANY + " = " + cid + " AND " + KEY_IN_BREAK + "= 1";

        Cursor cr = db.rawQuery(selectQuery, null);
        int ss = cr.getCount();

        if( ss > 0){
            return true;
        }else{
            return false;
        }



    }


    /**
     * Also writes the break-start stamp on the record; unlike startBreak it leaves
     * break_start_time and break_end_time untouched.
     */
    public void addInBreak(long cid, int rid, int inBreak, String timeStampBreakStart){//sets in_break to the given value

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values2_sub = new ContentValues();
        values2_sub.put(KEY_IN_BREAK, inBreak);

        try{
            db.update(TABLE_CLOCK_IN_SESSION, values2_sub, KEY_ID_COMPANY + "=" + cid , null);
        }catch(Exception e){

        }





        //Update Record
        ContentValues values3_sub = new ContentValues();
        values3_sub.put(KEY_TIME_STAMP_BREAK_START, timeStampBreakStart);

        try{
            db.update(TABLE_RECORDS, values3_sub, KEY_ID_COMPANY + "=" + cid + " AND "+KEY_ID_RECORD + " = "+rid , null);
        }catch(Exception e){

        }


        db.close();


    }


    /**
     * Fills the year of records whose year is NULL, empty or 0 from their start stamp. It first
     * collects company id, record id and stamp for every such row, then updates each row by its id
     * pair, so the cursor is fully read before any write. A failure in either loop is swallowed
     * and stops that loop.
     */
    private void UpgradeDB8To9FillYear(){




        // The three tests cover rows added before the year column existed (NULL) and years stored
        // as empty text or 0.
        String q = "SELECT * from "+TABLE_RECORDS+" where "+KEY_YEAR+ " IS NULL OR "+KEY_YEAR+" = \"\" OR "+KEY_YEAR+" =0";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cr = db.rawQuery(q,null);

        ArrayList<Record> nulledYears = new ArrayList<>();

        try{
            if(cr.getCount()>=0) {
                cr.moveToFirst();

                if (cr.moveToFirst()) {
                    do {

                        Record records = new Record();


                        records.setCompanyid(Integer.parseInt(cr.getString(0)));
                        records.setRecordid(Integer.parseInt(cr.getString(1)));

                        records.setTimeStampStart(cr.getString(7));

                        nulledYears.add(records);

                    } while (cr.moveToNext());
                }

            }
        }catch(Exception e){

        }


        try{
            for(int a =0; a < nulledYears.size(); a++) {
                ContentValues values2_sub = new ContentValues();
                values2_sub.put(KEY_YEAR, StripYear(nulledYears.get(a).getTimeStampStart()));
                db.update(TABLE_RECORDS, values2_sub, KEY_ID_COMPANY + "=" + nulledYears.get(a).getCompanyid() + " AND " + KEY_ID_RECORD + "=" +nulledYears.get(a).getRecordid() , null);
            }
        }catch(Exception e){

        }








    }


    /**
     * Returns the four-digit year of a start stamp, or the fixed default when the stamp is NULL or
     * does not parse. Example: "Mar 03, 2021 08:15:00 AM" gives "2021". Month names are parsed in
     * the device's default locale, so English names parse only where that locale uses them.
     */
    private String StripYear(String timeStart){

        String yearR = "2020";

        if(timeStart == null){
            return yearR;
        }

        String myDate = timeStart;// "Jul 10, 2019 07:42:08 PM";
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
        Date date = null;
        try {
            date = sdf.parse(myDate);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
            String newYearStr = sdf2.format(date);
            return newYearStr;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return yearR;
    }

    private void runDBMigrationOrig(){

        new Thread(new Runnable() {
            @Override
            public void run() {


                UpgradeDB8To9FillYear();


                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });



            }
        });



    }




    /**
     * Runs one data step on a new thread and returns at once: 8 fills missing record years, 9
     * inserts 2019 to 2022 into clock_in_years, and other values do nothing. Nothing waits for the
     * thread, so callers cannot tell when it has finished.
     */
    public void runDBMigration(int from){

        new Thread(new Runnable() {
            @Override
            public void run() {

                if(from == 8){

                    UpgradeDB8To9FillYear();

                }else  if(from == 9) {

                    int[] migratedYrs = {2019,2020,2021,2022};

                    initYearsMigrated(migratedYrs);

                }






            }
        }).start();



    }


    /**
     * Inserts one clock_in_years row per array entry, then closes the helper's database.
     */
    private void initYearsMigrated(int[] years){

        SQLiteDatabase db = this.getWritableDatabase();



        for(int s = 0; s < years.length; s++) {
            ContentValues category = new ContentValues();
            category.put(KEY_YEAR,years[s]);
            db.insert(TABLE_CLOCK_IN_YEARS, null, category );


        }

        db.close();


    }


    /**
     * Returns the stored years as text in ascending order, in an array sized to the row count; an
     * empty table gives an empty array, and a year stored twice appears twice.
     */
    public String[] getClockInYearsString(){

        String[] yearsStr = new String[2];

        String queryYears = "SELECT "+ KEY_YEAR+ " FROM "+ TABLE_CLOCK_IN_YEARS + " ORDER BY year ASC";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cr = db.rawQuery(queryYears,null);

        try{
            if(cr.getCount() >= 0){
                yearsStr  = new String[cr.getCount()];
            }
            if(cr.moveToFirst()) {
                int s = 0;
                do {
                    yearsStr[s] = cr.getInt(0)+"";
                    s++;
                } while (cr.moveToNext());
            }

        }catch (Exception e){
            Log.e("Nova","Error adding "+e);
        }


        return yearsStr;

    }

    /**
     * Adds one year row; nothing here checks whether that year is already stored.
     */
    public void storeNewYearOrYears(int newYear){

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values2_sub = new ContentValues();
        values2_sub.put(KEY_YEAR, newYear);

        try{

            db.insert(TABLE_CLOCK_IN_YEARS, null, values2_sub);

        }catch(Exception e){
            Log.e("NOVA DB",newYear+" ERROR");
        }


    }





    /**
     * Same as getClockInYearsString but as ints: rows 2021, 2019 and 2020 give {2019, 2020, 2021}.
     */
    public int[] getClockInYearsInt(){

        int[] yearsInt = new int[2];
        String queryYears = "SELECT "+ KEY_YEAR + " FROM "+ TABLE_CLOCK_IN_YEARS + " ORDER BY year ASC";

        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cr = db.rawQuery(queryYears,null);

        try{
            if(cr.getCount() >= 0){

                yearsInt = new int[cr.getCount()];

            }
            if(cr.moveToFirst()) {
                int s = 0;
                do {
                    yearsInt[s] = cr.getInt(0);
                    s++;
                } while (cr.moveToNext());
            }

        }catch (Exception e){
            Log.e("Nova","Error adding "+e);
        }


        return yearsInt;

    }



    /**
     * Maps a 0-based month to its English name, 0 to January and 11 to December; any value outside
     * 0 to 11 gives "NAN".
     */
    private String Month2String(int month){

        String monthStr;

        switch (month){
            case 0:
                monthStr = "January";
                break;
            case 1:
                monthStr = "February";
                break;
            case 2:
                monthStr = "March";
                break;
            case 3:
                monthStr = "April";
                break;
            case 4:
                monthStr = "May";
                break;
            case 5:
                monthStr = "June";
                break;
            case 6:
                monthStr = "July";
                break;
            case 7:
                monthStr = "August";
                break;
            case 8:
                monthStr = "September";
                break;
            case 9:
                monthStr = "October";
                break;
            case 10:
                monthStr = "November";
                break;
            case 11:
                monthStr = "December";
                break;
            default:
                monthStr = "NAN";
                break;
        }

        return monthStr;
    }



    /**
     * Names the view types used by the record queries: 0 Month, 1 Week, 2 Bi-Week, and every other
     * value All, in line with 3 and 4 both selecting all records.
     */
    private String convert2VwType(int vwtype){

        switch (vwtype){
            case 0:
                return "Month";
            case 1:
                return "Week";
            case 2:
                return "Bi-Week";
            default:
                return "All";
        }
    }




}
