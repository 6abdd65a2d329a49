package unnamed;

// Library internals moved out of AppHelper2.toString's switch (Jetpack Compose animation-core's
// AnimationResult, kind 8; no app file builds this kind). Not in the build (README, "Not in the build").

final class AppHelper2ComposeAnimation {
    public int type;
    public Object primary;
    public Object secondary;

    @Override
    public String toString() {
        switch (type) {
            case 8:
                return "AnimationResult(endReason=" + ((EndReason) secondary) + ", endState=" + ((EndState) primary) + ")";
            default:
                return super.toString();
        }
    }
}
