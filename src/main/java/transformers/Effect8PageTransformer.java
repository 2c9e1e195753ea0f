package transformers;

import android.view.View;

/**
 * Stack: the next page stays put under the current one, which slides off it.
 */
public class Effect8PageTransformer extends DefaultPageTransformer {
    @Override
    public void transformPage(View page, float position) {
        super.transformPage(page, position);
        if (position > 0f) {
            page.setTranslationX(-position * page.getWidth());
        }
    }
}
