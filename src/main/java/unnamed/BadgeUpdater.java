package unnamed;

import android.content.Context;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleEmitter;
import android.view.GestureDetector;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import io.reactivex.rxjava3.core.SingleObserver;

/**
 * コンストラクタごとに {@link #kind} が決まり、その種類によって役割が変わる。
 */
public final class BadgeUpdater implements SingleOnSubscribe, SingleObserver {

    // 用途の種類（コンストラクタで設定）
    public int kind;
    /**
     * Its meaning depends on kind. For kinds 2 and 4 it stops repeated posting. For kind 0 it
     * chooses adding over setting.
     */
    public boolean isRunning;
    public Object collector;
    public int count;
    public Object helper;

    public BadgeUpdater(Context context, GestureCallback callback) {
        this.kind = 3;
        this.collector = callback;
        this.count = 0;
        this.helper = new GestureDetector(context, new SwipeGestureListener(this));
    }

    public static BadgeUpdater newInstance(char character) {
        CharHolder matcher = new CharHolder(character);
        return new BadgeUpdater(new LauncherActionHandler(matcher, 27));
    }

    @Override
    public void onSubscribe(io.reactivex.rxjava3.disposables.Disposable disposable) {
    }

    /**
     * Every kind other than 2 takes the default branch. That branch expects helper to be the
     * SideSheetBehavior set by the kind 4 constructor. While isRunning is set, only the latest
     * newState is kept in count and no second task is posted.
     */
    public void onSlide(int newState) {
        switch (kind) {
            case 2:
                BottomSheetBehavior behavior = (BottomSheetBehavior) this.helper;
                // Nothing is recorded when the view reference is absent or already cleared.
                if (behavior.Y != null && behavior.Y.get() != null) {
                    this.count = newState;
                    if (!this.isRunning) {
                        ((View) behavior.Y.get()).postOnAnimation((StagedTaskRunner) this.collector);
                        this.isRunning = true;
                    }
                }
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.helper;
                if (sideSheetBehavior.p != null && sideSheetBehavior.p.get() != null) {
                    this.count = newState;
                    if (!this.isRunning) {
                        ((View) sideSheetBehavior.p.get()).postOnAnimation((CallbackTask) this.collector);
                        this.isRunning = true;
                    }
                }
                return;
        }
    }

    /**
     * A null sequence throws NullPointerException. Every token must be a String, and the returned
     * list cannot be modified.
     */
    List splitToList(CharSequence sequence) {
        sequence.getClass();

        Iterator iterator = ((Tokenizer) this.helper).tokenize(this, sequence);

        List list;
        for(list = new ArrayList(); iterator.hasNext(); list.add((String)iterator.next())) {
        }

        return Collections.unmodifiableList(list);
    }

    /**
     * For kind 0, collector is the package name and helper the Context. The whole transaction runs
     * under RealmLocker.LOCK. Items matched by key prefix and also by an exact component key are
     * updated twice, so with isRunning set they get count added twice.
     */
    @Override
    public void subscribe(SingleEmitter callback) {
        int flags = LauncherHelper.DEFAULT_FLAGS;
        boolean modified = false;

        synchronized (RealmLocker.LOCK) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();

                String packageName = (String) this.collector;
                String query = LauncherHelper.normalizeComponentKey(packageName);
                RealmResults<Item> results = realm.where(Item.class)
                        .beginsWith("key", query)
                        .findAll();

                realm.beginTransaction();

                // キーが前方一致するアイテムのバッジを更新
                for (int i = 0; i < results.size(); i++) {
                    Item item = results.get(i);
                    if (item != null) {
                        if (isRunning) {
                            item.setBadgeSize(item.getBadgeSize() + count);
                        } else if (item.getBadgeSize() != count) {
                            item.setBadgeSize(count);
                        } else {
                            continue;
                        }

                        modified = true;
                    }
                }

                // 関連コンポーネントのキーに一致するアイテムも更新
                Context context = (Context) this.helper;

                List<String> set = LauncherHelper.collectComponents(context, packageName);
                for (String component : set) {
                    results = realm.where(Item.class)
                            .equalTo("key", component)
                            .findAll();

                    for (int i = 0; i < results.size(); i++) {
                        Item item = results.get(i);
                        if (item != null) {
                            if (isRunning) {
                                item.setBadgeSize(item.getBadgeSize() + count);
                            } else if (item.getBadgeSize() != count) {
                                item.setBadgeSize(count);
                            } else {
                                continue;
                            }

                            modified = true;
                        }
                    }
                }

                realm.commitTransaction();
            } catch (Exception e) {
                int errorFlags = LauncherHelper.DEFAULT_FLAGS;
                if (realm != null && realm.isInTransaction()) {
                    realm.cancelTransaction();
                }

                callback.onError(e);
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }

        callback.onSuccess(modified);
    }

    @Override
    public void onError(Throwable t) {
        int flags = LauncherHelper.DEFAULT_FLAGS;
    }

    /**
     * For kind 1, value must be a List of Item, collector a WeakReference to a View, and helper a
     * Context.
     */
    @Override
    public void onSuccess(Object value) {
        applyBadgeUpdate((List<Item>) value,
                (WeakReference<View>) collector,
                (Context) helper,
                count, isRunning);
    }

    /**
     * Does nothing once the view is collected. Afterwards it clears the received list and the
     * reference, so a repeat call with the same objects does nothing.
     */
    private static void applyBadgeUpdate(List<Item> data,
                                         WeakReference<View> viewRef,
                                         Context context,
                                         int data1,
                                         boolean data2) {
        View view = viewRef.get();
        if (view == null) { // 参照切れなら何もしない
            return;
        }

        for (Item item : data) {
            LauncherHelper.updateBadgeView(context, view, item, data1, data2);
        }
        data.clear();
        viewRef.clear();
    }

    public BadgeUpdater(int count, String collector, byte[] helper) {
        this.kind = 6;
        this.isRunning = true;
        this.count = count;
        this.collector = collector;
        this.helper = helper;
    }

    /**
     * For kind 5, isRunning holds trimResults, collector the trimmer and count the limit.
     */
    public BadgeUpdater(Tokenizer blockWordTokenizer,
                        boolean trimResults,
                        CharMatcher trimmer,
                        int limit) {
        this.kind = 5;
        this.helper = blockWordTokenizer;
        this.isRunning = trimResults;
        this.collector = trimmer;
        this.count = limit;
    }

    public BadgeUpdater(Tokenizer blockWordTokenizer) {
        // Integer.MAX_VALUE as the limit puts no practical cap on the token count.
        this(blockWordTokenizer, false, CharMatchers.DEFAULT, Integer.MAX_VALUE);
    }

    public BadgeUpdater(WeakReference viewRef, Context context, int count, boolean isRunning) {
        this.kind = 1;
        this.collector = viewRef;
        this.helper = context;
        this.count = count;
        this.isRunning = isRunning;
    }

    public BadgeUpdater(SideSheetBehavior behavior) {
        this.kind = 4;
        this.helper = behavior;
        this.collector = new CallbackTask(this, 16);
    }

    public BadgeUpdater(int count, Context context, String packageName, boolean isRunning) {
        this.kind = 0;
        this.collector = packageName;
        this.isRunning = isRunning;
        this.count = count;
        this.helper = context;
    }

    public BadgeUpdater(BottomSheetBehavior behavior) {
        this.kind = 2;
        this.helper = behavior;
        this.collector = new StagedTaskRunner(this, 6);
    }

    /**
     * Kind 6 with collector and helper left null.
     */
    public BadgeUpdater() {
        this.kind = 6;
        this.isRunning = false;
    }
}
