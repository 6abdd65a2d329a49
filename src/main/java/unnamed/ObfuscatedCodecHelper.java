package unnamed;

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

import androidx.appcompat.app.AlertController$RecycleListView;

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

/**
 * One class serves many roles, and type says which one. Each role reads index and data
 * differently: dialog builder, char buffer, codec list, list stack, varint reader and others.
 * Every method casts data to what its own role stores, so calling a method of another role throws
 * ClassCastException.
 */
public final class ObfuscatedCodecHelper implements MediaCodecListSource, MenuClickHandler, ActionHandler3,
        MaybeResultObserver, TripleBlendFunction, ItemProvider {
    public int type;
    public int index;
    public Object data;

    /**
     * Passes the resolved default theme as the theme id. The delegated constructor stores it in
     * index, and create() later hands it to DialogHolder.
     */
    public ObfuscatedCodecHelper(Context context) {
        this(context, DialogHolder.resolveDialogTheme(context, 0));
        this.type = 0;
    }

    @Override
    public AnimVector mixAlt(long j, AnimVector first, AnimVector second, AnimVector third) {
        return ((AdTemplate) data).mixAlt(j, first, second, third);
    }

    @Override
    public long computeKey(AnimVector first, AnimVector second, AnimVector third) {
        // The vectors are ignored and the key is index times one million, e.g. index 3 gives
        // 3000000.
        return ((long) index) * 1000000;
    }

    public ObfuscatedCodecHelper(int i, int i2, Object obj) {
        this.type = i2;
        this.data = obj;
        this.index = i;
    }

    /**
     * List-stack role. index is the next free slot and starts at 0.
     */
    public ObfuscatedCodecHelper(ArrayList arrayList) {
        this.type = 2;
        this.index = 0;
        this.data = arrayList;
    }

    public ObfuscatedCodecHelper(Context context, int i) {
        this.type = 0;
        // The resolved theme wraps the context, while the raw id i is kept in index.
        this.data = new AlertDialogParams(new ContextThemeWrapper(context, DialogHolder.resolveDialogTheme(context, i)));
        this.index = i;
    }

    /**
     * Copies every field set on the params onto a new dialog. A custom title view replaces both
     * the title and the icon.
     */
    public DialogHolder create() {
        AlertDialogParams alertDialogParams = (AlertDialogParams) this.data;
        ContextThemeWrapper context = alertDialogParams.context;
        DialogHolder dialogHolder = new DialogHolder(context, this.index);
        DialogController controller = dialogHolder.controller;
        View customTitleView = alertDialogParams.customTitleView;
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
            // Applied after the drawable, so a nonzero iconId clears icon and takes precedence
            // over it.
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
        CharSequence positiveText = alertDialogParams.positiveButtonText;
        if (positiveText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, alertDialogParams.positiveButtonListener);
        }
        CharSequence negativeText = alertDialogParams.negativeButtonText;
        if (negativeText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, alertDialogParams.negativeButtonListener);
        }
        // A list is built only when items or an adapter was given. Multi-choice always builds its
        // own adapter from items and ignores a supplied adapter.
        if (alertDialogParams.items != null || alertDialogParams.adapter != null) {
            AlertController$RecycleListView listView =
                    (AlertController$RecycleListView) alertDialogParams.inflater.inflate(controller.listLayout, null);
            ListAdapter adapter;
            if (alertDialogParams.isMultiChoice) {
                int layout = controller.multiChoiceItemLayout;
                CharSequence[] items = alertDialogParams.items;
                adapter = new MultiChoiceListAdapter(alertDialogParams, context, layout, items, listView);
            } else {
                int layout = alertDialogParams.isSingleChoice
                        ? controller.singleChoiceItemLayout
                        : controller.listItemLayout;
                adapter = alertDialogParams.adapter;
                if (adapter == null) {
                    CharSequence[] items = alertDialogParams.items;
                    adapter = new ChoiceItemAdapter(context, layout, android.R.id.text1, items);
                }
            }
            controller.adapter = adapter;
            controller.checkedItem = alertDialogParams.checkedItem;
            // A plain click listener takes priority. The checkbox listener is attached only when
            // there is no click listener.
            if (alertDialogParams.onClickListener != null) {
                listView.setOnItemClickListener(new ItemClickForwarder(alertDialogParams, controller));
            } else if (alertDialogParams.onCheckboxClickListener != null) {
                listView.setOnItemClickListener(new MultiChoiceClickForwarder(alertDialogParams, listView, controller));
            }
            if (alertDialogParams.isSingleChoice) {
                // single choice mode
                listView.setChoiceMode(1);
            } else if (alertDialogParams.isMultiChoice) {
                // multiple choice mode
                listView.setChoiceMode(2);
            }
            controller.listView = listView;
        }
        View view = alertDialogParams.view;
        if (view != null) {
            controller.view = view;
            controller.viewSpacingSpecified = false;
        }
        // Cancelable and cancel-on-outside-touch are always enabled, because the params carry no
        // setting for either.
        dialogHolder.setCancelable(true);
        dialogHolder.setCanceledOnTouchOutside(true);
        dialogHolder.setOnCancelListener(alertDialogParams.onCancelListener);
        dialogHolder.setOnDismissListener(alertDialogParams.onDismissListener);
        DialogKeyListener keyListener = alertDialogParams.onKeyListener;
        if (keyListener != null) {
            dialogHolder.setOnKeyListener(keyListener);
        }
        return dialogHolder;
    }

    public DialogHolder show() {
        DialogHolder dialogHolder = create();
        dialogHolder.show();
        return dialogHolder;
    }

    @Override
    public final String toString() {
        // Only type 3, the char buffer, has text: the first index characters of data.
        switch (this.type) {
            case 3:
                return new String((char[]) this.data, 0, this.index);
            default:
                return super.toString();
        }
    }

    public ObfuscatedCodecHelper(int i, FloatMapper mapping) {
        this.type = 11;
        this.index = i;
        this.data = new AdTemplate(new TweenTemplate(i, mapping));
    }

    public ObfuscatedCodecHelper(boolean isEncoder, boolean greedyDepth) {
        this.type = 5;
        // Codec-list role. index is the MediaCodecList kind: 1 (ALL_CODECS) if either flag is set,
        // else 0 (REGULAR_CODECS). data stays null until the infos are first needed.
        this.index = isEncoder || greedyDepth ? 1 : 0;
    }

    /**
     * Pushes at index. It appends when index equals the list size and overwrites a cleared slot
     * otherwise. It throws once index reaches the computed limit.
     */
    public void add(ads_mobile_sdk.vu3 vuVar) {
        try {
            int[] iArr = {524133589, 740889625, 408955079, 621796408, 24562149, 1207357565, 297783268, 1066077375,
                    937558955};
            int limit = IntMixer.mix(iArr[1] & ~iArr[0] | iArr[2], iArr[0] & iArr[3] | iArr[4], iArr[5], iArr[6])
                    ^ iArr[7] % iArr[8];
            int current = this.index;
            if (current >= limit) {
                throw new ads_mobile_sdk.lu3();
            }
            ArrayList arrayList = (ArrayList) this.data;
            if (current == arrayList.size()) {
                arrayList.add(vuVar);
            } else {
                arrayList.set(this.index, vuVar);
            }
            this.index++;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Throws on an empty stack. Otherwise it reads the element at index plus the computed offset,
     * clears that slot and adds the same offset to index.
     */
    public ads_mobile_sdk.vu3 removeFirst() {
        try {
            int[] iArr = {91119157, 1459677288, 586253619, -183145911, -1567288443, 919325394, 146725508, 787086305,
                    459541652};
            int i = IntMixer.mix(iArr[1] & ~iArr[0] | iArr[2], iArr[0] & iArr[3] | iArr[4], iArr[5], iArr[6])
                    ^ iArr[7] % iArr[8];
            int current = this.index;
            if (current <= 0) {
                throw new ads_mobile_sdk.ku3();
            }
            ArrayList arrayList = (ArrayList) this.data;
            ads_mobile_sdk.vu3 vuVar = (ads_mobile_sdk.vu3) arrayList.get(current + i);
            arrayList.set(this.index + i, null);
            this.index += i;
            return vuVar;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Maps a position to an index in the list, throwing when the result falls outside it.
     */
    public int toIndex(long playbackPositionUs) {
        try {
            int[] iArr = {2001100545, 2130723407, 140753313, -149863858, -2003236720, 202391198, 23353437, 1141616124,
                    84353895};
            int offset = IntMixer.mix(iArr[1] & ~iArr[0] | iArr[2], iArr[0] & iArr[3] | iArr[4], iArr[5], iArr[6])
                    ^ iArr[7] % iArr[8];
            long[] lArr = {269441500L, 1994078854L, 158128940L, -158130045L, -1992289935L, 556430036L, 8936987L,
                    2147469841L, 438792350L};
            long base = (~lArr[0] & lArr[1] | lArr[2]) + (lArr[0] & lArr[3] | lArr[4]) - lArr[5] + lArr[6]
                    ^ lArr[7] % lArr[8];
            long firstIndex;
            // Non-negative positions count back from index, and negative ones count forward from
            // the computed base. Either result must lie in [0, index).
            if (playbackPositionUs >= 0L) {
                firstIndex = this.index + offset - playbackPositionUs;
            } else {
                firstIndex = base + -playbackPositionUs;
            }
            if (firstIndex < 0L || firstIndex >= this.index) {
                throw new ads_mobile_sdk.ku3();
            }
            return (int) firstIndex;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the number of available codecs.
     */
    @Override
    public int getCodecCount() {
        // The codec infos are loaded on first use and then kept in data.
        if (this.data == null) {
            this.data = new MediaCodecList(this.index).getCodecInfos();
        }
        MediaCodecInfo[] mediaCodecInfoArr = (MediaCodecInfo[]) this.data;
        return mediaCodecInfoArr.length;
    }

    /**
     * Returns the {@link MediaCodecInfo} at the specified index.
     *
     * @param index The index of the codec.
     * @return The {@link MediaCodecInfo} at the specified index.
     */
    @Override
    public MediaCodecInfo getCodecInfoAt(int index) {
        if (this.data == null) {
            this.data = new MediaCodecList(this.index).getCodecInfos();
        }
        // An index outside the loaded array throws ArrayIndexOutOfBoundsException.
        return ((MediaCodecInfo[]) this.data)[index];
    }

    /**
     * Returns whether the codec advertises support for {@code feature}.
     *
     * @param feature       The name of the codec feature.
     * @param mimeType      The MIME type.
     * @param codecCapabilities The {@link MediaCodecInfo.CodecCapabilities} of the codec.
     * @return Whether the codec advertises support for the feature.
     */
    @Override
    public boolean supportsFeature(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported(feature);
    }

    /**
     * Returns whether the codec requires the feature to be enabled.
     *
     * @param feature            The name of the codec feature.
     * @param codecCapabilities The {@link MediaCodecInfo.CodecCapabilities} of the codec.
     */
    @Override
    public boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(feature);
    }

    @Override
    public boolean secureDecodersExplicit() {
        return true;
    }

    /**
     * Append string.
     *
     * @param str the str to append.
     */
    public void append(String str) {
        int count = str.length();

        // An empty string returns before the capacity check, so data is left untouched.
        if (count == 0) {
            return;
        }

        // Grows data first so getChars never writes past its end.
        ensureCapacity(index, count);
        char[] target = (char[]) data;
        int dstBegin = index;
        str.getChars(0, str.length(), target, dstBegin);
        index += count;
    }

    /**
     * Ensure capacity.
     * <p>
     * When the array is too small it grows to twice the used length, or to the required
     * size if that is larger.
     *
     * @param length           the number of characters already written.
     * @param requiredCapacity the number of characters to add.
     */
    public void ensureCapacity(int length, int requiredCapacity) {
        int newCapacity = length + requiredCapacity;
        char[] current = (char[]) data;
        // Also grows when the array fits exactly (<=), so one spare slot always remains. E.g.
        // length 10 adding 3 to a 12-char array grows it to 20; adding 15 grows it to 25.
        if (current.length <= newCapacity) {
            int doubledCapacity = length * 2;
            int finalCapacity = newCapacity < doubledCapacity ? doubledCapacity : newCapacity;
            data = Arrays.copyOf(current, finalCapacity);
        }
    }

    /*
     * Peeks an unsigned integer encoded in variable-length format and adds the number of bytes
     * it spans to the stored length. Returns Long.MIN_VALUE when the first byte is zero.
     */
    public long readUnsignedVarint(PeekableInput input) {
        ByteBuffer2 scratch = (ByteBuffer2) this.data;
        byte[] bytes = scratch.data;
        int i = 0;
        input.peekFully(bytes, 0, 1, false);
        int firstByte = scratch.data[0] & 0xff;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int mask = 128;
        int length = 0;
        // The number of zero bits before the first set bit is the number of extra bytes. E.g. a
        // first byte of 0x40 gives length 1, a two-byte value.
        while ((firstByte & mask) == 0) {
            mask >>= 1;
            length++;
        }
        // Strips the marker bit. The remaining first-byte bits become the high bits of the value.
        int value = firstByte & ~mask;
        // Peeks after the first byte so scratch.data holds all length+1 bytes. The 8-byte scratch
        // made for type 9 fits the longest form, 1 + 7 bytes.
        input.peekFully(scratch.data, 1, length, false);
        while (i < length) {
            byte[] current = scratch.data;
            i++;
            value = (current[i] & 0xff) + (value << 8);
        }
        // Only the stored length advances. The input is peeked, not consumed.
        this.index = length + 1 + this.index;
        return value;
    }

    public ObfuscatedCodecHelper(int type, boolean flag) {
        this.type = type;
    }

    /**
     * Returns data to the shared pool only while the pool's total stays below MAX_TOTAL_CHARS, and
     * drops the array otherwise. The check and the update share the pool lock, so two concurrent
     * recycles cannot both pass the limit.
     */
    public void recycle() {
        CharArrayPool h = CharArrayPool.INSTANCE;
        char[] array = (char[]) this.data;
        synchronized (h) {
            int total = h.totalChars;
            if (array.length + total < PoolLimits.MAX_TOTAL_CHARS) {
                h.totalChars = total + array.length;
                h.arrays.addLast(array);
            }
        }
    }

    /**
     * Type 9 gets an 8-byte scratch for varint reads and type 13 an empty list stack. Every other
     * type gets a one-element list holding null, with index 1.
     */
    public ObfuscatedCodecHelper(int type) {
        this.type = type;
        switch (type) {
            case 9:
                this.data = new ByteBuffer2(8);
                return;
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

    @Override
    public boolean onSheetClick(View view) {
        BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) data;
        bottomSheetBehavior.O(index);

        return true;
    }

    @Override
    public ViewTypeMapping createTypeMapping(AdapterWrapper wrapper) {
        return new SharedViewTypeMapping(this, wrapper);
    }

    /**
     * Logs and returns null when no wrapper is registered for the global view type, so callers
     * must handle null.
     */
    @Override
    public AdapterWrapper getWrapper(int i) {
        AdapterWrapper wrapper = (AdapterWrapper) ((SparseArray) data).get(i);
        if (wrapper != null) {
            return wrapper;
        }
        Logger4.error(AdUtils.concatIntString(i, "Cannot find the wrapper for global view type "));
        return null;
    }

    /**
     * Builds a Moat ad event for the stored event id and optional value through reflection.
     */
    public Object createMoatAdEvent() throws MoatException {
        Integer value = (Integer) this.data;
        int eventId = this.index;
        try {
            // An eventId of 0 is rejected, and a null value selects the one-argument constructor.
            // Every failure, including a class that cannot be found, surfaces as MoatException.
            if (eventId != 0 && value != null) {
                Class eventClass = Class.forName("com.moat.analytics.mobile.fiv.MoatAdEvent");
                return eventClass.getConstructor(AdUtils.getEventTypeClass(), Integer.class)
                        .newInstance(AdUtils.toEventType(eventId), value);
            } else if (eventId != 0) {
                Class eventClass = Class.forName("com.moat.analytics.mobile.fiv.MoatAdEvent");
                return eventClass.getConstructor(AdUtils.getEventTypeClass())
                        .newInstance(AdUtils.toEventType(eventId));
            } else {
                throw new RuntimeException();
            }
        } catch (Throwable e) {
            throw new MoatException();
        }
    }

    public void setTitle(int titleId) {
        AlertDialogParams params = (AlertDialogParams) data;
        params.title = params.context.getText(titleId);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        AlertDialogParams params = (AlertDialogParams) data;
        params.negativeButtonText = params.context.getText(textId);
        params.negativeButtonListener = listener;
    }

    @Override
    public AnimVector mixWith(long key, AnimVector first, AnimVector second, AnimVector third) {
        return ((AdTemplate) data).mixWith(key, first, second, third);
    }

    @Override
    public void onComplete() {
        // Stores index as an int preference in the context held by data.
        PrefUtils.putInt(((ContextHolder) data).context, 2131887016, index);
    }

    @Override
    public void onError(Throwable e) {
    }

    /**
     * Returns false when the activity is gone or the item is neither of the two handled ids, so
     * the click propagates. Otherwise it returns true, even when the later work is skipped.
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
        if (itemId != 2131296415) {
            if (itemId != 2131296775) {
                return false;
            }
            // The reference is read again before each use because it may have been cleared since
            // the last read.
            BaseActivity activity1 = activityRef.get();
            if (ActivityUtil.isUnusable(activity1)) {
                return true;
            }
            Intent intent = new Intent(activity1, SettingActivity.class);
            intent.putExtra("action", 1);
            Utf8Processor.startActivitySafely(activity1, intent, -1);
            return true;
        }
        // index holds a string resource id, used both as the event id and to look up the event's
        // text.
        final int stringId = index;
        BaseActivity activity2 = activityRef.get();
        if (!ActivityUtil.isUnusable(activity2)) {
            Event event = new Event(stringId, activity2.getResources().getString(stringId));

            final DialogHolder2 helper = menuAdapter.helper;
            BaseActivity helperActivity = (BaseActivity) helper.activityRef.get();
            if (!ActivityUtil.isUnusable(helperActivity)) {
                Context applicationContext = helperActivity.getApplicationContext();
                TemplateAction loadAction = new TemplateAction(helper, applicationContext, event);
                // Loading runs on the IO pool, and the result action runs on the main scheduler.
                CompletableTask task = new CallableTask(loadAction, 0).subscribeOn(Schedulers.io());
                Scheduler scheduler = MainScheduler.get();
                TemplateAction resultAction = new TemplateAction(helper, event, applicationContext);
                try {
                    task.observeOn(scheduler).subscribe(resultAction);
                    return true;
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    throw RxErrors.wrapAsNullPointer(e, "subscribeActual failed", e);
                }
            }
        }
        return true;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object obj) {
        // Sets both preference flags, then posts the item's uuid as two separate events on the
        // shared bus.
        Item consumed = (Item) obj;
        Context context = ((ContextHolder) this.data).context;
        PrefUtils.putBoolean(context, 2131887247, true);
        PrefUtils.putBoolean(context, 2131887240, true);
        Bus eventHub = BusProvider.getInstance();
        String uuid = consumed.getUuid();
        eventHub.post(new ScreenItemEvent(uuid));
        eventHub.post(new Label(uuid));

    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        AlertDialogParams params = (AlertDialogParams) data;
        params.positiveButtonText = params.context.getText(textId);
        params.positiveButtonListener = listener;
    }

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
        // Callers write throw sneakyThrow(t) so the compiler sees the path end. The declared
        // return is never reached.
        throw (T) thrown;
    }

}
