/*
 * Keeps one media-style notification for the playback service in step with the service's media
 * session. The constructor builds a controller on the service's session token and registers a
 * callback, so playback-state changes, metadata changes and favorite events arrive here. Each of
 * these edits one shared, long-lived NotificationCompat.Builder and then re-posts it under a
 * single notification id. The service moves that notification in and out of the foreground through
 * startForegroundNotification and stopForegroundNotification, and stopping with removal also tears
 * this object down.
 */
package com.torvino.app.naxiradio.ui;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.torvino.app.naxiradio.data.DataContainer;
import com.torvino.app.naxiradio.data.Station;
import com.torvino.app.naxiradio.media_playback.NaxiMediaPlaybackService;
import com.torvino.app.naxiradio.ui.activities.PlayerMobileActivity;
import com.htf.naxi.R;

public class NaxiNotificationsManager {

    private static final String LOG_TAG = "NaxiNotifMng";

    /**
     * The same id is used when the channel is created and when the builder is constructed, so
     * notifications from this builder land in that channel on API 26 and up.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "NaxiPlayer";

    /**
     * One id is used for startForeground, notify and cancel, so every call replaces or removes the
     * same notification rather than adding another.
     */
    private static final int NOTIFICATION_ID = 555;
    private static final int REQUEST_CODE_STOP = 305;

    private static final int REQUEST_CODE_OPEN = 505;

    /**
     * Session playback states are reduced to these two values so the notification only rebuilds
     * its actions when it actually has to switch between Play and Pause.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_STREAMING = 1;

    private NaxiMediaPlaybackService mService;
    private MediaSessionCompat.Token mSessionToken;
    private MediaControllerCompat mController;
    private NotificationManagerCompat mNotificationManager;

    private MediaControllerCompat.Callback mControllerCallback;
    private Station mStation;
    private boolean isFavorite;
    /**
     * Starts idle, so the first notification built offers a Play button.
     */
    private int mSimpleState = STATE_IDLE;


    /**
     * Created once and then mutated in place, so title, colors, icon and actions persist between
     * updates until they are overwritten.
     */
    private NotificationCompat.Builder mBuilder;

    /**
     * Expects the service to already expose a session token, because the controller and the
     * MediaStyle are both bound to it; the constructor throws if the controller cannot be made.
     */
    public NaxiNotificationsManager(NaxiMediaPlaybackService service)
            throws RemoteException {

        mService = service;
        mSessionToken = service.getSessionToken();
        mController = new MediaControllerCompat(service.getApplicationContext(), mSessionToken);
        mNotificationManager = NotificationManagerCompat.from(service);
        // From here on, session changes drive the notification through the callback without any
        // further calls from the service.
        mController.registerCallback(getControllerCallback());

        // Builds the base notification and creates the channel right away, so buildNotification
        // works before any metadata has arrived.
        getBuilder();
    }

    /**
     * Rebuilds the controller when it is null, for example after destroy() has cleared it; on
     * RemoteException it logs and returns null.
     */
    private MediaControllerCompat getController() {
        if (mController == null) {
            try {
                mController = new MediaControllerCompat(mService.getApplicationContext(), mSessionToken);
            } catch (RemoteException e) {
                Log.e(LOG_TAG, "Making MediaControllerCompat in NaxiNotificationsManager failed");
                e.printStackTrace();
            }
        }
        return mController;
    }

