/*
 * Shows the FM stations as a nested horizontal list inside one home-list row, feeding them to its
 * own adapter and forwarding station taps to the row's listener. A touch listener inspects every
 * event and tells the parent whether it may take the gesture. A mostly horizontal drag stays in
 * the nested list while it has room to scroll that way; vertical drags and drags at either end go
 * back to the parent. bindStationSection only replaces the adapter's data.
 */
package cubes.naxiplay.screens.home.view.rv;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.databinding.RvHomeSectionFmStationsBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;
import cubes.naxiplay.screens.home.view.RvAdapterFmStations;

import java.util.List;

import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public class HomeSectionFmStationRvItemView extends BaseRvItemView<RvHomeSectionFmStationsBinding, RvListener>
        implements RvItemView<RvHomeSectionFmStationsBinding, RvListener> {
    /**
     * getListener() is called at tap time, not at construction, so taps reach whatever listener
     * the row holds then.
     */
    private RvAdapterFmStations mAdapter = new RvAdapterFmStations(new RvListener() {
        @Override
        public void onStationClick(Station station, StationType type) {
            getListener().onStationClick(station, type);
        }
    });

    public HomeSectionFmStationRvItemView(RvHomeSectionFmStationsBinding b) {
        super(b);

        // The adapter and touch listener are attached once per view; later binds only swap the
        // data.
        RecyclerView recyclerView = b.recycleView;
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(getItemTouchListener());
    }


    private RecyclerView.OnItemTouchListener getItemTouchListener() {
        return new RecyclerView.OnItemTouchListener() {
            // Position of the previous event, used to find the direction of the next one.
            private float lastX=0, lastY=0;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                float x = e.getX();
                float y = e.getY();

                // Deltas are previous minus current, so a positive dx means the finger moved left,
                // toward later items: from x=200 to x=150 gives dx=50.
                float dx = lastX - x;
                float dy = lastY - y;

                // Ties, including no movement at all, take the vertical branch.
                if (Math.abs(dx) > Math.abs(dy)) {
                    // Horizontal scroll
                    rv.getParent().requestDisallowInterceptTouchEvent(true);

                    // The nested list must use a LinearLayoutManager or this cast throws.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();

                    // Direction 1 asks whether content can move toward later items, -1 toward
                    // earlier ones.
                    boolean canScrollRight = rv.canScrollHorizontally(1);
                    boolean canScrollLeft = rv.canScrollHorizontally(-1);

                    // Only fully visible items count, so a partly shown first or last item does
                    // not mark an end.
                    int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                    int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();

                    boolean atLastItem = (lastVisible == rv.getAdapter().getItemCount() - 1);
                    boolean atFirstItem = (firstVisible == 0);

                    // A dx of zero or below is a drag toward earlier items: the parent gets the
                    // gesture back when the list cannot scroll left or item 0 is fully in view,
                    // and is held off otherwise.
                    if (dx <= 0) {
                        if (canScrollLeft) {
                            if (atFirstItem) {
                                rv.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {
                        // The mirror case, for example dx=50: the nested list keeps the gesture
                        // only while it can scroll right and the last item is not fully visible.
                        if (canScrollRight) {
                            if (atLastItem) {
                                rv.getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                rv.getParent().requestDisallowInterceptTouchEvent(true);
                            }
                        } else {
                            rv.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    // Vertical scroll
                    rv.getParent().requestDisallowInterceptTouchEvent(false);
                }

                // Stored after the decision, so the next event is measured against this one.
                lastX = x;
                lastY = y;

                // Returning false never takes events from the nested list; the listener acts only
                // through the parent's disallow flag.
                return false;
            }

            // Never called, because onInterceptTouchEvent returns false for every event.
            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {}

            // Ignored; the direction check runs again on the next event anyway.
            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        };
    }

    @Override
    public void bindStationSection(List<Station> items) {
        // Only the adapter's stations change; the adapter and touch listener set in the
        // constructor stay in place.
        mAdapter.setData(items);
    }
}
