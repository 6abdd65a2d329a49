/*
 * Supplies one protobuf schema per message class: it builds the schema on first request and shares
 * it through a concurrent map. A class that is not of the lite base type must extend the full base
 * class whenever that class is loaded. The factory's info for the class then picks the shape. With
 * flag bit 2 set, h is built from unknown-field support, extension support and the default
 * instance. Otherwise g.w receives the info plus instance, list, unknown-field, extension and map
 * schemas. Each is taken in its lite or full variant to match the class.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class MessageSchemaCache {
	public static final MessageSchemaCache INSTANCE = new MessageSchemaCache();

	public final ConcurrentHashMap cache = new ConcurrentHashMap();

	public final TaggedDelegate factory = new TaggedDelegate(1);

	public final ProtoSchema messageInfoFor(Class messageType) {
		// A null class fails here before any map lookup.
		CharsetHolder.requireNonNull(messageType, "messageType");
		ConcurrentHashMap concurrentHashMap = this.cache;
		ProtoSchema cached = (ProtoSchema) concurrentHashMap.get(messageType);
		if (cached != null) {
			return cached;
		}
		Class messageClass = androidx.datastore.preferences.protobuf.i.a;
		boolean isLite = androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(messageType);
		ExtensionSupport noExtensions = null;
		// If the full base class is not loaded, this check is skipped and any non-lite class is
		// accepted.
		if (!isLite) {
			Class baseClass = androidx.datastore.preferences.protobuf.i.a;
			if (baseClass != null && !baseClass.isAssignableFrom(messageType)) {
				Failures.typeError("Message classes must extend GeneratedMessage or GeneratedMessageLite");
				return null;
			}
		}
		// The flags in this info decide which schema shape is built below.
		SchemaInfo info = ((MessageInfoSource) this.factory.target).infoFor(messageType);
		ProtoSchema schema;
		if ((info.flags & 2) == 2) {
			if (androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(messageType)) {
				androidx.datastore.preferences.protobuf.l unknownFields = androidx.datastore.preferences.protobuf.i.c;
				ExtensionSupport extensions = ExtensionSupports.lite;
				androidx.datastore.preferences.protobuf.a defaultInstance = info.defaultInstance;
				schema = new androidx.datastore.preferences.protobuf.h(unknownFields, extensions, defaultInstance);
			} else {
				androidx.datastore.preferences.protobuf.j unknownFields = androidx.datastore.preferences.protobuf.i.b;
				ExtensionSupport extensions = ExtensionSupports.full;
				// Full extension support may be absent; the error is reported and null returned,
				// so nothing is cached.
				if (extensions == null) {
					Failures.stateError("Protobuf runtime is not correctly loaded.");
					return null;
				}
				androidx.datastore.preferences.protobuf.a defaultInstance = info.defaultInstance;
				schema = new androidx.datastore.preferences.protobuf.h(unknownFields, extensions, defaultInstance);
			}
		} else if (androidx.datastore.preferences.protobuf.e.class.isAssignableFrom(messageType)) {
			// Lite classes use lite helpers throughout and get no extension support when the
			// syntax ordinal is 1.
			schema = androidx.datastore.preferences.protobuf.g.w(info, InstanceSchemas.lite, ListSchemas.lite,
					androidx.datastore.preferences.protobuf.i.c,
					SyntaxOrdinals.indexOf(info.syntax()) != 1 ? ExtensionSupports.lite : noExtensions, MapSchemas.lite);
		} else {
			InstanceSchema instanceSchema = InstanceSchemas.full;
			ListSchema listSchema = ListSchemas.full;
			androidx.datastore.preferences.protobuf.j unknownFields = androidx.datastore.preferences.protobuf.i.b;
			ExtensionSupport extensions;
			// Full classes follow the same syntax rule, but missing full extension support is an
			// error here.
			if (SyntaxOrdinals.indexOf(info.syntax()) != 1) {
				extensions = ExtensionSupports.full;
				if (extensions == null) {
					Failures.stateError("Protobuf runtime is not correctly loaded.");
					return null;
				}
			} else {
				extensions = null;
			}
			schema = androidx.datastore.preferences.protobuf.g.w(info, instanceSchema, listSchema, unknownFields, extensions, MapSchemas.full);
		}
		// If another thread stored a schema first, that one is returned and this one dropped, so
		// every caller shares one instance per class.
		ProtoSchema protoSchemaPutIfAbsent = (ProtoSchema) concurrentHashMap.putIfAbsent(messageType, schema);
		return protoSchemaPutIfAbsent == null ? schema : protoSchemaPutIfAbsent;
	}
}
