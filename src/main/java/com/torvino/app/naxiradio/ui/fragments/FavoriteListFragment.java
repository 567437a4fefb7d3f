/*
 * Shows the user's favorite stations in a swipeable, searchable list inside the bottom sheet of
 * PlayerMobileActivity. onViewCreated wires everything in a fixed order: the toolbar and its
 * SearchView first, then the RecyclerView and adapter, then the loader whose result fills the
 * adapter, and last the listeners that need the toolbar and SearchView. Swiping a row hands its
 * position to the activity to remove. Typing in the search box refilters the list from
 * FavoritesManager. The activity calls back into onFavoriteAdded, onFavoriteRemoved,
 * updateFragmentColors and collapseSearch after the view exists.
 */
package com.torvino.app.naxiradio.ui.fragments;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.torvino.app.naxiradio.adapters.FavoriteListAdapter;
import com.torvino.app.naxiradio.data.Favorite;
import com.torvino.app.naxiradio.data.FavoriteListLoader;
import com.torvino.app.naxiradio.data.Favorites;
import com.torvino.app.naxiradio.data.FavoritesManager;
import com.torvino.app.naxiradio.ui.activities.PlayerMobileActivity;
import com.htf.naxi.R;

import java.util.ArrayList;

public class FavoriteListFragment extends Fragment {
    public FavoriteListAdapter mAdapter;
    public RecyclerView mFavoriteRV;
    public LinearLayoutManager mLayoutManager;
    private Toolbar mToolbar;
    /**
     * Identifies the loader inside this fragment's LoaderManager, so a later initLoader with the
     * same id reuses the existing loader instead of creating a new one.
     */
    private final int LOADER_ID = 3;
    private ProgressBar mProgressBar;
    private SearchView mSearchView;
    private ItemTouchHelper.SimpleCallback mItemTouchHelperCallback;
    /**
     * Assigned only on Lollipop and later, so it stays null on older versions;
     * updateFragmentColors reads it only under the same version check.
     */
    private ImageView mDivider;

    public FavoriteListFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favorite_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Inicializar ProgressBar
        mProgressBar = view.findViewById(R.id.player_bottomSheet_favoriteList_progress_bar);

        setToolbar(view);

        // Inicializar Recycler
        setRecycler(view);

        // Must come after setRecycler, because onLoadFinished writes into mAdapter and
        // mFavoriteRV.
        setLoader();
        // Must come after setToolbar, because the listeners are attached to mToolbar and to
        // mSearchView, which setToolbar creates.
        listeners();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDivider = view.findViewById(R.id.player_bottomSheet_favoriteList_dividerIV);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setToolbar(View view) {
        mToolbar = view.findViewById(R.id.player_bottomSheet_favoriteList_toolbar);
        mToolbar.inflateMenu(R.menu.favorite_list_options_menu);
        mToolbar.setNavigationIcon(R.drawable.ic_collapse);
        mToolbar.setTitle(R.string.favorite_list_title);
        // The SearchView is the action view of the search item in the inflated menu, so the menu
        // must be inflated first or findItem finds nothing.
        MenuItem mSearchMenuItem = mToolbar.getMenu().findItem(R.id.favorite_list_options_menu_action_search);
        mSearchView = (SearchView) mSearchMenuItem.getActionView();
    }

    private void setLoader() {
        // Without an attached context the loader is not started and the list stays empty.
        if (getContext() != null) {
            getLoaderManager()
                    .initLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Favorites>() {
                        @Override
                        public Loader<Favorites> onCreateLoader(int id, Bundle args) {
                            return new FavoriteListLoader(getContext());
                        }

                        @Override
                        public void onLoadFinished(Loader<Favorites> loader, Favorites data) {
                            // The loaded favorites replace whatever the adapter holds, including a
                            // filtered search result. The spinner is then hidden and the list
                            // shown.
                            mAdapter.changeList(data);
                            mProgressBar.setVisibility(View.GONE);
                            mFavoriteRV.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoaderReset(Loader<Favorites> loader) {

                        }
                    })
                    /*
                     * Ensure the loader is initialized and active. If the loader doesn't already exist,
                     * one is created and (if the activity/fragment is currently started) starts the loader.
                     * Otherwise the last created loader is re-used.
                     */
                    .startLoading();
        }

    }

    private void setRecycler(View view) {
        mFavoriteRV = view.findViewById(R.id.player_bottomSheet_favoriteList_favoriteRV);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getContext());
        mFavoriteRV.setLayoutManager(mLayoutManager);

