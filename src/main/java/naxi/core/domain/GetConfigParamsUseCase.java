/*
 * Loads Firebase Remote Config values and packs them into a RemoteConfigModel. One path works
 * asynchronously and sends the result to listeners; the other blocks the caller and returns it.
 * Both paths apply the same settings and XML defaults, fetch and activate, then read the activated
 * values through createRemoteConfigModel. That method also parses an optional JSON message with
 * Gson.
 */
package naxi.core.domain;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import java.util.concurrent.ExecutionException;

import naxi.core.R;
import naxi.core.common.Tools;
import naxi.core.common.di.BaseObservable;
import naxi.core.domain.model.RemoteConfigMessage;
import naxi.core.domain.model.RemoteConfigModel;

public class GetConfigParamsUseCase extends BaseObservable<GetConfigParamsUseCase.Listener> {

    private final FirebaseRemoteConfig mFirebaseRemoteConfig;

    public GetConfigParamsUseCase() {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public void getRemoteConfigAndNotify() {
        Log.d("NAXI_APP", "getRemoteConfig: Splash/Main");
        // A minimum fetch interval of 3600 seconds means repeated fetches within one hour are
        // served from cached values instead of the network.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(task -> {
                    // The task counts as successful even when no new values were activated.
                    // Listeners may therefore receive values identical to earlier ones or to the
                    // XML defaults.
                    if (task.isSuccessful()) {
                        RemoteConfigModel remoteConfigModel = createRemoteConfigModel();
                        for (Listener listener : getListeners()) {
                            listener.onGetConfigParamsSuccess(remoteConfigModel);
                        }
                    } else {
                        // Failure carries neither a model nor a cause.
                        for (Listener listener : getListeners()) {
                            listener.onGetConfigParamsFailed();
                        }
                    }
                });
    }

    /**
     * Blocks the calling thread until fetch and activate finish, so it belongs on a background
     * thread; Tasks.await throws if it is called on the main thread.
     */
    public RemoteConfigModel getRemoteConfigSync() {
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        Task<Boolean> task = mFirebaseRemoteConfig.fetchAndActivate();
        try {
            Tasks.await(task);
            Log.d("NAXI_APP", "getRemoteConfig: Service");
            return createRemoteConfigModel();
        } catch (ExecutionException | InterruptedException e) {
            Tools.log(e.getMessage());
        }

        // Reached when the fetch fails or the wait is interrupted, so callers must handle a null
        // model.
        return null;
    }

    private RemoteConfigModel createRemoteConfigModel() {
        // Each getter returns the activated value. It falls back to the XML default, and then to
        // false or 0 when a key has neither.
        boolean loadData = mFirebaseRemoteConfig.getBoolean("loadData");
        boolean showStations = mFirebaseRemoteConfig.getBoolean("showStations");
        boolean showPodcasts = mFirebaseRemoteConfig.getBoolean("showPodcasts");
        boolean showRewards = mFirebaseRemoteConfig.getBoolean("showRewards");
        boolean showQuiz = mFirebaseRemoteConfig.getBoolean("showQuiz");
        long songRefreshInterval = mFirebaseRemoteConfig.getLong("songRefreshInterval");
        long dataVersionStation = mFirebaseRemoteConfig.getLong("dataVersionStation");
        long dataVersionPodcast = mFirebaseRemoteConfig.getLong("dataVersionPodcast");
        boolean showMessage = mFirebaseRemoteConfig.getBoolean("showMessage");
        RemoteConfigMessage message = getRemoteConfigMessage();

        return new RemoteConfigModel(
                loadData,
                showStations,
                showPodcasts,
                showRewards,
                showQuiz,
                songRefreshInterval,
                dataVersionStation,
                dataVersionPodcast,
                showMessage,
                message
        );
    }

    private RemoteConfigMessage getRemoteConfigMessage() {
        String messageJson = mFirebaseRemoteConfig.getString("message");
        // An empty string, which Remote Config returns for an unknown key, means no message.
        if (messageJson != null && !messageJson.isEmpty()) {
            RemoteConfigMessage message = new Gson().fromJson(messageJson, RemoteConfigMessage.class);
            if (message != null) {
                // rejected only when both parts are missing or both are empty
                if ((message.title != null || message.body != null)
                        && (message.title == null || !message.title.isEmpty()
                        || message.body == null || !message.body.isEmpty())) {
                    return message;
                }
            }
        }

        // Null means no usable message was configured.
        return null;
    }

    public interface Listener {
        void onGetConfigParamsSuccess(RemoteConfigModel remoteConfigModel);
        void onGetConfigParamsFailed();
    }

}
