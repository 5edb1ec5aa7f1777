/*
 * Double x,y pair handed out from a static pool: obtain overwrites both coordinates on the pooled
 * instance, and recycle gives it back.
 */
package app.chart2;

import app.chart2.f_2;

public class DoublePoint extends f_2.a_2 {

    private static f_2 pool;

    static {
        pool = f_2.a(64, new DoublePoint(0, 0));
        pool.g(0.5f);
    }

    public static DoublePoint obtain(double x, double y) {
        DoublePoint result = (DoublePoint) pool.b();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycle(DoublePoint point) {
        pool.c(point);
    }

    /**
     * Private, so outside code gets instances only through obtain.
     */
    private DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    protected f_2.a_2 a() {
        return new DoublePoint(0, 0);
    }

    public double x;
    public double y;

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
