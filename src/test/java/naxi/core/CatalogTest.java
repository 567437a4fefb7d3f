/*
 * Robolectric tests that run the domain use cases against the composition root's RemoteDataSource
 * and LocalDataSource. Each use case reports through a Listener. The test stores the success
 * result in an AtomicReference and hands it to TestSupport.await, while the failure callbacks do
 * nothing. config builds the RemoteConfigModel given to the use cases; its first argument acts as
 * the station data version that is compared with the stored one. The tests cover stations,
 * podcasts, Mojih 50, episodes, gifts, and reading and posting comments.
 */
package naxi.core;

import static naxi.core.TestSupport.await;
import static naxi.core.TestSupport.config;
import static naxi.core.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.model.Comment;
import naxi.core.data.source.remote.networking.model.Gift;
import naxi.core.data.source.remote.networking.model.StationApi;
import naxi.core.domain.GetCommentsUseCase;
import naxi.core.domain.GetEpisodesUseCase;
import naxi.core.domain.GetGiftsUseCase;
import naxi.core.domain.GetMojih50UseCase;
import naxi.core.domain.GetPodcastsUseCase;
import naxi.core.domain.GetStationsUseCase;
import naxi.core.domain.PostCommentUseCase;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.RemoteConfigModel;
import naxi.core.domain.model.Station;
import naxi.core.domain.model.StreamQuality;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Firestore-backed lists, read through the use cases over the root's data sources.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    private final RemoteDataSource mRemote = root().getRemoteDataSource();
    private final LocalDataSource mLocal = root().getLocalDataSource();

    @Test
    public void stationsComeByPriorityWithoutHiddenOnesAndWithFavouriteFlag() {
        // The favourite is saved before loading, so the loaded Café station must come back with
        // favorite set.
        root().getFavoriteStationsManager().saveStationToFavorites("cafe");

        List<Station> stations = loadStations(config(1, 1));

        // Stations are ordered by priority and hidden ones are left out, which leaves six.
        assertEquals(Arrays.asList("naxi", "nostalgija", "topfm", "cafe", "dance", "80e"), ids(stations));
        Station cafe = stations.get(3);
        assertEquals("Café radio", cafe.name);
        assertEquals(Station.Type.Digital, cafe.type);
        assertTrue(cafe.favorite);
        assertFalse(stations.get(0).favorite);
        // streamUrls maps each StreamQuality to its own URL; the 48 entry ends in the station id
        // and the bitrate.
        assertTrue(cafe.streamUrls.get(StreamQuality.Q_48).endsWith("/stream/cafe/48"));
        // Loading with version 1 stores that version locally for later cache decisions.
        assertEquals(1, mLocal.getDataVersionStation());
    }

    /**
     * The same version reads the cache; a newer version fetches again and stores that version.
     */
    @Test
    public void dataVersionDecidesBetweenCacheAndServer() {
        // Only the fields the cache needs are filled, and the id "cached" tells a cached read
        // apart from a server read.
        StationApi cached = new StationApi();
        cached.id = "cached";
        cached.name = "Cached";
        cached.type = "fm";
        cached.logoDark = "x.svg";
        cached.priority = 1;
        mLocal.saveAllStations(Collections.singletonList(cached));
        mLocal.saveDataVersionStation(3);

        // Config version 3 equals the stored 3, so the single cached station comes back. Version 4
        // is newer, so the six server stations are fetched and 4 is stored.
        assertEquals(Collections.singletonList("cached"), ids(loadStations(config(3, 1))));
        assertEquals(6, loadStations(config(4, 1)).size());
        assertEquals(4, mLocal.getDataVersionStation());
    }

    @Test
    public void podcastsMojih50AndEpisodes() {
        root().getFavoritePodcastsManager().savePodcastToFavorites("zdrav-zivot");
        AtomicReference<List<Podcast>> podcasts = new AtomicReference<>();
        GetPodcastsUseCase getPodcasts = new GetPodcastsUseCase(mRemote, mLocal, config(1, 1));
        getPodcasts.registerListener(new GetPodcastsUseCase.Listener() {
            @Override
            public void onLoadPodcastsSuccess(List<Podcast> list) {
                podcasts.set(list);
            }

            @Override
            public void onLoadPodcastsFailed() {
            }
        });
        getPodcasts.getPodcasts();
        // The podcast list is loaded from the remote source and the favourite flag is taken from
        // the podcast saved just above.
        List<Podcast> list = await(podcasts);
        assertEquals(4, list.size());
        Podcast sport = byId(list, "sportski-utorak");
        assertEquals("Sportski utorak", sport.name);
        assertNotNull(sport.date);
        assertFalse(sport.mojih50);
        assertTrue(byId(list, "zdrav-zivot").favorite);
        assertTrue(byId(list, "jutarnji-program").isOnTop);

        AtomicReference<List<Podcast>> mojih50 = new AtomicReference<>();
        // The constructor takes the local source first here, which is the reverse of
        // GetPodcastsUseCase.
        GetMojih50UseCase getMojih50 = new GetMojih50UseCase(mLocal, mRemote, config(1, 1));
        getMojih50.registerListener(new GetMojih50UseCase.Listener() {
            @Override
            public void onLoadMojih50Success(List<Podcast> list) {
                mojih50.set(list);
            }

            @Override
            public void onLoadMojih50Failed() {
            }
        });
        getMojih50.getMojih50();
        // Mojih 50 returns only the two podcasts flagged mojih50.
        assertEquals(2, await(mojih50).size());
        assertTrue(mojih50.get().get(0).mojih50);

        // Stored in id order (e1 = position 2), listed by position.
        AtomicReference<List<Episode>> episodes = new AtomicReference<>();
        GetEpisodesUseCase getEpisodes = new GetEpisodesUseCase(mRemote);
        getEpisodes.registerListener(new GetEpisodesUseCase.Listener() {
            @Override
            public void onLoadEpisodesSuccess(List<Episode> list) {
                episodes.set(list);
            }

            @Override
            public void onLoadEpisodesFailed() {
            }
        });
        getEpisodes.getEpisodes(sport);
        List<Episode> sportEpisodes = await(episodes);
        assertEquals(Arrays.asList("sportski-utorak-e2", "sportski-utorak-e1"),
                sportEpisodes.stream().map(e -> e.id).collect(Collectors.toList()));
        // The duration of 140 matches the d=140 query in the episode URL built from the podcast id
        // and the episode id.
        assertEquals(140, sportEpisodes.get(0).duration);
        assertTrue(sportEpisodes.get(0).url.endsWith("/episodes/sportski-utorak/sportski-utorak-e2.wav?d=140"));
        // Each episode refers back to the Podcast that was passed to getEpisodes.
        assertEquals(sport, sportEpisodes.get(0).podcast);
    }

    @Test
    public void giftsAndTheirComments() {
        AtomicReference<List<Gift>> gifts = new AtomicReference<>();
        GetGiftsUseCase getGifts = new GetGiftsUseCase(mRemote);
        getGifts.registerListener(new GetGiftsUseCase.Listener() {
            @Override
            public void onLoadGiftsSuccess(List<Gift> list) {
                gifts.set(list);
            }

            @Override
            public void onLoadGiftsFailed() {
            }
        });
        getGifts.getGifts();
        List<Gift> list = await(gifts);
        assertEquals(3, list.size());
        // Of the three gifts, isActive holds only for ulaznice-koncert.
        assertEquals(Collections.singletonList("ulaznice-koncert"),
                list.stream().filter(Gift::isActive).map(g -> g.id).collect(Collectors.toList()));

        List<Comment> comments = loadComments("vikend-na-planini");
        assertEquals(Arrays.asList("c1", "c2"), comments.stream().map(c -> c.id).collect(Collectors.toList()));
        assertEquals("Ivana", comments.get(0).name);
        assertNotNull(comments.get(0).time);
    }

    /**
     * The app posts a Comment whose id is null; reading back gives the generated document id.
     */
    @Test
    public void postedCommentIsReadBack() {
        // The listener records "ok" or "failed", so await returns either way and the assertion
        // tells which callback fired.
        AtomicReference<String> posted = new AtomicReference<>();
        PostCommentUseCase post = new PostCommentUseCase(mRemote);
        post.registerListener(new PostCommentUseCase.Listener() {
            @Override
            public void onPostCommentSuccess() {
                posted.set("ok");
            }

            @Override
            public void onPostCommentFailed() {
                posted.set("failed");
            }
        });
        Date time = new Date();
        // The current time in milliseconds makes the message unique, so the read-back below finds
        // this post among those left by earlier runs.
        String message = "Učestvujem " + time.getTime();
        post.postComment("slusalice", new Comment(null, message, "Mira", "0600000000", 10, "android", time));
        assertEquals("ok", await(posted));

        Comment readBack = loadComments("slusalice").stream()
                .filter(c -> message.equals(c.message)).findFirst().orElseThrow(AssertionError::new);
        assertEquals(20, readBack.id.length());
        assertEquals(10, readBack.position);
        // The stored time must read back equal to the original Date, to the millisecond.
        assertEquals(time, readBack.time);
    }

    /**
     * Shared by the station tests: builds a fresh GetStationsUseCase for the given config and
     * blocks in await until the list arrives.
     */
    private List<Station> loadStations(RemoteConfigModel config) {
        AtomicReference<List<Station>> stations = new AtomicReference<>();
        GetStationsUseCase useCase = new GetStationsUseCase(mRemote, mLocal, config);
        useCase.registerListener(new GetStationsUseCase.Listener() {
            @Override
            public void onLoadStationsSuccess(List<Station> list) {
                stations.set(list);
            }

            @Override
            public void onLoadStationsFailed() {
            }
        });
        useCase.getStations();
        return await(stations);
    }

    private List<Comment> loadComments(String giftId) {
        AtomicReference<List<Comment>> comments = new AtomicReference<>();
        GetCommentsUseCase useCase = new GetCommentsUseCase(mRemote);
        useCase.registerListener(new GetCommentsUseCase.Listener() {
            @Override
            public void onLoadCommentsSuccess(List<Comment> list) {
                comments.set(list);
            }

            @Override
            public void onLoadCommentsFailed() {
            }
        });
        useCase.getComments(giftId);
        return await(comments);
    }

    private static List<String> ids(List<Station> stations) {
        return stations.stream().map(s -> s.id).collect(Collectors.toList());
    }

    private static Podcast byId(List<Podcast> podcasts, String id) {
        // A missing id throws AssertionError, so the test fails as an assertion rather than with a
        // NullPointerException.
        return podcasts.stream().filter(p -> p.id.equals(id)).findFirst().orElseThrow(AssertionError::new);
    }
}
