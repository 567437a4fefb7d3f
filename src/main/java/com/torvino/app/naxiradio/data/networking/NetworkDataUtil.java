/*
 * Sends now-playing and favorite HTTP requests through DataLoader. Each request carries one of
 * three tags built from the caller's tag, so each group can be cancelled on its own. A list round
 * sends one GsonRequest per station in DataContainer's list and counts replies in shared fields.
 * When that count reaches the list size, it hands the changed station indexes and the success and
 * error counts to the callback. Each successful reply passes its first NowPlaying item to
 * Station.changeNowPlaying, which notifies that station's observers.
 */
package com.torvino.app.naxiradio.data.networking;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torvino.app.naxiradio.constant.Const;
import com.torvino.app.naxiradio.data.DataContainer;
import com.torvino.app.naxiradio.data.NowPlayingResponse;
import com.torvino.app.naxiradio.data.Station;

import java.util.ArrayList;

public class NetworkDataUtil {

    private Context mContext;
    private String mTag;
    public String mStationTag;
    public String mListTag;
    public String mFavoriteTag;

    /**
     * Shared by all callbacks of one list round and reset to zero when a new round starts.
     */
    private int mListResponseCounter;
    private int mListSuccessCounter;
    private int mListErrorCounter;
    /**
     * Indexes of stations whose now-playing changed in the current round, in the order their
     * replies arrived.
     */
    private ArrayList<Integer> mListChangesIndexesArray;

    private StationListResponseCallback mListener;

    /**
     * Reads the first item, so it is called only after the response has been checked as non-empty.
     */
    public void responseLog(Station station, String from, NowPlayingResponse response) {
        Log.d(mTag, "...." + from + "(" + station.name + "): " + response.get(0).toString());
    }

    public void errorLog(Station station, String from, VolleyError error) {
        Log.e(mTag, "...." + from + "(" + station.name + "): " + error.toString());
        error.printStackTrace();
    }

    /**
     * Example: tag "main" gives "main_station", "main_station_list" and "main_favorite". The
     * application context is kept so requests do not hold an Activity.
     */
    public NetworkDataUtil(Context context, String tag) {
        this.mContext = context.getApplicationContext();
        this.mTag = tag;
        mStationTag = mTag + "_station";
        mListTag = mTag + "_station_list";
        mFavoriteTag = mTag + "_favorite";
    }

    public void setStationNowPlayingRequest(final Station station, Response.Listener<NowPlayingResponse> listener, Response.ErrorListener errorListener) {
        setStationNowPlayingRequest(station, mStationTag, listener, errorListener);
    }

    private void setStationNowPlayingRequest(final Station station, String tag, Response.Listener<NowPlayingResponse> listener, Response.ErrorListener errorListener) {
        // In Volley, method 0 is GET.
        GsonRequest<NowPlayingResponse> request = new GsonRequest<>(station.nowPlayingRequestURL, 0, NowPlayingResponse.class, listener, errorListener);
        DataLoader.addRequest(mContext, request, tag);
    }

    /**
     * Trace with three stations: two replies succeed, one of them with a changed song, and one
     * fails. When the third reply arrives, whichever kind it is, onAllRespond gets a one-item
     * index list, 2 and 1. With an empty station list no request is sent and onAllRespond is not
     * called.
     */
    public void setStationListRequest(StationListResponseCallback listener) {
        mListener = listener;
        mListResponseCounter = 0;
        mListSuccessCounter = 0;
        mListErrorCounter = 0;
        mListChangesIndexesArray = new ArrayList<>();
        for (final Station station : DataContainer.getStationList()) {
            setStationNowPlayingRequest(station, mListTag, new Response.Listener<NowPlayingResponse>() {
                @Override
                public void onResponse(NowPlayingResponse response) {
                    mListResponseCounter++;
                    // A reply counts as a success even when it is null or empty.
                    mListSuccessCounter++;

                    // Only the first item of the reply is used.
                    if (response != null && !response.isEmpty()) {
                        if (station.changeNowPlaying(response.get(0))) {
                            mListChangesIndexesArray.add(station.getStationIndex());

                        }
                        responseLog(station, mListTag, response);
                    }
                    // Compares against the list size at the moment of the reply, so the callback
                    // fires when the last outstanding reply of the round arrives.
                    if (mListResponseCounter >= DataContainer.getStationList().size()) {
                        Log.d(mListTag, "All list request responded (" + mListChangesIndexesArray.size() + " new songs, " + mListSuccessCounter + " success, " + mListErrorCounter + " errors)");
                        mListener.onAllRespond(mListChangesIndexesArray, mListSuccessCounter, mListErrorCounter);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    mListResponseCounter++;
                    mListErrorCounter++;

                    // Same completion check as the success path, so a round whose last reply is an
                    // error still reaches the callback.
                    if (mListResponseCounter >= DataContainer.getStationList().size()) {
                        mListener.onAllRespond(mListChangesIndexesArray, mListSuccessCounter, mListErrorCounter);
                    }

                    errorLog(station, mListTag, error);
                }
            });
        }
    }

    /**
     * The reply body is ignored; success only logs the station's current now-playing text.
     */
    public void sendFavorite(final Station station) {
        GsonRequest<NowPlayingResponse> request = new GsonRequest<>(Const.getFavoriteRequestUrl(station), 0, NowPlayingResponse.class, new Response.Listener<NowPlayingResponse>() {
            @Override
            public void onResponse(NowPlayingResponse response) {
                Log.d(mTag, "...." + mFavoriteTag + "(" + station.name + "): " + station.getNowPlaying() + " sent as favorite");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorLog(station, mFavoriteTag, error);
            }
        });
        DataLoader.addRequest(mContext, request, mFavoriteTag);
    }

    /**
     * Volley does not deliver replies for cancelled requests, so a list round cancelled midway
     * never reaches onAllRespond.
     */
    public void cancelAll(Context context) {
        DataLoader.cancelRequest(context.getApplicationContext(), mStationTag);
        DataLoader.cancelRequest(context.getApplicationContext(), mListTag);
        DataLoader.cancelRequest(context.getApplicationContext(), mFavoriteTag);
    }

    public void cancelStation(Context context) {
        DataLoader.cancelRequest(context.getApplicationContext(), mStationTag);
    }

    public void cancelList(Context context) {
        DataLoader.cancelRequest(context.getApplicationContext(), mListTag);
    }

    public void cancelFavorite(Context context) {
        DataLoader.cancelRequest(context.getApplicationContext(), mFavoriteTag);
    }

    /**
     * Called once per list round with the changed station indexes and the success and error
     * counts.
     */
    public interface StationListResponseCallback {
        void onAllRespond(ArrayList<Integer> changedIndexes, int success, int errors);
    }

}
