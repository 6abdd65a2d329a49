/*
 * Binds profile entries, each a value with a category label and a uuid, to two-line rows. A tap
 * copies the value to the clipboard as plain text labelled with the category and confirms with a
 * toast. A long press on a row that has a uuid opens an edit/delete menu. Edit pushes
 * ProfileEditFragment for that uuid; delete asks for confirmation, removes the matching Profile
 * from Realm on an IO thread, and posts a ProfileEvent on the bus when it succeeds. The activity
 * is held weakly and checked before each UI step, and clear dismisses the confirmation dialog.
 */
package jp.co.evbelio.android.launcher.profile;

import unnamed.ProfileEvent;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.co.evbelio.android.launcher.BusProvider;
import jp.co.evbelio.android.launcher.Clearable;
import jp.co.evbelio.android.launcher.FragmentController;
import jp.co.evbelio.android.launcher.LifeCycleActivity;
import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.model.Profile;
import jp.co.evbelio.android.launcher.model.RealmLocker;
import jp.co.evbelio.android.plushome.lib.v3.util.Log;
import jp.co.evbelio.android.plushome.lib.v3.util.Res;
import jp.co.evbelio.android.plushome.lib.v3.util.Toaster;
import jp.co.evbelio.android.plushome.lib.v3.util.ViewCompat;

