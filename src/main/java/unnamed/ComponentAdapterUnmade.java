package unnamed;

// refreshData() of unnamed.ComponentAdapter (moved out verbatim): no file calls it and no
// interface of the hub declares it; its owner type (ListController) is in no file.
// Not in the build (README, "Not in the build").

final class ComponentAdapterUnmade {
    public void refreshData() {
        ((ListController) this.owner).listView.refresh();
    }

    // Subscribe(CompletableEmitter), moved out verbatim with the class line's CompletableOnSubscribe entry: no file
    // creates a Completable from a ComponentAdapter, and its owner (a DialogClickHandler holding an Item and a
    // fragment-like target with getBaseActivity()) is in no file (DialogClickHandler's type is the int kind)
    @Override
    public final void subscribe(CompletableEmitter listener) {
        DialogClickHandler dialogClickHandler = (DialogClickHandler) this.owner;
        Item item = dialogClickHandler.type;
        Context context = dialogClickHandler.target.getBaseActivity();
        // An absent activity, null item or null package name completes the listener without
        // refreshing.
        if (context == null) {
            listener.onComplete();
            return;
        }
        Context appContext = context.getApplicationContext();
        if (item != null) {
            LauncherItemManager dbHelper = new LauncherItemManager();
            String packageName = Item.getItemPackageName(item);
            if (packageName == null) {
                listener.onComplete();
                return;
            }
            dbHelper.refreshIcons(appContext, packageName, listener);
        } else {
            listener.onComplete();
        }
    }

    // OnSuccess's default branch (the DIY menu's item grid), moved out verbatim: no file makes a
    // ComponentAdapter with a DiyMenuFragment owner (its load uses FragmentConsumer kind 18), and its adapter (DiyItemAdapter) is in no file (the old
    // package's DiyMenuAdapter takes a LifeCycleActivity); the default branch keeps its return
    public final void onSuccess(Object obj) {
                List items = (List) obj;
                DiyMenuFragment diyMenuFragment = (DiyMenuFragment) this.owner;
                BaseActivity activity = diyMenuFragment.getHostActivity();
                if (activity == null) {
                    return;
                }
                Context appContext = activity.getApplicationContext();
                View view = diyMenuFragment.getView();
                if (view == null) {
                    return;
                }
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
                // The column count comes from preferences, falling back to the grid_width_default
                // resource.
                int measuredWidth = PrefUtils.getInt(appContext, R.string.key_theme_item_shortcut_grid_width, R.integer.grid_width_default);
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), measuredWidth));
                recyclerView.setAdapter(new DiyItemAdapter(activity, items));
                recyclerView.invalidate();
    }
}
