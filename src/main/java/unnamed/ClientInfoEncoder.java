package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements TypeAdapter {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldKey CLIENT_TYPE_KEY = FieldKey.of("clientType");
    public static final FieldKey ANDROID_CLIENT_INFO_KEY = FieldKey.of("androidClientInfo");

    public ClientInfoEncoder() {
    }

    @Override
    public final void encode(Object payload, Object sink) throws IOException {
        ClientInfo clientInfoPayload = (ClientInfo) payload;
        FieldSink dataEncoder = (FieldSink) sink;
        dataEncoder.add(CLIENT_TYPE_KEY, ClientType.ANDROID_FIREBASE);
        AndroidClientInfo androidClientInfo = ((AutoClientInfo) clientInfoPayload).androidClientInfo;
        dataEncoder.add(ANDROID_CLIENT_INFO_KEY, androidClientInfo);
    }
}
