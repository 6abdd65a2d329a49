/*
 * Holds four ruler lines. They are either merged part by part from several RectRulers, or left
 * empty under a debug name. Each merged ruler comes from the same-named field of every part. The
 * getters for C and D return the other field, so the constructor calls getRulerD to collect the
 * parts' rulerC and getRulerC to collect their rulerD.
 */
package unnamed;

import java.io.Serializable;

public final class RectRulers {
    public final int kind;

    public final RulerLine rulerB;

    public final RulerLine rulerC;

    public final RulerLine rulerD;

    public final RulerLine rulerE;

    // Either the combined RectRulers array or the debug name.
    public final Serializable value;

    /**
     * The parts array is kept as value. B and D are merged with PathProgressFunction using 1 and
     * 0, and C and E with RulerCombiner using 1 and 0. Their RulerLine flags, 1, 0, 1 and 0, match
     * the named constructor.
     */
    public RectRulers(RectRulers[] rulers) {
        this.kind = 0;
        this.value = rulers;
        RulerLine[] partsB = new RulerLine[((RectRulers[]) this.value).length];
        for (int i = 0; i < ((RectRulers[]) this.value).length; i++) {
            partsB[i] = ((RectRulers[]) this.value)[i].getRulerB();
        }
        this.rulerB = new RulerLine(new PathProgressFunction(partsB, 1), 1);
        RulerLine[] partsC = new RulerLine[((RectRulers[]) this.value).length];
        for (int i2 = 0; i2 < ((RectRulers[]) this.value).length; i2++) {
            partsC[i2] = ((RectRulers[]) this.value)[i2].getRulerD();
        }
        this.rulerC = new RulerLine(new RulerCombiner(partsC, 1), 0);
        RulerLine[] partsD = new RulerLine[((RectRulers[]) this.value).length];
        for (int i3 = 0; i3 < ((RectRulers[]) this.value).length; i3++) {
            partsD[i3] = ((RectRulers[]) this.value)[i3].getRulerC();
        }
        this.rulerD = new RulerLine(new PathProgressFunction(partsD, 0), 1);
        RulerLine[] partsE = new RulerLine[((RectRulers[]) this.value).length];
        for (int i4 = 0; i4 < ((RectRulers[]) this.value).length; i4++) {
            partsE[i4] = ((RectRulers[]) this.value)[i4].getRulerE();
        }
        this.rulerE = new RulerLine(new RulerCombiner(partsE, 0), 0);
    }

    /**
     * Every ruler here has a null source; only the flags match the merged form.
     */
    public RectRulers(String id) {
        kind = 1;
        this.value = id;
        this.rulerB = new RulerLine(null, 1);
        this.rulerC = new RulerLine(null, 0);
        this.rulerD = new RulerLine(null, 1);
        this.rulerE = new RulerLine(null, 0);
    }

    public final RulerLine getRulerB() {
        return this.rulerB;
    }

    /**
     * Returns the rulerD field, not rulerC.
     */
    public final RulerLine getRulerC() {
        return this.rulerD;
    }

    /**
     * Returns the rulerC field, not rulerD.
     */
    public final RulerLine getRulerD() {
        return this.rulerC;
    }

    public final RulerLine getRulerE() {
        return this.rulerE;
    }

    @Override
    public final String toString() {
        String str;
        // Kind 0 joins the parts' own strings. The named form prints as RectRulers(name).
        switch (this.kind) {
            case 0: {
                str = LongArrays.joinToString((RectRulers[]) this.value, 57, null);
                break;
            }
            default: {
                return FipsMode.concat("RectRulers(", (String) this.value, ")");
            }
        }
        return str;
    }
}
