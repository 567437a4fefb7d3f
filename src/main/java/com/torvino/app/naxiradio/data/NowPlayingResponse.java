/*
 * List of NowPlaying entries returned by a station's now-playing request; only the first entry is
 * applied.
 */
package com.torvino.app.naxiradio.data;

import java.util.ArrayList;

public class NowPlayingResponse extends ArrayList <NowPlaying> {
}
