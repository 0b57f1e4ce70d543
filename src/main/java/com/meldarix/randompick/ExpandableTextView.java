package com.meldarix.randompick;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text view that expands to display full text if the text is too long
 * 
 */
public class ExpandableTextView extends TextView implements View.OnClickListener {
	/**
	 * Four characters long, which is why getTextToDisplay subtracts 4.
	 */
	private static final String EXPAND = ".. >";
	private static final String SHRINK = " <";
	
    private boolean trimmed;
    private String text;
    
    /**
     * Reads the full text and the initial trimmed state (default true) from the ExpandableTextView
     * styleable. A missing text becomes "".
     */
    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.ExpandableTextView);
        this.text = typedArray.getString(R.styleable.ExpandableTextView_fullText);
        this.text = this.text == null ? "" : this.text;
        this.trimmed = typedArray.getBoolean(R.styleable.ExpandableTextView_trimmed, true);
        
        typedArray.recycle();
        setOnClickListener(this);
		// The line count is only known after layout, so the first trim is deferred.
		post(new Runnable() {
			@Override
			public void run() {
				notifyChange();
			}
		});
    }
    
    /**
     * Shows the full text when it fits on one line,
     * otherwise the trimmed or expanded form of it.
     */
    private void notifyChange() {
    	// Text fitting on one line is shown whole with no marker, whatever trimmed is. The full
    	// text is laid out first, so the line count is that of the full text, not of the trimmed one.
		setText(text, BufferType.SPANNABLE);
    	if (getLineCount() >= 2) {
        	setText(getTextToDisplay(), BufferType.SPANNABLE);
    	}
    }
    
    private Spannable getTextToDisplay() {
		// Keeps the first line minus room for EXPAND. Example: a second line starting at offset 40
		// keeps 36 characters plus ".. >", 40 in all.
		int displayLength = getLayout().getLineStart(1) - 4;
		String stringToDisplay = text;
		if (trimmed) {
			stringToDisplay = text.substring(0, displayLength) + EXPAND;
		} else {
			stringToDisplay += SHRINK;
		}
		Spannable spannable = new SpannableString(stringToDisplay);
    	// Bolds only the final ">" or "<" marker.
    	spannable.setSpan(new StyleSpan(Typeface.BOLD), 
    			stringToDisplay.length() - 1, stringToDisplay.length(),
    			Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    	return spannable;
    }

    /**
     * Stores the full text so each click can rebuild the trimmed or expanded form from it.
     */
    public void setText(String text) {
        this.text = text;
        notifyChange();
    }
    
	@Override
	public void onClick(View v) {
		trimmed = !trimmed;
		notifyChange();
	}
}
