/*
 * Packs many unrelated one-argument conversions into one Function2, chosen by the mode fixed at
 * construction; apply switches on it, casts the argument to the type that mode expects, so a wrong
 * type throws ClassCastException, and returns the converted value. Modes 1 and 2 are inverse
 * halves: 2 flattens a Cue, its custom spans and its bitmap into a Bundle under the Cue and
 * SpanBundler keys, and 1 rebuilds a Cue from such a Bundle with fallbacks for absent keys. Mode 8
 * maps a list through a second instance in mode 10. Several other modes ignore their argument and
 * return a fixed value such as null, Boolean.FALSE or a ym3 result constant.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MappingFunction implements Function2 {

	public final int mode;

	/**
	 * The marker argument is not read; the instance always runs mode 5.
	 */
	public MappingFunction(IdentityMarker marker) {
		this.mode = 5;
	}

	public MappingFunction(int mode) {
		this.mode = mode;
	}

	@Override
	public final Object apply(Object obj) {
		switch (mode) {
			case 0: {
				ValueHolder holder = (ValueHolder) obj;
				// Gives the simple class name of the holder's value, e.g. "String" for a String
				// value.
				return holder.getValue().getClass().getSimpleName();
			}
			case 1: {
				Bundle bundle = (Bundle) obj;
				CharSequence text = bundle.getCharSequence(Cue.KEY_TEXT);
				// Custom spans are applied only when both the text and the span list exist; the
				// text is then replaced by a SpannableString that receives them.
				if (text != null) {
					ArrayList parcelableArrayList = bundle.getParcelableArrayList(Cue.KEY_CUSTOM_SPANS);
					if (parcelableArrayList != null) {
						SpannableString spannable = SpannableString.valueOf(text);
						text = spannable;
						int size = parcelableArrayList.size();
						int index = 0;
						while (index < size) {
							Bundle spanBundle = (Bundle) parcelableArrayList.get(index);
							index++;
							int start = spanBundle.getInt(SpanBundler.KEY_START);
							int end = spanBundle.getInt(SpanBundler.KEY_END);
							int flags = spanBundle.getInt(SpanBundler.KEY_FLAGS);
							// The type defaults to -1, so a span bundle without a type matches
							// none of the codes 1, 2 or 3 and is skipped.
							int type = spanBundle.getInt(SpanBundler.KEY_TYPE, -1);
							Bundle params = spanBundle.getBundle(SpanBundler.KEY_PARAMS);
							// Code 1 builds a TextLabelSpan, 2 a MarkSpan and 3 a MarkerSpan,
							// matching the codes case 2 writes; codes 1 and 2 throw
							// NullPointerException if params is missing.
							if (type != 1) {
								if (type != 2) {
									if (type == 3) {
										spannable.setSpan(new MarkerSpan(), start, end, flags);
									}
								} else {
									Objects.requireNonNull(params);
									spannable.setSpan(new MarkSpan(params.getInt(MarkSpan.KEY_SHAPE), params.getInt(MarkSpan.KEY_FILL),
											params.getInt(MarkSpan.KEY_POSITION)), start, end, flags);
								}
							} else {
								Objects.requireNonNull(params);
								spannable.setSpan(new TextLabelSpan(Objects.requireNonNull(params.getString(TextLabelSpan.KEY_TEXT)),
										params.getInt(TextLabelSpan.KEY_POSITION)), start, end, flags);
							}
						}
					}
				}
				Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(Cue.KEY_TEXT_ALIGNMENT);
				if (alignment == null) {
					alignment = null;
				}
				Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT);
				if (alignment2 == null) {
					alignment2 = null;
				}
				// A parcelled bitmap wins; only without it are the PNG bytes written by case 2
				// decoded.
				Bitmap bitmap = (Bitmap) bundle.getParcelable(Cue.KEY_BITMAP_PARCELABLE);
				if (bitmap == null) {
					byte[] byteArray = bundle.getByteArray(Cue.KEY_BITMAP_BYTES);
					bitmap = byteArray != null ? BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length) : null;
				}
				// line and line type are only read when both keys are present
				String lineKey = Cue.KEY_LINE;
				// Absent values fall back to -3.4028235E38f for floats and Integer.MIN_VALUE for
				// ints, e.g. a bundle with a line but no line type leaves both at these fallbacks.
				float line = -3.4028235E38f;
				int lineType = Integer.MIN_VALUE;
				if (bundle.containsKey(lineKey)) {
					String lineTypeKey = Cue.KEY_LINE_TYPE;
					if (bundle.containsKey(lineTypeKey)) {
						line = bundle.getFloat(lineKey);
						lineType = bundle.getInt(lineTypeKey);
					}
				}
				String lineAnchorKey = Cue.KEY_LINE_ANCHOR;
				int lineAnchor = bundle.containsKey(lineAnchorKey) ? bundle.getInt(lineAnchorKey) : Integer.MIN_VALUE;
				String positionKey = Cue.KEY_POSITION;
				float position = bundle.containsKey(positionKey) ? bundle.getFloat(positionKey) : -3.4028235E38f;
				String positionAnchorKey = Cue.KEY_POSITION_ANCHOR;
				int positionAnchor = bundle.containsKey(positionAnchorKey) ? bundle.getInt(positionAnchorKey) : Integer.MIN_VALUE;
				// text size and its type are only read when both keys are present
				String textSizeKey = Cue.KEY_TEXT_SIZE;
				float textSize = -3.4028235E38f;
				int textSizeType = Integer.MIN_VALUE;
				if (bundle.containsKey(textSizeKey)) {
					String textSizeTypeKey = Cue.KEY_TEXT_SIZE_TYPE;
					if (bundle.containsKey(textSizeTypeKey)) {
						textSize = bundle.getFloat(textSizeKey);
						textSizeType = bundle.getInt(textSizeTypeKey);
					}
				}
				String sizeKey = Cue.KEY_SIZE;
				float size = bundle.containsKey(sizeKey) ? bundle.getFloat(sizeKey) : -3.4028235E38f;
				String bitmapHeightKey = Cue.KEY_BITMAP_HEIGHT;
				float bitmapHeight = bundle.containsKey(bitmapHeightKey) ? bundle.getFloat(bitmapHeightKey) : -3.4028235E38f;
				String windowColorKey = Cue.KEY_WINDOW_COLOR;
				// windowColorSet ends true only when the flag is true and a window color key is
				// present; without the key the color stays -16777216.
				int windowColor = -16777216;
				boolean hasWindowColor = false;
				if (bundle.containsKey(windowColorKey)) {
					windowColor = bundle.getInt(windowColorKey);
					hasWindowColor = true;
				}
				boolean windowColorSet = bundle.getBoolean(Cue.KEY_WINDOW_COLOR_SET, false) ? hasWindowColor : false;
				String verticalTypeKey = Cue.KEY_VERTICAL_TYPE;
				int verticalType = bundle.containsKey(verticalTypeKey) ? bundle.getInt(verticalTypeKey) : Integer.MIN_VALUE;
				String shearDegreesKey = Cue.KEY_SHEAR_DEGREES;
				// A missing shear falls back to 0 rather than the float fallback used for the
				// other fields.
				return new Cue(text, alignment, alignment2, bitmap, line, lineType, lineAnchor, position, positionAnchor, textSizeType, textSize, size, bitmapHeight, windowColorSet, windowColor, verticalType, bundle.containsKey(shearDegreesKey) ? bundle.getFloat(shearDegreesKey) : 0.0f);
			}
			case 2: {
				Cue cue = (Cue) obj;
				Bitmap bitmap = cue.bitmap;
				Bundle bundle = new Bundle();
				// Text is written even when it is not Spanned; only Spanned text has its
				// TextLabelSpan, MarkSpan and MarkerSpan instances bundled, under type codes 1, 2
				// and 3 in that order.
				CharSequence text = cue.text;
				if (text != null) {
					bundle.putCharSequence(Cue.KEY_TEXT, text);
					if (text instanceof Spanned) {
						Spanned spanned = (Spanned) text;
						String startKey = SpanBundler.KEY_START;
						ArrayList spanList = new ArrayList();
						for (TextLabelSpan labelSpan : spanned.getSpans(0, spanned.length(), TextLabelSpan.class)) {
							Objects.requireNonNull(labelSpan);
							Bundle params = new Bundle();
							params.putString(TextLabelSpan.KEY_TEXT, labelSpan.text);
							params.putInt(TextLabelSpan.KEY_POSITION, labelSpan.position);
							spanList.add(SpanBundler.bundleSpan(spanned, labelSpan, 1, params));
						}
						for (MarkSpan markSpan : spanned.getSpans(0, spanned.length(), MarkSpan.class)) {
							Objects.requireNonNull(markSpan);
							Bundle params = new Bundle();
							params.putInt(MarkSpan.KEY_SHAPE, markSpan.shape);
							params.putInt(MarkSpan.KEY_FILL, markSpan.fill);
							params.putInt(MarkSpan.KEY_POSITION, markSpan.position);
							spanList.add(SpanBundler.bundleSpan(spanned, markSpan, 2, params));
						}
						for (MarkerSpan markerSpan : spanned.getSpans(0, spanned.length(), MarkerSpan.class)) {
							spanList.add(SpanBundler.bundleSpan(spanned, markerSpan, 3, null));
						}
						// The span list key is left out when no such span exists, which case 1
						// reads as no custom spans.
						if (!spanList.isEmpty()) {
							bundle.putParcelableArrayList(Cue.KEY_CUSTOM_SPANS, spanList);
						}
					}
				}
				// Every scalar field is written unconditionally, so case 1 finds both line keys
				// and both text size keys and reads each pair.
				bundle.putSerializable(Cue.KEY_TEXT_ALIGNMENT, cue.textAlignment);
				bundle.putSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
				bundle.putFloat(Cue.KEY_LINE, cue.line);
				bundle.putInt(Cue.KEY_LINE_TYPE, cue.lineType);
				bundle.putInt(Cue.KEY_LINE_ANCHOR, cue.lineAnchor);
				bundle.putFloat(Cue.KEY_POSITION, cue.position);
				bundle.putInt(Cue.KEY_POSITION_ANCHOR, cue.positionAnchor);
				bundle.putInt(Cue.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
				bundle.putFloat(Cue.KEY_TEXT_SIZE, cue.textSize);
				bundle.putFloat(Cue.KEY_SIZE, cue.size);
				bundle.putFloat(Cue.KEY_BITMAP_HEIGHT, cue.bitmapHeight);
				bundle.putBoolean(Cue.KEY_WINDOW_COLOR_SET, cue.windowColorSet);
				bundle.putInt(Cue.KEY_WINDOW_COLOR, cue.windowColor);
				bundle.putInt(Cue.KEY_VERTICAL_TYPE, cue.verticalType);
				bundle.putFloat(Cue.KEY_SHEAR_DEGREES, cue.shearDegrees);
				if (bitmap != null) {
					ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
					// PNG is lossless, so the quality argument 0 has no effect; a failed compress
					// trips checkState.
					ByteUtils.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
					bundle.putByteArray(Cue.KEY_BITMAP_BYTES, byteArrayOutputStream.toByteArray());
				}
				return bundle;
			}
			case 3: {
				long time = ((TimedEntry) obj).timeUs;
				// Maps the sentinel -9223372036854775807 to 0 and passes every other time through;
				// case 6 returns timeUs unchanged.
				return time == -9223372036854775807L ? 0L : time;
			}
			case 4: {
				Clock2 clock2 = (Clock2) obj;
				return new ClockAdapter(clock2);
			}
			case 5:
				// Modes 5 and 9 only cast, throwing ClassCastException for anything but a
				// TrackGroupItem.
				return (TrackGroupItem) obj;
			case 6:
				return Long.valueOf(((TimedEntry) obj).timeUs);
			case 7:
				return ((TimedEntry) obj).value;
			case 8: {
				// Each entry of the provider's groups is mapped by a mode 10 instance to its
				// trackGroup, and the mapped list is passed to ListSnapshots.copyOf.
				TrackGroupList trackGroups = ((TrackGroupsProvider) obj).getTrackGroups().groups;
				MappingFunction groupMapper = new MappingFunction(10);
				return ListSnapshots.copyOf(trackGroups != null ? new TransformingList(trackGroups, groupMapper) : new TransformedList(trackGroups, groupMapper));
			}
			case 9:
				return (TrackGroupItem) obj;
			case 10:
				return ((TrackGroupEntry) obj).trackGroup;
			case 11: {
				Throwable throwable = (Throwable) obj;
				// Modes 11, 12, 13, 18 and 19 only cast the argument to the shown type, throwing
				// ClassCastException on a mismatch, and return null.
				return null;
			}
			case 12: {
				Throwable throwable = (Throwable) obj;
				return null;
			}
			case 13: {
				List list = (List) obj;
				return null;
			}
			case 14: {
				ads_mobile_sdk.jm2 input = (ads_mobile_sdk.jm2) obj;
				// The input is ignored; the result is always a fresh yl0 built with type 5.
				MessageBuilder builder = ads_mobile_sdk.yl0.s();
				builder.setType(5);
				return (ads_mobile_sdk.yl0) builder.build();
			}
			case 15: {
				Throwable throwable = (Throwable) obj;
				return Boolean.FALSE;
			}
			case 16: {
				Throwable throwable = (Throwable) obj;
				return ads_mobile_sdk.ym3.RESULT_UNKNOWN;
			}
			case 17: {
				Throwable throwable = (Throwable) obj;
				return Boolean.FALSE;
			}
			case 18: {
				Throwable throwable = (Throwable) obj;
				return null;
			}
			case 19: {
				Boolean bool = (Boolean) obj;
				return null;
			}
			case 20:
				// Mode 20 returns RESULT_UPDATED for any input without a cast, while 21 and 22 map
				// their argument types to fixed failure and no-op results.
				return ads_mobile_sdk.ym3.RESULT_UPDATED;
			case 21: {
				ads_mobile_sdk.wm3 invalidResponse = (ads_mobile_sdk.wm3) obj;
				return ads_mobile_sdk.ym3.RESULT_FAILURE_INVALID_RESPONSE;
			}
			case 22: {
				ads_mobile_sdk.xm3 noNewProgram = (ads_mobile_sdk.xm3) obj;
				return ads_mobile_sdk.ym3.RESULT_NOOP_NO_NEW_PROGRAM;
			}
		}
		// Any mode outside 0 to 22 casts the argument to Throwable and returns null.
		Throwable throwable = (Throwable) obj;
		return null;
	}
}
