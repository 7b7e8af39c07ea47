/*
 * Holds the values of one record as mutable fields with no logic of its own: company and record
 * ids, day, month, year and week-year numbers, a type number, start and end times both as longs
 * and as strings, GPS strings, hours, notes, a paid marker and break values. Values arrive through
 * one of many overloaded constructors or through the getter and setter pairs, and nothing checks a
 * value or derives one field from another. Any field a constructor does not take keeps its Java
 * default of 0, 0.0 or null, so a reader must know which constructor built an instance before
 * trusting a field.
 */
package com.sollanix.pazx.clockin;

public class Record {

    /**
     * Stays 0 when the instance is built with the no-argument constructor or with the one whose
     * first parameter is hours.
     */
    private int Companyid;
    /**
     * Stays 0 for the no-argument constructor, the one starting with hours, and the three-argument
     * one taking company id, hours and date.
     */
    private int Recordid;
    /**
     * Set by the five-argument constructor and by every constructor whose weekyear parameter comes
     * right after month; the others leave it 0.
     */
    private int WeekYear;
    /**
     * Set only by constructors that take clockInType after weekyear; anywhere else it starts at 0,
     * so a 0 can mean either not given or given as 0.
     */
    private int ClockInType;
    /**
     * day, month and year are separate ints that nothing here derives from date or StartTime, so
     * they can disagree with them; each stays 0 unless the chosen constructor takes it or its
     * setter is called.
     */
    private int day;
    private int month;
    private int year;

    /**
     * No constructor sets any of the five break fields; they start at 0 or null and change only
     * through their setters.
     */
    private long BreakTime;
    private long BreakStartTime;
    private long BreakEndTime;

    /**
     * With hours, this is filled by every constructor except the no-argument one, and it is stored
     * as given with no parsing or format check.
     */
    private String date;
    /**
     * These string forms are kept apart from StartTime and EndTime; nothing here keeps a string
     * and its long in step, so changing one through a setter leaves the other as it was.
     */
    private String TimeStampStart;
    private String TimeStampEnd;
    private String TimeStampBreakStart;
    private String TimeStampBreakEnd;

    /**
     * Nothing here compares the two times or derives hours from them; an EndTime before StartTime,
     * or a time left at 0, is stored as given.
     */
    private long StartTime;
    private long EndTime;

    /**
     * Set only by constructors that take GPSStart and GPSEnd as a pair after month or after
     * clockInType, or by the setters; otherwise both are null.
     */
    private String GPSStart;
    private String GPSEnd;

    /**
     * hours comes from every constructor except the no-argument one. Totalhours is set by no
     * constructor and stays 0.0 until setTotalhours is called; neither value is summed or checked
     * here.
     */
    private double hours;
    private double Totalhours;

    private String Notes;

    /**
     * Held as an int rather than a boolean; only the seventeen-argument constructor or
     * setMarkedPaid sets it, otherwise it is 0.
     */
    private int MarkedPaid;

    /**
     * Leaves every field at its default, so callers using it must fill fields through setters
     * before reading them.
     */
    public Record(){}

    /**
     * The weekyear parameter feeds WeekYear. StartTime, EndTime and month stay 0.
     */
    public Record(int companyid, int recordid, double hours, int weekyear, String date) {
        this.Companyid = companyid;
        this.Recordid = recordid;
        this.hours = hours;
        this.date = date;
        WeekYear = weekyear;
    }

    /**
     * Takes date before the two times; apart from ids and hours it sets only date, StartTime and
     * EndTime, so both string stamps and Notes stay null.
     */
    public Record(int companyid, int recordid, double hours, String date, long startTime, long endTime) {
        this.Companyid = companyid;
        this.Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
    }

    /**
     * Fills the same fields as the next constructor but takes date before the times; Java chooses
     * between the two by argument order, and either call stores the same values.
     */
    public Record(int companyid, int recordid, double hours, String date, long startTime, long endTime, String notes, String timeStampStart, String timeStampEnd) {
        this.Companyid = companyid;
        this.Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
    }

    public Record(int companyid, int recordid, double hours, long startTime, long endTime, String date, String notes, String timeStampStart, String timeStampEnd) {
        this.Companyid = companyid;
        this.Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
    }

