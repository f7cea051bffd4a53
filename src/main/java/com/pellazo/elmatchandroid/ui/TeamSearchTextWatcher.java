/*
 * After each edit, runs the TeamSearchActivity adapter's filter on the search box text; the other
 * two TextWatcher callbacks do nothing.
 */
package com.pellazo.elmatchandroid.ui;

import android.text.Editable;
import android.text.TextWatcher;

class TeamSearchTextWatcher implements TextWatcher {
	
	final TeamSearchActivity activity;
	
	TeamSearchTextWatcher(TeamSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		// When text changes in search input box we run filter.
		if (this.activity.adapter != null) {
			this.activity.adapter.getFilter().filter(this.activity.searchInput.getText());
		}
	}
}
