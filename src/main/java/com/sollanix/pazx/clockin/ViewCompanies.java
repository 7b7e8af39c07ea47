/*
 * Lists the stored companies from the database handler and lets the user add, open, call, email,
 * map, edit or delete them. onCreate and onResume both refill the shared company list in place and
 * notify the adapter. Both also compare the current month and year with values saved in the
 * ClockInSettings preferences, and start background tasks that move company months forward or
 * store missing years when these differ. Consent is gathered through the User Messaging Platform
 * before the ads SDK is initialized. One-time flags in the same preferences file gate the
 * permission prompt and the permission-description screen.
 */
package com.sollanix.pazx.clockin;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;

import com.sollanix.pazx.clockin.VwRcdsTabbedMenu.ViewRecordsTabbedMenuActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class ViewCompanies extends AppCompatActivity
{
    /**
     * Database handler built with the activity as context; every list refresh, add, delete and
     * month or year update goes through it.
     */
    private DBHandler db= new DBHandler(this);
/**
 * Date fields are captured when the activity is constructed and refreshed in onResume; month is
 * Calendar's zero-based value (January is 0), so code that stores or compares a one-based month
 * adds 1.
 */
Calendar calendar= Calendar.getInstance();
int year=calendar.get(Calendar.YEAR);
int month=calendar.get(Calendar.MONTH);
/**
 * Full month name in the default locale.
 */
String month2=calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
ListView listvw;
/**
 * Backing list handed to the adapter; it is refilled with clear() and addAll() rather than
 * reassigned, so the adapter keeps the same list and notifyDataSetChanged sees the new rows.
 */
ArrayList<Company> cmp;
    private static final int STORAGE_PERMISSION_CODE = 23;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private static final int PERMISSION_REQUEST_CODE_GPS = 201;
     EditText AddCategory ;
     /**
      * Static, so one adapter reference is shared by all instances of this activity; each onCreate
      * replaces it with one bound to its own list.
      */
     private static PAZAdapter adapter;
     private AdView mAdView;
    private AlertDialog.Builder ItemMenu;
    private GetGPSCoordinates gps;
   private ConsentInformation consentInformation;
        private Toolbar VwCMPToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_companies5);

        // Log that a message should show up
        Log.wtf("PAZ", "This should show up!!!!");

        CheckMonthsNYear();

        // Only while the flag reads false (a missing key reads false) is the description screen
        // opened, after a 3000 ms delay. The task runs on the Timer's own thread, saves the flag
        // so the screen is not shown again, and cancels the timer so that thread ends.
        if(!ReadTimePermDescription("ShowPermissionsDesc"))
        {
            Timer t = new Timer();
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                    Intent i = new Intent(ViewCompanies.this, PermissionDescription.class);
                    startActivity(i);
                    Update1TimePermDescription("ShowPermissionsDesc", true);
                    t.cancel();
                }
            }, 3000); // delay before the permission description is opened
        }
        getUIDs();
        // The permission prompt is shown once: the flag is written right after requesting, so it
        // is set whatever the user answers.
        if(!ReadSettings("ShowInitialPermissoonRequests")) {
            requestPermission();
            ChangeSettings("ShowInitialPermissoonRequests", true);
        }
        // Built from the application context and handed to the adapter below.
        gps =  new GetGPSCoordinates(this.getApplicationContext());


        // Gather consent, then load the banner if ads may be requested
        configureUMPNShowMsg();
        // requestConsentInfoUpdate completes asynchronously, so this check sees the consent state
        // known at this moment, not the result of the request just started.
        if (consentInformation.canRequestAds()) {
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest); // add load

        }
        listvw= findViewById(R.id.vr_listview);
        cmp= new ArrayList<>();
        // Loaded from the database; an empty result opens the add-company popup so the first
        // company can be entered.
        cmp.addAll(db.getAllCompanies2());
        adapter= new PAZAdapter(cmp,getApplicationContext(),db, gps);
        listvw.setAdapter(adapter);
        listvw.setOnItemClickListener(myListClickListener);
        listvw.setLongClickable(true);
        // Long press opens the options dialog for that row; returning true consumes the event so a
        // normal click does not also fire.
        listvw.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                ShowItemMenu(position, id);
                return true;
            }
        });
        if(cmp.isEmpty()) {
            addCompanyPopUp(this);
        }

        //setting the toolbar
        VwCMPToolbar = findViewById(R.id.VwRecordsToolbar);
        setSupportActionBar(VwCMPToolbar); // setting the action bar
        getSupportActionBar().setTitle("Clock In"); // setting title of the action bar to Clock In

    }
    @Override
    protected void onResume() {
        // Reloads the list because other screens (edit, records) may have changed the database
        // while this one was paused, then refreshes the date fields before checking them. Right
        // after onCreate, this second check finds the saved month and year already updated, so it
        // starts no new task.
        super.onResume();
        cmp.clear();
        cmp.addAll(db.getAllCompanies2());
        adapter.notifyDataSetChanged();

        // Get the current cal and check if the month and year are still valid.
        calendar= Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        month2=calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        CheckMonthsNYear();
    }

    // USe the UMP to handle all consent forms and messages
    private void configureUMPNShowMsg()
    {
        // Set tag for underage of consent. false means users are not under age
        // of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // The form is loaded and shown only after the info update succeeds. Whether or not showing
        // the form fails, the SDK is initialized if ads may be requested; an update failure only
        // logs.
        consentInformation.requestConsentInfoUpdate(
                this, params,
                () -> {
                    // The consent information state was updated.
                    // You are now ready to check if a form is
                    // available.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, loadAndShowError -> {
                        // Consent has been gathered or not needed
                        // When loadAndShowError is null, just means no consent was needed or not possibly due to location not needing it.
                        if (loadAndShowError != null)
                        {
                            // Consent gathering failed.
                            Log.e("Paz UMP", String.format("%s: %s",
                                    loadAndShowError.getErrorCode(),
                                    loadAndShowError.getMessage()));
                        }

                        // Consent has been gathered or not needed.

                        if (consentInformation.canRequestAds())
                        {
                            // Initialize the Google Mobile Ads SDK.
                            // Do not initialize ads when consentInformation.canRequestAds() is false.
                            initializeMobileAdsSdk();
                        }
                    });
                },
                requestConsentError -> {
                    // Consent gathering failed.
                    Log.e("Paz UMP", String.format("%s: %s",
                            requestConsentError.getErrorCode(),
                            requestConsentError.getMessage()));
                });
    }


    // This method initializes the mobile ads sdk.
    // Called by configureUMPNShowMsg
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * getAndSet returns the previous value, so only the first call goes on to initialize the SDK,
     * even if the consent callback runs again.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);
    }

    // Inflate the menu with the toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.vw_companies_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    // For handling the click events of the menu items
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The add action opens the same popup used when the list is empty.
        if(id== R.id.add_company)
        {
            addCompanyPopUp(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens the records screen for the tapped company, passing its id and name under the keys "id"
     * and "naam"; position indexes cmp directly, so the list and the adapter must hold the same
     * order.
     */
    private AdapterView.OnItemClickListener myListClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3)
        {
            // ANIMATE:
            Animation animation = new AlphaAnimation(.3f, 1.0f); // Change alpha from partly transparent to fully visible
            animation.setDuration(2000); // duration - two seconds
            // start the fading....
            v.startAnimation(animation);


            Intent i = new Intent(ViewCompanies.this, ViewRecordsTabbedMenuActivity.class);
            String cmpName = cmp.get((position)).getCompanyName();
            int id = cmp.get(position).getCompanyid();

            Bundle b = new Bundle();
            b.putInt("id",id);
            b.putString("naam",cmpName);

            i.putExtras(b);
            startActivity(i);

        }
    };

    @Override
    public void onBackPressed()
    {
        moveTaskToBack(true); // This sends the activity to the background
        // leaves the app running and it doesn't close it as onBackPressed normally would with finish(); so the back button on emulator or phone in this case doesn't close the app.
    }

    /**
     * Builds an options dialog for the company at pos; each button reads cmp.get(pos) when it is
     * clicked, so it acts on whatever row sits at that index at click time.
     */
    private void ShowItemMenu(int pos, long id)
    {
        ItemMenu= new AlertDialog.Builder(this, R.style.PauseDialog);

        // The dialog is sized as a fraction of the screen: a 1080 x 2340 display gives 918 x 1591
        // pixels. The size is applied after show() because the dialog window is laid out only once
        // shown.
        int width = (int) (getResources().getDisplayMetrics().widthPixels *0.85); // POPUP WIDTH
        int height = (int) (getResources().getDisplayMetrics().heightPixels*0.68); // POPUP HEIGHT


        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.add_company_item_menu, null);
        ItemMenu.setView(rootView);

        TextView titleView = new TextView(getApplicationContext());
        titleView.setText("Options for:\n"+cmp.get(pos).getCompanyName());
        titleView.setBackgroundColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        // -1 is the ARGB int 0xFFFFFFFF, white text on the black title.
        titleView.setTextColor(-1 );
        titleView.setTextSize(30);

        ItemMenu.setCustomTitle(titleView);

        ItemMenu.setIcon(R.mipmap.ic_launcher);

        Button callBtn=rootView.findViewById(R.id.add_cmp_item_men_call);
        Button emailBtn=rootView.findViewById(R.id.add_cmp_item_men_email);
        Button editBtn=rootView.findViewById(R.id.add_cmp_item_men_edit);
        Button mapBtn=rootView.findViewById(R.id.add_cmp_item_men_map);
        Button deleteBtn=rootView.findViewById(R.id.add_cmp_item_men_delete);

        callBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               int id =cmp.get(pos).getCompanyid();
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:"+cmp.get(pos).getPhone()));
                startActivity(intent);

            }
        });
        emailBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                String ar[]= new String[1];
                ar[0]=cmp.get(pos).getEmail();

                // The single stored address goes into EXTRA_EMAIL as a one-element array, and the
                // chooser lets the user pick the mail app.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                emailIntent.setType("text/plain");

                emailIntent.putExtra(Intent.EXTRA_EMAIL, ar );
                emailIntent.putExtra(Intent.EXTRA_TEXT, "From: "+cmp.get(pos).getCompanyName()+"\n\n");

                startActivity(Intent.createChooser(emailIntent, "Send mail..."));

            }
        });

        mapBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The address is concatenated into the navigation URI as it is; setPackage limits
                // the intent to the Google Maps app.
                Uri gmmIntentUri =Uri.parse("google.navigation:q="+cmp.get(pos).getAddress()+"&mode=w");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toast reads the name from cmp before the list is reloaded, so this order
                // matters: after the reload the deleted company is gone and pos may point at
                // another row or past the end. After refreshing, a new instance of this activity
                // is started.
                db.DeleteCompany(cmp.get(pos));
                Toasty.info(getApplicationContext(), "Succesfully deleted "+cmp.get(pos).getCompanyName(), Toast.LENGTH_LONG, true).show();
                cmp.clear();
                cmp.addAll(db.getAllCompanies2());
                adapter.notifyDataSetChanged();
                Intent i = new Intent(ViewCompanies.this, ViewCompanies.class);

                startActivity(i);
            }
        });
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen gets every field of the company through the bundle; phone is
                // turned into a String by appending "", and pay rate travels as a double.
                Intent i = new Intent(ViewCompanies.this, AddCompany.class);

                Bundle b = new Bundle();
                b.putInt("id",cmp.get(pos).getCompanyid());
                b.putString("naam",cmp.get(pos).getCompanyName());
                b.putString("email",cmp.get(pos).getEmail());
                b.putString("phone",cmp.get(pos).getPhone()+"");
                b.putString("address",cmp.get(pos).getAddress());
                b.putString("manism",cmp.get(pos).getManagerIsm());
                b.putString("manphone",cmp.get(pos).getManagerPhone());
                b.putString("manemail",cmp.get(pos).getManagerEmail());
                b.putDouble("payrate", cmp.get(pos).getPayRate());

                i.putExtras(b);
                startActivity(i);
            }
        });
        // The empty handler is enough because the builder's buttons dismiss the dialog by default.
        ItemMenu.setNegativeButton("Close",new DialogInterface.OnClickListener(){
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
            }


        });

        final AlertDialog pop =ItemMenu.show();

        pop.getWindow().setLayout(width,height);
    }



    private void TemplateCoroutine()
    {
        new AsyncTaskCoroutine<Integer,Boolean>()
        {
            private ProgressDialog dialog = new ProgressDialog(getApplicationContext());

            @Override
            public void onPreExecute()
            {
            }

            @Override
            public Boolean doInBackground(Integer... params)
            {
                return null;
            }

            @Override
            public void onPostExecute(Boolean result)
            {
            }
        }.execute();
    }

    /**
     * Shows a progress dialog while making sure the database holds a row for each year from the
     * newest stored year up to the current one.
     */
    private void CheckNewYearsCoRoutine()
    {
        new AsyncTaskCoroutine<Integer,Boolean>()
        {
            private ProgressDialog dialog = new ProgressDialog(ViewCompanies.this);

            @Override
            public void onPreExecute()
            {
                dialog.setMessage("Setting up for the New Month. \nPlease Wait...");
                dialog.show();
            }

            @Override
            public Boolean doInBackground(Integer... params)
            {
                Log.d("PAZ", "About to check years!");
                // Stored years arrive as strings and are parsed into ints before sorting.
                String[] yearsAr = db.getClockInYearsString();
                int[] yearsArInt = new int[yearsAr.length];

                int temp =year; // years now
                for(int i =0; i<yearsAr.length;i++)
                {
                    yearsArInt[i] = Integer.parseInt(yearsAr[i]); // converts and stores.
                }

                Arrays.sort(yearsArInt); //sorts the array in ascending order.

                // After the ascending sort the last element is the largest stored year.
                int minYear = yearsArInt[yearsArInt.length-1];

                // Example: if the newest stored year is two behind the current one, yrDiff is 2
                // and the loop below checks that year and the two after it. It skips the first as
                // already present and stores the other two. A zero or negative difference stores
                // nothing.
                int yrDiff =temp - minYear;

                // The year difference is greater than 0 and therefore some years may be added.
                if(yrDiff>0)
                {// the next year is not available, therefore add.
                    // i runs from 0 to yrDiff inclusive, so the current year itself is covered;
                    // PazContains keeps years that are already present from being stored twice.
                    for(int i=0; i<=yrDiff; i++)
                    {
                        int n = minYear + i;
                        if (!PazContains(yearsArInt, n) )
                            db.storeNewYearOrYears(n);
                    }

                }

                for(int i =0; i<yearsArInt.length;i++)
                {
                }

                return null;
            }

            @Override
            public void onPostExecute(Boolean result)
            {
                // Dismisses only if the dialog is still showing.
                if (dialog.isShowing()) dialog.dismiss();
            }
        }.execute();
    }

    /**
     * Compares the month and year saved in preferences with the current ones and starts the
     * matching task when they differ. The saved month is one-based, so in March month is 2 and the
     * saved value 3. On first run both keys read 0, which never equals a one-based month or a real
     * year, so both tasks start. Each new value is saved right after its task is started, not when
     * the task ends, so a repeat call in the same month starts nothing.
     */
    private void CheckMonthsNYear()
    {
        // check months; They may still be on their phones after midnight of the next month or year and therefore need to check the months here
        // here I just read the shared prefs, compare it to current.
        if(ReadMonthYr("ClockInCurrentMonth") != (month+1))
        {
            CheckNewMonthsCoRoutine();

            UpdateMonthYr("ClockInCurrentMonth", month+1);
        }

        if(ReadMonthYr("ClockInCurrentYr") != year) //if they are equal then no new year exists, therefore no problem.
        {
            CheckNewYearsCoRoutine();

            UpdateMonthYr("ClockInCurrentYr", year);
        }
    }

    // returns true if the respective val is within the array. false if not
    private boolean PazContains(int[] ar, int val)
    {
        for(int i =0; i<ar.length;i++)
        {
            if(ar[i] == val)
                return true; // Does CONTAIN.
        }

        return false; // does not contain
    }







    private void checkYears()
    {
    }


    // PAZ PRINT METHOD
    private void printStrArr(String[] arr)
    {
        // Logs each element at error level under one tag, one line per entry.
        for (int i = 0; i< arr.length; i++)
            Log.e("PAZ PRINT ARR", "VAL IS "+ arr[i]);
    }

    // PAZ PRINT METHOD
    private void printArr(int[] arr)
    {
        for (int i = 0; i< arr.length; i++)
            Log.e("PAZ PRINT ARR", "VAL IS "+ arr[i]);
    }







    private void msg(String s)
    {
    }



    /**
     * For each company whose stored month differs from the current zero-based month, calls
     * TransferMonth with the current year and month. Companies already on this month are left
     * alone. A progress dialog with a string-resource message covers the work.
     */
    private void CheckNewMonthsCoRoutine()
    {
        new AsyncTaskCoroutine<Integer,Boolean>()
        {
            private ProgressDialog dialog = new ProgressDialog(ViewCompanies.this);

            @Override
            public void onPreExecute()
            {
                dialog.setMessage(getResources().getString(R.string.clockin_setting_up_months_msg));
                dialog.show();
            }

            @Override
            public Boolean doInBackground(Integer... params)
            {
                ArrayList<Company> emp= new ArrayList<>();
                emp.addAll(db.getAllCompanies2());

                for(int i=0; i<emp.size(); i++)
                {
                    if(emp.get(i).getMonth() != month)
                        db.TransferMonth(emp.get(i).getCompanyid(), year, month); // Transfers their month

                }

                return null;
            }

            @Override
            public void onPostExecute(Boolean result)
            {
                if (dialog.isShowing()) dialog.dismiss();
            }
        }.execute();
    }

    /**
     * On API 24 and above the configuration holds a locale list, and the first entry is the
     * primary one; older versions expose only the single deprecated locale field.
     */
    public static Locale getCurrentLocale(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }else{
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }


    // Logs the advertising id in the background
    void getUIDs()
    {
        // The advertising ID lookup is a blocking call, so it runs on AsyncTask's background
        // executor, and the ID is only written to the log. On failure the toast is posted to the
        // UI thread because toasts must be shown from the main thread.
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getApplicationContext());

                    Log.i("UIDMY", adInfo.getId());
                }
                catch (Exception e)
                {
                    ViewCompanies.this.runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            Toast.makeText(getApplicationContext(), "error occurred ", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
        });
    }



    /**
     * Requests all permissions in one system dialog under PERMISSION_REQUEST_CODE; on Android 13
     * and above, notification permission is added to the set.
     */
    private void requestPermission()
    {
       // Android 13 or Higher also asks for notifications.
       if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
           ActivityCompat.requestPermissions(ViewCompanies.this, new String[]{Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.LOCATION_HARDWARE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
       else
           ActivityCompat.requestPermissions(ViewCompanies.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.LOCATION_HARDWARE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of grantResults is checked; an empty array, as when the request is
        // interrupted, counts as not granted. In that case the prompt flag is written as true.
        switch(requestCode)
        {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
                    ChangeSettings("ShowInitialPermissoonRequests", true);

        }
    }

    /**
     * On Android 11 and above it requests notification (13 and up) and location permissions
     * without the storage pair; below Android 11 the external storage read and write permissions
     * are requested too.
     */
    private void requestPermissionOLDPAZ()
    {
        // Android 11 or Higher here:
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R )
        {
            try
            {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.fromParts("package", getPackageName(),null);
                intent.setData(uri);
            }catch(Exception e)
            {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
                ActivityCompat.requestPermissions(ViewCompanies.this, new String[]{Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.LOCATION_HARDWARE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(ViewCompanies.this, new String[]{Manifest.permission.LOCATION_HARDWARE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);

        }
        else// Lower than android 11
        {

            ActivityCompat.requestPermissions(ViewCompanies.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.LOCATION_HARDWARE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);


        }
    }

    /**
     * Opens a form dialog that cannot be cancelled, so back press and outside taps do not close
     * it; only the close label or a successful add dismiss it. The spinner lists the stored
     * categories. Choosing the "+" entry reveals a field for a new category name through
     * AddCategorySpinnerOnItemSelected, which reads the AddCategory field set here.
     */
    public void addCompanyPopUp(Activity activity)
    {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.add_company_popup);

        // opens the pop up, but the keyboard stays hidden initially.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //Drop down options.
        List<Category> categories = db.getCategories();
        // Category objects are flattened to their names so the ArrayAdapter can show them; array
        // positions follow the list order.
        final String[] categoryArray = new String[categories.size()];
        for(int i = 0; i< categories.size(); i++)
        {
            categoryArray[i]  = categories.get(i).getCategory();
        }
        // other stuff
        AddCategory = dialog.findViewById(R.id.cmp_add_category);
        final CheckBox ShowMore = dialog.findViewById(R.id.add_company_popup_show_more_checkbox);
        final NestedScrollView MoreContentContainer = dialog.findViewById(R.id.add_company_popup_more_scrollview);
        Button add = dialog.findViewById(R.id.add_company_popup_add_btn);
        final Spinner categories2=dialog.findViewById(R.id.add_company_popup_cmp_category_spinner);
        final TextView closeView= dialog.findViewById(R.id.add_company_popup_close);
        // The popup carries its own banner ad, loaded as soon as the dialog is built.
        AdView adView = dialog.findViewById(R.id.add_company_popup_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        final EditText CmpName=dialog.findViewById(R.id.add_company_popup_name_in);
        final EditText Address = dialog.findViewById(R.id.cmp_address_lv);
        final EditText Phone = dialog.findViewById(R.id.cmp_phone_lv);
        final EditText Email = dialog.findViewById(R.id.cmp_email_lv);
        final EditText ManIsm = dialog.findViewById(R.id.cmp_manager_naam_lv);
        final EditText ManPhone = dialog.findViewById(R.id.cmp_manager_phone_lv);
        final EditText ManEmail = dialog.findViewById(R.id.cmp_manager_email_lv);
        final EditText Payrate = dialog.findViewById(R.id.cmp_payrate_lv);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
            }
        });



        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryArray);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categories2.setAdapter(adapter2);
        categories2.setOnItemSelectedListener(AddCategorySpinnerOnItemSelected);

        // Checking the box reveals the optional details; the scroll is posted so it runs after the
        // container has been laid out with its new visibility.
        ShowMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                //Show More details
                if (isChecked)
                {
                    MoreContentContainer.setVisibility(View.VISIBLE);
                    MoreContentContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            MoreContentContainer.fullScroll(View.FOCUS_FORWARD);
                        }
                    });

                }
                else // Dont show any more detailed entries
                {
                    MoreContentContainer.setVisibility(View.GONE);
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String category = categories2.getSelectedItem().toString();

                // A save needs a name plus either an existing category or, when "+" is selected,
                // text for the new category. Example: a name filled in with "+" selected and the
                // new-category field empty fails; the same with that field filled in passes.
                if(!TextUtils.isEmpty(CmpName.getText().toString()) &&(!category.equals("+")||(!TextUtils.isEmpty((AddCategory.getText().toString()))) ) ) // both fields filled in correctly)
                {
                    String address;
                    String phone;
                    String email;
                    String manIsm ;
                    String manPhone;
                    String manEmail;
                    double payrate;


                    boolean doesShowMore = ShowMore.isChecked();

                    // Details are read only when the extra section is shown; otherwise they are
                    // stored as empty strings and a pay rate of 0. An empty or non-numeric pay
                    // rate also falls back to 0, since Double.valueOf throws on it.
                    if(doesShowMore)
                    {
                        address = Address.getText().toString();
                        phone = Phone.getText().toString();
                        email = Email.getText().toString();
                        manIsm = ManIsm.getText().toString();
                        manPhone = ManPhone.getText().toString();
                        manEmail = ManEmail.getText().toString();
                        String pr= Payrate.getText().toString();

                        try
                        {
                            payrate=Double.valueOf(pr);

                        }catch(Exception e)
                        {
                            payrate=0;
                        }

                    }else // does not show more.
                    {
                        address = "";
                        phone = "";
                        email = "";
                        manIsm = "";
                        manPhone = "";
                        manEmail = "";
                        payrate=0;

                    }
                    String nm= CmpName.getText().toString();

                    boolean isnew;
                    // With "+" the typed name becomes the category, and isnew tells AddCompany3
                    // that the category is new.
                    if(category.contentEquals("+"))
                    {
                         category = AddCategory.getText().toString();
                         isnew=true;
                    }
                    else
                    {
                        isnew=false;
                    }

                    // The new company gets 0 and the current zero-based month, which is the value
                    // the month check later compares against.
                    Company company = new Company(nm, address, phone, email, 0, month, category,
                            manIsm, manPhone, manEmail,payrate);
                    db.AddCompany3(company,isnew);

                    // The click handler already runs on the main thread, so runOnUiThread executes
                    // this refresh at once; the list is refilled in place for the shared adapter.
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            cmp.clear();
                            cmp.addAll(db.getAllCompanies2());
                            adapter.notifyDataSetChanged();
                            listvw.invalidateViews();

                        }
                    });
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // An interstitial is loaded after each add; the callback stores it in
                    // mInterstitialAd on success and clears that field on failure, and this method
                    // does not show it.
                    InterstitialAd.load(getApplicationContext(),"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The mInterstitialAd reference will be null until
                            // an ad is loaded.

                            mInterstitialAd = interstitialAd;

                            Log.i("PAZ", "onAdLoaded");

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.d("PAZ", loadAdError.toString());
                            mInterstitialAd = null;
                        }


                    });
                    dialog.dismiss();

                }

                else
                {
                    // Each missing value is flagged separately, so both fields can show an error
                    // at once, and focus ends on the last one flagged.
                    if (TextUtils.isEmpty(CmpName.getText().toString()))
                    {
                        CmpName.requestFocus();
                        CmpName.setError(getString(R.string.add_company_pop_up_name_empty_error));
                    }

                    if (TextUtils.isEmpty(AddCategory.getText().toString())) {
                        AddCategory.requestFocus();
                        AddCategory.setError(getString(R.string.add_company_pop_up_name_empty_error));
                    }

                }
            }
        });

        dialog.show();


    }
    /**
     * Shows the new-category field only while "+" is selected and hides it for any other choice.
     * It relies on AddCategory having been set by addCompanyPopUp before the spinner reports a
     * selection.
     */
    private AdapterView.OnItemSelectedListener AddCategorySpinnerOnItemSelected = new AdapterView.OnItemSelectedListener()
    {
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int i, long id)
        {
            String category = parent.getItemAtPosition(i).toString();
            if(category.equals("+"))
            {
                AddCategory.setVisibility(View.VISIBLE);

            }
            else{ AddCategory.setVisibility(View.GONE);}
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    /**
     * Holds the latest loaded interstitial; null until one loads and after a failed load.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Shows the clocked-in layout in a PopupWindow sized to 98% by 80% of the screen, for example
     * 1058 x 1872 on a 1080 x 2340 display. It is anchored at the bottom with a transparent
     * background and its own banner ad, and the close image dismisses it.
     */
    private void showPopup(Activity context, Point p)
    {
        int popupWidth = getResources().getDisplayMetrics().widthPixels;
        int popupHeight = getResources().getDisplayMetrics().heightPixels;

        // Inflate the popup_layout.xml
        LinearLayout viewGroup = context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.cur_clocked_in_activity, viewGroup);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setWidth((int) (popupWidth *0.98));
        popup.setHeight((int) (popupHeight*0.8));
        popup.setFocusable(true);

        //used to make unclickable but will show up anyways.
        popup.setOutsideTouchable(false);
        popup.setFocusable(false);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);

        //Used to show background of popup
        popup.setBackgroundDrawable(dw); //this way can click outside of popup window

        //needed for Sdk 21 and up
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            popup.setElevation(30);

        AdView adView = layout.findViewById(R.id.cur_clocked_in_ad);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        popup.showAtLocation(layout, Gravity.BOTTOM, 00, 00);


        ImageView close = layout.findViewById(R.id.close_image);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });

    }



    private void ChangeSettings(String option, boolean val)
    {
        // Writes a boolean flag to the private "ClockInSettings" file; commit writes
        // synchronously, so the value is stored before the next read.
        SharedPreferences prefs = this.getSharedPreferences("ClockInSettings",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(option,val);
        ed.commit();
    }



    private boolean ReadSettings(String option)
    {
        SharedPreferences prefs = this.getSharedPreferences("ClockInSettings",Context.MODE_PRIVATE);
        // Missing keys read as false, which is what makes the one-time actions run on first
        // launch.
        return prefs.getBoolean(option, false);
    }

    // For when the month is transfered, we need to update the month and store it
    // so on next start up we know whether to transfer month again or not!
    private void UpdateMonthYr(String option, int val)
    {
        // Stores the month or year marker as an int in the same preferences file, committed
        // synchronously.
        SharedPreferences prefs = this.getSharedPreferences("ClockInSettings",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putInt(option,val);
        ed.commit();
    }

    private int ReadMonthYr(String option)
    {
        SharedPreferences prefs = this.getSharedPreferences("ClockInSettings",Context.MODE_PRIVATE);
        // Missing keys read as 0, so the first comparison in CheckMonthsNYear always finds a
        // change.
        return prefs.getInt(option, 0);
    }


    private void Update1TimePermDescription(String option, boolean val)
    {
        // Same boolean write as ChangeSettings, used for the permission-description flag.
        SharedPreferences prefs = this.getSharedPreferences("ClockInSettings",Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(option,val);
        ed.commit();
    }



    private boolean ReadTimePermDescription(String option)
    {
        // Defaults to false, so the description screen keeps being scheduled until its flag is
        // saved.
        SharedPreferences prefs = this.getSharedPreferences("ClockInSettings",Context.MODE_PRIVATE);
        return prefs.getBoolean(option, false);
    }

}
