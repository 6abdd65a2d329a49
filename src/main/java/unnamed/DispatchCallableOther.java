/*
 * Runs one two-argument action chosen by kind, taking its inputs from obj and obj2 and casting
 * them to the classes that case expects. Most cases forward to a library helper and return its
 * result, while the rest act in place and return unit. The inline cases search a Compose slot
 * table for a value, build a map of alternative JSON names, walk focus modifier nodes, run an
 * action gated on a counter, reset a boolean and scan the keys of a table packed with control
 * bytes.
 */
package unnamed;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.platform.AndroidComposeView;
import com.android.billingclient.api.Purchase;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.Gp;
import com.inmobi.media.Hp;
import com.inmobi.media.Nq;
import com.inmobi.media.Oq;
import com.inmobi.media.V5;
import com.unity3d.ads.core.data.datasource.MaxAdRevenueListener;
import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.data.model.LoadResult;
import com.unity3d.ads.core.domain.CommonInitAwaitingGetHeaderBiddingToken;
import com.unity3d.ads.core.domain.LegacyLoadUseCase;
import com.unity3d.ads.core.domain.attribution.AndroidAttribution;
import com.unity3d.services.core.di.UnityAdsModule;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import jp.co.evbelio.android.launcher.initialize.TutorialAdNoticeFragment;
import kotlinx.serialization.json.internal.JsonException;
import okhttp3.Dns;
import okhttp3.internal.dns.StateMachineDnsCall;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import jp.co.evbelio.android.launcher.BusProvider;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Copies of library internals that R8 merged into unnamed.DispatchCallable (moved out verbatim; no app file makes these kinds): Compose UI and runtime (1, 3-5, 12, 22), ad SDKs (0, 2, 6, 10, 13-15, 17, 21, 24, default: attribution, Unity, InMobi, AppLovin MAX and others), OkHttp HTTP/2 and DNS (7, 8, 20), kotlinx.serialization (11), a counter-gated action (16), a boolean callback reset (18), a byte-block reader (19) and AndroidX Lifecycle (23). Not in the build (README, "Not in the build").
 */
