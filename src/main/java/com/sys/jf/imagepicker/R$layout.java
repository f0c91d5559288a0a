/*
 * Maps each layout name to a fixed int identifier that the Android resource system inflates into a
 * view hierarchy. The class holds only constants, with no methods, no mutable state and no
 * required call order.
 */
package com.sys.jf.imagepicker;

/**
 * Final with a private constructor, so it cannot be subclassed or instantiated and acts only as a
 * holder for the constants.
 */
public final class R$layout
{
    /**
     * The eight underscore-prefixed entries sort first and run contiguously from 2131427328 to
     * 2131427335. The abc_ entries then continue the sequence without gaps up to 2131427361.
     */
    public static final int __picker_activity_photo_pager = 2131427328;
    public static final int __picker_activity_photo_picker = 2131427329;
    public static final int __picker_fragment_photo_picker = 2131427330;
    public static final int __picker_item_directory = 2131427331;
    public static final int __picker_item_photo = 2131427332;
    public static final int __picker_picker_fragment_image_pager = 2131427333;
    public static final int __picker_picker_item_pager = 2131427334;
    public static final int __picker_toolbar = 2131427335;
    public static final int abc_action_bar_title_item = 2131427336;
    public static final int abc_action_bar_up_container = 2131427337;
    public static final int abc_action_menu_item_layout = 2131427338;
    public static final int abc_action_menu_layout = 2131427339;
    public static final int abc_action_mode_bar = 2131427340;
    public static final int abc_action_mode_close_item_material = 2131427341;
    public static final int abc_activity_chooser_view = 2131427342;
    public static final int abc_activity_chooser_view_list_item = 2131427343;
    public static final int abc_alert_dialog_button_bar_material = 2131427344;
    public static final int abc_alert_dialog_material = 2131427345;
    public static final int abc_alert_dialog_title_material = 2131427346;
    public static final int abc_dialog_title_material = 2131427347;
    public static final int abc_expanded_menu_layout = 2131427348;
    public static final int abc_list_menu_item_checkbox = 2131427349;
    public static final int abc_list_menu_item_icon = 2131427350;
    public static final int abc_list_menu_item_layout = 2131427351;
    public static final int abc_list_menu_item_radio = 2131427352;
    public static final int abc_popup_menu_header_item_layout = 2131427353;
    public static final int abc_popup_menu_item_layout = 2131427354;
    public static final int abc_screen_content_include = 2131427355;
    public static final int abc_screen_simple = 2131427356;
    public static final int abc_screen_simple_overlay_action_mode = 2131427357;
    public static final int abc_screen_toolbar = 2131427358;
    public static final int abc_search_dropdown_item_icons_2line = 2131427359;
    public static final int abc_search_view = 2131427360;
    public static final int abc_select_dialog_material = 2131427361;
    /**
     * The values skip 129 numbers here, from 2131427361 to 2131427490, so identifiers cannot be
     * computed by counting entries.
     */
    public static final int design_bottom_navigation_item = 2131427490;
    public static final int design_bottom_sheet_dialog = 2131427491;
    public static final int design_layout_snackbar = 2131427492;
    public static final int design_layout_snackbar_include = 2131427493;
    public static final int design_layout_tab_icon = 2131427494;
    public static final int design_layout_tab_text = 2131427495;
    public static final int design_menu_item_action_area = 2131427496;
    public static final int design_navigation_item = 2131427497;
    public static final int design_navigation_item_header = 2131427498;
    public static final int design_navigation_item_separator = 2131427499;
    public static final int design_navigation_item_subheader = 2131427500;
    public static final int design_navigation_menu = 2131427501;
    public static final int design_navigation_menu_item = 2131427502;
    public static final int design_text_input_password_icon = 2131427503;
    /**
     * The jump before this entry is the largest in the class: 218, from 2131427503 to 2131427721.
     */
    public static final int layout_custom_toast = 2131427721;
    /**
     * Another gap of 111 lies here, after 2131427721.
     */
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
    /**
     * The values rise by 24 from 2131427846, and the next entry adds a further gap of 6.
     */
    public static final int select_dialog_item_material = 2131427870;
    public static final int select_dialog_multichoice_material = 2131427871;
    public static final int select_dialog_singlechoice_material = 2131427872;
    /**
     * This is the largest value. All fields lie between 2131427328 and 2131427878, a range that
     * shares nothing with the other resource classes in this package. Because each is a
     * compile-time constant, callers keep an inlined copy until they are recompiled.
     */
    public static final int support_simple_spinner_dropdown_item = 2131427878;
    
    private R$layout() {}
}
