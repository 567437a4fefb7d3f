/*
 * Builds a fixed in-memory catalogue of 35 radio station records when the class is first
 * initialized, and exposes it through one public static list. A static block calls the private
 * factory once per station with fourteen positional values and appends each result, so a station's
 * list index is its insertion order. The entries are added in non-increasing priority order, from
 * 2000 down to 25, with one tie at 35. Each record holds two colours, artwork and logo links, a
 * display name, a kind that is either fm or digital, three stream links keyed by bitrate label,
 * and a link for current-song data. Nothing here checks or changes the values, so readers get
 * exactly what the literals say.
 */
package naxi.core.data;

import java.util.ArrayList;
import java.util.List;

import naxi.core.data.source.remote.networking.model.StationApi;

/**
 * Every member is static, so callers read the catalogue through the class and never need an
 * instance.
 */
public class DataContainer {
    /**
     * The field is public, static and not final, and the list is a mutable ArrayList, so any code
     * can add, remove or reorder entries or replace the list, and all readers see those changes.
     * Java runs static initializers in textual order, so this initializer must stay above the
     * block that fills the list. The first access to the field triggers class initialization, and
     * that access already sees all 35 entries.
     */
    public static List<StationApi> stations = new ArrayList<>();

    static {
        // First entry, with the highest priority, 2000, and kind fm. Like every fm entry it gets
        // three separate stream addresses for 128, 48 and 64, and here the ports are 9150, 9180
        // and 9160. It passes the same light logo for both logo and logoDark. The arguments must
        // follow the factory's parameter order exactly, because twelve of the fourteen parameters
        // are String, so swapping two colours or two links still compiles.
        stations.add(station(
                "naxi", "2b65ae", "7ac8ec", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/vela.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/vela_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/vela_light.svg", "Vela",
                2000, "fm", "http://vela128.stream.example:9150", "http://vela48.stream.example:9180",
                "http://vela64.stream.example:9160", "https://www.vela-radio.example/export/vela.json"));
        // Second entry, priority 1000, and the first of kind digital. Each digital entry passes
        // its 48 link twice, as urlStream48 and again as urlStream64, so its 64 field holds the
        // same address as its 48 field. Its colour strings use upper-case hex where most others
        // use lower case. No colour carries a leading '#', and nothing here normalizes case.
        stations.add(station(
                "cafe", "F15A24", "F7931E", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/cafe.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/cafe_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/cafe_dark.svg",
                "Vela Cafe", 1000, "digital", "http://veladigital-cafe128.stream.example:8020",
                "http://veladigital-cafe48.stream.example:8025", "http://veladigital-cafe48.stream.example:8025",
                "https://www.vela-radio.example/export/cafe.json"));
        // Priority 185. The stream host labels do not repeat the id string as written, so stream
        // links cannot be rebuilt from the id. These records carry them as full literals instead.
        stations.add(station(
                "80e", "940633", "cd044c", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/80e.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/80e_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/80e_dark.svg",
                "Vela 80e", 185, "digital", "http://veladigital-80s128.stream.example:8040",
                "http://veladigital-80s48.stream.example:8045", "http://veladigital-80s48.stream.example:8045",
                "https://www.vela-radio.example/export/80e.json"));
        // Priority 90. For digital entries the 128 and 48 links differ in host label and in port,
        // and the port steps by 5. Here that is 8110 to 8115, and the pattern holds for every
        // digital entry in this block.
        stations.add(station(
                "dance", "2d55a9", "2a9fda", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/dance.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/dance_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/dance_dark.svg",
                "Vela Dance", 90, "digital", "http://veladigital-dance128.stream.example:8110",
                "http://veladigital-dance48.stream.example:8115", "http://veladigital-dance48.stream.example:8115",
                "https://www.vela-radio.example/export/dance.json"));
        // Priority 80 sits between 90 above and 79 below, which keeps the descending order.
        // Nothing here sorts the list, so a new entry must be inserted at the matching position if
        // that order is to hold.
        stations.add(station(
                "love", "ec008a", "ef51a2", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/love.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/love_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/love_dark.svg",
                "Vela Love", 80, "digital", "http://veladigital-love128.stream.example:8100",
                "http://veladigital-love48.stream.example:8105", "http://veladigital-love48.stream.example:8105",
                "https://www.vela-radio.example/export/love.json"));
        // Priority 79. This is the first digital entry with isLargeImage true; the only true flag
        // before it is on the fm entry at the top.
        stations.add(station(
                "evergreen", "439d3e", "29b66f", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/evergreen.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/evergreen_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/evergreen_dark.svg",
                "Vela Evergreen", 79, "digital", "http://veladigital-evergreen128.stream.example:8010",
                "http://veladigital-evergreen48.stream.example:8015", "http://veladigital-evergreen48.stream.example:8015",
                "https://www.vela-radio.example/export/evergreen.json"));
        // Priority 78. Its stream links end with a trailing slash, unlike every entry above it.
        // Links are stored exactly as written, so the slash is part of the stored value and string
        // comparisons will see it.
        stations.add(station(
                "exyu", "e01940", "0901f7", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/exyu.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/exyu_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/exyu_dark.svg",
                "Vela ExYu", 78, "digital", "http://veladigital-exyu128.stream.example:8240/",
                "http://veladigital-exyu48.stream.example:8245/", "http://veladigital-exyu48.stream.example:8245/",
                "https://www.vela-radio.example/export/exyu.json"));
        // Priority 75. Its links have no trailing slash again, so the block mixes both forms, and
        // entries alternate between them further down.
        stations.add(station(
                "rock", "575757", "8b8a8b", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/rock.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/rock_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/rock_dark.svg",
                "Vela Rock", 75, "digital", "http://veladigital-rock128.stream.example:8180",
                "http://veladigital-rock48.stream.example:8185", "http://veladigital-rock48.stream.example:8185",
                "https://www.vela-radio.example/export/rock.json"));
        // Priority 72, with trailing slashes on all three stream links. The 64 field repeats the
        // 48 address, as for the other digital entries.
        stations.add(station(
                "mix", "df242f", "fc2b32", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/mix.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/mix_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/mix_dark.svg",
                "Vela MIX", 72, "digital", "http://veladigital-mix128.stream.example:8220/",
                "http://veladigital-mix48.stream.example:8225/", "http://veladigital-mix48.stream.example:8225/",
                "https://www.vela-radio.example/export/mix.json"));
        // Priority 68, digital, isLargeImage false. Its ports are 8160 and 8165, and the links
        // have no trailing slash.
        stations.add(station(
                "boem", "a35925", "f0b944", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/boem.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/boem_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/boem_dark.svg",
                "Vela Boem", 68, "digital", "http://veladigital-boem128.stream.example:8160",
                "http://veladigital-boem48.stream.example:8165", "http://veladigital-boem48.stream.example:8165",
                "https://www.vela-radio.example/export/boem.json"));
        // Priority 67. Here colorSecond is a lighter shade than color, while some entries, such as
        // the one at priority 72, give two similar reds.
        stations.add(station(
                "fresh", "82da16", "aefd31", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/fresh.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/fresh_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/fresh_dark.svg",
                "Vela Fresh", 67, "digital", "http://veladigital-fresh128.stream.example:8210/",
                "http://veladigital-fresh48.stream.example:8215/", "http://veladigital-fresh48.stream.example:8215/",
                "https://www.vela-radio.example/export/fresh.json"));
        // Priority 63, with ports 8230 and 8235 and trailing slashes. Its song link follows the
        // same export path form used by most entries.
        stations.add(station(
                "latino", "fd7400", "fbb601", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/latino.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/latino_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/latino_dark.svg",
                "Vela Latino", 63, "digital", "http://veladigital-latino128.stream.example:8230/",
                "http://veladigital-latino48.stream.example:8235/", "http://veladigital-latino48.stream.example:8235/",
                "https://www.vela-radio.example/export/latino.json"));
        // Priority 59. Its second colour is a pale tint, and its ports are 8050 and 8055.
        stations.add(station(
                "kids", "0da9dd", "b4e3f3", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/kids.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/kids_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/kids_dark.svg",
                "Vela Kids", 59, "digital", "http://veladigital-kids128.stream.example:8050/",
                "http://veladigital-kids48.stream.example:8055/", "http://veladigital-kids48.stream.example:8055/",
                "https://www.vela-radio.example/export/kids.json"));
        // Priority 58, and isLargeImage is true for this digital entry. That flag is passed by
        // position as the fourth argument, right after the two colours.
        stations.add(station(
                "lounge", "e2812e", "f2b575", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/lounge.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/lounge_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/lounge_dark.svg",
                "Vela Lounge", 58, "digital", "http://veladigital-lounge128.stream.example:8250/",
                "http://veladigital-lounge48.stream.example:8255/", "http://veladigital-lounge48.stream.example:8255/",
                "https://www.vela-radio.example/export/lounge.json"));
        // Priority 57, with ports 8000 and 8005, the lowest digital ports in the block.
        stations.add(station(
                "house", "6a8320", "91ab1d", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/house.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/house_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/house_dark.svg",
                "Vela House", 57, "digital", "http://veladigital-house128.stream.example:8000",
                "http://veladigital-house48.stream.example:8005", "http://veladigital-house48.stream.example:8005",
                "https://www.vela-radio.example/export/house.json"));
        // Priority 55. As at priority 185, the stream host labels use a different form from the id
        // string, while the artwork and song links use the id form.
        stations.add(station(
                "90e", "de3c95", "e4696b", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/90e.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/90e_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/90e_dark.svg",
                "Vela 90e", 55, "digital", "http://veladigital-90s128.stream.example:8280",
                "http://veladigital-90s48.stream.example:8285", "http://veladigital-90s48.stream.example:8285",
                "https://www.vela-radio.example/export/90e.json"));
        // Priority 54, isLargeImage true, with ports 8290 and 8295 and no trailing slash.
        stations.add(station(
                "fitness", "97b3bd", "d0e0e5", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/fitness.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/fitness_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/fitness_dark.svg",
                "Vela Fitness", 54, "digital", "http://veladigital-fitness128.stream.example:8290",
                "http://veladigital-fitness48.stream.example:8295", "http://veladigital-fitness48.stream.example:8295",
                "https://www.vela-radio.example/export/fitness.json"));
        // Priority 52, isLargeImage true. Its ports are 8400 and 8405, the highest digital ports
        // in the block.
        stations.add(station(
                "exyurock", "c1272d", "416890", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/exyurock.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/exyurock_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/exyurock_dark.svg",
                "Vela ExYu Rock", 52, "digital", "http://veladigital-exyurock128.stream.example:8400/",
                "http://veladigital-exyurock48.stream.example:8405/", "http://veladigital-exyurock48.stream.example:8405/",
                "https://www.vela-radio.example/export/exyurock.json"));
        // Priority 51, digital, with trailing slashes on the stream links.
        stations.add(station(
                "chill", "4cb7be", "92df54", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/chill.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/chill_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/chill_dark.svg",
                "Vela Chill", 51, "digital", "http://veladigital-chill128.stream.example:8410/",
                "http://veladigital-chill48.stream.example:8415/", "http://veladigital-chill48.stream.example:8415/",
                "https://www.vela-radio.example/export/chill.json"));
        // Priority 50, the second fm entry. It has three separate stream addresses on ports 9250,
        // 9270 and 9260, so the 48 link has a higher port than the 64 link; the meaning comes from
        // argument position, not port order. Its image, logo and song file names do not take the
        // id string, and logo and logoDark are the same light logo.
        stations.add(station(
                "nostalgija", "f26828", "f68921", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/memoria.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/memoria_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/memoria_light.svg",
                "Memoria", 50, "fm", "http://memoria128.stream.example:9250/",
                "http://memoria48.stream.example:9270/", "http://memoria64.stream.example:9260/",
                "https://www.vela-radio.example/export/memoria.json"));
        // Priority 49, the third fm entry. Its song link points to a host and script endpoint
        // different from the export path most entries use; the record simply stores whatever link
        // is passed. Its artwork file names are not derived from the id.
        stations.add(station(
                "topfm", "f76d19", "6cb80f", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/summit.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/summit_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/summit_light.svg",
                "Summit Hits", 49, "fm", "http://summit128.stream.example:9280/",
                "http://summit48.stream.example:9290/", "http://summit64.stream.example:9285/",
                "https://summit-hits.example/live/app_json_export.php"));
        // Priority 48. Java translates Unicode escapes in source before parsing, so the display
        // name holds that single non-ASCII character whatever encoding the source file is saved
        // in.
        stations.add(station(
                "slager", "f5a471", "f3ce69", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/slager.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/slager_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/slager_dark.svg",
                "Vela \u0160lager", 48, "digital", "http://veladigital-slager128.stream.example:8370/",
                "http://veladigital-slager48.stream.example:8375/", "http://veladigital-slager48.stream.example:8375/",
                "https://www.vela-radio.example/export/slager.json"));
        // Priority 47. As with other entries, the host labels use a different form from the id
        // string.
        stations.add(station(
                "70e", "9e005d", "f8b7a4", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/70e.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/70e_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/70e_dark.svg",
                "Vela 70e", 47, "digital", "http://veladigital-70s128.stream.example:8380/",
                "http://veladigital-70s48.stream.example:8385/", "http://veladigital-70s48.stream.example:8385/",
                "https://www.vela-radio.example/export/70e.json"));
        // Priority 46, with ports 8060 and 8065 and no trailing slash.
        stations.add(station(
                "gold", "e3ad00", "ffd500", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/gold.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/gold_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/gold_dark.svg",
                "Vela Gold", 46, "digital", "http://veladigital-gold128.stream.example:8060",
                "http://veladigital-gold48.stream.example:8065", "http://veladigital-gold48.stream.example:8065",
                "https://www.vela-radio.example/export/gold.json"));
        // Priority 45. Its two colours are far apart in hue, a purple and a yellow, and they are
        // stored as given.
        stations.add(station(
                "funk", "7c3aab", "fad403", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/funk.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/funk_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/funk_dark.svg",
                "Vela Funk", 45, "digital", "http://veladigital-funk128.stream.example:8360/",
                "http://veladigital-funk48.stream.example:8365/", "http://veladigital-funk48.stream.example:8365/",
                "https://www.vela-radio.example/export/funk.json"));
        // Priority 43. After 45 the value skips 44; priorities only need to fall, not to be
        // consecutive.
        stations.add(station(
                "disco", "da32ac", "ee626b", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/disco.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/disco_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/disco_dark.svg",
                "Vela Disco", 43, "digital", "http://veladigital-disco128.stream.example:8350/",
                "http://veladigital-disco48.stream.example:8355/", "http://veladigital-disco48.stream.example:8355/",
                "https://www.vela-radio.example/export/disco.json"));
        // Priority 42, digital, with trailing slashes and ports 8330 and 8335.
        stations.add(station(
                "adore", "c72449", "fcaa73", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/adore.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/adore_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/adore_dark.svg",
                "Vela Adore", 42, "digital", "http://veladigital-adore128.stream.example:8330/",
                "http://veladigital-adore48.stream.example:8335/", "http://veladigital-adore48.stream.example:8335/",
                "https://www.vela-radio.example/export/adore.json"));
        // Priority 41, isLargeImage true. Its artwork file names are spelled differently from the
        // id and song link, and all of them are kept as written.
        stations.add(station(
                "millennium", "b03cbd", "db56c0", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/milennium.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/milennium_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/milennium_dark.svg",
                "Vela Millennium", 41, "digital", "http://veladigital-millennium128.stream.example:8340/",
                "http://veladigital-millennium48.stream.example:8345/", "http://veladigital-millennium48.stream.example:8345/",
                "https://www.vela-radio.example/export/millennium.json"));
        // Priority 40, isLargeImage true. The id contains a hyphen, which the song link keeps and
        // the artwork file names drop.
        stations.add(station(
                "blues-rock", "061264", "0364d0", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/bluesrock.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/bluesrock_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/bluesrock_dark.svg",
                "Vela Blues Rock", 40, "digital", "http://veladigital-blues128.stream.example:8310",
                "http://veladigital-blues48.stream.example:8315", "http://veladigital-blues48.stream.example:8315",
                "https://www.vela-radio.example/export/blues-rock.json"));
        // Priority 38, isLargeImage true, with ports 8320 and 8325 and no trailing slash.
        stations.add(station(
                "chillwave", "ba0394", "e51f84", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/chillwave.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/chillwave_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/chillwave_dark.svg",
                "Vela Chillwave", 38, "digital", "http://veladigital-chillwave128.stream.example:8320",
                "http://veladigital-chillwave48.stream.example:8325", "http://veladigital-chillwave48.stream.example:8325",
                "https://www.vela-radio.example/export/chillwave.json"));
        // Priority 35, the fourth and last fm entry, with three separate stream ports: 9300, 9320
        // and 9310. Its song link uses a script endpoint on its own host, and its artwork file
        // names are not derived from the id.
        stations.add(station(
                "radiotri", "af1e6a", "f9944b", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/delta.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/delta_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/delta_light.svg",
                "Delta Sound", 35, "fm", "http://delta-128.stream.example:9300/",
                "http://delta-48.stream.example:9320/", "http://delta-64.stream.example:9310/",
                "https://delta-sound.example/live/app_json_export.php"));
        // Also priority 35, so only insertion order separates this entry from the one above. A
        // stable sort by priority, such as List.sort, keeps the fm entry first.
        stations.add(station(
                "clubbing", "016129", "85AF20", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/clubbing.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/clubbing_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/clubbing_dark.svg",
                "Vela Clubbing", 35, "digital", "http://veladigital-clubbing128.stream.example:8090",
                "http://veladigital-clubbing48.stream.example:8095", "http://veladigital-clubbing48.stream.example:8095",
                "https://www.vela-radio.example/export/clubbing.json"));
        // Priority 30, digital, isLargeImage false, with ports 8170 and 8175.
        stations.add(station(
                "jazz", "9f743c", "d7a357", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/jazz.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/jazz_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/jazz_dark.svg",
                "Vela Jazz", 30, "digital", "http://veladigital-jazz128.stream.example:8170",
                "http://veladigital-jazz48.stream.example:8175", "http://veladigital-jazz48.stream.example:8175",
                "https://www.vela-radio.example/export/jazz.json"));
        // Priority 28, isLargeImage true. Its colorSecond is a pale tint of its first colour.
        stations.add(station(
                "classic", "d0c30a", "fef492", true,
                "https://storage.googleapis.com/radio-assets.example/stations/images/classic.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/classic_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/classic_dark.svg",
                "Vela Classic", 28, "digital", "http://veladigital-classic128.stream.example:8030",
                "http://veladigital-classic48.stream.example:8035", "http://veladigital-classic48.stream.example:8035",
                "https://www.vela-radio.example/export/classic.json"));
        // Last entry, with the lowest priority, 25. New stations with a lower priority belong
        // after this call if the descending order is to hold.
        stations.add(station(
                "rnb", "1aa1ad", "95ebf2", false,
                "https://storage.googleapis.com/radio-assets.example/stations/images/rnb.jpg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/rnb_light.svg",
                "https://storage.googleapis.com/radio-assets.example/stations/logo/rnb_dark.svg",
                "Vela RnB", 25, "digital", "http://veladigital-rnb128.stream.example:8120",
                "http://veladigital-rnb48.stream.example:8125", "http://veladigital-rnb48.stream.example:8125",
                "https://www.vela-radio.example/export/rnb.json"));
    }

