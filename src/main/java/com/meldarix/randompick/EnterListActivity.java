package com.meldarix.randompick;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * When users of the app are prompted to enter items for the two lists, this activity
 * shows one EnterListFragment per list.
 * The ViewPager and the action bar tabs are used to switch between the two lists.
 */
public class EnterListActivity extends ActionBarActivity implements ActionBar.TabListener, ViewPager.OnPageChangeListener {
	/**
	 * Owned here and handed by reference to the EnterListFragments, which add and remove entries
	 * directly. Saving and proceeding therefore see their edits.
	 */
	private ArrayList<String> list1;
	private ArrayList<String> list2;
	
	private EnterListPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private Typeface robotoLight;
	private String[] listSuggestions;
	private boolean proceedEnabled; // the menu option of proceeding/ continuing is always visible.
									// this boolean flag indicates whether or not the option is enabled.
									// EnterListFragments set up this boolean based on their contents.
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter_list);
		getWindow().setBackgroundDrawable(null); // override default window background
		
		// Set up the action bar.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true); // set up UP navigation
		
		// get font
		robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

		// Set up the ViewPager with the sections adapter & listeners
		pagerAdapter = new EnterListPagerAdapter(getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		// setup action bar tabs
		String text1 = getIntent().getExtras().getString("list1Name");
		String text2 = getIntent().getExtras().getString("list2Name");
		actionBar.addTab(actionBar.newTab().setText(text1).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(text2).setTabListener(this));
		
		// setup entry lists
		if (savedInstanceState == null) {
			list1 = getIntent().getExtras().getStringArrayList("list1");
			// A list missing from the intent starts empty, so fragments never receive null.
			if (list1 == null)
				list1 = new ArrayList<String>(5);

			list2 = getIntent().getExtras().getStringArrayList("list2");
			if (list2 == null)
				list2 = new ArrayList<String>(5);
		} else {
			// After recreation the saved lists replace the intent's, keeping edits made since
			// launch.
			list1 = savedInstanceState.getStringArrayList("list1");
			list2 = savedInstanceState.getStringArrayList("list2");
		}

		// read in recent lists
		FileHandler fileHandler = new FileHandler(this);
		// Autocomplete suggestions for the entry fields, shared by both pages.
		listSuggestions = fileHandler.readAutoCompleteData(FileHandler.LIST_ENTRY_FILE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArrayList("list1", list1);
		outState.putStringArrayList("list2", list2);
	}
	
	/** region Getters & Setters */
	public ArrayList<String> getEntryList(int listNumber) {
		// listNumber 0 selects list1; any other value selects list2.
		return listNumber == 0 ? list1 : list2;
	}
	
	public int getSizeOfTheOtherList(int listNumber) {
		// Returns the size of the list that is not listNumber: 0 gives list2's size and 1 gives
		// list1's. Fragments store it as the other list's count.
		return listNumber == 0 ? list2.size() : list1.size();
	}

	public Typeface getRobotoLight() {
		return robotoLight;
	}

	public String[] getListSuggestions() {
		return listSuggestions;
	}

	public void setEnableProceedAction(boolean enable) {
		proceedEnabled = enable;
	}
	/** end region */

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.enter_list_fragment_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed(); // equivalent to back button press
				break;
			case R.id.action_proceed:
				// proceedEnabled holds whatever the last fragment computed. When it is false, only
				// a toast is shown.
				if (proceedEnabled) {
					proceedToListMatchOptionsActivity();
				} else {
					Toast.makeText(this, getString(R.string.proceed_error), Toast.LENGTH_SHORT).show();
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Sends users to the list match options activity along with the lists
	 * they have entered.
	 */
	public void proceedToListMatchOptionsActivity() {
		Intent intent = new Intent(this, ListMatchOptionsActivity.class);
		// get data entered by user
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		Bundle extras = getIntent().getExtras();
		// Assumes the fragment manager lists the two EnterListFragments at indices 0 and 1, in
		// page order. Any other fragment at those indices breaks the casts.
		extras.putStringArrayList("list1", ((EnterListFragment) fragments.get(0)).getEntryList());
		extras.putStringArrayList("list2", ((EnterListFragment) fragments.get(1)).getEntryList());
		// send data to the list match options activity
		intent.putExtras(extras);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}
	
	@Override
	public void onBackPressed() {
		// super finishes this activity first. MainActivity is then brought back with everything
		// above it in the task cleared.
		super.onBackPressed();
		
		// return back to Main activity
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}

	/**
	 * region : implemented by ActionBar to keep ViewPager in sync with the tabs
	 */
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	/**
	 * Tab selection moves the pager, and page selection moves the tab, so the two stay aligned.
	 */
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// notify Pager when a tab is selected
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}
	/** end region */

	/**
	 * region : implemented by ViewPager to update the indicated position of
	 * ActionBar tab
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int p) {
		// notify ActionBar when ViewPager changes position
		getSupportActionBar().setSelectedNavigationItem(p);
		// retrieve cached fragment based on position p
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// p is 0 or 1, so i is the other page.
		int i = p == 0 ? 1 : 0;
		EnterListFragment selectedFragment = (EnterListFragment) fragments.get(p);
		// The selected page cached the other list's count when it was created. It is refreshed
		// here because the other list may have changed since then. Refreshing also recomputes this
		// page's counter and the proceed flag.
		selectedFragment.setSizeOfTheOtherList(((EnterListFragment) fragments.get(i)).getListSize());
		selectedFragment.updateNumOfEntries();
	}
	/** end region */
}
