/*
 * Filters the search adapter's teams by a case-insensitive substring of the team name. Android's
 * Filter runs performFiltering on a worker thread and then publishResults on the UI thread.
 * publishResults installs the result as filteredTeams and refreshes the list.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.widget.Filter;

import com.pellazo.elmatchandroid.api.model.Team;

import java.util.ArrayList;

class TeamSearchFilter extends Filter {

    final TeamSearchAdapter adapter;

TeamSearchFilter(TeamSearchAdapter adapter) {
        super();
        this.adapter = adapter;
        }

@Override
protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredTeams = (ArrayList<Team>) results.values;
        adapter.notifyDataSetChanged();
        }

@Override
protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        ArrayList<Team> filteredArrayList = new ArrayList<Team>();

        if (adapter.teams == null) {
                // If no full list is held, the currently shown list becomes the source.
                adapter.teams = new ArrayList<Team>(adapter.filteredTeams);
        }
        // An empty or null query restores the full list itself.
        if (constraint == null || constraint.length() == 0) {
                results.count = adapter.teams.size();
                results.values = adapter.teams;
        } else {
                constraint = constraint.toString().toLowerCase();
                for (int i = 0; i < adapter.teams.size(); i++) {
                        String data = ((Team) adapter.teams.get(i)).getTeamName();
                        // Both sides are lowercased, so "bar" matches a team named "FC Barcelona".
                        if (data.toLowerCase().contains(constraint.toString())) {
                                // Matches are new Team objects carrying only the id and the name.
                                Team team = new Team();
                                team.setTeamId(((Team) adapter.teams.get(i)).getTeamId());
                                team.setTeamName(((Team) adapter.teams.get(i)).getTeamName());
                                filteredArrayList.add(team);
                        }
                }
                results.count = filteredArrayList.size();
                results.values = filteredArrayList;
        }
        return results;
        }
}
