/*
 * Shows a finished pick, reading a title, a date-time text, two list names and two parallel entry
 * lists from the launching intent's extras. Setup fills the header views and then inflates one
 * numbered row per pair, cycling background colours across rows. It counts result screens in
 * private preferences and asks once, on the fifth, for a store rating. The menu can send the same
 * data as an email, rebuilt from the extras, and Back returns to MainActivity unless the screen
 * was opened from history.
 */
package com.meldarix.randompick;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ResultActivity extends ActionBarActivity {

	private LayoutInflater inflater;
	private Typeface robotoLight;
	/**
	 * Preference key for the count of result screens shown; the stored value stops rising at 5.
	 */
	private static String RATE_THIS_APP_KEY = "rateMyApp";
	
	/**
	 * Row background palette, used in order and restarted after the last of its seven entries.
	 */
	private int colors[] = {R.color.pomegranate, R.color.belize_hole, R.color.green_sea,
			R.color.pumpkin, R.color.wisteria, R.color.nephritis, R.color.orange};
	/**
	 * Next palette slot; displayResults resets it to 0 so each full layout starts on the first
	 * colour.
	 */
	private int colorIndex;
	
	/**
	 * Taken from the "isHistory" extra; when true, Back only finishes and skips relaunching
	 * MainActivity.
	 */
	private boolean fromHistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		// Removes the window background, so only the inflated layout paints the screen.
		getWindow().setBackgroundDrawable(null);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Initialize views
		initViews();
		
		// A non-null state means the activity is being recreated, for example after rotation, so
		// the same screen is not counted twice.
		if(savedInstanceState == null) {
			// Count result screens shown and ask for a rating on the fifth
			checkRateMyApp();
		}
	}

	private void initViews() {
		// Every header and row text view is given this one font, loaded once per creation.
		robotoLight = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Light.ttf");
		inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

		// Capture the data sent in the bundle
		Bundle extras = getIntent().getExtras();
		String matchTitle = extras.getString("matchTitle");
		String dateTime = extras.getString("dateTime");
		String list1Name = extras.getString("list1Name");
		String list2Name = extras.getString("list2Name");
		
		fromHistory = extras.getBoolean("isHistory");

		// Set texts and fonts
		ExpandableTextView matchTitleTextView = (ExpandableTextView) findViewById(R.id.results_title);
		matchTitleTextView.setText(matchTitle);
		matchTitleTextView.setTypeface(robotoLight);

		TextView dateTimeTextView = (TextView) findViewById(R.id.dateTime);
		dateTimeTextView.setText(dateTime);
		dateTimeTextView.setTypeface(robotoLight);

		//list names titles
		ExpandableTextView list1NameTextView = (ExpandableTextView) findViewById(R.id.list1_name);
		list1NameTextView.setText(list1Name);
		list1NameTextView.setTypeface(robotoLight);

		ExpandableTextView list2NameTextView = (ExpandableTextView) findViewById(R.id.list2_name);
		list2NameTextView.setText(list2Name);
		list2NameTextView.setTypeface(robotoLight);

		displayResults();
	}

	/**
	 * Layout matched entries
	 */
	private void displayResults() {
		ArrayList<String> list1 = getIntent().getExtras().getStringArrayList("list1");
		ArrayList<String> list2 = getIntent().getExtras().getStringArrayList("list2");
		//init color index
		colorIndex = 0;
		// Rows follow list1's length and pair by index, so list2 needs at least as many entries;
		// row numbers start at 1.
		for (int i = 0; i < list1.size(); i++) {
			displayEachResult(i + 1, list1.get(i), list2.get(i));
		}
	}

	private void displayEachResult(int number, String list1Entry,
			String list2Entry) {
		LinearLayout parent = (LinearLayout) findViewById(R.id.result_row_wrap_parent);
		// Inflated with attachToRoot false so the row takes the parent's layout params but is
		// added by hand at the end.
		View resultRow = inflater.inflate(R.layout.result_row, parent, false);
		// actual rows
		TextView list1EntryTextView = (TextView) resultRow
				.findViewById(R.id.result_list1_entry);
		list1EntryTextView.setText(number + ": " + list1Entry);
		list1EntryTextView.setTypeface(robotoLight);
		//set color
		list1EntryTextView.setBackgroundResource(colors[colorIndex]);
		//increase
		colorIndex = (colorIndex+1)%colors.length;

		TextView list2EntryTextView = (TextView) resultRow
				.findViewById(R.id.result_list2_entry);
		list2EntryTextView.setText(list2Entry);
		list2EntryTextView.setTypeface(robotoLight);
		//add result row
		parent.addView(resultRow);
	}
	
	/**
	 *	================================= 
	 *	Rate My App logic 
	 *	==============================
	 */
	private void checkRateMyApp() {
		// read
		SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
		int rateMyApp = sharedPref.getInt(RATE_THIS_APP_KEY, 0);
		// Once the stored count reaches 5 nothing is written again and the dialog never reappears;
		// stored 4 becomes 5 and shows it, stored 5 does nothing.
		if (rateMyApp < 5) {
			rateMyApp++;
			// write
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt(RATE_THIS_APP_KEY, rateMyApp);
			// commit writes synchronously, so the new count is saved before the dialog can open.
			editor.commit();
			
			if(rateMyApp == 5) {
				showRateMyAppDialog();
			}
		}
	}
	
	private void showRateMyAppDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.rate_this_app))
				.setMessage(getString(R.string.rate_this_app_msg))
				.setPositiveButton(getString(R.string.rate_this_app_positive),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// open store
								startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +
										getPackageName())));
							}
						})
				.setNegativeButton(getString(R.string.rate_this_app_negative),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// User cancelled the dialog
								dialog.cancel();
							}
						});
		// Create the AlertDialog
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.result_activity_actions, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		// Falls through into default, which only breaks, so both branches end at the super call.
		case R.id.action_email:
			openEmailAppChooser();
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// The default Back finishes this screen first; the intent below then brings up
		// MainActivity.
		super.onBackPressed();
		//create new intent and add the clear top flag
		if(!fromHistory) {
			Intent i =  new Intent(this, MainActivity.class);
			// CLEAR_TOP finishes any activities above an existing MainActivity instead of stacking
			// a new copy on top of them.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} 
		// Applied after both paths so the slide-out animation replaces the default transition.
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
	
	private void openEmailAppChooser() {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		// A bare mailto URI with ACTION_SENDTO limits the chooser to apps that handle email.
		intent.setData(Uri.parse("mailto:"));
		String matchTitle = getIntent().getExtras().getString("matchTitle");
		// The match title in brackets, then the localized subject text, for example "[Lunch] "
		// plus that string.
		String emailSubject = "[" + matchTitle + "] " + getString(R.string.share_email_subject);
		intent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
		intent.putExtra(Intent.EXTRA_TEXT, getEmailBody());

		startActivity(Intent.createChooser(intent, getString(R.string.share_send_data_by)));
	}
	private String getEmailBody() {
		// retrieve all extras
		Bundle extras = getIntent().getExtras();
		String matchTitle = extras.getString("matchTitle");
		String dateTime = extras.getString("dateTime");
		String list1Name = extras.getString("list1Name");
		String list2Name = extras.getString("list2Name");
		ArrayList<String> list1 = extras.getStringArrayList("list1");
		ArrayList<String> list2 = extras.getStringArrayList("list2");
		//str buffer
		StringBuilder str = new StringBuilder();
		str.append(getString(R.string.share_title_name) + " " + matchTitle + "\n\n");
		str.append(dateTime + "\n\n");
		str.append(getString(R.string.share_list1_name) + " " + list1Name + "\n\n");
		str.append(getString(R.string.share_list2_name) + " " + list2Name + "\n\n");
		// Each pair becomes a numbered block: entry 1 with "a" and "b" gives "#1", "[a]", "[b]"
		// and a blank line.
		for(int i = 0; i < list1.size(); i++) {
			str.append("#" + (i+1) + "\n");
			str.append("[" + list1.get(i) + "]\n");
			str.append("[" + list2.get(i) + "]\n\n");
		}
		
		return str.toString();
	}
}
