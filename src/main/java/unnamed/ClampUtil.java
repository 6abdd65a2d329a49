package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;

import androidx.fragment.app.Fragment;
import androidx.media3.common.ParserException;

import com.bytedance.sdk.openadsdk.gow.lej;

import io.realm.Realm;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import jp.co.evbelio.android.launcher.model.Icon;
import jp.co.evbelio.android.launcher.model.Item;

public abstract class ClampUtil {
    public static final LogMode logLevel = LogMode.QUIET;

    public static Class cachedClass;
    public static boolean cachedClassLookedUp;

    public static Field cachedFieldOther;
    public static boolean cachedFieldOtherLookedUp;
    public static Field cachedField;
    public static boolean cachedFieldLookedUp;
    public static Field cachedFieldThird;
    public static boolean cachedFieldThirdLookedUp;

    public static final int[] byteOffsets = {};

    public static final int[] shiftAmounts = {};

    public static final int[] maskValues = {67108863, 33554431};

    public static final int[] carryShifts = {};

    public static final StateToken noneState = new StateToken("NONE", 5);
    public static final StateToken pendingState = new StateToken("PENDING", 5);

    public static final SizedCache cache16 = new SizedCache(16);
    public static final NumberedCache cache26 = new NumberedCache(26);

    public ClampUtil() {
        int loadMarker = RuntimeHooks.loadMarker;
    }

    public static LazyValue createByType(LazyMode dataType, Func0 binder) {
        UninitializedValue uninitialized = UninitializedValue.INSTANCE;
        int ordinal = dataType.ordinal();
        if (ordinal == 0) {
            return new SynchronizedLazy(binder);
        }
        if (ordinal == 1) {
            PublicationLazy publicationLazy = new PublicationLazy();
            publicationLazy.initializer = binder;
            publicationLazy.value = uninitialized;
            return publicationLazy;
        }
        if (ordinal == 2) {
            UnsafeLazy unsafeLazy = new UnsafeLazy();
            unsafeLazy.initializer = binder;
            unsafeLazy.value = uninitialized;
            return unsafeLazy;
        }
        Branches.noMatch();
        return null;
    }

    public static SynchronizedLazy createDefault(Func0 binder) {
        return new SynchronizedLazy(binder);
    }

    /**
     * Multiplies two ten-limb field elements; the 19-limb product is reduced into r.
     */
    public static void multiplyFieldElements(long[] r, long[] a, long[] b) {
        long a0 = a[0];
        long a1 = a[1];
        long a2 = a[2];
        long a3 = a[3];
        long a4 = a[4];
        long a5 = a[5];
        long a6 = a[6];
        long a7 = a[7];
        long a8 = a[8];
        long a9 = a[9];
        long b0 = b[0];
        long b1 = b[1];
        long b2 = b[2];
        long b3 = b[3];
        long b4 = b[4];
        long b5 = b[5];
        long b6 = b[6];
        long b7 = b[7];
        long b8 = b[8];
        long b9 = b[9];
        long c0 = a0 * b0;
        long c1 = a0 * b1 + a1 * b0;
        long c2 = a0 * b2 + 2L * a1 * b1 + a2 * b0;
        long c3 = a0 * b3 + a1 * b2 + a2 * b1 + a3 * b0;
        long c4 = a0 * b4 + 2L * (a1 * b3 + a3 * b1) + a2 * b2 + a4 * b0;
        long c5 = a0 * b5 + a1 * b4 + a2 * b3 + a3 * b2 + a4 * b1 + a5 * b0;
        long c6 = a0 * b6 + 2L * (a1 * b5 + a3 * b3 + a5 * b1) + a2 * b4 + a4 * b2 + a6 * b0;
        long c7 = a0 * b7 + a1 * b6 + a2 * b5 + a3 * b4 + a4 * b3 + a5 * b2 + a6 * b1 + a7 * b0;
        long c8 = a0 * b8 + 2L * (a1 * b7 + a3 * b5 + a5 * b3 + a7 * b1) + a2 * b6 + a4 * b4 + a6 * b2 + a8 * b0;
        long c9 = a0 * b9 + a1 * b8 + a2 * b7 + a3 * b6 + a4 * b5 + a5 * b4 + a6 * b3 + a7 * b2 + a8 * b1 + a9 * b0;
        long c10 = 2L * (a1 * b9 + a3 * b7 + a5 * b5 + a7 * b3 + a9 * b1) + a2 * b8 + a4 * b6 + a6 * b4 + a8 * b2;
        long c11 = a2 * b9 + a3 * b8 + a4 * b7 + a5 * b6 + a6 * b5 + a7 * b4 + a8 * b3 + a9 * b2;
        long c12 = a4 * b8 + a8 * b4 + 2L * (a3 * b9 + a9 * b3 + a5 * b7 + a7 * b5) + a6 * b6;
        long c13 = a4 * b9 + a5 * b8 + a6 * b7 + a7 * b6 + a8 * b5 + a9 * b4;
        long c14 = a6 * b8 + a8 * b6 + 2L * (a5 * b9 + a7 * b7 + a9 * b5);
        long c15 = a6 * b9 + a7 * b8 + a8 * b7 + a9 * b6;
        long c16 = a8 * b8 + 2L * (a7 * b9 + a9 * b7);
        long c17 = a8 * b9 + a9 * b8;
        long c18 = 2L * a9 * b9;
        long[] z = {c0, c1, c2, c3, c4, c5, c6, c7, c8, c9, c10, c11, c12, c13, c14, c15, c16, c17, c18};
        reduceWide(z, r);
    }

    public static final void observeSnapshot(ObservedNode node, Func0 snapshotCallback) {
        ObserverHandle handle = node.observerHandle;
        if (handle == null) {
            handle = new ObserverHandle((ObserverScope) node);
            node.observerHandle = handle;
        }
        SnapshotObserverHolder snapshotObserver = CoreUtils.requireOwner(node).getSnapshotObserver();
        ChangeCallback onChanged = ObserverHandle.onChanged;
        snapshotObserver.observer.observeReads(handle, onChanged, snapshotCallback);
    }

