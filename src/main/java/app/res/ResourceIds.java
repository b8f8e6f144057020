/*
 * Holds int constants that act as lookup keys for styles, strings, mipmaps, layouts, view
 * identifiers, drawables, dimensions, colors, arrays and animations, with one nested final class
 * for each kind. Nothing is computed at run time. Every field is a public static final int set
 * from a literal, so each is a compile-time constant that javac copies into any class that reads
 * it. A caller picks a group and a name, for example ResourceIds.Layout.umeng_fb_contact, and
 * passes the int to whatever resolves it. Because the values are inlined, changing a number here
 * reaches another class only after that class is recompiled too.
 */
package app.res;

/** Automatically generated resource IDs. */
public final class ResourceIds {

	/** Styles. */
	public static final class Style {
		/**
		 * Style values run from 2131361917 to 2131362136. That band does not overlap the number
		 * band of any other group in this class, so a Style int can never equal a constant from
		 * another group.
		 */
		public static final int ACPLDialog = 2131361917;
		public static final int Theme_UMDefault = 2131362040;
		public static final int Theme_UMDialog = 2131362041;
		/**
		 * The Style constant umeng_fb_image_dialog_anim (2131362124) and
		 * Layout.umeng_fb_image_dialog (2130968729) share a name stem but are unrelated ints, so
		 * choose the group that matches the call receiving the value.
		 */
		public static final int umeng_fb_image_dialog_anim = 2131362124;
		public static final int umeng_fb_speech_dialog_style = 2131362125;
		public static final int umeng_socialize_action_bar_item_im = 2131362126;
		public static final int umeng_socialize_action_bar_item_tv = 2131362127;
		public static final int umeng_socialize_action_bar_itemlayout = 2131362128;
		public static final int umeng_socialize_dialog_anim_fade = 2131362129;
		public static final int umeng_socialize_dialog_animations = 2131362130;
		/**
		 * The same name also appears in Color2 with the value 2131558664, while this Style field
		 * is 2131362131. Writing ResourceIds.Style.umeng_socialize_divider where the color is
		 * meant compiles without error but yields the wrong number.
		 */
		public static final int umeng_socialize_divider = 2131362131;
		public static final int umeng_socialize_edit_padding = 2131362132;
		public static final int umeng_socialize_list_item = 2131362133;
		public static final int umeng_socialize_popup_dialog = 2131362134;
		public static final int umeng_socialize_popup_dialog_anim = 2131362135;
		/**
		 * Anim has umeng_socialize_shareboard_animation_in and _out (2131034141 and 2131034142),
		 * which are separate constants from this Style value of 2131362136.
		 */
		public static final int umeng_socialize_shareboard_animation = 2131362136;
	}

