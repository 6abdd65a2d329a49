/*
 * Creates launcher items for reactive pipelines. As a Maybe source it places a new item on a
 * screen page in state 1. For any other state it builds a folder from an app map inside a Realm
 * transaction and places it. As a Function it adds a shortcut from a split string. advanceId and
 * checkIdGenerated run a separate id sequence of prefix plus number, stored in context.
 */
package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.MaybeOnSubscribe;
import io.reactivex.rxjava3.core.MaybeEmitter;
import androidx.core.util.Pair;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.evbelio.android.launcher.home.folder.FolderFactory;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.launcher.R;

/**
 * The fields change type with the constructor. prefix is a Pair in state 1, a Map in the
 * other execute branch, a String for advanceId and a LauncherItemManager for apply. context is a
 * Context or a String.
 */
public final class ItemCreationTask implements io.reactivex.rxjava3.functions.Function, MaybeOnSubscribe {
    public final Object prefix;
    public Object context;
    public final int start;
    public final int step;
    /**
     * Integer.MIN_VALUE means no id has been generated yet; advanceId and checkIdGenerated test
     * for it.
     */
    public int currentId;
    /**
     * Only the state 1 constructor and the six-argument constructor change this value; the
     * three-argument one keeps 3.
     */
    public int state = 3;

    public ItemCreationTask(final Context cx, final int length,
        final int width, final int col, final Pair target) {
        this.state = 1;
        this.context = cx;
        this.start = length;
        this.step = width;
        this.currentId = col;
        this.prefix = target;
    }

    public ItemCreationTask(final int length, final int width) {
        // Passing Integer.MIN_VALUE as originalCol gives an empty prefix, so generated ids are
        // plain numbers.
        this(Integer.MIN_VALUE, length, width);
        this.state = 3;
    }

    public ItemCreationTask(final int originalCol, final int length, final int width) {
        this.prefix = (originalCol == Integer.MIN_VALUE ? "" : GeometryUtil.appendSuffix
            (originalCol, "/"));
        this.start = length;
        this.step = width;
        // There is no id yet, and the id string stays empty until advanceId runs.
        this.currentId = Integer.MIN_VALUE;
        this.context = "";
    }

    public ItemCreationTask(final Object prefix, final Context cx, final int length,
        final int width, final int col, final int state) {
        this.state = state;
        this.prefix = prefix;
        this.context = cx;
        this.start = length;
        this.step = width;
        this.currentId = col;
    }

    @Override
    public final void subscribe(final MaybeEmitter observer) {
        switch (state) {
            case 1: {
                final ItemCreator itemCreator = new ItemCreator();
                final Context cx = (Context) context;
                final int length = start;
                final int width = step;
                final int col = currentId;
                final Pair target = (Pair) prefix;
                // Pair.first is unboxed as the page number and second is read as the screen name;
                // a null first throws on unboxing.
                final int pageNumber = (int) target
                    .first;
                final String screenName = (String) target.second;
                // Grid column and row counts come from preferences and fall back to resource
                // defaults.
                final int cellCountX = PrefUtils.getPrefInt(cx, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
                final int cellCountY = PrefUtils.getPrefInt(cx, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
                final Item item = itemCreator.addItem(cx, length, width, col, cellCountX,
                    cellCountY, pageNumber, screenName, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment");
                // A Maybe emitter ignores onComplete after onSuccess, so this yields either the
                // item or an empty completion when addItem returns null.
                if (item != null) {
                    observer.onSuccess(item);
                }
                observer.onComplete();
                break;
            }
            default: {
                System.nanoTime();
                final List ids = FolderFactory.getApps((Map) prefix);
                final Context cx = (Context) context;
                final int length = start;
                final int width = step;
                final int col = currentId;
                // Writes run under RealmLocker.LOCK, so they never overlap with other code
                // synchronizing on the same lock; the Realm instance is opened and closed inside
                // it.
                final Object lock = RealmLocker.LOCK;
                Item itemPreInsert = null;
                synchronized (lock) {
                    Realm realm = null;
                    try {
                        realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        final Item insertItem = new FolderFactory().createToPageInternal(cx, realm,
                            length, width, col, new FolderFactory().applyAddedFolder(cx,
                                realm, ids), 0, -1);
                        // The transaction is kept only if a folder item was placed; otherwise it
                        // is cancelled, which discards what applyAddedFolder wrote in it.
                        if (insertItem != null) {
                            realm.commitTransaction();
                            itemPreInsert = insertItem;
                        } else {
                            realm.cancelTransaction();
                        }
                    } catch (Exception e) {
                        if (realm != null) {
                            realm.cancelTransaction();
                        }
                        throw sneakyThrow(new FolderFactory().error(cx));
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
                // Emission happens after the lock is released.
                if (itemPreInsert != null) {
                    observer.onSuccess(itemPreInsert);
                }
                observer.onComplete();
                break;
            }
        }
    }

    public void advanceId() {
        final int currentId = this.currentId;
        // The first call yields start and later calls add step: start 100 and step 5 give 100,
        // 105, 110. context then becomes prefix plus the number, so prefix must be a String. Int
        // overflow wraps silently.
        this.currentId = ((currentId == Integer.MIN_VALUE) ? this.start : (currentId + this.step));
        this.context = (String) this.prefix + this.currentId;
    }

    public void checkIdGenerated() {
        // Warns when advanceId has not run yet.
        if (this.currentId == Integer.MIN_VALUE) {
            FailureThrower.warn("generateNewId() must be called before retrieving ids.");
        }
    }

    @Override
    public final Object apply(final Object t) {
        // Expects t as a String and passes the first two parts of splitToArray(2, t) as subject
        // and body. Here prefix must be a LauncherItemManager and context a Context.
        final String[] split = AnimUtils.splitToArray(2, (String) t);
        final LauncherItemManager launcherItemManager = (LauncherItemManager) this.prefix;
        final Context context = (Context) this.context;
        final int currentId = this.currentId;
        final String subject = split[0];
        final String body = split[1];
        // The shortcut uses the same preference grid as state 1 and is placed with start, step and
        // currentId; the result of addShortcut is returned unchanged.
        final int int1 = PrefUtils.getPrefInt(context, R.string.key_screen_page_col_size, R.integer.screen_page_col_size_default);
        final int int2 = PrefUtils.getPrefInt(context, R.string.key_screen_page_row_size, R.integer.screen_page_row_size_default);
        final String s = "";
        final String s2 = "";
        final String name = "jp.co.evbelio.android.launcher.home.screen.ScreenFragment";
        final ItemCreationTask task = this;
        return launcherItemManager.addShortcut(context, task.start,
            task.step, currentId, int1, int2, subject, body, s, s2, name);
    }

    // rethrows the given throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
