/*
 * Encodes a product event holder as two fields: its privacy context, and a product id origin that
 * is always EVENT_OVERRIDE whatever the input holds.
 */
package unnamed;

import java.io.IOException;

public final class ProductContextEncoder implements TypeAdapter {
    public static final ProductContextEncoder INSTANCE;
    public static final FieldDescriptor PRIVACY_CONTEXT;
    public static final FieldDescriptor PRODUCT_ID_ORIGIN;

    static {
        ProductContextEncoder productContextEncoder = new ProductContextEncoder();

        INSTANCE = productContextEncoder;
        PRIVACY_CONTEXT = FieldDescriptor.of("privacyContext");
        PRODUCT_ID_ORIGIN = FieldDescriptor.of("productIdOrigin");
    }

    @Override
    public final void encode(Object value, Object encoderContext) throws IOException {
        ProductEventHolder productEventHolder = (ProductEventHolder) value;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) encoderContext;

        // The holder is read through an EventWrapper cast, so a holder of any other type makes
        // encode throw ClassCastException.
        objectEncoderContext.add(PRIVACY_CONTEXT, ((EventWrapper) productEventHolder).privacyContext);
        objectEncoderContext.add(PRODUCT_ID_ORIGIN, OriginType.EVENT_OVERRIDE);
    }
}