	/** Strings. */
	public static final class String {
		/**
		 * Inside ResourceIds, and in any file that imports ResourceIds.String by its simple name,
		 * the name String means this nested class and not java.lang.String. Such code must spell
		 * out java.lang.String to get the text type.
		 */
		public static final int UMAppUpdate = 2131165204;
		public static final int UMBreak_Network = 2131165205;
		public static final int UMDialog_InstallAPK = 2131165206;
		public static final int UMGprsCondition = 2131165207;
		public static final int UMIgnore = 2131165208;
		public static final int UMIgnoreThis = 2131165209;
		public static final int UMNewVersion = 2131165210;
		public static final int UMNotNow = 2131165211;
		public static final int UMTargetSize = 2131165212;
		public static final int UMToast_IsUpdating = 2131165213;
		/**
		 * Declaration order does not follow value here. UMUpdateCheck is 2131165268, but the
		 * fields on either side of it are 2131165213 and 2131165214, so each value has to be read
		 * from its own field and never inferred from its position.
		 */
		public static final int UMUpdateCheck = 2131165268;
		public static final int UMUpdateContent = 2131165214;
		public static final int UMUpdateNow = 2131165215;
		public static final int UMUpdateSize = 2131165216;
		public static final int UMUpdateTitle = 2131165217;
		/**
		 * String values fall in two bands, 2131165204 to 2131165268 and 2131165320 to 2131165409.
		 * The pull_to_refresh fields open the upper band at 2131165320 through 2131165323, even
		 * though they are declared among lower-band fields.
		 */
		public static final int pull_to_refresh_pull_label = 2131165320;
		public static final int pull_to_refresh_refreshing_label = 2131165321;
		public static final int pull_to_refresh_release_label = 2131165322;
		public static final int pull_to_refresh_tap_label = 2131165323;
		/**
		 * The umeng_common_action fields take consecutive values from 2131165218 to 2131165221 in
		 * declaration order, continuing the lower band after UMUpdateTitle at 2131165217.
		 */
		public static final int umeng_common_action_cancel = 2131165218;
		public static final int umeng_common_action_continue = 2131165219;
		public static final int umeng_common_action_info_exist = 2131165220;
		public static final int umeng_common_action_pause = 2131165221;
		public static final int umeng_common_download_failed = 2131165222;
		public static final int umeng_common_download_finish = 2131165223;
		public static final int umeng_common_download_notification_prefix = 2131165224;
		/**
		 * umeng_common_icon is a String constant (2131165330, upper band), while
		 * Id.umeng_common_icon_view is 2131624595. The two cannot be swapped even though their
		 * names overlap.
		 */
		public static final int umeng_common_icon = 2131165330;
		public static final int umeng_common_info_interrupt = 2131165225;
		/**
		 * umeng_common_network_break_alert (2131165226) and umeng_socialize_network_break_alert
		 * (2131165348) are two distinct string keys, so changing one has no effect on the other.
		 */
		public static final int umeng_common_network_break_alert = 2131165226;
		public static final int umeng_common_patch_finish = 2131165227;
		public static final int umeng_common_pause_notification_prefix = 2131165228;
		public static final int umeng_common_silent_download_finish = 2131165229;
		public static final int umeng_common_start_download_notification = 2131165230;
		public static final int umeng_common_start_patch_notification = 2131165231;
		/**
		 * umeng_example_home_btn_plus is 2131165331, in the upper band, although it is declared
		 * between lower-band fields.
		 */
		public static final int umeng_example_home_btn_plus = 2131165331;
		/**
		 * From here to umeng_fb_write_contact_title, the umeng_fb fields mostly rise by one from
		 * 2131165232 to 2131165267. umeng_fb_questions_anwser and umeng_fb_questions_question are
		 * the exceptions, at 2131165332 and 2131165333.
		 */
		public static final int umeng_fb_back = 2131165232;
		public static final int umeng_fb_change_contact_title = 2131165233;
		public static final int umeng_fb_contact_email = 2131165234;
		public static final int umeng_fb_contact_info = 2131165235;
		public static final int umeng_fb_contact_info_hint = 2131165236;
		public static final int umeng_fb_contact_key_email = 2131165237;
		public static final int umeng_fb_contact_key_other = 2131165238;
		public static final int umeng_fb_contact_key_phone = 2131165239;
		public static final int umeng_fb_contact_key_qq = 2131165240;
		public static final int umeng_fb_contact_other = 2131165241;
		public static final int umeng_fb_contact_phone = 2131165242;
		public static final int umeng_fb_contact_qq = 2131165243;
		public static final int umeng_fb_contact_save = 2131165244;
		public static final int umeng_fb_count_down = 2131165245;
		public static final int umeng_fb_feedback = 2131165246;
		public static final int umeng_fb_no_record_permission = 2131165247;
		public static final int umeng_fb_notification_content_formatter_multiple_msg = 2131165248;
		public static final int umeng_fb_notification_content_formatter_single_msg = 2131165249;
		public static final int umeng_fb_notification_ticker_text = 2131165250;
		public static final int umeng_fb_please_select_picture = 2131165251;
		public static final int umeng_fb_press_speech = 2131165252;
		/**
		 * These two fields jump into the upper band. The next field, umeng_fb_record_fail, returns
		 * to the lower band at 2131165253.
		 */
		public static final int umeng_fb_questions_anwser = 2131165332;
		public static final int umeng_fb_questions_question = 2131165333;
		public static final int umeng_fb_record_fail = 2131165253;
		public static final int umeng_fb_record_time_short = 2131165254;
		public static final int umeng_fb_release_cancel = 2131165255;
		public static final int umeng_fb_release_send = 2131165256;
		public static final int umeng_fb_reply_content_default = 2131165257;
		public static final int umeng_fb_send = 2131165258;
		public static final int umeng_fb_send_fail = 2131165259;
		public static final int umeng_fb_sending = 2131165260;
		public static final int umeng_fb_slide_up_cancel = 2131165261;
		public static final int umeng_fb_time_minutes_ago = 2131165262;
		public static final int umeng_fb_time_pre_year_format = 2131165263;
		public static final int umeng_fb_time_right_now = 2131165264;
		public static final int umeng_fb_time_this_year_format = 2131165265;
		public static final int umeng_fb_title = 2131165266;
		public static final int umeng_fb_write_contact_title = 2131165267;
		/**
		 * From umeng_socialize_back to the end of this group, the fields are contiguous and
		 * ascending, from 2131165334 to 2131165409, one per line. In this stretch declaration
		 * order and value match, so the 76 fields hold 76 distinct values.
		 */
		public static final int umeng_socialize_back = 2131165334;
		public static final int umeng_socialize_cancel_btn_str = 2131165335;
		public static final int umeng_socialize_comment = 2131165336;
		public static final int umeng_socialize_comment_detail = 2131165337;
		public static final int umeng_socialize_content_hint = 2131165338;
		public static final int umeng_socialize_friends = 2131165339;
		public static final int umeng_socialize_img_des = 2131165340;
		public static final int umeng_socialize_login = 2131165341;
		public static final int umeng_socialize_login_qq = 2131165342;
		public static final int umeng_socialize_mail = 2131165343;
		public static final int umeng_socialize_msg_hor = 2131165344;
		public static final int umeng_socialize_msg_min = 2131165345;
		public static final int umeng_socialize_msg_sec = 2131165346;
		public static final int umeng_socialize_near_At = 2131165347;
		/**
		 * This is a separate key from umeng_common_network_break_alert. Code that shows one of
		 * them does not pick up edits made to the other.
		 */
		public static final int umeng_socialize_network_break_alert = 2131165348;
		public static final int umeng_socialize_send = 2131165349;
		public static final int umeng_socialize_send_btn_str = 2131165350;
		public static final int umeng_socialize_share = 2131165351;
		public static final int umeng_socialize_share_content = 2131165352;
		public static final int umeng_socialize_sina = 2131165353;
		public static final int umeng_socialize_sms = 2131165354;
		public static final int umeng_socialize_text_add_custom_platform = 2131165355;
		/**
		 * Each _key field in this run is an ordinary string id like its neighbours. The suffix
		 * does not change its type or how it is resolved.
		 */
		public static final int umeng_socialize_text_alipay_key = 2131165356;
		public static final int umeng_socialize_text_authorize = 2131165357;
		public static final int umeng_socialize_text_choose_account = 2131165358;
		public static final int umeng_socialize_text_comment_hint = 2131165359;
		public static final int umeng_socialize_text_douban_key = 2131165360;
		public static final int umeng_socialize_text_evernote_key = 2131165361;
		public static final int umeng_socialize_text_facebook_key = 2131165362;
		public static final int umeng_socialize_text_flickr_key = 2131165363;
		public static final int umeng_socialize_text_foursquare_key = 2131165364;
		public static final int umeng_socialize_text_friend_list = 2131165365;
		public static final int umeng_socialize_text_googleplus_key = 2131165366;
		public static final int umeng_socialize_text_instagram_key = 2131165367;
		public static final int umeng_socialize_text_kakao_key = 2131165368;
		public static final int umeng_socialize_text_laiwangdynamic_key = 2131165369;
		public static final int umeng_socialize_text_line_key = 2131165370;
		public static final int umeng_socialize_text_linkedin_key = 2131165371;
		public static final int umeng_socialize_text_loading_message = 2131165372;
		public static final int umeng_socialize_text_login_fail = 2131165373;
		public static final int umeng_socialize_text_pinterest_key = 2131165374;
		public static final int umeng_socialize_text_pocket_key = 2131165375;
		public static final int umeng_socialize_text_qq_key = 2131165376;
		public static final int umeng_socialize_text_qq_zone_key = 2131165377;
		public static final int umeng_socialize_text_renren_key = 2131165378;
		public static final int umeng_socialize_text_sina_key = 2131165379;
		public static final int umeng_socialize_text_tencent_key = 2131165380;
		/**
		 * The four umeng_socialize_text_tencent fields take 2131165381 to 2131165384, one after
		 * another.
		 */
		public static final int umeng_socialize_text_tencent_no_connection = 2131165381;
		public static final int umeng_socialize_text_tencent_no_install = 2131165382;
		public static final int umeng_socialize_text_tencent_oauth_login_fail = 2131165383;
		public static final int umeng_socialize_text_tencent_version_no_match = 2131165384;
		public static final int umeng_socialize_text_tumblr_key = 2131165385;
		public static final int umeng_socialize_text_twitter_key = 2131165386;
		public static final int umeng_socialize_text_ucenter = 2131165387;
		public static final int umeng_socialize_text_unauthorize = 2131165388;
		public static final int umeng_socialize_text_visitor = 2131165389;
		/**
		 * The umeng_socialize_text_waitting fields run from 2131165390 to 2131165399 in
		 * declaration order. The names are used exactly as spelled here, so references elsewhere
		 * must match them character for character.
		 */
		public static final int umeng_socialize_text_waitting = 2131165390;
		public static final int umeng_socialize_text_waitting_message = 2131165391;
		public static final int umeng_socialize_text_waitting_qq = 2131165392;
		public static final int umeng_socialize_text_waitting_qzone = 2131165393;
		public static final int umeng_socialize_text_waitting_redirect = 2131165394;
		public static final int umeng_socialize_text_waitting_share = 2131165395;
		public static final int umeng_socialize_text_waitting_weixin = 2131165396;
		public static final int umeng_socialize_text_waitting_weixin_circle = 2131165397;
		public static final int umeng_socialize_text_waitting_yixin = 2131165398;
		public static final int umeng_socialize_text_waitting_yixin_circle = 2131165399;
		public static final int umeng_socialize_text_weixin_circle_key = 2131165400;
		public static final int umeng_socialize_text_weixin_key = 2131165401;
		public static final int umeng_socialize_text_whatsapp_key = 2131165402;
		public static final int umeng_socialize_text_ydnote_key = 2131165403;
		public static final int umeng_socialize_text_yixin_key = 2131165404;
		public static final int umeng_socialize_text_yixincircle_key = 2131165405;
		/**
		 * The two tip fields take 2131165406 and 2131165407, just before the two ucenter title
		 * fields that close the group at 2131165409.
		 */
		public static final int umeng_socialize_tip_blacklist = 2131165406;
		public static final int umeng_socialize_tip_loginfailed = 2131165407;
		public static final int umeng_socialize_ucenter_login_title_guide = 2131165408;
		public static final int umeng_socialize_ucenter_login_title_platform = 2131165409;
	}

