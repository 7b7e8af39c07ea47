/*
 * Sets up a screen with a toolbar titled from the launching intent and two swipeable tabs, each
 * backed by a fragment held in ViewRecordsTabbedMenuAdapter. The tab headers use custom views from
 * the adapter, and highLightCurrentTab swaps in the white-text view for whichever page the pager
 * reports as selected.
 */
package com.sollanix.pazx.clockin.VwRcdsTabbedMenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.sollanix.pazx.clockin.R;
import com.google.android.material.tabs.TabLayout;

public class ViewRecordsTabbedMenuActivity extends AppCompatActivity {

    private Toolbar VwRecordToolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ViewRecordsTabbedMenuAdapter adapter;
    private String CompanyNaam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_records_tabbed_activity);

        Intent intent = getIntent();
        // The launching intent must carry extras, and the string under "naam" becomes the toolbar
        // title.
        Bundle b = intent.getExtras();
        CompanyNaam = b.getString("naam");// the COMPANY NAME

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        adapter = new ViewRecordsTabbedMenuAdapter(getSupportFragmentManager(), this);

        // Fragments go into the adapter before setAdapter so that the pager and the tabs built by
        // setupWithViewPager see both pages; tab order follows the order of these calls.
        adapter.addFragment(new VwRecordClockInFragment(), "Clock In"); // the first tab fragmnent screen
        adapter.addFragment(new VwRecordHistoryFragmnent(),"History"); // the 2nd tab fragmnent screen

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        VwRecordToolbar = findViewById(R.id.VwRecordsToolbar);
        setSupportActionBar(VwRecordToolbar);
        getSupportActionBar().setTitle(CompanyNaam);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs after setupWithViewPager because it walks the tabs that call created; page 0 is
        // marked by hand here because the listener is registered only afterwards.
        highLightCurrentTab(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                highLightCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

    }

    /**
     * Gives every tab the plain view, then replaces the one at position with the white-text view.
     * With two tabs and position 1, tab 0 ends up plain and tab 1 white.
     */
    private void highLightCurrentTab(int position) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(null);
            tab.setCustomView(adapter.getTabView(i));
        }
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        tab.setCustomView(null);
        tab.setCustomView(adapter.getSelectedTabView(position));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();

        return super.onCreateOptionsMenu(menu);
    }
}
