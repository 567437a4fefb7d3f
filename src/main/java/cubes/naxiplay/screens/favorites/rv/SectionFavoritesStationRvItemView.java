/*
 * Hosts a nested RecyclerView of favorite stations inside one row of an outer list. Bound station
 * lists go straight to a child RvAdapterFavoritesStations, and station clicks inside it are
 * forwarded to this row's own listener. A touch listener decides on each move whether the parent
 * may take the gesture: horizontal moves stay with the nested list while it has items left to
 * scroll toward, and the parent gets them back at either end or for mostly vertical moves.
 */
package cubes.naxiplay.screens.favorites.rv;

import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.databinding.RvSectionFavoritesStationsBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;

import java.util.List;

import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public class SectionFavoritesStationRvItemView
        extends BaseRvItemView<RvSectionFavoritesStationsBinding, RvListener>
        implements RvItemView<RvSectionFavoritesStationsBinding, RvListener> {

    private RvAdapterFavoritesStations mAdapter;

    public SectionFavoritesStationRvItemView(RvSectionFavoritesStationsBinding binding) {
        super(binding);

        // The child listener calls getListener() on each click instead of capturing it once, so
        // clicks reach whatever listener this row holds at that moment.
        mAdapter = new RvAdapterFavoritesStations(new RvListener() {
            @Override
            public void onStationClick(Station station, StationType stationType) {
                getListener().onStationClick(station, stationType);
            }
        });

        RecyclerView rv = binding.recycleView;
        rv.setAdapter(mAdapter);
        rv.addOnItemTouchListener(getItemTouchListener());
    }

    private RecyclerView.OnItemTouchListener getItemTouchListener() {
        return new RecyclerView.OnItemTouchListener() {

            // Previous pointer position; both start at 0, so the first event's deltas are measured
            // from the view's origin.
            private float lastX, lastY;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                float x = e.getX();
                float y = e.getY();

                // A positive deltaX means the finger moved left: a last x of 200 and a current x
                // of 150 give deltaX 50.
                float deltaX = lastX - x;
                float deltaY = lastY - y;

                // With deltaX 50 and deltaY 10 the move counts as horizontal; equal magnitudes
                // count as vertical.
                boolean isHorizontalScroll = Math.abs(deltaX) > Math.abs(deltaY);

                if (isHorizontalScroll) {
                    // Claims the gesture for the nested list first; the branches below then decide
                    // whether to hand it back to the parent.
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                    // The cast needs the layout to give this RecyclerView a LinearLayoutManager,
                    // since the constructor sets none.
                    LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                    boolean rvCanScrollForward = rv.canScrollHorizontally(1);
                    boolean rvCanScrollBackward = rv.canScrollHorizontally(-1);
                    // Completely visible positions are used, so an end item that is only partly on
                    // screen does not yet count as reached.
                    int lastVisibleElement = lm.findLastCompletelyVisibleItemPosition();
                    int firstVisibleElement = lm.findFirstCompletelyVisibleItemPosition();
                    boolean isLastItem = (lastVisibleElement == rv.getAdapter().getItemCount() - 1);
                    boolean isFirstItem = (firstVisibleElement == 0);

                    if (deltaX > 0) { //Swiping rtl, when there is no more items, recycle view allow intercept touch for page scroll
                        if (rvCanScrollForward) {
                            if (isLastItem) {
                                rv.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        // Mirror case for a rightward move: the start of the list is checked
                        // instead of the end.
                        if (rvCanScrollBackward) {
                            if (isFirstItem) {
                                rv.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }

                // Stored after each intercepted event, so the next call measures its delta from
                // this one.
                lastX = x;
                lastY = y;

                // Returning false leaves normal RecyclerView scrolling in place; this listener
                // only changes whether the parent may intercept.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
    }

    @Override
    public void bindStationSection(List<Station> stations) {
        // Each bind replaces the nested adapter's whole list and lets its diff dispatch only the
        // changed rows.
        mAdapter.setData(stations);
    }

}
