package jp.co.evbelio.android.launcher.setting;

/** Events the settings screens post on the bus (ActivityTracker). */
public final class SettingEvents {
    private SettingEvents() {
    }

    /** A setting changed what an area shows: keyId is that area's reload flag (key_updated_*). */
    public static final class UpdatedEvent {
        public final int keyId;

        public UpdatedEvent(int keyId) {
            this.keyId = keyId;
        }
    }
}
