/*
 * Static strings shared across the app: one web endpoint URL and one ad unit id per screen.
 * MainActivity, for example, sets its banner's unit from admob_MainActivity. The fields are public
 * and not final, so any code can replace them at runtime.
 */
package com.sollanix.pazx.clockin;

public class Globals {
    public static String getFBurl = "https://script.google.com/macros/s/YOUR_SCRIPT_ID/exec";

    public static String admob_add_company_pop_up_android = "ca-app-pub-3940256099942544/6300978111";
    public static String admob_CompanyAdded = "ca-app-pub-3940256099942544/6300978111";
    public static String admob_InterstitialVwCmp = "ca-app-pub-3940256099942544/1033173712";
    public static String admob_MainActivity = "ca-app-pub-3940256099942544/6300978111";
    public static String admob_clockin_fragment_android = "ca-app-pub-3940256099942544/6300978111";
    public static String admob_history_fragment_android = "ca-app-pub-3940256099942544/6300978111";
    public static String admob_history_fragment_edite_rcd_android = "ca-app-pub-3940256099942544/6300978111";


}
