package scratch;

import static org.robolectric.Shadows.shadowOf;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import jp.co.evbelio.android.launcher.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DebugRun {
    static void dump(View v, String ind) {
        String id = v.getId() == View.NO_ID ? "" : safe(v);
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v.hasOnClickListeners() ? " CLICK" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + Integer.toHexString(v.getId()); } }
    static void settle() throws Exception { for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); Thread.sleep(50);} }
    @Test
    public void run() throws Exception {
        localapi.ApiServer api = localapi.ApiServer.startLocal();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET, android.Manifest.permission.ACCESS_NETWORK_STATE);
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        Launcher a = Robolectric.buildActivity(Launcher.class).setup().get();
        settle(); settle();
        ((android.widget.CheckBox) a.findViewById(jp.co.evbelio.android.launcher.R.id.check_terms)).setChecked(true);
        ((android.widget.CheckBox) a.findViewById(jp.co.evbelio.android.launcher.R.id.check_privacy)).setChecked(true);
        for (int i = 0; i < 10 && !a.findViewById(jp.co.evbelio.android.launcher.R.id.tutorial_fab).isShown(); i++) settle();
        a.findViewById(jp.co.evbelio.android.launcher.R.id.tutorial_fab).performClick();
        settle();
        a.findViewById(jp.co.evbelio.android.launcher.R.id.ad_notice_fab).performClick();
        settle(); settle();
        android.content.Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("NEXT " + next);
        jp.co.evbelio.android.launcher.home.MainActivity m = Robolectric.buildActivity(jp.co.evbelio.android.launcher.home.MainActivity.class, next.setClassName(app, "jp.co.evbelio.android.launcher.home.MainActivity")).setup().get();
        settle(); settle();
        dump(m.findViewById(android.R.id.content), "");
        io.realm.Realm r = io.realm.Realm.getDefaultInstance();
        System.out.println("PAGES " + r.where(jp.co.evbelio.android.launcher.model.Page.class).count() + " ITEMS " + r.where(jp.co.evbelio.android.launcher.model.Item.class).count() + " BARS " + r.where(jp.co.evbelio.android.launcher.model.Bar.class).count());
        api.stop();
    }
}
