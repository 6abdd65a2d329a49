/*
 * Writes values from an iterator for one field through a zzzc writer. Kind 0 does nothing. Other
 * kinds report "non repeating key" when field.c is false; otherwise they either pass the iterator
 * and writer to field.a, or loop, giving each value with field.a as its key to writer.a.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzabt;
import com.google.android.gms.internal.measurement.zzyl;
import com.google.android.gms.internal.measurement.zzzc;
import com.google.android.gms.internal.measurement.zzzo;

import java.util.Iterator;

public final class RepeatedFieldWriter implements zzzo {

  public final int kind;

  public RepeatedFieldWriter(int kind) {
    this.kind = kind;
  }

  private final void writeField(zzyl field, Iterator value, zzzc writer) {
  }

  @Override
  public final void a(zzyl field, Iterator it, zzzc writer) {
    switch (kind) {
      case 0:
        break;
      default:
        if (!field.c) {
          ArgumentStateThrower.reportInvalid("non repeating key");
        } else {
          if (field.d) {
            // When field.d is set, the per-value loop runs only if the a value held in zzabt.b
            // exceeds 20; at 20 or below, field.a handles the whole iterator.
            if (((zzabt) zzabt.b.get()).a <= 20) {
              field.a(it, writer);
            } else {
              while (it.hasNext()) {
                String key = field.a;
                Object value = it.next();
                writer.a(value, key);
              }
            }
          } else {
            field.a(it, writer);
          }
        }
        break;
    }
  }
}
