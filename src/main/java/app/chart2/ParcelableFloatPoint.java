/*
 * Float x,y pair that comes either from a static pool, through the obtain methods and recycle, or
 * from a Parcel through CREATOR, which builds a new instance outside the pool.
 */
package app.chart2;

import android.os.Parcel;
import android.os.Parcelable;

import app.chart2.f_2;

/**
 * Pooled float point that can be read from a Parcel.
 */
public class ParcelableFloatPoint extends f_2.a_2 {

    private static f_2 pool;

    static {
        pool = f_2.a(32, new ParcelableFloatPoint(0, 0));
        pool.g(0.5f);
    }

    /**
     * Unlike obtain, this leaves x and y as the pool hands the instance over, so the caller has to
     * set both before use.
     */
    public static ParcelableFloatPoint obtainEmpty() {
        return (ParcelableFloatPoint) pool.b();
    }

    public static ParcelableFloatPoint obtain(float x, float y) {
        ParcelableFloatPoint result = (ParcelableFloatPoint) pool.b();
        result.x = x;
        result.y = y;
        return result;
    }

    /**
     * Copies only the coordinates into a pooled instance; copyFrom stays with the caller and is
     * not recycled.
     */
    public static ParcelableFloatPoint obtainCopy(ParcelableFloatPoint copyFrom) {
        ParcelableFloatPoint result = (ParcelableFloatPoint) pool.b();
        result.x = copyFrom.x;
        result.y = copyFrom.y;
        return result;
    }

    public static void recycle(ParcelableFloatPoint rect) {
        pool.c(rect);
    }

    public ParcelableFloatPoint() {

    }

    public ParcelableFloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    protected f_2.a_2 a() {
        return new ParcelableFloatPoint(0, 0);
    }

    public float x;
    public float y;

    /**
     * Reads x then y, so the parcel has to hold the two floats in that order.
     */
    public void readFromParcel(Parcel source) {
        x = source.readFloat();
        y = source.readFloat();
    }


    public static final Parcelable.Creator CREATOR = new Parcelable.Creator<ParcelableFloatPoint>() {
        @Override
        public ParcelableFloatPoint createFromParcel(Parcel in) {
            ParcelableFloatPoint result = new ParcelableFloatPoint(0, 0);
            result.readFromParcel(in);
            return result;
        }

        @Override
        public ParcelableFloatPoint[] newArray(int size) {
            return new ParcelableFloatPoint[size];
        }
    };
}