	/** Mipmaps. */
	public static final class Mipmap {
		/**
		 * Mipmap values are consecutive from 2130903200 to 2130903211 in declaration order.
		 * Several names here repeat in Drawable2 with different values, so the group prefix is
		 * what decides which int a reference gets.
		 */
		public static final int umeng_fb_see_list_normal = 2130903200;
		public static final int umeng_fb_see_list_pressed = 2130903201;
		public static final int umeng_fb_statusbar_icon = 2130903202;
		public static final int umeng_fb_write_normal = 2130903203;
		public static final int umeng_fb_write_pressed = 2130903204;
		/**
		 * Drawable2 also declares umeng_socialize_light_bar_bg_pad, as 2130837675, while this
		 * Mipmap field is 2130903205. The two resolve as different entries.
		 */
		public static final int umeng_socialize_light_bar_bg_pad = 2130903205;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130903206;
		/**
		 * The Mipmap oauth_check_off and oauth_check_on fields (2130903207 and 2130903208) differ
		 * from the Drawable2 fields of the same names (2130837682 and 2130837683).
		 */
		public static final int umeng_socialize_oauth_check_off = 2130903207;
		public static final int umeng_socialize_oauth_check_on = 2130903208;
		/**
		 * The three share_ fields here (2130903209 to 2130903211) have namesakes in Drawable2.
		 * Those are umeng_socialize_share_music at 2130837694, share_pic at 2130837695 and
		 * share_video at 2130837698.
		 */
		public static final int umeng_socialize_share_music = 2130903209;
		public static final int umeng_socialize_share_pic = 2130903210;
		public static final int umeng_socialize_share_video = 2130903211;
	}

