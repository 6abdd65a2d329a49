/*
 * Runs the click action picked by the fixed type on the fixed target, which each case casts to its
 * own class: clearing every stamp on a deco page, recording a single-choice pick, starting
 * background work as an RxJava Completable that runs on the io scheduler and reports on the main
 * thread, or passing a list's checked position to a choice handler. A type with no case does
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import jp.co.evbelio.android.launcher.R;
import jp.co.evbelio.android.launcher.old.home.deco.DecoLoopingPagedView;

// Kinds 3, 6, 7, 9 and 11 of unnamed.DialogClickHandler's onClick (moved out verbatim): nothing makes
// them (built files make 0, 1, 2, 4, 5, 8, 10, 12; kind 9 only TaskRouterUnmade), and their
// targets (DecoClearRequest, ChoiceDialog, ChoiceHandler; kind 9's BackgroundTaskAction and
// CallbackAdapter kind 28) are in no file. Not in the build (README, "Not in the build").
final class DialogClickHandlerUnmade {
    public final int type;
    public final Object target;

    public final void onClick(DialogInterface dialogInterface, int n) {
        switch (this.type) {
            case 3:
                {
                    // The activity comes from a weak reference, so it is checked before its grid
                    // view is looked up.
                    ThemedActivity activity = (BaseActivity) ((DecoClearRequest) this.target).activityRef.get();
                    if (!ActivityViewUtils.isInvalid(activity)) {
                        DecoLoopingPagedView view = (DecoLoopingPagedView) activity.findViewById(R.id.grid);
                        if (view != null) {
                            // The decorator is looked up by the page key the request carries, and
                            // may be null, which skips the clearing.
                            StampDecorator decorator = view.getOrCreateDecorator(((DecoClearRequest) this.target).pageKey, view);
                            if (decorator != null) {
                                // Locking on the stamps list makes the copy into removedStamps and
                                // the clear one step for any other code that locks the same list.
                                synchronized (decorator.stamps) {
                                    decorator.removedStamps.addAll(decorator.stamps);
                                    decorator.stamps.clear();
                                }
                                // With no stamps left, the selection, the open dialog and the drag
                                // origin are reset so that none of them points at a removed stamp.
                                decorator.selectedStamp = null;
                                decorator.dismissDialog();
                                decorator.dragOrigin = null;
                                // The view is held weakly, so it is redrawn only while it is still
                                // referenced.
                                if (decorator.viewRef.get() != null) {
                                    ((DecoLoopingPagedView) decorator.viewRef.get()).invalidate();
                                }
                            }
                        }
                    }
                    return;
                }
            case 6:
                {
                    ChoiceDialog choiceDialog = (ChoiceDialog) this.target;
                    // n is the clicked item's index; it becomes the checked index and the pending
                    // index is cleared before the dialog closes.
                    choiceDialog.checkedIndex = n;
                    choiceDialog.pendingIndex = -1;
                    dialogInterface.dismiss();
                    return;
                }
            case 7:
                {
                    // SettingsFactory kind 8 is the Completable's source; CallbackAdapter kind 23,
                    // holding this handler, gets the result on the main thread.
                    SettingsFactory factory = new SettingsFactory(8);
                    Completable action = Completable.create(factory).subscribeOn(Schedulers.io());
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    CallbackAdapter callback = new CallbackAdapter(this, 23);
                    // A NullPointerException from subscribe passes through as it is; any other
                    // Throwable becomes the cause of a new NullPointerException, since onClick can
                    // throw no checked exception.
                    try {
                        action.observeOn(scheduler).subscribe(callback);
                        return;
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
                    }
                }
            case 9:
                {
                    // Same pattern as type 7, but the work is the task the router holds, and the
                    // callback (kind 28) holds that task rather than this handler.
                    BackgroundTask task = (BackgroundTask) ((TaskRouter) this.target).target;
                    BackgroundTaskAction taskAction = new BackgroundTaskAction(task);
                    Completable action = Completable.create(taskAction).subscribeOn(Schedulers.io());
                    Scheduler scheduler = AndroidSchedulers.mainThread();
                    CallbackAdapter callback = new CallbackAdapter(task, 28);
                    try {
                        action.observeOn(scheduler).subscribe(callback);
                        return;
                    } catch (NullPointerException e) {
                        throw e;
                    } catch (Throwable e) {
                        throw (NullPointerException) new NullPointerException("Actually not, but can't pass out an exception otherwise...").initCause(e);
                    }
                }
            case 11:
                // Only an AlertDialog exposes its list view; with no item checked, ListView gives
                // -1 and that value goes to onChoice as it is.
                if (dialogInterface instanceof AlertDialog) {
                    int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                    ((ChoiceHandler) this.target).onChoice(checkedItemPosition);
                }
                return;
        }
    }
}
