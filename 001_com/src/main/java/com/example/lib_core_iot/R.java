package com.example.lib_core_iot;

public final class R {
  private R() {}

  public static final class attr {
    public static final int ad_marker_color = 0x7f0400d8;
    public static final int ad_marker_width = 0x7f0400d9;
    public static final int auto_show = 0x7f040112;
    public static final int bar_height = 0x7f040135;
    public static final int buffered_color = 0x7f040161;
    public static final int controller_layout_id = 0x7f040201;
    public static final int default_artwork = 0x7f040233;
    public static final int fastforward_increment = 0x7f0402ad;
    public static final int hide_during_ads = 0x7f0402f4;
    public static final int hide_on_touch = 0x7f0402f5;
    public static final int keep_content_on_player_reset = 0x7f04035c;
    public static final int played_ad_marker_color = 0x7f04074b;
    public static final int played_color = 0x7f04074c;
    public static final int player_layout_id = 0x7f04074d;
    public static final int repeat_toggle_modes = 0x7f040792;
    public static final int resize_mode = 0x7f040793;
    public static final int rewind_increment = 0x7f040796;
    public static final int scrubber_color = 0x7f0407aa;
    public static final int scrubber_disabled_size = 0x7f0407ab;
    public static final int scrubber_dragged_size = 0x7f0407ac;
    public static final int scrubber_drawable = 0x7f0407ad;
    public static final int scrubber_enabled_size = 0x7f0407ae;
    public static final int show_buffering = 0x7f0407e3;
    public static final int show_shuffle_button = 0x7f0407e4;
    public static final int show_timeout = 0x7f0407e5;
    public static final int shutter_background_color = 0x7f0407e7;
    public static final int surface_type = 0x7f04086b;
    public static final int touch_target_height = 0x7f0408ed;
    public static final int unplayed_color = 0x7f040901;
    public static final int use_artwork = 0x7f040907;
    public static final int use_controller = 0x7f040908;

    private attr() {}
  }

  public static final class color {
    public static final int exo_edit_mode_background_color = 0x7f0605fb;
    public static final int exo_error_message_background_color = 0x7f0605fc;

    private color() {}
  }

  public static final class dimen {
    public static final int exo_media_button_height = 0x7f07030b;
    public static final int exo_media_button_width = 0x7f07030c;

    private dimen() {}
  }

  public static final class drawable {
    public static final int exo_controls_fastforward = 0x7f080639;
    public static final int exo_controls_fullscreen_enter = 0x7f08063a;
    public static final int exo_controls_fullscreen_exit = 0x7f08063b;
    public static final int exo_controls_next = 0x7f08063c;
    public static final int exo_controls_pause = 0x7f08063d;
    public static final int exo_controls_play = 0x7f08063e;
    public static final int exo_controls_previous = 0x7f08063f;
    public static final int exo_controls_repeat_all = 0x7f080640;
    public static final int exo_controls_repeat_off = 0x7f080641;
    public static final int exo_controls_repeat_one = 0x7f080642;
    public static final int exo_controls_rewind = 0x7f080643;
    public static final int exo_controls_shuffle = 0x7f080644;
    public static final int exo_edit_mode_logo = 0x7f080645;
    public static final int exo_icon_fastforward = 0x7f080646;
    public static final int exo_icon_next = 0x7f080647;
    public static final int exo_icon_pause = 0x7f080648;
    public static final int exo_icon_play = 0x7f080649;
    public static final int exo_icon_previous = 0x7f08064a;
    public static final int exo_icon_rewind = 0x7f08064b;
    public static final int exo_icon_stop = 0x7f08064c;
    public static final int exo_notification_fastforward = 0x7f08064d;
    public static final int exo_notification_next = 0x7f08064e;
    public static final int exo_notification_pause = 0x7f08064f;
    public static final int exo_notification_play = 0x7f080650;
    public static final int exo_notification_previous = 0x7f080651;
    public static final int exo_notification_rewind = 0x7f080652;
    public static final int exo_notification_small_icon = 0x7f080653;
    public static final int exo_notification_stop = 0x7f080654;

    private drawable() {}
  }

