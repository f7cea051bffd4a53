/*
 * Hosts a MatchListFragment as the main screen and hands it the launching intent's extras. Action
 * bar menu choices open the my-teams, tournaments or team search screens, or a store rating link.
 * Rating tries a market: link first, then the web store page, and shows a toast when neither can
 * be opened. At the task root, leaving takes two back presses: the first shows an exit toast, sets
 * exitPending and posts a MatchListResetRunnable for 2000 ms later. Only a press made while
 * exitPending is true reaches the normal back handling.
 */
package com.pellazo.elmatchandroid.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.ui.controls.KufiFontSpan;
import com.pellazo.elmatchandroid.ui.fragments.MatchListFragment;
import com.pellazo.elmatchandroid.ui.services.AppVersionService;

public class MatchListFragmentActivity extends AppCompatActivity {

	private MatchListFragment matchListFragment;

	/**
	 * Set to true by the first root-level back press; while it is true, the next back press falls
	 * through to the superclass handling.
	 */
	boolean exitPending = false;

	private AppVersionUpdateReceiver updateReceiver = new AppVersionUpdateReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Add the fragment on initial activity setup
    	FragmentManager supportFragmentManager = getSupportFragmentManager();
    	// Looks for a fragment already attached to the content container, as happens when the
    	// activity is recreated from saved state; creating one only when none is found keeps a
    	// second copy from being stacked over the restored one.
    	matchListFragment = (MatchListFragment) supportFragmentManager.findFragmentById(
    			android.R.id.content);
    	if (matchListFragment == null) {
    		matchListFragment = new MatchListFragment();
	    	// The launching intent's extras, which may be null, are handed to the new fragment
	    	// unchanged.
	    	matchListFragment.setArguments(getIntent().getExtras());
	    	supportFragmentManager
	    		.beginTransaction()
	    		.add(android.R.id.content, matchListFragment)
	    		.commit();
    	}

    	//Setup display icon and enable back button on action bar
    	getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
    	getSupportActionBar().setLogo(ContextCompat.getDrawable(this, R.drawable.ic_launcher));

    	//Setup fonts on action bar
		SpannableString s = new SpannableString(getResources().getText(R.string.matche_schedule));
		// The span runs from index 0 to the full length, so every character of the title gets the
		// Kufi font span.
		s.setSpan(KufiFontSpan.getInstance(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The update dialog is offered only while this screen is shown.
		LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("com.pellazo.AppVersionUpdate"));
		AppVersionService.getInstance().checkForUpdate();
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
		super.onPause();
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Defaults to true so each item handled here reports the event as consumed; only unknown
		// ids defer to the superclass result.
		boolean result = true;

		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_my_teams:
			Intent myTeamsIntent = new Intent(this, MyTeamsListFragmentActivity.class);
			startActivity(myTeamsIntent);
			break;
		case R.id.action_tournamnets:
			Intent tournamentIntent = new Intent(this, TournamentsListFragmentActivity.class);
			startActivity(tournamentIntent);
			break;
		case R.id.search_team:
			openTeamSearch();
			break;
		case R.id.rate_app:
			rateApp();
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	private void openTeamSearch() {
		Intent searchIntent = new Intent(this, TeamSearchActivity.class);
		startActivity(searchIntent);
	}

	/**
	 * Returns false instead of throwing when no installed app can handle the intent, which lets
	 * rateApp fall back to its next option.
	 */
	private boolean tryStartActivity(Intent linkI) {
		boolean startedActivity = false;
		try {
			startActivity(linkI);
			startedActivity = true;
		} catch (ActivityNotFoundException anfe) {}
		return startedActivity;
	}

	private void rateApp() {
        // Try Google play
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.pellazo.elmatchandroid"));
        boolean marketFound = tryStartActivity(intent);

        // If the market app is not present, open the store web page
        if (!marketFound) {
            // Reuses the same ACTION_VIEW intent and only swaps its data URI for the web page.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.pellazo.elmatchandroid"));

            // Still can't open the link? Open a Toast
            if (!tryStartActivity(intent)) {
            	Context context = getApplicationContext();
            	String text = "Could not open Android market, please install the market app.";
            	int duration = Toast.LENGTH_SHORT;

            	Toast toast = Toast.makeText(context, text, duration);
            	toast.show();
            }
        }

	}

	@Override
	public void onBackPressed() {
	    // Only the last activity in the task gets the two-step exit; from deeper screens back
	    // behaves normally.
	    if (isTaskRoot() && !exitPending) {
			exitPending = true;
			Context context = this;
        	String text = getResources().getString(R.string.app_exit_text);
        	int duration = Toast.LENGTH_SHORT;

        	Toast toast = Toast.makeText(context, text, duration);
        	toast.show();

			// The runnable is given this activity and runs on the current thread's looper after
			// 2000 ms.
			new Handler().postDelayed(new MatchListResetRunnable(this), 2000);
		} else {
	        super.onBackPressed();
		}
	}
}
