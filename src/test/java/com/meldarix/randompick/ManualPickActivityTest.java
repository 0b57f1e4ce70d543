/*
 * Drives ManualPickActivity with the intent that ListMatchOptionsActivity's manual pick sends.
 * Each list1 entry in turn taps a numbered box, which stands for a list2 entry. Each tap shows a
 * dialog naming the pair and leaves the box disabled and marked with the picked colour. Confirming
 * the last dialog saves the match and starts ResultActivity. The second test shows that rebuilding
 * the activity while that last dialog is open still completes the match once.
 */
package com.meldarix.randompick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ManualPickActivityTest {

	@Test
	public void eachEntryPicksABoxThenTheMatchIsSavedAndShown() {
		Intent intent = ListMatchOptionsActivityTest.pick(
				ListMatchOptionsActivityTest.enteredLists("Lunch", "Players", "Teams"), 0, R.id.pick_manually);
		ManualPickActivity activity = Robolectric.buildActivity(ManualPickActivity.class, intent).setup().get();
		ArrayList<String> list1 = intent.getStringArrayListExtra("list1");
		ArrayList<String> list2 = intent.getStringArrayListExtra("list2");
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		ListAdapter boxes = grid.getAdapter();
		assertEquals(3, boxes.getCount());
		// Box labels start at 1: position 2 shows "3".
		assertEquals("3", ((Button) boxes.getView(2, null, grid)).getText());
		int picked = activity.getResources().getColor(R.color.box_picked);
		TextView turn = (TextView) activity.findViewById(R.id.entry_turn);

		// Worked order: entry 0 takes box 2, entry 1 takes box 0 and entry 2 takes box 1. Each
		// entry is paired with list2 at the box's position.
		int[] picks = {2, 0, 1};
		for (int i = 0; i < picks.length; i++) {
			// The turn label names the list1 entry whose pick comes next.
			assertEquals(list1.get(i), turn.getText());
			assertNotEquals(picked, boxColor(boxes, grid, picks[i]));
			grid.performItemClick(null, picks[i], 0);
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// The message is the entry, then the resource text, then the list2 entry behind the
			// tapped box.
			assertEquals(list1.get(i) + activity.getString(R.string.picked_dialog_msg) + list2.get(picks[i]),
					((TextView) shadowOf(dialog).getView()).getText().toString());
			assertFalse(boxes.isEnabled(picks[i]));
			assertFalse(boxes.getView(picks[i], null, grid).isEnabled());
			assertEquals(picked, boxColor(boxes, grid, picks[i]));
			// Confirming and idling moves on to the next entry. After the third confirm the result
			// screen starts.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}

		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(list1, result.getStringArrayListExtra("list1"));
		// list2 is reordered by the picks, becoming list2[2], list2[0], list2[1], so that index i
		// pairs with list1[i].
		assertEquals(Arrays.asList(list2.get(2), list2.get(0), list2.get(1)), result.getStringArrayListExtra("list2"));
		Result saved = new RandomListMatchDb(activity).getAllResults().get(0);
		assertEquals(result.getStringArrayListExtra("list2"), saved.getList2());
		// The saved index order still restores the entered teams after the manual reordering.
		assertEquals(ListMatchOptionsActivityTest.TEAMS,
				ListConversionUtils.revertToInitialOrder(saved.getList2(), saved.getIndexOrder2()));
	}

	@Test
	public void recreatedWhileTheLastPickIsShownStillSavesAndShowsTheMatch() {
		Intent intent = ListMatchOptionsActivityTest.pick(
				ListMatchOptionsActivityTest.enteredLists("Lunch", "Players", "Teams"), 0, R.id.pick_manually);
		ActivityController<ManualPickActivity> controller = Robolectric.buildActivity(ManualPickActivity.class, intent).setup();
		GridView grid = (GridView) controller.get().findViewById(R.id.gridview);
		// All three boxes are tapped, but only the first two dialogs are confirmed, so the last
		// pick is shown and not yet confirmed.
		for (int box = 0; box < 3; box++) {
			grid.performItemClick(null, box, 0);
			if (box < 2) {
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		// As a rotation does while the last pick's dialog is open
		controller.recreate();

		// The rebuilt activity still starts the result, with list2 unchanged because the picks
		// followed box order 0, 1, 2.
		Intent result = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(intent.getStringArrayListExtra("list2"), result.getStringArrayListExtra("list2"));
		// Exactly one row is saved, so the rebuild neither loses the match nor saves it twice.
		assertEquals(1, new RandomListMatchDb(controller.get()).getAllResults().size());
	}

	private static int boxColor(ListAdapter boxes, GridView grid, int position) {
		// getCurrent picks the drawable for the view's present state, which is a ColorDrawable
		// whose colour is compared.
		return ((ColorDrawable) boxes.getView(position, null, grid).getBackground().getCurrent()).getColor();
	}
}
