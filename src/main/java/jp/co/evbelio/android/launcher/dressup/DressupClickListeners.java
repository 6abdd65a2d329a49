package jp.co.evbelio.android.launcher.dressup;

import android.support.v4.app.ah;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.Fragment;

/** A tab's title: shows that tab (Back returns to the one before). */
class TabClickListener implements View.OnClickListener {
    private final DressupActivity activity;
    private final String tab;

    TabClickListener(DressupActivity activity, String tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onClick(View view) {
        DressupActivity.openTab(activity, tab, null, null, null, true);
    }
}

/** Once laid out, the tab bar scrolls so that the chosen tab shows; then it listens no more. */
class ScrollToTabListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DressupActivity activity;
    private final View tab;

    ScrollToTabListener(DressupActivity activity, View tab) {
        this.activity = activity;
        this.tab = tab;
    }

    @Override
    public void onGlobalLayout() {
        tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View parent = (View) tab.getParent();
        if (parent != null && parent.getParent() instanceof HorizontalScrollView) {
            ((HorizontalScrollView) parent.getParent()).smoothScrollTo(tab.getLeft(), 0);
        }
    }
}

/** The web-page buttons act on the page of the tab shown (back, forward, reload). */
abstract class PageClickListener implements View.OnClickListener {
    final DressupActivity activity;

    PageClickListener(DressupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = activity.findTabFragment(activity.currentTab);
        WebView page = fragment == null ? null : ((TabFragment) fragment).getWebView();
        if (page != null) {
            onPage(page);
        }
    }

    abstract void onPage(WebView page);
}

class BackClickListener extends PageClickListener {
    BackClickListener(DressupActivity activity) {
        super(activity);
    }

    @Override
    void onPage(WebView page) {
        if (page.canGoBack()) {
            page.goBack();
        }
    }
}

class ForwardClickListener extends PageClickListener {
    ForwardClickListener(DressupActivity activity) {
        super(activity);
    }

    @Override
    void onPage(WebView page) {
        if (page.canGoForward()) {
            page.goForward();
        }
    }
}

class ReloadClickListener extends PageClickListener {
    ReloadClickListener(DressupActivity activity) {
        super(activity);
    }

    @Override
    void onPage(WebView page) {
        page.reload();
    }
}

/** The news: its tab opens and the unread count ("info.list.count") is cleared, so the link stops blinking. */
class NewsClickListener implements View.OnClickListener {
    private final DressupActivity activity;

    NewsClickListener(DressupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        view.clearAnimation();
        ah.b(activity.getApplicationContext(), "info.list.count", 0);
        DressupActivity.openTab(activity, "news", null, null, null, true);
    }
}

/** Marks the news read: the unread count is cleared and the link stops blinking. */
class MarkReadClickListener implements View.OnClickListener {
    private final DressupActivity activity;

    MarkReadClickListener(DressupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ah.b(activity.getApplicationContext(), "info.list.count", 0);
        activity.findViewById(jp.co.evbelio.android.launcher.R.id.menu_news).clearAnimation();
    }
}

/** The logo: back to the store's top page. */
class LogoClickListener implements View.OnClickListener {
    private final DressupActivity activity;

    LogoClickListener(DressupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DressupActivity.openTab(activity, "recommend", null, null, null, true);
    }
}
