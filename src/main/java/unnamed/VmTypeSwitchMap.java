/*
 * Builds a table sized by the number of VmType constants that maps positions 0 to 6 to case
 * numbers 1 to 7 in order, leaving any later positions at 0. Each store sits in its own try that
 * catches only NoSuchFieldError; fewer than seven constants throws ArrayIndexOutOfBoundsException
 * instead.
 */
package unnamed;

public abstract
class VmTypeSwitchMap
{
    public static final int[] values = new int[VmType.values().length];
    static
    {
        try
        {
            // Example: a lookup at position 0 yields 1.
            values[0] = 1;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            values[1] = 2;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            values[2] = 3;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            values[3] = 4;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            values[4] = 5;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            values[5] = 6;
        }
        catch (NoSuchFieldError ignored)
        {
        }
        try
        {
            values[6] = 7;
        }
        catch (NoSuchFieldError ignored)
        {
        }
    }
}
