/*
 * Holds one hours total as a double, together with an id, month, year, week-year number and
 * company string, behind getters and setters and with no logic of its own.
 */
package com.sollanix.pazx.clockin;

// class used to store the total hours per month for each company id;
public class TotalHours {
    /**
     * These fields have package access, so other classes in this package can read and write them
     * directly without going through the setters.
     */
    double thours;
    int id;
    int month;
    int year;
    int weekYr;
    String company;

    public TotalHours(){}

    public TotalHours(int id, double thours, int month, int year, int weekYr, String company) {
        this.id = id;
        this.thours = thours;
        this.month = month;
        this.year = year;
        this.weekYr = weekYr;
        this.company = company;
    }

    /**
     * Leaves year and weekYr at 0 and company null.
     */
    public TotalHours( int id, double thours, int month) {
        this.id = id;
        this.thours = thours;
        this.month = month;
    }

    public TotalHours(int id, double thours, int month, int year) {
        this.id = id;
        this.thours = thours;
        this.month = month;
        this.year = year;
    }

    public TotalHours(int id, double thours, int month, int year, int weekYr) {
        this.id = id;
        this.thours = thours;
        this.month = month;
        this.year = year;
        this.weekYr = weekYr;
    }

    /**
     * Apart from the no-argument constructor, the only one without an id, so id stays 0 and
     * company stays null.
     */
    public TotalHours(double thours, int month) {
        this.thours = thours;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getThours() {
        return thours;
    }

    /**
     * Stores the total as given; nothing here adds to it or checks its range.
     */
    public void setThours(double thours) {
        this.thours = thours;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getWeekYr() {
        return weekYr;
    }

    public void setWeekYr(int weekYr) {
        this.weekYr = weekYr;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
