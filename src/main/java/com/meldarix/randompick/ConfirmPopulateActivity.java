/*
 * Shows a read-only summary of a match before it is accepted: the title and date-time from the
 * launching intent's extras, and a two-page ViewPager built from the two named lists. All data
 * comes from those extras, read once by initViews during onCreate. Accepting forwards the same
 * extras unchanged to MainActivity, while back and up both leave through onBackPressed with the
 * reverse slide animations.
 */
package com.meldarix.randompick;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;

public class ConfirmPopulateActivity extends ActionBarActivity
        implements ViewPager.OnPageChangeListener {
    /* fields */
    private Typeface robotoLight;
    /**
     * Kept as a field so onPageSelected can reach the pager; it is assigned in initViews, so it
     * stays null until onCreate has run.
     */
    private ViewPager viewPager;

    /* methods */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_populate);
        getWindow().setBackgroundDrawable(null); // override default window background
        // Set up the action bar.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true); // set up UP navigation

        /* init views */
        initViews();
    }

    private void initViews() {
        // get views
        robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        // Requires the launching intent to carry an extras Bundle, and the keys read below must
        // match the ones the sender used.
        Bundle extras = getIntent().getExtras();
        String matchTitle = extras.getString("matchTitle");
        String dateTime = extras.getString("dateTime");
        String list1Name = extras.getString("list1Name");
        String list2Name = extras.getString("list2Name");
        // getStringArrayList returns null for an absent key, and either list is handed to the
        // adapter as received, with no check.
        ArrayList<String> originalList1 = extras.getStringArrayList("list1");
        ArrayList<String> originalList2 = extras.getStringArrayList("list2");
        // setup views
        ExpandableTextView titleTextView = (ExpandableTextView) findViewById(R.id.results_title);
        titleTextView.setText(matchTitle);
        titleTextView.setTypeface(robotoLight);
        TextView dateTimeTextView = (TextView) findViewById(R.id.dateTime);
        dateTimeTextView.setText(dateTime);
        dateTimeTextView.setTypeface(robotoLight);

        // set up viewpager and pager indicator
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), list1Name, list2Name,
                originalList1, originalList2));
        viewPager.setOnPageChangeListener(this);
        PagerTabStrip tabStrip = (PagerTabStrip) findViewById(R.id.pager_tab_strip);
        tabStrip.setTabIndicatorColorResource(R.color.accent);
    }

    /**
     * Returns the font loaded in initViews, so it is null if called before onCreate.
     */
    public Typeface getRobotoLight() {
        return robotoLight;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.confirm_populate, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed(); // equivalent to back button press
                break;
            case R.id.action_accept:
                // go back to main activity
                Intent intent = new Intent(this, MainActivity.class);
                // Copies every incoming extra, lists and titles included, so MainActivity receives
                // exactly the data this screen displayed.
                intent.putExtras(getIntent().getExtras());
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it, this one included, are finished.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                break;
        }
        // Both handled cases break to here, so the result is whatever the superclass returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after the superclass has begun finishing, this pairs leaving with slides opposite
        // to the forward ones used on accept.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    /**
     * region : implemented by ViewPager to update the indicated position of
     * the pager title strip
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {}

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {}

    @Override
    public void onPageSelected(int position) {
        // Moves the pager to the page reported as selected.
        viewPager.setCurrentItem(position);
    }
    /** end region */
}
