package unnamed;

// Two roles of unnamed.MultiModeHolder that nothing makes (moved out verbatim): the free-grid-item
// search (ItemSubscribeAction, extra = ShortcutItemResolver) and the dock shortcut search
// (SubscribeAction, extra = DockEditFragment); no file creates a MultiModeHolder for either (the
// written DockEditFragment makes none) nor calls subscribeItem/subscribeGeocode, and
// ShortcutItemResolver, ShortcutParser and PrefUtils.waitSince are in no file. The class line had "implements
// SingleObserver, MaybeObserver, SubscribeAction, ItemSubscribeAction, DockItemCallback,
// CompletableOnSubscribe {". Also append(Object), the five-slot chain: only SerializedObserver (an
// RxJava copy, out of the build) makes that chain and calls it. Not in the build (README, "Not in the build").

import android.content.Context;
import android.content.res.Resources;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.home.dock.DockEditFragment;
import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.gson.AddShortcutsGson;

final class MultiModeHolderUnmade {
    /**
     * Emits at most one free item found in the grid sized from resources, and completes in every
     * case, even when nothing is found.
     */
    @Override
    public void subscribeItem(ItemEmitter emitter) {
        ShortcutItemResolver resolver = (ShortcutItemResolver) this.extra;
        Resources resources = resolver.context.getResources();
        int columns = resources.getInteger(R.integer.diy_column_count);
        int rows = resources.getInteger(R.integer.diy_row_count);
        final Item item = resolver.findFreeItem((List) this.payload, this.count, columns, rows);
        if (null != item) {
            emitter.emit(item);
        }
        emitter.complete();
    }

    /**
     * now is taken before loading, so the wait after a successful emit counts from the start of
     * the whole lookup. A null parse result is treated as an empty list.
     */
    /**
     * Storage is a chain of five-slot arrays: slots 0-3 take values and slot 4 links to the next
     * array. payload stays on the head and extra on the current array. After five appends the head
     * holds four values plus the link, and the second array holds one value with count 1.
     */
    public void append(Object source) {
        int offset = this.count;
        if (offset == 4) {
            ((Object[])this.extra)[offset] = new Object[5];
            this.extra = ((Object[])this.extra)[offset];
            offset = 0;
        }
        ((Object[])this.extra)[offset] = source;
        this.count = offset + 1;
    }

    @Override
    public void subscribeGeocode(SafeEmitter emitter) {
        long now = System.nanoTime();
        Context context = (Context) this.payload;
        ShortcutItemResolver util = new ShortcutItemResolver(context);
        int position = this.count;
        int colNo = ((DockEditFragment) this.extra).columnCount;
        AddShortcutsGson gson = util.loadShortcuts();
        Pair ret = ShortcutParser.parse(util.context, gson, false);
        List items = null != ret ? (List) ret.items : new ArrayList<>();
        final Item item = util.findFreeItem(items, position, colNo, -1);
        if (null != item) {
            emitter.emit(item);
            PrefUtils.waitSince(now, context.getResources().getInteger(R.integer.duration_medium));
        }
        emitter.complete();
    }

    /**
     * A null item, an item without an icon URI, and any exception thrown while building all return
     * the fallback view. The fallback casts parent to GridPageView, so a different parent type
     * throws from the catch block as well.
     */
}
