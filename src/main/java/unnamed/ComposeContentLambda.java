/*
 * A Compose content lambda. When its group must run, it starts a reusable node, creates it on
 * insert or reuses it otherwise, and pushes the remembered layout policy, current locals,
 * composite key hash and materialized modifier into it. It then invokes contentSlot inside the
 * node. When the group need not run, it skips to the group's end.
 */
package unnamed;

import kotlin.Unit;

public final class ComposeContentLambda implements ComposeInvoker {
    public final LocaleConfig localeConfig;
    public final ContentSlot contentSlot;

    public ComposeContentLambda(final LocaleConfig localeConfig, final ContentSlot contentSlot) {
        this.localeConfig = localeConfig;
        this.contentSlot = contentSlot;
    }

    @Override // unnamed.ComposeInvoker
    public final Object invoke(final Object obj, final Object obj2) {
        final ComposeScope composeScope = (ComposeScope)obj;
        final int intValue = ((Number)obj2).intValue();
        // The second argument is false only when the low two bits equal 2. For example, 6 & 3 = 2
        // gives false, while 3 gives true. The first argument is bit 0 alone.
        if(composeScope.shouldExecute(intValue & 0x1, (intValue & 0x3) != 0x2)) {
            final ContextFilter modifier = ViewUtils.combine(SizeModifiers.of(SizeDefaults.horizontal, SizeDefaults.vertical), this.localeConfig);
            final LayoutPolicy policy = LayoutPolicies.remember(Cipher2.alignment, composeScope);
            final int keyHash = ByteUtils.compositeKeyHash(composeScope);
            final LocalValueMap locals = composeScope.currentLocals();
            final ContextFilter materialized = AnchorFrameHelper.materialize(composeScope, modifier);
            LayoutNodeFactory.COMPANION.getClass();
            composeScope.startReusableNode();
            // A node is created only while inserting; otherwise the existing one is reused, and
            // the setters below update it.
            if(composeScope.inserting) {
                composeScope.createNode();
            }
            else {
                composeScope.useNode();
            }
            BitmapRenderer.update(RequestLoader.policySetter, composeScope, policy);
            BitmapRenderer.update(RequestLoader.localsSetter, composeScope, locals);
            final DispatchFunction keyHashSetter = RequestLoader.keyHashSetter;
            // The key hash is stored and applied only on insertion or when it differs from the
            // remembered value, so an unchanged hash triggers no update.
            if(composeScope.inserting || !ObjectUtils.equalsInt(composeScope.rememberedValue(), keyHash)) {
                composeScope.updateRememberedValue(keyHash);
                composeScope.apply(keyHash, keyHashSetter);
            }
            BitmapRenderer.update(RequestLoader.modifierSetter, composeScope, materialized);
            this.contentSlot.invoke(LayoutScope.INSTANCE, composeScope, 0x6);
            composeScope.end(true);
        }
        else {
            composeScope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