    private PendingIntent createContentIntent(int stationIndex) {
        Intent openUI = new Intent(mService.getApplicationContext(), PlayerMobileActivity.class);
        // With SINGLE_TOP, an activity already at the top of the task is reused instead of being
        // stacked again.
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openUI.putExtra(PlayerMobileActivity.INTENT_EXTRA_STATION_INDEX, stationIndex);
        openUI.putExtra(PlayerMobileActivity.INTENT_EXTRA_FROM_NOTIFICATION, true);
        // FLAG_CANCEL_CURRENT drops any earlier intent with the same request code, so the new
        // station-index extra takes effect instead of the old one being kept.
        return PendingIntent.getActivity(
                mService.getApplicationContext(),
                REQUEST_CODE_OPEN,
                openUI,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    // Controller Callback
    //---------------------------------------------------------
    private MediaControllerCompat.Callback getControllerCallback() {

        // Created lazily once, so the instance passed to registerCallback is the same one that
        // destroy() later unregisters.
        if (mControllerCallback == null) {
            mControllerCallback = new MediaControllerCompat.Callback() {

                @Override
                public void onSessionDestroyed() {
                    super.onSessionDestroyed();
                }

                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {
                    super.onPlaybackStateChanged(state);

                    // Actions are rebuilt only when playback crosses between idle and streaming;
                    // for example, PLAYING to BUFFERING stays streaming and causes no re-post.
                    if (newState(state)) {
                        setNotificationActions();
                        updateNotification();
                    }
                }

                @Override
                public void onMetadataChanged(MediaMetadataCompat metadata) {
                    super.onMetadataChanged(metadata);
                    // The builder is always updated with the new metadata, even when the
                    // notification is not posted.
                    setNotificationData(metadata);

                    // Metadata marked with the service's default-metadata flag still updates the
                    // builder but is not posted.
                    if (metadata.getLong(NaxiMediaPlaybackService.METADATA_KEY_DEFAULT) != NaxiMediaPlaybackService.DEFAULT_METADATA) {
                        updateNotification();
                    }

                }

                @Override
                public void onSessionEvent(String event, Bundle extras) {
                    // Both favorite events carry the now-playing text and a flag, so they share
                    // one handler here.
                    switch (event) {
                        case NaxiMediaPlaybackService.EVENT_IS_FAVORITE: {
                            isFavorite(event, extras);
                            break;
                        }
                        case NaxiMediaPlaybackService.EVENT_CHANGE_FAVORITE: {
                            isFavorite(event, extras);
                            break;
                        }
                        default: {
                            super.onSessionEvent(event, extras);
                            break;
                        }
                    }
                }
            };
        }
        return mControllerCallback;
    }

    // Updates the favorite action when the event refers to the current station's now-playing track
    private void isFavorite(String event, Bundle extras) {
        String nowPlayingFavorite =
                extras.getString(NaxiMediaPlaybackService.EXTRA_NOW_PLAYING_FAVORITE);
        String currentNowPlaying = mStation.getNowPlaying();
        // A missing now-playing extra makes getString return null, and equalsIgnoreCase(null) is
        // false, so such events leave the notification unchanged.
        if (currentNowPlaying.equalsIgnoreCase(nowPlayingFavorite)) {
            isFavorite =
                    extras.getBoolean(NaxiMediaPlaybackService.EXTRA_IS_FAVORITE);
            setNotificationActions();
            updateNotification();
        }
    }

    /**
     * Returns true only when the reduced state changes, and it updates mSimpleState as a side
     * effect.
     */
    private boolean newState(PlaybackStateCompat state) {

        int oldState = mSimpleState;

        // States not listed here, such as NONE or ERROR, leave mSimpleState as it was, so the
        // method returns false for them.
        switch (state.getState()) {
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                mSimpleState = STATE_IDLE;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
                mSimpleState = STATE_STREAMING;
                break;
        }

        return oldState != mSimpleState;
    }

    /**
     * Unregisters first, while the controller and callback still exist, then clears the
     * references; after this, methods that use mService or mNotificationManager can no longer be
     * called.
     */
    private void destroy() {
        getController().unregisterCallback(mControllerCallback);
        mSessionToken = null;
        mController = null;
        mNotificationManager = null;
        mService = null;
    }

    // Foreground Service
    //---------------------------------------------------------
    public void startForegroundNotification() {
        // Posts the current builder state as the foreground notification under the shared id.
        mService.startForeground(NOTIFICATION_ID, buildNotification());
    }

    /**
     * When removeNotification is true, this instance is also torn down, so the service needs a new
     * manager to show the notification again.
     */
    public void stopForegroundNotification(boolean removeNotification) {

        mService.stopForeground(removeNotification);
        if (removeNotification) {
            destroy();
        }
    }

    // Notification
    //---------------------------------------------------------
    public void updateNotification() {
        // Re-posting under the same id replaces the notification that is shown with a fresh build
        // of the builder.
        mNotificationManager.notify(NOTIFICATION_ID, buildNotification());
    }

    public void removeNotification() {
        mNotificationManager.cancel(NOTIFICATION_ID);
    }

    // NotificationCompat.Builder Preparation
    //---------------------------------------------------------
    private synchronized NotificationCompat.Builder getBuilder() {
        // Synchronized so that concurrent first calls cannot create two builders or register the
        // channel twice.
        if (mBuilder == null) {
            buildBase();
        }
        return mBuilder;
    }

    /**
     * The channel must exist before notifications built here are posted on API 26 and up.
     */
    private void buildBase() {

        makeNotificationChannel();
        // Notification Builder
        mBuilder = new NotificationCompat.Builder(mService.getApplicationContext(), NOTIFICATION_CHANNEL_ID);
        // Compact view shows action index 2, which is play/pause because setNotificationActions
        // always adds favorite, previous, play/pause and next in that order. The initial content
        // opens station index 0, and dismissing the notification triggers the stop intent.
        mBuilder
                // Apply the media style template
                .setStyle(new android.support.v4.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(2 /* play/pause button */)
                        .setMediaSession(mSessionToken)
                )
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.ic_n_notification_icon)
                .setContentTitle(mService.getResources().getString(R.string.app_name))
                .setContentText(mService.getResources().getString(R.string.opusti_se_i_uživaj))
                .setColor(ResourcesCompat.getColor(mService.getResources(), R.color.colorBackgroundNaxi, null))
                .setColorized(false)
                .setLargeIcon(makeLargeIcon(R.drawable.logo_naxi))
                .setContentIntent(createContentIntent(0))
                .setDeleteIntent(getStopPendingIntent());

        // Adds the starting action set, using the idle state and the current favorite flag.
        setNotificationActions();
    }

    /**
     * Only API 26 and up have channels; older versions skip this and rely on the builder's
     * priority.
     */
    private void makeNotificationChannel() {
        // The user-visible name of the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = mService.getString(R.string.notification_channel_name);
            String description = mService.getString(R.string.notification_channel_description);
            // Low importance posts the notification without sound, and vibration is also turned
            // off below.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            NotificationManager notificationManager = (NotificationManager) mService
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mChannel.enableVibration(false);

            notificationManager.createNotificationChannel(mChannel);
        }
    }

