/*
 * Holds thirty fixed sets of style tokens, each made of a color, a length, a span, a ratio and a
 * shape, all computed once when the class is initialised. Lengths and most ratios are built with
 * UnitConverter.fromDouble and spans with fromInt. Most later sets copy their color or shape from
 * an earlier set, so the static block must assign them in order. Every color ends up as
 * ColorPalette.DEFAULT, and the shapes come from the three TrackingPolicies values. The class has
 * only static members and is read through its fields.
 */
package unnamed;

public abstract class DesignTokens {

    /**
     * The five fields with the same number form one set. In every set the length is larger than
     * the span; for example, set 1 has length 24.0 and span 16.
     */
    public static final ColorToken tokenColor1;
    public static final long tokenLength1;
    public static final long tokenSpan1;
    public static final long tokenRatio1;
    public static final ShapeToken tokenShape1;

    public static final ColorToken tokenColor2;
    public static final long tokenLength2;
    public static final long tokenSpan2;
    public static final long tokenRatio2;
    public static final ShapeToken tokenShape2;

    public static final ColorToken tokenColor3;
    public static final long tokenLength3;
    public static final long tokenSpan3;
    public static final long tokenRatio3;
    public static final ShapeToken tokenShape3;

    public static final ColorToken tokenColor4;
    public static final long tokenLength4;
    public static final long tokenSpan4;
    public static final long tokenRatio4;
    public static final ShapeToken tokenShape4;

    public static final ColorToken tokenColor5;
    public static final long tokenLength5;
    public static final long tokenSpan5;
    public static final long tokenRatio5;
    public static final ShapeToken tokenShape5;

    public static final ColorToken tokenColor6;
    public static final long tokenLength6;
    public static final long tokenSpan6;
    public static final long tokenRatio6;
    public static final ShapeToken tokenShape6;

    public static final ColorToken tokenColor7;
    public static final long tokenLength7;
    public static final long tokenSpan7;
    public static final long tokenRatio7;
    public static final ShapeToken tokenShape7;

    public static final ColorToken tokenColor8;
    public static final long tokenLength8;
    public static final long tokenSpan8;
    public static final long tokenRatio8;
    public static final ShapeToken tokenShape8;

    public static final ColorToken tokenColor9;
    public static final long tokenLength9;
    public static final long tokenSpan9;
    public static final long tokenRatio9;
    public static final ShapeToken tokenShape9;

    public static final ColorToken tokenColor10;
    public static final long tokenLength10;
    public static final long tokenSpan10;
    public static final long tokenRatio10;
    public static final ShapeToken tokenShape10;

    public static final ColorToken tokenColor11;
    public static final long tokenLength11;
    public static final long tokenSpan11;
    public static final long tokenRatio11;
    public static final ShapeToken tokenShape11;

    public static final ColorToken tokenColor12;
    public static final long tokenLength12;
    public static final long tokenSpan12;
    public static final long tokenRatio12;
    public static final ShapeToken tokenShape12;

    public static final ColorToken tokenColor13;
    public static final long tokenLength13;
    public static final long tokenSpan13;
    public static final long tokenRatio13;
    public static final ShapeToken tokenShape13;

    public static final ColorToken tokenColor14;
    public static final long tokenLength14;
    public static final long tokenSpan14;
    public static final long tokenRatio14;
    public static final ShapeToken tokenShape14;

    public static final ColorToken tokenColor15;
    public static final long tokenLength15;
    public static final long tokenSpan15;
    public static final long tokenRatio15;
    public static final ShapeToken tokenShape15;

    public static final ColorToken tokenColor16;
    public static final long tokenLength16;
    public static final long tokenSpan16;
    public static final long tokenRatio16;
    public static final ShapeToken tokenShape16;

    public static final ColorToken tokenColor17;
    public static final long tokenLength17;
    public static final long tokenSpan17;
    public static final long tokenRatio17;
    public static final ShapeToken tokenShape17;

    public static final ColorToken tokenColor18;
    public static final long tokenLength18;
    public static final long tokenSpan18;
    public static final long tokenRatio18;
    public static final ShapeToken tokenShape18;

    public static final ColorToken tokenColor19;
    public static final long tokenLength19;
    public static final long tokenSpan19;
    public static final long tokenRatio19;
    public static final ShapeToken tokenShape19;

    public static final ColorToken tokenColor20;
    public static final long tokenLength20;
    public static final long tokenSpan20;
    public static final long tokenRatio20;
    public static final ShapeToken tokenShape20;

    public static final ColorToken tokenColor21;
    public static final long tokenLength21;
    public static final long tokenSpan21;
    public static final long tokenRatio21;
    public static final ShapeToken tokenShape21;

