/*
 * Hosts a MyTeamsFragment in the content container and titles the action bar with the my_teams
 * string in the Kufi font span. The fragment is created only when none survived from saved state,
 * and it receives the launching intent's extras. Pressing the home item is turned into a back
 * press.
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
import com.pellazo.elmatchandroid.ui.fragments.MyTeamsFragment;

public class MyTeamsListFragmentActivity extends AppCompatActivity  {

	private MyTeamsFragment teamsFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Add the fragment on initial activity setup
    	FragmentManager supportFragmentManager = getSupportFragmentManager();
    	// A fragment restored after recreation is reused, so only one copy is attached to the
    	// container.
    	teamsFragment = (MyTeamsFragment) supportFragmentManager.findFragmentById(
    			android.R.id.content);
    	if (teamsFragment == null) {
    		teamsFragment = new MyTeamsFragment();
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
		SpannableString s = new SpannableString(getResources().getText(R.string.my_teams));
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
				// The switch does not return early, so after onBackPressed the superclass still
				// receives the home item too.
				onBackPressed();
			break;
			default:
		}
		return super.onOptionsItemSelected(item);
    }
}