	/** Layouts. */
	public static final class Layout {
		/**
		 * Layout values are contiguous from 2130968717 to 2130968752 in declaration order, one per
		 * field.
		 */
		public static final int umeng_bak_at_list = 2130968717;
		public static final int umeng_bak_at_list_item = 2130968718;
		public static final int umeng_bak_platform_item_simple = 2130968719;
		public static final int umeng_bak_platform_selector_dialog = 2130968720;
		/**
		 * umeng_common_download_notification names a layout, while Id.umeng_common_notification
		 * (2131624599) and the other umeng_common_ ids below name views. Both kinds are plain
		 * ints, so the compiler cannot catch a mix-up between them.
		 */
		public static final int umeng_common_download_notification = 2130968721;
		public static final int umeng_fb_activity_conversation = 2130968722;
		public static final int umeng_fb_activity_help = 2130968723;
		public static final int umeng_fb_audio_dialog = 2130968724;
		public static final int umeng_fb_contact = 2130968725;
		/**
		 * Id declares umeng_fb_contact_spinner too, as 2131624621. This Layout field is
		 * 2130968726, so the two must not be interchanged.
		 */
		public static final int umeng_fb_contact_spinner = 2130968726;
		public static final int umeng_fb_fragment = 2130968727;
		public static final int umeng_fb_fragment_question = 2130968728;
		/**
		 * The layout umeng_fb_image_dialog (2130968729) is not the same value as
		 * Style.umeng_fb_image_dialog_anim (2131362124).
		 */
		public static final int umeng_fb_image_dialog = 2130968729;
		public static final int umeng_fb_input_contact = 2130968730;
		public static final int umeng_fb_input_conversation = 2130968731;
		public static final int umeng_fb_input_conversation_audio = 2130968732;
		/**
		 * The three umeng_fb_reply_item layouts take consecutive values from 2130968733 to
		 * 2130968735.
		 */
		public static final int umeng_fb_reply_item_audio = 2130968733;
		public static final int umeng_fb_reply_item_image = 2130968734;
		public static final int umeng_fb_reply_item_text = 2130968735;
		public static final int umeng_fb_welcome_item = 2130968736;
		/**
		 * The umeng_socialize layouts take 2130968737 to 2130968752, continuing the same
		 * one-per-field sequence.
		 */
		public static final int umeng_socialize_at_item = 2130968737;
		public static final int umeng_socialize_at_overlay = 2130968738;
		public static final int umeng_socialize_at_view = 2130968739;
		public static final int umeng_socialize_base_alert_dialog = 2130968740;
		public static final int umeng_socialize_base_alert_dialog_button = 2130968741;
		public static final int umeng_socialize_bind_select_dialog = 2130968742;
		public static final int umeng_socialize_composer_header = 2130968743;
		public static final int umeng_socialize_failed_load_page = 2130968744;
		public static final int umeng_socialize_full_alert_dialog = 2130968745;
		public static final int umeng_socialize_full_alert_dialog_item = 2130968746;
		public static final int umeng_socialize_full_curtain = 2130968747;
		public static final int umeng_socialize_oauth_dialog = 2130968748;
		public static final int umeng_socialize_post_share = 2130968749;
		public static final int umeng_socialize_shareboard_item = 2130968750;
		public static final int umeng_socialize_simple_spinner_item = 2130968751;
		public static final int umeng_socialize_titile_bar = 2130968752;
	}

