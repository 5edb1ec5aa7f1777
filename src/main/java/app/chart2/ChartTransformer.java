package app.chart2;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import app.chart2.j_2;

/**
 * Maps values to pixels through offsetMatrix, then the viewport matrix, then pixelMatrix. The
 * inverse path applies them in reverse.
 */
public class ChartTransformer {

	/**
	 * Matrix to map the values to the screen pixels. This matrix is used for
	 * transforming.
	 */
	protected Matrix offsetMatrix = new Matrix();

	/** matrix for the offsets of the view port */
	protected Matrix pixelMatrix = new Matrix();

	/** the part of the view that is left to draw within */
	protected j_2 viewPortHandler;

	/**
	 * buffer for storing previous values the screenpoints to avoid
	 * object-creations
	 */
	protected float[] pointsBufferA = new float[1];

	/**
	 * buffer for storing previous values the screenpoints to avoid
	 * object-creations
	 */
	protected float[] pointsBufferB = new float[1];

	protected float[] pointsBuffer = new float[1];
	protected float[] pointsBufferC = new float[1];

	/** temporary buffer used for transformations */
	protected Matrix reverseMatrix = new Matrix();
	float[] pointBuffer = new float[2];
	private Matrix matrixBuffer = new Matrix();
	private Matrix matrixBuffer2 = new Matrix();


	public ChartTransformer(j_2 viewPortHandler) {
		this.viewPortHandler = viewPortHandler;
	}


	/**
	 * Prepares the matrix that transforms values to pixels. Calculates the
	 * scale factors from the charts size and offsets.
	 */
	public void prepareMatrixValue(float xChartMin, float deltaX, float deltaY, float yChartMin) {

		// Gives pixels per value unit. For example, 400 px over a deltaX of 20 gives 20. A zero
		// range produces infinity, which is replaced by 0 below.
		float scaleX = (viewPortHandler.k() / deltaX);
		float scaleY = (viewPortHandler.g() / deltaY);

		if (Float.isInfinite(scaleX)) {
			scaleX = 0;
		}
		if (Float.isInfinite(scaleY)) {
			scaleY = 0;
		}

		// setup all matrices
		offsetMatrix.reset();
		// Translates to the minimum first, then scales. y is negated because screen y grows
		// downward. For example, yChartMin maps to 0 and yChartMin + 1 maps to -scaleY.
		offsetMatrix.postTranslate(-xChartMin, -yChartMin);
		offsetMatrix.postScale(scaleX, -scaleY);
	}

	/**
	 * Generates an array of points that are transformed by all matrices of
	 * this transformer.
	 */
	public float[] generateTransformedValues(j6.d_2 keys, float phaseX, float phaseY, int min, int max) {

		// Two floats per entry, and phaseX scales the entry count. For example, min 0, max 9 and
		// phaseX 0.5 give (int)5.5 = 5 entries, which is 10 floats.
		final int valueCount = (int)((max - min) * phaseX + 1) * 2;

		// The buffer is reused, so the returned array is overwritten by the next call. Callers
		// must copy it if they need to keep it.
		if (pointsBuffer.length != valueCount) {
			pointsBuffer = new float[valueCount];
		}

		float[] results = pointsBuffer;

		for (int j = 0; j < valueCount; j += 2) {

            f6.j_2 e = keys.D(j / 2 + min);

			if (e != null) {
				results[j ] = e.g();
				results[j + 1] = e.c() * phaseY;
			} else {
				results[j] = 0;
				results[j + 1] = 0;
			}
		}

		getValueMatrix().mapPoints(results);
		return results;
	}

	/**
	 * Converts a value to pixels and returns it as a pooled point.
	 */
	public DoublePoint pixelToValue(float x, float y) {
		// Maps the value (x, y) forward to pixels through pointBuffer, which pixelToValueInto also
		// uses. The result comes from the pool.
		pointBuffer[0] = x;
		pointBuffer[1] = y;
		valuesToPixels(pointBuffer);
		return DoublePoint.obtain(pointBuffer[0], pointBuffer[1]);

	}

