/*
 * Defines a Realm record for one unlocked icon, naming its icon set, its file and the time it was
 * unlocked. A helper builds a composite key string.
 */
package jp.co.evbelio.android.launcher.model;

import androidx.annotation.NonNull;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import unnamed.StringFormatter;

public class PlusIconUnlockHistory extends RealmObject {
    public static final String NAME = "PlusIconUnlockHistory";

    @Required
    @PrimaryKey
    private String uuid;
    @Required
    private String key;
    @Required
    private String iconSetId;
    @Required
    private String iconFileName;
    private long unlockedAt;

    public PlusIconUnlockHistory() {
    }

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @NonNull
    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    @NonNull
    public String getIconSetId() {
        return iconSetId;
    }

    public void setIconSetId(String iconSetId) {
        this.iconSetId = iconSetId;
    }

    public long getUnlockedAt() {
        return unlockedAt;
    }

    public void setUnlockedAt(long unlockedAt) {
        this.unlockedAt = unlockedAt;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Passes the set id, an underscore and the file name, in that order, to
     * StringFormatter.concat.
     */
    @NonNull
    public static String buildPrimaryKey(@NonNull String iconSetId, @NonNull String iconFileName) {
        return StringFormatter.concat(iconSetId, "_", iconFileName);
    }
}
