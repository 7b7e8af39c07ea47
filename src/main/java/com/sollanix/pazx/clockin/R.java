package com.sollanix.pazx.clockin;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int down_from_top = 0x7f01001c;
    public static int up_from_bottom = 0x7f010021;
  }

  public static final class array {
    private array() {}

    public static int DaysofMonth = 0x7f030000;
    public static int Months2Load = 0x7f030001;
    public static int PeriodView = 0x7f030002;
    public static int Years2Load = 0x7f030003;
  }

  public static final class attr {
    private attr() {}

    public static int dateFormat = 0x7f040103;
  }

  public static final class color {
    private color() {}

    public static int PAZDBlue = 0x7f060000;
    public static int PAZGray = 0x7f060001;
    public static int PAZGrayBlue = 0x7f060002;
    public static int PAZL2Gray = 0x7f060003;
    public static int PAZLGray = 0x7f060004;
    public static int PAZLTeal = 0x7f060005;
    public static int PAZSkyBlue = 0x7f060006;
    public static int PAZWhite = 0x7f060007;
    public static int PazDGray = 0x7f060008;
    public static int PazGreen = 0x7f060009;
    public static int PazGreen2 = 0x7f06000a;
    public static int PazHintLGrey = 0x7f06000b;
    public static int PazLightGrey = 0x7f06000c;
    public static int PazLightWhite = 0x7f06000d;
    public static int PazRed = 0x7f06000e;
    public static int PazSeaBlue = 0x7f06000f;
    public static int PazTeal = 0x7f060010;
    public static int PazWhite = 0x7f060011;
    public static int add_btn_img_background = 0x7f06002d;
    public static int background = 0x7f060030;
    public static int black_semi_transparent = 0x7f060035;
    public static int blue_semi_transparent = 0x7f060036;
    public static int blue_semi_transparent_pressed = 0x7f060037;
    public static int card_background = 0x7f060044;
    public static int card_detailing = 0x7f060045;
    public static int card_shadow_1 = 0x7f060046;
    public static int card_shadow_2 = 0x7f060047;
    public static int colorAccent = 0x7f06004d;
    public static int colorAccent2 = 0x7f06004e;
    public static int colorPrimary = 0x7f06004f;
    public static int colorPrimaryDark = 0x7f060050;
    public static int half_black = 0x7f0600a3;
    public static int ic_launcher_background = 0x7f0600a6;
    public static int next_arrow_vw_more_background = 0x7f0600f1;
    public static int pink = 0x7f0600f5;
    public static int pink_pressed = 0x7f0600f6;
    public static int transparent = 0x7f060110;
    public static int white = 0x7f060112;
    public static int white_pressed = 0x7f060113;
  }

  public static final class dimen {
    private dimen() {}

    public static int design_fab_size_mini = 0x7f07006f;
    public static int design_fab_size_normal = 0x7f070070;
  }

  public static final class drawable {
    private drawable() {}

    public static int activity_pop_background = 0x7f08005c;
    public static int activity_pop_background2 = 0x7f08005d;
    public static int add_btn_img_ = 0x7f08005e;
    public static int add_btn_img_background = 0x7f08005f;
    public static int add_btn_img_foreground = 0x7f080060;
    public static int add_manually = 0x7f080061;
    public static int arrow_forward_ios_24 = 0x7f080064;
    public static int b_w_gradient_line = 0x7f080067;
    public static int background = 0x7f080068;
    public static int big_card = 0x7f080069;
    public static int blend_img = 0x7f08006a;
    public static int calendar_app = 0x7f080073;
    public static int card_plus = 0x7f080074;
    public static int card_updated = 0x7f080075;
    public static int circ = 0x7f080076;
    public static int circle = 0x7f080077;
    public static int clock_in = 0x7f080078;
    public static int clock_out = 0x7f080079;
    public static int clock_out_inverted = 0x7f08007a;
    public static int close_btn = 0x7f08007b;
    public static int dialog_border = 0x7f080095;
    public static int edit = 0x7f080096;
    public static int edit_txt_border1 = 0x7f080097;
    public static int fab_label_background = 0x7f08009a;
    public static int grid_cal_border = 0x7f0800be;
    public static int ic_add_btn = 0x7f0800bf;
    public static int ic_add_button = 0x7f0800c0;
    public static int ic_add_cmp = 0x7f0800c1;
    public static int ic_add_cmp_pressed = 0x7f0800c2;
    public static int ic_arrow_drop_down_black_24dp = 0x7f0800c3;
    public static int ic_check_black_24dp = 0x7f0800c5;
    public static int ic_delete_action = 0x7f0800c9;
    public static int ic_edit_action = 0x7f0800ca;
    public static int ic_edit_action_name = 0x7f0800cb;
    public static int ic_fab_star = 0x7f0800ce;
    public static int ic_location = 0x7f0800d2;
    public static int ic_storage = 0x7f0800d9;
    public static int img = 0x7f0800da;
    public static int next_arrow_vw_more_foreground = 0x7f0800e5;
    public static int next_icon = 0x7f0800e6;
    public static int notifi = 0x7f0800e7;
    public static int previous_icon = 0x7f0800f4;
    public static int rect = 0x7f0800f5;
    public static int reminder = 0x7f0800f6;
    public static int treestars = 0x7f0800fb;
    public static int txt_vw_border = 0x7f0800fc;
    public static int viewcon = 0x7f0800fd;
    public static int vr_bck_grnd = 0x7f0800fe;
    public static int vw_rcds_listvw_itm_selctr = 0x7f0800ff;
  }

  public static final class id {
    private id() {}

    public static int ClockInFragmentSV = 0x7f090004;
    public static int VwRecordsToolbar = 0x7f09000f;
    public static int about = 0x7f090010;
    public static int about_webview = 0x7f090011;
    public static int activity_main_cur_clock_in = 0x7f090047;
    public static int activity_main_empty_list = 0x7f090048;
    public static int adView = 0x7f090049;
    public static int add_cmp_item_men_call = 0x7f09004b;
    public static int add_cmp_item_men_delete = 0x7f09004c;
    public static int add_cmp_item_men_edit = 0x7f09004d;
    public static int add_cmp_item_men_email = 0x7f09004e;
    public static int add_cmp_item_men_empty = 0x7f09004f;
    public static int add_cmp_item_men_map = 0x7f090050;
    public static int add_company = 0x7f090051;
    public static int add_company_popup_adView = 0x7f090052;
    public static int add_company_popup_add_btn = 0x7f090053;
    public static int add_company_popup_close = 0x7f090054;
    public static int add_company_popup_cmp_category_spinner = 0x7f090055;
    public static int add_company_popup_more_scrollview = 0x7f090056;
    public static int add_company_popup_name_in = 0x7f090057;
    public static int add_company_popup_show_more_checkbox = 0x7f090058;
    public static int add_manual_sv = 0x7f090059;
    public static int add_tiendita_strip_bar = 0x7f09005a;
    public static int advance_settings = 0x7f09005d;
    public static int alarm_style_clock_ = 0x7f09005e;
    public static int alarm_style_clock_out = 0x7f09005f;
    public static int alarm_style_remind = 0x7f090060;
    public static int alarm_style_switch_GPS = 0x7f090061;
    public static int alarm_style_switch_notification = 0x7f090062;
    public static int cardView = 0x7f09007e;
    public static int changeDate = 0x7f090084;
    public static int clock_in_add_rec = 0x7f09008d;
    public static int clock_in_break = 0x7f09008e;
    public static int clock_in_reminder_adt = 0x7f09008f;
    public static int clock_in_reminder_am = 0x7f090090;
    public static int clock_in_reminder_at = 0x7f090091;
    public static int clock_in_reminder_hours = 0x7f090092;
    public static int clock_in_reminder_in = 0x7f090093;
    public static int clock_in_reminder_min = 0x7f090094;
    public static int clock_in_reminder_pm = 0x7f090095;
    public static int clock_in_reminder_time = 0x7f090096;
    public static int clock_in_reminder_type = 0x7f090097;
    public static int clock_out_add_rec = 0x7f090098;
    public static int close_image = 0x7f090099;
    public static int cmp_add_category = 0x7f09009a;
    public static int cmp_address_lv = 0x7f09009b;
    public static int cmp_address_lv_row = 0x7f09009c;
    public static int cmp_btn_add = 0x7f09009d;
    public static int cmp_category_lv_row = 0x7f09009e;
    public static int cmp_clock_out_in = 0x7f09009f;
    public static int cmp_cname_lv = 0x7f0900a0;
    public static int cmp_email_lv = 0x7f0900a1;
    public static int cmp_email_lv_row = 0x7f0900a2;
    public static int cmp_id_lv_row = 0x7f0900a3;
    public static int cmp_last_hours_lv_row = 0x7f0900a4;
    public static int cmp_manager_email_lv = 0x7f0900a5;
    public static int cmp_manager_naam_lv = 0x7f0900a6;
    public static int cmp_manager_phone_lv = 0x7f0900a7;
    public static int cmp_msg_add_lv = 0x7f0900a8;
    public static int cmp_payrate_lv = 0x7f0900a9;
    public static int cmp_phone_lv = 0x7f0900aa;
    public static int cmp_rid_lv_row = 0x7f0900ab;
    public static int cmp_total_hours_lv_row = 0x7f0900ac;
    public static int cmp_type_edit1 = 0x7f0900ad;
    public static int cur_clocked_in_ad = 0x7f0900b7;
    public static int delete = 0x7f0900c1;
    public static int edit = 0x7f0900da;
    public static int edit_record_adview = 0x7f0900dc;
    public static int edit_record_days_spinner = 0x7f0900dd;
    public static int edit_record_month_spinner = 0x7f0900de;
    public static int edit_record_year = 0x7f0900df;
    public static int end = 0x7f0900e0;
    public static int feedback_pop_up_close_btn = 0x7f0900e9;
    public static int feedback_pop_up_email_edit_text = 0x7f0900ea;
    public static int feedback_pop_up_msg_edit_text = 0x7f0900eb;
    public static int feedback_pop_up_submit_btn = 0x7f0900ec;
    public static int frameLayout = 0x7f0900f9;
    public static int help = 0x7f090121;
    public static int imageView = 0x7f09012e;
    public static int imageView2 = 0x7f09012f;
    public static int imageView3 = 0x7f090130;
    public static int imageView4 = 0x7f090131;
    public static int include = 0x7f090132;
    public static int include4 = 0x7f090133;
    public static int item_menu_company = 0x7f090137;
    public static int lin = 0x7f090140;
    public static int linearLayout = 0x7f090144;
    public static int linearLayout2 = 0x7f090145;
    public static int linearLayout5 = 0x7f090146;
    public static int linearLayout6 = 0x7f090147;
    public static int linearLayout7 = 0x7f090148;
    public static int ma_view_cmp = 0x7f09014b;
    public static int main_content = 0x7f09014c;
    public static int man_rec_hours_lv = 0x7f09014d;
    public static int man_rec_min_lv = 0x7f09014e;
    public static int map = 0x7f09014f;
    public static int mark_paid = 0x7f090150;
    public static int msg_add_user = 0x7f09015c;
    public static int multiple_actions = 0x7f090171;
    public static int noti_app_name = 0x7f090178;
    public static int noti_chrono = 0x7f090179;
    public static int noti_content = 0x7f09017a;
    public static int noti_receive_msg = 0x7f09017b;
    public static int noti_title = 0x7f09017c;
    public static int permission_close_ok_btn = 0x7f09018f;
    public static int permission_storage_btn = 0x7f090190;
    public static int permissions_gps_btn = 0x7f090191;
    public static int popup = 0x7f090193;
    public static int progress_circular = 0x7f090196;
    public static int rcd_bullet1_lv = 0x7f09019a;
    public static int rcd_date_lv_row = 0x7f09019b;
    public static int rcd_day_of_week_lv_row = 0x7f09019c;
    public static int rcd_hours_lv_row = 0x7f09019d;
    public static int rcd_id_lv_row = 0x7f09019e;
    public static int rcd_name_lv_row = 0x7f09019f;
    public static int rcd_notes_lv = 0x7f0901a0;
    public static int rcd_notes_msg_lv_row = 0x7f0901a1;
    public static int rcd_paid_vw = 0x7f0901a2;
    public static int rcd_pay_calc_lv_row = 0x7f0901a3;
    public static int rcd_send_2_manager = 0x7f0901a4;
    public static int rcd_timestamp_end = 0x7f0901a5;
    public static int rcd_timestamp_start = 0x7f0901a6;
    public static int rcd_week_year_lv_row = 0x7f0901a7;
    public static int scrollView2 = 0x7f0901bb;
    public static int send_feedback = 0x7f0901c9;
    public static int send_feedback_adView = 0x7f0901ca;
    public static int start = 0x7f0901e5;
    public static int tabLayout = 0x7f0901ee;
    public static int tabTextView = 0x7f0901f0;
    public static int textView = 0x7f090207;
    public static int textView10 = 0x7f090208;
    public static int textView11 = 0x7f090209;
    public static int textView12 = 0x7f09020a;
    public static int textView13 = 0x7f09020b;
    public static int textView14 = 0x7f09020c;
    public static int textView15 = 0x7f09020d;
    public static int textView16 = 0x7f09020e;
    public static int textView17 = 0x7f09020f;
    public static int textView18 = 0x7f090210;
    public static int textView19 = 0x7f090211;
    public static int textView2 = 0x7f090212;
    public static int textView20 = 0x7f090213;
    public static int textView21 = 0x7f090214;
    public static int textView22 = 0x7f090215;
    public static int textView3 = 0x7f090216;
    public static int textView4 = 0x7f090217;
    public static int textView5 = 0x7f090218;
    public static int textView6 = 0x7f090219;
    public static int textView7 = 0x7f09021a;
    public static int textView8 = 0x7f09021b;
    public static int textView9 = 0x7f09021c;
    public static int timestamp_end_lv_row = 0x7f090223;
    public static int timestamp_start_lv_row = 0x7f090224;
    public static int view = 0x7f09023c;
    public static int viewPager = 0x7f09023d;
    public static int vr_AddReminder = 0x7f090245;
    public static int vr_add_record = 0x7f090246;
    public static int vr_break_time = 0x7f090247;
    public static int vr_choose_month = 0x7f090248;
    public static int vr_choose_yr = 0x7f090249;
    public static int vr_clocked_in_status = 0x7f09024a;
    public static int vr_date_spinners_container = 0x7f09024b;
    public static int vr_end_time = 0x7f09024c;
    public static int vr_gps_container = 0x7f09024d;
    public static int vr_listview = 0x7f09024e;
    public static int vr_month = 0x7f09024f;
    public static int vr_notes_card_container = 0x7f090250;
    public static int vr_notes_edit_in = 0x7f090251;
    public static int vr_start_time = 0x7f090252;
    public static int vr_timestamp_container = 0x7f090253;
    public static int vr_today = 0x7f090254;
    public static int vr_today_dia = 0x7f090255;
    public static int vr_total_hours = 0x7f090256;
    public static int vr_update_notes_btn = 0x7f090257;
    public static int vr_viewtype = 0x7f090258;
    public static int vw_history_frag_main_content = 0x7f090259;
    public static int vw_notes = 0x7f09025a;
    public static int vw_ok_close = 0x7f09025b;
    public static int vw_rcd_estimated_pay_data = 0x7f09025c;
    public static int vw_rcd_estimated_pay_msg = 0x7f09025d;
    public static int vw_rcd_map_pop_up = 0x7f09025e;
    public static int vw_rcd_total_hours = 0x7f09025f;
    public static int vw_rcd_total_hours_data = 0x7f090260;
    public static int vw_rcd_vw_type = 0x7f090261;
    public static int vw_rcd_vw_type_data = 0x7f090262;
    public static int vw_rcds_ScrollContainer = 0x7f090263;
    public static int vw_rcds_clockin_msg = 0x7f090264;
    public static int vw_rcds_specific_data = 0x7f090265;
    public static int vw_rcds_toolbar = 0x7f090266;
    public static int wcm_msg_am = 0x7f090267;
    public static int xport_selected_data_adview = 0x7f09026d;
    public static int xport_selected_data_company_id = 0x7f09026e;
    public static int xport_selected_data_date = 0x7f09026f;
    public static int xport_selected_data_end_timestamp = 0x7f090270;
    public static int xport_selected_data_gps = 0x7f090271;
    public static int xport_selected_data_hours = 0x7f090272;
    public static int xport_selected_data_notes = 0x7f090273;
    public static int xport_selected_data_record_id = 0x7f090274;
    public static int xport_selected_data_start_timestamp = 0x7f090275;
    public static int xportcur = 0x7f090276;
  }

  public static final class layout {
    private layout() {}

    public static int about = 0x7f0c001c;
    public static int activity_main3 = 0x7f0c001d;
    public static int add_company = 0x7f0c001e;
    public static int add_company2 = 0x7f0c001f;
    public static int add_company_item_menu = 0x7f0c0020;
    public static int add_company_popup = 0x7f0c0021;
    public static int add_manual = 0x7f0c0022;
    public static int add_record2 = 0x7f0c0023;
    public static int advanced_settings = 0x7f0c0025;
    public static int alarm_style = 0x7f0c0026;
    public static int clock_in_reminder = 0x7f0c0029;
    public static int cur_clocked_in_activity = 0x7f0c002a;
    public static int edit_record_view_records = 0x7f0c003b;
    public static int edit_record_view_records2 = 0x7f0c003c;
    public static int feedback_pop_up = 0x7f0c003d;
    public static int listview_record_row_item3 = 0x7f0c0050;
    public static int listview_record_row_item4 = 0x7f0c0051;
    public static int listview_row_item_company2 = 0x7f0c0052;
    public static int listview_row_item_company3 = 0x7f0c0053;
    public static int listview_row_item_company4 = 0x7f0c0054;
    public static int listview_row_item_company5 = 0x7f0c0055;
    public static int listview_row_item_record2 = 0x7f0c0056;
    public static int notification = 0x7f0c0073;
    public static int notification_style = 0x7f0c0076;
    public static int permissions_description_screen = 0x7f0c007b;
    public static int spinner_style = 0x7f0c007f;
    public static int test = 0x7f0c0081;
    public static int test6 = 0x7f0c0082;
    public static int view_companies5 = 0x7f0c0090;
    public static int view_records10 = 0x7f0c0091;
    public static int view_records11 = 0x7f0c0092;
    public static int view_records12 = 0x7f0c0093;
    public static int view_records8 = 0x7f0c0094;
    public static int view_records9 = 0x7f0c0095;
    public static int vw_record_clockin_fragment_activity = 0x7f0c0096;
    public static int vw_record_clockin_fragment_activity2 = 0x7f0c0097;
    public static int vw_record_history_fragment_act5_rcd_details_pop_up = 0x7f0c0098;
    public static int vw_record_history_fragment_activity = 0x7f0c0099;
    public static int vw_record_history_fragment_activity2 = 0x7f0c009a;
    public static int vw_record_history_fragment_activity3 = 0x7f0c009b;
    public static int vw_record_history_fragment_activity4 = 0x7f0c009c;
    public static int vw_record_history_fragment_activity5 = 0x7f0c009d;
    public static int vw_records_custom_tab = 0x7f0c009e;
    public static int vw_records_tabbed_activity = 0x7f0c009f;
    public static int vw_records_tabbed_activity2 = 0x7f0c00a0;
    public static int vw_records_tabbed_activity3 = 0x7f0c00a1;
    public static int vw_records_tabbed_app_bar = 0x7f0c00a2;
    public static int xport_selected_data_vw = 0x7f0c00a3;
    public static int xport_selected_data_vw2 = 0x7f0c00a4;
  }

  public static final class menu {
    private menu() {}

    public static int main_activity_menu = 0x7f0d0002;
    public static int vw_companies_menu = 0x7f0d0003;
    public static int vw_records_menu = 0x7f0d0004;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int add_btn_img = 0x7f0e0000;
    public static int add_btn_img_round = 0x7f0e0001;
    public static int ic_launcher = 0x7f0e0002;
    public static int ic_launcher_foreground = 0x7f0e0003;
    public static int ic_launcher_round = 0x7f0e0004;
    public static int next_arrow_vw_more = 0x7f0e0005;
    public static int next_arrow_vw_more_round = 0x7f0e0006;
  }

  public static final class raw {
    private raw() {}

    public static int skull_fire = 0x7f100000;
    public static int turkish_ringtone = 0x7f100001;
  }

  public static final class string {
    private string() {}

    public static int About = 0x7f110000;
    public static int ChangeDate = 0x7f110001;
    public static int Help = 0x7f110002;
    public static int XportedByInfo = 0x7f110003;
    public static int activity_main_cur_clocked = 0x7f11001f;
    public static int activity_main_msg = 0x7f110020;
    public static int activity_main_vw_logs_btn = 0x7f110021;
    public static int add_cmpny_address_msg = 0x7f110022;
    public static int add_cmpny_email_msg = 0x7f110023;
    public static int add_cmpny_msg = 0x7f110024;
    public static int add_cmpny_name_msg = 0x7f110025;
    public static int add_cmpny_payrate_msg = 0x7f110026;
    public static int add_cmpny_phone_msg = 0x7f110027;
    public static int add_company_pop_up_category_msg = 0x7f110028;
    public static int add_company_pop_up_checkbox_msg = 0x7f110029;
    public static int add_company_pop_up_more_show_add_msg = 0x7f11002a;
    public static int add_company_pop_up_name_empty_error = 0x7f11002b;
    public static int add_company_pop_up_name_msg = 0x7f11002c;
    public static int add_company_pop_up_ok_btn_msg = 0x7f11002d;
    public static int advance_settings_mgs = 0x7f11002e;
    public static int advance_settings_mgs2 = 0x7f11002f;
    public static int app_name = 0x7f110031;
    public static int banner_ad_unit_id2_interstitial = 0x7f110033;
    public static int banner_ad_unit_idTest = 0x7f110034;
    public static int banner_ad_unit_id_add_company = 0x7f110035;
    public static int banner_ad_unit_id_clockin_fragment = 0x7f110036;
    public static int banner_ad_unit_id_history_fragment = 0x7f110037;
    public static int banner_ad_unit_id_history_fragment_edit_rcd = 0x7f110038;
    public static int banner_ad_unit_id_send_feedback = 0x7f110039;
    public static int banner_ad_unit_id_vw_companies = 0x7f11003a;
    public static int clockInReminderMsg = 0x7f110041;
    public static int clockin_feedback = 0x7f110043;
    public static int clockin_feedback_email_hint = 0x7f110044;
    public static int clockin_feedback_empty_msg_error = 0x7f110045;
    public static int clockin_feedback_invalid_email_error = 0x7f110046;
    public static int clockin_feedback_msg_hint = 0x7f110047;
    public static int clockin_feedback_send_label = 0x7f110048;
    public static int clockin_feedback_submit_error = 0x7f110049;
    public static int clockin_feedback_submit_success = 0x7f11004a;
    public static int clockin_menu_item_send_feedbackk = 0x7f11004b;
    public static int clockin_notification_not_enabled_msg = 0x7f11004c;
    public static int clockin_reminder_remind_in = 0x7f11004d;
    public static int clockin_reminder_remind_in_hour_hint = 0x7f11004e;
    public static int clockin_reminder_remind_in_minute_hint = 0x7f11004f;
    public static int clockin_reminder_remind_title = 0x7f110050;
    public static int clockin_setting_up_months_msg = 0x7f110051;
    public static int default_web_client_id = 0x7f110065;
    public static int edit_record_positive_msg = 0x7f110066;
    public static int firebase_database_url = 0x7f11006e;
    public static int gcm_defaultSenderId = 0x7f11006f;
    public static int google_adsmob_appid = 0x7f1100e0;
    public static int google_api_key = 0x7f1100e1;
    public static int google_app_id = 0x7f1100e2;
    public static int google_crash_reporting_api_key = 0x7f1100e3;
    public static int google_maps_key = 0x7f1100e4;
    public static int google_storage_bucket = 0x7f1100e5;
    public static int importD = 0x7f1100e8;
    public static int no_gps_data = 0x7f11010e;
    public static int no_recorded_notes = 0x7f11010f;
    public static int no_recorded_notes_in_process = 0x7f110110;
    public static int paz_adapter_vw_company_lhw = 0x7f110120;
    public static int paz_adapter_vw_company_lhw_empty = 0x7f110121;
    public static int paz_adapter_vw_company_lhw_in_progress = 0x7f110122;
    public static int paz_adapter_vw_company_vw_more_label = 0x7f110123;
    public static int permission_gps_btn_text = 0x7f110124;
    public static int permission_storage_btn_text = 0x7f110125;
    public static int permissions_gps_description = 0x7f110126;
    public static int permissions_storage_description = 0x7f110127;
    public static int project_id = 0x7f110128;
    public static int rcd_paid_txt_holder = 0x7f110129;
    public static int update_record_notes = 0x7f110134;
    public static int vr_edit_hours_subtitle_label = 0x7f110135;
    public static int vr_edit_notes_subtitle_label = 0x7f110136;
    public static int vr_pop_up_notes_label = 0x7f110137;
    public static int vw_clockin_fragment_clocked_in_label = 0x7f110138;
    public static int vw_clockin_fragment_clocked_out_label = 0x7f110139;
    public static int vw_clockin_fragment_sure_clock_out_msg = 0x7f11013a;
    public static int vw_clockin_fragment_sure_clock_out_title = 0x7f11013b;
    public static int vw_rcd_estimated_pay_msg = 0x7f11013c;
    public static int vw_rcd_map_mgs = 0x7f11013d;
    public static int vw_rcd_notes_sec_msg = 0x7f11013e;
    public static int vw_rcds_fab_clockin = 0x7f11013f;
    public static int vw_rcds_fab_clockin_break = 0x7f110140;
    public static int vw_rcds_fab_clockin_man = 0x7f110141;
    public static int vw_rcds_fab_clockin_rem = 0x7f110142;
    public static int vw_rcds_fab_clockout = 0x7f110143;
    public static int vw_rcds_gps_data_msg = 0x7f110144;
    public static int vw_rcds_history_all = 0x7f110145;
    public static int vw_rcds_history_bi_weekly = 0x7f110146;
    public static int vw_rcds_history_general_info_label = 0x7f110147;
    public static int vw_rcds_history_month = 0x7f110148;
    public static int vw_rcds_history_this_week = 0x7f110149;
    public static int vw_rcds_menu_item_delete_txt = 0x7f11014a;
    public static int vw_rcds_menu_item_edit_txt = 0x7f11014b;
    public static int vw_rcds_menu_item_mark_paid_txt = 0x7f11014c;
    public static int vw_rcds_notes = 0x7f11014d;
    public static int vw_rcds_pay_msgz = 0x7f11014e;
    public static int vw_rcds_period_hours_label = 0x7f11014f;
    public static int vw_rcds_rcdd_dta_msg = 0x7f110150;
    public static int vw_rcds_timestamp_break = 0x7f110151;
    public static int vw_rcds_timestamp_end = 0x7f110152;
    public static int vw_rcds_timestamp_resume = 0x7f110153;
    public static int vw_rcds_timestamp_start = 0x7f110154;
    public static int vw_rcds_total_hours_msg = 0x7f110155;
    public static int vw_rcds_view_type_msg = 0x7f110156;
    public static int xportD = 0x7f110158;
    public static int xport_data_msg = 0x7f110159;
    public static int xport_selected_data_company_id_checkbx_msg = 0x7f11015a;
    public static int xport_selected_data_date_checkbx_msg = 0x7f11015b;
    public static int xport_selected_data_dialog_negative_msg = 0x7f11015c;
    public static int xport_selected_data_dialog_positive_msg = 0x7f11015d;
    public static int xport_selected_data_gps_checkbx_msg = 0x7f11015e;
    public static int xport_selected_data_hours_checkbx_msg = 0x7f11015f;
    public static int xport_selected_data_month_checkbx_msg = 0x7f110160;
    public static int xport_selected_data_notes_checkbx_msg = 0x7f110161;
    public static int xport_selected_data_record_id_checkbx_msg = 0x7f110162;
    public static int xport_selected_data_timestamp_end_checkbx_msg = 0x7f110163;
    public static int xport_selected_data_timestamp_start_checkbx_msg = 0x7f110164;
  }

  public static final class style {
    private style() {}

    public static int AlarmTheme = 0x7f120000;
    public static int AlarmTheme_Dialog = 0x7f120001;
    public static int AppTheme = 0x7f120009;
    public static int DialogBorderTheme = 0x7f1200de;
    public static int DialogWindowTitle = 0x7f1200df;
    public static int MyTextAppearance = 0x7f1200eb;
    public static int PauseDialog = 0x7f1200ec;
    public static int PauseDialogTitle = 0x7f1200ed;
    public static int Theme_Transparent = 0x7f1201c9;
    public static int ViewRecordsTabbedToolbarTheme = 0x7f1201f7;
    public static int menu_labels_style = 0x7f1202d2;
    public static int styleActionMode = 0x7f1202d3;
  }

  public static final class styleable {
    private styleable() {}

    public static int CalendarView_dateFormat = 0;
    public static int[] CalendarView = {0x7f040103};
  }
}
