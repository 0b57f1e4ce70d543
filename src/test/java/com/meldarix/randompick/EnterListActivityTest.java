/*
 * Robolectric tests for EnterListActivity, started with the exact intent that MainActivity's begin
 * button sends. The helpers find each list's page by its index in the fragment manager (0 for
 * list1, 1 for list2), type into that page's field and read its rows and counter. Calls to idle
 * move the main looper's clock forward so that posted work and row animations finish before the
 * row views are counted.
 */
package com.meldarix.randompick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EnterListActivityTest {

	private EnterListActivity activity;

	@Before
	public void beginFromMain() {
		// Naming list1 in MainActivity checks that the name reaches the first tab through the
		// intent.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TextView) main.findViewById(R.id.list1_name)).setText("Players");
		main.findViewById(R.id.begin).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		activity = Robolectric.buildActivity(EnterListActivity.class, intent).setup().get();
		// Lets the pager create its page fragments, which page() depends on.
		idle();
	}

	private static void idle() {
		// Moves the clock forward one second, long enough for a deleted row's slide-out to end and
		// the row to leave the layout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private View page(int number) {
		return activity.getSupportFragmentManager().getFragments().get(number).getView();
	}

	private void type(int page, String text) {
		((TextView) page(page).findViewById(R.id.entry_field)).setText(text);
		page(page).findViewById(R.id.add).performClick();
	}

	private LinearLayout rows(int page) {
		return (LinearLayout) page(page).findViewById(R.id.wrap_row_layout);
	}

	private String counter(int page) {
		// Joins the two counter views, so "2/0" and "2/2" are compared as a whole and not split.
		return ((TextView) page(page).findViewById(R.id.number_of_entries_left)).getText().toString()
				+ ((TextView) page(page).findViewById(R.id.number_of_entries_right)).getText();
	}

	@Test
	public void enterBothListsAndProceed() {
		assertEquals("Players", activity.getSupportActionBar().getTabAt(0).getText());
		assertEquals(activity.getString(R.string.empty_list2_name), activity.getSupportActionBar().getTabAt(1).getText());

		// The assertion below shows a '|' in an entry stored as '/', so "Ann|Bo" becomes "Ann/Bo".
		type(0, "Ann|Bo");
		AutoCompleteTextView field = (AutoCompleteTextView) page(0).findViewById(R.id.entry_field);
		field.setText("Cid");
		// The keyboard's done action adds the entry just as the add button does.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// Blank text adds nothing: the list and row count stay at two.
		type(0, "   ");
		assertEquals(Arrays.asList("Ann/Bo", "Cid"), activity.getEntryList(0));
		assertEquals(2, rows(0).getChildCount());
		assertEquals("2/0", counter(0));
		assertEquals(activity.getResources().getColor(R.color.accent),
				((TextView) page(0).findViewById(R.id.number_of_entries_left)).getCurrentTextColor());

		// Proceeding while list2 is empty shows the error toast and starts no activity.
		shadowOf(activity).clickMenuItem(R.id.action_proceed);
		assertEquals(activity.getString(R.string.proceed_error), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
		idle();
		type(1, "X1");
		type(1, "X2");
		assertEquals("2/2", counter(1));
		assertEquals(activity.getResources().getColor(R.color.accent),
				((TextView) page(1).findViewById(R.id.number_of_entries_right)).getCurrentTextColor());

		shadowOf(activity).clickMenuItem(R.id.action_proceed);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ListMatchOptionsActivity.class.getName(), started.getComponent().getClassName());
		// The proceed intent carries both lists in entered order under "list1" and "list2".
		assertEquals(Arrays.asList("Ann/Bo", "Cid"), started.getStringArrayListExtra("list1"));
		assertEquals(Arrays.asList("X1", "X2"), started.getStringArrayListExtra("list2"));
	}

	@Test
	public void deleteRemovesThatEntryAndResetEmptiesThePage() {
		type(0, "Ann");
		type(0, "Bo");
		type(0, "Cid");
		type(0, "Dan");
		// Deletes Bo (index 1). The list changes at once, while the row's view stays until its
		// animation ends.
		rows(0).getChildAt(1).findViewById(R.id.delete_button).performClick();
		assertEquals(Arrays.asList("Ann", "Cid", "Dan"), activity.getEntryList(0));
		// Bo's row is still sliding out, so Cid's row is the third one.
		rows(0).getChildAt(2).findViewById(R.id.delete_button).performClick();
		assertEquals(Arrays.asList("Ann", "Dan"), activity.getEntryList(0));
		assertEquals("2/0", counter(0));
		// After the animation ends only Ann and Dan remain as rows, with Dan at index 1.
		idle();
		assertEquals(2, rows(0).getChildCount());
		assertEquals("Dan", ((TextView) rows(0).getChildAt(1).findViewById(R.id.entry_textview)).getText());

		// Reset clears the list and counter at once, and its rows disappear once the clock moves
		// on.
		page(0).findViewById(R.id.reset).performClick();
		assertEquals(0, activity.getEntryList(0).size());
		assertEquals("0/0", counter(0));
		idle();
		assertEquals(0, rows(0).getChildCount());
	}
}
