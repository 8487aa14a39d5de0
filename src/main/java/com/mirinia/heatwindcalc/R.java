package com.mirinia.heatwindcalc;

public final class R {
  private R() {}

  public static final class color {
    public static int accent;

    public static int amber_100;

    public static int amber_200;

    public static int amber_300;

    public static int amber_400;

    public static int amber_50;

    public static int amber_500;

    public static int amber_600;

    public static int amber_700;

    public static int amber_800;

    public static int amber_900;

    public static int amber_A100;

    public static int amber_A200;

    public static int amber_A400;

    public static int amber_A700;

    public static int black;

    public static int blue_100;

    public static int blue_200;

    public static int blue_300;

    public static int blue_400;

    public static int blue_50;

    public static int blue_500;

    public static int blue_600;

    public static int blue_700;

    public static int blue_800;

    public static int blue_900;

    public static int blue_A100;

    public static int blue_A200;

    public static int blue_A400;

    public static int blue_A700;

    public static int blue_grey_100;

    public static int blue_grey_200;

    public static int blue_grey_300;

    public static int blue_grey_400;

    public static int blue_grey_50;

    public static int blue_grey_500;

    public static int blue_grey_600;

    public static int blue_grey_700;

    public static int blue_grey_800;

    public static int blue_grey_900;

    public static int brown_100;

    public static int brown_200;

    public static int brown_300;

    public static int brown_400;

    public static int brown_50;

    public static int brown_500;

    public static int brown_600;

    public static int brown_700;

    public static int brown_800;

    public static int brown_900;

    public static int cyan_100;

    public static int cyan_200;

    public static int cyan_300;

    public static int cyan_400;

    public static int cyan_50;

    public static int cyan_500;

    public static int cyan_600;

    public static int cyan_700;

    public static int cyan_800;

    public static int cyan_900;

    public static int cyan_A100;

    public static int cyan_A200;

    public static int cyan_A400;

    public static int cyan_A700;

    /**
     * The color to use on dark/colored backgrounds if the text is disabled.
     */
    public static int dark_bg_light_disabled_text;

    /**
     * The color to use on dark/colored backgrounds if the text is hint.
     */
    public static int dark_bg_light_hint_text;

    /**
     * The color to use on dark/colored backgrounds if the text is primary.
     */
    public static int dark_bg_light_primary_text;

    /**
     * The color to use on dark/colored backgrounds if the text is secondary.
     */
    public static int dark_bg_light_secondary_text;

    public static int deep_orange_100;

    public static int deep_orange_200;

    public static int deep_orange_300;

    public static int deep_orange_400;

    public static int deep_orange_50;

    public static int deep_orange_500;

    public static int deep_orange_600;

    public static int deep_orange_700;

    public static int deep_orange_800;

    public static int deep_orange_900;

    public static int deep_orange_A100;

    public static int deep_orange_A200;

    public static int deep_orange_A400;

    public static int deep_orange_A700;

    public static int deep_purple_100;

    public static int deep_purple_200;

    public static int deep_purple_300;

    public static int deep_purple_400;

    public static int deep_purple_50;

    public static int deep_purple_500;

    public static int deep_purple_600;

    public static int deep_purple_700;

    public static int deep_purple_800;

    public static int deep_purple_900;

    public static int deep_purple_A100;

    public static int deep_purple_A200;

    public static int deep_purple_A400;

    public static int deep_purple_A700;

    public static int green_100;

    public static int green_200;

    public static int green_300;

    public static int green_400;

    public static int green_50;

    public static int green_500;

    public static int green_600;

    public static int green_700;

    public static int green_800;

    public static int green_900;

    public static int green_A100;

    public static int green_A200;

    public static int green_A400;

    public static int green_A700;

    public static int grey_100;

    public static int grey_200;

    public static int grey_300;

    public static int grey_400;

    public static int grey_50;

    public static int grey_500;

    public static int grey_600;

    public static int grey_700;

    public static int grey_800;

    public static int grey_900;

    public static int indigo_100;

    public static int indigo_200;

    public static int indigo_300;

    public static int indigo_400;

    public static int indigo_50;

    public static int indigo_500;

    public static int indigo_600;

    public static int indigo_700;

