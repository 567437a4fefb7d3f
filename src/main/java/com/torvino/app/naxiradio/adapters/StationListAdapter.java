/*
 * Feeds the station list into a RecyclerView with one extra row: position 0 uses a header layout,
 * the last position a footer that opens a web page, and every position in between a regular
 * station tile. The constructor takes the station list from DataContainer only to size the
 * adapter, while each bind fetches DataContainer.getStation(position), so positions 0 to size-1
 * map straight onto station indices and the header shows station 0. Binding compares each tile
 * with PlaybackController.playingStationIndex() to show an animated equalizer on the playing
 * station. A tap on a tile starts PlayerMobileActivity with that index and logs an Answers custom
 * event.
 */
package com.torvino.app.naxiradio.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.torvino.app.naxiradio.data.DataContainer;
import com.torvino.app.naxiradio.data.Station;
import com.torvino.app.naxiradio.media_playback.PlaybackController;
import com.torvino.app.naxiradio.ui.activities.PlayerMobileActivity;
import com.htf.naxi.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

public class StationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @SuppressWarnings("unused")
    private static final String LOG_TAG = "StationAdapter";
    /**
     * Drawable alpha runs from 0 to 255, so 143 leaves each tile background about 56% opaque (143
     * / 255 ≈ 0.56).
     */
    private static final int BACKGROUND_ALPHA = 143;
    private ArrayList<Station> mList;
    private LayoutInflater mInflater;

    /**
     * Starts at -1 and, within this class, is written only when a bound tile's layout position
     * matches the station that PlaybackController reports as playing.
     */
    public static int sPlayingIndex = -1;


    public StationListAdapter(Context context) {
        mList = DataContainer.getStationList();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position == getItemCount() - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only yields 0, 1 or 2, so the null after this switch is never reached
        // for the adapter's own view types.
        switch (viewType) {
            case 0: {
                View view =  mInflater.inflate(R.layout.recycler_item_station_list_header, parent, false);
                return new StationViewHolder(view);
            }
            case 1: {
                View view = mInflater.inflate(R.layout.recycler_item_station_list, parent, false);
                return new StationViewHolder(view);
            }
            case 2: {
                View view = mInflater.inflate(R.layout.recycler_item_station_list_footer, parent, false);
                return new FooterViewHolder(view);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The footer has no station behind it; its position equals the station count, one past the
        // last station index, so it must return before the StationViewHolder cast and the
        // DataContainer lookup.
        if (holder.getItemViewType() == 2) {
            ((FooterViewHolder)holder).mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.developer.example"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((FooterViewHolder)holder).mLayout.getContext().startActivity(intent);
                }
            });
            return;
        }
        final StationViewHolder stationHolder = (StationViewHolder) holder;
        final Context context = stationHolder.mLayout.getContext();

        // Header and tiles share StationViewHolder, and the adapter position doubles as the
        // station index, so position 0 binds the first station into the header layout.
        Station item = DataContainer.getStation(position);

        // Only regular tiles load a logo and a tinted background; the header keeps its layout's
        // own look but still gets the now-playing text, the play indicator and the click handler.
        if (holder.getItemViewType() == 1) {
            Glide.with(context).load(item.logoResourceLocation).into(stationHolder.mLogoIV);

            stationHolder.mLayout.setBackgroundResource(item.backgroundColorResource);
            // The alpha is set on the drawable that setBackgroundResource has just installed, so
            // this line has to follow it.
            stationHolder.mLayout.getBackground().setAlpha(BACKGROUND_ALPHA);
        }

        setNowPlaying(stationHolder, item);
        setPlayingAnimation(context, stationHolder);


        stationHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the layout position when the tap happens rather than the position captured
                // at bind time, so the index sent matches where the tile sits now; rows and
                // stations share positions, so it serves directly as the station index.
                int playingIndex = holder.getLayoutPosition();

                // Turn on player activity
                Intent intent = new Intent(context, PlayerMobileActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(PlayerMobileActivity.INTENT_EXTRA_STATION_INDEX, playingIndex);
                context.startActivity(intent);

                sendYouTubeEventToAnalytics(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    /**
     * Compares the playback controller's station index with this holder's layout position; on a
     * match it records the position in sPlayingIndex and loads the animated equalizer GIF with
     * Glide. Otherwise it sets the static play icon, which keeps a recycled holder from still
     * showing the GIF from its previous row.
     */
    private void setPlayingAnimation(Context context, StationViewHolder holder) {
        int playingIndex = PlaybackController.playingStationIndex();

        if (playingIndex == holder.getLayoutPosition()) {
            sPlayingIndex = holder.getLayoutPosition();
            Glide.with(context).load(R.drawable.equalizer_thin).asGif().into(holder.mPlayIV);
        }else {
            // Not playing: show the static play icon instead of the gif
            holder.mPlayIV.setImageResource(R.drawable.exo_play);
        }
    }


    /**
     * Station 0 keeps the label's layout background; every other station tints the label with its
     * own colour resource. setSelected(true) is what lets a TextView with marquee ellipsizing
     * scroll. The text is replaced only when it differs ignoring case, so a rebind with an
     * unchanged title leaves the label alone.
     */
    private void setNowPlaying(StationViewHolder holder, Station station) {
        if (station.getStationIndex() != 0) {
            holder.mNowPlayingTV.setBackgroundResource(station.backgroundColorResource);
        }

        holder.mNowPlayingTV.setSelected(true);

        if (!holder.mNowPlayingTV.getText().toString().equalsIgnoreCase(station.getNowPlaying())) {
            holder.mNowPlayingTV.setText(station.getNowPlaying());
        }
    }

    /**
     * Sets up Fabric with Answers when it is not yet initialized, so Answers.getInstance() has a
     * kit to log to; the event name comes from a string resource.
     */
    private void sendYouTubeEventToAnalytics(Context context) {
        if(!Fabric.isInitialized()) {
            Fabric.with(context, new Answers());
        }
        Answers.getInstance().logCustom(new CustomEvent(context.getString(R.string.fabric_answers_youtube_event_name)));
    }

    /**
     * Holds only the footer's root view, which is the whole click target.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        View mLayout;
        public FooterViewHolder(View itemView) {
            super(itemView);

            mLayout = itemView;
        }
    }

    /**
     * Both the header and the tile layouts go through this holder, so each needs the now-playing
     * and play views that setNowPlaying and setPlayingAnimation use; findViewById yields null for
     * any id a layout lacks.
     */
    class StationViewHolder extends RecyclerView.ViewHolder {
        ViewGroup mTile;
        ImageView mLogoIV, mPlayIV;
        TextView mNowPlayingTV;
        View mLayout;

        public StationViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView;

            mTile = itemView.findViewById(R.id.station_recycler_item_baseCL);
            mLogoIV = itemView.findViewById(R.id.station_recycler_item_logoIV);
            mPlayIV = itemView.findViewById(R.id.station_recycler_item_playIV);
            mNowPlayingTV = itemView.findViewById(R.id.station_recycler_item_nowPlayingTV);
        }
    }
}
