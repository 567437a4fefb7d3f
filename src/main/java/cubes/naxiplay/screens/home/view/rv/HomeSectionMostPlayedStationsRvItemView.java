/*
 * Shows the most-played stations as a nested horizontal list inside one home-list row, feeding
 * them to its own adapter and forwarding taps to the row's listener. A touch listener inspects
 * every event and sets the parent's disallow-intercept flag. A mostly horizontal drag stays in the
 * nested list while it can still scroll that way; vertical drags and drags at either end are
 * released to the parent. bindStationSection only swaps the adapter's data.
 */
package cubes.naxiplay.screens.home.view.rv;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cubes.naxiplay.databinding.RvHomeSectionMostPlayedBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.BaseRvItemView;
import cubes.naxiplay.screens.common.rv.base_items.RvItemView;
import cubes.naxiplay.screens.home.view.RvAdapterMostPlayed;

import java.util.List;

import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

public class HomeSectionMostPlayedStationsRvItemView extends BaseRvItemView<RvHomeSectionMostPlayedBinding, RvListener>
        implements RvItemView<RvHomeSectionMostPlayedBinding, RvListener> {
    /**
     * The forwarding listener calls getListener() at tap time, so taps go to whatever listener the
     * row holds at that moment.
     */
    private RvAdapterMostPlayed mAdapter = new RvAdapterMostPlayed(new RvListener() {
        @Override
        public void onStationClick(Station station, StationType type) {
            getListener().onStationClick(station, type);
        }
    });

    public HomeSectionMostPlayedStationsRvItemView(RvHomeSectionMostPlayedBinding b) {
        super(b);

        // The adapter and touch listener are attached once per view; later binds only replace the
        // station list.
        RecyclerView recyclerView = b.recycleView;
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(getItemTouchListener());
    }


    private RecyclerView.OnItemTouchListener getItemTouchListener() {
        return new RecyclerView.OnItemTouchListener() {
            // Coordinates of the previous event, used to find the direction of the next one.
            private float lastX=0, lastY=0;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                float x = e.getX();
                float y = e.getY();

                // Deltas are previous minus current: moving from x=100 to x=160 gives dx=-60, a
                // drag toward earlier items.
                float dx = lastX - x;
                float dy = lastY - y;

                // Equal deltas, including no movement, take the vertical branch.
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

                    // For dx=-60 the parent gets the gesture back if the list cannot scroll left
                    // or item 0 is fully shown; otherwise the nested list keeps it.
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
                        // The mirror case: a drag toward later items stays in the nested list only
                        // while it can scroll right and the last item is not fully visible.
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

                // Stored after the decision, so the next event is compared with this one.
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
