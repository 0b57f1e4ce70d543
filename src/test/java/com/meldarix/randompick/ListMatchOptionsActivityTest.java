/*
 * Tests ListMatchOptionsActivity, which offers two pages: page 0 matches list1 to list2 and page 1
 * matches list2 to list1. Its static helpers build the intent that entering two lists produces and
 * press a pick button on a chosen page. Other test classes use them to save matches and to start
 * ManualPickActivity. Each automatic pick writes a match to RandomListMatchDb, which later tests
 * in the same class read back.
 */
package com.meldarix.randompick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ListMatchOptionsActivityTest {

	/**
	 * The entered order that other tests compare against after lists are shuffled and then
	 * reverted.
	 */
	static final ArrayList<String> PLAYERS = new ArrayList<>(Arrays.asList("Ann", "Bo", "Cid"));
	static final ArrayList<String> TEAMS = new ArrayList<>(Arrays.asList("Red", "Blue", "Green"));

	/** The intent that EnterListActivity's proceed item sends. */
	static Intent enteredLists(String title, String list1Name, String list2Name) {
		// Uses the same extra keys as EnterListActivity's proceed intent, so the screen cannot
		// tell the two apart.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListMatchOptionsActivity.class);
		intent.putExtra("matchTitle", title);
		intent.putExtra("list1Name", list1Name);
		intent.putExtra("list2Name", list2Name);
		intent.putStringArrayListExtra("list1", PLAYERS);
		intent.putStringArrayListExtra("list2", TEAMS);
		return intent;
	}

	/** Picks on the given page and returns the intent that the pick button sent. */
	static Intent pick(Intent entered, int page, int button) {
		ListMatchOptionsActivity activity = onPage(entered, page);
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static ListMatchOptionsActivity onPage(Intent entered, int page) {
		ListMatchOptionsActivity activity = Robolectric.buildActivity(ListMatchOptionsActivity.class, entered)
				.setup().get();
		// The first idle lets the pager create its pages, and the second lets the page change
		// settle before a button is found.
		shadowOf(Looper.getMainLooper()).idle();
		((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(page);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static String pageText(ListMatchOptionsActivity activity, int page) {
		return ((TextView) activity.getSupportFragmentManager().getFragments().get(page).getView()
				.findViewById(R.id.match_by)).getText().toString();
	}

	@Test
	public void pagesShowBothDirectionsWithLongNamesCut() {
		ListMatchOptionsActivity activity = Robolectric.buildActivity(ListMatchOptionsActivity.class,
				enteredLists("Lunch", "Weekend Players", "Teams")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Names longer than ten characters keep their first ten and gain "..": "Weekend Players"
		// (15 characters) becomes "Weekend Pl..", while "Teams" is left whole.
		assertEquals("Weekend Pl..\nx\nTeams", pageText(activity, 0));
		// Page 1 shows the same names in the other order.
		assertEquals("Teams\nx\nWeekend Pl..", pageText(activity, 1));
	}

	@Test
	public void pickAutomaticallyShufflesSavesAndShowsResult() {
		Intent result = pick(enteredLists("Lunch", "Players", "Teams"), 0, R.id.pick_automatically);

		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("Players", result.getStringExtra("list1Name"));
		ArrayList<String> list1 = result.getStringArrayListExtra("list1");
		// Set comparison, because the pick shuffles the lists: only their contents must survive.
		assertEquals(new HashSet<>(PLAYERS), new HashSet<>(list1));
		assertEquals(new HashSet<>(TEAMS), new HashSet<>(result.getStringArrayListExtra("list2")));

		ArrayList<Result> saved = new RandomListMatchDb(RuntimeEnvironment.getApplication()).getAllResults();
		assertEquals(1, saved.size());
		Result match = saved.get(0);
		assertEquals("Lunch", match.getTitle());
		// The timestamp the result shows is the one stored, so history rows show the same date.
		assertEquals(result.getStringExtra("dateTime"), match.getDateTime());
		// The database keeps the list in the shuffled order that was shown.
		assertEquals(list1, match.getList1());
		// The stored index order undoes the shuffle: reverting gives back Ann, Bo, Cid.
		assertEquals(PLAYERS, ListConversionUtils.revertToInitialOrder(match.getList1(), match.getIndexOrder1()));
		assertEquals(TEAMS, ListConversionUtils.revertToInitialOrder(match.getList2(), match.getIndexOrder2()));
	}

	@Test
	public void pageOneSwapsNamesListsAndOrders() {
		// Page 1 is the swapped direction.
		ListMatchOptionsActivity activity = onPage(enteredLists("Lunch", "Players", "Teams"), 1);
		// A second pick on the same screen swaps from the entered names and lists again.
		for (int pick = 0; pick < 2; pick++) {
			// Each pass picks manually on the same activity. Both passes must find the names
			// swapped only once, so a second pick swaps the entered data and not the already
			// swapped data.
			activity.findViewById(R.id.pick_manually).performClick();
			Intent result = shadowOf(activity).getNextStartedActivity();
			assertEquals(ManualPickActivity.class.getName(), result.getComponent().getClassName());
			assertEquals("Teams", result.getStringExtra("list1Name"));
			assertEquals("Players", result.getStringExtra("list2Name"));
			// After the swap, list1 holds the entered teams, and its index order restores them.
			assertEquals(TEAMS, ListConversionUtils.revertToInitialOrder(result.getStringArrayListExtra("list1"),
					result.getIntegerArrayListExtra("indexOrder1")));
			assertEquals(PLAYERS, ListConversionUtils.revertToInitialOrder(result.getStringArrayListExtra("list2"),
					result.getIntegerArrayListExtra("indexOrder2")));
		}
	}
}
