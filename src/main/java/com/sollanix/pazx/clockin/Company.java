/*
 * Mutable record for one company: id, contact details, category, manager contact, pay rate, a
 * month, total hours and last hours worked. Each constructor fills a different subset of fields.
 * Any field a constructor does not take keeps its Java default: null for the strings and for the
 * boxed TotalHours, and 0 for the id, month, pay rate and last hours. ColumnName has no
 * constructor parameter and is set only through its setter.
 */
package com.sollanix.pazx.clockin;

public class Company {
    private String ColumnName, CompanyName, address, phone, email, Category, ManagerIsm, ManagerPhone, ManagerEmail;
    private int Companyid, month;
    /**
     * Boxed, so getTotalHours returns null when the chosen constructor took no hours. Unboxing
     * that result into a double throws NullPointerException. The constructors take a primitive
     * double, which is autoboxed here.
     */
    private Double TotalHours;
    /**
     * Primitives, so when not set they read as 0.0 rather than null.
     */
    private double PayRate, LastHoursWorked;

    /**
     * The only constructor that sets LastHoursWorked; PayRate, Category and the manager fields
     * stay at their defaults.
     */
    public Company(int Companyid, String CompanyName, String address, String phone, String email, double TotalHours, int month, double LastHoursWorked) {
        this.Companyid = Companyid;
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.TotalHours = TotalHours;
        this.month = month;
        this.LastHoursWorked = LastHoursWorked;
    }

    /**
     * Takes no id, so Companyid stays 0; Category and the manager fields stay null.
     */
    public Company(String CompanyName, String address, String phone, String email, double TotalHours, int month) {
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.TotalHours = TotalHours;
        this.month = month;
    }

    /**
     * Contact details only: TotalHours is null and month is 0.
     */
    public Company(String CompanyName, String address, String phone, String email) {
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Id plus contact details; TotalHours stays null, so getTotalHours returns null.
     */
    public Company(int Companyid, String CompanyName, String address, String phone, String email) {
        this.Companyid = Companyid;
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
    }

    /**
     * Like the six-argument form but also sets Category; Companyid stays 0.
     */
    public Company(String CompanyName, String address, String phone, String email, double TotalHours, int month, String Category) {
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.TotalHours = TotalHours;
        this.month = month;
        this.Category = Category;
    }

    /**
     * Contact details and category with no hours, so TotalHours stays null.
     */
    public Company(String CompanyName, String address, String phone, String email, String Category) {
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.Category = Category;
    }

    /**
     * Same fields as the id-less hours constructor plus the id; Category stays null.
     */
    public Company(int Companyid, String CompanyName, String address, String phone, String email, double TotalHours, int month) {
        this.Companyid = Companyid;
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.TotalHours = TotalHours;
        this.month = month;
    }

    /**
     * Id, contact, hours, month and category; the manager fields and PayRate keep their defaults.
     */
    public Company(int Companyid, String CompanyName, String address, String phone, String email, double TotalHours, int month, String Category) {
        this.Companyid = Companyid;
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.TotalHours = TotalHours;
        this.month = month;
        this.Category = Category;
    }

    /**
     * Sets every field except Companyid, ColumnName and LastHoursWorked.
     */
    public Company(String CompanyName, String address, String phone, String email, double TotalHours, int month, String Category, String ManagerIsm, String ManagerPhone, String ManagerEmail, double PayRate) {
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.TotalHours = TotalHours;
        this.month = month;
        this.Category = Category;
        this.ManagerIsm = ManagerIsm;
        this.ManagerPhone = ManagerPhone;
        this.ManagerEmail = ManagerEmail;
        this.PayRate = PayRate;
    }

    /**
     * Same as the previous constructor without the pay rate, so PayRate reads 0.0.
     */
    public Company(String CompanyName, String address, String phone, String email, double TotalHours, int month, String Category, String ManagerIsm, String ManagerPhone, String ManagerEmail) {
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.TotalHours = TotalHours;
        this.month = month;
        this.Category = Category;
        this.ManagerIsm = ManagerIsm;
        this.ManagerPhone = ManagerPhone;
        this.ManagerEmail = ManagerEmail;
    }

    /**
     * The most complete form: everything except ColumnName and LastHoursWorked.
     */
    public Company(int Companyid, String CompanyName, String address, String phone, String email, double TotalHours, int month, String Category, String ManagerIsm, String ManagerPhone, String ManagerEmail, double PayRate) {
        this.Companyid = Companyid;
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.TotalHours = TotalHours;
        this.month = month;
        this.Category = Category;
        this.ManagerIsm = ManagerIsm;
        this.ManagerPhone = ManagerPhone;
        this.ManagerEmail = ManagerEmail;
        this.PayRate = PayRate;
    }

    /**
     * Same as the previous constructor minus PayRate, which stays 0.0.
     */
    public Company(int Companyid, String CompanyName, String address, String phone, String email, double TotalHours, int month, String Category, String ManagerIsm, String ManagerPhone, String ManagerEmail) {
        this.Companyid = Companyid;
        this.CompanyName = CompanyName;
        this.address = address;
        this.phone = phone;
        this.email = email;
        this.TotalHours = TotalHours;
        this.month = month;
        this.Category = Category;
        this.ManagerIsm = ManagerIsm;
        this.ManagerPhone = ManagerPhone;
        this.ManagerEmail = ManagerEmail;
    }


    /**
     * Every field starts at its default; callers fill the object through the setters.
     */
    public Company() {
    }

    public double getLastHoursWorked() {
        return LastHoursWorked;
    }

    public void setLastHoursWorked(double lastHoursWorked) {
        LastHoursWorked = lastHoursWorked;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public void setColumnName(String ColumnName) {
        this.ColumnName = ColumnName;
    }

    public int getCompanyid() {
        return Companyid;
    }

    public void setCompanyid(int companyid) {
        this.Companyid = companyid;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Can return null; see the TotalHours field.
     */
    public Double getTotalHours() {
        return TotalHours;
    }

    /**
     * Accepts null, which puts the object back in the state where hours were never set.
     */
    public void setTotalHours(Double totalHours) {
        TotalHours = totalHours;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        this.Category = category;
    }

    public String getManagerIsm() {
        return ManagerIsm;
    }

    public void setManagerIsm(String ManagerIsm) {
        this.ManagerIsm = ManagerIsm;
    }

    public String getManagerPhone() {
        return ManagerPhone;
    }

    public void setManagerPhone(String ManagerPhone) {
        this.ManagerPhone = ManagerPhone;
    }

    public String getManagerEmail() {
        return ManagerEmail;
    }

    public void setManagerEmail(String ManagerEmail) {
        this.ManagerEmail = ManagerEmail;
    }

    public double getPayRate() {
        return PayRate;
    }

    public void setPayRate(double payRate) {
        PayRate = payRate;
    }
}
