package unnamed;

import java.util.ArrayList;

/**
 * What is being dragged on the home screen: a Page or an Item (type), its uuid, the cell it starts
 * from and the cells it spans. ContainerView keeps it for the running drag; dropAnimationValues
 * holds the values of a custom drop animation, or null for the default one.
 */
public final class DragItemInfo {
    public final Class type;
    public final String uuid;
    public final int cellX;
    public final int cellY;
    public final int spanX;
    public final int spanY;
    public ArrayList dropAnimationValues = new ArrayList();

    public DragItemInfo(Class type, String uuid, int cellX, int cellY, int spanX, int spanY) {
        this.type = type;
        this.uuid = uuid;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
    }
}