    public static int indigo_800;

    public static int indigo_900;

    public static int indigo_A100;

    public static int indigo_A200;

    public static int indigo_A400;

    public static int indigo_A700;

    /**
     * The color to use on light/white backgrounds if the text is disabled.
     */
    public static int light_bg_dark_disabled_text;

    /**
     * The color to use on light/white backgrounds if the text is hint.
     */
    public static int light_bg_dark_hint_text;

    /**
     * The color to use on light/white backgrounds if the text is primary.
     */
    public static int light_bg_dark_primary_text;

    /**
     * The color to use on light/white backgrounds if the text is secondary.
     */
    public static int light_bg_dark_secondary_text;

    public static int light_blue_100;

    public static int light_blue_200;

    public static int light_blue_300;

    public static int light_blue_400;

    public static int light_blue_50;

    public static int light_blue_500;

    public static int light_blue_600;

    public static int light_blue_700;

    public static int light_blue_800;

    public static int light_blue_900;

    public static int light_blue_A100;

    public static int light_blue_A200;

    public static int light_blue_A400;

    public static int light_blue_A700;

    public static int light_green_100;

    public static int light_green_200;

    public static int light_green_300;

    public static int light_green_400;

    public static int light_green_50;

    public static int light_green_500;

    public static int light_green_600;

    public static int light_green_700;

    public static int light_green_800;

    public static int light_green_900;

    public static int light_green_A100;

    public static int light_green_A200;

    public static int light_green_A400;

    public static int light_green_A700;

    public static int lime_100;

    public static int lime_200;

    public static int lime_300;

    public static int lime_400;

    public static int lime_50;

    public static int lime_500;

    public static int lime_600;

    public static int lime_700;

    public static int lime_800;

    public static int lime_900;

    public static int lime_A100;

    public static int lime_A200;

    public static int lime_A400;

    public static int lime_A700;

    public static int orange_100;

    public static int orange_200;

    public static int orange_300;

    public static int orange_400;

    public static int orange_50;

    public static int orange_500;

    public static int orange_600;

    public static int orange_700;

    public static int orange_800;

    public static int orange_900;

    public static int orange_A100;

    public static int orange_A200;

    public static int orange_A400;

    public static int orange_A700;

    public static int pink_100;

    public static int pink_200;

    public static int pink_300;

    public static int pink_400;

    public static int pink_50;

    public static int pink_500;

    public static int pink_600;

    public static int pink_700;

    public static int pink_800;

    public static int pink_900;

    public static int pink_A100;

    public static int pink_A200;

    public static int pink_A400;

    public static int pink_A700;

    public static int primary;

    public static int primary_dark;

    public static int purple_100;

    public static int purple_200;

    public static int purple_300;

    public static int purple_400;

    public static int purple_50;

    public static int purple_500;

    public static int purple_600;

    public static int purple_700;

    public static int purple_800;

    public static int purple_900;

    public static int purple_A100;

    public static int purple_A200;

    public static int purple_A400;

    public static int purple_A700;

    public static int red_100;

    public static int red_200;

    public static int red_300;

    public static int red_400;

    public static int red_50;

    public static int red_500;

    public static int red_600;

    public static int red_700;

    public static int red_800;

    public static int red_900;

    public static int red_A100;

    public static int red_A200;

    public static int red_A400;

    public static int red_A700;

    public static int teal_100;

    public static int teal_200;

    public static int teal_300;

    public static int teal_400;

    public static int teal_50;

    public static int teal_500;

    public static int teal_600;

    public static int teal_700;

    public static int teal_800;

    public static int teal_900;

    public static int teal_A100;

    public static int teal_A200;

    public static int teal_A400;

    public static int teal_A700;

    public static int white;

    public static int yellow_100;

    public static int yellow_200;

    public static int yellow_300;

    public static int yellow_400;

    public static int yellow_50;

    public static int yellow_500;

    public static int yellow_600;

    public static int yellow_700;

    public static int yellow_800;

    public static int yellow_900;

    public static int yellow_A100;

    public static int yellow_A200;

    public static int yellow_A400;

    public static int yellow_A700;

