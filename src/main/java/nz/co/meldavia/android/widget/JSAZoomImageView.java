package nz.co.meldavia.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import nz.co.meldavia.android.view.JSATranslateGestureDetector;

/**
* ImageView that allows the image to be panned and zoomed.
*/
@TargetApi(8)
public class JSAZoomImageView extends ImageView
{

    protected ZoomImageViewListener listener;
    protected boolean horizontalOverflow, verticalOverflow, zoomInteractionEnabled; // whether or not the image is larger than the view, in each direction in the case of overflows, whether or not the user is able to zoom/pan the image
    protected PointF translation; // translation of the origin of the image to the origin of the view, ie: (0, 0) translation means the image's top left corner is in the views's top left corner
    protected float scaleFactor; // the ratio of image pixels to screen pixels, when the image is rendered, its pixels are multiplied by this value to get the number of screen pixels to render it in
    protected int imageWidth, imageHeight; // pixel dimensions of the image (if no image is set, these values are zero)
    protected ScaleGestureDetector scaleDetector; // used for pinch-to-zoom
    protected JSATranslateGestureDetector translateDetector; // used for panning
    protected float minScaleFactor, maxScaleFactor;
    protected ScaleType initialScaleType; // this scale type is used to calculate the initial scale of the image

    public static class SimpleZoomImageViewListener implements ZoomImageViewListener
    {
        @Override
        public void onHorizontalOverflowChanged(boolean flag)
        {
        }

        @Override
        public void onOverflowChanged(boolean flag)
        {
        }

        @Override
        public void onVerticalOverflowChanged(boolean flag)
        {
        }

        @Override
        public boolean onViewSizeChanged(int newW, int newH, int oldW, int oldH)
        {
            return false;
        }
    }

    public interface ZoomImageViewListener
    {
        public abstract void onHorizontalOverflowChanged(boolean flag);

        public abstract void onOverflowChanged(boolean flag);

        public abstract void onVerticalOverflowChanged(boolean flag);

        public abstract boolean onViewSizeChanged(int newW, int newH, int oldW, int oldH);
    }

    protected class ScaleListener extends
            android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        /* fields */
        JSAZoomImageView zoomView = JSAZoomImageView.this;

        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            // find the new scale
            float newScale = zoomView.scaleFactor * detector.getScaleFactor();

            // update the new scale, ensuring it's between the min and max scale factor
            newScale = Math.max(
                    zoomView.minScaleFactor,
                    Math.min(newScale, zoomView.maxScaleFactor));

            // find the focus point of the scaling, ie: the point to make the scaling origin
            PointF focus = new PointF(detector.getFocusX(), detector.getFocusY());

            // the unscaled image dimensions
            float newWidth = zoomView.imageWidth;
            float newHeight = zoomView.imageHeight;

            // apply the translation to keep the scaling centered on the focus point
            zoomView.translation.x -= newWidth * (newScale - zoomView.scaleFactor) * focus.x
                    / zoomView.getWidth();
            zoomView.translation.y -= newHeight * (newScale - zoomView.scaleFactor) * focus.y
                    / zoomView.getHeight();

            // update the view
            zoomView.scaleFactor = newScale;
            zoomView.invalidate();

