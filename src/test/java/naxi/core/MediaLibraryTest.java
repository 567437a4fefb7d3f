/*
 * Checks NaxiMediaLibrary directly, without the service: plays and favourites are recorded through
 * the composition root, and the station list is loaded off the main thread with inBackground.
 * Playlists are then built for each StationType, and search is run. Both fields come from the same
 * root, so what mLocal and the favourites manager store is what the library reads.
 */
package naxi.core;

import static naxi.core.TestSupport.config;
import static naxi.core.TestSupport.inBackground;
import static naxi.core.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.MediaItem;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import naxi.core.common.StationListUtils;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.domain.NaxiMediaLibrary;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The station lists, search and stream quality as NaxiMediaLibrary (the service's and Auto's
 * source) builds them from the root.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {

    private final LocalDataSource mLocal = root().getLocalDataSource();
    /**
     * config(1, 1) sets both the station and the podcast data version to 1.
     */
    private final NaxiMediaLibrary mLibrary = root().getNaxiMediaLibrary(config(1, 1));

    @Test
    public void playlistsFollowStationListRules() throws Exception {
        // Dance is played twice in different case and naxi once. MOST_PLAYED below must list dance
        // before naxi, so both dance plays count for the same station.
        mLocal.noticePlay("dance");
        mLocal.noticePlay("DANCE");
        mLocal.noticePlay("naxi");
        // Saved as 80e then topfm, yet FAVORITES below comes back topfm, 80e: that is station-list
        // order, not save order.
        root().getFavoriteStationsManager().saveStationToFavorites("80e");
        root().getFavoriteStationsManager().saveStationToFavorites("topfm");
        List<Station> stations = inBackground(mLibrary::getStationsSync);
        // Index 2 of naxi, nostalgija, topfm… is topfm.
        Station topFm = stations.get(2);

        // Only the first three stations are FM.
        assertEquals(Arrays.asList("naxi", "nostalgija", "topfm"), ids(StationListUtils.getFMStations(stations)));
        NaxiMediaLibrary.PlayListMediaData all = mLibrary.playStation(topFm, stations, StationType.ALL);
        assertEquals(Arrays.asList("[station]naxi", "[station]nostalgija", "[station]topfm",
                "[station]cafe", "[station]dance", "[station]80e"), mediaIds(all.mediaItems));
        // startIndex is topfm's position in the ALL playlist: naxi 0, nostalgija 1, topfm 2.
        assertEquals(2, all.startIndex);
        assertEquals(Arrays.asList("[station]dance", "[station]naxi"),
                mediaIds(mLibrary.playStation(topFm, stations, StationType.MOST_PLAYED).mediaItems));
        NaxiMediaLibrary.PlayListMediaData favorites = mLibrary.playStation(topFm, stations, StationType.FAVORITES);
        assertEquals(Arrays.asList("[station]topfm", "[station]80e"), mediaIds(favorites.mediaItems));
        // topfm leads the favourites list, so startIndex is 0. The index is found in the list that
        // was built, not taken from the full station list.
        assertEquals(0, favorites.startIndex);

        MediaItem item = all.mediaItems.get(0);
        // Artwork points at the logo provider's authority; its last path segment itself holds a
        // path ending in the station's logo file.
        assertEquals("cubes.naxiplay.logo", item.mediaMetadata.artworkUri.getAuthority());
        assertTrue(item.mediaMetadata.artworkUri.getLastPathSegment().endsWith("/naxi/logo_dark_notification_logo.png"));
    }

    @Test
    public void searchFindsStationsThenPodcastsThenMojih50() throws Exception {
        assertEquals(Arrays.asList("[station]cafe"), mediaIds(inBackground(() -> mLibrary.search("cafe"))));
        // The query is upper case and still finds zdrav-zivot, so matching does not depend on
        // case.
        assertEquals(Arrays.asList("[podcast]zdrav-zivot"), mediaIds(inBackground(() -> mLibrary.search("ŽIVOT"))));
        assertEquals(Arrays.asList("[mojih_50_podcast]dj-ivan", "[mojih_50_podcast]milica-pevacica"),
                mediaIds(inBackground(() -> mLibrary.search("mojih"))));
        // An empty or a null query returns the full set of 12 items rather than nothing.
        assertEquals(12, inBackground(() -> mLibrary.search("")).size());
        assertEquals(12, inBackground(() -> mLibrary.search(null)).size());
    }

    private static List<String> ids(List<Station> stations) {
        return stations.stream().map(s -> s.id).collect(Collectors.toList());
    }

    private static List<String> mediaIds(List<MediaItem> items) {
        return items.stream().map(i -> i.mediaId).collect(Collectors.toList());
    }
}
