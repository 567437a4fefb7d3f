/*
 * Polls now-playing data every 10 seconds on a Handler, as a process-wide singleton. On each tick,
 * when online, it requests data for the whole station list if any list observers are registered,
 * and otherwise for the single registered playing station; with neither, polling stops. List
 * results go to every registered ListResponseCallback, while a station result is applied to that
 * Station object. Registering a station or an observer starts the loop, and stopChecking also
 * drops the singleton, so the next getInstance call builds a fresh manager.
 */
package com.torvino.app.naxiradio.data;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torvino.app.naxiradio.data.networking.NetworkDataUtil;
import com.torvino.app.naxiradio.utils.MyUtils;

import java.util.ArrayList;

public class NowPlayingManager {

    private static NowPlayingManager sInstance;
    private final int UPDATE_NOW_PLAYING_INTERVAL = 10000;                                          //ms
    private ArrayList<ListResponseCallback> mListenerList;
    private Handler mHandler;
    private Runnable mRunnable;
    private NetworkDataUtil mNetworkUtil;
    private boolean isChecking;

    private Station mPlayingStation;

    private static final String LOG_TAG = "NowPlayingManager";

    /**
     * The no-argument Handler is bound to the Looper of the thread that first calls getInstance,
     * so the polling runnable runs on that thread.
     */
    private NowPlayingManager(Context appContext) {
        mNetworkUtil = new NetworkDataUtil(appContext.getApplicationContext(), LOG_TAG);
        mListenerList = new ArrayList<>();
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "Checking....");
                // When offline the tick makes no request but still reschedules itself, so polling
                // resumes once the device is back online.
                if (MyUtils.isOnline(appContext.getApplicationContext())) {
                    // List observers take priority: while any are registered, the single station
                    // is not checked on its own.
                    if (!mListenerList.isEmpty()) {
                        setListChecking();
                    }
                    else if (mPlayingStation != null){
                        setStationChecking(mPlayingStation);
                    }
                    else {
                        Log.d(LOG_TAG, "Nothing to check");
                        stopChecking();
                        return;
                    }
                }

                mHandler.postDelayed(mRunnable, UPDATE_NOW_PLAYING_INTERVAL);
            }
        };
        Log.d(LOG_TAG, "Initialized");
    }

    public static NowPlayingManager getInstance(Context appContext) {
        if (sInstance == null) {
            sInstance = new NowPlayingManager(appContext.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Ignores null and the same Station object already registered; a different object for the same
     * station counts as new.
     */
    public void registerStationChecking(Station playingStation) {
        if (playingStation == null || mPlayingStation == playingStation) {
            return;
        }

        mPlayingStation = playingStation;
        Log.d(LOG_TAG, "New Station (" + mPlayingStation.toString() + ") should be checked from now on....");
        startChecking();
    }

    /**
     * Does not stop the loop; the next tick stops it only if no list observers remain.
     */
    public void unregisterStationChecking() {
        Log.d(LOG_TAG, "Don't check individual Station anymore");
        mPlayingStation = null;
    }

    public void registerListChecking(ListResponseCallback inputCallback) {
        mListenerList.add(inputCallback);
        startChecking();
        Log.d(LOG_TAG, "New list observer added, " + mListenerList.size() + " total");
    }

    public void unregisterListChecking(ListResponseCallback inputCallback) {
        mListenerList.remove(inputCallback);
        Log.d(LOG_TAG, "One list observer removed, " + mListenerList.size() + " remaining");
    }

    /**
     * The isChecking flag keeps repeated registrations from posting the runnable twice, which
     * would double the polling rate.
     */
    private synchronized void startChecking() {
        if (!this.isChecking) {
            mHandler.post(mRunnable);
            this.isChecking = true;
            Log.d(LOG_TAG, "Checking started");
        }
    }

    /**
     * Clearing sInstance means later getInstance calls return a new manager with no observers and
     * no station, while this object stays idle.
     */
    private synchronized void stopChecking() {
        if (this.isChecking) {
            mHandler.removeCallbacks(mRunnable);
            mPlayingStation = null;
            this.isChecking = false;
            sInstance = null;
            Log.d(LOG_TAG, "Checking stopped");
        }
    }

    /**
     * Removing the pending runnable before posting keeps a single loop running; the check happens
     * right away and the 10-second cycle restarts from it.
     */
    public synchronized void checkNow() {
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
        this.isChecking = true;
        Log.d(LOG_TAG, "Check NOW!");
    }

    /**
     * Stops polling first, then cancels both kinds of pending network requests.
     */
    public void cancelAll(Context context) {
        stopChecking();
        mNetworkUtil.cancelList(context.getApplicationContext());
        mNetworkUtil.cancelStation(context.getApplicationContext());
        this.mPlayingStation = null;
        Log.d(LOG_TAG, "Everything is canceled and stopped");
    }

    private void setListChecking() {
        mNetworkUtil.setStationListRequest(new NetworkDataUtil.StationListResponseCallback() {
            @Override
            public void onAllRespond(ArrayList<Integer> changedIndexes, int success, int errors) {
                Log.d(LOG_TAG, "Notify all list observers");
                for (ListResponseCallback callback : mListenerList) {
                    callback.onListResponse(changedIndexes, success, errors);
                }
            }
        });

        Log.d(LOG_TAG, "List checking set");
    }

    private synchronized void setStationChecking(final Station playingStation) {
        mNetworkUtil.setStationNowPlayingRequest(playingStation,
                new Response.Listener<NowPlayingResponse>() {
                    @Override
                    public void onResponse(NowPlayingResponse response) {
                        // Only the first entry is applied. An empty or null body changes nothing.
                        if (response != null && !response.isEmpty()) {
                            mNetworkUtil.responseLog(playingStation, mNetworkUtil.mStationTag, response);
                            playingStation.changeNowPlaying(response.get(0));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mNetworkUtil.errorLog(playingStation, mNetworkUtil.mStationTag, error);
                    }
                });
        Log.d(LOG_TAG, "Station checking set");
    }

    /**
     * Receives the positions of stations whose data changed, plus the success and error counts,
     * for one list poll.
     */
    public interface ListResponseCallback {
        void onListResponse(ArrayList<Integer> changedIndexes, int success, int errors);
    }
}
