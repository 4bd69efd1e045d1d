package com.obsano.loopsbycdub;

public final class R {
  private R() {}

  public static final class animator {
    public static final int blink=2130837504;
    private animator() {}
  }

  public static final class array {
    public static final int leftDrawableColors=2130903040;
    public static final int leftDrawables=2130903041;
    public static final int leftTexts=2130903042;
    public static final int rangeSliderValues=2130903043;
    public static final int rightDrawableColors=2130903044;
    public static final int rightDrawables=2130903045;
    public static final int rightTexts=2130903046;
    public static final int swipe_left_colors=2130903047;
    public static final int swipe_right_colors=2130903048;
    private array() {}
  }

  public static final class color {
    public static final int black=2131099681;
    public static final int black_70=2131099682;
    public static final int blue=2131099683;
    public static final int card_background=2131099698;
    public static final int color_access_green=2131099703;
    public static final int color_leading_button=2131099704;
    public static final int color_loop_blur=2131099705;
    public static final int color_navigation_red=2131099706;
    public static final int color_neutral_yallow=2131099707;
    public static final int color_positive_green=2131099708;
    public static final int color_text_gray=2131099709;
    public static final int color_text_green=2131099710;
    public static final int color_text_purple=2131099711;
    public static final int color_text_white=2131099712;
    public static final int color_theme_black=2131099713;
    public static final int color_theme_grey=2131099714;
    public static final int color_theme_purple_dark=2131099715;
    public static final int color_theme_purple_light=2131099716;
    public static final int color_trailing_button=2131099717;
    public static final int darker_gray=2131099729;
    public static final int darker_gray_transparent=2131099730;
    public static final int ic_launcher_background=2131099790;
    public static final int light_gray=2131099791;
    public static final int light_gray_transparent=2131099792;
    public static final int main_tab_color_selector=2131100228;
    public static final int offwhite=2131100451;
    public static final int purple_200=2131100460;
    public static final int purple_500=2131100461;
    public static final int purple_700=2131100462;
    public static final int selected_tab=2131100469;
    public static final int teal_200=2131100476;
    public static final int teal_700=2131100477;
    public static final int transparent=2131100480;
    public static final int white=2131100483;
    private color() {}
  }

  public static final class dimen {
    public static final int activity_horizontal_margin=2131165265;
    public static final int activity_vertical_margin=2131165266;
    public static final int fab_margin=2131165332;
    private dimen() {}
  }