    public static final void populateAutofillStructure(ViewStructure vs, TreeNode semanticsNode, AutofillId autofillId, String viewId, AutofillBridge bridge) {
        SemanticsKey contentDescriptionKey = SemanticsKeys.contentDescription;
        SemanticsKey defaultActionKey = ActionKeys.defaultAction;

        boolean sensitive = true;
        ContentDataType contentDataType = null;
        boolean hasSetTextAction = false;
        ToggleState toggleState = null;
        TextValue editableText = null;
        FillableValue fillableValue = null;
        ContentType contentType = null;
        Boolean selected = null;
        RoleValue role = null;
        boolean isPassword = false;
        Integer maxTextLength = null;
        Object extraValue = null;

        SemanticsConfig config = semanticsNode.getSemanticsConfig();
        if (config != null) {
            PropertyMap props = config.props;
            Object[] keys = props.keys;
            Object[] values = props.values;
            long[] metadata = props.metadata;
            int lastIndex = metadata.length - 2;
            if (lastIndex >= 0) {
                int group = 0;
                while (true) {
                    long slot = metadata[group];
                    if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                        int slotCount = 8 - (~(group - lastIndex) >>> 31);
                        for (int slotBit = 0; slotBit < slotCount; slotBit++) {
                            if ((slot & 0xffL) < 128L) {
                                int keyIndex = (group << 3) + slotBit;
                                Object key = keys[keyIndex];
                                Object value = values[keyIndex];
                                SemanticsKey semanticsKey = (SemanticsKey) key;
                                if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.contentDataType)) {
                                    contentDataType = (ContentDataType) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.contentDescription)) {
                                    String firstDescription = (String) ListHelpers.firstOrNull((List) value);
                                    if (firstDescription != null) {
                                        vs.setContentDescription(firstDescription);
                                    }
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.contentType)) {
                                    contentType = (ContentType) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.fillableData)) {
                                    fillableValue = (FillableValue) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.editableText)) {
                                    editableText = (TextValue) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.focused)) {
                                    vs.setFocused((Boolean) value);
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.maxTextLength)) {
                                    maxTextLength = (Integer) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.password)) {
                                    isPassword = true;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.sensitiveData)) {
                                    sensitive = (Boolean) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.role)) {
                                    role = (RoleValue) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.selected)) {
                                    selected = (Boolean) value;
                                } else if (CoreUtils.areEqual(semanticsKey, SemanticsKeys.toggleableState)) {
                                    toggleState = (ToggleState) value;
                                } else if (CoreUtils.areEqual(semanticsKey, ActionKeys.onClick)) {
                                    vs.setClickable(true);
                                } else if (CoreUtils.areEqual(semanticsKey, ActionKeys.onLongClick)) {
                                    vs.setLongClickable(true);
                                } else if (CoreUtils.areEqual(semanticsKey, ActionKeys.requestFocus)) {
                                    vs.setFocusable(true);
                                } else if (CoreUtils.areEqual(semanticsKey, ActionKeys.setText)) {
                                    hasSetTextAction = true;
                                }
                                if (Build.VERSION.SDK_INT >= 34 && CoreUtils.areEqual(semanticsKey, ExtraSemantics.autofillExtraKey)) {
                                    extraValue = value;
                                }
                            }
                            slot >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastIndex) {
                        break;
                    }
                    group++;
                }
            }
        }

        // Merge the configurations of descendants that do not merge on their own
        SemanticsConfig mergedConfig = semanticsNode.getSemanticsConfig();
        if (mergedConfig != null && mergedConfig.isMergingDescendants && !mergedConfig.isClearing) {
            mergedConfig = mergedConfig.copy();
            NodeStack queue = new NodeStack(((ChildList) semanticsNode.getChildren()).vector.content);
            queue.addAll(semanticsNode.getChildren());
            while (queue.isNotEmpty()) {
                TreeNode undergroundNode = (TreeNode) queue.removeAt(queue.size - 1);
                SemanticsConfig undergroundSemantics = undergroundNode.getSemanticsConfig();
                if (undergroundSemantics != null && !undergroundSemantics.isMergingDescendants) {
                    mergedConfig.mergeChild(undergroundSemantics);
                    if (!undergroundSemantics.isClearing) {
                        queue.addAll(undergroundNode.getChildren());
                    }
                }
            }
        }

        List textList = null;
        if (mergedConfig != null) {
            PropertyMap mergingMap = mergedConfig.props;
            Object[] mergingKeys = mergingMap.keys;
            Object[] mergingValues = mergingMap.values;
            long[] mergingState = mergingMap.metadata;
            int mergingLast = mergingState.length - 2;
            if (mergingLast >= 0) {
                int iteration = 0;
                while (true) {
                    long currentState = mergingState[iteration];
                    if ((~currentState << 7 & currentState & 0x8080808080808080L) != -9187201950435737472L) {
                        int capacity = 8 - (~(iteration - mergingLast) >>> 31);
                        for (int slotBit = 0; slotBit < capacity; slotBit++) {
                            if ((currentState & 0xffL) < 128L) {
                                int entryIndex = (iteration << 3) + slotBit;
                                Object adjKey = mergingKeys[entryIndex];
                                Object adjValue = mergingValues[entryIndex];
                                SemanticsKey adjSemanticsKey = (SemanticsKey) adjKey;
                                if (CoreUtils.areEqual(adjSemanticsKey, SemanticsKeys.disabled)) {
                                    vs.setEnabled(false);
                                } else if (CoreUtils.areEqual(adjSemanticsKey, SemanticsKeys.text)) {
                                    textList = (List) adjValue;
                                }
                            }
                            currentState >>= 8;
                        }
                        if (capacity != 8) {
                            break;
                        }
                    }
                    if (iteration == mergingLast) {
                        break;
                    }
                    iteration++;
                }
            }
        }

        Integer semanticsId = semanticsNode.semanticsId;
        if (semanticsNode.getParentNode() == null) {
            semanticsId = null;
        }
        int virtualId = (semanticsId != null) ? semanticsId : -1;

        ViewApiHelper.setAutofillId(vs, autofillId, virtualId);
        vs.setId(virtualId, viewId, null, null);

        Number autofillType;
        if (contentDataType != null) {
            autofillType = contentDataType.autofillType;
        } else if (hasSetTextAction) {
            autofillType = 1;
        } else if (toggleState != null) {
            autofillType = 2;
        } else {
            autofillType = null;
        }

        if (autofillType != null) {
            ViewApiHelper.setAutofillType(vs, autofillType.intValue());
        }

        if (editableText != null) {
            ViewApiHelper.setAutofillValue(vs, ViewApiHelper.textValue(editableText.text));
        }

        if (fillableValue != null) {
            ViewApiHelper.setAutofillValue(vs, fillableValue.autofillValue);
        }

        if (contentType != null) {
            String[] hints = ContentHints.of(contentType);
            if (hints != null) {
                ViewApiHelper.setAutofillHints(vs, hints);
            }
        }

        int nodeId = semanticsNode.semanticsId;
        TreeNode treeNode = (TreeNode) bridge.nodesById.get(nodeId);
        if (treeNode != null && treeNode.placeState != -4) {
            BoundsStore store = bridge.boundsStore;
            int index = bridge.indexOf(treeNode);
            long[] bounds = (long[]) store.data;
            long topLeft = bounds[index];
            long bottomRight = bounds[index + 1];
            int left = (int) (topLeft >> 32);
            int top = (int) topLeft;
            vs.setDimens(left, top, 0, 0, (int) (bottomRight >> 32) - left, (int) bottomRight - top);
        }

        if (selected != null) {
            vs.setSelected(selected);
        }

        if (toggleState != null) {
            vs.setCheckable(true);
            vs.setChecked(toggleState == ToggleState.On);
        } else if (selected != null) {
            vs.setCheckable(true);
            vs.setChecked(selected);
        }

        String passwordHint = (String) ArrayHelpers.firstOrNull(ContentHints.of(ContentTypes.password));
        String[] contentHints;
        boolean hasPasswordHint = contentType != null && (contentHints = ContentHints.of(contentType)) != null
                && ArrayHelpers.contains(contentHints, passwordHint);
        boolean passwordField = isPassword || hasPasswordHint;

        ViewApiHelper.setDataIsSensitive(vs, passwordField || sensitive);

        vs.setVisibility(((NodeCoordinator) semanticsNode.nodeChain.outerCoordinator).isTransparent() ? 4 : 0);

        if (textList != null) {
            int size = ((Collection) textList).size();
            String text = "";
            for (int i = 0; i < size; i++) {
                String part = ((TextValue) textList.get(i)).text;
                text = text + part + "\n";
            }
            vs.setText(text);
            vs.setClassName("android.widget.TextView");
        }

        if (((ChildList) semanticsNode.getChildren()).isEmpty() && role != null) {
            vs.setClassName("android.widget.Button");
        }

        if (hasSetTextAction) {
            vs.setClassName("android.widget.EditText");
            if (Build.VERSION.SDK_INT >= 28 && maxTextLength != null) {
                ViewStructureApi28.setMaxTextLength(vs, maxTextLength.intValue());
            }
            if (passwordField) {
                ViewApiHelper.setPasswordInputType(vs);
            }
        }

        if (Build.VERSION.SDK_INT >= 35 && extraValue != null) {
            CredentialApi.apply();
        }
    }

    public static String md5Hex(File file) {
        String text = "";

        if (!file.isFile()) {
            return text;
        }

        byte[] digestBytes;

        try {

            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            byte[] buffer = new byte[1024];

            BufferedInputStream is = new BufferedInputStream(new FileInputStream(file));

            int bytesRead;
            while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
                messageDigest.update(buffer, 0, bytesRead);
            }

            if (!TextUtils.isEmpty(null)) {
                throw null;
            }
            is.close();

            digestBytes = messageDigest.digest();
        } catch (Exception e) {
            lej.qam(e, "", "", "", 858);
            return text;
        }


        if (digestBytes == null || digestBytes.length <= 0) {
            return text;
        }

        char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int index = 0;

        char[] outputChars = new char[digestBytes.length << 1];

        for (int i = 0; i < digestBytes.length; i++) {
            byte b = digestBytes[i];
            int i2 = (b >>> 4) & 15;
            byte b2 = b;

            int pos = index + 1;
            outputChars[index] = hexChars[i2];

            index = pos + 1;
            outputChars[pos] = hexChars[b2 & 15];
        }

        text = new String(outputChars);

        return text;
    }

    /**
     * Reduces a 19-limb intermediate product into ten limbs.
     */
    public static void reduceWide(long[] z, long[] result) {
        long[] t = z.length != 19 ? new long[19] : z;
        if (z.length != 19) {
            System.arraycopy(z, 0, t, 0, z.length);
        }
        // Fold limbs 10..18 into 0..8: 2^255 ≡ 19 (mod 2^255-19), 19 = 16 + 2 + 1
        t[8] += t[18] << 4;
        t[8] += t[18] << 1;
        t[8] += t[18];
        t[7] += t[17] << 4;
        t[7] += t[17] << 1;
        t[7] += t[17];
        t[6] += t[16] << 4;
        t[6] += t[16] << 1;
        t[6] += t[16];
        t[5] += t[15] << 4;
        t[5] += t[15] << 1;
        t[5] += t[15];
        t[4] += t[14] << 4;
        t[4] += t[14] << 1;
        t[4] += t[14];
        t[3] += t[13] << 4;
        t[3] += t[13] << 1;
        t[3] += t[13];
        t[2] += t[12] << 4;
        t[2] += t[12] << 1;
        t[2] += t[12];
        t[1] += t[11] << 4;
        t[1] += t[11] << 1;
        t[1] += t[11];
        t[0] += t[10] << 4;
        t[0] += t[10] << 1;
        t[0] += t[10];
        carryReduce(t);
        System.arraycopy(t, 0, result, 0, 10);
    }

    /**
     * Carry propagation over ten limbs, folding the overflow in limb 10 back into limb 0.
     */
    public static void carryReduce(long[] t) {
        t[10] = 0L;
        int i = 0;
        while (i < 10) {
            long carry = t[i] / 67108864L;
            t[i] -= (67108864L * carry);
            t[i + 1] += carry;
            carry = t[i + 1] / 33554432L;
            t[i + 1] -= (33554432L * carry);
            t[i + 2] += carry;
            i += 2;
        }
        long carry = t[0] + 19L * t[10];
        t[0] = carry;
        t[10] = 0L;
        carry = t[0] / 67108864L;
        t[0] -= (67108864L * carry);
        t[1] += carry;
    }

    public static final void resumeContinuation(DispatchedTask continuation, ResumeTarget kContinuation, boolean undispatchedMode) {
        Object state = continuation.takeState();
        Throwable exception = continuation.exceptionalResult(state);

        Object result;
        if (exception != null) {
            result = new FailureResult(exception);
        } else {
            result = continuation.successfulResult(state);
        }

        if (undispatchedMode) {
            DispatchedResume dispatchedJob = (DispatchedResume) kContinuation;
            ResumeTarget delegate = dispatchedJob.delegate;
            Object countOrElement = dispatchedJob.countOrElement;

            ExecutionContext context = delegate.getContext();
            Object oldValue = ThreadContexts.update(context, countOrElement);

            UndispatchedScope undispatchedScope;
            if (oldValue != ThreadContexts.NO_ELEMENTS) {
                undispatchedScope = AppHelper.probeCoroutineFrame(delegate, context, oldValue);
            } else {
                undispatchedScope = null;
            }

            try {
                delegate.resumeWith(result);
            } catch (Throwable e) {
                if (undispatchedScope == null || undispatchedScope.clearThreadContext()) {
                    ThreadContexts.restore(context, oldValue);
                }
                throw e;
            }

            if (undispatchedScope == null || undispatchedScope.clearThreadContext()) {
                ThreadContexts.restore(context, oldValue);
            }
        } else {
            kContinuation.resumeWith(result);
        }
    }

    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            Checks.failArgument("Cannot round NaN value.");
            return 0;
        } else if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        } else if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        } else {
            return (int) Math.round(value);
        }
    }

    public static int roundFloatToInt(float value) {
        if (Float.isNaN(value)) {
            Checks.failArgument("Cannot round NaN value.");
            return 0;
        } else {
            return Math.round(value);
        }
    }

    public static final PixelRect toIntRect(FloatRect rect) {
        return new PixelRect(
                Math.round(rect.left),
                Math.round(rect.top),
                Math.round(rect.right),
                Math.round(rect.bottom)
        );
    }

    public static long roundToLong(double value) {
        if (Double.isNaN(value)) {
            Checks.failArgument("Cannot round NaN value.");
            return 0L;
        } else {
            return Math.round(value);
        }
    }

    public static void setTooltipText(View view, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= 26) {
            ViewApiHelper.setTooltipText(view, tooltipText);
        } else {
            TooltipHandler ttip;
            TooltipHandler current = TooltipHandler.pending;
            if (current != null && current.anchor == view) {
                TooltipHandler.setPending(null);
            }

            boolean shouldRemove = TextUtils.isEmpty(tooltipText);

            if (shouldRemove) {
                ttip = TooltipHandler.active;

                if (ttip != null && ttip.anchor == view) {
                    ttip.hide();
                }

                view.setOnLongClickListener(null);
                view.setLongClickable(false);
                view.setOnHoverListener(null);
            } else {
                new TooltipHandler(view, tooltipText);
            }
        }
    }

    public static void squareFieldElement(long[] result, long[] a) {
        long a0 = a[0];
        long a0Doubled = a0 * 2L;
        long a1 = a[1];
        long a2 = a[2];
        long a3 = a[3];
        long a4 = a[4];
        long a5 = a[5];
        long a6 = a[6];
        long a7 = a[7];
        long a8 = a[8];
        long a9 = a[9];
        reduceWide(new long[]{}, result);
    }

    /**
     * Subtract field element 'b' from 'a': result = a - b
     *
     * @param result The result.
     * @param a      The left operand.
     * @param b      The right operand.
     */
    public static void subtractFieldElements(long[] result, long[] a, long[] b) {
        for (int i = 0; i < 10; i++) {
            result[i] = a[i] - b[i];
        }
    }

    /**
     * Adds:  result = a + b
     * Description : C = A + B without carry propagation
     *
     * @param result The long[10] to hold the result.
     * @param a      The long[10] of the first operand.
     * @param b      The long[10] of the second operand.
     */
    public static void addFieldElements(long[] result, long[] a, long[] b) {
        for (int i = 0; i < 10; i++) {
            result[i] = a[i] + b[i];
        }
    }

    public static String getDigestAlgorithm(HashType supplier) {
        int ordinal = supplier.ordinal();
        String algorithm;
        switch (ordinal) {
            case 0:
                algorithm = "SHA-1";
                break;
            case 1:
                algorithm = "SHA-224";
                break;
            case 2:
                algorithm = "SHA-256";
                break;
            case 3:
                algorithm = "SHA-384";
                break;
            case 4:
                algorithm = "SHA-512";
                break;
            default:
                HashErrors.unsupported(supplier, "Unsupported hash ");
                algorithm = null;
        }

        return algorithm;
    }

    public static final int clampAndStore(float rawValue, int index, float[] targetArray) {
        float value = rawValue < 0.0F ? 0.0F : rawValue;
        if (value > 1.0F) {
            value = 1.0F;
        }

        if (Math.abs(value - rawValue) > 1.05E-6F) {
            value = Float.NaN;
        }

        targetArray[index] = value;
        return !Float.isNaN(value) ? 1 : 0;
    }

    public static int dpToPx(Activity activity, int dp) {
        Resources resources = activity.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5F);
    }

    public static int getScreenHeightPx(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        int heightDp = configuration.screenHeightDp;
        return dpToPx(activity, heightDp);
    }

    public static final void composeProvide(ProvidedEntry holder, ComposableBlock content, ComposerState composer, int i) {
        composer.startReplaceGroup(-149765515);
        IntStack invalidStack = composer.providersInvalidStack;
        LocalsMap scope = composer.currentLocalsScope();
        composer.startGroup(201, GroupKeys.providerKey);
        Object remembered = composer.rememberedValue();
        ValueHolder previousHolder;
        if (CoreUtils.areEqual(remembered, ComposerMarkers.EMPTY)) {
            previousHolder = null;
        } else {
            previousHolder = (ValueHolder) remembered;
        }

        LocalKey local = holder.local;
        ValueHolder newHolder = local.updatedHolder(holder, previousHolder);
        boolean isSameHolder = newHolder.equals(previousHolder);
        if (!isSameHolder) {
            composer.updateRememberedValue(newHolder);
        }

        boolean inserting = composer.inserting;
        boolean changed;
        if (inserting) {
            if (holder.canOverride || !scope.containsKey(local)) {
                scope = scope.putValue(local, newHolder);
            }
            composer.writerHasProvider = true;
            changed = false;
        } else {
            SlotReader reader = composer.reader;
            Object stored = reader.auxAt(reader.currentGroup, reader.groups);
            LocalsMap oldScope = (LocalsMap) stored;
            if (composer.isSkipping() && isSameHolder || !holder.canOverride && scope.containsKey(local)) {
                if (isSameHolder && !composer.providersInvalid || !composer.providersInvalid) {
                    scope = oldScope;
                }
            } else {
                scope = scope.putValue(local, newHolder);
            }
            changed = composer.reusing || oldScope != scope;
        }

        if (changed && !composer.inserting) {
            composer.recordProviderUpdate(scope);
        }

        invalidStack.push(composer.providersInvalid ? 1 : 0);
        composer.providersInvalid = changed;
        composer.providerCache = scope;
        composer.startGroupWithData(202, GroupKeys.providerValuesKey, 0, scope);

        content.invoke(composer, Integer.valueOf(6));

        composer.endGroup(false);
        composer.endGroup(false);

        composer.providersInvalid = invalidStack.pop() != 0;
        composer.providerCache = null;

        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ProvideRestarter(holder, content, i);
        }
    }

    public static final void composeProvideArray(ProvidedEntry[] elements, ComposableBlock block, ComposerState parentNode, int level) {
        parentNode.startReplaceGroup(415205898);
        IntStack invalidStack = parentNode.providersInvalidStack;

        LocalsMap parentScope = parentNode.currentLocalsScope();

        parentNode.startGroup(201, GroupKeys.providerKey);

        boolean inserting = parentNode.inserting;

        LocalsMap scope;
        boolean changed;
        if (inserting) {
            scope = parentNode.updateProviderMap(parentScope, RuntimeHooks.buildLocalsMap(elements, parentScope, LocalsMap.EMPTY));
            parentNode.writerHasProvider = true;
            changed = false;
        } else {
            SlotReader reader = parentNode.reader;
            Object value = reader.groupGet(reader.currentGroup, 0);
            LocalsMap current = (LocalsMap) value;

            SlotReader reader2 = parentNode.reader;
            Object valueB = reader2.groupGet(reader2.currentGroup, 1);
            LocalsMap previousValues = (LocalsMap) valueB;

            LocalsMap collected = RuntimeHooks.buildLocalsMap(elements, parentScope, previousValues);
            if (parentNode.isSkipping() && !parentNode.reusing && previousValues.equals(collected)) {
                int oldCount = parentNode.groupNodeCount;
                parentNode.groupNodeCount = parentNode.reader.skipGroup() + oldCount;
                scope = current;
                changed = false;
            } else {
                scope = parentNode.updateProviderMap(parentScope, collected);
                changed = parentNode.reusing || !CoreUtils.areEqual(scope, current);
            }
        }

        if (changed && !parentNode.inserting) {
            parentNode.recordProviderUpdate(scope);
        }

        invalidStack.push(parentNode.providersInvalid ? 1 : 0);

        parentNode.providersInvalid = changed;

        parentNode.providerCache = scope;

        parentNode.startGroupWithData(202, GroupKeys.providerValuesKey, 0, scope);

        block.invoke(parentNode, Integer.valueOf(level >> 3 & 14));

        parentNode.endGroup(false);
        parentNode.endGroup(false);

        parentNode.providersInvalid = invalidStack.pop() != 0;
        parentNode.providerCache = null;

        RestartScope restartScope = parentNode.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new ProvideArrayRestarter(elements, block, level);
        }
    }

    public static final StateValue wrapNullable(Object arg) {
        if (arg == null) {
            arg = Sentinels.NULL_VALUE;
        }

        return new StateValue(arg);
    }

    public static final Integer parseColor(JsonNode json, String key) {
        int sdkFlag = ads_mobile_sdk.jx1.h;

        JsonNode obj = null;
        if (json != null) {
            try {
                obj = json.getObject(key);
            } catch (Exception e) {
                obj = null;
            }
        }
        if (obj == null) {
            return null;
        }
        try {
            return Color.rgb(obj.get("r").asInt(), obj.get("g").asInt(), obj.get("b").asInt());
        } catch (Exception e) {
            return null;
        }
    }

    public static Object invokeIfNotBlank(String text, Func1 action) {
        boolean blank = StringChecks.isBlank(text);
        if (blank) {
            return null;
        }
        return action.invoke(text);
    }

    public static androidx.fragment.app.a createTransaction(androidx.fragment.app.FragmentManager transaction, int replaceAnimation, int replaceAnimationPop, int addAnimation, int addAnimationPop, String tag, boolean setReorderingAllowed) {
        int loadMarker = RuntimeHooks.loadMarker;

        androidx.fragment.app.a transaction2 = new androidx.fragment.app.a(transaction);

        if (replaceAnimation > -1 && replaceAnimationPop > -1 && addAnimation > -1 && addAnimationPop > -1) {
            transaction2.b = replaceAnimation;
            transaction2.c = replaceAnimationPop;
            transaction2.d = addAnimation;
            transaction2.e = addAnimationPop;
        }

        if (setReorderingAllowed) {

            List toHide = new ArrayList();
            if (!TextUtils.isEmpty(tag)) {

                toHide.add(tag);
            }

            for (int i = 0; i < transaction.getBackStackEntryCount(); i++) {
                androidx.fragment.app.a item = transaction.getBackStackEntryAt(i);

                if (item != null) {
                    toHide.add(item.i);
                }
            }

            String[] tags = (String[]) toHide.toArray(new String[toHide.size()]);

            // Hide every visible fragment of the back stack and the given tag
            for (String element : tags) {
                Fragment fragment = transaction.findFragmentByTag(element);

                if (fragment != null && !fragment.isHidden()) {
                    transaction2.i(fragment);
                }
            }
        }

        return transaction2;
    }

    public static void checkOrThrow(String errorMessage, boolean condition) throws ParserException {
        if (!condition) {
            throw ParserException.a(null, errorMessage);
        }
    }

    public static void checkRadix(int radix) {
        if (2 <= radix && radix < 37) {
            return;
        }

        StringBuilder builder = MessageBuilders.startMessage(radix, "radix ", " was not in valid range ");
        RangeErrors.throwOutOfRange(new IntSpan(2, 36, 1), builder);
    }

    public static float clampFloat(float value, float min, float max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static int clampInt(int value, int min, int max) {
        if (value < min) return min;
        if (value > max) return max;
        return value;
    }

    public static byte[] encodeFieldToBytes(long[] h) {
        // Make a copy since reduction modifies in place
        long[] t = Arrays.copyOf(h, 10);
        // Two passes moving negative limb values into the next limb
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 9; i++) {
                long v = t[i];
                int shift = ClampUtil.carryShifts[i & 1];
                int carry = -(int) ((v >> 31 & v) >> shift);
                t[i] = v + (carry << shift);
                t[i + 1] -= (long) carry;
            }
            long v = t[9];
            int carry = -(int) ((v >> 31 & v) >> 25);
            t[9] = v + (carry << 25);
            t[0] -= carry * 19L;
        }
        {
            long v = t[0];
            int carry = -(int) ((v >> 31 & v) >> 26);
            t[0] = v + (carry << 26);
            t[1] -= (long) carry;
        }
        // Carry propagation passes over limbs 0..8
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < 9; i++) {
                long v = t[i];
                int j = i & 1;
                int shift = ClampUtil.carryShifts[j];
                t[i] = v & ClampUtil.maskValues[j];
                t[i + 1] += (long) (int) (v >> shift);
            }
        }
        long top = t[9];
        t[9] = top & 0x1ffffffL;
        t[0] = (int) (top >> 25) * 19L + t[0];
        // Conditional subtraction of p: the mask is all ones when t >= p
        int mask = ~((int) t[0] - 67108845 >> 31);
        for (int i = 1; i < 10; i++) {
            int x = ~((int) t[i] ^ maskValues[i & 1]);
            x &= x << 16;
            x &= x << 8;
            x &= x << 4;
            x &= x << 2;
            mask &= (x & x << 1) >> 31;
        }
        t[0] -= (long) (0x3ffffed & mask);
        long oddLimbMask = 0x1ffffff & mask;
        t[1] -= oddLimbMask;
        for (int i = 2; i < 10; i += 2) {
            t[i] -= (long) (0x3ffffff & mask);
            t[i + 1] -= oddLimbMask;
        }
        for (int i = 0; i < 10; i++) {
            t[i] <<= shiftAmounts[i];
        }
        byte[] s = new byte[32];
        // Pack each limb into the byte array at its offset
        for (int i = 0; i < 10; i++) {
            int byteIndex = byteOffsets[i];
            long w = t[i];
            s[byteIndex] |= (byte) (w & (long) 255);
            s[byteIndex + 1] |= (byte) ((w >> 8) & (long) 255);
            s[byteIndex + 2] |= (byte) ((w >> 16) & (long) 255);
            s[byteIndex + 3] |= (byte) ((w >> 24) & (long) 255);
        }
        return s;
    }


    /**
     * 将 uuid 对应的 shortcut 复制到 widget 所在位置
     */
    public static boolean addShortcutToRealm(Context context, Realm realm, String uuid,
                                             WidgetPlacementTask widget,
                                             DragItemInfo info) {
        if (TextUtils.isEmpty(uuid)) {
            return false;
        }
        //原数据
        Item originItem = (Item) realm.where(Item.class).equalTo("uuid", uuid).findFirst();
        if (originItem == null || originItem.getTitle() == null || originItem.getIcon() == null) {
            return false;
        }
        Intent intent = Utf8Processor.parseIntentUri(originItem.getIntent());
        if (intent == null) {
            return false;
        }
        Icon icon = originItem.getIcon();
        String iconName = icon.getName() != null ? icon.getName() : "";
        String iconFileName = icon.getFileName() != null ? icon.getFileName() : "";
        //创建新的item
        Item item = Item.createShortcut(realm, intent, widget.pageIndex, widget.cellY, originItem.getTitle(), true, iconName, iconFileName, true, true);
        Item widgetItem = (Item) widget.getItem();
        if (widgetItem == null) {
            info.dispatch(Item.class, Item.immutableItem(item));
            return true;
        }
        Item originWidgetItem = (Item) realm.where(Item.class).equalTo("uuid", widgetItem.getUuid()).findFirst();
        if (originWidgetItem == null) {
            info.dispatch(Item.class, Item.immutableItem(item));
            return true;
        }
        if ("shortcut".equals(originWidgetItem.getType()) || "app".equals(originWidgetItem.getType())) {
            Item replaced = BaseInterpolator2.mergeIntoFolder(context, realm, item, originWidgetItem);
            if (replaced != null) {
                info.dispatch(Item.class, replaced);
                originWidgetItem.deleteFromRealm();
                return true;
            }
            return false;
        } else if ("folder".equals(originWidgetItem.getType())) {
            item.setColIndex(0);
            item.setRowIndex(0);
            originWidgetItem.getItems().add(item);
            DiyEditTarget diyEditTarget = BaseInterpolator2.findContainer(realm, originWidgetItem, false);
            if (diyEditTarget != null && TextUtils.equals((CharSequence) diyEditTarget.fragmentName, "jp.co.evbelio.android.launcher.home.screen.ScreenFragment")) {
                BaseInterpolator2.refreshContainer(context, originWidgetItem, "home");
            } else if (diyEditTarget != null && TextUtils.equals((CharSequence) diyEditTarget.fragmentName, "jp.co.evbelio.android.launcher.home.dock.DockFragment")) {
                BaseInterpolator2.refreshContainer(context, originWidgetItem, "dock");
            }
            info.dispatch(Item.class, Item.immutableItem(originWidgetItem));
            originWidgetItem.deleteFromRealm();
        }
        return true;
    }

    public static final boolean isNotMergeable(SemanticsNodeInfo $this$isNotMergeable) {
        SemanticsConfig semantics = $this$isNotMergeable.getConfig();
        SemanticsKey disabledKey = SemanticsKeys.disabled;
        return !semantics.props.containsKey(disabledKey);
    }

    public static final boolean charEqualsIgnoreCase(char a, char b, boolean ignoreCase) {
        if (a == b) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char char1 = Character.toUpperCase(a);
            char char2 = Character.toUpperCase(b);
            return char1 == char2 || Character.toLowerCase(char1) == Character.toLowerCase(char2);
        }
    }

    public static long[] decodeFieldElement(byte[] data) {
        long[] h = new long[10];
        for (int i = 0; i < 10; i++) {
            int byteOffset = byteOffsets[i];
            // Combine bytes into a 32-bit value, then shift
            long w =
                    (long) (data[byteOffset] & 255)
                            | (long) (data[byteOffset + 1] & 255) << 8
                            | (long) (data[byteOffset + 2] & 255) << 16
                            | (long) (data[byteOffset + 3] & 255) << 24;
            // Right shift to remove the bits we already got from previous limb
            w >>= shiftAmounts[i];
            // Mask to limb width
            w &= maskValues[i & 1];
            h[i] = w;
        }
        return h;
    }

    public static AutofillIdHolder getAutofillId(View viewAndroid) {
        if (Build.VERSION.SDK_INT >= 26) {
            AutofillId id = ViewApiHelper.getAutofillId(viewAndroid);
            return new AutofillIdHolder(id);
        }
        return null;
    }

    public static final boolean isToggleable(SemanticsNodeInfo $this$isToggleable) {
        SemanticsConfig semantics2 = $this$isToggleable.unmergedConfig;
        SemanticsKey toggleableState = SemanticsKeys.toggleableState;
        Object temp = semantics2.props.get(toggleableState);
        ToggleState toggleableState1 = (ToggleState) temp;

        PropertyMap props = $this$isToggleable.unmergedConfig.props;

        temp = props.get(SemanticsKeys.role);
        RoleValue role1 = (RoleValue) temp;
        boolean hasToggleableState = toggleableState1 != null;

        temp = props.get(SemanticsKeys.selected);
        Boolean selected1 = (Boolean) temp;

        boolean hasSelectedState;
        if (selected1 != null) {
            hasSelectedState = true;
        } else {
            hasSelectedState = hasToggleableState;
        }

        return hasSelectedState;
    }

    public static final String getAccessibilityLabel(SemanticsNodeInfo content, Resources resources) {
        SemanticsConfig semantics = content.unmergedConfig;
        SemanticsConfig semantics2 = content.unmergedConfig;
        SemanticsKey stateDescriptionKey = SemanticsKeys.stateDescription;
        Object label = semantics.props.get(stateDescriptionKey);
        String emptyLabel = null;

        PropertyMap props = semantics2.props;
        ToggleState toggleStateValue = (ToggleState) props.get(SemanticsKeys.toggleableState);
        RoleValue roleValue = (RoleValue) props.get(SemanticsKeys.role);

        if (toggleStateValue != null) {
            int ordinal = toggleStateValue.ordinal();
            if (ordinal != 0 && ordinal != 1) {
                if (ordinal != 2) {
                    Branches.noMatch();
                    return null;
                }
                if (label == null) {
                    label = resources.getString(2131886690);
                }
            }
        }

        Boolean isSelectedOrNull = (Boolean) props.get(SemanticsKeys.selected);
        if (isSelectedOrNull != null) {
            boolean isSelected = isSelectedOrNull;
            if (label == null) {
                if (isSelected) {
                    label = resources.getString(2131887837);
                } else {
                    label = resources.getString(2131887600);
                }
            }
        }

        RangeInfo rangeInfoOrNull = (RangeInfo) props.get(SemanticsKeys.progressRange);
        if (rangeInfoOrNull != null) {
            if (rangeInfoOrNull != RangeInfo.Indeterminate) {
                if (label == null) {
                    label = resources.getString(2131887942, Integer.valueOf(0));
                }
            } else if (label == null) {
                label = resources.getString(2131886689);
            }
        }

        SemanticsKey editableTextKey = SemanticsKeys.editableText;
        if (props.containsKey(editableTextKey)) {
            PropertyMap mergedProps = new SemanticsNodeInfo(
                    content.outerNode,
                    true,
                    content.layoutNode,
                    semantics2
            ).getConfig().props;

            Collection descriptions = (Collection) mergedProps.get(SemanticsKeys.contentDescription);
            if (descriptions == null || descriptions.isEmpty()) {
                Collection texts = (Collection) mergedProps.get(SemanticsKeys.text);
                if (texts == null || texts.isEmpty()) {
                    CharSequence editableValue = (CharSequence) mergedProps.get(editableTextKey);
                    if (editableValue == null || editableValue.length() == 0) {
                        emptyLabel = resources.getString(2131887924);
                    }
                }
            }
            label = emptyLabel;
        }
        return (String) label;
    }

    public static final TextValue getFirstText(SemanticsNodeInfo $this$getFirstText) {
        SemanticsConfig semantics2 = $this$getFirstText.unmergedConfig;

        SemanticsKey textKey2 = SemanticsKeys.editableText;
        Object textValue2 = semantics2.props.get(textKey2);
        TextValue editableText = (TextValue) textValue2;
        SemanticsConfig semantics = $this$getFirstText.unmergedConfig;

        SemanticsKey textKey = SemanticsKeys.text;
        Object textValue = semantics.props.get(textKey);

        List textList = (List) textValue;
        TextValue firstText = textList != null ? (TextValue) ListHelpers.firstOrNull(textList) : null;

        return editableText == null ? firstText : editableText;
    }

    public static final boolean isNonInteractive(SemanticsNodeInfo node, Resources resources) {
        if (ByteUtils.isHidden(node)) return false;
        SemanticsConfig semantics2 = node.unmergedConfig;
        if (semantics2.isMergingDescendants) return true;
        SemanticsKey contentDescriptionKey = SemanticsKeys.contentDescription;
        List list = (List) semantics2.props.get(contentDescriptionKey);
        if ((list != null ? (String) ListHelpers.firstOrNull(list) : null) == null && getFirstText(node) == null
                && getAccessibilityLabel(node, resources) == null && !isToggleable(node)) {
            return false;
        }
        boolean noMergingAncestor;
        checkChildren:
        {
            if (!node.isRoot()) {
                List children = SemanticsNodeInfo.childrenOf(4, node);
                int size = ((Collection) children).size();
                int index = 0;
                while (true) {
                    if (index >= size) {
                        // Only counts when no ancestor merges its descendants
                        TreeNode mergingAncestor = null;
                        for (TreeNode parent = node.layoutNode.getParentNode(); parent != null; parent = parent.getParentNode()) {
                            SemanticsConfig parentSemantics = parent.getSemanticsConfig();
                            if (parentSemantics != null && parentSemantics.isMergingDescendants) {
                                mergingAncestor = parent;
                                break;
                            }
                        }
                        noMergingAncestor = mergingAncestor == null;
                        break checkChildren;
                    }
                    if (!ExtraSemantics.isPassiveChild((SemanticsNodeInfo) children.get(index))) {
                        break;
                    }
                    index++;
                }
            }
            noMergingAncestor = false;
        }
        return noMergingAncestor;
    }

    public static boolean isWhitespaceChar(char $this$isWhitespace) {
        boolean whitespace = Character.isWhitespace($this$isWhitespace);
        boolean spaceCharacter = Character.isSpaceChar($this$isWhitespace);
        return whitespace || spaceCharacter;
    }


    /**
     * 方法描述 显示或者新增 fragment
     */
    public void showFragment(androidx.fragment.app.FragmentManager fm, int containerViewId, String tag, boolean isAdd, int replaceAnimation, int replaceAnimationPop, int addAnimation, int addAnimationPop, String exemptedTag, boolean setReorderingAllowed) {

        Fragment fragment2show = fm.findFragmentByTag(tag);
        if (fragment2show == null || !fragment2show.isAdded()) {
            if (fragment2show == null) {
                fragment2show = createFragment();
            }

            final androidx.fragment.app.a transaction = createTransaction(fm, replaceAnimation, replaceAnimationPop, addAnimation, addAnimationPop, exemptedTag, setReorderingAllowed);

            transaction.g(containerViewId, fragment2show, tag, 1);

            if (isAdd) {
                if (!transaction.h) {
                    Checks.failState("This FragmentTransaction is not allowed to be added to the back stack.");
                    return;
                }

                transaction.g = true;
                transaction.i = tag;
            }

            transaction.e(true, true);

        } else if (fragment2show.isHidden()) {
            androidx.fragment.app.a transaction = createTransaction(fm, replaceAnimation, replaceAnimationPop, addAnimation, addAnimationPop, exemptedTag, setReorderingAllowed);

            transaction.l(fragment2show);
            transaction.e(true, true);

        }

    }


    public abstract Fragment createFragment();

    public void addFragment(androidx.fragment.app.FragmentManager fragmentManager, int containerViewId, String tag, int enter, int exit, int popEnter, int popExit, String excludedTag) {
        int loadMarker = RuntimeHooks.loadMarker;
        boolean reorder = true;

        this.addFragmentAnimated(fragmentManager, containerViewId, tag, enter, exit, popEnter, popExit,
                excludedTag, reorder);
    }

    public void addFragmentAnimated(androidx.fragment.app.FragmentManager fragmentManager, int containerViewId,
                                    String tag, int enter, int exit, int popEnter, int popExit,
                                    String excludedTag, boolean reorder) {
        int loadMarker = RuntimeHooks.loadMarker;
        boolean isAdd = true;

        this.addFragmentTransaction(fragmentManager, containerViewId, tag, isAdd, enter, exit, popEnter, popExit, excludedTag, reorder);
    }

    public void addFragmentTransaction(androidx.fragment.app.FragmentManager fragmentManager, int containerViewId, String tag, boolean reorder, int enter, int exit, int popEnter, int popExit, String excludedTag, boolean isReordering) {
        int loadMarker = RuntimeHooks.loadMarker;
        this.showFragment(fragmentManager, containerViewId, tag, reorder, enter, exit, popEnter, popExit, excludedTag, isReordering);
    }

    public void replaceFragment(androidx.fragment.app.FragmentManager fm, int containerViewId, String tag) {
        int loadMarker = RuntimeHooks.loadMarker;
        Fragment fragment2show = fm.findFragmentByTag(tag);

        if (fm.getBackStackEntryCount() >= 1 && fragment2show != null) {
            androidx.fragment.app.a transaction = new androidx.fragment.app.a(fm);

            transaction.i(fragment2show);
            for (int index = 0; index < fm.getBackStackEntryCount() - 1; index++) {
                Fragment stacked = fm.findFragmentByTag(fm.getBackStackEntryAt(index).i);
                if (stacked != null && !stacked.isHidden()) {
                    transaction.i(stacked);
                }
            }

            transaction.e(true, true);
        } else {
            this.showFragment(fm, containerViewId, tag, false,
                    -1, -1, -1, -1, (String) null, true);
        }
    }
}
