/*
 * Holds a second flat table of named int ids in the same form as DrawableIds: public static
 * non-final int fields on a class with no methods, read directly by name. Values rise strictly in
 * declaration order from 2131296262 to 2131296578, and names are in String.compareTo order, so
 * sorting the fields by name or by value gives one order. The lowest value here is above the
 * highest in DrawableIds (2131230885), so the two tables share no number. Any code may reassign a
 * field, which changes what every later reader gets.
 */
package app.resource;

/**
 * The class is abstract with no abstract members, so it is never created with new. Its fields are
 * not final, so they are not compile-time constants and cannot be switch case labels; code that
 * branches on them needs if/else chains.
 */
public abstract class ViewIds {

    /**
     * This first value is 2131296262, and the next 32 fields step by one through 2131296294, so
     * within this run a field plus an offset gives its neighbour's value.
     */
    public static int accessibility_action_clickable_span = 2131296262;
    public static int accessibility_custom_action_0 = 2131296263;
    public static int accessibility_custom_action_1 = 2131296264;
    /**
     * Names sort by character code, not by number. accessibility_custom_action_10 (2131296265)
     * comes right after _1 (2131296264) and before _2 (2131296275), so values run in the order 0,
     * 1, 10 to 19, 2, 20 to 29 and so on; do not derive a value from the number in the name.
     */
    public static int accessibility_custom_action_10 = 2131296265;
    public static int accessibility_custom_action_11 = 2131296266;
    public static int accessibility_custom_action_12 = 2131296267;
    public static int accessibility_custom_action_13 = 2131296268;
    public static int accessibility_custom_action_14 = 2131296269;
    public static int accessibility_custom_action_15 = 2131296270;
    public static int accessibility_custom_action_16 = 2131296271;
    public static int accessibility_custom_action_17 = 2131296272;
    public static int accessibility_custom_action_18 = 2131296273;
    public static int accessibility_custom_action_19 = 2131296274;
    public static int accessibility_custom_action_2 = 2131296275;
    public static int accessibility_custom_action_20 = 2131296276;
    public static int accessibility_custom_action_21 = 2131296277;
    public static int accessibility_custom_action_22 = 2131296278;
    public static int accessibility_custom_action_23 = 2131296279;
    public static int accessibility_custom_action_24 = 2131296280;
    public static int accessibility_custom_action_25 = 2131296281;
    public static int accessibility_custom_action_26 = 2131296282;
    public static int accessibility_custom_action_27 = 2131296283;
    public static int accessibility_custom_action_28 = 2131296284;
    public static int accessibility_custom_action_29 = 2131296285;
    public static int accessibility_custom_action_3 = 2131296286;
    public static int accessibility_custom_action_30 = 2131296287;
    public static int accessibility_custom_action_31 = 2131296288;
    public static int accessibility_custom_action_4 = 2131296289;
    public static int accessibility_custom_action_5 = 2131296290;
    public static int accessibility_custom_action_6 = 2131296291;
    public static int accessibility_custom_action_7 = 2131296292;
    public static int accessibility_custom_action_8 = 2131296293;
    public static int accessibility_custom_action_9 = 2131296294;
    /**
     * action0 sorts before action_bar because '0' has a lower character code than '_'. It
     * continues the unbroken run at 2131296295, one above accessibility_custom_action_9.
     */
    public static int action0 = 2131296295;
    public static int action_bar = 2131296296;
    public static int action_bar_activity_content = 2131296297;
    public static int action_bar_container = 2131296298;
    public static int action_bar_root = 2131296299;
    public static int action_bar_spinner = 2131296300;
    public static int action_bar_subtitle = 2131296301;
    public static int action_bar_title = 2131296302;
    public static int action_container = 2131296303;
    public static int action_context_bar = 2131296304;
    public static int action_divider = 2131296305;
    public static int action_image = 2131296306;
    public static int action_menu_divider = 2131296307;
    public static int action_menu_presenter = 2131296308;
    public static int action_mode_bar = 2131296309;
    public static int action_mode_bar_stub = 2131296310;
    public static int action_mode_close_button = 2131296311;
    public static int action_text = 2131296312;
    public static int actions = 2131296313;
    public static int activity_chooser_view_content = 2131296314;
    public static int add = 2131296315;
    /**
     * This is the first gap: add is 2131296315 and alertTitle is 2131296319, so the three numbers
     * in between belong to no field here, and from this point a step of one cannot be assumed.
     */
    public static int alertTitle = 2131296319;
    public static int async = 2131296325;
    public static int blocking = 2131296332;
    public static int bottom = 2131296333;
    public static int box_count = 2131296335;
    public static int browser_actions_header_text = 2131296336;
    public static int browser_actions_menu_item_icon = 2131296337;
    public static int browser_actions_menu_item_text = 2131296338;
    public static int browser_actions_menu_items = 2131296339;
    public static int browser_actions_menu_view = 2131296340;
    public static int button = 2131296345;
    public static int buttonPanel = 2131296346;
    public static int cancel_action = 2131296347;
    public static int cancel_button = 2131296348;
    public static int center = 2131296351;
    public static int checkbox = 2131296354;
    public static int checked = 2131296355;
    public static int chronometer = 2131296356;
    public static int com_facebook_device_auth_instructions = 2131296362;
    public static int com_facebook_fragment_container = 2131296363;
    public static int com_facebook_login_fragment_progress_bar = 2131296364;
    public static int com_facebook_smart_instructions_0 = 2131296365;
    public static int com_facebook_smart_instructions_or = 2131296366;
    public static int confirmation_code = 2131296370;
    public static int content = 2131296372;
    public static int contentPanel = 2131296373;
    public static int custom = 2131296376;
    public static int customPanel = 2131296377;
    public static int decor_content_parent = 2131296379;
    public static int default_activity_button = 2131296380;
    public static int dialog_button = 2131296381;
    public static int edit_query = 2131296384;
    public static int end = 2131296387;
    public static int end_padder = 2131296388;
    public static int expand_activities_button = 2131296390;
    public static int expanded_menu = 2131296391;
    public static int forever = 2131296399;
    public static int fragment_container_view_tag = 2131296400;
    public static int group_divider = 2131296404;
    public static int home = 2131296406;
    public static int icon = 2131296408;
    public static int icon_group = 2131296410;
    public static int image = 2131296413;
    public static int info = 2131296419;
    public static int inline = 2131296420;
    public static int italic = 2131296421;
    public static int left = 2131296424;
    public static int line1 = 2131296426;
    /**
     * line1 is 2131296426 and line3 is 2131296427: the names jump but the values are consecutive,
     * so a step in the value and a step in the name are unrelated.
     */
    public static int line3 = 2131296427;
    /**
     * Mixed-case names also sort by character code: listMode (2131296428) comes before list_item
     * (2131296429) because 'M' is below '_'.
     */
    public static int listMode = 2131296428;
    public static int list_item = 2131296429;
    public static int media_actions = 2131296433;
    public static int message = 2131296434;
    public static int multiply = 2131296436;
    public static int none = 2131296439;
    public static int normal = 2131296440;
    public static int notification_background = 2131296441;
    public static int notification_main_column = 2131296442;
    public static int notification_main_column_container = 2131296443;
    public static int off = 2131296444;
    public static int on = 2131296445;
    public static int open_graph = 2131296446;
    public static int page = 2131296447;
    public static int parentPanel = 2131296449;
    public static int progress_bar = 2131296454;
    public static int progress_circular = 2131296455;
    public static int progress_horizontal = 2131296456;
    public static int radio = 2131296457;
    public static int right = 2131296460;
    public static int right_icon = 2131296461;
    public static int right_side = 2131296462;
    /**
     * From screen at 2131296466, the values run without a break through search_voice_btn at
     * 2131296479, fourteen fields in one run.
     */
    public static int screen = 2131296466;
    public static int scrollIndicatorDown = 2131296467;
    public static int scrollIndicatorUp = 2131296468;
    public static int scrollView = 2131296469;
    public static int search_badge = 2131296470;
    public static int search_bar = 2131296471;
    public static int search_button = 2131296472;
    public static int search_close_btn = 2131296473;
    public static int search_edit_frame = 2131296474;
    public static int search_go_btn = 2131296475;
    public static int search_mag_icon = 2131296476;
    public static int search_plate = 2131296477;
    public static int search_src_text = 2131296478;
    public static int search_voice_btn = 2131296479;
    public static int select_dialog_listview = 2131296482;
    /**
     * This is the largest gap in the table: select_dialog_listview is 2131296482 and shortcut is
     * 2131296509, leaving 26 numbers with no field between them.
     */
    public static int shortcut = 2131296509;
    public static int spacer = 2131296514;
    public static int special_effects_controller_view_tag = 2131296515;
    public static int split_action_bar = 2131296517;
    public static int src_atop = 2131296518;
    public static int src_in = 2131296519;
    public static int src_over = 2131296520;
    public static int standard = 2131296521;
    public static int start = 2131296522;
    public static int status_bar_latest_event_content = 2131296523;
    public static int submenuarrow = 2131296524;
    public static int submit_area = 2131296525;
    public static int tabMode = 2131296528;
    public static int tag_accessibility_actions = 2131296529;
    public static int tag_accessibility_clickable_spans = 2131296530;
    public static int tag_accessibility_heading = 2131296531;
    public static int tag_accessibility_pane_title = 2131296532;
    public static int tag_screen_reader_focusable = 2131296537;
    public static int tag_transition_group = 2131296540;
    public static int tag_unhandled_key_event_manager = 2131296541;
    public static int tag_unhandled_key_listeners = 2131296542;
    public static int text = 2131296544;
    public static int text2 = 2131296545;
    public static int textSpacerNoButtons = 2131296546;
    public static int textSpacerNoTitle = 2131296547;
    public static int time = 2131296550;
    public static int title = 2131296551;
    /**
     * titleDividerNoCustom comes before title_template for the same character-code reason, since
     * 'D' is below '_'.
     */
    public static int titleDividerNoCustom = 2131296552;
    public static int title_template = 2131296553;
    public static int top = 2131296554;
    public static int topPanel = 2131296555;
    public static int unchecked = 2131296562;
    public static int uniform = 2131296563;
    public static int unknown = 2131296564;
    public static int up = 2131296565;
    /**
     * This field is 2131296570 and the next one, view_tree_saved_state_registry_owner, is
     * 2131296573, so fields with related names need not have adjacent values.
     */
    public static int view_tree_lifecycle_owner = 2131296570;
    public static int view_tree_saved_state_registry_owner = 2131296573;
    public static int view_tree_view_model_store_owner = 2131296574;
    public static int visible_removing_fragment_view_tag = 2131296575;
    /**
     * This is the last field and the highest value, 2131296578. A check that a number falls in
     * this table's range would use 2131296262 up to this value, but gaps such as the one after
     * select_dialog_listview mean being in range does not prove that a field holds the number.
     */
    public static int wrap_content = 2131296578;
}