    public Notification buildNotification() {
        return getBuilder().build();
    }

    private void setNotificationData(MediaMetadataCompat metadata) {

        // The track-number field carries the station index, which is narrowed from long to int for
        // the lookup.
        Station station = DataContainer.getStation(
                (int) metadata.getLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER));

        // An identity check, so title, color, tap intent and logo are rebuilt only when the lookup
        // returns a different Station object.
        if (station != mStation) {
            mStation = station;
            getBuilder()
                    .setContentTitle(
                            metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE))
                    .setColor(ResourcesCompat.getColor(mService.getResources(),
                            mStation.backgroundColorResource, null))
                    .setContentIntent(createContentIntent(mStation.getStationIndex()))
                    .setLargeIcon(makeLargeIcon(mStation.logoResourceLocation));

            // stations 0 and 9 are colorized only on Huawei devices from API 26 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && (mStation.getStationIndex() == 0 || mStation.getStationIndex() == 9)) {
                getBuilder().setColorized(Build.MANUFACTURER.toLowerCase().contains("huawei"));
            } else {
                getBuilder().setColorized(true);
            }
        }
        // The subtitle changes on every metadata update, even when the station stays the same.
        getBuilder().setContentText(
                metadata.getText(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE));
    }

    /**
     * Decodes a resource into the notification's large icon; for low-density resources the result
     * is also forced to a fixed size.
     */
    public Bitmap makeLargeIcon(int resource) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, so a 1024x1024 logo becomes a 256x256
        // bitmap.
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeResource(mService.getResources(), resource, options);

        // The resize uses no filtering, for example 200x200 to 256x256, so the image ends up
        // exactly 256 pixels square.
        if (mService.getResources().getBoolean(R.bool.is_low_density)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, 256,
                    256, false);
        }

        return bitmap;
    }

    /**
     * Rebuilds all four actions from isFavorite and mSimpleState; their order must match the
     * compact-view index set in buildBase.
     */
    private void setNotificationActions() {

        // The builder is reused, so without clearing, every call would append another set of
        // actions.
        getBuilder().mActions.clear();
        // Both branches send a rewind media button; only the icon and label show the favorite
        // state.
        if (isFavorite) {
            getBuilder()
                    // "Unlike" button
                    .addAction(new NotificationCompat.Action(
                            R.drawable.ic_favorite_full_ntfy,
                            "Unlike",
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    mService,
                                    PlaybackStateCompat.ACTION_REWIND)))

                    // "Previous" button
                    .addAction(new NotificationCompat.Action(
                            R.drawable.exo_previous,
                            "Previous",
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    mService,
                                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)));
        } else {
            getBuilder()
                    // "Like" button
                    .addAction(new NotificationCompat.Action(
                            R.drawable.ic_favorite_ntfy,
                            "Like",
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    mService,
                                    PlaybackStateCompat.ACTION_REWIND)))

                    // "Previous" button
                    .addAction(new NotificationCompat.Action(
                            R.drawable.exo_previous,
                            "Previous",
                            MediaButtonReceiver.buildMediaButtonPendingIntent(
                                    mService,
                                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)));
        }

        // While streaming, a Pause button is shown together with a chronometer and timestamp;
        // while idle, a Play button is shown with both hidden.
        switch (mSimpleState) {
            case STATE_IDLE:
                // "Play" button
                getBuilder()
                        .addAction(new NotificationCompat.Action(
                                R.drawable.exo_play,
                                "Play",
                                MediaButtonReceiver.buildMediaButtonPendingIntent(
                                        mService,
                                        PlaybackStateCompat.ACTION_PLAY_PAUSE)))
                        .setShowWhen(false)
                        .setUsesChronometer(false);
                break;
            case STATE_STREAMING:
                // "Pause" button
                getBuilder()
                        .addAction(new NotificationCompat.Action(
                                R.drawable.exo_pause,
                                "Pause",
                                MediaButtonReceiver.buildMediaButtonPendingIntent(
                                        mService,
                                        PlaybackStateCompat.ACTION_PLAY_PAUSE)))
                        .setShowWhen(true)
                        .setUsesChronometer(true);
                break;
            default:
                // Fallback button for an unexpected state
                getBuilder()
                        .addAction(new NotificationCompat.Action(
                                R.drawable.ic_n_notification_icon,
                                "Test",
                                MediaButtonReceiver.buildMediaButtonPendingIntent(
                                        mService,
                                        PlaybackStateCompat.ACTION_PLAY_PAUSE)))
                        .setWhen(0)
                        .setUsesChronometer(false);
                Log.e(LOG_TAG, "Unexpected State ");
                break;
        }

        // Next is added last, which keeps play/pause at index 2.
        getBuilder()
                .addAction(new NotificationCompat.Action(
                        R.drawable.exo_next,
                        "Next",
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                                mService,
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT)));
    }

    /**
     * Used as the delete intent, so swiping the notification away starts the playback service with
     * this plain intent.
     */
    private PendingIntent getStopPendingIntent() {

        Intent stopIntent = new Intent(mService, NaxiMediaPlaybackService.class);
        return PendingIntent.getService(
                mService,
                REQUEST_CODE_STOP,
                stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
