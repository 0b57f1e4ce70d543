/*
 * Runs a manual matching round. For each list1 entry in turn, the user taps one numbered box that
 * stands for an unpicked list2 item, and a dialog shows the pair. Both lists and list2's index
 * order come from the launching intent's extras. Picks build up in list2Picked and
 * indexOrder2Picked in list1's order, and buttonsEnabled greys out used boxes; that array is
 * shared by reference with PickBoxGridViewAdapter. Round state survives recreation through
 * onSaveInstanceState. After the last pick the match is written to autocomplete storage and the
 * database, then ResultActivity opens with list2 replaced by the picked order.
 */
package com.meldarix.randompick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.format.Time;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

public class ManualPickActivity extends ActionBarActivity implements AdapterView.OnItemClickListener{
	
	/**
	 * Bundle keys for the round progress only; the lists themselves are always re-read from the
	 * intent, so they are not saved here.
	 */
	private static final String PICKED_ORDER_KEY = "orderPicked";
	private static final String PICKED_LIST_KEY = "listPicked";
	private static final String TURN_INDEX_KEY = "turnIndex";
	private static final String BUTTONS_ENABLED_KEY = "buttonsEnabled";
	
	/**
	 * One flag per list2 item; this same array is handed to the adapter, so a flag flipped here
	 * appears in the grid once notifyDataSetChanged is called.
	 */
	private boolean[] buttonsEnabled;
	private ArrayList<String> list1,list2,list2Picked;
	private ArrayList<Integer> indexOrder2,indexOrder2Picked;
	private PickBoxGridViewAdapter adapter;
	private Typeface robotoLight;
	/**
	 * turnIndex is both the list1 entry now awaiting a pick and the number of picks made so far,
	 * so list2Picked.size() equals turnIndex between clicks.
	 */
	private int turnIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manual_pick);
		// Remove window background
		getWindow().setBackgroundDrawable(null);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		list1 = getIntent().getExtras().getStringArrayList(Result.LIST1_KEY);
		list2 = getIntent().getExtras().getStringArrayList(Result.LIST2_KEY);
		indexOrder2 = getIntent().getExtras().getIntegerArrayList(Result.INDEX_ORDER2_KEY);
		
		if(savedInstanceState != null) {
			turnIndex = savedInstanceState.getInt(TURN_INDEX_KEY);
			list2Picked = savedInstanceState.getStringArrayList(PICKED_LIST_KEY);
			indexOrder2Picked = savedInstanceState.getIntegerArrayList(PICKED_ORDER_KEY);
			buttonsEnabled = savedInstanceState.getBooleanArray(BUTTONS_ENABLED_KEY);
		} else {
			// Initialise variables
			list2Picked = new ArrayList<String>(list2.size());
			indexOrder2Picked = new ArrayList<Integer>(list2.size());
			// A new boolean array starts all false, so the loop below switches every box on for a
			// fresh round.
			buttonsEnabled = new boolean[list2.size()];
			for(int i=0;i<buttonsEnabled.length;i++)
				buttonsEnabled[i] = true;
		}
		
		// Recreated after the last pick, while its dialog was showing: that dialog is gone, so the
		// match ends here as its OK button would have ended it.
		if (turnIndex < list1.size()) {
			initViews();
		} else {
			saveDataForAutoComplete();
			saveDataToDb();
			proceedToResultActivity();
		}
	}
	
	/**
	 * Reads list1.get(turnIndex), so it must run only while turns remain; onCreate checks this
	 * before calling it.
	 */
	private void initViews() {
		robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		TextView header = (TextView) findViewById(R.id.manual_pick_header);
		header.setTypeface(robotoLight);
		TextView list1EntryTextView = (TextView) findViewById(R.id.entry_turn);
		list1EntryTextView.setTypeface(robotoLight);
		list1EntryTextView.setText(list1.get(turnIndex));
		// setup grid view of box buttons
		GridView gridview = (GridView) findViewById(R.id.gridview);
		adapter = new PickBoxGridViewAdapter(this, buttonsEnabled, robotoLight);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's up arrow takes the same path as the back key.
		case android.R.id.home:
			onBackPressed();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// super finishes this activity; MainActivity is then started with FLAG_ACTIVITY_CLEAR_TOP,
		// which clears anything stacked above an existing MainActivity in the task.
		super.onBackPressed();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(TURN_INDEX_KEY, turnIndex);
		outState.putStringArrayList(PICKED_LIST_KEY, list2Picked);
		outState.putIntegerArrayList(PICKED_ORDER_KEY, indexOrder2Picked);
		outState.putBooleanArray(BUTTONS_ENABLED_KEY, buttonsEnabled);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// Disable clicked button and record item picked
		// and its correct item in list1 based on new order
		list2Picked.add(list2.get(position));
		// indexOrder2.get(position) is appended in step with the picked string, so both picked
		// lists stay in list1's order.
		indexOrder2Picked.add(indexOrder2.get(position));
		// A false flag also makes the adapter's isEnabled false, so the GridView stops reporting
		// clicks on this box.
		buttonsEnabled[position] = false;
		adapter.notifyDataSetChanged();
		
		// Show result dialog
		TextView resultTextView = new TextView(this);
		resultTextView.setGravity(Gravity.CENTER);
		// The pick was just appended at index turnIndex; for example, on the third turn turnIndex
		// is 2 and list2Picked now holds 3 items.
		resultTextView.setText(list1.get(turnIndex) + getString(R.string.picked_dialog_msg) + 
				list2Picked.get(turnIndex));
		resultTextView.setTypeface(robotoLight);
		resultTextView.setTextSize(20);
		resultTextView.setBackgroundColor(Color.parseColor("#ecf0f1"));
		// turnIndex advances before the dialog shows, so a recreation while the dialog is open
		// sees the finished count in the saved state.
		turnIndex++;
		// Because the dialog is not cancelable, only OK dismisses it, so showing the next entry or
		// finishing the match always happens.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(resultTextView)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User clicked OK button
								if (turnIndex < list1.size()) {
									// Only the entry text needs refreshing here; the grid already
									// redrew when the box was clicked.
									TextView list1EntryTextView = (TextView) findViewById(R.id.entry_turn);
									list1EntryTextView.setText(list1
											.get(turnIndex));
								} else {
									saveDataForAutoComplete();
									saveDataToDb();
									proceedToResultActivity();
								}
							}
						}).setCancelable(false);
		// Create and show the AlertDialog
		builder.create().show();
	}
	
	
	/**
	 * The write runs on a new thread that reads list1 and list2Picked after this method returns,
	 * so those lists must not be changed afterwards.
	 */
	private void saveDataForAutoComplete() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				FileHandler fileHandler = new FileHandler(getBaseContext());
				Bundle extras = getIntent().getExtras();
				fileHandler.writeAutoCompleteData(extras.getString(Result.MATCH_TITLE_KEY),
							extras.getString(Result.LIST1_NAME_KEY),
							extras.getString(Result.LIST2_NAME_KEY),
							list1, list2Picked);
			}
		};
		new Thread(runnable).start();
	}
	
	/**
	 * Runs on the calling thread. The date string uses the pattern in R.string.date_time_format.
	 * list1's index order is passed on from the intent unchanged, while list2's order is the one
	 * built from the picks.
	 */
	private void saveDataToDb() {
		Time now = new Time();
		now.setToNow();
		String dateTime = now.format(getString(R.string.date_time_format));
		Bundle bundle = getIntent().getExtras();
		Result result = new Result(bundle.getString(Result.MATCH_TITLE_KEY), bundle.getString(Result.LIST1_NAME_KEY),
				bundle.getString(Result.LIST2_NAME_KEY), dateTime,
				list1, list2Picked, 
				bundle.getIntegerArrayList(Result.INDEX_ORDER1_KEY),
				indexOrder2Picked);
		RandomListMatchDb matchDb = new RandomListMatchDb(this);
		matchDb.insertResult(result);
	}
	
	private void proceedToResultActivity() {
		Bundle bundle = getIntent().getExtras();
		// The outgoing bundle keeps every incoming extra but overwrites LIST2_KEY, so
		// ResultActivity pairs list1[i] with list2Picked[i].
		bundle.putStringArrayList(Result.LIST1_KEY, list1);
		bundle.putStringArrayList(Result.LIST2_KEY, list2Picked);
		Intent intent = new Intent(ManualPickActivity.this,
				ResultActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

}
