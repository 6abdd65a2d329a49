/*
 * Computes majorVersion once, at class load, from the java.version system property. It tries a
 * dotted parse first, then a leading-digit parse, then a fixed default of 6.
 */
package unnamed;

/**
 * Holds the Java major version number.
 */
public abstract class JavaVersion {

    /**
     * Base major version number.
     */
    public final static int majorVersion;

    static {

        String v = System.getProperty("java.version");
        int majorVersionX = -1;

        try {

            // Splits into at most three parts: "1.8.0_292" gives a first part of 1 and then 8, so
            // old 1.x strings yield x, while "17.0.2" yields 17.
            String[] segments = v.split("[._]", 3);
            int segment = Integer.parseInt(segments[0]);

            if (segment == 1 && segments.length > 1) {
                majorVersionX = Integer.parseInt(segments[1]);
            } else {
                majorVersionX = segment;
            }

        } catch (NumberFormatException e) {
            // no op
        }

        if (majorVersionX == -1) {

            majorVersionX = -1;

            // Reached when the first segment is not numeric; for example, "9-ea" contributes its
            // digit prefix "9".
            try {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < v.length(); i++) {
                    char c = v.charAt(i);
                    if (Character.isDigit(c)) {
                        sb.append(c);
                    } else {
                        break;
                    }
                }
                majorVersionX = Integer.parseInt(sb.toString());
            } catch (NumberFormatException e) {
                // no op
            }
        }

        // fallback
        if (majorVersionX == -1) {
            // Used only when the string begins with no digit, an empty string included.
            majorVersionX = 6;
        }

        majorVersion = majorVersionX;
    }
}