  public static final class id {
    public static final int always = 0x7f0a00bd;
    public static final int exo_ad_overlay = 0x7f0a02fd;
    public static final int exo_artwork = 0x7f0a02fe;
    public static final int exo_buffering = 0x7f0a02ff;
    public static final int exo_content_frame = 0x7f0a0300;
    public static final int exo_controller = 0x7f0a0301;
    public static final int exo_controller_placeholder = 0x7f0a0302;
    public static final int exo_duration = 0x7f0a0303;
    public static final int exo_error_message = 0x7f0a0304;
    public static final int exo_ffwd = 0x7f0a0305;
    public static final int exo_next = 0x7f0a0306;
    public static final int exo_overlay = 0x7f0a0307;
    public static final int exo_pause = 0x7f0a0308;
    public static final int exo_play = 0x7f0a0309;
    public static final int exo_position = 0x7f0a030a;
    public static final int exo_prev = 0x7f0a030b;
    public static final int exo_progress = 0x7f0a030c;
    public static final int exo_repeat_toggle = 0x7f0a030d;
    public static final int exo_rew = 0x7f0a030e;
    public static final int exo_shuffle = 0x7f0a030f;
    public static final int exo_shutter = 0x7f0a0310;
    public static final int exo_subtitles = 0x7f0a0311;
    public static final int exo_track_selection_view = 0x7f0a0312;
    public static final int fill = 0x7f0a033c;
    public static final int fit = 0x7f0a034a;
    public static final int fixed_height = 0x7f0a0352;
    public static final int fixed_width = 0x7f0a0353;
    public static final int never = 0x7f0a05f6;
    public static final int none = 0x7f0a0609;
    public static final int spherical_view = 0x7f0a0915;
    public static final int surface_view = 0x7f0a0951;
    public static final int texture_view = 0x7f0a09bc;
    public static final int when_playing = 0x7f0a0b69;
    public static final int zoom = 0x7f0a0b8b;

    private id() {}
  }

  public static final class layout {
    public static final int exo_list_divider = 0x7f0d007c;
    public static final int exo_playback_control_view = 0x7f0d007d;
    public static final int exo_player_control_view = 0x7f0d007e;
    public static final int exo_player_view = 0x7f0d007f;
    public static final int exo_simple_player_view = 0x7f0d0080;
    public static final int exo_track_selection_dialog = 0x7f0d0081;

    private layout() {}
  }

  public static final class string {
    public static final int exo_controls_fastforward_description = 0x7f1201cc;
    public static final int exo_controls_fullscreen_description = 0x7f1201cd;
    public static final int exo_controls_next_description = 0x7f1201ce;
    public static final int exo_controls_pause_description = 0x7f1201cf;
    public static final int exo_controls_play_description = 0x7f1201d0;
    public static final int exo_controls_previous_description = 0x7f1201d1;
    public static final int exo_controls_repeat_all_description = 0x7f1201d2;
    public static final int exo_controls_repeat_off_description = 0x7f1201d3;
    public static final int exo_controls_repeat_one_description = 0x7f1201d4;
    public static final int exo_controls_rewind_description = 0x7f1201d5;
    public static final int exo_controls_shuffle_description = 0x7f1201d6;
    public static final int exo_controls_stop_description = 0x7f1201d7;
    public static final int exo_download_completed = 0x7f1201d8;
    public static final int exo_download_description = 0x7f1201d9;
    public static final int exo_download_downloading = 0x7f1201da;
    public static final int exo_download_failed = 0x7f1201db;
    public static final int exo_download_notification_channel_name = 0x7f1201dc;
    public static final int exo_download_removing = 0x7f1201dd;
    public static final int exo_item_list = 0x7f1201de;
    public static final int exo_track_bitrate = 0x7f1201df;
    public static final int exo_track_mono = 0x7f1201e0;
    public static final int exo_track_resolution = 0x7f1201e1;
    public static final int exo_track_selection_auto = 0x7f1201e2;
    public static final int exo_track_selection_none = 0x7f1201e3;
    public static final int exo_track_selection_title_audio = 0x7f1201e4;
    public static final int exo_track_selection_title_text = 0x7f1201e5;
    public static final int exo_track_selection_title_video = 0x7f1201e6;
    public static final int exo_track_stereo = 0x7f1201e7;
    public static final int exo_track_surround = 0x7f1201e8;
    public static final int exo_track_surround_5_point_1 = 0x7f1201e9;
    public static final int exo_track_surround_7_point_1 = 0x7f1201ea;
    public static final int exo_track_unknown = 0x7f1201eb;

