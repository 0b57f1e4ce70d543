/*
 * Robolectric tests of the autocomplete suggestions: one drives a whole match and then checks what
 * the main screen's fields and the entry screen's field offer, the other writes to FileHandler
 * directly and checks which values it keeps. The first test depends on the entry suggestions being
 * written by a background thread, so it polls the stored file before building any screen.
 */
package com.meldarix.randompick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

	/**
	 * Collects every item the field's adapter holds, in adapter order, without any filtering by
	 * typed text.
	 */
	private static List<Object> offered(AutoCompleteTextView field) {
		ListAdapter adapter = field.getAdapter();
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add(adapter.getItem(i));
		}
		return items;
	}

	@Test
	public void aMatchIsOfferedInTheMainFieldsAndTheEntryField() throws InterruptedException {
		Context app = RuntimeEnvironment.getApplication();
		ListMatchOptionsActivityTest.pick(ListMatchOptionsActivityTest.enteredLists("Lunch", "Players",
				app.getString(R.string.empty_list2_name)), 0, R.id.pick_automatically);
		// the suggestions are written on a thread of their own, the entries last
		FileHandler fileHandler = new FileHandler(app);
		// Polls at most 250 times at 20 ms each, about five seconds, until all five entries are
		// stored.
		for (int i = 0; i < 250 && fileHandler.readAutoCompleteData(FileHandler.LIST_ENTRY_FILE).length < 5; i++) {
			Thread.sleep(20);
		}

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs work already posted to the main thread so the adapters are filled before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Lunch"), offered((AutoCompleteTextView) main.findViewById(R.id.match_title)));
		assertEquals(Arrays.asList("Players"), offered((AutoCompleteTextView) main.findViewById(R.id.list1_name)));
		// The default second list name was not stored, so both list-name fields offer only
		// "Players".
		assertEquals(Arrays.asList("Players"), offered((AutoCompleteTextView) main.findViewById(R.id.list2_name)));

		main.findViewById(R.id.begin).performClick();
		// Robolectric records the started intent instead of launching it, so the entry screen is
		// built from it here.
		Intent begin = shadowOf(main).getNextStartedActivity();
		EnterListActivity enter = Robolectric.buildActivity(EnterListActivity.class, begin).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		AutoCompleteTextView entryField = (AutoCompleteTextView) enter.getSupportFragmentManager().getFragments()
				.get(0).getView().findViewById(R.id.entry_field);
		// stored in the shuffled order of the match, each once
		List<Object> entries = offered(entryField);
		assertEquals(5, entries.size());
		// Compared as sets because the stored order follows the match's shuffle.
		assertEquals(new HashSet<Object>(Arrays.asList("Ann", "Cid", "Red", "Blue", "Green")), new HashSet<>(entries));
	}

	@Test
	public void defaultsShortValuesAndRepeatsAreNotStored() {
		Context app = RuntimeEnvironment.getApplication();
		FileHandler fileHandler = new FileHandler(app);
		// Starts empty, so the results below come only from these three writes.
		assertEquals(0, fileHandler.readAutoCompleteData(FileHandler.MATCH_TITLE_FILE).length);
		ArrayList<String> list1 = new ArrayList<>(Arrays.asList("Ann", "Bo", "Ann"));
		ArrayList<String> list2 = new ArrayList<>(Arrays.asList("Ann", "Red", "Rex"));

		fileHandler.writeAutoCompleteData(app.getString(R.string.empty_match_title),
				app.getString(R.string.empty_list2_name), "Al", list1, list2);
		fileHandler.writeAutoCompleteData("Lunch", "Players", app.getString(R.string.empty_list1_name), list1, list2);
		fileHandler.writeAutoCompleteData("Lunch", "Teams", "Players", list2, list1);

		// Default names, "Al" and "Bo" are too short or default and dropped; "Lunch" and "Ann"
		// appear once despite repeats, in first-seen order.
		assertArrayEquals(new String[] {"Lunch"}, fileHandler.readAutoCompleteData(FileHandler.MATCH_TITLE_FILE));
		assertArrayEquals(new String[] {"Players", "Teams"}, fileHandler.readAutoCompleteData(FileHandler.LIST_NAME_FILE));
		assertArrayEquals(new String[] {"Ann", "Red", "Rex"}, fileHandler.readAutoCompleteData(FileHandler.LIST_ENTRY_FILE));
	}
}
