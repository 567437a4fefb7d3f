/*
 * Callback that a Station calls on each attached observer after its now-playing record changes.
 */
package com.torvino.app.naxiradio.data;

public interface StationObserver {
    void onNowPlayingUpdate(Station station);
}
