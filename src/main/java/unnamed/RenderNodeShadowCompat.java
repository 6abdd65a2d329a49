/*
 * Static pass-throughs to RenderNode's getters and setters for ambient and spot shadow color. The
 * colors are packed ARGB ints, as RenderNode defines them.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodeShadowCompat {

    public static int getAmbientShadowColor(RenderNode renderNode) {
        return renderNode.getAmbientShadowColor();
    }

    public static int getSpotShadowColor(RenderNode renderNode) {
        return renderNode.getSpotShadowColor();
    }

    public static void setAmbientShadowColor(RenderNode renderNode, int color) {
        renderNode.setAmbientShadowColor(color);
    }

    public static void setSpotShadowColor(RenderNode renderNode, int color) {
        renderNode.setSpotShadowColor(color);
    }
}
