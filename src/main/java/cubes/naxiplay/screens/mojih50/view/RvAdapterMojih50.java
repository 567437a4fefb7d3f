/*
 * Rebuilds the whole item list for the Mojih50 screen on every update. The list is a header, a
 * fixed description text and the filter buttons with the selected filter marked, followed by
 * either an empty-favorites message or the podcasts paired two per row. The new list is diffed
 * against mList from BaseRvAdapter before it replaces it, so only the changed rows are rebound.
 */
package cubes.naxiplay.screens.mojih50.view;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.podcasts.view.rv.Mojih50HeaderRvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastDescriptionRvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastFilterButtonsRvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastNoBookmarksMessageRvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastTwoRvItem;

import java.util.ArrayList;
import java.util.List;

import naxi.core.domain.model.Podcast;

public class RvAdapterMojih50 extends BaseRvAdapter {

  public RvAdapterMojih50(RvListener listener) {
    super(listener);
  }

  public void setData(PodcastFilter selectedFilter, List<Podcast> podcasts) {
    List<RvItem<RvListener>> rvItems = new ArrayList<>();
    rvItems.add(new Mojih50HeaderRvItem());
    rvItems.add(new PodcastDescriptionRvItem(
        "Kultna emisija ORBIT radija u kojoj poznate ličnosti biraju i komentarišu svojih 50 omiljenih domaćih pesama."
    ));
    rvItems.add(new PodcastFilterButtonsRvItem(selectedFilter));

    // The message appears only for FAVORITES with no podcasts; any other filter with an empty list
    // shows just the three leading items.
    if (selectedFilter == PodcastFilter.FAVORITES && podcasts.isEmpty()) {
      rvItems.add(new PodcastNoBookmarksMessageRvItem("Nema sačuvanih emisija"));
    } else {
      addPodcastsDoubleCells(podcasts, rvItems);
    }

    // The diff must be computed against the old list before mList is reassigned; if mList were
    // assigned first, the new list would be diffed against itself and no updates would be
    // dispatched.
    DiffUtil.DiffResult diffResult = calculateDiff(mList, rvItems);
    mList = rvItems;
    diffResult.dispatchUpdatesTo(this);
  }

  private void addPodcastsDoubleCells(List<Podcast> podcasts, List<RvItem<RvListener>> rvItems) {
    // Steps two at a time. For example, 5 podcasts give the pairs (0,1), (2,3) and (4,null): three
    // rows, the last with an empty second slot.
    for (int i = 0; i < podcasts.size(); i += 2) {
      Podcast podcast1 = podcasts.get(i);
      Podcast podcast2 = null;
      if (i + 1 < podcasts.size()) {
        podcast2 = podcasts.get(i + 1);
      }
      rvItems.add(new PodcastTwoRvItem(podcast1, podcast2));
    }
  }
}
