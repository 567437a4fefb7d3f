/*
 * Drives NaxiPlayService's browsable library through a media3 MediaBrowser, the way an outside
 * browser would. setUp starts the stub RadioBackend and saves "cafe" as a favourite, then blocks
 * until the browser's asynchronous connection to the service completes. Each test reads the tree,
 * search results or playback state through that browser. The private helpers wait for each
 * LibraryResult future, require RESULT_SUCCESS and map items to their media ids. The browser
 * listener puts every parent id the service reports as changed into a set that the subscription
 * test polls, and tearDown releases the browser and idles before the next test.
 */
package naxi.core;

import static cubes.naxiplay.AppTestSupport.idle;
import static cubes.naxiplay.AppTestSupport.songOnFeed;
import static cubes.naxiplay.AppTestSupport.waitUntil;
import static naxi.core.TestSupport.root;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;

import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaBrowser;
import androidx.media3.session.MediaLibraryService.LibraryParams;
import androidx.media3.session.SessionToken;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import naxi.core.common.player_service.NaxiPlayService;
import naxi.stub.backend.RadioBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The media library as Android Auto uses it: a media3 MediaBrowser connected to NaxiPlayService.
 * Same config as PlaybackServiceTest, so both run in one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealtimeShadowAudioTrack.class, PlaybackServiceTest.SentAnalytics.class})
public class MediaLibraryServiceTest {

    // Written by the listener callback and read inside waitUntil polling, hence a concurrent key
    // set; being a set, it keeps only whether a parent id was ever announced, not how many times.
    private final Set<String> mChangedParents = ConcurrentHashMap.newKeySet();
    private MediaBrowser mBrowser;

    @Before
    public void setUp() throws Exception {
        // Started before anything else, so the requests the service makes while the browser
        // browses and plays have a server to reach.
        RadioBackend.start();
        // This favourite is why the "favorite" node below holds exactly one item,
        // "[station]cafe[favorite]".
        root().getFavoriteStationsManager().saveStationToFavorites("cafe");
        Context context = RuntimeEnvironment.getApplication();
        // buildAsync connects in the background; polling until the future is done means
        // future.get() below returns at once, or throws if the connection failed.
        ListenableFuture<MediaBrowser> future = new MediaBrowser.Builder(context,
                new SessionToken(context, new ComponentName(context, NaxiPlayService.class)))
                .setListener(new MediaBrowser.Listener() {
                    @Override
                    public void onChildrenChanged(MediaBrowser browser, String parentId, int itemCount, LibraryParams params) {
                        // Only the parent id is kept, whatever itemCount and params say.
                        mChangedParents.add(parentId);
                    }
                }).buildAsync();
        waitUntil(future::isDone);
        mBrowser = future.get();
    }

    @After
    public void tearDown() {
        // Releasing ends the session connection; idle(100) then gives the disconnect time to be
        // handled before the next test.
        mBrowser.release();
        idle(100);
    }

