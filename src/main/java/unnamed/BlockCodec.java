/*
 * Declares a block codec: cost estimation per block size, per-block pixel processing, chunk
 * encoding, and column and row counts for a block size.
 */
package unnamed;

public interface BlockCodec {
  long estimateCost(int blockWidth, int blockHeight);

  void processBlock(int blockOffset, int[] argbPixels, int[] packedBytes, MeasureScope input);

  ChunkResult encodeChunks(PlaceableSize[] imageBytes, MeasureScope blockSize, int[] imageWidth, int bytesPerPixel, int imageHeight);

  int getColumnCount(PlaceableSize blockSize);

  int getRowCount(PlaceableSize blockSize);
}
