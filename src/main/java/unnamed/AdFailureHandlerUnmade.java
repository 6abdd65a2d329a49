package unnamed;

// Kinds 8 and 19 of unnamed.AdFailureHandler's run() (moved out verbatim): no file in the build
// makes an AdFailureHandler of either kind (kind 19's only maker is StateHolder3Other, itself out
// of the build), and their helpers (ThemeChangeActivity.prepareAds, StateHolder3's adapterHost)
// are in no file. Not in the build (README, "Not in the build").

final class AdFailureHandlerUnmade {
    public final void run() {
        switch (this.kind) {
            case 8: {
                BaseActivity baseActivity = (BaseActivity) this.target;
                Intent intent = (Intent) this.first;
                Context context = (Context) this.second;
                // The activity result is handled first, with result code 0 for every host. Only
                // MainActivity goes on to open ThemeChangeActivity with request code 23, preparing
                // ads first when they are allowed. Any other host only gets a toast.
                StampDecorator.handleActivityResult(baseActivity, 0, intent);
                if (baseActivity instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) baseActivity;
                    Context appContext = mainActivity.getApplicationContext();
                    if (AdPresenter.shouldShowAds(appContext)) {
                        ThemeChangeActivity.prepareAds(mainActivity);
                    }
                    Intent intent2 = new Intent(appContext, ThemeChangeActivity.class);
                    intent2.putExtra("OPEN_THEME_PACKAGE", mainActivity.getPackageName());
                    intent2.putExtra("isDeco", true);
                    Utf8Processor.startActivityForResultSafely(mainActivity, intent2, 23);
                } else {
                    ObjectUtils.showToast(context, AnimUtils.formatString(context, 2131886474, 2131887784));
                }
                return;
            }
            case 19: {
                StateHolder3 stateHolder3 = (StateHolder3) this.target;
                View view = (View) this.first;
                View view2 = (ViewGroup) this.second;
                ListFragment listFragment = ((ListAdapterHost) stateHolder3.adapterHost).fragment;
                Activity activity = listFragment.getHostActivity();
                if (activity == null || activity.isFinishing() || activity.isDestroyed() || !listFragment.isAdded()) {
                    return;
                }
                // A height of zero means the source has not been measured. The target's height is
                // then left unchanged.
                int height = view.getHeight();
                if (height > 0) {
                    android.view.ViewGroup.LayoutParams lp = view2.getLayoutParams();
                    lp.height = height;
                    view2.setLayoutParams(lp);
                    return;
                }
                return;
            }
        }
    }
}
