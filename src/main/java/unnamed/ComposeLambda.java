/*
 * Composable lambda that renders a screen through ScreenComposables.render with a fixed host,
 * three strings and a callback, taking one of two paths chosen by kind. Kind 0 is built with a
 * StateHolder: when the scope should execute, it remembers an action derived from that holder and
 * renders with it, and otherwise it skips the group. Kind 1 is built with a ready Action and
 * renders at once, passing changed flags computed from 1.
 */
package unnamed;

public final class ComposeLambda implements ComposeInvoker {
    public final BaseActivity host;
    public final String first;
    public final String second;
    public final String third;
    public final ComposeCallback callback;
    /**
     * Holds a StateHolder for kind 0 or an Action for kind 1, and invoke casts it according to
     * kind.
     */
    public final Object state;
    public final int kind;
    public ComposeLambda(BaseActivity host, String first, String second, String third, ComposeCallback callback, StateHolder state) {
        this.kind = 0;
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.state = state;
    }
    /**
     * The trailing int only selects this overload so it does not clash with the kind 0
     * constructor, and its value is ignored.
     */
    public ComposeLambda(BaseActivity host, String first, String second, String third, ComposeCallback callback, Action state, int unused) {
        this.kind = 1;
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
        this.state = state;
    }
    @Override
    public final Object invoke(Object scopeArg, Object flagsArg) {
        switch (kind) {
            case 0: {
                final StateHolder holder = (StateHolder) state;
                ComposeScope scope = (ComposeScope) scopeArg;
                int flags = (Integer) flagsArg;

                // The second argument is false only when the low two bits are exactly 2; for
                // example, flags 6 gives 6 & 3 = 2.
                if (scope.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    boolean changed = scope.changed(holder);
                    Object remembered = scope.rememberedValue();

                    // A new ParentSequenceFactory is built only when the holder changed or nothing
                    // is remembered yet, so later recompositions reuse the same action object.
                    if (changed || remembered == EmptyValue.INSTANCE) {
                        remembered = new ParentSequenceFactory(holder, 0);
                        scope.updateRememberedValue(remembered);
                    }

                    ScreenComposables.render(host, first, second, third, callback, (Action) remembered, scope, 0);
                } else {
                    scope.skipToGroupEnd();
                }

                return UnitValue.INSTANCE;
            }
            default: {
                final Action action = (Action) state;
                ComposeScope scope = (ComposeScope) scopeArg;
                // Unlike kind 0, this path never asks the scope whether to execute and always
                // renders.
                int changedFlags = NetworkUtils.updateChangedFlags(1);

                ScreenComposables.render(host, first, second, third, callback, action, scope, changedFlags);

                return UnitValue.INSTANCE;
            }
        }
    }
}