	/** Identifiers. */
	public static final class Id {
		/**
		 * fb_reply_item_view_line (2131624627) and fb_reply_item_view_tag (2131624626) are
		 * distinct from umeng_fb_reply_item_view_line and umeng_fb_reply_item_view_tag further
		 * down (2131624620 and 2131624619), despite the shared suffix.
		 */
		public static final int fb_reply_item_view_line = 2131624627;
		public static final int fb_reply_item_view_tag = 2131624626;
		/**
		 * Id fields are not declared in numeric order. header is 2131624656, listView is
		 * 2131624642 and search_text is 2131624641, so neighbouring lines say nothing about
		 * neighbouring values.
		 */
		public static final int header = 2131624656;
		public static final int listView = 2131624642;
		public static final int search_text = 2131624641;
		public static final int section = 2131624639;
		public static final int slideBar = 2131624643;
		/**
		 * title is 2131623980. That lies well below the 2131624581 to 2131624692 band that holds
		 * every other Id value in this group.
		 */
		public static final int title = 2131623980;
		public static final int progress_bar_parent = 2131624667;
		/**
		 * umeng_common_icon_view is 2131624595, while the name-related String.umeng_common_icon is
		 * 2131165330.
		 */
		public static final int umeng_common_icon_view = 2131624595;
		public static final int umeng_common_notification = 2131624599;
		public static final int umeng_common_notification_controller = 2131624596;
		public static final int umeng_common_progress_bar = 2131624602;
		public static final int umeng_common_progress_text = 2131624601;
		public static final int umeng_common_rich_notification_cancel = 2131624598;
		public static final int umeng_common_rich_notification_continue = 2131624597;
		public static final int umeng_common_title = 2131624600;
		public static final int webView = 2131624666;
		/**
		 * The umeng_fb ids occupy 2131624603 to 2131624638 but are declared in a shuffled order.
		 * For example, umeng_fb_action_collapse is 2131624611 and the next field is 2131624609.
		 */
		public static final int umeng_fb_action_collapse = 2131624611;
		public static final int umeng_fb_audio_dialog_count_down_tag_tv = 2131624609;
		public static final int umeng_fb_audio_dialog_count_down_tv = 2131624607;
		public static final int umeng_fb_audio_dialog_count_tv = 2131624608;
		public static final int umeng_fb_audio_dialog_layout = 2131624606;
		/**
		 * This id (2131624621) shares its name with Layout.umeng_fb_contact_spinner (2130968726).
		 * The Id one names a view, and the Layout one names a layout.
		 */
		public static final int umeng_fb_contact_spinner = 2131624621;
		public static final int umeng_fb_contact_title = 2131624610;
		public static final int umeng_fb_container = 2131624603;
		public static final int umeng_fb_help_pager = 2131624605;
		public static final int umeng_fb_help_tabs = 2131624604;
		public static final int umeng_fb_image_detail_imageview = 2131624617;
		public static final int umeng_fb_input_layout = 2131624618;
		public static final int umeng_fb_keyboard_tag_btn = 2131624628;
		public static final int umeng_fb_plus_btn = 2131624625;
		public static final int umeng_fb_question = 2131624616;
		public static final int umeng_fb_record_btn = 2131624629;
		public static final int umeng_fb_record_tag_btn = 2131624624;
		public static final int umeng_fb_reply_audio_duration = 2131624633;
		public static final int umeng_fb_reply_audio_layout = 2131624631;
		/**
		 * The view id umeng_fb_reply_audio_play_anim (2131624632) is a different constant from
		 * Anim.umeng_fb_audio_play_anim (2131034136).
		 */
		public static final int umeng_fb_reply_audio_play_anim = 2131624632;
		public static final int umeng_fb_reply_content = 2131624636;
		public static final int umeng_fb_reply_content_layout = 2131624630;
		public static final int umeng_fb_reply_date = 2131624634;
		public static final int umeng_fb_reply_image = 2131624637;
		/**
		 * These two umeng_fb_reply_item_view ids are 2131624620 and 2131624619, which do not equal
		 * the unprefixed fb_reply_item_view_line and fb_reply_item_view_tag at the top of this
		 * group.
		 */
		public static final int umeng_fb_reply_item_view_line = 2131624620;
		public static final int umeng_fb_reply_item_view_tag = 2131624619;
		public static final int umeng_fb_reply_list = 2131624615;
		public static final int umeng_fb_resend = 2131624635;
		public static final int umeng_fb_send_btn = 2131624622;
		public static final int umeng_fb_send_content = 2131624623;
		public static final int umeng_fb_send_layout = 2131624613;
		public static final int umeng_fb_spinnerTarget = 2131624612;
		public static final int umeng_fb_swipe_container = 2131624614;
		public static final int umeng_fb_welcome_info = 2131624638;
		public static final int umeng_socialize_location_progressbar = 2131624674;
		public static final int umeng_socialize_shareboard_pltform_name = 2131624683;
		public static final int umeng_socialize_spinner_img = 2131624684;
		public static final int umeng_socialize_spinner_txt = 2131624685;
		/**
		 * The umeng_socialize ids are spread across 2131624581 to 2131624692 and are not grouped
		 * by value. For example, umeng_socialize_avatar_imv is 2131624586 and the next field is
		 * 2131624581.
		 */
		public static final int umeng_socialize_avatar_imv = 2131624586;
		public static final int umeng_socialize_switcher = 2131624581;
		public static final int umeng_socialize_text_view = 2131624587;
		/**
		 * The three alert ids take 2131624646 to 2131624648, but body, footer and button are
		 * declared in a different order from their values.
		 */
		public static final int umeng_socialize_alert_body = 2131624646;
		public static final int umeng_socialize_alert_button = 2131624648;
		public static final int umeng_socialize_alert_footer = 2131624647;
		/**
		 * The umeng_socialize_bind ids fill 2131624649 to 2131624655, with cancel declared first
		 * although it has the highest value.
		 */
		public static final int umeng_socialize_bind_cancel = 2131624655;
		public static final int umeng_socialize_bind_douban = 2131624653;
		public static final int umeng_socialize_bind_no_tip = 2131624654;
		public static final int umeng_socialize_bind_qzone = 2131624649;
		public static final int umeng_socialize_bind_renren = 2131624652;
		public static final int umeng_socialize_bind_sina = 2131624651;
		public static final int umeng_socialize_bind_tel = 2131624650;
		public static final int umeng_xp_ScrollView = 2131624657;
		public static final int umeng_socialize_first_area = 2131624659;
		public static final int umeng_socialize_first_area_title = 2131624658;
		public static final int umeng_socialize_full_alert_dialog_divider = 2131624662;
		public static final int umeng_socialize_second_area = 2131624661;
		public static final int umeng_socialize_second_area_title = 2131624660;
		public static final int umeng_socialize_titlebar = 2131624663;
		public static final int umeng_socialize_full_alert_dialog_item_icon = 2131624588;
		public static final int umeng_socialize_full_alert_dialog_item_status = 2131624590;
		public static final int umeng_socialize_full_alert_dialog_item_text = 2131624589;
		public static final int umeng_socialize_follow = 2131624664;
		/**
		 * Drawable2 also has umeng_socialize_follow_check, at 2130837670. This Id field is
		 * 2131624665, so a view lookup and a drawable lookup use different constants for the same
		 * name.
		 */
		public static final int umeng_socialize_follow_check = 2131624665;
		public static final int umeng_socialize_follow_layout = 2131624671;
		public static final int umeng_socialize_line_serach = 2131624640;
		public static final int umeng_socialize_list_fds = 2131624583;
		public static final int umeng_socialize_list_fds_root = 2131624585;
		public static final int umeng_socialize_list_progress = 2131624584;
		public static final int umeng_socialize_list_recently_fds_root = 2131624582;
		public static final int umeng_socialize_share_bottom_area = 2131624670;
		public static final int umeng_socialize_share_root = 2131624668;
		public static final int umeng_socialize_share_titlebar = 2131624669;
		/**
		 * Drawable2.umeng_socialize_location_ic is 2130837676, while this view id is 2131624673.
		 */
		public static final int umeng_socialize_location_ic = 2131624673;
		public static final int umeng_socialize_share_location = 2131624672;
		public static final int umeng_socialize_share_at = 2131624675;
		public static final int umeng_socialize_share_image = 2131624676;
		public static final int umeng_socialize_share_edittext = 2131624680;
		public static final int umeng_socialize_share_previewImg = 2131624677;
		public static final int umeng_socialize_share_previewImg_progressbar = 2131624679;
		public static final int umeng_socialize_share_previewImg_remove = 2131624678;
		public static final int umeng_socialize_share_word_num = 2131624681;
		/**
		 * umeng_socialize_platforms_lv and umeng_socialize_platforms_lv_second take 2131624593 and
		 * 2131624594.
		 */
		public static final int umeng_socialize_platforms_lv = 2131624593;
		public static final int umeng_socialize_platforms_lv_second = 2131624594;
		public static final int umeng_socialize_shareboard_image = 2131624682;
		public static final int umeng_socialize_share_info = 2131624592;
		public static final int umeng_socialize_tipinfo = 2131624645;
		public static final int umeng_socialize_title = 2131624591;
		public static final int umeng_socialize_progress = 2131624644;
		/**
		 * The title_bar ids from here to the end of the group are consecutive, from 2131624686 to
		 * 2131624692, in declaration order. They are also the highest values in Id.
		 */
		public static final int umeng_socialize_title_bar_leftBt = 2131624686;
		public static final int umeng_socialize_title_bar_middleTv = 2131624687;
		public static final int umeng_socialize_title_bar_middle_tab = 2131624688;
		public static final int umeng_socialize_title_middle_left = 2131624689;
		public static final int umeng_socialize_title_middle_right = 2131624690;
		public static final int umeng_socialize_title_bar_rightBt = 2131624691;
		public static final int umeng_socialize_title_bar_rightBt_progress = 2131624692;
	}

