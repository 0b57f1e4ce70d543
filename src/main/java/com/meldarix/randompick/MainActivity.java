/*
 * Entry screen where the user types a match title and two list names. Fields are prefilled from
 * the intent's extras when present, and suggestions are loaded from FileHandler's title and
 * list-name files. The begin button trims the inputs, replaces empty ones with default strings,
 * puts them in a bundle and opens EnterListActivity. The other button opens PopulateDataActivity
 * without extras. The action-bar history item opens HistoryManageActivity.
 */
package com.meldarix.randompick;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class MainActivity extends ActionBarActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawable(null); //remove default background

        Typeface robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        TextView subTitle = (TextView) findViewById(R.id.sub_title);
        subTitle.setTypeface(robotoLight);

        //default values
        String matchTitle = "", list1Name = "", list2Name = "";

        // Extras are present only when this screen was started with earlier values to refill.
        // Otherwise the fields start empty.
        if (getIntent().getExtras() != null) {

            //pass back saved values
            Bundle extras = getIntent().getExtras();

            matchTitle = extras.getString("matchTitle");
            list1Name = extras.getString("list1Name");
            list2Name = extras.getString("list2Name");
        }

        // The fields are final so the anonymous runnables below can capture them and attach
        // adapters later.
        final AutoCompleteTextView matchTitleField = (AutoCompleteTextView) findViewById(R.id.match_title);
        matchTitleField.setTypeface(robotoLight);
        matchTitleField.setText(matchTitle);

        final AutoCompleteTextView list1NameField = (AutoCompleteTextView) findViewById(R.id.list1_name);
        list1NameField.setTypeface(robotoLight);
        list1NameField.setText(list1Name);

        final AutoCompleteTextView list2NameField = (AutoCompleteTextView) findViewById(R.id.list2_name);
        list2NameField.setTypeface(robotoLight);
        list2NameField.setText(list2Name);

        Button beginButton = (Button) findViewById(R.id.begin);
        beginButton.setTypeface(robotoLight);
        beginButton.setOnClickListener(this);

        Button populateFromHistoryButton = (Button) findViewById(R.id.populate_from_history);
        populateFromHistoryButton.setTypeface(robotoLight);
        populateFromHistoryButton.setOnClickListener(this);

        //load the auto-complete suggestions and attach them to the fields
        Handler handler = new Handler();
        // new Handler() here binds to the main thread's looper, so this runnable runs on the main
        // thread after onCreate has returned. The two file reads are deferred rather than moved
        // off that thread.
        handler.post(new Runnable() {

            @Override
            public void run() {

                // FileHandler only needs a Context to reach the app's private files directory, so
                // the base context is enough.
                FileHandler fileHandler = new FileHandler(getBaseContext());

                final String[] matchTitleSuggest = fileHandler.readAutoCompleteData(FileHandler.MATCH_TITLE_FILE);

                // Both name fields share this one array, because a single file holds names entered
                // for either list.
                final String[] listNameSuggest = fileHandler.readAutoCompleteData(FileHandler.LIST_NAME_FILE);

                //post the results to the main UI thread
                matchTitleField.post(new Runnable() {

                    public void run() {

                        // Each suggestion becomes one plain text row. An empty array just means no
                        // suggestions drop down.
                        matchTitleField.setAdapter(new ArrayAdapter<>(getBaseContext(),
                                android.R.layout.simple_list_item_1, matchTitleSuggest));
                    }
                });

                list1NameField.post(new Runnable() {

                    public void run() {

                        list1NameField.setAdapter(new ArrayAdapter<>(getBaseContext(),
                                android.R.layout.simple_list_item_1, listNameSuggest));
                    }
                });

                list2NameField.post(new Runnable() {

                    public void run() {

                        list2NameField.setAdapter(new ArrayAdapter<>(getBaseContext(),
                                android.R.layout.simple_list_item_1, listNameSuggest));
                    }
                });
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_actions, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_history:
                // Opens the history screen with the same right-to-left slide used for forward
                // navigation elsewhere in this class.
                startActivity(new Intent(this, HistoryManageActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left); //enter from right and exit to left
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        // Only the begin button sends the entered values. The history button opens its screen with
        // no bundle.
        if (v.getId() == R.id.begin) {

            intent = new Intent(this, EnterListActivity.class);
            intent.putExtras(attachDataToBundle()); //send new bundle to next activities
            startActivity(intent); //go to EnterListActivity
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left); //enter from right and exit to left
        }
        else {

            intent = new Intent(this, PopulateDataActivity.class);
            startActivity(intent); //go to PopulateDataActivity
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left); //enter from right and exit to left
        }
    }

    /**
     * Reusing the incoming extras keeps any other values already in that bundle, and the puts
     * below overwrite only the three name keys.
     */
    private Bundle attachDataToBundle() {

        //if there's a bundle with values, get the same bundle and attach new values, otherwise create a new bundle
        Bundle bundle = (getIntent().getExtras() == null) ? new Bundle() : getIntent().getExtras();

        //get the values the user enters on all fields
        String matchTitle = ((EditText) findViewById(R.id.match_title)).getText().toString();
        // Trimming makes a whitespace-only entry such as "   " count as empty, so it gets the
        // default value.
        matchTitle = matchTitle.trim(); //remove extra whitespaces

        if (matchTitle.equals("")) {

            // FileHandler never stores this default title, so the placeholder never appears as a
            // suggestion.
            matchTitle = getString(R.string.empty_match_title); //set the default value if value is empty
        }

        String list1Name = ((EditText) findViewById(R.id.list1_name)).getText().toString();
        list1Name = list1Name.trim();

        if (list1Name.equals("")) {

            // The list default names are also rejected by FileHandler, so they never become
            // suggestions either.
            list1Name = getString(R.string.empty_list1_name);
        }

        String list2Name = ((EditText) findViewById(R.id.list2_name)).getText().toString();
        list2Name = list2Name.trim();

        if (list2Name.equals("")) {

            list2Name = getString(R.string.empty_list2_name);
        }

        //put the inputted data into the bundle to prepare for passing
        bundle.putString("matchTitle", matchTitle);
        // Later screens read these exact keys, for example "list1Name" and "list2Name", so
        // renaming them breaks that hand-off.
        bundle.putString("list1Name", list1Name);
        bundle.putString("list2Name", list2Name);

        return bundle;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}
