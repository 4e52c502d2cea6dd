package at.valnoren.howllog;

/**
 * Der Kompilierungszeit zugeordnete Ressourcen, auf die über das Durchführen von
 * Ressourcenstrukturen verwiesen wird.
 *
 * Dieses Klasse wurde automatisch generiert durch das
 * <a href="https://developer.android.com/tools/aapt2">aapt</a>-Tool.
 * Wurde der Inhalt /res/ geändert wird dieses Klasse neu generiert.
 *
 * Dieser Quellcode sollte **NICHT** geändert werden.
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    /**
     * Farbwert in der Ressourcendatei für den Wert <code>color/black</code>.
     */
    public static int black = 0x7f020002;

    /**
     * Farbwert in der Ressourcendatei für den Wert <code>color/purple_200</code>.
     */
    public static int purple_200 = 0x7f020007;

    /**
     * Farbwert in der Ressourcendatei für den Wert <code>color/purple_500</code>.
     */
    public static int purple_500 = 0x7f020008;

    /**
     * Farbwert in der Ressourcendatei für den Wert <code>color/purple_700</code>.
     */
    public static int purple_700 = 0x7f020009;

    /**
     * Farbwert in der Ressourcendatei für den Wert <code>color/teal_200</code>.
     */
    public static int teal_200 = 0x7f02000a;

    /**
     * Farbwert in der Ressourcendatei für den Wert <code>color/teal_700</code>.
     */
    public static int teal_700 = 0x7f02000b;

    /**
     * Farbwert in der Ressourcendatei für den Wert <code>color/white</code>.
     */
    public static int white = 0x7f02000e;
  }

  public static final class drawable {
    private drawable() {}

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/angry</code>.
     *
     */
    public static int angry = 0x7f040002;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/feral</code>.
     *
     */
    public static int feral = 0x7f040003;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/hairy</code>.
     *
     */
    public static int hairy = 0x7f040004;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/happy</code>.
     *
     */
    public static int happy = 0x7f040005;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/howling</code>.
     *
     */
    public static int howling = 0x7f040006;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/hungry</code>.
     *
     */
    public static int hungry = 0x7f040007;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/ic_launcher_background</code>.
     *
     */
    public static int ic_launcher_background = 0x7f04000e;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/ic_launcher_foreground</code>.
     *
     */
    public static int ic_launcher_foreground = 0x7f04000f;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/insomnia</code>.
     *
     */
    public static int insomnia = 0x7f040010;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/nervous</code>.
     *
     */
    public static int nervous = 0x7f040011;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/nohunger</code>.
     *
     */
    public static int nohunger = 0x7f040012;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/sad</code>.
     *
     */
    public static int sad = 0x7f040020;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/tired</code>.
     *
     */
    public static int tired = 0x7f040021;

    /**
     * Drawable in der Ressourcendatei für den Wert <code>drawable/transformed</code>.
     *
     */
    public static int transformed = 0x7f040022;
  }

  public static final class mipmap {
    private mipmap() {}

    /**
     * Mipmap in der Ressourcendatei für den Wert <code>mipmap/ic_launcher</code>.
     *
     */
    public static int ic_launcher = 0x7f080000;

    /**
     * Mipmap in der Ressourcendatei für den Wert <code>mipmap/ic_launcher_foreground</code>.
     *
     */
    public static int ic_launcher_foreground = 0x7f080001;

    /**
     * Mipmap in der Ressourcendatei für den Wert <code>mipmap/ic_launcher_round</code>.
     *
     */
    public static int ic_launcher_round = 0x7f080002;
  }

  public static final class string {
    private string() {}

    /**
     * String in der Ressourcendatei für den Wert <code>string/app_name</code>.
     */
    public static int app_name = 0x7f090001;
  }

  public static final class style {
    private style() {}

    /**
     * Stil in der Ressourcendatei für den Wert <code>style/Theme_Howllog</code>.
     *
     */
    public static int Theme_Howllog = 0x7f0a0009;
  }

  public static final class xml {
    private xml() {}

    /**
     * XML in der Ressourcendatei für den Wert <code>xml/backup_rules</code>.
     *
     */
    public static int backup_rules = 0x7f0c0000;

    /**
     * XML in der Ressourcendatei für den Wert <code>xml/data_extraction_rules</code>.
     *
     */
    public static int data_extraction_rules = 0x7f0c0001;
  }
}
