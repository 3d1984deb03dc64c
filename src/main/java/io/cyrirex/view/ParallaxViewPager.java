/*
 * ViewPager that draws one bitmap behind its pages and slides it for a parallax effect. The
 * constructor installs a ScrollListener as the real page-change listener. On each scroll it moves
 * srcRect, the part of the bitmap to show, and dstRect, where to draw it, then invalidates so
 * onDraw paints them. onSizeChanged sets the destination height and, with an adapter and bitmap
 * present, updateParallaxBounds derives the crop, visibleWidth and pageStep that the scroll maths
 * uses.
 */
package io.cyrirex.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.viewpager.widget.ViewPager;

@SuppressLint("DrawAllocation")
public class ParallaxViewPager extends ViewPager {

    /**
     * Picks the rule in updateParallaxBounds: 0 crops the bitmap vertically, any other value keeps
     * its full height; only 1 enables the narrow-bitmap warning.
     */
    private int orientation;
    private float parallaxScale;

    public Bitmap background;
    Rect srcRect;
    Rect dstRect;
    /**
     * pageStep is how many bitmap pixels the source window moves per page and visibleWidth is that
     * window's width; both are 0 until updateParallaxBounds sets them.
     */
    int pageStep;
    int visibleWidth;
    OnPageChangeListener pageListener;

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        parallaxScale = 1;
        srcRect = new Rect();
        dstRect = new Rect();
        // The scroll listener moves the background; listeners set by users are handed on by it.
        ScrollListener scrollListener = new ScrollListener();
        scrollListener.viewPager = this;
        super.setOnPageChangeListener(scrollListener);
    }

    static class ScrollListener implements ViewPager.OnPageChangeListener {

        ParallaxViewPager viewPager;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Example with pageStep 200, visibleWidth 400 and a 1080-pixel-wide pager at position
            // 1, offset 0.5: the source spans about 298 to 702 and the destination about 1609 to
            // 2711. The destination is in scrolled content coordinates, so it moves a full page
            // width per page.
            if (viewPager.background != null) {

                // 當前滑動位置
                float offset = (float) position + positionOffset;

                // 在左右兩邊補0.01偏差
                viewPager.srcRect.left = (int) Math.floor((offset - 0.01f) * viewPager.pageStep);

                viewPager.srcRect.right = (int) Math.ceil((offset + 0.01f) * viewPager.pageStep + viewPager.visibleWidth);


                // draw寬度
                viewPager.dstRect.left = (int) Math.floor((offset - 0.01f) * viewPager.getWidth());
                viewPager.dstRect.right = (int) Math.ceil((offset + 1f + 0.01f) * viewPager.getWidth());

                viewPager.invalidate();
            }

            // Caller listeners get every event whether or not a background is set.
            if (viewPager.pageListener != null)
                viewPager.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager.pageListener != null)
                viewPager.pageListener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (viewPager.pageListener != null)
                viewPager.pageListener.onPageScrollStateChanged(state);
        }
    }

    // 計算視差效果的截取範圍
    private void updateParallaxBounds() {

        // 圖像寬度很小，無法有效滑動
        if (background.getWidth() < getWidth() && background.getWidth() < background.getHeight() && orientation == 1) {
            Log.w(ParallaxViewPager.class.getName(), "Invalid bitmap bounds for the current device, parallax effect will not work.");
        }

        // 上下拉伸扭曲, 需要給源矩形上下留空
        float scaleFactor = (float) getHeight() / (float) background.getHeight();
        // When the view height equals the bitmap height nothing changes, leaving srcRect's top and
        // bottom, visibleWidth and pageStep at earlier values, which are 0 after construction.
        if (scaleFactor != 1) {

            if (orientation != 0) {
                // 源矩形等于目標高度
                srcRect.top = 0;
                srcRect.bottom = background.getHeight();

                // 實際截取寬度
                visibleWidth = (int) Math.ceil((float) getWidth() / scaleFactor);
                // Example: a 1080x1920 view over a 2000x1000 bitmap gives scaleFactor 1.92 and
                // visibleWidth 563; with 5 pages and parallaxScale 1, pageStep is ceil(1437 / 5) =
                // 288.
                pageStep = (int) Math.ceil((float) (background.getWidth() - visibleWidth) / (float) getAdapter().getCount() * parallaxScale);

            } else {

                // 源矩形上下留空
                srcRect.top = (int) ((background.getHeight() - (float) background.getHeight() / scaleFactor) / 2);
                // With the same sizes top is 239 and bottom 761, and 5 pages give 400-pixel
                // windows stepping by 400; a bitmap taller than the view gives a negative top.
                srcRect.bottom = background.getHeight() - srcRect.top;

                // 實際截取寬度
                visibleWidth = pageStep = (int) Math.ceil(background.getWidth() / (float) getAdapter().getCount());
            }
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {

        if (background != null) {
            // srcRect and dstRect are moved by the ScrollListener.
            canvas.drawBitmap(background, srcRect, dstRect, null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 始終等于頁面高度
        dstRect.top = 0;
        dstRect.bottom = h;

        // Bounds are recomputed only here; setBackground does not call updateParallaxBounds, so a
        // bitmap set after layout is not measured until the next size change.
        if (getAdapter() != null && background != null)
            updateParallaxBounds();
    }

    /**
     * Only one caller listener is kept; a later call replaces it.
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener handler) {
        // The ScrollListener forwards its events to this stored handler.
        this.pageListener = handler;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (background != null && !background.isRecycled()) {
            background = null;
        }
    }


    @Override
    public void setBackground(Drawable background) {
        // A LayerDrawable is rendered at its intrinsic size into a new bitmap so a sub-rectangle
        // can be drawn. A BitmapDrawable supplies its bitmap; null or any other drawable clears it.
        if (background instanceof LayerDrawable) {

            // 必须将Drawable转换为bitmap,才能从它上面截取一个特定区域的图片
            // 首先需要根据LayerDrawable创建一个bitmap对象
            this.background = Bitmap.createBitmap(background.getIntrinsicWidth(), background.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            // 把图片绘制上去
            background.setBounds(0, 0, background.getIntrinsicWidth(), background.getIntrinsicHeight());
            Canvas canvas = new Canvas(this.background);
            background.draw(canvas);
        } else if (background instanceof BitmapDrawable) {
            this.background = ((BitmapDrawable) background).getBitmap();
        } else {
            this.background = null;
        }
    }


    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Handled as setBackground handles it.
        setBackground(background);
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Decodes the resource directly; a resource BitmapFactory cannot decode, such as a
        // drawable defined in XML, leaves background null and nothing is drawn.
        background = BitmapFactory.decodeResource(getResources(), resid);
    }

}
