/*
 * Shows the station grid and keeps its rows in step with the media session. Metadata changes and
 * pause or stop states re-render the previous playing row (read from
 * StationListAdapter.sPlayingIndex) and the new one. Now-playing list responses refresh the rows
 * whose indexes come back, and the callback is registered only between onStart and onStop. Back
 * press reads the saved remember choice: if nothing is playing it just exits; otherwise it stops
 * and finishes, shows the exit dialog, or finishes while playback continues. The dialog, built
 * once in onCreate, saves the user's choice, reports it to Google Analytics and Fabric Answers,
 * and finishes.
 */
package com.torvino.app.naxiradio.ui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.torvino.app.naxiradio.NaxiApplication;
import com.torvino.app.naxiradio.adapters.StationListAdapter;
import com.torvino.app.naxiradio.data.DataContainer;
import com.torvino.app.naxiradio.data.NowPlayingManager;
import com.torvino.app.naxiradio.data.PrefsSingleton;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.htf.naxi.R;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

/**
 * Main {@code Activity} of the Application showing the grid of stations to the user
 * and asking on exit whether playback should continue in the background.
 */

public class MainActivity extends BaseMediaActivity implements NowPlayingManager.ListResponseCallback {

    private final static String LOG_TAG = "MainActivity";

    private RecyclerView mRecyclerView;
    private StationListAdapter mAdapter;
    private GridLayoutManager mGridLM;
    /**
     * Exit dialog created by setDialog; shown on a long Back press, and on a normal Back press
     * when the saved choice asks for it.
     */
    private Dialog mDialog;

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Fetched before setDialog because the dialog buttons send events through this tracker.
        mTracker = ((NaxiApplication) getApplication()).getDefaultTracker();

