/*
 * Pass-through activity for a notification tap. It reads the id and name extras, forwards them to
 * the tabbed records screen and finishes at once, so its own layout stays up only briefly. The
 * year and month fields are read from the calendar when the instance is created. Back starts
 * MainActivity.
 */
package com.sollanix.pazx.clockin;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.sollanix.pazx.clockin.VwRcdsTabbedMenu.ViewRecordsTabbedMenuActivity;

import java.util.Calendar;

public class NotificationReceiver extends AppCompatActivity {
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);

    String CompanyNaam;
    int dbid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification);

        Bundle data=getIntent().getExtras();
        // Expects an int "id" and a string "naam"; a missing id reads as 0.
        dbid=data.getInt("id");
        CompanyNaam=data.getString("naam");
        Log.e("NULLPOINTER ERROR:  ", ""+dbid);

        Intent in = new Intent(NotificationReceiver.this, ViewRecordsTabbedMenuActivity.class);

        Bundle b = new Bundle();
        b.putInt("id", dbid);
        b.putString("naam", CompanyNaam);
        in.putExtras(b);

        startActivity(in);
        // Finishing after starting the records screen keeps this activity out of the back stack.
        finish();

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    private void msg(String s)
    {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // MainActivity is started before this activity finishes.
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
        super.onBackPressed();
    }
}
