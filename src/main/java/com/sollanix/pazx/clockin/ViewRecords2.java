/*
 * Shows one company's clock-in records for a chosen month and pay period. From this screen the
 * user can clock in and out, add manual hours, set a clock-out reminder, and edit, delete or mark
 * records paid. DBHandler is the data source: record changes go to db, then RefreshData reloads
 * the shared rcd list behind the list adapter and recomputes the hours and pay labels. The company
 * id dbid, the month ViewMonthRecords and the period vwType pick what the queries return, and
 * lat/lon hold the last GPS reading, which is stored with each new record. A clock-in writes a
 * record plus a clocked-in marker; the clock-out dialog later completes the last record, clears
 * that marker and cancels the notification and alarm kept under dbid + 69.
 */
package com.sollanix.pazx.clockin;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import com.sollanix.pazx.clockin.VwRcdsTabbedMenu.VwRecordHistoryFragmnent;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements OnMapReadyCallback so the map fragment hands its GoogleMap to onMapReady. MapsShow
 * draws a tapped record's markers on that stored map.
 */
public class ViewRecords2 extends AppCompatActivity implements OnMapReadyCallback {

    ///////////////////////////////////////////////
    /////       ViewRecords2 variables        /////
    ///////////////////////////////////////////////
    Calendar calendar = Calendar.getInstance();
    /**
     * These date parts are read once, when the activity object is built, and are not refreshed, so
     * records made later in this session use that day. month is 0-based as Calendar.MONTH gives
     * it, the form both Calendar2String and the month spinner positions use. wkyr goes into the
     * period-hours query.
     */
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    int wkyr = calendar.get(Calendar.WEEK_OF_YEAR);
    /**
     * Hours and minutes typed in the reminder dialog. They stay at 0 until a reminder is set, and
     * both notification texts and the alarm extras read them.
     */
    private int ReminderHours = 0, ReminderMin = 0;
    /**
     * Raw text of the reminder hours and minutes fields, held only between reading and parsing
     * them.
     */
    private String tmp = "", tmp2 = "";
    /**
     * fTime is the start instant in epoch milliseconds, taken when a clock-in button is pressed.
     * lTime is the end instant, taken when the clock-out dialog is confirmed.
     */
    private Long fTime, lTime;
    private AlertDialog.Builder alert;
    /**
     * Built with this activity as its context during field initialisation, before onCreate runs.
     * Every read and write on this screen goes through it.
     */
    private DBHandler db = new DBHandler(this);
    /**
     * Static, so it outlives this activity instance. onCreate replaces it with an adapter over
     * this instance's rcd list.
     */
    private static PAZAdapterRecord3 adapter;
    /**
     * A fresh instance is made before each location read. getLocation copies its coordinates and
     * then stops it.
     */
    private GetGPSCoordinates gps;
    /**
     * vwType is the position of the period chosen in the popup menu and is passed to each records
     * and hours query. dbid is the company id from the "id" extra.
     */
    int vwType = 0,dbid;
    /**
     * Backs the list adapter. RefreshData clears and refills this same list object, and the
     * positions from clicks and checked rows index into it.
     */
    ArrayList<Record> rcd;
    /**
     * Notes field of the most recently shown clock-out or manual dialog. Each ShowCustomDialog
     * call points it at the new dialog's view.
     */
    EditText Notes;
    /*=========== Layouts ========*/
    ListView listvw;
    Toolbar toolbar;
    Spinner ChooseMonth;
    /**
     * The clock-in, clock-out, reminder and dialog paths toggle these buttons. CLOCKOUT shows
     * while a session is open; the other three show otherwise.
     */
    FloatingActionButton CLOCKIN, CLOCKOUT,CLOCKINWREMINDER,ADDMANUAL;
    FloatingActionsMenu fabM;
    TextView viewType, TodayD;
    /**
     * Whether db holds a clocked-in marker for this company. It is read once in onCreate to pick
     * the starting button set.
     */
    boolean ClockedInState = false;
    private ScrollView sv;
    /**
     * 0-based month shown in the list. It starts at the current month and then follows the month
     * spinner.
     */
    private int ViewMonthRecords;
    /**
     * Detail panel with the notes, timestamps and map. It stays hidden until a row is tapped and
     * is hidden again when the month changes.
     */
    LinearLayout DataOnClickShow;
    private TextView VwPay, TotalHours, ShowNotes;
    /**
     * Black spans for the label and the value that UpdatePerHours writes into viewType.
     */
    Spannable PayPeriodMsg1 = null, PayPeriodMsg2 = null;
    private GoogleMap mMap;
    /**
     * Last coordinates read by getLocation. When GPS is unavailable, the previous values, or these
     * defaults, are stored with the next record.
     */
    private Double lat = 33.895648, lon = -118.220098;
    /**
     * 0 for am and 1 for pm, set by the reminder dialog's am/pm radio group. It feeds the "remind
     * at" time and its notification text.
     */
    private int am_pm = 0;
    /**
     * 0 means remind after a duration and 1 means remind at a clock time. The reminder dialog sets
     * it, and the alarm receives it as its "type" extra.
     */
    private int RemType = 0;
    /**
     * The bullet button turns this on. While it is on, Enter inserts a bullet at the cursor; Enter
     * on an empty bullet line removes that line and turns it off.
     */
    private boolean bullShow = false;
    /**
     * Setting read at startup. When true, the clock-in and reminder notifications are not posted.
     */
    boolean DisNotification;
    private AdView mAdView;
    /**
     * Showgps1 and Showgps2 hold the tapped record's start and end points as "lat\nlon" for
     * MapsShow to parse. bullet is the symbol that setBulletByVersion sets and the notes dialog
     * inserts.
     */
    private String Showgps1, Showgps2, bullet;

