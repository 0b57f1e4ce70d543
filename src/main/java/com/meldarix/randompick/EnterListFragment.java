package com.meldarix.randompick;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One page of EnterListActivity. It edits list1 or list2 in place, keeps one row view per entry
 * and shows both list sizes.
 */
public class EnterListFragment extends Fragment implements 
		View.OnClickListener, Animation.AnimationListener, TextView.OnEditorActionListener {
	public static final String LIST_NUMBER_KEY = "listNumber";
	public static final String ENTRY_INDEX_TO_DELETE_KEY = "entryIndexToDeleteQueue"; // remember index
		// of the Button clicked for future reference in on the delete animation being complete
	private ArrayList<String> entryList;
	/**
	 * Row indices whose slide-out has started, first in, first out. The entry leaves entryList at
	 * once, and its view is removed when the animation ends. Kept across recreation.
	 */
	private ArrayList<Integer> entryIndexToDeleteQueue;
	private int listNumber, sizeOfTheOtherList;
	private View rootView;
	
	/** methods */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_enter_list, container, false);
		EnterListActivity context = (EnterListActivity) getActivity();

		// retrieve listNumber argument containing int denoting page position of this Fragment
		listNumber = getArguments().getInt(LIST_NUMBER_KEY);
		
		// setup entrylist
		if (savedInstanceState != null) {
			entryIndexToDeleteQueue = savedInstanceState.getIntegerArrayList(ENTRY_INDEX_TO_DELETE_KEY);
		} else {
			entryIndexToDeleteQueue = new ArrayList<Integer>(5);
		}

		// The same list object as the activity's, not a copy.
		entryList = context.getEntryList(listNumber);
		sizeOfTheOtherList = context.getSizeOfTheOtherList(listNumber);

		// init views 
		initViews(context);

		// determine if MenuItem proceed button should be enabled
		updateEnableProceedAction();

		return rootView;
	}
	
	private void initViews(EnterListActivity context) {
		// num of entries textview x2
		TextView numOfEntriesLeftTextView = (TextView) rootView.findViewById(R.id.number_of_entries_left);
		numOfEntriesLeftTextView.setTypeface(context.getRobotoLight());
		TextView numOfEntriesRightTextView = (TextView) rootView.findViewById(R.id.number_of_entries_right);
		numOfEntriesRightTextView.setTypeface(context.getRobotoLight());
		
		int numOfEntries = entryList.size();
		initNumOfEntriesViewsAttributes(numOfEntriesLeftTextView, numOfEntriesRightTextView,
				numOfEntries, sizeOfTheOtherList);
		
		// add entry autotexteditview
		AutoCompleteTextView entryEditText = (AutoCompleteTextView) rootView.findViewById(R.id.entry_field);
		entryEditText.setTypeface(context.getRobotoLight());
		entryEditText.setOnEditorActionListener(this);

		ArrayAdapter<String> recentListsAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_list_item_1, context.getListSuggestions());
		entryEditText.setAdapter(recentListsAdapter);
		
		// add entry button
		Button addButton = (Button) rootView.findViewById(R.id.add);
		addButton.setOnClickListener(this);
		
		// reset button
		Button resetButton = (Button) rootView.findViewById(R.id.reset);
		resetButton.setTypeface(context.getRobotoLight());
		resetButton.setOnClickListener(this);
		
		// restore views
		if (!entryList.isEmpty()) {
			restoreViews();
		}
	}
	
	/**
	 * Inflate views for entries in the list after returning from activity
	 */
	private void restoreViews() {
		LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.wrap_row_layout);

		// add new views for each entry in the list
		for (String entry : entryList) {
			View row = createNewEntryRowView(entry, parent);
			parent.addView(row);
		}
	}
	
	private void initNumOfEntriesViewsAttributes(TextView left, TextView right, int numOfEntries, int numOfEntries2) {
		// The left view always shows list1's count and the right view list2's; this page's own
		// count is the accented one. Example: page 1 with 3 entries while list1 has 5 shows "5/"
		// and "3".
		if (this.listNumber == 0) {
			left.setText(String.valueOf(numOfEntries));
			left.setTextColor(getResources().getColor(R.color.accent));
			right.setText("/" + numOfEntries2);
		} else {
			left.setText(numOfEntries2 + "/");
			right.setText(String.valueOf(numOfEntries));
			right.setTextColor(getResources().getColor(R.color.accent));
		}
	}
	
	/**
	 * Updates the number of entries textviews
	 */
	public void updateNumOfEntries() {
		// get textviews
		TextView numOfEntriesLeftTextView = (TextView) rootView.findViewById(R.id.number_of_entries_left);
		TextView numOfEntriesRightTextView = (TextView) rootView.findViewById(R.id.number_of_entries_right);
		// update textViews
		if (this.listNumber == 0) {
			numOfEntriesLeftTextView.setText(String.valueOf(this.entryList.size()));
			numOfEntriesRightTextView.setText("/" + this.sizeOfTheOtherList);
		} else {
			numOfEntriesLeftTextView.setText(this.sizeOfTheOtherList + "/");
			numOfEntriesRightTextView.setText(String.valueOf(this.entryList.size()));
		}
		
		// let activity know whether or not proceeding to the next step is enabled or not
		updateEnableProceedAction();		
	}

	/**
	 * Checks the number of entries in the current entry list and the other entry list.
	 * If the numbers are equal, then the boolean flag is set to true indicating that
	 * the next step/ continuing to the next activity can be enabled
	 */
	private void updateEnableProceedAction() {
		// let activity know whether proceedAction is enabled or not
		((EnterListActivity) getActivity()).setEnableProceedAction(
				(this.entryList.size() == this.sizeOfTheOtherList) && (this.entryList.size() != 0));
	}
	
	/**
	 * region : implemented by OnClickListener
	 */
	@Override
	public void onClick(View v) {
		// distinguish which button has been pressed
		if (v.getId() == R.id.add) {
			AutoCompleteTextView entryEditText = (AutoCompleteTextView) rootView.findViewById(R.id.entry_field);
			String entry = entryEditText.getText().toString();
			// The field is cleared whether or not the entry is accepted.
			entryEditText.getText().clear();
			
			processEntryInput(entry);
		} else if (v.getId() == R.id.delete_button) {
			deleteEntry((Button) v);
		} else if (v.getId() == R.id.reset) {
			resetEntries();
		}
	}

	/**
	 * Processes the input retrieved by the entry field. Inflates a new row view for the entry, which
	 * contains a textview with the read string and a delete button.
	 * 
	 * @param entry
	 *            retrieved from the entry field
	 */
	private void processEntryInput(String entry) {
		// filter entry of pipes
		entry = entry.replace("|", "/").trim();
		// Pipes have already become "/" and the text is trimmed. Blank or whitespace-only input
		// adds nothing.
		if (!entry.equals("")) {
			addNewEntryRowView(entry);
			// entryList must grow before updateNumOfEntries, which reads its size. Proceeding is
			// enabled only for equal, non-empty sizes: 3 and 3 enables it, 0 and 0 does not.
			entryList.add(entry);
			updateNumOfEntries();
			
			// scroll to the bottom of the entries so that the user may see the
			// newly added item.
			ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scroll);
			// Posted so the scroll runs after the new row has been laid out; scrolling now would
			// stop short of it.
			scrollView.post(new Runnable() {
				@Override
				public void run() {
					scrollView.fullScroll(View.FOCUS_DOWN);
				}
			});
		}
	}
	
	private void addNewEntryRowView(String entry) {
		LinearLayout parent = (LinearLayout) rootView.findViewById(R.id.wrap_row_layout);
		View row = createNewEntryRowView(entry, parent);
		
		// animate
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_row);
		row.startAnimation(anim);
		
		parent.addView(row);
	}
	
	private View createNewEntryRowView(String entry, ViewGroup parent) {
		View row = getActivity().getLayoutInflater().inflate(R.layout.data_entry_row, parent, false);
		// delete button
		Button deleteButton = (Button) row.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(this);
		// entry
		TextView entryTextView = (TextView) row.findViewById(R.id.entry_textview);
		entryTextView.setText(entry);
		entryTextView.setTypeface(((EnterListActivity) getActivity()).getRobotoLight());
		
		return row;
	}
	
	/**
	 * Fades out the corresponding entry view based on the delete button selected
	 * 
	 * @param deleteButton
	 */
	private void deleteEntry(Button deleteButton) {
		// disable clicking on delete button
		deleteButton.setEnabled(false);
		
		// (delay) fold row up, fade out, & delete it
		LinearLayout entryViews = (LinearLayout) deleteButton.getParent();
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_row);
		anim.setAnimationListener(this);
		entryViews.startAnimation(anim);

		// remember the idx of this deleteButton
		LinearLayout entriesParentLayout = (LinearLayout) rootView.findViewById(R.id.wrap_row_layout);
		// Rows above this one that are still sliding out (their delete button is disabled) have
		// already left entryList and leave the layout before this row does, so they are not
		// counted. The result is both this entry's index and its row's index at removal.
		int idx = entriesParentLayout.indexOfChild((View) deleteButton.getParent());
		for (int i = idx - 1; i >= 0; i--) {
			if (!entriesParentLayout.getChildAt(i).findViewById(R.id.delete_button).isEnabled()) idx--;
		}
		entryIndexToDeleteQueue.add(idx);

		// remove the corresponding entry
		entryList.remove(idx);

		updateNumOfEntries();
	}

	/**
	 * Fades out and deletes all of the entry views that have been
	 * inflated.
	 */
	private void resetEntries() {
		// animate out & delete
		Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
		anim.setAnimationListener(this);
		LinearLayout entriesParentLayout = (LinearLayout) rootView.findViewById(R.id.wrap_row_layout);
		entriesParentLayout.startAnimation(anim);

		// The data is cleared now. The row views stay until the fade ends and onAnimationEnd
		// removes them.
		entryList.clear();
		updateNumOfEntries();
	}
	/** end region */

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putIntegerArrayList(ENTRY_INDEX_TO_DELETE_KEY, entryIndexToDeleteQueue);
	}
	
	public ArrayList<String> getEntryList() {
		return entryList;
	}
	
	public int getListSize() {
		return entryList.size();
	}
	
	public void setSizeOfTheOtherList(int sizeOfTheOtherList) {
		this.sizeOfTheOtherList = sizeOfTheOtherList;
	}
	
	/**
	 * region : implemented by AnimationListener
	 */
	/**
	 * Checks to see if user is resetting or deleting individual entries.
	 * If deleting entries, then removes the view corresponding to the item.
	 * If resetting entries, then removes all entry views.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		// Only the duration tells the two animations apart, so the row slide-out must never last
		// 280.
		if (isResetting(animation.getDuration())) {
			// Posted so views are removed after this animation callback returns, not while the
			// animation is still being finished.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					LinearLayout entriesParentLayout = (LinearLayout) rootView.findViewById(R.id.wrap_row_layout);
					if (entriesParentLayout.getChildCount() > 0) {
						entriesParentLayout.removeAllViews();
					}
				}
			});
		} else {
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					LinearLayout entriesParentLayout = (LinearLayout) rootView.findViewById(R.id.wrap_row_layout);
					// Takes the oldest queued index, matching the order in which the delete
					// animations were started.
					entriesParentLayout.removeViewAt(entryIndexToDeleteQueue.remove(0));
				}
			});
		}
	}

	/**
	 * A finished animation with a duration of 280 is taken to be the reset animation;
	 * any other duration means a single entry is being deleted.
	 */
	private boolean isResetting(long duration) {
		return duration == 280;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
	/** end region */
	
	/**
	 * Catches triggers on the keyboard such as the done and search actions, as well
	 * as physical enter, and processes the input field.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The keyboard's done or search action, or a hardware Enter, adds the field's text just
		// like the add button.
		if (actionId == EditorInfo.IME_ACTION_DONE ||
				actionId == EditorInfo.IME_ACTION_SEARCH ||
				(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			String entry = v.getText().toString();
			processEntryInput(entry);
			((AutoCompleteTextView) v).getText().clear();
		}
		return true;
	}
}
