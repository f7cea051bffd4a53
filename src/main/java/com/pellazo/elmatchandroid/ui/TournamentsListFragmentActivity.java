/*
 * Hosts a single TournamentsFragment in the window's content area and gives the action bar a
 * styled title. onCreate first looks for a fragment already in that container. It builds a new
 * one, handed the launching intent's extras, only when none is found. It then sets up the action
 * bar and a title drawn with KufiFontSpan, and the home item leads to back navigation.
 */
package com.pellazo.elmatchandroid.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.ui.controls.KufiFontSpan;
import com.pellazo.elmatchandroid.ui.fragments.TournamentsFragment;

/**
 * Activity to display a list of tournaments using a fragment.
 */
public class TournamentsListFragmentActivity extends AppCompatActivity {

	private TournamentsFragment fragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// We are using a support.v4 fragment and the fragment manager of the support library.
		FragmentManager fm = this.getSupportFragmentManager();
		// Reuse the fragment if the activity was recreated.
		this.fragment = (TournamentsFragment) fm.findFragmentById(android.R.id.content);
		
		// Only a first start reaches this branch. On recreation the fragment manager has already
		// restored the fragment, so a second copy is never stacked over it.
		if (this.fragment == null) {
			this.fragment = new TournamentsFragment();
			this.fragment.setArguments(this.getIntent().getExtras());
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(android.R.id.content, this.fragment);
			ft.commit();
		}

		// Set up the action bar.
		this.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
		this.getSupportActionBar().setIcon(ContextCompat.getDrawable(this, R.drawable.ic_launcher));

		// Set title.
		SpannableString to = new SpannableString(this.getResources().getText(R.string.tournaments));
		// The span covers index 0 to the full length, so the whole title uses the Kufi span;
		// EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at either edge.
		to.setSpan(KufiFontSpan.getInstance(), 0, to.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	    this.getSupportActionBar().setTitle(to);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
	    if (itemId == android.R.id.home) {
			// When Home is clicked, we go back.
	    	this.onBackPressed();
		} 
		// The base class is still called after going back, so for the home item the returned value
		// comes from super.
		return super.onOptionsItemSelected(item);
	}
}
