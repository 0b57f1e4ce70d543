/*
 * Supplies the two ListMatchOptionFragment pages, giving each its position and the same pair of
 * list names. The fragment uses the position to decide whether to swap the names.
 */
package com.meldarix.randompick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ListMatchOptionsPagerAdapter extends FragmentPagerAdapter {

    private String list1Name, list2Name;

    public ListMatchOptionsPagerAdapter(FragmentManager fm, String list1Name, String list2Name) {

        super(fm);
        this.list1Name = list1Name;
        this.list2Name = list2Name;
    }

    @Override
    public Fragment getItem(int position) {

       Fragment item = new ListMatchOptionFragment();
       Bundle args = new Bundle();

        // ListMatchOptionFragment reads PAGE_NUMBER and the literal keys "list1Name" and
        // "list2Name", so these keys must stay the same in both classes.
        args.putInt(ListMatchOptionFragment.PAGE_NUMBER, position);
        args.putString("list1Name", list1Name);
        args.putString("list2Name", list2Name);
        item.setArguments(args);

        return item;
    }

    @Override
    public int getCount() {

        // Fixed at two: one page for each matching direction.
        return 2; // number of pages
    }
}
