package co.tinode.tinodesdk;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int coordinatorLayoutStyle = 2130968721;
        public static final int font = 2130968809;
        public static final int fontProviderAuthority = 2130968811;
        public static final int fontProviderCerts = 2130968812;
        public static final int fontProviderFetchStrategy = 2130968813;
        public static final int fontProviderFetchTimeout = 2130968814;
        public static final int fontProviderPackage = 2130968815;
        public static final int fontProviderQuery = 2130968816;
        public static final int fontStyle = 2130968817;
        public static final int fontWeight = 2130968818;
        public static final int keylines = 2130968864;
        public static final int layout_anchor = 2130968868;
        public static final int layout_anchorGravity = 2130968869;
        public static final int layout_behavior = 2130968870;
        public static final int layout_dodgeInsetEdges = 2130968914;
        public static final int layout_insetEdge = 2130968926;
        public static final int layout_keyline = 2130968927;
        public static final int statusBarBackground = 2130969123;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 2131099965;
        public static final int notification_icon_bg_color = 2131099966;
        public static final int notification_material_background_media_default_color = 2131099967;
        public static final int primary_text_default_material_dark = 2131099976;
        public static final int ripple_material_light = 2131099992;
        public static final int secondary_text_default_material_dark = 2131099995;
        public static final int secondary_text_default_material_light = 2131099996;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165314;
        public static final int compat_button_inset_vertical_material = 2131165315;
        public static final int compat_button_padding_horizontal_material = 2131165316;
        public static final int compat_button_padding_vertical_material = 2131165317;
        public static final int compat_control_corner_material = 2131165318;
        public static final int notification_action_icon_size = 2131165642;
        public static final int notification_action_text_size = 2131165643;
        public static final int notification_big_circle_margin = 2131165644;
        public static final int notification_content_margin_start = 2131165645;
        public static final int notification_large_icon_height = 2131165646;
        public static final int notification_large_icon_width = 2131165647;
        public static final int notification_main_column_padding_top = 2131165648;
        public static final int notification_media_narrow_margin = 2131165649;
        public static final int notification_right_icon_size = 2131165650;
        public static final int notification_right_side_padding_top = 2131165651;
        public static final int notification_small_icon_background_padding = 2131165652;
        public static final int notification_small_icon_size_as_large = 2131165653;
        public static final int notification_subtext_size = 2131165654;
        public static final int notification_top_pad = 2131165655;
        public static final int notification_top_pad_large_text = 2131165656;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 2131231225;
        public static final int notification_bg = 2131231226;
        public static final int notification_bg_low = 2131231227;
        public static final int notification_bg_low_normal = 2131231228;
        public static final int notification_bg_low_pressed = 2131231229;
        public static final int notification_bg_normal = 2131231230;
        public static final int notification_bg_normal_pressed = 2131231231;
        public static final int notification_icon_background = 2131231232;
        public static final int notification_template_icon_bg = 2131231233;
        public static final int notification_template_icon_low_bg = 2131231234;
        public static final int notification_tile_bg = 2131231235;
        public static final int notify_panel_notification_icon_bg = 2131231236;
    }

    public static final class id {
        private id() {}

        public static final int action0 = 2131296274;
        public static final int action_container = 2131296282;
        public static final int action_divider = 2131296284;
        public static final int action_image = 2131296286;
        public static final int action_text = 2131296292;
        public static final int actions = 2131296295;
        public static final int async = 2131296315;
        public static final int blocking = 2131296357;
        public static final int bottom = 2131296358;
        public static final int cancel_action = 2131296404;
        public static final int chronometer = 2131296436;
        public static final int end = 2131296688;
        public static final int end_padder = 2131296689;
        public static final int forever = 2131296768;
        public static final int icon = 2131296797;
        public static final int icon_group = 2131296798;
        public static final int info = 2131297055;
        public static final int italic = 2131297058;
        public static final int left = 2131297251;
        public static final int line1 = 2131297256;
        public static final int line3 = 2131297257;
        public static final int media_actions = 2131297343;
        public static final int none = 2131297395;
        public static final int normal = 2131297396;
        public static final int notification_background = 2131297397;
        public static final int notification_main_column = 2131297398;
        public static final int notification_main_column_container = 2131297399;
        public static final int right = 2131297531;
        public static final int right_icon = 2131297532;
        public static final int right_side = 2131297533;
        public static final int start = 2131297679;
        public static final int status_bar_latest_event_content = 2131297683;
        public static final int tag_transition_group = 2131297740;
        public static final int text = 2131297741;
        public static final int text2 = 2131297742;
        public static final int time = 2131297761;
        public static final int title = 2131297763;
        public static final int top = 2131297776;
    }

    public static final class integer {
        private integer() {}

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361801;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 2131427832;
        public static final int notification_action_tombstone = 2131427833;
        public static final int notification_media_action = 2131427834;
        public static final int notification_media_cancel_action = 2131427835;
        public static final int notification_template_big_media = 2131427836;
        public static final int notification_template_big_media_custom = 2131427837;
        public static final int notification_template_big_media_narrow = 2131427838;
        public static final int notification_template_big_media_narrow_custom = 2131427839;
        public static final int notification_template_custom_big = 2131427840;
        public static final int notification_template_icon_group = 2131427841;
        public static final int notification_template_lines_media = 2131427842;
        public static final int notification_template_media = 2131427843;
        public static final int notification_template_media_custom = 2131427844;
        public static final int notification_template_part_chronometer = 2131427845;
        public static final int notification_template_part_time = 2131427846;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 2131690444;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 2131755266;
        public static final int TextAppearance_Compat_Notification_Info = 2131755267;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755268;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755269;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755270;
        public static final int TextAppearance_Compat_Notification_Media = 2131755271;
        public static final int TextAppearance_Compat_Notification_Time = 2131755272;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755273;
        public static final int TextAppearance_Compat_Notification_Title = 2131755274;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755275;
        public static final int Widget_Compat_NotificationActionContainer = 2131755393;
        public static final int Widget_Compat_NotificationActionText = 2131755394;
        public static final int Widget_Support_CoordinatorLayout = 2131755406;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] CoordinatorLayout = {2130968864, 2130969123};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130968868, 2130968869, 2130968870, 2130968914, 2130968926, 2130968927};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_anchor = 1;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static final int CoordinatorLayout_Layout_layout_behavior = 3;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_keyline = 6;
        public static final int[] FontFamily = {2130968811, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968809, 2130968817, 2130968818};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
