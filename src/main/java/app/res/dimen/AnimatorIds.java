/*
 * Holds int identifiers for animator resources; most are constant initializers, while four blank
 * finals get their values in the static block at class initialization.
 */
package app.res.dimen;

/**
 * Resource IDs of the animator XML files.
 */
public final class AnimatorIds
{
    public static final int design_appbar_state_list_animator = 2130837504;

    /**
     * Blank final set in the static block, so it is not a compile-time constant: callers read it
     * at run time rather than inlining it, and it cannot be a switch case label.
     */
    public static final int design_fab_hide_motion_spec;

    public static final int design_fab_show_motion_spec;

    public static final int mtrl_btn_state_list_anim = 2130837509;

    public static final int mtrl_btn_unelevated_state_list_anim = 2130837510;

    public static final int mtrl_card_state_list_anim = 2130837511;

    public static final int mtrl_chip_state_list_anim = 2130837512;

    public static final int mtrl_extended_fab_change_size_motion_spec = 2130837513;

    public static final int mtrl_extended_fab_hide_motion_spec = 2130837514;

    public static final int mtrl_extended_fab_show_motion_spec = 2130837515;

    public static final int mtrl_extended_fab_state_list_animator = 2130837516;

    public static final int mtrl_fab_hide_motion_spec = 2130837517;

    public static final int mtrl_fab_show_motion_spec = 2130837518;

    public static final int mtrl_fab_transformation_sheet_collapse_spec;

    public static final int mtrl_fab_transformation_sheet_expand_spec;

    /**
     * Runs once at class initialization and must assign each of the four blank finals exactly
     * once, or compilation fails.
     */
    static
    {
        design_fab_hide_motion_spec = 2130837505;
        design_fab_show_motion_spec = 2130837506;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837519;
        mtrl_fab_transformation_sheet_expand_spec = 2130837520;
    }
}
