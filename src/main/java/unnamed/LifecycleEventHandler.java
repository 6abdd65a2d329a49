package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;

// 생명주기 이벤트를 받아 특정 동작만 수행하는 작은 람다 리스너
public final class LifecycleEventHandler implements StateChangeListener {
    /**
     * Kind 0 treats target as a ComposeStateHolder. Any other kind treats it as an
     * AbstractComposeView.
     */
    public final int kind;
    public final Object target;

    public LifecycleEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleHost source, LifecycleEvent event) {
        switch (kind) {
            case 0: {
                ComposeStateHolder component = (ComposeStateHolder) target;
                // Events other than start and stop leave started unchanged.
                if (event == LifecycleEvent.ON_START) { // 프래그먼트나 화면이 사용자에게 보일 때
                    component.started = true;
                } else if (event == LifecycleEvent.ON_STOP) { // 프래그먼트나 화면이 사용자에게서 가려질 때
                    component.started = false;
                }
                return;
            }
            default: {
                AbstractComposeView view = (AbstractComposeView) target;
                // Only ON_DESTROY acts; all other events are ignored.
                if (event == LifecycleEvent.ON_DESTROY) { // 화면이나 객체가 완전히 종료될 때
                    view.d();
                }
                return;
            }
        }
    }
}
