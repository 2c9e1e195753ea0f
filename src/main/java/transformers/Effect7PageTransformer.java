package transformers;

import android.view.View;

/**
 * Flip: the page turns over like a card; its back half is not drawn.
 */
public class Effect7PageTransformer extends DefaultPageTransformer {
    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        page.setTranslationX(-position * page.getWidth());
        page.setRotationY(180f * position);
        page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
    }
}
