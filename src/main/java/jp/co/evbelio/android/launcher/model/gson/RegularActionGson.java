/*
 * Gson target that bundles several payloads into one response: a currentThemeIconId string plus
 * nested shortcut, recommend-folder, ad theme, plushome and frame ad objects, each parsed by its
 * own Gson class.
 */
package jp.co.evbelio.android.launcher.model.gson;

public class RegularActionGson {
    public static final String TAG = RegularActionGson.class.getName();

    public String currentThemeIconId; // テーマアイコン一致
    public AddShortcutsGson shortcuts; // 追加ショートカット
    public AddShortcutsGson shortcutsRecommendFolder; // おすすめフォルダ
    public RecommendGson adsTheme; // 広告テーマ
    public AdsPlushomeGson adsPlushome; // プラスホーム
    public AdsFrameGson ads;
}
