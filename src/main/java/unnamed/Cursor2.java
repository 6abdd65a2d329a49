/*
 * Reads single bytes or byte ranges from an ads_mobile_sdk.zt3 by index, and can duplicate itself.
 */
package unnamed;

public interface Cursor2 {

    byte readByte(ads_mobile_sdk.zt3 bits, int byteIndex);

    ads_mobile_sdk.zt3 readRange(ads_mobile_sdk.zt3 bits, int startByteIndex, int endByteIndex);

    Cursor2 duplicate();

}
