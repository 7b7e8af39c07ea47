/*
 * Runs the clock-in screen for one entry, identified by the activity's "id" extra. A circular
 * timer, a floating action menu and a notes card read and write time records through DBHandler.
 * Clocking in comes from a timer tap, the menu button or the reminder dialog: it creates a record,
 * marks the entry clocked in, starts a count-up timer and may post an ongoing notification.
 * Clocking out closes the record held in LastRecord with end time, notes and GPS coordinates, then
 * cancels that notification and any reminder alarm. Fields carry shared state: LastRecord names
 * the row that clock-out and notes updates target, lat/lon hold the latest location, and the
 * reminder fields feed both the alarm and the notification text. onCreateView must run first,
 * because it reads the extras, loads database state and wires the listeners.
 */
package com.sollanix.pazx.clockin.VwRcdsTabbedMenu;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;

import com.sollanix.pazx.clockin.AlarmCompletedBroadcastReceiver;
import com.sollanix.pazx.clockin.CountUpTimer;
import com.sollanix.pazx.clockin.DBHandler;
import com.sollanix.pazx.clockin.GetGPSCoordinates;
import com.sollanix.pazx.clockin.NotificationReceiver;
import com.sollanix.pazx.clockin.R;
import com.sollanix.pazx.clockin.Record;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.view.circulartimerview.CircularTimerListener;
import com.view.circulartimerview.CircularTimerView;
import com.view.circulartimerview.TimeFormatEnum;

