package unnamed;

// Library internals moved out of AdCache (AndroidX Media3's MediaCodec adapter factory; the class declared
// "implements ..., CodecAdapterFactory, ..." for it; nothing the app
// builds reaches them). Not in the build (README, "Not in the build").

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import android.content.Context;

final class AdCacheMedia3 {
    @Override
    public final CodecAdapter createCodecAdapter(CodecRequest codecRequest) throws IOException {
        boolean useAsync = true;
        // The async adapter is used on API 31 and above, or on API 28 to 30 when the device
        // reports the feature checked here. Below API 23 it is never used.
        if (Util2.sdkInt < 23 || (Util2.sdkInt < 31 && !((Util2.sdkInt < 28 || !this.context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) ? false : true))) {
            useAsync = false;
        }
        if (useAsync) {
            int trackType = TrackTypeResolver.resolve(codecRequest.lifecycle.mimeType);
            NetworkUtils.logInfo("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type ".concat(Util2.getTrackTypeName(trackType)));
            return new ContextHolder(trackType).openCodec(codecRequest);
        }
        return new LauncherWidgetHelper(18).openCodec(codecRequest);
    }
}
