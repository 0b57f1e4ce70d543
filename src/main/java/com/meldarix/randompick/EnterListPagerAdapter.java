/*
 * Supplies the two list-entry pages. Each page is a new EnterListFragment whose arguments carry
 * its position, 0 or 1, which the fragment reads as its list number.
 */
package com.meldarix.randompick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class EnterListPagerAdapter extends FragmentStatePagerAdapter {
	public EnterListPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		EnterListFragment frag = new EnterListFragment();
		Bundle args = new Bundle();
		args.putInt(EnterListFragment.LIST_NUMBER_KEY, position);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public int getCount() {
		return 2; // two lists to enter
	}
}
