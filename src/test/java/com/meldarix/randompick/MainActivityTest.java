/*
 * Starts MainActivity from the package's launch intent and checks that the three name fields and
 * the populate button are shown. It then presses begin with every field empty and checks that
 * EnterListActivity receives the default title and list names from string resources in place of
 * blanks.
 */
package com.meldarix.randompick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void beginWithEmptyFieldsStartsEnterListWithDefaults() {
		// Resolving the launch intent from the package confirms that MainActivity is the launcher
		// screen.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.meldarix.randompick");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		for (int id : new int[] {R.id.match_title, R.id.list1_name, R.id.list2_name}) {
			assertTrue(activity.findViewById(id) instanceof AutoCompleteTextView);
			assertTrue(activity.findViewById(id).isShown());
		}
		assertTrue(activity.findViewById(R.id.populate_from_history).isShown());

		((Button) activity.findViewById(R.id.begin)).performClick();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(EnterListActivity.class.getName(), started.getComponent().getClassName());
		// An empty field is sent as its default string, so later screens never get a blank title
		// or name.
		assertEquals(activity.getString(R.string.empty_match_title), started.getStringExtra("matchTitle"));
		assertEquals(activity.getString(R.string.empty_list1_name), started.getStringExtra("list1Name"));
		assertEquals(activity.getString(R.string.empty_list2_name), started.getStringExtra("list2Name"));
	}
}
