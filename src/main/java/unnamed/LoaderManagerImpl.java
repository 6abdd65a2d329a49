/*
 * Keeps a lifecycle owner and, when constructed, asks an ActionConfig provider built over the
 * given store for a ClearableStore keyed by that class's name. toString prints this object's
 * identity hash in hex followed by a tag for the owner from Cipher2.appendClassTag.
 */
package unnamed;

/**
 * Loader manager tied to a lifecycle owner and a view model store.
 */
public final class LoaderManagerImpl extends LoaderManager {
    /**
     * The lifecycle owner this manager is tied to.
     */
    public final LifecycleOwner mLifecycleOwner;

    public LoaderManagerImpl(LifecycleOwner lifecycleOwner, ModelStore store) {
        mLifecycleOwner = lifecycleOwner;
        ActionConfig provider = new ActionConfig(store, ClearableStore.DEFAULT_TRACKER,
                DefaultInstance.INSTANCE);
        gb0 modelClass = vv3.a(ClearableStore.class);
        String className = modelClass.b();
        if (className == null) {
            Errors.illegalArgument("Local and anonymous classes can not be ViewModels");
            throw null;
        }
        // The key is the default-key prefix joined to the class name, so every construction asks
        // the provider for the same key.
        ClearableStore loaderViewModel = (ClearableStore) provider.get(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        Cipher2.appendClassTag(mLifecycleOwner, sb);
        sb.append("}}");
        return sb.toString();
    }
}
