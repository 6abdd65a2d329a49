package jp.co.evbelio.android.launcher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import jp.co.evbelio.android.launcher.FirstRun;
import jp.co.evbelio.android.launcher.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import localapi.ApiServer;

/** Exploration only (not a *Test): the store from the home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeExploreRun {
    static void dump(View v, String indent) {
        String id = ""; try { id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { id = "#" + v.getId(); }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + v.getWidth() + "x" + v.getHeight()
            + (v.getTag() != null ? " tag=" + v.getTag() : "") + (v.isShown() ? "" : " (hidden)")
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }

    @Test
    public void explore() throws Exception {
        ApiServer.startLocal();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity home = FirstRun.home();
        FirstRun.settle();
        System.out.println("HOME: " + FirstRun.texts(home.getWindow().getDecorView(), new ArrayList<>()));
        new FirstRun(true).save(home.getWindow().getDecorView(), "theme-home");
        for (int i = 0; i < 30; i++) {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            Intent next = shadowOf(app).getNextStartedActivity();
            int step = unnamed.PrefUtils.getInt(app, 2131887230, -5);
            System.out.println("step " + step + " next=" + next + " dialog=" + (d != null && d.isShowing()));
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().endsWith("ThemesActivity")) {
                Activity store = Robolectric.buildActivity(ThemesActivity.class, next).setup().get();
                FirstRun.settle();
                new FirstRun(true).save(store.getWindow().getDecorView(), "theme-store");
                dump(store.getWindow().getDecorView(), "");
                System.out.println("STORE: " + FirstRun.texts(store.getWindow().getDecorView(), new ArrayList<>()));
                return;
            }
            if (d != null && d.isShowing()) {
                System.out.println("dialog: " + FirstRun.texts(d.getWindow().getDecorView(), new ArrayList<>()));
                ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            } else {
                View t = home.findViewById(jp.co.evbelio.android.launcher.R.id.tutorial_home_container);
                View f = ((ViewGroup) t).getChildAt(0);
                System.out.println("tap tutorial " + f.hasOnClickListeners() + " " + FirstRun.texts(t, new ArrayList<>()));
                f.performClick();
            }
            FirstRun.settle();
        }
        dump(home.getWindow().getDecorView(), "");
    }
}
