/*
 * Keeps an ordered list of state specs paired with CornerSize values, in the manner of an Android
 * state list, and resolves the value for a current drawable state. inflate reads item children
 * from XML and passes each through addState. findDrawable returns the first entry whose spec
 * matches, then falls back to the first entry that matches the wildcard, then to defaultDrawable.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class DrawableStateList {
    private static final int INITIAL_CAPACITY = 10;
    public int[][] stateSpecs = new int[INITIAL_CAPACITY][];
    public CornerSize[] drawables = new CornerSize[INITIAL_CAPACITY];
    public int size;
    /**
     * Set by the first addState call and by any later call with an empty spec, so the last empty
     * spec wins.
     */
    public CornerSize defaultDrawable;

    public static DrawableStateList ofDefault(CornerSize drawable) {
        DrawableStateList stateList = new DrawableStateList();
        stateList.addState(StateSet.WILD_CARD, drawable);
        return stateList;
    }

    public final void addState(int[] stateSpec, CornerSize drawable) {
        if (size == 0 || stateSpec.length == 0) {
            defaultDrawable = drawable;
        }
        // Both arrays grow by 10 when full. For example, at size 10 with capacity 10, both become
        // length 20 with the old entries copied.
        if (size >= stateSpecs.length) {
            int newSize = size + INITIAL_CAPACITY;
            var newStateSpecs = new int[newSize][];
            System.arraycopy(stateSpecs, 0, newStateSpecs, 0, size);
            stateSpecs = newStateSpecs;
            var newDrawables = new CornerSize[newSize];
            System.arraycopy(drawables, 0, newDrawables, 0, size);
            drawables = newDrawables;
        }
        stateSpecs[size] = stateSpec;
        drawables[size] = drawable;
        size++;
    }

    public final CornerSize findDrawable(int[] curStateSpec) {
        int bestMatch = -1;
        // Insertion order decides: the first matching spec wins, even if a later one is more
        // specific.
        for (int i = 0; i < size; i++) {
            if (StateSet.stateSetMatches(stateSpecs[i], curStateSpec)) {
                bestMatch = i;
                break;
            }
        }
        if (bestMatch < 0) {
            int[] wildCard = StateSet.WILD_CARD;
            for (int i = 0; i < size; i++) {
                if (StateSet.stateSetMatches(stateSpecs[i], wildCard)) {
                    bestMatch = i;
                    break;
                }
            }
        }
        // Reached when neither pass matches. For a list that never had addState called, this
        // returns null.
        if (bestMatch < 0) {
            return defaultDrawable;
        }
        return drawables[bestMatch];
    }

    public final void inflate(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        // Only direct children of the current element are read as items.
        int innerDepth = parser.getDepth() + 1;
        while (true) {
            int depth;
            int type = parser.next();
            // Type 1 is END_DOCUMENT and type 3 is END_TAG, so the loop stops at the end of input
            // or when the enclosing element closes.
            if (type == 1 || ((depth = parser.getDepth()) < innerDepth && type == 3)) {
                break;
            }
            if (type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                Resources r = context.getResources();
                int[] attrIds = StyleableAttrs.STATE_LIST_ITEM;
                // With a theme, attributes are resolved through it so theme references apply.
                // Without one, they are read from plain resources.
                TypedArray a = theme == null ? r.obtainAttributes(attrs, attrIds) : theme.obtainStyledAttributes(attrs, attrIds, 0, 0);
                // The value is read from index 5 of the typed array, defaulting to a fixed size of
                // zero.
                CornerSize drawable = CornerSizes.fromAttributes(a, 5, new FixedCornerSize(0.0f));
                a.recycle();
                int numAttrs = attrs.getAttributeCount();
                int[] states = new int[numAttrs];
                int i = 0;
                for (int j = 0; j < numAttrs; j++) {
                    int stateResId = attrs.getAttributeNameResource(j);
                    // Every attribute except the one with this id becomes a state entry.
                    if (stateResId != 2130968964) {
                        int i2 = i + 1;
                        // states declared as false are stored negated
                        if (!attrs.getAttributeBooleanValue(j, false)) {
                            stateResId = -stateResId;
                        }
                        states[i] = stateResId;
                        i = i2;
                    }
                }
                // Cuts states down to the i entries that were actually filled.
                int[] trimmedStates = StateSet.trimStateSet(states, i);
                addState(trimmedStates, drawable);
            }
        }
    }
}