	/**
	 * Gets the Matrix that is used for preparing values for display.
	 */
	public Matrix getValueMatrix() {
		// Returns the shared matrixBuffer, rebuilt on each call, so callers must not hold on to it
		// between calls.
		matrixBuffer.set(offsetMatrix);
		matrixBuffer.postConcat(viewPortHandler.a);
		matrixBuffer.postConcat(pixelMatrix);
		return matrixBuffer;
	}

	/**
	 * Converts a pixel position to values and returns them as a pooled point.
	 */
	public DoublePoint pixelToValuePoint(float xx, float yy) {
		// The caller receives a pooled point and should hand it back with DoublePoint.recycle.
		DoublePoint point = DoublePoint.obtain(0,
				0);
		pixelToValueInto(xx, yy, point);
		return point;
	}

	/**
	 * Converts a pixel position to values and stores them in the given point.
	 */
	public void pixelToValueInto(float x, float y, DoublePoint point) {
		pointBuffer[0] = x;
		pointBuffer[1] = y;
		pixelsToValues(pointBuffer);
		point.x = (pointBuffer[0]);
		point.y = (pointBuffer[1]);
	}

	public void transformPath(Path path) {
		// Uses the same order as valuesToPixels.
		path.transform(offsetMatrix);
		path.transform(viewPortHandler.p());
		path.transform(pixelMatrix);
	}

	/**
	 * Transforms an array of pixel coordinates back into values using the
	 * inverted matrices.
	 * 
	 * @param pixels
	 *            array of points to convert to values
	 */
	public void pixelsToValues(float[] pixels) {
		// Undoes valuesToPixels by applying the inverse of each matrix in reverse order: pixel,
		// then viewport, then offset.
		reverseMatrix.reset();
		pixelMatrix.invert(reverseMatrix);
		reverseMatrix.mapPoints(pixels);

		viewPortHandler.p().invert(reverseMatrix);
		reverseMatrix.mapPoints(pixels);

		offsetMatrix.invert(reverseMatrix);
		reverseMatrix.mapPoints(pixels);
	}

	/**
	 * Transform an array of points with all matrices.
	 * 
	 * @param pixels
	 *            Array of point coordinates
	 */
	public void valuesToPixels(float[] pixels) {
		offsetMatrix.mapPoints(pixels);
		viewPortHandler.p().mapPoints(pixels);
		pixelMatrix.mapPoints(pixels);
	}

	public void prepareMatrixOffset(boolean inverted) {
		pixelMatrix.reset();
		// In inverted mode y is flipped after the translate, so larger values land lower on the
		// screen.
		if (!inverted)
			pixelMatrix.postTranslate(viewPortHandler.F(),
					viewPortHandler.l() - viewPortHandler.E());
		else {
			pixelMatrix.setTranslate(viewPortHandler.F(), -viewPortHandler.H());
			pixelMatrix.postScale(1.0f, -1.0f);
		}
	}

	public void rectToPixelsVertical(RectF r, float phaseY) {
		// Only the vertical extent is scaled by phaseY before mapping.
		r.top *= phaseY;
		r.bottom *= phaseY;
		offsetMatrix.mapRect(r);
		viewPortHandler.p().mapRect(r);
		pixelMatrix.mapRect(r);
	}

	public void rectToPixelsHorizontal(RectF r, float phaseX) {
		// Only the horizontal extent is scaled by phaseX before mapping.
		r.left *= phaseX;
		r.right *= phaseX;
		offsetMatrix.mapRect(r);
		viewPortHandler.p().mapRect(r);
		pixelMatrix.mapRect(r);
	}

	public void rectToPixels(RectF rectF) {
		offsetMatrix.mapRect(rectF);
		viewPortHandler.p().mapRect(rectF);
		pixelMatrix.mapRect(rectF);
	}
}