	/** Drawables. */
	public static final class Drawable2 {
		/**
		 * Drawable2 values rise in declaration order from 2130837632 to 2130837742. No value here
		 * equals one in Mipmap, even where the field names are the same.
		 */
		public static final int sina_logo = 2130837632;
		public static final int umeng_common_gradient_green = 2130837633;
		public static final int umeng_common_gradient_orange = 2130837634;
		public static final int umeng_common_gradient_red = 2130837635;
		public static final int umeng_fb_arrow_right = 2130837636;
		public static final int umeng_fb_audio_dialog_cancel = 2130837637;
		public static final int umeng_fb_audio_dialog_content = 2130837638;
		/**
		 * The three numbered umeng_fb_audio_play drawables take consecutive values from 2130837639
		 * to 2130837641, in the same order as their suffixes.
		 */
		public static final int umeng_fb_audio_play_01 = 2130837639;
		public static final int umeng_fb_audio_play_02 = 2130837640;
		public static final int umeng_fb_audio_play_03 = 2130837641;
		public static final int umeng_fb_audio_play_bg = 2130837642;
		public static final int umeng_fb_help_tab_bg = 2130837643;
		public static final int umeng_fb_keyboard = 2130837644;
		public static final int umeng_fb_plus = 2130837645;
		public static final int umeng_fb_record = 2130837646;
		public static final int umeng_fb_round_white_bg = 2130837647;
		/**
		 * umeng_socialize_action_back and its _normal and _selected variants are three separate
		 * ints, 2130837648 to 2130837650.
		 */
		public static final int umeng_socialize_action_back = 2130837648;
		public static final int umeng_socialize_action_back_normal = 2130837649;
		public static final int umeng_socialize_action_back_selected = 2130837650;
		public static final int umeng_socialize_at_button = 2130837651;
		public static final int umeng_socialize_at_normal = 2130837652;
		public static final int umeng_socialize_at_selected = 2130837653;
		public static final int umeng_socialize_bind_bg = 2130837654;
		public static final int umeng_socialize_button_blue = 2130837655;
		public static final int umeng_socialize_button_grey = 2130837656;
		public static final int umeng_socialize_button_grey_blue = 2130837657;
		public static final int umeng_socialize_button_login = 2130837658;
		public static final int umeng_socialize_button_login_normal = 2130837659;
		public static final int umeng_socialize_button_login_pressed = 2130837660;
		public static final int umeng_socialize_button_red = 2130837661;
		public static final int umeng_socialize_button_red_blue = 2130837662;
		public static final int umeng_socialize_button_white = 2130837663;
		public static final int umeng_socialize_button_white_blue = 2130837664;
		public static final int umeng_socialize_default_avatar = 2130837665;
		public static final int umeng_socialize_douban_off = 2130837666;
		public static final int umeng_socialize_douban_on = 2130837667;
		public static final int umeng_socialize_facebook = 2130837668;
		public static final int umeng_socialize_fetch_image = 2130837669;
		/**
		 * This drawable shares its name with Id.umeng_socialize_follow_check (2131624665), but
		 * here the value is 2130837670.
		 */
		public static final int umeng_socialize_follow_check = 2130837670;
		public static final int umeng_socialize_follow_off = 2130837671;
		public static final int umeng_socialize_follow_on = 2130837672;
		public static final int umeng_socialize_google = 2130837673;
		public static final int umeng_socialize_light_bar_bg = 2130837674;
		/**
		 * Mipmap.umeng_socialize_light_bar_bg_pad is 2130903205, while this Drawable2 field of the
		 * same name is 2130837675.
		 */
		public static final int umeng_socialize_light_bar_bg_pad = 2130837675;
		public static final int umeng_socialize_location_ic = 2130837676;
		public static final int umeng_socialize_location_off = 2130837677;
		public static final int umeng_socialize_location_on = 2130837678;
		public static final int umeng_socialize_nav_bar_bg = 2130837679;
		public static final int umeng_socialize_nav_bar_bg_pad = 2130837680;
		/**
		 * umeng_socialize_oauth_check (2130837681) has no Mipmap namesake. The _off and _on
		 * entries after it do, with Mipmap values 2130903207 and 2130903208.
		 */
		public static final int umeng_socialize_oauth_check = 2130837681;
		public static final int umeng_socialize_oauth_check_off = 2130837682;
		public static final int umeng_socialize_oauth_check_on = 2130837683;
		public static final int umeng_socialize_qq_off = 2130837684;
		public static final int umeng_socialize_qq_on = 2130837685;
		public static final int umeng_socialize_qzone_off = 2130837686;
		public static final int umeng_socialize_qzone_on = 2130837687;
		public static final int umeng_socialize_refersh = 2130837688;
		public static final int umeng_socialize_renren_off = 2130837689;
		public static final int umeng_socialize_renren_on = 2130837690;
		public static final int umeng_socialize_search_icon = 2130837691;
		public static final int umeng_socialize_shape_solid_black = 2130837692;
		public static final int umeng_socialize_shape_solid_grey = 2130837693;
		/**
		 * This field is 2130837694, while Mipmap.umeng_socialize_share_music is 2130903209. The
		 * same holds for share_pic (2130837695 against 2130903210) and share_video (2130837698
		 * against 2130903211).
		 */
		public static final int umeng_socialize_share_music = 2130837694;
		public static final int umeng_socialize_share_pic = 2130837695;
		public static final int umeng_socialize_share_to_button = 2130837696;
		public static final int umeng_socialize_share_transparent_corner = 2130837697;
		public static final int umeng_socialize_share_video = 2130837698;
		public static final int umeng_socialize_shareboard_item_background = 2130837699;
		public static final int umeng_socialize_sidebar_normal = 2130837700;
		public static final int umeng_socialize_sidebar_selected = 2130837701;
		public static final int umeng_socialize_sidebar_selector = 2130837702;
		public static final int umeng_socialize_sina_off = 2130837703;
		public static final int umeng_socialize_sina_on = 2130837704;
		public static final int umeng_socialize_sms_off = 2130837705;
		public static final int umeng_socialize_sms_on = 2130837706;
		/**
		 * Each title button has three related drawables, a base, _normal and _selected. Here they
		 * are 2130837707 to 2130837709 for back and 2130837710 to 2130837712 for right.
		 */
		public static final int umeng_socialize_title_back_bt = 2130837707;
		public static final int umeng_socialize_title_back_bt_normal = 2130837708;
		public static final int umeng_socialize_title_back_bt_selected = 2130837709;
		public static final int umeng_socialize_title_right_bt = 2130837710;
		public static final int umeng_socialize_title_right_bt_normal = 2130837711;
		public static final int umeng_socialize_title_right_bt_selected = 2130837712;
		public static final int umeng_socialize_title_tab_button_left = 2130837713;
		public static final int umeng_socialize_title_tab_button_right = 2130837714;
		public static final int umeng_socialize_title_tab_left_normal = 2130837715;
		public static final int umeng_socialize_title_tab_left_pressed = 2130837716;
		public static final int umeng_socialize_title_tab_right_normal = 2130837717;
		public static final int umeng_socialize_title_tab_right_pressed = 2130837718;
		public static final int umeng_socialize_twitter = 2130837719;
		public static final int umeng_socialize_tx_off = 2130837720;
		public static final int umeng_socialize_tx_on = 2130837721;
		public static final int umeng_socialize_wechat = 2130837722;
		public static final int umeng_socialize_wechat_gray = 2130837723;
		public static final int umeng_socialize_window_shadow_pad = 2130837724;
		public static final int umeng_socialize_wxcircle = 2130837725;
		public static final int umeng_socialize_wxcircle_gray = 2130837726;
		public static final int umeng_socialize_x_button = 2130837727;
		/**
		 * The umeng_update_button_cancel fields take 2130837728 to 2130837731. The close selector
		 * that follows is 2130837733.
		 */
		public static final int umeng_update_button_cancel_bg_focused = 2130837728;
		public static final int umeng_update_button_cancel_bg_normal = 2130837729;
		public static final int umeng_update_button_cancel_bg_selector = 2130837730;
		public static final int umeng_update_button_cancel_bg_tap = 2130837731;
		public static final int umeng_update_button_close_bg_selector = 2130837733;
		public static final int umeng_update_button_ok_bg_focused = 2130837734;
		public static final int umeng_update_button_ok_bg_normal = 2130837735;
		public static final int umeng_update_button_ok_bg_selector = 2130837736;
		public static final int umeng_update_button_ok_bg_tap = 2130837737;
		public static final int umeng_update_close_bg_normal = 2130837738;
		public static final int umeng_update_close_bg_tap = 2130837739;
		public static final int umeng_update_dialog_bg = 2130837740;
		public static final int umeng_update_title_bg = 2130837741;
		/**
		 * umeng_update_wifi_disable, at 2130837742, is the highest value in Drawable2.
		 */
		public static final int umeng_update_wifi_disable = 2130837742;
	}

