/*
 * Reuses the saved-match list from HistoryManageActivity, but a tap sends the chosen match to
 * ConfirmPopulateActivity instead of ResultActivity. Before it goes, each list is put back into
 * its entered order with its index order, so entry i of both lists no longer pairs up as it did in
 * the result. Because the menu is left empty, this screen cannot delete the history.
 */
package com.meldarix.randompick;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;

/**
 * The same list of saved matches as HistoryManageActivity, without its delete item. A tapped
 * match goes to ConfirmPopulateActivity with both lists back in the order they were entered.
 */
public class PopulateDataActivity extends HistoryManageActivity {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Starts from the same extras that the history screen sends and then replaces only the two
		// lists.
		Bundle extras = getResultExtras(position);
		// The database holds the lists shuffled, along with the index orders that undo it
		extras.putStringArrayList(Result.LIST1_KEY, ListConversionUtils.revertToInitialOrder(
				extras.getStringArrayList(Result.LIST1_KEY), extras.getIntegerArrayList(Result.INDEX_ORDER1_KEY)));
		extras.putStringArrayList(Result.LIST2_KEY, ListConversionUtils.revertToInitialOrder(
				extras.getStringArrayList(Result.LIST2_KEY), extras.getIntegerArrayList(Result.INDEX_ORDER2_KEY)));
		Intent intent = new Intent(this, ConfirmPopulateActivity.class);
		intent.putExtras(extras);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates nothing and skips the superclass, so the delete item is never shown here.
		return true;
	}
}
