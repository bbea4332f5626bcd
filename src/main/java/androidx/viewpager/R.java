package androidx.viewpager;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alpha = 2130903087;
        public static final int font = 2130903618;
        public static final int fontProviderAuthority = 2130903620;
        public static final int fontProviderCerts = 2130903621;
        public static final int fontProviderFetchStrategy = 2130903623;
        public static final int fontProviderFetchTimeout = 2130903624;
        public static final int fontProviderPackage = 2130903625;
        public static final int fontProviderQuery = 2130903626;
        public static final int fontStyle = 2130903628;
        public static final int fontVariationSettings = 2130903629;
        public static final int fontWeight = 2130903630;
        public static final int ttcIndex = 2130904479;
        private attr() {}
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131035081;
        public static final int notification_icon_bg_color = 2131035082;
        public static final int ripple_material_light = 2131035096;
        public static final int secondary_text_default_material_light = 2131035098;
        private color() {}
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099734;
        public static final int compat_button_inset_vertical_material = 2131099735;
        public static final int compat_button_padding_horizontal_material = 2131099736;
        public static final int compat_button_padding_vertical_material = 2131099737;
        public static final int compat_control_corner_material = 2131099738;
        public static final int compat_notification_large_icon_max_height = 2131099739;
        public static final int compat_notification_large_icon_max_width = 2131099740;
        public static final int notification_action_icon_size = 2131100749;
        public static final int notification_action_text_size = 2131100750;
        public static final int notification_big_circle_margin = 2131100751;
        public static final int notification_content_margin_start = 2131100752;
        public static final int notification_large_icon_height = 2131100753;
        public static final int notification_large_icon_width = 2131100754;
        public static final int notification_main_column_padding_top = 2131100755;
        public static final int notification_media_narrow_margin = 2131100756;
        public static final int notification_right_icon_size = 2131100757;
        public static final int notification_right_side_padding_top = 2131100758;
        public static final int notification_small_icon_background_padding = 2131100759;
        public static final int notification_small_icon_size_as_large = 2131100760;
        public static final int notification_subtext_size = 2131100761;
        public static final int notification_top_pad = 2131100762;
        public static final int notification_top_pad_large_text = 2131100763;
        private dimen() {}
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165509;
        public static final int notification_bg = 2131165510;
        public static final int notification_bg_low = 2131165511;
        public static final int notification_bg_low_normal = 2131165512;
        public static final int notification_bg_low_pressed = 2131165513;
        public static final int notification_bg_normal = 2131165514;
        public static final int notification_bg_normal_pressed = 2131165515;
        public static final int notification_icon_background = 2131165516;
        public static final int notification_template_icon_bg = 2131165518;
        public static final int notification_template_icon_low_bg = 2131165519;
        public static final int notification_tile_bg = 2131165520;
        public static final int notify_panel_notification_icon_bg = 2131165521;
        private drawable() {}
    }

    public static final class id {
        public static final int action_container = 2131296326;
        public static final int action_divider  = 2131296328;
        public static final int action_image    = 2131296329;
        public static final int action_text     = 2131296335;
        public static final int actions         = 2131296336;
        public static final int async           = 2131296355;
        public static final int blocking        = 2131296389;
        public static final int chronometer     = 2131296425;
        public static final int forever         = 2131296548;
        public static final int icon            = 2131296611;
        public static final int icon_group      = 2131296612;
        public static final int info            = 2131296624;
        public static final int italic          = 2131296628;
        public static final int line1           = 2131296643;
        public static final int line3           = 2131296644;
        public static final int normal          = 2131296742;
        public static final int notification_background = 2131296744;
        public static final int notification_main_column = 2131296745;
        public static final int notification_main_column_container = 2131296746;
        public static final int right_icon      = 2131296821;
        public static final int right_side      = 2131296822;
        public static final int tag_transition_group = 2131296917;
        public static final int tag_unhandled_key_event_manager = 2131296918;
        public static final int tag_unhandled_key_listeners = 2131296919;
        public static final int text            = 2131296921;
        public static final int text2           = 2131296922;
        public static final int time            = 2131296938;
        public static final int title           = 2131296941;
        private id() {}
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361865;
        private integer() {}
    }

    public static final class layout {
        public static final int notification_action         = 2131493002;
        public static final int notification_action_tombstone = 2131493003;
        public static final int notification_template_custom_big = 2131493004;
        public static final int notification_template_icon_group = 2131493005;
        public static final int notification_template_part_chronometer = 2131493006;
        public static final int notification_template_part_time = 2131493007;
        private layout() {}
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131755225;
        private string() {}
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131821105;
        public static final int TextAppearance_Compat_Notification_Info = 2131821106;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131821107;
        public static final int TextAppearance_Compat_Notification_Time = 2131821108;
        public static final int TextAppearance_Compat_Notification_Title = 2131821109;
        public static final int Widget_Compat_NotificationActionContainer = 2131821632;
        public static final int Widget_Compat_NotificationActionText = 2131821633;
        private style() {}
    }

    public static final class styleable {
        public static final int[] ColorStateListItem = {
                16843173, 16843551, 16844359, 2130903087, 2130903749
        };
        public static final int ColorStateListItem_android_color          = 0;
        public static final int ColorStateListItem_android_alpha          = 1;
        public static final int ColorStateListItem_android_lStar          = 2;
        public static final int ColorStateListItem_alpha                  = 3;
        public static final int ColorStateListItem_lStar                  = 4;
        public static final int[] FontFamily = {
                2130903620, 2130903621, 2130903622, 2130903623,
                2130903624, 2130903625, 2130903626, 2130903627
        };
        public static final int FontFamily_fontProviderAuthority          = 0;
        public static final int FontFamily_fontProviderCerts              = 1;
        public static final int FontFamily_fontProviderFallbackQuery      = 2;
        public static final int FontFamily_fontProviderFetchStrategy      = 3;
        public static final int FontFamily_fontProviderFetchTimeout       = 4;
        public static final int FontFamily_fontProviderPackage            = 5;
        public static final int FontFamily_fontProviderQuery              = 6;
        public static final int FontFamily_fontProviderSystemFontFamily   = 7;
        public static final int[] FontFamilyFont = {
                16844082, 16844083, 16844095, 16844143,
                16844144, 2130903618, 2130903628, 2130903629,
                2130903630, 2130904479
        };
        public static final int FontFamilyFont_android_font               = 0;
        public static final int FontFamilyFont_android_fontWeight         = 1;
        public static final int FontFamilyFont_android_fontStyle          = 2;
        public static final int FontFamilyFont_android_ttcIndex           = 3;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_font                        = 5;
        public static final int FontFamilyFont_fontStyle                   = 6;
        public static final int FontFamilyFont_fontVariationSettings       = 7;
        public static final int FontFamilyFont_fontWeight                  = 8;
        public static final int FontFamilyFont_ttcIndex                    = 9;
        public static final int[] GradientColor = {
                16843165, 16843166, 16843169, 16843170,
                16843171, 16843172, 16843265, 16843275,
                16844048, 16844049, 16844050, 16844051
        };
        public static final int GradientColor_android_startColor          = 0;
        public static final int GradientColor_android_endColor            = 1;
        public static final int GradientColor_android_type                = 2;
        public static final int GradientColor_android_centerX             = 3;
        public static final int GradientColor_android_centerY             = 4;
        public static final int GradientColor_android_gradientRadius      = 5;
        public static final int GradientColor_android_tileMode            = 6;
        public static final int GradientColor_android_centerColor         = 7;
        public static final int GradientColor_android_startX              = 8;
        public static final int GradientColor_android_startY              = 9;
        public static final int GradientColor_android_endX                = 10;
        public static final int GradientColor_android_endY                = 11;
        public static final int[] GradientColorItem = {
                16843173, 16844052
        };
        public static final int GradientColorItem_android_color           = 0;
        public static final int GradientColorItem_android_offset          = 1;
        private styleable() {}
    }
}