        // Starting with an empty Favorites gives the RecyclerView a valid adapter before the
        // loader delivers data.
        mAdapter = new FavoriteListAdapter(getContext(), new Favorites());
        mFavoriteRV.setAdapter(mAdapter);

        // ITEM TOUCH HELPER
        mItemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                if (viewHolder != null) {
                    // Only the row's foreground view is moved by the default UI util, so the
                    // background with the left and right icons stays in place and is revealed
                    // under it.
                    final View view = ((FavoriteListAdapter.FavoriteViewHolder) viewHolder).mForeground;
                    getDefaultUIUtil().onSelected(view);
                }
            }
            @Override
            public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                FavoriteListAdapter.FavoriteViewHolder vh = (FavoriteListAdapter.FavoriteViewHolder) viewHolder;
                final View view = vh.mForeground;
                getDefaultUIUtil().onDrawOver(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
                // For a positive dX (a swipe to the right), the left icon shows and the text
                // aligns to the start; a negative dX mirrors this. At dX of 0 the icons and
                // alignment are left as they were.
                if (dX > 0) {
                    vh.mLeftIV.setVisibility(View.VISIBLE);
                    vh.mRightIV.setVisibility(View.INVISIBLE);
                    vh.mLeftTV.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                }
                if (dX < 0) {
                    vh.mLeftIV.setVisibility(View.INVISIBLE);
                    vh.mRightIV.setVisibility(View.VISIBLE);
                    vh.mLeftTV.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
                }
            }
            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                final View view = ((FavoriteListAdapter.FavoriteViewHolder) viewHolder).mForeground;
                getDefaultUIUtil().clearView(view);
            }
            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                final View view = ((FavoriteListAdapter.FavoriteViewHolder) viewHolder).mForeground;
                getDefaultUIUtil().onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
            }
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                if (viewHolder != null) {
                    // The layout position is passed to the host, which must be a
                    // PlayerMobileActivity for this cast to succeed.
                    int position = viewHolder.getLayoutPosition();
                    ((PlayerMobileActivity) getActivity()).removeFavorite(position);
                }
            }
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false means rows never move, which matches the disabled drag
                // directions.
                return false;
            }
        };

        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mFavoriteRV);
        mFavoriteRV.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
    }

    private void listeners() {
        // The navigation icon collapses the activity's bottom sheet instead of navigating back.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PlayerMobileActivity) getActivity()).mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        setSearchListener();
    }

    private void setSearchListener() {
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the SearchView's default submit handling in place after
                // the list is filtered.
                mAdapter.changeList(getSearchedList(query));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The list is refiltered on every keystroke, not only on submit.
                mAdapter.changeList(getSearchedList(newText));
                return false;
            }
        });
    }

    private ArrayList<Favorite> getSearchedList(String q) {
        // Every query starts from the full list in FavoritesManager, so deleting characters widens
        // the result again instead of narrowing the previous result.
        ArrayList<Favorite> list = FavoritesManager.getInstance().getFavoriteList(getContext());

        // A null or empty query shows every favorite; equalsIgnoreCase("") is true only for the
        // empty string.
        if (q == null || q.equalsIgnoreCase("")) {
            return list;
        }

        ArrayList<Favorite> searchedList = new ArrayList<>();
        // The match is a case-insensitive substring test on each favorite's toString. For example,
        // the query "Rock" keeps a favorite whose text contains "rock" anywhere.
        String qu = q.toLowerCase();
        for (Favorite favorite : list) {
            String s = favorite.toString().toLowerCase();
            if (s.contains(qu)) {
                searchedList.add(favorite);
            }
        }
        return searchedList;
    }

    public void updateFragmentColors(int color) {
        // Requires onViewCreated to have run, since mToolbar is set only there.
        mToolbar.setBackgroundColor(color);
        if (null != mProgressBar) {
            // SRC_IN replaces the spinner's colour with the given colour while keeping its shape.
            mProgressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN );
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDivider.setVisibility(View.VISIBLE);
            // The divider is first made visible, then tinted by multiplying its pixels with the
            // colour.
            mDivider.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    public void collapseSearch() {
        // Collapses the search action view, for example when the bottom sheet closes.
        mSearchView.onActionViewCollapsed();
    }

    public void onFavoriteAdded(int position) {
        // Following RecyclerView's contract, the item must already be in the adapter's data at
        // this position. The list then scrolls so that the new row is visible.
        mAdapter.notifyItemInserted(position);
        mFavoriteRV.smoothScrollToPosition(position);
    }

    public void onFavoriteRemoved(int position) {
        // The item must already be gone from the adapter's data, so that the row animates out at
        // the matching position.
        mAdapter.notifyItemRemoved(position);
    }
}
