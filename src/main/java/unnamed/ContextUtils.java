package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Context look-ups for fragments and views. A fragment's context is its activity's application
 * context, or null while it has no live activity (detached, finishing or destroyed): callers
 * check for null and stop.
 */
public abstract class ContextUtils {

    public static Context fromFragment(Fragment fragment) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity.getApplicationContext();
    }

    /** A preference's context (the activity of its screen), or null once that activity is finishing or destroyed. */
    public static Context fromPreference(android.preference.Preference preference) {
        final Context context = preference.getContext();
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return null;
        }
        return context;
    }

    public static Context getContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    /**
     * The application context while the fragment is attached, also while its activity finishes
     * (ResetPreferenceFragment.onDestroy writes its default back then).
     */
    public static Context contextOf(Fragment fragment) {
        final Context context = fragment.getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public static Context findContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context getAttachedContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context getContextOrNull(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context getFragmentContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context safeContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    public static Context getLiveContext(Fragment fragment) {
        return fromFragment(fragment);
    }

    /** The fragment's activity while it is live, else null. */
    public static Activity findActivity(Fragment fragment) {
        final FragmentActivity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity;
    }

    /** The application context of an activity that is still live, else null. */
    public static Context getSafeContext(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return activity.getApplicationContext();
    }

    // ---- views ----

    /** A view's application context, or null when it has none. */
    public static Context fromView(View view) {
        final Context context = view.getContext();
        return context == null ? null : context.getApplicationContext();
    }

    public static Context getContext(View view) {
        return fromView(view);
    }

    public static Context findContext(View view) {
        return fromView(view);
    }

    public static Context getContextFromView(View view) {
        return fromView(view);
    }

    public static Context getViewContext(View view) {
        return fromView(view);
    }

    public static Activity findActivity(View view) {
        return findActivity(view.getContext());
    }

    // ---- contexts ----

    /** The activity a context wraps, or null. */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Context getActivityContext(Context context) {
        return findActivity(context);
    }

    public static Context getAppContext(Context context) {
        return context.getApplicationContext();
    }

    /** Device and app details every theme API request carries (OS, its version, model, package). */
    public static java.util.HashMap<String, Object> deviceParams(Context context) {
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("os", "android");
        params.put("osVersion", android.os.Build.VERSION.RELEASE);
        params.put("model", android.os.Build.MODEL);
        params.put("packageName", context.getPackageName());
        return params;
    }

    /**
     * A one-dimensional Gaussian kernel of the radius (sigma a third of it), normalised to sum 1;
     * taps beyond the radius are 0.
     */
    public static float[] buildKernel(float radius) {
        int r = (int) Math.ceil(radius);
        int rows = r * 2 + 1;
        float[] matrix = new float[rows];
        float sigma = radius / 3;
        float sigma22 = 2 * sigma * sigma;
        float sqrtSigmaPi2 = (float) Math.sqrt(2 * Math.PI * sigma);
        float radius2 = radius * radius;
        float total = 0;
        int index = 0;
        for (int row = -r; row <= r; row++) {
            float distance = row * row;
            matrix[index] = distance > radius2 || sigma22 == 0 ? 0 : (float) Math.exp(-distance / sigma22) / sqrtSigmaPi2;
            total += matrix[index];
            index++;
        }
        for (int i = 0; i < rows && total != 0; i++) {
            matrix[i] /= total;
        }
        return matrix;
    }

    /**
     * One blur pass along the rows of in (width x height), written transposed into out (so a
     * second pass with width and height swapped blurs the columns). Edges repeat the border
     * pixel; premultiply weights colours by alpha before, unpremultiply undoes it after.
     */
    public static void blurPass(float[] kernel, int[] in, int[] out, int width, int height, boolean premultiply, boolean unpremultiply) {
        int cols2 = kernel.length / 2;
        for (int y = 0; y < height; y++) {
            int index = y;
            int ioffset = y * width;
            for (int x = 0; x < width; x++) {
                float r = 0, g = 0, b = 0, a = 0;
                for (int col = -cols2; col <= cols2; col++) {
                    float f = kernel[cols2 + col];
                    if (f == 0) {
                        continue;
                    }
                    int ix = Math.min(Math.max(x + col, 0), width - 1);
                    int rgb = in[ioffset + ix];
                    float pa = (rgb >> 24) & 0xff;
                    float pr = (rgb >> 16) & 0xff;
                    float pg = (rgb >> 8) & 0xff;
                    float pb = rgb & 0xff;
                    if (premultiply) {
                        float a255 = pa / 255f;
                        pr *= a255;
                        pg *= a255;
                        pb *= a255;
                    }
                    a += f * pa;
                    r += f * pr;
                    g += f * pg;
                    b += f * pb;
                }
                if (unpremultiply && a != 0 && a != 255) {
                    float f = 255f / a;
                    r *= f;
                    g *= f;
                    b *= f;
                }
                int ia = Math.min(Math.max((int) (a + 0.5f), 0), 255);
                int ir = Math.min(Math.max((int) (r + 0.5f), 0), 255);
                int ig = Math.min(Math.max((int) (g + 0.5f), 0), 255);
                int ib = Math.min(Math.max((int) (b + 0.5f), 0), 255);
                out[index] = (ia << 24) | (ir << 16) | (ig << 8) | ib;
                index += height;
            }
        }
    }
}
