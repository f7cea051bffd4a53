/*
 * Hosts a TournamentTeamsFragment in the content container and titles the action bar with the
 * teams string in the Kufi font span. The fragment is created only when none survived from saved
 * state, and it receives the launching intent's extras unchanged. Pressing the home item is
 * handled as a back press.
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
import com.pellazo.elmatchandroid.ui.fragments.TournamentTeamsFragment;

public class TeamListFragmentActivity extends AppCompatActivity {

	private TournamentTeamsFragment teamsFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Add the fragment on initial activity setup
    	FragmentManager supportFragmentManager = getSupportFragmentManager();
    	// Reusing a fragment found in the container after recreation avoids attaching a duplicate
    	// over it.
    	teamsFragment = (TournamentTeamsFragment) supportFragmentManager.findFragmentById(
    			android.R.id.content);
    	if (teamsFragment == null) {
    		teamsFragment = new TournamentTeamsFragment();
	    	teamsFragment.setArguments(getIntent().getExtras());
	    	supportFragmentManager
	    		.beginTransaction()
	    		.add(android.R.id.content, teamsFragment)
	    		.commit();
    	}

    	//Setup display icon and enable back button on action bar
    	getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
    	getSupportActionBar().setIcon(ContextCompat.getDrawable(this, R.drawable.ic_launcher));

    	//Setup fonts on action bar
		SpannableString s = new SpannableString(getResources().getText(R.string.teams));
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
				// There is no early return, so the superclass also receives the home item after
				// the back press runs.
				onBackPressed();
			break;
			default:
		}
		return super.onOptionsItemSelected(item);
    }

}
