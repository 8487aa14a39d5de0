package com.privora.android;

public final class R {
  private R() {}

  public static final class color {
    public static int accent = 2131034137;

    public static int amber_100 = 2131034140;

    public static int amber_200 = 2131034141;

    public static int amber_300 = 2131034142;

    public static int amber_400 = 2131034143;

    public static int amber_50 = 2131034144;

    public static int amber_500 = 2131034145;

    public static int amber_600 = 2131034146;

    public static int amber_700 = 2131034147;

    public static int amber_800 = 2131034148;

    public static int amber_900 = 2131034149;

    public static int amber_A100 = 2131034150;

    public static int amber_A200 = 2131034151;

    public static int amber_A400 = 2131034152;

    public static int amber_A700 = 2131034153;

    public static int black = 2131034160;

    public static int blue_100 = 2131034161;

    public static int blue_200 = 2131034162;

    public static int blue_300 = 2131034163;

    public static int blue_400 = 2131034164;

    public static int blue_50 = 2131034165;

    public static int blue_500 = 2131034166;

    public static int blue_600 = 2131034167;

    public static int blue_700 = 2131034168;

    public static int blue_800 = 2131034169;

    public static int blue_900 = 2131034170;

    public static int blue_A100 = 2131034171;

    public static int blue_A200 = 2131034172;

    public static int blue_A400 = 2131034173;

    public static int blue_A700 = 2131034174;

    public static int blue_grey_100 = 2131034175;

    public static int blue_grey_200 = 2131034176;

    public static int blue_grey_300 = 2131034177;

    public static int blue_grey_400 = 2131034178;

    public static int blue_grey_50 = 2131034179;

    public static int blue_grey_500 = 2131034180;

    public static int blue_grey_600 = 2131034181;

    public static int blue_grey_700 = 2131034182;

    public static int blue_grey_800 = 2131034183;

    public static int blue_grey_900 = 2131034184;

    public static int brown_100 = 2131034191;

    public static int brown_200 = 2131034192;

    public static int brown_300 = 2131034193;

    public static int brown_400 = 2131034194;

    public static int brown_50 = 2131034195;

    public static int brown_500 = 2131034196;

    public static int brown_600 = 2131034197;

    public static int brown_700 = 2131034198;

    public static int brown_800 = 2131034199;

    public static int brown_900 = 2131034200;

    public static int cyan_100 = 2131034218;

    public static int cyan_200 = 2131034219;

    public static int cyan_300 = 2131034220;

    public static int cyan_400 = 2131034221;

    public static int cyan_50 = 2131034222;

    public static int cyan_500 = 2131034223;

    public static int cyan_600 = 2131034224;

    public static int cyan_700 = 2131034225;

    public static int cyan_800 = 2131034226;

    public static int cyan_900 = 2131034227;

    public static int cyan_A100 = 2131034228;

    public static int cyan_A200 = 2131034229;

    public static int cyan_A400 = 2131034230;

    public static int cyan_A700 = 2131034231;

    public static int dark_bg_light_disabled_text = 2131034232;

    public static int dark_bg_light_hint_text = 2131034233;

    public static int dark_bg_light_primary_text = 2131034234;

    public static int dark_bg_light_secondary_text = 2131034235;

    public static int deep_orange_100 = 2131034236;

    public static int deep_orange_200 = 2131034237;

    public static int deep_orange_300 = 2131034238;

    public static int deep_orange_400 = 2131034239;

    public static int deep_orange_50 = 2131034240;

    public static int deep_orange_500 = 2131034241;

    public static int deep_orange_600 = 2131034242;

    public static int deep_orange_700 = 2131034243;

    public static int deep_orange_800 = 2131034244;

    public static int deep_orange_900 = 2131034245;

    public static int deep_orange_A100 = 2131034246;

    public static int deep_orange_A200 = 2131034247;

    public static int deep_orange_A400 = 2131034248;

    public static int deep_orange_A700 = 2131034249;

    public static int deep_purple_100 = 2131034250;

    public static int deep_purple_200 = 2131034251;

    public static int deep_purple_300 = 2131034252;

    public static int deep_purple_400 = 2131034253;

    public static int deep_purple_50 = 2131034254;

    public static int deep_purple_500 = 2131034255;

    public static int deep_purple_600 = 2131034256;

    public static int deep_purple_700 = 2131034257;

