/*
 * Relays each MediaPlayer buffering-progress update, with its player and percentage, to a static
 * handler along with the object given at construction.
 */
package unnamed;

import android.media.MediaPlayer;

import com.inmobi.media.Y9;
import com.inmobi.media.Z9;

public final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public final Y9 bridge;

    public BufferingListener(Z9 z9Var) {
        this.bridge = z9Var;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        com.inmobi.media.ap.a(bridge, mediaPlayer, i);
    }
}
