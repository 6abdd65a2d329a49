/*
 * Adds random-access seek to a byte-ordered input stream by marking the underlying stream at its
 * start and rewinding there when needed. Only streams that support mark/reset are accepted.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class SeekableByteOrderedDataInputStream extends ByteOrderedDataInputStream
{
	public SeekableByteOrderedDataInputStream(final InputStream in)
	{
		super(in);
		if (in.markSupported())
		{
			stream.mark(Integer.MAX_VALUE);
		}
		else
		{
			LoggingUtil.fail("Cannot create SeekableByteOrderedDataInputStream with stream that does not support mark/reset");
			throw null;
		}
	}

	public final void seek(long pos) throws IOException
	{
		int bytesRead = this.bytesRead;
		// A backward seek resets to the start mark and skips pos bytes. A forward seek skips only
		// the gap: at position 100, seeking to 150 skips 50.
		if (bytesRead > pos)
		{
			this.bytesRead = 0;
			stream.reset();
		}
		else
		{
			pos -= bytesRead;
		}
		this.skipFully((int) pos);
	}

	public SeekableByteOrderedDataInputStream(final byte[] bytes)
	{
		super(bytes);
		stream.mark(Integer.MAX_VALUE); // Read all data until 2GB from InputStream
	}
}
