/*
 * In-memory stand-in for Realm (io.realm.RealmObjectSchema, realm-android-library 10.19.0). Not Realm's code:
 * the fields of one class with their type and attributes.
 */
package io.realm;

import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.lang.reflect.Field;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, Class<?>> types = new LinkedHashMap<>();
    private final Map<String, Set<FieldAttribute>> attributes = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    static RealmObjectSchema of(Class<?> cls) {
        RealmObjectSchema schema = new RealmObjectSchema(cls.getSimpleName());
        for (Field f : RealmStore.fields(cls)) {
            Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                set.add(FieldAttribute.PRIMARY_KEY);
            }
            if (f.isAnnotationPresent(Required.class) || f.getType().isPrimitive()) {
                set.add(FieldAttribute.REQUIRED);
            }
            if (f.isAnnotationPresent(Index.class)) {
                set.add(FieldAttribute.INDEXED);
            }
            schema.types.put(f.getName(), f.getType());
            schema.attributes.put(f.getName(), set);
        }
        return schema;
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String fieldName) {
        return types.containsKey(fieldName);
    }

    /**
     * Adds a field. The store's schema is taken from the model classes as they are now, so a field
     * that a migration adds may already be listed; it is then kept with the attributes given here.
     */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        Class<?> known = types.get(fieldName);
        if (known != null && known != fieldType) {
            throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        }
        Set<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        for (FieldAttribute a : attributes) {
            set.add(a);
        }
        if (fieldType.isPrimitive()) {
            set.add(FieldAttribute.REQUIRED);
        }
        types.put(fieldName, fieldType);
        this.attributes.put(fieldName, set);
        return this;
    }

    public boolean isRequired(String fieldName) {
        Set<FieldAttribute> set = attributes.get(fieldName);
        if (set == null) {
            throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        }
        return set.contains(FieldAttribute.REQUIRED);
    }

    /** Makes a field required or nullable; a field that is already so is left as it is. */
    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        isRequired(fieldName);
        if (required) {
            attributes.get(fieldName).add(FieldAttribute.REQUIRED);
        } else {
            attributes.get(fieldName).remove(FieldAttribute.REQUIRED);
        }
        return this;
    }

    public boolean isPrimaryKey(String fieldName) {
        Set<FieldAttribute> set = attributes.get(fieldName);
        return set != null && set.contains(FieldAttribute.PRIMARY_KEY);
    }
}