import es.dmoral.toasty.Toasty;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VwRecordClockInFragment extends Fragment {


    /**
     * The four action buttons are switched as a set. While clocked in, only CLOCKOUT is visible.
     * After clock-out, CLOCKIN, CLOCKINWREMINDER and ADDMANUAL come back and CLOCKOUT is hidden.
     */
    FloatingActionsMenu fabMenu;
    FloatingActionButton CLOCKIN;
    FloatingActionButton CLOCKOUT;
    FloatingActionButton CLOCKINWREMINDER;
    FloatingActionButton ADDMANUAL;
    FloatingActionButton BREAK;
    private CardView NotesContainer;
    private CardView TimeStampContainer;

    private EditText Notes;
    private Button UpdateNotes;
    private TextView Today;
    private TextView StartT;
    private TextView EndT;
    private TextView ClockInStatus;

    /**
     * Taken from the "naam" extra. It is used in the notification title, the alarm intent extras
     * and the addClockIn call.
     */
    private String CompanyNaam;
    /**
     * Read once in onCreateView from the "DisNotification" setting. When true, neither a clock-in
     * nor a reminder posts the ongoing notification.
     */
    boolean DisNotification;

    /**
     * These date fields are refreshed only by setCalendar (at creation and in onResume), not on
     * each click. Calendar2String therefore builds start dates from the values captured then.
     */
    Calendar calendar;
    int wkyr;
    int day;
    /**
     * Key for every database call in this class. It also seeds the notification id, channel id and
     * alarm request code as DBID + 69.
     */
    private int DBID = 0;
    private String currentDateTimeString;
    int year;
    int month;

    /**
     * Seconds shown in the circular timer: the CountUpTimer tick value plus startedTime. The view
     * listener reads it on every tick.
     */
    long TimeCounter = 0;
    /**
     * fTime is the clock-in moment and lTime the clock-out moment, both in epoch milliseconds from
     * Calendar.getInstance().
     */
    private long fTime;
    private long lTime;
    /**
     * bullet holds the glyph set by setBulletByVersion. bullShow turns true when the bullet button
     * is pressed, and then Enter in the notes field continues the list.
     */
    private String bullet;
    private boolean bullShow;
    /**
     * Raw text of the reminder hour and minute fields, parsed when the reminder dialog is
     * confirmed.
     */
    private String tmp = "";
    private String tmp2 = "";
    private AdView mAdView;

    /**
     * Loaded once in onCreateView and read by SetClockInMenuStatus and UpdateTimeIfClockedIn. The
     * timer tap handler asks the database directly instead, so it sees later clock-ins and
     * clock-outs.
     */
    boolean ClockedInState;
    private boolean inBreak = false;

    CircularTimerView progressBar;
    CountUpTimer timer;
    /**
     * The row that clock-out, the notes button and the manual dialog's clock-out act on. Each
     * insert reloads it, and so do onCreateView and onResume.
     */
    private Record LastRecord;
    private DBHandler db;

    /**
     * Builder for ShowCustomDialog, replaced on every call to that method.
     */
    private AlertDialog.Builder alert;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private GetGPSCoordinates gps;
    private TextView BreakT;
    /**
     * Durations in seconds, each a multiple of 86400, for example 4 × 86400 = 345600.
     * setProgressBar uses them as band limits.
     */
    public static long FOUR_DAY_SECONDS = 345600;
    public static long THREE_DAY_SECONDS = 259200;
    public static long THREE_N_HALF_DAY_SECONDS = 302400;
    public static long TWO_N_HALF_DAY_SECONDS = 216000;
    public static long TWO_DAYS_SECONDS = 172800;
    public static long ONE_N_HALF_DAY_SECONDS = 129600;
    public static long ONE_DAY_SECONDS = 86400;
    public static long HALF_DAY_SECONDS = 43200;
    /**
     * 43200 s, which is 12 hours. StartTimerCountUp passes it to CountUpTimer in milliseconds (×
     * 1000) and to the circular view in seconds.
     */
    long TimerDefaultTime = HALF_DAY_SECONDS;
    private double lat = 33.895648;   // Default coordinates, used until a GPS fix replaces them
    private double lon = -118.220098;

    /**
     * Values from the last confirmed reminder dialog. They stay set for later calls, so
     * sendNotification2 shows them even on a plain clock-in. Remind also copies them into the
     * alarm intent.
     */
    private int ReminderHours = 0;
    private int ReminderMin = 0;
    /**
     * am_pm is 0 for am and 1 for pm. RemType is 0 for a reminder "in" a duration and 1 for one
     * "at" a clock time. Both keep their last value between dialogs.
     */
    private int am_pm = 0;
    private int RemType = 0;

    /**
     * Builds the view, loads the entry's clocked-in state and last record, then wires the menu,
     * the timer tap, notes and the ad.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.vw_record_clockin_fragment_activity2, container, false);
        db = new DBHandler(getContext());

        // Requires the hosting activity's intent to carry extras with "id" and "naam". Without
        // extras, b is null and getInt throws.
        Intent intent = getActivity().getIntent();
        Bundle b = intent.getExtras();
        DBID = b.getInt("id");
        CompanyNaam = b.getString("naam");
        DisNotification = ReadSettings("DisNotification");

        // Database state is loaded before the views, because UpdateTimeIfClockedIn and
        // SetClockInMenuStatus read LastRecord and ClockedInState.
        LastRecord = db.getSingleLastRecord(DBID);
        ClockedInState = db.CheckClockedIn(DBID);
        setCalendar();

        //Main Progressbar
        progressBar = view.findViewById(R.id.progress_circular);
        // Placeholder label. UpdateTimeIfClockedIn or a clock-in replaces it with elapsed time.
        progressBar.setText("Clock In");

        NotesContainer = view.findViewById(R.id.vr_notes_card_container);
        StartT=view.findViewById(R.id.vr_start_time);
        EndT=view.findViewById(R.id.vr_end_time);
        Notes = view.findViewById(R.id.vr_notes_edit_in);
        UpdateNotes = view.findViewById(R.id.vr_update_notes_btn);
        Today= view.findViewById(R.id.vr_today_dia);
        // Shows the date-time string that setCalendar just captured.
        Today.setText(TimeStampPretty(currentDateTimeString));
        TimeStampContainer = view.findViewById(R.id.vr_timestamp_container);
        ClockInStatus=view.findViewById(R.id.vr_clocked_in_status);

        // The buttons must be looked up before the listener setters use them.
        // UpdateTimeIfClockedIn must run before SetClockInMenuStatus, because the latter tests the
        // StartT text that the former writes.
        setupFloatingActionMenu(view);
        SetClockInListener();
        SetClockOutListener();
        SetAddManuallyListener();
        SetClockInReminderListener();
        UpdateTimeIfClockedIn();
        SetClockInMenuStatus();

        //Tapping the circular timer clocks out (after confirmation) or clocks in
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When clocked in, a confirmation dialog guards the clock-out. When clocked out,
                // the tap clocks in straight away.
                if (db.CheckClockedIn(DBID)) {  /*START THE ALERT DIALOG*/
                    final AlertDialog alert;
                    alert = new AlertDialog.Builder(getContext()).create();
                    alert.setTitle(getResources().getString(R.string.vw_clockin_fragment_sure_clock_out_title));
                    alert.setMessage(getResources().getString(R.string.vw_clockin_fragment_sure_clock_out_msg));
                    alert.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    lTime = Calendar.getInstance().getTimeInMillis();
                                    try {
                                        // timer is null until StartTimerCountUp has run in this
                                        // instance. The catch absorbs the resulting exception so
                                        // the clock-out still completes.
                                        progressBar.stopTimer();
                                        timer.cancel();
                                    } catch (Exception ex) {


                                    }
                                    String NotesIn = Notes.getText().toString();
                                    currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                                    // This is the record loaded at creation, at the last
                                    // onResume or at the last clock-in. Its start time and id
                                    // identify the row that addEndTime closes.
                                    Record lastRecordIn = LastRecord;
                                    long lastStartTime = lastRecordIn.getStartTime();
                                    int lastRecordIDIn = lastRecordIn.getRecordid();
                                    // A fresh GetGPSCoordinates is needed because getLocation
                                    // stops the previous one after reading. Coordinates are stored
                                    // as "lat", a newline, then "lon".
                                    gps = new GetGPSCoordinates(getActivity().getApplicationContext());
                                    getLocation();
                                    String EndCoordinates = lat + "\n" + lon;
                                    // Closes the row by record id, passing the start time along
                                    // with end time, timestamp text, notes and end coordinates.
                                    db.addEndTime(DBID, lastRecordIDIn, lTime, lastStartTime, currentDateTimeString, NotesIn, EndCoordinates);
                                    NotificationManager notificationManager;
                                    notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    // DBID + 69 is the one id shared by the ongoing notification,
                                    // the channel suffix and the reminder alarm's PendingIntent
                                    // request code. sendNotification2, Remind and cancelAlarm all
                                    // derive it the same way, so this cancel removes what they
                                    // posted.
                                    notificationManager.cancel(DBID + 69);

                                    // Cancels a pending reminder under the same request code that
                                    // Remind used, so no reminder fires after clock-out.
                                    cancelAlarm(DBID + 69);
                                    // Clears the clocked-in flag that CheckClockedIn reads. The
                                    // next tap then takes the clock-in branch.
                                    db.deleteClockedIn(DBID);
                                    //Menu Options!
                                    CLOCKIN.setVisibility(View.VISIBLE);
                                    CLOCKINWREMINDER.setVisibility(View.VISIBLE);
                                    ADDMANUAL.setVisibility(View.VISIBLE);
                                    CLOCKOUT.setVisibility(View.GONE);

                                    Toasty.info(getContext(), "Succesfully Clocked Out!", Toast.LENGTH_LONG, true).show();
                                    EndT.setText(StripHoursFromDate(currentDateTimeString));
                                    // Teal marks clocked out and red marks clocked in, here and in
                                    // SetClockInMenuStatus.
                                    progressBar.setBackgroundColor(getResources().getColor(R.color.PazTeal));
                                    ClockInStatus.setText(getString(R.string.vw_clockin_fragment_clocked_out_label));
                                }
                            });

                    alert.setButton(AlertDialog.BUTTON_NEGATIVE, "CANCEL",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    alert.cancel();
                                }
                            });

                    alert.show();


                } else {
                    // The clock-in branch repeats the CLOCKIN button's steps. The prefix and
                    // suffix are cleared so only the elapsed-time text shows.
                    progressBar.setText("");
                    progressBar.setText("");
                    progressBar.setSuffix("");
                    progressBar.setPrefix("");
                    try {
                        timer.cancel();
                    } catch (Exception exc) {
                        Log.e("CLOCKIN TIMER", "Issue with stopping/cancel timer " + exc.toString());
                    }

                    // The start time is captured before ClearPreviousRecord and the GPS lookup, so
                    // their delay is not counted.
                    fTime = Calendar.getInstance().getTimeInMillis();
                    currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                    ClearPreviousRecord();


                    gps = new GetGPSCoordinates(getActivity().getApplicationContext());
                    getLocation();


                    // A new id is taken for the record, the record is inserted, and the last
                    // record is reloaded. That reload makes LastRecord the row that a later
                    // clock-out closes.
                    int recidIn = db.CreateRecordId(DBID);
                    String strStartDate = Calendar2String(year, day, month);
                    String strStartCoordinates = lat + "\n" + lon;
                    String strEndCoordinates = "";
                    Record newRecordIn = new Record(
                            DBID,
                            recidIn, 0, strStartDate, fTime, 0, "", currentDateTimeString,
                            month, strStartCoordinates, strEndCoordinates, day, year);
                    StartT.setText(StripHoursFromDate(currentDateTimeString));
                    db.AddRecord5(newRecordIn);
                    LastRecord = db.getSingleLastRecord(DBID);
                    // Marks the entry clocked in under this record id. CheckClockedIn and the
                    // clock-out path depend on it.
                    db.addClockIn(DBID, recidIn, CompanyNaam);
                    // Counting starts from 0 seconds because this is a new session.
                    StartTimerCountUp(0, 1);


                    CLOCKIN.setVisibility(View.GONE);
                    CLOCKINWREMINDER.setVisibility(View.GONE);
                    ADDMANUAL.setVisibility(View.GONE);
                    CLOCKOUT.setVisibility(View.VISIBLE);

                    // Action 0 makes the notification text read "Remind in" with ReminderHours and
                    // ReminderMin. These are 0 unless a reminder dialog has set them.
                    if (!DisNotification) {
                        sendNotification2(0);
                    }

                    fabMenu.collapseImmediately();
                    Notes.setText("");
                    Toasty.success(getContext(), "Succesfully Clocked In!", Toast.LENGTH_LONG, true).show();
                    ShowRecordContainers(true);
                    progressBar.setBackgroundColor(getResources().getColor(R.color.PazRed));
                    ClockInStatus.setText(getString(R.string.vw_clockin_fragment_clocked_in_label));
                }
            }
        });

        // Saves the notes field to LastRecord's row. This works both while clocked in and after
        // clock-out, because LastRecord keeps the last row.
        UpdateNotes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strNotes =  Notes.getText().toString();
                db.updateRecordNotes(DBID,LastRecord.getRecordid(), strNotes, getContext());
                Notes.setText(strNotes);
            }
        });

        // Loads a banner ad into the layout's AdView with a default request.
        mAdView = view.findViewById(R.id.adView) ;
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        return view;
    }

    /**
     * Splits seconds into hours, minutes and seconds. Example: 3725 gives 5 s, then 62 total
     * minutes, hours (62/60)%24 = 1 and minutes 62%60 = 2, so "1h 2m 5s". Zero parts are dropped
     * from the front: 125 gives "2m 5s" and 45 gives "45s".
     */
    private String Convert2HumanTime( Long durationInSeconds){
        long OnlySeconds=durationInSeconds % 60;
        durationInSeconds/=60;
        long OnlyHours= (durationInSeconds / 60) % 24;
        long OnlyMinutes= durationInSeconds % 60;

        if(OnlyHours != 0){
            return OnlyHours+"h "+OnlyMinutes+"m " +  OnlySeconds + "s";
        }else{  if(OnlyMinutes != 0){
            return OnlyMinutes+"m "+OnlySeconds+"s";
        }else{
            return OnlySeconds+"s";}

        }


    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Refreshes the date fields and reloads LastRecord, so notes and clock-out act on the newest
     * row in the database when the screen returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        setCalendar();
        LastRecord = db.getSingleLastRecord(DBID);

    }


    /**
     * Returns its argument unchanged, so the start and end labels show the full DateFormat
     * date-time text.
     */
    private String StripHoursFromDate(String instr) {
        return instr;
    }

    private String TimeStampPretty(String instr) {
        return instr;
    }

    private void msg(String str) {
    }

    /**
     * Resets the labels to "--" and stops any running count-up. The catch covers a timer that was
     * never created.
     */
    public void ClearPreviousRecord() {
        try {
            timer.cancel();
        } catch (Exception e) {
        }
        Notes.setText("");
        StartT.setText("--");
        EndT.setText("--");
        progressBar.setText("Clock In");
    }

    /**
     * month is zero-based (January is 0), which is what Calendar2String's switch expects.
     */
    private void setCalendar() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        wkyr = calendar.get(Calendar.WEEK_OF_YEAR);
        currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
    }

    /**
     * INVISIBLE keeps the cards' layout space, unlike the GONE that SetClockInMenuStatus uses.
     */
    private void ShowRecordContainers(boolean Vis) {
        if (Vis) {
            NotesContainer.setVisibility(View.VISIBLE);
            TimeStampContainer.setVisibility(View.VISIBLE);
        } else {
            NotesContainer.setVisibility(View.INVISIBLE);
            TimeStampContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * bringToFront plus invalidate keep the expanding menu drawn above the timer and cards.
     */
    private void setupFloatingActionMenu(View view){
        fabMenu = view.findViewById(R.id.multiple_actions);
        CLOCKIN = view.findViewById(R.id.clock_in_add_rec);
        CLOCKOUT = view.findViewById(R.id.clock_out_add_rec);
        CLOCKINWREMINDER = view.findViewById(R.id.vr_AddReminder);
        ADDMANUAL = view.findViewById(R.id.vr_add_record);

        fabMenu.bringToFront();
        fabMenu.invalidate();

    }

    /**
     * The menu's clock-in. It follows the same steps as the timer-tap clock-in and starts counting
     * from 0.
     */
    private void SetClockInListener(){
        CLOCKIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fTime = Calendar.getInstance().getTimeInMillis();
                currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                ClearPreviousRecord();


                gps = new GetGPSCoordinates(getActivity().getApplicationContext());
                getLocation();


                int recidIn = db.CreateRecordId(DBID);
                String strStartDate = Calendar2String(year, day, month);
                String strStartCoordinates = lat + "\n" + lon;
                String strEndCoordinates = "";
                Record newRecordIn = new Record(
                        DBID,
                        recidIn, 0, strStartDate, fTime, 0, "", currentDateTimeString,
                        month, strStartCoordinates, strEndCoordinates, day, year);
                StartT.setText(StripHoursFromDate(currentDateTimeString));
                db.AddRecord5(newRecordIn);
                LastRecord = db.getSingleLastRecord(DBID);
                db.addClockIn(DBID, recidIn, CompanyNaam);
                StartTimerCountUp(0, 2);
                Toasty.success(getContext(), "Succesfully Clocked In!", Toast.LENGTH_LONG, true).show();

                CLOCKIN.setVisibility(View.GONE);
                CLOCKINWREMINDER.setVisibility(View.GONE);
                ADDMANUAL.setVisibility(View.GONE);
                CLOCKOUT.setVisibility(View.VISIBLE);

                if (!DisNotification) {
                    sendNotification2(0);
                }

                fabMenu.collapseImmediately();
                Notes.setText("");
                ShowRecordContainers(true);
                progressBar.setBackgroundColor(getResources().getColor(R.color.PazRed));
                ClockInStatus.setText(getString(R.string.vw_clockin_fragment_clocked_in_label));

            }
        });
    }

    /**
     * Clocks out at once, without the confirmation that the timer tap shows. It calls stopTimer
     * and timer.cancel without a guard, so it relies on StartTimerCountUp having run in this
     * fragment instance.
     */
    private void SetClockOutListener(){
        CLOCKOUT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lTime = Calendar.getInstance().getTimeInMillis();
                progressBar.stopTimer();
                timer.cancel();
                String NotesIn = Notes.getText().toString();
                currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                Record lastRecordIn = LastRecord;
                long lastStartTime = lastRecordIn.getStartTime();
                int lastRecordIDIn = lastRecordIn.getRecordid();
                gps = new GetGPSCoordinates(getActivity().getApplicationContext());
                getLocation();
                String EndCoordinates = lat + "\n" + lon;
                // LastRecord supplies the id and start time of the row being closed, so it must
                // still point at the open record.
                db.addEndTime(DBID, lastRecordIDIn, lTime, lastStartTime, currentDateTimeString, NotesIn, EndCoordinates);
                NotificationManager notificationManager;
                notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(DBID + 69);

                cancelAlarm(DBID + 69);
                db.deleteClockedIn(DBID);
                //Menu Options!
                CLOCKIN.setVisibility(View.VISIBLE);
                CLOCKINWREMINDER.setVisibility(View.VISIBLE);
                ADDMANUAL.setVisibility(View.VISIBLE);
                CLOCKOUT.setVisibility(View.GONE);

                Toasty.info(getContext(), "Succesfully Clocked Out!", Toast.LENGTH_LONG, true).show();
                EndT.setText(StripHoursFromDate(currentDateTimeString));
                // An animated collapse, where the clock-in paths use collapseImmediately.
                fabMenu.collapse();
                progressBar.setBackgroundColor(getResources().getColor(R.color.PazTeal));
                ClockInStatus.setText(getString(R.string.vw_clockin_fragment_clocked_out_label));
            }
        });
    }

    /**
     * Opens ShowCustomDialog in mode 1 to add a record with typed hours and notes.
     */
    private void SetAddManuallyListener(){
        ADDMANUAL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int optionIn = 1;
                ShowCustomDialog(optionIn);

            }
        });
    }

    /**
     * Location and fTime are captured when the menu button is tapped. The record that the dialog
     * creates on confirm uses this fTime as its start.
     */
    private void SetClockInReminderListener(){
        /*Click opens the clock-in reminder dialog*/
        CLOCKINWREMINDER.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                gps = new GetGPSCoordinates(getActivity().getApplicationContext());
                getLocation();
                fTime = Calendar.getInstance().getTimeInMillis();

                ClockInWithRemind("Remind me to Clock Out in:");
                fabMenu.collapse();
            }
        });
    }

    /**
     * The BREAK button's title drives the toggle. "Break" stores a break start and stops the
     * count-up. "Resume" stores the break end, restores the title, hides the button and restarts
     * the timer.
     */
    private void SetBreakListener(){
        /*Toggles between starting and ending a break*/
        BREAK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long breakClicked = Calendar.getInstance().getTimeInMillis();
                String currentDate = DateFormat.getDateTimeInstance().format(new Date());

                // The row is reloaded from the database, so the break applies to the newest record
                // rather than to LastRecord.
                Record lastRecordIn = db.getSingleLastRecord(DBID);
                int LastRec = lastRecordIn.getRecordid();
                String btn = BREAK.getTitle();

                inBreak = db.CheckIfInBreak(DBID);
                if (btn.equals("Resume")) {
                    long breakEnd = Calendar.getInstance().getTimeInMillis();
                    db.endBreak(DBID,LastRec,breakClicked, currentDate);
                    fabMenu.collapse();
                    BREAK.setTitle("Break");

                    BREAK.setVisibility(View.INVISIBLE);

                    long ClockedTime = lastRecordIn.getBreakEndTime();
                    long BreakTimer = ((lastRecordIn.getBreakStartTime()) - (ClockedTime)) ;
                    long ClockedTime2 = breakEnd;
                    long TimerDuration = ((ClockedTime2 - lastRecordIn.getStartTime()) - BreakTimer) / 1000;
                    long tmpBreakTimer = (breakClicked - (lastRecordIn.getBreakStartTime()))/1000 ;
                    timer.start();
                }

                if (btn.equals("Break")) {
                    db.startBreak(DBID,LastRec,breakClicked, currentDate);
                    long breakStart = Calendar.getInstance().getTimeInMillis();


                    BreakT.setText(StripHoursFromDate(currentDate));

                    timer.cancel();

                    progressBar.setText("In Break");


                    BREAK.setTitle("Resume");

                }

                fabMenu.collapse();


            }
        });
    }

    /**
     * Applies ClockedInState to the menu, cards, colour and status label. When clocked out, the
     * cards stay visible only if StartT holds a value other than "--".
     */
    private void SetClockInMenuStatus(){
        if (ClockedInState) {
            CLOCKIN.setVisibility(View.GONE);
            CLOCKINWREMINDER.setVisibility(View.GONE);
            ADDMANUAL.setVisibility(View.GONE);
            CLOCKOUT.setVisibility(View.VISIBLE);
            NotesContainer.setVisibility(View.VISIBLE);
            TimeStampContainer.setVisibility(View.VISIBLE);
            progressBar.setBackgroundColor(getResources().getColor(R.color.PazRed));
            ClockInStatus.setText(getString(R.string.vw_clockin_fragment_clocked_in_label));
        }
        if (!ClockedInState) {
            CLOCKOUT.setVisibility(View.GONE);
            ClockInStatus.setText(getString(R.string.vw_clockin_fragment_clocked_out_label));
            if (StartT.getText().toString().equals("--")) {
                NotesContainer.setVisibility(View.GONE);
                TimeStampContainer.setVisibility(View.GONE);
            } else {
                NotesContainer.setVisibility(View.VISIBLE);
                TimeStampContainer.setVisibility(View.VISIBLE);
            }
        }
    }


    //MAIN METHODS BELOW....

    private void requestBackgroundPermission() {
        // Requests background location and external-storage permissions under code 200. The
        // request is asynchronous, so getLocation goes on without waiting for an answer.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.MANAGE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);

    }

    /**
     * Needs gps to be assigned beforehand, and each caller in this class creates it just before.
     * When no location is available, lat and lon keep their previous values, starting from the
     * defaults above.
     */
    public void getLocation() { // Reads the GPS coordinates into lat/lon when a location is available
        requestBackgroundPermission();
        if (gps.canGetLocation()) {

            lat = gps.getLatitude();
            lon = gps.getLongitude();

        } else {
            msg("GPS Seems to be off, so try turning it on In order to use GPS Feature");
        }

        // Location updates stop after each read, which is why every caller builds a new
        // GetGPSCoordinates.
        gps.stopUsingGPS();

    }

    /**
     * Formats a zero-based month with the day and year. Example: month 2 and day 7 give "March 7,
     * " followed by the year.
     */
    private String Calendar2String(int YY, int day, int month) {
        String out = "";

        String Yr = YY + "";
        String Day = day + "";
        String Month = "MM";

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
                // Any month outside 0 to 11 shows as "NAN".
                Month = "NAN";
                break;
        }

        out = Month + " " + Day + ", " + Yr;


        return out;
    }

    /**
     * Posts the ongoing clock-in notification under id DBID + 69 and vibrates for 500 ms. actionIn
     * selects the reminder text: 0 for "Remind in", 1 for "Remind at".
     */
    public void sendNotification2(int actionIn) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putInt("id", DBID);
        bundle.putString("naam", CompanyNaam);
        intent = new Intent(this.getContext(), NotificationReceiver.class);
        intent.putExtras(bundle);
        // The request code comes from the current time, so each call gets its own PendingIntent
        // rather than matching an earlier one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.getContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        String AlarmTypeSTR = "";
        if (actionIn == 0) {
            // Example: ReminderHours 1 and ReminderMin 30 give "Remind in 1h 30min".
            AlarmTypeSTR = "Recording Time...\n  [Remind in " + ReminderHours + "h " + ReminderMin + "min]";
        } else if (actionIn == 1) {
            String AM_PM = "";
            if (am_pm == 1) {
                AM_PM = "pm";
            } else if (am_pm == 0) {
                AM_PM = "am";
            }

            // Example: ReminderHours 9, ReminderMin 30 and am_pm 1 give "Remind at 9:30pm". Any
            // other am_pm value leaves the suffix empty.
            AlarmTypeSTR = "Recording Time...\n  [Remind at " + ReminderHours + ":" + ReminderMin + AM_PM + "]";
        }

        NotificationManager notificationManager;
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);


        // One channel per entry, so each entry's notifications can be controlled separately.
        // Creating a channel that already exists does not change its importance.
        String CHANNEL_ID = "ClockIn" + (DBID + 69);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Low importance keeps the notification in the shade without a heads-up alert.
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel = null;

            mChannel = new NotificationChannel(CHANNEL_ID, "Clock In ZP", importance);


            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);

            notificationManager.createNotificationChannel(mChannel);

        }


        // setContentText is called twice, and the later AlarmTypeSTR value is the one shown.
        // setUsesChronometer makes the notification show time elapsed since setWhen.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext(), CHANNEL_ID);
        builder.setContentTitle(CompanyNaam + " Clocked In")
                .setContentText("You've received new messages!")
                .setContentIntent(pendingIntent)
                .setTicker("Clocking In...")
                .setWhen(System.currentTimeMillis())
                .setUsesChronometer(true)
                .setContentText(AlarmTypeSTR)
                .setSmallIcon(R.drawable.notifi)
                .setChannelId(CHANNEL_ID);


        Notification notification = builder.build();

        int ClockInRecordID = DBID + 69;
        notificationManager.notify(ClockInRecordID, notification);

        // From API 26 the VibrationEffect form is used. Older versions take the duration directly.
        Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//deprecated in API 26
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            v.vibrate(500);
        }
    }


    /**
     * Mode 0 closes LastRecord with typed notes, as a clock-out. Mode 1 inserts a finished record
     * with typed hours and minutes. Both modes share the notes and bullet handling.
     */
    private void ShowCustomDialog(int mode) {
        //MODE: 0 == ClockOut
        //MODE: 1 == ADD MANUAL

        gps = new GetGPSCoordinates(getActivity().getApplicationContext());
        getLocation();
        alert = new AlertDialog.Builder(getContext());

        // Full screen width and 60% of the height. Example: on a 1080 × 2340 screen the dialog
        // becomes 1080 × 1404.
        int dialogwidth = getResources().getDisplayMetrics().widthPixels;
        int dialogheight = (int) (getResources().getDisplayMetrics().heightPixels * .6);
        alert.setCancelable(false);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View v;

        if (mode == 0) {
            v = inflater.inflate(R.layout.add_record2, null);
            alert.setTitle("Enter Notes:");
        } else {
            v = inflater.inflate(R.layout.add_manual, null);
            ScrollView scroll = v.findViewById(R.id.add_manual_sv);
            scroll.setFocusableInTouchMode(true);
            scroll.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            // With the ScrollView focusable and taking focus before its children, it opens at the
            // top instead of jumping to the first field.
            scroll.scrollTo(0,scroll.getTop()); //Start scrolled to the top
            alert.setTitle("Enter Manual Hours & Notes:");
        }
        alert.setView(v);

        // Both layouts are looked up with the same ids.
        final EditText HOURS = v.findViewById(R.id.man_rec_hours_lv);
        final EditText MINS = v.findViewById(R.id.man_rec_min_lv);
        final EditText NOTES = v.findViewById(R.id.rcd_notes_lv);
        final Button BULLETS = v.findViewById(R.id.rcd_bullet1_lv);
        final CheckBox SENDEMAIL = v.findViewById(R.id.rcd_send_2_manager);
        // Sets the bullet field before the key and button listeners below use it.
        setBulletByVersion(BULLETS);

        NOTES.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

                // The text and cursor are read on key-up, after the newline has already gone in. A
                // bullet inserted at the cursor therefore lands at the start of the new line.
                String NoteLine = NOTES.getText().toString();
                int cursorlocation = NOTES.getSelectionStart();
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        try {
                            // An empty bullet line ends the list; otherwise continue it
                            if (NoteLine.substring(NoteLine.length() - 2).equals("‣\n")) {
                                NOTES.getText().delete(NOTES.getText().length() - 2, NOTES.getText().length());
                                bullShow = false;
                            } else if (bullShow) {
                                NOTES.getText().insert(cursorlocation, bullet);
                            }
                        } catch (Exception e) {
                        }
                    }

                }

                // Returning false lets the EditText handle the key as usual, so Enter still
                // inserts its newline.
                return false;
            }
        });
        // Turns on list mode and inserts a bullet at the cursor. Later Enter presses continue the
        // list.
        BULLETS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int cursorlocation = NOTES.getSelectionStart();
                bullShow = true;
                NOTES.getText().insert(cursorlocation, bullet);

            }
        });

        // In mode 0 the user is still clocked in, so the clock-in actions stay hidden. In mode 1
        // they are shown again.
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                if (mode == 0) {
                    CLOCKIN.setVisibility(View.GONE);
                    CLOCKINWREMINDER.setVisibility(View.GONE);
                    ADDMANUAL.setVisibility(View.GONE);
                } else if (mode == 1) {
                    CLOCKIN.setVisibility(View.VISIBLE);
                    CLOCKINWREMINDER.setVisibility(View.VISIBLE);
                    ADDMANUAL.setVisibility(View.VISIBLE);
                }
            }
        });

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String currentTMSTAMP = DateFormat.getDateTimeInstance().format(new Date());
                String NotesIn = NOTES.getText().toString();
                String StartDate = Calendar2String(year, day, month);
                // A record id and a cleared display are prepared before the mode branch.
                int recid = db.CreateRecordId(DBID);
                ClearPreviousRecord();
                if (mode == 0) {//Clock Out

                    // Same steps as a clock-out, but it uses the dialog's notes and the
                    // coordinates read when the dialog opened.
                    lTime = Calendar.getInstance().getTimeInMillis();
                    Record lastRecord = LastRecord;
                    long lastStartTime = lastRecord.getStartTime();
                    int lastRecordID = lastRecord.getRecordid();

                    String strEndCoordinates = lat + "\n" + lon;
                    db.addEndTime(DBID, lastRecordID, lTime, lastStartTime, currentTMSTAMP, NotesIn, strEndCoordinates);
                    NotificationManager notificationManager;
                    notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(DBID + 69);

                    cancelAlarm(DBID + 69);
                    db.deleteClockedIn(DBID);
                    CLOCKIN.setVisibility(View.VISIBLE);
                    CLOCKINWREMINDER.setVisibility(View.VISIBLE);
                    ADDMANUAL.setVisibility(View.VISIBLE);
                    CLOCKOUT.setVisibility(View.GONE);

                } else if (mode == 1) {  //Add a record manually
                    // Builds a record with zero start and end times and the typed duration in
                    // decimal hours, then reloads LastRecord so the notes button edits this row.
                    ShowRecordContainers(true);
                    String hours = HOURS.getText().toString();
                    String mins = MINS.getText().toString();
                    double HoursF = ConvertManualHours(hours, mins);
                    String strCoordinates = lat + "\n" + lon;

                    Record newRecord = new Record(DBID,
                            recid, HoursF, StartDate, 0, 0, NotesIn, currentTMSTAMP, month, strCoordinates, "", day, year);
                    db.AddRecord5(newRecord);
                    LastRecord = db.getSingleLastRecord(DBID);
                    StartT.setText(StripHoursFromDate(currentTMSTAMP));
                    progressBar.setText("Added Manually");
                    Notes.setText(NotesIn);

                }

                fabMenu.collapse();


            }

        });
        // setLayout only works after show(), because the dialog's window exists from then on.
        alert.show().getWindow().setLayout(dialogwidth, dialogheight);

    }

    /**
     * The intent targets the same receiver with the same request code as in Remind. Since extras
     * are ignored when PendingIntents are matched, this finds and cancels that alarm.
     */
    private void cancelAlarm(int requestCode) {
        AlarmManager alarmMgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getContext(), AlarmCompletedBroadcastReceiver.class);
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions.
        PendingIntent ClockInInt = PendingIntent.getBroadcast(getContext(), requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        alarmMgr.cancel(ClockInInt);
    }

    /**
     * Diagonal in inches from pixel size and dpi. Example: 1080 × 2340 px at 420 dpi gives
     * sqrt(2.571² + 5.571²) ≈ 6.14.
     */
    private double getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);// Screen size


        return screenInches;
    }

    /**
     * Sets an exact wake-up alarm after Hours and Mins, then posts the notification unless it is
     * disabled. action 1 marks an "at" reminder, which is aligned to the whole minute.
     */
    public void Remind(int Hours, int Mins, int action) {
        // Example: 1 h and 30 min give 3600000 + 1800000 = 5400000 ms, so the alarm goes off 90
        // minutes from now.
        long ReminderHoursInt = Hours * 60 * 60 * 1000;  // hours to milliseconds

        long ReminderMinsInt = Mins * 60 * 1000;  // minutes to milliseconds
        long T_millis = System.currentTimeMillis();
        // Seconds already elapsed in the current minute, e.g. 20 at hh:mm:20. elapsedMillis is then
        // 20 * 1000 = 20000 ms since the last whole minute.
        long elapsedseconds = (T_millis / 1000) % 60;
        long elapsedMillis = elapsedseconds * 1000;

        long AlarmSet = (ReminderHoursInt + ReminderMinsInt);
        // Only for an "at" reminder (action 1) and only more than 5 s past the minute: the delay
        // is shortened by elapsedMillis, so it ends on the whole minute. With 20 s elapsed, 20 s are
        // taken off.
        if( (elapsedseconds > 5) && (action == 1))  {
            AlarmSet = (ReminderHoursInt + ReminderMinsInt) - elapsedMillis;
        }

        // The "AlarmClockStyle" setting, false when unset, travels in the intent for the receiver
        // to read.
        boolean SettingAlarmClockStyle = ReadSettings("AlarmClockStyle");
        Intent intentSetAlarm = new Intent(getContext(), AlarmCompletedBroadcastReceiver.class);
        intentSetAlarm.putExtra("dbid", DBID);
        intentSetAlarm.putExtra("naam", CompanyNaam);
        intentSetAlarm.putExtra("remindH", ReminderHours);

        intentSetAlarm.putExtra("remindM", ReminderMin);
        intentSetAlarm.putExtra("remindT", AlarmSet);
        intentSetAlarm.putExtra("type", RemType);
        intentSetAlarm.putExtra("AlarmStyle", SettingAlarmClockStyle);

        // The fixed request code DBID + 69 with FLAG_UPDATE_CURRENT means a new reminder replaces
        // this entry's pending one and updates its extras.
        PendingIntent ClockInInt = PendingIntent.getBroadcast(getContext(), (DBID + 69), intentSetAlarm, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // setExactAndAllowWhileIdle, available from API 23, still goes off in Doze. Older versions
        // use set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmSet, ClockInInt);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmSet, ClockInInt);
        }
        Toasty.success(getContext(), "Alarm has been set!", Toast.LENGTH_LONG, true).show();
        if (!DisNotification) {
            sendNotification2(action);
        }

    }

    /**
     * Shows the reminder dialog. On confirm it clocks in and then schedules the reminder, either
     * after a typed duration or at a typed 12-hour clock time. inReminder is not used in the body.
     */
    public void ClockInWithRemind(String inReminder) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View v = inflater.inflate(R.layout.clock_in_reminder, null);
        final RadioGroup RGTYPE = v.findViewById(R.id.clock_in_reminder_type);
        final RadioGroup RGTIME = v.findViewById(R.id.clock_in_reminder_time);
        final EditText REMHOURS = v.findViewById(R.id.clock_in_reminder_hours);
        final EditText REMMINS = v.findViewById(R.id.clock_in_reminder_min);

        gps = new GetGPSCoordinates(getActivity().getApplicationContext());
        // Switching the type also switches the hints and whether the am/pm group is visible.
        // RemType keeps the choice for the confirm handler.
        RGTYPE.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.clock_in_reminder_in) {
                    RemType = 0;
                    RGTIME.setVisibility(View.GONE);
                    REMHOURS.setHint("Hours");
                    REMMINS.setHint("Minutes");
                }
                if (checkedId == R.id.clock_in_reminder_at) {
                    RemType = 1;
                    RGTIME.setVisibility(View.VISIBLE);
                    REMHOURS.setHint("Hour");
                    REMMINS.setHint("Minute");
                }
            }
        });

        // am_pm stays at its previous value, 0 at first, if no am/pm button is checked.
        RGTIME.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (checkedId == R.id.clock_in_reminder_am) {
                    am_pm = 0;
                }
                if (checkedId == R.id.clock_in_reminder_pm) {
                    am_pm = 1;
                }

            }
        });


        builder.setView(v);
        builder.setPositiveButton("Remind Me", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                tmp = "";
                tmp = REMHOURS.getText().toString();
                tmp2 = "";
                tmp2 = REMMINS.getText().toString();

                // Empty fields count as 0. Non-numeric text makes Integer.parseInt throw
                // NumberFormatException.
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

                //Clock in now
                String StartDate = Calendar2String(year, day, month);


                String currentTMSTAMP = DateFormat.getDateTimeInstance().format(new Date());
                String currentTMSTAMPMainCLICK = currentTMSTAMP;
                getLocation();

                String strStartCoordinates = lat + "\n" + lon;
                int recid = db.CreateRecordId(DBID);

                // Uses fTime from the menu tap, so the recorded start is when the menu button was
                // pressed, not when the dialog was confirmed.
                Record newRecord = new Record(DBID, recid, 0, StartDate, fTime, 0, "", currentTMSTAMP, month, strStartCoordinates, "", day, year);
                db.AddRecord5(newRecord);
                LastRecord = db.getSingleLastRecord(DBID);
                db.addClockIn(DBID, recid, CompanyNaam);
                // Runs after the reload, so it only resets the display. StartT is set again
                // further down.
                ClearPreviousRecord();
                ShowRecordContainers(true);
                StartTimerCountUp(0, 3);

                CLOCKIN.setVisibility(View.GONE);
                CLOCKINWREMINDER.setVisibility(View.GONE);
                ADDMANUAL.setVisibility(View.GONE);
                CLOCKOUT.setVisibility(View.VISIBLE);
                progressBar.setBackgroundColor(getResources().getColor(R.color.PazRed));
                ClockInStatus.setText(getString(R.string.vw_clockin_fragment_clocked_in_label));
                StartT.setText(StripHoursFromDate(currentTMSTAMPMainCLICK));


                //Then set Reminder
                if(RemType == 0)
                    Remind(ReminderHours, ReminderMin, 0);
                else if (RemType == 1 ) {

                    // Builds today's date at the typed hour and minute. Seconds and milliseconds
                    // stay as they are now, so the difference is a whole number of minutes.
                    Calendar rightNow  = Calendar.getInstance();

                    Calendar timeAT = Calendar.getInstance();
                    // Calendar.HOUR runs from 0 to 11, so a typed 12 has to become 0. With AM_PM
                    // set, 12 am becomes midnight and 12 pm becomes noon.
                    if(ReminderHours == 12){ // modification for 12Hr format
                        timeAT.set(Calendar.HOUR,0);
                    }else{
                        timeAT.set(Calendar.HOUR,ReminderHours);

                    }

                    timeAT.set(Calendar.MINUTE,ReminderMin);
                    if(am_pm==0) //AM
                        timeAT.set(Calendar.AM_PM,Calendar.AM);
                    else if( am_pm == 1 ) //PM
                        timeAT.set(Calendar.AM_PM,Calendar.PM);

                    // Time left until the target; a time already past today means tomorrow.
                    long atTime = timeAT.getTimeInMillis() - rightNow.getTimeInMillis();
                    // Example: at 14:10, "1:30 pm" is 13:30 today, which gives -40 min. Adding 24
                    // h makes 1400 min, so atHours is 23 and atMinutes is 20.
                    if (atTime < 0) atTime += 24 * 60 * 60 * 1000;
                    long atHours = atTime / (1000 * 60 * 60);
                    long atMinutes = (atTime / (1000 * 60)) % 60;

                    // Action 1 makes Remind trim the seconds already past the minute, so the alarm
                    // falls on the chosen minute.
                    Remind((int)atHours, (int)atMinutes, 1);

                }

            }
        });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Converts hours and minutes into decimal hours rounded to two places. Example: "1" and "45"
     * give 1 + 0.75 = 1.75, and "" and "20" give 0.333, which rounds to 0.33. Empty text counts as
     * 0. Non-numeric text makes Integer.valueOf throw.
     */
    public double ConvertManualHours(String hours, String mins) {
        int hourIn = 0;
        int minIn = 0;
        if (hours.isEmpty()) {
            hourIn = 0;

        } else {
            hourIn = (Integer.valueOf(hours));

        }
        if (mins.isEmpty()) {
            minIn = 0;

        } else {
            minIn = (Integer.valueOf(mins));

        }
        double decimalMsn = (double) minIn / 60;
        decimalMsn += hourIn;
        decimalMsn = Math.round(decimalMsn * 100);
        decimalMsn = (decimalMsn / 100);

        return decimalMsn;
    }

    /**
     * Splits decimal hours using only the first decimal place. Example: 1.75 gives hour 1, then
     * min = 17.5 - 10 = 7.5, then 0.75 × 60 = 45, so "1h 45min".
     */
    public String ConvertHours2Human(double decimalHours){
        String Human = "";
        int inHours = (int) Math.round(decimalHours*100);

        int hour = (int) decimalHours; //no decimal, just drop the decimal.
        double min = (decimalHours * 10) - (hour*10);
        double minFix = (min / 10) * 60;
        int min2 = (int) Math.round(minFix);
        Human = hour+"h "+min2+"min";

        return Human;
    }

    public void setBulletByVersion(Button bullet2SWITCH) {
        bullet2SWITCH.setText("‣");
        bullet = "‣";
    }

    /**
     * Reads a flag from the "ClockInSettings" preferences. A key that is missing counts as false.
     */
    private boolean ReadSettings(String type) {
        SharedPreferences TTSTATUS = getActivity().getSharedPreferences("ClockInSettings", Context.MODE_PRIVATE);
        boolean statusCheck = TTSTATUS.getBoolean(type, false);
        return statusCheck;
    }

    /**
     * Offset in seconds added to each tick, so a restored session continues from the time already
     * elapsed.
     */
    long startedTime = 0;
    private void StartTimerCountUp(long time,int action) {
        startedTime = time;
        // Each call replaces timer with a new CountUpTimer, and the cancel calls elsewhere stop
        // the latest one.
        timer =   new CountUpTimer(TimerDefaultTime*1000) {
            @Override
            public void onTick(int second) {
                TimeCounter=second+startedTime;
            }
        };
        timer.start();

        // The view's own remaining-time value is ignored. The label and progress come from
        // TimeCounter, so the display shows elapsed time rather than a countdown.
        progressBar.setCircularTimerListener(new CircularTimerListener() {
            @Override
            public String updateDataOnTick(long remainingTimeInSeconds) {

                setProgressBar(TimeCounter);
                return ""+ convertSecondsToHMmSs(TimeCounter);
            }

            @Override
            public void onTimerFinished() {
                progressBar.setPrefix("");
                progressBar.setSuffix("");
                progressBar.setText("FINISHED THANKS!");
            }
        }, TimerDefaultTime, TimeFormatEnum.SECONDS, 10);

        progressBar.startTimer();

    }

    /**
     * Fills the labels and notes from LastRecord. While clocked in with an open record (end time 0
     * or less), it resumes counting from the time already elapsed. After clock-out it shows the
     * last session's length.
     */
    private void UpdateTimeIfClockedIn() {

        Record lastRecordIn = LastRecord;
        long lastStartTime = lastRecordIn.getStartTime();
        long lastEndTime = lastRecordIn.getEndTime();
        String lastNotes = lastRecordIn.getNotes();
        long EndClickedSS = Calendar.getInstance().getTimeInMillis();
        long lastHours = lastEndTime - lastStartTime;
        StartT.setText(StripHoursFromDate(lastRecordIn.getTimeStampStart()));
        EndT.setText(StripHoursFromDate(lastRecordIn.getTimeStampEnd()));
        Notes.setText(lastNotes);
        if (ClockedInState) {
            // Example: a record that started 5000 s ago resumes at 5000, and thirty ticks later
            // shows "1h 23min 50s".
            final long start = (EndClickedSS - lastStartTime) / 1000;
            if (start  > 0) {
                if (lastEndTime <= 0) {
                    StartTimerCountUp(start,0);
                    StartT.setText(StripHoursFromDate(lastRecordIn.getTimeStampStart()));
                }

            }
        } else if (lastEndTime > 0) {
            // Example: a duration of 9000000 ms is 9000 s, shown as "2h 30min 00s".
            progressBar.setText(convertmillisToHMmSs(lastHours));
        }
    }

    //This is just to set percentages
    private void setProgressBar(long myTimeCounter){
        // Picks a colour band from the elapsed seconds and scales progress against that band's
        // upper limit. Example: 50000 s lies between 43200 and 86400, giving green and 50000 /
        // 86400 × 100 ≈ 57.9%. Under 12 hours the default colour stays: 21600 s gives 50%.
        float Percentage = 0;
        if ((myTimeCounter >= THREE_N_HALF_DAY_SECONDS) && (myTimeCounter > THREE_DAY_SECONDS)) {
            progressBar.setProgressColor(getActivity().getResources().getColor(R.color.PazRed));
            Percentage = (((float) myTimeCounter / (float) FOUR_DAY_SECONDS) * 100);
        } else if ((myTimeCounter < THREE_N_HALF_DAY_SECONDS) && (myTimeCounter > THREE_DAY_SECONDS)) {
            progressBar.setProgressColor(getActivity().getResources().getColor(R.color.PAZGrayBlue));
            Percentage = (((float) myTimeCounter / (float) THREE_N_HALF_DAY_SECONDS) * 100);
        } else if ((myTimeCounter < THREE_DAY_SECONDS) && (myTimeCounter > TWO_N_HALF_DAY_SECONDS)) {
            progressBar.setProgressColor(getActivity().getResources().getColor(R.color.PazWhite));
            Percentage = (((float) myTimeCounter / (float) THREE_DAY_SECONDS) * 100);
        } else if ((myTimeCounter < TWO_N_HALF_DAY_SECONDS) && (myTimeCounter > TWO_DAYS_SECONDS)) {
            progressBar.setProgressColor(getActivity().getResources().getColor(R.color.PAZSkyBlue));
            Percentage = (((float) myTimeCounter / (float) TWO_N_HALF_DAY_SECONDS) * 100);
        } else if ((myTimeCounter < TWO_DAYS_SECONDS) && (myTimeCounter > ONE_N_HALF_DAY_SECONDS)) {
            progressBar.setProgressColor(getActivity().getResources().getColor(R.color.PAZLTeal));
            Percentage = (((float) myTimeCounter / (float) TWO_DAYS_SECONDS) * 100);
        } else if ((myTimeCounter < ONE_N_HALF_DAY_SECONDS) && (myTimeCounter > ONE_DAY_SECONDS)) {
            progressBar.setProgressColor(getActivity().getResources().getColor(R.color.PazSeaBlue));
            Percentage = (((float) myTimeCounter / (float) ONE_N_HALF_DAY_SECONDS) * 100);
        } else if ((myTimeCounter < ONE_DAY_SECONDS) && (myTimeCounter > HALF_DAY_SECONDS)) {
            progressBar.setProgressColor(getActivity().getResources().getColor(R.color.PazGreen2));
            Percentage = (((float) myTimeCounter / (float) ONE_DAY_SECONDS) * 100);
        } else {
            // under halfday = then still default
            Percentage = (((float) myTimeCounter / (float) HALF_DAY_SECONDS) * 100);
        }

        progressBar.setProgress(Percentage);


    }

    /**
     * Parses text in the "MMM dd, yyyy hh:mm:ss a" pattern in the default locale and returns the
     * date as "MM/dd/yyyy", a newline, then "hh:mm a". null returns "--", and unparsable text
     * returns an empty string.
     */
    private String StripHoursFromDateOLD(String instr) {
        if (instr == null) {
            return "--";
        }
        String outstr = "";
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
        Date date = null;
        try {
            date = sdf.parse(instr);
            // First extract the date...
            DateFormat df = new SimpleDateFormat("hh:mm a");
            DateFormat tf = new SimpleDateFormat("MM/dd/yyyy");
            outstr = tf.format(date) + "\n";
            //Now its ready for the Time...
            outstr += df.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return outstr;
    }


    /**
     * If both times are null it returns "--". With only a start, it returns the date and then the
     * time on a second line. With both, it returns "start-", a newline, then the end, as hh:mm a.
     * An end without a start, or unparsable text, returns an empty string.
     */
    private String BreakPeriod(String instrstart, String instrend) {
        if (instrstart == null && instrend ==null) {
            return "--";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
        Date date = null;
        Date date2 =null;
        try {
            String outstr = "";
            if(instrstart != null && instrend == null){
                date = sdf.parse(instrstart);
                // First extract the date...
                DateFormat df = new SimpleDateFormat("hh:mm a");
                DateFormat tf = new SimpleDateFormat("MMM dd, yyyy");
                outstr = tf.format(date) + "\n";
                //Now its ready for the Time...
                outstr += df.format(date);

            }else if(instrstart != null && instrend != null){

                date = sdf.parse(instrstart);
                date2 = sdf.parse(instrend);

                DateFormat df = new SimpleDateFormat("hh:mm a");
                DateFormat tf = new SimpleDateFormat("hh:mm a");

                outstr = df.format(date) +"-\n";
                outstr += tf.format(date2);

            }


            return outstr;
        } catch (ParseException e) {
            e.printStackTrace(); return "";
        }

    }

    /**
     * Example: 125000 ms is 125 s, shown as "02min 05". With at least one hour, 3725000 ms shows
     * as "1h 02min 05s".
     */
    public static String convertmillisToHMmSs(long millis) {
        long seconds = millis/1000;

        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60));
        if( h == 0 ) {
            return String.format("%02dmin %02d", m, s);
        }
        return String.format("%dh %02dmin %02ds", h, m, s);
    }


    /**
     * Example: 45 gives "45s", 125 gives "02min 05s" and 3725 gives "1h 02min 05s". Hours are not
     * reduced modulo 24.
     */
    public static String convertSecondsToHMmSs(long seconds) {

        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / (60 * 60));
        if( h == 0 && m == 0 ) {
            return String.format("%02ds", s);
        }else if( h==0 ){
            return String.format("%02dmin %02ds", m, s);
        }
        return String.format("%dh %02dmin %02ds", h, m, s);
    }

}
