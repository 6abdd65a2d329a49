/*
 * Reads one variant element's attributes from the XML parser through the Variant styleable: a
 * layout reference plus four dimension bounds. Each bound starts as NaN and the layout id as -1,
 * and only attributes present on the element replace them. When the reference names a layout
 * resource, that layout is inflated and cloned into a ConstraintSet.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

public final class ConstraintStateAttributes {
    /**
     * Each bound stays NaN unless its attribute is given; NaN compares false against any number.
     */
    public float fourthBound;
    public float secondBound;
    public float thirdBound;
    public float firstBound;
    public int layoutId;

    public ConstraintStateAttributes(Context context, XmlResourceParser xmlResourceParser) {
        this.fourthBound = Float.NaN;
        this.secondBound = Float.NaN;
        this.thirdBound = Float.NaN;
        this.firstBound = Float.NaN;
        this.layoutId = -1;
        // Xml.asAttributeSet exposes the parser's current element, so the parser must already sit
        // on the variant tag.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), androidx.constraintlayout.widget.R.styleable.Variant);
        for (int i = 0; i < obtainStyledAttributes.getIndexCount(); i++) {
            int index = obtainStyledAttributes.getIndex(i);
            // Indices are positions within the Variant styleable: 0 is the layout reference and 1
            // to 4 are the first to fourth bounds.
            if (index == 0) {
                int resourceId = obtainStyledAttributes.getResourceId(index, this.layoutId);
                this.layoutId = resourceId;
                String resourceTypeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(this.layoutId);
                if ("layout".equals(resourceTypeName)) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    ConstraintLayout layout = (ConstraintLayout) LayoutInflater.from(context).inflate(this.layoutId, (ViewGroup) null);
                    constraintSet.clone(layout);
                }
            } else if (index == 1) {
                // getDimension returns the value converted to pixels as a float, keeping the
                // previous value as the default.
                this.firstBound = obtainStyledAttributes.getDimension(index, this.firstBound);
            } else if (index == 2) {
                this.secondBound = obtainStyledAttributes.getDimension(index, this.secondBound);
            } else if (index == 3) {
                this.thirdBound = obtainStyledAttributes.getDimension(index, this.thirdBound);
            } else if (index == 4) {
                this.fourthBound = obtainStyledAttributes.getDimension(index, this.fourthBound);
            } else {
                Log.v("ConstraintLayoutStates", "Unknown tag");
            }
        }
        // The TypedArray is returned to the pool and must not be read afterwards.
        obtainStyledAttributes.recycle();
    }
}
