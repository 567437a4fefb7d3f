/*
 * Tests start with connect(), which starts the stub backend, adds every PCM byte the shadowed
 * AudioTrack receives to mPcmBytes, and waits until the controller is bound to the service. They
 * then play through the controller and read its state. observe() opens an extra MediaController on
 * the same session to read the current item's stream URI or to drive playback. LocalDataSource is
 * written to steer the service (stream qualities) and read to check it (play counts, last media
 * info). The SentAnalytics shadow records each FirebaseAnalytics event into a static list, and
 * tearDown releases the observer and disconnects the controller.
 */
package naxi.core;

import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static naxi.core.TestSupport.config;
import static naxi.core.TestSupport.inBackground;
import static naxi.core.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import naxi.core.common.analytics.AnalyticsEvent;
import naxi.core.common.player_service.NaxiPlayService;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.local.model.LastMediaInfo;
import naxi.core.domain.GetEpisodesSyncUseCase;
import naxi.core.domain.GetPodcastsSyncUseCase;
import naxi.core.domain.StationType;
import naxi.core.domain.model.Episode;
import naxi.core.domain.model.Podcast;
import naxi.core.domain.model.Station;
import naxi.core.domain.model.StreamQuality;
import naxi.stub.backend.RadioBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * NaxiRadioController against the real NaxiPlayService (bound by Robolectric), playing the stub
 * server's streams; the service's own behaviour; analytics events into Firebase Analytics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealtimeShadowAudioTrack.class, PlaybackServiceTest.SentAnalytics.class})
public class PlaybackServiceTest {

    // Only grows, so tests compare it against an earlier reading to count just the audio written
    // since then.
    private final AtomicLong mPcmBytes = new AtomicLong();
    private final LocalDataSource mLocal = root().getLocalDataSource();
    private NaxiRadioController mRadio;
    private MediaController mObserver;

    @After
    public void tearDown() {
        // Both may be null when a test never connected or observed, as in the analytics test.
        if (mObserver != null) mObserver.release();
        if (mRadio != null) mRadio.disconnect();
        idle(100);
    }

