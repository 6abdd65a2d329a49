/*
 * Builds a table, sized by the length of EnumValues.values(9), mapping positions to case numbers 1
 * to 9: positions 0 and 1 get 1 and 2, position 6 gets 3, positions 2 to 5 get 4 to 7, and 7 and 8
 * get 8 and 9. Entries never assigned stay 0. A table shorter than nine entries throws
 * ArrayIndexOutOfBoundsException, which the NoSuchFieldError handlers do not catch.
 */
package unnamed;

public abstract
class EnumOrdinalMap
{
    public static final int[] ordinalMap = new int[EnumValues.values(9).length];
    static
    {
        try
        {
            ordinalMap[0] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            ordinalMap[1] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            // Example: a lookup at position 6 yields 3.
            ordinalMap[6] = 3;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            ordinalMap[2] = 4;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            ordinalMap[3] = 5;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            ordinalMap[4] = 6;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            ordinalMap[5] = 7;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            ordinalMap[7] = 8;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            ordinalMap[8] = 9;
        }
        catch (NoSuchFieldError ignored)
        {
        }
    }
}
