package unnamed;

// Library internals moved out of a kind hub. Not in the build (README, "Not in the build").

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
 * Copies of kotlinx.serialization JSON internals (char-array string builder and its pool) that R8 merged into unnamed.ObfuscatedCodecHelper (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class ObfuscatedCodecHelperKotlinxSerialization {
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

    // public final String toString(): the library-only cases, verbatim
    public final String toString() {
        switch (kind) {
            case 3:
                return new String((char[]) this.data, 0, this.index);
        }
    }
}
