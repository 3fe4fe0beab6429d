/*
 * Maps dimension names to fixed int identifiers, grouped by name prefix, so other code can refer
 * to a dimension by field name instead of by raw number. Every field is public, static and final,
 * and no two fields share a value. The values rise strictly in declaration order. Most fields get
 * their value in their declaration, which makes them compile-time constants that the Java compiler
 * copies into any class reading them. Six fields have no initializer and are set in the static
 * block at the end instead, so reading them happens at run time and first triggers initialization
 * of this class.
 */
package unnamed;

/**
 * Declared final so it cannot be subclassed; it has no methods or instance fields, so all use goes
 * through its static int fields.
 */
public final class dimen
{
    /**
     * First and smallest value, 2131100308; each following initialized field in this run adds one,
     * so abc_action_bar_content_inset_with_nav is 2131100309 and the run ends at 2131100382 on
     * abc_text_size_title_material_toolbar.
     */
    public static final int abc_action_bar_content_inset_material = 2131100308;
    public static final int abc_action_bar_content_inset_with_nav = 2131100309;
    public static final int abc_action_bar_default_height_material = 2131100310;
    public static final int abc_action_bar_default_padding_end_material = 2131100311;
    public static final int abc_action_bar_default_padding_start_material = 2131100312;
    public static final int abc_action_bar_elevation_material = 2131100313;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131100314;
    public static final int abc_action_bar_overflow_padding_end_material = 2131100315;
    public static final int abc_action_bar_overflow_padding_start_material = 2131100316;
    public static final int abc_action_bar_stacked_max_height = 2131100317;
    public static final int abc_action_bar_stacked_tab_max_width = 2131100318;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131100319;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131100320;
    public static final int abc_action_button_min_height_material = 2131100321;
    public static final int abc_action_button_min_width_material = 2131100322;
    public static final int abc_action_button_min_width_overflow_material = 2131100323;
    public static final int abc_alert_dialog_button_bar_height = 2131100324;
    public static final int abc_alert_dialog_button_dimen = 2131100325;
    public static final int abc_button_inset_horizontal_material = 2131100326;
    public static final int abc_button_inset_vertical_material = 2131100327;
    public static final int abc_button_padding_horizontal_material = 2131100328;
    public static final int abc_button_padding_vertical_material = 2131100329;
    public static final int abc_cascading_menus_min_smallest_width = 2131100330;
    public static final int abc_config_prefDialogWidth = 2131100331;
    public static final int abc_control_corner_material = 2131100332;
    public static final int abc_control_inset_material = 2131100333;
    public static final int abc_control_padding_material = 2131100334;
    public static final int abc_dialog_corner_radius_material = 2131100335;
    public static final int abc_dialog_fixed_height_major = 2131100336;
    public static final int abc_dialog_fixed_height_minor = 2131100337;
    public static final int abc_dialog_fixed_width_major = 2131100338;
    public static final int abc_dialog_fixed_width_minor = 2131100339;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131100340;
    public static final int abc_dialog_list_padding_top_no_title = 2131100341;
    public static final int abc_dialog_min_width_major = 2131100342;
    public static final int abc_dialog_min_width_minor = 2131100343;
    public static final int abc_dialog_padding_material = 2131100344;
    public static final int abc_dialog_padding_top_material = 2131100345;
    public static final int abc_dialog_title_divider_material = 2131100346;
    public static final int abc_disabled_alpha_material_dark = 2131100347;
    public static final int abc_disabled_alpha_material_light = 2131100348;
    public static final int abc_dropdownitem_icon_width = 2131100349;
    public static final int abc_dropdownitem_text_padding_left = 2131100350;
    public static final int abc_dropdownitem_text_padding_right = 2131100351;
    public static final int abc_edit_text_inset_bottom_material = 2131100352;
    public static final int abc_edit_text_inset_horizontal_material = 2131100353;
    public static final int abc_edit_text_inset_top_material = 2131100354;
    public static final int abc_floating_window_z = 2131100355;
    public static final int abc_list_item_padding_horizontal_material = 2131100356;
    public static final int abc_panel_menu_list_width = 2131100357;
    public static final int abc_progress_bar_height_material = 2131100358;
    public static final int abc_search_view_preferred_height = 2131100359;
    public static final int abc_search_view_preferred_width = 2131100360;
    public static final int abc_seekbar_track_background_height_material = 2131100361;
    public static final int abc_seekbar_track_progress_height_material = 2131100362;
    public static final int abc_select_dialog_padding_start_material = 2131100363;
    public static final int abc_switch_padding = 2131100364;
    public static final int abc_text_size_body_1_material = 2131100365;
    public static final int abc_text_size_body_2_material = 2131100366;
    public static final int abc_text_size_button_material = 2131100367;
    public static final int abc_text_size_caption_material = 2131100368;
    public static final int abc_text_size_display_1_material = 2131100369;
    public static final int abc_text_size_display_2_material = 2131100370;
    public static final int abc_text_size_display_3_material = 2131100371;
    public static final int abc_text_size_display_4_material = 2131100372;
    public static final int abc_text_size_headline_material = 2131100373;
    public static final int abc_text_size_large_material = 2131100374;
    public static final int abc_text_size_medium_material = 2131100375;
    public static final int abc_text_size_menu_header_material = 2131100376;
    public static final int abc_text_size_menu_material = 2131100377;
    public static final int abc_text_size_small_material = 2131100378;
    public static final int abc_text_size_subhead_material = 2131100379;
    public static final int abc_text_size_subtitle_material_toolbar = 2131100380;
    public static final int abc_text_size_title_material = 2131100381;
    public static final int abc_text_size_title_material_toolbar = 2131100382;
    /**
     * The sequence jumps here from 2131100382 to 2131100389, so the six values 2131100383 to
     * 2131100388 are held by no field of this class.
     */
    public static final int cardview_compat_inset_shadow = 2131100389;
    public static final int cardview_default_elevation = 2131100390;
    public static final int cardview_default_radius = 2131100391;
    public static final int compat_button_inset_horizontal_material = 2131100392;
    public static final int compat_button_inset_vertical_material = 2131100393;
    public static final int compat_button_padding_horizontal_material = 2131100394;
    public static final int compat_button_padding_vertical_material = 2131100395;
    public static final int compat_control_corner_material = 2131100396;
    
