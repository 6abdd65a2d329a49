/*
 * Keeps a registry of type adapters. The constructor installs the shared String, Boolean and Date
 * adapters as built-ins, and registerAdapter adds custom ones. A class sits in at most one of the
 * two maps, because each insertion removes that class from the other map.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class AdapterRegistry implements TypeAdapterFactory {
    public static final DefaultTypeAdapter DEFAULT_ADAPTER = new DefaultTypeAdapter(0);
    public static final ValueWriter STRING_ADAPTER = new ValueWriter(0);
    public static final ValueWriter BOOLEAN_ADAPTER = new ValueWriter(1);
    public static final DateTypeAdapter DATE_ADAPTER = new DateTypeAdapter();
    public final HashMap customAdapters = new HashMap();
    public final HashMap builtinAdapters = new HashMap();
    public final DefaultTypeAdapter defaultAdapter = DEFAULT_ADAPTER;
    public boolean nullsEnabled = false;

    public AdapterRegistry() {
        this.builtinAdapters.put(String.class, STRING_ADAPTER);
        this.customAdapters.remove(String.class);
        this.builtinAdapters.put(Boolean.class, BOOLEAN_ADAPTER);
        this.customAdapters.remove(Boolean.class);
        this.builtinAdapters.put(Date.class, DATE_ADAPTER);
        this.customAdapters.remove(Date.class);
    }

    /**
     * Returns this registry so registrations can be chained. Registering String, Boolean or Date
     * here replaces the built-in adapter for that class.
     */
    public final TypeAdapterFactory registerAdapter(Class cls, TypeAdapter typeAdapter) {
        HashMap hashMap = this.customAdapters;
        hashMap.put(cls, typeAdapter);
        this.builtinAdapters.remove(cls);
        return this;
    }
}
