package com.zenrovel.qa.onepiece;

public final class R {
    public static final class anim {
        public static final int anim=0x7f040000;
        public static final int anim2=0x7f040001;
        public static final int anima=0x7f040002;
        public static final int continuous_rotation=0x7f040003;
        public static final int k=0x7f040004;
        public static final int k2=0x7f040005;
    }
    public static final class array {
        public static final int pref_example_list_titles=0x7f090000;
        public static final int pref_example_list_values=0x7f090001;
        public static final int pref_sync_frequency_titles=0x7f090002;
        public static final int pref_sync_frequency_values=0x7f090003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
        public static final int padding_small=0x7f070002;
        public static final int padding_medium=0x7f070003;
        public static final int padding_large=0x7f070004;
        public static final int d18=0x7f070005;
        public static final int d20=0x7f070006;
    }
    public static final class drawable {
        public static final int accept=0x7f020000;
        public static final int ansbutton500=0x7f020001;
        public static final int bga=0x7f020002;
        public static final int bl=0x7f020003;
        public static final int comp=0x7f020004;
        public static final int delete=0x7f020005;
        public static final int ic_action_search=0x7f020006;
        public static final int ic_launcher=0x7f020007;
        public static final int indexbutton=0x7f020008;
        public static final int listview_b=0x7f020009;
        public static final int listview_t=0x7f02000a;
        public static final int mybl_b=0x7f02000b;
        public static final int mybl_bp=0x7f02000c;
        public static final int n17=0x7f02000d;
        public static final int onemore=0x7f02000e;
        public static final int onemorebutton=0x7f02000f;
        public static final int onepiece_logo=0x7f020010;
        public static final int picture=0x7f020011;
        public static final int q_and_a=0x7f020012;
        public static final int sgzoy=0x7f020013;
        public static final int shp=0x7f020014;
        public static final int y17=0x7f020015;
    }
    public static final class id {
        public static final int AboutMeView=0x7f0c0002;
        public static final int AnsBu1_1=0x7f0c002c;
        public static final int AnsBu1_2=0x7f0c002d;
        public static final int AnsBu1_3=0x7f0c002e;
        public static final int AnsBu1_4=0x7f0c002f;
        public static final int AnsTable=0x7f0c0016;
        public static final int Anstv1=0x7f0c002b;
        public static final int Introduction=0x7f0c0008;
        public static final int ItemImV=0x7f0c0021;
        public static final int ItemQ=0x7f0c001e;
        public static final int ItemShareButt=0x7f0c001f;
        public static final int ItemText=0x7f0c0020;
        public static final int Itemview=0x7f0c0022;
        public static final int Llayout=0x7f0c0009;
        public static final int MainLView=0x7f0c0018;
        public static final int MyListItem=0x7f0c001d;
        public static final int PropButton=0x7f0c0003;
        public static final int QAnsTable1=0x7f0c002a;
        public static final int Share=0x7f0c0025;
        public static final int ToFBButton=0x7f0c0004;
        public static final int Toasttext=0x7f0c0032;
        public static final int aboutmeButton=0x7f0c0011;
        public static final int aboutmeTable=0x7f0c0000;
        public static final int aboutmeretur=0x7f0c0005;
        public static final int aboutmetv=0x7f0c0001;
        public static final int action_settings=0x7f0c0034;
        public static final int all=0x7f0c001b;
        public static final int answertv=0x7f0c0017;
        public static final int blBackground=0x7f0c0023;
        public static final int blBackground2=0x7f0c0019;
        public static final int bl_text=0x7f0c0024;
        public static final int bl_text2=0x7f0c001a;
        public static final int comp=0x7f0c0015;
        public static final int etxtprop=0x7f0c0026;
        public static final int example=0x7f0c0027;
        public static final int imageView1=0x7f0c0006;
        public static final int imageView2=0x7f0c0007;
        public static final int indexButton1=0x7f0c0012;
        public static final int indexButton2=0x7f0c0013;
        public static final int indexButton3=0x7f0c0014;
        public static final int ll=0x7f0c0030;
        public static final int menu_settings=0x7f0c0033;
        public static final int myblButton=0x7f0c000b;
        public static final int propsendbutton=0x7f0c0028;
        public static final int retest=0x7f0c001c;
        public static final int sqTopImage=0x7f0c0029;
        public static final int tableRow1=0x7f0c000a;
        public static final int tableRow2=0x7f0c0010;
        public static final int tableRow3=0x7f0c000c;
        public static final int textView1=0x7f0c000d;
        public static final int textView2=0x7f0c000f;
        public static final int toast_layout_root=0x7f0c0031;
        public static final int ymusic=0x7f0c000e;
    }
    public static final class layout {
        public static final int aboutme=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int answer=0x7f030002;
        public static final int answer_listview=0x7f030003;
        public static final int bl=0x7f030004;
        public static final int prop=0x7f030005;
        public static final int sq=0x7f030006;
        public static final int toast_layout=0x7f030007;
    }
    public static final class menu {
        public static final int activity_main=0x7f0b0000;
        public static final int answer=0x7f0b0001;
        public static final int im_zoon=0x7f0b0002;
        public static final int main=0x7f0b0003;
        public static final int sq=0x7f0b0004;
        public static final int tt=0x7f0b0005;
    }
    public static final class raw {
        public static final int no=0x7f060000;
        public static final int qaonepiece=0x7f060001;
        public static final int wego=0x7f060002;
        public static final int yes=0x7f060003;
    }
    public static final class string {
        public static final int Propexample=0x7f080014;
        public static final int Propp=0x7f080012;
        public static final int Sendp=0x7f080015;
        public static final int Spacebar=0x7f080017;
        public static final int ToFB=0x7f080013;
        public static final int aboutme=0x7f080010;
        public static final int action_settings=0x7f08000a;
        public static final int app_name=0x7f080000;
        public static final int furl=0x7f080009;
        public static final int hello_onepiece=0x7f080001;
        public static final int hello_world=0x7f08000c;
        public static final int introduction=0x7f080004;
        public static final int menu_settings=0x7f080002;
        public static final int mybl=0x7f080008;
        public static final int onemore=0x7f080018;
        public static final int outnews=0x7f080016;
        public static final int pref_default_display_name=0x7f08001f;
        public static final int pref_description_social_recommendations=0x7f08001d;
        public static final int pref_header_data_sync=0x7f080021;
        public static final int pref_header_general=0x7f08001b;
        public static final int pref_header_notifications=0x7f080024;
        public static final int pref_ringtone_silent=0x7f080027;
        public static final int pref_title_add_friends_to_messages=0x7f080020;
        public static final int pref_title_display_name=0x7f08001e;
        public static final int pref_title_new_message_notifications=0x7f080025;
        public static final int pref_title_ringtone=0x7f080026;
        public static final int pref_title_social_recommendations=0x7f08001c;
        public static final int pref_title_sync_frequency=0x7f080022;
        public static final int pref_title_system_sync_settings=0x7f080023;
        public static final int pref_title_vibrate=0x7f080028;
        public static final int returnup=0x7f080011;
        public static final int select1=0x7f080005;
        public static final int select2=0x7f080006;
        public static final int select3=0x7f080007;
        public static final int title_activity_aboutme=0x7f08000f;
        public static final int title_activity_answer=0x7f08000d;
        public static final int title_activity_im_zoon=0x7f080019;
        public static final int title_activity_interstitial_ad=0x7f08001a;
        public static final int title_activity_main=0x7f080003;
        public static final int title_activity_sq=0x7f08000b;
        public static final int title_activity_tt=0x7f08000e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
    }
    public static final class xml {
        public static final int pref_data_sync=0x7f050000;
        public static final int pref_general=0x7f050001;
        public static final int pref_headers=0x7f050002;
        public static final int pref_notification=0x7f050003;
    }
}
