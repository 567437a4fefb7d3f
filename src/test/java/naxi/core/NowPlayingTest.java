package naxi.core;

import static naxi.core.TestSupport.await;
import static naxi.core.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import naxi.core.domain.GetNowPlayingUseCase;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.Station;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The failure path of the now-playing feed (the feed itself is served by the stub server).
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    @Test
    public void missingOrUnreachableFeedGivesTheStationDefault() throws Exception {
        GetNowPlayingUseCase useCase = root().getNowPlayingUseCase();
        AtomicReference<NowPlaying> heard = new AtomicReference<>();
        useCase.registerListener(heard::set);

        useCase.getNowPlayingList(station("naxi", null));
        assertEquals("Naxi radio", heard.get().artist);
        assertEquals("Opusti se i uživaj", heard.get().song);
        assertFalse(heard.get().isSongSuccessfullyLoaded);

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        heard.set(null);
        useCase.getNowPlayingList(station("nostalgija", "http://localhost:" + closedPort + "/nowplaying/nostalgija.json"));
        NowPlaying nowPlaying = await(heard);
        assertEquals("nostalgija", nowPlaying.stationId);
        assertEquals("Nostalgija radio", nowPlaying.artist);
        assertFalse(nowPlaying.isSongSuccessfullyLoaded);
    }

    private static Station station(String id, String nowPlayingUrl) {
        return new Station(id, id, null, false, "000000", "000000", null, id + ".svg", 1,
                Station.Type.FM, new HashMap<>(), null, nowPlayingUrl, false);
    }
}
