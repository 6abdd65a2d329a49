/*
 * Singleton snapshot of screen properties, taken once on the first getInstance call: status and
 * navigation bar heights, screen size in pixels, density, and a density bucket name. Bar heights
 * come from ViewCompat helpers. On Android 8.1 and lower the navigation bar height is used only
 * when ViewCompat reports a navigation bar on the default display, and is 0 otherwise. Size comes
 * from WindowMetrics on Android 11 and higher and from Display.getRealSize before that. The bucket
 * name is chosen from densityDpi and stepped down one level when PerformanceController reports a
 * low-spec device.
 */
package jp.co.evbelio.android.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

/**ディスプレイに関するクラス*/
public class DisplayInfo {
    /**ログタグ*/
    public static final String TAG = DisplayInfo.class.getName();

    /**スクリーンの横幅(px)*/
    public final int widthPixels;
    /**スクリーンの縦幅(px)*/
    public final int heightPixels;
    /**dpiに関する値*/
    public final float density;
    /**画面dpi文字列*/
    public final String displayMetrics;

    /**ステータスバーの高さ*/
    public int statusBarHeight;
    /**ナビゲーションバーの高さ*/
    public int navigationBarHeight;

    //各dpi
    private static final String MDPI = "mdpi";
    private static final String HDPI = "hdpi";
    private static final String XHDPI = "xhdpi";
    private static final String XXHDPI = "xxhdpi";

    /*このクラスのインスタンス*/
    private static DisplayInfo sInstance;
    /*コンテキスト*/
    private final Context mContext;

    //コンストラクタ
    private DisplayInfo(Context context) {
        Log.d(TAG);

        //アプリケーションコンテキスト
        mContext = context.getApplicationContext();
        //リソース
        Resources resources = context.getResources();

        //ステータスバーの高さを取得
        statusBarHeight = ViewCompat.getStatusBarHeight(context);

        //ウィンドウマネージャ取得
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        //Android 8.1以下はこっち
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            //ナビゲーションなければ問答無用で0が入る
            if (ViewCompat.hasNavigationBarOnDisplay(context,
                    windowManager.getDefaultDisplay(),
                    resources)) {
                //ナビゲーションのheight取得
                navigationBarHeight = ViewCompat.getNavigationBarHeight(context);
            }else{
                //ない場合
                navigationBarHeight = 0;
            }
        } else {
            //ナビゲーションのheight取得
            navigationBarHeight = ViewCompat.getNavigationBarHeight(context);
        }

        // Density and densityDpi come from the system resources, not from the passed context.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

        //Android 11以上はWindowMetricsから取得
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On Android 11 (API 30) and higher, the size is the bounds of the current window
            // metrics.
            final WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            widthPixels = windowMetrics.getBounds().width();
            heightPixels = windowMetrics.getBounds().height();
        } else {
            //ディスプレイの縦横px
            Display display = windowManager.getDefaultDisplay();
            Point p = new Point();
            // getRealSize gives the display size without subtracting system decoration such as the
            // bars.
            display.getRealSize(p);
            widthPixels = p.x;
            heightPixels = p.y;
        }

        //各種値を代入
        density = dm.density;
        // Computed last, because getDisplayMetricsString uses mContext, which is assigned at the
        // top of the constructor.
        displayMetrics = getDisplayMetricsString(dm);
    }

    /**インスタンス*/
    public static synchronized DisplayInfo getInstance(Context context) {
        Log.d(TAG);
        // Only the first caller's context is used; later calls get the same snapshot, and its
        // final size and density values are never recomputed.
        if (sInstance == null) {
            //インスタンス生成して返す
            sInstance = new DisplayInfo(context);
        }
        return sInstance;
    }

    /**DisplayMetricsを解析して画像解像度の文字列を返す*/
    private String getDisplayMetricsString(DisplayMetrics dm) {
        //現在の画面密度
        int densityDpi = dm.densityDpi;

        //デバイスの性能から画質の高さを選択可能にする。
        PerformanceController performanceController = PerformanceController.getInstance(mContext);

        //低スペック時は一段階下げる
        if (performanceController.isLowSpec()) {
            //画質分岐
            if (densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
                // Low-spec devices step down one bucket: 480 dpi and above gives xhdpi, 320–479
                // gives hdpi, and anything lower, including 240, gives mdpi, so xxhdpi is never
                // returned.
                return XHDPI;
            } else if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
                return HDPI;
            } else {
                return MDPI;
            }
        } else {
            //画質分岐
            if (densityDpi >= DisplayMetrics.DENSITY_XXHIGH) {
                // Normal devices: 480 dpi and above gives xxhdpi, 320–479 gives xhdpi, 240–319
                // gives hdpi, and below 240 gives mdpi; for example, 420 dpi yields xhdpi.
                return XXHDPI;
            } else if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
                return XHDPI;
            } else if (densityDpi >= DisplayMetrics.DENSITY_HIGH) {
                return HDPI;
            } else {
                return MDPI;
            }
        }
    }
}
