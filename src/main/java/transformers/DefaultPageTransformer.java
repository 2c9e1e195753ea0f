package transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The plain slide. It puts back every property the other effects change, and they start from it,
 * so a page keeps no turn or fade from an effect chosen before.
 */
public class DefaultPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setTranslationX(0f);
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setRotation(0f);
        page.setRotationY(0f);
        page.setPivotX(page.getWidth() / 2f);
        page.setPivotY(page.getHeight() / 2f);
    }
}
