/*
 * Binds each Company to a list row that shows its contact details, formatted hour totals and a
 * clock-in/out button whose colour and label follow the database's clocked-in state. A button tap
 * either clocks out or clocks in. Clocking out closes the latest record with an end time and
 * coordinates, deletes the clocked-in entry and cancels the notification. Clocking in creates a
 * record and a clocked-in entry and, unless settings disable it, posts an ongoing chronometer
 * notification. After either action every row is redrawn, so the buttons show the new state. All
 * rows share the fields CompNaam, CheckClockedIn, DisNotification and the last lat/lon, which each
 * getView call or clock action overwrites.
 */
package com.sollanix.pazx.clockin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import es.dmoral.toasty.Toasty;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PAZAdapter extends ArrayAdapter<Company> implements View.OnClickListener {

    Context mContext;
    private DBHandler db;
    /**
     * Overwritten by every getView call, so it holds only the state of the last row drawn; the
     * click handler asks the database again instead.
     */
    private boolean CheckClockedIn = false;
    private ArrayList<Company> Cmp;

    /**
     * Company name passed to addClockIn; set in getView and again in the click handler just before
     * clocking in, so the stored name matches the tapped row.
     */
    private String CompNaam = "";

    /**
     * Read from settings in each getView; when true, clocking in posts no notification.
     */
    private boolean DisNotification;

    // Fallback coordinates used when no GPS fix is available
    private double lat = 33.895648;
    /**
     * Updated by each clock action that reads a fix and kept between calls, so the last position
     * read is reused when no new fix is available.
     */
    private double lon = -118.220098;
    private GetGPSCoordinates gps;


    /**
     * The same list is handed to ArrayAdapter and kept in Cmp, so the empty check in getView sees
     * the items the adapter displays.
     */
    public PAZAdapter(ArrayList<Company> Cmp, Context context, DBHandler dbHandler, GetGPSCoordinates GPS) {
        super(context, R.layout.listview_row_item_company5, Cmp);
        this.Cmp = Cmp;
        this.mContext=context;
        db = dbHandler;
        gps = GPS;
    }

    /**
     * Caches the row's child views in the view tag so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView CmpName;
        TextView id;
        TextView address;
        TextView phone;
        TextView email;
        TextView TotalHours;
        TextView Category;
        TextView LastHours;
        Button ClockOutIn;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With an empty list nothing is bound and convertView is returned as it was received.
        if(!Cmp.isEmpty())
        {
            // Get the data item for this position
            Company c = getItem(position);
            // Check if an existing view is being reused, otherwise inflate the view
            final ViewHolder viewHolder; // view lookup cache stored in tag

            if (convertView == null) {

                viewHolder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.listview_row_item_company5, parent, false);
                viewHolder.id = convertView.findViewById(R.id.cmp_id_lv_row);
                viewHolder.CmpName = convertView.findViewById(R.id.rcd_name_lv_row);
                viewHolder.address = convertView.findViewById(R.id.cmp_address_lv_row);
                viewHolder.email = convertView.findViewById(R.id.cmp_email_lv_row);
                viewHolder.phone = convertView.findViewById(R.id.cmp_rid_lv_row);
                viewHolder.TotalHours = convertView.findViewById(R.id.cmp_total_hours_lv_row);
                viewHolder.LastHours = convertView.findViewById(R.id.cmp_last_hours_lv_row);
                viewHolder.Category = convertView.findViewById(R.id.cmp_category_lv_row);
                viewHolder.ClockOutIn = convertView.findViewById(R.id.cmp_clock_out_in);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Format the phone number as (XXX) XXX-XXXX, falling back to the raw value
            String ph="";
            String txt = c.getPhone();
            try{
                ph = "(" + txt.substring(0,3) +") "+ txt.substring(3,6) + "-" +txt.substring(6);
            }catch (Exception e){
                ph =c.getPhone();
            }

            viewHolder.CmpName.setText(c.getCompanyName());
            CompNaam = c.getCompanyName();
            viewHolder.address.setText(c.getAddress());
            viewHolder.id.setText(c.getCompanyid() + "");
            viewHolder.phone.setText(ph);
            viewHolder.email.setText(c.getEmail());
            viewHolder.Category.setText(c.getCategory());
            // Final so the click listener below can capture this row's company id.
            final int x = c.getCompanyid();
            viewHolder.TotalHours.setText(ConvertHours2Human(c.getTotalHours()));
            CheckClockedIn = db.CheckClockedIn(x);
            DisNotification = ReadSettings("DisNotification");

            // -1 marks no hours yet and 0 a shift still running; any other value is formatted,
            // e.g. 2.75 shows the prefix followed by "2h 45min".
            if(c.getLastHoursWorked()== -1){
                viewHolder.LastHours.setText(mContext.getString(R.string.paz_adapter_vw_company_lhw_empty));

            }else if(c.getLastHoursWorked()== 0){
                viewHolder.LastHours.setText(mContext.getString(R.string.paz_adapter_vw_company_lhw_in_progress));

            }else{
                viewHolder.LastHours.setText(mContext.getString(R.string.paz_adapter_vw_company_lhw) + ConvertHours2Human(c.getLastHoursWorked()));
            }

            // Red clock-out button when a clocked-in entry exists for this company, teal clock-in
            // button otherwise.
            if(CheckClockedIn) {
                //change button to red and change text

               viewHolder.ClockOutIn.setBackgroundColor(mContext.getResources().getColor(R.color.PazRed));
               viewHolder.ClockOutIn.setText(mContext.getText(R.string.vw_rcds_fab_clockout));
            }
            else {
                viewHolder.ClockOutIn.setBackgroundColor(mContext.getResources().getColor(R.color.PAZLTeal));
                viewHolder.ClockOutIn.setText(mContext.getText(R.string.vw_rcds_fab_clockin));
            }
            final ViewHolder viewHolderf = viewHolder;
            viewHolder.ClockOutIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Re-queries the database rather than using CheckClockedIn, which later rows
                    // may have overwritten since this row was bound.
                    if(db.CheckClockedIn(x)) {
                        ClockOutNCompanies(x);

                        // Uses the same 69 + id number as sendNotification2, so the matching
                        // notification is the one cancelled.
                        removeNotification2(x);
                    }
                    else {
                        // Must run before ClockInNCompanies, which stores CompNaam with the
                        // clocked-in entry; otherwise the name of whichever row was drawn last
                        // would be stored.
                        CompNaam = c.getCompanyName();
                        if (!DisNotification) {
                            // From API 33, posting needs the POST_NOTIFICATIONS runtime
                            // permission; without it only a toast is shown, and the clock-in still
                            // goes ahead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                if(ContextCompat.checkSelfPermission(getContext(), android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED){

                                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.clockin_notification_not_enabled_msg), Toast.LENGTH_LONG).show();

                                }else{
                                    sendNotification2(mContext, x, viewHolderf.CmpName.getText().toString());
                                }
                            }
                            else {
                                sendNotification2(mContext, x, viewHolderf.CmpName.getText().toString());
                            }
                        }
                        ClockInNCompanies(x);
                    }
                    // Redraws all rows, so getView re-reads the clocked-in state and the button
                    // switches colour and label.
                    notifyDataSetChanged();
                }
            });



        }
        return convertView;
    }

    /**
     * Cancels the notification for company x; any exception while getting or using the manager is
     * swallowed.
     */
    private void removeNotification2(int x) {

        int id = 69 + x;
        try {
            NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            manager.cancel(id);

        }catch (Exception e){
        }
    }

    /**
     * Minutes are rounded to two decimals and then truncated by the int cast, e.g. 2.755 gives 2
     * and (27.55 − 20)/10·60 = 45.3, shown as "2h 45min".
     */
    public String ConvertHours2Human2(double totalhours){
        int  hourint = (int) totalhours;
        double hour = Math.round((totalhours*10 - hourint*10)/(10)*60*100);
        hour = hour/100;
        String hourstring = hourint+"h "+(int) hour+"min";

        return hourstring;
    }

    /**
     * Turns decimal hours into whole hours plus minutes rounded to the nearest minute: 2.75 gives
     * hourint 2 and (27.5 − 20)/10·60 = 45, so "2h 45min".
     */
    public String ConvertHours2Human(double totalhours){

        int  hourint = (int) totalhours;
        double hour = Math.round((totalhours*10 - hourint*10)/(10)*60);
        double hourmin = hourint + (hour/60);
        hourmin = Math.round((hourmin * 100));
        String hourstring = hourint+"h "+(int) hour+"min";

        return hourstring;
    }
     /**
      * Opens a new record for the company from the current time, date parts, a record id obtained
      * from the database and the coordinates, then adds the record and a clocked-in entry carrying
      * CompNaam.
      */
     public void ClockInNCompanies(int companyid){

        String ts = DateFormat.getDateTimeInstance().format(new Date());
        Log.e("PAZ",ts);
        long TIMESTAMP = Calendar.getInstance().getTimeInMillis();
        Calendar DayC = Calendar.getInstance();                   // Today Day and time
        int year = DayC.get(Calendar.YEAR);                         // Year of date
        // Calendar.MONTH is zero-based (0 = January), which is the range Calendar2String maps.
        int month = DayC.get(Calendar.MONTH);
        int day = DayC.get(Calendar.DATE);
        int week = DayC.get(Calendar.WEEK_OF_YEAR);

        int RecordIdn=db.CreateRecordId(companyid);
        // Without a fix, the previous lat/lon stay in use, starting from the field defaults.
        if (gps.canGetLocation()) {
            lat = gps.getLatitude();
            lon = gps.getLongitude();
        }
        // Latitude and longitude are stored on two lines of one string.
        String coord = lat + "\n" + lon;

        // Carries the start time, the formatted date, the start timestamp and the coordinates; the
        // other numeric and text slots begin as 0 or empty strings.
        Record New = new Record(companyid, RecordIdn, 0,TIMESTAMP,0,Calendar2String(year,day,month),"",ts,"" ,month,week, 0 , coord , "" , day ,year );

        db.AddRecord5(New);
        db.addClockIn(companyid,RecordIdn, CompNaam);

        Toasty.success(getContext(), "Succesfully Clocked In!", Toast.LENGTH_LONG, true).show();

    }



    /**
     * Fetches the company's latest record first for its start time and record id, writes the end
     * time, timestamp, a fixed note and coordinates through addEndTime, and only then deletes the
     * clocked-in entry.
     */
    public void ClockOutNCompanies(int companyid){

        String ts = DateFormat.getDateTimeInstance().format(new Date());
        long EndTime =Calendar.getInstance().getTimeInMillis();
        Record record = db.getSingleLastRecord(companyid);
        long StartTime = record.getStartTime();
        if (gps.canGetLocation()) {
            lat = gps.getLatitude();
            lon = gps.getLongitude();
        }
        // No usable fix yet, ask for the location again
        if((lat==0) || (lon==0)){
            gps.getLocation();
            lat = gps.getLatitude();
            lon = gps.getLongitude();

        }
        String coord = lat+"\n"+lon;
        Log.e("PAZ Company","GPS LAT = "+ lat + "GPS LON = " + lon);


        int recordid = record.getRecordid();
        Toasty.info(mContext, "Succesfully Clocked Out!", Toast.LENGTH_LONG, true).show();
        db.addEndTime(companyid, recordid, EndTime, StartTime, ts ,"No Notes for this Clock In",coord);

        db.deleteClockedIn(companyid);
    }




    /**
     * Posts an ongoing notification with a running chronometer on a channel of its own for the
     * company, then vibrates for 500 ms; the intent extras carry the company id and name under
     * "id" and "naam".
     */
    public void sendNotification2(Context context, int x, String CompName) {


        Bundle bundle = new Bundle();
        bundle.putInt("id", x);
        bundle.putString("naam", CompName);

        Intent iIntent = new Intent(getContext(), NotificationReceiver.class);
        iIntent.putExtras(bundle);

        // Using the current time as the request code gives each PendingIntent a separate request
        // code, so an earlier one with different extras is not reused.
        PendingIntent pIntent = PendingIntent.getActivity(getContext(), (int) System.currentTimeMillis(), iIntent, PendingIntent.FLAG_IMMUTABLE);
        Uri NotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // The same 69 + company id formula is used in removeNotification2 so clock-out can cancel
        // this notification; the channel id is built from it, giving each company its own channel.
        int id = 69 + x;
        String ChannelID = "ClockIn"+id;

            // Notification channels exist only from API 26; below that the builder's channel id is
            // ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Clock In ZP";
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel ch = new NotificationChannel(ChannelID, name, importance);
                ch.enableLights(true);
                ch.setLightColor(Color.MAGENTA);
                ch.enableVibration(true);
                manager.createNotificationChannel(ch);
            }

        Notification notificationV26 = new NotificationCompat.Builder(getContext(), ChannelID)
                .setContentTitle(CompName + " Clocked In")
                .setContentText("Clocked In")
                .setSmallIcon(R.drawable.notifi)
                .setContentIntent(pIntent)
                .setTicker("Clocking In...")
                .setWhen(System.currentTimeMillis())
                .setUsesChronometer(true) //Stopwatch
                .setVibrate(new long[]{1000, 500, 100})
                .setSound(NotificationSound)
                .setOngoing(true)
                .build();






        int mNotificationId = 69 + x;

        // This is the notification that gets posted; the second setContentText replaces the first,
        // so the text reads "Clocked In".
        Notification customChannel = new NotificationCompat.Builder(getContext(), ChannelID)
                .setContentTitle(CompName + " Clocked In")
                .setContentText("You've received new messages!")
                .setContentIntent(pIntent)
                .setTicker("Clocking In...")
                .setWhen(System.currentTimeMillis())
                .setUsesChronometer(true)
                .setContentText("Clocked In")
                .setSmallIcon(R.drawable.notifi)
                .setChannelId(ChannelID)
                .build();


            manager.notify(mNotificationId, customChannel);

        Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
// Vibrate for 500 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
//deprecated in API 26
            v.vibrate(500);
        }

    }

    /**
     * Reads a boolean from the private "ClockInSettings" preferences, false when the key is
     * absent, so notifications stay on until the setting is stored as true.
     */
    private boolean ReadSettings(String key)
    {
        SharedPreferences sharedPref = getContext().getSharedPreferences("ClockInSettings",Context.MODE_PRIVATE);
        boolean defaultvalue = false;
        return sharedPref.getBoolean(key, defaultvalue);
    }

    /**
     * Builds "Month day, year" from a zero-based month: month 2 and day 5 give "March 5, "
     * followed by the year; any month outside 0–11 prints "NAN".
     */
    private String Calendar2String(int y, int day, int month){

        String year2print = "" + y;
        String day2print = "" + day;
        String month2print;

        switch (month) {
            case 0:
                month2print = "January";
                break;
            case 1:
                month2print = "February";
                break;
            case 2:
                month2print = "March";
                break;
            case 3:
                month2print = "April";
                break;
            case 4:
                month2print = "May";
                break;
            case 5:
                month2print = "June";
                break;
            case 6:
                month2print = "July";
                break;
            case 7:
                month2print = "August";
                break;
            case 8:
                month2print = "September";
                break;
            case 9:
                month2print = "October";
                break;
            case 10:
                month2print = "November";
                break;
            case 11:
                month2print = "December";
                break;
            default:
                month2print = "NAN";
        }

        return   month2print + " " + day2print  +", " + year2print;
    }
}
