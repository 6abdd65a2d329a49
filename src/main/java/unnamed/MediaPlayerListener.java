/*
 * Forwards Android MediaPlayer events to the listener fields of a player wrapper that is held only
 * through a weak reference. Each callback reads the wrapper, casts it to PlayerBase and calls the
 * matching listener if one is set. An inner handler passes exceptions thrown by the listener to
 * lej.qam. An outer handler catches anything else thrown and passes it on in the same way with a
 * different code, so no exception escapes back to MediaPlayer.
 */
package unnamed;

import android.media.MediaPlayer;

import com.bytedance.sdk.openadsdk.gow.lej;

import java.lang.ref.WeakReference;

public final class MediaPlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

   /**
    * Weak, so this listener does not keep the wrapper alive; once the wrapper is collected, every
    * event is dropped silently.
    */
   public final WeakReference<MediaPlayerWrapper> playerRef;

   @Override
   public final void onBufferingUpdate(MediaPlayer mp, int percent) {
      try {
         // The cast requires the wrapper to be a PlayerBase; a failed cast lands in the outer
         // handler.
         PlayerBase player = (PlayerBase)this.playerRef.get();
         if (player != null) {
            String errMsg;
            try {
               PlayerBufferingListener listener = player.onBufferingUpdateListener;
               if (listener != null) {
                  listener.onBufferingUpdate(player, percent);
               }
            } catch (Throwable e) {
               // Each callback uses its own pair of codes: one for listener failures and one for
               // the outer handler.
               errMsg = "";
               lej.qam(e, errMsg, errMsg, errMsg, 97);
            }
         }
      } catch (Throwable e) {
         lej.qam(e, "", "", "", 433);
      }

   }

   @Override
   public final void onCompletion(MediaPlayer mp) {
      try {
         PlayerBase player = (PlayerBase)this.playerRef.get();
         if (player != null) {
            String errMsg;
            try {
               PlayerCompletionListener listener = player.onCompletionListener;
               if (listener != null) {
                  listener.onCompletion(player);
               }
            } catch (Throwable e) {
               errMsg = "";
               lej.qam(e, errMsg, errMsg, errMsg, 88);
            }
         }
      } catch (Throwable e) {
         lej.qam(e, "", "", "", 445);
      }

   }

   @Override
   public final boolean onError(MediaPlayer mp, int what, int extra) {
      try {
         PlayerBase player = (PlayerBase)this.playerRef.get();
         if (player != null) {
            String errMsg;
            try {
               PlayerErrorListener listener = player.onErrorListener;
               // True only when a listener exists and reports the error as handled; otherwise
               // MediaPlayer goes on to call its completion callback.
               if (listener != null && listener.onError(player, what, extra)) {
                  return true;
               }
            } catch (Throwable e) {
               errMsg = "";
               lej.qam(e, errMsg, errMsg, errMsg, 126);
            }
         }

         // Reached when the wrapper is gone, no listener is set, or the listener returned false or
         // threw.
         return false;
      } catch (Throwable e) {
         lej.qam(e, "", "", "", 395);
         // A failure outside the listener call also reports the error as unhandled.
         return false;
      }
   }

   @Override
   public final boolean onInfo(MediaPlayer mp, int what, int extra) {
      try {
         PlayerBase player = (PlayerBase)this.playerRef.get();
         if (player != null) {
            String errMsg;
            try {
               PlayerInfoListener listener = player.onInfoListener;
               // Same rule as onError: true only when the listener itself returns true.
               if (listener != null && listener.onInfo(player, what, extra)) {
                  return true;
               }
            } catch (Throwable e) {
               errMsg = "";
               lej.qam(e, errMsg, errMsg, errMsg, 135);
            }
         }

         return false;
      } catch (Throwable e) {
         lej.qam(e, "", "", "", 382);
         return false;
      }
   }

   @Override
   public final void onPrepared(MediaPlayer mp) {
      try {
         PlayerBase player = (PlayerBase)this.playerRef.get();
         if (player != null) {
            String errMsg;
            try {
               PlayerPreparedListener listener = player.onPreparedListener;
               if (listener != null) {
                  listener.onResult(player);
               }
            } catch (Throwable e) {
               errMsg = "";
               lej.qam(e, errMsg, errMsg, errMsg, 79);
            }
         }
      } catch (Throwable e) {
         lej.qam(e, "", "", "", 457);
      }

   }

   @Override
   public final void onSeekComplete(MediaPlayer mp) {
      try {
         PlayerBase player = (PlayerBase)this.playerRef.get();
         if (player != null) {
            String errMsg;
            try {
               PlayerSeekListener listener = player.onSeekCompleteListener;
               if (listener != null) {
                  listener.onSeekComplete(player);
               }
            } catch (Throwable e) {
               errMsg = "";
               lej.qam(e, errMsg, errMsg, errMsg, 106);
            }
         }
      } catch (Throwable e) {
         lej.qam(e, "", "", "", 421);
      }

   }

   @Override
   public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
      try {
         PlayerBase player = (PlayerBase)this.playerRef.get();
         if (player != null) {
            String errMsg;
            try {
               PlayerVideoSizeListener listener = player.onVideoSizeChangedListener;
               if (listener != null) {
                  // Width and height are passed on unchanged, followed by two constant 1
                  // arguments.
                  listener.onUpdate(player, width, height, 1, 1);
               }
            } catch (Throwable e) {
               errMsg = "";
               lej.qam(e, errMsg, errMsg, errMsg, 118);
            }
         }
      } catch (Throwable e) {
         lej.qam(e, "", "", "", 409);
      }

   }

   public MediaPlayerListener(MediaPlayerWrapper player) {
      super();
      // Only the reference is stored, so the wrapper must be kept alive elsewhere for events to
      // arrive.
      this.playerRef = new WeakReference<>(player);
   }
}
