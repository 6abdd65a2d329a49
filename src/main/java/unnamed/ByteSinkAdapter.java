/*
 * Exposes one of two byte destinations as an OutputStream: a ByteSink (mode 0) or a
 * FileOutputStream (mode 1), chosen by which constructor runs. Each write, flush and toString
 * checks mode and casts target to match.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ByteSinkAdapter extends OutputStream {
    /**
     * 0 when target is a ByteSink, 1 when it is a FileOutputStream; set only by the constructors.
     */
    public final int mode;
    public final Object target;

    public ByteSinkAdapter(FileOutputStream fileOutputStream) {
        this.mode = 1;
        this.target = fileOutputStream;
    }

    /**
     * Does nothing, so closing the adapter leaves the wrapped sink or file stream open.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void flush() throws IOException {
        // Only the file stream is flushed; in mode 0 flush has no effect.
        switch (this.mode) {
            case 1:
                ((FileOutputStream) this.target).flush();
                return;
            default:
                break;
        }
    }

    private final void releaseStream() {
    }

    private final void resetState() {
    }

    private final void trimCache() {
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 0:
                return ((ByteSink) this.target) + ".outputStream()";
            default:
                return super.toString();
        }
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        Object obj = this.target;
        // Throws NullPointerException on a null array before either target is touched.
        bArr.getClass();
        switch (this.mode) {
            case 0:
                ((ByteSink) obj).write(bArr, i, i2);
                return;
            default:
                ((FileOutputStream) obj).write(bArr, i, i2);
                return;
        }
    }

    public ByteSinkAdapter(ByteSink byteSink) {
        this.mode = 0;
        this.target = byteSink;
    }

    @Override
    public void write(byte[] bArr) throws IOException {
        switch (this.mode) {
            case 1:
                bArr.getClass();
                ((FileOutputStream) this.target).write(bArr);
                return;
            default:
                // OutputStream's default forwards to write(bArr, 0, bArr.length), which reaches
                // the ByteSink through the three-argument override.
                super.write(bArr);
                return;
        }
    }

    @Override
    public final void write(int i) throws IOException {
        Object obj = this.target;
        switch (this.mode) {
            case 0:
                ((ByteSink) obj).writeByte(i);
                return;
            default:
                ((FileOutputStream) obj).write(i);
                return;
        }
    }
}
