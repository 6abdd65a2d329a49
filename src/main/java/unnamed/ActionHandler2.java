package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;

import jp.co.evbelio.android.launcher.R;

/**
 * One class for several small callbacks: the int kind fixed by the constructor says which one,
 * and target is the object the callback works on. Kind 4 is the last step of ThemeChangeActivity's
 * DIY-parts flow (it completes); kind 5 names the theme gallery's tabs (ThemesTabFragment); kind
 * 22 is my page's tab strategy (MyPageTabFragment).
 */
public final class ActionHandler2 implements CompletableOnSubscribe, TabLayoutMediator.TabConfigurationStrategy {
    public static final int[] galleryTitleResIds = {R.string.category, R.string.home, R.string.ranking};

    public final int kind;
    public final Object target;

    public ActionHandler2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    public ActionHandler2(int kind) {
        this(null, kind);
    }

    @Override
    public final void subscribe(CompletableEmitter emitter) {
        emitter.onComplete();
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // My page's tabs (kind 22) are left as they are: MyPageTabFragment.setupTabs gives each
        // its own view with title and icon right after.
        if (this.kind == 5) {
            tab.setText(galleryTitleResIds[position]);
        }
    }
}
