package jp.co.evbelio.android.launcher.setting;

/** Names the settings screens share. */
public final class SettingKeys {
    /** The back-stack entry a settings screen's first fragment is put under. */
    public static final String BACK_STACK_NAME = "setting";

    private SettingKeys() {
    }
}
