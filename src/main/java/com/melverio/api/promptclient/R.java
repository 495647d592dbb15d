package com.melverio.api.promptclient;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int cover_btn_color=0x7f070000;
        public static final int cover_btn_color_2=0x7f070001;
        public static final int cover_btn_color_pressed=0x7f070002;
        public static final int cover_btn_color_pressed_2=0x7f070003;
        public static final int setting_color_normal=0x7f070004;
        public static final int setting_color_selected=0x7f070005;
    }
    public static final class drawable {
        public static final int btn_rate_cancel=0x7f020000;
        public static final int btn_rate_cancel_on=0x7f020001;
        public static final int btn_rate_cancel_selector=0x7f020002;
        public static final int btn_rate_rate=0x7f020003;
        public static final int btn_rate_rate_on=0x7f020004;
        public static final int btn_rate_rate_selector=0x7f020005;
        public static final int btn_rate_share=0x7f020006;
        public static final int btn_rate_share_on=0x7f020007;
        public static final int btn_rate_share_selector=0x7f020008;
        public static final int button=0x7f020009;
        public static final int button_normal=0x7f02000a;
        public static final int button_pressed=0x7f02000b;
        public static final int dialog_rate_bg=0x7f02000c;
        public static final int edit=0x7f02000d;
        public static final int edit_focused=0x7f02000e;
        public static final int edit_normal=0x7f02000f;
        public static final int icon=0x7f020010;
        public static final int r_dlg_bg=0x7f020011;
        public static final int r_dlg_cancel=0x7f020012;
        public static final int r_dlg_cancel_default=0x7f020013;
        public static final int r_dlg_cancel_pressed=0x7f020014;
        public static final int r_dlg_download=0x7f020015;
        public static final int r_dlg_download_default=0x7f020016;
        public static final int r_dlg_download_pressed=0x7f020017;
        public static final int share_r=0x7f020018;
    }
    public static final class id {
        public static final int GAME_END=0x7f080002;
        public static final int GAME_START=0x7f080001;
        public static final int POST_REQUEST_FAILED=0x7f080004;
        public static final int POST_REQUSET_OK=0x7f080003;
        public static final int QUERY_FAILED=0x7f080005;
        public static final int UPDATE_SCORE=0x7f080000;
        public static final int ad_area=0x7f080007;
        public static final int best=0x7f080008;
        public static final int button_share=0x7f08000e;
        public static final int container=0x7f080006;
        public static final int content_pannel=0x7f080016;
        public static final int dialog_cancel_btn=0x7f080011;
        public static final int dialog_rate_btn=0x7f08000f;
        public static final int dialog_share_btn=0x7f080010;
        public static final int game=0x7f080012;
        public static final int game_over=0x7f080015;
        public static final int hint=0x7f080014;
        public static final int last=0x7f080009;
        public static final int level=0x7f080039;
        public static final int level_extreme=0x7f08003c;
        public static final int level_hard=0x7f08003b;
        public static final int level_normal=0x7f08003a;
        public static final int more=0x7f08000c;
        public static final int name=0x7f08002f;
        public static final int name1=0x7f080020;
        public static final int name2=0x7f080023;
        public static final int name3=0x7f080026;
        public static final int name4=0x7f080029;
        public static final int name5=0x7f08002c;
        public static final int network_progress=0x7f08001c;
        public static final int next=0x7f080032;
        public static final int option=0x7f08000b;
        public static final int play=0x7f08000a;
        public static final int previous=0x7f080031;
        public static final int r_dlg_cancel=0x7f08001b;
        public static final int r_dlg_desc=0x7f080019;
        public static final int r_dlg_download=0x7f08001a;
        public static final int r_dlg_icon=0x7f080017;
        public static final int r_dlg_title=0x7f080018;
        public static final int rank1=0x7f08001f;
        public static final int rank2=0x7f080022;
        public static final int rank3=0x7f080025;
        public static final int rank4=0x7f080028;
        public static final int rank5=0x7f08002b;
        public static final int score=0x7f080013;
        public static final int score1=0x7f080021;
        public static final int score2=0x7f080024;
        public static final int score3=0x7f080027;
        public static final int score4=0x7f08002a;
        public static final int score5=0x7f08002d;
        public static final int score_layout=0x7f08001d;
        public static final int settings_table=0x7f08001e;
        public static final int sound=0x7f080033;
        public static final int sound_off=0x7f080035;
        public static final int sound_on=0x7f080034;
        public static final int submit=0x7f08000d;
        public static final int submit_layout=0x7f08002e;
        public static final int top=0x7f080030;
        public static final int vibrate=0x7f080036;
        public static final int vibrate_off=0x7f080038;
        public static final int vibrate_on=0x7f080037;
    }
    public static final class layout {
        public static final int cover=0x7f030000;
        public static final int dialog_rate=0x7f030001;
        public static final int main=0x7f030002;
        public static final int r_dlg=0x7f030003;
        public static final int score=0x7f030004;
        public static final int settings=0x7f030005;
    }
    public static final class raw {
        public static final int crash=0x7f040000;
    }
    public static final class string {
        public static final int anonymous=0x7f050020;
        public static final int app_name=0x7f050000;
        public static final int best_score=0x7f050007;
        public static final int extreme=0x7f050027;
        public static final int game_over=0x7f050012;
        public static final int hard=0x7f050026;
        public static final int hint=0x7f05000a;
        public static final int history_best=0x7f050011;
        public static final int last_score=0x7f050008;
        public static final int level=0x7f050024;
        public static final int more=0x7f05000d;
        public static final int more_games=0x7f05000e;
        public static final int name=0x7f05001a;
        public static final int name_hint=0x7f05001f;
        public static final int next=0x7f05001d;
        public static final int normal=0x7f050025;
        public static final int off=0x7f050017;
        public static final int on=0x7f050016;
        public static final int online_score=0x7f050018;
        public static final int option=0x7f05000f;
        public static final int over=0x7f050009;
        public static final int play=0x7f05000c;
        public static final int previous=0x7f05001e;
        public static final int query_failed=0x7f050023;
        public static final int rank=0x7f050019;
        public static final int rank_text=0x7f050021;
        public static final int score=0x7f050006;
        public static final int score_column=0x7f05001b;
        public static final int score_error=0x7f050022;
        public static final int share_content=0x7f050001;
        public static final int share_content_level=0x7f050004;
        public static final int share_content_level_mode=0x7f050005;
        public static final int share_content_score=0x7f050002;
        public static final int share_content_score_mode=0x7f050003;
        public static final int slash=0x7f050015;
        public static final int sound=0x7f050013;
        public static final int submit=0x7f05000b;
        public static final int submit_come_soon=0x7f050010;
        public static final int top=0x7f05001c;
        public static final int vibrate=0x7f050014;
    }
    public static final class style {
        public static final int Theme_Dialog_NoTitle=0x7f060000;
        public static final int button=0x7f060006;
        public static final int button_small=0x7f060007;
        public static final int score_style=0x7f060002;
        public static final int tableItem=0x7f060004;
        public static final int tableItem_small=0x7f060005;
        public static final int textview_root_style=0x7f060001;
        public static final int titleText=0x7f060003;
    }
}
