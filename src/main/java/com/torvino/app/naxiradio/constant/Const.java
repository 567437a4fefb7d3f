/*
 * Holds the fixed network addresses the app uses: a JSON now-playing feed for each channel, two or
 * three audio stream URLs per channel, and an endpoint for favourite-song requests. The feed URLs
 * are built from BASE_NAXI_URL when the class initializes, so changing the base moves every feed
 * at once, while stream URLs are absolute and each names its own host and port.
 * getFavoriteRequestUrl is the only method; it turns a Station's now-playing text and name into a
 * query string on the favourite endpoint.
 */
package com.torvino.app.naxiradio.constant;

import com.torvino.app.naxiradio.data.Station;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Const {

    /**
     * Ends with a slash because each feed path below is appended without one; dropping it would
     * join "export" directly onto the host name.
     */
    public static final String BASE_NAXI_URL = "https://www.station.example/";

    /**
     * Each feed follows BASE_NAXI_URL + "export/" + slug + ".json". The slug does not always match
     * the constant's prefix: BLUES reads "blues-rock.json".
     */
    public static final String NAXI_80E_NOW_PLAYING_URL = BASE_NAXI_URL + "export/80e.json";
    public static final String NAXI_90E_NOW_PLAYING_URL = BASE_NAXI_URL + "export/90e.json";
    public static final String BOEM_NOW_PLAYING_URL = BASE_NAXI_URL + "export/boem.json";
    public static final String BLUES_NOW_PLAYING_URL = BASE_NAXI_URL + "export/blues-rock.json";
    public static final String CAFE_NOW_PLAYING_URL = BASE_NAXI_URL + "export/cafe.json";
    public static final String CLASSIC_NOW_PLAYING_URL = BASE_NAXI_URL + "export/classic.json";
    public static final String CLUBBING_NOW_PLAYING_URL = BASE_NAXI_URL + "export/clubbing.json";
    public static final String CHILLWAVE_NOW_PLAYING_URL = BASE_NAXI_URL + "export/chillwave.json";
    public static final String DANCE_NOW_PLAYING_URL = BASE_NAXI_URL + "export/dance.json";
    public static final String EVERGREEN_NOW_PLAYING_URL = BASE_NAXI_URL + "export/evergreen.json";
    public static final String EXYU_NOW_PLAYING_URL = BASE_NAXI_URL + "export/exyu.json";
    public static final String FITNESS_NOW_PLAYING_URL = BASE_NAXI_URL + "export/fitness.json";
    public static final String GOLD_NOW_PLAYING_URL = BASE_NAXI_URL + "export/gold.json";
    public static final String ADORE_NOW_PLAYING_URL = BASE_NAXI_URL + "export/adore.json";
    public static final String HOUSE_NOW_PLAYING_URL = BASE_NAXI_URL + "export/house.json";
    public static final String HYPE_NOW_PLAYING_URL = BASE_NAXI_URL + "export/hype.json";
    public static final String JAZZ_NOW_PLAYING_URL = BASE_NAXI_URL + "export/jazz.json";
    public static final String KIDS_NOW_PLAYING_URL = BASE_NAXI_URL + "export/kids.json";
    public static final String LATINO_NOW_PLAYING_URL = BASE_NAXI_URL + "export/latino.json";
    public static final String LOUNGE_NOW_PLAYING_URL = BASE_NAXI_URL + "export/lounge.json";
    public static final String LOVE_NOW_PLAYING_URL = BASE_NAXI_URL + "export/love.json";
    public static final String MILLENNIUM_NOW_PLAYING_URL = BASE_NAXI_URL + "export/millennium.json";
    public static final String MIX_NOW_PLAYING_URL = BASE_NAXI_URL + "export/mix.json";
    public static final String FRESH_NOW_PLAYING_URL = BASE_NAXI_URL + "export/fresh.json";
    public static final String RNB_NOW_PLAYING_URL = BASE_NAXI_URL + "export/rnb.json";
    public static final String ROCK_NOW_PLAYING_URL = BASE_NAXI_URL + "export/rock.json";
    /**
     * The main station's feed sits in the same export folder as the themed channels.
     */
    public static final String NAXI_NOW_PLAYING_URL = BASE_NAXI_URL + "export/naxi.json";

    /**
     * The main station has three stream variants, 48, 64 and 128, each with its own host and port,
     * while every themed channel below has only a 128 and a 48 variant.
     */
    public static final String NAXI_48_STREAM = "http://station48.stream.example:9180";
    public static final String NAXI_64_STREAM = "http://station64.stream.example:9160";
    public static final String NAXI_128_STREAM = "http://station128.stream.example:9150";

    /**
     * Themed channels come in pairs, and in each pair the 48 variant's port is five above the 128
     * one, e.g. 8040 and 8045 here, 8180 and 8185 for ROCK.
     */
    public static final String NAXI_80E_128_STREAM = "http://channel-80s128.stream.example:8040";
    public static final String NAXI_80E_48_STREAM = "http://channel-80s48.stream.example:8045";
    public static final String NAXI_90E_128_STREAM = "http://channel-90s128.stream.example:8280";
    public static final String NAXI_90E_48_STREAM = "http://channel-90s48.stream.example:8285";
    public static final String BOEM_128_STREAM = "http://channel-boem128.stream.example:8160";
    public static final String BOEM_48_STREAM = "http://channel-boem48.stream.example:8165";
    public static final String BLUES_128_STREAM = "http://channel-blues128.stream.example:8310";
    public static final String BLUES_48_STREAM = "http://channel-blues48.stream.example:8315";
    public static final String CAFE_128_STREAM = "http://channel-cafe128.stream.example:8020";
    public static final String CAFE_48_STREAM = "http://channel-cafe48.stream.example:8025";
    public static final String CLASSIC_128_STREAM = "http://channel-classic128.stream.example:8030";
    public static final String CLASSIC_48_STREAM = "http://channel-classic48.stream.example:8035";
    public static final String CLUBBING_128_STREAM = "http://channel-clubbing128.stream.example:8090";
    public static final String CLUBBING_48_STREAM = "http://channel-clubbing48.stream.example:8095";
    public static final String CHILLWAVE_128_STREAM = "http://channel-chillwave128.stream.example:8320";
    public static final String CHILLWAVE_48_STREAM = "http://channel-chillwave48.stream.example:8325";
    public static final String DANCE_128_STREAM = "http://channel-dance128.stream.example:8110";
    public static final String DANCE_48_STREAM = "http://channel-dance48.stream.example:8115";
    public static final String EVERGREEN_128_STREAM = "http://channel-evergreen128.stream.example:8010";
    public static final String EVERGREEN_48_STREAM = "http://channel-evergreen48.stream.example:8015";
    /**
     * This pair, like ADORE, HYPE, KIDS, LATINO, LOUNGE, MILLENNIUM, MIX and FRESH, ends with a
     * slash after the port; every other stream URL ends at the port number.
     */
    public static final String EXYU_128_STREAM = "http://channel-exyu128.stream.example:8240/";
    public static final String EXYU_48_STREAM = "http://channel-exyu48.stream.example:8245/";
    public static final String FITNESS_128_STREAM = "http://channel-fitness128.stream.example:8290";
    public static final String FITNESS_48_STREAM = "http://channel-fitness48.stream.example:8295";
    public static final String GOLD_128_STREAM = "http://channel-gold128.stream.example:8060";
    public static final String GOLD_48_STREAM = "http://channel-gold48.stream.example:8065";
    public static final String ADORE_128_STREAM = "http://channel-adore128.stream.example:8330/";
    public static final String ADORE_48_STREAM ="http://channel-adore48.stream.example:8335/";
    public static final String HOUSE_128_STREAM = "http://channel-house128.stream.example:8000";
    public static final String HOUSE_48_STREAM = "http://channel-house48.stream.example:8005";
    public static final String HYPE_128_STREAM = "http://channel-hype128.stream.example:8270/";
    public static final String HYPE_48_STREAM = "http://channel-hype48.stream.example:8275/";
    public static final String JAZZ_128_STREAM = "http://channel-jazz128.stream.example:8170";
    public static final String JAZZ_48_STREAM = "http://channel-jazz48.stream.example:8175";
    public static final String KIDS_128_STREAM = "http://channel-kids128.stream.example:8050/";
    public static final String KIDS_48_STREAM = "http://channel-kids48.stream.example:8055/";
    public static final String LATINO_128_STREAM = "http://channel-latino128.stream.example:8230/";
    public static final String LATINO_48_STREAM = "http://channel-latino48.stream.example:8235/";
    public static final String LOUNGE_128_STREAM = "http://channel-lounge128.stream.example:8250/";
    public static final String LOUNGE_48_STREAM = "http://channel-lounge48.stream.example:8255/";
    public static final String LOVE_128_STREAM = "http://channel-love128.stream.example:8100";
    public static final String LOVE_48_STREAM = "http://channel-love48.stream.example:8105";
    public static final String MILLENNIUM_128_STREAM = "http://channel-millennium128.stream.example:8340/";
    public static final String MILLENNIUM_48_STREAM = "http://channel-millennium48.stream.example:8345/";
    public static final String MIX_128_STREAM = "http://channel-mix128.stream.example:8220/";
    public static final String MIX_48_STREAM = "http://channel-mix48.stream.example:8225/";
    public static final String FRESH_128_STREAM = "http://channel-fresh128.stream.example:8210/";
    public static final String FRESH_48_STREAM = "http://channel-fresh48.stream.example:8215/";
    public static final String RNB_128_STREAM = "http://channel-rnb128.stream.example:8120";
    public static final String RNB_48_STREAM = "http://channel-rnb48.stream.example:8125";
    public static final String ROCK_128_STREAM = "http://channel-rock128.stream.example:8180";
    public static final String ROCK_48_STREAM = "http://channel-rock48.stream.example:8185";

    /**
     * Kept private, so callers get the endpoint only through getFavoriteRequestUrl, with the query
     * already attached.
     */
    private static final String FAVORITE_SONG_REQUEST_URL = "http://www.partner.example/androidupisivanje.php";

    /**
     * Appends "pesma", carrying the station's now-playing text, and "radio", carrying its name,
     * each URL-encoded as UTF-8 so that spaces, ampersands and non-ASCII letters cannot break the
     * query. Example: now playing "A & B" on station "Rock" gives the endpoint followed by
     * "?pesma=A+%26+B&radio=Rock". Both values must be non-null, because URLEncoder.encode throws
     * NullPointerException on null.
     */
    public static String getFavoriteRequestUrl(Station station) {
        try {
            return  FAVORITE_SONG_REQUEST_URL
                    + "?pesma=" + URLEncoder.encode(station.getNowPlaying(), "utf-8")
                    + "&radio=" + URLEncoder.encode(station.name, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // does, it prints the stack trace and retries with the one-argument encode, which uses
            // the platform default charset.
            e.printStackTrace();
            return  FAVORITE_SONG_REQUEST_URL
                    + "?pesma=" + URLEncoder.encode(station.getNowPlaying())
                    + "&radio=" + URLEncoder.encode(station.name);
        }
    }
}
