/*
 * Factory that turns a layout id into its item view. The adapter's view type is the layout id, so
 * the layout is inflated under the parent and then wrapped in the generated binding and the view
 * class paired with that id. An id with no case throws, so every layout an RvItem returns from
 * getLayout needs a case here.
 */
package cubes.naxiplay.screens.common.rv.base_items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import cubes.naxiplay.R;
import cubes.naxiplay.databinding.RvHomeSectionFmStationsBinding;
import cubes.naxiplay.databinding.RvHomeSectionMostPlayedBinding;
import cubes.naxiplay.databinding.RvItemCommentBinding;
import cubes.naxiplay.databinding.RvItemEpisodeBinding;
import cubes.naxiplay.databinding.RvItemFavoriteStationBinding;
import cubes.naxiplay.databinding.RvItemFmStationBinding;
import cubes.naxiplay.databinding.RvItemGiftBinding;
import cubes.naxiplay.databinding.RvItemMojih50HeaderBinding;
import cubes.naxiplay.databinding.RvItemMostPlayedBinding;
import cubes.naxiplay.databinding.RvItemPodcastBinding;
import cubes.naxiplay.databinding.RvItemPodcastDescriptionBinding;
import cubes.naxiplay.databinding.RvItemPodcastMojih50Binding;
import cubes.naxiplay.databinding.RvItemPodcastNoBookmarksMessageBinding;
import cubes.naxiplay.databinding.RvItemPodcastTitleBinding;
import cubes.naxiplay.databinding.RvItemPodcastTopBinding;
import cubes.naxiplay.databinding.RvItemSearchPodcastBinding;
import cubes.naxiplay.databinding.RvItemSongBinding;
import cubes.naxiplay.databinding.RvItemStationBinding;
import cubes.naxiplay.databinding.RvItemTitleBinding;
import cubes.naxiplay.databinding.RvItemTopStationBinding;
import cubes.naxiplay.databinding.RvPodcastFilterButtonsBinding;
import cubes.naxiplay.databinding.RvPodcastTwoItemSectionBinding;
import cubes.naxiplay.databinding.RvSectionFavoritesStationsBinding;
import cubes.naxiplay.screens.common.rv.RvListener;
import cubes.naxiplay.screens.favorites.rv.FavoriteStationRvItemView;
import cubes.naxiplay.screens.favorites.rv.SectionFavoritesStationRvItemView;
import cubes.naxiplay.screens.favorites.rv.SongRvItemView;
import cubes.naxiplay.screens.home.view.rv.HomeFmStationRvItemView;
import cubes.naxiplay.screens.home.view.rv.HomeMostPlayedStationRvItemView;
import cubes.naxiplay.screens.home.view.rv.HomeSectionFmStationRvItemView;
import cubes.naxiplay.screens.home.view.rv.HomeSectionMostPlayedStationsRvItemView;
import cubes.naxiplay.screens.home.view.rv.HomeStationRvItemView;
import cubes.naxiplay.screens.home.view.rv.HomeTitleRvItemView;
import cubes.naxiplay.screens.home.view.rv.HomeTopStationRvItemView;
import cubes.naxiplay.screens.podcasts.view.rv.Mojih50HeaderItemView;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastDescriptionItemView;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastFilterButtonsItemView;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastMojih50ItemView;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastNoBookmarksMessageItemView;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastRvItemView;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastTitleItemView;
import cubes.naxiplay.screens.podcasts.view.rv.PodcastTwoItemView;
import cubes.naxiplay.screens.podcasts.view.rv.TopPodcastRvItemView;
import cubes.naxiplay.screens.rewards.view.rv.GiftRvItemView;
import cubes.naxiplay.screens.search.view.rv.SearchPodcastRvItemView;
import cubes.naxiplay.screens.single_podcast.view.rv.EpisodeRvItemView;
import cubes.naxiplay.screens.single_reward.view.rv.CommentRvItemView;

