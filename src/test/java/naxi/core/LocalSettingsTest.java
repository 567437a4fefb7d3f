/*
 * Robolectric tests of favourites and settings kept locally, reached through the composition
 * root's managers and its LocalDataSource. For stations and podcasts, each save or removal must
 * reach both the listeners, as the whole current list, and the stored data. Saving an equal song
 * twice keeps one entry. Theme and stream quality must start from their defaults. A quality change
 * is announced once for its own connection type, and repeating the same value announces nothing.
 */
package naxi.core;

import static naxi.core.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import naxi.core.common.ConnectionObserver;
import naxi.core.common.Theme;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.local.model.Song;
import naxi.core.domain.favorites.favorite_podcasts.FavoritePodcastsManager;
import naxi.core.domain.favorites.favorite_songs.FavoriteSongsManager;
import naxi.core.domain.favorites.favorite_stations.FavoriteStationsManager;
import naxi.core.domain.model.StreamQuality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Favourites and settings kept in SharedPreferences, through the root's managers and data source.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalSettingsTest {

    private final LocalDataSource mLocal = root().getLocalDataSource();

    @Test
    public void favouritesAreStoredAndAnnounced() {
        FavoriteStationsManager stations = root().getFavoriteStationsManager();
        AtomicReference<List<String>> heardStations = new AtomicReference<>();
        // The listener gets the whole list after each change, so its last value is the list left
        // after removing naxi.
        stations.registerListener(heardStations::set);
        stations.saveStationToFavorites("naxi");
        stations.saveStationToFavorites("cafe");
        stations.removeStationFromFavorites("naxi");
        assertEquals(Collections.singletonList("cafe"), heardStations.get());
        assertEquals(Collections.singletonList("cafe"), mLocal.getFavoriteStations());

        FavoritePodcastsManager podcasts = root().getFavoritePodcastsManager();
        AtomicReference<List<String>> heardPodcasts = new AtomicReference<>();
        // Podcast changes are heard through a separate observable from the root, not through the
        // manager the podcast is saved with.
        root().getFavoritePodcastsObservable().registerListener(heardPodcasts::set);
        podcasts.savePodcastToFavorites("zdrav-zivot");
        assertTrue(podcasts.isPodcastInFavorites("zdrav-zivot"));
        assertEquals(Collections.singletonList("zdrav-zivot"), heardPodcasts.get());
        assertEquals(Collections.singletonList("zdrav-zivot"), mLocal.getFavoritePodcasts());

        FavoriteSongsManager songs = root().getFavoriteSongsManager();
        songs.saveSongToFavorites(new Song("Bajaga", "Moji drugovi"));
        // Saving an equal Song a second time must not add a second entry, so exactly one song is
        // stored.
        songs.saveSongToFavorites(new Song("Bajaga", "Moji drugovi"));
        assertEquals(1, songs.getFavoriteSongs().size());
        assertEquals("Moji drugovi", mLocal.getFavoriteSongs().get(0).title);
        assertTrue(songs.isSongInFavorites(new Song("Bajaga", "Moji drugovi")));
        songs.removeSongFromFavorites(new Song("Bajaga", "Moji drugovi"));
        assertTrue(songs.getFavoriteSongs().isEmpty());
    }

    /**
     * Theme defaults to DARK; each quality defaults to 128 and a change is announced for its own
     * connection type only.
     */
    @Test
    public void themeAndStreamQualitySettings() {
        assertEquals(Theme.DARK, mLocal.getAppTheme());
        mLocal.saveTheme(Theme.LIGHT);
        assertEquals(Theme.LIGHT, mLocal.getAppTheme());

        List<String> heard = new ArrayList<>();
        // Each announcement is recorded as connection type and quality value, in arrival order.
        mLocal.registerListener((type, quality) -> heard.add(type + "=" + quality.value));
        assertEquals(StreamQuality.Q_128, mLocal.getPhoneDataQuality());
        mLocal.savePhoneDataQuality(StreamQuality.Q_48);
        // Saving the same 48 again must not be announced, so exactly two entries are expected, one
        // for each connection type.
        mLocal.savePhoneDataQuality(StreamQuality.Q_48);
        mLocal.saveWifiQuality(StreamQuality.Q_64);
        assertEquals(List.of(ConnectionObserver.ConnectionType.MobileData + "=48",
                ConnectionObserver.ConnectionType.Wifi + "=64"), heard);
        assertEquals(StreamQuality.Q_48, mLocal.getPhoneDataQuality());
        assertEquals(StreamQuality.Q_64, mLocal.getWifiQuality());
        // Phone data and Wi-Fi qualities are stored separately, so changing one leaves the other
        // at its own value.
        assertFalse(mLocal.getPhoneDataQuality() == mLocal.getWifiQuality());
    }
}