    static {
      accent = 0x7f050019;
      
      amber_100 = 0x7f05001c;
      
      amber_200 = 0x7f05001d;
      
      amber_300 = 0x7f05001e;
      
      amber_400 = 0x7f05001f;
      
      amber_50 = 0x7f050020;
      
      amber_500 = 0x7f050021;
      
      amber_600 = 0x7f050022;
      
      amber_700 = 0x7f050023;
      
      amber_800 = 0x7f050024;
      
      amber_900 = 0x7f050025;
      
      amber_A100 = 0x7f050026;
      
      amber_A200 = 0x7f050027;
      
      amber_A400 = 0x7f050028;
      
      amber_A700 = 0x7f050029;
      
      black = 0x7f050030;
      
      blue_100 = 0x7f050031;
      
      blue_200 = 0x7f050032;
      
      blue_300 = 0x7f050033;
      
      blue_400 = 0x7f050034;
      
      blue_50 = 0x7f050035;
      
      blue_500 = 0x7f050036;
      
      blue_600 = 0x7f050037;
      
      blue_700 = 0x7f050038;
      
      blue_800 = 0x7f050039;
      
      blue_900 = 0x7f05003a;
      
      blue_A100 = 0x7f05003b;
      
      blue_A200 = 0x7f05003c;
      
      blue_A400 = 0x7f05003d;
      
      blue_A700 = 0x7f05003e;
      
      blue_grey_100 = 0x7f05003f;
      
      blue_grey_200 = 0x7f050040;
      
      blue_grey_300 = 0x7f050041;
      
      blue_grey_400 = 0x7f050042;
      
      blue_grey_50 = 0x7f050043;
      
      blue_grey_500 = 0x7f050044;
      
      blue_grey_600 = 0x7f050045;
      
      blue_grey_700 = 0x7f050046;
      
      blue_grey_800 = 0x7f050047;
      
      blue_grey_900 = 0x7f050048;
      
      brown_100 = 0x7f05004f;
      
      brown_200 = 0x7f050050;
      
      brown_300 = 0x7f050051;
      
      brown_400 = 0x7f050052;
      
      brown_50 = 0x7f050053;
      
      brown_500 = 0x7f050054;
      
      brown_600 = 0x7f050055;
      
      brown_700 = 0x7f050056;
      
      brown_800 = 0x7f050057;
      
      brown_900 = 0x7f050058;
      
      cyan_100 = 0x7f05006a;
      
      cyan_200 = 0x7f05006b;
      
      cyan_300 = 0x7f05006c;
      
      cyan_400 = 0x7f05006d;
      
      cyan_50 = 0x7f05006e;
      
      cyan_500 = 0x7f05006f;
      
      cyan_600 = 0x7f050070;
      
      cyan_700 = 0x7f050071;
      
      cyan_800 = 0x7f050072;
      
      cyan_900 = 0x7f050073;
      
      cyan_A100 = 0x7f050074;
      
      cyan_A200 = 0x7f050075;
      
      cyan_A400 = 0x7f050076;
      
      cyan_A700 = 0x7f050077;
      
      dark_bg_light_disabled_text = 0x7f050078;
      
      dark_bg_light_hint_text = 0x7f050079;
      
      dark_bg_light_primary_text = 0x7f05007a;
      
      dark_bg_light_secondary_text = 0x7f05007b;
      
      deep_orange_100 = 0x7f05007c;
      
      deep_orange_200 = 0x7f05007d;
      
      deep_orange_300 = 0x7f05007e;
      
      deep_orange_400 = 0x7f05007f;
      
      deep_orange_50 = 0x7f050080;
      
      deep_orange_500 = 0x7f050081;
      
      deep_orange_600 = 0x7f050082;
      
      deep_orange_700 = 0x7f050083;
      
      deep_orange_800 = 0x7f050084;
      
      deep_orange_900 = 0x7f050085;
      
      deep_orange_A100 = 0x7f050086;
      
      deep_orange_A200 = 0x7f050087;
      
      deep_orange_A400 = 0x7f050088;
      
      deep_orange_A700 = 0x7f050089;
      
      deep_purple_100 = 0x7f05008a;
      
      deep_purple_200 = 0x7f05008b;
      
      deep_purple_300 = 0x7f05008c;
      
      deep_purple_400 = 0x7f05008d;
      
      deep_purple_50 = 0x7f05008e;
      
      deep_purple_500 = 0x7f05008f;
      
      deep_purple_600 = 0x7f050090;
      
      deep_purple_700 = 0x7f050091;
      
      deep_purple_800 = 0x7f050092;
      
      deep_purple_900 = 0x7f050093;
      
      deep_purple_A100 = 0x7f050094;
      
      deep_purple_A200 = 0x7f050095;
      
      deep_purple_A400 = 0x7f050096;
      
      deep_purple_A700 = 0x7f050097;
      
      green_100 = 0x7f0500c8;
      
      green_200 = 0x7f0500c9;
      
      green_300 = 0x7f0500ca;
      
      green_400 = 0x7f0500cb;
      
      green_50 = 0x7f0500cc;
      
      green_500 = 0x7f0500cd;
      
      green_600 = 0x7f0500ce;
      
      green_700 = 0x7f0500cf;
      
      green_800 = 0x7f0500d0;
      
      green_900 = 0x7f0500d1;
      
      green_A100 = 0x7f0500d2;
      
      green_A200 = 0x7f0500d3;
      
      green_A400 = 0x7f0500d4;
      
      green_A700 = 0x7f0500d5;
      
      grey_100 = 0x7f0500d6;
      
      grey_200 = 0x7f0500d7;
      
      grey_300 = 0x7f0500d8;
      
      grey_400 = 0x7f0500d9;
      
      grey_50 = 0x7f0500da;
      
      grey_500 = 0x7f0500db;
      
      grey_600 = 0x7f0500dc;
      
      grey_700 = 0x7f0500dd;
      
      grey_800 = 0x7f0500de;
      
      grey_900 = 0x7f0500df;
      
      indigo_100 = 0x7f0500e2;
      
      indigo_200 = 0x7f0500e3;
      
      indigo_300 = 0x7f0500e4;
      
      indigo_400 = 0x7f0500e5;
      
      indigo_50 = 0x7f0500e6;
      
      indigo_500 = 0x7f0500e7;
      
      indigo_600 = 0x7f0500e8;
      
      indigo_700 = 0x7f0500e9;
      
      indigo_800 = 0x7f0500ea;
      
      indigo_900 = 0x7f0500eb;
      
      indigo_A100 = 0x7f0500ec;
      
      indigo_A200 = 0x7f0500ed;
      
      indigo_A400 = 0x7f0500ee;
      
      indigo_A700 = 0x7f0500ef;
      
      light_bg_dark_disabled_text = 0x7f0500f0;
      
      light_bg_dark_hint_text = 0x7f0500f1;
      
      light_bg_dark_primary_text = 0x7f0500f2;
      
      light_bg_dark_secondary_text = 0x7f0500f3;
      
      light_blue_100 = 0x7f0500f4;
      
      light_blue_200 = 0x7f0500f5;
      
      light_blue_300 = 0x7f0500f6;
      
      light_blue_400 = 0x7f0500f7;
      
      light_blue_50 = 0x7f0500f8;
      
      light_blue_500 = 0x7f0500f9;
      
      light_blue_600 = 0x7f0500fa;
      
      light_blue_700 = 0x7f0500fb;
      
      light_blue_800 = 0x7f0500fc;
      
      light_blue_900 = 0x7f0500fd;
      
      light_blue_A100 = 0x7f0500fe;
      
      light_blue_A200 = 0x7f0500ff;
      
      light_blue_A400 = 0x7f050100;
      
      light_blue_A700 = 0x7f050101;
      
      light_green_100 = 0x7f050102;
      
      light_green_200 = 0x7f050103;
      
      light_green_300 = 0x7f050104;
      
      light_green_400 = 0x7f050105;
      
      light_green_50 = 0x7f050106;
      
      light_green_500 = 0x7f050107;
      
      light_green_600 = 0x7f050108;
      
      light_green_700 = 0x7f050109;
      
      light_green_800 = 0x7f05010a;
      
      light_green_900 = 0x7f05010b;
      
      light_green_A100 = 0x7f05010c;
      
      light_green_A200 = 0x7f05010d;
      
      light_green_A400 = 0x7f05010e;
      
      light_green_A700 = 0x7f05010f;
      
      lime_100 = 0x7f050110;
      
      lime_200 = 0x7f050111;
      
      lime_300 = 0x7f050112;
      
      lime_400 = 0x7f050113;
      
      lime_50 = 0x7f050114;
      
      lime_500 = 0x7f050115;
      
      lime_600 = 0x7f050116;
      
      lime_700 = 0x7f050117;
      
      lime_800 = 0x7f050118;
      
      lime_900 = 0x7f050119;
      
      lime_A100 = 0x7f05011a;
      
      lime_A200 = 0x7f05011b;
      
      lime_A400 = 0x7f05011c;
      
      lime_A700 = 0x7f05011d;
      
      orange_100 = 0x7f0503ab;
      
      orange_200 = 0x7f0503ac;
      
      orange_300 = 0x7f0503ad;
      
      orange_400 = 0x7f0503ae;
      
      orange_50 = 0x7f0503af;
      
      orange_500 = 0x7f0503b0;
      
      orange_600 = 0x7f0503b1;
      
      orange_700 = 0x7f0503b2;
      
      orange_800 = 0x7f0503b3;
      
      orange_900 = 0x7f0503b4;
      
      orange_A100 = 0x7f0503b5;
      
      orange_A200 = 0x7f0503b6;
      
      orange_A400 = 0x7f0503b7;
      
      orange_A700 = 0x7f0503b8;
      
      pink_100 = 0x7f0503b9;
      
      pink_200 = 0x7f0503ba;
      
      pink_300 = 0x7f0503bb;
      
      pink_400 = 0x7f0503bc;
      
      pink_50 = 0x7f0503bd;
      
      pink_500 = 0x7f0503be;
      
      pink_600 = 0x7f0503bf;
      
      pink_700 = 0x7f0503c0;
      
      pink_800 = 0x7f0503c1;
      
      pink_900 = 0x7f0503c2;
      
      pink_A100 = 0x7f0503c3;
      
      pink_A200 = 0x7f0503c4;
      
      pink_A400 = 0x7f0503c5;
      
      pink_A700 = 0x7f0503c6;
      
      primary = 0x7f0503c7;
      
      primary_dark = 0x7f0503c8;
      
      purple_100 = 0x7f0503d1;
      
      purple_200 = 0x7f0503d2;
      
      purple_300 = 0x7f0503d3;
      
      purple_400 = 0x7f0503d4;
      
      purple_50 = 0x7f0503d5;
      
      purple_500 = 0x7f0503d6;
      
      purple_600 = 0x7f0503d7;
      
      purple_700 = 0x7f0503d8;
      
      purple_800 = 0x7f0503d9;
      
      purple_900 = 0x7f0503da;
      
      purple_A100 = 0x7f0503db;
      
      purple_A200 = 0x7f0503dc;
      
      purple_A400 = 0x7f0503dd;
      
      purple_A700 = 0x7f0503de;
      
      red_100 = 0x7f0503df;
      
      red_200 = 0x7f0503e0;
      
      red_300 = 0x7f0503e1;
      
      red_400 = 0x7f0503e2;
      
      red_50 = 0x7f0503e3;
      
      red_500 = 0x7f0503e4;
      
      red_600 = 0x7f0503e5;
      
      red_700 = 0x7f0503e6;
      
      red_800 = 0x7f0503e7;
      
      red_900 = 0x7f0503e8;
      
      red_A100 = 0x7f0503e9;
      
      red_A200 = 0x7f0503ea;
      
      red_A400 = 0x7f0503eb;
      
      red_A700 = 0x7f0503ec;
      
      teal_100 = 0x7f0503f9;
      
      teal_200 = 0x7f0503fa;
      
      teal_300 = 0x7f0503fb;
      
      teal_400 = 0x7f0503fc;
      
      teal_50 = 0x7f0503fd;
      
      teal_500 = 0x7f0503fe;
      
      teal_600 = 0x7f0503ff;
      
      teal_700 = 0x7f050400;
      
      teal_800 = 0x7f050401;
      
      teal_900 = 0x7f050402;
      
      teal_A100 = 0x7f050403;
      
      teal_A200 = 0x7f050404;
      
      teal_A400 = 0x7f050405;
      
      teal_A700 = 0x7f050406;
      
      white = 0x7f050409;
      
      yellow_100 = 0x7f05040a;
      
      yellow_200 = 0x7f05040b;
      
      yellow_300 = 0x7f05040c;
      
      yellow_400 = 0x7f05040d;
      
      yellow_50 = 0x7f05040e;
      
      yellow_500 = 0x7f05040f;
      
      yellow_600 = 0x7f050410;
      
      yellow_700 = 0x7f050411;
      
      yellow_800 = 0x7f050412;
      
      yellow_900 = 0x7f050413;
      
      yellow_A100 = 0x7f050414;
      
      yellow_A200 = 0x7f050415;
      
      yellow_A400 = 0x7f050416;
      
      yellow_A700 = 0x7f050417;
      
    }

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background;

