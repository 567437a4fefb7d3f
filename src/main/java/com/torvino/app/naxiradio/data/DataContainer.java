/*
 * Builds and serves a fixed, in-memory catalogue of 27 radio stations, each with an ID, display
 * name, logo and background color resource, three stream URLs and a JSON URL. The list is created
 * lazily on the first getStationList or getStation call, or eagerly by calling setStationList, and
 * is then held in one static field for the life of the process. Each station's ID equals its
 * position in the list, which is what lets getStation treat an ID as a plain list index. Nothing
 * here is synchronized, so callers on different threads share the same unguarded field.
 */
package com.torvino.app.naxiradio.data;

import com.htf.naxi.R;

import java.util.ArrayList;

public class DataContainer {

    /**
     * Null until setStationList runs; getStationList checks for null to decide whether to build
     * it, so the list is built only while this field is still null.
     */
    private static ArrayList <Station> stationList;

    /**
     * Private constructor: the class is used only through its static methods and is never
     * instantiated.
     */
    private DataContainer() {}

    /**
     * Replaces stationList with a brand-new list on every call, so a caller that kept the old list
     * or its Station objects will not see entries created by a later call. Stations are added in
     * ascending ID order from 0 to 26 with no gaps, keeping each ID equal to its index; a new
     * station must take the next ID (27) and be added last, or getStation will return the wrong
     * entry.
     */
    public static void setStationList() {
        stationList = new ArrayList<>();

        // One local is reused for every entry; each add stores the current object before the
        // variable is pointed at the next one.
        Station station;
        // Arguments in order: ID, name, logo drawable, background color, three stream URLs and a
        // JSON URL. Nova is the only station whose second stream URL is not null.
        station = new Station(0, "Nova",  R.drawable.logo_naxi_xl, R.color.colorBackgroundNaxi ,
                "http://main128.radio.example:9150",
                "http://main64.radio.example:9160",
                "http://main48.radio.example:9180",
                "https://www.radio.example/export/main.json");
        stationList.add(station);

        // From Cafe onward every entry passes null in the middle URL slot, so that slot is null
        // for every ID from 1 to 26.
        station = new Station(1, "Cafe", R.drawable.logo_cafe, R.color.colorBackgroundCafe,
                "http://cafe128.radio.example:8020",
                null,
                "http://cafe48.radio.example:8025",
                "https://www.radio.example/export/cafe.json");
        stationList.add(station);


        station = new Station(2, "Dance", R.drawable.logo_dance, R.color.colorBackgroundDance ,
                "http://dance128.radio.example:8110",
                null,
                "http://dance48.radio.example:8115",
                "https://www.radio.example/export/dance.json");
        stationList.add(station);


        // Names are display strings kept exactly as written, such as "80e" here; this class looks
        // stations up only by ID, never by name.
        station = new Station(3, "80e",  R.drawable.logo_80e, R.color.colorBackground80e ,
                "http://80s128.radio.example:8040",
                null,
                "http://80s48.radio.example:8045",
                "https://www.radio.example/export/80e.json");
        stationList.add(station);


        station = new Station(4, "Love",  R.drawable.logo_love, R.color.colorBackgroundLove ,
                "http://love128.radio.example:8100",
                null,
                "http://love48.radio.example:8105",
                "https://www.radio.example/export/love.json");
        stationList.add(station);


        station = new Station(5, "Evergreen",  R.drawable.logo_evergreen, R.color.colorBackgroundEvergreen ,
                "http://evergreen128.radio.example:8010",
                null,
                "http://evergreen48.radio.example:8015",
                "https://www.radio.example/export/evergreen.json");
        stationList.add(station);


        station = new Station(6, "Rock",  R.drawable.logo_rock, R.color.colorBackgroundRock ,
                "http://rock128.radio.example:8180",
                null,
                "http://rock48.radio.example:8185",
                "https://www.radio.example/export/rock.json");
        stationList.add(station);


        station = new Station(7, "Boem",  R.drawable.logo_boem, R.color.colorBackgroundBoem ,
                "http://boem128.radio.example:8160",
                null,
                "http://boem48.radio.example:8165",
                "https://www.radio.example/export/boem.json");
        stationList.add(station);


        station = new Station(8, "Fresh",  R.drawable.logo_fresh, R.color.colorBackgroundFresh ,
                "http://fresh128.radio.example:8210/",
                null,
                "http://fresh48.radio.example:8215/",
                "https://www.radio.example/export/fresh.json");
        stationList.add(station);

        station = new Station(9, "ExYu",  R.drawable.logo_exyu, R.color.colorBackgroundExYu ,
                "http://exyu128.radio.example:8240/",
                null,
                "http://exyu48.radio.example:8245/",
                "https://www.radio.example/export/exyu.json");
        stationList.add(station);

        station = new Station(10, "Latino",  R.drawable.logo_latino, R.color.colorBackgroundLatino ,
                "http://latino128.radio.example:8230/",
                null,
                "http://latino48.radio.example:8235/",
                "https://www.radio.example/export/latino.json");
        stationList.add(station);

        station = new Station(11, "Lounge",  R.drawable.logo_lounge, R.color.colorBackgroundLounge ,
                "http://lounge128.radio.example:8250/",
                null,
                "http://lounge48.radio.example:8255/",
                "https://www.radio.example/export/lounge.json");
        stationList.add(station);


        station = new Station(12, "MIX",  R.drawable.logo_mix, R.color.colorBackgroundMix ,
                "http://mix128.radio.example:8220/",
                null,
                "http://mix48.radio.example:8225/",
                "https://www.radio.example/export/mix.json");
        stationList.add(station);


        station = new Station(13, "Kids",  R.drawable.logo_kids, R.color.colorBackgroundKids ,
                "http://kids128.radio.example:8050/",
                null,
                "http://kids48.radio.example:8055/",
                "https://www.radio.example/export/kids.json");
        stationList.add(station);


        station = new Station(14, "House",  R.drawable.logo_house, R.color.colorBackgroundHouse ,
                "http://house128.radio.example:8000",
                null,
                "http://house48.radio.example:8005",
                "https://www.radio.example/export/house.json");
        stationList.add(station);


        station = new Station(15, "90e",  R.drawable.logo_90e, R.color.colorBackground90e ,
                "http://90s128.radio.example:8280",
                null,
                "http://90s48.radio.example:8285",
                "https://www.radio.example/export/90e.json");
        stationList.add(station);


        station = new Station(16, "Fitness",  R.drawable.logo_fitness, R.color.colorBackgroundFitness ,
                "http://fitness128.radio.example:8290",
                null,
                "http://fitness48.radio.example:8295",
                "https://www.radio.example/export/fitness.json");
        stationList.add(station);

        station = new Station(17, "Adore",  R.drawable.logo_adore, R.color.colorBackgroundAdore,
                "http://adore128.radio.example:8330/",
                null,
                "http://adore48.radio.example:8335/",
                "https://www.radio.example/export/adore.json");
        stationList.add(station);


        station = new Station(18, "Millennium",  R.drawable.logo_millennium, R.color.colorBackgroundMillennium ,
                "http://millennium128.radio.example:8340/",
                null,
                "http://millennium48.radio.example:8345/",
                "https://www.radio.example/export/millennium.json");
        stationList.add(station);


        // The JSON URL uses a hyphenated form of the name, while the display name keeps its space.
        station = new Station(19, "Blues Rock",  R.drawable.logo_blues, R.color.colorBackgroundBlues ,
                "http://blues128.radio.example:8310",
                null,
                "http://blues48.radio.example:8315",
                "https://www.radio.example/export/blues-rock.json");
        stationList.add(station);


        station = new Station(20, "Chillwave",  R.drawable.logo_chillwave, R.color.colorBackgroundChillwave,
                "http://chillwave128.radio.example:8320",
                null,
                "http://chillwave48.radio.example:8325",
                "https://www.radio.example/export/chillwave.json");
        stationList.add(station);


        station = new Station(21, "Clubbing",  R.drawable.logo_clubbing, R.color.colorBackgroundClubbing ,
                "http://clubbing128.radio.example:8090",
                null,
                "http://clubbing48.radio.example:8095",
                "https://www.radio.example/export/clubbing.json");

        stationList.add(station);
        station = new Station(22, "Gold",  R.drawable.logo_gold, R.color.colorBackgroundGold ,
                "http://gold128.radio.example:8060",
                null,
                "http://gold48.radio.example:8065",
                "https://www.radio.example/export/gold.json");
        stationList.add(station);


        station = new Station(23, "Jazz",  R.drawable.logo_jazz, R.color.colorBackgroundJazz ,
                "http://jazz128.radio.example:8170",
                null,
                "http://jazz48.radio.example:8175",
                "https://www.radio.example/export/jazz.json");
        stationList.add(station);


        station = new Station(24, "Classic",  R.drawable.logo_classic, R.color.colorBackgroundClassic ,
                "http://classic128.radio.example:8030",
                null,
                "http://classic48.radio.example:8035",
                "https://www.radio.example/export/classic.json");
        stationList.add(station);


        station = new Station(25, "RnB",  R.drawable.logo_rnb, R.color.colorBackgroundRnB,
                "http://rnb128.radio.example:8120",
                null,
                "http://rnb48.radio.example:8125",
                "https://www.radio.example/export/rnb.json");
        stationList.add(station);

        station = new Station(26, "Hype",  R.drawable.logo_hype, R.color.colorBackgroundHype,
                "http://hype128.radio.example:8270/",
                null,
                "http://hype48.radio.example:8275/",
                "https://www.radio.example/export/hype.json");
        // Hype, ID 26, is the last entry, so the list holds 27 stations and valid IDs run from 0
        // to 26.
        stationList.add(station);
    }

    /**
     * Builds the list on first use and then returns the same list object on every later call;
     * callers get the live list, so adding or removing through it changes what getStation sees.
     */
    public static ArrayList<Station> getStationList() {
        if (stationList == null) {
            setStationList();
        }
        return stationList;
    }

    /**
     * Returns the station whose ID equals stationID, or null when the ID is out of range. Example:
     * getStation(26) returns Hype, while getStation(-1) and getStation(27) both return null.
     */
    public static Station getStation(int stationID) {
        // Calls getStationList rather than reading the field, so the list is built before the size
        // check and before the get on the next line; reading stationList directly here could hit
        // null on the first call.
        if (stationID < 0 || stationID >= getStationList().size()) {
            return null;
        }
        return stationList.get(stationID);
    }
}
