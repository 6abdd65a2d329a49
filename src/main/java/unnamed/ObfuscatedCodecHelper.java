/*
 * Serves several unrelated roles from one object, with the constructor used deciding what the
 * shared data and index fields hold. Built from a Context it is an alert dialog builder: the set
 * methods record text and listeners into AlertDialogParams, and create() copies them onto a
 * DialogHolder's controller. Built through the three-argument constructor with a MenuAdapter it
 * handles popup menu clicks, opening settings or starting a background load; with a ContextHolder
 * it observes a Maybe, writing preferences and posting bus events. Calling a method meant for
 * another role fails with ClassCastException on data.
 */
package unnamed;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import io.reactivex.rxjava3.core.MaybeObserver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;


import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import jp.co.evbelio.android.launcher.model.Item;
import jp.co.evbelio.android.launcher.setting.SettingActivity;
import jp.co.evbelio.android.launcher.BusProvider;
import com.squareup.otto.Bus;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import jp.co.evbelio.android.launcher.R;

public final class ObfuscatedCodecHelper implements androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener,
        MaybeObserver {
    public int type;
    public int index;
    public Object data;

    /**
     * Delegates with the theme resolved for 0, so index ends up as that resolved id rather than 0.
     */
    public ObfuscatedCodecHelper(Context context) {
        this(context, DialogHolder.resolveDialogTheme(context, 0));
        this.type = 0;
    }

    public ObfuscatedCodecHelper(int i, int i2, Object obj) {
        this.type = i2;
        this.data = obj;
        this.index = i;
    }

    public ObfuscatedCodecHelper(ArrayList arrayList) {
        this.type = 2;
        this.index = 0;
        this.data = arrayList;
    }

    /**
     * The theme is resolved again from i for the wrapper context, while index keeps the raw i that
     * create() later passes to DialogHolder.
     */
    public ObfuscatedCodecHelper(Context context, int i) {
        this.type = 0;
        this.data = new AlertDialogParams(new ContextThemeWrapper(context, DialogHolder.resolveDialogTheme(context, i)));
        this.index = i;
    }

    /**
     * Reads only AlertDialogParams, so data must come from a Context constructor; each value is
     * stored on the controller and also pushed to its view when that view already exists.
     */
    public DialogHolder create() {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.data;
        ContextThemeWrapper context = alertDialogParams.context;
        DialogHolder dialogHolder = new DialogHolder(context, this.index);
        DialogController controller = dialogHolder.controller;
        View customTitleView = alertDialogParams.customTitleView;
        // A custom title view replaces the whole title block, so a title and icons set on the
        // builder are ignored.
        if (customTitleView != null) {
            controller.customTitleView = customTitleView;
        } else {
            CharSequence title = alertDialogParams.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
                controller.window.setTitle(title);
            }
            Drawable icon = alertDialogParams.icon;
            if (icon != null) {
                controller.icon = icon;
                controller.iconId = 0;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(View.VISIBLE);
                    controller.iconView.setImageDrawable(icon);
                }
            }
            // Checked after the drawable, so when both are set the resource id wins and the
            // drawable is cleared.
            int iconId = alertDialogParams.iconId;
            if (iconId != 0) {
                controller.icon = null;
                controller.iconId = iconId;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    if (iconId != 0) {
                        iconView.setVisibility(View.VISIBLE);
                        controller.iconView.setImageResource(controller.iconId);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }
            }
        }
        CharSequence message = alertDialogParams.message;
        if (message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        // Buttons are added only for non-null text; the listener may be null.
        CharSequence positiveText = alertDialogParams.positiveButtonText;
        if (positiveText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, alertDialogParams.positiveButtonListener);
        }
        CharSequence negativeText = alertDialogParams.negativeButtonText;
        if (negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, alertDialogParams.negativeButtonListener);
        }
        CharSequence neutralText = alertDialogParams.neutralButtonText;
        if (neutralText != null) {
            controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, alertDialogParams.neutralButtonListener);
        }
        if (alertDialogParams.items != null || alertDialogParams.adapter != null) {
            ListView listView =
                    (ListView) alertDialogParams.inflater.inflate(controller.listLayout, null);
            ListAdapter adapter;
            // Multi-choice always builds its own adapter from items, ignoring any adapter given.
            if (alertDialogParams.isMultiChoice) {
                int layout = controller.multiChoiceItemLayout;
                CharSequence[] items = alertDialogParams.items;
                adapter = new MultiChoiceListAdapter(alertDialogParams, context, layout, items, listView);
            } else {
                int layout = alertDialogParams.isSingleChoice
                        ? controller.singleChoiceItemLayout
                        : controller.listItemLayout;
                // A supplied adapter wins over items; otherwise, for example, items {"A", "B"}
                // with neither choice flag become two rows of listItemLayout, each string shown in
                // android.R.id.text1.
                adapter = alertDialogParams.adapter;
                if (adapter == null) {
                    CharSequence[] items = alertDialogParams.items;
                    adapter = new ArrayAdapter(context, layout, android.R.id.text1, items);
                }
            }
            controller.adapter = adapter;
            controller.checkedItem = alertDialogParams.checkedItem;
            // Only one click forwarder is attached, and the plain click listener takes precedence
            // over the checkbox listener.
            if (alertDialogParams.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickForwarder(alertDialogParams, controller));
            } else if (alertDialogParams.onCheckboxClickListener != null) {
                listView.setOnItemClickListener(new MultiChoiceClickForwarder(alertDialogParams, listView, controller));
            }
            // If both choice flags are set, single choice wins here while the adapter above was
            // still the multi-choice one.
            if (alertDialogParams.isSingleChoice) {
                // single choice mode
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            } else if (alertDialogParams.isMultiChoice) {
                // multiple choice mode
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            controller.listView = listView;
        }
        View view = alertDialogParams.view;
        if (view != null) {
            controller.view = view;
            controller.viewSpacingSpecified = false;
        }
        // The dialog is always made cancelable, including by outside touch, whatever the builder
        // holds; cancel and dismiss listeners are set even when null.
        dialogHolder.setCancelable(true);
        dialogHolder.setCanceledOnTouchOutside(true);
        dialogHolder.setOnCancelListener(alertDialogParams.onCancelListener);
        dialogHolder.setOnDismissListener(alertDialogParams.onDismissListener);
        DialogInterface.OnKeyListener keyListener = alertDialogParams.onKeyListener;
        if (keyListener != null) {
            dialogHolder.setOnKeyListener(keyListener);
        }
        return dialogHolder;
    }

    /**
     * Each call builds a fresh dialog from the same params before showing it.
     */
    public DialogHolder show() {
        DialogHolder dialogHolder = create();
        dialogHolder.show();
        return dialogHolder;
    }

    @Override
    public final String toString() {
        // No type has a case, so this always returns Object's default string.
        switch (this.type) {
            default:
                return super.toString();
        }
    }

    /**
     * Sets only type; data stays null, so any method that dereferences data fails with
     * NullPointerException.
     */
    public ObfuscatedCodecHelper(int type, boolean flag) {
        this.type = type;
    }

    public ObfuscatedCodecHelper(int type) {
        this.type = type;
        // Type 13 starts an empty mutable list with index 0; any other type gets an immutable
        // one-element list holding null with index 1, so index matches the list size in both
        // cases.
        switch (type) {
            case 13: {
                int[] iArr = {1516266761, 1142957872, 446044582, 1147282962, 861635011, -1643766350, 500618996,
                        1941690360, 410409117};
                int remainder = iArr[7] % iArr[8];
                this.data = new ArrayList<>();
                this.index = 0;
                return;
            }
            default:
                this.index = 1;
                this.data = Collections.singletonList(null);
                return;
        }
    }

    /**
     * Setters only record values on the params; nothing reaches the dialog until create(). Text is
     * resolved through the themed context.
     */
    public void setTitle(int titleId) {
        AlertDialogParams params = (AlertDialogParams) data;
        params.title = params.context.getText(titleId);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        AlertDialogParams params = (AlertDialogParams) data;
        params.negativeButtonText = params.context.getText(textId);
        params.negativeButtonListener = listener;
    }

    /**
     * Runs when the observed Maybe completes with no item: stores index under key_03a8, using the
     * Context held in data.
     */
    @Override
    public void onComplete() {
        PrefUtils.putInt((Context) ((ContextHolder) data).value, R.string.key_03a8, index);
    }

    /**
     * Errors are dropped, and onSubscribe keeps no Disposable, so the subscription cannot be
     * cancelled from here.
     */
    @Override
    public void onError(Throwable e) {
    }

    /**
     * Returns false for an unusable activity or an unknown item so the menu treats the click as
     * unhandled; both known items return true even when the activity goes away between lookups.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        MenuAdapter menuAdapter = (MenuAdapter) data;
        final Reference<BaseActivity> activityRef = menuAdapter.activityRef;
        BaseActivity activity = activityRef.get();
        if (ActivityUtil.isUnusable(activity)) {
            return false;
        }
        int itemId = menuItem.getItemId();
        if (itemId != R.id.app_to_launch) {
            if (itemId != R.id.hide) {
                return false;
            }
            // The reference is read again before each use because it can be cleared between calls.
            BaseActivity activity1 = activityRef.get();
            if (ActivityUtil.isUnusable(activity1)) {
                return true;
            }
            // Opens settings with the action extra set to 1; the -1 is passed through to
            // startActivitySafely.
            Intent intent = new Intent(activity1, SettingActivity.class);
            intent.putExtra("action", 1);
            Utf8Processor.startActivitySafely(activity1, intent, -1);
            return true;
        }
        final int stringId = index;
        BaseActivity activity2 = activityRef.get();
        if (!ActivityUtil.isUnusable(activity2)) {
            // The event pairs the string id from index with its resolved text, for example an id
            // whose string is "Mail" gives Event(id, "Mail").
            Event event = new Event(stringId, activity2.getResources().getString(stringId));

            final MenuAppChoiceDialogHolder helper = menuAdapter.helper;
            BaseActivity helperActivity = (BaseActivity) helper.activityRef.get();
            if (!ActivityUtil.isUnusable(helperActivity)) {
                Context applicationContext = helperActivity.getApplicationContext();
                TemplateAction loadAction = new TemplateAction(helper, applicationContext, event);
                // The first TemplateAction runs on an io thread; completion or error is then
                // delivered to the second one on the main thread.
                Completable task = Completable.fromAction(loadAction).subscribeOn(Schedulers.io());
                Scheduler scheduler = AndroidSchedulers.mainThread();
                TemplateAction resultAction = new TemplateAction(helper, event, applicationContext);
                // NullPointerException passes through unchanged; any other throwable from
                // subscribe is wrapped as the cause of a new NullPointerException.
                try {
                    task.observeOn(scheduler).subscribe((io.reactivex.rxjava3.core.CompletableObserver) resultAction);
                    return true;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw (NullPointerException) new NullPointerException("subscribeActual failed").initCause(e);
                }
            }
        }
        return true;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    /**
     * Expects data to hold a Context and obj to be an Item. Both update flags are written before
     * the events are posted, so bus subscribers already see them set.
     */
    @Override
    public void onSuccess(Object obj) {
        Item consumed = (Item) obj;
        Context context = (Context) ((ContextHolder) this.data).value;
        PrefUtils.putBoolean(context, R.string.key_updated_screen, true);
        PrefUtils.putBoolean(context, R.string.key_updated_dock, true);
        Bus eventHub = BusProvider.getInstance();
        String uuid = consumed.getUuid();
        eventHub.post(new ScreenItemEvent(uuid));
        eventHub.post(new Label(uuid));

    }

    public void setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        AlertDialogParams params = (AlertDialogParams) data;
        params.neutralButtonText = params.context.getText(textId);
        params.neutralButtonListener = listener;
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        AlertDialogParams params = (AlertDialogParams) data;
        params.positiveButtonText = params.context.getText(textId);
        params.positiveButtonListener = listener;
    }

    /**
     * With an adapter set, create() uses it directly, so singleChoiceItemLayout is not applied to
     * its rows; checkedItem is copied to the controller.
     */
    public void setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
        AlertDialogParams params = (AlertDialogParams) data;
        params.adapter = adapter;
        params.onClickListener = listener;
        params.checkedItem = checkedItem;
        params.isSingleChoice = true;
    }

    public void setMessage(int messageId) {
        AlertDialogParams params = (AlertDialogParams) data;
        params.message = params.context.getText(messageId);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
