package naxi.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import naxi.core.common.App;
import naxi.core.common.di.CompositionRoot;
import naxi.core.domain.model.RemoteConfigModel;

import org.robolectric.RuntimeEnvironment;

/**
 * What the host does for the tests: the app's CompositionRoot, main-looper turns until a result
 * arrives, and blocking calls off the main thread (Tasks.await refuses the main thread).
 */
final class TestSupport {

    private TestSupport() {
    }

    static CompositionRoot root() {
        return ((App) RuntimeEnvironment.getApplication()).getCompositionRoot();
    }

    static RemoteConfigModel config(long dataVersionStation, long dataVersionPodcast) {
        return new RemoteConfigModel(true, true, true, true, true, 10,
                dataVersionStation, dataVersionPodcast, false, null);
    }

    /**
     * Runs the main looper until the reference is set (listeners of the Firestore and Remote
     * Config tasks run there).
     */
    static <T> T await(AtomicReference<T> result) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (result.get() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > deadline) fail("no result in time");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result.get();
    }

    static <T> T inBackground(Callable<T> callable) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(callable).get();
        } finally {
            executor.shutdown();
        }
    }
}
