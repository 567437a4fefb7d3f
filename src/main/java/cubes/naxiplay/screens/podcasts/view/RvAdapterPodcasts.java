/*
 * Builds the flat item list for the podcasts RecyclerView and applies it as a diff against the
 * previous list. Each setData call rebuilds the list in a fixed order: a title, one item per top
 * podcast, the Mojih50 entry and the filter buttons. These are followed either by an
 * empty-favorites message or by the podcasts in rows of two.
 */
package cubes.naxiplay.screens.podcasts.view;

import androidx.recyclerview.widget.DiffUtil;

import cubes.naxiplay.screens.common.PodcastFilter;
import cubes.naxiplay.screens.common.rv.BaseRvAdapter;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.common.rv.base_items.RvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastFilterButtonsRvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastMojih50RvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastNoBookmarksMessageRvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastTitleRvItem;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastTwoRvItem;
import cubes.naxiplay.screens.podcasts.view.rv.TopPodcastRvItem;

import java.util.ArrayList;
import java.util.List;

import naxi.core.domain.model.Podcast;

public class RvAdapterPodcasts extends BaseRvAdapter {

  public RvAdapterPodcasts(RvListener listener) {
    super(listener);
  }

  public void setData(List<Podcast> topPodcasts, PodcastFilter podcastFilter, List<Podcast> podcasts) {
    List<RvItem<RvListener>> newList = new ArrayList<>();

    newList.add(new PodcastTitleRvItem("Podcast"));
    topPodcasts.stream().map(i -> new TopPodcastRvItem(i)).forEach(newList::add);
    newList.add(new PodcastMojih50RvItem());
    newList.add(new PodcastFilterButtonsRvItem(podcastFilter));

    // The message appears only for the FAVORITES filter with no podcasts. Under any other filter,
    // an empty list yields no rows after the filter buttons.
    if (podcastFilter == PodcastFilter.FAVORITES && podcasts.isEmpty()) {
      newList.add(new PodcastNoBookmarksMessageRvItem("Nema sačuvanih podkasta"));
    } else {
      addPodcastsDoubleCells(podcasts, newList);
    }

    // The diff must be computed against the old mList before it is replaced. Dispatching it then
    // rebinds only the rows that changed.
    DiffUtil.DiffResult diffResult = calculateDiff(mList, newList);
    mList = newList;
    diffResult.dispatchUpdatesTo(this);
  }

  /**
   * Pairs podcasts into two-cell rows, leaving the second slot null when the count is odd. For
   * example, 5 podcasts give the pairs (0,1), (2,3) and (4,null), which is three rows.
   */
  private void addPodcastsDoubleCells(List<Podcast> podcasts, List<RvItem<RvListener>> newList) {
    int index = 0;
    while (index < podcasts.size()) {
      Podcast podcast = podcasts.get(index);

      Podcast podcast1 = (index + 1 < podcasts.size()) ? podcasts.get(index + 1) : null;

      newList.add(new PodcastTwoRvItem(podcast, podcast1));
      index += 2;
    }
  }
}
