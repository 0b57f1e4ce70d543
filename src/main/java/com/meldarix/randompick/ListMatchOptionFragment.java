/*
 * Builds one of the two pages that show which list is matched against which. It reads the page
 * number and both names from its arguments and shortens long names. Page 0 shows list 1 above list
 * 2 with a right arrow, and any other page shows them the other way round with a left arrow.
 */
package com.meldarix.randompick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ListMatchOptionFragment extends Fragment {

    //keys for bundle
    public static final String PAGE_NUMBER = "pageNumber";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        int pageNumber = getArguments().getInt(PAGE_NUMBER); //page number
        String list1Name = getArguments().getString("list1Name");
        String list2Name = getArguments().getString("list2Name");
        // The limit is parsed from a string resource, so a non-numeric value would throw
        // NumberFormatException. With a limit of 10, "Basketball team" becomes "Basketball..".
        final int MAX_LENGTH = Integer.parseInt(getString(R.string.list_name_match_option_max_length));

        if (list1Name.length() > MAX_LENGTH) {

            // Shortening happens before the swap below, so both pages show the same shortened
            // names.
            list1Name = list1Name.substring(0, MAX_LENGTH) + "..";
        }

        if (list2Name.length() > MAX_LENGTH) {

            list2Name = list2Name.substring(0, MAX_LENGTH) + "..";
        }

        LinearLayout mainLayout = (LinearLayout) inflater.inflate(R.layout.fragment_list_match_option, container, false);
        TextView matchByTextView = (TextView) mainLayout.findViewById(R.id.match_by);

        if (pageNumber == 0) {

            matchByTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_next_item, 0); //display arrow on the right
        }
        else {

            //display arrow on the left - swap strings
            String temp = list1Name;
            list1Name = list2Name;
            list2Name = temp;
            matchByTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_previous_item, 0, 0, 0);
        }

        // The names are stacked on three lines with an "x" between them, in the order chosen
        // above.
        matchByTextView.setText(list1Name + "\nx\n" + list2Name); //display text depending on page number

        return mainLayout;
    }
}
