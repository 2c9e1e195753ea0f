package transformers;

import android.view.View;

/**
 * Rotate down: pages swing round a point below their bottom edge.
 */
public class Effect4PageTransformer extends DefaultPageTransformer {
    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        page.setPivotY(page.getHeight());
        page.setRotation(18.75f * position);
    }
}
