package cn.cytevex.imcommonlibrary;

/** Wrapper class that aggregates all resource IDs in the library. */
public final class R {

  public static final class id {

    public static final int blocking = 2131755119;
    public static final int end_padder = 2131756819;
    public static final int notification_background = 2131756815;

    public static final int async = 2131755118;
    public static final int forever = 2131755120;
    public static final int italic = 2131755121;
    public static final int line3 = 2131755026;
    public static final int normal = 2131755071;
    public static final int tag_transition_group = 2131755042;
    public static final int action_container = 2131756801;
    public static final int action0 = 2131756804;
    public static final int action_divider = 2131756808;
    public static final int action_image = 2131756802;
    public static final int action_text = 2131756803;
    public static final int actions = 2131756817;
    public static final int cancel_action = 2131756805;
    public static final int chronometer = 2131756813;
    public static final int icon = 2131755183;
    public static final int icon_group = 2131756818;
    public static final int info = 2131756814;
    public static final int media_actions = 2131756807;
    public static final int notification_main_column = 2131756810;
    public static final int notification_main_column_container = 2131756809;
    public static final int right_icon = 2131756816;
    public static final int right_side = 2131756811;
    public static final int text = 2131755043;
    public static final int text2 = 2131755044;
    public static final int time = 2131756812;
    public static final int title = 2131755048;
    public static final int status_bar_latest_event_content = 2131756806;
    public static final int line1 = 2131755025;

  }

  public static final class string {

    public static final int status_bar_notification_info_overflow = 2131296274;

    public static final int app_name = 2131296342;

  }

  public static final class attr {

    public static final int font = 2130772353;
    public static final int fontProviderAuthority = 2130772346;
    public static final int fontProviderCerts = 2130772349;
    public static final int fontProviderFetchStrategy = 2130772350;
    public static final int fontProviderFetchTimeout = 2130772351;
    public static final int fontProviderPackage = 2130772347;
    public static final int fontProviderQuery = 2130772348;
    public static final int fontStyle = 2130772352;
    public static final int fontWeight = 2130772354;

  }

  public static final class drawable {

    public static final int notification_bg = 2130838359;
    public static final int notification_bg_low_normal = 2130838361;

    public static final int notification_action_background = 2130838358;
    public static final int notification_bg_low = 2130838360;
    public static final int notification_bg_normal_pressed = 2130838364;
    public static final int notification_icon_background = 2130838365;
    public static final int notification_template_icon_bg = 2130838603;
    public static final int notification_template_icon_low_bg = 2130838604;
    public static final int notify_panel_notification_icon_bg = 2130838367;
    public static final int notification_bg_low_pressed = 2130838362;
    public static final int notification_tile_bg = 2130838366;
    public static final int notification_bg_normal = 2130838363;

  }

  public static final class dimen {

    public static final int notification_action_text_size = 2131362025;
    public static final int notification_content_margin_start = 2131361819;
    public static final int notification_right_icon_size = 2131362029;
    public static final int notification_subtext_size = 2131362032;

    public static final int compat_button_inset_horizontal_material = 2131361913;
    public static final int compat_button_inset_vertical_material = 2131361914;
    public static final int compat_button_padding_horizontal_material = 2131361915;
    public static final int compat_button_padding_vertical_material = 2131361916;
    public static final int compat_control_corner_material = 2131361917;
    public static final int notification_action_icon_size = 2131362024;
    public static final int notification_big_circle_margin = 2131362026;
    public static final int notification_large_icon_height = 2131362027;
    public static final int notification_large_icon_width = 2131362028;
    public static final int notification_main_column_padding_top = 2131361820;
    public static final int notification_media_narrow_margin = 2131361821;
    public static final int notification_small_icon_background_padding = 2131362030;
    public static final int notification_small_icon_size_as_large = 2131362031;
    public static final int notification_top_pad = 2131362033;
    public static final int notification_top_pad_large_text = 2131362034;
    public static final int notification_right_side_padding_top = 2131361817;

  }

  public static final class color {

    public static final int notification_action_color_filter = 2131623937;
    public static final int ripple_material_light = 2131624276;
    public static final int secondary_text_default_material_dark = 2131624278;

    public static final int notification_icon_bg_color = 2131624206;
    public static final int notification_material_background_media_default_color = 2131624207;
    public static final int primary_text_default_material_dark = 2131624238;
    public static final int secondary_text_default_material_light = 2131624279;
  }

  public static final class bool {

    public static final int abc_action_bar_embed_tabs = 2131492864;

  }

  public static final class style {

    public static final int TextAppearance_Compat_Notification_Info = 2131427468;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131427659;
    public static final int TextAppearance_Compat_Notification_Time = 2131427471;
    public static final int TextAppearance_Compat_Notification_Title = 2131427473;
    public static final int Widget_Compat_NotificationActionContainer = 2131427475;
    public static final int Widget_Compat_NotificationActionText = 2131427476;

    public static final int TextAppearance_Compat_Notification = 2131427467;
    public static final int TextAppearance_Compat_Notification_Media = 2131427470;
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131427472;
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131427474;
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131427469;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427660;

  }

  public static final class layout {

    public static final int notification_template_big_media = 2130968977;
    public static final int notification_template_big_media_narrow_custom = 2130968980;
    public static final int notification_template_custom_big = 2130968981;
    public static final int notification_template_icon_group = 2130968982;
    public static final int notification_template_media_custom = 2130968985;
    public static final int notification_action = 2130968973;
    public static final int notification_action_tombstone = 2130968974;
    public static final int notification_template_big_media_custom = 2130968978;
    public static final int notification_template_big_media_narrow = 2130968979;
    public static final int notification_template_lines_media = 2130968983;
    public static final int notification_template_media = 2130968984;
    public static final int notification_template_part_chronometer = 2130968986;
    public static final int notification_template_part_time = 2130968987;
    public static final int notification_media_action = 2130968975;
    public static final int notification_media_cancel_action = 2130968976;
  }

  public static final class integer {

    public static final int cancel_button_image_alpha = 2131558406;
    public static final int status_bar_notification_info_maxnum = 2131558410;

  }

  public static final class styleable {

    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
    public static final int FontFamilyFont_font = 4;
    public static final int FontFamilyFont_fontStyle = 3;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int[] FontFamily = new int[] {2130772346, 2130772347, 2130772348, 2130772349, 2130772350, 2130772351};
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130772352, 2130772353, 2130772354};

  }
}
