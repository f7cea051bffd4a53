/*
 * Hosts a TeamMatchesFragment in the content container and titles the action bar with the
 * team_matches string in the Kufi font span. The fragment is created only on a fresh start, when
 * the container has none, and it receives the launching intent's extras, such as the team id and
 * name passed from TeamActivity.
 */
package com.pellazo.elmatchandroid.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.ui.controls.KufiFontSpan;
import com.pellazo.elmatchandroid.ui.fragments.TeamMatchesFragment;

public class TeamMatchsListFragmentActivity extends AppCompatActivity {

	private TeamMatchesFragment matchesFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Add the fragment on initial activity setup
    	FragmentManager supportFragmentManager = getSupportFragmentManager();
    	// After recreation, the fragment already attached to the container is reused instead of
    	// being added a second time.
    	matchesFragment = (TeamMatchesFragment) supportFragmentManager.findFragmentById(
    			android.R.id.content);
    	if (matchesFragment == null) {
    		matchesFragment = new TeamMatchesFragment();
	    	matchesFragment.setArguments(getIntent().getExtras());
	    	supportFragmentManager
	    		.beginTransaction()
	    		.add(android.R.id.content, matchesFragment)
	    		.commit();
    	}

    	//Setup display icon and enable back button on action bar
    	getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
    	getSupportActionBar().setIcon(ContextCompat.getDrawable(this, R.drawable.ic_launcher));

    	//Setup fonts on action bar
		SpannableString s = new SpannableString(getResources().getText(R.string.team_matches));
		s.setSpan(KufiFontSpan.getInstance(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
			case android.R.id.home:
				// Because the case only breaks, the superclass still handles the home item after
				// onBackPressed.
				onBackPressed();
			break;
			default:
		}
		return super.onOptionsItemSelected(item);
    }

}
