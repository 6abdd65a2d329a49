/*
 * Abstract list base that is marked RandomAccess and passes false to the ListBase constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessBase extends ListBase implements RandomAccess
{
    protected RandomAccessBase() {
        super(false);
    }
}
