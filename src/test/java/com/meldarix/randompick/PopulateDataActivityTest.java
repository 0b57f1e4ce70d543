/*
 * End-to-end test of reusing a saved match. A shuffled match is saved, then chosen from
 * PopulateDataActivity, which MainActivity's populate button opens. The test checks that
 * ConfirmPopulateActivity gets both lists back in entered order and shows them as rows. Accepting
 * sends MainActivity its fields filled in. Pressing begin then carries the lists into
 * EnterListActivity, and proceed goes on at once because neither list is empty.
 */
package com.meldarix.randompick;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopulateDataActivityTest {

	private static String text(android.view.View view) {
		return ((TextView) view).getText().toString();
	}

	@Test
	public void savedListsComeBackInEnteredOrderAndFillANewMatch() {
		// The pick stores the lists shuffled, so the entered-order checks below depend on
		// reverting them.
		ListMatchOptionsActivityTest.pick(ListMatchOptionsActivityTest.enteredLists("Lunch", "Players", "Teams"),
				0, R.id.pick_automatically);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.populate_from_history).performClick();
		PopulateDataActivity populate = HistoryManageActivityTest.openFromMain(PopulateDataActivity.class,
				shadowOf(main).getNextStartedActivity());
		ListView list = (ListView) populate.findViewById(R.id.history_list);
		assertEquals("Lunch", HistoryManageActivityTest.rowTitle(list, 0));
		list.performItemClick(null, 0, 0);

		Intent confirmIntent = shadowOf(populate).getNextStartedActivity();
		assertEquals(ConfirmPopulateActivity.class.getName(), confirmIntent.getComponent().getClassName());
		// Matches the entered order exactly, although the database holds a shuffled one.
		assertEquals(ListMatchOptionsActivityTest.PLAYERS, confirmIntent.getStringArrayListExtra("list1"));
		assertEquals(ListMatchOptionsActivityTest.TEAMS, confirmIntent.getStringArrayListExtra("list2"));

		ConfirmPopulateActivity confirm = Robolectric.buildActivity(ConfirmPopulateActivity.class, confirmIntent)
				.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		List<Fragment> pages = confirm.getSupportFragmentManager().getFragments();
		// Fragment 1 is the list2 page, and its second row is Blue, the second entered team.
		LinearLayout teams = (LinearLayout) pages.get(1).getView().findViewById(R.id.wrap_row_layout);
		assertEquals(3, teams.getChildCount());
		assertEquals("Blue", text(teams.getChildAt(1).findViewById(R.id.entry_textview)));

		// Accept starts MainActivity with an intent that fills its three fields.
		shadowOf(confirm).clickMenuItem(R.id.action_accept);
		Intent back = shadowOf(confirm).getNextStartedActivity();
		MainActivity filled = Robolectric.buildActivity(MainActivity.class, back).setup().get();
		assertEquals("Lunch", text(filled.findViewById(R.id.match_title)));
		assertEquals("Players", text(filled.findViewById(R.id.list1_name)));
		assertEquals("Teams", text(filled.findViewById(R.id.list2_name)));

		filled.findViewById(R.id.begin).performClick();
		EnterListActivity enter = Robolectric.buildActivity(EnterListActivity.class,
				shadowOf(filled).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The lists pass from MainActivity through begin into the entry screen, one row per entry.
		assertEquals(ListMatchOptionsActivityTest.PLAYERS, enter.getEntryList(0));
		assertEquals(ListMatchOptionsActivityTest.TEAMS, enter.getEntryList(1));
		LinearLayout rows = (LinearLayout) enter.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.wrap_row_layout);
		assertEquals(3, rows.getChildCount());
		// With both lists filled, proceed starts ListMatchOptionsActivity and shows no error
		// toast.
		shadowOf(enter).clickMenuItem(R.id.action_proceed);
		assertEquals(ListMatchOptionsActivity.class.getName(),
				shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
	}
}