    public static final ColorToken tokenColor22;
    public static final long tokenLength22;
    public static final long tokenSpan22;
    public static final long tokenRatio22;
    public static final ShapeToken tokenShape22;

    public static final ColorToken tokenColor23;
    public static final long tokenLength23;
    public static final long tokenSpan23;
    public static final long tokenRatio23;
    public static final ShapeToken tokenShape23;

    public static final ColorToken tokenColor24;
    public static final long tokenLength24;
    public static final long tokenSpan24;
    public static final long tokenRatio24;
    public static final ShapeToken tokenShape24;

    public static final ColorToken tokenColor25;
    public static final long tokenLength25;
    public static final long tokenSpan25;
    public static final long tokenRatio25;
    public static final ShapeToken tokenShape25;

    public static final ColorToken tokenColor26;
    public static final long tokenLength26;
    public static final long tokenSpan26;
    public static final long tokenRatio26;
    public static final ShapeToken tokenShape26;

    public static final ColorToken tokenColor27;
    public static final long tokenLength27;
    public static final long tokenSpan27;
    public static final long tokenRatio27;
    public static final ShapeToken tokenShape27;

    public static final ColorToken tokenColor28;
    public static final long tokenLength28;
    public static final long tokenSpan28;
    public static final long tokenRatio28;
    public static final ShapeToken tokenShape28;

    public static final ColorToken tokenColor29;
    public static final long tokenLength29;
    public static final long tokenSpan29;
    public static final long tokenRatio29;
    public static final ShapeToken tokenShape29;

    public static final ColorToken tokenColor30;
    public static final long tokenLength30;
    public static final long tokenSpan30;
    public static final long tokenRatio30;
    public static final ShapeToken tokenShape30;

