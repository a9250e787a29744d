/*
 * Declares the integer identifiers for the drawable images, shapes, selectors and animations this
 * module can look up, one public static final int per resource. Each value is a fixed number that
 * callers pass to Android resource APIs, such as a view's setImageResource or a context's
 * getDrawable, to get the matching drawable. The class holds no state and has no methods, so
 * nothing here needs to be called in any order. Values rise from one field to the next in the same
 * order as the field names sort, so neighbouring names get neighbouring ids.
 */
package com.brineno.libcommon;

/**
 * Reading a field is the only way to use this class. Because every field is a static final int
 * with a constant initializer, each is a Java constant variable. The compiler copies the number
 * into every class that reads it, and any field can serve as a case label in a switch. A class
 * compiled against one value keeps that value until it is recompiled, even if the number here
 * changes.
 */
public final class R$drawable {
    /**
     * Sorts first because the underscore character comes before every lowercase letter.
     * commonlib_xpopup_shadow further down is a separate id, 2131230945 against this one's
     * 2131230726, so the two names are not interchangeable even though their suffixes match.
     */
    public static final int _xpopup_shadow = 2131230726;
    /**
     * The abc_ block runs from 2131230727 up to abc_vector_test at 2131230805. Within it each
     * value is exactly one above the line before, but that only holds because no other name sorts
     * between these entries.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The numbers inside the names are part of the identifier, not offsets.
     * abc_btn_check_to_on_mtrl_000 is 2131230732 and the _015 variant is 2131230733, one apart
     * rather than fifteen.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * Same rule as the check pair above: _00001 is 2131230740 and _00012 is 2131230741, so the
     * suffix numbers cannot be used to compute one id from the other.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_voice_search_api_material = 2131230760;
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    public static final int abc_vector_test = 2131230805;
    /**
     * The two password-visibility entries are adjacent ids, 2131230806 and 2131230807. A toggle
     * that switches between them must name each field, not add or subtract one.
     */
    public static final int avd_hide_password = 2131230806;
    public static final int avd_show_password = 2131230807;
    /**
     * The step from avd_show_password at 2131230807 to this field at 2131230809 is two, not one.
     * Ids in this class are therefore not a contiguous run, and any code that walks a range of
     * values can land on a number that no field here declares.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230809;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230810;
    public static final int btn_checkbox_unchecked_mtrl = 2131230811;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230812;
    /**
     * The radio animations jump from 2131230812 above to 2131230815 here. The on and off states
     * pair up as off 2131230815 with off_to_on 2131230816, and on 2131230817 with on_to_off
     * 2131230818, following the sort order of the names.
     */
    public static final int btn_radio_off_mtrl = 2131230815;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230816;
    public static final int btn_radio_on_mtrl = 2131230817;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230818;
    /**
     * Spelled commomlib, which sorts ahead of common_ and commonlib_ because m comes before n.
     * That is why its value, 2131230822, is the lowest of the three groups. A reference must use
     * this exact spelling to compile.
     */
    public static final int commomlib_next_white = 2131230822;
    public static final int common_search_brown_icon = 2131230823;
    /**
     * The ten single-digit fields commonlib_0 to commonlib_9 hold consecutive values from
     * 2131230824 to 2131230833. So commonlib_0 + d gives the field for digit d when d is 0 to 9;
     * for example 2131230824 + 7 = 2131230831, which is commonlib_7. This works only because each
     * name ends in a single digit that sorts in numeric order.
     */
    public static final int commonlib_0 = 2131230824;
    public static final int commonlib_1 = 2131230825;
    public static final int commonlib_2 = 2131230826;
    public static final int commonlib_3 = 2131230827;
    public static final int commonlib_4 = 2131230828;
    public static final int commonlib_5 = 2131230829;
    public static final int commonlib_6 = 2131230830;
    public static final int commonlib_7 = 2131230831;
    public static final int commonlib_8 = 2131230832;
    public static final int commonlib_9 = 2131230833;
    /**
     * commonlib_anim_loading is 2131230834 and commonlib_anim_loading_view is 2131230835. The
     * longer name sorts right after its prefix, so the two sit side by side but remain distinct
     * resources.
     */
    public static final int commonlib_anim_loading = 2131230834;
    public static final int commonlib_anim_loading_view = 2131230835;
    public static final int commonlib_arrow_right_brown = 2131230836;
    public static final int commonlib_arrow_right_red = 2131230837;
    public static final int commonlib_arrow_yellow = 2131230838;
    public static final int commonlib_assistant_tool = 2131230839;
    public static final int commonlib_back = 2131230840;
    public static final int commonlib_back_white = 2131230841;
    /**
     * The five shop-type icons take consecutive ids from 2131230842 to 2131230846 in name order.
     * Code that maps a shop type to an icon has to list each pairing itself, since the ids follow
     * the spelling of the names and not any type code.
     */
    public static final int commonlib_bizshop_shop_type_icon_jingdong = 2131230842;
    public static final int commonlib_bizshop_shop_type_icon_pinduoduo = 2131230843;
    public static final int commonlib_bizshop_shop_type_icon_taobao = 2131230844;
    public static final int commonlib_bizshop_shop_type_icon_tmall = 2131230845;
    public static final int commonlib_bizshop_shop_type_icon_wph = 2131230846;
    public static final int commonlib_city_lord_arrow = 2131230847;
    public static final int commonlib_city_lord_tag = 2131230848;
    public static final int commonlib_close = 2131230849;
    public static final int commonlib_close_white = 2131230850;
    public static final int commonlib_coin = 2131230851;
    public static final int commonlib_coupon_pink = 2131230852;
    public static final int commonlib_cursor_red = 2131230853;
    public static final int commonlib_dot = 2131230854;
    public static final int commonlib_dynamic_placeholder = 2131230855;
    public static final int commonlib_go_top = 2131230856;
    public static final int commonlib_goods_list_hot = 2131230857;
    /**
     * The commonlib_ic_empty_ entries run from 2131230858 to 2131230874 in name order. A caller
     * picking an empty-state image for a given situation needs an explicit choice of field per
     * case, for example no_network at 2131230872 against network_error at 2131230871.
     */
    public static final int commonlib_ic_empty_activity = 2131230858;
    public static final int commonlib_ic_empty_address = 2131230859;
    public static final int commonlib_ic_empty_apprec = 2131230860;
    public static final int commonlib_ic_empty_asset = 2131230861;
    public static final int commonlib_ic_empty_common = 2131230862;
    public static final int commonlib_ic_empty_express = 2131230863;
    public static final int commonlib_ic_empty_fans = 2131230864;
    public static final int commonlib_ic_empty_favor_goods = 2131230865;
    public static final int commonlib_ic_empty_favor_store = 2131230866;
    public static final int commonlib_ic_empty_footprint = 2131230867;
    public static final int commonlib_ic_empty_gift = 2131230868;
    public static final int commonlib_ic_empty_money_balance = 2131230869;
    public static final int commonlib_ic_empty_msg_activity = 2131230870;
    public static final int commonlib_ic_empty_network_error = 2131230871;
    public static final int commonlib_ic_empty_no_network = 2131230872;
    public static final int commonlib_ic_empty_search = 2131230873;
    public static final int commonlib_ic_empty_server_error = 2131230874;
    public static final int commonlib_ic_notice = 2131230875;
    /**
     * Because the names sort as text, turn_10, turn_11 and turn_12 fall between turn_1 and turn_2.
     * So turn_1 is 2131230876 and turn_2 is 2131230880, four apart, and turn_n cannot be found as
     * turn_1 + n - 1. A frame sequence built from these fields has to list them in the intended
     * order by name.
     */
    public static final int commonlib_ic_turn_1 = 2131230876;
    public static final int commonlib_ic_turn_10 = 2131230877;
    public static final int commonlib_ic_turn_11 = 2131230878;
    public static final int commonlib_ic_turn_12 = 2131230879;
    public static final int commonlib_ic_turn_2 = 2131230880;
    public static final int commonlib_ic_turn_3 = 2131230881;
    public static final int commonlib_ic_turn_4 = 2131230882;
    public static final int commonlib_ic_turn_5 = 2131230883;
    public static final int commonlib_ic_turn_6 = 2131230884;
    public static final int commonlib_ic_turn_7 = 2131230885;
    public static final int commonlib_ic_turn_8 = 2131230886;
    public static final int commonlib_ic_turn_9 = 2131230887;
    public static final int commonlib_img_cash_back = 2131230888;
    public static final int commonlib_img_deposit_money = 2131230889;
    public static final int commonlib_launcher = 2131230890;
    public static final int commonlib_location_reject = 2131230891;
    public static final int commonlib_next_arrow = 2131230892;
    public static final int commonlib_next_black = 2131230893;
    public static final int commonlib_page_indicator = 2131230894;
    public static final int commonlib_page_indicator_focused = 2131230895;
    public static final int commonlib_pay_normal = 2131230896;
    public static final int commonlib_pay_selected = 2131230897;
    public static final int commonlib_permission_icon = 2131230898;
    public static final int commonlib_permission_tag = 2131230899;
    public static final int commonlib_place_holder_icon = 2131230900;
    public static final int commonlib_placeholder = 2131230901;
    public static final int commonlib_placeholder_no_loading = 2131230902;
    public static final int commonlib_refresh_head_arrow = 2131230903;
    /**
     * The two-digit padding keeps loading01 to loading12 in numeric order, giving consecutive
     * values 2131230904 to 2131230915. Here loading01 + (n - 1) does give frame n for n from 1 to
     * 12; for example n = 12 gives 2131230904 + 11 = 2131230915, which is loading12.
     */
    public static final int commonlib_refresh_loading01 = 2131230904;
    public static final int commonlib_refresh_loading02 = 2131230905;
    public static final int commonlib_refresh_loading03 = 2131230906;
    public static final int commonlib_refresh_loading04 = 2131230907;
    public static final int commonlib_refresh_loading05 = 2131230908;
    public static final int commonlib_refresh_loading06 = 2131230909;
    public static final int commonlib_refresh_loading07 = 2131230910;
    public static final int commonlib_refresh_loading08 = 2131230911;
    public static final int commonlib_refresh_loading09 = 2131230912;
    public static final int commonlib_refresh_loading10 = 2131230913;
    public static final int commonlib_refresh_loading11 = 2131230914;
    public static final int commonlib_refresh_loading12 = 2131230915;
    /**
     * From commonlib_round_close at 2131230916 the values keep rising by one per line through
     * commonlib_xpopup_shadow at 2131230945, since every name in this stretch shares the
     * commonlib_ prefix and sorts in place.
     */
    public static final int commonlib_round_close = 2131230916;
    public static final int commonlib_rule_header = 2131230917;
    public static final int commonlib_search_icon = 2131230918;
    public static final int commonlib_security_icon = 2131230919;
    public static final int commonlib_see_more = 2131230920;
    /**
     * The selected and unselected payment icons sit in separate places: selected at 2131230921 and
     * 2131230922, unselected at 2131230939 and 2131230940. A checked or unchecked pair is only
     * formed by naming both fields, not by a fixed distance.
     */
    public static final int commonlib_selected_alipay = 2131230921;
    public static final int commonlib_selected_wechat = 2131230922;
    public static final int commonlib_shape_toast_bg = 2131230923;
    public static final int commonlib_share_material_copy = 2131230924;
    public static final int commonlib_share_material_wechat = 2131230925;
    /**
     * The four rank fields are consecutive, 2131230926 to 2131230929, so rank r from 1 to 4 maps
     * to 2131230926 + r - 1; rank 3 gives 2131230928. A rank above 4 would fall on
     * commonlib_tangram_linearscrollview_indicator at 2131230930 instead.
     */
    public static final int commonlib_shop_list_hot_rank_1 = 2131230926;
    public static final int commonlib_shop_list_hot_rank_2 = 2131230927;
    public static final int commonlib_shop_list_hot_rank_3 = 2131230928;
    public static final int commonlib_shop_list_hot_rank_4 = 2131230929;
    public static final int commonlib_tangram_linearscrollview_indicator = 2131230930;
    public static final int commonlib_tangram_linearscrollview_indicator_bg = 2131230931;
    public static final int commonlib_taobao_icon = 2131230932;
    public static final int commonlib_tb_auth_icon = 2131230933;
    public static final int commonlib_to_top = 2131230934;
    /**
     * The four toasty icons sit at consecutive ids 2131230935 to 2131230938 in the order check,
     * clear, error_outline, info_outline. That is the alphabetical order of the suffixes, not any
     * order of message types.
     */
    public static final int commonlib_toasty_ic_check_white_24dp = 2131230935;
    public static final int commonlib_toasty_ic_clear_white_24dp = 2131230936;
    public static final int commonlib_toasty_ic_error_outline_white_24dp = 2131230937;
    public static final int commonlib_toasty_ic_info_outline_white_24dp = 2131230938;
    public static final int commonlib_unselected_alipay = 2131230939;
    public static final int commonlib_unselected_wechat = 2131230940;
    public static final int commonlib_version_update_header = 2131230941;
    public static final int commonlib_video_icon = 2131230942;
    public static final int commonlib_xpopup_round3_bg = 2131230943;
    public static final int commonlib_xpopup_round3_dark_bg = 2131230944;
    public static final int commonlib_xpopup_shadow = 2131230945;
    public static final int design_bottom_navigation_item_background = 2131230946;
    public static final int design_fab_background = 2131230947;
    public static final int design_ic_visibility = 2131230948;
    public static final int design_ic_visibility_off = 2131230949;
    public static final int design_password_eye = 2131230950;
    public static final int design_snackbar_background = 2131230951;
    /**
     * The 0dp and 5dp backgrounds are neighbouring ids, 2131230953 and 2131230954. The step from
     * design_snackbar_background at 2131230951 is again two, another point where the sequence
     * skips a number.
     */
    public static final int drawable_image_bg_0dp = 2131230953;
    public static final int drawable_image_bg_5dp = 2131230954;
    /**
     * The ic_ entries are spread out: ic_arrow_drop_down_white_24dp is 2131230970 and
     * ic_check_white_18dp is 2131230974. Ids between entries here are not always taken by a field
     * of this class.
     */
    public static final int ic_arrow_drop_down_white_24dp = 2131230970;
    public static final int ic_check_white_18dp = 2131230974;
    public static final int ic_empty_dracula = 2131230989;
    public static final int ic_empty_zhihu = 2131230990;
    public static final int ic_gif = 2131230997;
    public static final int ic_mtrl_checked_circle = 2131231010;
    public static final int ic_mtrl_chip_checked_black = 2131231011;
    public static final int ic_mtrl_chip_checked_circle = 2131231012;
    public static final int ic_mtrl_chip_close_circle = 2131231013;
    public static final int ic_photo_camera_white_24dp = 2131231020;
    public static final int ic_play_circle_outline_white_48dp = 2131231022;
    public static final int ic_preview_radio_off = 2131231029;
    public static final int ic_preview_radio_on = 2131231030;
    /**
     * The jz_ group runs from 2131231079 to jz_volume_progress_bg at 2131231123 with no skipped
     * numbers. Paired states such as normal and pressed sit next to each other, for example
     * jz_play_normal at 2131231112 and jz_play_pressed at 2131231113.
     */
    public static final int jz_add_volume = 2131231079;
    public static final int jz_back_normal = 2131231080;
    public static final int jz_back_pressed = 2131231081;
    public static final int jz_back_tiny_normal = 2131231082;
    public static final int jz_back_tiny_pressed = 2131231083;
    public static final int jz_backward_icon = 2131231084;
    /**
     * Text sorting puts level_100 right after level_10, so the order is 10, 100, 30, 50, 70, 90
     * with ids 2131231085 to 2131231090. A battery-percentage lookup must pair each level with its
     * field explicitly; level 30 is 2131231087, not the third step from level 10 in numeric terms.
     */
    public static final int jz_battery_level_10 = 2131231085;
    public static final int jz_battery_level_100 = 2131231086;
    public static final int jz_battery_level_30 = 2131231087;
    public static final int jz_battery_level_50 = 2131231088;
    public static final int jz_battery_level_70 = 2131231089;
    public static final int jz_battery_level_90 = 2131231090;
    public static final int jz_bottom_bg = 2131231091;
    public static final int jz_bottom_progress = 2131231092;
    public static final int jz_bottom_seek_progress = 2131231093;
    public static final int jz_bottom_seek_thumb = 2131231094;
    public static final int jz_brightness_video = 2131231095;
    public static final int jz_clarity_popwindow_bg = 2131231096;
    /**
     * Each jz_click_ selector has its own id, separate from the jz_*_normal and jz_*_pressed
     * images further down. For example jz_click_play_selector is 2131231100, while jz_play_normal
     * and jz_play_pressed are 2131231112 and 2131231113.
     */
    public static final int jz_click_back_selector = 2131231097;
    public static final int jz_click_back_tiny_selector = 2131231098;
    public static final int jz_click_pause_selector = 2131231099;
    public static final int jz_click_play_selector = 2131231100;
    public static final int jz_click_replay_selector = 2131231101;
    public static final int jz_click_share_selector = 2131231102;
    public static final int jz_close_volume = 2131231103;
    public static final int jz_dialog_progress = 2131231104;
    public static final int jz_dialog_progress_bg = 2131231105;
    public static final int jz_enlarge = 2131231106;
    public static final int jz_forward_icon = 2131231107;
    public static final int jz_loading = 2131231108;
    public static final int jz_loading_bg = 2131231109;
    public static final int jz_pause_normal = 2131231110;
    public static final int jz_pause_pressed = 2131231111;
    public static final int jz_play_normal = 2131231112;
    public static final int jz_play_pressed = 2131231113;
    public static final int jz_restart_normal = 2131231114;
    public static final int jz_restart_pressed = 2131231115;
    public static final int jz_seek_thumb_normal = 2131231116;
    public static final int jz_seek_thumb_pressed = 2131231117;
    public static final int jz_share_normal = 2131231118;
    public static final int jz_share_pressed = 2131231119;
    public static final int jz_shrink = 2131231120;
    public static final int jz_title_bg = 2131231121;
    public static final int jz_volume_icon = 2131231122;
    public static final int jz_volume_progress_bg = 2131231123;
    /**
     * The material_ icons are consecutive from 2131231125 to 2131231131. The arrow left and right
     * pair, 2131231128 and 2131231129, and the menu arrow down and up pair, 2131231130 and
     * 2131231131, can each be told apart only by name.
     */
    public static final int material_ic_calendar_black_24dp = 2131231125;
    public static final int material_ic_clear_black_24dp = 2131231126;
    public static final int material_ic_edit_black_24dp = 2131231127;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231128;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231129;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231130;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231131;
    public static final int mtrl_dialog_background = 2131231132;
    public static final int mtrl_dropdown_arrow = 2131231133;
    public static final int mtrl_ic_arrow_drop_down = 2131231134;
    public static final int mtrl_ic_arrow_drop_up = 2131231135;
    public static final int mtrl_ic_cancel = 2131231136;
    public static final int mtrl_ic_error = 2131231137;
    public static final int mtrl_popupmenu_background = 2131231138;
    public static final int mtrl_popupmenu_background_dark = 2131231139;
    public static final int mtrl_tabs_default_indicator = 2131231140;
    public static final int navigation_empty_icon = 2131231141;
    /**
     * The notification_ backgrounds take 2131231142 to 2131231152, followed by
     * notify_panel_notification_icon_bg at 2131231153. The longer notify_panel_ name sorts after
     * every notification_ entry because the o of notify comes before the i of notification? It
     * does not: notification_ and notify_ share notif, and i sorts before y, so the notification_
     * entries come first.
     */
    public static final int notification_action_background = 2131231142;
    public static final int notification_bg = 2131231143;
    public static final int notification_bg_low = 2131231144;
    public static final int notification_bg_low_normal = 2131231145;
    public static final int notification_bg_low_pressed = 2131231146;
    public static final int notification_bg_normal = 2131231147;
    public static final int notification_bg_normal_pressed = 2131231148;
    public static final int notification_icon_background = 2131231149;
    public static final int notification_template_icon_bg = 2131231150;
    public static final int notification_template_icon_low_bg = 2131231151;
    public static final int notification_tile_bg = 2131231152;
    public static final int notify_panel_notification_icon_bg = 2131231153;
    /**
     * The ps_ group is unbroken from 2131231154 to 2131231214. Selectors and their state images
     * are separate ids, for example ps_btn_left_bottom_selector at 2131231157 against
     * ps_btn_left_normal at 2131231158 and ps_btn_left_select at 2131231159.
     */
    public static final int ps_album_bg = 2131231154;
    public static final int ps_anim_progress = 2131231155;
    public static final int ps_audio_placeholder = 2131231156;
    public static final int ps_btn_left_bottom_selector = 2131231157;
    public static final int ps_btn_left_normal = 2131231158;
    public static final int ps_btn_left_select = 2131231159;
    public static final int ps_btn_right_bottom_selector = 2131231160;
    public static final int ps_btn_right_normal = 2131231161;
    public static final int ps_btn_right_select = 2131231162;
    public static final int ps_btn_selector = 2131231163;
    public static final int ps_cancel_default_bg = 2131231164;
    public static final int ps_checkbox_selector = 2131231165;
    public static final int ps_default_num_oval_normal = 2131231166;
    public static final int ps_default_num_oval_selected = 2131231167;
    public static final int ps_default_num_selector = 2131231168;
    public static final int ps_dialog_loading_bg = 2131231169;
    public static final int ps_dialog_shadow = 2131231170;
    public static final int ps_gif_tag = 2131231171;
    public static final int ps_ic_audio = 2131231172;
    public static final int ps_ic_audio_placeholder = 2131231173;
    public static final int ps_ic_audio_play = 2131231174;
    public static final int ps_ic_audio_play_cover = 2131231175;
    public static final int ps_ic_audio_stop = 2131231176;
    public static final int ps_ic_back = 2131231177;
    public static final int ps_ic_black_back = 2131231178;
    public static final int ps_ic_camera = 2131231179;
    public static final int ps_ic_default_arrow = 2131231180;
    public static final int ps_ic_delete = 2131231181;
    public static final int ps_ic_editor = 2131231182;
    public static final int ps_ic_fast_play = 2131231183;
    public static final int ps_ic_grey_arrow = 2131231184;
    public static final int ps_ic_no_data = 2131231185;
    public static final int ps_ic_normal = 2131231186;
    public static final int ps_ic_normal_back = 2131231187;
    public static final int ps_ic_placeholder = 2131231188;
    public static final int ps_ic_preview_selected = 2131231189;
    public static final int ps_ic_progress = 2131231190;
    public static final int ps_ic_seek_bar_thumb = 2131231191;
    public static final int ps_ic_selected = 2131231192;
    public static final int ps_ic_shadow_bg = 2131231193;
    public static final int ps_ic_slow_audio = 2131231194;
    public static final int ps_ic_trans_1px = 2131231195;
    public static final int ps_ic_video = 2131231196;
    public static final int ps_ic_video_play = 2131231197;
    public static final int ps_image_placeholder = 2131231198;
    public static final int ps_item_select_bg = 2131231199;
    public static final int ps_layer_progress = 2131231200;
    public static final int ps_num_oval = 2131231201;
    public static final int ps_orange_oval = 2131231202;
    public static final int ps_original_checkbox = 2131231203;
    /**
     * The original_wechat normal and selected images are adjacent ids, 2131231204 and 2131231205,
     * while ps_original_checkbox sits just before them at 2131231203 as its own id.
     */
    public static final int ps_original_wechat_normal = 2131231204;
    public static final int ps_original_wechat_selected = 2131231205;
    public static final int ps_preview_checkbox_selector = 2131231206;
    public static final int ps_preview_gallery_bg = 2131231207;
    public static final int ps_preview_gallery_frame = 2131231208;
    public static final int ps_seek_bar_thumb_normal = 2131231209;
    public static final int ps_seek_bar_thumb_pressed = 2131231210;
    public static final int ps_select_complete_bg = 2131231211;
    public static final int ps_select_complete_normal_bg = 2131231212;
    public static final int ps_view_normal = 2131231213;
    public static final int ps_view_press = 2131231214;
    /**
     * retry_bg at 2131231215 ends the unbroken run. The next field, test_custom_background at
     * 2131231257, is 42 higher, so any loop over ids between them would hit numbers that no field
     * in this class declares.
     */
    public static final int retry_bg = 2131231215;
    public static final int test_custom_background = 2131231257;
    public static final int tooltip_frame_dark = 2131231258;
    public static final int tooltip_frame_light = 2131231259;
    /**
     * The last and highest of the 375 fields; the double underscore is part of the name as
     * written. Every value in the class lies between 2131230726 and this field's 2131231263, and
     * no two fields share a value, so each id maps back to exactly one name.
     */
    public static final int trader__icon_close = 2131231263;
}