    /**
     * Company name from the "naam" extra. It is used in the title, the clocked-in marker,
     * notifications and exports.
     */
    String CompanyNaam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_records10);
        // getLong is called with no null check, so the launching intent must carry extras: "id" as
        // a long company id and "naam" as the name.
        Bundle bundle = getIntent().getExtras();
        Long id = bundle.getLong("id");
        CompanyNaam = bundle.getString("naam");
        try{
            // A "type" extra of 69 opens the clock-out notes dialog at once, as the clock-out
            // button does. Any exception inside this block is caught and ignored, and onCreate
            // carries on with its setup.
            int clockin = bundle.getInt("type");

            if (clockin == 69 ){
                ShowCustomDialog(0);
                Notes.setInputType(InputType.TYPE_CLASS_TEXT);

                CLOCKIN.setVisibility(View.GONE);
                CLOCKINWREMINDER.setVisibility(View.GONE);
                ADDMANUAL.setVisibility(View.GONE);
                CLOCKOUT.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){

        }

        // The long id is narrowed to int, the form every db call here takes.
        dbid = id.intValue();
        ViewMonthRecords = month;

        // Runs before the list is filled. On a background thread, behind a progress dialog, it
        // moves each company whose stored month differs from the current month.
        new CheckNewMonths(this).execute();

        /////////////////////////////////////////////////////////////////
        ///////     Connect to Layout and set definitions     ///////////
        ////////////////////////////////////////////////////////////////
        listvw = findViewById(R.id.vr_listview);
        viewType = findViewById(R.id.vw_rcd_vw_type_data);
        ChooseMonth = findViewById(R.id.vr_choose_month);
        TodayD = findViewById(R.id.vr_today);
        sv = findViewById(R.id.vw_rcds_ScrollContainer);
        ShowNotes = findViewById(R.id.rcd_notes_msg_lv_row);
        VwPay = findViewById(R.id.vw_rcd_estimated_pay_data);
        TotalHours = findViewById(R.id.vw_rcd_total_hours_data);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.vw_rcd_map_pop_up);


        // The map arrives later through onMapReady; until then mMap is null.
        mapFragment.getMapAsync(this);
        DataOnClickShow = findViewById(R.id.vw_rcds_specific_data);
        // This local adapter shadows the static list-adapter field and serves only the month
        // spinner. The spinner's positions 0 to 11 match 0-based months.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.Months2Load, R.layout.spinner_style);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ChooseMonth.setAdapter(adapter);

        // The listener is attached before the selection is set, so choosing the current month runs
        // onItemSelected, which loads the records and totals.
        ChooseMonth.setOnItemSelectedListener(myListClickListener);

        ChooseMonth.setSelection(ViewMonthRecords);


        ///=================== Toolbar ==================///
        toolbar = findViewById(R.id.vw_rcds_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(CompanyNaam);


        // A long press starts an action mode, and checked rows go to the MultiChoiceModeListener below.
        listvw.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        // Read before any clock-in can happen, so the button handlers below know whether to post
        // notifications.
        DisNotification = ReadSettings("DisNotification");


        listvw.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position,
                                                  long id, boolean checked) {
                // The action mode title shows how many rows are checked.
                mode.setTitle("" + listvw.getCheckedItemCount());
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                // Uses the same menu resource as the app bar. onPrepareActionMode then hides the
                // period item and shows the record actions.
                inflater.inflate(R.menu.vw_records_menu, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                if (menu.hasVisibleItems()) {
                    menu.findItem(R.id.changeDate).setVisible(false);
                    menu.findItem(R.id.mark_paid).setVisible(true);
                    menu.findItem(R.id.edit).setVisible(true);
                    menu.findItem(R.id.delete).setVisible(true);
                }
                // Returning false reports that this call did not update the menu.
                return false;
            }


            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Parallel lists: entry i of each belongs to the same checked record.
                ArrayList<Integer> rcdIds = new ArrayList<>();
                ArrayList<Integer> MarkedPaid = new ArrayList<>();

                int itemId = item.getItemId();
                if (itemId == R.id.mark_paid) {
                    // Keys are list positions, which index rcd because rcd backs the adapter.
                    // valueAt skips rows that were checked and then unchecked.
                    SparseBooleanArray selected = listvw.getCheckedItemPositions();

                    for (int i = 0; i < selected.size(); i++) {
                        if (selected.valueAt(i)) {
                            rcdIds.add(rcd.get(selected.keyAt(i)).getRecordid());
                            MarkedPaid.add(rcd.get(selected.keyAt(i)).getMarkedPaid());
                        }
                    }
                    // Each record id goes to db with that record's current paid flag, and then the
                    // list and totals are reloaded.
                    db.ChangeRecordPaidStatus(rcdIds, dbid, 0, MarkedPaid);

                    RefreshData();

                } else if (itemId == R.id.edit) {
                    SparseBooleanArray selected2 = listvw.getCheckedItemPositions();

                    for (int i = 0; i < selected2.size(); i++) {
                        if (selected2.valueAt(i)) {
                            // Edit and delete act only when exactly one row is checked.
                            // Otherwise a toast is shown for each checked entry and nothing
                            // changes.
                            if (listvw.getCheckedItemCount() > 1) {
                                Toast.makeText(getApplicationContext(),
                                        "For editing, no more than 1 item should be selected!", Toast.LENGTH_SHORT).show();

                            } else {
                                Record singleRecord = new Record();
                                // The dialog's notes, date and stored hours come from a fresh db
                                // read by record id. The hours text it shows comes from the list
                                // entry through ConvertHours2Human.
                                singleRecord = db.getSingleRecord(dbid, rcd.get(selected2.keyAt(i)).getRecordid());
                                ShowRecordEdit(singleRecord.getRecordid(), ConvertHours2Human(rcd.get(selected2.keyAt(i)).getHours()),
                                        singleRecord.getNotes(), singleRecord.getDate(), singleRecord.getHours());

                            }
                        }
                    }
                } else if (itemId == R.id.delete) {
                    SparseBooleanArray selected3 = listvw.getCheckedItemPositions();

                    for (int i = 0; i < selected3.size(); i++) {
                        if (selected3.valueAt(i)) {
                            if (listvw.getCheckedItemCount() > 1) {
                                Toast.makeText(getApplicationContext(),
                                        "For deleting, no more than 1 item should be selected!", Toast.LENGTH_SHORT).show();
                            } else {
                                // Deletes by company and record id. RefreshData then reloads rcd
                                // so its positions match the list again.
                                db.DeleteClockInRecord(dbid, rcd.get(selected3.keyAt(i)).getRecordid());
                                Toast.makeText(getApplicationContext(), "Record has been deleted! ", Toast.LENGTH_LONG).show();
                                RefreshData();
                            }
                        }
                    }

                }
                // Close CAB
                mode.finish();
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }


        });

        // Starts the ads SDK. The completion callback does nothing, and the banner request below
        // does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner into the layout's ad view. The same field is later reused for the ad
        // views inside the export and edit dialogs.
        mAdView.loadAd(adRequest);

        fabM = findViewById(R.id.multiple_actions);

        CLOCKIN = findViewById(R.id.clock_in_add_rec);
        CLOCKIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh GPS reading updates lat and lon before they are written into the record.
                gps = new GetGPSCoordinates(ViewRecords2.this);
                getLocation();
                String stamp = DateFormat.getDateTimeInstance().format(new Date());
                // Start instant in epoch milliseconds; stamp holds the same moment as
                // locale-formatted text.
                fTime = Calendar.getInstance().getTimeInMillis();
                int recordid2, clockIn;
                // One new id serves both the record and the company's clocked-in marker.
                clockIn = recordid2 = db.CreateRecordId(dbid);
                // The date text comes from the day fields read when the activity was created, in
                // Calendar2String's form.
                String Date = Calendar2String(year, day, month);
                // Coordinates are stored as "lat\nlon", the form MapsShow splits on the newline.
                String gps = String.valueOf(lat) + "\n" + String.valueOf(lon);
                // Hours start at 0 and the start time is fTime. Clock-out later adds the end time,
                // note and end coordinates through addEndTime.
                Record rcd = new Record(dbid, recordid2, 0, Date, fTime, 69, "",
                        stamp, month, gps, "", day, year);
                db.AddRecord5(rcd);
                // CheckClockedIn reads this marker the next time this screen starts, and
                // deleteClockedIn removes it at clock-out.
                db.addClockIn(dbid, clockIn, CompanyNaam);

                RefreshData();


                CLOCKIN.setVisibility(View.GONE);
                CLOCKINWREMINDER.setVisibility(View.GONE);
                ADDMANUAL.setVisibility(View.GONE);
                CLOCKOUT.setVisibility(View.VISIBLE);

                if (!DisNotification){
                    // Argument 0 selects the "Remind in" text, which shows ReminderHours and
                    // ReminderMin. These are 0 unless a reminder was set earlier on this screen.
                    sendNotification2(0);
                }

                fabM.collapseImmediately();

            }
        });

        CLOCKOUT = findViewById(R.id.clock_out_add_rec);
        CLOCKOUT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 opens the notes dialog that completes the open record.
                ShowCustomDialog(0);
                fabM.collapse();
            }
        });

        ADDMANUAL = findViewById(R.id.vr_add_record);
        ADDMANUAL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 1 opens the manual hours dialog, which adds a finished record.
                ShowCustomDialog(1);
            }
        });

        CLOCKINWREMINDER = findViewById(R.id.vr_AddReminder);
        CLOCKINWREMINDER.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Location and start time are taken now, when the button is pressed. The record is
                // written only if the reminder dialog is confirmed, and it uses this fTime.
                gps = new GetGPSCoordinates(ViewRecords2.this);
                getLocation();
                fTime = Calendar.getInstance().getTimeInMillis();
                ClockInWithRemind("Remind me to Clock Out in:");
                fabM.collapse();
            }
        });

        // Restores the clocked-in button set if the company still has an open clock-in from an
        // earlier session.
        ClockedInState = db.CheckClockedIn(dbid);
        if (ClockedInState) {
            CLOCKIN.setVisibility(View.GONE);
            CLOCKINWREMINDER.setVisibility(View.GONE);
            ADDMANUAL.setVisibility(View.GONE);
            CLOCKOUT.setVisibility(View.VISIBLE);
        }

        // Otherwise only the clock-out button is hidden; the other three keep their layout
        // visibility.
        if (!ClockedInState) {
            CLOCKOUT.setVisibility(View.GONE);
        }


        // Today's date label, in the same form as record dates.
        TodayD.setText(Calendar2String(year, day, month));
        rcd = new ArrayList<>();

        if (rcd.size()%3==0 && rcd.size()!=0) {
            Time2ShowInterstitial();
        }

        // The adapter keeps a reference to rcd, so later refills of rcd show up after
        // notifyDataSetChanged.
        ViewRecords2.adapter = new PAZAdapterRecord3(rcd, getApplicationContext());
        ViewRecords2.adapter.notifyDataSetChanged();
        listvw.setAdapter(ViewRecords2.adapter);
        // A short tap shows the record's details; a long press starts the multi-select action mode
        // set above.
        listvw.setOnItemClickListener(ShowXtraData);
        // Lets the list scroll inside the outer ScrollView.
        setTouchListener();
        // FOCUS_BEFORE_DESCENDANTS gives the ScrollView focus ahead of any of its children.
        sv.setFocusableInTouchMode(true);
        sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
    }

    /***************************************************************/
    /*======================= End of onCreate()====================*/
    /***************************************************************/


    ///////////////////////////////////////////////
    ////==== Method to Update Pay Rate to db ====///
    ///////////////////////////////////////////////
    private void UpdatePayRate() {
        // Pay is the company rate times the hours db reports for the current period, month and
        // year, rounded to two places by VwRecordHistoryFragmnent.round. A rate of 20 with 7.5
        // hours gives 150 before rounding. Hours of 0 or less show a message instead of an amount.
        double PayRate = db.getCompaniesPayRate(dbid);
        double Hours2pay = db.getProperPeriodHours(dbid, wkyr, vwType, ViewMonthRecords, year);
        VwPay.setText(Hours2pay <= 0 ? "Payrate or Hours have not been added!" : "$" + VwRecordHistoryFragmnent.round(PayRate * Hours2pay, 2));
    }

    //////////////////////////////////////////////////////////////////////////
    //// ------------ Convert Coordinates into Human Address ---------- ////
    /////////////////////////////////////////////////////////////////////////
    private String Cor2Address(LatLng cor, String StartOrEnd) {
        // Returns "Start: " or "End: " plus the first address line of the geocoder's single
        // result. When there is no result or the lookup throws, it returns the no-GPS string.
        String msg = getResources().getString(R.string.no_gps_data);
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses =
                    geocoder.getFromLocation(cor.latitude, cor.longitude, 1);
            if (!addresses.isEmpty() && addresses.size() > 0) {
                msg = StartOrEnd + ": " + addresses.get(0).getAddressLine(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return msg;
    }


    ///////////////////////////////////////////////
    ///// ------------message Toast-----------/////
    //////////////////////////////////////////////
    private void msg(String msge) {
        // Long toast. GPS, SMS and export messages use it as well.
        Toast.makeText(this, msge, Toast.LENGTH_LONG).show();
    }
    //////////////////////////////////////////////
    //// ---------- Calendar to String ---------/////
    //////////////////////////////////////////////
    private String Calendar2String(int year, int day, int month) {

        // Formats a 0-based month, a day and a year as "Month D, YYYY", the shape
        // setDateSpinnerOptions parses back. A month outside 0 to 11 gives "NAN" as the name. The
        // day is not zero-padded, so day 5 prints as "5".
        String Years = year + "";
        String Day = day + "";
        String Month = null;
        switch (month) {
            case 0:
                Month = "January";
                break;
            case 1:
                Month = "February";
                break;
            case 2:
                Month = "March";
                break;
            case 3:
                Month = "April";
                break;
            case 4:
                Month = "May";
                break;
            case 5:
                Month = "June";
                break;
            case 6:
                Month = "July";
                break;
            case 7:
                Month = "August";
                break;
            case 8:
                Month = "September";
                break;
            case 9:
                Month = "October";
                break;
            case 10:
                Month = "November";
                break;
            case 11:
                Month = "December";
                break;
            default:
                Month = "NAN";
        }
        return Month + " " + Day + ", " + Years;
    }
    //////////////////////////////////////////////
    //// ------- Clock Out / Manual Dialog -----/////
    //////////////////////////////////////////////
    private void ShowCustomDialog(int wichS) {
        // wichS 0 shows the clock-out notes dialog and 1 shows the manual hours dialog. Location
        // is read first so the coordinates saved on Ok are current.
        gps = new GetGPSCoordinates(ViewRecords2.this);
        getLocation();
        int screenwidth = getResources().getDisplayMetrics().widthPixels;
        int screenheight = getResources().getDisplayMetrics().heightPixels;
        // The dialog is 60% of the screen height at full screen width, so a 2000-pixel-tall screen
        // gives a 1200-pixel dialog.
        int currentHeight = (int) (0.6 * screenheight);

        alert = new AlertDialog.Builder(this);
        // Not cancelable, so the user must press Ok or Cancel.
        alert.setCancelable(false);
        String title = "";
        LayoutInflater inflate = LayoutInflater.from(this);
        View v;
        if (wichS == 0) {
            // The clock-out layout. Hours and Minutes are read only in mode 1.
            v = inflate.inflate(R.layout.add_record2, null);
            title = "Enter Notes:";
            alert.setTitle(title);
        } else {
            v = inflate.inflate(R.layout.add_manual, null);
            // Focus settings match the main screen's ScrollView, and the form starts scrolled to
            // its top.
            ScrollView sv = v.findViewById(R.id.add_manual_sv);
            sv.setFocusableInTouchMode(true);
            sv.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            sv.scrollTo(0,sv.getTop());

            title = "Enter Manual Hours & Notes:";
            alert.setTitle(title);
        }

        alert.setView(v);

        final EditText Hours = v.findViewById(R.id.man_rec_hours_lv);
        final EditText Minutes = v.findViewById(R.id.man_rec_min_lv);
        // Repoints the Notes field so the key listener and the Ok handler act on this dialog's
        // notes box.
        Notes = v.findViewById(R.id.rcd_notes_lv);

        Button NotesBTM = v.findViewById(R.id.rcd_bullet1_lv);
        final CheckBox sendNotes = v.findViewById(R.id.rcd_send_2_manager);

        // Sets the button label and the bullet string that the Enter handler compares against.
        setBulletByVersion(NotesBTM);

        Notes.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {

                String txt = Notes.getText().toString();
                int pos = Notes.getSelectionStart();
                // Handles Enter on key-up only; the check below expects the text to end with the
                // new line break.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (i == KeyEvent.KEYCODE_ENTER) {
                        try {

                            // A line holding only the bullet and the break means Enter was pressed
                            // on an empty bullet, so both characters are removed and bulleting
                            // stops. With fewer than two characters, substring throws and the
                            // catch leaves the text as it is.
                            if (txt.substring(txt.length() - 2).equals("‣" + "\n")) {
                                Notes.getText().delete(Notes.getText().length() - 2, Notes.getText().length());
                                bullShow = false;
                            } else {
                                if (bullShow) {
                                    // Otherwise, while bulleting is on, a bullet starts the new
                                    // line at the cursor position read at the start of this key
                                    // event.
                                    Notes.getText().insert(pos, bullet);
                                }
                            }
                        } catch (Exception e) {
                        }


                    }
                }
                // Returning false lets the EditText handle the key as usual.
                return false;
            }
        });

        NotesBTM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inserts the bullet at the cursor and turns on bulleting for the lines that
                // follow.
                int pos = Notes.getSelectionStart();
                bullShow = true;
                Notes.getText().insert(pos, bullet);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cancelling clock-out keeps the clock-in buttons hidden because the session stays
                // open. Cancelling a manual entry shows them again.
                if (wichS == 0) {
                    CLOCKIN.setVisibility(View.GONE);
                    CLOCKINWREMINDER.setVisibility(View.GONE);
                    ADDMANUAL.setVisibility(View.GONE);
                } else if (wichS == 1) {
                    CLOCKIN.setVisibility(View.VISIBLE);
                    CLOCKINWREMINDER.setVisibility(View.VISIBLE);
                    ADDMANUAL.setVisibility(View.VISIBLE);
                }

            }
        });

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String stamp = DateFormat.getDateTimeInstance().format(new Date());
                String TheNote = Notes.getText().toString();
                String Date = Calendar2String(year, day, month);
                int recordid2;
                // A new id is drawn from db on every Ok press, in both modes.
                recordid2 = db.CreateRecordId(dbid);


                if (wichS == 0) {
                    // End instant in epoch milliseconds.
                    lTime = Calendar.getInstance().getTimeInMillis();

                    // The most recent record is taken as the open clock-in. Its start time and id
                    // are read, then the full record is reloaded by that id and given the end
                    // time, stamp, note and end coordinates.
                    Record singleRecord = db.getSingleLastRecord(dbid);
                    long sTime = singleRecord.getStartTime();
                    int clockIn = singleRecord.getRecordid();
                    singleRecord = db.getSingleRecord(dbid, clockIn);
                    String gps = String.valueOf(lat) + "\n" + String.valueOf(lon);
                    db.addEndTime(singleRecord, lTime, sTime, stamp, TheNote, gps);
                    NotificationManager notificationManager = (NotificationManager)
                            getSystemService(Context.NOTIFICATION_SERVICE);

                    // dbid + 69 is the same id that sendNotification2 and sendNotification3 post
                    // under, so this clears whichever of them is showing. cancelAlarm gets the same
                    // value because Remind registers under it.
                    notificationManager.cancel(dbid+69);
                    cancelAlarm(dbid+69);
                    // Removes the marker, so CheckClockedIn reports not clocked in the next time
                    // this screen starts.
                    db.deleteClockedIn(dbid);
                    CLOCKIN.setVisibility(View.VISIBLE);
                    CLOCKINWREMINDER.setVisibility(View.VISIBLE);
                    ADDMANUAL.setVisibility(View.VISIBLE);
                    CLOCKOUT.setVisibility(View.GONE);
                } else if (wichS == 1) {
                    // Blank fields count as 0 in ConvertManualHours; text that is not a whole
                    // number makes Integer.valueOf throw.
                    String h = Hours.getText().toString();
                    String m = Minutes.getText().toString();
                    double hours = ConvertManualHours(h, m);
                    String gps = String.valueOf(lat) + "\n" + String.valueOf(lon);
                    // A manual record gets its hours directly and a start time of 0, and uses the
                    // creation-time date.
                    Record rcd = new Record(dbid, recordid2, hours, Date, 0, 0, TheNote,
                            stamp, month, gps, "", day, year);
                    db.AddRecord5(rcd);
                }

                // After either mode, the menu closes and the list and totals reload.
                fabM.collapse();
                RefreshData();
            }
        });

        AlertDialog thisPop = alert.show();
        // The dialog's window exists only once it is shown, so its size is set after show.
        thisPop.getWindow().setLayout(screenwidth, currentHeight);

    }


    ////////////////////////////////////////////////////////////////////////////
    //// - - - - - - - - - - - - -  Spinner To Show OnItemSelected - -  - -  ////
    ////////////////////////////////////////////////////////////////////////////
    private AdapterView.OnItemSelectedListener myListClickListener = new AdapterView.OnItemSelectedListener() {
        // The spinner position is the 0-based month. The details panel is hidden because the
        // selected row may not be in the new month's list.
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            ViewMonthRecords = position;

            RefreshData();

            setTouchListener();
            DataOnClickShow.setVisibility(View.GONE);
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
    //////////////////////////////////////////////////////////////////////////////
    //// - - - - - - - - - - - - -  OnItemCick -Show Notes/Date/Etc- - - - - ////
    ///////////////////////////////////////////////////////////////////////////////
    private AdapterView.OnItemClickListener ShowXtraData = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Looked up in the activity layout each time a row is tapped; they receive the
            // record's start and end stamps.
            TextView start = findViewById(R.id.timestamp_start_lv_row);
            TextView end = findViewById(R.id.timestamp_end_lv_row);
            // The tapped position indexes rcd, and that entry's company and record ids fetch the
            // full record from db.
            int idForDB = rcd.get(position).getCompanyid();
            int rcdForDB = rcd.get(position).getRecordid();
            Record singleRecord = db.getSingleRecord(idForDB, rcdForDB);
            //show GPS Coordinate
            Showgps1 = singleRecord.getGPSStart();
            Showgps2 = singleRecord.getGPSEnd();
            try {

                // Parses the points off the UI thread, then draws the markers and moves the camera
                // in onPostExecute.
                new MapsShow(ViewRecords2.this).execute();
            } catch (Exception e) {
                // Any exception while starting the task is shown as a toast with the exception
                // text.
                msg(e +"\n Email a screenshot to the Dev of this error.  XP");
            }
            String notes = singleRecord.getNotes();
            String hour = singleRecord.getTimeStampEnd();

            // Notes are shown when present. With no notes, an end stamp means a finished record,
            // and no end stamp means the session is still running.
            if (notes != null && !notes.isEmpty()) {
                ShowNotes.setText(notes);
            } else if (hour != null && !hour.isEmpty()) {
                ShowNotes.setText(getResources().getString(R.string.no_recorded_notes));
            } else {
                ShowNotes.setText(getResources().getString(R.string.no_recorded_notes_in_process));
            }

            String startTime = "" + singleRecord.getTimeStampStart();

            end.setText(hour);
            start.setText(startTime);

            // Shows the panel and scrolls the page to its bottom so the panel is in view.
            DataOnClickShow.setVisibility(View.VISIBLE);
            sv.scrollTo(0, sv.getBottom());

        }
    };

    ////////////////////////////////////////////////////////////////////////////
    //// --------- Back Button Pressed To Show Companies ---------////////////
    ///////////////////////////////////////////////////////////////////////////
    @Override
    public void onBackPressed() {
        // super is not called, so the back key does not finish this activity; it starts
        // ViewCompanies on top of it.
        Intent intent = new Intent(this, com.sollanix.pazx.clockin.ViewCompanies.class);
        startActivity(intent);
    }

    ////////////////////////////////////////////////////////////////////////////
    //// ============= Convert Manual Data To Hours =============////////////
    ///////////////////////////////////////////////////////////////////////////
    public double ConvertManualHours(String h, String m) {
        // Converts hour and minute text to decimal hours rounded to hundredths. "1" and "20" give
        // 1 + 20/60 = 1.3333; times 100 that rounds to 133, so the result is 1.33. Blank text
        // counts as 0, and minutes above 59 simply add, so "0" and "90" give 1.5.
        int h2, m2;
        h2 = h.isEmpty() ? 0 : Integer.valueOf(h);
        m2 = m.isEmpty() ? 0 : Integer.valueOf(m);
        double TotalMinutes = h2 + (m2 / 60.0);
        double roundThis = Math.round((TotalMinutes * 100));
        return roundThis / 100;
    }

    ////////////////////////////////////////////////////////////////////////////
    //// ================== Hours For Human To Read ================ ////////////
    ///////////////////////////////////////////////////////////////////////////
    public String ConvertHours2Human(double h2) {
        // Turns decimal hours into "Xh Ymin" by taking the fraction in tenths and scaling it to
        // minutes. 7.5 gives 5 tenths, and 0.5 × 60 = 30, so "7h 30min". 1.33 gives about 3.3
        // tenths, and 0.33 × 60 = 19.8 rounds to 20, so "1h 20min".
        int hour, min;
        double temp = Math.round(h2 * 100);
        hour = (int) h2;
        temp = (h2 * 10) - (hour * 10);
        min = (int) Math.round((temp / 10) * 60);

        String Human = hour + "h " + min + "min";
        return Human;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //// ============= Clock-in notification on its own channel ================= ////////////
    /////////////////////////////////////////////////////////////////////////////////

    public void sendNotification2(int i) {
        // Posts the clock-in notification under id dbid + 69, so a new post replaces an older one
        // for the same company and clock-out can cancel it. Tapping it opens NotificationReceiver
        // with the company id and name.
        Bundle bundle = new Bundle();

        bundle.putInt("id", dbid);
        bundle.putString("naam", CompanyNaam);
        Intent notificationIntent = new Intent(this, NotificationReceiver.class);
        notificationIntent.putExtras(bundle);
        // The request code is the current time cast to int, so each post gets its own
        // PendingIntent instead of reusing an earlier one's extras.
        PendingIntent pending = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String message = "";
        // i of 0 shows the remind-in duration; i of 1 shows the remind-at clock time with am or pm
        // from am_pm. Any other value leaves the text empty.
        if (i == 0) {
            message = "Recording Time...\n" +
                    "  [Remind in " + ReminderHours + "h " + ReminderMin + "min]";
        } else if (i == 1) {
            String a = "";
            if (am_pm == 1) {
                a = "pm";
            } else if (am_pm == 0) {
                a = "am";
            }
            message = "Recording Time...\n" +
                    "  [Remind at " + ReminderHours + ":" + ReminderMin + a + "]";
        }
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // One channel id per company, built from the same dbid + 69 value.
        String channelId = "ClockIn"+(dbid + 69) ;


        // The second setContentText replaces the first, so the reminder message is the text shown.
        // setUsesChronometer makes the time field count up from the setWhen instant.
        Notification notification = new NotificationCompat.Builder(ViewRecords2.this, channelId)
                        .setContentTitle(CompanyNaam + " Clocked In")
                        .setContentText("You've received new messages!")
                        .setContentIntent(pending)
                        .setTicker("Clocking In...")
                        .setWhen(System.currentTimeMillis())
                        .setUsesChronometer(true)
                        .setContentText(message)
                        .setSmallIcon(R.drawable.notifi)
                        .setChannelId(channelId)

                        .build();
        notificationManager.notify(dbid + 69, notification);
    }
    ///////////////////////////////////////////////////////////////////////////////
    //// ============= Ongoing clock-in notification with sound ====================////
    ///////////////////////////////////////////////////////////////////////

    public void sendNotification3(int i) {
        // Works like sendNotification2 but is built without a channel id, with the notification
        // sound, vibration and the ongoing flag. An ongoing notification cannot be swiped away and
        // stays until it is cancelled under dbid + 69.
        Bundle bundle = new Bundle();

        bundle.putInt("id", dbid);
        bundle.putString("naam", CompanyNaam);
        Intent notificationIntent = new Intent(ViewRecords2.this, NotificationReceiver.class);
        notificationIntent.putExtras(bundle);
        PendingIntent pending = PendingIntent.getActivity(ViewRecords2.this, (int) System.currentTimeMillis(),
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String message = "";
        if (i == 0) {
            message = "Recording Time...\n" +
                    "  [Remind in " + ReminderHours + "h " + ReminderMin + "min]";
        } else if (i == 1) {
            String a = "";
            if (am_pm == 1) {
                a = "pm";
            } else if (am_pm == 0) {
                a = "am";
            }
            message = "Recording Time...\n" +
                    "  [Remind at " + ReminderHours + ":" + ReminderMin + a + "]";
        }

        // The vibration pattern waits 1000 ms, vibrates 500 ms, then pauses 100 ms.
        Notification notification = new NotificationCompat.Builder(ViewRecords2.this)
                .setContentTitle(CompanyNaam + " Clocked In")
                .setContentText(message)
                .setSmallIcon(R.drawable.notifi)
                .setContentIntent(pending)
                .setTicker("Clocking In...")
                .setWhen(System.currentTimeMillis())
                .setUsesChronometer(true)
                .setVibrate(new long[]{1000, 500, 100})
                .setSound(sound)
                .setOngoing(true)
                .build();
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Sets an ID for the notification
        notificationManager.notify(dbid + 69, notification);


    }
    ///////////////////////////////////////////////////////////////////////////////
    //// - - - - - - - - - - - - Set Reminder Alarm - - - - - - - - - - -- - //////
    //////////////////////////////////////////////////////////////////////////
    public void Remind(int Hours, int minutes, int i) {

        // Delay in milliseconds from the given hours and minutes: 2 h 15 min gives 7,200,000 +
        // 900,000 = 8,100,000.
        long time = (long) (Hours * 60 * 60 * 1000) + (minutes * 60 * 1000);
        // Seconds already elapsed in the current minute: epoch seconds modulo 60.
        long seconds = System.currentTimeMillis() / 1000 % 60;
        // Only for "remind at" (i == 1) and past second 5: the seconds already gone in the current
        // minute are taken off the delay, so it ends on the whole minute. At second 20, 20 s are
        // subtracted.
        if (seconds > 5 && i == 1) {
            time = (long) (Hours * 60 * 60 * 1000) + (minutes * 60 * 1000) - (seconds * 1000);

        }
        // Read now and passed to the receiver as the "AlarmStyle" extra.
        boolean AlarmStyle = ReadSettings("AlarmClockStyle");


        // The receiver gets the company, the values the user typed, the computed delay and the
        // reminder type. For "remind at", remindH and remindM are the clock time entered, while
        // remindT is the delay derived from it.
        Intent pushNotification = new Intent(getApplicationContext(), AlarmCompletedBroadcastReceiver.class);
        pushNotification.putExtra("dbid", dbid);
        pushNotification.putExtra("naam", CompanyNaam);
        pushNotification.putExtra("remindH", ReminderHours);
        pushNotification.putExtra("remindM", ReminderMin);
        pushNotification.putExtra("remindT", time);
        pushNotification.putExtra("type", RemType);
        pushNotification.putExtra("AlarmStyle", AlarmStyle);
        // The request code dbid + 69 gives each company one reminder slot. With
        // FLAG_UPDATE_CURRENT, a second reminder for the same company replaces the extras of the
        // first rather than adding an alarm. cancelAlarm must use this same code.
        PendingIntent pushedIntent = PendingIntent.getBroadcast(getApplicationContext(), dbid + 69, pushNotification,
                PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE);

        AlarmManager am = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        // On API 23 and later, the exact idle-allowed call lets the alarm fire on time even in
        // Doze; older versions use set. RTC_WAKEUP counts in wall-clock time and wakes the device.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pushedIntent);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + time, pushedIntent);
        }
        Toast.makeText(getApplicationContext(), "Alarm has been set ", Toast.LENGTH_LONG).show();

        // The notification text follows the reminder kind passed in as i.
        if (!DisNotification) {
            sendNotification2(i);
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    //// - - - - - - - -  Clock In Start with Reminder- - - -- - /////
    //////////////////////////////////////////////////////////////////////////
    public void ClockInWithRemind(String msg) {
        // Shows the reminder dialog. The record is written only when "Remind Me" is pressed, using
        // the fTime and location the caller took.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflate = LayoutInflater.from(this);
        View v = inflate.inflate(R.layout.clock_in_reminder, null);
        RadioGroup remindMeType = v.findViewById(R.id.clock_in_reminder_type);
        final RadioGroup ReminderTime = v.findViewById(R.id.clock_in_reminder_time);
        final EditText RemHours = v.findViewById(R.id.clock_in_reminder_hours);
        final EditText RemMin = v.findViewById(R.id.clock_in_reminder_min);

        // Switching between "in" and "at" shows or hides the am/pm choice and changes the field
        // hints. RemType keeps the last choice, even across later dialogs.
        remindMeType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.clock_in_reminder_in){
                    RemType = 0;
                    ReminderTime.setVisibility(View.GONE);
                    RemHours.setHint("Hours");
                    RemMin.setHint("Minutes");
                }
                if (checkedId == R.id.clock_in_reminder_at){
                    RemType = 1;
                    ReminderTime.setVisibility(View.VISIBLE);
                    RemHours.setHint("Hour");
                    RemMin.setHint("Minute");
                }
            }
        });

        // If neither button is checked, am_pm keeps its last value, which starts at 0.
        ReminderTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.clock_in_reminder_am){
                    am_pm = 0;
                }
                if (checkedId == R.id.clock_in_reminder_pm){
                    am_pm = 1;
                }
            }
        });
        builder.setView(v);
        builder.setPositiveButton("Remind Me", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tmp = RemHours.getText().toString();
                tmp2 = RemMin.getText().toString();

                // Blank fields count as 0; text that is not a whole number makes parseInt throw.
                if (tmp.isEmpty()) {
                    ReminderHours = 0;
                } else {
                    ReminderHours = Integer.parseInt(tmp);
                }

                if (tmp2.isEmpty()) {
                    ReminderMin = 0;
                } else {
                    ReminderMin = Integer.parseInt(tmp2);
                }

                String Date = Calendar2String(year, day, month);

                String stamp = DateFormat.getDateTimeInstance().format(new Date());
                String gps = String.valueOf(lat) + "\n" + String.valueOf(lon);
                int recordid2, clockInW;
                // As with a plain clock-in, one id serves both the record and the clocked-in
                // marker.
                clockInW = recordid2 = db.CreateRecordId(dbid);
                // Built like the plain clock-in record, with hours 0 and start time fTime. The
                // sixth argument is 0 here, where plain clock-in passes 69.
                Record rcd = new Record(dbid, recordid2, 0, Date, fTime, 0,
                        "", stamp, month, gps, "", day, year);
                db.AddRecord5(rcd);
                db.addClockIn(dbid, clockInW, CompanyNaam);
                RefreshData();

                CLOCKIN.setVisibility(View.GONE);
                CLOCKINWREMINDER.setVisibility(View.GONE);
                ADDMANUAL.setVisibility(View.GONE);
                CLOCKOUT.setVisibility(View.VISIBLE);
                // Mode 0 uses the typed hours and minutes directly as the delay.
                if (RemType == 0) {
                    Remind(ReminderHours, ReminderMin, 0);
                } else if (RemType == 1) {
                    long time;
                    Calendar calAlarm2 = Calendar.getInstance();
                    Calendar calFormat = Calendar.getInstance();
                    // Calendar.HOUR is the 0 to 11 field of the 12-hour clock, so 12 is stored as
                    // 0: 12 am becomes 0 AM and 12 pm becomes 0 PM. Seconds and milliseconds keep
                    // the current values, so the difference below comes out in whole minutes.
                    if (ReminderHours == 12) {
                        calFormat.set(Calendar.HOUR, 0);
                    } else {
                        calFormat.set(Calendar.HOUR, ReminderHours);
                    }
                    calFormat.set(Calendar.MINUTE, ReminderMin);
                    int hoursw = calFormat.get(Calendar.HOUR);

                    if (am_pm == 0) {
                        calFormat.set(Calendar.AM_PM, Calendar.AM);
                    } else if (am_pm == 1) {
                        calFormat.set(Calendar.AM_PM, Calendar.PM);
                    }
                    // Delay from now to the chosen clock time today. At 9:10 am with a target of
                    // 5:30 pm this is 8 h 20 min, giving Tmphours 8 and Tmpminutes 20. A time
                    // already past today means tomorrow.
                    time = calFormat.getTimeInMillis() - calAlarm2.getTimeInMillis();
                    if (time < 0) time += 24 * 60 * 60 * 1000;
                    // Whole hours and leftover minutes of the delay. After the wrap above, the
                    // delay is under one day.
                    long Tmphours = ((time / (60 * 60 * 1000)) % 24);
                    long Tmpminutes = ((time / (60 * 1000)) % 60);


                    // Mode 1 also takes off the seconds already elapsed, inside Remind, so the
                    // alarm lands on the chosen minute.
                    Remind((int) Tmphours, (int) Tmpminutes, 1);

                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is saved on cancel, and the buttons keep their state.
                dialog.cancel();
            }
        });

        builder.setCancelable(false);
        builder.show();
    }



    ////////////////////////////////////////////////////////////////////////////
    //// - - - - - - - - - - - -- AppBar Menu Stuff - - - -- - - - - - - -/////
    ///////////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The app bar and the list's action mode inflate the same menu resource.
        getMenuInflater().inflate(R.menu.vw_records_menu, menu);
        return super.onCreateOptionsMenu(menu);

    }
    //=============//=============//=============//
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.changeDate) {
            //Creating the instance of PopupMenu
            String[] via = getResources().getStringArray(R.array.PeriodView);

            // The popup anchors to the menu item's own view.
            final View menuItemView = findViewById(R.id.changeDate);
            PopupMenu popupMenu = new PopupMenu(this, menuItemView);
            for (int i = 0; i < via.length; i++) {
                // Item id and order are both the PeriodView index, so the clicked id becomes
                // vwType directly.
                popupMenu.getMenu().add(0, i, i, via[i]);
            }


            //Registering the Popup menu with item selected listener...
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    String Names = CompanyNaam;

                    vwType = item.getItemId();
                    viewType.setText(item.toString());


                    // RefreshData ends in UpdatePerHours, which overwrites viewType with the
                    // period hours, so the period name is set again afterwards.
                    RefreshData();
                    // Names longer than 13 characters are cut to their first 10 plus "..." in the
                    // title. A 15-character name shows 10 characters and the dots; names of 11 to
                    // 13 characters show whole.
                    if (CompanyNaam.length() > 13) {
                        Names = CompanyNaam.substring(0, 10) + "...";
                    }
                    setTitle(Names + "(" + item.toString() + ")");
                    viewType.setText(item.toString());

                    return true;
                }
            });
            popupMenu.show();
            //Popup Menu Code Ends

            return true;
        } else if (id == R.id.about) {
            // The "which" extra is 0 here and 1 for the help item.
            Intent intent = new Intent(this, About.class);
            Bundle extras = new Bundle();
            extras.putInt("which", 0);
            intent.putExtras(extras);
            startActivity(intent);
            return true;
        } else if (id == R.id.help) {
            Intent intent = new Intent(this, About.class);
            Bundle extras = new Bundle();
            extras.putInt("which", 1);
            intent.putExtras(extras);
            startActivity(intent);
            return true;
        } else if (id == R.id.advance_settings) {
            Intent intent = new Intent(this, AdvanceSettings.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Precondition: gps must already hold a fresh GetGPSCoordinates. When a location is available,
     * its coordinates go into lat and lon; otherwise the old values stay and a toast shows. Either
     * way, the GPS instance is stopped.
     */
    public void getLocation() {
        if (gps.canGetLocation()) {

            lat = gps.getLatitude();
            lon = gps.getLongitude();
        } else {
            msg("GPS Seems to be off, so try turning it on In order to use GPS Feature");
        }
        gps.stopUsingGPS();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Keeps the map for MapsShow and shows a default marker with its info window until a
        // record is tapped. MapsShow clears the map before drawing a record's points.
        mMap = googleMap;
        Double latitude = 33.895648;
        Double longitude = -118.220098;
        // default marker until a record is selected
        final LatLng Restaurant = new LatLng(latitude, longitude);
        Marker touchmark = mMap.addMarker(new MarkerOptions()
                .position(Restaurant)
                .title(getResources().getString(R.string.vw_rcd_map_mgs)));

        // Move the camera
        mMap.moveCamera(CameraUpdateFactory.newLatLng(Restaurant));
        touchmark.showInfoWindow();

    }


    private void SendMsg2Manager(String TheNote, String Date, String hours) {
        // Screens under 6.6 inches diagonal send the note by SMS; larger screens use an email
        // chooser.
        if (getScreenSize() < 6.6) {


            int hasSMSPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.SEND_SMS);

            // Without SEND_SMS granted, nothing is sent: a toast shows and a dialog offers the
            // app's settings page.
            if (hasSMSPermission != PackageManager.PERMISSION_GRANTED) {
                msg("OOpps, we cannot send SMS!!!");

                RequestGrantPermission("SMS");

            } else {

                // Contact 0 is used as the phone number. A number shorter than 9 characters throws
                // RuntimeException.
                String phoneNumber = db.getCompanyContact(dbid, 0);
                if (phoneNumber.length() < 9) {
                    throw new RuntimeException();
                }
                String message = "From: " + CompanyNaam + "\n\n" + TheNote;
                SmsManager sms = SmsManager.getDefault();

                // divideMessage splits the text into SMS-sized parts, and sendMultipartTextMessage
                // sends them as one message with no sent or delivery callbacks.
                ArrayList<String> parts = sms.divideMessage(message);
                sms.sendMultipartTextMessage(phoneNumber, null, parts,
                        null, null);


            }


        } else {

                /* Create the Intent */
            String PhNumber = db.getCompanyContact(dbid, 1);
            // Contact 1 is used as the email address.
            String[] to = {PhNumber};
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);


            //Email and text here
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Happy Taco");
            String message = "From: " + CompanyNaam + "\n\n" + TheNote;
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

            // An empty address throws RuntimeException before the chooser opens.
            if (PhNumber.equals("") || PhNumber.isEmpty() || PhNumber == null) {
                throw new RuntimeException();
            }
            msg("Your device does not support SMS Services, emailing Services will be used instead...");
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));


        }


    }

    /**
     * Diagonal size in inches, from pixels over dots per inch on each axis. 1080 × 2340 pixels at
     * 400 dpi gives 2.7 and 5.85 inches, and sqrt(7.29 + 34.22) ≈ 6.44.
     */
    private double getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        double wi = width / dm.xdpi;
        double hi = height / dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches;
    }

    /**
     * Offers to open this app's system details page, where permissions can be granted. Cancel only
     * closes the dialog.
     */
    public void RequestGrantPermission(String perType) {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(ViewRecords2.this);

        // Setting Dialog Title
        alertDialog.setTitle(perType + " settings");

        // Setting Dialog Message
        alertDialog.setMessage(perType + " is not enabled. Do you want to go to settings menu?");

        // On pressing Settings button
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Boolean flags are kept in the "ClockInSettings" preferences; a missing key reads as false.
     */
    private boolean ReadSettings(String key) {
        SharedPreferences prf;
        prf = getSharedPreferences("ClockInSettings", Context.MODE_PRIVATE);
        return prf.getBoolean(key, false);
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
    }

    void loadAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

    }

    InterstitialAd mInterstitialAd;
    /**
     * Loads an interstitial asynchronously. The callback stores it in mInterstitialAd, or sets the
     * field to null after a load error.
     */
    public void Time2ShowInterstitial(){

        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("PAZ", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("PAZ", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Rebuilds the PendingIntent that Remind registered, with the same receiver class and request
     * code. Extras are not part of PendingIntent matching, so this one matches the registered
     * alarm and cancel removes it.
     */
    private void cancelAlarm(int requestCode) {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(getApplicationContext(), AlarmCompletedBroadcastReceiver.class);
        am.cancel(PendingIntent.getBroadcast(getApplicationContext(), requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE));
    }

    ///////////////////////////////////////////////
    ////==== Show the hours for the period ====///
    ///////////////////////////////////////////////
    public void UpdatePerHours() {
        // perHours must be current, so callers run UpdateHoursPay first. The label is written
        // twice: the plain text is replaced by the black label span, and the black value span is
        // appended.
        if (perHours != null) {
            viewType.setText("Period Hours: " + perHours);
            PayPeriodMsg1 = new SpannableString("Period Hours: ");
            PayPeriodMsg1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, PayPeriodMsg1.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            PayPeriodMsg2 = new SpannableString(perHours);
            PayPeriodMsg2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, PayPeriodMsg2.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewType.setText(PayPeriodMsg1);
            viewType.append(PayPeriodMsg2);
        }
    }

    /**
     * True when either permission check reports granted.
     */
    private boolean CheckLocPerm(){
        int location = ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION);
        int gps = ContextCompat.checkSelfPermission(getApplicationContext(),Context.LOCATION_SERVICE);
        return location == PackageManager.PERMISSION_GRANTED || gps == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fills the pay and hours labels from the hours db reports for the current period, month and
     * year. perHours keeps the human-readable form for UpdatePerHours and the export. TotalHours
     * shows that form followed by the rounded decimal hours in parentheses.
     */
    private void UpdateHoursPay() {
        double PayRate = db.getCompaniesPayRate(dbid);
        double Hours2pay = db.getProperPeriodHours(dbid, wkyr, vwType, ViewMonthRecords, year);
        perHours = ConvertHours2Human(Hours2pay);
        VwPay.setText("$" + VwRecordHistoryFragmnent.round(PayRate * Hours2pay, 2));
        TotalHours.setText(perHours + "(" + VwRecordHistoryFragmnent.round(Hours2pay, 2) + ")");
    }

    /**
     * Background task that moves companies to the current month while a progress dialog is
     * showing.
     */
    private class CheckNewMonths extends AsyncTask<Void, Void, Void> {

        private ProgressDialog dialog;

        public CheckNewMonths(ViewRecords2 activity) {
            // The dialog is built with the activity so it can show over it.
            dialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Setting up for the New Month. \nPlease Wait...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... args) {

            // move every company that is not on the current month
            ArrayList<Company> ary = new ArrayList<>();
            // Copies all companies, then calls TransferMonth with the current year and month for
            // each company whose stored month differs from the activity's 0-based month.
            ary.addAll(db.getAllCompanies2());
            for (int i = 0; i < ary.size(); i++) {
                if (ary.get(i).getMonth() != month) {
                    db.TransferMonth(ary.get(i).getCompanyid(), year, month);
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismisses the dialog only if it is still showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Export dialog. Its positive button writes the period's records to a file through
     * XportExcelSingle. When that file can be read, it opens an email chooser addressed to the
     * company's manager with the file attached.
     */
    public void ShowExportSelection() {
        AlertDialog.Builder sbuilder;

        LayoutInflater stemp = getLayoutInflater();
        sbuilder = new AlertDialog.Builder(this);
        sbuilder.setTitle("Select the Data to Export");
        sbuilder.setCancelable(true);
        View sAlert = stemp.inflate(R.layout.xport_selected_data_vw,
                null);
        sbuilder.setView(sAlert);
        mAdView = sAlert.findViewById(R.id.xport_selected_data_adview);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);

        final CheckBox companyId,recordId,hours,notes,date,startTimestamp,endTimestamp,gps;

        companyId = sAlert.findViewById(R.id.xport_selected_data_company_id);
        recordId = sAlert.findViewById(R.id.xport_selected_data_record_id);
        hours = sAlert.findViewById(R.id.xport_selected_data_hours);
        notes = sAlert.findViewById(R.id.xport_selected_data_notes);
        startTimestamp = sAlert.findViewById(R.id.xport_selected_data_start_timestamp);
        endTimestamp = sAlert.findViewById(R.id.xport_selected_data_end_timestamp);
        gps = sAlert.findViewById(R.id.xport_selected_data_gps);
        date = sAlert.findViewById(R.id.xport_selected_data_date);

        // On Ok, this list receives 0, 1 and 2 first. It then gets 6 for notes, 7 for start, 8 for
        // end, 13 and 14 for GPS, and 5 for date, each when its box is checked.
        final ArrayList<Integer> exportOptions = new ArrayList<>();

        sbuilder.setPositiveButton(R.string.xport_selected_data_dialog_positive_msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


                exportOptions.add(0);
                exportOptions.add(1);
                exportOptions.add(2);

                if (notes.isChecked()){
                    exportOptions.add(6);
                }
                if (startTimestamp.isChecked()){
                    exportOptions.add(7);
                }
                if (endTimestamp.isChecked()){
                    exportOptions.add(8);
                }
                if (gps.isChecked()){
                    exportOptions.add(13);
                    exportOptions.add(14);
                }
                if (date.isChecked()){
                    exportOptions.add(5);
                }

                // The chosen codes are shown as a toast.
                msg(exportOptions.toString());

                // The export is named from the company name and the 0-based month index, and it
                // covers the current period view and perHours.
                String mailAtchmnt = db.XportExcelSingle(ViewRecords2.this,CompanyNaam + " " + ViewMonthRecords,dbid,CompanyNaam,
                        ViewMonthRecords,vwType,exportOptions,perHours,null,0);
                Company company = db.getSingleCompany(dbid,ViewMonthRecords,ViewRecords2.this,0);

                File fileLcton = new File(mailAtchmnt);


                  // Only a file that exists and can be read is attached; otherwise a toast shows
                  // the path.
                  if(fileLcton.exists() && fileLcton.canRead()){
                      Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                      emailIntent.setType("text/plain");

                      emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{company.getManagerEmail()}); //put the Email id here
                      emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                              "Xported Data for " + company.getCompanyName());
                      emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                              "Hi Manager " + company.getManagerIsm() + ",\nAttached is my exported data from the App Clock In!");
                      emailIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(fileLcton));

                      StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                      StrictMode.setVmPolicy(builder.build());

                      startActivity(Intent.createChooser(emailIntent, "Pick an Email provider"));

                  }else {
                      msg("Ooops file does not exist... XD\n\n"+ fileLcton);
                  }



            }
        });

        sbuilder.setNegativeButton(R.string.xport_selected_data_dialog_negative_msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        sbuilder.create();
        sbuilder.show();


    }

    /**
     * Human-readable period hours, "0" until the first refresh. UpdateHoursPay sets it;
     * UpdatePerHours and the export read it.
     */
    String perHours = "0";

    /**
     * Reloads this company's records for the selected month and period into the same rcd list,
     * notifies the adapter, then recomputes pay and hours. UpdateHoursPay must run before
     * UpdatePerHours because the latter reads perHours. rcd and the adapter must already exist.
     */
    public void RefreshData(){
        rcd.clear();
        rcd.addAll(db.getCompaniesAllRecords4Reduced(dbid, ViewMonthRecords, vwType, year));
        adapter.notifyDataSetInvalidated();
        adapter.notifyDataSetChanged();
        UpdateHoursPay();
        UpdatePerHours();
    }

    private void setTouchListener(){
        // While a finger is on the list, the outer ScrollView is told not to intercept, so the
        // list scrolls by itself. ACTION_UP hands scrolling back to the page, and returning false
        // leaves normal list handling in place.
        listvw.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                sv.requestDisallowInterceptTouchEvent(true);

                if (event.getActionMasked() == MotionEvent.ACTION_UP){
                    sv.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * Edit dialog for one record. Current values appear as hints rather than text, so a field left
     * blank falls back to the stored value on save. oldHoursTot is the record's stored hours.
     */
    public void ShowRecordEdit(final int recordID, String Hrs, String Notez, String dates,final double oldHoursTot){
        AlertDialog.Builder sbuilder;

        LayoutInflater stemp = getLayoutInflater();
        sbuilder = new AlertDialog.Builder(this);
        sbuilder.setTitle("Choose what to change");
        sbuilder.setCancelable(true);
        View sAlert = stemp.inflate(R.layout.edit_record_view_records,
                null);
        sbuilder.setView(sAlert);
        mAdView = sAlert.findViewById(R.id.edit_record_adview);
        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);
        TextView hourz = sAlert.findViewById(R.id.textView5);
        EditText hours = sAlert.findViewById(R.id.man_rec_hours_lv);
        EditText minutes = sAlert.findViewById(R.id.man_rec_min_lv);
        EditText notes = sAlert.findViewById(R.id.rcd_notes_lv);
        final Spinner sDate = sAlert.findViewById(R.id.edit_record_month_spinner);
        final Spinner dayz = sAlert.findViewById(R.id.edit_record_days_spinner);
        final EditText years = sAlert.findViewById(R.id.edit_record_year);
        hourz.setText(hourz.getText());
        // A note goes in as the hint with a trailing line break; an empty or null note shows "No
        // Notes".
        if (Notez != null && !Notez.isEmpty() && Notez != "") {
            notes.setHint(Notez + "\n");
        } else {
            notes.setHint("No Notes");
        }

        try {
            String[] TotalTime = new String[2];
            // The hours and minutes hints come from the stored decimal hours, so 7.5 shows 7 and
            // 30.
            TotalTime = SeparateHoursMin(oldHoursTot).clone();
            hours.setHint(TotalTime[0]);
            minutes.setHint(TotalTime[1]);
        } catch (Exception e) {
        }

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.Months2Load,androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sDate.setAdapter(adapter);


        ArrayAdapter<CharSequence> days = ArrayAdapter.createFromResource(this,
                R.array.DaysofMonth,androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        days.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dayz.setAdapter(days);

        // The year hint starts as the current year and is replaced by the record's year below when
        // parsing succeeds.
        years.setHint(year+"");

        try {
            String[] TotalTime = new String[3];
            // The stored date text sets the month and day spinner positions and the year hint. A
            // failure partway stops there and leaves the remaining fields at their defaults.
            TotalTime = setDateSpinnerOptions(dates).clone();
            sDate.setSelection(Integer.valueOf(TotalTime[0]));
            dayz.setSelection(Integer.valueOf(TotalTime[1]));
            years.setHint(TotalTime[2]);
        } catch (Exception e) {

        }



        sbuilder.setPositiveButton(R.string.edit_record_positive_msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                double newHoursTotal = 0, newHoursTotalHint = 0;
                String h = null,m = null,n = null,mth = null,dayy = null,yrr = null,datee = null;
                try{
                    //hours
                    h = hours.getText().toString();
                    // A field left blank keeps its hint, the stored value, and with both blank the
                    // stored hours stay as they are. The old hours passed on are the record's
                    // stored hours, so the total changes by the difference only.
                    String oh = hours.getHint().toString();
                    if (h.isEmpty()){
                        h = hours.getHint().toString(); //get Hint if edit is empty
                        oh = "";
                    }
                    //minutes
                    m = minutes.getText().toString();
                    String om = minutes.getHint().toString();
                    if (m.isEmpty()){
                        m = minutes.getHint().toString(); //get Hint if edit is Empty
                        om = "";
                    }
                    Toast.makeText(getApplicationContext(),"h =" + h + " m = " + m +
                            "\noh = " + oh + " om = " + om,Toast.LENGTH_SHORT).show();
                    // A stored 7.5 with only 45 typed into minutes gives h "7" from the hint and m
                    // "45", so 7 + 45/60 = 7.75.
                    newHoursTotal = oh.isEmpty() && om.isEmpty() ? oldHoursTot : ConvertManualHours(h,m);
                    newHoursTotalHint = oldHoursTot;
                    n = notes.getText().toString();
                    // A blank notes field keeps the old note.
                    if (n.isEmpty()){
                        n = Notez;
                    }
                    mth = sDate.getSelectedItem().toString();
                    dayy = dayz.getSelectedItem().toString();
                    yrr = years.getText().toString();
                    if (yrr.isEmpty() || yrr.equals("")){
                        yrr = years.getHint().toString(); //get hint if edit == ""
                    }
                    // The new date follows Calendar2String's "Month D, YYYY" form, built from the
                    // spinner texts and the year field or its hint.
                    datee = mth + " " + dayy+ ", " + yrr;
                    // db receives the new hours together with the old stored hours.
                    db.UpdateRecord(dbid,recordID,newHoursTotal,n,datee,newHoursTotalHint);

                    RefreshData();
                    // Runs after RefreshData, so the pay label ends with UpdatePayRate's version,
                    // which shows a message when hours are 0 or less.
                    UpdatePayRate();

                }catch (Exception e){
                    // Any exception in the save path lands here and shows this toast.
                    Toast.makeText(getApplicationContext(), "Hours and minutes must be whole numbers!", Toast.LENGTH_LONG).show();
                }

            }
        });
        sbuilder.setNegativeButton(R.string.xport_selected_data_dialog_negative_msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        sbuilder.create();
        sbuilder.show();
    }

    /**
     * Splits decimal hours into whole hours and rounded minutes. 7.5 gives {"7","30"}.
     * 1.33 gives 0.33 × 60 = 19.8, so {"1","20"}.
     */
    public String[] SeparateHoursMin(double ConvertTime){
        String[] str = new String[2];
        String hours, min;
        long hours2 = (long)ConvertTime;
        // Rounding can reach 60: 1.999 gives 0.999 × 60 = 59.94, which rounds to 60, so
        // {"1","60"}. ConvertManualHours turns that back into 2.0.
        long min2 = Math.round((ConvertTime - hours2)*60);

        try{
            hours = hours2 + "";
            min = min2 + "";
            str[0] = hours;
            str[1] = min;
        }catch (Exception e){
            str[0] = "0";
            str[1] = "0";
        }

        return str;
    }


    /**
     * Parses a "Month D, YYYY" text into spinner positions and a year. Element 1 is the day minus
     * one: days 1 to 9 match " d," with a leading space, so " 1," cannot match inside "11," or
     * "21,", and two-digit days match "dd,". Element 2 is the last four characters. Text shorter
     * than four characters throws, and text of exactly four leaves the year empty.
     */
    public String[] setDateSpinnerOptions(String date){
        //for month
        String[] datesSet = new String[3];

        // Month entries are tried in array order, and the first one found anywhere in the text
        // wins. With no match, element 0 stays null and the caller's Integer.valueOf throws into
        // its catch.
        if (date.contains(getResources().getStringArray(R.array.Months2Load)[0])){
            datesSet[0] = "0";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[1])){
            datesSet[0] = "1";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[2])){
            datesSet[0] = "2";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[3])){
            datesSet[0] = "3";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[4])){
            datesSet[0] = "4";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[5])){
            datesSet[0] = "5";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[6])){
            datesSet[0] = "6";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[7])){
            datesSet[0] = "7";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[8])){
            datesSet[0] = "8";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[9])){
            datesSet[0] = "9";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[10])){
            datesSet[0] = "10";
        }else if (date.contains(getResources().getStringArray(R.array.Months2Load)[11])){
            datesSet[0] = "11";
        }
        //for date number
        if (date.contains(" 1,")){
            datesSet[1] = "0";
        } else if (date.contains(" 2,")){
            datesSet[1] = "1";
        }else if (date.contains(" 3,")){
            datesSet[1] = "2";
        }else if (date.contains(" 4,")){
            datesSet[1] = "3";
        }else if (date.contains(" 5,")){
            datesSet[1] = "4";
        }else if (date.contains(" 6,")){
            datesSet[1] = "5";
        }else if (date.contains(" 7,")){
            datesSet[1] = "6";
        }else if (date.contains(" 8,")){
            datesSet[1] = "7";
        }else if (date.contains(" 9,")){
            datesSet[1] = "8";
        }else if (date.contains("10,")){
            datesSet[1] = "9";
        }else if (date.contains("11,")){
            datesSet[1] = "10";
        }else if (date.contains("12,")){
            datesSet[1] = "11";
        }else if (date.contains("13,")){
            datesSet[1] = "12";
        }else if (date.contains("14,")){
            datesSet[1] = "13";
        }else if (date.contains("15,")){
            datesSet[1] = "14";
        }else if (date.contains("16,")){
            datesSet[1] = "15";
        }else if (date.contains("17,")){
            datesSet[1] = "16";
        }else if (date.contains("18,")){
            datesSet[1] = "17";
        }else if (date.contains("19,")){
            datesSet[1] = "18";
        }else if (date.contains("20,")){
            datesSet[1] = "19";
        }else if (date.contains("21,")){
            datesSet[1] = "20";
        }else if (date.contains("22,")){
            datesSet[1] = "21";
        }else if (date.contains("23,")){
            datesSet[1] = "22";
        }else if (date.contains("24,")){
            datesSet[1] = "23";
        }else if (date.contains("25,")){
            datesSet[1] = "24";
        }else if (date.contains("26,")){
            datesSet[1] = "25";
        }else if (date.contains("27,")){
            datesSet[1] = "26";
        }else if (date.contains("28,")){
            datesSet[1] = "27";
        }else if (date.contains("29,")){
            datesSet[1] = "28";
        }else if (date.contains("30,")){
            datesSet[1] = "29";
        }else if (date.contains("31,")){
            datesSet[1] = "30";
        }


        //For year last four digits
        if (date.length() == 4){
            datesSet[2] = "";
        }
        String last4 = null;
        if (date.length() > 4){
            // For a text ending in a four-digit year, these four characters are exactly the year.
            int beginIndex = date.length() - 4;
            last4 = date.substring(beginIndex);
            datesSet[2] = last4;
        } else if (date.length() < 4){
            throw new IllegalArgumentException("word has less than 3 characters!");
        }

        return datesSet;
    }

    public void displayInterstitial() {
    }



    /**
     * Shows the tapped record's start and end points on the map. Showgps1 and Showgps2 are parsed
     * in the background, then the markers are drawn and the camera moved on the UI thread. Its lat
     * and lon fields are separate from the activity's and start at 0.
     */
    public class MapsShow extends AsyncTask<Void, Void, Void> {
        double lat = 0,
                lon = 0,
                lat2 = 0,
                lon2 = 0;
        private ProgressDialog dialog;

        public MapsShow(ViewRecords2 activity) {
            dialog = new ProgressDialog(activity);
        }

        @Override
        protected void onPreExecute() {
            dialog.setMessage("Loading...");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... args) {

            // parse "lat\nlon" of the start and end points
            String gps1 = Showgps1, gps2 = Showgps2;
            // Each point is split on the newline and parsed as a float; a missing or unparsable
            // point stays at 0, 0.
            if (gps1 != "" || gps1 != null || !gps1.isEmpty() || gps1 != "null") {
                try {
                    String[] LatLon = gps1.split("\n");
                    this.lat = Float.parseFloat(LatLon[0]);
                    this.lon = Float.parseFloat(LatLon[1]);
                } catch (Exception e) {
                    String msg = getResources().getString(R.string.no_gps_data);
                }
                if (gps2 != "" || gps2 != null || !gps2.isEmpty() || gps2 != "null") {
                    try {
                        String[] LatLon = gps2.split("\n");
                        this.lat2 = Float.parseFloat(LatLon[0]);
                        this.lon2 = Float.parseFloat(LatLon[1]);
                    } catch (Exception e) {
                        String msg = getResources().getString(R.string.no_gps_data);
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Without a working Play Services install, the dialog is dismissed and the page
            // scrolled, and no markers are drawn.
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ViewRecords2.this);
            if (status != ConnectionResult.SUCCESS) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                sv.scrollTo(0, sv.getBottom());
            } else if (status == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                sv.scrollTo(0, sv.getBottom());
            } else {
                if (mMap != null) {
                    // Removes the default marker and any previous record's markers.
                    mMap.clear();
                }
                // The start marker sits 0.00008 degrees of latitude south of the stored point, and
                // the distance below is measured from that shifted position.
                final LatLng START = new LatLng(lat - 0.00008, lon);
                final LatLng END = new LatLng(lat2, lon2);
                // Both marker labels come from Cor2Address, which runs the geocoder here in
                // onPostExecute.
                String msg = Cor2Address(START, "Start");
                String msg2 = Cor2Address(END, "End");
                MarkerOptions STARTP = new MarkerOptions()
                        .position(START)
                        .title(msg)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));

                MarkerOptions ENDPoint = new MarkerOptions()
                        .position(END)
                        .title(msg2);
                float dist[] = new float[1];
                Location.distanceBetween(START.latitude, START.longitude,
                        END.latitude, END.longitude, dist);
                mMap.addMarker(STARTP);
                mMap.addMarker(ENDPoint);
                // An end latitude of 0, as for a session without a parsed end point, or points
                // within 30 metres apart, zooms to level 18 on the start. Points farther apart,
                // such as 500 metres, are both framed with 60 pixels of padding.
                if (lat2 == 0 || dist[0] <= 30) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(START, 18));
                } else {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(STARTP.getPosition());
                    builder.include(ENDPoint.getPosition());

                    int padding = 60; // offset from edges of the map in pixels
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), padding);
                    mMap.moveCamera(cu);
                }



                sv.scrollTo(0, sv.getBottom());
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        }

    }





    /**
     * Sets the button label and the bullet string to the same "‣" symbol, which the notes Enter
     * handler looks for.
     */
    public void setBulletByVersion(Button NotesBTM) {
        NotesBTM.setText("‣");
        bullet = "‣";
    }
}
