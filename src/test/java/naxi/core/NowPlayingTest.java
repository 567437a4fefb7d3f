/*
 * Exercises GetNowPlayingUseCase: a listener registered on the use case receives each NowPlaying,
 * and getNowPlayingList is given a Station built by the helper below. Only the station id and the
 * feed URL differ between cases. Without a feed URL the default already arrives before the call
 * returns; the network cases are awaited by turning the main looper.
 */
package naxi.core;

import static naxi.core.TestSupport.await;
import static naxi.core.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import naxi.core.domain.GetNowPlayingUseCase;
import naxi.core.domain.model.NowPlaying;
import naxi.core.domain.model.Station;
import naxi.stub.backend.RadioBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The now-playing feed of the stub server, and its failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class NowPlayingTest {

    @Test
    public void missingOrUnreachableFeedGivesTheStationDefault() throws Exception {
        GetNowPlayingUseCase useCase = root().getNowPlayingUseCase();
        AtomicReference<NowPlaying> heard = new AtomicReference<>();
        useCase.registerListener(heard::set);

        // With a null feed URL the listener has already been called when this returns, so no await
        // is needed; it gets the station's default artist and song, flagged as not loaded.
        useCase.getNowPlayingList(station("naxi", null));
        assertEquals("Naxi radio", heard.get().artist);
        assertEquals("Opusti se i uživaj", heard.get().song);
        assertFalse(heard.get().isSongSuccessfullyLoaded);

        // Binding to port 0 gets a free port, and closing the socket leaves a port nobody listens
        // on, so the request below fails to connect.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Cleared so await waits for the new result instead of returning the default heard above.
        heard.set(null);
        useCase.getNowPlayingList(station("nostalgija", "http://localhost:" + closedPort + "/nowplaying/nostalgija.json"));
        NowPlaying nowPlaying = await(heard);
        assertEquals("nostalgija", nowPlaying.stationId);
        assertEquals("Nostalgija radio", nowPlaying.artist);
        assertFalse(nowPlaying.isSongSuccessfullyLoaded);
    }

    @Test
    public void feedGivesTheSongPlayingNowDecoded() {
        GetNowPlayingUseCase useCase = root().getNowPlayingUseCase();
        AtomicReference<NowPlaying> heard = new AtomicReference<>();
        useCase.registerListener(heard::set);

        // RadioBackend.start() returns the stub server's base URL, and the feed path is appended
        // to it.
        useCase.getNowPlayingList(station("nostalgija", RadioBackend.start() + "/nowplaying/nostalgija.json"));
        NowPlaying nowPlaying = await(heard);
        // The feed moves on with the wall clock, so the check below accepts any song of the
        // station's playlist, joined as "artist - song".
        assertTrue(nowPlaying.isSongSuccessfullyLoaded);
        // the playlist of nostalgija in stubs/naxi/stub/backend/playlists.json, entities decoded
        assertTrue(nowPlaying.artist + " - " + nowPlaying.song, List.of(
                "Oliver Dragojević - Cesarica",
                "Elvis Presley - Can't Help Falling in Love",
                "Simon & Garfunkel - The Sound of Silence",
                "Đorđe Balašević - Devojka sa čardaš nogama",
                "Frank Sinatra - My Way").contains(nowPlaying.artist + " - " + nowPlaying.song));
    }

    /**
     * A minimal FM station: name equals id, logo is "<id>.svg", and only the now-playing URL
     * varies.
     */
    private static Station station(String id, String nowPlayingUrl) {
        return new Station(id, id, null, false, "000000", "000000", null, id + ".svg", 1,
                Station.Type.FM, new HashMap<>(), null, nowPlayingUrl, false);
    }
}
