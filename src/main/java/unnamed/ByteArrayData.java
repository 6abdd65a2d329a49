/*
 * Backs the zzpm base type with a plain byte array, so every override reads, hashes, writes or
 * compares that one array directly. Equality against another ByteArrayData is a byte loop from
 * offset zero, and any other zzpm is asked to compare itself instead.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzpm;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.consent_sdk.zzqs;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Wrapper class for a byte array data.
 */
public class ByteArrayData extends zzpm {
    public final byte[] data;

    public ByteArrayData(byte[] data) {
        // getClass() is called only so that a null array throws NullPointerException here, before
        // it is stored.
        data.getClass();
        this.data = data;
    }

    @Override
    public byte b(int index) {
        // An index outside 0..length-1 throws ArrayIndexOutOfBoundsException from the array
        // access.
        return data[index];
    }

    @Override
    public byte c(int index) {
        return data[index];
    }

    @Override
    public int d() {
        return data.length;
    }

    @Override
    public final int e(int h, int numberOfBytes) {
        Charset charset = zzqs.a;
        int length = numberOfBytes;
        for (int i = 0; i < length; ++i) {
            h = h * 31 + data[i];
        }
        return h;
    }

    @Override
    public final ByteArrayInput f() {
        zzpm.o(this.d());
        byte[] copy = this.data;
        ByteArrayInput hn = new ByteArrayInput(copy);
        zzpm.o(copy.length);
        return hn;
    }

    @Override
    public final void l(zzpv output) throws IOException {
        // The length is passed ahead of the whole backing array.
        output.a(d(), data);
    }

    @Override
    public final boolean n(zzpm other) {

        // Returns false when this array is longer than the other; otherwise only the first d()
        // bytes of each are compared, so bytes of the other past that length play no part.
        if (other instanceof ByteArrayData) {
            int thisSize = d();
            if (thisSize > other.d()) {
                Preconditions2.checkRange(thisSize, d());
                return false;
            }
            if (thisSize > other.d()) {
                FailureThrower.log(StringFormatter.join(thisSize, other.d(), "Ran off end of other: 0, ", ", "));
                return false;
            }
            final ByteArrayData thatDataClass =
                    (ByteArrayData) other;
            int thisOffset = 0;
            int thatOffset = 0;

            while (thisOffset < thisSize) {
                if (data[thisOffset] != thatDataClass.data[thatOffset]) {
                    return false;
                }
                ++thisOffset;
                ++thatOffset;
            }
            return true;
        }

        // With roles swapped, the other implementation decides equality.
        return other.n(this);
    }
}
