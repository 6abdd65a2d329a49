package unnamed;

// Kind 12 of unnamed.ClickDispatcher2's onClick (moved out verbatim): no file makes a
// ClickDispatcher2 of kind 12, and its helper (a StateHolder with setState) is in no file
// (unnamed.StateHolder is a Function1 without it).
// Not in the build (README, "Not in the build").

final class ClickDispatcher2Unmade {
    public void onClick(View view) {
        switch (i) {
            case 12:
                ((StateHolder) obj).setState(1);
                BusProvider.getInstance().post(new StateChangedEvent());
                return;
        }
    }
}
