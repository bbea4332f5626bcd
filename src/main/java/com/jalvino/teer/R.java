package com.jalvino.teer;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int slide_from_left = 2130772012;
        public static final int slide_from_right = 2130772013;
        public static final int slide_to_left = 2130772014;
        public static final int slide_to_right = 2130772015;

        private anim() {
        }
    }

    public static final class color {
        public static final int Black = 2131034112;
        public static final int DodgerBlue = 2131034113;
        public static final int Gainsboro = 2131034114;
        public static final int Gray = 2131034115;
        public static final int GrayLight = 2131034116;
        public static final int Green = 2131034117;
        public static final int MediumVioletRed = 2131034118;
        public static final int Orange = 2131034119;
        public static final int Purple = 2131034120;
        public static final int Red = 2131034121;
        public static final int Tomato = 2131034122;
        public static final int White = 2131034123;
        public static final int blue_50 = 2131034157;
        public static final int blue_900 = 2131034158;
        public static final int colorAccent = 2131034173;
        public static final int colorAccentShade = 2131034174;
        public static final int green_50 = 2131034232;
        public static final int green_500 = 2131034233;
        public static final int green_600 = 2131034234;
        public static final int green_800 = 2131034235;
        public static final int grey_3 = 2131034236;
        public static final int light_blue_50 = 2131034239;
        public static final int light_green_600 = 2131034240;
        public static final int purple_50 = 2131035091;
        public static final int purple_700 = 2131035092;
        public static final int red_500 = 2131035093;
        public static final int red_900 = 2131035094;
        public static final int teal_50 = 2131035107;
        public static final int transparent = 2131035110;

        private color() {
        }
    }

    public static final class drawable {
        public static final int active_dot = 2131165303;
        public static final int addhistory = 2131165304;
        public static final int back = 2131165307;
        public static final int bank = 2131165308;
        public static final int bg_box = 2131165309;
        public static final int box = 2131165310;
        public static final int chart = 2131165319;
        public static final int coins = 2131165320;
        public static final int contact = 2131165340;
        public static final int contactus = 2131165341;
        public static final int copy = 2131165342;
        public static final int curve_med_filled = 2131165343;
        public static final int curve_med_filled_top = 2131165344;
        public static final int curve_small_filled_top = 2131165345;
        public static final int custom_input = 2131165346;
        public static final int delete = 2131165347;
        public static final int feedback = 2131165353;
        public static final int gpay = 2131165356;
        public static final int gradient_red_orange_1 = 2131165357;
        public static final int gradient_red_orange_2 = 2131165358;
        public static final int home = 2131165359;
        public static final int how = 2131165360;
        public static final int ic_home = 2131165372;
        public static final int ic_launcher = 2131165374;
        public static final int ic_launcher_round = 2131165375;
        public static final int ic_passbook = 2131165384;
        public static final int inactive_dot = 2131165386;
        public static final int logout = 2131165387;
        public static final int mbk = 2131165468;
        public static final int menu = 2131165469;
        public static final int offers = 2131165522;
        public static final int passbook = 2131165523;
        public static final int paytm = 2131165524;
        public static final int phonepe = 2131165525;
        public static final int play = 2131165526;
        public static final int rate = 2131165527;
        public static final int refer = 2131165528;
        public static final int refresh = 2131165529;
        public static final int resulth = 2131165530;
        public static final int share = 2131165531;
        public static final int sharep = 2131165532;
        public static final int winners = 2131165536;
        public static final int withdraw = 2131165537;
        public static final int withdrawh = 2131165538;
        public static final int wup = 2131165539;

        private drawable() {
        }
    }

    public static final class font {
        public static final int font = 2131230720;
        public static final int fontbold = 2131230721;

        private font() {
        }
    }

    public static final class id {
        public static final int a0 = 2131296270;
        public static final int a1 = 2131296271;
        public static final int a10 = 2131296272;
        public static final int a2 = 2131296273;
        public static final int a3 = 2131296274;
        public static final int a4 = 2131296275;
        public static final int a5 = 2131296276;
        public static final int a6 = 2131296277;
        public static final int a7 = 2131296278;
        public static final int a8 = 2131296279;
        public static final int a9 = 2131296280;
        public static final int addh = 2131296339;
        public static final int addpoints = 2131296340;
        public static final int b0 = 2131296365;
        public static final int b1 = 2131296366;
        public static final int b10 = 2131296367;
        public static final int b2 = 2131296368;
        public static final int b3 = 2131296369;
        public static final int b4 = 2131296370;
        public static final int b5 = 2131296371;
        public static final int b6 = 2131296372;
        public static final int b7 = 2131296373;
        public static final int b8 = 2131296374;
        public static final int b9 = 2131296375;
        public static final int back = 2131296376;
        public static final int bal = 2131296377;
        public static final int balance = 2131296378;
        public static final int bannerDotsLL = 2131296379;
        public static final int bannerViewpager = 2131296380;
        public static final int banners = 2131296381;
        public static final int bhistory = 2131296388;
        public static final int bottombar = 2131296391;
        public static final int buy = 2131296397;
        public static final int c0 = 2131296398;
        public static final int c1 = 2131296399;
        public static final int c2 = 2131296400;
        public static final int c3 = 2131296401;
        public static final int c4 = 2131296402;
        public static final int c5 = 2131296403;
        public static final int c6 = 2131296404;
        public static final int c7 = 2131296405;
        public static final int c8 = 2131296406;
        public static final int c9 = 2131296407;
        public static final int charge = 2131296420;
        public static final int checkBox = 2131296421;
        public static final int chk = 2131296424;
        public static final int closes = 2131296431;
        public static final int cmplaint = 2131296433;
        public static final int cnt1 = 2131296434;
        public static final int cnt2 = 2131296435;
        public static final int cnt3 = 2131296436;
        public static final int cntnt = 2131296437;
        public static final int col0 = 2131296438;
        public static final int col1 = 2131296439;
        public static final int col2 = 2131296440;
        public static final int col3 = 2131296441;
        public static final int col4 = 2131296442;
        public static final int col5 = 2131296443;
        public static final int col6 = 2131296444;
        public static final int col7 = 2131296445;
        public static final int col8 = 2131296446;
        public static final int col9 = 2131296447;
        public static final int complaint = 2131296449;
        public static final int contactus = 2131296453;
        public static final int copy = 2131296460;
        public static final int copyupi1 = 2131296461;
        public static final int copyupi1b = 2131296462;
        public static final int copyupi2 = 2131296463;
        public static final int copyupi2b = 2131296464;
        public static final int copyupi3 = 2131296465;
        public static final int copyupi3b = 2131296466;
        public static final int delete_all = 2131296480;
        public static final int downloadqr = 2131296497;
        public static final int drawer_layout = 2131296506;
        public static final int e0 = 2131296508;
        public static final int e1 = 2131296509;
        public static final int e2 = 2131296510;
        public static final int e3 = 2131296511;
        public static final int e4 = 2131296512;
        public static final int earned = 2131296513;
        public static final int feedback = 2131296534;
        public static final int filter = 2131296539;
        public static final int forgot = 2131296549;
        public static final int from = 2131296551;
        public static final int gamename = 2131296554;
        public static final int gamerates = 2131296555;
        public static final int gametime = 2131296556;
        public static final int gametime2 = 2131296557;
        public static final int gson = 2131296567;
        public static final int h0 = 2131296569;
        public static final int h1 = 2131296570;
        public static final int h2 = 2131296571;
        public static final int h3 = 2131296572;
        public static final int h4 = 2131296573;
        public static final int h5 = 2131296574;
        public static final int h6 = 2131296575;
        public static final int h7 = 2131296576;
        public static final int h8 = 2131296577;
        public static final int h9 = 2131296578;
        public static final int ha0 = 2131296579;
        public static final int ha1 = 2131296580;
        public static final int ha2 = 2131296581;
        public static final int ha3 = 2131296582;
        public static final int ha4 = 2131296583;
        public static final int ha5 = 2131296584;
        public static final int ha6 = 2131296585;
        public static final int ha7 = 2131296586;
        public static final int ha8 = 2131296587;
        public static final int ha9 = 2131296588;
        public static final int hb0 = 2131296590;
        public static final int hb1 = 2131296591;
        public static final int hb2 = 2131296592;
        public static final int hb3 = 2131296593;
        public static final int hb4 = 2131296594;
        public static final int hb5 = 2131296595;
        public static final int hb6 = 2131296596;
        public static final int hb7 = 2131296597;
        public static final int hb8 = 2131296598;
        public static final int hb9 = 2131296599;
        public static final int heading = 2131296601;
        public static final int home = 2131296605;
        public static final int how = 2131296610;
        public static final int img = 2131296618;
        public static final int include_layout = 2131296620;
        public static final int info = 2131296624;
        public static final int invite = 2131296626;
        public static final int jodiinflator = 2131296630;
        public static final int l1 = 2131296633;
        public static final int l2 = 2131296634;
        public static final int l3 = 2131296635;
        public static final int limit = 2131296642;
        public static final int live = 2131296648;
        public static final int loading = 2131296649;
        public static final int login = 2131296650;
        public static final int logout = 2131296651;
        public static final int message = 2131296680;
        public static final int min = 2131296682;
        public static final int mycode = 2131296718;
        public static final int myreferrals = 2131296719;
        public static final int nav1 = 2131296720;
        public static final int nav2 = 2131296721;
        public static final int nav3 = 2131296722;
        public static final int nav_ic1 = 2131296723;
        public static final int nav_ic2 = 2131296724;
        public static final int no = 2131296738;
        public static final int ntcontainer = 2131296747;
        public static final int number = 2131296748;
        public static final int offers = 2131296750;
        public static final int otp = 2131296771;
        public static final int password = 2131296782;
        public static final int passwordpart = 2131296784;
        public static final int percent = 2131296788;
        public static final int play = 2131296790;
        public static final int play1 = 2131296791;
        public static final int play2 = 2131296792;
        public static final int playh = 2131296793;
        public static final int playvideo = 2131296794;
        public static final int profile = 2131296798;
        public static final int qr = 2131296802;
        public static final int referearn = 2131296806;
        public static final int refresh = 2131296807;
        public static final int register = 2131296808;
        public static final int request = 2131296810;
        public static final int resend = 2131296811;
        public static final int resulth = 2131296813;
        public static final int resulttime = 2131296814;
        public static final int resulttime2 = 2131296815;
        public static final int search = 2131296835;
        public static final int selectn = 2131296849;
        public static final int sendotp = 2131296850;
        public static final int sendpart = 2131296851;
        public static final int share = 2131296852;
        public static final int sharep = 2131296855;
        public static final int sidebar = 2131296860;
        public static final int subheading = 2131296892;
        public static final int submit = 2131296894;
        public static final int submit1 = 2131296895;
        public static final int submit2 = 2131296896;
        public static final int swiperefresh = 2131296899;
        public static final int t0 = 2131296900;
        public static final int t1 = 2131296901;
        public static final int t2 = 2131296902;
        public static final int t3 = 2131296903;
        public static final int t4 = 2131296904;
        public static final int th = 2131296937;
        public static final int timeout = 2131296939;
        public static final int timings = 2131296940;
        public static final int title = 2131296941;
        public static final int tj = 2131296944;
        public static final int to = 2131296945;
        public static final int top_ll3 = 2131296950;
        public static final int topbar = 2131296951;
        public static final int total = 2131296952;
        public static final int total2 = 2131296953;
        public static final int tp = 2131296955;
        public static final int trouble = 2131296967;
        public static final int txt = 2131296968;
        public static final int uname = 2131296969;
        public static final int unumber = 2131296973;
        public static final int upiapp1 = 2131296975;
        public static final int upiapp2 = 2131296976;
        public static final int upiapp3 = 2131296977;
        public static final int upiapp4 = 2131296978;
        public static final int upiapp5 = 2131296979;
        public static final int verify = 2131296981;
        public static final int verifypart = 2131296982;
        public static final int vid = 2131296985;
        public static final int video = 2131296986;
        public static final int winh = 2131296998;
        public static final int withdraw = 2131297001;
        public static final int withdrawpoints = 2131297002;
        public static final int wup = 2131297007;
        public static final int yes = 2131297010;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_add_points_offline = 2131492892;
        public static final int activity_bets_placed = 2131492893;
        public static final int activity_drawer_menu = 2131492894;
        public static final int activity_forgot_password = 2131492895;
        public static final int activity_game_rates = 2131492896;
        public static final int activity_home_content = 2131492897;
        public static final int activity_login = 2131492898;
        public static final int activity_my_profile = 2131492899;
        public static final int activity_offers = 2131492900;
        public static final int activity_passbook = 2131492901;
        public static final int activity_play_choice = 2131492902;
        public static final int activity_play_harup = 2131492903;
        public static final int activity_play_history = 2131492904;
        public static final int activity_play_single = 2131492905;
        public static final int activity_privacy = 2131492906;
        public static final int activity_refer_earn = 2131492907;
        public static final int activity_register = 2131492908;
        public static final int activity_result_history = 2131492909;
        public static final int activity_share_points = 2131492910;
        public static final int activity_splash = 2131492911;
        public static final int activity_success = 2131492912;
        public static final int activity_verifyphone = 2131492913;
        public static final int activity_withdraw_coins = 2131492914;
        public static final int bids_row = 2131492915;
        public static final int dialog_copyupi = 2131492932;
        public static final int dialog_lowbalance = 2131492933;
        public static final int gamerates = 2131492934;
        public static final int homegames = 2131492935;
        public static final int include_bottombar = 2131492938;
        public static final int include_jodi = 2131492939;
        public static final int include_sidemenu = 2131492940;
        public static final int include_titlebar = 2131492941;
        public static final int include_todaysbid = 2131492942;
        public static final int include_topbar = 2131492943;
        public static final int mybids = 2131493001;
        public static final int offers = 2131493008;
        public static final int passbook = 2131493009;
        public static final int row_banner = 2131493010;
        public static final int row_ytvideos = 2131493011;
        public static final int spinner_item = 2131493015;
        public static final int spinner_item_center = 2131493016;

        private layout() {
        }
    }

    public static final class raw {
        public static final int button = 2131689472;
        public static final int coin = 2131689473;
        public static final int dart = 2131689474;
        public static final int dart2 = 2131689475;
        public static final int gift = 2131689477;
        public static final int password = 2131689478;
        public static final int sharep = 2131689479;
        public static final int success = 2131689480;
        public static final int withdraw = 2131689481;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755036;
        public static final int firebase_database_url = 2131755084;
        public static final int gcm_defaultSenderId = 2131755085;
        public static final int google_api_key = 2131755086;
        public static final int google_app_id = 2131755087;
        public static final int google_crash_reporting_api_key = 2131755088;
        public static final int google_storage_bucket = 2131755089;
        public static final int project_id = 2131755218;
        public static final int server = 2131755037;

        private string() {
        }
    }

    public static final class style {
        public static final int AppBottomSheetDialogTheme = 2131820555;
        public static final int AppModalStyle = 2131820556;
        public static final int AppTheme = 2131820557;
        public static final int CurvedAlertDialog = 2131820849;
        public static final int Dialog_Rounded = 2131820850;
        public static final int SpinnerThemeLight = 2131821056;

        private style() {
        }
    }
}
