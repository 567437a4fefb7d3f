package naxi.core;

import static naxi.core.TestSupport.config;
import static naxi.core.TestSupport.inBackground;
import static naxi.core.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.media3.common.MediaItem;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import naxi.core.common.ConnectionObserver;
import naxi.core.common.StationListUtils;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.domain.NaxiMediaLibrary;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Station;
import naxi.core.domain.model.StreamQuality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The station lists, search and stream quality as NaxiMediaLibrary (the service's and Auto's
 * source) builds them from the root.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaLibraryTest {

    private final LocalDataSource mLocal = root().getLocalDataSource();
    private final NaxiMediaLibrary mLibrary = root().getNaxiMediaLibrary(config(1, 1));

    @Test
    public void playlistsFollowStationListRules() throws Exception {
        mLocal.noticePlay("dance");
        mLocal.noticePlay("DANCE");
        mLocal.noticePlay("naxi");
        root().getFavoriteStationsManager().saveStationToFavorites("80e");
        root().getFavoriteStationsManager().saveStationToFavorites("topfm");
        List<Station> stations = inBackground(mLibrary::getStationsSync);
        Station topFm = stations.get(2);

        assertEquals(Arrays.asList("naxi", "nostalgija", "topfm"), ids(StationListUtils.getFMStations(stations)));
        NaxiMediaLibrary.PlayListMediaData all = mLibrary.playStation(topFm, stations, StationType.ALL);
        assertEquals(Arrays.asList("[station]naxi", "[station]nostalgija", "[station]topfm",
                "[station]cafe", "[station]dance", "[station]80e"), mediaIds(all.mediaItems));
        assertEquals(2, all.startIndex);
        assertEquals(Arrays.asList("[station]dance", "[station]naxi"),
                mediaIds(mLibrary.playStation(topFm, stations, StationType.MOST_PLAYED).mediaItems));
        NaxiMediaLibrary.PlayListMediaData favorites = mLibrary.playStation(topFm, stations, StationType.FAVORITES);
        assertEquals(Arrays.asList("[station]topfm", "[station]80e"), mediaIds(favorites.mediaItems));
        assertEquals(0, favorites.startIndex);

        MediaItem item = all.mediaItems.get(0);
        assertEquals("cubes.naxiplay.logo", item.mediaMetadata.artworkUri.getAuthority());
        assertTrue(item.mediaMetadata.artworkUri.getLastPathSegment().endsWith("/naxi/logo_dark_notification_logo.png"));
    }

    @Test
    public void searchFindsStationsThenPodcastsThenMojih50() throws Exception {
        assertEquals(Arrays.asList("[station]cafe"), mediaIds(inBackground(() -> mLibrary.search("cafe"))));
        assertEquals(Arrays.asList("[podcast]zdrav-zivot"), mediaIds(inBackground(() -> mLibrary.search("ŽIVOT"))));
        assertEquals(Arrays.asList("[mojih_50_podcast]dj-ivan", "[mojih_50_podcast]milica-pevacica"),
                mediaIds(inBackground(() -> mLibrary.search("mojih"))));
        assertEquals(12, inBackground(() -> mLibrary.search("")).size());
        assertEquals(12, inBackground(() -> mLibrary.search(null)).size());
    }

    /**
     * The quality follows the connection type and its setting; a listener told of a connection
     * change already finds the library switched (NaxiPlayService rebuilds items that way).
     */
    @Test
    public void streamQualityFollowsConnectionAndSettings() throws Exception {
        assertEquals(ConnectionObserver.ConnectionType.MobileData, root().getConnectionObserver().getConnectionType());
        assertTrue(streamOfFirstStation().endsWith("/128"));
        mLocal.savePhoneDataQuality(StreamQuality.Q_48);
        mLocal.saveWifiQuality(StreamQuality.Q_64);
        assertTrue(streamOfFirstStation().endsWith("/naxi/48"));

        AtomicReference<String> seenByListener = new AtomicReference<>();
        root().getConnectionObserver().registerListener(type -> seenByListener.set(type + " " + streamOfFirstStation()));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), wifi);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(seenByListener.get(), seenByListener.get().matches("Wifi .*/naxi/64"));
    }

    private String streamOfFirstStation() {
        try {
            return inBackground(mLibrary::getStationsMediaItemsSync).get(0).localConfiguration.uri.toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> ids(List<Station> stations) {
        return stations.stream().map(s -> s.id).collect(Collectors.toList());
    }

    private static List<String> mediaIds(List<MediaItem> items) {
        return items.stream().map(i -> i.mediaId).collect(Collectors.toList());
    }
}
