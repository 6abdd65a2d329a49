// Stand-in for android-jhlabs' com.jabistudio.androidjhlabs.filter.CurvesFilter (not served by
// Maven Central): one curve applies to red, green and blue; three curves to each in that order.
package com.jabistudio.androidjhlabs.filter;

public class CurvesFilter {
    private Curve[] curves = {new Curve()};

    public void setCurves(Curve[] curves) {
        this.curves = curves;
    }

    public int[] filter(int[] src, int w, int h) {
        int[] r = curves[0].makeTable();
        int[] g = curves.length == 3 ? curves[1].makeTable() : r;
        int[] b = curves.length == 3 ? curves[2].makeTable() : r;
        int[] dst = new int[w * h];
        for (int i = 0; i < dst.length; i++) {
            int p = src[i];
            dst[i] = (p & 0xff000000) | (r[(p >> 16) & 0xff] << 16) | (g[(p >> 8) & 0xff] << 8) | b[p & 0xff];
        }
        return dst;
    }
}
