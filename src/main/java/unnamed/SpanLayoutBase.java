package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.util.SparseIntArray;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Map;

// 여러 하위 클래스가 함께 쓰는 베이스 (span 계산, receiver 등록, 메뉴 아이템 래핑 등)
public abstract class SpanLayoutBase {
    /**
     * What data and holder contain depends on which constructor built the object.
     */
    public Object data;
    public Object holder;

    // kind가 3이면 span 캐시용 SparseIntArray 두 개를, 그 외에는 위치 쌍 배열을 준비함
    public SpanLayoutBase(int kind, boolean flag) {
        // Kind 3 keeps span caches in both fields. Every other kind keeps a reusable two-int array
        // in data.
        switch (kind) {
            case 3:
                holder = new SparseIntArray();
                data = new SparseIntArray();
                return;
            default:
                data = new int[2];
                return;
        }
    }

    /**
     * (i - i2) / i3 clamped to 0 to 1, e.g. (15, 10, 10) gives 0.5 and (25, 10, 10) gives 1.0.
     */
    public static float clampedFraction(int i, int i2, int i3) {
        return ClampUtil.clamp((float) (i - i2) / i3, 0.0f, 1.0f);
    }

    // gads 플래그가 켜져 있으면 지정된 context에서, 아니면 바로 block을 실행함
    public Object callOnConfiguredThread(SuspendBlock block, CoroutineFrame continuation) {
        // Requires the flags object that the ads constructor stores in holder.
        ads_mobile_sdk.yu flags = (ads_mobile_sdk.jr0) holder;
        flags.getClass();
        if ((Boolean) flags.a("gads:call_all_methods_on_ui_thread:enabled", Boolean.FALSE, ads_mobile_sdk.ao.a$13)) {
            return KotlinxCoroutines.runWithContext((DispatchContext) data, new ads_mobile_sdk.lo(0, block, null), continuation);
        }
        return block.invoke(continuation);
    }

    /**
     * Unregistering a receiver that was never registered is ignored. holder is cleared so the
     * receiver is not unregistered twice.
     */
    public void stopReceiving() {
        SpanReceiver spanReceiver = (SpanReceiver) holder;
        if (spanReceiver != null) {
            try {
                ((ReceiverHost) data).context.unregisterReceiver(spanReceiver);
            } catch (IllegalArgumentException e) {
                // 등록하지 않은 receiver를 해제하려고 하는 경우는 무시
            }
            this.holder = null;
        }
    }

    // 호환 메뉴 아이템이면 wrapper로 감싸서 돌려주고, 만든 wrapper는 재사용함
    public MenuItem wrapMenuItem(MenuItem item) {
        // The wrapper map is created on first use, and the same compat item always returns the
        // same wrapper. holder must be the Context from the Context constructor.
        if (item instanceof CompatMenuItem) {
            CompatMenuItem supportItem = (CompatMenuItem) item;
            TrieLookup mWrappedObjects = (TrieLookup) this.data;
            if (mWrappedObjects == null) {
                mWrappedObjects = new TrieLookup(0);
                this.data = mWrappedObjects;
            }
            MenuItem menuItem = (MenuItem) mWrappedObjects.get(supportItem);
            if (menuItem == null) {
                menuItem = new MenuItemWrapper((Context) this.holder, supportItem);
                ((TrieLookup) this.data).put(supportItem, menuItem);
            }
            return menuItem;
        }
        return item;
    }

    /**
     * Returns the same array from data on every call, so a caller must copy the values before
     * calling again. (2, 5) gives [2, 5], while equal or negative positions give null.
     */
    public int[] pairRange(int start, int end) {
        if (start >= 0 && end >= 0 && start != end) { // 위치가 정상적이면
            int[] result = (int[]) data;
            result[0] = start;
            result[1] = end;
            return result;
        } else {
            return null;
        }
    }

