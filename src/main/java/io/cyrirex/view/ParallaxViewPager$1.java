package io.cyrirex.view;

import androidx.viewpager.widget.ViewPager;

class ParallaxViewPager$1 implements ViewPager.OnPageChangeListener {

    ParallaxViewPager viewPager;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        if (viewPager.background != null) {

            // 當前滑動位置
            float offset = (float) position + positionOffset;

            // 在左右兩邊補0.01偏差
            viewPager.srcRect.left = (int) Math.floor((offset - 0.01f) * viewPager.pageStep);

            viewPager.srcRect.right = (int) Math.ceil((offset + 0.01f) * viewPager.pageStep + viewPager.visibleWidth);


            // draw寬度
            viewPager.dstRect.left = (int) Math.floor((offset - 0.01f) * viewPager.getWidth());
            // dstRect follows the scrolled content one page wide, so the background stays under
            // the visible page.
            viewPager.dstRect.right = (int) Math.ceil((offset + 1f + 0.01f) * viewPager.getWidth());

            viewPager.invalidate();
        }

        // Forwarded after the background update, even when there is no background.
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
