package unnamed;

import java.util.Objects;

// Library internals moved out of FolderFragmentTask (whose app part is the folder's native-ad view
// listener): a Media3 data-source factory's createDataSource and a list differ's item check.
// Not in the build (README, "Not in the build").
// The class line was: public final class FolderFragmentTask implements StreamSourceFactory, TouchCallback {
final class FolderFragmentTaskLibraries {
    public Object folder;

    public Object leftItems;

    public Object rightItems;

    public Object container;

    public boolean animated;

    public int offset;

    public boolean areItemsEquivalent(int oldIndex, int newIndex) {
        ItemModel oldItem = (ItemModel) ((EmptyMarker2) this.leftItems).getItem(this.offset + oldIndex);
        ItemModel newItem = (ItemModel) ((EmptyMarker2) this.rightItems).getItem(this.offset + newIndex);
        // Both items are read at offset plus the given index. They count as equivalent when equal
        // or when they merely share a class.
        return ObjectUtils.areEqual(oldItem, newItem) || oldItem.getClass() == newItem.getClass();
    }

    @Override
    public StreamSource createDataSource() {
        AppHelper2 appHelper2 = (AppHelper2) this.folder;
        StreamSource treeMapper = appHelper2 != null ? appHelper2.createDataSource() : null;

        int offset = this.offset;
        ItemList target = Objects.requireNonNull((ItemList) this.container);

        SourceWrapper sourceWrapper = null;
        // A SourceWrapper is built only when not animated and a folder source exists. It wraps the
        // dispatch handler's target if there is one, otherwise the container.
        if (!this.animated && treeMapper != null) {

            DispatchHandler dispatchHandler = (DispatchHandler) this.rightItems;
            if (dispatchHandler != null) {
                ItemList target1 = Objects.requireNonNull((ItemList) dispatchHandler.target);
                sourceWrapper = new SourceWrapper(target1);
            } else {

                sourceWrapper = new SourceWrapper(target);
            }
        }

        return new CombinedDataSource(
                target,
                treeMapper,
                ((ScreenItemRefreshObserver) this.leftItems).createDataSource(),
                sourceWrapper,
                offset
        );
    }
}
