package androidx.cardview;

public final class R {
  private R() {}

  public static final class attr {
    public static int cardBackgroundColor = 2130968707;
    public static int cardCornerRadius = 2130968708;
    public static int cardElevation = 2130968709;
    public static int cardMaxElevation = 2130968711;
    public static int cardPreventCornerOverlap = 2130968712;
    public static int cardUseCompatPadding = 2130968713;
    public static int cardViewStyle = 2130968714;
    public static int contentPadding = 2130968797;
    public static int contentPaddingBottom = 2130968798;
    public static int contentPaddingLeft = 2130968799;
    public static int contentPaddingRight = 2130968800;
    public static int contentPaddingTop = 2130968801;

    private attr() {}
  }

  public static final class color {
    public static int cardview_dark_background = 2131099720;
    public static int cardview_light_background = 2131099721;
    public static int cardview_shadow_end_color = 2131099722;
    public static int cardview_shadow_start_color = 2131099723;

    private color() {}
  }

  public static final class dimen {
    public static int cardview_compat_inset_shadow = 2131165266;
    public static int cardview_default_elevation = 2131165267;
    public static int cardview_default_radius = 2131165268;

    private dimen() {}
  }

  public static final class style {
    public static int Base_CardView = 2131886095;
    public static int CardView = 2131886299;
    public static int CardView_Dark = 2131886300;
    public static int CardView_Light = 2131886301;

    private style() {}
  }

  public static final class styleable {
    public static int[] CardView = {
      16843071, 16843072, 2130968707, 2130968708, 2130968709, 2130968711, 2130968712, 
      2130968713, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801
    };
    public static int CardView_android_minHeight = 1;
    public static int CardView_android_minWidth = 0;
    public static int CardView_cardBackgroundColor = 2;
    public static int CardView_cardCornerRadius = 3;
    public static int CardView_cardElevation = 4;
    public static int CardView_cardMaxElevation = 5;
    public static int CardView_cardPreventCornerOverlap = 6;
    public static int CardView_cardUseCompatPadding = 7;
    public static int CardView_contentPadding = 8;
    public static int CardView_contentPaddingBottom = 9;
    public static int CardView_contentPaddingLeft = 10;
    public static int CardView_contentPaddingRight = 11;
    public static int CardView_contentPaddingTop = 12;

    private styleable() {}
  }
}