public class RvItemViews {
    /**
     * The layout argument is the view type from BaseRvAdapter.getItemViewType, which is an
     * RvItem's getLayout value.
     */
    public static RvItemView<? extends ViewBinding, RvListener> getRvItemView(int layout, ViewGroup parent) {
        // Taking the inflater from the parent's context makes the row use the same theme as the
        // list.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches rows itself; with true, inflate
        // would return the parent, and the binding below would not find the row's views.
        View rootView = inflater.inflate(layout, parent, false);

        // Each case pairs a layout with the generated binding of the same name, for example
        // rv_item_song with RvItemSongBinding. A mismatched pair would make bind fail because the
        // expected view ids are missing.
        switch (layout) {
            // A favorites section row; its view lives in the favorites package, like the favorite
            // station and song rows below.
            case R.layout.rv_section_favorites_stations:
                return new SectionFavoritesStationRvItemView(
                        RvSectionFavoritesStationsBinding.bind(rootView)
                );

            // A single most-played entry, a separate view type from the
            // rv_home_section_most_played section further down.
            case R.layout.rv_item_most_played:
                return new HomeMostPlayedStationRvItemView(
                        RvItemMostPlayedBinding.bind(rootView)
                );

            // Plain station rows; the fm and top station layouts below are separate types, each
            // with its own view and holder pool.
            case R.layout.rv_item_station:
                return new HomeStationRvItemView(
                        RvItemStationBinding.bind(rootView)
                );

            // Song rows come from the favorites package and report through RvListener.onSongClick
            // when their view forwards clicks.
            case R.layout.rv_item_song:
                return new SongRvItemView(
                        RvItemSongBinding.bind(rootView)
                );

            // Gift rows belong to the rewards screen.
            case R.layout.rv_item_gift:
                return new GiftRvItemView(
                        RvItemGiftBinding.bind(rootView)
                );

            // A standard podcast row; this is the view that RvAdapterPodcasts rows are created for
            // when their getLayout returns this id.
            case R.layout.rv_item_podcast:
                return new PodcastRvItemView(
                        RvItemPodcastBinding.bind(rootView)
                );

            // The filter button strip sits in the list as a row of its own, bound through
            // bindPodcastFilterButtons.
            case R.layout.rv_podcast_filter_buttons:
                return new PodcastFilterButtonsItemView(
                        RvPodcastFilterButtonsBinding.bind(rootView)
                );

            // Title rows reuse the home package view wherever a list shows a heading row with this
            // layout.
            case R.layout.rv_item_title:
                return new HomeTitleRvItemView(
                        RvItemTitleBinding.bind(rootView)
                );

            // A single fm station row, distinct from the fm section row
            // rv_home_section_fm_stations below.
            case R.layout.rv_item_fm_station:
                return new HomeFmStationRvItemView(
                        RvItemFmStationBinding.bind(rootView)
                );

            // A top station row, separate from the plain station type so the two never share
            // recycled holders.
            case R.layout.rv_item_top_station:
                return new HomeTopStationRvItemView(
                        RvItemTopStationBinding.bind(rootView)
                );

            // A top podcast row, bound through bindTopPodcast rather than bindPodcast.
            case R.layout.rv_item_podcast_top:
                return new TopPodcastRvItemView(
                        RvItemPodcastTopBinding.bind(rootView)
                );

            // A favorite station row, bound through bindFavoriteStation.
            case R.layout.rv_item_favorite_station:
                return new FavoriteStationRvItemView(
                        RvItemFavoriteStationBinding.bind(rootView)
                );

            // Podcast rows from the search screen use their own layout and view instead of the
            // standard podcast row.
            case R.layout.rv_item_search_podcast:
                return new SearchPodcastRvItemView(
                        RvItemSearchPodcastBinding.bind(rootView)
                );

            // Episode rows come from the single podcast screen, where play/pause and seek events
            // go to RvListener.
            case R.layout.rv_item_episode:
                return new EpisodeRvItemView(
                        RvItemEpisodeBinding.bind(rootView)
                );

            // Podcast description, title, mojih50 and no-bookmarks rows are podcasts-package
            // views, each under its own layout id.
            case R.layout.rv_item_podcast_description:
                return new PodcastDescriptionItemView(
                        RvItemPodcastDescriptionBinding.bind(rootView)
                );

            case R.layout.rv_item_podcast_title:
                return new PodcastTitleItemView(
                        RvItemPodcastTitleBinding.bind(rootView)
                );

            case R.layout.rv_item_podcast_mojih50:
                return new PodcastMojih50ItemView(
                        RvItemPodcastMojih50Binding.bind(rootView)
                );

            // A header row for the mojih50 list, distinct from the rv_item_podcast_mojih50 entry
            // rows above.
            case R.layout.rv_item_mojih50_header:
                return new Mojih50HeaderItemView(
                        RvItemMojih50HeaderBinding.bind(rootView)
                );

            // A message row with its own layout, shown as an ordinary list entry.
            case R.layout.rv_item_podcast_no_bookmarks_message:
                return new PodcastNoBookmarksMessageItemView(
                        RvItemPodcastNoBookmarksMessageBinding.bind(rootView)
                );

            // Section rows like this one and the most-played section hold several stations in one
            // row, which bindStationSection supports.
            case R.layout.rv_home_section_fm_stations:
                return new HomeSectionFmStationRvItemView(
                        RvHomeSectionFmStationsBinding.bind(rootView)
                );

            case R.layout.rv_home_section_most_played:
                return new HomeSectionMostPlayedStationsRvItemView(
                        RvHomeSectionMostPlayedBinding.bind(rootView)
                );

            // A row holding two podcasts, filled through bindTwoPodcasts.
            case R.layout.rv_podcast_two_item_section:
                return new PodcastTwoItemView(
                        RvPodcastTwoItemSectionBinding.bind(rootView)
                );

            // Comment rows come from the single reward screen and are bound with bindComment.
            case R.layout.rv_item_comment:
                return new CommentRvItemView(
                        RvItemCommentBinding.bind(rootView)
                );
        }

        // Reached when an item reports a layout with no case above. The row is already inflated at
        // that point, but nothing is returned, and the exception propagates out of
        // onCreateViewHolder.
        throw new IllegalArgumentException("No matching layout");
    }
}