    /** A station plays from its endless stream, the play is counted, and the stream follows the quality of the connection in use. */
    @Test
    public void stationPlaysIsCountedAndFollowsConnectionQuality() throws Exception {
        connect();
        List<Station> stations = inBackground(root().getNaxiMediaLibrary(config(1, 1))::getStationsSync);
        // Plays the first station, naxi, with the whole list as the queue.
        mRadio.playStation(stations.get(0), stations, StationType.ALL);
        waitUntilPlaying();
        assertEquals("naxi", mRadio.getState().station.id);
        // Snapshot, so the wait below measures only audio written from here on.
        long pcm = mPcmBytes.get();
        waitUntil(() -> mPcmBytes.get() - pcm >= 16000); // at least half a second of the 16 kHz stream
        // Exactly one play is counted for naxi, even though the stream keeps running.
        assertEquals(1, mLocal.getMostPlayedStations().stream().filter(s -> s.stationId.equals("naxi")).findFirst().get().playCounter);

        MediaController player = observe();
        // Before any quality is saved, the stream path ends in 128.
        assertTrue(streamOf(player).endsWith("/stream/naxi/128"));
        // Wi-Fi gets 64 and phone data 48; the stream moves to 48 first, so until the callback
        // below the connection in use counts as phone data.
        mLocal.saveWifiQuality(StreamQuality.Q_64);
        mLocal.savePhoneDataQuality(StreamQuality.Q_48);
        waitUntil(() -> streamOf(player).endsWith("/stream/naxi/48"));

        // A Wi-Fi capabilities object is built with Robolectric's shadow, and every registered
        // network callback is called with it, as the system would on a network change.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), wifi);
        }
        // player.isPlaying is checked as well, so the quality switch must not leave playback
        // stopped.
        waitUntil(() -> streamOf(player).endsWith("/stream/naxi/64") && player.isPlaying());
    }

    /** An episode plays from its file, pauses when the audio becomes noisy, and a new session resumes it there. */
    @Test
    public void episodePausesWhenNoisyAndIsResumedWhereItStopped() throws Exception {
        connect();
        // The use cases are built by hand from the root's data sources, and the zdrav-zivot
        // podcast is picked out of the result.
        Podcast podcast = inBackground(() -> new GetPodcastsSyncUseCase(root().getRemoteDataSource(), mLocal,
                config(1, 1)).getPodcasts()).stream().filter(p -> p.id.equals("zdrav-zivot")).findFirst().get();
        List<Episode> episodes = inBackground(() -> new GetEpisodesSyncUseCase(root().getRemoteDataSource()).getEpisodes(podcast));
        mRadio.playEpisode(episodes.get(0), episodes, podcast.id, false);
        waitUntilPlaying();
        assertEquals("zdrav-zivot-e1", mRadio.getState().episode.id);
        // the controller's position runs ahead of the service player's own by the audio latency
        // (about half a second here) until the session's next position update, every 3 s
        waitUntil(() -> mRadio.getState().currentPosition >= 3000);

        // ACTION_AUDIO_BECOMING_NOISY is the system broadcast for audio about to become noisy,
        // such as headphones being unplugged.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        waitUntil(() -> !mRadio.getState().isPlaying);
        // The pause must have stored the episode's id and progress in LocalDataSource.
        LastMediaInfo saved = mLocal.getLastMediaInfo();
        assertEquals("[episode]zdrav-zivot-e1[podcast_id]zdrav-zivot", saved.mediaId);
        // Only 1000 ms is required even though the controller showed 3000, because the
        // controller's position runs ahead of the player's.
        assertTrue(saved.progressMs >= 1000);

        // The first controller is gone, so the new observer sees no current item until something
        // is played.
        mRadio.disconnect();
        idle(100);
        MediaController player = observe();
        assertNull(player.getCurrentMediaItem());
        // play() with no item set must make the service restore the saved episode.
        player.play();
        waitUntil(player::isPlaying);
        assertEquals(saved.mediaId, player.getCurrentMediaItem().mediaId);
        // the controller's own position may still be 0 here; the service saves its player's
        // when the item starts and again on pause
        player.pause();
        // The progress saved on this pause must be at least the earlier one, so playback resumed
        // from there and not from 0.
        waitUntil(() -> mLocal.getLastMediaInfo().progressMs >= saved.progressMs);
    }

    /** Opening a station or a podcast logs its event (the value cut to 99 characters) with Firebase Analytics. */
    @Test
    public void stationAndPodcastEventsReachFirebaseAnalytics() {
        // The list is static and outlives each test, so it is emptied first.
        SentAnalytics.sEvents.clear();
        // 8 + 120 = 128 characters, beyond the 99-character cap.
        String longName = "Podkast " + "x".repeat(120);
        root().getAnalyticsManager().logEvent(AnalyticsEvent.Station("Naxi radio"));
        root().getAnalyticsManager().logEvent(AnalyticsEvent.Podcast(longName));
        // Each entry is the event name plus Bundle.toString(); the podcast value must be exactly
        // the first 99 characters.
        assertEquals(Arrays.asList("radio_stanica Bundle[{stanica=Naxi radio}]",
                "podkast Bundle[{podkast=" + longName.substring(0, 99) + "}]"), SentAnalytics.sEvents);
    }

    private void connect() {
        RadioBackend.start();
        // The listener counts the bytes written to every AudioTrack, not just one track.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> mPcmBytes.addAndGet(data.length));
        mRadio = root().getNaxiRadioController(config(1, 1));
        mRadio.connect(RuntimeEnvironment.getApplication());
        waitUntil(mRadio::isConnected);
    }

    private void waitUntilPlaying() {
        // isPlaying alone is not enough; the player must also be in the Ready state.
        waitUntil(() -> mRadio.getState().isPlaying && mRadio.getState().playerState == NaxiRadioController.PlayerState.Ready);
    }

    /** A second controller of the service, as another app would connect. */
    private MediaController observe() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ListenableFuture<MediaController> future = new MediaController.Builder(context,
                new SessionToken(context, new ComponentName(context, NaxiPlayService.class))).buildAsync();
        waitUntil(future::isDone);
        // Kept so tearDown can release it; each test here calls observe() at most once, so one
        // field is enough.
        mObserver = future.get();
        return mObserver;
    }

    private static String streamOf(MediaController player) {
        // Throws if there is no current item, so callers use it only once something is queued.
        return player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Notes each event that reaches FirebaseAnalytics.logEvent, then lets the real SDK take it. */
    @Implements(FirebaseAnalytics.class)
    public static class SentAnalytics {
        /**
         * Static because Robolectric makes one shadow per FirebaseAnalytics object while tests
         * read from the class; copy-on-write lets logging threads add while a test reads.
         */
        public static final List<String> sEvents = new CopyOnWriteArrayList<>();
        /**
         * The FirebaseAnalytics instance this shadow stands behind, needed to call its real
         * method.
         */
        @RealObject private FirebaseAnalytics mReal;

        @Implementation
        public void logEvent(String name, Bundle params) {
            // Format "name params", matching the strings asserted in the analytics test.
            sEvents.add(name + " " + params);
            // The @Direct reflector calls the real logEvent and bypasses this shadow, which would
            // otherwise call itself.
            reflector(Real.class, mReal).logEvent(name, params);
        }

        @ForType(FirebaseAnalytics.class)
        interface Real {
            @Direct
            void logEvent(String name, Bundle params);
        }
    }
}
