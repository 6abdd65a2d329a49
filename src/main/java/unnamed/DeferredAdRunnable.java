/*
 * Wraps a call into com.inmobi.media.kb with stored ad metadata so it can run later as a Runnable.
 * kind 0 calls kb.b, and any other kind calls kb.a.
 */
package unnamed;

import com.inmobi.ads.AdMetaInfo;

public final class DeferredAdRunnable implements Runnable {
    public final AdMetaInfo info;
    public final com.inmobi.media.kb target;
    public final int kind;

    public DeferredAdRunnable(com.inmobi.media.kb target, AdMetaInfo adMetaInfo, int kind) {
        this.kind = kind;
        this.target = target;
        this.info = adMetaInfo;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            com.inmobi.media.kb.b(this.target, this.info);
        } else {
            com.inmobi.media.kb.a(this.target, this.info);
        }
    }
}
