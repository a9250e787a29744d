/*
 * Holds a flat table of named int constants that other code refers to by name instead of by raw
 * number, with no methods and no mutable state. Every field is public static final and set from an
 * int literal, so each is a compile-time constant that the Java compiler copies into any class
 * reading it. The values rise down the list, with gaps between some neighbours. The names are
 * listed in character-code order, so uppercase names lead, an underscore sorts between uppercase
 * and lowercase letters, and numbered suffixes sort as text rather than as numbers.
 */
package com.brineno.libcommon;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry nothing because every field is static.
 * Callers read the fields through the class name. Because each field is a constant variable, a
 * caller compiled against this class holds a copy of the number, not a reference to the field.
 * Editing a value here does not change an already-built caller until that caller is recompiled
 * against the new value.
 */
public final class R$id {
    /**
     * BOTTOM_END holds the smallest value in the table, 2131296257, and zero_corner_chip at the
     * end holds the largest, 2131297373. That range covers 1117 numbers, but only 715 fields are
     * declared, so 402 numbers inside it have no field here. Code that loops over the range
     * expecting a name for every number will find holes.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * CENTER is 2131296259 and the next field, FillInner, is 2131296262, so two numbers between
     * them have no field. Because of gaps like this, an id cannot be found by adding an offset to
     * a neighbouring field's value.
     */
    public static final int CENTER = 2131296259;
    /**
     * FillInner (2131296262) comes before FillInnerArc (2131296263) because a name that is a
     * prefix of another sorts first. The same rule orders chain before chain2 and easeIn before
     * easeInOut.
     */
    public static final int FillInner = 2131296262;
    public static final int FillInnerArc = 2131296263;
    public static final int FixedBehind = 2131296264;
    public static final int FixedFront = 2131296265;
    /**
     * LEFT (2131296266) and left (2131296716) are two separate fields, because Java names are
     * case-sensitive. The same holds for RIGHT and right, CENTER and center, and Normal and
     * normal. Picking the wrong casing compiles without error but yields a different number.
     */
    public static final int LEFT = 2131296266;
    public static final int MatchLayout = 2131296268;
    /**
     * NO_DEBUG sorts before Normal because the second letters compare as 'O' (79) against 'o'
     * (111). That character-code comparison, not a case-blind one, decides the place of every name
     * in the table.
     */
    public static final int NO_DEBUG = 2131296269;
    public static final int Normal = 2131296270;
    public static final int RIGHT = 2131296271;
    /**
     * The three SHOW_ fields hold consecutive values 2131296273, 2131296274 and 2131296275. The
     * number 2131296272, between RIGHT and SHOW_ALL, has no field.
     */
    public static final int SHOW_ALL = 2131296273;
    public static final int SHOW_PATH = 2131296274;
    public static final int SHOW_PROGRESS = 2131296275;
    public static final int Scale = 2131296277;
    public static final int TOP_END = 2131296278;
    public static final int TOP_START = 2131296279;
    /**
     * Translate is the last uppercase-initial name. It is followed by _ll_temp and then
     * accelerate, whose values are 2131296280, 2131296281 and 2131296282. The underscore (95)
     * sorts after every uppercase letter (65 to 90) and before every lowercase letter (97 to 122).
     */
    public static final int Translate = 2131296280;
    /**
     * _ll_temp is the only name here that starts with an underscore, which places it between the
     * uppercase group and the lowercase group.
     */
    public static final int _ll_temp = 2131296281;
    public static final int accelerate = 2131296282;
    public static final int accessibility_action_clickable_span = 2131296283;
    /**
     * The 32 accessibility_custom_action fields fill the unbroken block from 2131296284 to
     * 2131296315. Because the suffixes sort as text, _1 is 2131296285, _10 is 2131296286, _19 is
     * 2131296295 and _2 is 2131296296. The id for index n therefore cannot be computed as _0 plus
     * n. For example, _0 plus 2 gives 2131296286, which is the value of _10, not of _2.
     */
    public static final int accessibility_custom_action_0 = 2131296284;
    public static final int accessibility_custom_action_1 = 2131296285;
    public static final int accessibility_custom_action_10 = 2131296286;
    public static final int accessibility_custom_action_11 = 2131296287;
    public static final int accessibility_custom_action_12 = 2131296288;
    public static final int accessibility_custom_action_13 = 2131296289;
    public static final int accessibility_custom_action_14 = 2131296290;
    public static final int accessibility_custom_action_15 = 2131296291;
    public static final int accessibility_custom_action_16 = 2131296292;
    public static final int accessibility_custom_action_17 = 2131296293;
    public static final int accessibility_custom_action_18 = 2131296294;
    public static final int accessibility_custom_action_19 = 2131296295;
    public static final int accessibility_custom_action_2 = 2131296296;
    public static final int accessibility_custom_action_20 = 2131296297;
    public static final int accessibility_custom_action_21 = 2131296298;
    public static final int accessibility_custom_action_22 = 2131296299;
    public static final int accessibility_custom_action_23 = 2131296300;
    public static final int accessibility_custom_action_24 = 2131296301;
    public static final int accessibility_custom_action_25 = 2131296302;
    public static final int accessibility_custom_action_26 = 2131296303;
    public static final int accessibility_custom_action_27 = 2131296304;
    public static final int accessibility_custom_action_28 = 2131296305;
    public static final int accessibility_custom_action_29 = 2131296306;
    public static final int accessibility_custom_action_3 = 2131296307;
    /**
     * Text ordering again places _30 (2131296308) and _31 (2131296309) between _3 (2131296307) and
     * _4 (2131296310).
     */
    public static final int accessibility_custom_action_30 = 2131296308;
    public static final int accessibility_custom_action_31 = 2131296309;
    public static final int accessibility_custom_action_4 = 2131296310;
    public static final int accessibility_custom_action_5 = 2131296311;
    public static final int accessibility_custom_action_6 = 2131296312;
    public static final int accessibility_custom_action_7 = 2131296313;
    public static final int accessibility_custom_action_8 = 2131296314;
    public static final int accessibility_custom_action_9 = 2131296315;
    /**
     * action0 sorts before actionDown because the digit '0' (48) is lower than 'D' (68).
     * actionDown then precedes actionDownUp, because a prefix sorts first.
     */
    public static final int action0 = 2131296316;
    public static final int actionDown = 2131296317;
    public static final int actionDownUp = 2131296318;
    public static final int actionUp = 2131296319;
    /**
     * action_bar follows actionUp because at the seventh character '_' (95) is higher than 'U'
     * (85). For the same reason, a name with an underscore after a shared prefix comes after the
     * camel-case names that share that prefix.
     */
    public static final int action_bar = 2131296320;
    public static final int action_bar_activity_content = 2131296321;
    public static final int action_bar_container = 2131296322;
    public static final int action_bar_root = 2131296323;
    public static final int action_bar_spinner = 2131296324;
    public static final int action_bar_subtitle = 2131296325;
    public static final int action_bar_title = 2131296326;
    public static final int action_container = 2131296327;
    public static final int action_context_bar = 2131296328;
    public static final int action_divider = 2131296329;
    public static final int action_image = 2131296330;
    public static final int action_menu_divider = 2131296331;
    public static final int action_menu_presenter = 2131296332;
    public static final int action_mode_bar = 2131296333;
    public static final int action_mode_bar_stub = 2131296334;
    public static final int action_mode_close_button = 2131296335;
    public static final int action_text = 2131296336;
    public static final int actions = 2131296337;
    public static final int activity_chooser_view_content = 2131296338;
    public static final int add = 2131296339;
    public static final int album_cover = 2131296340;
    public static final int album_media_count = 2131296341;
    public static final int album_name = 2131296342;
    public static final int alertTitle = 2131296343;
    public static final int aligned = 2131296344;
    /**
     * aligned is 2131296344 and allStates is 2131296346, so 2131296345 has no field. Adjacent
     * names are not guaranteed adjacent values.
     */
    public static final int allStates = 2131296346;
    public static final int always = 2131296347;
    public static final int animateToEnd = 2131296348;
    public static final int animateToStart = 2131296349;
    public static final int antiClockwise = 2131296350;
    public static final int anticipate = 2131296351;
    public static final int asConfigured = 2131296352;
    public static final int async = 2131296353;
    public static final int attachPopupContainer = 2131296354;
    public static final int auto = 2131296356;
    public static final int autoComplete = 2131296357;
    public static final int autoCompleteToEnd = 2131296358;
    public static final int autoCompleteToStart = 2131296359;
    public static final int avatar = 2131296360;
    public static final int back = 2131296361;
    public static final int back_tiny = 2131296362;
    public static final int background = 2131296363;
    /**
     * background is 2131296363 and baseline is 2131296368, leaving four numbers, 2131296364
     * through 2131296367, without a field.
     */
    public static final int baseline = 2131296368;
    public static final int battery_level = 2131296369;
    public static final int battery_time_layout = 2131296370;
    public static final int beginning = 2131296372;
    public static final int bestChoice = 2131296373;
    public static final int blocking = 2131296374;
    public static final int bottom = 2131296375;
    public static final int bottomPopupContainer = 2131296376;
    public static final int bottom_line = 2131296377;
    public static final int bottom_nar_bar = 2131296378;
    public static final int bottom_progress = 2131296379;
    public static final int bottom_seek_progress = 2131296380;
    public static final int bottom_toolbar = 2131296381;
    public static final int bounce = 2131296382;
    public static final int brightness_progressbar = 2131296387;
    /**
     * btnCheck (2131296390) and btnOk (2131296391) come before btn_cancel (2131296402), because
     * the uppercase letters after btn sort below '_'.
     */
    public static final int btnCheck = 2131296390;
    public static final int btnOk = 2131296391;
    public static final int btn_cancel = 2131296402;
    public static final int btn_commit = 2131296403;
    /**
     * bubbleContainer (2131296434) follows btn_commit (2131296403) with a gap of 31 numbers. It is
     * one of the widest jumps between neighbours in the table.
     */
    public static final int bubbleContainer = 2131296434;
    public static final int buttonPanel = 2131296435;
    public static final int button_apply = 2131296436;
    public static final int button_back = 2131296437;
    public static final int button_preview = 2131296438;
    public static final int callMeasure = 2131296440;
    public static final int cancel_action = 2131296441;
    public static final int cancel_button = 2131296442;
    public static final int carryVelocity = 2131296443;
    public static final int cbLoopViewPager = 2131296444;
    /**
     * cb_original follows cbLoopViewPager because 'L' (76) is lower than '_' (95). The two hold
     * consecutive values 2131296444 and 2131296445.
     */
    public static final int cb_original = 2131296445;
    public static final int center = 2131296446;
    public static final int centerPopupContainer = 2131296447;
    public static final int chain = 2131296450;
    public static final int chain2 = 2131296451;
    public static final int check_view = 2131296453;
    public static final int checkbox = 2131296454;
    public static final int checked = 2131296455;
    public static final int chip = 2131296456;
    /**
     * chip1, chip2 and chip3 follow chip directly, holding 2131296457 to 2131296459 after chip's
     * 2131296456. Here the digit suffix does happen to match the value order.
     */
    public static final int chip1 = 2131296457;
    public static final int chip2 = 2131296458;
    public static final int chip3 = 2131296459;
    public static final int chip_group = 2131296460;
    public static final int chronometer = 2131296461;
    public static final int clarity = 2131296464;
    public static final int clear_text = 2131296465;
    public static final int clockwise = 2131296468;
    public static final int closest = 2131296469;
    public static final int collapseActionView = 2131296470;
    /**
     * The thirteen commonlib_ fields fill the unbroken block 2131296479 to 2131296491. Their
     * uppercase TANGRAM names come before the lowercase rich_text, sectioning, status_bar and tk
     * names, because 'T' (84) is lower than any lowercase letter.
     */
    public static final int commonlib_TANGRAM_BANNER_FOOTER_ID = 2131296479;
    public static final int commonlib_TANGRAM_BANNER_HEADER_ID = 2131296480;
    public static final int commonlib_TANGRAM_BANNER_ID = 2131296481;
    public static final int commonlib_TANGRAM_BANNER_INDICATOR_POS = 2131296482;
    public static final int commonlib_TANGRAM_ENGINE_TAG = 2131296483;
    public static final int commonlib_TANGRAM_LINEAR_SCROLL_POS = 2131296484;
    public static final int commonlib_TANGRAM_VIEW_CONTAINER_ID = 2131296485;
    public static final int commonlib_TANGRAM_VIEW_HOLDER_TAG = 2131296486;
    public static final int commonlib_rich_text_default_image_tag_id = 2131296487;
    public static final int commonlib_sectioning_adapter_tag_key_view_view_holder = 2131296488;
    public static final int commonlib_status_bar_util_fake_status_bar_view = 2131296489;
    public static final int commonlib_status_bar_util_translucent_view = 2131296490;
    public static final int commonlib_tk_banner = 2131296491;
    /**
     * confirm_button (2131296492) directly follows the commonlib_ block because "com" sorts before
     * "con": 'm' (109) is lower than 'n' (110).
     */
    public static final int confirm_button = 2131296492;
    public static final int constraint = 2131296493;
    public static final int container = 2131296494;
    public static final int content = 2131296495;
    public static final int contentPanel = 2131296496;
    public static final int continuousVelocity = 2131296497;
    public static final int coordinator = 2131296498;
    /**
     * cos is 2131296500 and coordinator is 2131296498, so one number between them has no field.
     */
    public static final int cos = 2131296500;
    public static final int current = 2131296501;
    public static final int currentState = 2131296502;
    public static final int custom = 2131296503;
    public static final int customPanel = 2131296504;
    public static final int cut = 2131296505;
    public static final int dataBinding = 2131296506;
    public static final int date_picker_actions = 2131296507;
    public static final int decelerate = 2131296508;
    public static final int decelerateAndComplete = 2131296509;
    public static final int decor_content_parent = 2131296510;
    public static final int default_activity_button = 2131296511;
    public static final int deltaRelative = 2131296512;
    public static final int design_bottom_sheet = 2131296514;
    public static final int design_menu_item_action_area = 2131296515;
    public static final int design_menu_item_action_area_stub = 2131296516;
    public static final int design_menu_item_text = 2131296517;
    public static final int design_navigation_view = 2131296518;
    public static final int dialog_button = 2131296519;
    public static final int disableHome = 2131296522;
    public static final int dot = 2131296526;
    /**
     * The eight drag fields, from dragAnticlockwise to dragUp, fill the unbroken block 2131296529
     * to 2131296536 in alphabetical order of their suffixes.
     */
    public static final int dragAnticlockwise = 2131296529;
    public static final int dragClockwise = 2131296530;
    public static final int dragDown = 2131296531;
    public static final int dragEnd = 2131296532;
    public static final int dragLeft = 2131296533;
    public static final int dragRight = 2131296534;
    public static final int dragStart = 2131296535;
    public static final int dragUp = 2131296536;
    public static final int drawerContentContainer = 2131296537;
    public static final int drawerLayout = 2131296538;
    public static final int dropdown_menu = 2131296539;
    public static final int duration_image_tip = 2131296540;
    public static final int duration_progressbar = 2131296541;
    /**
     * easeIn, easeInOut and easeOut hold 2131296543 to 2131296545. easeInOut sits between the
     * other two because easeIn is its prefix and 'I' (73) is lower than 'O' (79).
     */
    public static final int easeIn = 2131296543;
    public static final int easeInOut = 2131296544;
    public static final int easeOut = 2131296545;
    /**
     * east (2131296546), north (2131296844), south (2131296987) and west (2131297361) are
     * scattered through the table by name order rather than grouped.
     */
    public static final int east = 2131296546;
    public static final int edit_query = 2131296549;
    public static final int empty_img = 2131296555;
    public static final int empty_tip = 2131296556;
    public static final int empty_view = 2131296557;
    public static final int empty_view_content = 2131296558;
    /**
     * end (2131296559) and end_padder (2131296560) are adjacent, because the bare prefix sorts
     * before any longer name.
     */
    public static final int end = 2131296559;
    public static final int end_padder = 2131296560;
    public static final int et_input = 2131296564;
    public static final int expand_activities_button = 2131296569;
    public static final int expanded_menu = 2131296570;
    public static final int fade = 2131296571;
    public static final int fill = 2131296572;
    public static final int filled = 2131296575;
    public static final int first_image = 2131296576;
    public static final int fixed = 2131296578;
    public static final int fl_picture = 2131296580;
    public static final int flip = 2131296582;
    public static final int floating = 2131296583;
    public static final int folder_list = 2131296587;
    public static final int forever = 2131296588;
    public static final int fragment_container = 2131296589;
    public static final int fragment_container_view_tag = 2131296590;
    public static final int frost = 2131296596;
    public static final int fullPopupContainer = 2131296597;
    public static final int fullscreen = 2131296598;
    public static final int ghost_view = 2131296599;
    public static final int ghost_view_holder = 2131296600;
    public static final int gif = 2131296601;
    public static final int glide_custom_view_target_tag = 2131296602;
    public static final int gone = 2131296603;
    public static final int grid = 2131296606;
    public static final int group_divider = 2131296608;
    public static final int hint = 2131296613;
    /**
     * homeAsUp sorts after home as the longer name, and honorRequest follows because 'n' (110) is
     * higher than 'm' (109). Their values are 2131296614, 2131296615 and 2131296616.
     */
    public static final int home = 2131296614;
    public static final int homeAsUp = 2131296615;
    public static final int honorRequest = 2131296616;
    public static final int horizontal_only = 2131296617;
    /**
     * icon is 2131296635, 18 above horizontal_only (2131296617), so seventeen numbers between them
     * have no field.
     */
    public static final int icon = 2131296635;
    public static final int icon_group = 2131296636;
    public static final int ifRoom = 2131296637;
    public static final int ignore = 2131296638;
    public static final int ignoreRequest = 2131296639;
    public static final int image = 2131296640;
    public static final int image_view = 2131296642;
    /**
     * img is 2131296643 and img_2 is 2131296645, so 2131296644 has no field. The suffix 2 on a
     * name does not mean its value is two more than the base name's value.
     */
    public static final int img = 2131296643;
    public static final int img_2 = 2131296645;
    public static final int img_arrow = 2131296648;
    public static final int img_avatar = 2131296649;
    public static final int img_check = 2131296650;
    public static final int img_close = 2131296651;
    public static final int img_coin = 2131296652;
    public static final int img_download_cancel = 2131296654;
    public static final int img_header = 2131296657;
    public static final int img_icon = 2131296658;
    public static final int img_multi_avatar = 2131296660;
    public static final int img_shop_type = 2131296664;
    public static final int img_shop_type_2 = 2131296665;
    public static final int img_type = 2131296666;
    public static final int img_video_icon = 2131296667;
    public static final int img_video_icon_2 = 2131296668;
    public static final int immediateStop = 2131296669;
    public static final int included = 2131296670;
    public static final int indicator = 2131296671;
    public static final int indicator_container = 2131296672;
    public static final int info = 2131296673;
    public static final int invisible = 2131296674;
    public static final int italic = 2131296675;
    public static final int itemView = 2131296676;
    public static final int item_touch_helper_previous_elevation = 2131296677;
    /**
     * ivEditor, ivImage, ivPicture and ivPlay (2131296678 to 2131296681) precede the iv_ names,
     * because uppercase letters after iv sort below '_'.
     */
    public static final int ivEditor = 2131296678;
    public static final int ivImage = 2131296679;
    public static final int ivPicture = 2131296680;
    public static final int ivPlay = 2131296681;
    /**
     * iv_ad0, iv_ad1 and iv_ad2 hold the consecutive values 2131296683 to 2131296685.
     */
    public static final int iv_ad0 = 2131296683;
    public static final int iv_ad1 = 2131296684;
    public static final int iv_ad2 = 2131296685;
    public static final int iv_avatar = 2131296686;
    public static final int iv_close = 2131296689;
    public static final int iv_image = 2131296692;
    public static final int iv_left_avatar = 2131296693;
    public static final int iv_mid_avatar = 2131296694;
    public static final int iv_picture = 2131296695;
    public static final int iv_play_back = 2131296696;
    public static final int iv_play_fast = 2131296697;
    public static final int iv_play_video = 2131296698;
    public static final int iv_right_avatar = 2131296699;
    public static final int iv_spot = 2131296701;
    public static final int iv_video_icon = 2131296702;
    public static final int jumpToEnd = 2131296703;
    public static final int jumpToStart = 2131296704;
    public static final int jz_video = 2131296705;
    public static final int labeled = 2131296706;
    public static final int largeLabel = 2131296707;
    public static final int layout = 2131296708;
    public static final int layout_bottom = 2131296710;
    public static final int layout_top = 2131296715;
    public static final int left = 2131296716;
    public static final int line = 2131296718;
    /**
     * line1 is 2131296719 and line3 is 2131296720, adjacent values although the names skip 2. A
     * number inside a name says nothing about the field's value.
     */
    public static final int line1 = 2131296719;
    public static final int line3 = 2131296720;
    public static final int linear = 2131296721;
    /**
     * The linear_ fields run from 2131296722 to 2131296770 with gaps. For example, linear_action
     * is 2131296722 and linear_avatar is 2131296726, so they cannot be reached from each other by
     * a fixed step.
     */
    public static final int linear_action = 2131296722;
    public static final int linear_avatar = 2131296726;
    public static final int linear_cash_info = 2131296729;
    public static final int linear_content = 2131296733;
    public static final int linear_coupon = 2131296735;
    public static final int linear_coupon_2 = 2131296736;
    public static final int linear_coupon_box = 2131296737;
    public static final int linear_coupon_box_2 = 2131296738;
    public static final int linear_description = 2131296740;
    public static final int linear_horizontal = 2131296743;
    public static final int linear_multi = 2131296747;
    public static final int linear_multi_info = 2131296748;
    public static final int linear_price = 2131296754;
    public static final int linear_price_2 = 2131296755;
    public static final int linear_price_info = 2131296756;
    public static final int linear_sale = 2131296758;
    public static final int linear_sale_2 = 2131296759;
    public static final int linear_sale_info = 2131296760;
    public static final int linear_shop_info = 2131296763;
    public static final int linear_single = 2131296764;
    public static final int linear_vertical = 2131296770;
    public static final int listMode = 2131296772;
    public static final int list_item = 2131296775;
    public static final int ll_play_menu = 2131296784;
    public static final int ll_three_picture = 2131296787;
    public static final int loPageTurningDesc = 2131296789;
    public static final int loPageTurningPoint = 2131296790;
    public static final int loading = 2131296791;
    public static final int loadview = 2131296792;
    public static final int magical = 2131296795;
    public static final int masked = 2131296796;
    public static final int match_constraint = 2131296797;
    public static final int match_parent = 2131296798;
    public static final int media_actions = 2131296799;
    public static final int media_thumbnail = 2131296800;
    public static final int message = 2131296802;
    public static final int middle = 2131296803;
    public static final int mini = 2131296804;
    /**
     * The month_ fields hold 2131296806 to 2131296811, with month_grid followed by the four
     * month_navigation names and then month_title.
     */
    public static final int month_grid = 2131296806;
    public static final int month_navigation_bar = 2131296807;
    public static final int month_navigation_fragment_toggle = 2131296808;
    public static final int month_navigation_next = 2131296809;
    public static final int month_navigation_previous = 2131296810;
    public static final int month_title = 2131296811;
    public static final int motion_base = 2131296812;
    /**
     * The 21 mtrl_ fields fill the unbroken block 2131296813 to 2131296833, ordered by the text
     * after the shared prefix.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131296813;
    public static final int mtrl_calendar_days_of_week = 2131296814;
    public static final int mtrl_calendar_frame = 2131296815;
    public static final int mtrl_calendar_main_pane = 2131296816;
    public static final int mtrl_calendar_months = 2131296817;
    public static final int mtrl_calendar_selection_frame = 2131296818;
    public static final int mtrl_calendar_text_input_frame = 2131296819;
    public static final int mtrl_calendar_year_selector_frame = 2131296820;
    public static final int mtrl_card_checked_layer_id = 2131296821;
    public static final int mtrl_child_content_container = 2131296822;
    public static final int mtrl_internal_children_alpha_tag = 2131296823;
    public static final int mtrl_motion_snapshot_view = 2131296824;
    public static final int mtrl_picker_fullscreen = 2131296825;
    public static final int mtrl_picker_header = 2131296826;
    public static final int mtrl_picker_header_selection_text = 2131296827;
    public static final int mtrl_picker_header_title_and_selection = 2131296828;
    public static final int mtrl_picker_header_toggle = 2131296829;
    public static final int mtrl_picker_text_input_date = 2131296830;
    public static final int mtrl_picker_text_input_range_end = 2131296831;
    public static final int mtrl_picker_text_input_range_start = 2131296832;
    public static final int mtrl_picker_title_text = 2131296833;
    public static final int multiply = 2131296834;
    public static final int music_seek_bar = 2131296835;
    public static final int navigation_header_container = 2131296836;
    public static final int never = 2131296837;
    public static final int neverCompleteToEnd = 2131296838;
    public static final int neverCompleteToStart = 2131296839;
    public static final int noState = 2131296841;
    public static final int none = 2131296842;
    public static final int normal = 2131296843;
    public static final int north = 2131296844;
    public static final int notification_background = 2131296846;
    public static final int notification_main_column = 2131296847;
    public static final int notification_main_column_container = 2131296848;
    /**
     * off (2131296849) comes before on (2131296850) because 'f' (102) is lower than 'n' (110).
     */
    public static final int off = 2131296849;
    public static final int on = 2131296850;
    public static final int onAttachStateChangeListener = 2131296851;
    public static final int onDateChanged = 2131296852;
    public static final int original = 2131296854;
    public static final int originalLayout = 2131296855;
    public static final int outline = 2131296856;
    public static final int oval = 2131296857;
    public static final int overshoot = 2131296858;
    public static final int packed = 2131296859;
    public static final int pager = 2131296860;
    public static final int parallax = 2131296861;
    public static final int parent = 2131296862;
    public static final int parentPanel = 2131296863;
    public static final int parentRelative = 2131296864;
    public static final int parent_matrix = 2131296865;
    public static final int password_toggle = 2131296866;
    /**
     * path (2131296867) is directly followed by pathRelative (2131296868), because the prefix
     * sorts first.
     */
    public static final int path = 2131296867;
    public static final int pathRelative = 2131296868;
    public static final int percent = 2131296870;
    public static final int photoViewContainer = 2131296871;
    public static final int pin = 2131296872;
    public static final int placeholderView = 2131296873;
    public static final int position = 2131296874;
    public static final int positionPopupContainer = 2131296875;
    public static final int postLayout = 2131296876;
    public static final int preview_image = 2131296878;
    public static final int progress = 2131296880;
    public static final int progress_circular = 2131296882;
    public static final int progress_download = 2131296883;
    public static final int progress_horizontal = 2131296884;
    /**
     * The sixteen ps_ fields fill the unbroken block 2131296886 to 2131296901, with the ps_iv
     * names ahead of ps_rl and ps_tv by plain text order.
     */
    public static final int ps_complete_select = 2131296886;
    public static final int ps_iv_arrow = 2131296887;
    public static final int ps_iv_delete = 2131296888;
    public static final int ps_iv_left_back = 2131296889;
    public static final int ps_rl_album_bg = 2131296890;
    public static final int ps_rl_album_click = 2131296891;
    public static final int ps_tv_cancel = 2131296892;
    public static final int ps_tv_complete = 2131296893;
    public static final int ps_tv_editor = 2131296894;
    public static final int ps_tv_photo = 2131296895;
    public static final int ps_tv_preview = 2131296896;
    public static final int ps_tv_select_num = 2131296897;
    public static final int ps_tv_selected = 2131296898;
    public static final int ps_tv_selected_word = 2131296899;
    public static final int ps_tv_title = 2131296900;
    public static final int ps_tv_video = 2131296901;
    public static final int qr_view = 2131296902;
    public static final int radial = 2131296903;
    public static final int radio = 2131296904;
    public static final int rectangle = 2131296906;
    public static final int rectangles = 2131296907;
    /**
     * recycler, recyclerView and recyclerview are three distinct fields holding 2131296908,
     * 2131296909 and 2131296911. recyclerView precedes recyclerview because 'V' (86) is lower than
     * 'v' (118), and 2131296910 between them has no field.
     */
    public static final int recycler = 2131296908;
    public static final int recyclerView = 2131296909;
    public static final int recyclerview = 2131296911;
    public static final int relative_item = 2131296915;
    public static final int relative_item_2 = 2131296916;
    public static final int relative_msg = 2131296917;
    public static final int replay_text = 2131296918;
    public static final int retry_btn = 2131296919;
    public static final int retry_layout = 2131296920;
    public static final int reverseSawtooth = 2131296921;
    /**
     * right (2131296922) is a different field from RIGHT (2131296271). Its place among the
     * lowercase names puts it far from its uppercase twin.
     */
    public static final int right = 2131296922;
    public static final int right_icon = 2131296923;
    public static final int right_side = 2131296924;
    public static final int ring = 2131296925;
    public static final int rl_spot = 2131296928;
    public static final int rl_title_bar = 2131296929;
    /**
     * root, rootView and rootViewBg hold 2131296930 to 2131296932, each name extending the
     * previous one.
     */
    public static final int root = 2131296930;
    public static final int rootView = 2131296931;
    public static final int rootViewBg = 2131296932;
    public static final int round_group = 2131296934;
    public static final int rounded = 2131296935;
    public static final int row_index_key = 2131296936;
    public static final int rv_share = 2131296937;
    public static final int save_non_transition_alpha = 2131296938;
    public static final int save_overlay_view = 2131296939;
    public static final int sawtooth = 2131296940;
    public static final int scale = 2131296941;
    public static final int screen = 2131296942;
    public static final int scrollIndicatorDown = 2131296944;
    public static final int scrollIndicatorUp = 2131296945;
    /**
     * scrollView (2131296946) and scroll_view (2131296947) are separate fields whose names differ
     * only in casing and an underscore. A caller must spell the one it means exactly.
     */
    public static final int scrollView = 2131296946;
    public static final int scroll_view = 2131296947;
    public static final int scrollable = 2131296948;
    /**
     * The ten search_ fields fill the unbroken block 2131296949 to 2131296958.
     */
    public static final int search_badge = 2131296949;
    public static final int search_bar = 2131296950;
    public static final int search_button = 2131296951;
    public static final int search_close_btn = 2131296952;
    public static final int search_edit_frame = 2131296953;
    public static final int search_go_btn = 2131296954;
    public static final int search_mag_icon = 2131296955;
    public static final int search_plate = 2131296956;
    public static final int search_src_text = 2131296957;
    public static final int search_voice_btn = 2131296958;
    public static final int select_click_area = 2131296962;
    public static final int select_dialog_listview = 2131296963;
    public static final int selected = 2131296964;
    public static final int selected_album = 2131296965;
    public static final int sharedValueSet = 2131296966;
    public static final int sharedValueUnset = 2131296967;
    public static final int shortcut = 2131296968;
    public static final int showCustom = 2131296969;
    public static final int showHome = 2131296970;
    public static final int showTitle = 2131296971;
    public static final int sin = 2131296972;
    public static final int size = 2131296973;
    public static final int skipped = 2131296975;
    public static final int slide = 2131296976;
    public static final int smallLabel = 2131296977;
    public static final int snackbar_action = 2131296983;
    public static final int snackbar_text = 2131296984;
    public static final int south = 2131296987;
    public static final int spacer = 2131296988;
    public static final int special_effects_controller_view_tag = 2131296989;
    public static final int spline = 2131296992;
    public static final int split_action_bar = 2131296993;
    public static final int spread = 2131296994;
    public static final int spread_inside = 2131296995;
    public static final int spring = 2131296996;
    public static final int square = 2131296997;
    /**
     * src_atop, src_in and src_over hold the consecutive values 2131296998 to 2131297000. They
     * cross from a value ending in 999 to one ending in 000 with no gap.
     */
    public static final int src_atop = 2131296998;
    public static final int src_in = 2131296999;
    public static final int src_over = 2131297000;
    /**
     * The five srl_classics_ fields hold 2131297001 to 2131297005, directly following the src_
     * names because 'l' (108) is higher than 'c' (99).
     */
    public static final int srl_classics_arrow = 2131297001;
    public static final int srl_classics_center = 2131297002;
    public static final int srl_classics_progress = 2131297003;
    public static final int srl_classics_title = 2131297004;
    public static final int srl_classics_update = 2131297005;
    public static final int standard = 2131297006;
    public static final int start = 2131297007;
    public static final int startHorizontal = 2131297008;
    public static final int startVertical = 2131297009;
    public static final int start_layout = 2131297010;
    public static final int staticLayout = 2131297011;
    public static final int staticPostLayout = 2131297012;
    public static final int status_bar_latest_event_content = 2131297013;
    public static final int stop = 2131297014;
    public static final int stretch = 2131297015;
    public static final int stroke = 2131297016;
    public static final int submenuarrow = 2131297017;
    public static final int submit_area = 2131297018;
    public static final int support_container = 2131297020;
    public static final int surface_container = 2131297022;
    public static final int sweep = 2131297025;
    public static final int tabMode = 2131297026;
    /**
     * The thirteen tag_ fields fill the unbroken block 2131297027 to 2131297039, ordered by the
     * text after the prefix.
     */
    public static final int tag_accessibility_actions = 2131297027;
    public static final int tag_accessibility_clickable_spans = 2131297028;
    public static final int tag_accessibility_heading = 2131297029;
    public static final int tag_accessibility_pane_title = 2131297030;
    public static final int tag_on_apply_window_listener = 2131297031;
    public static final int tag_on_receive_content_listener = 2131297032;
    public static final int tag_on_receive_content_mime_types = 2131297033;
    public static final int tag_screen_reader_focusable = 2131297034;
    public static final int tag_state_description = 2131297035;
    public static final int tag_transition_group = 2131297036;
    public static final int tag_unhandled_key_event_manager = 2131297037;
    public static final int tag_unhandled_key_listeners = 2131297038;
    public static final int tag_window_insets_animation_callback = 2131297039;
    /**
     * The three tangram_linearscrollview fields (2131297040 to 2131297042) are separate from the
     * commonlib_TANGRAM fields. They differ in case and prefix, so they sort far apart and hold
     * unrelated values.
     */
    public static final int tangram_linearscrollview_container = 2131297040;
    public static final int tangram_linearscrollview_indicator = 2131297041;
    public static final int tangram_linearscrollview_indicator_container = 2131297042;
    public static final int test_checkbox_android_button_tint = 2131297043;
    public static final int test_checkbox_app_button_tint = 2131297044;
    public static final int test_radiobutton_android_button_tint = 2131297045;
    public static final int test_radiobutton_app_button_tint = 2131297046;
    /**
     * text is 2131297047 and text2 is 2131297048. textSpacerNoButtons then jumps to 2131297050,
     * textWatcher is 2131297053 and text_input_end_icon is 2131297054. The digit, the uppercase
     * names and the underscore name appear in that order by character code.
     */
    public static final int text = 2131297047;
    public static final int text2 = 2131297048;
    public static final int textSpacerNoButtons = 2131297050;
    public static final int textSpacerNoTitle = 2131297051;
    public static final int textWatcher = 2131297053;
    public static final int text_input_end_icon = 2131297054;
    public static final int text_input_start_icon = 2131297055;
    /**
     * The six textinput_ fields fill the unbroken block 2131297056 to 2131297061. Because
     * "textinput" sorts after "text_input" ('i' 105 is higher than '_' 95), they come after the
     * text_input_ names.
     */
    public static final int textinput_counter = 2131297056;
    public static final int textinput_error = 2131297057;
    public static final int textinput_helper_text = 2131297058;
    public static final int textinput_placeholder = 2131297059;
    public static final int textinput_prefix_text = 2131297060;
    public static final int textinput_suffix_text = 2131297061;
    public static final int thumb = 2131297063;
    public static final int time = 2131297064;
    public static final int tip = 2131297065;
    public static final int title = 2131297067;
    public static final int titleDividerNoCustom = 2131297068;
    public static final int title_bar = 2131297069;
    public static final int title_bar_line = 2131297070;
    public static final int title_container = 2131297071;
    public static final int title_template = 2131297072;
    /**
     * toast_icon, toast_root and toast_text hold 2131297073 to 2131297075.
     */
    public static final int toast_icon = 2131297073;
    public static final int toast_root = 2131297074;
    public static final int toast_text = 2131297075;
    public static final int toolbar = 2131297077;
    public static final int toolbar_back = 2131297078;
    public static final int toolbar_title = 2131297079;
    public static final int top = 2131297081;
    public static final int topPanel = 2131297082;
    public static final int top_line = 2131297083;
    public static final int top_status_bar = 2131297084;
    public static final int top_toolbar = 2131297085;
    public static final int total = 2131297086;
    public static final int touch_outside = 2131297087;
    /**
     * transition_current_scene is 2131297104, seventeen above touch_outside (2131297087), so
     * sixteen numbers between them have no field.
     */
    public static final int transition_current_scene = 2131297104;
    public static final int transition_layout_save = 2131297105;
    public static final int transition_position = 2131297106;
    public static final int transition_scene_layoutid_cache = 2131297107;
    public static final int transition_transform = 2131297108;
    public static final int triangle = 2131297109;
    /**
     * tvCamera, tvCheck and tvTitle (2131297110 to 2131297112) precede every tv_ name, because
     * uppercase letters sort below '_'.
     */
    public static final int tvCamera = 2131297110;
    public static final int tvCheck = 2131297111;
    public static final int tvTitle = 2131297112;
    /**
     * The tv_ fields run from 2131297113 to 2131297167 with scattered gaps. For example,
     * tv_audio_name is 2131297113 and tv_brightness is 2131297115.
     */
    public static final int tv_audio_name = 2131297113;
    public static final int tv_brightness = 2131297115;
    public static final int tv_cancel = 2131297116;
    public static final int tv_cash_back = 2131297117;
    public static final int tv_confirm = 2131297118;
    public static final int tv_content = 2131297122;
    public static final int tv_copy_wechat = 2131297123;
    public static final int tv_coupon = 2131297126;
    public static final int tv_current = 2131297127;
    public static final int tv_current_data_time = 2131297128;
    public static final int tv_current_time = 2131297129;
    public static final int tv_data_empty = 2131297130;
    public static final int tv_duration = 2131297133;
    public static final int tv_folder_name = 2131297134;
    public static final int tv_left_desc = 2131297138;
    public static final int tv_left_title = 2131297139;
    public static final int tv_media_tag = 2131297140;
    public static final int tv_mid_desc = 2131297141;
    public static final int tv_mid_title = 2131297142;
    public static final int tv_nickname = 2131297144;
    public static final int tv_ok = 2131297145;
    public static final int tv_pager_indicator = 2131297146;
    public static final int tv_price = 2131297149;
    public static final int tv_right_desc = 2131297154;
    public static final int tv_right_title = 2131297155;
    public static final int tv_save = 2131297156;
    public static final int tv_select_tag = 2131297157;
    public static final int tv_spot = 2131297158;
    public static final int tv_text = 2131297161;
    public static final int tv_title = 2131297162;
    public static final int tv_total_duration = 2131297163;
    public static final int tv_volume = 2131297166;
    public static final int tv_wechat = 2131297167;
    /**
     * txt (2131297168) precedes the txt_ names as their bare prefix. The txt_ fields that follow
     * are widely spaced; txt_action is 2131297169 and txt_btn is 2131297177.
     */
    public static final int txt = 2131297168;
    public static final int txt_action = 2131297169;
    public static final int txt_btn = 2131297177;
    public static final int txt_cash_back = 2131297179;
    public static final int txt_cash_back_2 = 2131297180;
    public static final int txt_coin = 2131297181;
    public static final int txt_coin_tip = 2131297182;
    public static final int txt_confirm = 2131297186;
    public static final int txt_content = 2131297187;
    public static final int txt_coupon = 2131297191;
    public static final int txt_coupon_2 = 2131297192;
    public static final int txt_desc = 2131297195;
    public static final int txt_description = 2131297196;
    public static final int txt_header = 2131297211;
    public static final int txt_left = 2131297215;
    /**
     * txt_month_sale_count, its _prefix and its _suffix hold the consecutive values 2131297224 to
     * 2131297226, because the base name sorts first and "prefix" sorts before "suffix".
     */
    public static final int txt_month_sale_count = 2131297224;
    public static final int txt_month_sale_count_prefix = 2131297225;
    public static final int txt_month_sale_count_suffix = 2131297226;
    public static final int txt_multi_btn = 2131297227;
    public static final int txt_multi_nickname = 2131297228;
    public static final int txt_nickname = 2131297230;
    public static final int txt_origin = 2131297234;
    public static final int txt_origin_price = 2131297235;
    public static final int txt_origin_price_2 = 2131297236;
    public static final int txt_percentage = 2131297242;
    public static final int txt_price = 2131297248;
    public static final int txt_price_2 = 2131297249;
    public static final int txt_price_origin = 2131297250;
    public static final int txt_price_prefix = 2131297251;
    public static final int txt_price_suffix = 2131297252;
    public static final int txt_rank = 2131297260;
    public static final int txt_rate_desc = 2131297261;
    public static final int txt_rule = 2131297265;
    public static final int txt_sale = 2131297266;
    public static final int txt_sale_2 = 2131297267;
    public static final int txt_sale_prefix = 2131297268;
    public static final int txt_sale_prefix_2 = 2131297269;
    public static final int txt_sale_suffix = 2131297270;
    public static final int txt_sale_suffix_2 = 2131297271;
    public static final int txt_shop_name = 2131297275;
    public static final int txt_shop_name_2 = 2131297276;
    public static final int txt_sold_amount = 2131297279;
    public static final int txt_tag = 2131297283;
    public static final int txt_tag_2 = 2131297284;
    public static final int txt_title = 2131297294;
    public static final int txt_type = 2131297305;
    public static final int txt_version = 2131297308;
    public static final int txt_version_description = 2131297309;
    public static final int txt_version_execute_btn = 2131297310;
    /**
     * unchecked is 2131297331, 21 above txt_version_execute_btn (2131297310). It is one of the
     * wider jumps between neighbouring fields.
     */
    public static final int unchecked = 2131297331;
    public static final int uniform = 2131297332;
    public static final int unlabeled = 2131297333;
    public static final int up = 2131297335;
    public static final int useLogo = 2131297336;
    public static final int vertical_only = 2131297337;
    /**
     * The six video_ fields fill the unbroken block 2131297339 to 2131297344.
     */
    public static final int video_current_time = 2131297339;
    public static final int video_duration = 2131297340;
    public static final int video_item = 2131297341;
    public static final int video_line = 2131297342;
    public static final int video_play_button = 2131297343;
    public static final int video_quality_wrapper_area = 2131297344;
    public static final int viewBorder = 2131297345;
    public static final int view_line = 2131297346;
    public static final int view_margin = 2131297347;
    public static final int view_offset_helper = 2131297348;
    public static final int view_transition = 2131297349;
    /**
     * The three view_tree_ fields hold the consecutive values 2131297350 to 2131297352.
     */
    public static final int view_tree_lifecycle_owner = 2131297350;
    public static final int view_tree_saved_state_registry_owner = 2131297351;
    public static final int view_tree_view_model_store_owner = 2131297352;
    public static final int visible = 2131297353;
    public static final int visible_removing_fragment_view_tag = 2131297354;
    public static final int volume_image_tip = 2131297357;
    public static final int volume_progressbar = 2131297358;
    public static final int vv_divider = 2131297359;
    public static final int west = 2131297361;
    public static final int withText = 2131297362;
    public static final int withinBounds = 2131297364;
    public static final int wrap = 2131297365;
    /**
     * wrap_content (2131297366) and wrap_content_constrained (2131297367) are adjacent because the
     * shorter name is a prefix of the longer.
     */
    public static final int wrap_content = 2131297366;
    public static final int wrap_content_constrained = 2131297367;
    /**
     * x_left (2131297368) and x_right (2131297369) are consecutive, and the xpopup_ fields follow
     * them.
     */
    public static final int x_left = 2131297368;
    public static final int x_right = 2131297369;
    /**
     * xpopup_divider, xpopup_divider1 and xpopup_divider2 hold 2131297370 to 2131297372, the bare
     * name first as their shared prefix.
     */
    public static final int xpopup_divider = 2131297370;
    public static final int xpopup_divider1 = 2131297371;
    public static final int xpopup_divider2 = 2131297372;
    /**
     * zero_corner_chip closes the table with its largest value, 2131297373. A new field placed by
     * name order after it would take a higher number, while one sorting earlier would fall
     * somewhere inside the range.
     */
    public static final int zero_corner_chip = 2131297373;
}
