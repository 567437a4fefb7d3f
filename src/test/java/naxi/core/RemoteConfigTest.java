/*
 * GetConfigParamsUseCase's listener is turned into an AtomicReference: success stores the
 * RemoteConfigModel, failure stores the string "failed", and await turns the main looper until
 * either arrives. The failure case points the JVM-wide "naxi.remoteConfig" property at a path that
 * does not exist and clears it in finally, so the setting does not leak into other tests.
 */
package naxi.core;

import static naxi.core.TestSupport.await;
import static naxi.core.TestSupport.inBackground;
import static naxi.core.TestSupport.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import naxi.core.domain.GetConfigParamsUseCase;
import naxi.core.domain.model.RemoteConfigModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * The server values win over the defaults XML (showRewards, showQuiz, showMessage are false
     * there), and the message JSON becomes a RemoteConfigMessage.
     */
    @Test
    public void configLoadsIntoModel() {
        AtomicReference<Object> result = new AtomicReference<>();
        GetConfigParamsUseCase useCase = root().getRemoteConfigUseCase();
        // Registered before the request starts, so a result delivered on the main looper cannot be
        // missed.
        useCase.registerListener(listener(result));
        useCase.getRemoteConfigAndNotify();

        // The cast holds only on success; on failure await returns "failed" and the cast throws.
        RemoteConfigModel config = (RemoteConfigModel) await(result);
        assertTrue(config.loadData && config.showStations && config.showPodcasts);
        assertTrue(config.showRewards && config.showQuiz && config.showMessage);
        // 10 and dataVersionStation 1 come from the server values, not from the defaults XML.
        assertEquals(10, config.songRefreshInterval);
        assertEquals(1, config.dataVersionStation);
        assertEquals("Dobrodošli", config.message.title);
    }

    @Test
    public void failedFetchIsReported() throws Exception {
        // Set before the use case is obtained and the fetch started.
        System.setProperty("naxi.remoteConfig", "/nonexistent/remote_config.json");
        try {
            AtomicReference<Object> result = new AtomicReference<>();
            GetConfigParamsUseCase useCase = root().getRemoteConfigUseCase();
            useCase.registerListener(listener(result));
            useCase.getRemoteConfigAndNotify();

            // The failure path reaches the listener through onGetConfigParamsFailed, not through a
            // model with default values.
            assertEquals("failed", await(result));
            // The sync getter blocks, so it runs off the main thread; after the failed fetch it
            // returns null.
            assertNull(inBackground(useCase::getRemoteConfigSync));
        } finally {
            System.clearProperty("naxi.remoteConfig");
        }
    }

    private static GetConfigParamsUseCase.Listener listener(AtomicReference<Object> result) {
        return new GetConfigParamsUseCase.Listener() {
            // Stores the model itself, so the test can cast the awaited value back to
            // RemoteConfigModel.
            @Override
            public void onGetConfigParamsSuccess(RemoteConfigModel remoteConfigModel) {
                result.set(remoteConfigModel);
            }

            // Any non-null marker would let await return; the string tells a failure apart from a
            // model.
            @Override
            public void onGetConfigParamsFailed() {
                result.set("failed");
            }
        };
    }
}
