package transformers;

import android.view.View;

/**
 * The two cube effects: mode 0 turns the pages outwards round their shared edge, mode 1 inwards.
 */
public class DualModePageTransformer extends DefaultPageTransformer {
    public final int mode;

    public DualModePageTransformer(int mode) {
        this.mode = mode;
    }

    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        if (Math.abs(position) >= 1f) {
            return;
        }
        if (mode == 0) {
            page.setPivotX(position < 0f ? page.getWidth() : 0f);
            page.setRotationY(90f * position);
        } else {
            page.setPivotX(position > 0f ? 0f : page.getWidth());
            page.setRotationY(-90f * position);
        }
    }
}
