package com.meltarel.recharge;

public final class R {
    public static final class anim {
        public static final int fade_in = 0x7f050000;
        public static final int fade_out = 0x7f050001;
        public static final int in_anim = 0x7f050002;
        public static final int in_anim_ac = 0x7f050003;
        public static final int keyboard_in_anim = 0x7f050004;
        public static final int keyboard_out_anim = 0x7f050005;
        public static final int out_anim = 0x7f050006;
        public static final int out_anim_ac = 0x7f050007;
    }
    public static final class array {
        public static final int amount = 0x7f080000;
    }
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int imageAspectRatioAdjust = 0x7f010003;
        public static final int imageAspectRatio = 0x7f010004;
        public static final int circleCrop = 0x7f010005;
        public static final int buttonSize = 0x7f010006;
        public static final int colorScheme = 0x7f010007;
        public static final int scopeUris = 0x7f010008;
    }
    public static final class color {
        public static final int colorAccent = 0x7f090000;
        public static final int colorPrimary = 0x7f090001;
        public static final int colorPrimaryDark = 0x7f090002;
        public static final int common_google_signin_btn_text_dark_default = 0x7f090003;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f090004;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f090005;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f090006;
        public static final int common_google_signin_btn_text_light_default = 0x7f090007;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f090008;
        public static final int common_google_signin_btn_text_light_focused = 0x7f090009;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f09000a;
        public static final int common_google_signin_btn_text_dark = 0x7f09000b;
        public static final int common_google_signin_btn_text_light = 0x7f09000c;
    }
    public static final class drawable {
        public static final int ad2 = 0x7f020000;
        public static final int cam_flash = 0x7f020001;
        public static final int capture_img = 0x7f020002;
        public static final int common_full_open_on_phone = 0x7f020003;
        public static final int common_google_signin_btn_icon_dark = 0x7f020004;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020005;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020006;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020007;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020008;
        public static final int common_google_signin_btn_icon_light = 0x7f020009;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f02000a;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02000b;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02000c;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f02000d;
        public static final int common_google_signin_btn_text_dark = 0x7f02000e;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f02000f;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020010;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020011;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020012;
        public static final int common_google_signin_btn_text_light = 0x7f020013;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020014;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020015;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020016;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020017;
        public static final int custom_kyeboard_back = 0x7f020018;
        public static final int dlebara = 0x7f020019;
        public static final int dlebara2 = 0x7f02001a;
        public static final int dmobily = 0x7f02001b;
        public static final int dmobily2 = 0x7f02001c;
        public static final int dstc = 0x7f02001d;
        public static final int dstc2 = 0x7f02001e;
        public static final int dvirgin = 0x7f02001f;
        public static final int dvirgin2 = 0x7f020020;
        public static final int dzain = 0x7f020021;
        public static final int dzain2 = 0x7f020022;
        public static final int editext_back = 0x7f020023;
        public static final int fphoto_icon = 0x7f020024;
        public static final int ic_action_search = 0x7f020025;
        public static final int ic_launcher = 0x7f020026;
        public static final int img_guide = 0x7f020027;
        public static final int key_btn1 = 0x7f020028;
        public static final int key_btn2 = 0x7f020029;
        public static final int key_btnx = 0x7f02002a;
        public static final int lebara_icon = 0x7f02002b;
        public static final int lebara_icon2 = 0x7f02002c;
        public static final int lebara_icon3 = 0x7f02002d;
        public static final int mic_icon = 0x7f02002e;
        public static final int mobily_icon = 0x7f02002f;
        public static final int mobily_icon2 = 0x7f020030;
        public static final int mobily_icon3 = 0x7f020031;
        public static final int mybtn = 0x7f020032;
        public static final int mybtn2 = 0x7f020033;
        public static final int mybtn2_1 = 0x7f020034;
        public static final int mybtn2_2 = 0x7f020035;
        public static final int mybtn_1 = 0x7f020036;
        public static final int mybtn_2 = 0x7f020037;
        public static final int navbar_x = 0x7f020038;
        public static final int reset_icon = 0x7f020039;
        public static final int scan_icon = 0x7f02003a;
        public static final int sim1_icon = 0x7f02003b;
        public static final int sim1_icon2 = 0x7f02003c;
        public static final int sim2_icon = 0x7f02003d;
        public static final int sim2_icon2 = 0x7f02003e;
        public static final int sound_mute_icon = 0x7f02003f;
        public static final int sound_mute_icon1 = 0x7f020040;
        public static final int sound_mute_icon2 = 0x7f020041;
        public static final int stc_icon = 0x7f020042;
        public static final int stc_icon2 = 0x7f020043;
        public static final int stc_icon3 = 0x7f020044;
        public static final int video_enlarge_icon = 0x7f020045;
        public static final int virgin_icon = 0x7f020046;
        public static final int virgin_icon2 = 0x7f020047;
        public static final int virgin_icon3 = 0x7f020048;
        public static final int zain_icon = 0x7f020049;
        public static final int zain_icon2 = 0x7f02004a;
        public static final int zain_icon3 = 0x7f02004b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f070000;
        public static final int activity_vertical_margin = 0x7f070001;
    }
    public static final class id {
        public static final int VA = 0x7f0d001c;
        public static final int Next1 = 0x7f0d0023;
        public static final int Next2 = 0x7f0d0025;
        public static final int clearField = 0x7f0d002d;
        public static final int clearFieldid = 0x7f0d0027;
        public static final int h3 = 0x7f0d0024;
        public static final int h1 = 0x7f0d0029;
        public static final int cardNumberET = 0x7f0d002b;
        public static final int lebara_icon = 0x7f0d0022;
        public static final int virgin_icon = 0x7f0d0021;
        public static final int zain_icon = 0x7f0d0020;
        public static final int mobily_icon = 0x7f0d001f;
        public static final int wide = 0x7f0d0005;
        public static final int adjust_width = 0x7f0d0001;
        public static final int frl = 0x7f0d0009;
        public static final int paste = 0x7f0d003f;
        public static final int light = 0x7f0d0008;
        public static final int adjust_height = 0x7f0d0000;
        public static final int auto = 0x7f0d0006;
        public static final int mark_box = 0x7f0d000b;
        public static final int none = 0x7f0d0002;
        public static final int recharge = 0x7f0d002a;
        public static final int icon_only = 0x7f0d0003;
        public static final int mainServicesLayout = 0x7f0d0028;
        public static final int rateApp = 0x7f0d003e;
        public static final int dark = 0x7f0d0007;
        public static final int h2 = 0x7f0d0018;
        public static final int h2_1 = 0x7f0d0017;
        public static final int sep_line = 0x7f0d0015;
        public static final int reset_icon = 0x7f0d0019;
        public static final int sim2_icon = 0x7f0d001a;
        public static final int sim1_icon = 0x7f0d001b;
        public static final int sep_line2 = 0x7f0d0012;
        public static final int imgv = 0x7f0d000d;
        public static final int m_result = 0x7f0d000c;
        public static final int stc_icon = 0x7f0d001e;
        public static final int viedo_view = 0x7f0d003b;
        public static final int surfaceView = 0x7f0d000a;
        public static final int standard = 0x7f0d0004;
        public static final int speech_info2 = 0x7f0d0010;
        public static final int speech_to_txt_btn = 0x7f0d0013;
        public static final int customKeyboardKeysSet = 0x7f0d0016;
        public static final int speech_info = 0x7f0d0014;
        public static final int call_service_center = 0x7f0d0034;
        public static final int customKeyboardSpeech = 0x7f0d000f;
        public static final int customKeyboard = 0x7f0d000e;
        public static final int cam_ocr = 0x7f0d0011;
        public static final int ad_container = 0x7f0d0036;
        public static final int main_layout = 0x7f0d003a;
        public static final int share = 0x7f0d003d;
        public static final int mic_btn = 0x7f0d002c;
        public static final int reset = 0x7f0d003c;
        public static final int idNumberET = 0x7f0d0026;
        public static final int my_balance = 0x7f0d0033;
        public static final int forward_balance = 0x7f0d0032;
        public static final int call_onme = 0x7f0d0030;
        public static final int begin = 0x7f0d0039;
        public static final int dd = 0x7f0d0037;
        public static final int dd2 = 0x7f0d0038;
        public static final int h4 = 0x7f0d001d;
        public static final int h6 = 0x7f0d002f;
        public static final int call_me = 0x7f0d0031;
        public static final int h66 = 0x7f0d0035;
        public static final int other_services = 0x7f0d002e;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0000;
    }
    public static final class layout {
        public static final int cam_ocr = 0x7f040000;
        public static final int custom_keyboard = 0x7f040001;
        public static final int main = 0x7f040002;
        public static final int video_display = 0x7f040003;
    }
    public static final class menu {
        public static final int main = 0x7f0c0000;
        public static final int paste = 0x7f0c0001;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
    }
    public static final class string {
        public static final int accept = 0x7f060000;
        public static final int common_google_play_services_enable_button = 0x7f060001;
        public static final int common_google_play_services_enable_text = 0x7f060002;
        public static final int common_google_play_services_enable_title = 0x7f060003;
        public static final int common_google_play_services_install_button = 0x7f060004;
        public static final int common_google_play_services_install_text = 0x7f060005;
        public static final int common_google_play_services_install_title = 0x7f060006;
        public static final int common_google_play_services_notification_ticker = 0x7f060007;
        public static final int common_google_play_services_unknown_issue = 0x7f060008;
        public static final int common_google_play_services_unsupported_text = 0x7f060009;
        public static final int common_google_play_services_update_button = 0x7f06000a;
        public static final int common_google_play_services_update_text = 0x7f06000b;
        public static final int common_google_play_services_update_title = 0x7f06000c;
        public static final int common_google_play_services_updating_text = 0x7f06000d;
        public static final int common_google_play_services_wear_update_text = 0x7f06000e;
        public static final int common_open_on_phone = 0x7f06000f;
        public static final int common_signin_button_text = 0x7f060010;
        public static final int common_signin_button_text_long = 0x7f060011;
        public static final int create_calendar_message = 0x7f060012;
        public static final int create_calendar_title = 0x7f060013;
        public static final int debug_menu_ad_information = 0x7f060014;
        public static final int debug_menu_creative_preview = 0x7f060015;
        public static final int debug_menu_title = 0x7f060016;
        public static final int debug_menu_troubleshooting = 0x7f060017;
        public static final int decline = 0x7f060018;
        public static final int store_picture_message = 0x7f060019;
        public static final int store_picture_title = 0x7f06001a;
        public static final int app_name = 0x7f06001b;
        public static final int callMeTip = 0x7f06001c;
        public static final int callOnMeTip = 0x7f06001d;
        public static final int cam_ocr_instructions = 0x7f06001e;
        public static final int forwardBalanceTip = 0x7f06001f;
        public static final int hello_world = 0x7f060020;
        public static final int howuse = 0x7f060021;
        public static final int id_note = 0x7f060022;
        public static final int menu_settings = 0x7f060023;
        public static final int myBalanceTip = 0x7f060024;
        public static final int rechargeTip = 0x7f060025;
        public static final int speech_tip_ar = 0x7f060026;
        public static final int speech_tip_ar2 = 0x7f060027;
        public static final int speech_tip_en = 0x7f060028;
        public static final int title_activity_main = 0x7f060029;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0b0000;
        public static final int AppTheme = 0x7f0b0001;
        public static final int Theme_IAPTheme = 0x7f0b0002;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int[] SignInButton = { 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