    public static int deep_purple_800 = 2131034258;

    public static int deep_purple_900 = 2131034259;

    public static int deep_purple_A100 = 2131034260;

    public static int deep_purple_A200 = 2131034261;

    public static int deep_purple_A400 = 2131034262;

    public static int deep_purple_A700 = 2131034263;

    public static int fill_dark = 2131034308;

    public static int fill_light = 2131034309;

    public static int green_100 = 2131034312;

    public static int green_200 = 2131034313;

    public static int green_300 = 2131034314;

    public static int green_400 = 2131034315;

    public static int green_50 = 2131034316;

    public static int green_500 = 2131034317;

    public static int green_600 = 2131034318;

    public static int green_700 = 2131034319;

    public static int green_800 = 2131034320;

    public static int green_900 = 2131034321;

    public static int green_A100 = 2131034322;

    public static int green_A200 = 2131034323;

    public static int green_A400 = 2131034324;

    public static int green_A700 = 2131034325;

    public static int grey_100 = 2131034326;

    public static int grey_200 = 2131034327;

    public static int grey_300 = 2131034328;

    public static int grey_400 = 2131034329;

    public static int grey_50 = 2131034330;

    public static int grey_500 = 2131034331;

    public static int grey_600 = 2131034332;

    public static int grey_700 = 2131034333;

    public static int grey_800 = 2131034334;

    public static int grey_900 = 2131034335;

    public static int indigo_100 = 2131034338;

    public static int indigo_200 = 2131034339;

    public static int indigo_300 = 2131034340;

    public static int indigo_400 = 2131034341;

    public static int indigo_50 = 2131034342;

    public static int indigo_500 = 2131034343;

    public static int indigo_600 = 2131034344;

    public static int indigo_700 = 2131034345;

    public static int indigo_800 = 2131034346;

    public static int indigo_900 = 2131034347;

    public static int indigo_A100 = 2131034348;

    public static int indigo_A200 = 2131034349;

    public static int indigo_A400 = 2131034350;

    public static int indigo_A700 = 2131034351;

    public static int light_bg_dark_disabled_text = 2131034352;

    public static int light_bg_dark_hint_text = 2131034353;

    public static int light_bg_dark_primary_text = 2131034354;

    public static int light_bg_dark_secondary_text = 2131034355;

    public static int light_blue_100 = 2131034356;

    public static int light_blue_200 = 2131034357;

    public static int light_blue_300 = 2131034358;

    public static int light_blue_400 = 2131034359;

    public static int light_blue_50 = 2131034360;

    public static int light_blue_500 = 2131034361;

    public static int light_blue_600 = 2131034362;

    public static int light_blue_700 = 2131034363;

    public static int light_blue_800 = 2131034364;

    public static int light_blue_900 = 2131034365;

    public static int light_blue_A100 = 2131034366;

    public static int light_blue_A200 = 2131034367;

    public static int light_blue_A400 = 2131034368;

    public static int light_blue_A700 = 2131034369;

    public static int light_green_100 = 2131034370;

    public static int light_green_200 = 2131034371;

    public static int light_green_300 = 2131034372;

    public static int light_green_400 = 2131034373;

    public static int light_green_50 = 2131034374;

    public static int light_green_500 = 2131034375;

    public static int light_green_600 = 2131034376;

    public static int light_green_700 = 2131034377;

    public static int light_green_800 = 2131034378;

    public static int light_green_900 = 2131034379;

    public static int light_green_A100 = 2131034380;

    public static int light_green_A200 = 2131034381;

    public static int light_green_A400 = 2131034382;

    public static int light_green_A700 = 2131034383;

    public static int lime_100 = 2131034384;

    public static int lime_200 = 2131034385;

    public static int lime_300 = 2131034386;

    public static int lime_400 = 2131034387;

    public static int lime_50 = 2131034388;

    public static int lime_500 = 2131034389;

    public static int lime_600 = 2131034390;

    public static int lime_700 = 2131034391;

    public static int lime_800 = 2131034392;

    public static int lime_900 = 2131034393;

    public static int lime_A100 = 2131034394;

    public static int lime_A200 = 2131034395;

    public static int lime_A400 = 2131034396;

    public static int lime_A700 = 2131034397;

    public static int orange_100 = 2131035051;

    public static int orange_200 = 2131035052;

    public static int orange_300 = 2131035053;

