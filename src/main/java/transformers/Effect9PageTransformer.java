package transformers;

import android.view.View;

/**
 * Tablet: pages tilt a little round their centre as they slide.
 */
public class Effect9PageTransformer extends DefaultPageTransformer {
    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        page.setRotationY(-30f * Math.max(-1f, Math.min(1f, position)));
    }
}