            return true;
        }
    }

    protected class TranslateListener extends JSATranslateGestureDetector.SimpleOnTranslateGestureListener
    {
        /* fields */
        protected float startX, startY;
        JSAZoomImageView zoomView = JSAZoomImageView.this;

        @Override
        public void onTranslate(JSATranslateGestureDetector detector)
        {
            // find the translation start position and update with the deltas
            zoomView.translation.x = startX + detector.getDeltaX();
            zoomView.translation.y = startY + detector.getDeltaY();

            // update the view
            zoomView.invalidate();
        }

        @Override
        public void onTranslateStart(JSATranslateGestureDetector detector)
        {
            // Saves the translation at gesture start, which onTranslate adds the running deltas
            // to.
            startX = zoomView.translation.x;
            startY = zoomView.translation.y;
        }
    }

    protected class OnTouchListener
            implements android.view.View.OnTouchListener
    {
        /* fields */
        JSAZoomImageView zoomView = JSAZoomImageView.this;

        @Override
        public boolean onTouch(View view, MotionEvent ev)
        {
            boolean flag = true;
            // Returning false leaves the event unconsumed so the parent view can handle it.
            if (!zoomView.zoomInteractionEnabled)
            {
                return false;
            }
            // While a pinch is in progress the pan detector is reset, so a stale pan offset is not
            // applied once the pinch ends.
            flag = zoomView.scaleDetector.onTouchEvent(ev);
            if (!zoomView.scaleDetector.isInProgress())
            {
                flag = zoomView.translateDetector.onTouchEvent(ev);
            }
            else
            {
                zoomView.translateDetector.reset();
            }
            if (flag)
            {
                zoomView.applyMatrix();
            }
            // The argument is ignored by updateOverflowState, so both handled and unhandled events
            // refresh the overflow flags.
            zoomView.updateOverflowState(!flag);
            return flag;
        }
    }

    /**
     * Returns whether or not the image can be panned horizontally.
     *
     * @param flag If true, the image will be constrained to the bounds.
     */
    protected boolean canPanHorizontally(boolean flag)
    {
        /* not allowed to zoom the image, so cannot scroll */
        if (!zoomInteractionEnabled)
        {
            return false;
        }

        /* actively scaling, so allow panning */
        if (scaleDetector.isInProgress())
        {
            return true;
        }

        /* not actively tracking, so cannot pan */
        if (!translateDetector.isTracking())
        {
            return false;
        }

        /* apply a translation constraint */
        if (flag)
        {
            constrainTranslation();
        }

        int scaledWidth = (int) (imageWidth * scaleFactor);
        if (scaledWidth < getWidth())
        {
            return false;
        }
        // A translation pinned at either edge, 0 or viewWidth minus scaledWidth, counts as not
        // pannable, so a parent may take over the scroll at the edges.
        return (translation.x != 0 && translation.x != getWidth()
                - scaledWidth);
    }

    /**
     * Returns whether or not the image can be panned vertically.
     *
     * @param flag If true, the image will be constrained to the bounds.
     */
    protected boolean canPanVertically(boolean flag)
    {
        /* not allowed to zoom the image, so cannot pan */
        if (!zoomInteractionEnabled)
        {
            return false;
        }

        /* actively scaling, so allow panning */
        if (scaleDetector.isInProgress())
        {
            return true;
        }

        /* not actively tracking, so cannot pan */
        if (!translateDetector.isTracking())
        {
            return false;
        }

        /* apply a translation constraint */
        if (flag)
        {
            constrainTranslation();
        }

        int scaledHeight = (int) (imageHeight * scaleFactor);
        if (scaledHeight < getHeight())
        {
            return false;
        }
        return (translation.y != 0 && translation.y != getHeight()
                - scaledHeight);
    }

    /**
     * Resets the scaling on the image.
     */
    protected void resetScale()
    {
        // reset scale
        scaleFactor = getInitialScaleFactor();

        // apply matrix
        applyMatrix();
    }


    /**
     * Constrain the translation so the image is contained in the view if the image is smaller in the direction than the view, or at the edges of the view if it is larger.
     */
    protected void constrainTranslation()
    {
        // get the view dimensions
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // constrain the scale factor
        scaleFactor = Math.max(minScaleFactor, Math.min(scaleFactor, maxScaleFactor));

        // get the size of the scaled image
        int scaledWidth = (int) (imageWidth * scaleFactor);
        int scaledHeight = (int) (imageHeight * scaleFactor);

        // get the x translation
        if (scaledWidth < viewWidth)
        {
            // the image width is smaller than the view width, so center the image
            translation.x = (viewWidth - scaledWidth) / 2;
        }
        else
        {
            // fill the view horizontally
            translation.x = Math.min(translation.x, 0);
            // The translation can run from viewWidth minus scaledWidth up to 0, so no blank area
            // shows at either edge.
            translation.x = Math.max(translation.x, viewWidth - scaledWidth);
        }

        // get the y translation
        if (scaledHeight < viewHeight)
        {
            // the image height is smaller than the view height, so center the image
            translation.y = (viewHeight - scaledHeight) / 2;
        }
        else
        {
            // fill the view vertically
            translation.y = Math.min(translation.y, 0);
            translation.y = Math.max(translation.y, viewHeight - scaledHeight);
        }
    }

    /**
     * Set the current, min and max scale factor.
     */
    public void setScaleRange(float currentScaleFactor, float minScaleFactor, float maxScaleFactor) {
        // The range is widened to include currentScaleFactor, so min is never greater than max
        // even when the arguments are out of order.
        this.maxScaleFactor = Math.max(Math.max(minScaleFactor, currentScaleFactor), maxScaleFactor);
        this.minScaleFactor = Math.min(Math.min(minScaleFactor, currentScaleFactor), maxScaleFactor);

        this.scaleFactor = Math.min(Math.max(this.minScaleFactor, currentScaleFactor), this.maxScaleFactor);

        applyMatrix();
    }

    /**
     * Updates the overflow flags and invokes callback methods.
     */
    protected void updateOverflowState(boolean flag)
    {
        // get the current pan state in each direction and together
        boolean horizontal = canPanHorizontally(true);
        boolean vertical = canPanVertically(false);
        boolean overall = horizontal || vertical;
        // The overall flag is compared before the stored flags are updated below. Moving these
        // assignments first would suppress onOverflowChanged.
        if (overall != (horizontalOverflow || verticalOverflow))
        {
            if (listener != null)
            {
                listener.onOverflowChanged(overall);
            }
        }
        if (horizontal != horizontalOverflow)
        {
            horizontalOverflow = horizontal;
            if (listener != null)
            {
                listener.onHorizontalOverflowChanged(horizontalOverflow);
            }
        }
        if (vertical != verticalOverflow)
        {
            verticalOverflow = vertical;
            if (listener != null)
            {
                listener.onVerticalOverflowChanged(verticalOverflow);
            }
        }
    }

    @Override
    protected void onSizeChanged(int newW, int newH, int oldW, int oldH)
    {
        super.onSizeChanged(newW, newH, oldW, oldH);

        // the listener may handle the size change itself, otherwise reset the scale
        if (listener != null)
        {
            boolean flag = listener.onViewSizeChanged(newW, newH, oldW, oldH);
            if (flag)
            {
                return;
            }
        }
        resetScale();
    }

    @Override
    public void setImageBitmap(Bitmap bm)
    {
        super.setImageBitmap(bm);

        // get dimensions of the image
        imageWidth = (bm != null ? bm.getWidth() : 0);
        imageHeight = (bm != null ? bm.getHeight() : 0);

        // reset zoom
        resetScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);

        // get dimensions of the image
        imageWidth = (drawable != null ? drawable.getIntrinsicWidth() : 0);
        imageHeight = (drawable != null ? drawable.getIntrinsicHeight() : 0);

        // reset zoom
        resetScale();
    }

    /**
     * Update the transformation matrix to apply scaling and translation.
     */
    protected void applyMatrix()
    {
        this.constrainTranslation();

        // translation matrix
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);
        matrix.postTranslate(translation.x, translation.y);

        // the image matrix is only drawn under the matrix scale type
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }

    public float getInitialScaleFactor() {
        // A zero size in the image or view would divide by zero, so 1 is returned until both are
        // known.
        if (imageWidth==0 || imageHeight==0 || getWidth()==0 || getHeight()==0) {
            return 1;
        }
        if (initialScaleType == ScaleType.FIT_CENTER) {
            // FIT_CENTER and CENTER_INSIDE both fit the whole image inside the view. For a 400x200
            // image in a 200x200 view, this gives min(0.5, 1) = 0.5.
            return Math.min((float)getWidth() / imageWidth, (float)getHeight() / imageHeight);
        } else if (initialScaleType == ScaleType.CENTER_INSIDE) {
            return Math.min((float)getWidth() / imageWidth, (float)getHeight() / imageHeight);
        } else if (initialScaleType == ScaleType.CENTER_CROP) {
            // CENTER_CROP fills the view and lets the longer side overflow. The same 400x200 image
            // in a 200x200 view gives max(0.5, 1) = 1.
            return Math.max((float)getWidth() / imageWidth, (float)getHeight() / imageHeight);
        } else {
            return 1;
        }
    }

    public ScaleType getInitialScaleType() {
        return initialScaleType;
    }

    /**
     * Return the maximum scale factor.
     */
    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    /**
     * Return the minimum scale factor.
     */
    public float getMinScaleFactor() {
        return minScaleFactor;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public boolean getZoomInteractionEnabled() {
        return zoomInteractionEnabled;
    }

    public void setInitialScaleType(ScaleType scaleType) {
        this.initialScaleType = scaleType;
    }

    public void setListener(ZoomImageViewListener listener)
    {
        this.listener = listener;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        // The new max is raised to at least the current min, so the range never inverts.
        maxScaleFactor = Math.max(minScaleFactor, maxScaleFactor);
        if (this.maxScaleFactor == maxScaleFactor) {
            return;
        }

        this.maxScaleFactor = maxScaleFactor;
        applyMatrix();
    }

    public void setMinScaleFactor(float minScaleFactor) {
        // The new min is lowered to at most the current max, so the range never inverts.
        minScaleFactor = Math.min(minScaleFactor, maxScaleFactor);
        if (this.minScaleFactor == minScaleFactor) {
            return;
        }

        this.minScaleFactor = minScaleFactor;
        applyMatrix();
    }

    /**
     * Set the desired scaleFactor of the image, if it is outside the permitted maxScaleFactor or minScaleFactor range it will be adjusted to fit.
     */
    public void setScaleFactor(float scaleFactor) {
        if (this.scaleFactor == scaleFactor) {
            return;
        }
        // Out-of-range values are clamped later, by constrainTranslation inside applyMatrix.
        this.scaleFactor = scaleFactor;
        applyMatrix();
    }

    public void setZoomInteractionEnabled(boolean zoomInteractionEnabled) {
        if (this.zoomInteractionEnabled == zoomInteractionEnabled) {
            return;
        }
        this.zoomInteractionEnabled = zoomInteractionEnabled;
        // Overflow state is refreshed at once, so listeners learn that panning is no longer
        // possible when interaction is disabled.
        updateOverflowState(false);
    }

    /**
     * Hidden constructor.
     */
    @SuppressWarnings("unused")
    protected JSAZoomImageView(Context context)
    {
        super(context);
    }

}
