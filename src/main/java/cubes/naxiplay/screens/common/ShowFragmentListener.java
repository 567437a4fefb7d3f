/*
 * Callback contract through which screens ask the implementer to open other screens. It passes
 * along whatever the target screen needs: a gift, a podcast, or a station with its type. It also
 * lets screens ask for the soft keyboard to be hidden.
 */
package cubes.naxiplay.screens.common;

import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;

public interface ShowFragmentListener {
    void showMojih50Fragment();

    void showSearchFragment();

    void showSingleRewardFragment(Gift gift);

    void showSinglePodcastFragment(Podcast podcast);

    void showPlayerFragment(Station station, StationType stationType);

    void showFavoritesFragment();

    void hideSoftKeyboard();
}