    /**
     * With spanCount 3 and sizes 2, 2, 1: item 1 overflows into row 1, and item 2 fits beside it
     * (2 + 1 = 3), so position 2 is in row 1. Each call scans every earlier item.
     */
    public int getRowIndex(int position, int spanCount) {
        int currentSize = getSpanSize(position);
        int requiredSpan = 0;
        int rowIndex = 0;
        for (int index = 0; index < position; index++) {
            int size = getSpanSize(index);
            requiredSpan += size;
            if (requiredSpan == spanCount) {
                rowIndex++;
                requiredSpan = 0;
            } else if (requiredSpan > spanCount) {
                rowIndex++;
                requiredSpan = size;
            }
        }
        if (requiredSpan + currentSize > spanCount) {
            rowIndex++;
        }
        return rowIndex;
    }

    /**
     * 현재 위치의 아이템이 자신의 행 안에서 시작하는 span 위치를 반환한다.
     *
     * @param position 어댑터 내에 위치한 현재 데이터(아이템)의 위치
     * @return 행 안에서의 시작 span 위치
     */
    public int spanIndex(int position, int spanCount) {
        // A full-width item always starts at 0, with no scan.
        int span = getSpanSize(position);
        if (span == spanCount) { // 한 행을 모두 차지하는 아이템
            return 0;
        }
        int offset = 0;
        // Same example as above: after items 0 and 1 the offset is 2, so position 2 starts at span
        // 2.
        for (int index = 0; index < position; index++) { // 앞선 아이템들이 마지막 행에서 차지한 span을 센다
            int size = getSpanSize(index);
            offset += size;
            if (offset == spanCount) { // 행이 딱 채워지면 다음 행은 0부터 시작
                offset = 0;
            } else {
                if (offset > spanCount) { // 넘치면 그 아이템이 새 행의 처음이 됨
                    offset = size;
                }
            }
        }
        if (offset + span <= spanCount) { // 현재 행에 들어가면 이어서 배치
            return offset;
        }
        // The item does not fit in the current row and starts a new one.
        return 0;
    }

    /**
     * 텍스트를 반환한다. 초기화되지 않았으면 예외를 던진다.
     *
     * @return 텍스트
     */
    public String getText() {
        String text = (String) holder;
        if (text == null) {
            ObjectUtils.throwUninitializedProperty("text");
            throw null;
        }
        return text;
    }

    // span 위치 캐시를 비움
    public void clear() {
        ((SparseIntArray) holder).clear();
    }

    public void startReceiving() {
        // 다시 등록하기 전에 기존의 receiver를 해제함
        stopReceiving();
        // 등록할 action이 없으면 등록하지 않음
        IntentFilter intentFilter = createIntentFilter();
        // An empty filter leaves nothing registered, because stopReceiving already cleared holder.
        if (intentFilter.countActions() == 0) {
            return;
        }
        SpanReceiver spanReceiver = (SpanReceiver) holder;
        // holder is always null here after stopReceiving, so each registration gets a new
        // receiver.
        if (spanReceiver == null) {
            spanReceiver = new SpanReceiver(this, 0);
            holder = spanReceiver;
        }
        ((ReceiverHost) data).context.registerReceiver(spanReceiver, intentFilter);
    }

    public SpanLayoutBase(ads_mobile_sdk.jr0 preferences, DispatchContext dispatchContext) {
        // 인자가 null이면 NullPointerException 발생
        preferences.getClass();
        dispatchContext.getClass();

        holder = preferences;
        data = dispatchContext;
    }

    public SpanLayoutBase(Context context) {
        holder = context;
    }

    /**
     * Creates count empty slots; a count of 0 gives an empty list.
     */
    public SpanLayoutBase(int count) {
        data = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            ((ArrayList) data).add(new ItemSlot());
        }
    }

    public SpanLayoutBase(Dispatcher2 asyncWorkerDispatcher, Map contentProcessorMap) {
        asyncWorkerDispatcher.getClass();
        contentProcessorMap.getClass();
        holder = asyncWorkerDispatcher;
        data = contentProcessorMap;
    }

    public SpanLayoutBase(ReceiverHost receiverHost) {
        this.data = receiverHost;
    }

    public abstract void onAttach();

    public abstract void onDetach();

    public abstract IntentFilter createIntentFilter();

    public abstract int[] getSpanBounds(int position);

    public abstract int getSpanCount();

    public abstract int getSpanSize(int position);

    public abstract void prepare();

    public abstract void refresh();

    public abstract int[] getItemBounds(int position);

    public abstract void setTinter(IndicatorTinter provider);

    public abstract void reset();

    public abstract void release();
}
