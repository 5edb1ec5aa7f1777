/*
 * Overrides only the offset matrix setup. Without inversion it translates like the parent;
 * inverted, it translates and then scales x by -1, mirroring horizontally where the parent flips
 * y.
 */
package app.chart2;

import app.chart2.j_2;

public class ReversedTransformer extends ChartTransformer {

    public ReversedTransformer(j_2 viewPortHandler) {
        super(viewPortHandler);
    }

    @Override
    public void prepareMatrixOffset(boolean inverted) {
        pixelMatrix.reset();
        if (!inverted) {
            pixelMatrix.postTranslate(viewPortHandler.F(),
                    viewPortHandler.l() - viewPortHandler.E());
        } else {
            pixelMatrix.setTranslate(-(viewPortHandler.m() -viewPortHandler.G()),
                    viewPortHandler.l() - viewPortHandler.E());
            pixelMatrix.postScale(-1.0f, 1.0f);
        }
    }
}
