/*
 * An output buffer that wraps another subtitle and shifts its timeline by offsetUs. Query times
 * have the offset subtracted before they reach the wrapped subtitle, and reported event times have
 * it added. The mode, fixed by the constructor, decides where release returns the buffer.
 */
package unnamed;

import java.util.List;

public final class OffsetCueSubtitle extends DecoderBuffer implements CueSubtitle {
   public final int mode;
   // Added to the wrapped subtitle's event times.
   public long offsetUs;
   public Object owner;
   public CueSubtitle subtitle;

   public OffsetCueSubtitle(BufferedSubtitleDecoder owner) {
      this.mode = 1;
      this.owner = owner;
   }

   public OffsetCueSubtitle() {
      this.mode = 0;
   }

   @Override
   public final List getCues(long timeUs) {
      CueSubtitle subtitle = this.subtitle;
      // For example, with offsetUs at 1,000,000 a query at 1,500,000 asks the wrapped subtitle for
      // 500,000. The subtitle must be set, since clear nulls it.
      return subtitle.getCues(timeUs - this.offsetUs);
   }

   @Override
   public final long getEventTime(int index) {
      CueSubtitle subtitle = this.subtitle;
      return subtitle.getEventTime(index) + this.offsetUs;
   }

   @Override
   public final int getEventTimeCount() {
      CueSubtitle subtitle = this.subtitle;
      return subtitle.getEventTimeCount();
   }

   @Override
   public final int getNextEventTimeIndex(long timeUs) {
      CueSubtitle subtitle = this.subtitle;
      return subtitle.getNextEventTimeIndex(timeUs - this.offsetUs);
   }

   @Override
   public final void clear() {
      super.clear();
      this.subtitle = null;
   }

   @Override
   public final void release() {
      switch (this.mode) {
         case 0:
            // Mode 0 expects owner to hold a reference whose parent is the decoder. The buffer is
            // cleared before it rejoins that decoder's children, so a reused buffer starts empty.
            CueDecoder decoder = (CueDecoder)((OwnerRef)this.owner).parent;
            this.clear();
            decoder.children.add(this);
            break;
         default:
            ((BufferedSubtitleDecoder)this.owner).releaseOutputBuffer(this);
         }

   }
}
