/*
 * Two-argument function whose behavior is chosen by the mode fixed at construction. The modes
 * cover merge policies for property values, an ordering comparator, folds over context elements,
 * and calls into helpers. Any mode outside 0 to 15 takes the default branch.
 */
package unnamed;

import android.os.Bundle;

import com.inmobi.unification.sdk.model.initialization.TimeoutConfigurations;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import kotlin.Unit;

public final class SemanticsMerger implements ComposeInvoker {
    public final int mode;

    public SemanticsMerger(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            // Modes 0, 2, 4, 5, 6 and 7 keep the first value and ignore the second.
            case 0:
                Unit unit = (Unit) obj;
                Unit unit2 = (Unit) obj2;
                return unit;
            case 1:
                List list2 = (List) obj;
                List list3 = (List) obj2;
                // A null first list returns the second unchanged. Otherwise a new list holds the
                // first list, then the second, and neither input is modified; for example, [a] and
                // [b] give [a, b].
                if (list2 != null) {
                    ArrayList merged = new ArrayList(list2);
                    merged.addAll(list3);
                    list3 = merged;
                }
                return list3;
            case 2:
                ColorScheme colorScheme = (ColorScheme) obj;
                ColorScheme colorScheme2 = (ColorScheme) obj2;
                return colorScheme;
            case 3:
                String str = (String) obj;
                String str2 = (String) obj2;
                // Merging this property is not allowed, so every call fails.
                throw new IllegalStateException("merge function called on unmergeable property PaneTitle.");
            case 4:
                SetProvider setProvider = (SetProvider) obj;
                SetProvider setProvider2 = (SetProvider) obj2;
                return setProvider;
            case 5:
                LabelValue labelValue = (LabelValue) obj;
                LabelValue labelValue2 = (LabelValue) obj2;
                return labelValue;
            case 6:
                GroupValue groupValue = (GroupValue) obj;
                GroupValue groupValue2 = (GroupValue) obj2;
                return groupValue;
            case 7:
                Boolean bool = (Boolean) obj;
                Boolean bool2 = (Boolean) obj2;
                return bool;
            case 8:
                // Any non-null argument is reported, and the result is always null.
                if (obj != null || obj2 != null) {
                    ErrorLogger.report();
                }
                return null;
            case 9:
                return obj == null ? obj2 : obj;
            case 10:
                SemanticsNodeInfo first = (SemanticsNodeInfo) obj;
                SemanticsNodeInfo second = (SemanticsNodeInfo) obj2;
                // Orders two nodes by their ORDER_INDEX values, counting a missing value as 0; for
                // example, 1.5 against a missing value gives Float.compare(1.5, 0) = 1.
                Object defaultValue = 0.0f;
                SemanticsConfig config = first.config;
                SemanticsKey key = SemanticsKeys.ORDER_INDEX;
                Object value = config.values.get(key);
                float floatValue = ((Number) (value == null ? defaultValue : value)).floatValue();
                Object value2 = second.config.values.get(key);
                return Integer.valueOf(Float.compare(floatValue, ((Number) (value2 != null ? value2 : defaultValue)).floatValue()));
            case 11:
                ContextElement element = (ContextElement) obj2;
                if (element instanceof ads_mobile_sdk.ti3) {
                    // Counts ti3 elements. A non-Integer accumulator counts as 1, an accumulator
                    // of 0 returns the element itself, and otherwise the count grows by one, so 2
                    // becomes 3; other elements leave it unchanged.
                    Object valueOf = obj instanceof Integer ? (Integer) obj : null;
                    int intValue = valueOf != null ? ((Integer) valueOf).intValue() : 1;
                    return intValue == 0 ? element : Integer.valueOf(intValue + 1);
                }
                return obj;
            case 12:
                ads_mobile_sdk.ti3 found = (ads_mobile_sdk.ti3) obj;
                ContextElement element2 = (ContextElement) obj2;
                // Keeps the first ti3 found; until one is found, a ti3 element becomes the result
                // and any other element gives null.
                return found != null ? found : element2 instanceof ads_mobile_sdk.ti3 ? (ads_mobile_sdk.ti3) element2 : null;
            case 13:
                ExecutionFrame frame = (ExecutionFrame) obj;
                ContextElement element3 = (ContextElement) obj2;
                if (element3 instanceof ads_mobile_sdk.ti3) {
                    ads_mobile_sdk.ti3 threadElement = (ads_mobile_sdk.ti3) element3;
                    // The result of updateThreadContext goes into locals, and the element into
                    // slots, at the same index, which then advances; both arrays need room at that
                    // index.
                    Object updateThreadContext = threadElement.updateThreadContext(frame.owner);
                    int i = frame.index;
                    frame.locals[i] = updateThreadContext;
                    ads_mobile_sdk.ti3[] slots = frame.slots;
                    frame.index = i + 1;
                    slots[i] = threadElement;
                }
                return frame;
            case 14:
                // Modes 14, 15 and the default pass their arguments to outside helpers; mode 15
                // always returns Unit.
                return TimeoutConfigurations.a((JSONObject) obj, ((Integer) obj2).intValue());
            case 15:
                RequestLoader.handler.invoke(obj);
                return Unit.INSTANCE;
            default:
                return com.inmobi.media.zd.a((Bundle) obj, (String) obj2);
        }
    }
}