	/** Dimensions. */
	public static final class Dimen {
		/**
		 * alphabet_size is 2131296325, apart from the umeng_ dimensions, which run consecutively
		 * from 2131296365 to 2131296373.
		 */
		public static final int alphabet_size = 2131296325;
		public static final int umeng_fb_item_content_size = 2131296365;
		public static final int umeng_fb_item_height = 2131296366;
		public static final int umeng_fb_item_line_height = 2131296367;
		public static final int umeng_fb_item_time_size = 2131296368;
		public static final int umeng_fb_normal_size = 2131296369;
		public static final int umeng_fb_record_btn_text_size = 2131296370;
		public static final int umeng_fb_spinner_padding_left = 2131296371;
		/**
		 * The pad window height and width take 2131296372 and 2131296373, with height declared and
		 * numbered first.
		 */
		public static final int umeng_socialize_pad_window_height = 2131296372;
		public static final int umeng_socialize_pad_window_width = 2131296373;
	}

	/** Colors. */
	public static final class Color2 {
		/**
		 * Color2 values are consecutive from 2131558654 to 2131558674 in declaration order.
		 */
		public static final int umeng_fb_audo_dialog_bg = 2131558654;
		public static final int umeng_fb_background = 2131558655;
		public static final int umeng_fb_gray = 2131558656;
		public static final int umeng_fb_lightblue = 2131558657;
		public static final int umeng_fb_line = 2131558658;
		public static final int umeng_fb_secondary_text_light = 2131558659;
		public static final int umeng_fb_tab_bg_pressed = 2131558660;
		public static final int umeng_fb_white = 2131558661;
		public static final int umeng_socialize_color_group = 2131558662;
		public static final int umeng_socialize_comments_bg = 2131558663;
		/**
		 * Style.umeng_socialize_divider (2131362131) is a separate constant from this color value
		 * of 2131558664.
		 */
		public static final int umeng_socialize_divider = 2131558664;
		public static final int umeng_socialize_edit_bg = 2131558665;
		public static final int umeng_socialize_grid_divider_line = 2131558666;
		public static final int umeng_socialize_list_item_bgcolor = 2131558667;
		public static final int umeng_socialize_list_item_textcolor = 2131558668;
		public static final int umeng_socialize_text_friends_list = 2131558669;
		public static final int umeng_socialize_text_share_content = 2131558670;
		public static final int umeng_socialize_text_time = 2131558671;
		public static final int umeng_socialize_text_title = 2131558672;
		public static final int umeng_socialize_text_ucenter = 2131558673;
		public static final int umeng_socialize_ucenter_bg = 2131558674;
	}

