/*
 * Tests ResultActivity with hand-built intents that carry a finished two-pair match. It checks the
 * numbered rows, the title that trims and expands when tapped, and the email chooser. It also
 * checks that the rating dialog appears on the fifth result screen only, and that back goes to
 * MainActivity unless isHistory is set. The rating test counts screens shown earlier in the same
 * test, so it builds several activities in a row.
 */
package com.meldarix.randompick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/**
	 * Long enough to be trimmed when real text layout is used.
	 */
	private static final String LONG_TITLE = "Saturday lunch with everyone from the office and their friends";

	private static Intent match(String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
		intent.putExtra("matchTitle", title);
		// Shown exactly as passed, and the screen does not reformat it.
		intent.putExtra("dateTime", "12/16/26 - 09:30");
		intent.putExtra("list1Name", "Players");
		intent.putExtra("list2Name", "Teams");
		intent.putStringArrayListExtra("list1", new ArrayList<>(Arrays.asList("Ann", "Bo")));
		intent.putStringArrayListExtra("list2", new ArrayList<>(Arrays.asList("Red", "Blue")));
		return intent;
	}

	private static ResultActivity show(Intent intent) {
		ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text layout, so that a long title takes two lines
	public void showsNumberedPairsAndExpandsALongTitle() {
		ResultActivity activity = show(match(LONG_TITLE));
		assertEquals("12/16/26 - 09:30", ((TextView) activity.findViewById(R.id.dateTime)).getText().toString());
		LinearLayout rows = (LinearLayout) activity.findViewById(R.id.result_row_wrap_parent);
		assertEquals(2, rows.getChildCount());
		TextView second = (TextView) rows.getChildAt(1).findViewById(R.id.result_list1_entry);
		// Rows are numbered from 1, so the second row reads "2: Bo".
		assertEquals("2: Bo", second.getText().toString());
		assertEquals("Blue", ((TextView) rows.getChildAt(1).findViewById(R.id.result_list2_entry)).getText().toString());
		assertEquals(activity.getResources().getColor(R.color.belize_hole), ((ColorDrawable) second.getBackground()).getColor());

		ExpandableTextView title = (ExpandableTextView) activity.findViewById(R.id.results_title);
		String trimmed = title.getText().toString();
		// A trimmed title ends in ".. >", and what comes before those four characters is the start
		// of the full title.
		assertTrue(trimmed.endsWith(".. >"));
		assertTrue(LONG_TITLE.startsWith(trimmed.substring(0, trimmed.length() - 4)));
		title.performClick();
		// One tap shows the whole title with " <", and another tap trims it again.
		assertEquals(LONG_TITLE + " <", title.getText().toString());
		title.performClick();
		assertEquals(trimmed, title.getText().toString());
		title.performClick();
		// setText replaces the text, and a title that fits shows no marker.
		title.setText("Lunch");
		assertEquals("Lunch", title.getText().toString());
		assertEquals("Players", ((TextView) activity.findViewById(R.id.list1_name)).getText().toString());
	}

	@Test
	public void emailChooserCarriesSubjectAndPairs() {
		ResultActivity activity = show(match("Lunch"));
		shadowOf(activity).clickMenuItem(R.id.action_email);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		// A "mailto:" SENDTO intent, which the chooser offers to email apps.
		assertEquals("mailto:", email.getDataString());
		assertEquals("[Lunch] " + activity.getString(R.string.share_email_subject), email.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = email.getStringExtra(Intent.EXTRA_TEXT);
		// Each pair is written as "#n", then the list1 entry and the list2 entry in brackets, then
		// a blank line.
		assertTrue(body, body.contains("#1\n[Ann]\n[Red]\n\n#2\n[Bo]\n[Blue]\n"));
	}

	@Test
	public void fifthResultScreenAsksForARating() {
		// The first four result screens show no dialog.
		for (int i = 1; i <= 4; i++) {
			show(match("Lunch"));
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		ResultActivity fifth = show(match("Lunch"));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(fifth.getString(R.string.rate_this_app), shadowOf(dialog).getTitle().toString());
		// Clears the latest dialog, so the check below sees only what the sixth screen shows,
		// which is nothing.
		ShadowAlertDialog.reset();
		show(match("Lunch"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void backReturnsToMainUnlessOpenedFromHistory() {
		ResultActivity activity = show(match("Lunch"));
		// Without isHistory, back starts MainActivity and finishes this screen.
		activity.onBackPressed();
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(activity.isFinishing());

		ResultActivity fromHistory = show(match("Lunch").putExtra("isHistory", true));
		fromHistory.onBackPressed();
		// With isHistory, back only finishes, returning to the history list below it.
		assertNull(shadowOf(fromHistory).getNextStartedActivity());
		assertTrue(fromHistory.isFinishing());
	}
}
