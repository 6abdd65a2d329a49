package unnamed;

// refreshData() of unnamed.ComponentAdapter (moved out verbatim): no file calls it and no
// interface of the hub declares it; its owner type (ListController) is in no file.
// Not in the build (README, "Not in the build").

final class ComponentAdapterUnmade {
    public void refreshData() {
        ((ListController) this.owner).listView.refresh();
    }

    // round 9 (hubs4a): subscribe(CompletableEmitter), moved out verbatim with the class line's CompletableOnSubscribe entry: no file
    // creates a Completable from a ComponentAdapter, and its owner (a DialogClickHandler holding an Item and a
    // fragment-like target with getBaseActivity()) is in no file (DialogClickHandler's type is the int kind)
    @Override
    public final void subscribe(CompletableEmitter listener) {
        DialogClickHandler dialogClickHandler = (DialogClickHandler) this.owner;
        Item item = dialogClickHandler.type;
        Context context = dialogClickHandler.target.getBaseActivity();
        // An absent activity, null item or null package name returns without ever calling the
        // listener.
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (item != null) {
            LauncherItemManager dbHelper = new LauncherItemManager();
            String packageName = Item.getItemPackageName(item);
            if (packageName == null) {
                return;
            }
            dbHelper.refreshIcons(appContext, packageName, listener);
        }
    }
}
