package jp.co.evbelio.android.launcher.theme;

import androidx.compose.ui.platform.ComposeView;
import unnamed.IndexedCallback;
import unnamed.eh0;
import unnamed.IconBannerContent;
import unnamed.ub1;

// Jetpack Compose lines of DetailFragment's icon banner (bindDetail), moved out verbatim: the build has no
// Compose (ComposeView, the compiled banner composable IconBannerContent, Compose's ViewCompositionStrategy
// ub1.N and ComposableLambdaImpl eh0). DetailFragment keeps the banner view's show/hide and the click action.
// Not in the build (README, "Not in the build").

final class DetailFragmentCompose {
    final void bindIconBanner() {
            ComposeView composeView = view.findViewById(R.id.icon_banner_compose_view);
                    IndexedCallback callback = new IndexedCallback(this, 14);
                    composeView.setViewCompositionStrategy(ub1.N);
                    IconBannerContent content = new IconBannerContent(activity, iconId, themeIdText, bannerTitle,
                        callback, clickAction);
                    composeView.setContent(new eh0(2090272401, true, content));
    }
}
