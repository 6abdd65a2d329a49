package unnamed;

import android.content.Context;

// ItemViewBase를 그대로 쓰는 구체 아이템 뷰
public final class SizedItemView extends ItemViewBase {
    /**
     * Adds no behaviour; all arguments pass unchanged to ItemViewBase.
     */
    public SizedItemView(Context context, PageItemAdapter adapter, int vgGap, float spacingMultiplier) {
        super(context, adapter, vgGap, spacingMultiplier);
    }
}
