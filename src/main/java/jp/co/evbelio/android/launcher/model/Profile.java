/*
 * Defines a Realm record that stores one value under a category and a category key, with an update
 * time. A helper builds a detached copy of a stored record.
 */
package jp.co.evbelio.android.launcher.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class Profile extends RealmObject {
    public static final String TAG = Profile.class.getName();
    public static final String NAME = "Profile";

    @Required
    @PrimaryKey
    private String uuid;
    @Nullable
    private String category;
    private String categoryKey;
    @Nullable
    private String value;
    private long updatedAt;

    public Profile() {
    }

    @NonNull
    public String getUuid() {
        return uuid;
    }

    public void setUuid(@NonNull String uuid) {
        this.uuid = uuid;
    }

    @Nullable
    public String getCategory() {
        return category;
    }

    public void setCategory(@Nullable String category) {
        this.category = category;
    }

    @Nullable
    public String getCategoryKey() {
        return categoryKey;
    }

    public void setCategoryKey(@Nullable String categoryKey) {
        this.categoryKey = categoryKey;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    public void setValue(@Nullable String value) {
        this.value = value;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @NonNull
    public static Profile immutable(@NonNull Profile src) {
        Profile dst = new Profile();
        dst.setUuid(src.getUuid());
        dst.setCategory(src.getCategory());
        dst.setCategoryKey(src.getCategoryKey());
        dst.setValue(src.getValue());
        dst.setUpdatedAt(src.getUpdatedAt());
        return dst;
    }
}