    public static int ic_launcher_foreground;

    static {
      ic_launcher_background = 0x7f0700a0;
      
      ic_launcher_foreground = 0x7f0700a1;
      
    }

    private drawable() {}
  }

  public static final class id {
    public static int Bottomtoolbar;

    public static int Navtoolbar;

    public static int Parenttxtheatindextemp;

    public static int Parenttxtrelativehumidity;

    public static int Parenttxtwindchilltemp;

    public static int Parenttxtwindspeed;

    public static int _fullLayout;

    public static int _ownerLayout;

    public static int btncalculatehi;

    public static int btncalculatewc;

    public static int label1;

    public static int lblheatindex;

    public static int lblheatindextemp;

    public static int lblrelativehumidity;

    public static int lblwindchill;

    public static int lblwindspeed;

    public static int lblwindspeedtemp;

    public static int separator1;

    public static int separator2;

    public static int txtheatindextemp;

    public static int txtrelativehumidity;

    public static int txtwindchilltemp;

    public static int txtwindspeed;

    static {
      Bottomtoolbar = 0x7f080003;
      
      Navtoolbar = 0x7f080008;
      
      Parenttxtheatindextemp = 0x7f080009;
      
      Parenttxtrelativehumidity = 0x7f08000a;
      
      Parenttxtwindchilltemp = 0x7f08000b;
      
      Parenttxtwindspeed = 0x7f08000c;
      
      _fullLayout = 0x7f080014;
      
      _ownerLayout = 0x7f080015;
      
      btncalculatehi = 0x7f0801b6;
      
      btncalculatewc = 0x7f0801b7;
      
      label1 = 0x7f0805b5;
      
      lblheatindex = 0x7f0805d9;
      
      lblheatindextemp = 0x7f0805da;
      
      lblrelativehumidity = 0x7f0805db;
      
      lblwindchill = 0x7f0805dc;
      
      lblwindspeed = 0x7f0805dd;
      
      lblwindspeedtemp = 0x7f0805de;
      
      separator1 = 0x7f08088d;
      
      separator2 = 0x7f08088e;
      
      txtheatindextemp = 0x7f080a1e;
      
      txtrelativehumidity = 0x7f080a1f;
      
      txtwindchilltemp = 0x7f080a20;
      
      txtwindspeed = 0x7f080a21;
      
    }

    private id() {}
  }

  public static final class layout {
    public static int activity_screen1;

    static {
      activity_screen1 = 0x7f0b001c;
      
    }

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher;

    public static int ic_launcher_foreground;

    static {
      ic_launcher = 0x7f0d0000;
      
      ic_launcher_foreground = 0x7f0d0001;
      
    }

    private mipmap() {}
  }

  public static final class style {
    /**
     * Base application theme.
     */
    public static int AppTheme;

    /**
     * Application theme for dialog windows.
     */
    public static int AppTheme_Dialog;

    /**
     * Application theme without an action bar.
     */
    public static int AppTheme_NoActionBar;

    static {
      AppTheme = 0x7f10000b;
      
      AppTheme_Dialog = 0x7f10000c;
      
      AppTheme_NoActionBar = 0x7f10000d;
      
    }

    private style() {}
  }

  public static final class xml {
    public static int file_paths;

    static {
      file_paths = 0x7f120000;
      
    }

    private xml() {}
  }
}