        // Order matters: setRecycler creates mAdapter, which onStart uses, and setDialog creates
        // mDialog before any Back press can show it.
        initComponents();
        setRecycler();
        setDialog();
        listeners();
    }

    @Override
    protected void onStart() {

        super.onStart();

        // Rebinds every row so changes made while the activity was stopped are shown.
        mAdapter.notifyDataSetChanged();
        // Paired with the unregister in onStop so list callbacks arrive only while the activity is
        // visible.
        NowPlayingManager.getInstance(getApplicationContext()).registerListChecking(this);
    }

    @Override
    protected void onStop() {

        super.onStop();
        NowPlayingManager.getInstance(getApplicationContext()).unregisterListChecking(this);
    }

    @Override
    protected void onServiceConnected() {
    }

    @Override
    protected void onMetadataChanged(MediaMetadataCompat metadata) {

        // The track number is used as the station's adapter position; updatePlayingStation
        // bounds-checks it.
        updatePlayingStation((int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER));
    }

    @Override
    protected void isFavorite(String stationNowPlaying, boolean isFavorite) {
    }

    @Override
    protected void onPlaybackStateChanged(PlaybackStateCompat state) {

        // Passing -1 refreshes only the previously playing row, so no row is marked as playing.
        if (state.getState() == PlaybackStateCompat.STATE_PAUSED ||
                state.getState() == PlaybackStateCompat.STATE_STOPPED)
            updatePlayingStation(-1);
    }

    @Override
    protected void onFavoriteChanged(String stationNowPlaying, int oldIndex, int newIndex, boolean isFavorite) {
    }

    @Override
    public void onListResponse(ArrayList<Integer> listIndexResults, int success, int failed) {

        // Each index is an adapter position; a null or empty list changes nothing, and the success
        // and failed counts are ignored here.
        if (listIndexResults != null && !listIndexResults.isEmpty())
            for (int i : listIndexResults)
                mAdapter.notifyItemChanged(i);
    }

    @Override
    protected void disableTransportControls() {
    }

    @Override
    protected void enableTransportControls() {
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {

        // A long Back press always shows the exit dialog, whatever choice is saved.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            mDialog.show();
            return true;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onBackPressed(){

        // 0 is PlaybackStateCompat.STATE_NONE; it is overwritten on success, and the catch path
        // returns before it is read.
        int state = 0;

        try {

            // Throws if the controller or its playback state is not ready yet, e.g. before the
            // service connects; any exception falls back to a plain Back.
            state = getMediaControllerCompat().getPlaybackState().getState();

        } catch (Exception e) {

            Log.e(LOG_TAG, "Force close of activity (before it is prepared)", e);
            super.onBackPressed();
            return;
        }

        // With nothing playing there is nothing to ask about, so Back behaves normally.
        if (state == PlaybackStateCompat.STATE_STOPPED ||
                state == PlaybackStateCompat.STATE_NONE)
            super.onBackPressed();
        else {

            // A saved value matching none of the three constants leaves the activity open.
            int remember = PrefsSingleton.getRememberChoice(getApplicationContext());

            if (remember == PrefsSingleton.REMEMBER_STOP) {

                // The state is read again, and stop is sent only if playback is not already
                // stopped.
                if (getMediaControllerCompat().getPlaybackState().getState() != PlaybackStateCompat.STATE_STOPPED)
                    getMediaControllerCompat().getTransportControls().stop();

                finish();
            }
            else if (remember == PrefsSingleton.REMEMBER_SHOW_DIALOG)
                mDialog.show();
            else if (remember == PrefsSingleton.REMEMBER_PLAY_IN_BACKGROUND)
                finish();
        }
    }

    private void setRecycler() {

        mRecyclerView = findViewById(R.id.main_stationRV);
        mAdapter = new StationListAdapter(getApplicationContext());
        mRecyclerView.setAdapter(mAdapter);

        // Two columns, scrolling vertically.
        mGridLM = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mGridLM);

        mGridLM.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // The first and last positions span both columns. With 6 items, positions 0 and 5
                // are full width and positions 1 to 4 sit two per row.
                if (position == 0)
                    return 2;

                if (position == mAdapter.getItemCount() - 1)
                    return 2;

                return 1;
            }
        });

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void updatePlayingStation(int nextPositionPlaying) {

        // Refreshes the old playing row first so its highlight is redrawn, whatever the new
        // position is.
        mAdapter.notifyItemChanged(StationListAdapter.sPlayingIndex);

        // Only a position inside the station list is refreshed, so -1 from a pause or stop is
        // skipped.
        if (nextPositionPlaying >= 0 &&
                nextPositionPlaying < DataContainer.getStationList().size())
            mAdapter.notifyItemChanged(nextPositionPlaying);
    }

    private void initComponents() {
    }

    private void listeners() {
    }

    private void setDialog() {

        int remember = PrefsSingleton.getRememberChoice(getApplicationContext());

        // A one-element array so the anonymous listeners can update it. It starts checked when the
        // stored choice is stop or play-in-background.
        final boolean[] isRemember = {remember == PrefsSingleton.REMEMBER_STOP || remember == PrefsSingleton.REMEMBER_PLAY_IN_BACKGROUND};

        final CharSequence[] items = {getResources().getString(R.string.dialog_remember_choice)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(R.string.dialog_stop_streaming).
                setMultiChoiceItems(items, isRemember, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean b) {
                        // The list has one item, so which is always 0.
                        isRemember[which] = b;

                        if (b)
                            Toast.makeText(MainActivity.this, getText(R.string.dialog_msg_change_choice), Toast.LENGTH_LONG).show();
                    }
                }).
                setNegativeButton(R.string.dialog_yes, new DialogInterface.OnClickListener() { // keep playing in background
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // "Yes" keeps playing. Checked saves PLAY_IN_BACKGROUND, so later Back
                        // presses finish without asking; unchecked saves SHOW_DIALOG.
                        if (isRemember[0]) {

                            PrefsSingleton.saveRememberChoice(getApplicationContext(), PrefsSingleton.REMEMBER_PLAY_IN_BACKGROUND);
                            sendExitDialogEventToAnalytics(true, false);
                        } else {

                            PrefsSingleton.saveRememberChoice(getApplicationContext(), PrefsSingleton.REMEMBER_SHOW_DIALOG);
                            sendExitDialogEventToAnalytics(true, true);
                        }

                        finish();
                    }
                }).
                setPositiveButton(R.string.dialog_no, new DialogInterface.OnClickListener() { // stop playback and finish
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // "No" stops playback. Checked saves REMEMBER_STOP, so later Back presses
                        // stop and finish without asking.
                        if (isRemember[0]) {

                            PrefsSingleton.saveRememberChoice(getApplicationContext(), PrefsSingleton.REMEMBER_STOP);
                            sendExitDialogEventToAnalytics(false, false);
                        } else {

                            PrefsSingleton.saveRememberChoice(getApplicationContext(), PrefsSingleton.REMEMBER_SHOW_DIALOG);
                            sendExitDialogEventToAnalytics(false, true);
                        }

                        // Stop is sent whether or not the box is checked.
                        getMediaControllerCompat().getTransportControls().stop();

                        finish();
                    }
                });

        mDialog = builder.create();
    }

    /**
     * Maps the two flags to paired label and action strings for Google Analytics and Answers. For
     * example, "Yes" with the box unchecked passes (true, true), giving the play label and the
     * ask-again action.
     */
    private void sendExitDialogEventToAnalytics(boolean isStopNotActive, boolean isAskAgainNotActive) {

        String actionAskAgain;
        String labelOnExit;

        String actionAskAgainFabric;
        String labelOnExitFabric;

        if (isStopNotActive) {

            labelOnExit = getString(R.string.google_analytics_exit_dialog_event_label_play);
            labelOnExitFabric = getString(R.string.fabric_answers_exit_dialog_event_play);

        } else {

            labelOnExit = getString(R.string.google_analytics_exit_dialog_event_label_stop);
            labelOnExitFabric = getString(R.string.fabric_answers_exit_dialog_event_stop);
        }

        if (isAskAgainNotActive) {

            actionAskAgain = getString(R.string.google_analytics_exit_dialog_event_action_ask_again);
            actionAskAgainFabric = getString(R.string.fabric_answers_exit_dialog_event_ask);

        } else {

            actionAskAgain = getString(R.string.google_analytics_exit_dialog_event_action_not_ask_again);
            actionAskAgainFabric = getString(R.string.fabric_answers_exit_dialog_event_do_not_ask);
        }

        String askAgainKeyFabric = getString(R.string.fabric_answers_exit_dialog_event_key_ask_again);
        String onExitKeyFabric = getString(R.string.fabric_answers_exit_dialog_event_key_on_exit);

        Log.i(LOG_TAG, "AnalyticsSetting on exit dialog event: " + onExitKeyFabric + ": " + labelOnExitFabric + ", " + askAgainKeyFabric + ": " + actionAskAgainFabric);

        mTracker.send(new HitBuilders.EventBuilder().
                setCategory(getString(R.string.google_analytics_exit_dialog_event_category)).
                setAction(actionAskAgain).
                setLabel(labelOnExit).
                build());

        // Initializes Fabric with Answers on first use so Answers.getInstance below has an
        // instance.
        if (!Fabric.isInitialized())
            Fabric.with(this, new Answers());

        Answers.getInstance().logCustom(new CustomEvent(getString(R.string.fabric_answers_exit_dialog_event_name))
                .putCustomAttribute(askAgainKeyFabric, actionAskAgainFabric)
                .putCustomAttribute(onExitKeyFabric, labelOnExitFabric));
    }
}
