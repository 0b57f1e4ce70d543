/*
 * Tests the history screen after two matches have been saved through
 * ListMatchOptionsActivityTest.pick. It checks that a tap opens that match in ResultActivity and
 * that delete all empties both the list and the database. openFromMain and rowTitle are shared
 * with PopulateDataActivityTest, which opens the subclass the same way.
 */
package com.meldarix.randompick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HistoryManageActivityTest {

	/** Starts the screen that MainActivity's action bar item or button opens. */
	static <T extends HistoryManageActivity> T openFromMain(Class<T> screen, Intent started) {
		// Fails early if MainActivity started some other screen, before the intent is used to
		// build this one.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, started).setup().get();
		// Runs the work posted during setup so the list adapter is in place.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static String rowTitle(ListView list, int position) {
		// Asks the adapter for a fresh row view with no recycled view, so the title is read even
		// for rows not laid out on screen.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1))
				.getText().toString();
	}

	@Test
	public void listsMatchesNewestFirstOpensOneAndDeletesAll() {
		// Lunch is saved before Dinner, so Dinner, the newer one, must be at position 0.
		ListMatchOptionsActivityTest.pick(ListMatchOptionsActivityTest.enteredLists("Lunch", "Players", "Teams"),
				0, R.id.pick_automatically);
		Intent dinner = ListMatchOptionsActivityTest.pick(
				ListMatchOptionsActivityTest.enteredLists("Dinner", "Players", "Teams"), 0, R.id.pick_automatically);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.action_history);
		HistoryManageActivity history = openFromMain(HistoryManageActivity.class, shadowOf(main).getNextStartedActivity());
		ListView list = (ListView) history.findViewById(R.id.history_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Dinner", rowTitle(list, 0));
		assertEquals("Lunch", rowTitle(list, 1));

		// Taps position 0, which must open Dinner.
		list.performItemClick(null, 0, 0);
		Intent result = shadowOf(history).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("Dinner", result.getStringExtra("matchTitle"));
		// The lists come back exactly as the pick stored them, still shuffled and not reverted.
		assertEquals(dinner.getStringArrayListExtra("list1"), result.getStringArrayListExtra("list1"));
		assertEquals(dinner.getStringArrayListExtra("list2"), result.getStringArrayListExtra("list2"));
		assertTrue(result.getBooleanExtra("isHistory", false));

		shadowOf(history).clickMenuItem(R.id.action_delete_all);
		assertEquals(0, list.getAdapter().getCount());
		// Delete all also leaves the table empty, so getAllResults returns an empty list.
		assertEquals(new ArrayList<Result>(), new RandomListMatchDb(history).getAllResults());
	}

	@Test
	public void emptyHistoryShowsAnEmptyList() {
		// Built without an intent on an empty database, the screen still sets an adapter, which
		// has no rows.
		HistoryManageActivity history = Robolectric.buildActivity(HistoryManageActivity.class).setup().get();
		assertEquals(0, ((ListView) history.findViewById(R.id.history_list)).getAdapter().getCount());
	}
}
