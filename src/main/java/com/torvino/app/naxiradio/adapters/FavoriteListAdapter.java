/*
 * Shows a list of Favorite entries in a RecyclerView, one row per entry, using each entry's
 * toString() text as the row title and offering an icon that passes that same text to the YouTube
 * app as a search. The adapter holds the caller's ArrayList by reference and reads it on every
 * count and bind, so a replacement list has to come in through changeList for the view to redraw.
 */
package com.torvino.app.naxiradio.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvino.app.naxiradio.data.Favorite;
import com.htf.naxi.R;

import java.util.ArrayList;

public class FavoriteListAdapter extends RecyclerView.Adapter<FavoriteListAdapter.FavoriteViewHolder> {

    private ArrayList<Favorite> mList;
    private LayoutInflater mInflater;

    /**
     * Resolves each row's subviews once per inflated row, so rebinding never repeats findViewById;
     * binding in this adapter sets only the title and the YouTube icon among the views looked up
     * here.
     */
    public class FavoriteViewHolder extends RecyclerView.ViewHolder {
        public TextView mRightTV;
        public View mLayout;
        public ViewGroup mForeground;
        public TextView mTitleTV;
        public ImageView mYouTubeIV;

        public ViewGroup mBackground;
        public ImageView mRightIV;
        public TextView mLeftTV;
        public ImageView mLeftIV;

        public FavoriteViewHolder(View view) {
            super(view);
            mLayout = view;
            mForeground = view.findViewById(R.id.favorite_search_listview_foregroundLL);
            mTitleTV = view.findViewById(R.id.favorite_search_listview_songTV);
            mYouTubeIV = view.findViewById(R.id.favorite_search_listview_youtubeIV);
            mBackground = view.findViewById(R.id.favorite_search_listview_backgroundLL);
            mRightIV = view.findViewById(R.id.favorite_search_listview_background_rightIV);
            mLeftTV = view.findViewById(R.id.favorite_search_listview_background_leftTV);
            mLeftIV = view.findViewById(R.id.favorite_search_listview_background_leftIV);

        }
    }

    public FavoriteListAdapter(Context context, ArrayList<Favorite> list) {
        mList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving RecyclerView to attach the row itself.
        View view = mInflater.inflate(R.layout.recycler_item_favorite_list, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FavoriteViewHolder holder, final int position) {
        final Context context = holder.mLayout.getContext();
        // The title is read at the holder's layout position and captured in a final local, so the
        // click listener below searches for the exact text shown when the row was bound.
        final String item = mList.get(holder.getLayoutPosition()).toString();
        holder.mTitleTV.setText(item);

        holder.mYouTubeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restricting the search intent to the YouTube package sends the "query" extra
                // straight to that app; NEW_TASK lets startActivity work from the row's context
                // even if it is not an Activity.
                Intent intent = new Intent(Intent.ACTION_SEARCH);
                intent.setPackage("com.google.android.youtube");
                intent.putExtra("query", item);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, which rebinds every visible row
     * from the new list.
     */
    public void changeList(ArrayList<Favorite> newList){
        mList = newList;
        notifyDataSetChanged();
    }
}
