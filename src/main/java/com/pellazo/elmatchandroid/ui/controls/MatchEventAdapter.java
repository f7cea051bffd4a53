/*
 * Lists match events such as goals, cards and substitutions, one row per event, placing each on
 * the home or the away side. getView sets the row's minute, picks an icon from the event type, and
 * writes the text built by describeEvent into the side named by the team field, clearing the other
 * side. Type and team values are compared without regard to case.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.model.MatchDetail;

import java.util.List;

public class MatchEventAdapter extends ArrayAdapter {

    private final Activity activity;
    /**
     * The same list object handed to the superclass; getView reads events from it by position.
     */
    private List events;

    public MatchEventAdapter(Activity activity, List events) {
        super(activity, R.layout.match_event_detail_row, events);
        this.activity = activity;
        this.events = events;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused; otherwise a new one is inflated without being attached to
        // parent, because the list adds the row itself.
        if(null == view) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            view = layoutInflater.inflate(R.layout.match_event_detail_row, parent, false);
        }

        // A new holder is filled on every call, even for a recycled row, and set as the tag, so
        // the getTag below returns this same holder.
        MatchEventViewHolder matchEventViewHolder = new MatchEventViewHolder();
        matchEventViewHolder.minuteText = (TextView) view.findViewById(R.id.match_detail_row_minute_text);
        matchEventViewHolder.awayPlayerText = (TextView) view.findViewById(R.id.match_detail_row_away_player);
        matchEventViewHolder.awayImage = (ImageView) view.findViewById(R.id.match_detail_row_away_image);
        matchEventViewHolder.homePlayerText = (TextView) view.findViewById(R.id.match_detail_row_home_player);
        matchEventViewHolder.homeImage = (ImageView) view.findViewById(R.id.match_detail_row_home_image);
        view.setTag(matchEventViewHolder);

        MatchEventViewHolder holder = (MatchEventViewHolder) view.getTag();
        MatchDetail matchDetail = (MatchDetail)events.get(position);
        holder.minuteText.setText(matchDetail.getMinute());

        // An unknown type leaves icon null, which clears the image on the event's side.
        Drawable icon = null;
        if ("goal".equalsIgnoreCase(matchDetail.getType())) {
            icon = ContextCompat.getDrawable(activity, R.drawable.goal);
        } else if ("yellowcard".equalsIgnoreCase(matchDetail.getType())) {
            icon = ContextCompat.getDrawable(activity, R.drawable.yellow);
        } else if ("redcard".equalsIgnoreCase(matchDetail.getType())) {
            icon = ContextCompat.getDrawable(activity, R.drawable.red);
        } else if ("yellowred".equalsIgnoreCase(matchDetail.getType())) {
            icon = ContextCompat.getDrawable(activity, R.drawable.yellowred);
        } else if ("subst".equalsIgnoreCase(matchDetail.getType())) {
            icon = ContextCompat.getDrawable(activity, R.drawable.subst);
        }

        // The opposite side is cleared so that a recycled row does not keep text from an earlier
        // event. A team that matches neither value sets neither side.
        if ("localteam".equalsIgnoreCase(matchDetail.getTeam())) {
            // It is a home event
            holder.homePlayerText.setText(describeEvent(matchDetail));
            holder.homeImage.setImageDrawable(icon);

            holder.awayPlayerText.setText(null);
            holder.awayImage.setImageDrawable(null);

        } else if ("visitorteam".equalsIgnoreCase(matchDetail.getTeam())) {
            // It is an away event
            holder.awayPlayerText.setText(describeEvent(matchDetail));
            holder.awayImage.setImageDrawable(icon);

            holder.homePlayerText.setText(null);
            holder.homeImage.setImageDrawable(null);
        }

        return view;
    }

    /**
     * Builds the text shown on the event's side of the row. A goal reads "Player\n(Assist)" when
     * there is an assist, or only the player otherwise. A substitution puts the assist field, when
     * there is one, first, then the player, for example "A\nB". Every other type shows only the
     * player.
     */
    private String describeEvent(MatchDetail matchDetail) {
        // Each branch below overwrites this, so the empty start value is never returned.
        String description = "";

        if ("goal".equalsIgnoreCase(matchDetail.getType())) {
            description = matchDetail.getPlayer();
            // TextUtils.isEmpty is true for both null and "", so either one means there is no
            // assist.
            if (!TextUtils.isEmpty(matchDetail.getAssist())) {
                String assist = "(" + matchDetail.getAssist() + ")";
                description += "\n" + assist;
            }
        } else if ("subst".equalsIgnoreCase(matchDetail.getType())) {
            // Without an assist only the player is shown.
            description = matchDetail.getPlayer();
            if (!TextUtils.isEmpty(matchDetail.getAssist())) {
                description = matchDetail.getAssist() + "\n" + description;
            }
        } else {
            description = matchDetail.getPlayer();
        }

        return description;
    }
}
