package transformers;

import android.view.View;

/**
 * Four effects by mode: 0 depth, 1 zoom out, 2 fade, 3 accordion.
 */
public class MultiModePageTransformer extends DefaultPageTransformer {
    public final int mode;

    public MultiModePageTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        float offset = Math.abs(position);
        if (offset >= 1f) {
            return;
        }
        switch (mode) {
            case 0:
                // The page leaving to the right stays in place, shrinks and fades behind the next.
                if (position > 0f) {
                    float scale = 0.75f + 0.25f * (1f - position);
                    page.setTranslationX(-position * page.getWidth());
                    page.setAlpha(1f - position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
                break;
            case 1: {
                // Pages shrink and dim as they move off centre.
                float scale = Math.max(0.85f, 1f - offset);
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(0.5f + (scale - 0.85f) / 0.15f * 0.5f);
                break;
            }
            case 2:
                // Pages stay in place and cross-fade.
                page.setTranslationX(-position * page.getWidth());
                page.setAlpha(1f - offset);
                break;
            default:
                // Pages fold towards their outer edge.
                page.setPivotX(position < 0f ? 0f : page.getWidth());
                page.setScaleX(1f - offset);
        }
    }
}
