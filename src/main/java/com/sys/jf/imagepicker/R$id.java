/*
 * Maps each identifier name to a fixed int constant for the Android resource system. Layout child
 * names such as rv_photos share the same kind of constant with names such as left, center and
 * src_over, and the class treats all of them alike, as plain numbers. There are no methods, no
 * mutable state and no call order to follow.
 */
package com.sys.jf.imagepicker;

/**
 * A final class with a private constructor, used only as a namespace for the static fields and
 * never instantiated.
 */
public final class R$id
{
    /**
     * Entries sort in case-sensitive ASCII order, so uppercase letters and digits come before the
     * underscore, which comes before lowercase letters. For example, listMode (2131297267)
     * precedes list_item (2131297268), and text2 precedes textSpacerNoButtons, which precedes
     * text_input_password_toggle. The values ascend along this order.
     */
    public static final int action0 = 2131296274;
    public static final int action_bar = 2131296275;
    public static final int action_bar_activity_content = 2131296276;
    public static final int action_bar_container = 2131296277;
    public static final int action_bar_root = 2131296278;
    public static final int action_bar_spinner = 2131296279;
    public static final int action_bar_subtitle = 2131296280;
    public static final int action_bar_title = 2131296281;
    public static final int action_container = 2131296282;
    public static final int action_context_bar = 2131296283;
    public static final int action_divider = 2131296284;
    /**
     * 2131296285 is skipped between action_divider and this entry, so consecutive names do not
     * always differ by 1, and no identifier should be derived from another by arithmetic.
     */
    public static final int action_image = 2131296286;
    public static final int action_menu_divider = 2131296287;
    public static final int action_menu_presenter = 2131296288;
    public static final int action_mode_bar = 2131296289;
    public static final int action_mode_bar_stub = 2131296290;
    public static final int action_mode_close_button = 2131296291;
    public static final int action_text = 2131296292;
    public static final int actions = 2131296295;
    public static final int activity_chooser_view_content = 2131296296;
    public static final int add = 2131296297;
    public static final int alertTitle = 2131296304;
    public static final int app_bar_layout = 2131296312;
    public static final int async = 2131296315;
    public static final int auto = 2131296317;
    /**
     * The numbers jump 40 here, from 2131296317 to 2131296357.
     */
    public static final int blocking = 2131296357;
    public static final int bottom = 2131296358;
    /**
     * Every field here is a compile-time constant that javac inlines into the classes that read
     * it, so changing a number affects those classes only after they are recompiled.
     */
    public static final int button = 2131296398;
    public static final int buttonPanel = 2131296399;
    public static final int cancel_action = 2131296404;
    public static final int center = 2131296425;
    /**
     * No two values in this class are equal, which lets any of them serve as a switch case label
     * without a duplicate-label error.
     */
    public static final int checkbox = 2131296435;
    public static final int chronometer = 2131296436;
    public static final int container = 2131296473;
    public static final int contentPanel = 2131296474;
    public static final int coordinator = 2131296480;
    public static final int custom = 2131296487;
    public static final int customPanel = 2131296488;
    public static final int decor_content_parent = 2131296491;
    public static final int default_activity_button = 2131296492;
    public static final int delete = 2131296493;
    public static final int design_bottom_sheet = 2131296496;
    public static final int design_menu_item_action_area = 2131296497;
    public static final int design_menu_item_action_area_stub = 2131296498;
    public static final int design_menu_item_text = 2131296499;
    public static final int design_navigation_view = 2131296500;
    /**
     * A gap of 136 separates this entry from the previous value, 2131296500.
     */
    public static final int done = 2131296636;
    public static final int edit_query = 2131296658;
    public static final int end = 2131296688;
    public static final int end_padder = 2131296689;
    public static final int expand_activities_button = 2131296718;
    public static final int expanded_menu = 2131296720;
    public static final int fill = 2131296724;
    public static final int fixed = 2131296745;
    public static final int forever = 2131296768;
    public static final int ghost_view = 2131296775;
    public static final int glide_custom_view_target_tag = 2131296777;
    public static final int home = 2131296790;
    public static final int icon = 2131296797;
    public static final int icon_group = 2131296798;
    public static final int image = 2131296891;
    public static final int img_delete_photo = 2131296944;
    public static final int img_destory_page = 2131296945;
    public static final int info = 2131297055;
    public static final int italic = 2131297058;
    public static final int item_touch_helper_previous_elevation = 2131297071;
    public static final int iv_dir_cover = 2131297091;
    public static final int iv_pager = 2131297100;
    public static final int iv_photo = 2131297102;
    public static final int largeLabel = 2131297117;
    /**
     * The values jump from 2131297117 to 2131297251, a difference of 134.
     */
    public static final int left = 2131297251;
    public static final int line1 = 2131297256;
    public static final int line3 = 2131297257;
    public static final int listMode = 2131297267;
    public static final int list_item = 2131297268;
    public static final int masked = 2131297341;
    public static final int media_actions = 2131297343;
    public static final int message = 2131297349;
    public static final int mini = 2131297352;
    public static final int multiply = 2131297379;
    public static final int navigation_header_container = 2131297383;
    public static final int none = 2131297395;
    public static final int normal = 2131297396;
    public static final int notification_background = 2131297397;
    public static final int notification_main_column = 2131297398;
    public static final int notification_main_column_container = 2131297399;
    public static final int parallax = 2131297413;
    public static final int parentPanel = 2131297415;
    public static final int parent_matrix = 2131297416;
    public static final int photoPagerFragment = 2131297446;
    public static final int photo_number = 2131297447;
    public static final int pin = 2131297455;
    public static final int progress_circular = 2131297461;
    public static final int progress_horizontal = 2131297462;
    public static final int radio = 2131297466;
    /**
     * There is another gap of 65 here, after 2131297466.
     */
    public static final int right = 2131297531;
    public static final int right_icon = 2131297532;
    public static final int right_side = 2131297533;
    public static final int rv_photos = 2131297578;
    public static final int save_image_matrix = 2131297601;
    public static final int save_non_transition_alpha = 2131297602;
    public static final int save_scale_type = 2131297603;
    public static final int screen = 2131297616;
    public static final int scrollIndicatorDown = 2131297618;
    public static final int scrollIndicatorUp = 2131297619;
    public static final int scrollView = 2131297620;
    public static final int scrollable = 2131297622;
    public static final int search_badge = 2131297625;
    public static final int search_bar = 2131297626;
    public static final int search_button = 2131297627;
    public static final int search_close_btn = 2131297628;
    public static final int search_edit_frame = 2131297629;
    public static final int search_go_btn = 2131297631;
    public static final int search_mag_icon = 2131297634;
    public static final int search_plate = 2131297636;
    public static final int search_src_text = 2131297637;
    public static final int search_voice_btn = 2131297640;
    public static final int select_dialog_listview = 2131297645;
    public static final int shortcut = 2131297655;
    public static final int smallLabel = 2131297662;
    public static final int snackbar_action = 2131297664;
    public static final int snackbar_text = 2131297665;
    public static final int spacer = 2131297671;
    public static final int split_action_bar = 2131297672;
    public static final int src_atop = 2131297675;
    public static final int src_in = 2131297676;
    public static final int src_over = 2131297677;
    public static final int start = 2131297679;
    public static final int status_bar_latest_event_content = 2131297683;
    public static final int submenuarrow = 2131297698;
    public static final int submit_area = 2131297699;
    public static final int tabMode = 2131297734;
    public static final int tag_transition_group = 2131297740;
    public static final int text = 2131297741;
    public static final int text2 = 2131297742;
    public static final int textSpacerNoButtons = 2131297743;
    public static final int textSpacerNoTitle = 2131297744;
    public static final int text_input_password_toggle = 2131297746;
    public static final int textinput_counter = 2131297755;
    public static final int textinput_error = 2131297756;
    public static final int time = 2131297761;
    public static final int title = 2131297763;
    public static final int titleDividerNoCustom = 2131297764;
    public static final int title_template = 2131297766;
    public static final int toolbar = 2131297771;
    public static final int toolbar_title = 2131297775;
    public static final int top = 2131297776;
    public static final int topPanel = 2131297777;
    public static final int touch_outside = 2131297785;
    public static final int transition_current_scene = 2131297786;
    public static final int transition_layout_save = 2131297787;
    public static final int transition_position = 2131297788;
    public static final int transition_scene_layoutid_cache = 2131297789;
    public static final int transition_transform = 2131297790;
    public static final int tv_dir_count = 2131297881;
    public static final int tv_dir_name = 2131297882;
    /**
     * The numbers rise by 209 from the preceding 2131297882.
     */
    public static final int tv_toast = 2131298091;
    public static final int uniform = 2131298149;
    public static final int up = 2131298150;
    public static final int v_selected = 2131298157;
    public static final int view_offset_helper = 2131298175;
    public static final int visible = 2131298183;
    public static final int vp_photos = 2131298188;
    /**
     * This is the highest value in the class. The fields span 2131296274 to 2131298196, which lies
     * above every drawable identifier (at most 2131231381) and below every integer identifier
     * (from 2131361792), so the ranges do not overlap.
     */
    public static final int wrap_content = 2131298196;
    
    /**
     * The private constructor is never called within the class, so no instance is ever created.
     */
    private R$id() {}
}
