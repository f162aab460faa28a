/*
 * Autocompleting text field that starts suggesting after one typed character; setProposals
 * replaces the adapter with one over the given strings.
 */
package de.ralribex.droid.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import unnamed.ResourceArrayAdapter;

/**
 * This text edit view does support autocompletion
 */
public class AutoCompleteEditText extends AppCompatAutoCompleteTextView {

	public AutoCompleteEditText(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		setThreshold(1);
	}

	public void setProposals(String[] proposals) {
		setAdapter(new ResourceArrayAdapter(getContext(), 2131493013, proposals));
	}

}
