/*
 * Builds and caches the app's shared objects from one Context. The data sources and the media
 * library are created lazily under double-checked locking with volatile fields; the other
 * singletons are created on first call without locks; use cases are built fresh on each call. The
 * media library and the radio controller take a RemoteConfigModel, but only the one passed on the
 * first call is used, and later calls return the cached instance. Network-backed objects share one
 * RemoteDataSource, and stored data goes through one LocalDataSource.
 */
package naxi.core.common.di;

import android.content.Context;

import naxi.core.common.ConnectionObserver;
import naxi.core.common.analytics.AnalyticsManager;
import naxi.core.common.analytics.GmsHmsAnalytics;
import naxi.core.common.player_service.NaxiRadioController;
import naxi.core.data.source.local.LocalDataSource;
import naxi.core.data.source.local.SharedPrefs;
import naxi.core.data.source.remote.RemoteDataSource;
import naxi.core.data.source.remote.networking.NaxiPlayApi;
import naxi.core.domain.GetConfigParamsUseCase;
import naxi.core.domain.GetEpisodesSyncUseCase;
import naxi.core.domain.GetMojih50EpisodesSyncUseCase;
import naxi.core.domain.GetMojih50SyncUseCase;
import naxi.core.domain.GetNowPlayingUseCase;
import naxi.core.domain.GetPodcastsSyncUseCase;
import naxi.core.domain.GetStationsSyncUseCase;
import naxi.core.domain.NaxiMediaLibrary;
import naxi.core.domain.favorites.favorite_podcasts.FavoritePodcastsManager;
import naxi.core.domain.favorites.favorite_podcasts.FavoritePodcastsObservable;
import naxi.core.domain.favorites.favorite_songs.FavoriteSongsManager;
import naxi.core.domain.favorites.favorite_stations.FavoriteStationsManager;
import naxi.core.domain.model.RemoteConfigModel;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompositionRoot {

    private final Context context;
    /**
     * Volatile so that a thread which skips the lock after the outer null check still sees a fully
     * built instance.
     */
    private volatile RemoteDataSource mRemoteDataSource;
    private final Object lockRemote = new Object();
    private volatile LocalDataSource mLocalDataSource;
    private final Object lockLocal = new Object();
    private AnalyticsManager mAnalyticsManager;
    private NaxiRadioController mNaxiRadioController;
    private ConnectionObserver mConnectionObserver;
    private volatile NaxiMediaLibrary mNaxiMediaLibrary;
    /**
     * Guards creation of the media library. Inside it the data-source getters take their own
     * locks, so in this class this lock is always taken before lockRemote or lockLocal.
     */
    private final Object lock = new Object();
    private FavoritePodcastsObservable mFavoritePodcastsObservable;
    private FavoritePodcastsManager mFavoritePodcastsManager;
    private FavoriteStationsManager mFavoriteStationsManager;
    private FavoriteSongsManager mFavoriteSongsManager;

    public CompositionRoot(Context context) {
        this.context = context;
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops a thread that
     * waited on the lock from building a second instance.
     */
    public RemoteDataSource getRemoteDataSource() {
        if (mRemoteDataSource == null) {
            synchronized (lockRemote) {
                if (mRemoteDataSource == null) {
                    mRemoteDataSource =
                            new RemoteDataSource(getNaxiPlayApi());
                }
            }
        }
        return mRemoteDataSource;
    }

    /**
     * Builds a new Retrofit client on each call, with Gson converting JSON bodies. It is only
     * reached while the remote data source is being created, so one client backs the cached
     * instance.
     */
    private NaxiPlayApi getNaxiPlayApi() {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://www.radio-api.example/")
                .build()
                .create(NaxiPlayApi.class);
    }

    public LocalDataSource getLocalDataSource() {
        if (mLocalDataSource == null) {
            synchronized (lockLocal) {
                if (mLocalDataSource == null) {
                    mLocalDataSource =
                            new LocalDataSource(getSharedPrefs());
                }
            }
        }
        return mLocalDataSource;
    }

    private SharedPrefs getSharedPrefs() {
        // Opens the private-mode preferences file that backs the local data source.
        return new SharedPrefs(context.getSharedPreferences("shared_prefs", Context.MODE_PRIVATE));
    }

    public AnalyticsManager getAnalyticsManager() {
        if (mAnalyticsManager == null) {
            mAnalyticsManager = new AnalyticsManager(new GmsHmsAnalytics(context));
        }
        return mAnalyticsManager;
    }

    /**
     * The refresh interval is multiplied by 1000L so the product is computed as a long; for
     * example, 30 becomes 30000.
     */
    public NaxiRadioController getNaxiRadioController(RemoteConfigModel remoteConfig) {
        if (mNaxiRadioController == null) {
            mNaxiRadioController = new NaxiRadioController(
                    new GetNowPlayingUseCase(getRemoteDataSource()),
                    getNaxiMediaLibrary(remoteConfig),
                    remoteConfig.songRefreshInterval * 1000L);
        }
        return mNaxiRadioController;
    }

    /**
     * The same config feeds the stations, podcasts and Mojih50 sync use cases, while the episode
     * sync use cases take only the remote source.
     */
    public NaxiMediaLibrary getNaxiMediaLibrary(RemoteConfigModel remoteConfig) {
        if (mNaxiMediaLibrary == null) {
            synchronized (lock) {
                if (mNaxiMediaLibrary == null) {
                    mNaxiMediaLibrary = new NaxiMediaLibrary(getLocalDataSource(),
                            getStationsSyncUseCase(remoteConfig),
                            getPodcastsSyncUseCase(remoteConfig),
                            getEpisodesSyncUseCase(),
                            getConnectionObserver(),
                            new GetMojih50SyncUseCase(getLocalDataSource(), getRemoteDataSource(), remoteConfig),
                            new GetMojih50EpisodesSyncUseCase(getRemoteDataSource()));
                }
            }
        }
        return mNaxiMediaLibrary;
    }

    /**
     * Returns a new use case on every call; nothing is cached here.
     */
    public GetConfigParamsUseCase getRemoteConfigUseCase() {
        return new GetConfigParamsUseCase();
    }

    private GetEpisodesSyncUseCase getEpisodesSyncUseCase() {
        return new GetEpisodesSyncUseCase(getRemoteDataSource());
    }

    private GetPodcastsSyncUseCase getPodcastsSyncUseCase(RemoteConfigModel remoteConfig) {
        return new GetPodcastsSyncUseCase(getRemoteDataSource(), getLocalDataSource(), remoteConfig);
    }

    public GetStationsSyncUseCase getStationsSyncUseCase(RemoteConfigModel remoteConfig){
        return new GetStationsSyncUseCase(getRemoteDataSource(), getLocalDataSource(), remoteConfig);
    }

    /**
     * Created on first call and reused afterwards; the media library receives this cached instance
     * when it is built.
     */
    public ConnectionObserver getConnectionObserver() {
        if (mConnectionObserver == null) {
            mConnectionObserver = new ConnectionObserver(context);
        }
        return mConnectionObserver;
    }

    public GetNowPlayingUseCase getNowPlayingUseCase() {
        return new GetNowPlayingUseCase(getRemoteDataSource());
    }

    public FavoritePodcastsObservable getFavoritePodcastsObservable() {
        if (mFavoritePodcastsObservable == null) {
            mFavoritePodcastsObservable = new FavoritePodcastsObservable();
        }
        return mFavoritePodcastsObservable;
    }

    /**
     * Building the manager also creates the podcast-favorites observable if it is absent.
     * Listeners registered through getFavoritePodcastsObservable therefore share the instance that
     * the manager receives.
     */
    public FavoritePodcastsManager getFavoritePodcastsManager() {
        if (mFavoritePodcastsManager == null) {
            mFavoritePodcastsManager = new FavoritePodcastsManager(getLocalDataSource(), getFavoritePodcastsObservable());
        }
        return mFavoritePodcastsManager;
    }

    /**
     * The station and song favorite managers both wrap the cached local data source, so they work
     * over the same preferences storage.
     */
    public FavoriteStationsManager getFavoriteStationsManager() {
        if (mFavoriteStationsManager == null) {
            mFavoriteStationsManager = new FavoriteStationsManager(getLocalDataSource());
        }
        return mFavoriteStationsManager;
    }

    public FavoriteSongsManager getFavoriteSongsManager() {
        if (mFavoriteSongsManager == null) {
            mFavoriteSongsManager = new FavoriteSongsManager(getLocalDataSource());
        }
        return mFavoriteSongsManager;
    }
}
