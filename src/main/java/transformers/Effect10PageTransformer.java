package transformers;

import android.view.View;

/**
 * Rotate up: pages swing round a point on their top edge.
 */
public class Effect10PageTransformer extends DefaultPageTransformer {
    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        page.setPivotY(0f);
        page.setRotation(-15f * position);
    }
}
