/*
 * DRM provider that supports no scheme: formats without drmData get no session and crypto type 0,
 * while any format with drmData gets crypto type 1 and a SessionHolder wrapping a
 * DrmSessionException around UnsupportedDrmException with code 6001; the playback looper is
 * ignored.
 */
package unnamed;

import android.os.Looper;

import androidx.media3.exoplayer.drm.DrmSession$DrmSessionException;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

public final class UnsupportedDrmSessionProvider implements DrmSessionProvider {
    @Override // unnamed.DrmSessionProvider
    public final void setPlaybackLooper(Looper looper, PlayerToken playerToken) {
    }

    @Override // unnamed.DrmSessionProvider
    public final SessionHolder acquireSession(SessionRequest request, MediaFormat format) {
        if (format.drmData == null) {
            return null;
        }
        return new SessionHolder(new DrmSession$DrmSessionException(new UnsupportedDrmException(), 6001), 28);
    }

    @Override // unnamed.DrmSessionProvider
    public final int getCryptoType(MediaFormat format) {
        return format.drmData != null ? 1 : 0;
    }
}