    /**
     * Another skip: after compat_control_corner_material at 2131100396, the values 2131100397 and
     * 2131100398 belong to no field here.
     */
    public static final int design_appbar_elevation = 2131100399;
    public static final int design_bottom_navigation_active_item_max_width = 2131100400;
    public static final int design_bottom_navigation_active_item_min_width = 2131100401;
    public static final int design_bottom_navigation_active_text_size = 2131100402;
    public static final int design_bottom_navigation_elevation = 2131100403;
    public static final int design_bottom_navigation_height = 2131100404;
    public static final int design_bottom_navigation_icon_size = 2131100405;
    public static final int design_bottom_navigation_item_max_width = 2131100406;
    public static final int design_bottom_navigation_item_min_width = 2131100407;
    public static final int design_bottom_navigation_margin = 2131100408;
    public static final int design_bottom_navigation_shadow_height = 2131100409;
    public static final int design_bottom_navigation_text_size = 2131100410;
    public static final int design_bottom_sheet_modal_elevation = 2131100411;
    /**
     * Blank final with no initializer, so it is not a constant variable and cannot serve as a
     * switch case label or annotation element value. The static block sets it to 2131100412,
     * between design_bottom_sheet_modal_elevation at 2131100411 and design_fab_border_width at
     * 2131100413, which keeps the ascending order intact.
     */
    public static final int design_bottom_sheet_peek_height_min;
    /**
     * Inline initializers resume at 2131100413, one past the value the static block gives the
     * field above.
     */
    public static final int design_fab_border_width = 2131100413;
    public static final int design_fab_elevation = 2131100414;
    public static final int design_fab_image_size = 2131100415;
    /**
     * Like the field above, these two are blank finals; the static block gives them 2131100416 and
     * 2131100417, filling the slots after design_fab_image_size at 2131100415 and before
     * design_fab_translation_z_hovered_focused at 2131100418.
     */
    public static final int design_fab_size_mini;
    public static final int design_fab_size_normal;
    public static final int design_fab_translation_z_hovered_focused = 2131100418;
    public static final int design_fab_translation_z_pressed = 2131100419;
    public static final int design_navigation_elevation = 2131100420;
    public static final int design_navigation_icon_padding = 2131100421;
    /**
     * Set in the static block to 2131100422, between design_navigation_icon_padding at 2131100421
     * and design_navigation_item_horizontal_padding at 2131100423.
     */
    public static final int design_navigation_icon_size;
    public static final int design_navigation_item_horizontal_padding = 2131100423;
    public static final int design_navigation_item_icon_padding = 2131100424;
    public static final int design_navigation_max_width = 2131100425;
    public static final int design_navigation_padding_bottom = 2131100426;
    public static final int design_navigation_separator_vertical_padding = 2131100427;
    public static final int design_snackbar_action_inline_max_width = 2131100428;
    public static final int design_snackbar_background_corner_radius = 2131100429;
    public static final int design_snackbar_elevation = 2131100430;
    public static final int design_snackbar_extra_spacing_horizontal = 2131100431;
    public static final int design_snackbar_max_width = 2131100432;
    public static final int design_snackbar_min_width = 2131100433;
    public static final int design_snackbar_padding_horizontal = 2131100434;
    /**
     * This pair is assigned 2131100435 and 2131100436 in the static block, so
     * design_snackbar_text_size below resumes the initialized run at 2131100437.
     */
    public static final int design_snackbar_padding_vertical;
    public static final int design_snackbar_padding_vertical_2lines;
    public static final int design_snackbar_text_size = 2131100437;
    public static final int design_tab_max_width = 2131100438;
    public static final int design_tab_scrollable_min_width = 2131100439;
    public static final int design_tab_text_size = 2131100440;
    public static final int design_tab_text_size_2line = 2131100441;
    public static final int design_textinput_caption_translate_y = 2131100442;
    /**
     * These names differ from abc_disabled_alpha_material_dark and
     * abc_disabled_alpha_material_light only by the missing prefix, yet hold different values, for
     * example 2131100443 against 2131100347. The two sets of fields are therefore not
     * interchangeable.
     */
    public static final int disabled_alpha_material_dark = 2131100443;
    public static final int disabled_alpha_material_light = 2131100444;
    public static final int fastscroll_default_thickness = 2131100445;
    public static final int fastscroll_margin = 2131100446;
    public static final int fastscroll_minimum_range = 2131100447;
    public static final int highlight_alpha_material_colored = 2131100448;
    public static final int highlight_alpha_material_dark = 2131100449;
    public static final int highlight_alpha_material_light = 2131100450;
    public static final int hint_alpha_material_dark = 2131100451;
    public static final int hint_alpha_material_light = 2131100452;
    public static final int hint_pressed_alpha_material_dark = 2131100453;
    public static final int hint_pressed_alpha_material_light = 2131100454;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131100455;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131100456;
    public static final int item_touch_helper_swipe_escape_velocity = 2131100457;
    /**
     * Start of the mtrl_ group at 2131100458, one past item_touch_helper_swipe_escape_velocity at
     * 2131100457, with no gap between the two groups.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131100458;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131100459;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131100460;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131100461;
    public static final int mtrl_bottomappbar_height = 2131100462;
    public static final int mtrl_btn_corner_radius = 2131100463;
    public static final int mtrl_btn_dialog_btn_min_width = 2131100464;
    public static final int mtrl_btn_disabled_elevation = 2131100465;
    public static final int mtrl_btn_disabled_z = 2131100466;
    public static final int mtrl_btn_elevation = 2131100467;
    public static final int mtrl_btn_focused_z = 2131100468;
    public static final int mtrl_btn_hovered_z = 2131100469;
    public static final int mtrl_btn_icon_btn_padding_left = 2131100470;
    public static final int mtrl_btn_icon_padding = 2131100471;
    public static final int mtrl_btn_inset = 2131100472;
    public static final int mtrl_btn_letter_spacing = 2131100473;
    public static final int mtrl_btn_padding_bottom = 2131100474;
    public static final int mtrl_btn_padding_left = 2131100475;
    public static final int mtrl_btn_padding_right = 2131100476;
    public static final int mtrl_btn_padding_top = 2131100477;
    public static final int mtrl_btn_pressed_z = 2131100478;
    public static final int mtrl_btn_stroke_size = 2131100479;
    public static final int mtrl_btn_text_btn_icon_padding = 2131100480;
    public static final int mtrl_btn_text_btn_padding_left = 2131100481;
    public static final int mtrl_btn_text_btn_padding_right = 2131100482;
    public static final int mtrl_btn_text_size = 2131100483;
    public static final int mtrl_btn_z = 2131100484;
    public static final int mtrl_card_elevation = 2131100485;
    public static final int mtrl_card_spacing = 2131100486;
    public static final int mtrl_chip_pressed_translation_z = 2131100487;
    public static final int mtrl_chip_text_size = 2131100488;
    public static final int mtrl_fab_elevation = 2131100489;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131100490;
    public static final int mtrl_fab_translation_z_pressed = 2131100491;
    public static final int mtrl_navigation_elevation = 2131100492;
    public static final int mtrl_navigation_item_horizontal_padding = 2131100493;
    public static final int mtrl_navigation_item_icon_padding = 2131100494;
    public static final int mtrl_textinput_box_bottom_offset = 2131100495;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131100496;
    public static final int mtrl_textinput_box_corner_radius_small = 2131100497;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131100498;
    public static final int mtrl_textinput_box_padding_end = 2131100499;
    public static final int mtrl_textinput_box_stroke_width_default = 2131100500;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131100501;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131100502;
    public static final int notification_action_icon_size = 2131100503;
    public static final int notification_action_text_size = 2131100504;
    public static final int notification_big_circle_margin = 2131100505;
    public static final int notification_content_margin_start = 2131100506;
    public static final int notification_large_icon_height = 2131100507;
    public static final int notification_large_icon_width = 2131100508;
    public static final int notification_main_column_padding_top = 2131100509;
    public static final int notification_media_narrow_margin = 2131100510;
    public static final int notification_right_icon_size = 2131100511;
    public static final int notification_right_side_padding_top = 2131100512;
    public static final int notification_small_icon_background_padding = 2131100513;
    public static final int notification_small_icon_size_as_large = 2131100514;
    public static final int notification_subtext_size = 2131100515;
    public static final int notification_top_pad = 2131100516;
    public static final int notification_top_pad_large_text = 2131100517;
    /**
     * The run jumps from 2131100517 to 2131100522, leaving the four values 2131100518 to
     * 2131100521 unused by this class.
     */
    public static final int tooltip_corner_radius = 2131100522;
    public static final int tooltip_horizontal_padding = 2131100523;
    public static final int tooltip_margin = 2131100524;
    public static final int tooltip_precise_anchor_extra_offset = 2131100525;
    public static final int tooltip_precise_anchor_threshold = 2131100526;
    public static final int tooltip_vertical_padding = 2131100527;
    public static final int tooltip_y_offset_non_touch = 2131100528;
    /**
     * Largest value in the class, 2131100529, which is still below the int maximum of 2147483647,
     * so every field fits a signed 32-bit int without overflow.
     */
    public static final int tooltip_y_offset_touch = 2131100529;

    static {
        // Each blank final field must be assigned exactly once here before class initialization
        // completes; the compiler rejects a missing or repeated assignment. The block runs only
        // when the class is initialized. Reading just the inline-initialized fields does not
        // trigger it, because their values are already copied into the reading class.
        design_bottom_sheet_peek_height_min = 2131100412;
        design_fab_size_mini = 2131100416;
        design_fab_size_normal = 2131100417;
        design_navigation_icon_size = 2131100422;
        design_snackbar_padding_vertical = 2131100435;
        // Last of the six assignments. Their order does not matter, because none of them reads
        // another field.
        design_snackbar_padding_vertical_2lines = 2131100436;
    }
}