  public static final class drawable {
    public static final int ableton_link=2131230840;
    public static final int background=2131230843;
    public static final int baseline_add_24=2131230844;
    public static final int baseline_chevron_left_24=2131230845;
    public static final int baseline_chevron_right_24=2131230846;
    public static final int baseline_close_24=2131230847;
    public static final int baseline_horizontal_rule_24=2131230848;
    public static final int baseline_info_outline_24=2131230849;
    public static final int baseline_missed_video_call_24=2131230850;
    public static final int baseline_network_check_24=2131230851;
    public static final int baseline_play_arrow_24=2131230852;
    public static final int baseline_stop_24=2131230853;
    public static final int bassdrum=2131230854;
    public static final int bassdrum2=2131230855;
    public static final int bg_black_circle=2131230856;
    public static final int bg_button_black_radius=2131230857;
    public static final int bg_button_gray_radius=2131230858;
    public static final int bg_edittext=2131230859;
    public static final int bg_item_loop=2131230860;
    public static final int bg_loop=2131230861;
    public static final int bg_loop_drawable=2131230862;
    public static final int bg_play=2131230863;
    public static final int bg_search_bar=2131230864;
    public static final int bg_text_black=2131230865;
    public static final int bg_text_highlight=2131230866;
    public static final int bg_text_transparent=2131230867;
    public static final int bg_toggle=2131230868;
    public static final int bg_transition=2131230869;
    public static final int btn_about=2131230870;
    public static final int btn_contact=2131230875;
    public static final int btn_dub_sync=2131230876;
    public static final int btn_import=2131230877;
    public static final int btn_selected_browse=2131230882;
    public static final int btn_subscription=2131230883;
    public static final int btn_tutorial=2131230884;
    public static final int cdn_background=2131230885;
    public static final int discover_empty=2131230910;
    public static final int dubsync=2131230911;
    public static final int empty_discover_icon=2131230912;
    public static final int empty_playlist=2131230913;
    public static final int empty_playlists=2131230914;
    public static final int field_white_radius=2131230915;
    public static final int filter=2131230916;
    public static final int filter_teal=2131230917;
    public static final int googlelogo=2131230931;
    public static final int ic_baseline_add_24=2131230933;
    public static final int ic_baseline_arrow_back_24=2131230934;
    public static final int ic_baseline_favorite_24=2131230935;
    public static final int ic_baseline_list_24=2131230936;
    public static final int ic_baseline_videocam_24=2131230938;
    public static final int ic_dashboard_black_24dp=2131230947;
    public static final int ic_home_black_24dp=2131230948;
    public static final int ic_launcher_foreground=2131230950;
    public static final int ic_launcher_playstore=2131230951;
    public static final int ic_launcher_round=2131230952;
    public static final int ic_notifications_black_24dp=2131230960;
    public static final int ic_outline_cloud_download_24=2131230963;
    public static final int ic_outline_delete_24=2131230964;
    public static final int ic_outline_done_24=2131230965;
    public static final int ic_outline_edit_24=2131230966;
    public static final int ic_outline_favorite_border_24=2131230967;
    public static final int ic_outline_lock_24=2131230968;
    public static final int ic_outline_lock_open_24=2131230969;
    public static final int ic_outline_queue_music_24=2131230970;
    public static final int ic_outline_reorder_24=2131230971;
    public static final int ic_outline_search_24=2131230972;
    public static final int ic_outline_settings_24=2131230973;
    public static final int ic_round_play_arrow_24=2131230976;
    public static final int ic_stat_onesignal_default=2131230978;
    public static final int icon_play_circle=2131230979;
    public static final int icon_tap=2131230980;
    public static final int icon_theme=2131230981;
    public static final int icons8_link_light=2131230982;
    public static final int icons8_link_medium=2131230983;
    public static final int info_logo=2131230985;
    public static final int loginwords=2131230986;
    public static final int loginwordspadded=2131230987;
    public static final int logo_words_white=2131230988;
    public static final int lonely_loop=2131230989;
    public static final int loop_import=2131230990;
    public static final int metronome=2131231012;
    public static final int question_icon=2131231064;
    public static final int sj_background=2131231065;
    public static final int sj_logo=2131231066;
    public static final int slider_48dp=2131231067;
    public static final int subscription_icon=2131231068;
    public static final int support_icon=2131231069;
    public static final int switch_selector=2131231070;
    public static final int tab_color_selector=2131231071;
    public static final int tempo_gradient=2131231072;
    public static final int tempo_thumb=2131231073;
    public static final int time_color_selector=2131231075;
    public static final int video_thumbnail=2131231078;
    public static final int wave_24=2131231079;
    public static final int wave_48=2131231080;
    public static final int white_slider_24dp=2131231081;
    public static final int wtp_background=2131231082;
    public static final int wtp_logo=2131231083;
    private drawable() {}
  }

