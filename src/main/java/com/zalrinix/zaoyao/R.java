package com.zalrinix.zaoyao;

public final class R {

    public static final class anim {
        public static final int yx_alpha_action = 2130968576;
    }

    public static final class array {
        public static final int UMageList = 2131230720;
        public static final int UMgenderList = 2131230721;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int adver1 = 2130837504;
        public static final int adver2 = 2130837505;
        public static final int bs = 2130837506;
        public static final int btn = 2130837507;
        public static final int btn_camera = 2130837508;
        public static final int btn_result = 2130837509;
        public static final int exchange_1 = 2130837510;
        public static final int exchange_2 = 2130837511;
        public static final int focus1 = 2130837512;
        public static final int focus2 = 2130837513;
        public static final int gl_ic_return_camera = 2130837514;
        public static final int ic_launcher = 2130837515;
        public static final int ic_normal_selected60 = 2130837516;
        public static final int jinbing = 2130837517;
        public static final int left_btn = 2130837518;
        public static final int left_btn_n = 2130837519;
        public static final int left_btn_p = 2130837520;
        public static final int logo = 2130837521;
        public static final int mm = 2130837522;
        public static final int p1 = 2130837523;
        public static final int p10 = 2130837524;
        public static final int p11 = 2130837525;
        public static final int p12 = 2130837526;
        public static final int p2 = 2130837527;
        public static final int p3 = 2130837528;
        public static final int p4 = 2130837529;
        public static final int p5 = 2130837530;
        public static final int p6 = 2130837531;
        public static final int p7 = 2130837532;
        public static final int p8 = 2130837533;
        public static final int p9 = 2130837534;
        public static final int reply_send = 2130837535;
        public static final int reply_send_press = 2130837536;
        public static final int rigth_btn = 2130837537;
        public static final int rigth_btn_n = 2130837538;
        public static final int rigth_btn_p = 2130837539;
        public static final int set = 2130837540;
        public static final int u007 = 2130837541;
        public static final int u008 = 2130837542;
        public static final int u0_normal = 2130837543;
        public static final int u105_normal = 2130837544;
        public static final int u22_normal = 2130837545;
        public static final int u28_normal = 2130837546;
        public static final int u30_normal = 2130837547;
        public static final int u34_normal = 2130837548;
        public static final int u43_normal = 2130837549;
        public static final int u4_normal = 2130837550;
        public static final int u6_normal = 2130837551;
        public static final int u8_normal = 2130837552;
        public static final int umeng_common_gradient_green = 2130837553;
        public static final int umeng_common_gradient_orange = 2130837554;
        public static final int umeng_common_gradient_red = 2130837555;
        public static final int umeng_fb_bar_bg = 2130837556;
        public static final int umeng_fb_blank_selector = 2130837557;
        public static final int umeng_fb_bottom_banner = 2130837558;
        public static final int umeng_fb_dev_bubble = 2130837559;
        public static final int umeng_fb_gradient_green = 2130837560;
        public static final int umeng_fb_gradient_orange = 2130837561;
        public static final int umeng_fb_gray_frame = 2130837562;
        public static final int umeng_fb_list_item = 2130837563;
        public static final int umeng_fb_list_item_pressed = 2130837564;
        public static final int umeng_fb_list_item_selector = 2130837565;
        public static final int umeng_fb_point_new = 2130837566;
        public static final int umeng_fb_point_normal = 2130837567;
        public static final int umeng_fb_see_list_normal = 2130837568;
        public static final int umeng_fb_see_list_pressed = 2130837569;
        public static final int umeng_fb_see_list_selector = 2130837570;
        public static final int umeng_fb_statusbar_icon = 2130837571;
        public static final int umeng_fb_submit_selector = 2130837572;
        public static final int umeng_fb_top_banner = 2130837573;
        public static final int umeng_fb_user_bubble = 2130837574;
        public static final int umeng_fb_write_normal = 2130837575;
        public static final int umeng_fb_write_pressed = 2130837576;
        public static final int umeng_fb_write_selector = 2130837577;
        public static final int yx_back_btn = 2130837578;
        public static final int yx_backbutton_n = 2130837579;
        public static final int yx_backbutton_p = 2130837580;
        public static final int yx_bar_bg = 2130837581;
        public static final int yx_check_btn = 2130837582;
        public static final int yx_check_normal = 2130837583;
        public static final int yx_check_press = 2130837584;
        public static final int yx_fine_1 = 2130837585;
        public static final int yx_fine_2 = 2130837586;
        public static final int yx_fine_bt = 2130837587;
        public static final int yx_horizontal_bg = 2130837588;
        public static final int yx_list_divider_bg = 2130837589;
        public static final int yx_progress_bg = 2130837590;
        public static final int yx_progressbitmap = 2130837591;
        public static final int yx_progressdrawable = 2130837592;
        public static final int yx_widget_free = 2130837593;
    }

