package cubes.naxiplay;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int background_color = 2131034141;
        public static final int black = 2131034146;
        public static final int blue = 2131034147;
        public static final int blue2 = 2131034148;
        public static final int bottom_nav_menu_item_color = 2131034149;
        public static final int bottom_nav_selected = 2131034150;
        public static final int bottom_nav_unselected = 2131034151;
        public static final int dark_blue = 2131034175;
        public static final int dark_blue2 = 2131034176;
        public static final int dark_blue3 = 2131034177;
        public static final int dark_grey = 2131034178;
        public static final int dark_grey_play_button = 2131034179;
        public static final int grey = 2131034226;
        public static final int grey2 = 2131034227;
        public static final int light_blue = 2131034231;
        public static final int light_grey = 2131034232;
        public static final int light_grey2 = 2131034233;
        public static final int line_grey = 2131034234;
        public static final int orange = 2131034758;
        public static final int orange_dark = 2131034759;
        public static final int purple_200 = 2131034768;
        public static final int purple_500 = 2131034769;
        public static final int purple_700 = 2131034770;
        public static final int red = 2131034771;
        public static final int teal_200 = 2131034784;
        public static final int teal_700 = 2131034785;
        public static final int white = 2131034788;
        public static final int white_blur = 2131034789;
        public static final int white_play_button = 2131034790;
        public static final int white_transparent = 2131034791;
        public static final int yellow = 2131034792;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg_bottom_navigation_bar = 2131165317;
        public static final int bg_close = 2131165318;
        public static final int bg_oval_button = 2131165319;
        public static final int bg_oval_button_blue = 2131165320;
        public static final int bg_radius_corners_bottom = 2131165321;
        public static final int bg_radius_corners_top = 2131165322;
        public static final int bg_radius_corners_top_gradient = 2131165323;
        public static final int bg_remote_config_message = 2131165324;
        public static final int bg_rv_item = 2131165325;
        public static final int equalizer_thin = 2131165358;
        public static final int exo_icon_shuffle_off = 2131165359;
        public static final int exo_icon_shuffle_on = 2131165360;
        public static final int gradient = 2131165363;
        public static final int gradient_orange = 2131165364;
        public static final int ic_back = 2131165366;
        public static final int ic_close = 2131165369;
        public static final int ic_close_circle = 2131165370;
        public static final int ic_delete = 2131165371;
        public static final int ic_edit = 2131165372;
        public static final int ic_favorite = 2131165373;
        public static final int ic_favorite_border = 2131165374;
        public static final int ic_gift = 2131165375;
        public static final int ic_heart = 2131165376;
        public static final int ic_heart_filled = 2131165377;
        public static final int ic_logo = 2131165381;
        public static final int ic_medal_star = 2131165385;
        public static final int ic_message_question = 2131165386;
        public static final int ic_microphone = 2131165387;
        public static final int ic_notification_status = 2131165392;
        public static final int ic_pause_circle = 2131165393;
        public static final int ic_play_circle = 2131165394;
        public static final int ic_playlist = 2131165395;
        public static final int ic_radio = 2131165396;
        public static final int ic_refresh = 2131165397;
        public static final int ic_search = 2131165398;
        public static final int ic_send = 2131165400;
        public static final int ic_settings = 2131165401;
        public static final int ic_share = 2131165402;
        public static final int ic_share_ios = 2131165403;
        public static final int ic_sound = 2131165404;
        public static final int logo_naxi_dark = 2131165405;
        public static final int logo_naxi_light = 2131165406;
        public static final int media3_notification_pause = 2131165502;
        public static final int media3_notification_play = 2131165503;
        public static final int media3_notification_seek_back = 2131165504;
        public static final int media3_notification_seek_forward = 2131165505;
        public static final int media3_notification_seek_to_next = 2131165506;
        public static final int media3_notification_seek_to_previous = 2131165507;
        public static final int media3_notification_small_icon = 2131165508;
        public static final int mojih50 = 2131165510;
        public static final int naxi_disco_radio = 2131165549;
    }

    public static final class id {
        private id() {}

        public static final int active = 2131230790;
        public static final int appVersion = 2131230804;
        public static final int artist = 2131230806;
        public static final int author = 2131230809;
        public static final int authorImage = 2131230810;
        public static final int authorName = 2131230811;
        public static final int back = 2131230816;
        public static final int backgroundRadiusCornersTop = 2131230817;
        public static final int blurView = 2131230824;
        public static final int blurViewBottomNavBar = 2131230825;
        public static final int bottomGifts = 2131230827;
        public static final int bottomHome = 2131230828;
        public static final int bottomNavigation = 2131230829;
        public static final int bottomPodcast = 2131230830;
        public static final int bottomQuiz = 2131230831;
        public static final int cancel = 2131230839;
        public static final int cardInitials = 2131230842;
        public static final int cardView = 2131230843;
        public static final int checkbox = 2131230853;
        public static final int closeMessage = 2131230861;
        public static final int comment = 2131230864;
        public static final int darkMode = 2131230882;
        public static final int date = 2131230883;
        public static final int deleteFavoriteSongs = 2131230889;
        public static final int deleteFavoriteStations = 2131230890;
        public static final int deletePodcasts = 2131230891;
        public static final int description = 2131230894;
        public static final int duration = 2131230917;
        public static final int emptyList = 2131230925;
        public static final int favoriteSongsSize = 2131230935;
        public static final int favoriteStationsSize = 2131230936;
        public static final int favorites = 2131230937;
        public static final int finished = 2131230942;
        public static final int fragmentContainer = 2131230952;
        public static final int image = 2131230977;
        public static final int imageSound = 2131230978;
        public static final int latest = 2131230990;
        public static final int layoutTopImage = 2131230992;
        public static final int lightMode = 2131230997;
        public static final int likePodcast = 2131230998;
        public static final int likeSong = 2131230999;
        public static final int likeStation = 2131231000;
        public static final int line = 2131231001;
        public static final int logo = 2131231007;
        public static final int medal = 2131231034;
        public static final int message = 2131231037;
        public static final int mojih50 = 2131231040;
        public static final int mostPlayedStationsSize = 2131231047;
        public static final int name = 2131231073;
        public static final int nameInitials = 2131231074;
        public static final int nameSurname = 2131231075;
        public static final int noRewards = 2131231086;
        public static final int notifications = 2131231095;
        public static final int participate = 2131231108;
        public static final int phone = 2131231114;
        public static final int phoneData128 = 2131231115;
        public static final int phoneData48 = 2131231116;
        public static final int phoneData64 = 2131231117;
        public static final int play = 2131231119;
        public static final int playExclusive = 2131231120;
        public static final int playPause = 2131231121;
        public static final int playerView = 2131231122;
        public static final int playlist = 2131231123;
        public static final int podcast1 = 2131231124;
        public static final int podcast2 = 2131231125;
        public static final int popular = 2131231126;
        public static final int privacyPolicy = 2131231130;
        public static final int progressBar = 2131231131;
        public static final int recycleView = 2131231137;
        public static final int recyclerView = 2131231138;
        public static final int refresh = 2131231139;
        public static final int remoteConfigMessage = 2131231140;
        public static final int rootView = 2131231146;
        public static final int search = 2131231159;
        public static final int searchView = 2131231160;
        public static final int seekbar = 2131231185;
        public static final int send = 2131231189;
        public static final int settings = 2131231190;
        public static final int sharePodcast = 2131231191;
        public static final int shareStation = 2131231192;
        public static final int song = 2131231207;
        public static final int songTitle = 2131231208;
        public static final int soundWaveView = 2131231209;
        public static final int stationImage = 2131231229;
        public static final int time = 2131231266;
        public static final int title = 2131231267;
        public static final int upcoming = 2131231286;
        public static final int wifi128 = 2131231299;
        public static final int wifi64 = 2131231300;
        public static final int wifi_48 = 2131231301;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_main = 2131427356;
        public static final int activity_settings = 2131427357;
        public static final int activity_splash_screen = 2131427358;
        public static final int fragment_favorites = 2131427375;
        public static final int fragment_home = 2131427376;
        public static final int fragment_mojih50 = 2131427377;
        public static final int fragment_player = 2131427378;
        public static final int fragment_podcasts = 2131427379;
        public static final int fragment_quiz = 2131427380;
        public static final int fragment_rewards = 2131427381;
        public static final int fragment_search = 2131427382;
        public static final int fragment_single_podcast = 2131427383;
        public static final int fragment_single_reward = 2131427384;
        public static final int popup_participate = 2131427460;
        public static final int rv_home_section_fm_stations = 2131427461;
        public static final int rv_home_section_most_played = 2131427462;
        public static final int rv_item_comment = 2131427463;
        public static final int rv_item_episode = 2131427464;
        public static final int rv_item_favorite_station = 2131427465;
        public static final int rv_item_fm_station = 2131427466;
        public static final int rv_item_gift = 2131427467;
        public static final int rv_item_mojih50_header = 2131427468;
        public static final int rv_item_most_played = 2131427469;
        public static final int rv_item_podcast = 2131427470;
        public static final int rv_item_podcast_category = 2131427471;
        public static final int rv_item_podcast_description = 2131427472;
        public static final int rv_item_podcast_mojih50 = 2131427473;
        public static final int rv_item_podcast_no_bookmarks_message = 2131427474;
        public static final int rv_item_podcast_title = 2131427475;
        public static final int rv_item_podcast_top = 2131427476;
        public static final int rv_item_search_podcast = 2131427477;
        public static final int rv_item_song = 2131427478;
        public static final int rv_item_station = 2131427479;
        public static final int rv_item_title = 2131427480;
        public static final int rv_item_top_station = 2131427481;
        public static final int rv_podcast_filter_buttons = 2131427482;
        public static final int rv_podcast_two_item_section = 2131427483;
        public static final int rv_section_favorites_stations = 2131427484;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131755036;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131755048;
        public static final int default_web_client_id = 2131755068;
        public static final int exo_controls_shuffle_off_description = 2131755088;
        public static final int exo_controls_shuffle_on_description = 2131755089;
        public static final int firebase_database_url = 2131755102;
        public static final int gcm_defaultSenderId = 2131755103;
        public static final int google_api_key = 2131755104;
        public static final int google_app_id = 2131755105;
        public static final int google_crash_reporting_api_key = 2131755106;
        public static final int google_storage_bucket = 2131755107;
        public static final int hello_blank_fragment = 2131755108;
        public static final int notification_channel_name = 2131755213;
        public static final int notification_content_text = 2131755214;
        public static final int notification_content_title = 2131755215;
        public static final int project_id = 2131755221;
        public static final int search = 2131755222;
    }

    public static final class style {
        private style() {}

        public static final int Theme_NaxiPlay = 2131821159;
    }

    public static final class xml {
        private xml() {}

        public static final int auto_app_desc = 2131951616;
        public static final int backup_rules = 2131951617;
        public static final int data_extraction_rules = 2131951618;
        public static final int network_security_config = 2131951619;
    }
}