  public static final class id {
    public static final int action_navigation_browse_to_addToPlaylistFragment=2131296326;
    public static final int action_navigation_browse_to_navigation_my_loops=2131296327;
    public static final int action_navigation_browse_to_playerActivity=2131296328;
    public static final int action_navigation_browse_to_previewActivity=2131296329;
    public static final int action_navigation_my_loops_to_addToPlaylistFragment=2131296330;
    public static final int action_navigation_my_loops_to_navigation_browse=2131296331;
    public static final int action_navigation_my_loops_to_playerActivity=2131296332;
    public static final int action_navigation_playlists_to_playerActivity=2131296333;
    public static final int action_navigation_playlists_to_playlistLoopsFragment=2131296334;
    public static final int action_playlistLoopsFragment_to_playerActivity=2131296335;
    public static final int addToPlaylistFragment=2131296340;
    public static final int back=2131296366;
    public static final int contact_list=2131296426;
    public static final int container=2131296427;
    public static final int description=2131296454;
    public static final int input=2131296555;
    public static final int logo=2131296578;
    public static final int mobile_navigation=2131296611;
    public static final int nav_host_fragment_activity_main=2131296646;
    public static final int nav_view=2131296648;
    public static final int navigation_browse=2131296655;
    public static final int navigation_my_loops=2131296657;
    public static final int navigation_playlists=2131296658;
    public static final int navigation_videos=2131296659;
    public static final int playerActivity=2131296715;
    public static final int playlistLoopsFragment=2131296716;
    public static final int previewActivity=2131296721;
    public static final int seperator=2131296764;
    public static final int settingsFragment=2131296765;
    public static final int signOut=2131296772;
    public static final int subtitle=2131296808;
    public static final int support_ID=2131296810;
    public static final int support_list=2131296811;
    public static final int sync_progress=2131296812;
    public static final int sync_state=2131296813;
    public static final int title=2131296849;
    public static final int title_actionbar=2131296851;
    public static final int version=2131296877;
    public static final int videoAnchor=2131296880;
    public static final int videoview=2131296881;
    private id() {}
  }

  public static final class layout {
    public static final int action_bar_layout=2131492892;
    public static final int activity_full_screen_video=2131492893;
    public static final int activity_main=2131492894;
    public static final int bottom_sheet_contact=2131492895;
    public static final int bottom_sheet_support=2131492896;
    public static final int dialog_edittext=2131492915;
    public static final int fragment_about=2131492916;
    public static final int list_item_contact_option=2131492945;
    public static final int list_item_support_option=2131492946;
    public static final int login_auth=2131492947;
    private layout() {}
  }

  public static final class menu {
    public static final int bottom_nav_menu=2131623936;
    private menu() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=2131689472;
    public static final int ic_launcher_foreground=2131689473;
    public static final int ic_launcher_round=2131689474;
    private mipmap() {}
  }

  public static final class navigation {
    public static final int mobile_navigation=2131755008;
    private navigation() {}
  }

  public static final class raw {
    public static final int beatsync2=2131886080;
    public static final int kickdrum=2131886086;
    public static final int loop_faithful_ew_67=2131886087;
    public static final int loop_opendoorseason_dh_94=2131886088;
    public static final int metronome=2131886089;
    public static final int metronome_low=2131886090;
    public static final int voiceover=2131886091;
    private raw() {}
  }

  public static final class string {
    public static final int app_name=2131951646;
    public static final int com_google_firebase_crashlytics_mapping_file_id=2131951668;
    public static final int default_web_client_id=2131951690;
    public static final int firebase_database_url=2131951704;
    public static final int gcm_defaultSenderId=2131951799;
    public static final int google_api_key=2131951800;
    public static final int google_app_id=2131951801;
    public static final int google_crash_reporting_api_key=2131951802;
    public static final int google_storage_bucket=2131951803;
    public static final int myloops_not_found=2131951979;
    public static final int onesignal_notification_accent_color=2131951986;
    public static final int project_id=2131951995;
    public static final int title_activity_full_screen_video=2131952013;
    public static final int title_browse=2131952014;
    public static final int title_my_loops=2131952015;
    public static final int title_playlists=2131952016;
    public static final int title_videos=2131952017;
    private string() {}
  }

  public static final class style {
    public static final int LoopsAuth=2132017498;
    public static final int LoopsTabLayout=2132017499;
    public static final int LoopsTimeLayout=2132017500;
    public static final int Theme_LoopsByCDub=2132017768;
    public static final int Theme_LoopsByCDub_AppBarOverlay=2132017769;
    public static final int Theme_LoopsByCDub_BottomNav_Light=2132017770;
    public static final int Theme_LoopsByCDub_NoActionBar=2132017771;
    public static final int Theme_LoopsByCDub_PopupOverlay=2132017772;
    public static final int TimeTabTextViewStyle=2132017965;
    public static final int settingsdialog=2132018350;
    private style() {}
  }

  public static final class xml {
    public static final int backup_rules=2132148224;
    public static final int data_extraction_rules=2132148226;
    private xml() {}
  }
}
