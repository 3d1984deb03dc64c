package nz.co.meldavia.android.animation.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a view about the vertical axis through (centerX, centerY), from one angle in degrees to
 * another, with perspective: at 90 degrees the view is seen edge-on.
 */
public class JSAFlip3d extends Animation {

    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private Camera camera;

    public JSAFlip3d(float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A new Camera is made on each initialize. applyTransformation needs it, so the animation
        // must be initialized first, as the view system does.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The angle is linear in interpolatedTime: from 0 to 90 degrees at 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();

        // save and restore leave the camera unturned between frames, so each frame turns from zero
        // and the angles don't add up.
        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Rotate about the given centre rather than the view's top left corner.
        matrix.preTranslate(-centerX, -centerY);
        // The pre-translate moves the centre to the origin before the turn, and the post-translate
        // moves it back after.
        matrix.postTranslate(centerX, centerY);
    }
}