    public static final class id {
        public static final int action_settings = 2131361875;
        public static final int button = 2131361803;
        public static final int focusView = 2131361801;
        public static final int image = 2131361798;
        public static final int image_btn01 = 2131361794;
        public static final int image_btn02 = 2131361795;
        public static final int imageview = 2131361797;
        public static final int linear = 2131361799;
        public static final int linearLayout = 2131361793;
        public static final int list = 2131361806;
        public static final int mm = 2131361802;
        public static final int preview = 2131361800;
        public static final int relaative = 2131361792;
        public static final int relat = 2131361804;
        public static final int relative = 2131361805;
        public static final int relative03 = 2131361796;
        public static final int t1 = 2131361809;
        public static final int t2 = 2131361810;
        public static final int text = 2131361807;
        public static final int textview = 2131361808;
        public static final int umeng_common_app = 2131361811;
        public static final int umeng_common_appIcon = 2131361812;
        public static final int umeng_common_description = 2131361819;
        public static final int umeng_common_notification = 2131361817;
        public static final int umeng_common_notification_controller = 2131361814;
        public static final int umeng_common_progress_bar = 2131361820;
        public static final int umeng_common_progress_text = 2131361813;
        public static final int umeng_common_rich_notification_cancel = 2131361816;
        public static final int umeng_common_rich_notification_continue = 2131361815;
        public static final int umeng_common_title = 2131361818;
        public static final int umeng_fb_age_spinner = 2131361844;
        public static final int umeng_fb_atomLinearLayout = 2131361821;
        public static final int umeng_fb_atom_left_margin = 2131361822;
        public static final int umeng_fb_atom_right_margin = 2131361826;
        public static final int umeng_fb_atomtxt = 2131361824;
        public static final int umeng_fb_bottom_sub = 2131361828;
        public static final int umeng_fb_btnSendFb = 2131361830;
        public static final int umeng_fb_bubble = 2131361823;
        public static final int umeng_fb_content = 2131361843;
        public static final int umeng_fb_conversation_title = 2131361827;
        public static final int umeng_fb_dev_reply = 2131361834;
        public static final int umeng_fb_editTxtFb = 2131361829;
        public static final int umeng_fb_exitBtn = 2131361838;
        public static final int umeng_fb_feedbackpreview = 2131361833;
        public static final int umeng_fb_gender_spinner = 2131361845;
        public static final int umeng_fb_goback_btn = 2131361841;
        public static final int umeng_fb_imgBtn_submitFb = 2131361831;
        public static final int umeng_fb_new_dev_reply_box = 2131361837;
        public static final int umeng_fb_new_reply_alert_title = 2131361836;
        public static final int umeng_fb_new_reply_notifier = 2131361832;
        public static final int umeng_fb_rootId = 2131361840;
        public static final int umeng_fb_see_detail_btn = 2131361839;
        public static final int umeng_fb_see_list_btn = 2131361842;
        public static final int umeng_fb_stateOrTime = 2131361825;
        public static final int umeng_fb_state_or_date = 2131361835;
        public static final int umeng_fb_submit = 2131361846;
        public static final int yx_show_box_again_load = 2131361853;
        public static final int yx_show_box_backbutton = 2131361847;
        public static final int yx_show_box_bartitle = 2131361849;
        public static final int yx_show_box_free = 2131361860;
        public static final int yx_show_box_item_button = 2131361857;
        public static final int yx_show_box_item_imageview = 2131361855;
        public static final int yx_show_box_item_linearLayout = 2131361856;
        public static final int yx_show_box_item_point = 2131361858;
        public static final int yx_show_box_linearLayout0 = 2131361859;
        public static final int yx_show_box_linearLayout1 = 2131361865;
        public static final int yx_show_box_listview1 = 2131361854;
        public static final int yx_show_box_loading_textview = 2131361852;
        public static final int yx_show_box_percentage = 2131361868;
        public static final int yx_show_box_pointTextView = 2131361848;
        public static final int yx_show_box_progressBar = 2131361867;
        public static final int yx_show_box_progressbar = 2131361851;
        public static final int yx_show_box_relativeLayout = 2131361850;
        public static final int yx_show_box_shortMemo = 2131361864;
        public static final int yx_show_box_size = 2131361862;
        public static final int yx_show_box_title = 2131361861;
        public static final int yx_show_box_title1 = 2131361866;
        public static final int yx_show_box_version = 2131361863;
        public static final int yx_widget_button = 2131361870;
        public static final int yx_widget_imageview = 2131361872;
        public static final int yx_widget_relativeLayout = 2131361869;
        public static final int yx_widget_relativeLayout1 = 2131361871;
        public static final int yx_widget_shortMemo = 2131361874;
        public static final int yx_widget_title = 2131361873;
    }

