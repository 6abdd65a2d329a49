/*
 * In-memory stand-in for Realm (io.realm.RealmSchema, realm-android-library 10.19.0). Not Realm's code: the
 * classes and fields of one in-memory store. It starts from the app's model classes, which the annotation
 * processor's generated module (DefaultRealmModuleMediator) lists in Realm.
 */
package io.realm;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmSchema {
    private static final String[] MODEL_CLASSES = {
            "jp.co.evbelio.android.launcher.model.Bar",
            "jp.co.evbelio.android.launcher.model.Drawer",
            "jp.co.evbelio.android.launcher.model.Favorite",
            "jp.co.evbelio.android.launcher.model.History",
            "jp.co.evbelio.android.launcher.model.Icon",
            "jp.co.evbelio.android.launcher.model.Item",
            "jp.co.evbelio.android.launcher.model.Memo",
            "jp.co.evbelio.android.launcher.model.Menu",
            "jp.co.evbelio.android.launcher.model.Page",
            "jp.co.evbelio.android.launcher.model.PlusIconSet",
            "jp.co.evbelio.android.launcher.model.PlusIconUnlockHistory",
            "jp.co.evbelio.android.launcher.model.Profile",
            "jp.co.evbelio.android.launcher.old.home.deco.Stamp",
    };

    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();
    // Classes taken from the model classes as they are now, which a store being migrated may not have yet.
    private final Set<String> listed = new HashSet<>();

    RealmSchema() {
        for (String name : MODEL_CLASSES) {
            try {
                Class<?> cls = Class.forName(name, false, RealmSchema.class.getClassLoader());
                classes.put(cls.getSimpleName(), RealmObjectSchema.of(cls));
                listed.add(cls.getSimpleName());
            } catch (ClassNotFoundException e) {
                // not in this build
            }
        }
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    /**
     * Creates a class. One the model classes already list (a migration of an older store creating
     * it) starts again with the fields the migration adds; a second create of it throws, as in Realm.
     */
    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className) && !listed.remove(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }
}