    /** Root, radio, favourite, podcasts, Mojih 50 and a podcast's episodes; artwork is served through NaxiLogoContentProvider. */
    @Test
    public void browsesTheTreeWithArtworkFromTheLogoProvider() throws Exception {
        // With null params the library root must come back with the media id "root".
        assertEquals("root", result(mBrowser.getLibraryRoot(null)).mediaId);
        // Order matters here: favourites first, then radio, then podcasts.
        assertEquals(Arrays.asList("favorite", "radio", "podcasts"), ids(children("root")));
        // Kept so the first station's artwork URI can be opened at the end of the test.
        List<MediaItem> radio = children("radio");
        assertEquals(Arrays.asList("[station]naxi", "[station]nostalgija", "[station]topfm", "[station]cafe",
                "[station]dance", "[station]80e"), ids(radio));
        // A favourite carries a "[favorite]" suffix, so the same station has distinct ids under
        // "radio" and under "favorite".
        assertEquals(Arrays.asList("[station]cafe[favorite]"), ids(children("favorite")));
        // The Mojih 50 folder comes before the podcasts themselves.
        assertEquals(Arrays.asList("mojih_50", "[podcast]jutarnji-program", "[podcast]price-iz-studija",
                "[podcast]sportski-utorak", "[podcast]zdrav-zivot"), ids(children("podcasts")));
        assertEquals(Arrays.asList("[mojih_50_podcast]dj-ivan", "[mojih_50_podcast]milica-pevacica"), ids(children("mojih_50")));
        // Episode ids embed both ids, as "[episode]<episode id>[podcast_id]<podcast id>".
        assertEquals(Arrays.asList("[episode]zdrav-zivot-e1[podcast_id]zdrav-zivot", "[episode]zdrav-zivot-e2[podcast_id]zdrav-zivot"),
                ids(children("[podcast]zdrav-zivot")));

        // The artwork URI is opened through the app's ContentResolver, so it must resolve to a
        // registered provider; the first four bytes read must be the PNG file signature.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver()
                .openInputStream(radio.get(0).mediaMetadata.artworkUri)) {
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, in.readNBytes(4));
        }
    }

    /** Search, then playing by media id (the station's playlist) and by a voice query (an empty id). */
    @Test
    public void searchesAndPlaysByIdAndByVoiceQuery() {
        // search only starts the query, and its value is ignored; the items are read with
        // getSearchResult, page 0 of up to 20.
        result(mBrowser.search("cafe", null));
        assertEquals(Arrays.asList("[station]cafe"), ids(result(mBrowser.getSearchResult("cafe", 0, 20, null))));

        // Only a media id is given; the service has to turn it into the station's full playlist,
        // with dance as the current item.
        mBrowser.setMediaItem(new MediaItem.Builder().setMediaId("[station]dance").build());
        mBrowser.prepare();
        mBrowser.play();
        // Playback starts asynchronously, so the test polls instead of asserting right after
        // play().
        waitUntil(() -> mBrowser.isPlaying());
        assertEquals("[station]dance", mBrowser.getCurrentMediaItem().mediaId);
        // 6 is every station under "radio", so playing one station queues the whole list.
        assertEquals(6, mBrowser.getMediaItemCount());

        // An empty id carrying a search query is the voice case. No prepare() or play() follows,
        // because the player is still playing from above, so the waitUntil covers both the switch
        // and the resumed playback.
        mBrowser.setMediaItem(new MediaItem.Builder().setMediaId("").setRequestMetadata(
                new MediaItem.RequestMetadata.Builder().setSearchQuery("nostalgija").build()).build());
        waitUntil(() -> mBrowser.isPlaying() && mBrowser.getCurrentMediaItem().mediaId.equals("[station]nostalgija"));
        // The resolved item gets a real stream URI, here at quality 128 in the path.
        assertTrue(mBrowser.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/stream/nostalgija/128"));
    }

    /** While subscribed to "radio", the browser is told of the stations' now-playing songs. */
    @Test
    public void radioSubscriberHearsNowPlayingSongs() {
        result(mBrowser.getLibraryRoot(null));
        // The subscription must succeed; after it, the service's children-changed notices for
        // "radio" land in mChangedParents.
        result(mBrowser.subscribe("radio", null));
        // the stations' songs arrive in any order, and the feed moves on with the wall clock
        waitUntil(() -> mChangedParents.contains("radio")
                && songOnFeed("naxi").equals(String.valueOf(children("radio").get(0).mediaMetadata.title)));
        // The song goes into the title, while the artist carries the station name.
        assertEquals("Naxi radio", String.valueOf(children("radio").get(0).mediaMetadata.artist));
    }

    // Page 0 with room for 100 items, more than any list in these tests, so no assertion sees a
    // cut-short page.
    private List<MediaItem> children(String parentId) {
        return result(mBrowser.getChildren(parentId, 0, 100, null));
    }

    // Polls until done, so getUnchecked never blocks. Any result code other than success fails the
    // test instead of handing back a null value.
    private static <T> T result(ListenableFuture<LibraryResult<T>> future) {
        waitUntil(future::isDone);
        LibraryResult<T> result = Futures.getUnchecked(future);
        assertEquals(LibraryResult.RESULT_SUCCESS, result.resultCode);
        return result.value;
    }

    // Keeps list order, so assertions on these ids check ordering as well as membership.
    private static List<String> ids(List<MediaItem> items) {
        return items.stream().map(item -> item.mediaId).collect(Collectors.toList());
    }
}
