/*
 * Float x,y pair from a static pool: obtain overwrites x and y on the pooled instance, and recycle
 * gives it back.
 */
package app.chart2;

import app.chart2.f_2;

/**
 * Pooled FloatPoint.
 */
public final class FloatPoint extends f_2.a_2 {

    private static f_2 pool;

    static {
        pool = f_2.a(256, new FloatPoint(0, 0));
        pool.g(0.5f);
    }

    public static FloatPoint obtain(float x, float y) {
        FloatPoint result = (FloatPoint) pool.b();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycle(FloatPoint rect) {
        pool.c(rect);
    }

    @Override
    protected f_2.a_2 a() {
        return new FloatPoint(0, 0);
    }

    public float x;

    public float y;

    /**
     * Public, so new instances can also be made outside the pool.
     */
    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (this == o)
            return true;

        if (o instanceof FloatPoint) {
            FloatPoint p = (FloatPoint) o;
            return x == p.x && y == p.y;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // XOR of the raw float bits, so swapped points collide: (1, 2) and (2, 1) share a hash,
        // and any point with x equal to y hashes to 0.
        return Float.floatToIntBits(x) ^ Float.floatToIntBits(y);
    }

    @Override
    public String toString() {
        return x + "x" + y;
    }
}
