/*
 * Shows one list's entries as a row of inflated entry views inside a LinearLayout. The strings
 * come from the fragment arguments under ViewPagerAdapter.ARG_LIST_KEY. The font comes from the
 * host activity, which must be a ConfirmPopulateActivity.
 */
package com.meldarix.randompick;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ListDataFragment extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_data, container, false);

        displayListEntries(inflater, view);

        return view;
    }

    private void displayListEntries(LayoutInflater inflater, View view) {

        // If the arguments lack this key the list is null, and list.size() below throws.
        ArrayList<String> list = getArguments().getStringArrayList(ViewPagerAdapter.ARG_LIST_KEY);
        // With any other host activity this cast throws ClassCastException.
        Typeface robotoLight = ((ConfirmPopulateActivity) getActivity()).getRobotoLight();
        LinearLayout mainLayout = (LinearLayout) view.findViewById(R.id.wrap_row_layout);

        for (int i = 0; i < list.size(); i++) {

            // The parent is passed so the entry gets that parent's layout params, and attachToRoot
            // is false because the view is added to mainLayout explicitly below.
            View listEntry = inflater.inflate(R.layout.entry, mainLayout, false); //inflate entry layout
            TextView listEntryTextView = (TextView) listEntry.findViewById(R.id.entry_textview);
            listEntryTextView.setText(list.get(i));
            listEntryTextView.setTypeface(robotoLight);

            mainLayout.addView(listEntry); //add entry to the main layout
        }
    }
}
