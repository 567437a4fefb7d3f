/*
 * Runs the radio player as a media browser service. A media session receives transport controls,
 * media buttons and custom actions from controllers and turns them into calls on a shared
 * PlaybackController. That controller reports player state back through the ControllerCallback
 * methods, which update the session's playback state, the foreground notification and the
 * metadata. The selected station is held in mStation, and the service observes it so that
 * now-playing changes refresh the session metadata. Favorites are toggled, removed or restored
 * through FavoritesManager, and each change is sent to controllers as a session event, with
 * analytics hits for adds and removes.
 */
package com.torvino.app.naxiradio.media_playback;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserServiceCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaButtonReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.torvino.app.naxiradio.NaxiApplication;
import com.torvino.app.naxiradio.data.DataContainer;
import com.torvino.app.naxiradio.data.Favorite;
import com.torvino.app.naxiradio.data.FavoritesManager;
import com.torvino.app.naxiradio.data.NowPlayingManager;
import com.torvino.app.naxiradio.data.Station;
import com.torvino.app.naxiradio.data.StationObserver;
import com.torvino.app.naxiradio.ui.NaxiNotificationsManager;
import com.torvino.app.naxiradio.utils.MyUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.htf.naxi.R;

import io.fabric.sdk.android.Fabric;

import java.util.List;

