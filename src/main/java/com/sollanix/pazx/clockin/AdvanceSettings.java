/*
 * Settings screen with three switches backed by boolean flags in the "ClockInSettings" shared
 * preferences: alarm-clock style at clock-out, location access, and turning off the clock-in
 * notification. The alarm and notification switches start from their stored flags, while the
 * location switch starts from a live permission check. The initial setChecked calls run before any
 * listener is attached. As a result, opening the screen writes nothing and opens no settings page.
 */
package com.sollanix.pazx.clockin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class AdvanceSettings extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanced_settings);
        Switch myswitch1 = findViewById(R.id.alarm_style_clock_out);
        Switch myswitch2 = findViewById(R.id.alarm_style_switch_GPS);
        Switch myswitch3 = findViewById(R.id.alarm_style_switch_notification);

        // This switch reflects the permission checks, not the stored GPSOnOff flag, so the two can
        // disagree.
        if(CheckLocPerm())
        {
            myswitch2.setChecked(true);
        }else myswitch2.setChecked(false);

        if(ReadSettings("AlarmClockStyle")) myswitch1.setChecked(true);
        else myswitch1.setChecked(false);
        if(ReadSettings("DisNotification")) myswitch3.setChecked(true);
        else myswitch3.setChecked(false);



        myswitch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                // Both directions record GPSOnOff and then open this app's system details page.
                // The user grants or revokes the location permission there by hand, guided by the
                // toast.
                if (isChecked) {
                    ChangeSettings("GPSOnOff", true);

                    Toast.makeText(AdvanceSettings.this, "Scroll down to 'Permissions' and enable Location Permission", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
                else{
                    ChangeSettings("GPSOnOff", false);
                    Toast.makeText(AdvanceSettings.this, "Scroll down to 'Permissions' and disable Location Permission", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);

                }
            }
        });

        myswitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                // Only the flag is stored. Nothing else changes on this screen.
                if (isChecked) {
                    ChangeSettings("AlarmClockStyle", true);
                }
                else{
                    ChangeSettings("AlarmClockStyle", false);
                }
            }
        });

        myswitch3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged (CompoundButton buttonView, boolean isChecked)
            {
                if (isChecked) {
                    ChangeSettings("DisNotification", true);
                    Toast.makeText(AdvanceSettings.this, "Notification on Clock In has been Disabled", Toast.LENGTH_LONG).show();
                }
                else{
                    ChangeSettings("DisNotification", false);
                    Toast.makeText(AdvanceSettings.this, "Notification on Clock In has been Enabled", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * commit writes synchronously before returning, so a ReadSettings call made right after sees
     * the new value.
     */
    private void ChangeSettings(String key, boolean val)
    {
        SharedPreferences sharedPreferences =  getSharedPreferences("ClockInSettings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * A missing key reads as false, so both preference-backed switches start off until they are
     * first toggled.
     */
    private boolean ReadSettings(String key)
    {
        SharedPreferences sharedPreferences =  getSharedPreferences("ClockInSettings", MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, false);
    }

    private boolean CheckLocPerm()
    {
        boolean locPerm = false;
        int fine_loc = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int status = ContextCompat.checkSelfPermission(getApplicationContext(), Context.LOCATION_SERVICE);

        if (fine_loc == PackageManager.PERMISSION_GRANTED || status == PackageManager.PERMISSION_GRANTED)
        {
            locPerm = true;
        }else{
            locPerm = false;
        }
        return locPerm;
    }

    /**
     * Opens ViewCompanies without finishing this activity, so this screen stays underneath it on
     * the back stack.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, ViewCompanies.class);
        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            // The toolbar home arrow opens MainActivity. Any other item falls through to the
            // default handling.
            case android.R.id.home:
            {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);


                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
