package com.meldarix.randompick;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.text.format.Time;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Shuffles both lists and lets the user choose, by pager page, which list is matched against
 * which, before picking automatically or manually.
 */
public class ListMatchOptionsActivity extends ActionBarActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private String list1Name, list2Name, dateTime; //list names and date time to be passed to the next activity
    private ArrayList<String> list1, list2; //list entries in randomized order
    private ArrayList<Integer> indexOrder1, indexOrder2; //original index of each randomized entry, used to restore the initial order


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_match_options);
        getWindow().setBackgroundDrawable(null); //remove default background
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras(); //get extras from the previous activity

        list1Name = extras.getString("list1Name");
        list2Name = extras.getString("list2Name");

        initViews();
    }

    private void initViews() {

        Typeface robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new ListMatchOptionsPagerAdapter(getSupportFragmentManager(), list1Name, list2Name));
        viewPager.setOnPageChangeListener(this); //OnPageChangeListener override methods are also implemented in this class

        Button pickAutomaticallyButton = (Button) findViewById(R.id.pick_automatically);
        pickAutomaticallyButton.setTypeface(robotoLight);
        pickAutomaticallyButton.setOnClickListener(this);

        Button pickManuallyButton = (Button) findViewById(R.id.pick_manually);
        pickManuallyButton.setTypeface(robotoLight);
        pickManuallyButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    public void onClick(View v) {

        // The shuffle must come before the page swap so that each list moves together with its own
        // index order. The date is taken here so the saved result and the next activity get the
        // same value.
        randomizeLists();
        checkMatchByOption(); //check Match By option
        Time now = new Time();
        now.setToNow();
        dateTime = now.format(getString(R.string.date_time_format)); //get the date and time

        Intent intent;

        if (v.getId() == R.id.pick_automatically) {

            intent = new Intent(this, ResultActivity.class);
            // Only automatic picks are saved here. The autocomplete write runs on its own thread,
            // and the database insert runs on this one.
            saveDataForAutoComplete();
            saveData();
        }
        else {

            intent = new Intent(this, ManualPickActivity.class); //go to manual pick list activity
        }

        intent.putExtras(attachDataToBundle()); //send bundle to other activities
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    private void randomizeLists() {

        // The unshuffled lists are read from the intent each time, so every click starts from the
        // entered order.
        ArrayList<String> initialList1Order = getIntent().getExtras().getStringArrayList("list1");
        ArrayList<String> initialList2Order = getIntent().getExtras().getStringArrayList("list2");

        indexOrder1 = new ArrayList<>(initialList1Order.size());

        for (int i = 0; i < initialList1Order.size(); i++) {

            indexOrder1.add(i); //store the initial order
        }

        list1 = new ArrayList<>(initialList1Order.size());

        // After the shuffle, indexOrder1.get(i) is the original index of list1.get(i). For
        // example, [x, y, z] with order [2, 0, 1] gives [z, x, y].
        Collections.shuffle(indexOrder1, new Random(System.currentTimeMillis())); //rearrange initial order

        for (int index : indexOrder1) {

            list1.add(initialList1Order.get(index)); //get the items according to rearranged order
        }

        indexOrder2 = new ArrayList<>(initialList2Order.size());

        for (int i = 0; i < initialList2Order.size(); i++) {

            indexOrder2.add(i);
        }

        list2 = new ArrayList<>(initialList2Order.size());

        Collections.shuffle(indexOrder2, new Random());

        for (int index : indexOrder2) {

            list2.add(initialList2Order.get(index));
        }
    }

    /**
     * Page 1 means the second list is matched by the first, so names, lists and index orders are
     * all swapped. Swapping only some of them would pair a list with the wrong name or the wrong
     * order.
     */
    private void checkMatchByOption() {

        // The names, like the lists, start from the entered ones on every click.
        list1Name = getIntent().getExtras().getString("list1Name");
        list2Name = getIntent().getExtras().getString("list2Name");

        //check current item in viewPager
        if (viewPager.getCurrentItem() == 1) {

            //swap list name variables
            String temp = list1Name;
            list1Name = list2Name;
            list2Name = temp;

            //swap list1 and list2
            ArrayList<String> tempList = list1;
            list1 = list2;
            list2 = tempList;

            //swap index order for retaining initial order
            ArrayList<Integer> tempIndexOrder = indexOrder1;
            indexOrder1 = indexOrder2;
            indexOrder2 = tempIndexOrder;
        }
    }


    private void saveDataForAutoComplete() {

        final Context activity = this;

        Runnable runnable = new Runnable() {

            @Override
            public void run() {

                // The thread reads the fields when it runs, which is after the swap in
                // checkMatchByOption.
                FileHandler fileHandler = new FileHandler(activity);
                fileHandler.writeAutoCompleteData(getIntent().getExtras().getString("matchTitle"), list1Name, list2Name, list1, list2);
            }
        };

        new Thread(runnable).start();
    }

    private void saveData() {

        RandomListMatchDb db;
        // Saves the swapped names and the shuffled lists, along with index orders that restore the
        // entered order.
        Result result = new Result(getIntent().getExtras().getString("matchTitle"), list1Name, list2Name, dateTime,
                list1, list2, indexOrder1, indexOrder2);

        db = new RandomListMatchDb(this);
        db.insertResult(result);
    }

    private Bundle attachDataToBundle() {

        // Reuses the incoming extras so that values from earlier screens, such as matchTitle, are
        // passed on.
        Bundle extras = getIntent().getExtras(); //get extras and pass to next activity

        //put the dateTime, both list names and all entries of both lists
        extras.putString("dateTime", dateTime);
        extras.putString("list1Name", list1Name);
        extras.putString("list2Name", list2Name);
        extras.putStringArrayList("list1", list1);
        extras.putStringArrayList("list2", list2);
        extras.putIntegerArrayList("indexOrder1", indexOrder1);
        extras.putIntegerArrayList("indexOrder2", indexOrder2);

        return extras;
    }

    //OnPageChangeListener override methods
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        viewPager.setCurrentItem(position); //keep the pager on the selected page
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