    public static final class layout {
        public static final int activity_zyao = 2130903040;
        public static final int camera = 2130903041;
        public static final int item = 2130903042;
        public static final int listitem = 2130903043;
        public static final int result = 2130903044;
        public static final int settting_item = 2130903045;
        public static final int umeng_common_download_notification = 2130903046;
        public static final int umeng_fb_atom = 2130903047;
        public static final int umeng_fb_conversation = 2130903048;
        public static final int umeng_fb_conversation_item = 2130903049;
        public static final int umeng_fb_conversations = 2130903050;
        public static final int umeng_fb_conversations_item = 2130903051;
        public static final int umeng_fb_list_item = 2130903052;
        public static final int umeng_fb_new_reply_alert_dialog = 2130903053;
        public static final int umeng_fb_send_feedback = 2130903054;
        public static final int yx_show_box = 2130903055;
        public static final int yx_show_box_item = 2130903056;
        public static final int yx_widget_layout = 2130903057;
    }

    public static final class menu {
        public static final int zyao = 2131296256;
    }

    public static final class string {
        public static final int UMContentTooLong = 2131099664;
        public static final int UMDeleteFeedback = 2131099685;
        public static final int UMDeleteMsg = 2131099687;
        public static final int UMDeleteThread = 2131099683;
        public static final int UMEmptyFbNotAllowed = 2131099663;
        public static final int UMFbList_ListItem_State_Fail = 2131099668;
        public static final int UMFbList_ListItem_State_ReSend = 2131099665;
        public static final int UMFbList_ListItem_State_Resending = 2131099667;
        public static final int UMFbList_ListItem_State_Sending = 2131099666;
        public static final int UMFb_Atom_State_Fail = 2131099669;
        public static final int UMFb_Atom_State_Resend = 2131099671;
        public static final int UMFb_Atom_State_Resending = 2131099691;
        public static final int UMFb_Atom_State_Sending = 2131099670;
        public static final int UMFeedbackContent = 2131099676;
        public static final int UMFeedbackConversationTitle = 2131099674;
        public static final int UMFeedbackGoBack = 2131099678;
        public static final int UMFeedbackGotIt = 2131099679;
        public static final int UMFeedbackListTitle = 2131099673;
        public static final int UMFeedbackSeeDetail = 2131099680;
        public static final int UMFeedbackSummit = 2131099677;
        public static final int UMFeedbackTitle = 2131099675;
        public static final int UMFeedbackUmengTitle = 2131099672;
        public static final int UMNewReplyAlertTitle = 2131099682;
        public static final int UMNewReplyFlick = 2131099688;
        public static final int UMNewReplyHint = 2131099690;
        public static final int UMNewReplyTitle = 2131099689;
        public static final int UMResendFeedback = 2131099686;
        public static final int UMViewFeedback = 2131099684;
        public static final int UMViewThread = 2131099681;
        public static final int action_settings = 2131099650;
        public static final int app_name = 2131099648;
        public static final int appname = 2131099649;
        public static final int back = 2131099654;
        public static final int hello_world = 2131099651;
        public static final int result = 2131099653;
        public static final int text = 2131099652;
        public static final int umeng_common_action_cancel = 2131099659;
        public static final int umeng_common_action_continue = 2131099658;
        public static final int umeng_common_action_info_exist = 2131099655;
        public static final int umeng_common_action_pause = 2131099657;
        public static final int umeng_common_download_failed = 2131099662;
        public static final int umeng_common_download_notification_prefix = 2131099660;
        public static final int umeng_common_info_interrupt = 2131099656;
        public static final int umeng_common_network_break_alert = 2131099661;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
    }
}
