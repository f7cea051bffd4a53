/*
 * Shows one team, with its name and image taken from the intent's teamId and teamName extras, and
 * lets the user set one-hour, eight-hour and twenty-four-hour reminder flags. loadTeam shows the
 * progress bar and requests the team from ApiClient through a TeamLoadHandler that is given this
 * activity. updateCheckBoxes, showRemindMeLayout and showRefreshLayout are final but not private,
 * so they can be called from within the package. Saving sends the three check box states through
 * sendSubscription with a TeamSaveHandler. Clearing every flag on an existing subscription first
 * opens a confirmation dialog.
 */
package com.pellazo.elmatchandroid.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.Subscription;
import com.pellazo.elmatchandroid.api.model.TeamIdRequest;
import com.pellazo.elmatchandroid.api.model.TeamNotificationRequest;
import com.pellazo.elmatchandroid.ui.controls.KufiFontSpan;
import com.squareup.picasso.Picasso;

public class TeamActivity extends AppCompatActivity {

	private Long teamId;
	private String teamName;
	ProgressBar progressBar;
	private LinearLayout refreshLayout;
	private LinearLayout remindMeLayout;
	private CheckBox oneHourCheckBox;
	private CheckBox eightHourCheckBox;
	private CheckBox twentyFourHoursCheckBox;
	/**
	 * Read by saveTeamSubscription: when true, a save with every box cleared asks for confirmation
	 * before sending.
	 */
	Boolean subscribed = false;
	/**
	 * Must be set before updateCheckBoxes runs, because that method reads its three flags.
	 */
	Subscription subscription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_view);

		//Retrieve team id and name from current intent
		final Intent intent = getIntent();
		// A missing teamId extra yields 0, which is then used as-is in the image path and in the
		// API request.
		teamId = intent.getLongExtra("teamId", 0L);
		teamName = intent.getStringExtra("teamName");

		//Retrieve layouts and check box components and configure them
		remindMeLayout = (LinearLayout) findViewById(R.id.remind_me_layout);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		oneHourCheckBox = (CheckBox) findViewById(R.id.oneHourFlag);
		eightHourCheckBox = (CheckBox) findViewById(R.id.eightHourFlag);
		twentyFourHoursCheckBox = (CheckBox) findViewById(R.id.twentyFourtHoursFlag);

		//Set team data
		TextView teamNameTextView = (TextView) findViewById(R.id.team_name);
		teamNameTextView.setText(teamName);
		ImageView teamImage = (ImageView) findViewById(R.id.team_image);
		// Load team image into its image view
		Picasso.with(this).load(ApiClient.getImageUrl("teams/" + teamId + ".png"))
			.placeholder(ContextCompat.getDrawable(this, R.drawable.team_icon))
			.into(teamImage);

		progressBar = (ProgressBar) findViewById(R.id.loading_bar);

    	//Setup display icon and enable back button on action bar
    	getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
    	getSupportActionBar().setLogo(ContextCompat.getDrawable(this, R.drawable.ic_launcher));

    	//Setup fonts on action bar
		SpannableString s = new SpannableString(getResources().getText(R.string.follow_team));
		s.setSpan(KufiFontSpan.getInstance(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);

		// Runs last because loadTeam needs progressBar and refreshLayout, which are looked up
		// above.
		loadTeam();
	}

	private void loadTeam() {
		//Hide refresh layout in case it's showing
		hideRefreshLayout();

		//Load API response handler
		TeamLoadHandler responseHandler = new TeamLoadHandler(this);

		//Make API call
		progressBar.setVisibility(View.VISIBLE);
		// Nothing in this method hides the progress bar again after the request is made.
		ApiClient.getInstance().getTeam(new TeamIdRequest(teamId), responseHandler);
	}

	final void updateCheckBoxes() {
		// Mark check boxes depending on current user preferences
		oneHourCheckBox.setChecked(subscription.getOneHourFlag() == null
				? false
				: subscription.getOneHourFlag());
		eightHourCheckBox.setChecked(subscription.getEightHoursFlag() == null
				? false
				: subscription.getEightHoursFlag());
		twentyFourHoursCheckBox.setChecked(subscription.getTwentyFourHoursFlag() == null
				? false
				: subscription.getTwentyFourHoursFlag());
	}

	public void updateOneHourCheckboxStatus(View view) {
		// Each of these click handlers flips its own box; for example, a checked one-hour box
		// becomes unchecked.
		oneHourCheckBox.setChecked(!oneHourCheckBox.isChecked());
	}

	public void updateEightHourCheckboxStatus(View view) {
		eightHourCheckBox.setChecked(!eightHourCheckBox.isChecked());
	}

	public void updateTwentyFourtHoursCheckboxStatus(View view) {
		twentyFourHoursCheckBox.setChecked(!twentyFourHoursCheckBox.isChecked());
	}

	/**
	 * Save all notification configuration changes
	 * and ask for confirmation before deleting the current
	 * subscription if the user disables all notification options
	 */
	public void saveTeamSubscription(View view) {
		// Nothing happens when there is no subscription and every box is cleared, since there is
		// nothing to save or remove.
		if (subscribed
				|| oneHourCheckBox.isChecked()
				|| eightHourCheckBox.isChecked()
				|| twentyFourHoursCheckBox.isChecked()) {
			// For example, a subscribed team with all three boxes cleared takes this branch. A
			// subscribed team with only the eight-hour box checked, or an unsubscribed team with
			// any box checked, goes straight to sendSubscription.
			if (subscribed
					&& !oneHourCheckBox.isChecked()
					&& !eightHourCheckBox.isChecked()
					&& !twentyFourHoursCheckBox.isChecked()) {
				//Show confirmation pop up and continue with subscription delete when positive button is pressed
				AlertDialog alert = new AlertDialog.Builder(this)
					.setTitle(R.string.confirm_unsubscribe_team_title)
					.setPositiveButton(getResources().getString(R.string.confirm_unsubscribe_team_positive_bt), null)
					.setMessage(R.string.confirm_unsubscribe_team_text)
					.setNegativeButton(getResources().getString(R.string.cancel), null)
					.create();

				// The positive button was built with a null listener; the show listener is given
				// both this activity and the dialog.
				alert.setOnShowListener(new TeamUnsubscribeDialogListener(this, alert));
				alert.show();
			} else {
				sendSubscription();
			}
		}
	}

	final void sendSubscription() {
		//Load API response handler
		TeamSaveHandler responseHandler = new TeamSaveHandler(this);

		//Make API call
		progressBar.setVisibility(View.VISIBLE);
		// The request carries the box states as they are at send time; for example, after a
		// confirmed unsubscribe, all three values are false.
		TeamNotificationRequest request = new TeamNotificationRequest(
				teamId,
				oneHourCheckBox.isChecked(),
				eightHourCheckBox.isChecked(),
				twentyFourHoursCheckBox.isChecked());

		ApiClient.getInstance().saveTeamNotifications(request, responseHandler);
	}

	/**
	 * The remind-me and refresh layouts are shown one at a time: making one visible sets the other
	 * to GONE.
	 */
	final void showRemindMeLayout() {
		remindMeLayout.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
	}

	final void showRefreshLayout() {
		remindMeLayout.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
	}

	private void hideRefreshLayout() {
		refreshLayout.setVisibility(View.GONE);
	}

	public void refreshData(View view) {
		loadTeam();
	}

	public void openTeamMatches(View view) {
		Intent intent = new Intent(this, TeamMatchsListFragmentActivity.class);
		// teamId is a boxed Long, so Java overload resolution picks the Serializable form of
		// putExtra here.
		intent.putExtra("teamId", teamId);
		intent.putExtra("teamName", teamName);
		startActivity(intent);
	}

}
