/*
 * Runs once at class load and builds a segment plus a 101-entry table for each pair of start and
 * end points. Each table maps a fraction of arc length along a quarter-ellipse to the matching
 * fraction of the sweep angle. The arc lengths pass through the shared ArcLengthTable.LENGTHS
 * array, which this code overwrites.
 */
package unnamed;

import java.util.Arrays;

public abstract class PathInterpolatorTables {
    public static final int DEFAULT_TYPE;

    // Builds arc-length lookup tables for quarter arcs between point pairs; the results are not kept.
    static {
        DEFAULT_TYPE = 0;
        int[] modes = new int[2];
        float[][] points = {new float[2], new float[2]};
        // Mode 0 gives arcMode 3, 1 gives 1, 2 or 3 give 2, 4 gives 4, 5 gives 5, and any other
        // mode gives 1.
        int mode = modes[0];
        int arcMode;
        if (mode != 0) {
            if (mode != 1) {
                if (mode == 2 || mode == 3) {
                    arcMode = 2;
                } else if (mode == 4) {
                    arcMode = 4;
                } else if (mode == 5) {
                    arcMode = 5;
                } else {
                    arcMode = 1;
                }
            } else {
                arcMode = 1;
            }
        } else {
            arcMode = 3;
        }
        float[] starts = points[0];
        float[] ends = points[1];
        int pairs = starts.length / 2;
        // Each two coordinates form one segment, and an odd leftover adds one more. A 2-element
        // array gives one segment.
        int count = starts.length % 2 + pairs;
        ArcSegment[] segments = new ArcSegment[count];
        for (int index = 0; index < count; index++) {
            int offset = index * 2;
            Object shared = ArcSegment.DEFAULT;
            float x1 = starts[offset];
            int next = offset + 1;
            float y1 = starts[next];
            float x2 = ends[offset];
            float y2 = ends[next];
            ArcSegment segment = new ArcSegment(4);
            float dx = x2 - x1;
            float dy = y2 - y1;
            float[] table = new float[101];
            // The table is filled only when arcMode is not 3 and both dx and dy are at least 0.001
            // in magnitude.
            if (arcMode != 3 && !(Math.abs(dx) < 0.001F) && !(Math.abs(dy) < 0.001F)) {
                float height = y1 - y2;
                float[] lengths = ArcLengthTable.LENGTHS;
                int step = 1;
                float prevY = height;
                float total = 0.0F;
                float prevX = 0.0F;
                while (true) {
                    // step * 90.0 / 90.0 is just step degrees. The loop samples 1° to 90° with x =
                    // sin·dx and y = cos·height, storing running chord lengths in lengths[1..90].
                    double angle = (float) Math.toRadians(step * 90.0 / 90.0);
                    float sin = (float) Math.sin(angle);
                    float cos = (float) Math.cos(angle);
                    float x = sin * dx;
                    float y = height * cos;
                    total += (float) Math.hypot(x - prevX, y - prevY);
                    lengths[step] = total;
                    if (step == 90) {
                        break;
                    }
                    step++;
                    prevX = x;
                    prevY = y;
                }
                int normalized = 1;
                while (true) {
                    // After dividing by the total, lengths[90] is 1 and the entries rise toward
                    // it.
                    lengths[normalized] /= total;
                    if (normalized == 90) {
                        break;
                    }
                    normalized++;
                }
                for (int i = 0; i < 101; i++) {
                    float fraction = i / 100.0F;
                    // Searches indexes 0..90. An exact hit maps to found/90. Otherwise it
                    // interpolates between the two bracketing entries: 0.5 between lengths[44] =
                    // 0.49 and lengths[45] = 0.51 returns -46, so lower is 44, giving (0.5 +
                    // 44)/90 ≈ 0.494.
                    int found = Arrays.binarySearch(lengths, 0, 91, fraction);
                    if (found >= 0) {
                        table[i] = found / 90.0F;
                    } else if (found == -1) {
                        table[i] = 0.0F;
                    } else {
                        int insertion = -found;
                        int lower = insertion - 2;
                        float lowerLength = lengths[lower];
                        table[i] = ((fraction - lowerLength) / (lengths[insertion - 1] - lowerLength) + lower) / 90.0F;
                    }
                }
            } else {
                Math.hypot(dy, dx);
            }
            segments[index] = segment;
        }
    }
}
