/*
 * Home screen that lists the currently clocked-in entries from DBHandler.getClockedIn. It shows
 * either that list or an empty-list message. Tapping an entry parses its id and name and opens
 * ViewRecords2 with them. The screen also loads a banner ad, has a button that opens
 * ViewCompanies, and offers an options menu for settings and about. onResume refills the same list
 * object the adapter wraps, so the adapter shows fresh data without being rebuilt.
 */
package com.sollanix.pazx.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Backing list for the adapter; onResume clears and refills this same object rather than
     * assigning a new list, which keeps the adapter pointed at it.
     */
    List<String> curClocked;
    ArrayAdapter adapter;
    private AdView mAdView;

    /**
     * Built when the activity instance is constructed, before onCreate, with this activity as its
     * argument.
     */
    private DBHandler db = new DBHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        curClocked = db.getClockedIn();

        Button button = findViewById(R.id.ma_view_cmp);
        TextView wcma_msg_am = findViewById(R.id.wcm_msg_am);
        wcma_msg_am.setText("Welcome\nClock In");

        final TextView empty_list = findViewById(R.id.activity_main_empty_list);
        final ListView curClockedIn = findViewById(R.id.activity_main_cur_clock_in);

        // Wraps curClocked directly, so changes to that list show after notifyDataSetChanged.
        adapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1,curClocked);
        
        // The empty message and the list's visibility are decided here, from the list as loaded
        // at creation, and again in onResume.
        if(curClocked.isEmpty()) {
            final TextView empty_list_txt = findViewById(R.id.activity_main_empty_list);
            curClockedIn.setVisibility(View.GONE);
            empty_list_txt.setVisibility(View.VISIBLE);
            String marquee_txt = "There is NO One Clocked In at this time...";
            empty_list_txt.setText(marquee_txt);

        }else{
            curClockedIn.setVisibility(View.VISIBLE);
            empty_list.setVisibility(View.GONE);
        }
        curClockedIn.setAdapter(adapter);

        curClockedIn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // An item such as "7\t\tShop" splits into "7" and "Shop", giving id 7 and name
                // "Shop". An item without the separator has no text[1] and throws
                // ArrayIndexOutOfBoundsException. A non-numeric first part makes parseInt throw
                // NumberFormatException.
                Object listItem = curClockedIn.getItemAtPosition(i);
                String listItemText = listItem.toString();
                // Items are "id\t\tname"
                String[] text = listItemText.split("\t\t");

                Intent intent = new Intent(MainActivity.this, ViewRecords2.class);
                String name = text[1];
                int id = Integer.parseInt(text[0]);

                Bundle bundle = new Bundle();
                // The int id is stored with putLong, so ViewRecords2 has to read it back with
                // getLong. The other screens in this code use putInt and getInt for the same key.
                bundle.putLong("id" ,id);
                bundle.putString("naam", name);
                intent.putExtras(bundle);
                startActivity(intent);

                Toast.makeText(MainActivity.this, listItemText, Toast.LENGTH_LONG).show();

            }
        });


        // The ad request below is sent right away, without waiting for this initialisation
        // callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        // The banner's unit id comes from Globals and is set before the first loadAd.
        mAdView.setAdUnitId(Globals.admob_MainActivity);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent c_intent = new Intent(getApplicationContext(), ViewCompanies.class);
                startActivity(c_intent);
            }
        });
    }

    /**
     * Maps the current hour of day (0 to 23) to a greeting. 22 and 23 give "Good Dusk", 3 to 5
     * "Good Dawn", 6 to 11 "Good Morning", 12 to 16 "Good Afternoon", and 17 to 21 "Good Evening".
     * Hours 0 to 2 fall through to the final else. For example, at 14:30 the hour is 14, which
     * gives "Good Afternoon".
     */
    public String DecideDayTime(){
        String str;
        Calendar cal = Calendar.getInstance();
        int timeOfDayHour24 = cal.get(Calendar.HOUR_OF_DAY);
        if(timeOfDayHour24>=22){
            str = "Good Dusk";
        }
        else if(timeOfDayHour24>=3 && timeOfDayHour24<6){
            str = "Good Dawn";
        }
        else if(timeOfDayHour24>=6 && timeOfDayHour24<12){
            str = "Good Morning";
        }
        else if(timeOfDayHour24>=12 && timeOfDayHour24<17){
            str = "Good Afternoon";
        }
        else if(timeOfDayHour24>=17 && timeOfDayHour24<=21){
            str = "Good Evening";
        }
        else {
            str = "Alex";
        }
        return str;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // advance_settings opens AdvanceSettings and about opens About; any other item goes to the
        // superclass.
        int id = item.getItemId();

        if(id == R.id.advance_settings){
            startActivity(new Intent(MainActivity.this, AdvanceSettings.class));

            return true;
        }
        if(id == R.id.about){
            startActivity(new Intent(MainActivity.this, About.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume(){
        super.onResume();
        curClocked.clear();
        curClocked.addAll(db.getClockedIn());
        adapter.notifyDataSetChanged();
        TextView empty_list = findViewById(R.id.activity_main_empty_list);
        findViewById(R.id.activity_main_cur_clock_in).setVisibility(curClocked.isEmpty() ? View.GONE : View.VISIBLE);
        empty_list.setVisibility(curClocked.isEmpty() ? View.VISIBLE : View.GONE);
        empty_list.setText("There is NO One Clocked In at this time...");
    }

    /**
     * super.onBackPressed finishes this activity. The HOME intent then sends the user to the
     * launcher; NEW_TASK is set so the launcher opens in its own task.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent home = new Intent(Intent.ACTION_MAIN,  null);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(home);
    }
}
