/*
 * Declares named int constants and nothing else: there are no methods, no instance state and no
 * lookup logic. Callers read a field by name and pass the number on to whatever code resolves it.
 * Each field is static final int with a literal initializer, so it is a compile-time constant that
 * javac copies into every class that reads it. A changed value therefore reaches a reader only
 * after that reader is recompiled. Every value here is distinct, and the numeric order of the
 * values follows the alphabetical order of the field names, even where the declaration order does
 * not.
 */
package app.res;

/**
 * Marked final so no subclass can add or shadow constants. The class declares no constructor, so
 * Java's implicit public one remains, although an instance would hold nothing.
 */
public final class Dimens {
    /**
     * The run that starts here climbs by one per field. Each gap in it is filled by one of the
     * eight fields declared after the last text size field, so together they cover every value
     * from 2131099687 to 2131099764: 78 fields for 78 numbers.
     */
    public static final int abc_action_bar_content_inset_material = 2131099687;
    public static final int abc_action_bar_content_inset_with_nav = 2131099688;
    public static final int abc_action_bar_default_height_material = 2131099689;
    public static final int abc_action_bar_default_padding_end_material = 2131099690;
    public static final int abc_action_bar_default_padding_start_material = 2131099691;
    public static final int abc_action_bar_elevation_material = 2131099692;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131099693;
    public static final int abc_action_bar_overflow_padding_end_material = 2131099694;
    public static final int abc_action_bar_overflow_padding_start_material = 2131099695;
    /**
     * The jump from 2131099695 to 2131099698 does not mean a number is unused. The two values in
     * between belong to the stacked action bar fields declared lower down, and they keep their
     * alphabetical slot in the numbering.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131099698;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131099699;
    public static final int abc_action_button_min_height_material = 2131099700;
    public static final int abc_action_button_min_width_material = 2131099701;
    public static final int abc_action_button_min_width_overflow_material = 2131099702;
    public static final int abc_alert_dialog_button_bar_height = 2131099703;
    public static final int abc_alert_dialog_button_dimen = 2131099704;
    public static final int abc_button_inset_horizontal_material = 2131099705;
    public static final int abc_button_inset_vertical_material = 2131099706;
    public static final int abc_button_padding_horizontal_material = 2131099707;
    public static final int abc_button_padding_vertical_material = 2131099708;
    /**
     * 2131099709 and 2131099710, skipped between 2131099708 and 2131099711, belong to the
     * cascading menus and preference dialog width fields further down.
     */
    public static final int abc_control_corner_material = 2131099711;
    public static final int abc_control_inset_material = 2131099712;
    public static final int abc_control_padding_material = 2131099713;
    public static final int abc_dialog_corner_radius_material = 2131099714;
    public static final int abc_dialog_fixed_height_major = 2131099715;
    public static final int abc_dialog_fixed_height_minor = 2131099716;
    public static final int abc_dialog_fixed_width_major = 2131099717;
    public static final int abc_dialog_fixed_width_minor = 2131099718;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131099719;
    public static final int abc_dialog_list_padding_top_no_title = 2131099720;
    public static final int abc_dialog_min_width_major = 2131099721;
    public static final int abc_dialog_min_width_minor = 2131099722;
    public static final int abc_dialog_padding_material = 2131099723;
    public static final int abc_dialog_padding_top_material = 2131099724;
    public static final int abc_dialog_title_divider_material = 2131099725;
    public static final int abc_disabled_alpha_material_dark = 2131099726;
    public static final int abc_disabled_alpha_material_light = 2131099727;
    /**
     * The skipped pair 2131099728 and 2131099729 belongs to the dropdown item icon width and left
     * padding fields declared below.
     */
    public static final int abc_dropdownitem_text_padding_right = 2131099730;
    public static final int abc_edit_text_inset_bottom_material = 2131099731;
    public static final int abc_edit_text_inset_horizontal_material = 2131099732;
    public static final int abc_edit_text_inset_top_material = 2131099733;
    public static final int abc_floating_window_z = 2131099734;
    public static final int abc_list_item_height_large_material = 2131099735;
    public static final int abc_list_item_height_material = 2131099736;
    public static final int abc_list_item_height_small_material = 2131099737;
    public static final int abc_list_item_padding_horizontal_material = 2131099738;
    public static final int abc_panel_menu_list_width = 2131099739;
    public static final int abc_progress_bar_height_material = 2131099740;
    /**
     * The skipped pair 2131099741 and 2131099742 belongs to the two search view fields declared
     * below.
     */
    public static final int abc_seekbar_track_background_height_material = 2131099743;
    public static final int abc_seekbar_track_progress_height_material = 2131099744;
    public static final int abc_select_dialog_padding_start_material = 2131099745;
    public static final int abc_switch_padding = 2131099746;
    public static final int abc_text_size_body_1_material = 2131099747;
    public static final int abc_text_size_body_2_material = 2131099748;
    public static final int abc_text_size_button_material = 2131099749;
    public static final int abc_text_size_caption_material = 2131099750;
    public static final int abc_text_size_display_1_material = 2131099751;
    public static final int abc_text_size_display_2_material = 2131099752;
    public static final int abc_text_size_display_3_material = 2131099753;
    public static final int abc_text_size_display_4_material = 2131099754;
    public static final int abc_text_size_headline_material = 2131099755;
    public static final int abc_text_size_large_material = 2131099756;
    public static final int abc_text_size_medium_material = 2131099757;
    public static final int abc_text_size_menu_header_material = 2131099758;
    public static final int abc_text_size_menu_material = 2131099759;
    public static final int abc_text_size_small_material = 2131099760;
    public static final int abc_text_size_subhead_material = 2131099761;
    public static final int abc_text_size_subtitle_material_toolbar = 2131099762;
    public static final int abc_text_size_title_material = 2131099763;
    public static final int abc_text_size_title_material_toolbar = 2131099764;
    /**
     * These fields are declared out of numeric order: 2131099697 comes before 2131099696.
     * Reordering declarations changes nothing for callers, because each field is read by name;
     * changing a number does.
     */
    public static final int abc_action_bar_stacked_tab_max_width = 2131099697;
    public static final int abc_action_bar_stacked_max_height = 2131099696;
    /**
     * The cascading menus name sorts between button padding vertical and control corner, which
     * places its value at 2131099709.
     */
    public static final int abc_cascading_menus_min_smallest_width = 2131099709;
    public static final int abc_config_prefDialogWidth = 2131099710;
    /**
     * Icon width sorts before text padding left, so it takes 2131099728 and the left padding takes
     * 2131099729, one below the right padding field above.
     */
    public static final int abc_dropdownitem_icon_width = 2131099728;
    public static final int abc_dropdownitem_text_padding_left = 2131099729;
    public static final int abc_search_view_preferred_height = 2131099741;
    public static final int abc_search_view_preferred_width = 2131099742;
    /**
     * A new run begins here. The jump from 2131099764 to 2131099772 skips eight with no field in
     * between, so neighbouring names cannot be assumed to differ by one, and no id can be computed
     * from another.
     */
    public static final int compat_button_inset_horizontal_material = 2131099772;
    public static final int compat_button_inset_vertical_material = 2131099773;
    public static final int compat_button_padding_horizontal_material = 2131099774;
    public static final int compat_button_padding_vertical_material = 2131099775;
    public static final int compat_control_corner_material = 2131099776;
    public static final int compat_notification_large_icon_max_height = 2131099777;
    public static final int compat_notification_large_icon_max_width = 2131099778;
    /**
     * The jump from 2131099778 to 2131099826 is 48. These two fields are separate from the abc_
     * prefixed fields with the same suffix, which hold 2131099726 and 2131099727.
     */
    public static final int disabled_alpha_material_dark = 2131099826;
    public static final int disabled_alpha_material_light = 2131099827;
    /**
     * Highlight and hint fields start 12 above 2131099827 and then climb by one through
     * 2131099845.
     */
    public static final int highlight_alpha_material_colored = 2131099839;
    public static final int highlight_alpha_material_dark = 2131099840;
    public static final int highlight_alpha_material_light = 2131099841;
    public static final int hint_alpha_material_dark = 2131099842;
    public static final int hint_alpha_material_light = 2131099843;
    public static final int hint_pressed_alpha_material_dark = 2131099844;
    public static final int hint_pressed_alpha_material_light = 2131099845;
    /**
     * The notification fields run from 2131100018 to 2131100032: fifteen consecutive values, 173
     * above the previous field, in name order as elsewhere.
     */
    public static final int notification_action_icon_size = 2131100018;
    public static final int notification_action_text_size = 2131100019;
    public static final int notification_big_circle_margin = 2131100020;
    public static final int notification_content_margin_start = 2131100021;
    public static final int notification_large_icon_height = 2131100022;
    public static final int notification_large_icon_width = 2131100023;
    public static final int notification_main_column_padding_top = 2131100024;
    public static final int notification_media_narrow_margin = 2131100025;
    public static final int notification_right_icon_size = 2131100026;
    public static final int notification_right_side_padding_top = 2131100027;
    public static final int notification_small_icon_background_padding = 2131100028;
    public static final int notification_small_icon_size_as_large = 2131100029;
    public static final int notification_subtext_size = 2131100030;
    public static final int notification_top_pad = 2131100031;
    public static final int notification_top_pad_large_text = 2131100032;
    /**
     * The final run, 2131100035 to 2131100042, holds the eight tooltip fields. 2131100042 is the
     * largest value in the class and well under the int maximum of 2147483647, so every literal
     * fits without overflow.
     */
    public static final int tooltip_corner_radius = 2131100035;
    public static final int tooltip_horizontal_padding = 2131100036;
    public static final int tooltip_margin = 2131100037;
    public static final int tooltip_precise_anchor_extra_offset = 2131100038;
    public static final int tooltip_precise_anchor_threshold = 2131100039;
    public static final int tooltip_vertical_padding = 2131100040;
    public static final int tooltip_y_offset_non_touch = 2131100041;
    /**
     * Because these are constant expressions, they can serve as switch case labels. A value shared
     * by two fields would make any switch that names both fail to compile as a duplicate case.
     */
    public static final int tooltip_y_offset_touch = 2131100042;
}
