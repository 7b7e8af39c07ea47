/*
 * Shows a bundled HTML page in a WebView at full width. It loads help.html when the launching
 * intent has an int extra "which" equal to 1, and about3.html otherwise.
 */
package com.sollanix.pazx.clockin;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class About  extends AppCompatActivity {
    int which = 0;
    String site = "about3.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        // With no extras, getExtras returns null and the next call throws. The catch then leaves
        // which at 0, so the about page loads.
        try {
            Bundle extras = getIntent().getExtras();
            which = extras.getInt("which", 0);
        }catch (Exception e){

        }


        if(which == 1)
        {
            site = "help.html";
        }

        WebView myWebView = findViewById(R.id.about_webview);
        myWebView.loadUrl("file:///android_asset/" + site);
       myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setDefaultFontSize(33);




    }






}
