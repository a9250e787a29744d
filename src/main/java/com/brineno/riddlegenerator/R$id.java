/*
 * Holds a flat table of named int identifiers and nothing else: no methods, no mutable state, and
 * no calls between members. The 1118 constants start at 2131296256 and rise by exactly one per
 * declaration, ending at 2131297373. A constant's value therefore equals 2131296256 plus its
 * zero-based position in the list; for example, accelerate at position 26 holds 2131296282. Names
 * run in character-code order, so uppercase names come first, the single underscore-led name next,
 * and lowercase names after. Each field is a static final int set to a literal, so no value can
 * change at run time.
 */
package com.brineno.riddlegenerator;

/**
 * Marked final and holding only static fields, so it cannot be extended, and an object of it would
 * carry no data; code reads each constant through the class name. No constructor is written, so
 * Java supplies a public no-argument one, though nothing here needs an instance.
 */
public final class R$id {
    /**
     * Uppercase names lead the list because capital letters have lower character codes (65 to 90)
     * than lowercase ones (97 to 122). ALT sits at position 0, so it holds the base value itself;
     * each later constant adds its position to that base.
     */
    public static final int ALT = 2131296256;
    /**
     * Each value is a constant expression, so any class that names it has the number copied into
     * its own code when built, and may use it as a switch case label. The values rise by one with
     * no repeats, so a switch over several of these constants has no duplicate labels.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * CENTER, at position 3 (2131296259), is a separate field from lowercase center at position
     * 190 (2131296446). Java identifiers are case-sensitive, so typing one name for the other
     * still compiles but yields a value 187 away.
     */
    public static final int CENTER = 2131296259;
    public static final int CTRL = 2131296260;
    public static final int FUNCTION = 2131296261;
    /**
     * FillInner sorts after FUNCTION, not before it. The second characters are 'U' (85) and 'i'
     * (105), and the lower code comes first. FUNCTION therefore takes position 5 (2131296261) and
     * FillInner position 6 (2131296262).
     */
    public static final int FillInner = 2131296262;
    public static final int FillInnerArc = 2131296263;
    /**
     * FixedBehind precedes FixedFront because 'B' (66) is lower than 'F' (70). The pair takes
     * positions 8 and 9, that is 2131296264 and 2131296265.
     */
    public static final int FixedBehind = 2131296264;
    public static final int FixedFront = 2131296265;
    /**
     * LEFT, at 2131296266, and lowercase left, at 2131296716, are 450 positions apart. The gap
     * holds each name that falls between them in character-code order, so the two values carry no
     * numeric link.
     */
    public static final int LEFT = 2131296266;
    public static final int META = 2131296267;
    /**
     * MatchLayout follows META: both start with 'M', and the second character 'E' (69) is lower
     * than 'a' (97). So META is 2131296267 and MatchLayout 2131296268.
     */
    public static final int MatchLayout = 2131296268;
    /**
     * NO_DEBUG comes before Normal on the second character, 'O' (79) against 'o' (111). Normal, at
     * 2131296270, is also a separate field from lowercase normal further down.
     */
    public static final int NO_DEBUG = 2131296269;
    public static final int Normal = 2131296270;
    /**
     * RIGHT, at position 15 (2131296271), and right, at position 666 (2131296922), are 651
     * positions apart. Mixing up their case picks the other value without any compile error.
     */
    public static final int RIGHT = 2131296271;
    public static final int SHIFT = 2131296272;
    /**
     * SHOW_ALL comes first among the SHOW_ names on 'A'. SHOW_PATH then precedes SHOW_PROGRESS
     * because, after the shared 'SHOW_P', 'A' (65) is below 'R' (82). This gives 2131296273,
     * 2131296274 and 2131296275.
     */
    public static final int SHOW_ALL = 2131296273;
    public static final int SHOW_PATH = 2131296274;
    public static final int SHOW_PROGRESS = 2131296275;
    public static final int SYM = 2131296276;
    /**
     * Scale follows SYM because 'Y' (89) is lower than 'c' (99). At position 21 (2131296277) it is
     * distinct from lowercase scale at position 685 (2131296941).
     */
    public static final int Scale = 2131296277;
    public static final int TOP_END = 2131296278;
    /**
     * TOP_END and TOP_START share 'TOP_' and split on 'E' (69) against 'S' (83). Translate follows
     * both because 'O' (79) is lower than 'r' (114).
     */
    public static final int TOP_START = 2131296279;
    public static final int Translate = 2131296280;
    /**
     * The underscore (95) sits between 'Z' (90) and 'a' (97), so _ll_temp lands after every
     * uppercase name and before every lowercase one, at position 25 (2131296281).
     */
    public static final int _ll_temp = 2131296281;
    /**
     * accelerate is the first lowercase name, at position 26; 2131296256 + 26 gives its value of
     * 2131296282.
     */
    public static final int accelerate = 2131296282;
    public static final int accessibility_action_clickable_span = 2131296283;
    /**
     * The 32 accessibility_custom_action_ names, with suffixes 0 to 31, are ordered by character
     * rather than by number. After _0 (2131296284) and _1 (2131296285) come _10 through _19, so _2
     * lands at 2131296296, twelve positions past _0, and _9 closes the run at 2131296315.
     */
    public static final int accessibility_custom_action_0 = 2131296284;
    public static final int accessibility_custom_action_1 = 2131296285;
    /**
     * _10 directly follows _1 because the text "10" sorts before "2". So adding 2 to the _0 value
     * gives 2131296286, which is this constant, not _2.
     */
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
    /**
     * The single-digit suffix 2 resumes here, after the ten names whose suffixes begin with 1. Its
     * ten-position distance from _1 comes only from that ordering.
     */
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
    /**
     * _3, at 2131296307, is followed by _30 and _31 before _4 resumes at 2131296310, the same
     * ordering that put the teens ahead of _2.
     */
    public static final int accessibility_custom_action_3 = 2131296307;
    public static final int accessibility_custom_action_30 = 2131296308;
    public static final int accessibility_custom_action_31 = 2131296309;
    public static final int accessibility_custom_action_4 = 2131296310;
    public static final int accessibility_custom_action_5 = 2131296311;
    public static final int accessibility_custom_action_6 = 2131296312;
    public static final int accessibility_custom_action_7 = 2131296313;
    public static final int accessibility_custom_action_8 = 2131296314;
    public static final int accessibility_custom_action_9 = 2131296315;
    /**
     * action0 precedes actionDown because the digit '0' (48) is lower than 'D' (68). actionDown,
     * actionDownUp and actionUp then follow on their capitals, with actionDown ahead of
     * actionDownUp because it is a prefix of it.
     */
    public static final int action0 = 2131296316;
    public static final int actionDown = 2131296317;
    public static final int actionDownUp = 2131296318;
    public static final int actionUp = 2131296319;
    /**
     * action_bar follows actionUp because '_' (95) is higher than 'U' (85). The action_ names then
     * run from 2131296320 to action_text at 2131296336.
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
    /**
     * actions comes after action_text, not before it, because after the shared 'action' the letter
     * 's' (115) is higher than '_' (95).
     */
    public static final int actions = 2131296337;
    /**
     * activity_chooser_view_content follows actions because 'o' (111) is lower than 'v' (118) at
     * the fifth character.
     */
    public static final int activity_chooser_view_content = 2131296338;
    public static final int add = 2131296339;
    public static final int album_cover = 2131296340;
    public static final int album_media_count = 2131296341;
    public static final int album_name = 2131296342;
    public static final int alertTitle = 2131296343;
    public static final int aligned = 2131296344;
    public static final int all = 2131296345;
    public static final int allStates = 2131296346;
    public static final int always = 2131296347;
    public static final int animateToEnd = 2131296348;
    public static final int animateToStart = 2131296349;
    public static final int antiClockwise = 2131296350;
    public static final int anticipate = 2131296351;
    public static final int asConfigured = 2131296352;
    public static final int async = 2131296353;
    public static final int attachPopupContainer = 2131296354;
    public static final int audio_bar = 2131296355;
    public static final int auto = 2131296356;
    public static final int autoComplete = 2131296357;
    public static final int autoCompleteToEnd = 2131296358;
    public static final int autoCompleteToStart = 2131296359;
    public static final int avatar = 2131296360;
    public static final int back = 2131296361;
    public static final int back_tiny = 2131296362;
    public static final int background = 2131296363;
    public static final int bar_bassboost = 2131296364;
    public static final int bar_enhancer = 2131296365;
    public static final int bar_equalizer = 2131296366;
    public static final int barrier = 2131296367;
    public static final int baseline = 2131296368;
    public static final int battery_level = 2131296369;
    public static final int battery_time_layout = 2131296370;
    public static final int beginOnFirstDraw = 2131296371;
    public static final int beginning = 2131296372;
    public static final int bestChoice = 2131296373;
    public static final int blocking = 2131296374;
    /**
     * A name that is a prefix of another sorts first, so bottom (2131296375) leads.
     * bottomPopupContainer (2131296376) then precedes bottom_line (2131296377) on 'P' (80) against
     * '_' (95).
     */
    public static final int bottom = 2131296375;
    public static final int bottomPopupContainer = 2131296376;
    public static final int bottom_line = 2131296377;
    public static final int bottom_nar_bar = 2131296378;
    public static final int bottom_progress = 2131296379;
    public static final int bottom_seek_progress = 2131296380;
    public static final int bottom_toolbar = 2131296381;
    public static final int bounce = 2131296382;
    public static final int bounceBoth = 2131296383;
    public static final int bounceEnd = 2131296384;
    public static final int bounceStart = 2131296385;
    public static final int box = 2131296386;
    public static final int brightness_progressbar = 2131296387;
    public static final int bt_submit_profile = 2131296388;
    /**
     * btn, at 2131296389, precedes btnCheck and btnOk, and all three precede the btn_ names,
     * because capitals sort below the underscore.
     */
    public static final int btn = 2131296389;
    public static final int btnCheck = 2131296390;
    public static final int btnOk = 2131296391;
    /**
     * The btn_ run holds 42 names, from btn_add at 2131296392 to btn_transform at 2131296433.
     * Within it, the nine btn_audio_ names stay together because they share that prefix.
     */
    public static final int btn_add = 2131296392;
    public static final int btn_audio_denoise = 2131296393;
    public static final int btn_audio_echo = 2131296394;
    public static final int btn_audio_encode = 2131296395;
    public static final int btn_audio_equalizer = 2131296396;
    public static final int btn_audio_silence = 2131296397;
    public static final int btn_audio_speed = 2131296398;
    public static final int btn_audio_tremolo = 2131296399;
    public static final int btn_audio_volume = 2131296400;
    public static final int btn_audio_waveform = 2131296401;
    public static final int btn_cancel = 2131296402;
    public static final int btn_commit = 2131296403;
    public static final int btn_concat = 2131296404;
    public static final int btn_cut = 2131296405;
    public static final int btn_dialog_cancel = 2131296406;
    public static final int btn_dialog_ok = 2131296407;
    public static final int btn_dubbing = 2131296408;
    public static final int btn_effect_echo = 2131296409;
    public static final int btn_effect_funny = 2131296410;
    public static final int btn_effect_lolita = 2131296411;
    public static final int btn_effect_tremolo = 2131296412;
    public static final int btn_effect_uncle = 2131296413;
    public static final int btn_extract_audio = 2131296414;
    public static final int btn_extract_video = 2131296415;
    public static final int btn_invite = 2131296416;
    public static final int btn_live = 2131296417;
    public static final int btn_mix = 2131296418;
    public static final int btn_mute = 2131296419;
    public static final int btn_mux = 2131296420;
    public static final int btn_next = 2131296421;
    public static final int btn_play_audio = 2131296422;
    public static final int btn_play_opensl = 2131296423;
    public static final int btn_probe_format = 2131296424;
    public static final int btn_push_stream = 2131296425;
    public static final int btn_retrieve_format = 2131296426;
    public static final int btn_select = 2131296427;
    public static final int btn_select_file = 2131296428;
    public static final int btn_sound = 2131296429;
    public static final int btn_sounds = 2131296430;
    public static final int btn_submit = 2131296431;
    public static final int btn_swap = 2131296432;
    public static final int btn_transform = 2131296433;
    /**
     * bubbleContainer follows btn_transform on 't' (116) against 'u' (117) at the second
     * character, and precedes buttonPanel because 'b' (98) is lower than 't' (116) at the third.
     */
    public static final int bubbleContainer = 2131296434;
    public static final int buttonPanel = 2131296435;
    /**
     * button_apply follows buttonPanel because the capital 'P' (80) sorts below '_' (95).
     */
    public static final int button_apply = 2131296436;
    public static final int button_back = 2131296437;
    public static final int button_preview = 2131296438;
    public static final int cache_measures = 2131296439;
    public static final int callMeasure = 2131296440;
    public static final int cancel_action = 2131296441;
    public static final int cancel_button = 2131296442;
    public static final int carryVelocity = 2131296443;
    public static final int cbLoopViewPager = 2131296444;
    public static final int cb_original = 2131296445;
    /**
     * center, at position 190, is a different field from CENTER at position 3. Both exist because
     * Java names are case-sensitive, and referring to the wrong one silently yields the other
     * value.
     */
    public static final int center = 2131296446;
    public static final int centerPopupContainer = 2131296447;
    public static final int center_horizontal = 2131296448;
    public static final int center_vertical = 2131296449;
    /**
     * chain (2131296450) leads as the shared prefix. chain2 (2131296451) precedes chains
     * (2131296452) because '2' (50) is lower than 's' (115).
     */
    public static final int chain = 2131296450;
    public static final int chain2 = 2131296451;
    public static final int chains = 2131296452;
    public static final int check_view = 2131296453;
    public static final int checkbox = 2131296454;
    public static final int checked = 2131296455;
    public static final int chip = 2131296456;
    /**
     * chip, chip1, chip2, chip3 and chip_group run from 2131296456 to 2131296460. The digits (48
     * to 57) sort below '_' (95), so chip_group comes last.
     */
    public static final int chip1 = 2131296457;
    public static final int chip2 = 2131296458;
    public static final int chip3 = 2131296459;
    public static final int chip_group = 2131296460;
    public static final int chronometer = 2131296461;
    /**
     * clContact and clCountry come before clarity because the capital 'C' (67) is lower than 'a'
     * (97) at the third character.
     */
    public static final int clContact = 2131296462;
    public static final int clCountry = 2131296463;
    public static final int clarity = 2131296464;
    public static final int clear_text = 2131296465;
    public static final int clip_horizontal = 2131296466;
    public static final int clip_vertical = 2131296467;
    public static final int clockwise = 2131296468;
    public static final int closest = 2131296469;
    public static final int collapseActionView = 2131296470;
    /**
     * The eight common_dialog_ names run from 2131296471 to 2131296478. They all precede the
     * commonlib_ names because, after 'common', the underscore (95) is lower than 'l' (108).
     */
    public static final int common_dialog_bottom_ll = 2131296471;
    public static final int common_dialog_cancel_tv = 2131296472;
    public static final int common_dialog_close_iv = 2131296473;
    public static final int common_dialog_confirm_tv = 2131296474;
    public static final int common_dialog_message_tv = 2131296475;
    public static final int common_dialog_title_tv = 2131296476;
    public static final int common_dialog_top_rl = 2131296477;
    public static final int common_dialog_vertical_line = 2131296478;
    /**
     * Within commonlib_, the eight uppercase-tailed names (2131296479 to 2131296486) come before
     * commonlib_rich_text_default_image_tag_id at 2131296487, since 'T' (84) is lower than 'r'
     * (114).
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
    public static final int confirm_button = 2131296492;
    public static final int constraint = 2131296493;
    public static final int container = 2131296494;
    public static final int content = 2131296495;
    public static final int contentPanel = 2131296496;
    public static final int continuousVelocity = 2131296497;
    public static final int coordinator = 2131296498;
    public static final int copy_btn = 2131296499;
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
    public static final int dependency_ordering = 2131296513;
    public static final int design_bottom_sheet = 2131296514;
    public static final int design_menu_item_action_area = 2131296515;
    public static final int design_menu_item_action_area_stub = 2131296516;
    public static final int design_menu_item_text = 2131296517;
    public static final int design_navigation_view = 2131296518;
    public static final int dialog_button = 2131296519;
    public static final int dimensions = 2131296520;
    public static final int direct = 2131296521;
    public static final int disableHome = 2131296522;
    public static final int disableIntraAutoTransition = 2131296523;
    public static final int disablePostScroll = 2131296524;
    public static final int disableScroll = 2131296525;
    public static final int dot = 2131296526;
    public static final int dotted_line = 2131296527;
    public static final int downloading = 2131296528;
    /**
     * The eight drag names sort by the capital that starts their second word, A, C, D, E, L, R, S
     * and U in turn, giving 2131296529 through 2131296536.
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
    public static final int dynamic = 2131296542;
    /**
     * easeIn precedes easeInOut as its prefix, and both precede easeOut on 'I' (73) against 'O'
     * (79). east follows at 2131296546 because 'e' (101) is lower than 't' (116).
     */
    public static final int easeIn = 2131296543;
    public static final int easeInOut = 2131296544;
    public static final int easeOut = 2131296545;
    public static final int east = 2131296546;
    /**
     * The three edit_ names (2131296547 to 2131296549) precede edt at 2131296550: the first two
     * letters match, and 'i' (105) is lower than 't' (116) at the third.
     */
    public static final int edit_file_path = 2131296547;
    public static final int edit_live_url = 2131296548;
    public static final int edit_query = 2131296549;
    public static final int edt = 2131296550;
    public static final int edt_link = 2131296551;
    public static final int edt_password = 2131296552;
    public static final int edt_phone = 2131296553;
    public static final int edt_sms_code = 2131296554;
    public static final int empty_img = 2131296555;
    public static final int empty_tip = 2131296556;
    public static final int empty_view = 2131296557;
    public static final int empty_view_content = 2131296558;
    public static final int end = 2131296559;
    public static final int end_padder = 2131296560;
    /**
     * enterAlways (2131296561) precedes enterAlwaysCollapsed (2131296562) because a name that is a
     * prefix of another sorts first.
     */
    public static final int enterAlways = 2131296561;
    public static final int enterAlwaysCollapsed = 2131296562;
    public static final int equalizer_view = 2131296563;
    public static final int et_input = 2131296564;
    public static final int et_nickname = 2131296565;
    public static final int et_put_identify = 2131296566;
    public static final int et_write_phone = 2131296567;
    public static final int exitUntilCollapsed = 2131296568;
    public static final int expand_activities_button = 2131296569;
    public static final int expanded_menu = 2131296570;
    public static final int fade = 2131296571;
    /**
     * fill leads at 2131296572 as the shared prefix. fill_horizontal and fill_vertical precede
     * filled (2131296575) because '_' (95) is lower than 'e' (101).
     */
    public static final int fill = 2131296572;
    public static final int fill_horizontal = 2131296573;
    public static final int fill_vertical = 2131296574;
    public static final int filled = 2131296575;
    public static final int first_image = 2131296576;
    public static final int fitToContents = 2131296577;
    public static final int fixed = 2131296578;
    /**
     * fl_container follows fixed because 'i' (105) is lower than 'l' (108). The three fl_ names
     * precede flip (2131296582) because '_' (95) is lower than 'i' (105).
     */
    public static final int fl_container = 2131296579;
    public static final int fl_picture = 2131296580;
    public static final int fl_view = 2131296581;
    public static final int flip = 2131296582;
    public static final int floating = 2131296583;
    public static final int flow_platform = 2131296584;
    public static final int flow_tag = 2131296585;
    public static final int flow_type = 2131296586;
    public static final int folder_list = 2131296587;
    public static final int forever = 2131296588;
    public static final int fragment_container = 2131296589;
    public static final int fragment_container_view_tag = 2131296590;
    /**
     * frame leads its group at 2131296591, and its four frame_ names take 2131296592 to
     * 2131296595. frost follows at 2131296596 because 'a' (97) is lower than 'o' (111).
     */
    public static final int frame = 2131296591;
    public static final int frame_ali = 2131296592;
    public static final int frame_choose = 2131296593;
    public static final int frame_close = 2131296594;
    public static final int frame_wechat = 2131296595;
    public static final int frost = 2131296596;
    public static final int fullPopupContainer = 2131296597;
    public static final int fullscreen = 2131296598;
    public static final int ghost_view = 2131296599;
    public static final int ghost_view_holder = 2131296600;
    public static final int gif = 2131296601;
    public static final int glide_custom_view_target_tag = 2131296602;
    public static final int gone = 2131296603;
    public static final int graph = 2131296604;
    public static final int graph_wrap = 2131296605;
    public static final int grid = 2131296606;
    public static final int group_audio_effect = 2131296607;
    public static final int group_divider = 2131296608;
    public static final int grouping = 2131296609;
    public static final int groups = 2131296610;
    /**
     * gv_avator follows groups on 'r' (114) against 'v' (118), and precedes hideable (2131296612)
     * because 'g' (103) is below 'h' (104).
     */
    public static final int gv_avator = 2131296611;
    public static final int hideable = 2131296612;
    public static final int hint = 2131296613;
    public static final int home = 2131296614;
    public static final int homeAsUp = 2131296615;
    public static final int honorRequest = 2131296616;
    public static final int horizontal_only = 2131296617;
    /**
     * ic leads at 2131296618, and the ic_ names follow up to ic_vip at 2131296634. icon comes
     * after all of them at 2131296635 because '_' (95) is lower than 'o' (111).
     */
    public static final int ic = 2131296618;
    public static final int ic_agent_detail = 2131296619;
    public static final int ic_avatar = 2131296620;
    public static final int ic_bottom = 2131296621;
    public static final int ic_btn = 2131296622;
    public static final int ic_close = 2131296623;
    public static final int ic_img = 2131296624;
    public static final int ic_inviter = 2131296625;
    public static final int ic_no_agent = 2131296626;
    public static final int ic_play = 2131296627;
    public static final int ic_poster = 2131296628;
    public static final int ic_poster_upload = 2131296629;
    public static final int ic_select = 2131296630;
    public static final int ic_type = 2131296631;
    public static final int ic_upload = 2131296632;
    public static final int ic_video_upload = 2131296633;
    public static final int ic_vip = 2131296634;
    public static final int icon = 2131296635;
    public static final int icon_group = 2131296636;
    public static final int ifRoom = 2131296637;
    public static final int ignore = 2131296638;
    public static final int ignoreRequest = 2131296639;
    /**
     * image, imageView and image_view are three fields, at 2131296640, 2131296641 and 2131296642,
     * that differ only in case and underscore. imageView precedes image_view on 'V' (86) against
     * '_' (95).
     */
    public static final int image = 2131296640;
    public static final int imageView = 2131296641;
    public static final int image_view = 2131296642;
    /**
     * img and the rest of the img_ names, from img_1 up to img_video_icon_2 at 2131296668, make 26
     * names in all. The digits 1 to 3 sort before any letter after the underscore.
     */
    public static final int img = 2131296643;
    public static final int img_1 = 2131296644;
    public static final int img_2 = 2131296645;
    public static final int img_3 = 2131296646;
    public static final int img_agent_upgrade = 2131296647;
    public static final int img_arrow = 2131296648;
    public static final int img_avatar = 2131296649;
    public static final int img_check = 2131296650;
    public static final int img_close = 2131296651;
    public static final int img_coin = 2131296652;
    public static final int img_coupon = 2131296653;
    public static final int img_download_cancel = 2131296654;
    public static final int img_fav = 2131296655;
    public static final int img_frame = 2131296656;
    public static final int img_header = 2131296657;
    public static final int img_icon = 2131296658;
    public static final int img_link_us = 2131296659;
    public static final int img_multi_avatar = 2131296660;
    public static final int img_ok = 2131296661;
    public static final int img_phone_clear = 2131296662;
    public static final int img_play = 2131296663;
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
     * The iv names with a capital after 'iv' (ivEditor to ivSearch, 2131296678 to 2131296682)
     * precede the iv_ names because capitals sort below '_' (95).
     */
    public static final int ivEditor = 2131296678;
    public static final int ivImage = 2131296679;
    public static final int ivPicture = 2131296680;
    public static final int ivPlay = 2131296681;
    public static final int ivSearch = 2131296682;
    /**
     * iv_ad0, iv_ad1 and iv_ad2 take 2131296683 to 2131296685. Here the digit order matches the
     * value order only because each suffix is a single digit.
     */
    public static final int iv_ad0 = 2131296683;
    public static final int iv_ad1 = 2131296684;
    public static final int iv_ad2 = 2131296685;
    public static final int iv_avatar = 2131296686;
    public static final int iv_avator_item = 2131296687;
    public static final int iv_clear = 2131296688;
    public static final int iv_close = 2131296689;
    public static final int iv_contact = 2131296690;
    public static final int iv_contact_icon = 2131296691;
    public static final int iv_image = 2131296692;
    public static final int iv_left_avatar = 2131296693;
    public static final int iv_mid_avatar = 2131296694;
    public static final int iv_picture = 2131296695;
    public static final int iv_play_back = 2131296696;
    public static final int iv_play_fast = 2131296697;
    public static final int iv_play_video = 2131296698;
    public static final int iv_right_avatar = 2131296699;
    public static final int iv_shop = 2131296700;
    public static final int iv_spot = 2131296701;
    public static final int iv_video_icon = 2131296702;
    public static final int jumpToEnd = 2131296703;
    public static final int jumpToStart = 2131296704;
    /**
     * jz_video follows jumpToEnd and jumpToStart because 'u' (117) is lower than 'z' (122); it
     * takes 2131296705.
     */
    public static final int jz_video = 2131296705;
    public static final int labeled = 2131296706;
    public static final int largeLabel = 2131296707;
    public static final int layout = 2131296708;
    public static final int layout_audio_handle = 2131296709;
    public static final int layout_bottom = 2131296710;
    public static final int layout_control = 2131296711;
    public static final int layout_media_handle = 2131296712;
    public static final int layout_probe = 2131296713;
    public static final int layout_progress = 2131296714;
    public static final int layout_top = 2131296715;
    /**
     * left, at position 460, is 450 positions after LEFT; the two share no arithmetic relation
     * beyond their places in the sorted list.
     */
    public static final int left = 2131296716;
    public static final int legacy = 2131296717;
    public static final int line = 2131296718;
    public static final int line1 = 2131296719;
    public static final int line3 = 2131296720;
    /**
     * linear and its linear_ names form a 51-name run from 2131296721 to linear_volume at
     * 2131296771. Inside it, shorter prefixes come first, so linear_agent precedes
     * linear_agent_info.
     */
    public static final int linear = 2131296721;
    public static final int linear_action = 2131296722;
    public static final int linear_agent = 2131296723;
    public static final int linear_agent_info = 2131296724;
    public static final int linear_audio = 2131296725;
    public static final int linear_avatar = 2131296726;
    public static final int linear_bgm = 2131296727;
    public static final int linear_bottom = 2131296728;
    public static final int linear_cash_info = 2131296729;
    public static final int linear_center = 2131296730;
    public static final int linear_choose = 2131296731;
    public static final int linear_config = 2131296732;
    public static final int linear_content = 2131296733;
    public static final int linear_copy = 2131296734;
    public static final int linear_coupon = 2131296735;
    /**
     * linear_coupon_2 (2131296736) precedes linear_coupon_box (2131296737) because the digit '2'
     * (50) is lower than 'b' (98).
     */
    public static final int linear_coupon_2 = 2131296736;
    public static final int linear_coupon_box = 2131296737;
    public static final int linear_coupon_box_2 = 2131296738;
    public static final int linear_delete = 2131296739;
    public static final int linear_description = 2131296740;
    public static final int linear_fav = 2131296741;
    public static final int linear_font_family = 2131296742;
    public static final int linear_horizontal = 2131296743;
    public static final int linear_import = 2131296744;
    public static final int linear_init = 2131296745;
    public static final int linear_init_failure = 2131296746;
    public static final int linear_multi = 2131296747;
    public static final int linear_multi_info = 2131296748;
    public static final int linear_no_agent = 2131296749;
    public static final int linear_notice = 2131296750;
    public static final int linear_ocr = 2131296751;
    public static final int linear_password = 2131296752;
    public static final int linear_poster = 2131296753;
    public static final int linear_price = 2131296754;
    public static final int linear_price_2 = 2131296755;
    public static final int linear_price_info = 2131296756;
    public static final int linear_result = 2131296757;
    public static final int linear_sale = 2131296758;
    public static final int linear_sale_2 = 2131296759;
    public static final int linear_sale_info = 2131296760;
    public static final int linear_save = 2131296761;
    public static final int linear_search = 2131296762;
    public static final int linear_shop_info = 2131296763;
    public static final int linear_single = 2131296764;
    public static final int linear_sms = 2131296765;
    public static final int linear_srt_enable = 2131296766;
    public static final int linear_srt_position = 2131296767;
    public static final int linear_switch_account = 2131296768;
    public static final int linear_try_audio = 2131296769;
    public static final int linear_vertical = 2131296770;
    public static final int linear_volume = 2131296771;
    /**
     * listMode follows linear_volume because 'n' (110) is lower than 's' (115) at the third
     * character. It then precedes list_audio_item because 'M' (77) is below '_' (95).
     */
    public static final int listMode = 2131296772;
    public static final int list_audio_item = 2131296773;
    public static final int list_equalizer = 2131296774;
    public static final int list_item = 2131296775;
    public static final int list_lyrics = 2131296776;
    public static final int list_main_item = 2131296777;
    public static final int list_video_item = 2131296778;
    /**
     * llSearch and llTitle precede the ll_ names because capitals sort below '_'. All of them
     * follow list_video_item because 'i' (105) is lower than 'l' (108).
     */
    public static final int llSearch = 2131296779;
    public static final int llTitle = 2131296780;
    public static final int ll_back = 2131296781;
    public static final int ll_phone2 = 2131296782;
    public static final int ll_phone_container = 2131296783;
    public static final int ll_play_menu = 2131296784;
    public static final int ll_profile = 2131296785;
    public static final int ll_scroll = 2131296786;
    public static final int ll_three_picture = 2131296787;
    public static final int ll_voice = 2131296788;
    public static final int loPageTurningDesc = 2131296789;
    public static final int loPageTurningPoint = 2131296790;
    /**
     * loading (2131296791) follows loPageTurningPoint because the capital 'P' (80) sorts below 'a'
     * (97).
     */
    public static final int loading = 2131296791;
    public static final int loadview = 2131296792;
    public static final int login_password = 2131296793;
    public static final int login_sms = 2131296794;
    public static final int magical = 2131296795;
    public static final int masked = 2131296796;
    /**
     * masked precedes match_constraint on 's' (115) against 't' (116). match_constraint then
     * precedes match_parent (2131296798) on 'c' (99) against 'p' (112).
     */
    public static final int match_constraint = 2131296797;
    public static final int match_parent = 2131296798;
    public static final int media_actions = 2131296799;
    public static final int media_thumbnail = 2131296800;
    public static final int menu_select = 2131296801;
    public static final int message = 2131296802;
    public static final int middle = 2131296803;
    public static final int mini = 2131296804;
    public static final int mobile = 2131296805;
    public static final int month_grid = 2131296806;
    public static final int month_navigation_bar = 2131296807;
    public static final int month_navigation_fragment_toggle = 2131296808;
    public static final int month_navigation_next = 2131296809;
    public static final int month_navigation_previous = 2131296810;
    public static final int month_title = 2131296811;
    public static final int motion_base = 2131296812;
    /**
     * The mtrl_ run holds 21 names, from 2131296813 to 2131296833. multiply follows it because 't'
     * (116) is lower than 'u' (117).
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
    public static final int noScroll = 2131296840;
    public static final int noState = 2131296841;
    public static final int none = 2131296842;
    /**
     * normal, at 2131296843, is 573 positions after Normal at 2131296270. Both coexist only
     * because Java separates names by case.
     */
    public static final int normal = 2131296843;
    /**
     * north (2131296844), east (2131296546), south (2131296987) and west (2131297361) are
     * scattered by spelling. Their values carry no compass order, so no direction can be derived
     * from another by arithmetic.
     */
    public static final int north = 2131296844;
    public static final int notice = 2131296845;
    public static final int notification_background = 2131296846;
    public static final int notification_main_column = 2131296847;
    public static final int notification_main_column_container = 2131296848;
    /**
     * off (2131296849) precedes on (2131296850) because 'f' (102) is lower than 'n' (110). The
     * three on-prefixed names with a capital then follow on (2131296851 to 2131296853).
     */
    public static final int off = 2131296849;
    public static final int on = 2131296850;
    public static final int onAttachStateChangeListener = 2131296851;
    public static final int onDateChanged = 2131296852;
    public static final int onInterceptTouchReturnSwipe = 2131296853;
    /**
     * original (2131296854) precedes originalLayout (2131296855) because a name that is a prefix
     * of another comes first.
     */
    public static final int original = 2131296854;
    public static final int originalLayout = 2131296855;
    public static final int outline = 2131296856;
    public static final int oval = 2131296857;
    public static final int overshoot = 2131296858;
    public static final int packed = 2131296859;
    public static final int pager = 2131296860;
    public static final int parallax = 2131296861;
    /**
     * parent leads, then parentPanel and parentRelative, and then parent_matrix at 2131296865,
     * because both capitals sort below '_' (95).
     */
    public static final int parent = 2131296862;
    public static final int parentPanel = 2131296863;
    public static final int parentRelative = 2131296864;
    public static final int parent_matrix = 2131296865;
    public static final int password_toggle = 2131296866;
    public static final int path = 2131296867;
    public static final int pathRelative = 2131296868;
    public static final int peekHeight = 2131296869;
    public static final int percent = 2131296870;
    public static final int photoViewContainer = 2131296871;
    public static final int pin = 2131296872;
    public static final int placeholderView = 2131296873;
    public static final int position = 2131296874;
    public static final int positionPopupContainer = 2131296875;
    public static final int postLayout = 2131296876;
    public static final int preview_bar = 2131296877;
    public static final int preview_image = 2131296878;
    public static final int preview_video = 2131296879;
    /**
     * progress leads its run at 2131296880, and progress_probe closes it at 2131296885. Among the
     * progress_ names, 'b', 'c', 'd', 'h' and 'p' set the order.
     */
    public static final int progress = 2131296880;
    public static final int progress_bar = 2131296881;
    public static final int progress_circular = 2131296882;
    public static final int progress_download = 2131296883;
    public static final int progress_horizontal = 2131296884;
    public static final int progress_probe = 2131296885;
    /**
     * The 16 ps_ names take 2131296886 to 2131296901. The ps_iv_ names precede ps_rl_ and ps_tv_
     * on 'i' (105), 'r' (114) and 't' (116).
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
    public static final int ratio = 2131296905;
    public static final int rectangle = 2131296906;
    public static final int rectangles = 2131296907;
    /**
     * recycler, recyclerView, recycler_view and recyclerview are four separate fields, at
     * 2131296908 to 2131296911, ordered by 'V' (86), '_' (95) and 'v' (118). Similar spelling does
     * not make them share a value.
     */
    public static final int recycler = 2131296908;
    public static final int recyclerView = 2131296909;
    public static final int recycler_view = 2131296910;
    public static final int recyclerview = 2131296911;
    public static final int refresh = 2131296912;
    public static final int rel_newbie = 2131296913;
    public static final int relative_fail = 2131296914;
    public static final int relative_item = 2131296915;
    public static final int relative_item_2 = 2131296916;
    public static final int relative_msg = 2131296917;
    public static final int replay_text = 2131296918;
    public static final int retry_btn = 2131296919;
    public static final int retry_layout = 2131296920;
    public static final int reverseSawtooth = 2131296921;
    /**
     * right, at 2131296922, is 651 positions after RIGHT at 2131296271.
     */
    public static final int right = 2131296922;
    public static final int right_icon = 2131296923;
    public static final int right_side = 2131296924;
    public static final int ring = 2131296925;
    public static final int rl_country = 2131296926;
    public static final int rl_lv_item_bg = 2131296927;
    public static final int rl_spot = 2131296928;
    public static final int rl_title_bar = 2131296929;
    /**
     * root, rootView, rootViewBg and root_view take 2131296930 to 2131296933. rootView precedes
     * rootViewBg as its prefix, and both precede root_view because 'V' (86) is below '_' (95).
     */
    public static final int root = 2131296930;
    public static final int rootView = 2131296931;
    public static final int rootViewBg = 2131296932;
    public static final int root_view = 2131296933;
    public static final int round_group = 2131296934;
    public static final int rounded = 2131296935;
    public static final int row_index_key = 2131296936;
    public static final int rv_share = 2131296937;
    public static final int save_non_transition_alpha = 2131296938;
    public static final int save_overlay_view = 2131296939;
    public static final int sawtooth = 2131296940;
    /**
     * scale, at position 685 (2131296941), and Scale, at position 21 (2131296277), are 664
     * positions apart.
     */
    public static final int scale = 2131296941;
    public static final int screen = 2131296942;
    public static final int scroll = 2131296943;
    public static final int scrollIndicatorDown = 2131296944;
    public static final int scrollIndicatorUp = 2131296945;
    public static final int scrollView = 2131296946;
    public static final int scroll_view = 2131296947;
    public static final int scrollable = 2131296948;
    /**
     * The ten search_ names run from 2131296949 to 2131296958. season (2131296959) follows them
     * because 'r' (114) is lower than 's' (115) at the fourth character.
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
    public static final int season = 2131296959;
    public static final int seekbar = 2131296960;
    public static final int select = 2131296961;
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
    public static final int skipCollapsed = 2131296974;
    public static final int skipped = 2131296975;
    public static final int slide = 2131296976;
    public static final int smallLabel = 2131296977;
    public static final int smssdk_authorize_dialog_accept_tv = 2131296978;
    public static final int smssdk_authorize_dialog_logo_iv = 2131296979;
    public static final int smssdk_authorize_dialog_msg = 2131296980;
    public static final int smssdk_authorize_dialog_reject_tv = 2131296981;
    public static final int smssdk_authorize_dialog_title_tv = 2131296982;
    public static final int snackbar_action = 2131296983;
    public static final int snackbar_text = 2131296984;
    public static final int snap = 2131296985;
    public static final int snapMargins = 2131296986;
    public static final int south = 2131296987;
    public static final int spacer = 2131296988;
    public static final int special_effects_controller_view_tag = 2131296989;
    public static final int spinner_reverb = 2131296990;
    public static final int spinner_style = 2131296991;
    public static final int spline = 2131296992;
    public static final int split_action_bar = 2131296993;
    public static final int spread = 2131296994;
    public static final int spread_inside = 2131296995;
    public static final int spring = 2131296996;
    public static final int square = 2131296997;
    /**
     * src_atop, src_in and src_over take 2131296998, 2131296999 and 2131297000, ordered by 'a'
     * (97), 'i' (105) and 'o' (111).
     */
    public static final int src_atop = 2131296998;
    public static final int src_in = 2131296999;
    public static final int src_over = 2131297000;
    /**
     * The srl_ names follow src_over because 'c' (99) is lower than 'l' (108) at the third
     * character. They run 2131297001 to 2131297005.
     */
    public static final int srl_classics_arrow = 2131297001;
    public static final int srl_classics_center = 2131297002;
    public static final int srl_classics_progress = 2131297003;
    public static final int srl_classics_title = 2131297004;
    public static final int srl_classics_update = 2131297005;
    public static final int standard = 2131297006;
    /**
     * start leads at 2131297007, followed by startHorizontal, startVertical and start_layout at
     * 2131297010. staticLayout comes after all of them because 'r' (114) is lower than 't' (116).
     */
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
    public static final int supportScrollUp = 2131297019;
    public static final int support_container = 2131297020;
    public static final int surface_camera = 2131297021;
    public static final int surface_container = 2131297022;
    public static final int surface_filter = 2131297023;
    public static final int surface_view = 2131297024;
    public static final int sweep = 2131297025;
    public static final int tabMode = 2131297026;
    /**
     * The 13 tag_ names take 2131297027 to 2131297039. tag_accessibility_ names lead because 'a'
     * is the lowest letter after the prefix.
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
     * These three names follow the tag_ run because, at the third character, 'g' (103) is lower
     * than 'n' (110); they take 2131297040 to 2131297042.
     */
    public static final int tangram_linearscrollview_container = 2131297040;
    public static final int tangram_linearscrollview_indicator = 2131297041;
    public static final int tangram_linearscrollview_indicator_container = 2131297042;
    /**
     * The four test_ names (2131297043 to 2131297046) sort ahead of text because 's' (115) is
     * lower than 'x' (120).
     */
    public static final int test_checkbox_android_button_tint = 2131297043;
    public static final int test_checkbox_app_button_tint = 2131297044;
    public static final int test_radiobutton_android_button_tint = 2131297045;
    public static final int test_radiobutton_app_button_tint = 2131297046;
    /**
     * text leads at 2131297047 and text2 follows at 2131297048. Because the digit '2' (50) sorts
     * below every letter, text2 precedes textEnd.
     */
    public static final int text = 2131297047;
    public static final int text2 = 2131297048;
    public static final int textEnd = 2131297049;
    public static final int textSpacerNoButtons = 2131297050;
    public static final int textSpacerNoTitle = 2131297051;
    public static final int textStart = 2131297052;
    public static final int textWatcher = 2131297053;
    /**
     * text_input_end_icon (2131297054) and text_input_start_icon (2131297055) precede the
     * textinput_ names because '_' (95) is lower than 'i' (105).
     */
    public static final int text_input_end_icon = 2131297054;
    public static final int text_input_start_icon = 2131297055;
    /**
     * The six textinput_ names take 2131297056 to 2131297061. texture_preview follows at
     * 2131297062 because 'i' (105) is lower than 'u' (117).
     */
    public static final int textinput_counter = 2131297056;
    public static final int textinput_error = 2131297057;
    public static final int textinput_helper_text = 2131297058;
    public static final int textinput_placeholder = 2131297059;
    public static final int textinput_prefix_text = 2131297060;
    public static final int textinput_suffix_text = 2131297061;
    public static final int texture_preview = 2131297062;
    public static final int thumb = 2131297063;
    public static final int time = 2131297064;
    public static final int tip = 2131297065;
    public static final int tips = 2131297066;
    public static final int title = 2131297067;
    public static final int titleDividerNoCustom = 2131297068;
    public static final int title_bar = 2131297069;
    public static final int title_bar_line = 2131297070;
    public static final int title_container = 2131297071;
    public static final int title_template = 2131297072;
    public static final int toast_icon = 2131297073;
    public static final int toast_root = 2131297074;
    public static final int toast_text = 2131297075;
    public static final int toggle = 2131297076;
    public static final int toolbar = 2131297077;
    public static final int toolbar_back = 2131297078;
    public static final int toolbar_title = 2131297079;
    public static final int toolbar_withdraw_history = 2131297080;
    /**
     * top leads at 2131297081, and topPanel (2131297082) precedes top_line (2131297083) because
     * 'P' (80) is below '_' (95). total follows at 2131297086 on 'p' (112) against 't' (116).
     */
    public static final int top = 2131297081;
    public static final int topPanel = 2131297082;
    public static final int top_line = 2131297083;
    public static final int top_status_bar = 2131297084;
    public static final int top_toolbar = 2131297085;
    public static final int total = 2131297086;
    public static final int touch_outside = 2131297087;
    /**
     * The 14 trader__ names, written with two underscores, take 2131297088 to 2131297101. They
     * precede transition names because 'd' (100) is lower than 'n' (110).
     */
    public static final int trader__back = 2131297088;
    public static final int trader__cancel = 2131297089;
    public static final int trader__close = 2131297090;
    public static final int trader__confirm = 2131297091;
    public static final int trader__container = 2131297092;
    public static final int trader__content = 2131297093;
    public static final int trader__empty = 2131297094;
    public static final int trader__open_error_refresh = 2131297095;
    public static final int trader__refresh_icon = 2131297096;
    public static final int trader__title = 2131297097;
    public static final int trader__title_bar = 2131297098;
    public static final int trader__toolbar = 2131297099;
    public static final int trader__webview = 2131297100;
    public static final int trader__webview_container = 2131297101;
    /**
     * transitionToEnd and transitionToStart (2131297102, 2131297103) precede the transition_ names
     * because capitals sort below '_'. triangle follows at 2131297109.
     */
    public static final int transitionToEnd = 2131297102;
    public static final int transitionToStart = 2131297103;
    public static final int transition_current_scene = 2131297104;
    public static final int transition_layout_save = 2131297105;
    public static final int transition_position = 2131297106;
    public static final int transition_scene_layoutid_cache = 2131297107;
    public static final int transition_transform = 2131297108;
    public static final int triangle = 2131297109;
    /**
     * tvCamera, tvCheck and tvTitle (2131297110 to 2131297112) precede the tv_ names for the same
     * reason: capitals sort below the underscore.
     */
    public static final int tvCamera = 2131297110;
    public static final int tvCheck = 2131297111;
    public static final int tvTitle = 2131297112;
    /**
     * The 55 tv_ names run from tv_audio_name at 2131297113 to 2131297167; their suffixes alone
     * set the order inside the run.
     */
    public static final int tv_audio_name = 2131297113;
    public static final int tv_avatar = 2131297114;
    public static final int tv_brightness = 2131297115;
    public static final int tv_cancel = 2131297116;
    public static final int tv_cash_back = 2131297117;
    public static final int tv_confirm = 2131297118;
    public static final int tv_contact = 2131297119;
    public static final int tv_contact_name = 2131297120;
    public static final int tv_contact_phones = 2131297121;
    public static final int tv_content = 2131297122;
    public static final int tv_copy_wechat = 2131297123;
    public static final int tv_country = 2131297124;
    public static final int tv_country_num = 2131297125;
    public static final int tv_coupon = 2131297126;
    public static final int tv_current = 2131297127;
    public static final int tv_current_data_time = 2131297128;
    public static final int tv_current_time = 2131297129;
    public static final int tv_data_empty = 2131297130;
    public static final int tv_dialog_hint = 2131297131;
    public static final int tv_dialog_title = 2131297132;
    public static final int tv_duration = 2131297133;
    public static final int tv_folder_name = 2131297134;
    public static final int tv_identify_notify = 2131297135;
    public static final int tv_invite_hint = 2131297136;
    public static final int tv_left = 2131297137;
    public static final int tv_left_desc = 2131297138;
    public static final int tv_left_title = 2131297139;
    public static final int tv_media_tag = 2131297140;
    public static final int tv_mid_desc = 2131297141;
    public static final int tv_mid_title = 2131297142;
    public static final int tv_name = 2131297143;
    public static final int tv_nickname = 2131297144;
    public static final int tv_ok = 2131297145;
    public static final int tv_pager_indicator = 2131297146;
    public static final int tv_phone = 2131297147;
    public static final int tv_phone2 = 2131297148;
    public static final int tv_price = 2131297149;
    public static final int tv_profile_phone = 2131297150;
    public static final int tv_profile_rebind = 2131297151;
    public static final int tv_resend = 2131297152;
    public static final int tv_right = 2131297153;
    public static final int tv_right_desc = 2131297154;
    public static final int tv_right_title = 2131297155;
    public static final int tv_save = 2131297156;
    public static final int tv_select_tag = 2131297157;
    public static final int tv_spot = 2131297158;
    public static final int tv_support = 2131297159;
    /**
     * tv_temp1 precedes tv_text on 'm' (109) against 'x' (120). The trailing digit plays no part
     * because the names differ earlier.
     */
    public static final int tv_temp1 = 2131297160;
    public static final int tv_text = 2131297161;
    public static final int tv_title = 2131297162;
    public static final int tv_total_duration = 2131297163;
    public static final int tv_unreceive_identify = 2131297164;
    public static final int tv_voice = 2131297165;
    public static final int tv_volume = 2131297166;
    public static final int tv_wechat = 2131297167;
    /**
     * txt leads the largest run, 163 names from 2131297168 to 2131297330. The txt_ names follow it
     * because a prefix sorts first.
     */
    public static final int txt = 2131297168;
    public static final int txt_action = 2131297169;
    public static final int txt_agent = 2131297170;
    public static final int txt_amount = 2131297171;
    public static final int txt_artist = 2131297172;
    public static final int txt_audio = 2131297173;
    public static final int txt_balance = 2131297174;
    public static final int txt_bgm_name = 2131297175;
    public static final int txt_border = 2131297176;
    public static final int txt_btn = 2131297177;
    public static final int txt_cancel = 2131297178;
    public static final int txt_cash_back = 2131297179;
    public static final int txt_cash_back_2 = 2131297180;
    public static final int txt_coin = 2131297181;
    public static final int txt_coin_tip = 2131297182;
    public static final int txt_commend_count = 2131297183;
    public static final int txt_component = 2131297184;
    public static final int txt_config = 2131297185;
    public static final int txt_confirm = 2131297186;
    public static final int txt_content = 2131297187;
    public static final int txt_copy = 2131297188;
    public static final int txt_count = 2131297189;
    public static final int txt_countdown = 2131297190;
    public static final int txt_coupon = 2131297191;
    public static final int txt_coupon_2 = 2131297192;
    public static final int txt_created = 2131297193;
    public static final int txt_delete = 2131297194;
    public static final int txt_desc = 2131297195;
    public static final int txt_description = 2131297196;
    public static final int txt_download = 2131297197;
    public static final int txt_duration = 2131297198;
    public static final int txt_edt_count = 2131297199;
    public static final int txt_episode = 2131297200;
    public static final int txt_execute = 2131297201;
    public static final int txt_failure_btn = 2131297202;
    public static final int txt_failure_reason = 2131297203;
    public static final int txt_fav = 2131297204;
    public static final int txt_fav_count = 2131297205;
    public static final int txt_feedback = 2131297206;
    public static final int txt_font_name = 2131297207;
    public static final int txt_frequency = 2131297208;
    public static final int txt_generate = 2131297209;
    public static final int txt_grandson_count = 2131297210;
    public static final int txt_header = 2131297211;
    public static final int txt_import = 2131297212;
    public static final int txt_income = 2131297213;
    public static final int txt_label = 2131297214;
    public static final int txt_left = 2131297215;
    public static final int txt_level = 2131297216;
    public static final int txt_like = 2131297217;
    public static final int txt_like_count = 2131297218;
    public static final int txt_limit = 2131297219;
    public static final int txt_link = 2131297220;
    public static final int txt_login_by_password = 2131297221;
    public static final int txt_login_by_sms = 2131297222;
    public static final int txt_logout = 2131297223;
    public static final int txt_month_sale_count = 2131297224;
    /**
     * txt_month_sale_count (2131297224) precedes its _prefix (2131297225) and _suffix (2131297226)
     * variants, which split on 'p' (112) against 's' (115).
     */
    public static final int txt_month_sale_count_prefix = 2131297225;
    public static final int txt_month_sale_count_suffix = 2131297226;
    public static final int txt_multi_btn = 2131297227;
    public static final int txt_multi_nickname = 2131297228;
    public static final int txt_name = 2131297229;
    public static final int txt_nickname = 2131297230;
    public static final int txt_no_agent = 2131297231;
    public static final int txt_open = 2131297232;
    public static final int txt_order = 2131297233;
    public static final int txt_origin = 2131297234;
    /**
     * txt_origin_price_2 (2131297236) follows txt_origin_price because the longer name extends the
     * shorter one.
     */
    public static final int txt_origin_price = 2131297235;
    public static final int txt_origin_price_2 = 2131297236;
    public static final int txt_password_rule = 2131297237;
    public static final int txt_password_tip = 2131297238;
    public static final int txt_password_title = 2131297239;
    public static final int txt_paste = 2131297240;
    public static final int txt_pay = 2131297241;
    public static final int txt_percentage = 2131297242;
    public static final int txt_phone = 2131297243;
    public static final int txt_platform = 2131297244;
    public static final int txt_play = 2131297245;
    public static final int txt_popularity = 2131297246;
    public static final int txt_poster_tip = 2131297247;
    public static final int txt_price = 2131297248;
    public static final int txt_price_2 = 2131297249;
    /**
     * txt_price_origin (2131297250) follows txt_price_2 because '2' (50) is lower than 'o' (111).
     * The _prefix and _suffix variants follow at 2131297251 and 2131297252.
     */
    public static final int txt_price_origin = 2131297250;
    public static final int txt_price_prefix = 2131297251;
    public static final int txt_price_suffix = 2131297252;
    public static final int txt_probe_format = 2131297253;
    public static final int txt_progress = 2131297254;
    public static final int txt_progress_num = 2131297255;
    public static final int txt_pwd = 2131297256;
    public static final int txt_qa = 2131297257;
    public static final int txt_question = 2131297258;
    public static final int txt_question_code = 2131297259;
    public static final int txt_rank = 2131297260;
    public static final int txt_rate_desc = 2131297261;
    public static final int txt_register = 2131297262;
    public static final int txt_reset = 2131297263;
    public static final int txt_result = 2131297264;
    public static final int txt_rule = 2131297265;
    public static final int txt_sale = 2131297266;
    public static final int txt_sale_2 = 2131297267;
    public static final int txt_sale_prefix = 2131297268;
    public static final int txt_sale_prefix_2 = 2131297269;
    public static final int txt_sale_suffix = 2131297270;
    public static final int txt_sale_suffix_2 = 2131297271;
    public static final int txt_save = 2131297272;
    public static final int txt_select = 2131297273;
    public static final int txt_share_url = 2131297274;
    public static final int txt_shop_name = 2131297275;
    public static final int txt_shop_name_2 = 2131297276;
    public static final int txt_sms_code = 2131297277;
    public static final int txt_sms_title = 2131297278;
    public static final int txt_sold_amount = 2131297279;
    public static final int txt_son_count = 2131297280;
    public static final int txt_srt_enable = 2131297281;
    public static final int txt_srt_position = 2131297282;
    public static final int txt_tag = 2131297283;
    public static final int txt_tag_2 = 2131297284;
    public static final int txt_team_count = 2131297285;
    public static final int txt_team_today_money = 2131297286;
    public static final int txt_team_total_money = 2131297287;
    public static final int txt_team_yesterday_money = 2131297288;
    public static final int txt_time = 2131297289;
    public static final int txt_timestamp = 2131297290;
    public static final int txt_tip = 2131297291;
    public static final int txt_tip_2 = 2131297292;
    public static final int txt_tips = 2131297293;
    public static final int txt_title = 2131297294;
    /**
     * txt_today leads five today-prefixed names, at 2131297295 to 2131297299. txt_total follows at
     * 2131297300 because 'd' (100) is lower than 't' (116).
     */
    public static final int txt_today = 2131297295;
    public static final int txt_today_money = 2131297296;
    public static final int txt_today_second_money = 2131297297;
    public static final int txt_today_second_withdraw = 2131297298;
    public static final int txt_today_withdraw = 2131297299;
    public static final int txt_total = 2131297300;
    public static final int txt_total_money = 2131297301;
    public static final int txt_total_second_money = 2131297302;
    public static final int txt_total_second_withdraw = 2131297303;
    public static final int txt_total_withdraw = 2131297304;
    public static final int txt_type = 2131297305;
    public static final int txt_update_at = 2131297306;
    public static final int txt_use_now = 2131297307;
    public static final int txt_version = 2131297308;
    public static final int txt_version_description = 2131297309;
    public static final int txt_version_execute_btn = 2131297310;
    public static final int txt_video_duration = 2131297311;
    public static final int txt_video_progress = 2131297312;
    public static final int txt_vip = 2131297313;
    public static final int txt_vip_desc = 2131297314;
    public static final int txt_vip_tip = 2131297315;
    public static final int txt_vip_tip_title = 2131297316;
    public static final int txt_watch = 2131297317;
    public static final int txt_wechat = 2131297318;
    public static final int txt_withdraw = 2131297319;
    public static final int txt_withdraw_amount = 2131297320;
    public static final int txt_withdraw_finished_at = 2131297321;
    public static final int txt_withdraw_list_money = 2131297322;
    public static final int txt_withdraw_list_money_prefix = 2131297323;
    public static final int txt_withdraw_now = 2131297324;
    public static final int txt_withdraw_type = 2131297325;
    public static final int txt_yesterday = 2131297326;
    public static final int txt_yesterday_money = 2131297327;
    public static final int txt_yesterday_second_money = 2131297328;
    public static final int txt_yesterday_second_withdraw = 2131297329;
    public static final int txt_yesterday_withdraw = 2131297330;
    /**
     * unchecked, uniform, unlabeled and unselect take 2131297331 to 2131297334, split on 'c', 'i',
     * 'l' and 's' after 'un'.
     */
    public static final int unchecked = 2131297331;
    public static final int uniform = 2131297332;
    public static final int unlabeled = 2131297333;
    public static final int unselect = 2131297334;
    /**
     * up (2131297335) precedes useLogo because 'p' (112) is lower than 's' (115). vertical_only
     * then starts the 'v' names at 2131297337.
     */
    public static final int up = 2131297335;
    public static final int useLogo = 2131297336;
    public static final int vertical_only = 2131297337;
    public static final int video = 2131297338;
    public static final int video_current_time = 2131297339;
    public static final int video_duration = 2131297340;
    public static final int video_item = 2131297341;
    public static final int video_line = 2131297342;
    public static final int video_play_button = 2131297343;
    public static final int video_quality_wrapper_area = 2131297344;
    /**
     * viewBorder (2131297345) precedes view_line (2131297346) because the capital 'B' (66) sorts
     * below '_' (95).
     */
    public static final int viewBorder = 2131297345;
    public static final int view_line = 2131297346;
    public static final int view_margin = 2131297347;
    public static final int view_offset_helper = 2131297348;
    public static final int view_transition = 2131297349;
    public static final int view_tree_lifecycle_owner = 2131297350;
    public static final int view_tree_saved_state_registry_owner = 2131297351;
    public static final int view_tree_view_model_store_owner = 2131297352;
    /**
     * visible (2131297353) precedes visible_removing_fragment_view_tag (2131297354) because a name
     * that is a prefix of another comes first.
     */
    public static final int visible = 2131297353;
    public static final int visible_removing_fragment_view_tag = 2131297354;
    public static final int visualizer_fft = 2131297355;
    public static final int visualizer_view = 2131297356;
    public static final int volume_image_tip = 2131297357;
    public static final int volume_progressbar = 2131297358;
    public static final int vv_divider = 2131297359;
    public static final int vw_divider2 = 2131297360;
    public static final int west = 2131297361;
    /**
     * withText (2131297362) comes before withdraw_type_container and withinBounds because 'T' (84)
     * is lower than 'd' (100) and 'i' (105).
     */
    public static final int withText = 2131297362;
    public static final int withdraw_type_container = 2131297363;
    public static final int withinBounds = 2131297364;
    /**
     * wrap, wrap_content and wrap_content_constrained take 2131297365 to 2131297367, each a prefix
     * of the next.
     */
    public static final int wrap = 2131297365;
    public static final int wrap_content = 2131297366;
    public static final int wrap_content_constrained = 2131297367;
    /**
     * x_left and x_right (2131297368, 2131297369) precede the remaining x names because '_' (95)
     * is lower than 'p' (112).
     */
    public static final int x_left = 2131297368;
    public static final int x_right = 2131297369;
    public static final int xpopup_divider = 2131297370;
    public static final int xpopup_divider1 = 2131297371;
    public static final int xpopup_divider2 = 2131297372;
    /**
     * zero_corner_chip is last, at position 1117, so it holds the largest value, 2131296256 + 1117
     * = 2131297373. That is still 16186274 below Integer.MAX_VALUE (2147483647), so every constant
     * here is a positive int.
     */
    public static final int zero_corner_chip = 2131297373;
}