public class NaxiMediaPlaybackService extends MediaBrowserServiceCompat implements
    PlaybackController.ControllerCallback, StationObserver {
  private static final String LOG_TAG = MyUtils.makeLogTag("mbService");
  /**
   * Root id handed to every connecting client by onGetRoot.
   */
  private static final String EMPTY_MEDIA_ROOT_ID = "empty_root_id";

  /**
   * Action names that controllers pass to onCustomAction; PLAY and JUST_CHANGE_STATION share one
   * branch, and both start playback of the given station.
   */
  public static final String CUSTOM_ACTION_FAVORITE = "action_favorite";
  public static final String CUSTOM_ACTION_JUST_CHANGE_STATION = "action_just_change_station";
  public static final String CUSTOM_ACTION_PLAY = "action_play_station";
  public static final String CUSTOM_ACTION_REMOVE_FAVORITE = "action_remove_favorite";
  public static final String CUSTOM_ACTION_UNDO_FAVORITE = "action_undo_favorite";

  /**
   * Session event names: EVENT_CHANGE_FAVORITE follows an add, remove or undo, and
   * EVENT_IS_FAVORITE follows every metadata refresh for a selected station.
   */
  public static final String EVENT_CHANGE_FAVORITE = "event_change_favorite";
  public static final String EVENT_IS_FAVORITE = "event_is_favorite";

  /**
   * Bundle keys for incoming custom-action extras and outgoing event extras; in the before and
   * after keys, -1 means the song is not in the favorites list on that side of the change.
   */
  public static final String EXTRA_FAVORITE_INDEX_AFTER_CHANGE = "extra_favorite_index_after_change";
  public static final String EXTRA_FAVORITE_INDEX_BEFORE_CHANGE = "extra_favorite_index_before_change";
  public static final String EXTRA_IS_FAVORITE = "extra_is_favorite";
  public static final String EXTRA_NOW_PLAYING = "playing_url";
  public static final String EXTRA_NOW_PLAYING_FAVORITE = "extra_now_playing_favorite";
  public static final String EXTRA_REMOVE_FAVORITE_INDEX = "extra_remove_favorite_index";
  public static final String EXTRA_STATION_INDEX = "station_index";
  public static final String EXTRA_UNDO_FAVORITE_INDEX = "extra_undo_favorite_index";

  /**
   * Standard MediaMetadataCompat keys are reused with radio meanings: the track number carries the
   * station index and the track count carries the number of stations, so generic controllers can
   * show the position in the station list.
   */
  public static final String METADATA_KEY_ALBUM = MediaMetadataCompat.METADATA_KEY_ALBUM;
  public static final String METADATA_KEY_ARTIST = MediaMetadataCompat.METADATA_KEY_ARTIST;
  public static final String METADATA_KEY_COMPILATION = MediaMetadataCompat.METADATA_KEY_COMPILATION;
  /**
   * Custom key, unlike the others, holding DEFAULT_METADATA or NOT_DEFAULT_METADATA.
   */
  public static final String METADATA_KEY_DEFAULT = "metadata_key_default";
  public static final String METADATA_KEY_DISPLAY_NOW_PLAYING = MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE;
  public static final String METADATA_KEY_DISPLAY_STATION_NAME = MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE;
  public static final String METADATA_KEY_NAXI_LOGO = MediaMetadataCompat.METADATA_KEY_ALBUM_ART;
  public static final String METADATA_KEY_NUM_STATIONS = MediaMetadataCompat.METADATA_KEY_NUM_TRACKS;
  public static final String METADATA_KEY_STATION_INDEX = MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER;
  public static final String METADATA_KEY_STATION_LOGO = MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON;
  public static final String METADATA_KEY_TITLE = MediaMetadataCompat.METADATA_KEY_TITLE;

  /**
   * Values for METADATA_KEY_DEFAULT: 1 while placeholder metadata is shown because no station is
   * selected, 0 while a real station is shown.
   */
  public static final long DEFAULT_METADATA = 1;
  public static final long NOT_DEFAULT_METADATA = 0;

  /**
   * Station selected in the session, whether or not it plays; the service observes whichever
   * station is held here, and changeStation and playNewStation move the observer when the station
   * changes.
   */
  public Station mStation;

  private NaxiNotificationsManager mNotifications;
  private PlaybackController mPlaybackController;

  private Tracker mTracker;
  private MediaSessionCompat mMediaSession;
  private MediaSessionCompat.Callback mSessionCallback;
  private PlaybackStateCompat.Builder mStateBuilder;
  private MediaMetadataCompat.Builder mMetadataBuilder;

  /**
   * Prevents the foreground notification from being started or stopped twice; only
   * startForegroundNotification sets it and only stopForegroundNotification clears it.
   */
  private boolean isForeground = false;
  /**
   * Set when the app task is removed and cleared when a client connects again through onGetRoot;
   * onPause reads it on older API levels.
   */
  private boolean isTaskRemoved;

  @Override
  public void onCreate() {
    super.onCreate();

    mTracker = ((NaxiApplication) getApplication()).getDefaultTracker();

    mMediaSession = new MediaSessionCompat(getApplicationContext(), LOG_TAG);
    // Lets the session receive hardware media buttons and transport controls.
    mMediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                               MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

    // Actions advertised to controllers; in the callback, REWIND and SET_RATING both toggle the
    // favorite, and the SKIP actions walk the station list in a circle.
    mStateBuilder = new PlaybackStateCompat.Builder()
                        .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE |
                                        PlaybackStateCompat.ACTION_PLAY |
                                        PlaybackStateCompat.ACTION_STOP |
                                        PlaybackStateCompat.ACTION_REWIND |
                                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS |
                                        PlaybackStateCompat.ACTION_SET_RATING);

    mMediaSession.setPlaybackState(mStateBuilder.build());
    mMediaSession.setCallback(getMediaSessionCallback());
    // Heart ratings let controllers show a favorite toggle, which arrives as onSetRating.
    mMediaSession.setRatingType(RatingCompat.RATING_HEART);

    setMediaButtonReceiver();
    // Publishes the token that MediaBrowserCompat clients connect with, once the session is fully
    // set up.
    setSessionToken(mMediaSession.getSessionToken());

    mMetadataBuilder = new MediaMetadataCompat.Builder();

    // Creates the controller now, so it is registered with this service as its callback before any
    // command arrives.
    getPlaybackController();
    try {
      // The notification manager is built from this service; a RemoteException here is only
      // logged.
      mNotifications = new NaxiNotificationsManager(this);
    } catch(RemoteException e) {
      Log.e(LOG_TAG, "Making NaxiNotificationsManager failed");
      e.printStackTrace();
    }

    // No station is selected yet, so this publishes the placeholder metadata.
    updateMetadata();
  }


  /**
   * Gets the controller singleton bound to this service on first use; onDestroy clears the field,
   * so a later call fetches an instance again.
   */
  private PlaybackController getPlaybackController() {
    if(mPlaybackController == null) {
      Application application = (Application) getApplicationContext();
      mPlaybackController = PlaybackController.getInstance(application, this);
    }
    return mPlaybackController;
  }


  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Hands media-button intents delivered to the service to the session, which dispatches them to
    // the callback as transport controls.
    MediaButtonReceiver.handleIntent(mMediaSession, intent);
    return super.onStartCommand(intent, flags, startId);
  }


  @Override
  public void onDestroy() {
    // A forced stop also removes the notification and stops now-playing polling before the
    // controller is torn down.
    stopForegroundNotification(true);

    if(mPlaybackController != null) {
      mPlaybackController.destroy();
    }
    mPlaybackController = null;

    mMediaSession.release();

    mNotifications = null;
    // Detaches from the station so its updates no longer reach this service.
    if(mStation != null) {
      mStation.removeObserver(this);
    }
    mStation = null;

    super.onDestroy();

    Log.d(LOG_TAG, "Service Destroyed");
  }

  @Override
  public void onTaskRemoved(Intent rootIntent) {
    super.onTaskRemoved(rootIntent);
    isTaskRemoved = true;

    // Only a stream that exists but is not playing, such as a paused one, is stopped; a stream
    // that is actively playing keeps running after the task is removed.
    if(!getPlaybackController().isPlaying() && getPlaybackController().isStreaming()) {
      getPlaybackController().stopPlayback();
    }
  }


  @Override
  public BrowserRoot onGetRoot(String clientPackageName, int clientUid, Bundle rootHints) {
    // A new client connection means the UI is back, so the task-removed flag is reset.
    isTaskRemoved = false;
    return new BrowserRoot(EMPTY_MEDIA_ROOT_ID, null);
  }


  @Override
  public void onLoadChildren(String parentId, Result<List<MediaBrowserCompat.MediaItem>> result) {
  }


  @Override
  public void onNowPlayingUpdate(Station station) {
    // Observer hook: a new now-playing value for the observed station refreshes the session
    // metadata and the favorite state.
    updateMetadata();
  }


  private MediaSessionCompat.Callback getMediaSessionCallback() {
    if(mSessionCallback == null) {
      mSessionCallback = new MediaSessionCompat.Callback() {
        // With a stream present, play resumes it if it belongs to mStation and otherwise starts
        // mStation fresh; with no stream, mStation's index is used, or 0 when nothing was ever
        // selected, so a first launch starts station 0.
        @Override
        public void onPlay() {
          super.onPlay();
          if(getPlaybackController().isStreaming()) {
            // Compares references: the two differ after a skip while paused, which moves mStation
            // but leaves the controller's stream on the old station.
            if(getPlaybackController().mStation != mStation) {
              playNewStation(mStation.getStationIndex());
            } else {
              getPlaybackController().resume();
            }
          } else {
            int stationIndex = 0;
            if(mStation != null) {
              stationIndex = mStation.getStationIndex();
              Log.d(LOG_TAG, "Starting last played station: stationIndex = " + stationIndex);
            } else {
              Log.d(LOG_TAG,
                       "Starting default station: stationIndex = " + stationIndex);
            }
            playNewStation(stationIndex);
          }
        }

        @Override
        public void onStop() {
          super.onStop();
          getPlaybackController().stopPlayback();
          // After stopping playback the service asks to end itself.
          stopSelf();
        }

        @Override
        public void onCustomAction(String action, Bundle extras) {
          // Every handled action reads its extras bundle; actions not listed fall through the
          // switch and are ignored.
          switch(action) {
            case CUSTOM_ACTION_FAVORITE:
              // A missing key reads as 0, so the favorite toggle then targets station 0.
              int stationIndex = extras.getInt(EXTRA_STATION_INDEX);
              Station station = DataContainer.getStation(stationIndex);
              changeFavorite(station);
              break;
            case CUSTOM_ACTION_REMOVE_FAVORITE:
              int favoriteIndex = extras.getInt(EXTRA_REMOVE_FAVORITE_INDEX);
              removeFavorite(favoriteIndex);
              break;
            case CUSTOM_ACTION_UNDO_FAVORITE:
              int undoFavIndex = extras.getInt(EXTRA_UNDO_FAVORITE_INDEX);
              undoFavorite(undoFavIndex);
              break;
            case CUSTOM_ACTION_PLAY:
            case CUSTOM_ACTION_JUST_CHANGE_STATION:
              // For play actions a missing index falls back to the current station, or to 0 if
              // none is selected.
              int index = extras.getInt(EXTRA_STATION_INDEX,
                  mStation != null ? mStation.getStationIndex() : 0);
              playNewStation(index);
              break;
          }
        }

        @Override
        public void onCommand(String command, Bundle extras, ResultReceiver cb) {
          super.onCommand(command, extras, cb);
        }

        @Override
        public void onPause() {
          super.onPause();
          // On API 22 and lower, a pause that follows removing the task stops the playback
          if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ) {
            if(isTaskRemoved) {
              getPlaybackController().stopPlayback();
            }
            getPlaybackController().pause();
          } else {
            getPlaybackController().pause();
          }
        }

        @Override
        public void onSkipToNext() {
          super.onSkipToNext();
          // Next wraps around: with 5 stations and current index 4, the index becomes 5 and is
          // reset to 0; with no station selected it is 0.
          int index = 0;
          if(mStation != null) {
            index = mStation.getStationIndex() + 1;
          }
          if(index >= DataContainer.getStationList().size()) {
            index = 0;
          }
          skipToNewStation(index, false);
        }

        @Override
        public void onSkipToPrevious() {
          super.onSkipToPrevious();
          // Starting at the list size makes the decrement land on the last station when nothing is
          // selected: with 5 stations, 5 - 1 = 4; from index 0, -1 wraps to 4.
          int index = DataContainer.getStationList()
                              .size(); // for sure to be out of bounds
          if(mStation != null) {
            index = mStation.getStationIndex();
          }
          index--;
          if(index < 0) {
            index = DataContainer.getStationList().size() - 1;
          }
          skipToNewStation(index, false);
        }

        @Override
        public void onSetRating(RatingCompat rating) {
          super.onSetRating(rating);
          // The rating value is ignored; any rating toggles the favorite state of the current
          // station's now-playing song.
          changeFavorite(null);
        }

        @Override
        public void onRewind() {
          // Rewind is reused as a second favorite toggle.
          onSetRating(null);
        }

        // With repeatIndex true playback always restarts; with false the current play state is
        // kept: stopped or paused only selects the station and refreshes metadata, while playing
        // or buffering switches the stream. Other states change nothing.
        private void skipToNewStation(int stationIndex, boolean repeatIndex) {
          if(repeatIndex) {
            playNewStation(stationIndex);
          } else {
            int state =
                mMediaSession.getController().getPlaybackState().getState();
            switch(state) {
              case PlaybackStateCompat.STATE_STOPPED:
              case PlaybackStateCompat.STATE_PAUSED:
                changeStation(stationIndex);
                updateMetadata();
                break;
              case PlaybackStateCompat.STATE_PLAYING:
              case PlaybackStateCompat.STATE_BUFFERING:
                playNewStation(stationIndex);
                break;
            }
          }
        }

      };
    }
    return mSessionCallback;
  }


  @Override
  public void onPlayerIDLE() {
    // An idle player makes the session inactive and ends the service.
    setState(PlaybackStateCompat.STATE_STOPPED);
    mMediaSession.setActive(false);
    stopSelf();
  }


  @Override
  public void onPlayerBuffering() {
    setState(PlaybackStateCompat.STATE_BUFFERING);
    mMediaSession.setActive(true);
    // Buffering already counts as active, so the service goes to the foreground before audio
    // starts.
    startForegroundNotification();
  }


  @Override
  public void onPlayerPlaying() {
    setState(PlaybackStateCompat.STATE_PLAYING);
    mMediaSession.setActive(true);
    startForegroundNotification();
  }


  @Override
  public void onPlayerPause() {
    setState(PlaybackStateCompat.STATE_PAUSED);
    // Passing false leaves the notification and now-playing polling in place; only foreground
    // status is dropped.
    stopForegroundNotification(false);
  }


  @Override
  public void onStreamChanged() {
    updateMetadata();
  }

  @Override
  public void onConnectivityChange(boolean hasConnection) {
    // Regaining a connection rebuilds the full metadata; losing it replaces only the title and
    // subtitle with the no-internet message.
    if(hasConnection) {
      updateMetadata();
    } else {
      setNoInternetMetadata();
    }
  }

  private void setMediaButtonReceiver() {
    Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
    mediaButtonIntent.setClass(getApplicationContext(), MediaButtonReceiver.class);

    // Broadcast pending intent, with request code 0 and no flags, that sends media-button events
    // to MediaButtonReceiver.
    PendingIntent mediaPendingIntent = PendingIntent
                                          .getBroadcast(getApplicationContext(),
                                              0,
                                              mediaButtonIntent,
                                              0);

    mMediaSession.setMediaButtonReceiver(mediaPendingIntent);
  }

  private void setState(int state) {
    // Position is unknown for a live stream and the speed is fixed at 1; the builder keeps the
    // actions set in onCreate.
    mMediaSession.setPlaybackState(
        mStateBuilder
            .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1)
            .build());
  }


  // Called when playing a new station
  private void playNewStation(int stationIndex) {
    // Keeps the previous station so it can be restored if the new stream fails to start.
    Station station = mStation;
    changeStation(stationIndex);

    boolean isStarted = getPlaybackController().startNewStream(mStation);

    if(isStarted) {
      Intent intent = new Intent(this, NaxiMediaPlaybackService.class);
      // Starts the service explicitly so it keeps running while playing, apart from any bound
      // clients.
      startService(intent);
      startForegroundNotification();

      // One screen-view hit per successful station start, named after the station.
      sendScreenToGoogleAnalytics(mStation.name);
    } else {
      // The previous station is restored, with the observer moved back to it.
      if(mStation != null) {
        mStation.removeObserver(this);
      }
      mStation = station;
      if(mStation != null) {
        mStation.attachObserver(this);
      }
      stopSelf();
    }
  }


  // Called to change station, without playing that station.
  private void changeStation(int stationIndex) {
    Station station = DataContainer.getStation(stationIndex);
    // An unknown index (null station) or the same station leaves mStation and its observer
    // unchanged.
    if(station != null && station != mStation) {
      if(mStation != null) {
        mStation.removeObserver(this);
      }
      mStation = station;
      mStation.attachObserver(this);
    }
  }


  // If station is null, it will change favorite status to current playing station
  private void changeFavorite(Station station) {
    if(station == null) {
      station = mStation;
    }
    if(station == null) {
      return;
    }
    String nowPlaying = station.getNowPlaying();

    // Toggling is skipped when nothing is playing or when the now-playing text matches the
    // placeholder, either the fixed literal or the string resource that setDefaultMetadata also
    // uses as subtitle.
    if(nowPlaying != null &&
           !(nowPlaying.equalsIgnoreCase("Naxi - Opusti se i uzivaj")) &&
           !(nowPlaying.equalsIgnoreCase(getString(R.string.opusti_se_i_uživaj)))) {
      FavoritesManager manager = FavoritesManager.getInstance();
      int index = manager.favoriteIndex(getApplicationContext(),
          station.getNowPlaying());

      // A negative index means the song is not a favorite yet: it is added, and the event carries
      // that negative index as before and the new position as after; otherwise it is removed, with
      // after set to -1.
      if(index < 0) {
        int newIndex = manager.addNewFavorite(getApplicationContext(), station);
        notifyFavoriteChanged(nowPlaying, index, newIndex, true);
        sendFavoriteEventToAnalytics(true);
      } else {
        manager.removeFavorite(getApplicationContext(), index);
        notifyFavoriteChanged(nowPlaying, index, -1, false);
        sendFavoriteEventToAnalytics(false);
      }
    }
  }


  private void undoFavorite(int undoFavIndex) {
    FavoritesManager manager = FavoritesManager.getInstance();
    Favorite favorite = manager.undoRemovingFavorite(getApplicationContext(), undoFavIndex);
    // The restored entry is reported as a favorite again at undoFavIndex, with before set to -1.
    notifyFavoriteChanged(favorite.toString(), -1, undoFavIndex, true);
  }


  private void removeFavorite(int favIndex) {
    FavoritesManager manager = FavoritesManager.getInstance();
    Favorite favorite = manager.removeFavorite(getApplicationContext(), favIndex);
    // The event is still sent when removeFavorite returns null, then with a null now-playing
    // string.
    String nowPlaying = favorite == null ? null : favorite.toString();
    notifyFavoriteChanged(nowPlaying, favIndex, -1, false);
  }


  private void startForegroundNotification() {
    if(!isForeground) {
      mNotifications.startForegroundNotification();
      isForeground = true;
    }
    // Runs on every buffering or playing transition, so polling is registered again for the
    // current station even when the service is already in the foreground.
    NowPlayingManager.getInstance(getApplicationContext())
        .registerStationChecking(mStation);
  }


  private void stopForegroundNotification(boolean forceStop) {
    // Only a forced stop removes the notification and stops polling; a pause keeps both.
    if(forceStop) {
      mNotifications.removeNotification();
      NowPlayingManager.getInstance(getApplicationContext()).unregisterStationChecking();
    }
    if(isForeground) {
      mNotifications.stopForegroundNotification(forceStop);
      isForeground = false;
    }
  }


  /**
   * Synchronized so callers cannot interleave edits on the shared mMetadataBuilder.
   */
  private synchronized void updateMetadata() {
    if(mStation == null) {
      setDefaultMetadata();
      return;
    }

    mMediaSession.setMetadata(mMetadataBuilder
                                  .putLong(METADATA_KEY_DEFAULT, NOT_DEFAULT_METADATA)
                                  .putLong(METADATA_KEY_NUM_STATIONS,
                                      DataContainer.getStationList().size())
                                  .putLong(METADATA_KEY_STATION_INDEX,
                                      mStation.getStationIndex())
                                  .putString(METADATA_KEY_ARTIST, mStation.getArtist())
                                  .putString(METADATA_KEY_TITLE, mStation.getSongTitle())
                                  .putString(METADATA_KEY_DISPLAY_STATION_NAME,
                                      mStation.name)
                                  .putString(METADATA_KEY_DISPLAY_NOW_PLAYING,
                                      mStation.getNowPlaying()) // subtitle
                                  .putString(METADATA_KEY_COMPILATION, mStation.name)
                                  .putString(METADATA_KEY_ALBUM, "Naxi " + mStation.name)
                                  .build());

    // Notify session controllers whether the current song is a favorite
    boolean isFavorite = FavoritesManager.getInstance()
                             .favoriteIndex(getApplicationContext(),
                                 mStation.getNowPlaying()) != -1;
    notifyIsFavorite(isFavorite);
  }


  private void setDefaultMetadata() {
    mMediaSession.setMetadata(mMetadataBuilder
                                  .putLong(METADATA_KEY_DEFAULT, DEFAULT_METADATA)
                                  .putLong(METADATA_KEY_NUM_STATIONS,
                                      DataContainer.getStationList().size())
                                  .putLong(METADATA_KEY_STATION_INDEX, 0)
                                  .putString(METADATA_KEY_ARTIST, "Naxi")
                                  .putString(METADATA_KEY_TITLE, "Opusti se i uzivaj")
                                  .putString(METADATA_KEY_DISPLAY_STATION_NAME,
                                      getString(R.string.app_name))
                                  .putString(METADATA_KEY_DISPLAY_NOW_PLAYING,
                                      getString(R.string.opusti_se_i_uživaj)) // subtitle
                                  .build());
  }

  private void setNoInternetMetadata() {
    // Only the title and subtitle are replaced; the shared builder keeps every other key from the
    // last update, so the station name and index stay shown.
    mMediaSession.setMetadata(mMetadataBuilder
                                  .putString(METADATA_KEY_TITLE,
                                      getString(R.string.msg_no_internet))
                                  .putString(METADATA_KEY_DISPLAY_NOW_PLAYING,
                                      getString(R.string.msg_no_internet))
                                  .build());
  }

  /**
   * Builds the payload of EVENT_CHANGE_FAVORITE; -1 in either index means the song is absent from
   * the list on that side of the change.
   */
  private void notifyFavoriteChanged(String nowPlaying, int favIndexBefore,
                                     int favIndexAfter, boolean isFavorite) {
    Bundle extras = new Bundle();
    extras.putString(EXTRA_NOW_PLAYING_FAVORITE, nowPlaying);
    extras.putInt(EXTRA_FAVORITE_INDEX_BEFORE_CHANGE, favIndexBefore);
    extras.putInt(EXTRA_FAVORITE_INDEX_AFTER_CHANGE, favIndexAfter);
    extras.putBoolean(EXTRA_IS_FAVORITE, isFavorite);

    mMediaSession.sendSessionEvent(EVENT_CHANGE_FAVORITE, extras);
  }


  /**
   * Reads mStation, so it is only called from updateMetadata after the null check there.
   */
  private void notifyIsFavorite(boolean isFavorite) {
    Bundle extras = new Bundle();
    extras.putString(EXTRA_NOW_PLAYING_FAVORITE, mStation.getNowPlaying());
    extras.putBoolean(EXTRA_IS_FAVORITE, isFavorite);

    mMediaSession.sendSessionEvent(EVENT_IS_FAVORITE, extras);
  }


  private void sendScreenToGoogleAnalytics(String screenName) {
    Log.i(LOG_TAG, "Google-AnalyticsSetting screen name: "+screenName);
    // Sends a screen-view hit named after the station.
    mTracker.setScreenName(screenName);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  /**
   * Adds and removes map to different label and type strings, and each is sent to both the
   * analytics tracker and Answers.
   */
  private void sendFavoriteEventToAnalytics(boolean isFavorite) {
    String gaLabel;
    String fabricType;
    if(isFavorite) {
      gaLabel = getString(R.string.google_analytics_favorite_event_label_add);
      fabricType = getString(R.string.fabric_answers_favorite_event_favorite_added);
    } else {
      gaLabel = getString(R.string.google_analytics_favorite_event_label_remove);
      fabricType = getString(R.string.fabric_answers_favorite_event_favorite_removed);
    }

    Log.i(LOG_TAG, "Google-AnalyticsSetting favorite event: "+gaLabel);
    mTracker.send(new HitBuilders.EventBuilder()
                      .setCategory(getString(R.string.google_analytics_favorite_event_category))
                      .setAction(getString(R.string.google_analytics_favorite_event_action))
                      .setLabel(gaLabel)
                      .build());

    // Initializes Fabric with Answers here if it was not initialized earlier, since the custom
    // event below needs it.
    if(!Fabric.isInitialized()) {
      Fabric.with(this, new Answers());
    }
    Answers.getInstance().logCustom(new CustomEvent(getString(R.string.fabric_answers_favorite_event_name))
        .putCustomAttribute(getString(R.string.fabric_answers_favorite_event_key), fabricType));
  }

}
