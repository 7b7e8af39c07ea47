/*
 * Shows a sized dialog-style alarm over the lock screen that plays a raw sound and vibrates in a
 * repeating pattern until dismissed. onCreate reads a record id and name from the launching
 * intent's extras and shows the name. It then wires two buttons: one stops the alarm and closes,
 * and the other also opens the tabbed records screen with the same id and name. The mediaPlayer
 * and vibrator fields are set in onCreate and then used by the click handlers and the later
 * lifecycle methods, so every one of those relies on onCreate having run. onDestroy releases the
 * player.
 */
package com.sollanix.pazx.clockin;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sollanix.pazx.clockin.VwRcdsTabbedMenu.ViewRecordsTabbedMenuActivity;

public class AlarmStyle extends AppCompatActivity {
    private String CompanyNaam, Naam;
    /**
     * Record id read from the "id" extra in onCreate and passed on unchanged by the clock-out
     * button.
     */
    private int DBid;

    private Vibrator vibrator;
    MediaPlayer mediaPlayer;

    public AlarmStyle() {
    }

    public AlarmStyle(String s) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The dialog theme has to be set before super.onCreate and setContentView so the window is
        // built with that style.
        setTheme(R.style.PauseDialog);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_style);

        int width = 0, height = 0;


        // Width is 90% of the screen in both branches, and height depends on the size class.
        // Normal or larger gets 56%, and smaller or undefined gets the full height. For a normal
        // 1080x2340 screen the casts truncate to 972 x 1310. The two conditions cover every value,
        // so width and height are never left at 0.
        if ((getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK)>=Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            width = (int) (getResources().getDisplayMetrics().widthPixels*0.90);
            height = (int) (getResources().getDisplayMetrics().heightPixels*0.56);
        } else if ((getResources().getConfiguration().screenLayout&Configuration.SCREENLAYOUT_SIZE_MASK)<Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            width = (int) (getResources().getDisplayMetrics().widthPixels*0.90);
            height = getResources().getDisplayMetrics().heightPixels;
        }

        // Extra-large and undefined size classes fall through to the last message.
        int screenSize = this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if (screenSize == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            Toast.makeText(this, "Large screen", Toast.LENGTH_LONG).show();
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            Toast.makeText(this, "Normal sized screen", Toast.LENGTH_LONG).show();
        } else if (screenSize == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            Toast.makeText(this, "Small sized screen", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Screen size is neither large, normal or small", Toast.LENGTH_LONG).show();
        }


        // Created with the application context and started at once; the same instance is stopped
        // by the buttons and released in onDestroy.
        mediaPlayer = MediaPlayer.create(this.getApplicationContext(), R.raw.skull_fire);
        mediaPlayer.start();

        final float maxV = 100;
        final float minV = 30;

        Math.log(minV);
        Math.log(maxV);


        // Touching outside the dialog does not close it, so the alarm ends only through a button,
        // leaving the app, or destruction.
        this.setFinishOnTouchOutside(false);

        // The window size from above is applied only after setContentView has attached the layout.
        this.getWindow().setLayout(width, height);
        // Show over the lock screen, wake the screen and keep it on while the alarm is up
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        Bundle bundle = getIntent().getExtras();
        DBid = bundle.getInt("id");
        CompanyNaam = bundle.getString("naam");

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        // The first value is a delay and the rest alternate on and off: wait 500 ms, vibrate 1000
        // ms, pause 1500 ms. Repeat index 0 loops the whole pattern until vibrator.cancel() is
        // called.
        vibrator.vibrate(new long[]{500, 1000, 1500}, 0);


        TextView tv = findViewById(R.id.alarm_style_clock_);
        tv.setText(CompanyNaam);


        // This button only silences and closes; it opens no other screen.
        Button btn1 = findViewById(R.id.alarm_style_remind);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vibrator.cancel();
                mediaPlayer.stop();
                finish();
            }
        });

        final Button btn2 = findViewById(R.id.alarm_style_clock_out);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View vv) {
                Intent in = new Intent(AlarmStyle.this, ViewRecordsTabbedMenuActivity.class);

                Bundle b = new Bundle();
                b.putInt("id", DBid);
                b.putString("naam", CompanyNaam);
                // The tabbed records screen gets a "type" extra here; NotificationReceiver
                // forwards the same id and name without one.
                b.putInt("type", 69);
                in.putExtras(b);

                vibrator.cancel();
                mediaPlayer.stop();

                // finish only schedules the close, so startActivity still runs from this instance
                // afterwards.
                AlarmStyle.this.finish();
                startActivity(in);
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            mediaPlayer.isPlaying();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops the vibration and the sound however the screen is closed.
        vibrator.cancel();
        // After release the player cannot be started or stopped again, which is why this happens
        // only at destruction.
        mediaPlayer.release();

        Log.e("PARAAR PAZ", "It has reached the onDestory Mehtod.....");
    }

    /**
     * Runs when the user leaves with Home. It silences the alarm but keeps the activity alive.
     * Each step has its own try so a failure cancelling vibration does not skip stopping the
     * sound.
     */
    @Override
    protected void onUserLeaveHint() {
        try {
            vibrator.cancel();
        } catch (Exception e) {

        }
        try {
            if (mediaPlayer.isPlaying())
                mediaPlayer.stop();
        } catch (Exception e) {

        }
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {
        // Back is disabled while the alarm is shown
    }
}
