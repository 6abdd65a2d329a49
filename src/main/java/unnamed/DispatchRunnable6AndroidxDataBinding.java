package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.textfield.TextInputLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;
import jp.co.evbelio.android.launcher.home.MainActivity;
import jp.co.evbelio.android.launcher.home.ShuffleAdFragment;
import jp.co.evbelio.android.launcher.home.TutorialHomeFragment;
import jp.co.evbelio.android.launcher.home.widget.PlusWidgetView;
import jp.co.evbelio.android.launcher.home.widget.RecommendView;
import jp.co.evbelio.android.launcher.search.SearchActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies of androidx.databinding (ViewDataBinding rebind) internals that R8 merged into unnamed.DispatchRunnable6 (moved out verbatim);
 * no app file makes these kinds. Not in the build (README, "Not in the build").
 */
final class DispatchRunnable6AndroidxDataBinding {
    public final Object target = null;
    public final int kind = 0;

    // run()'s cases for these kinds
    public void run() {
        switch (kind) {
        case 16:
        {
            synchronized (this) {
                ((BindingController) target).dirty = false;
            }
            // Drain references that were already collected
            while (BindingController.refQueue.poll() != null) {}
            final boolean attachedToWindow = ((BindingController) target).root.isAttachedToWindow();
            final BindingController binding = (BindingController) target;
            // While the root is detached, bindings wait for the attach listener. Removing it
            // before adding keeps it registered exactly once.
            if (!attachedToWindow) {
                final View root = binding.root;
                final RootAttachListener attachListener = BindingController.attachListener;
                root.removeOnAttachStateChangeListener(attachListener);
                ((BindingController) target).root.addOnAttachStateChangeListener(attachListener);
            }
            else if (binding.inProgress) {
                binding.flush();
            }
            else if (binding.hasPendingChanges()) {
                binding.inProgress = true;
                binding.executeBindings();
                binding.inProgress = false;
            }
            return;
        }

        }
    }
}
