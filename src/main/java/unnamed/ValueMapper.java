/*
 * Turns text styling values into plain saveable data, with kind choosing the value type. For kinds
 * 0 to 23 first is the SaverContext scope. Simple value classes yield their wrapped field.
 * Compound styles save each part through Codecs.evaluateOrFalse with that part's own saver and the
 * same scope, and return the parts as a list whose positions form the layout. A few cases return
 * Boolean.FALSE for an unspecified value. Kinds 24 to 28 and the default take other arguments: two
 * list merges, a return of first, and a merge for IsPopup that always throws.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ValueMapper implements BlockFunction {
    /**
     * Picks the branch in invoke and is fixed at construction, so one instance serves one value
     * type.
     */
    public final int kind;

    public ValueMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            // Kinds 0, 1 and 2 return the wrapped value field as it is.
            case 0: {
                SaverContext scope = (SaverContext) first;
                return ((HyphensSetting) second).value;
            }
            case 1: {
                SaverContext scope = (SaverContext) first;
                return ((FontStyleValue) second).value;
            }
            case 2: {
                SaverContext scope = (SaverContext) first;
                return ((FontSynthesisValue) second).value;
            }
            case 3: {
                SaverContext scope = (SaverContext) first;
                TextUnitValue textUnit = (TextUnitValue) second;
                long unspecifiedValue = TextUnitValue.UNSPECIFIED;
                boolean unspecified = false;
                // An unspecified size saves as Boolean.FALSE. Otherwise the list holds the number
                // from getValue and the unit kind, wrapped in TextUnitKind and saved through
                // TEXT_UNIT_TYPE_SAVER.
                if (textUnit != null && TextUnitValue.areEqual(textUnit.packedValue, unspecifiedValue)) {
                    unspecified = true;
                }
                return unspecified
                        ? Boolean.FALSE
                        : PayloadDecoder.arrayListOf(
                        TextUnitValue.getValue(textUnit.packedValue),
                        Codecs.evaluateOrFalse(
                                new TextUnitKind(TextUnitValue.getRawType(textUnit.packedValue)),
                                Codecs.TEXT_UNIT_TYPE_SAVER,
                                scope));
            }
            case 4: {
                SaverContext scope = (SaverContext) first;
                ClickableAnnotation clickableAnnotation = (ClickableAnnotation) second;
                return PayloadDecoder.arrayListOf(
                        clickableAnnotation.tag,
                        Codecs.evaluateOrFalse(
                                clickableAnnotation.styles, Codecs.LINK_STYLES_SAVER, scope));
            }
            case 5: {
                SaverContext scope = (SaverContext) first;
                // type is the raw unit code held by TextUnitKind, the same code kind 3 reads with
                // TextUnitValue.getRawType.
                long type = ((TextUnitKind) second).type;
                // The two type constants map to 0 and 1, and any other type maps to Boolean.FALSE.
                return TextUnitKind.areEqual(type, 8589934592L)
                        ? Integer.valueOf(0)
                        : TextUnitKind.areEqual(type, 4294967296L) ? (Object) Integer.valueOf(1) : Boolean.FALSE;
            }
            case 6: {
                SaverContext scope = (SaverContext) first;
                PackedOffset offset = (PackedOffset) second;
                // A packed value equal to the sentinel constant saves as Boolean.FALSE. Otherwise
                // the high 32 bits become the first float and the low 32 bits the second, both
                // read as raw float bits.
                return (offset != null
                        && PackedOffset.areEqual(offset.packedValue, 9205357640488583168L))
                        ? Boolean.FALSE
                        : PayloadDecoder.arrayListOf(new Float[]{
                        Float.valueOf(
                                Float.intBitsToFloat(
                                        (int)
                                                (offset.packedValue >> 32))),
                        Float.valueOf(
                                Float.intBitsToFloat(
                                        (int)
                                                (offset.packedValue
                                                        & 4294967295L)))});
            }
            case 7: {
                SaverContext scope = (SaverContext) first;
                AnnotatedItem annotatedItem = (AnnotatedItem) second;
                Object item = annotatedItem.item;
                AnnotationKind annotationKind;
                // The tests run in this order, so an item matching several types takes the first
                // kind listed. An unknown type is reported through
                // Preconditions2.reportUnexpected, and null is returned.
                if (item instanceof ParagraphAttributes) {
                    annotationKind = AnnotationKind.Paragraph;
                } else if (item instanceof SpanAttributes) {
                    annotationKind = AnnotationKind.Span;
                } else if (item instanceof VerbatimTtsValue) {
                    annotationKind = AnnotationKind.VerbatimTts;
                } else if (item instanceof UrlValue) {
                    annotationKind = AnnotationKind.Url;
                } else if (item instanceof LinkValue) {
                    annotationKind = AnnotationKind.Link;
                } else if (item instanceof ClickableAnnotation) {
                    annotationKind = AnnotationKind.Clickable;
                } else if (item instanceof StringValue) {
                    annotationKind = AnnotationKind.String;
                } else {
                    Preconditions2.reportUnexpected();
                    return null;
                }
                Object value;
                // Each branch casts item back to the type its kind was chosen from and saves it
                // through that type's saver; String items keep their raw value.
                switch (annotationKind) {
                    case Paragraph:
                        value = Codecs.evaluateOrFalse((ParagraphAttributes) item, Codecs.PARAGRAPH_STYLE_SAVER, scope);
                        break;
                    case Span:
                        value = Codecs.evaluateOrFalse((SpanAttributes) item, Codecs.SPAN_STYLE_SAVER, scope);
                        break;
                    case VerbatimTts:
                        value = Codecs.evaluateOrFalse((VerbatimTtsValue) item, Codecs.VERBATIM_TTS_SAVER, scope);
                        break;
                    case Url:
                        value = Codecs.evaluateOrFalse((UrlValue) item, Codecs.URL_SAVER, scope);
                        break;
                    case Link:
                        value = Codecs.evaluateOrFalse((LinkValue) item, Codecs.LINK_SAVER, scope);
                        break;
                    case Clickable:
                        value = Codecs.evaluateOrFalse((ClickableAnnotation) item, Codecs.CLICKABLE_SAVER, scope);
                        break;
                    case String:
                        value = ((StringValue) item).value;
                        break;
                    default:
                        ErrorReporter.noBranchMatched();
                        return null;
                }
                // The kind leads the list, followed by the saved value, then the range start, end
                // and tag.
                return PayloadDecoder.arrayListOf(annotationKind, value, annotatedItem.start, annotatedItem.end, annotatedItem.tag);
            }
            case 8: {
                SaverContext scope = (SaverContext) first;
                List list = ((ListValue) second).locales;
                // Each locale is saved in order through LOCALE_SAVER; an empty list gives an empty
                // ArrayList.
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    arrayList.add(
                            Codecs.evaluateOrFalse((LocaleHolder) list.get(i), Codecs.LOCALE_SAVER, scope));
                }
                return arrayList;
            }
            case 9: {
                SaverContext scope = (SaverContext) first;
                // Saved as the string from locale.toLanguageTag().
                return ((LocaleHolder) second).locale.toLanguageTag();
            }
            case 10: {
                SaverContext scope = (SaverContext) first;
                LineHeightSettings lineHeightStyle = (LineHeightSettings) second;
                // Each field is wrapped in its value class first, so the matching value-class
                // saver handles it; kinds 11, 12 and 13 unwrap those same three classes.
                return PayloadDecoder.arrayListOf(
                        Codecs.evaluateOrFalse(
                                new FloatValue(lineHeightStyle.alignment), Codecs.ALIGNMENT_SAVER, scope),
                        Codecs.evaluateOrFalse(
                                new TrimValue(lineHeightStyle.trim), Codecs.TRIM_SAVER, scope),
                        Codecs.evaluateOrFalse(
                                new ModeValue(lineHeightStyle.mode), Codecs.MODE_SAVER, scope));
            }
            // Kinds 11 to 14, 16, 20, 21 and 23 each return a single field from a value class.
            case 11: {
                SaverContext scope = (SaverContext) first;
                return ((FloatValue) second).value;
            }
            case 12: {
                SaverContext scope = (SaverContext) first;
                return ((TrimValue) second).value;
            }
            case 13: {
                SaverContext scope = (SaverContext) first;
                return ((ModeValue) second).value;
            }
            case 14: {
                SaverContext scope = (SaverContext) first;
                return ((VerbatimTtsValue) second).verbatim;
            }
            case 15: {
                SaverContext scope = (SaverContext) first;
                ParagraphAttributes paragraph = (ParagraphAttributes) second;
                Object textAlign = Codecs.evaluateOrFalse(
                        new TextAlignValue(paragraph.textAlign), Codecs.TEXT_ALIGN_SAVER, scope);
                Object textDirection = Codecs.evaluateOrFalse(
                        new TextDirectionValue(paragraph.textDirection), Codecs.TEXT_DIRECTION_SAVER, scope);
                Object lineHeight = Codecs.evaluateOrFalse(
                        new TextUnitValue(paragraph.lineHeight), Codecs.TEXT_UNIT_SAVER, scope);
                TextIndentValue textIndentValue = paragraph.textIndent;
                TextIndentValue noIndent = TextIndentValue.NONE;
                // textIndent, platformStyle, lineHeightStyle and textMotion go straight to their
                // savers, without a wrapper value class.
                Object textIndent = Codecs.evaluateOrFalse(textIndentValue, Codecs.TEXT_INDENT_SAVER, scope);
                Object platformStyle = Codecs.evaluateOrFalse(
                        paragraph.platformStyle, SpecTable.PLATFORM_STYLE_SAVER, scope);
                LineHeightSettings lineHeightStyleValue = paragraph.lineHeightStyle;
                LineHeightSettings defaultLineHeightStyle = LineHeightSettings.DEFAULT;
                Object lineHeightStyle = Codecs.evaluateOrFalse(
                        lineHeightStyleValue, Codecs.LINE_HEIGHT_STYLE_SAVER, scope);
                Object lineBreak = Codecs.evaluateOrFalse(
                        new LineBreakValue(paragraph.lineBreak), SpecTable.LINE_BREAK_SAVER, scope);
                Object hyphens = Codecs.evaluateOrFalse(
                        new HyphensSetting(paragraph.hyphens), Codecs.HYPHENS_SAVER, scope);
                Object textMotion = Codecs.evaluateOrFalse(
                        paragraph.textMotion, SpecTable.TEXT_MOTION_SAVER, scope);
                // Nine entries in a fixed order: alignment, direction, line height, indent,
                // platform style, line height style, line break, hyphens, motion. Changing this
                // order changes the saved layout.
                return PayloadDecoder.arrayListOf(
                        textAlign,
                        textDirection,
                        lineHeight,
                        textIndent,
                        platformStyle,
                        lineHeightStyle,
                        lineBreak,
                        hyphens,
                        textMotion);
            }
            case 16: {
                SaverContext scope = (SaverContext) first;
                return ((UrlValue) second).url;
            }
            case 17: {
                SaverContext scope = (SaverContext) first;
                SpanAttributes spanStyle = (SpanAttributes) second;
                // The foreground's color() is wrapped in TimeValue so COLOR_SAVER applies. Font
                // size and letter spacing are wrapped in TextUnitValue, the type that kind 3
                // saves, and share TEXT_UNIT_SAVER.
                TimeValue colorValue = new TimeValue(spanStyle.foreground.color());
                ValueClassSaver colorSaver = Codecs.COLOR_SAVER;
                Object color = Codecs.evaluateOrFalse(colorValue, colorSaver, scope);
                TextUnitValue fontSizeValue = new TextUnitValue(spanStyle.fontSize);
                ValueClassSaver textUnitSaver = Codecs.TEXT_UNIT_SAVER;
                Object fontSize = Codecs.evaluateOrFalse(fontSizeValue, textUnitSaver, scope);
                FontWeightValue fontWeightValue = spanStyle.fontWeight;
                FontWeightValue defaultWeight = FontWeightValue.DEFAULT;
                Object fontWeight = Codecs.evaluateOrFalse(fontWeightValue, Codecs.FONT_WEIGHT_SAVER, scope);
                Object fontStyle = Codecs.evaluateOrFalse(spanStyle.fontStyle, Codecs.FONT_STYLE_SAVER, scope);
                Object fontSynthesis = Codecs.evaluateOrFalse(spanStyle.fontSynthesis, Codecs.FONT_SYNTHESIS_SAVER, scope);
                // Font family is always saved as the constant -1, whatever the span holds.
                Integer fontFamily = -1;
                // Feature settings go in as the raw string, without a saver.
                String fontFeatureSettings = spanStyle.fontFeatureSettings;
                Object letterSpacing = Codecs.evaluateOrFalse(
                        new TextUnitValue(spanStyle.letterSpacing), textUnitSaver, scope);
                Object baselineShift = Codecs.evaluateOrFalse(spanStyle.baselineShift, Codecs.BASELINE_SHIFT_SAVER, scope);
                Object geometricTransform = Codecs.evaluateOrFalse(
                        spanStyle.textGeometricTransform, Codecs.TEXT_GEOMETRIC_TRANSFORM_SAVER, scope);
                ListValue localeListValue = spanStyle.localeList;
                ListValue emptyLocales = ListValue.EMPTY;
                Object localeList = Codecs.evaluateOrFalse(localeListValue, Codecs.LOCALE_LIST_SAVER, scope);
                // The background uses the same color saver as the foreground, also wrapped in
                // TimeValue.
                Object background = Codecs.evaluateOrFalse(
                        new TimeValue(spanStyle.background), colorSaver, scope);
                Object textDecoration = Codecs.evaluateOrFalse(spanStyle.textDecoration, Codecs.TEXT_DECORATION_SAVER, scope);
                ShadowValue shadowValue = spanStyle.shadow;
                ShadowValue noShadow = ShadowValue.NONE;
                Object shadow = Codecs.evaluateOrFalse(shadowValue, Codecs.SHADOW_SAVER, scope);
                // Fourteen entries in a fixed order, color first and shadow last.
                return PayloadDecoder.arrayListOf(
                        color,
                        fontSize,
                        fontWeight,
                        fontStyle,
                        fontSynthesis,
                        fontFamily,
                        fontFeatureSettings,
                        letterSpacing,
                        baselineShift,
                        geometricTransform,
                        localeList,
                        background,
                        textDecoration,
                        shadow);
            }
            case 18: {
                SaverContext scope = (SaverContext) first;
                SpanGroup spanGroup = (SpanGroup) second;
                SpanAttributes style = spanGroup.style;
                MultiTypeHolder spanSaver = Codecs.SPAN_STYLE_SAVER;
                // All four states use SPAN_STYLE_SAVER, in the order base, focused, hovered,
                // pressed.
                return PayloadDecoder.arrayListOf(
                        Codecs.evaluateOrFalse(style, spanSaver, scope),
                        Codecs.evaluateOrFalse(spanGroup.focusedStyle, spanSaver, scope),
                        Codecs.evaluateOrFalse(spanGroup.hoveredStyle, spanSaver, scope),
                        Codecs.evaluateOrFalse(spanGroup.pressedStyle, spanSaver, scope));
            }
            case 19: {
                SaverContext scope = (SaverContext) first;
                PlatformParagraphSettings platformParagraphStyle = (PlatformParagraphSettings) second;
                Object includeFontPadding = platformParagraphStyle.includeFontPadding;
                MultiTypeHolder defaultSaver = Codecs.DEFAULT_SAVER;
                // Font padding is stored as it is; emoji matching is wrapped in EmojiMatchValue
                // and saved through EMOJI_SUPPORT_MATCH_SAVER.
                return PayloadDecoder.arrayListOf(
                        includeFontPadding,
                        Codecs.evaluateOrFalse(
                                new EmojiMatchValue(platformParagraphStyle.emojiSupportMatch),
                                SpecTable.EMOJI_SUPPORT_MATCH_SAVER,
                                scope));
            }
            case 20: {
                SaverContext scope = (SaverContext) first;
                return ((EmojiMatchValue) second).value;
            }
            case 21: {
                SaverContext scope = (SaverContext) first;
                return ((LineBreakValue) second).value;
            }
            case 22: {
                SaverContext scope = (SaverContext) first;
                TextMotionSettings textMotion = (TextMotionSettings) second;
                // Linearity is saved through LINEARITY_SAVER, and subpixel positioning is stored
                // as the raw value.
                return PayloadDecoder.arrayListOf(
                        Codecs.evaluateOrFalse(
                                new LinearityValue(textMotion.linearity), SpecTable.LINEARITY_SAVER, scope),
                        textMotion.subpixelPositioning);
            }
            case 23: {
                SaverContext scope = (SaverContext) first;
                return ((LinearityValue) second).value;
            }
            case 24: {
                // Kinds 24 and 25 take two lists instead of a scope and merge them.
                List list2 = (List) first;
                List list3 = (List) second;
                // A null first counts as DefaultValues.EMPTY; second is passed to
                // CollectionUtils.concat ahead of it.
                Collection collection = (Collection) (list2 == null ? DefaultValues.EMPTY : list2);
                return CollectionUtils.concat((Iterable) list3, collection);
            }
            case 25: {
                List list4 = (List) first;
                List list5 = (List) second;
                // A null first returns second itself, not a copy. Otherwise a new list holds
                // first's items and then second's, and neither input is changed.
                if (list4 == null) {
                    return list5;
                }
                ArrayList arrayList4 = new ArrayList(list4);
                arrayList4.addAll(list5);
                return arrayList4;
            }
            case 26: {
                Float f = (Float) first;
                ((Float) second).floatValue();
                // second was unboxed above only as a check, which throws for a null or non-Float
                // second; the merged result is always first.
                return f;
            }
            case 27: {
                UnitValue unit = (UnitValue) first;
                UnitValue unit2 = (UnitValue) second;
                // Any attempt to merge this property throws, whatever the two values are.
                throw new IllegalStateException(
                        "merge function called on unmergeable property IsPopup. A popup should not be a"
                                + " child of a clickable/focusable node.");
            }
            // Kind 28 and every unlisted kind keep first, cast to the expected type.
            case 28:
                return (PropertyValue) first;
            default:
                return (String) first;
        }
    }
}
