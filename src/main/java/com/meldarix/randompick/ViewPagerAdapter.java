/*
 * Supplies a two-page pager, each page a new ListDataFragment that gets one of two string lists in
 * its arguments under ARG_LIST_KEY. Page titles are the two list names given to the constructor,
 * and the page count comes from the title array.
 */
package com.meldarix.randompick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Argument key that ListDataFragment must read to find its list.
	 */
	public static final String ARG_LIST_KEY = "list";
	private String titles[] = new String[2];
	private ArrayList<String> list1;
	private ArrayList<String> list2;

	public ViewPagerAdapter(FragmentManager fm, String list1Name, String list2Name,
			ArrayList<String> list1, ArrayList<String> list2) {
		super(fm);
		titles[0] = list1Name;
		titles[1] = list2Name;

		this.list1 = list1;
		this.list2 = list2;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new ListDataFragment();
		// bundle
		Bundle args = new Bundle();
		//add list
		if (position == 0) {
			args.putStringArrayList(ARG_LIST_KEY, list1);
		} else {
			args.putStringArrayList(ARG_LIST_KEY, list2);
		}
		//add to fragment
		fragment.setArguments(args);
		//return
		return fragment;
	}

	@Override
	public int getCount() {
		// Always 2, as the title array is created with two slots.
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
