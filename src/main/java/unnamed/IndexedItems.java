/*
 * Holds an int index and a raw List in final fields. toString prints only the class's simple name.
 */
package unnamed;

import java.util.List;

public final class IndexedItems
{
    public final int index;
    public final List items;

    @Override
    public final String toString()
    {
        return IndexedItems.class.getSimpleName();
    }

    public IndexedItems(int paramInt, List list)
    {
        index = paramInt;
        items = list;
    }
}