final class DispatchCallableOther {
    Object run() {
        switch (kind) {
            case 0:
                return AndroidAttribution.a((AndroidAttribution) obj, (Context) obj2);
            case 1:
                return AndroidComposeView.e((AndroidComposeView) obj, (KeyEvent) obj2);
            case 2:
                return CommonInitAwaitingGetHeaderBiddingToken.a((CommonInitAwaitingGetHeaderBiddingToken) obj, (String) obj2);
            case 3:
                {
                    // Finds obj2 in the scope's slot table, either as a group's node or as one of
                    // its slots, and returns the scope's children followed by the children
                    // collected from that position.
                    ComposeScope composeScope = ((ScopeHolder) obj).scope;
                    SlotTable slotTable = composeScope.slotTable;
                    SlotReader openReader = slotTable.openReader();
                    // Stays null when nothing matches, which makes the result an empty list.
                    HandlerPosition findHandlerPosition = null;
                    int group = 0;
                    try {
                        int nextGroup;
                        // Groups are visited in index order; the label lets a match inside the
                        // slot loop leave both loops at once.
                        search: for (; group < slotTable.groupsSize; group = nextGroup) {
                            checkNode: {
                                // A node matches when it is obj2 itself or a KeyedValue whose
                                // value is obj2; that gives a position with a null slot index,
                                // while a miss breaks out of checkNode to scan the group's slots.
                                if (openReader.isNode(group)) {
                                    Object node = openReader.node(group);
                                    if (node != obj2) {
                                        KeyedValue keyedValue;
                                        if (node instanceof KeyedValue) {
                                            keyedValue = (KeyedValue) node;
                                        } else {
                                            keyedValue = null;
                                        }
                                        if ((keyedValue != null ? keyedValue.value : null) != obj2) {
                                            break checkNode;
                                        }
                                    }
                                    findHandlerPosition = new HandlerPosition(group, null);
                                    break;
                                }
                            }
                            int[] groups = openReader.groups;
                            // A group's slots run from its data index up to where the next group's
                            // slots begin, or up to the reader's slot count for the last group;
                            // for example, a data index of 10 and a next start of 14 give four
                            // slots.
                            int dataStart = SlotTableUtils.dataIndex(group, groups);
                            nextGroup = group + 1;
                            // each group takes five ints; the fifth holds where its slots begin
                            int slotCount = (nextGroup < openReader.groupsSize ? groups[nextGroup * 5 + 4] : openReader.slotsSize) - dataStart;
                            int slot = 0;
                            while (slot < slotCount) {
                                // Slots use the same match rule as nodes; a match records the
                                // slot's offset within its group and ends the whole search.
                                Object slotValue = openReader.slot(group, slot);
                                if (slotValue != obj2) {
                                    KeyedValue keyedValue;
                                    if (slotValue instanceof KeyedValue) {
                                        keyedValue = (KeyedValue) slotValue;
                                    } else {
                                        keyedValue = null;
                                    }
                                    if ((keyedValue != null ? keyedValue.value : null) != obj2) {
                                        slot++;
                                        continue;
                                    }
                                }
                                findHandlerPosition = new HandlerPosition(group, slot);
                                break search;
                            }
                        }
                    } finally {
                        // Closing in finally releases the reader even when a cast or lookup
                        // throws; a second reader is opened for collecting children.
                        openReader.close();
                    }
                    List allChildren;
                    if (findHandlerPosition != null) {
                        int groupIndex = findHandlerPosition.groupIndex;
                        Integer dataIndex = findHandlerPosition.dataIndex;
                        SlotReader childReader = slotTable.openReader();
                        ArrayList children;
                        try {
                            children = CoroutineUtils.collectChildren(childReader, groupIndex, dataIndex);
                        } finally {
                            childReader.close();
                        }
                        // The scope's own children come first, then those collected under the
                        // matched group or slot.
                        allChildren = CollectionUtils.plus((Iterable) composeScope.getAllChildren(), children);
                    } else {
                        allChildren = DefaultValues.EMPTY_LIST;
                    }
                    // The scope's extras go into the result whether or not a match was found.
                    return new SlotResult(allChildren, composeScope.extras);
                }
            case 4:
                ((ContextSource) obj).value = ((FocusNode) obj2).readValue();
                return unit;
            case 5:
                ((NodeAttacher) obj).attachNode((ModifierNodeBase) obj2);
                return unit;
            // Cases 6, 7, 8, 10, 13 to 15, 17, 20, 21, 24 and default only cast both arguments and
            // return what the library helper returns.
            case 6:
                return Hp.a((View) obj, (Gp) obj2);
            case 7:
                return Http2Connection.ReaderRunnable.c((Http2Connection) obj, (Http2Stream) obj2);
            case 8:
                return Http2Connection.ReaderRunnable.a((Http2Connection) obj, (ContextSource) obj2);
            case 10:
                return InMobiBanner.a((InMobiBanner) obj, (byte[]) obj2);
            case 11:
                {
                    // Maps each alternative JSON name to its element's index; an element is used
                    // only when it carries exactly one JsonNames annotation, so elements with none
                    // or with several are skipped.
                    SerialDescriptor serialDescriptor = (SerialDescriptor) obj;
                    JsonCodec jsonCodec = (JsonCodec) obj2;
                    Map map = new LinkedHashMap<>();
                    ActionBarHelper.configure(jsonCodec, serialDescriptor);
                    int elementsCount = serialDescriptor.getElementsCount();
                    for (int i2 = 0; i2 < elementsCount; i2++) {
                        Iterable annotations = (Iterable) serialDescriptor.getElementAnnotations(i2);
                        ArrayList jsonNamesList = new ArrayList<>();
                        for (Object annotation : annotations) {
                            if (annotation instanceof JsonNames) {
                                jsonNamesList.add(annotation);
                            }
                        }
                        JsonNames jsonNames = (JsonNames) (jsonNamesList.size() == 1 ? jsonNamesList.get(0) : null);
                        if (jsonNames != null) {
                            String[] names = jsonNames.names();
                            if (names != null) {
                                for (String str : names) {
                                    // The wording of the error depends on whether the descriptor
                                    // describes an enum.
                                    String str2 = ObjectUtils.isSame(serialDescriptor.getKind(), SerialKinds.ENUM) ? "enum value" : "property";
                                    // A name may belong to one element only: if elements 0 and 2
                                    // both list "id", then reaching element 2 finds id mapped to 0
                                    // and throws an error naming both elements.
                                    if (map.containsKey(str)) {
                                        throw new JsonException("The suggested name '" + str + "' for " + str2 + " " + serialDescriptor.getElementName(i2) + " is already one of the names for " + str2 + " " + serialDescriptor.getElementName(((Number) MapUtils.getOrThrow(str, map)).intValue()) + " in " + serialDescriptor);
                                    }
                                    map.put(str, i2);
                                }
                            }
                        }
                    }
                    // An empty map is replaced by a shared empty constant rather than returned.
                    return map.isEmpty() ? EmptyPlacement.EMPTY : map;
                }
            case 12:
                {
                    // Visits the modifier nodes of uiNode whose kind mask has bit 8, and skips the
                    // walk entirely when the root's aggregate mask lacks that bit.
                    UiNode uiNode = (UiNode) obj;
                    ContextSource contextSource = (ContextSource) obj2;
                    InteractionConfig interactionConfig = uiNode.interactionConfig;
                    if ((((ModifierNodeBase) interactionConfig.rootNode).aggregateMask & 8) != 0) {
                        for (ModifierNodeBase modifierNodeHead = (ModifierNodeHead) interactionConfig.nodes; modifierNodeHead != null; modifierNodeHead = modifierNodeHead.next) {
                            if ((modifierNodeHead.kindMask & 8) != 0) {
                                ModifierNodeBase modifierNodeBase = modifierNodeHead;
                                NodeList nodeList = null;
                                while (modifierNodeBase != null) {
                                    // A traversal node that asks to clear starts a new FocusState
                                    // with hasFocus set; one that needs an update marks the
                                    // current state dirty; then it is applied to whatever state
                                    // contextSource holds.
                                    if (modifierNodeBase instanceof TraversalNode) {
                                        TraversalNode traversalNode = (TraversalNode) modifierNodeBase;
                                        if (traversalNode.shouldClear()) {
                                            FocusState focusState = new FocusState();
                                            contextSource.value = focusState;
                                            focusState.hasFocus = true;
                                        }
                                        if (traversalNode.needsUpdate()) {
                                            ((FocusState) contextSource.value).isDirty = true;
                                        }
                                        traversalNode.applyTo((FocusScope) contextSource.value);
                                    } else if ((modifierNodeBase.kindMask & 8) != 0 && modifierNodeBase instanceof DelegatingNode) {
                                        ModifierNodeBase modifierNodeBase2 = ((DelegatingNode) modifierNodeBase).delegateHead;
                                        int i3 = 0;
                                        while (modifierNodeBase2 != null) {
                                            if ((modifierNodeBase2.kindMask & 8) != 0) {
                                                i3++;
                                                if (i3 == 1) {
                                                    modifierNodeBase = modifierNodeBase2;
                                                } else {
                                                    if (nodeList == null) {
                                                        nodeList = new NodeList(new ModifierNodeBase[16]);
                                                    }
                                                    if (modifierNodeBase != null) {
                                                        nodeList.add(modifierNodeBase);
                                                        modifierNodeBase = null;
                                                    }
                                                    nodeList.add(modifierNodeBase2);
                                                }
                                            }
                                            modifierNodeBase2 = modifierNodeBase2.child;
                                        }
                                        if (i3 == 1) {
                                            continue;
                                        }
                                    }
                                    // Reached for plain nodes, and for delegating nodes with zero
                                    // or several matching delegates; the loop goes on with the
                                    // node popNext returns and ends when that is null.
                                    modifierNodeBase = ObjectUtils.popNext(nodeList);
                                }
                            }
                        }
                    }
                    return unit;
                }
            case 13:
                return LegacyLoadUseCase.b((LegacyLoadUseCase) obj, (AdObject) obj2);
            case 14:
                return LegacyLoadUseCase.a((LegacyLoadUseCase) obj, (LoadResult.Failure) obj2);
            case 15:
                return MaxAdRevenueListener.b((MaxAdRevenueListener) obj, (Bundle) obj2);
            case 16:
                {
                    DispatchWrapper dispatchWrapper = (DispatchWrapper) obj;
                    Action action = (Action) obj2;
                    // The action runs only while the counter reads zero; otherwise nothing happens
                    // and unit is still returned.
                    if (((Counter) dispatchWrapper.second).get() == 0) {
                        action.invoke();
                    }
                    return unit;
                }
            case 17:
                return Oq.a((View) obj, (Nq) obj2);
            case 18:
                {
                    BooleanCallback booleanCallback = (BooleanCallback) obj;
                    MutableValue mutableValue = (MutableValue) obj2;
                    // The callback is told false before the mutable value is set to false.
                    Boolean bool = Boolean.FALSE;
                    booleanCallback.invoke(bool);
                    mutableValue.setValue(bool);
                    return unit;
                }
            case 19:
                {
                    ByteBlockSource byteBlockSource = (ByteBlockSource) obj;
                    ItemConsumer itemConsumer = (ItemConsumer) obj2;
                    // Each long packs eight control bytes; a byte below 128 marks a filled entry
                    // whose key sits at index long * 8 + byte position.
                    long[] jArr = byteBlockSource.controlBytes;
                    // The last long is never read, and an array of fewer than two longs makes the
                    // scan do nothing.
                    int length = jArr.length - 2;
                    if (length >= 0) {
                        int i4 = 0;
                        while (true) {
                            long j = jArr[i4];
                            // With the mask 0x8080808080808080, a long is skipped when every one
                            // of its eight bytes has the high bit set and the low bit clear.
                            if ((((~j) << 7) & j & (-9187201950435737472L)) != -9187201950435737472L) {
                                // Gives 8 for every long before the final one read and 7 for the
                                // final one; with three longs, length is 1, so jArr[0] has 8 bytes
                                // checked and jArr[1] 7, after which the scan returns.
                                int i5 = 8 - ((~(i4 - length)) >>> 31);
                                for (int i6 = 0; i6 < i5; i6++) {
                                    if ((255 & j) < 128) {
                                        itemConsumer.accept(byteBlockSource.keys[(i4 << 3) + i6]);
                                    }
                                    // Shifting brings the next control byte into the low eight
                                    // bits.
                                    j >>= 8;
                                }
                                if (i5 != 8) {
                                    return unit;
                                }
                            }
                            if (i4 == length) {
                                return unit;
                            }
                            i4++;
                        }
                    }
                    return unit;
                }
            case 20:
                return StateMachineDnsCall.a((Dns.Callback) obj, (StateMachineDnsCall) obj2);
            case 21:
                // Here the Context comes from obj2 and the String from obj.
                return UnityAdsModule.c((Context) obj2, (String) obj);
            case 22:
                ((AbstractComposeView) obj).removeOnAttachStateChangeListener((ComposeViewAttachListener) obj2);
                return unit;
            case 23:
                ((LifecycleDispatcher) obj).register((LifecycleOwner) obj2);
                return unit;
            case 24:
                return com.inmobi.media.c.a((com.inmobi.media.c) obj, (V5) obj2);
            default:
                return com.inmobi.media.r.a((Context) obj2, (com.inmobi.media.l) obj);
        }
    }
}
