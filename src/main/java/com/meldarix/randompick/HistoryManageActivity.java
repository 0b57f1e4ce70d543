/*
 * Shows every saved match from RandomListMatchDb as a two-line row with its title and date, and
 * rebuilds that list whenever the data changes. The results field is the list the adapter shows,
 * so a row position picked in onItemClick indexes straight into it. A tapped row's record is read
 * again by id and passed to ResultActivity as extras through getResultExtras, which
 * PopulateDataActivity reuses with a different destination. The delete item empties the database
 * and then calls displayResults again, so the list view never keeps rows for deleted matches.
 */
package com.meldarix.randompick;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the saved matches, newest first. A tapped match opens in ResultActivity, and the action
 * bar item deletes all of them.
 */
public class HistoryManageActivity extends ActionBarActivity implements AdapterView.OnItemClickListener {

	/**
	 * The same list the adapter holds: it is reassigned on every displayResults call, and clicks
	 * rely on its positions matching the rows shown.
	 */
	private ArrayList<Result> results;
	/**
	 * Loaded once in onCreate and reused by every row the adapter builds, so getView creates no
	 * font of its own.
	 */
	private Typeface robotoLight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);
		getWindow().setBackgroundDrawable(null);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Must be set before displayResults, because the adapter's getView reads this field for
		// each row.
		robotoLight = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
		ListView listView = (ListView) findViewById(R.id.history_list);
		// The listener is this activity, so a subclass that overrides onItemClick changes where a
		// tap goes without touching the list setup.
		listView.setOnItemClickListener(this);
		displayResults();
	}

	/**
	 * One row per saved match with its title and date, in the order getAllResults gives.
	 */
	private void displayResults() {
		// A fresh read each time, so calling this after a delete shows the database's present
		// contents, an empty list if nothing is saved.
		results = new RandomListMatchDb(this).getAllResults();
		ListView listView = (ListView) findViewById(R.id.history_list);
		listView.setAdapter(new ArrayAdapter<Result>(this, android.R.layout.simple_list_item_2,
				android.R.id.text1, results) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter creates or reuses the two-line row and fills text1 from the
				// item's toString. The next lines overwrite it with the title and put the date
				// into text2.
				View row = super.getView(position, convertView, parent);
				TextView titleTextView = (TextView) row.findViewById(android.R.id.text1);
				titleTextView.setText(getItem(position).getTitle());
				titleTextView.setTypeface(robotoLight);
				TextView dateTimeTextView = (TextView) row.findViewById(android.R.id.text2);
				dateTimeTextView.setText(getItem(position).getDateTime());
				dateTimeTextView.setTypeface(robotoLight);
				return row;
			}
		});
	}

	/**
	 * Loads the tapped match by the id that getAllResults set, with the extras that ResultActivity
	 * and ConfirmPopulateActivity read. The lists stay as saved, so entry i of list1 is paired with
	 * entry i of list2.
	 */
	protected Bundle getResultExtras(int position) {
		// Only the id is taken from the listed item, and the full record is then read with
		// getResult. The extras therefore come from that record, not from the row object.
		Result result = new RandomListMatchDb(this).getResult(results.get(position).getId());
		Bundle extras = new Bundle();
		extras.putString(Result.MATCH_TITLE_KEY, result.getTitle());
		extras.putString(Result.DATE_TIME_KEY, result.getDateTime());
		extras.putString(Result.LIST1_NAME_KEY, result.getList1Name());
		extras.putString(Result.LIST2_NAME_KEY, result.getList2Name());
		extras.putStringArrayList(Result.LIST1_KEY, result.getList1());
		extras.putStringArrayList(Result.LIST2_KEY, result.getList2());
		extras.putIntegerArrayList(Result.INDEX_ORDER1_KEY, result.getIndexOrder1());
		extras.putIntegerArrayList(Result.INDEX_ORDER2_KEY, result.getIndexOrder2());
		return extras;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, ResultActivity.class);
		// Both lists go out in their saved order, which is the order ResultActivity shows the
		// pairs in.
		intent.putExtras(getResultExtras(position));
		// Back from the result then returns to this list instead of MainActivity
		intent.putExtra("isHistory", true);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.history_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up goes through onBackPressed so that it plays the same reverse slide as the back
			// key.
			onBackPressed();
			break;
		case R.id.action_delete_all:
			new RandomListMatchDb(this).deleteAllRecords();
			// Rebuilds the adapter from the now empty table, so the list shows no rows at once.
			displayResults();
			break;
		}
		// Both handled items still fall through to the superclass, and its return value is what
		// this method returns.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set right after finishing so that the closing screen slides out the way it slid in, in
		// reverse.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
}
