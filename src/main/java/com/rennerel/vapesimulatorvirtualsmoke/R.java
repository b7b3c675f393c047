package com.rennerel.vapesimulatorvirtualsmoke;

public final class R {

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 0x7f030000;
        public static final int com_google_android_gms_fonts_certs_dev = 0x7f030001;
        public static final int com_google_android_gms_fonts_certs_prod = 0x7f030002;
        public static final int preloaded_fonts = 0x7f030003;

        private array() {
        }
    }

    public static final class color {
        public static final int Background = 0x7f060000;
        public static final int Background1 = 0x7f060001;
        public static final int app_transparent = 0x7f06001f;
        public static final int black = 0x7f060024;
        public static final int black_80_percent = 0x7f060025;
        public static final int blue = 0x7f060026;
        public static final int green_50 = 0x7f060070;
        public static final int green_dialog = 0x7f060071;
        public static final int green_dialog1 = 0x7f060072;
        public static final int ic_launcher_background = 0x7f060075;
        public static final int purple = 0x7f060288;
        public static final int purple_200 = 0x7f060289;
        public static final int purple_500 = 0x7f06028a;
        public static final int purple_700 = 0x7f06028b;
        public static final int teal_200 = 0x7f060298;
        public static final int teal_700 = 0x7f060299;
        public static final int vape_selection_color = 0x7f06029c;
        public static final int white = 0x7f06029d;
        public static final int white_1 = 0x7f06029e;
        public static final int white_10 = 0x7f06029f;
        public static final int white_20 = 0x7f0602a0;
        public static final int white_30 = 0x7f0602a1;
        public static final int white_40 = 0x7f0602a2;
        public static final int white_60 = 0x7f0602a3;
        public static final int white_70 = 0x7f0602a4;
        public static final int white_85_percent = 0x7f0602a5;
        public static final int white_for_selection = 0x7f0602a6;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_adapter_item = 0x7f08007c;
        public static final int bg_adapter_item1 = 0x7f08007d;
        public static final int bg_adapter_item1_selected = 0x7f08007e;
        public static final int bg_adapter_item_lock = 0x7f08007f;
        public static final int bg_btn_no_internet_layout = 0x7f080080;
        public static final int bg_linear_layout = 0x7f080081;
        public static final int bg_neon_6 = 0x7f080082;
        public static final int bg_no_internet_layout = 0x7f080083;
        public static final int bg_show_ad_layout = 0x7f080084;
        public static final int bg_video_pic_1 = 0x7f080085;
        public static final int bg_video_pic_2 = 0x7f080086;
        public static final int bg_video_pic_3 = 0x7f080087;
        public static final int bg_video_pic_4 = 0x7f080088;
        public static final int bg_video_pic_5 = 0x7f080089;
        public static final int bg_video_pic_6 = 0x7f08008a;
        public static final int bg_video_pic_7 = 0x7f08008b;
        public static final int custom_progressbar = 0x7f0800a7;
        public static final int flash_off = 0x7f0800ad;
        public static final int flash_on = 0x7f0800ae;
        public static final int gp_logo = 0x7f0800b1;
        public static final int gradiant_bg_adapter_item = 0x7f0800b2;
        public static final int ic_cancel = 0x7f0800b4;
        public static final int ic_cancel1 = 0x7f0800b5;
        public static final int ic_launcher_foreground = 0x7f0800b9;
        public static final int ic_lock = 0x7f0800ba;
        public static final int icon4 = 0x7f0800c3;
        public static final int progress_bar_vertical = 0x7f08010b;
        public static final int progress_bar_vertical_ad_checking = 0x7f08010c;
        public static final int setting = 0x7f08010d;
        public static final int sound_off = 0x7f08010e;
        public static final int sound_on = 0x7f08010f;
        public static final int vape_1 = 0x7f080113;
        public static final int vape_10 = 0x7f080114;
        public static final int vape_11 = 0x7f080115;
        public static final int vape_12 = 0x7f080116;
        public static final int vape_13 = 0x7f080117;
        public static final int vape_14 = 0x7f080118;
        public static final int vape_15 = 0x7f080119;
        public static final int vape_16 = 0x7f08011a;
        public static final int vape_17 = 0x7f08011b;
        public static final int vape_18 = 0x7f08011c;
        public static final int vape_19 = 0x7f08011d;
        public static final int vape_2 = 0x7f08011e;
        public static final int vape_20 = 0x7f08011f;
        public static final int vape_21 = 0x7f080120;
        public static final int vape_22 = 0x7f080121;
        public static final int vape_23 = 0x7f080122;
        public static final int vape_24 = 0x7f080123;
        public static final int vape_25 = 0x7f080124;
        public static final int vape_26 = 0x7f080125;
        public static final int vape_27 = 0x7f080126;
        public static final int vape_28 = 0x7f080127;
        public static final int vape_29 = 0x7f080128;
        public static final int vape_3 = 0x7f080129;
        public static final int vape_30 = 0x7f08012a;
        public static final int vape_31 = 0x7f08012b;
        public static final int vape_32 = 0x7f08012c;
        public static final int vape_33 = 0x7f08012d;
        public static final int vape_34 = 0x7f08012e;
        public static final int vape_35 = 0x7f08012f;
        public static final int vape_36 = 0x7f080130;
        public static final int vape_37 = 0x7f080131;
        public static final int vape_38 = 0x7f080132;
        public static final int vape_39 = 0x7f080133;
        public static final int vape_4 = 0x7f080134;
        public static final int vape_40 = 0x7f080135;
        public static final int vape_41 = 0x7f080136;
        public static final int vape_42 = 0x7f080137;
        public static final int vape_43 = 0x7f080138;
        public static final int vape_44 = 0x7f080139;
        public static final int vape_45 = 0x7f08013a;
        public static final int vape_46 = 0x7f08013b;
        public static final int vape_47 = 0x7f08013c;
        public static final int vape_48 = 0x7f08013d;
        public static final int vape_49 = 0x7f08013e;
        public static final int vape_5 = 0x7f08013f;
        public static final int vape_50 = 0x7f080140;
        public static final int vape_51 = 0x7f080141;
        public static final int vape_52 = 0x7f080142;
        public static final int vape_53 = 0x7f080143;
        public static final int vape_54 = 0x7f080144;
        public static final int vape_55 = 0x7f080145;
        public static final int vape_56 = 0x7f080146;
        public static final int vape_57 = 0x7f080147;
        public static final int vape_58 = 0x7f080148;
        public static final int vape_59 = 0x7f080149;
        public static final int vape_6 = 0x7f08014a;
        public static final int vape_60 = 0x7f08014b;
        public static final int vape_61 = 0x7f08014c;
        public static final int vape_62 = 0x7f08014d;
        public static final int vape_63 = 0x7f08014e;
        public static final int vape_64 = 0x7f08014f;
        public static final int vape_65 = 0x7f080150;
        public static final int vape_66 = 0x7f080151;
        public static final int vape_67 = 0x7f080152;
        public static final int vape_68 = 0x7f080153;
        public static final int vape_69 = 0x7f080154;
        public static final int vape_7 = 0x7f080155;
        public static final int vape_70 = 0x7f080156;
        public static final int vape_71 = 0x7f080157;
        public static final int vape_72 = 0x7f080158;
        public static final int vape_73 = 0x7f080159;
        public static final int vape_74 = 0x7f08015a;
        public static final int vape_75 = 0x7f08015b;
        public static final int vape_76 = 0x7f08015c;
        public static final int vape_77 = 0x7f08015d;
        public static final int vape_777 = 0x7f08015e;
        public static final int vape_78 = 0x7f08015f;
        public static final int vape_79 = 0x7f080160;
        public static final int vape_8 = 0x7f080161;
        public static final int vape_80 = 0x7f080162;
        public static final int vape_81 = 0x7f080163;
        public static final int vape_82 = 0x7f080164;
        public static final int vape_83 = 0x7f080165;
        public static final int vape_84 = 0x7f080166;
        public static final int vape_85 = 0x7f080167;
        public static final int vape_86 = 0x7f080168;
        public static final int vape_87 = 0x7f080169;
        public static final int vape_88 = 0x7f08016a;
        public static final int vape_89 = 0x7f08016b;
        public static final int vape_9 = 0x7f08016c;
        public static final int vibrate_off = 0x7f08016d;
        public static final int vibrate_on = 0x7f08016e;

        private drawable() {
        }
    }

    public static final class font {
        public static final int aclonica = 0x7f090000;
        public static final int creepster = 0x7f090001;
        public static final int quantico_bold_italic = 0x7f090002;

        private font() {
        }
    }

    public static final class id {
        public static final int Banner_Ads = 0x7f0a0003;
        public static final int Interstitial_Ads = 0x7f0a0006;
        public static final int appname_with_update_detail = 0x7f0a0054;
        public static final int bg_video_change_recyclerview = 0x7f0a0062;
        public static final int btn_cancel_update_dialog1 = 0x7f0a006e;
        public static final int btn_start = 0x7f0a006f;
        public static final int btn_update_app_update_dialog1 = 0x7f0a0070;
        public static final int cancle_2 = 0x7f0a0075;
        public static final int constraintLayout1 = 0x7f0a008c;
        public static final int dialog_cancel = 0x7f0a00a8;
        public static final int dialog_info = 0x7f0a00a9;
        public static final int dialog_ok = 0x7f0a00aa;
        public static final int dialog_title = 0x7f0a00ab;
        public static final int fab_flash_dialog = 0x7f0a00ca;
        public static final int fab_setting = 0x7f0a00cb;
        public static final int fab_sound_dialog = 0x7f0a00cc;
        public static final int fab_vibrate_dialog = 0x7f0a00cd;
        public static final int imageView = 0x7f0a00f6;
        public static final int linearAds = 0x7f0a010a;
        public static final int ll1 = 0x7f0a010d;
        public static final int ll2 = 0x7f0a010e;
        public static final int loading = 0x7f0a010f;
        public static final int percent_progress_bar_ad_checking = 0x7f0a0170;
        public static final int pic_adapter = 0x7f0a0171;
        public static final int pic_adapter1 = 0x7f0a0172;
        public static final int pic_main = 0x7f0a0173;
        public static final int progress_horizontal = 0x7f0a0179;
        public static final int progress_horizontal_for_ad_checking = 0x7f0a017a;
        public static final int recyclerView_TSA = 0x7f0a017e;
        public static final int root_splash = 0x7f0a0186;
        public static final int screen_on_off_main = 0x7f0a018e;
        public static final int spark = 0x7f0a01c0;
        public static final int textView = 0x7f0a01ec;
        public static final int textView2 = 0x7f0a01ed;
        public static final int vape_change_recyclerview = 0x7f0a020c;
        public static final int videoview = 0x7f0a020e;
        public static final int videoview_smoke = 0x7f0a020f;
        public static final int view = 0x7f0a0210;
        public static final int view_adapter = 0x7f0a0211;
        public static final int view_adapter1 = 0x7f0a0212;
        public static final int view_lock_vape_changer = 0x7f0a0213;
        public static final int view_lock_video_bg_changer = 0x7f0a0214;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_facebook_ads = 0x7f0d001c;
        public static final int activity_show_taser1 = 0x7f0d001d;
        public static final int activity_splash = 0x7f0d001e;
        public static final int activity_start = 0x7f0d001f;
        public static final int activity_taser_selection = 0x7f0d0020;
        public static final int ad_loading_dialog = 0x7f0d0021;
        public static final int app_update_available_dialog_1 = 0x7f0d0023;
        public static final int dialog_setting = 0x7f0d0036;
        public static final int layout_bg_video_changer_adapter = 0x7f0d0037;
        public static final int layout_taser_selection_adapter = 0x7f0d0038;
        public static final int layout_vape_changer_adapter = 0x7f0d0039;
        public static final int no_internet_dailog_layout = 0x7f0d006d;
        public static final int refill_ad_dailog_layout = 0x7f0d0074;
        public static final int reward_ad_dailog_layout = 0x7f0d0075;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0f0000;
        public static final int ic_launcher_foreground = 0x7f0f0001;
        public static final int ic_launcher_round = 0x7f0f0002;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int bg_neon_video = 0x7f110000;
        public static final int bg_neon_video_2 = 0x7f110001;
        public static final int bg_neon_video_3 = 0x7f110002;
        public static final int bg_neon_video_4 = 0x7f110003;
        public static final int bg_neon_video_5 = 0x7f110004;
        public static final int bg_neon_video_6 = 0x7f110005;
        public static final int bg_neon_video_7 = 0x7f110006;
        public static final int cough_sound_1 = 0x7f110007;
        public static final int cough_sound_2 = 0x7f110008;
        public static final int loading_new = 0x7f11000a;
        public static final int pinterest_mp4_lottie = 0x7f11000b;
        public static final int pinterest_unscreen = 0x7f11000c;
        public static final int pristine = 0x7f11000d;
        public static final int vape_smoke_1 = 0x7f11000e;
        public static final int vape_smoke_2 = 0x7f11000f;
        public static final int vape_smoke_3 = 0x7f110010;
        public static final int vape_smoke_4 = 0x7f110011;
        public static final int vape_smoke_5 = 0x7f110012;
        public static final int vape_smoke_sound_1 = 0x7f110013;
        public static final int vape_smoke_sound_inhale = 0x7f110014;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f12001c;
        public static final int default_web_client_id = 0x7f12003b;
        public static final int gcm_defaultSenderId = 0x7f120044;
        public static final int google_api_key = 0x7f120045;
        public static final int google_app_id = 0x7f120046;
        public static final int google_crash_reporting_api_key = 0x7f120047;
        public static final int google_storage_bucket = 0x7f120048;
        public static final int project_id = 0x7f1200ba;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme_Button_Purple = 0x7f130009;
        public static final int AppTheme_Button_White = 0x7f13000a;
        public static final int AppTheme_Button_White_30 = 0x7f13000b;
        public static final int CircularProgress_White = 0x7f13011f;
        public static final int Theme_ShockTaserPrankSimulator = 0x7f130268;
        public static final int Widget = 0x7f1302d8;
        public static final int Widget_ProgressBar = 0x7f13044c;
        public static final int Widget_ProgressBar_Vertical = 0x7f13044d;
        public static final int Widget_ProgressBar_Vertical_ad_checking = 0x7f13044e;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f150001;

        private xml() {
        }
    }

    private R() {
    }
}
