/*
 * A RenderState marker kept in the shared ACTIVE constant, printing itself as Active.
 */
package unnamed;

public final class ActiveState
    implements RenderState
{

    @Override
    public final String toString()
    {
        return "Active";
    }

    public static final ActiveState ACTIVE = new ActiveState();

}
