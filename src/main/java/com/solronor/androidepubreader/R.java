package com.solronor.androidepubreader;

public final class R {
  private R() {} // prevent instantiation

  public static final class drawable {
    public static final int ic_action_search = 0x7f0801e0;
    public static final int ic_launcher = 0x7f0801e7;
  }

  public static final class id {
    public static final int menu_settings = 0x7f090196;
    public static final int progress_layer = 0x7f0901da;
    public static final int seekBar = 0x7f090204;
    public static final int slide_epub_backview = 0x7f09021a;
    public static final int slide_epub_webview = 0x7f09021b;
  }

  public static final class layout {
    public static final int activity_main = 0x7f0c001e;
    public static final int menu_layout = 0x7f0c005f;
  }

  public static final class menu {
    public static final int activity_main = 0x7f0d0000;
  }

  public static final class string {
    public static final int app_name = 0x7f0e001f;
    public static final int epub_invalid_contents = 0x7f0e0071;
    public static final int menu = 0x7f0e00d3;
    public static final int menu_settings = 0x7f0e00d6;
    public static final int title_activity_main = 0x7f0e015c;
  }
}