	/** Arrays. */
	public static final class Array {
		/**
		 * Each field in this group is a single int key and not array data. The three take
		 * 2131492864 to 2131492866.
		 */
		public static final int umeng_fb_contact_key_array = 2131492864;
		public static final int umeng_fb_contact_type_array = 2131492865;
		public static final int umeng_fb_tabs_title = 2131492866;
	}

	/** Animations. */
	public static final class Anim {
		/**
		 * Anim values are consecutive from 2131034136 to 2131034144 in declaration order.
		 * umeng_fb_audio_play_anim here is not the view id Id.umeng_fb_reply_audio_play_anim
		 * (2131624632).
		 */
		public static final int umeng_fb_audio_play_anim = 2131034136;
		public static final int umeng_fb_dialog_enter_anim = 2131034137;
		public static final int umeng_fb_dialog_exit_anim = 2131034138;
		/**
		 * umeng_socialize_fade_in and umeng_socialize_fade_out (2131034139 and 2131034140) are
		 * separate from Style.umeng_socialize_dialog_anim_fade (2131362129).
		 */
		public static final int umeng_socialize_fade_in = 2131034139;
		public static final int umeng_socialize_fade_out = 2131034140;
		/**
		 * These two Anim fields and Style.umeng_socialize_shareboard_animation (2131362136) are
		 * three different ints.
		 */
		public static final int umeng_socialize_shareboard_animation_in = 2131034141;
		public static final int umeng_socialize_shareboard_animation_out = 2131034142;
		/**
		 * The slide pair closes the group, with umeng_socialize_slide_out_from_bottom at
		 * 2131034144 as the highest Anim value.
		 */
		public static final int umeng_socialize_slide_in_from_bottom = 2131034143;
		public static final int umeng_socialize_slide_out_from_bottom = 2131034144;
	}
}
