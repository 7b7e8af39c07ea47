/*
 * Binds each Record to a list row that shows paid status, worked time, weekday and start and end
 * timestamps. getView calls ConvertHours2Human, which also stores the hours rounded to two
 * decimals in the shared dm field. The same row's text then reads dm, so the conversion must
 * happen first. Timestamps are shown as stored. A row with zero hours reads as in progress unless
 * it has an end timestamp.
 */
package com.sollanix.pazx.clockin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PAZAdapterRecord3 extends ArrayAdapter<Record> implements View.OnClickListener {

    Context mContext;
    private ArrayList<Record> Rcd;
    /**
     * Holds the position most recently passed to getView.
     */
    private int lastPos=-1;

    /**
     * Decimal-hours text written by ConvertHours2Human, e.g. "2.75"; null until the first
     * conversion.
     */
    private String dm = null;

    public PAZAdapterRecord3(ArrayList<Record> Rcd, Context Context) {
        super(Context, R.layout.listview_record_row_item4, Rcd);
        this.Rcd = Rcd;
        this.mContext=Context;
    }

    private static class ViewHolder {
        TextView Hours;
        TextView MarkPaid;

        TextView Rid;
        TextView Cid;
        TextView DayOfWeek;

        TextView TimeStampStart;
        TextView TimeStampEnd;


    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        Record c = getItem(position);


        ViewHolder viewHolder;

        // Check if an existing view is being reused, otherwise inflate the view
        if (convertView == null) {

            viewHolder = new ViewHolder(); // view lookup cache stored in tag
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.listview_record_row_item4, parent, false);
            viewHolder.Cid = convertView.findViewById(R.id.rcd_id_lv_row);
            viewHolder.Rid = convertView.findViewById(R.id.cmp_rid_lv_row);
            viewHolder.Hours = convertView.findViewById(R.id.rcd_hours_lv_row);
            viewHolder.MarkPaid = convertView.findViewById(R.id.rcd_paid_vw);
            viewHolder.DayOfWeek = convertView.findViewById(R.id.rcd_day_of_week_lv_row);

            viewHolder.TimeStampStart = convertView.findViewById(R.id.rcd_timestamp_start);
            viewHolder.TimeStampEnd = convertView.findViewById(R.id.rcd_timestamp_end);

            convertView.setTag(viewHolder);


        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        lastPos = position;
        // 0 shows a pink "Unpaid" badge and 1 a teal "Paid" badge.
        int status = c.getMarkedPaid();
        if (status == 0 ){
            viewHolder.MarkPaid.setText("Unpaid");
            viewHolder.MarkPaid.setBackgroundColor(mContext.getResources().getColor(R.color.pink));
            notifyDataSetChanged();
        }
        if (status == 1 ){
            viewHolder.MarkPaid.setText("Paid");
            viewHolder.MarkPaid.setBackgroundColor(mContext.getResources().getColor(R.color.PAZLTeal));
        }

        // Zero hours with an end timestamp means a finished shift under the minute rounding; with
        // no end timestamp it means a shift still running.
        if(c.getHours()==0){
            if ( c.getTimeStampEnd() != null  && !c.getTimeStampEnd().isEmpty()){
                viewHolder.Hours.setText("<1min\n Does not Count");

            }
            else {
                viewHolder.Hours.setText("In Progress...");

            }
        }else {
            // Java evaluates the concatenation left to right, so ConvertHours2Human runs before dm
            // is read and dm reflects this row's hours.
            viewHolder.Hours.setText(ConvertHours2Human(c.getHours())+"\n"+ dm +"h");
        }

        viewHolder.DayOfWeek.setText(StripDayOfWeek(c.getDate()));
        viewHolder.TimeStampStart.setText(TimeStampPretty( c.getTimeStampStart()));
        viewHolder.TimeStampEnd.setText(TimeStampPretty( c.getTimeStampEnd()));

        notifyDataSetChanged();

        return convertView;
    }



    /**
     * Reparses a "MMM dd, yyyy hh:mm:ss a" timestamp into a date line and an "hh:mm a" time line;
     * returns "--" for null or unparsable input.
     */
    private String TimeStampPrettyOLD(String timeStamp){
        if (timeStamp == null) return "--";
        String prettyTime = "--";
        SimpleDateFormat source = new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a");
        if ( timeStamp != null ) {
            try {
                Date date = source.parse(timeStamp);
                SimpleDateFormat destFormatTime = new SimpleDateFormat("hh:mm a");
                SimpleDateFormat destFormatDate = new SimpleDateFormat("MMM dd, yyyy");
                prettyTime = destFormatDate.format(date);
                prettyTime = prettyTime + "\n";
                prettyTime = prettyTime + destFormatTime.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return prettyTime;
    }

    /**
     * Rounds fractional hours to whole minutes and carries 60 minutes into the hour: 2.995 gives
     * (29.95 − 20)/10·60 = 59.7, rounded to 60, shown as "3h 0min" with dm "3.0"; 2.75 gives "2h
     * 45min" and dm "2.75".
     */
    public String ConvertHours2Human(double totalhours){

        int  hourint = (int) totalhours;
        double hour = Math.round((totalhours*10 - hourint*10)/(10)*60);
        double hourmin = hourint + (hour/60);
        hourmin = Math.round((hourmin * 100));
        dm = (hourmin/100)+"";
        if (hour == 60) { // a fraction just below the hour rounds up to it
            hourint++;
            hour = 0;
        }
        String hourstring = hourint+"h "+(int) hour+"min";

        return hourstring;
    }

    /**
     * Parses with the Date(String) constructor and returns the short weekday name, or "" when
     * parsing throws IllegalArgumentException; DAY_OF_WEEK runs from 1 (Sunday) to 7, matching
     * getShortWeekdays, whose index 0 is empty.
     */
    public String StripDayOfWeek(String date2p) {
        String day = "";
        Date today = new Date();
        Date newDate;
        try {
            newDate = new Date(date2p);
        }catch (IllegalArgumentException e){
            return day;
        }

        //getting the day of week
        Calendar c = Calendar.getInstance();
        c.setTime(newDate);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        DateFormatSymbols symbols = new DateFormatSymbols();
        String weekday = symbols.getShortWeekdays()[dayOfWeek];

        day = weekday;
        return day;
    }

    /**
     * Returns the timestamp unchanged, so rows show the stored text.
     */
    private String TimeStampPretty(String timeStamp){
        return timeStamp;
    }
}
