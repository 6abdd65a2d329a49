/*
 * ObjectEncoder for ClientInfo, shared through INSTANCE, that writes two named fields.
 */
package unnamed;

import com.google.android.datatransport.cct.internal.ClientInfo;
import com.google.android.datatransport.cct.internal.ClientInfo.ClientType;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldDescriptor CLIENT_TYPE_KEY = FieldDescriptor.of("clientType");
    public static final FieldDescriptor ANDROID_CLIENT_INFO_KEY = FieldDescriptor.of("androidClientInfo");

    public ClientInfoEncoder() {
    }

    @Override
    public final void encode(Object payload, Object sink) throws IOException {
        // Both casts fail unless the caller passes a ClientInfo and an ObjectEncoderContext.
        ClientInfo clientInfoPayload = (ClientInfo) payload;
        ObjectEncoderContext dataEncoder = (ObjectEncoderContext) sink;
        // The client type is always ANDROID_FIREBASE, whatever the payload holds. Only the Android
        // client info is taken from the payload.
        dataEncoder.add(CLIENT_TYPE_KEY, ClientType.ANDROID_FIREBASE);
        dataEncoder.add(ANDROID_CLIENT_INFO_KEY, clientInfoPayload.getAndroidClientInfo());
    }
}
