/*
 * Fetches stations, podcasts, mojih50 entries, gifts, episodes and comments from Firestore, gets a
 * now-playing list over Retrofit, and posts comments back to Firestore. Station, podcast, mojih50
 * and episode reads are each built once in a private task method and used in two ways. An async
 * method reports to a listener interface, and a Sync method blocks with Tasks.await and returns an
 * empty list on any error. Episode lists fetched asynchronously are cached in mPodcastEpisodes by
 * id for the life of the instance. Failures reach Firestore listeners as the exception's localized
 * message, while the now-playing listener gets no details.
 */
package naxi.core.data.source.remote;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import naxi.core.common.Tools;
import naxi.core.data.source.remote.networking.NaxiPlayApi;
import naxi.core.data.source.remote.networking.model.Comment;
import naxi.core.data.source.remote.networking.model.CommentApi;
import naxi.core.data.source.remote.networking.model.EpisodeApi;
import naxi.core.data.source.remote.networking.model.GiftApi;
import naxi.core.data.source.remote.networking.model.NowPlayingApi;
import naxi.core.data.source.remote.networking.model.PodcastApi;
import naxi.core.data.source.remote.networking.model.StationApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteDataSource {

    private final FirebaseFirestore mFirestore;
    /**
     * Cache of episode lists keyed by document id, shared by podcast and mojih50 episodes; only
     * the async getters write to it, and nothing evicts entries.
     */
    private final Map<String, List<EpisodeApi>> mPodcastEpisodes = new HashMap<>();
    private final NaxiPlayApi mNaxiPlayApi;

    public RemoteDataSource(NaxiPlayApi naxiPlayApi) {
        Tools.log("RemoteDataSource " + this);
        // Uses the default Firebase app's Firestore instance, so Firebase must be initialized
        // before construction.
        mFirestore = FirebaseFirestore.getInstance();
        mNaxiPlayApi = naxiPlayApi;
    }

    /**
     * Reports an empty result as a failure instead of passing an empty list to onSuccess; the
     * async podcast and mojih50 getters make no such check.
     */
    public void getStations(StationListener listener) {
        getStationsTask()
                .addOnSuccessListener(t -> {
                    List<StationApi> stations = t.toObjects(StationApi.class);
                    if (stations.isEmpty()) {
                        listener.onFail("Lista stanica je prazna");
                    } else {
                        listener.onSuccess(stations);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.d("NAXI_APP", "getStations: " + e.getLocalizedMessage());
                    listener.onFail(e.getLocalizedMessage());
                });
    }

    /**
     * Blocks until the query finishes. Tasks.await throws when called on the main thread, and that
     * or any query error is logged and turned into an empty list, so callers cannot tell an error
     * from an empty collection.
     */
    public List<StationApi> getStationsSync() {
        Task<QuerySnapshot> task = getStationsTask();
        try {
            QuerySnapshot result = Tasks.await(task);
            return result.toObjects(StationApi.class);
        } catch (Exception e) {
            Tools.log(e.getMessage());
            return Collections.emptyList();
        }
    }

    private Task<QuerySnapshot> getStationsTask() {
        // Descending priority puts the highest first: priorities 3, 10 and 1 come back as 10, 3,
        // 1.
        return mFirestore.collection("stations").orderBy("priority", Query.Direction.DESCENDING).get();
    }

    /**
     * Passes whatever the query returns, an empty list included, to onSuccess.
     */
    public void getPodcasts(PodcastsListener listener) {
        getPodcastsTask()
                .addOnSuccessListener(t -> listener.onSuccess(t.toObjects(PodcastApi.class)))
                .addOnFailureListener(e -> {
                    Log.d("NAXI_APP", "getPodcasts: " + e.getLocalizedMessage());
                    listener.onFail(e.getLocalizedMessage());
                });
    }

    private Task<QuerySnapshot> getPodcastsTask() {
        return mFirestore.collection("podcasts").get();
    }

    public List<PodcastApi> getPodcastsSync() {
        Task<QuerySnapshot> task = getPodcastsTask();
        try {
            QuerySnapshot result = Tasks.await(task);
            return result.toObjects(PodcastApi.class);
        } catch (Exception e) {
            Tools.log(e.getMessage());
            return Collections.emptyList();
        }
    }

    private Task<QuerySnapshot> getMojih50Task() {
        return mFirestore.collection("mojih50").get();
    }

    /**
     * Mojih50 documents are mapped to PodcastApi, the same type used for podcasts.
     */
    public void getMojih50(PodcastsListener listener) {
        getMojih50Task()
                .addOnSuccessListener(t -> listener.onSuccess(t.toObjects(PodcastApi.class)))
                .addOnFailureListener(e -> {
                    Log.d("NAXI_APP", "getMojih50: " + e.getLocalizedMessage());
                    listener.onFail(e.getLocalizedMessage());
                });
    }

    public List<PodcastApi> getMojih50Sync() {
        Task<QuerySnapshot> task = getMojih50Task();
        try {
            QuerySnapshot result = Tasks.await(task);
            return result.toObjects(PodcastApi.class);
        } catch (Exception e) {
            Tools.log(e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * Gifts are fetched unordered and mapped straight to GiftApi; an empty collection still
     * reaches onSuccess.
     */
    public void getGifts(GiftsListener listener) {
        mFirestore.collection("gifts")
                .get()
                .addOnSuccessListener(t -> {
                    listener.onSuccess(t.toObjects(GiftApi.class));
                })
                .addOnFailureListener(e -> {
                    Log.d("NAXI_APP", "getPodcasts: " + e.getLocalizedMessage());
                    listener.onFail(e.getLocalizedMessage());
                });
    }

    /**
     * Cache-first: a non-null cached list for podcastId, even an empty one, is handed to the
     * listener at once without a query. Otherwise the first successful query stores its list, so
     * after getEpisodes("a") has loaded two episodes, a second call with "a" gets those two from
     * memory.
     */
    public void getEpisodes(String podcastId, EpisodesListener listener) {
        List<EpisodeApi> episodes = mPodcastEpisodes.get(podcastId);
        if (episodes != null) {
            listener.onSuccess(episodes);
            return;
        }
        // Two calls made before the first query completes both see no cache entry and both query,
        // and the later completion overwrites the stored list.
        getEpisodesTask(podcastId).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                List<EpisodeApi> episodesList = task.getResult().toObjects(EpisodeApi.class);
                mPodcastEpisodes.put(podcastId, episodesList);
                listener.onSuccess(episodesList);
            } else {
                listener.onFail(task.getException().getLocalizedMessage());
            }
        });
    }

    private Task<QuerySnapshot> getEpisodesTask(String podcastId) {
        return mFirestore.collection("podcasts")
                .document(podcastId)
                .collection("episodes")
                .get();
    }

    /**
     * Uses the cache only when the list is non-empty, so a cached empty list triggers a fresh
     * query here. A fetched list is returned without being stored in the cache, and errors give an
     * empty list.
     */
    public List<EpisodeApi> getEpisodesSync(String podcastId) {
        List<EpisodeApi> episodesList = mPodcastEpisodes.get(podcastId);
        if (episodesList != null && !episodesList.isEmpty()) {
            return episodesList;
        }
        Task<QuerySnapshot> task = getEpisodesTask(podcastId);
        try {
            return Tasks.await(task).toObjects(EpisodeApi.class);
        } catch (Exception e) {
            Tools.log(e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * Same path shape as getEpisodesTask, but under the mojih50 collection.
     */
    private Task<QuerySnapshot> getMojih50EpisodesTask(String podcastId) {
        return mFirestore.collection("mojih50")
                .document(podcastId)
                .collection("episodes")
                .get();
    }

    /**
     * Reads the same cache as getEpisodesSync, so an id already cached from podcast episodes
     * returns that list here without querying mojih50.
     */
    public List<EpisodeApi> getMojih50EpisodesSync(String podcastId) {
        List<EpisodeApi> episodesList = mPodcastEpisodes.get(podcastId);
        if (episodesList != null && !episodesList.isEmpty()) {
            return episodesList;
        }
        Task<QuerySnapshot> task = getMojih50EpisodesTask(podcastId);
        try {
            return Tasks.await(task).toObjects(EpisodeApi.class);
        } catch (Exception e) {
            Tools.log(e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * Mirrors getEpisodes for the mojih50 subcollection and writes into the same cache map.
     */
    public void getMojih50Episodes(String podcastId, EpisodesListener listener) {
        List<EpisodeApi> episodes = mPodcastEpisodes.get(podcastId);
        if (episodes != null) {
            listener.onSuccess(episodes);
            return;
        }
        getMojih50EpisodesTask(podcastId).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                List<EpisodeApi> episodesList = task.getResult().toObjects(EpisodeApi.class);
                mPodcastEpisodes.put(podcastId, episodesList);
                listener.onSuccess(episodesList);
            } else {
                listener.onFail(task.getException().getLocalizedMessage());
            }
        });
    }

    /**
     * Comments are read fresh on every call, and the query applies no ordering, so the list order
     * is whatever Firestore returns.
     */
    public void getComments(String giftId, CommentsListener listener) {
        mFirestore.collection("gifts")
                .document(giftId)
                .collection("comments")
                .get()
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        listener.onSuccess(task.getResult().toObjects(CommentApi.class));
                    } else {
                        listener.onFail(task.getException().getLocalizedMessage());
                    }
                });
    }

    /**
     * add() has Firestore create a new document with a generated id in the gift's comments
     * subcollection. The listener is told only once the task completes, and it is not given the
     * new id.
     */
    public void postComment(String giftId, Comment comment, PostCommentListener listener) {
        mFirestore.collection("gifts")
                .document(giftId)
                .collection("comments")
                .add(comment)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        listener.onSuccess();
                    } else {
                        listener.onFail(task.getException().getLocalizedMessage());
                    }
                });
    }

    /**
     * The url is sent as the whole request URL, not as a path segment.
     */
    public void getNowPlayingList(String url, NowPlayingListener listener) {
        // enqueue runs the call in the background; on Android, Retrofit delivers these callbacks
        // on the main thread.
        mNaxiPlayApi.getNowPlayingList(url).enqueue(new Callback<List<NowPlayingApi>>() {
            @Override
            public void onResponse(Call<List<NowPlayingApi>> call, Response<List<NowPlayingApi>> response) {
                // isSuccessful means an HTTP 2xx status, so a 404 or 500 goes to onFail. A 2xx
                // with a null or empty list also fails: a body of [] calls onFail.
                if (response.isSuccessful()) {
                    List<NowPlayingApi> nowPlayingList = response.body();
                    if (nowPlayingList == null || nowPlayingList.isEmpty()) {
                        listener.onFail();
                    } else {
                        listener.onSuccess(nowPlayingList);
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<List<NowPlayingApi>> call, Throwable t) {
                // Network and body-parsing errors land here; the listener is told before the stack
                // trace is printed.
                listener.onFail();
                t.printStackTrace();
            }
        });
    }

    /**
     * Each listener below receives exactly one call per request, either onSuccess or onFail.
     */
    public interface StationListener {
        void onSuccess(List<StationApi> stations);

        void onFail(String errorMessage);
    }

    public interface PodcastsListener {
        void onSuccess(List<PodcastApi> podcasts);

        void onFail(String errorMessage);
    }

    public interface GiftsListener {
        void onSuccess(List<GiftApi> gifts);

        void onFail(String errorMessage);
    }

    public interface EpisodesListener {
        void onSuccess(List<EpisodeApi> episodes);

        void onFail(String errorMessage);
    }

    public interface CommentsListener {
        void onSuccess(List<CommentApi> comments);

        void onFail(String errorMessage);
    }

    public interface PostCommentListener {
        void onSuccess();

        void onFail(String errorMessage);
    }

    /**
     * The only listener whose failure carries no message.
     */
    public interface NowPlayingListener {
        void onSuccess(List<NowPlayingApi> nowPlaying);

        void onFail();
    }
}