    /**
     * Adds month only; WeekYear and ClockInType stay 0.
     */
    public Record(int companyid, int recordid, double hours, long startTime, long endTime, String date, String notes, String timeStampStart, String timeStampEnd, int month) {
        this.Companyid = companyid;
        this.Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
        this.month = month;
    }

    public Record(int companyid, int recordid, double hours, long startTime, long endTime, String date, String notes, String timeStampStart, String timeStampEnd, int month, int weekyear) {
        this.Companyid = companyid;
        this.Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
        this.month = month;
        WeekYear = weekyear;
    }

    /**
     * Has no timeStampEnd parameter, so TimeStampEnd stays null even though EndTime is set from
     * endTime.
     */
    public Record(int companyid, int recordid, double hours, String date, long startTime, long endTime, String notes, String timeStampStart) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
    }

    public Record(int companyid, int recordid, double hours, String date, long startTime, long endTime, String notes, String timeStampStart, int month) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        this.month = month;
    }

    /**
     * Apart from the no-argument constructor, the only one that takes neither id, so Companyid and
     * Recordid stay 0.
     */
    public Record(double hours, String date, long startTime, long endTime, String notes, String timeStampStart, String timeStampEnd) {
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
    }

    public Record(int companyid, int recordid, double hours, String date) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
    }

    /**
     * Recordid, both long times and both string stamps keep their defaults.
     */
    public Record(int companyid, double hours, String date) {
        Companyid = companyid;
        this.hours = hours;
        this.date = date;
    }

    /**
     * Example: passing month 3, weekyear 12 and clockInType 1 sets those three ints, while day,
     * year, both GPS strings and MarkedPaid stay 0 or null.
     */
    public Record(int companyid, int recordid, double hours, long startTime, long endTime, String date, String notes, String timeStampStart, String timeStampEnd, int month, int weekyear, int clockInType) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
        this.month = month;
        WeekYear = weekyear;
        ClockInType = clockInType;
    }

    /**
     * Sets both GPS strings, but like the other forms without timeStampEnd it leaves TimeStampEnd
     * null and WeekYear and ClockInType at 0.
     */
    public Record(int companyid, int recordid, double hours, String date, long startTime, long endTime, String notes, String timeStampStart, int month, String GPSStart, String GPSEnd) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        this.month = month;
        this.GPSStart = GPSStart;
        this.GPSEnd = GPSEnd;
    }

    public Record(int companyid, int recordid, double hours, long startTime, long endTime, String date, String notes, String timeStampStart, String timeStampEnd, int month, int weekyear, int clockInType, String GPSStart, String GPSEnd) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
        this.month = month;
        WeekYear = weekyear;
        ClockInType = clockInType;
        this.GPSStart = GPSStart;
        this.GPSEnd = GPSEnd;
    }

    /**
     * Adds day to the GPS form without timeStampEnd; year still stays 0.
     */
    public Record(int companyid, int recordid, double hours, String date, long startTime, long endTime, String notes, String timeStampStart, int month, String GPSStart, String GPSEnd, int day) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        this.month = month;
        this.GPSStart = GPSStart;
        this.GPSEnd = GPSEnd;
        this.day = day;
    }

    public Record(int companyid, int recordid, double hours, long startTime, long endTime, String date, String notes, String timeStampStart, String timeStampEnd, int month, int weekyear, int clockInType, String GPSStart, String GPSEnd, int day) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
        this.month = month;
        WeekYear = weekyear;
        ClockInType = clockInType;
        this.GPSStart = GPSStart;
        this.GPSEnd = GPSEnd;
        this.day = day;
    }

    /**
     * Adds year to the previous form; TimeStampEnd, WeekYear and ClockInType are still left unset.
     */
    public Record(int companyid, int recordid, double hours, String date, long startTime, long endTime, String notes, String timeStampStart, int month, String GPSStart, String GPSEnd, int day, int year) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        this.month = month;
        this.GPSStart = GPSStart;
        this.GPSEnd = GPSEnd;
        this.day = day;
        this.year = year;
    }

    /**
     * Sets every field except MarkedPaid, Totalhours and the five break fields.
     */
    public Record(int companyid, int recordid, double hours, long startTime, long endTime, String date, String notes, String timeStampStart, String timeStampEnd, int month, int weekyear, int clockInType, String GPSStart, String GPSEnd, int day, int year) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
        this.month = month;
        WeekYear = weekyear;
        ClockInType = clockInType;
        this.GPSStart = GPSStart;
        this.GPSEnd = GPSEnd;
        this.day = day;
        this.year = year;
    }

    /**
     * The widest constructor; even so, Totalhours and the break fields keep their defaults.
     */
    public Record(int companyid, int recordid, double hours, long startTime, long endTime, String date, String notes, String timeStampStart, String timeStampEnd, int month, int weekyear, int clockInType, String GPSStart, String GPSEnd, int day, int year, int markedPaid) {
        Companyid = companyid;
        Recordid = recordid;
        this.hours = hours;
        this.date = date;
        StartTime = startTime;
        EndTime = endTime;
        Notes = notes;
        TimeStampStart = timeStampStart;
        TimeStampEnd = timeStampEnd;
        this.month = month;
        WeekYear = weekyear;
        ClockInType = clockInType;
        this.GPSStart = GPSStart;
        this.GPSEnd = GPSEnd;
        this.day = day;
        this.year = year;
        MarkedPaid = markedPaid;
    }
    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public String getTimeStampStart() {
        return TimeStampStart;
    }

    public void setTimeStampStart(String timeStampStart) {
        TimeStampStart = timeStampStart;
    }

    public String getTimeStampEnd() {
        return TimeStampEnd;
    }

    public void setTimeStampEnd(String timeStampEnd) {
        TimeStampEnd = timeStampEnd;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long startTime) {
        StartTime = startTime;
    }

    public long getEndTime() {
        return EndTime;
    }

    public void setEndTime(long endTime) {
        EndTime = endTime;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getCompanyid() {
        return Companyid;
    }

    public void setCompanyid(int companyid) {
        Companyid = companyid;
    }

    public int getRecordid() {
        return Recordid;
    }

    public void setRecordid(int recordid) {
        Recordid = recordid;
    }

    public double getHours() {
        return hours;
    }

    public void setHours(double hours) {
        this.hours = hours;
    }

    public double getTotalhours() {
        return Totalhours;
    }

    /**
     * The only way Totalhours gets a value other than 0.0.
     */
    public void setTotalhours(double totalhours) {
        Totalhours = totalhours;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getWeekYear() {
        return WeekYear;
    }

    public void setWeekYear(int weekYear) {
        WeekYear = weekYear;
    }

    public int getClockInType() {
        return ClockInType;
    }

    public void setClockInType(int clockInType) {
        ClockInType = clockInType;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getGPSStart() {
        return GPSStart;
    }

    public void setGPSStart(String GPSStart) {
        this.GPSStart = GPSStart;
    }

    public String getGPSEnd() {
        return GPSEnd;
    }

    public void setGPSEnd(String GPSEnd) {
        this.GPSEnd = GPSEnd;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMarkedPaid() {
        return MarkedPaid;
    }

    public void setMarkedPaid(int markedPaid) {
        MarkedPaid = markedPaid;
    }

    public long getBreakTime() {
        return BreakTime;
    }

    /**
     * BreakTime is stored on its own; setting BreakStartTime or BreakEndTime does not recompute
     * it, and setting it does not change them.
     */
    public void setBreakTime(long breakTime) {
        BreakTime = breakTime;
    }

    public String getTimeStampBreakStart() {
        return TimeStampBreakStart;
    }

    public void setTimeStampBreakStart(String timeStampBreakStart) {
        TimeStampBreakStart = timeStampBreakStart;
    }

    public String getTimeStampBreakEnd() {
        return TimeStampBreakEnd;
    }

    public void setTimeStampBreakEnd(String timeStampBreakEnd) {
        TimeStampBreakEnd = timeStampBreakEnd;
    }

    public long getBreakStartTime() {
        return BreakStartTime;
    }

    public void setBreakStartTime(long breakStartTime) {
        BreakStartTime = breakStartTime;
    }

    public long getBreakEndTime() {
        return BreakEndTime;
    }

    public void setBreakEndTime(long breakEndTime) {
        BreakEndTime = breakEndTime;
    }
}
