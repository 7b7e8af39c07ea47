/*
 * Form screen that either adds a new company or edits an existing one, then returns to
 * ViewCompanies. The launching extras decide the mode: a nonzero "id" selects update and puts each
 * stored value into its field's hint, while no extras leave type at 0 for add. The category
 * spinner is filled from DBHandler.getCategories, and choosing an entry containing "+" shows a
 * text field for a new category name. Each button click starts an interstitial ad load and reads
 * the fields. It then builds a Company, passes it to UpdateCompany or AddCompany3, opens the list
 * and finishes.
 */
package com.sollanix.pazx.clockin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Calendar;
import java.util.List;

public class AddCompany extends AppCompatActivity {

    EditText CmpName, Address, Phone, Email, AddCategory;

    EditText Payrate;
    ScrollView scvw;
    EditText ManIsm, ManPhone, ManEmail;
    Button AddCompanyNow;

    /**
     * month is read once, when the activity object is created, and is Calendar's zero-based month
     * (January is 0). Both branches store it on the Company they build.
     */
    Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);

    /**
     * Created in a field initializer, so one handler serves both the spinner load in onCreate and
     * the writes in the click handler.
     */
    DBHandler db = new DBHandler(this);

    InterstitialAd mInterstitialAd;

    int type = 0;                       // 0 means add a new company, otherwise the id of the company to update
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_company2);

        scvw = findViewById(R.id.add_company_popup_more_scrollview);

        CmpName = findViewById(R.id.cmp_cname_lv);
        Address = findViewById(R.id.cmp_address_lv);
        Phone = findViewById(R.id.cmp_phone_lv);
        Email = findViewById(R.id.cmp_email_lv);
        Spinner spinner = findViewById(R.id.add_company_popup_cmp_category_spinner);
        AddCompanyNow = findViewById(R.id.cmp_btn_add);
        ManIsm = findViewById(R.id.cmp_manager_naam_lv);
        ManPhone = findViewById(R.id.cmp_manager_phone_lv);
        ManEmail = findViewById(R.id.cmp_manager_email_lv);

        Payrate = findViewById(R.id.cmp_payrate_lv);

        Bundle extras = getIntent().getExtras();
        // Any failure in this block is swallowed and the remaining lines are skipped. With no
        // extras, extras is null and the first call throws, so type stays 0 and the click adds.
        try {
            // getInt returns 0 when extras exist but have no "id" key, so type stays 0 and the
            // click takes the add branch.
            type = extras.getInt("id");
            String naam = extras.getString("naam");
            // Existing values go into hints, not text, so the fields open empty. The update branch
            // falls back to a hint only for a field the user left empty.
            CmpName.setHint(naam);
            String email = extras.getString("email");
            Email.setHint(email);
            String phone = extras.getString("phone");
            Phone.setHint(phone);
            String address = extras.getString("address");
            Address.setHint(address);
            AddCompanyNow.setText("Update");

            String manIsm = extras.getString("manism");
            ManIsm.setHint(manIsm);
            String manPhone = extras.getString("manphone");
            ManPhone.setHint(manPhone);
            String manEmail = extras.getString("manemail");
            ManEmail.setHint(manEmail);

            // Concatenating with "" turns a payrate extra of any type into text. An absent extra
            // becomes the string "null", which later fails to parse and gives 0.0.
            String payrate = "" + extras.get("payrate");
            Payrate.setHint(payrate);

            // If "missMan" is absent, getString returns null and equals throws. The catch swallows
            // that after all the earlier hints and the button text have been set.
            if(extras.getString("missMan").equals("miss"))
            {
                ManIsm.setHint("Manager's Name");
                ManPhone.setHint("Manager's Phone");
                ManEmail.setHint("Manager's E-mail");

                // post runs the scroll after the pending layout pass, once the ScrollView's
                // content has been measured, rather than during onCreate.
                scvw.post(new Runnable() {
                    @Override
                    public void run() {
                        scvw.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }catch (Exception e) {}


        //***************SPINNER**********************************************//

        ArrayAdapter<String> adp2 = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, LoadCategoriesTemp());
        // The spinner lists category names in the order getCategories returns them. Its selection
        // listener shows or hides the new-category field.
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adp2);


        spinner.setOnItemSelectedListener(myListClickListener);

        //*************************spinner ends************************//

        AddCompanyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Each click starts a fresh ad load. The loaded ad reaches mInterstitialAd
                // asynchronously, after this handler has already continued.
                Time2ShowInterstitial();


                if(type !=0)            // 0 adds, anything else updates
                {
                    String NameX = CmpName.getText().toString();
                    String AddressX = Address.getText().toString();
                    String PhoneX = Phone.getText().toString();
                    String EmailX = Email.getText().toString();
                    String category = spinner.getSelectedItem().toString();

                    String ManIsmX = ManIsm.getText().toString();
                    String ManPhoneX = ManPhone.getText().toString();
                    String ManEmailX = ManEmail.getText().toString();

                    String PayrateX = Payrate.getText().toString();

                    double payrate;


                    // A "+" selection means a new category, so the category name is read from the
                    // AddCategory text field instead of the spinner label.
                    if(category.contentEquals("+")){
                        AddCategory = findViewById(R.id.cmp_add_category);
                        AddCategory.setVisibility(View.VISIBLE);
                        category = AddCategory.getText().toString();
                    }




                    // Each field left empty falls back to its hint, which holds the value passed
                    // in when the screen opened. Only the fields the user typed into change.
                    if (NameX.isEmpty()) NameX = CmpName.getHint().toString();

                    if (AddressX.isEmpty()) AddressX = Address.getHint().toString();
                    if (PhoneX.isEmpty()) PhoneX = Phone.getHint().toString();
                    if (EmailX.isEmpty()) EmailX = Email.getHint().toString();
                    if (ManIsmX.isEmpty()) ManIsmX = ManIsm.getHint().toString();
                    if (ManPhoneX.isEmpty()) ManPhoneX = ManPhone.getHint().toString();
                    if (ManEmailX.isEmpty()) ManEmailX = ManEmail.getHint().toString();
                    if (PayrateX.isEmpty()) PayrateX = Payrate.getHint().toString();

                    // Any parse failure sets the pay rate to 0.0. For example, "12.5" gives 12.5,
                    // while "abc" or "null" gives 0.0.
                    try {
                        payrate = Double.valueOf(PayrateX);
                   }catch (Exception e)
                    {
                        payrate = 0.0;
                   }




                    // Unlike the add branch's constructor, this one takes type as the company id,
                    // so the update carries the id the screen was opened with.
                    Company company = new Company(type, NameX, AddressX, PhoneX, EmailX, 0.0, month, category, ManIsmX, ManPhoneX, ManEmailX, payrate);

                    db.UpdateCompany(company);

                   msg("The User has been updated!");

                }
                else
                {
                    // The add branch reads the same fields but has no hint fallback, so empty
                    // fields are stored as empty strings.
                    String NameX = CmpName.getText().toString();
                    String AddressX = Address.getText().toString();
                    String PhoneX = Phone.getText().toString();
                    String EmailX = Email.getText().toString();
                    String category = spinner.getSelectedItem().toString();

                    String ManIsmX = ManIsm.getText().toString();
                    String ManPhoneX = ManPhone.getText().toString();
                    String ManEmailX = ManEmail.getText().toString();

                    String PayrateX = Payrate.getText().toString();

                    double payrate;

                    boolean newCat = false;

                    if(category.contentEquals("+")){
                        AddCategory = findViewById(R.id.cmp_add_category);
                        AddCategory.setVisibility(View.VISIBLE);
                        category = AddCategory.getText().toString();
                        newCat = true;
                    }

                    // An empty or non-numeric pay rate throws here and is stored as 0.0.
                    try {
                        payrate = Double.valueOf(PayrateX);
                    }catch (Exception e)
                    {
                        payrate = 0.0;
                    }

                    Company company = new Company(NameX, AddressX, PhoneX, EmailX, 0.0, month, category, ManIsmX, ManPhoneX, ManEmailX, payrate);


                    // newCat tells AddCompany3 whether the category name came from the typed field
                    // rather than from an existing spinner entry.
                    if(newCat) {
                        db.AddCompany3(company, newCat);
                    }
                    else{
                        db.AddCompany3(company, newCat);
                    }




                }
                // Both branches end here. The list opens and this form finishes, so pressing back
                // from the list does not return to the form.
                Intent intent = new Intent(getApplicationContext(), ViewCompanies.class);
                startActivity(intent);
                finish();
            }
        });

    }



    /**
     * Copies each category's getCategory text into an array in list order. An empty category list
     * gives an empty array and an empty spinner.
     */
    private String[] LoadCategoriesTemp() {

        // get all labels
        List<Category> categories = db.getCategories();

        String temp_lables[] = new String[categories.size()];

        for (int i = 0; i < categories.size(); i++){
            temp_lables[i] = categories.get(i).getCategory();
        }
        return temp_lables;
    }

    /**
     * Shows the new-category text field when the selected label contains "+" and hides it
     * otherwise. GONE also removes the field's space from the layout.
     */
    private AdapterView.OnItemSelectedListener myListClickListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            String name = adapterView.getItemAtPosition(i).toString();
            if( name.contains("+") )
            {
                AddCategory = findViewById(R.id.cmp_add_category);
                AddCategory.setVisibility(View.VISIBLE);
            }
            else
            {
                AddCategory = findViewById(R.id.cmp_add_category);
                AddCategory.setVisibility(View.GONE);
            }
        }

        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    private void msg(String s){
    }

    /**
     * Back opens ViewCompanies without calling super, and finishes this screen.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, ViewCompanies.class);
        startActivity(intent);
        finish();
    }


    /**
     * Loads an interstitial using the ad unit id from Globals. On success the ad is kept in
     * mInterstitialAd; on failure the error is logged and the field is set back to null.
     */
    public void  Time2ShowInterstitial()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,Globals.admob_InterstitialVwCmp, adRequest,
                new InterstitialAdLoadCallback() {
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

    }


}
