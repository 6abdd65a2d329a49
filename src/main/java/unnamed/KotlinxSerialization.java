/*
 * Static helpers for JSON serialization: deciding how a descriptor is written as JSON, unwrapping
 * contextual and inline descriptors down to the one that decides the encoding, reporting absent
 * fields, and describing or classifying JSON token characters. classifyJsonKind calls
 * unwrapInlineDescriptor on a map's key descriptor before it checks the key kind; the other
 * helpers work alone. The three shared default objects are built once in the static initializer.
 */
package unnamed;

import java.util.ArrayList;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.json.internal.JsonEncodingException;

/**
 * Copies of kotlinx.serialization (descriptors, JSON kinds, default module) internals that R8 merged into unnamed.LauncherHelper, unnamed.Utf8Processor, unnamed.AppHelper (moved out verbatim); nothing in the app calls them. Not in the build (README, "Not in the build").
 */
public abstract class KotlinxSerialization {

    public static final SerialModule DEFAULT_MODULE;

    public static final ConfigProvider DEFAULT_CONFIG;

    public static final EmptyMarker EMPTY_MARKER;

    /**
     * Order matters: any kind that is an AbstractBase gives POLY_OBJ before list or map are
     * tested, and anything left unmatched falls through to OBJ. For a map, element 0 is the key,
     * and it is unwrapped first. A primitive or enum key behind an inline or contextual wrapper is
     * therefore still accepted. Any other key kind throws JsonEncodingException, whose message
     * advises enabling structured map keys.
     */
    public static final JsonKind classifyJsonKind(JsonCodec jsonCodec, Descriptor descriptor) {
        // getClass() is called only for the NullPointerException it raises on a null descriptor;
        // the helpers below guard their arguments the same way.
        descriptor.getClass();
        SerializationKind kind = descriptor.getKind();
        if (kind instanceof AbstractBase) {
            return JsonKind.POLY_OBJ;
        }
        if (DomainUtils.isSameKind(kind, StructureKinds.LIST)) {
            return JsonKind.LIST;
        }
        if (DomainUtils.isSameKind(kind, StructureKinds.MAP)) {
            Descriptor keyDescriptor = unwrapInlineDescriptor(descriptor.getElementDescriptor(0), jsonCodec.settings);
            SerializationKind keyKind = keyDescriptor.getKind();
            if (!(keyKind instanceof PrimitiveKindBase) && !DomainUtils.isSameKind(keyKind, SerialKinds.ENUM)) {
                throw new JsonEncodingException("Value of type '" + keyDescriptor.getSerialName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + keyDescriptor.getKind() + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
            }
            return JsonKind.MAP;
        }
        return JsonKind.OBJ;
    }

    public static final Descriptor unwrapInlineDescriptor(Descriptor descriptor, SerialModule module) {
        descriptor.getClass();
        module.getClass();
        if (DomainUtils.isSameKind(descriptor.getKind(), SerialKinds.CONTEXTUAL)) {
            Descriptor contextualDescriptor = ContextualSupport.getContextualDescriptor(descriptor);
            // A contextual descriptor with no resolved contextual descriptor is returned as it is.
            // Otherwise resolution repeats, so chains of contextual and inline wrappers are all
            // peeled off. The module is only null-checked and passed down.
            return contextualDescriptor != null ? unwrapInlineDescriptor(contextualDescriptor, module) : descriptor;
        }
        // An inline descriptor is replaced by the descriptor of its single element, again
        // recursively.
        return descriptor.isInline() ? unwrapInlineDescriptor(descriptor.getElementDescriptor(0), module) : descriptor;
    }

    public static final EnumDescriptorImpl createEnumDescriptor(Enum[] enumArr) {
        enumArr.getClass();
        return new EnumDescriptorImpl(enumArr);
    }

    static {
        DEFAULT_MODULE = new SerialModule(9);
        DEFAULT_CONFIG = new ConfigProvider(9);
        EMPTY_MARKER = new EmptyMarker();
    }

    /**
     * Always throws. It names the elements whose bit is set in originalMask but clear in the first
     * mask. For example, with 0b101 and 0b111, ~0b101 & 0b111 = 0b010, so only element 1's name is
     * listed.
     */
    public static final void throwMissingFields(int missingFieldsMask, int originalMask, DescriptorInfo descriptor) {
        ArrayList missingFields = new ArrayList<>();
        int missing = ~missingFieldsMask & originalMask;

        for (int i = 0; i < 32; i++) {
            if ((missing & 1) != 0) {
                missingFields.add(descriptor.elementName(i));
            }
            // The unsigned shift keeps a set bit 31 from being copied downward, so exactly 32
            // element positions are examined.
            missing >>>= 1;
        }
        throw new MissingFieldException(descriptor.serialName(), missingFields);
    }

    public static final String describeJsonToken(byte token) {
        // Codes not listed, such as 0 and 3, fall through to the generic "valid token" text.
        String description = token == 1 ? "quotation mark '\"'" : (token == 2 ? "string escape sequence '\\'" : (token == 4 ? "comma ','" : (token == 5 ? "colon ':'" : (token == 6 ? "start of the object \'{\'" : (token == 7 ? "end of the object \'}\'" : (token == 8 ? "start of the array \'[\'" : (token == 9 ? "end of the array \']\'" : (token == 10 ? "end of the input" : (token == 127 ? "invalid token" : "valid token")))))))));
        return description;
    }

    public static final byte charToTokenClass(char c) {
        // Characters below '~' index the class table directly; '~' and every character above it
        // get class 0, so the table is never indexed past that range.
        if (c < '~') {
            return JsonCharTable.tokenClasses[c];
        }
        return 0;
    }
}
