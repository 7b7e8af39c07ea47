/*
 * Backs the ViewPager with fragments and titles that the activity registers in order, and builds
 * the custom tab header views. Two parallel lists hold each tab's fragment and title at the same
 * index, and addFragment is the only method that adds to them, which keeps the two lists the same
 * length.
 */
package com.sollanix.pazx.clockin.VwRcdsTabbedMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sollanix.pazx.clockin.R;

import java.util.ArrayList;
import java.util.List;

public class ViewRecordsTabbedMenuAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();
    private Context context;

    ViewRecordsTabbedMenuAdapter(FragmentManager manager, Context context) {
        // With this behavior only the fragment on screen is resumed; the others go no further than
        // started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than creating one, so the pager gets the fragment
        // that was added at that index.
        return mFragmentList.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment); // fragment for this tab
        // i.e This is the first tab  then this is the SECOND tab....etc
        mFragmentTitleList.add(title); // TITLE for the fragment
    }

    public View getTabView(int position) {
        // Inflates a fresh view on every call and passes no parent, so the layout's root
        // parameters are ignored. The selected variant below differs only in its white text.
        View view = LayoutInflater.from(context).inflate(R.layout.vw_records_custom_tab, null);
        TextView textView = view.findViewById(R.id.tabTextView);
        textView.setText(mFragmentTitleList.get(position));
        return view;
    }

    public View getSelectedTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.vw_records_custom_tab, null);
        TextView textView = view.findViewById(R.id.tabTextView);
        textView.setText(mFragmentTitleList.get(position));
        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
        return view;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position); // return the title for each tab
    }

    @Override
    public int getCount() {
        return mFragmentList.size(); // the number of tabs
    }
}