    // Creates a station entry and fills in its public fields.
    private static StationApi station(String id, String color, String colorSecond, boolean isLargeImage,
                                      String image, String logo, String logoDark, String name,
                                      int priority, String type, String urlStream128, String urlStream48,
                                      String urlStream64, String urlSong) {
        // A new object is created on each call, so no two list entries share a record, and
        // changing one entry's fields never affects another.
        StationApi api = new StationApi();
        // The assignments do not follow parameter order; id is the first parameter but is set
        // third. Each one writes a different field, so their order has no effect on the result.
        api.color = color;
        api.colorSecond = colorSecond;
        api.id = id;
        api.isLargeImage = isLargeImage;
        api.image = image;
        api.logo = logo;
        api.logoDark = logoDark;
        api.name = name;
        // Priority is taken as an int. The block passes values from 2000 down to 25, and this
        // method does no range check.
        api.priority = priority;
        api.type = type;
        // The three stream fields are matched by parameter name. The eleventh, twelfth and
        // thirteenth call arguments land in the 128, 48 and 64 fields, so swapping the last two
        // arguments in a call would swap them in the record.
        api.urlStream128 = urlStream128;
        api.urlStream48 = urlStream48;
        api.urlStream64 = urlStream64;
        // The song link is the last parameter and is stored as given. It is either an export file
        // link or, for two fm entries, a script endpoint.
        api.urlSong = urlSong;
        // The record is returned without being added anywhere. The static block appends it with
        // stations.add, and that is the only step that puts records into the list.
        return api;
    }
}
