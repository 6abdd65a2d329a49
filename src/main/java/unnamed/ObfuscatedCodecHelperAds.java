/*
 * Keeps a bounded stack of vu3 entries in the ArrayList held by data, with index counting the live
 * entries, and maps a position to a slot below index. add writes at index and then advances it.
 * removeFirst reads and clears a slot near index and shifts index. toIndex turns a position into a
 * slot number. Each method computes its limit or offset at call time from a constant array through
 * IntMixer.mix, and any Throwable is rethrown unchecked through sneakyThrow.
 */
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
 * Copies of the Google Mobile Ads next-gen SDK internals (bounded stack, position index) that R8 merged into unnamed.ObfuscatedCodecHelper (moved out verbatim); nothing in the app reaches them. Not in the build (README, "Not in the build").
 */
final class ObfuscatedCodecHelperAds {
    public void add(ads_mobile_sdk.vu3 vuVar) {
        try {
            int[] iArr = {524133589, 740889625, 408955079, 621796408, 24562149, 1207357565, 297783268, 1066077375,
                    937558955};
            int limit = IntMixer.mix(iArr[1] & ~iArr[0] | iArr[2], iArr[0] & iArr[3] | iArr[4], iArr[5], iArr[6])
                    ^ iArr[7] % iArr[8];
            int current = this.index;
            // A full stack throws lu3 instead of growing past the limit.
            if (current >= limit) {
                throw new ads_mobile_sdk.lu3();
            }
            ArrayList arrayList = (ArrayList) this.data;
            // Slots cleared by removeFirst stay in the list, so the size can exceed index. Then
            // the push overwrites the slot at index, and it appends only when index equals the
            // size.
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

    public ads_mobile_sdk.vu3 removeFirst() {
        try {
            int[] iArr = {91119157, 1459677288, 586253619, -183145911, -1567288443, 919325394, 146725508, 787086305,
                    459541652};
            int i = IntMixer.mix(iArr[1] & ~iArr[0] | iArr[2], iArr[0] & iArr[3] | iArr[4], iArr[5], iArr[6])
                    ^ iArr[7] % iArr[8];
            int current = this.index;
            // Popping an empty stack (index 0) throws ku3.
            if (current <= 0) {
                throw new ads_mobile_sdk.ku3();
            }
            ArrayList arrayList = (ArrayList) this.data;
            // Reads the slot at index plus the offset i, nulls it so the list drops its reference,
            // and shifts index by the same i.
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
            // A non-negative position counts down from index + offset. A negative one is negated
            // and added to base.
            if (playbackPositionUs >= 0L) {
                firstIndex = this.index + offset - playbackPositionUs;
            } else {
                firstIndex = base + -playbackPositionUs;
            }
            // The slot must lie in 0 to index - 1, so with index 5 only 0 to 4 pass; anything else
            // throws ku3.
            if (firstIndex < 0L || firstIndex >= this.index) {
                throw new ads_mobile_sdk.ku3();
            }
            return (int) firstIndex;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
}
