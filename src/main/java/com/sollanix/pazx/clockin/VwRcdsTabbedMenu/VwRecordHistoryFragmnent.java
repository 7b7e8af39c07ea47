/*
 * Shows one company's clock-in records for a chosen month, week, bi-week or all time, with period
 * hours and estimated pay, and lets the user edit, delete, mark paid, export and send feedback.
 * onCreateView reads the company id and name from the host activity's intent, builds the list over
 * the shared rcd list, and wires the month and year spinners, the multi-select action mode and the
 * toolbar menu. A change of month, year or view type, and every resume, goes through RefreshData.
 * RefreshData refills rcd from DBHandler and updates the hours and pay text, reading dbid,
 * ViewMonthRecords, vwType, vwYear and YearArrayVals, so those must be set first. Exports either
 * create a document through the system picker or write a file path, then hand the result to a
 * share chooser.
 */
package com.sollanix.pazx.clockin.VwRcdsTabbedMenu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.sollanix.pazx.clockin.About;
import com.sollanix.pazx.clockin.AdvanceSettings;
import com.sollanix.pazx.clockin.AsyncTaskCoroutine;
import com.sollanix.pazx.clockin.Company;
import com.sollanix.pazx.clockin.DBHandler;
import com.sollanix.pazx.clockin.Globals;
import com.sollanix.pazx.clockin.PAZAdapterRecord3;
import com.sollanix.pazx.clockin.R;
import com.sollanix.pazx.clockin.Record;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import es.dmoral.toasty.Toasty;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import java.nio.charset.StandardCharsets;

public class VwRecordHistoryFragmnent extends Fragment {

    private DBHandler db; //Database object used to access the database functions
    /**
     * RefreshData refills this list in place with clear and addAll. The row click and action-mode
     * handlers index it by list position, so its order must match the rows shown.
     */
    ArrayList<Record> rcd = new ArrayList<>(); //List created to access Time values from database
    ListView listvw; //ListView showing the logged Records

    private GoogleMap mMap;
    private AdView mAdView;
    /**
     * Set only by the load callbacks in Time2ShowInterstitial. It holds the loaded ad on success
     * and null on failure, and stays null until a load finishes.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created once by SetUpRCDPopUpDialog in onCreateView and reused for every row tap;
     * SeeRCDDetailsPopUp looks up and refills its views each time.
     */
    Dialog RCDPopUpdialog; //Dialog Pop up to see Record Details
    TextView viewType; //view to display the hours of the type of view the user wants
    private TextView TotalHours;
    Spinner ChooseMonth, ChooseYear; //Dropdown Menus of what month and year the user wants to load up
    /**
     * Outer ScrollView; setTouchListener stops it from intercepting touches while the list is
     * being touched.
     */
    private ScrollView sv;
    MenuHost menuHost; //Work around to be able to show menu items on Fragment