    private string() {}
  }

  public static final class style {
    public static final int ExoMediaButton = 0x7f130141;
    public static final int ExoMediaButton_FastForward = 0x7f130142;
    public static final int ExoMediaButton_Next = 0x7f130143;
    public static final int ExoMediaButton_Pause = 0x7f130144;
    public static final int ExoMediaButton_Play = 0x7f130145;
    public static final int ExoMediaButton_Previous = 0x7f130146;
    public static final int ExoMediaButton_Rewind = 0x7f130147;
    public static final int ExoMediaButton_Shuffle = 0x7f130148;

    private style() {}
  }

  public static final class styleable {
    public static final int[] AspectRatioFrameLayout = { 0x7f040793 };
    public static final int AspectRatioFrameLayout_resize_mode = 0;
    public static final int[] DefaultTimeBar = { 0x7f0400d8, 0x7f0400d9, 0x7f040135, 0x7f040161, 0x7f04074b, 0x7f04074c, 0x7f0407aa, 0x7f0407ab, 0x7f0407ac, 0x7f0407ad, 0x7f0407ae, 0x7f0408ed, 0x7f040901 };
    public static final int DefaultTimeBar_ad_marker_color = 0;
    public static final int DefaultTimeBar_ad_marker_width = 1;
    public static final int DefaultTimeBar_bar_height = 2;
    public static final int DefaultTimeBar_buffered_color = 3;
    public static final int DefaultTimeBar_played_ad_marker_color = 4;
    public static final int DefaultTimeBar_played_color = 5;
    public static final int DefaultTimeBar_scrubber_color = 6;
    public static final int DefaultTimeBar_scrubber_disabled_size = 7;
    public static final int DefaultTimeBar_scrubber_dragged_size = 8;
    public static final int DefaultTimeBar_scrubber_drawable = 9;
    public static final int DefaultTimeBar_scrubber_enabled_size = 10;
    public static final int DefaultTimeBar_touch_target_height = 11;
    public static final int DefaultTimeBar_unplayed_color = 12;
    public static final int[] PlayerControlView = { 0x7f040201, 0x7f0402ad, 0x7f040792, 0x7f040796, 0x7f0407e4, 0x7f0407e5 };
    public static final int PlayerControlView_controller_layout_id = 0;
    public static final int PlayerControlView_fastforward_increment = 1;
    public static final int PlayerControlView_repeat_toggle_modes = 2;
    public static final int PlayerControlView_rewind_increment = 3;
    public static final int PlayerControlView_show_shuffle_button = 4;
    public static final int PlayerControlView_show_timeout = 5;
    public static final int[] PlayerView = { 0x7f040112, 0x7f040201, 0x7f040233, 0x7f0402ad, 0x7f0402f4, 0x7f0402f5, 0x7f04035c, 0x7f04074d, 0x7f040792, 0x7f040793, 0x7f040796, 0x7f0407e3, 0x7f0407e4, 0x7f0407e5, 0x7f0407e7, 0x7f04086b, 0x7f040907, 0x7f040908 };
    public static final int PlayerView_auto_show = 0;
    public static final int PlayerView_controller_layout_id = 1;
    public static final int PlayerView_default_artwork = 2;
    public static final int PlayerView_fastforward_increment = 3;
    public static final int PlayerView_hide_during_ads = 4;
    public static final int PlayerView_hide_on_touch = 5;
    public static final int PlayerView_keep_content_on_player_reset = 6;
    public static final int PlayerView_player_layout_id = 7;
    public static final int PlayerView_repeat_toggle_modes = 8;
    public static final int PlayerView_resize_mode = 9;
    public static final int PlayerView_rewind_increment = 10;
    public static final int PlayerView_show_buffering = 11;
    public static final int PlayerView_show_shuffle_button = 12;
    public static final int PlayerView_show_timeout = 13;
    public static final int PlayerView_shutter_background_color = 14;
    public static final int PlayerView_surface_type = 15;
    public static final int PlayerView_use_artwork = 16;
    public static final int PlayerView_use_controller = 17;

    private styleable() {}
  }
}