    public static int orange_400 = 2131035054;

    public static int orange_50 = 2131035055;

    public static int orange_500 = 2131035056;

    public static int orange_600 = 2131035057;

    public static int orange_700 = 2131035058;

    public static int orange_800 = 2131035059;

    public static int orange_900 = 2131035060;

    public static int orange_A100 = 2131035061;

    public static int orange_A200 = 2131035062;

    public static int orange_A400 = 2131035063;

    public static int orange_A700 = 2131035064;

    public static int pink_100 = 2131035065;

    public static int pink_200 = 2131035066;

    public static int pink_300 = 2131035067;

    public static int pink_400 = 2131035068;

    public static int pink_50 = 2131035069;

    public static int pink_500 = 2131035070;

    public static int pink_600 = 2131035071;

    public static int pink_700 = 2131035072;

    public static int pink_800 = 2131035073;

    public static int pink_900 = 2131035074;

    public static int pink_A100 = 2131035075;

    public static int pink_A200 = 2131035076;

    public static int pink_A400 = 2131035077;

    public static int pink_A700 = 2131035078;

    public static int primary = 2131035079;

    public static int primary_dark = 2131035080;

    public static int purple_100 = 2131035089;

    public static int purple_200 = 2131035090;

    public static int purple_300 = 2131035091;

    public static int purple_400 = 2131035092;

    public static int purple_50 = 2131035093;

    public static int purple_500 = 2131035094;

    public static int purple_600 = 2131035095;

    public static int purple_700 = 2131035096;

    public static int purple_800 = 2131035097;

    public static int purple_900 = 2131035098;

    public static int purple_A100 = 2131035099;

    public static int purple_A200 = 2131035100;

    public static int purple_A400 = 2131035101;

    public static int purple_A700 = 2131035102;

    public static int red_100 = 2131035103;

    public static int red_200 = 2131035104;

    public static int red_300 = 2131035105;

    public static int red_400 = 2131035106;

    public static int red_50 = 2131035107;

    public static int red_500 = 2131035108;

    public static int red_600 = 2131035109;

    public static int red_700 = 2131035110;

    public static int red_800 = 2131035111;

    public static int red_900 = 2131035112;

    public static int red_A100 = 2131035113;

    public static int red_A200 = 2131035114;

    public static int red_A400 = 2131035115;

    public static int red_A700 = 2131035116;

    public static int teal_100 = 2131035129;

    public static int teal_200 = 2131035130;

    public static int teal_300 = 2131035131;

    public static int teal_400 = 2131035132;

    public static int teal_50 = 2131035133;

    public static int teal_500 = 2131035134;

    public static int teal_600 = 2131035135;

    public static int teal_700 = 2131035136;

    public static int teal_800 = 2131035137;

    public static int teal_900 = 2131035138;

    public static int teal_A100 = 2131035139;

    public static int teal_A200 = 2131035140;

    public static int teal_A400 = 2131035141;

    public static int teal_A700 = 2131035142;

    public static int white = 2131035145;

    public static int yellow_100 = 2131035146;

    public static int yellow_200 = 2131035147;

    public static int yellow_300 = 2131035148;

    public static int yellow_400 = 2131035149;

    public static int yellow_50 = 2131035150;

    public static int yellow_500 = 2131035151;

    public static int yellow_600 = 2131035152;

    public static int yellow_700 = 2131035153;

    public static int yellow_800 = 2131035154;

    public static int yellow_900 = 2131035155;

    public static int yellow_A100 = 2131035156;

    public static int yellow_A200 = 2131035157;

    public static int yellow_A400 = 2131035158;

    public static int yellow_A700 = 2131035159;

    private color() {}
  }

  public static final class id {
    public static int _ownerLayout = 2131230741;

    public static int header = 2131232035;

    public static int mobiletable_detailtext = 2131232384;

    public static int mobiletable_image_left = 2131232385;

    public static int mobiletable_image_right = 2131232386;

    public static int mobiletable_rowtext = 2131232387;

    private id() {}
  }

  public static final class layout {
    public static int fragment__emptymobilecontainer = 2131427373;

    public static int mobilesegmentedbutton_segment = 2131427393;

    public static int mobiletable_header = 2131427394;

    public static int mobiletable_row = 2131427395;

    private layout() {}
  }

  public static final class string {
    public static int app_name = 2131689500;

    private string() {}
  }
}