    private TextView VwPay; //For hours * payrate calculation
    private TextView ShowNotes;
    private TextView Today;
    Calendar calendar = Calendar.getInstance();
    /**
     * These are read once, when the fragment instance is constructed, so they describe that moment
     * and are never recomputed, even after ShowExportSelection assigns a new Calendar to calendar.
     */
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH); //Goes from 0-11
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * Passed as the week argument to getProperPeriodHours in every hours and pay update.
     */
    int wkyr = calendar.get(Calendar.WEEK_OF_YEAR);
    /**
     * Company id from the intent extra "id". Every DBHandler query and write here is scoped by it,
     * except the row tap, which rereads the record with the record's own company id.
     */
    int dbid;
    /**
     * Month index 0 to 11, first the current month and then the month spinner position;
     * Month2String turns it into a month name for export file names.
     */
    private int ViewMonthRecords; //Int value of which month user selected to show data.
    LinearLayout DateSpinner; //Pertains to the Dropdown menu that shows the Months available for Viewing. How user changes between months
    String CompanyNaam; //The related CompanyName. To show which company is being viewed
    int vwType = 0; //The type of view: Month (0), Week (1), Bi-Week (2), All (3)
    /**
     * RefreshData, the pay updates and the exports turn this position into a year with
     * Integer.valueOf(YearArrayVals[vwYear]).
     */
    int vwYear = 1; //Index of the year the user wants to view
    /**
     * Set by UpdateHoursPay to the formatted period hours, for example "7h 45min", and passed to
     * XportExcelSingle on both export paths.
     */
    String perHours = "0"; //Human readable hours worked per View Type
    Spannable PayPeriodMsg1 = null, PayPeriodMsg2 = null; //String variables for Formatting Colors of String in TextView for VwViewType
    /**
     * Column ids for the export, rebuilt by ShowExportSelection and read both there and later by
     * createFileIntentResultLauncher, so the list filled by the last confirmed dialog is the one
     * used when the picker returns.
     */
    private ArrayList<Integer> XportColumns;

    /**
     * Order matters here: YearArrayVals and vwYear are set before the spinners' first selection
     * callbacks and onResume run RefreshData, and the adapter exists before any of them run.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The last two arguments ensure LayoutParams are inflated properly.
        View rootView = inflater.inflate(R.layout.vw_record_history_fragment_activity5,
                container, false);
        // The hosting activity serves as the MenuHost; the provider added near the end of this
        // method is bound to the view lifecycle.
        menuHost = requireActivity();

        db = new DBHandler(getContext());

        // The intent must carry extras with an int "id" and a String "naam". getExtras returns
        // null for an intent without extras, and the next line would then throw.
        Intent intent = getActivity().getIntent();
        Bundle extras = intent.getExtras();
        dbid = extras.getInt("id");// get the individual company by passed intent
        CompanyNaam = extras.getString("naam");
        // Starts on the current month; the month spinner is set to the same index below.
        ViewMonthRecords = month;

        // Report Pop up Dialog Logic
        SetUpRCDPopUpDialog(getActivity());


        /*
        Admob Ad related code
         */
        MobileAds.initialize(this.getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The banner request is sent right after initialize is started; the initialization
        // callback is empty, so nothing waits for it.
        mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        listvw = rootView.findViewById(R.id.vr_listview);
        // In multiple-modal mode a long press starts the contextual action mode, and checked rows
        // are handled by the listener set below.
        listvw.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL); //For multi select
        ChooseMonth = rootView.findViewById(R.id.vr_choose_month);
        sv = rootView.findViewById(R.id.vw_rcds_ScrollContainer);
        ChooseYear = rootView.findViewById(R.id.vr_choose_yr);
        ShowNotes = rootView.findViewById(R.id.rcd_notes_msg_lv_row);
        // Month names come from Months2Load, whose positions are the month indexes 0 to 11;
        // setDateSpinnerOptions and the edit dialog use the same array.
        ArrayAdapter<CharSequence> ChooseMonthsadapter = ArrayAdapter.createFromResource(getContext(), R.array.Months2Load, R.layout.spinner_style);
        ChooseMonth.setAdapter(ChooseMonthsadapter);
        ChooseMonth.setOnItemSelectedListener(ChooseMonthSpinnerOnClickListener);
        // Selecting by index makes ChooseMonthSpinnerOnClickListener fire after layout, and that
        // listener runs RefreshData, which is why YearArrayVals must be set within this method.
        ChooseMonth.setSelection(ViewMonthRecords);

        // The year spinner lists the years from getClockInYearsString. YearArrayVals gets the same
        // list from a second call, and vwYear, a spinner position, indexes it, so both calls must
        // return the years in the same order.
        ArrayAdapter<String> ChooseYears = new ArrayAdapter<String>(getContext(), R.layout.spinner_style, db.getClockInYearsString());
        ChooseYear.setAdapter(ChooseYears);
        ChooseYear.setOnItemSelectedListener(ChooseYearSpinnerOnClickListener);
        // getPosition returns -1 when the current year is not in the list. For example, a list of
        // two years that lacks the current one gives pos -1, and vwYear below becomes 0, the first
        // listed year.
        int pos = ChooseYears.getPosition("" + year);
        ChooseYear.setSelection(pos);
        Log.e("PAZ The YR DB", "Has the following " + db.getClockInYearsString().toString());
        YearArrayVals = db.getClockInYearsString();
        // Until the spinner reports its selection, the reloads use the current year's position.
        vwYear = Math.max(pos, 0);

        VwPay = rootView.findViewById(R.id.vw_rcd_estimated_pay_data);


        rcd = new ArrayList<>();
        // This first fill uses year, the current calendar year, rather than YearArrayVals; later
        // fills go through RefreshData.
        rcd.addAll(db.getCompaniesAllRecords4Reduced(dbid, ViewMonthRecords, vwType, year));
        viewType = rootView.findViewById(R.id.vw_rcd_vw_type_data);
        TotalHours = rootView.findViewById(R.id.vw_rcd_total_hours_data);
        Today = rootView.findViewById(R.id.vr_today);
        UpdateViewTypeText(vwType);

        // Loads an interstitial only when the count is a non-zero multiple of 6: 6 or 12 records
        // load one, 0 or 7 records do not.
        if (((rcd.size() % 6) == 0) && rcd.size() != 0) { //get Ad 2 Show
            Time2ShowInterstitial();
        }

        adapter = new PAZAdapterRecord3(rcd, getContext());
        adapter.notifyDataSetChanged();
        listvw.setAdapter(adapter);
        listvw.setOnItemClickListener(ShowXtraData);
        listvw.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                // The action-mode title is the running count of checked rows, updated on every
                // toggle.
                mode.setTitle("" + listvw.getCheckedItemCount()); //Shows how many items are selected
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.vw_records_menu, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The contextual bar inflates the same menu resource as the toolbar, so the period
                // switcher is hidden here and only the record actions are left visible.
                if (menu.hasVisibleItems()) {
                    menu.findItem(R.id.changeDate).setVisible(false);
                    menu.findItem(R.id.mark_paid).setVisible(true);
                    menu.findItem(R.id.edit).setVisible(true);
                    menu.findItem(R.id.delete).setVisible(true);
                }
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                int id = item.getItemId();

                // Collects the record id and current paid flag of each checked row as two parallel
                // lists in checked order, with checked positions indexing rcd directly. The lists
                // then go to ChangeRecordPaidStatus, and RefreshData reloads rows and totals.
                if (id == R.id.mark_paid) { //If trying to change the status of a single or more Record(s)
                    ArrayList<Integer> rcds2Update = new ArrayList<>();
                    ArrayList<Integer> isPaidInt = new ArrayList<>();
                    // getCheckedItemPositions can keep entries whose value is false for rows that
                    // were unchecked again, so only entries where valueAt is true are used.
                    SparseBooleanArray checked = listvw.getCheckedItemPositions();
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            rcds2Update.add(rcd.get(checked.keyAt(i)).getRecordid());
                            isPaidInt.add(rcd.get(checked.keyAt(i)).getMarkedPaid());
                        }
                    }
                    db.ChangeRecordPaidStatus(rcds2Update, dbid, 0, isPaidInt);
                    RefreshData();
                } else if (id == R.id.edit) { //If trying to edit a single Record
                    // Get the checked positions and edit the selected Record
                    SparseBooleanArray checked = listvw.getCheckedItemPositions();
                    // With more than one row checked, the warning shows and nothing is edited.
                    // With one row checked, editing is refused while the company is clocked in.
                    // Otherwise the record is reread from the database, and its stored notes, date
                    // and hours preload ShowRecordEdit.
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            if (listvw.getCheckedItemCount() > 1) {
                                Toasty.warning(getContext(), "For editing, no more than 1 item should be selected!", Toast.LENGTH_LONG, true).show();
                            }
                            else if (db.CheckClockedIn(dbid)) {
                                Toasty.error(getContext(), "Please Clock Out before attempting to make any Changes.", Toast.LENGTH_LONG, true).show();
                            } else {
                                Record somerecords = db.getSingleRecord(dbid, rcd.get(checked.keyAt(i)).getRecordid());
                                // The last argument, the freshly read record's hours, supplies
                                // both the dialog's hour and minute hints and the old hours passed
                                // to UpdateRecord.
                                ShowRecordEdit(somerecords.getRecordid(), ConvertHours2Human(rcd.get(checked.keyAt(i)).getHours()), somerecords.getNotes(), somerecords.getDate(), somerecords.getHours());
                            }
                        }
                    }
                } else if (id == R.id.delete) { //If trying to delete a single Record
                    // Get the checked positions and delete the selected Record
                    SparseBooleanArray checked = listvw.getCheckedItemPositions();
                    // Delete acts only when exactly one row is checked: the record is removed by
                    // its id, and then the rows and totals are reloaded.
                    for (int i = 0; i < checked.size(); i++) {
                        if (checked.valueAt(i)) {
                            if (listvw.getCheckedItemCount() > 1) {
                                Toasty.error(getActivity(), "For deleting, no more than 1 item should be selected!", Toast.LENGTH_LONG, true).show();
                            } else {
                                db.DeleteClockInRecord(dbid, rcd.get(checked.keyAt(i)).getRecordid());
                                Toasty.success(getContext(), "Record has been deleted!", Toast.LENGTH_LONG, true).show();
                                RefreshData();
                                UpdatePerHours();
                                UpdatePayRate();
                                UpdateHoursPay();
                            }
                        }
                    }

                }
                // Ending the action mode clears the checked rows after every action, including
                // when the action was refused.
                mode.finish();
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        // Register the menu through the hosting Activity's MenuHost, so the Fragment's menu items work
        menuHost.addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.vw_records_menu, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                int id = menuItem.getItemId();
                if (id == R.id.changeDate) {
                    // Popup items get ids equal to their index in PeriodView, and the chosen id
                    // becomes vwType directly. That array must therefore stay in the order 0
                    // month, 1 week, 2 bi-week, 3 all, as used by UpdateViewTypeText,
                    // HideDateSpinner and convert2VwType.
                    String[] menuItems = getResources().getStringArray(R.array.PeriodView);
                    View menuItemView = getActivity().findViewById(R.id.changeDate); // SAME ID AS MENU ID
                    // DateSpinner is first found here, so HideDateSpinner can only run after this
                    // menu item has been opened, which the click handler below guarantees.
                    DateSpinner = getActivity().findViewById(R.id.vr_date_spinners_container);
                    PopupMenu popupMenu = new PopupMenu(getContext(), menuItemView);
                    for (int i = 0; i < menuItems.length; i++) {
                        popupMenu.getMenu().add(Menu.NONE, i, i, menuItems[i]);
                    }
                    // Switch the view type on menu item clicked
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(@NonNull MenuItem menuItem) {
                            // The spinner row is hidden or shown first, then the labels change,
                            // and RefreshData last reloads the rows for the new period and
                            // recomputes the hours and pay text.
                            vwType = menuItem.getItemId();
                            HideDateSpinner(vwType);
                            viewType.setText(menuItem.toString());
                            UpdateViewTypeText(vwType);
                            UpdateHoursPay();
                            RefreshData();

                            return true;
                        }
                    });
                    // Showing the popup menu
                    popupMenu.show();

                    return true;
                }
                if (id == R.id.about) {
                    Intent intent = new Intent(getContext(), About.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("which", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }
                if (id == R.id.help) {
                    Intent intent = new Intent(getContext(), About.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("which", 1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    return true;
                }
                if (id == R.id.xportcur) {
                    // From Android 10 the export goes through the system document picker and no
                    // storage permission is asked; earlier versions need WRITE_EXTERNAL_STORAGE
                    // because they write the file path themselves.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ShowExportSelection();
                    } else {
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            ShowExportSelection();

                            return true;
                        } else { //have app re-ask for permissions
                            // This branch only asks for the permission and does not open the
                            // export dialog, so the user has to pick the item again after
                            // granting.
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_FINE_LOCATION);
                        }
                    }
                    return true;
                }
                if (id == R.id.advance_settings) {
                    Intent intent = new Intent(getContext(), AdvanceSettings.class);
                    startActivity(intent);
                    return true;
                }
                if (id == R.id.send_feedback) {
                    SendFeedbackPopUp(getActivity(), "");
                    return true;
                }
                // The up button closes the whole hosting activity. Every item, including any not
                // matched above, is reported as handled by returning true.
                if (id == android.R.id.home) {
                    getActivity().finish();
                }
                return true;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);


        // Return the View for the fragment's UI.
        return rootView;
    }

    ////////////////////////////////////////////////////////////
    //Variable Declaration

    private static final int PERMISSION_REQUEST_FINE_LOCATION = 1;
    private static final int PERMISSION_REQUEST_BACKGROUND_LOCATION = 2;

    private PAZAdapterRecord3 adapter; //Adapter that is used to build the custom ListView layout, used for viewing User logged Records
    private String GPSStart, GPSEnd; //String values of the GPS data at Record Start and Record End

    // This OnItemClickListener will trigger whenever user tries to view Time u were clocked in
    private AdapterView.OnItemClickListener ShowXtraData = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int comID = rcd.get(position).getCompanyid();
            int rcdID = rcd.get(position).getRecordid();

            Record somerecords = db.getSingleRecord(comID, rcdID);
            try {
                SeeRCDDetailsPopUp(somerecords.getHours(), somerecords.getTimeStampStart(), somerecords.getTimeStampEnd(), somerecords.getNotes(), somerecords.getGPSStart(), somerecords.getGPSEnd());
            } catch (Exception e) {
                Log.e("PAZ PopUp", "Attempted to invoke Pop Up, FAILED!" + e + "\n" + e.toString());
            }
        }
    };

    // This OnItemSelected will allow user to choose what month they want to view logged data

    private AdapterView.OnItemSelectedListener ChooseMonthSpinnerOnClickListener = new AdapterView.OnItemSelectedListener() { //Allowing User to change the dropdown menu
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner position is the month index 0 to 11. The touch listener is set again on
            // each selection, replacing the previous one.
            ViewMonthRecords = position;
            RefreshData();
            setTouchListener(); //For ScrollView to accept multiple Touch Actions
            UpdatePayRate(); //Refresh Text that is displayed to get estimated pay and other payrate related messages
            UpdateHoursPay(); //After choosing newer data, will show the ammount of hours per the ViewType that the user picked.
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Year strings backing the year spinner, set in onCreateView; every reload parses
     * YearArrayVals[vwYear] with Integer.valueOf.
     */
    private String[] YearArrayVals;

    private AdapterView.OnItemSelectedListener ChooseYearSpinnerOnClickListener = new AdapterView.OnItemSelectedListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // vwYear stays a position and becomes a year only where YearArrayVals is read.
            vwYear = position;
            RefreshData();
            setTouchListener(); //For ScrollView to accept multiple Touch Actions
            UpdatePayRate(); //Refresh Text that is displayed to get estimated pay and other payrate related messages
            UpdateHoursPay(); //After choosing newer data, will show the ammount of hours per the ViewType that the user picked.
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Splits decimal hours into whole hours and rounded minutes. For example, 7.75 gives
     * ["7", "45"] and 7.33 gives ["7", "20"].
     */
    public String[] SeparateHoursMin(double hours) {
        String[] finalHours = new String[2];
        // The cast drops the fraction, so the hours are truncated while the minutes are rounded to
        // the nearest whole minute.
        long HoursUgly = (long) hours;
        double MinutesUgly = (hours - HoursUgly) * 60;
        long MinutesPretty = Math.round(MinutesUgly);
        try {
            finalHours[0] = HoursUgly + "";
            finalHours[1] = MinutesPretty + "";
        } catch (Exception Minutes) {
            finalHours[0] = "0";
            finalHours[1] = "0";
        }

        return finalHours;
    }

    /**
     * Refills rcd in place and notifies the adapter, then updates the period hours, pay and total
     * texts. It depends on dbid, ViewMonthRecords, vwType and vwYear being current.
     */
    public void RefreshData() {
        rcd.clear();
        rcd.addAll(db.getCompaniesAllRecords4Reduced(dbid, ViewMonthRecords, vwType, Integer.valueOf(YearArrayVals[vwYear])));
        adapter.notifyDataSetInvalidated();
        adapter.notifyDataSetChanged();
        UpdatePerHours();
        UpdatePayRate();
        UpdateHoursPay();
    }


    /**
     * Formats decimal hours as "Hh Mmin" from the whole hours plus the leftover fraction turned
     * into rounded minutes. Example: 7.75 gives HoursRaw 7 and (77.5 - 70) / 10 * 60 = 45, so "7h
     * 45min"; 0.5 gives "0h 30min".
     */
    public String ConvertHours2Human(double hours) {
        String result = "";

        double NeededRaw = Math.round(hours * 100);
        int HoursRaw = (int) hours;
        NeededRaw = (hours * 10 - (HoursRaw * 10)) / 10 * 60;
        double MinutesRaw = Math.round(NeededRaw);

        result = HoursRaw + "h " + (int) MinutesRaw + "min"; //Convert hours to Hour & min version
        return result;
    }

    public String[] setDateSpinnerOptions(String date) { //Splits a date like "Apr 21, 2024" into month index, day index and year

        String[] DateArr = new String[3];
        // Each branch looks for one Months2Load entry anywhere in the date, and the first match
        // wins, so the entries' order and wording decide the index. With no match, DateArr[0]
        // stays null and Integer.valueOf on it throws, which ShowRecordEdit catches.
        if (date.contains(getResources().getStringArray(R.array.Months2Load)[0])) {
            DateArr[0] = "0";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[1])) {
            DateArr[0] = "1";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[2])) {
            DateArr[0] = "2";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[3])) {
            DateArr[0] = "3";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[4])) {
            DateArr[0] = "4";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[5])) {
            DateArr[0] = "5";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[6])) {
            DateArr[0] = "6";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[7])) {
            DateArr[0] = "7";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[8])) {
            DateArr[0] = "8";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[9])) {
            DateArr[0] = "9";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[10])) {
            DateArr[0] = "10";
        } else if (date.contains(getResources().getStringArray(R.array.Months2Load)[11])) {
            DateArr[0] = "11";
        }

        // Single-digit days need a leading space, so a date containing "21," does not match " 1,".
        // The stored value is the day minus one, the Day spinner's position; for example, " 21,"
        // gives 20. When no day matches, DateArr[1] stays null.
        if (date.contains(" 1,")) {
            DateArr[1] = "0";
        } else if (date.contains(" 2,")) {
            DateArr[1] = "1";
        } else if (date.contains(" 3,")) {
            DateArr[1] = "2";
        } else if (date.contains(" 4,")) {
            DateArr[1] = "3";
        } else if (date.contains(" 5,")) {
            DateArr[1] = "4";
        } else if (date.contains(" 6,")) {
            DateArr[1] = "5";
        } else if (date.contains(" 7,")) {
            DateArr[1] = "6";
        } else if (date.contains(" 8,")) {
            DateArr[1] = "7";
        } else if (date.contains(" 9,")) {
            DateArr[1] = "8";
        } else if (date.contains("10,")) {
            DateArr[1] = "9";
        } else if (date.contains("11,")) {
            DateArr[1] = "10";
        } else if (date.contains("12,")) {
            DateArr[1] = "11";
        } else if (date.contains("13,")) {
            DateArr[1] = "12";
        } else if (date.contains("14,")) {
            DateArr[1] = "13";
        } else if (date.contains("15,")) {
            DateArr[1] = "14";
        } else if (date.contains("16,")) {
            DateArr[1] = "15";
        } else if (date.contains("17,")) {
            DateArr[1] = "16";
        } else if (date.contains("18,")) {
            DateArr[1] = "17";
        } else if (date.contains("19,")) {
            DateArr[1] = "18";
        } else if (date.contains("20,")) {
            DateArr[1] = "19";
        } else if (date.contains("21,")) {
            DateArr[1] = "20";
        } else if (date.contains("22,")) {
            DateArr[1] = "21";
        } else if (date.contains("23,")) {
            DateArr[1] = "22";
        } else if (date.contains("24,")) {
            DateArr[1] = "23";
        } else if (date.contains("25,")) {
            DateArr[1] = "24";
        } else if (date.contains("26,")) {
            DateArr[1] = "25";
        } else if (date.contains("27,")) {
            DateArr[1] = "26";
        } else if (date.contains("28,")) {
            DateArr[1] = "27";
        } else if (date.contains("29,")) {
            DateArr[1] = "28";
        } else if (date.contains("30,")) {
            DateArr[1] = "29";
        } else if (date.contains("31,")) {
            DateArr[1] = "30";
        }

        // The year is taken as the last four characters, so any string longer than four characters
        // yields its tail, whatever it holds.
        if (date.length() == 4) {
            //Assume YEAR was not submitted, will have the Year Edit to be blank
            DateArr[2] = "";
        } else if (date.length() > 4) {
            DateArr[2] = date.substring(date.length() - 4); //grabs the last 4 characters on a String
        } else {
            throw new IllegalArgumentException("word has less than 3 characters!");
        }

        return DateArr;
    }

    //Algorithim to handle the conversion of Manual Human Readable hours to double. As user enters the hours and minutes, and converts to double to insert into DB
    public double ConvertManualHours(String edtHrs, String edtMins) {
        double MinutesBetter = 0;

        int HoursWorked2Insert = 0;
        int MinutesWorked2Insert = 0;

        if (!edtHrs.isEmpty()) { //if the edtTextBox is NOT empty
            HoursWorked2Insert = Integer.valueOf(edtHrs);
        }

        if (!edtMins.isEmpty()) { //if the edtTextBox is NOT empty
            MinutesWorked2Insert = Integer.valueOf(edtMins);
        }

        MinutesBetter = MinutesWorked2Insert;
        MinutesBetter = MinutesBetter / 60; //Minutes as a fraction of an hour
        double TotalHrs = HoursWorked2Insert + MinutesBetter;
        TotalHrs = (Math.round(TotalHrs * 100)); //Round to 2 decimal places
        TotalHrs = TotalHrs / 100;

        return TotalHrs;
    }

    //Method will concatenate variable information onto layout, that will be shown in the Record Details Pop Up
    public void SeeRCDDetailsPopUp(double HoursWorked, String ClockInTStamp, String ClockOutTStamp, String RcdNotes, String GPSStart, String GPSEnd) {

        TextView RcDetailsPopUp_TotalHours = RCDPopUpdialog.findViewById(R.id.vr_total_hours); //Pop Up
        TextView RcDetailsPopUp_ClockInDateTime = RCDPopUpdialog.findViewById(R.id.vr_start_time); //Pop Up
        TextView RcDetailsPopUp_ClockOutDateTime = RCDPopUpdialog.findViewById(R.id.vr_end_time); //Pop Up
        TextView RcDetailsPopUp_Notes = RCDPopUpdialog.findViewById(R.id.vw_notes); //Pop Up

        // Copying the current attributes first keeps all other window settings, so only the width
        // changes.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = RCDPopUpdialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        RcDetailsPopUp_TotalHours.setText(ConvertHours2Human(HoursWorked));
        RcDetailsPopUp_ClockInDateTime.setText(TimeStampPretty(ClockInTStamp));
        RcDetailsPopUp_ClockOutDateTime.setText(TimeStampPretty(ClockOutTStamp));
        // With no notes, a finished record (non-empty clock-out stamp) shows the plain no-notes
        // text, and a record still running shows the in-process text.
        if (RcdNotes != null && !RcdNotes.isEmpty()) {
            RcDetailsPopUp_Notes.setText(RcdNotes); //if not null or empty, then should have info, but could have been cleared by accident
        } else {
            if (ClockOutTStamp != null && !ClockOutTStamp.isEmpty()) { //If clocked out, the Record is finished, otherwise it is still in process
                RcDetailsPopUp_Notes.setText(getResources().getString(R.string.no_recorded_notes));
            } else {
                RcDetailsPopUp_Notes.setText(getResources().getString(R.string.no_recorded_notes_in_process));
            }
        }
        this.GPSStart = GPSStart;
        this.GPSEnd = GPSEnd;

        final Button RCDPopUpBT_OK = RCDPopUpdialog.findViewById(R.id.vw_ok_close);
        // The listener is replaced on each show, so the reused button only ever has the latest one
        // attached.
        RCDPopUpBT_OK.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        RCDPopUpdialog.dismiss();
                    }
                });

        RCDPopUpdialog.show();
    }

    /**
     * Runs after onCreateView, so YearArrayVals and vwYear are already set; each return to this
     * screen reloads the rows and totals.
     */
    @Override
    public void onResume() {
        super.onResume();
        RefreshData(); // Refresh data whenever the Fragment is shown again
    }

    /*
    Method handles the ScrollView to allow for the scrollView to Handle both the List View and the part at the top
     */
    private void setTouchListener() {
        // While a finger is on the list, the ScrollView is told not to intercept, so the list
        // scrolls by itself, and lifting the finger hands scrolling back. Returning false lets the
        // list still handle the touch, so taps and long presses keep working.
        listvw.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of
                // child view
                sv.requestDisallowInterceptTouchEvent(true);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    sv.requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    /**
     * Converts GPS Latitude and Longitude to a human readable address.
     *
     * @param latLng - Lat and Lon coordinate, gotten from ClockInRecord
     * @return - Address String
     */
    private String Cor2Address(LatLng latLng, String StartOrEnd) { //Turns LatLng to Address for more human readable info
        // Asks the platform Geocoder for one address. If it returns none or throws, the
        // no_gps_data text is returned; a found address comes back as the label, a colon and the
        // address's first line.
        String getAddress = "" + getResources().getString(R.string.no_gps_data);
        try {
            Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
            if (!addresses.isEmpty() && addresses.size() > 0) {
                getAddress = StartOrEnd + ": " + addresses.get(0).getAddressLine(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getAddress;
    }

    /**
     * Builds an edit dialog whose boxes start empty, with the record's current values as hints. On
     * save, any box left empty takes its hint, so only the typed fields change the record.
     */
    public void ShowRecordEdit(int rcdId2Edit, String TotalHrsString, String NOTES, String DateRcded, double hrsEdit) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        builder.setTitle("Choose what to change");
        builder.setCancelable(true); //Here is the cancel thing
        View view = inflater.inflate(R.layout.edit_record_view_records2, null);
        builder.setView(view);

        mAdView = view.findViewById(R.id.edit_record_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        TextView headersText = view.findViewById(R.id.textView5);
        EditText edtHrsLV = view.findViewById(R.id.man_rec_hours_lv);
        EditText edtMinsLV = view.findViewById(R.id.man_rec_min_lv);
        EditText edtNotesLV = view.findViewById(R.id.rcd_notes_lv);
        Spinner edtDateMonthLV = view.findViewById(R.id.edit_record_month_spinner);
        Spinner edtDateDayLV = view.findViewById(R.id.edit_record_days_spinner);
        EditText edtDateYearLV = view.findViewById(R.id.edit_record_year);

        headersText.setText(headersText.getText());
        if (NOTES != null && !NOTES.isEmpty() && NOTES != "") {
            edtNotesLV.setHint(NOTES + "\n");
        } else {
            edtNotesLV.setHint("No Notes");
        }

        try {
            // The hour and minute hints come from the stored hours; for example, 7.75 shows "7"
            // and "45".
            String[] finalHours = SeparateHoursMin(hrsEdit).clone(); //Check Logged Hours And split into Hours and Minutes, will preload the textBoxes with this value
            edtHrsLV.setHint(finalHours[0]+ "");
            edtMinsLV.setHint(finalHours[1] + "");
        } catch (Exception e) {
        }

        //List for Spinner to load month on Spinner

        ArrayAdapter<CharSequence> monthsAdapter = null;
        monthsAdapter = ArrayAdapter.createFromResource(getContext(), R.array.Months2Load, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        monthsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        edtDateMonthLV.setAdapter(monthsAdapter);

        ArrayAdapter<CharSequence> daysOfTheMonthAdapter = null;
        daysOfTheMonthAdapter = ArrayAdapter.createFromResource(getContext(), R.array.DaysofMonth, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item);
        daysOfTheMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        edtDateDayLV.setAdapter(daysOfTheMonthAdapter);

        // The year hint is the record's year once its date is parsed below. A blank year field on
        // save takes this hint.
        edtDateYearLV.setHint(year + "");
        // Selections are applied one at a time, so an unmatched month throws before the day is
        // set, and that step and the later ones keep their defaults. The year hint then stays at
        // the current year.
        try {
            String[] spinnerOpts = setDateSpinnerOptions(DateRcded).clone();
            edtDateMonthLV.setSelection(Integer.valueOf(spinnerOpts[0]));
            edtDateDayLV.setSelection(Integer.valueOf(spinnerOpts[1])); //So the Day Spinner and Month Spinner should be set to the month values and day values
            edtDateYearLV.setHint(spinnerOpts[2]);
        } catch (Exception Month) {
            //Do Nothing
        }

        builder.setPositiveButton(R.string.edit_record_positive_msg,
                new DialogInterface.OnClickListener() {
                    // These fields shadow the fragment's month, day and year inside this listener,
                    // so year here is the typed or hinted text, not the calendar year.
                    String hrsWorked, hrsMins, hrsWorkedHINT, hrsMinsHINT, notesBox, dateInput, month, day, year;

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            hrsWorked = edtHrsLV.getText().toString(); // get changed values, or get default hint values
                            hrsWorkedHINT = edtHrsLV.getHint().toString();
                            // Emptying the HINT copy marks a box as left blank. Example: with 7.75
                            // stored and only "30" typed in minutes, hours take the hint "7" and
                            // minutes "30", so newHours becomes 7.5.
                            if (hrsWorked.isEmpty()) { //Doesn't have textInserted inside of it
                                hrsWorked = edtHrsLV.getHint().toString();
                                hrsWorkedHINT = "";
                            }
                            hrsMins = edtMinsLV.getText().toString();
                            hrsMinsHINT = edtMinsLV.getHint().toString();
                            if (hrsMins.isEmpty()) { //Doesn't have textInserted inside of it
                                hrsMins = edtMinsLV.getHint().toString();
                                hrsMinsHINT = "";
                            }
                            // With both fields blank the stored hours stay as they are. oldHours is
                            // the record's stored hours, so the total changes by the difference
                            // only.
                            double newHours = hrsWorkedHINT.isEmpty() && hrsMinsHINT.isEmpty() ? hrsEdit : ConvertManualHours(hrsWorked, hrsMins);
                            double oldHours = hrsEdit;

                            notesBox = edtNotesLV.getText().toString();
                            // An empty notes box keeps the previous NOTES value.
                            if (notesBox.isEmpty()) { //Doesn't have textInserted inside of it
                                notesBox = NOTES;
                            }

                            // The new date text is built as month, space, day, comma, space, year,
                            // the same shape that setDateSpinnerOptions parses.
                            month = edtDateMonthLV.getSelectedItem().toString();
                            day = edtDateDayLV.getSelectedItem().toString();
                            year = edtDateYearLV.getText().toString();
                            if (year.isEmpty() || year.equals("")) { //Doesn't have textInserted inside of it
                                year = edtDateYearLV.getHint().toString();
                            }
                            dateInput = month + " " + day + ", " + year;

                            // The hours are parsed before this call, so bad typed numbers throw
                            // first and leave the record unchanged. The catch below says so.
                            db.UpdateRecord(dbid, rcdId2Edit, newHours, notesBox, dateInput, oldHours);

                            RefreshData();
                            UpdateHoursPay();
                            UpdatePayRate();
                            UpdatePerHours();

                        } catch (Exception NumberFormat) {
                            Toasty.error(getContext(), "Hours and minutes must be whole numbers!", Toast.LENGTH_LONG, true).show();
                        }
                    }
                });

        builder.setNegativeButton(R.string.xport_selected_data_dialog_negative_msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.create();
        // Handle the positive and negative buttons
        builder.show();
    }

    /**
     * Pay is the company pay rate times the period hours, rounded to cents. Example: a rate of 15
     * and 7.75 hours show "$116.25" for pay and "7h 45min(7.75)" for the total.
     */
    private void UpdateHoursPay() {
        double PayRate = db.getCompaniesPayRate(dbid);
        double Hours2pay = db.getProperPeriodHours(dbid, wkyr, vwType, ViewMonthRecords, Integer.valueOf(YearArrayVals[vwYear]));
        perHours = ConvertHours2Human(Hours2pay) + "";

        VwPay.setText("$" + round(PayRate * Hours2pay, 2));//Will display the estimated hours * payrate, limited to 2 decimal places

        TotalHours.setText(perHours + "(" + round(Hours2pay, 2) + ")"); //Shows the current per period hours
    }

    //Updates Per Hours and Pay Values, used for when amounts are changed (new records are done, changing viewtype etc)
    public void UpdatePerHours() {
        // The view-type line ends with the period hours in human form, colored black by the span.
        // Its final text is PayPeriodMsg1 followed by that black span.
        CharSequence ViewTypeAsCharSeq = ConvertHours2Human(db.getProperPeriodHours(dbid, wkyr, vwType, ViewMonthRecords, Integer.valueOf(YearArrayVals[vwYear]))) + "";

        if (ViewTypeAsCharSeq != null) {
            viewType.setText(ViewTypeAsCharSeq);
            String stringNumberToFormat = ViewTypeAsCharSeq.toString();
            PayPeriodMsg2 = new SpannableString(stringNumberToFormat);
            PayPeriodMsg2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, PayPeriodMsg2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewType.setText(PayPeriodMsg1);
            viewType.append(PayPeriodMsg2);
        }
    }

    private void UpdatePayRate() {
        double PayRate = db.getCompaniesPayRate(dbid);
        double Hours2pay = db.getProperPeriodHours(dbid, wkyr, vwType, ViewMonthRecords, Integer.valueOf(YearArrayVals[vwYear]));
        // With zero or negative period hours, the pay line shows a message in 16sp text instead of
        // an amount.
        if (Hours2pay <= 0) {
            VwPay.setText("Payrate or Hours have not been added!");
            VwPay.setTextSize(16);
        } else {
            VwPay.setText("$" + round(PayRate * Hours2pay, 2));//Will display the estimated hours * payrate, limited to 2 decimal places
        }
    }

    //Menu handling like the MenuProvider, plus the all files access request on API 30 and above
    public boolean onOptionsItemSelectedOLD(MenuItem item) {
        String[] menuItems;
        int id = item.getItemId();

        if (id == R.id.changeDate) {
            menuItems = getResources().getStringArray(R.array.PeriodView);
            View menuItemView = getActivity().findViewById(R.id.changeDate); // SAME ID AS MENU ID
            DateSpinner = getActivity().findViewById(R.id.vr_date_spinners_container);
            PopupMenu popupMenu = new PopupMenu(getContext(), menuItemView);
            for (int i = 0; i < menuItems.length; i++) {
                popupMenu.getMenu().add(Menu.NONE, i, i, menuItems[i]);
            }
            // Switch the view type on menu item clicked
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public boolean onMenuItemClick(MenuItem menuItem) {
                    vwType = menuItem.getItemId();
                    HideDateSpinner(vwType);
                    viewType.setText(menuItem.toString());
                    UpdateViewTypeText(vwType);
                    UpdateHoursPay();
                    RefreshData();

                    return true;
                }
            });
            // Showing the popup menu
            popupMenu.show();

            return true;
        } else if (id == R.id.about) {
            Intent intent = new Intent(getContext(), About.class);
            Bundle bundle = new Bundle();
            bundle.putInt("which", 0);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        } else if (id == R.id.help) {
            Intent intent = new Intent(getContext(), About.class);
            Bundle bundle = new Bundle();
            bundle.putInt("which", 1);
            intent.putExtras(bundle);
            startActivity(intent);
            return true;
        } else if (id == R.id.xportcur) {
            // From API 30, export needs all files access. If access is missing, this app's
            // settings screen is launched through storageActivityResultLauncher, whose callback
            // opens the export dialog once access is granted. If that screen cannot be launched,
            // the general all-files settings screen is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) { // API 30 and above needs the all files access permission
                    try { //Special permission window to handle File Storage Access
                        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(String.format("package:%s", getContext().getPackageName())));
                        storageActivityResultLauncher.launch(intent);
                    } catch (Exception ex) {
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        storageActivityResultLauncher.launch(intent);
                    }
                } else { // for R or above
                    ShowExportSelection();
                }
            } else { //Below 30 (where R is 30)
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ShowExportSelection();
                    return true;
                } else { //have app re-ask for permissions
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_FINE_LOCATION);
                }
                return true;
            }
        } else if (id == R.id.advance_settings) {
            Intent intent = new Intent(getContext(), AdvanceSettings.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.send_feedback) {
            SendFeedbackPopUp(getActivity(), "");
            return true;
        }
        // Items not handled above fall through to the Fragment's default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the month view (0) shows the month and year spinner row. DateSpinner must already have
     * been found by the changeDate branch.
     */
    private void HideDateSpinner(int vwType) {
        if (vwType != 0) {
            DateSpinner.setVisibility(View.GONE);
        } else {
            DateSpinner.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Below API 30 this is the legacy external storage root; from API 30 it is the directory of
     * the primary storage volume.
     */
    public static String getInternalStorageDirectoryPath(Context ctx) {
        String rawValue = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            StorageManager sm = (StorageManager) ctx.getSystemService(Context.STORAGE_SERVICE);
            StorageVolume volume = sm.getPrimaryStorageVolume();
            File volumeDir = volume.getDirectory();
            String path = volumeDir.getAbsolutePath();
            rawValue = path;
        }
        return rawValue;
    }

    /**
     * Registered as a field initializer, because registerForActivityResult must be called before
     * the fragment is started. It receives the document the picker created on Android 10 and
     * later.
     */
    ActivityResultLauncher<Intent> createFileIntentResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent resultData = result.getData();
                        if (resultData != null) {
                            Uri uri = resultData.getData();

                            // The check treats the URI's path as a file path. Only when no such
                            // file exists is the export written to the URI and offered through a
                            // share chooser.
                            File temp = new File(uri.getPath());
                            if (temp.exists()) {
                                Log.e("PAZ Export", "File already exists!!!");
                            } else {
                                Log.e("PAZ Export", "File DOES NOT already exists!!!");

                                // The export reads ViewMonthRecords, vwType, XportColumns,
                                // perHours and vwYear as they are when the picker returns, not as
                                // they were when it opened.
                                db.XportExcelSingle(getContext(), CompanyNaam + " " + (ViewMonthRecords), dbid, CompanyNaam, ViewMonthRecords, vwType, XportColumns, perHours, uri, Integer.valueOf(YearArrayVals[vwYear]));

                                Intent emailCOShareSend = new Intent(Intent.ACTION_SEND);
                                emailCOShareSend.setType("text/plain");
                                emailCOShareSend.putExtra(Intent.EXTRA_SUBJECT, "" + "Xported Data for " + CompanyNaam);
                                emailCOShareSend.putExtra(Intent.EXTRA_TEXT, "Hello, \n ,\n" + "Attached is my exported data from the App Clock In!");
                                emailCOShareSend.putExtra(Intent.EXTRA_STREAM, uri);
                                // Installs a VM policy built with no checks, replacing whatever
                                // policy was set, before the share chooser starts.
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                startActivity(Intent.createChooser(emailCOShareSend, "Pick an Email provider"));
                            }
                        }
                    }

                }
            });

    /**
     * Shows checkboxes for the export columns. On confirm it builds XportColumns and either opens
     * the document picker (Android 10 and later) or writes the file itself and shares it by email.
     */
    public void ShowExportSelection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = getLayoutInflater();
        builder.setCancelable(true);
        View view = inflater.inflate(R.layout.xport_selected_data_vw2, null);
        builder.setView(view);

        mAdView = view.findViewById(R.id.xport_selected_data_adview);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // A new list is made each time the dialog opens and is filled only when the positive
        // button is pressed.
        XportColumns = new ArrayList<Integer>();
        CheckBox CompanyID = view.findViewById(R.id.xport_selected_data_company_id);
        CheckBox RecordID = view.findViewById(R.id.xport_selected_data_record_id);
        CheckBox Hours = view.findViewById(R.id.xport_selected_data_hours);
        CheckBox Notes = view.findViewById(R.id.xport_selected_data_notes);
        CheckBox TimeStampIN = view.findViewById(R.id.xport_selected_data_start_timestamp);
        CheckBox TimeStampOUT = view.findViewById(R.id.xport_selected_data_end_timestamp);
        CheckBox GPS = view.findViewById(R.id.xport_selected_data_gps);
        CheckBox DateAddedOn = view.findViewById(R.id.xport_selected_data_date);

        builder.setPositiveButton(R.string.xport_selected_data_dialog_positive_msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        /*
                        Build list of what to export here.
                         */
                        XportColumns.add(0); //ID: 0
                        XportColumns.add(1); //ID: 1
                        XportColumns.add(2); //ID: 2

                        if (Notes.isChecked()) {
                            XportColumns.add(6); //ID: 6
                        }
                        if (TimeStampIN.isChecked()) {
                            XportColumns.add(7); //ID: 7
                        }
                        if (TimeStampOUT.isChecked()) {
                            XportColumns.add(8); //ID: 8
                        }

                        if (GPS.isChecked()) {
                            XportColumns.add(13); //ID: 13
                            XportColumns.add(14); //ID: 14
                        }
                        if (DateAddedOn.isChecked()) {
                            XportColumns.add(5); //ID: 5
                        }

                        // The company record supplies the manager email and the company name used
                        // by the share on older versions below.
                        Company co2Share = db.getSingleCompany(dbid, ViewMonthRecords, getContext(), Integer.valueOf(YearArrayVals[vwYear]));

                        //Build Intent to share Export via Email
                        // 1.) First call XportExcelSingle, will return the filePath to be loaded onto Intent

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { //Android10 and Above, let the user pick where to create the file
                            Intent externalDIRExport2Send = new Intent(Intent.ACTION_CREATE_DOCUMENT);
                            externalDIRExport2Send.addCategory(Intent.CATEGORY_OPENABLE);
                            externalDIRExport2Send.setType("application/xls");
                            // Reassigns the shared calendar to read the current second, which ends
                            // the title so that repeated exports differ. Example: month 3 in month
                            // view gives the name, " - April Month", the seconds, then ".xls".
                            calendar = Calendar.getInstance();
                            int secs = calendar.get(Calendar.SECOND);
                            externalDIRExport2Send.putExtra(Intent.EXTRA_TITLE, CompanyNaam + " - " + Month2String(ViewMonthRecords) + " " + convert2VwType(vwType) + "" + secs + ".xls");
                            createFileIntentResultLauncher.launch(externalDIRExport2Send);
                        } else {
                            // Below Android 10 the export returns a file path, and the email
                            // intent, addressed to the manager email, is sent only when that file
                            // exists and can be read.
                            String path = db.XportExcelSingle(getContext(), CompanyNaam + " - " + Month2String(ViewMonthRecords) + " " + convert2VwType(vwType), dbid, CompanyNaam, ViewMonthRecords, vwType, XportColumns, perHours, null, Integer.valueOf(YearArrayVals[vwYear]));
                            File excelFile = new File(path);
                            if (excelFile.exists() && excelFile.canRead()) {
                                Intent emailCOShareSend = new Intent(Intent.ACTION_SEND);
                                emailCOShareSend.setType("text/plain");
                                emailCOShareSend.putExtra(Intent.EXTRA_EMAIL, new String[]{co2Share.getManagerEmail()});
                                emailCOShareSend.putExtra(Intent.EXTRA_SUBJECT, "" + "Exported Data for " + co2Share.getCompanyName());
                                emailCOShareSend.putExtra(Intent.EXTRA_TEXT, "Attached is my exported data from the Clock In App!");
                                emailCOShareSend.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(excelFile));
                                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                                StrictMode.setVmPolicy(builder.build());
                                startActivity(Intent.createChooser(emailCOShareSend, "Pick an Email provider"));
                            }
                        }
                    }
                });

        builder.setNegativeButton(R.string.xport_selected_data_dialog_negative_msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.create();
        // Handle the positive and negative buttons
        builder.show();
    }

    /**
     * Parses GPSStart and GPSEnd in the background, then in onPostExecute places start and end
     * markers on mMap and moves the camera.
     */
    private void ShowMapsCoroutine() {
        new AsyncTaskCoroutine<Integer, Boolean>() {
            private ProgressDialog dialog = new ProgressDialog(getActivity());
            double LongitudeS = 0;
            double LatitudeS = 0;
            double LongitudeE = 0;
            double LatitudeE = 0;

            @Override
            public void onPreExecute() {

            }

            @Override
            public Boolean doInBackground(Integer... params) {
                String startPoint = GPSStart;
                String endPoint = GPSEnd;
                if (startPoint != "" || startPoint != null || !startPoint.isEmpty() || startPoint != "null") {
                    try {
                        // Each GPS string is split at its newline into two numbers; a parse
                        // failure leaves that point's coordinates at 0.
                        String[] startPointN2LatLong = startPoint.split("\n");
                        LongitudeS = (Float.parseFloat(startPointN2LatLong[0]));
                        LatitudeS = (Float.parseFloat(startPointN2LatLong[1]));
                    } catch (Exception gps) {
                        String Possible_GPS = getResources().getString(R.string.no_gps_data);
                    }

                    if (endPoint != "" || endPoint != null || !endPoint.isEmpty() || endPoint != "null") {
                        try {
                            String[] endPointN2LatLong = endPoint.split("\n");
                            LatitudeE = (Float.parseFloat(endPointN2LatLong[0]));
                            LongitudeE = (Float.parseFloat(endPointN2LatLong[1]));
                        } catch (Exception gps) {
                            String Possible_GPS = getResources().getString(R.string.no_gps_data);
                        }
                    }

                }
                return null;
            }

            @Override
            public void onPostExecute(Boolean result) {
                // Markers are placed only when Google Play services reports SUCCESS; any other
                // status just dismisses the progress dialog if it is showing.
                int googlePlayServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getContext());
                if (googlePlayServicesStatus != ConnectionResult.SUCCESS) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                } else if (googlePlayServicesStatus == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } else {
                    if (mMap != null) {
                        mMap.clear();
                    }
                    LatLng start = new LatLng(LongitudeS - (0.000080), LatitudeS); //will store the Latitude and Logitude of the starting record
                    LatLng end = new LatLng(LatitudeE, LongitudeE); //will store the Latitude and Logitude of the ending record

                    String getAddressS = Cor2Address(start, "Start");
                    String getAddressE = Cor2Address(end, "End");
                    MarkerOptions markerStart = new MarkerOptions().position(start).title(getAddressS).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
                    MarkerOptions markerEnd = new MarkerOptions().position(end).title(getAddressE);
                    float[] results = new float[1];

                    Location.distanceBetween(start.latitude,
                            start.longitude, end.latitude,
                            end.longitude, results);

                    mMap.addMarker(markerStart);
                    mMap.addMarker(markerEnd);


                    // The camera zooms to level 18 on the start point when the end latitude is 0
                    // or Location.distanceBetween finds the points at most 30 metres apart.
                    // Otherwise it fits both markers with 169 pixels of padding.
                    if (LatitudeE == 0 || results[0] <= 30) { //No end point yet, or start and end are close together
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 18));
                    } else {
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(markerStart.getPosition());
                        builder.include(markerEnd.getPosition());
                        LatLngBounds bounds = builder.build();
                        CameraUpdate move = CameraUpdateFactory.newLatLngBounds(bounds, 169);
                        mMap.moveCamera(move);
                    }

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            }
        }.execute();
    }

    private void UpdateViewTypeText(int vwType) {
        // Any value other than 1, 2 or 3 shows the month label.
        switch (vwType) {
            case 1:
                Today.setText(getResources().getString(R.string.vw_rcds_history_this_week));
                break;
            case 2:
                Today.setText(getResources().getString(R.string.vw_rcds_history_bi_weekly));
                break;
            case 3:
                Today.setText(getResources().getString(R.string.vw_rcds_history_all));
                break;
            default:
                Today.setText(getResources().getString(R.string.vw_rcds_history_month)); //Today is one month
        }

    }

    /**
     * Loading is asynchronous: the ad reaches mInterstitialAd only when onAdLoaded runs, and a
     * failed load sets it to null.
     */
    public void Time2ShowInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this.getContext(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("PAZ", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("PAZ", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Registered as a field initializer, like createFileIntentResultLauncher. When the settings
     * screen returns, all files access is checked again, and the export dialog opens only if it
     * was granted; below API 30 nothing happens.
     */
    private ActivityResultLauncher<Intent> storageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult o) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    ShowExportSelection();
                } else {
                    Toast.makeText(getContext(), "Storage Permissions Denied", Toast.LENGTH_SHORT).show();
                }
            }
        }
    });

    /**
     * Called once from onCreateView, before any row tap. The dialog keeps this content view, so
     * SeeRCDDetailsPopUp can look up its views and refill them later.
     */
    private void SetUpRCDPopUpDialog(Activity activity) {
        RCDPopUpdialog = new Dialog(activity);
        RCDPopUpdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        RCDPopUpdialog.setCancelable(true);
        RCDPopUpdialog.setContentView(R.layout.vw_record_history_fragment_act5_rcd_details_pop_up);
        //noinspection ConstantConditions
        RCDPopUpdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * Rounds half up at the given number of places. BigDecimal.valueOf starts from the double's
     * shortest decimal string, so 12.345 becomes 12.35 rather than 12.34; negative places throw
     * IllegalArgumentException.
     */
    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();

        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    ///////////////////////////////************************/////////////////////////////////////////

    public void SendFeedbackPopUp(Activity activity, String co_name) {

        // The dialog cannot be cancelled, so only the Close button or a successful send dismisses
        // it.
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.feedback_pop_up);

        Button closeBtn = dialog.findViewById(R.id.feedback_pop_up_close_btn);
        Button submitBtn = dialog.findViewById(R.id.feedback_pop_up_submit_btn);
        EditText Email = dialog.findViewById(R.id.feedback_pop_up_email_edit_text);
        EditText msg = dialog.findViewById(R.id.feedback_pop_up_msg_edit_text);



        Email.setHint(getResources().getString(R.string.clockin_feedback_email_hint));
        msg.setHint(getResources().getString(R.string.clockin_feedback_msg_hint));

        AdView Ads = dialog.findViewById(R.id.send_feedback_adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Ads.loadAd(adRequest);

        closeBtn.setText(R.string.xport_selected_data_dialog_negative_msg);
        closeBtn.setBackgroundColor(getResources().getColor(R.color.PazTeal));
        closeBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            dialog.dismiss();
                                        }
                                    }
        );

        submitBtn.setText(R.string.clockin_feedback_send_label);
        submitBtn.setBackgroundColor(getResources().getColor(R.color.PazTeal));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            String encodedMsg;

            @Override
            public void onClick(View view) {
                // An empty message, with or without an email, marks the message box. A message
                // with a valid email sends both URL-encoded as UTF-8, and a message with an
                // invalid email marks the email box. A message with no email is sent with an empty
                // email value.
                if (!Email.getText().toString().isEmpty() || !msg.getText().toString().isEmpty()) {
                    if (!msg.getText().toString().isEmpty()) {
                        if (!Email.getText().toString().isEmpty()) {
                            if (isEmailValid(Email.getText().toString())) { //if its a valid email

                                String param = "";
                                try {
                                    encodedMsg = URLEncoder.encode(msg.getText().toString(), StandardCharsets.UTF_8.name());
                                    param = "?feedbackpazemail=" + URLEncoder.encode(Email.getText().toString(), StandardCharsets.UTF_8.name()) + "&feedbackpaz=" + encodedMsg + "&whoIsIt=Android";
                                    sendFeedbackHTTP(param);

                                    // The dialog closes as soon as the request is started; the
                                    // success or error toast comes later from sendFeedbackHTTP.
                                    dialog.dismiss();
                                } catch (Exception e) {e.printStackTrace();}

                            } else {
                                Email.setError(getResources().getString(R.string.clockin_feedback_invalid_email_error));
                            }
                        } else {
                            //Empty Email should still have feedback be submitted
                            String param = "";
                            try {
                                encodedMsg = URLEncoder.encode(msg.getText().toString(), StandardCharsets.UTF_8.name());
                                param = "?feedbackpazemail=" + Email.getText().toString() + "&feedbackpaz=" + encodedMsg + "&whoIsIt=Android";
                                sendFeedbackHTTP(param);

                                dialog.dismiss();
                            } catch (Exception e) {e.printStackTrace();}
                        }
                    } else {
                        Toasty.error(getContext(), getResources().getString(R.string.clockin_feedback_empty_msg_error), Toast.LENGTH_LONG, true).show();
                        msg.setError(getResources().getString(R.string.clockin_feedback_empty_msg_error));
                    }
                } else {
                    Toasty.error(getContext(), getResources().getString(R.string.clockin_feedback_empty_msg_error), Toast.LENGTH_LONG, true).show();
                    msg.setError(getResources().getString(R.string.clockin_feedback_empty_msg_error));
                }
            }
        });

        dialog.show();

    }

    /**
     * Uses the platform email pattern, and the whole text must match, not just part of it.
     */
    boolean isEmailValid(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Sends the feedback as a POST to Globals.getFBurl with the parameters both in the URL and as
     * the body. A success toast is shown only when the reply contains "SUCCESS".
     */
    private void sendFeedbackHTTP(String param) {
        // The replies may come after this fragment has left its activity, so the toasts use the
        // application context.
        final Context appContext = getContext().getApplicationContext();
        new AsyncTaskCoroutine() {
            @Override
            public void onPreExecute() {

            }

            @Override
            public Object doInBackground(Object[] params) {
                try {
                    URL url = new URL(Globals.getFBurl + param);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    con.setRequestMethod("POST");

                    con.setRequestProperty("Content-Type", "application/json");
                    con.setRequestProperty("Accept", "application/json");
                    con.setDoOutput(true);

                    // The body is the same parameter string, leading question mark included,
                    // written as UTF-8 bytes.
                    try (OutputStream os = con.getOutputStream()) {
                        byte[] input = param.getBytes("utf-8");
                        os.write(input, 0, input.length);
                    }

                    // The trimmed reply lines are joined without separators before the SUCCESS
                    // check. A reply without that text shows no toast; failures while reading, and
                    // failures before that, show the error toast.
                    try (BufferedReader br = new BufferedReader(
                            new InputStreamReader(con.getInputStream(), "utf-8"))) {
                        StringBuilder response = new StringBuilder();
                        String responseLine = null;
                        while ((responseLine = br.readLine()) != null) {
                            response.append(responseLine.trim());
                        }

                        if (response.toString().contains("SUCCESS")) {
                            // Toasts are posted to the main looper, so they run on the main thread
                            // whichever thread runs doInBackground.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toasty.success(appContext, appContext.getString(R.string.clockin_feedback_submit_success), Toast.LENGTH_LONG, true).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                Toasty.error(appContext, appContext.getString(R.string.clockin_feedback_submit_error), Toast.LENGTH_LONG, true).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toasty.error(appContext, appContext.getString(R.string.clockin_feedback_submit_error), Toast.LENGTH_LONG, true).show();
                        }
                    });
                }


                return null;
            }

            @Override
            public void onPostExecute(Object result) {

            }
        }.execute();
    }

    /**
     * Any value outside 0 to 11 returns "NAN".
     */
    private String Month2String(int Month2Check) {
        String MonthStr = "NAN";
        switch (Month2Check) {
            case 0:
                MonthStr = "January";
                break;
            case 1:
                MonthStr = "February";
                break;
            case 2:
                MonthStr = "March";
                break;
            case 3:
                MonthStr = "April";
                break;
            case 4:
                MonthStr = "May";
                break;
            case 5:
                MonthStr = "June";
                break;
            case 6:
                MonthStr = "July";
                break;
            case 7:
                MonthStr = "August";
                break;
            case 8:
                MonthStr = "September";
                break;
            case 9:
                MonthStr = "October";
                break;
            case 10:
                MonthStr = "November";
                break;
            case 11:
                MonthStr = "December";
                break;
        }
        return MonthStr;
    }

    private String TimeStampPretty(String Time2Convert) {
        // Currently shows the timestamp as it is stored
        return Time2Convert;
    }


    /**
     * 3 and any other value outside 0 to 2 give "All"; switch matches by value, so listing default
     * first does not change the result.
     */
    private String convert2VwType(int vwType) {
        String Name = "Month";
        switch (vwType) {
            default:
                Name = "All";
                break;
            case 0:
                Name = "Month";
                break;
            case 1:
                Name = "Week";
                break;
            case 2:
                Name = "Bi-Week";
        }
        return Name;
    }


    private static final int CREATE_FILE = 69;

}
