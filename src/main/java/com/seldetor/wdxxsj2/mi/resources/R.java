package com.seldetor.wdxxsj2.mi.resources;

public final class R {
  private R() {}

  public static final class string {
    private string() {}

    public static final int AdsOpen = 0x7f0d0000; // string
    public static final int AppID = 0x7f0d0001; // string
    public static final int AppKey = 0x7f0d0002; // string
    public static final int SPLASH_IMAGE_INFO = 0x7f0d0008; // string
    public static final int SPLASH_SHOW = 0x7f0d0009; // string
    public static final int TD = 0x7f0d000a; // string
    public static final int TheirAlliesAppkey = 0x7f0d000b; // string
    public static final int age_tip = 0x7f0d0028; // string
    public static final int app_name1 = 0x7f0d003b; // string
    public static final int customer_service_content = 0x7f0d0044; // string
    public static final int isDebug = 0x7f0d004e; // string
    public static final int loginOpen = 0x7f0d0054; // string
    public static final int splashAd_id = 0x7f0d006e; // string
  }

  public static final class style {
    private style() {}

    public static final int PrivacyDialog = 0x7f0e00b8; // style
  }
}
