package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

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
    /**
     * Index the drag has reached: the item's place in the grid's item list, or the page index for
     * a page.
     */
    public int position;
    /**
     * The dragged objects by class (the Item, or the Page), set by the drop handlers.
     */
    public final HashMap<Class, Object> data = new HashMap<>();

    public DragItemInfo(Class type, String uuid, int cellX, int cellY, int spanX, int spanY) {
        this.type = type;
        this.uuid = uuid;
        this.cellX = cellX;
        this.cellY = cellY;
        this.spanX = spanX;
        this.spanY = spanY;
        this.position = cellX;
    }

    public Object get(Class cls) {
        return data.get(cls);
    }

    public void put(Class cls, Object value) {
        data.put(cls, value);
    }
}
