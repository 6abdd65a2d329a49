/*
 * A single Property subclass whose propertyId picks which value of which target it reads and
 * writes, so one class backs many property animations. Ids 0 to 4 move view bounds from PointF
 * values and read back null. Ids 5 to 8, 14 and 15 advance an animation state object, recompute
 * its arc segments and colors, and invalidate the owning drawable. Ids 9 to 13, 16 and 17 set
 * drawable progress, layout size, relative padding, a switch thumb position or a value through
 * ViewBoundsUtil.impl, and any other id reads and writes a View's clip bounds as a Rect. Callers
 * must pass the target and value class the id expects, or the casts throw ClassCastException.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.appcompat.widget.SwitchCompat;

import java.util.ArrayList;

public final class AnimatedProperty extends Property
{
    /**
     * Fixed at construction; any id not matched by a case, including a negative one, falls to the
     * clip-bounds default in both get and set.
     */
    public final int propertyId;

    public AnimatedProperty(int i, Class cls, String str)
    {
        super(cls, str);
        this.propertyId = i;
    }

    @Override // android.util.Property
    public final Object get(Object obj)
    {
        switch (this.propertyId)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // These ids are write-only here; reading them gives null.
                return null;
            case 5:
                return Float.valueOf(((SpinnerAnimState)obj).animationFraction);
            case 6:
                return Float.valueOf(((SpinnerAnimState)obj).completeEndFraction);
            case 7:
                return Float.valueOf(((RotateAnimState)obj).animationFraction);
            case 8:
                return Float.valueOf(((RotateAnimState)obj).completeEndFraction);
            case 9:
                return Float.valueOf(((IndicatorDrawable)obj).getProgress());
            case 10:
                return Float.valueOf(((View)obj).getLayoutParams().width);
            case 11:
                return Float.valueOf(((View)obj).getLayoutParams().height);
            case 12:
                return Float.valueOf(((View)obj).getPaddingStart());
            case 13:
                return Float.valueOf(((View)obj).getPaddingEnd());
            case 14:
                return Float.valueOf(((SweepAnimState)obj).animationFraction);
            case 15:
                return Float.valueOf(((ArcAnimState)obj).animationFraction);
            case 16:
                return Float.valueOf(((SwitchCompat)obj).mThumbPosition);
            case 17:
                View view2 = (View)obj;
                return Float.valueOf(ViewBoundsUtil.impl.getFloatValue(view2));
            default:
                return ((View)obj).getClipBounds();
        }
    }

    @Override // android.util.Property
    public final void set(Object obj, Object obj2)
    {
        switch (this.propertyId)
        {
            case 0:
                PathAnimState pathAnimState = (PathAnimState)obj;
                PointF pointF = (PointF)obj2;
                pathAnimState.left = Math.round(pointF.x);
                pathAnimState.top = Math.round(pointF.y);
                // Top-left and bottom-right are written by two separate setters, and the bounds
                // are applied only when both call counts match, after which both counts reset.
                // E.g. counts 0,0: this setter makes them 1,0 and waits; the bottom-right setter
                // then makes 1,1, commits left, top, right and bottom together and resets to 0,0.
                int i = pathAnimState.topLeftCalls + 1;
                pathAnimState.topLeftCalls = i;
                if (i == pathAnimState.bottomRightCalls)
                {
                    ViewBoundsUtil.setBounds(pathAnimState.view, pathAnimState.left, pathAnimState.top, pathAnimState.right, pathAnimState.bottom);
                    pathAnimState.topLeftCalls = 0;
                    pathAnimState.bottomRightCalls = 0;
                }
                break;
            case 1:
                PathAnimState pathAnimState2 = (PathAnimState)obj;
                PointF pointF2 = (PointF)obj2;
                pathAnimState2.right = Math.round(pointF2.x);
                pathAnimState2.bottom = Math.round(pointF2.y);
                int i2 = pathAnimState2.bottomRightCalls + 1;
                pathAnimState2.bottomRightCalls = i2;
                // Mirror of case 0: whichever setter of the pair runs second commits the bounds.
                if (pathAnimState2.topLeftCalls == i2)
                {
                    ViewBoundsUtil.setBounds(pathAnimState2.view, pathAnimState2.left, pathAnimState2.top, pathAnimState2.right, pathAnimState2.bottom);
                    pathAnimState2.topLeftCalls = 0;
                    pathAnimState2.bottomRightCalls = 0;
                }
                break;
            case 2:
                View view3 = (View)obj;
                PointF pointF4 = (PointF)obj2;
                // Moves only the bottom-right corner; left and top keep the view's current values.
                ViewBoundsUtil.setBounds(view3, view3.getLeft(), view3.getTop(), Math.round(pointF4.x), Math.round(pointF4.y));
                break;
            case 3:
                View view4 = (View)obj;
                PointF pointF8 = (PointF)obj2;
                // Moves only the top-left corner; right and bottom keep the view's current values.
                ViewBoundsUtil.setBounds(view4, Math.round(pointF8.x), Math.round(pointF8.y), view4.getRight(), view4.getBottom());
                break;
            case 4:
                View view5 = (View)obj;
                PointF pointF11 = (PointF)obj2;
                int round = Math.round(pointF11.x);
                int round2 = Math.round(pointF11.y);
                // Moves the view without resizing it: the rounded point becomes left and top, and
                // the current width and height are added to it. E.g. (10.4, 20.6) with a 100x50
                // view gives bounds 10, 21, 110, 71.
                ViewBoundsUtil.setBounds(view5, round, round2, view5.getWidth() + round, view5.getHeight() + round2);
                break;
            case 5:
                SpinnerAnimState spinnerAnimState = (SpinnerAnimState)obj;
                float floatValue = ((Float)obj2).floatValue();
                spinnerAnimState.animationFraction = floatValue;
                // Scales the fraction to an int time value on the same scale as the delay tables
                // below; fraction 0.5 gives 2700.
                int i3 = (int)(5400.0f * floatValue);
                Easing easing = spinnerAnimState.interpolator;
                ArrayList segments = (ArrayList)spinnerAnimState.segments;
                ArcSegment arcSegment = (ArcSegment)segments.get(0);
                // The base arc advances 1520 units over the whole fraction, and its start trails
                // its end by 20: at 0.5 the end is 760 and the start 740.
                float f = spinnerAnimState.animationFraction * 1520.0f;
                arcSegment.startFraction = f - 20.0f;
                arcSegment.endFraction = f;
                // Each of the four stages adds up to 250 to the end and to the start, eased over a
                // 667-wide window that begins at that stage's entry in endDelays or startDelays.
                for (int i4 = 0; i4 < 4; i4++)
                {
                    float l = SpanLayoutBase.fractionInRange(i3, SpinnerAnimState.endDelays[i4], 667);
                    float f2 = arcSegment.endFraction;
                    arcSegment.endFraction = (250.0f * easing.getInterpolation(l)) + f2;
                    float l2 = SpanLayoutBase.fractionInRange(i3, SpinnerAnimState.startDelays[i4], 667);
                    float f3 = arcSegment.startFraction;
                    arcSegment.startFraction = (250.0f * easing.getInterpolation(l2)) + f3;
                }
                float f4 = arcSegment.endFraction;
                float f5 = arcSegment.startFraction;
                // completeEndFraction pulls the start toward the end, and a value of 1 collapses
                // the arc. Both ends are then divided by 360; e.g. start 740, end 760 and complete
                // 0.5 give start 750/360 and end 760/360.
                arcSegment.startFraction = (((f4 - f5) * spinnerAnimState.completeEndFraction) + f5) / 360.0f;
                arcSegment.endFraction = f4 / 360.0f;
                // Takes the first color window whose fraction lies strictly between 0 and 1 and
                // blends the palette color at colorIndex plus the stage into the next one,
                // wrapping by modulo. With 3 colors and colorIndex 2, stage 0 blends colors[2]
                // into colors[0]; if no window is active, the color stays as it was.
                for (int i5 = 0; i5 < 4; i5++)
                {
                    float l3 = SpanLayoutBase.fractionInRange(i3, SpinnerAnimState.colorDelays[i5], 333);
                    if ((l3 > 0.0f) && (l3 < 1.0f))
                    {
                        int i6 = i5 + spinnerAnimState.colorIndex;
                        int[] iArr2 = spinnerAnimState.spec.colors;
                        int length = i6 % iArr2.length;
                        int i7 = iArr2[length];
                        int i8 = iArr2[(length + 1) % iArr2.length];
                        float interpolation = easing.getInterpolation(l3);
                        ((ArcSegment)segments.get(0)).color = ObjectUtils.blendColors(interpolation, i7, i8);
                        break;
                    }
                }
                ((AnimatedDrawable)spinnerAnimState.drawable).invalidateSelf();
                break;
            case 6:
                ((SpinnerAnimState)obj).completeEndFraction = ((Float)obj2).floatValue();
                break;
            case 7:
                RotateAnimState rotateAnimState = (RotateAnimState)obj;
                float floatValue2 = ((Float)obj2).floatValue();
                rotateAnimState.animationFraction = floatValue2;
                // Time value scaled to 6000. The rotation grows 1080 degrees over the fraction,
                // plus up to 90 per delay stage, each eased over a 500-wide window.
                int i9 = (int)(6000.0f * floatValue2);
                TimeInterpolator timeInterpolator = rotateAnimState.interpolator;
                ArrayList segments2 = (ArrayList)rotateAnimState.segments;
                ArcSegment arcSegment2 = (ArcSegment)segments2.get(0);
                float f7 = rotateAnimState.animationFraction * 1080.0f;
                int[] iArr3 = RotateAnimState.delays;
                float f8 = 0.0f;
                for (int delay : iArr3)
                {
                    f8 += timeInterpolator.getInterpolation(SpanLayoutBase.fractionInRange(i9, delay, 500)) * 90.0f;
                }
                arcSegment2.rotationDegrees = f7 + f8;
                // The eased rise over the first 3000 minus the eased rise over the second 3000
                // makes the arc length grow and then shrink, lerped between lengthRange[0] and
                // lengthRange[1].
                float interpolation2 = timeInterpolator.getInterpolation(SpanLayoutBase.fractionInRange(i9, 0, 3000)) - timeInterpolator.getInterpolation(SpanLayoutBase.fractionInRange(i9, 3000, 3000));
                arcSegment2.startFraction = 0.0f;
                float[] fArr2 = RotateAnimState.lengthRange;
                float e0 = NodeUtils.lerp(fArr2[0], fArr2[1], interpolation2);
                arcSegment2.endFraction = e0;
                float f9 = rotateAnimState.completeEndFraction;
                // A positive completeEndFraction shortens the arc from its end; e.g. 0.25 keeps
                // 75% of the length.
                if (f9 > 0.0f)
                {
                    arcSegment2.endFraction = (1.0f - f9) * e0;
                }
                // Same palette blend as id 5, but over 100-wide windows with inclusive bounds, so
                // a window at exactly 0 or 1 also counts as active.
                for (int i11 = 0; i11 < iArr3.length; i11++)
                {
                    float l4 = SpanLayoutBase.fractionInRange(i9, iArr3[i11], 100);
                    if ((l4 >= 0.0f) && (l4 <= 1.0f))
                    {
                        int i12 = i11 + rotateAnimState.colorIndex;
                        int[] iArr4 = rotateAnimState.spec.colors;
                        int length3 = i12 % iArr4.length;
                        int i13 = iArr4[length3];
                        int i14 = iArr4[(length3 + 1) % iArr4.length];
                        float interpolation3 = timeInterpolator.getInterpolation(l4);
                        ((ArcSegment)segments2.get(0)).color = ObjectUtils.blendColors(interpolation3, i13, i14);
                        break;
                    }
                }
                ((AnimatedDrawable)rotateAnimState.drawable).invalidateSelf();
                break;
            case 8:
                ((RotateAnimState)obj).completeEndFraction = ((Float)obj2).floatValue();
                break;
            case 9:
                IndicatorDrawable indicatorDrawable = (IndicatorDrawable)obj;
                float floatValue3 = ((Float)obj2).floatValue();
                // Invalidates only when the value actually changes.
                if (indicatorDrawable.progress != floatValue3)
                {
                    indicatorDrawable.progress = floatValue3;
                    indicatorDrawable.invalidateSelf();
                }
                break;
            case 10:
                View view10 = (View)obj;
                // Float.intValue truncates, so 12.9 sets 12. requestLayout is needed because
                // editing LayoutParams in place does not trigger a new measure.
                view10.getLayoutParams().width = ((Float)obj2).intValue();
                view10.requestLayout();
                break;
            case 11:
                View view = (View)obj;
                view.getLayoutParams().height = ((Float)obj2).intValue();
                view.requestLayout();
                break;
            case 12:
                View view12 = (View)obj;
                // Replaces only the start padding and keeps the other three sides; start and end
                // follow the layout direction.
                view12.setPaddingRelative(((Float)obj2).intValue(), view12.getPaddingTop(), view12.getPaddingEnd(), view12.getPaddingBottom());
                break;
            case 13:
                View view13 = (View)obj;
                view13.setPaddingRelative(view13.getPaddingStart(), view13.getPaddingTop(), ((Float)obj2).intValue(), view13.getPaddingBottom());
                break;
            case 14:
                SweepAnimState sweepAnimState = (SweepAnimState)obj;
                float floatValue4 = ((Float)obj2).floatValue();
                sweepAnimState.animationFraction = floatValue4;
                // Time value scaled to 333, then mapped through a 667-wide window starting at 0.
                int i15 = (int)(333.0f * floatValue4);
                ArrayList arrayList = (ArrayList)sweepAnimState.segments;
                ((ArcSegment)arrayList.get(0)).startFraction = 0.0f;
                float l5 = SpanLayoutBase.fractionInRange(i15, 0, 667);
                Easing sweepEasing = sweepAnimState.interpolator;
                float interpolation4 = sweepEasing.getInterpolation(l5);
                ((ArcSegment)arrayList.get(1)).startFraction = interpolation4;
                ((ArcSegment)arrayList.get(0)).endFraction = interpolation4;
                float interpolation5 = sweepEasing.getInterpolation(l5 + 0.49925038f);
                ((ArcSegment)arrayList.get(2)).startFraction = interpolation5;
                ((ArcSegment)arrayList.get(1)).endFraction = interpolation5;
                ((ArcSegment)arrayList.get(2)).endFraction = 1.0f;
                // When a color change is pending and the middle segment no longer reaches 1,
                // colors shift one segment outward and the first segment takes the palette color
                // at colorIndex. The flag then clears, so the shift happens once per change.
                if (sweepAnimState.colorDirty && ((ArcSegment)arrayList.get(1)).endFraction < 1.0f)
                {
                    ((ArcSegment)arrayList.get(2)).color = ((ArcSegment)arrayList.get(1)).color;
                    ((ArcSegment)arrayList.get(1)).color = ((ArcSegment)arrayList.get(0)).color;
                    ((ArcSegment)arrayList.get(0)).color = sweepAnimState.spec.colors[sweepAnimState.colorIndex];
                    sweepAnimState.colorDirty = false;
                }
                ((AnimatedDrawable)sweepAnimState.drawable).invalidateSelf();
                break;
            case 15:
                ArcAnimState arcAnimState = (ArcAnimState)obj;
                float floatValue5 = ((Float)obj2).floatValue();
                arcAnimState.animationFraction = floatValue5;
                // Time value scaled to 1800. Segment i takes its start from entry 2i and its end
                // from entry 2i+1 of delays, durations and interpolators, so those arrays need two
                // entries per segment.
                int i16 = (int)(floatValue5 * 1800.0f);
                Interpolator[] interpolatorArr = arcAnimState.interpolators;
                ArrayList arrayList2 = (ArrayList)arcAnimState.segments;
                for (int i17 = 0; i17 < arrayList2.size(); i17++)
                {
                    ArcSegment arcSegment4 = (ArcSegment)arrayList2.get(i17);
                    int[] iArr5 = ArcAnimState.delays;
                    int i18 = i17 * 2;
                    float l6 = SpanLayoutBase.fractionInRange(i16, iArr5[i18], ArcAnimState.durations[i18]);
                    // The interpolator output is clamped to 0..1, so a curve that overshoots
                    // cannot push a segment end outside the arc.
                    arcSegment4.startFraction = ClampUtil.clamp(interpolatorArr[i18].getInterpolation(l6), 0.0f, 1.0f);
                    int i19 = i18 + 1;
                    float l7 = SpanLayoutBase.fractionInRange(i16, iArr5[i19], ArcAnimState.durations[i19]);
                    arcSegment4.endFraction = ClampUtil.clamp(interpolatorArr[i19].getInterpolation(l7), 0.0f, 1.0f);
                }
                // A pending color change paints every segment with the same palette color, then
                // clears the flag.
                if (arcAnimState.colorDirty)
                {
                    int size = arrayList2.size();
                    for (int i20 = 0; i20 < size; i20++)
                    {
                        ((ArcSegment)arrayList2.get(i20)).color = arcAnimState.spec.colors[arcAnimState.colorIndex];
                    }
                    arcAnimState.colorDirty = false;
                }
                ((AnimatedDrawable)arcAnimState.drawable).invalidateSelf();
                break;
            case 16:
                ((SwitchCompat)obj).setThumbPosition(((Float)obj2).floatValue());
                break;
            case 17:
                View view17 = (View)obj;
                float floatValue6 = ((Float)obj2).floatValue();
                ViewBoundsUtil.impl.setFloatValue(view17, floatValue6);
                break;
            default:
                ((View)obj).setClipBounds((Rect)obj2);
                break;
        }
    }
}
