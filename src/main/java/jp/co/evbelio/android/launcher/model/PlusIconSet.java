/*
 * Stores one icon-set choice per key as a Realm record that holds a theme id, an image string and
 * an update time. saveOrUpdate is the write path: it finds the record by key and creates one when
 * none exists.
 */
package jp.co.evbelio.android.launcher.model;

import androidx.annotation.NonNull;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import unnamed.AnimUtils;

public class PlusIconSet extends RealmObject {
    public static final String TAG = PlusIconSet.class.getName();
    public static final String NAME = "PlusIconSet";

    @Required
    @PrimaryKey
    private String uuid;
    @Required
    private String key;
    @Required
    private String themeId;
    @Required
    private String setIconImage;
    private long updatedAt;

    public PlusIconSet() {
    }

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @NonNull
    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(@NonNull String themeId) {
        this.themeId = themeId;
    }

    @NonNull
    public String getSetIconImage() {
        return setIconImage;
    }

    public void setSetIconImage(@NonNull String setIconImage) {
        this.setIconImage = setIconImage;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Must run inside an open write transaction, because it creates and edits managed objects. The
     * lookup uses the key field, not the uuid primary key. A new record therefore gets a fresh
     * uuid from AnimUtils.generateUuid, and its key is written only when it is created. updatedAt
     * holds milliseconds since the epoch, taken from System.currentTimeMillis.
     */
    public static void saveOrUpdate(@NonNull Realm realm, @NonNull String key, @NonNull String themeId,
                                    @NonNull String setIconImage) {
        PlusIconSet plusIconSet = realm.where(PlusIconSet.class).equalTo("key", key).findFirst();
        if (plusIconSet == null) {
            plusIconSet = realm.createObject(PlusIconSet.class, AnimUtils.generateUuid());
            plusIconSet.setKey(key);
        }
        // This runs for new and existing records alike.
        plusIconSet.setThemeId(themeId);
        plusIconSet.setSetIconImage(setIconImage);
        plusIconSet.setUpdatedAt(System.currentTimeMillis());
    }
}