    static {
        ShapeToken tracking = TrackingPolicies.PRIMARY;
        // Only set 1 reads ColorPalette.DEFAULT. Each later color copies the one before it, so all
        // thirty colors hold the same reference.
        tokenColor1 = ColorPalette.DEFAULT;
        // Length goes through fromDouble and span through fromInt; the packed long each returns is
        // stored as is.
        tokenLength1 = UnitConverter.fromDouble(24.0);
        tokenSpan1 = UnitConverter.fromInt(16);
        // Ratios across all thirty sets stay between -0.2 (set 4) and 0.5 (sets 1, 11, 12, 26 and
        // 27).
        tokenRatio1 = UnitConverter.fromDouble(0.5);
        // Sets 1 to 9 all end up TERTIARY: set 1 reads it from TrackingPolicies, and sets 2 to 9
        // each copy the set before.
        tokenShape1 = TrackingPolicies.TERTIARY;
        // A blank static final can't be read before it is assigned, so each copy from the previous
        // set must stay below that set's assignment or the class won't compile.
        tokenColor2 = tokenColor1;
        tokenLength2 = UnitConverter.fromDouble(20.0);
        tokenSpan2 = UnitConverter.fromInt(14);
        tokenRatio2 = UnitConverter.fromDouble(0.2);
        tokenShape2 = tokenShape1;
        tokenColor3 = tokenColor2;
        tokenLength3 = UnitConverter.fromDouble(16.0);
        tokenSpan3 = UnitConverter.fromInt(12);
        tokenRatio3 = UnitConverter.fromDouble(0.4);
        tokenShape3 = tokenShape2;
        tokenColor4 = tokenColor3;
        // Sets 4 to 9 step the length down from 64.0 to 32.0, with spans from 57 down to 24.
        tokenLength4 = UnitConverter.fromDouble(64.0);
        tokenSpan4 = UnitConverter.fromInt(57);
        // Token 4's ratio is derived rather than converted. 0.2 is packed by fromDouble, and its
        // unit type is taken through the mask 0xff00000000L (bits 32 to 39). The value read by
        // ColorUtils.getValue is then negated and packed back with that unit type, so tokenRatio4
        // holds -0.2 in the unit that fromDouble produced.
        long ratio = UnitConverter.fromDouble(0.2);
        ColorSpaceType[] colorSpaceTypes = ColorUtils.TYPE_VALUES;
        long unitType = ratio & 0xff00000000L;
        // A zero in those bits is the unspecified type named in the message, and
        // ArgumentChecks.fail is called before the negated value is packed.
        if (unitType == 0L) {
            ArgumentChecks.fail("Cannot perform operation for Unspecified type.");
        }
        // same unit type, negated value
        tokenRatio4 = UnitConverter.pack(unitType, -ColorUtils.getValue(ratio));
        tokenShape4 = tokenShape3;
        tokenColor5 = tokenColor4;
        tokenLength5 = UnitConverter.fromDouble(52.0);
        tokenSpan5 = UnitConverter.fromInt(45);
        // Sets 5 to 9 write a zero ratio with fromDouble(0.0), whereas sets 19 to 24 and 28 write
        // it with fromInt(0).
        tokenRatio5 = UnitConverter.fromDouble(0.0);
        tokenShape5 = tokenShape4;
        tokenColor6 = tokenColor5;
        tokenLength6 = UnitConverter.fromDouble(44.0);
        tokenSpan6 = UnitConverter.fromInt(36);
        tokenRatio6 = UnitConverter.fromDouble(0.0);
        tokenShape6 = tokenShape5;
        tokenColor7 = tokenColor6;
        tokenLength7 = UnitConverter.fromDouble(40.0);
        tokenSpan7 = UnitConverter.fromInt(32);
        tokenRatio7 = UnitConverter.fromDouble(0.0);
        tokenShape7 = tokenShape6;
        tokenColor8 = tokenColor7;
        tokenLength8 = UnitConverter.fromDouble(36.0);
        tokenSpan8 = UnitConverter.fromInt(28);
        tokenRatio8 = UnitConverter.fromDouble(0.0);
        tokenShape8 = tokenShape7;
        tokenColor9 = tokenColor8;
        tokenLength9 = UnitConverter.fromDouble(32.0);
        tokenSpan9 = UnitConverter.fromInt(24);
        tokenRatio9 = UnitConverter.fromDouble(0.0);
        tokenShape9 = tokenShape8;
        tokenColor10 = tokenColor9;
        tokenLength10 = UnitConverter.fromDouble(20.0);
        tokenSpan10 = UnitConverter.fromInt(14);
        tokenRatio10 = UnitConverter.fromDouble(0.1);
        // Set 10 switches the shape to SECONDARY, and sets 11 and 12 copy it.
        tokenShape10 = TrackingPolicies.SECONDARY;
        tokenColor11 = tokenColor10;
        tokenLength11 = UnitConverter.fromDouble(16.0);
        tokenSpan11 = UnitConverter.fromInt(12);
        tokenRatio11 = UnitConverter.fromDouble(0.5);
        tokenShape11 = tokenShape10;
        tokenColor12 = tokenColor11;
        tokenLength12 = UnitConverter.fromDouble(16.0);
        tokenSpan12 = UnitConverter.fromInt(11);
        tokenRatio12 = UnitConverter.fromDouble(0.5);
        tokenShape12 = tokenShape11;
        tokenColor13 = tokenColor12;
        tokenLength13 = UnitConverter.fromDouble(28.0);
        tokenSpan13 = UnitConverter.fromInt(22);
        tokenRatio13 = UnitConverter.fromDouble(0.0);
        // Set 13 goes back to TERTIARY by copying tokenShape9 rather than tokenShape12, which
        // breaks the chain that sets 10 to 12 started.
        tokenShape13 = tokenShape9;
        tokenColor14 = tokenColor13;
        tokenLength14 = UnitConverter.fromDouble(24.0);
        tokenSpan14 = UnitConverter.fromInt(16);
        tokenRatio14 = UnitConverter.fromDouble(0.2);
        // Set 14 picks up SECONDARY again from tokenShape12, and sets 15 to 24 copy it forward, so
        // sets 14 to 24 are all SECONDARY.
        tokenShape14 = tokenShape12;
        tokenColor15 = tokenColor14;
        tokenLength15 = UnitConverter.fromDouble(20.0);
        tokenSpan15 = UnitConverter.fromInt(14);
        tokenRatio15 = UnitConverter.fromDouble(0.1);
        tokenShape15 = tokenShape14;
        tokenColor16 = tokenColor15;
        tokenLength16 = UnitConverter.fromDouble(24.0);
        tokenSpan16 = UnitConverter.fromInt(16);
        // Sets 16 and 29 share length 24.0, span 16 and ratio 0.15, and set 17 alone has ratio
        // 0.25.
        tokenRatio16 = UnitConverter.fromDouble(0.15);
        tokenShape16 = tokenShape15;
        tokenColor17 = tokenColor16;
        tokenLength17 = UnitConverter.fromDouble(20.0);
        tokenSpan17 = UnitConverter.fromInt(14);
        tokenRatio17 = UnitConverter.fromDouble(0.25);
        tokenShape17 = tokenShape16;
        tokenColor18 = tokenColor17;
        tokenLength18 = UnitConverter.fromDouble(16.0);
        tokenSpan18 = UnitConverter.fromInt(12);
        tokenRatio18 = UnitConverter.fromDouble(0.4);
        tokenShape18 = tokenShape17;
        tokenColor19 = tokenColor18;
        // Sets 19 to 24 repeat the length and span pairs of sets 4 to 9, but their ratios are
        // fromInt(0), where set 4 has the derived -0.2 and sets 5 to 9 have fromDouble(0.0).
        tokenLength19 = UnitConverter.fromDouble(64.0);
        tokenSpan19 = UnitConverter.fromInt(57);
        tokenRatio19 = UnitConverter.fromInt(0);
        tokenShape19 = tokenShape18;
        tokenColor20 = tokenColor19;
        tokenLength20 = UnitConverter.fromDouble(52.0);
        tokenSpan20 = UnitConverter.fromInt(45);
        tokenRatio20 = UnitConverter.fromInt(0);
        tokenShape20 = tokenShape19;
        tokenColor21 = tokenColor20;
        tokenLength21 = UnitConverter.fromDouble(44.0);
        tokenSpan21 = UnitConverter.fromInt(36);
        tokenRatio21 = UnitConverter.fromInt(0);
        tokenShape21 = tokenShape20;
        tokenColor22 = tokenColor21;
        tokenLength22 = UnitConverter.fromDouble(40.0);
        tokenSpan22 = UnitConverter.fromInt(32);
        tokenRatio22 = UnitConverter.fromInt(0);
        tokenShape22 = tokenShape21;
        tokenColor23 = tokenColor22;
        tokenLength23 = UnitConverter.fromDouble(36.0);
        tokenSpan23 = UnitConverter.fromInt(28);
        tokenRatio23 = UnitConverter.fromInt(0);
        tokenShape23 = tokenShape22;
        tokenColor24 = tokenColor23;
        tokenLength24 = UnitConverter.fromDouble(32.0);
        tokenSpan24 = UnitConverter.fromInt(24);
        tokenRatio24 = UnitConverter.fromInt(0);
        tokenShape24 = tokenShape23;
        tokenColor25 = tokenColor24;
        // Sets 25 to 27 repeat the lengths, spans and ratios of sets 10 to 12: (20.0, 14, 0.1),
        // (16.0, 12, 0.5) and (16.0, 11, 0.5).
        tokenLength25 = UnitConverter.fromDouble(20.0);
        tokenSpan25 = UnitConverter.fromInt(14);
        tokenRatio25 = UnitConverter.fromDouble(0.1);
        // Here PRIMARY is read from TrackingPolicies rather than copied, and sets 26 and 27 copy
        // it forward.
        tokenShape25 = TrackingPolicies.PRIMARY;
        tokenColor26 = tokenColor25;
        tokenLength26 = UnitConverter.fromDouble(16.0);
        tokenSpan26 = UnitConverter.fromInt(12);
        tokenRatio26 = UnitConverter.fromDouble(0.5);
        tokenShape26 = tokenShape25;
        tokenColor27 = tokenColor26;
        tokenLength27 = UnitConverter.fromDouble(16.0);
        tokenSpan27 = UnitConverter.fromInt(11);
        tokenRatio27 = UnitConverter.fromDouble(0.5);
        tokenShape27 = tokenShape26;
        tokenColor28 = tokenColor27;
        tokenLength28 = UnitConverter.fromDouble(28.0);
        tokenSpan28 = UnitConverter.fromInt(22);
        tokenRatio28 = UnitConverter.fromInt(0);
        // Set 28 takes SECONDARY from tokenShape24 rather than the PRIMARY of set 27, in the same
        // way that set 13 took its shape from further back.
        tokenShape28 = tokenShape24;
        tokenColor29 = tokenColor28;
        tokenLength29 = UnitConverter.fromDouble(24.0);
        tokenSpan29 = UnitConverter.fromInt(16);
        tokenRatio29 = UnitConverter.fromDouble(0.15);
        // Set 29 takes PRIMARY from tokenShape27, skipping set 28, and set 30 copies it, so sets
        // 25 to 27, 29 and 30 are PRIMARY.
        tokenShape29 = tokenShape27;
        tokenColor30 = tokenColor29;
        tokenLength30 = UnitConverter.fromDouble(20.0);
        tokenSpan30 = UnitConverter.fromInt(14);
        // Set 30 repeats the length 20.0 and span 14 of set 17, but with ratio 0.1 instead of
        // 0.25, which matches set 15.
        tokenRatio30 = UnitConverter.fromDouble(0.1);
        tokenShape30 = tokenShape29;
    }

}
