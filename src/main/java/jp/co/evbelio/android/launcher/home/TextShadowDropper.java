/*
 * Lazily creates one shared instance that reads the shadow radius, offset and color from resources
 * once. It then applies them to any TextView passed to drop.
 */
package jp.co.evbelio.android.launcher.home;

import android.content.Context;
import android.content.res.Resources;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;

/**
 * TextViewにShadowを落とすためのクラス。
 */
public class TextShadowDropper {
    public static final String TAG = TextShadowDropper.class.getName();

    private final int mRadius;
    private final int mDistance;
    private final int mColor;
    /**
     * Built from the first caller's context; later contexts are ignored, so the values never
     * change after creation.
     */
    private static TextShadowDropper sInstance;

    /**
     * 生成済みのインスタンスを取得するか、なければ生成する。
     */
    public static synchronized TextShadowDropper getInstance(Context context) {
        // synchronized so concurrent first calls still create only one instance.
        if (sInstance == null) {
            sInstance = new TextShadowDropper(context);
        }
        return sInstance;
    }

    private TextShadowDropper(Context context) {
        Log.d(TAG);
        Resources resources = context.getResources();
        mRadius = resources.getDimensionPixelSize(R.dimen.text_shadow_radius);
        mDistance = resources.getDimensionPixelSize(R.dimen.text_shadow_distance);
        mColor = ContextCompat.getColor(context, R.color.text_shadow);
    }

    /**
     * TextViewに影を落とす。
     */
    public void drop(TextView textView) {
        Log.d(TAG);
        // The same distance is used for both x and y, so the shadow shifts equally along both
        // axes.
        textView.setShadowLayer(mRadius, mDistance, mDistance, mColor);
    }
}