class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder>
        implements Clearable {

    public static final String TAG = ProfileAdapter.class.getName();

    /**
     * Row data that never changes after construction. value is the title and the copied text;
     * category is the summary, the clip label and the dialog text; uuid selects the Profile to
     * edit or delete.
     */
    public static class Info {

        public final String value;

        public final String category;

        public final String uuid;

        public Info(final String value, final String category, final String uuid) {
            super();
            this.value = value;
            this.category = category;
            this.uuid = uuid;
        }
    }

    /**
     * Looks up the platform title and summary ids, so list_item_two_line must contain views with
     * those ids.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public static final String TAG = ViewHolder.class.getName();

        final TextView valueView;

        final TextView categoryView;

        public ViewHolder(View itemView) {
            super(itemView);
            Log.d(TAG);
            valueView = itemView.findViewById(android.R.id.title);
            categoryView = itemView.findViewById(android.R.id.summary);
        }
    }

    /**
     * Application context, used for inflation, the clipboard, strings and toasts. Dialogs and
     * popup menus use the live activity instead.
     */
    private final Context mContext;

    private final WeakReference<LifeCycleActivity> mLifeCycleReference;

    /**
     * Stored as passed, not copied. The row count and binding read it directly, so later changes
     * by the caller show only after a notify call.
     */
    private final List<Info> mInfos;

    /**
     * Last confirmation dialog shown; clear dismisses it while it is visible.
     */
    private AlertDialog mDialog;

    ProfileAdapter(final LifeCycleActivity activity,
                   @NonNull final Context context,
                   @NonNull final List<Info> infos) {
        super();
        Log.d(TAG);
        this.mContext = context.getApplicationContext();
        this.mLifeCycleReference = new WeakReference<>(activity);
        this.mInfos = infos;
    }

    @Override
    public int getItemCount() {
        return mInfos.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        Log.d(TAG);
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        if (inflater == null) {
            return null;
        }
        return new ViewHolder(inflater.inflate(R.layout.list_item_two_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        Log.d(TAG);
        // If the activity is gone, the holder keeps its previous text and listeners.
        final LifeCycleActivity activity = mLifeCycleReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        holder.itemView.setBackgroundResource(R.drawable.target_background);
        final Info info = mInfos.get(position);
        holder.valueView.setText(info.value);
        holder.categoryView.setText(info.category);
        // These listeners capture the Info bound here; rebinding the holder replaces them.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.d(TAG);
                final LifeCycleActivity activity = mLifeCycleReference.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return false;
                }

                // Returning false for a row without a uuid leaves the long press unconsumed and
                // shows no menu.
                if (TextUtils.isEmpty(info.uuid)) {
                    return false;
                }

                final PopupMenu popupMenu = new PopupMenu(activity, v);
                popupMenu.getMenuInflater().inflate(R.menu.menu_profile_edit, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        Log.d(TAG);
                        final int itemId = item.getItemId();
                        if (itemId == R.id.edit) {
                            moveToEdit(info.uuid);
                        } else if (itemId == R.id.delete) {
                            showRemoveConfirmDialog(info);
                        }
                        return false;
                    }
                });
                popupMenu.show();
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG);
                // The category becomes the clip label and the value its only text item. For
                // example, a row "hello" / "Memo" puts "hello" on the clipboard labelled "Memo".
                final ClipData.Item item = new ClipData.Item(info.value);
                final String[] mimeType = {"text/plain"};
                final ClipData clipData = new ClipData(
                        new ClipDescription(info.category, mimeType), item
                );
                final ClipboardManager manager = (ClipboardManager)
                        mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(clipData);
                Toaster.show(mContext, R.string.copied, info.value);
            }
        });
    }

    private void moveToEdit(@NonNull final String uuid) {
        Log.d(TAG);
        final LifeCycleActivity activity = mLifeCycleReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        // The fragment built by create is added into R.id.content with the four memo_edit enter,
        // exit and pop animations.
        new FragmentController.Shower() {
            @Override
            protected Fragment create() {
                Log.d(TAG);
                return ProfileEditFragment.newInstance(uuid);
            }
        }.add(
                activity.getSupportFragmentManager(),
                R.id.content,
                ProfileEditFragment.TAG,
                R.anim.memo_edit_enter,
                R.anim.memo_edit_exit,
                R.anim.memo_edit_pop_enter,
                R.anim.memo_edit_pop_exit,
                ProfileFragment.TAG
        );
    }

    private void showRemoveConfirmDialog(@NonNull final Info info) {
        Log.d(TAG);
        final LifeCycleActivity activity = mLifeCycleReference.get();
        if (ViewCompat.isDestroyed(activity)) {
            return;
        }

        final String message = Res.getString(
                mContext,
                R.string.do_delete,
                info.category
        );
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                activity, R.style.AppTheme_Dialog_Alert
        )
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Log.d(TAG);
                                // The OK click checks the activity again, because the dialog can
                                // outlive it.
                                final LifeCycleActivity activity = mLifeCycleReference.get();
                                if (ViewCompat.isDestroyed(activity)) {
                                    return;
                                }
                                removeProfileInBackground(info);
                            }
                        })
                .setNegativeButton(android.R.string.cancel, null);
        // Any earlier dialog is dismissed before the new one is stored, so mDialog tracks only the
        // dialog currently shown.
        clear();
        mDialog = builder.show();
    }

    private void removeProfileInBackground(@NonNull final Info info) {
        Log.d(TAG);
        final Completable completable = Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) throws Throwable {
                Log.d(TAG);

                // If the activity is gone, this returns without signalling, so neither onComplete
                // nor onError is called.
                final LifeCycleActivity activity = mLifeCycleReference.get();
                if (ViewCompat.isDestroyed(activity)) {
                    return;
                }

                // The Realm instance is opened, written and closed on this IO thread while holding
                // RealmLocker.LOCK.
                synchronized (RealmLocker.LOCK) {
                    Realm realm = null;
                    try {
                        realm = Realm.getDefaultInstance();
                        realm.beginTransaction();

                        // findFirst returns null when no Profile has this uuid. The resulting
                        // exception takes the catch path, so a missing row is reported as a failed
                        // delete.
                        realm.where(Profile.class)
                                .equalTo("uuid", info.uuid)
                                .findFirst()
                                .deleteFromRealm();

                        realm.commitTransaction();
                        emitter.onComplete();
                    } catch (Exception e) {
                        Log.e(TAG, e);
                        // Rolling back only when a transaction is open covers failures in
                        // getDefaultInstance and beginTransaction as well as in the delete.
                        if (realm != null && realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        emitter.onError(e);
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }
            }

        });
        final CompletableObserver observer = new CompletableObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Nothing to do.
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                Log.e(TAG, throwable);
                Toaster.show(
                        mContext,
                        R.string.failed,
                        R.string.delete,
                        R.string.retry
                );
            }

            @Override
            public void onComplete() {
                Log.d(TAG);
                // Bus listeners are told the stored profiles changed; this adapter does not remove
                // the row from mInfos itself.
                BusProvider.getInstance().post(new ProfileEvent());
            }
        };
        // The Realm work runs on the IO scheduler, and both callbacks run on the main thread,
        // where the toast and bus post happen. The returned Disposable is not kept, so the delete
        // cannot be cancelled from here.
        completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Dismisses only the confirmation dialog; an open popup menu or a delete already under way is
     * not affected.
     */
    @Override
    public void clear() {
        Log.d(TAG);
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
