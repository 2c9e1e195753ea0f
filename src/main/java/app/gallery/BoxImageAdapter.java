/*
 * Shows a row of collage box thumbnails, one cell per box number in a list supplied by the caller.
 * Each number is turned into a drawable through a fixed table, and each cell gets a
 * `FrameClickListener` built with the adapter and the bound position. Cell sizes are derived from
 * the screen width when each holder is created.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.videostatus.videosaver.R;

import java.util.ArrayList;

/**
 * The list passed in as `arrids` holds box numbers, not drawable ids; its size sets the item
 * count.
 */
public class BoxImageAdapter extends RecyclerView.Adapter<BoxImageAdapter.ImageViewHolder>{
    public final SelectionListener listener;
    public Context context;
    /**
     * Box numbers to show, each in the range 1 to 145 and pointing at a non-null table slot.
     */
    public ArrayList<Integer> selectedIndices;
    // Indexed by box number minus one; numbers without a drawable are null
    public Integer[] imageResIds = {
            R.drawable.box1, R.drawable.box2, R.drawable.box3, R.drawable.box4, R.drawable.box5,
            R.drawable.box6, R.drawable.box7, R.drawable.box8, R.drawable.box9, R.drawable.box10,
            R.drawable.box11, R.drawable.box12, R.drawable.box13, R.drawable.box14, R.drawable.box15,
            R.drawable.box16, R.drawable.box17, R.drawable.box18, R.drawable.box19, R.drawable.box20,
            R.drawable.box21, R.drawable.box22, R.drawable.box23, R.drawable.box24, R.drawable.box25,
            R.drawable.box26, R.drawable.box27, null, null, null,
            R.drawable.box31, R.drawable.box32, R.drawable.box33, R.drawable.box34, R.drawable.box35,
            null, R.drawable.box37, R.drawable.box38, R.drawable.box39, R.drawable.box40,
            R.drawable.box41, R.drawable.box42, R.drawable.box43, R.drawable.box44, R.drawable.box45,
            null, null, null, null, null,
            null, null, null, null, R.drawable.box55,
            R.drawable.box56, R.drawable.box57, R.drawable.box58, R.drawable.box59, R.drawable.box60,
            R.drawable.box61, R.drawable.box62, R.drawable.box63, R.drawable.box64, R.drawable.box65,
            R.drawable.box66, R.drawable.box67, R.drawable.box68, R.drawable.box69, R.drawable.box70,
            R.drawable.box71, R.drawable.box72, R.drawable.box73, R.drawable.box74, R.drawable.box75,
            R.drawable.box76, R.drawable.box77, null, null, null,
            null, R.drawable.s5, R.drawable.s3, R.drawable.s6, R.drawable.s1,
            R.drawable.s8, R.drawable.s7, R.drawable.s9, R.drawable.s12, R.drawable.s10,
            R.drawable.s11, R.drawable.s4, R.drawable.s2, R.drawable.s13, R.drawable.s14,
            R.drawable.s15, R.drawable.s16, null, null, null,
            null, null, null, null, null,
            null, null, null, null, null,
            null, null, null, null, null,
            null, null, null, null, null,
            null, null, null, null, null,
            null, null, null, null, R.drawable.box130, R.drawable.box131, R.drawable.box132,
            R.drawable.box133, R.drawable.box134, R.drawable.box135, R.drawable.box136, R.drawable.box137,
            R.drawable.box138, R.drawable.box139, R.drawable.box140, R.drawable.box141, R.drawable.box142,
            R.drawable.box143, R.drawable.box144, R.drawable.box145
    };

    /**
     * Declares no methods; only the instance passed in is kept.
     */
    public interface SelectionListener {
    }

    public BoxImageAdapter(Context context, ArrayList<Integer> arrids, SelectionListener selectionListener) {
        this.context = context;
        this.selectedIndices = arrids;
        this.listener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return this.selectedIndices.size();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder imageViewHolder, int i) {
        // Box numbers are 1-based, so number 31 reads index 30 and shows `box31`. A number landing
        // on a null slot fails when the `Integer` is unboxed for `setImageResource`, and 0 or 146
        // is out of the array's range.
        imageViewHolder.icon.setImageResource(this.imageResIds[this.selectedIndices.get(i) - 1]);
        // The position is fixed when the view is bound, so the click listener is rebuilt on every
        // bind.
        imageViewHolder.container.setOnClickListener(new FrameClickListener(this, i));
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collage_select_adapter, viewGroup, false));
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final RelativeLayout container;

        public ImageViewHolder(View view) {
            super(view);
            // `iv_bg` is only resized and not kept, since later binds change only the icon.
            ImageView imageView = view.findViewById(R.id.iv_bg);
            this.icon = view.findViewById(R.id.item_img);
            this.container = view.findViewById(R.id.ll_main);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // Both views are made square from the screen width. On a 1080 px screen the background
            // is 1080 / 5.5 = 196 px and the icon 1080 / 5.9 = 183 px, leaving a 13 px strip of
            // background around the centred icon.
            layoutParams.width = (int) (((double) screenWidth) / 5.5d);
            layoutParams.height = layoutParams.width;
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.icon.getLayoutParams();
            layoutParams2.width = (int) (((double) screenWidth) / 5.9d);
            layoutParams2.height = layoutParams2.width;
            // The params objects are edited in place before the view is first laid out, so the
            // sizes take effect at the first layout pass without calling `setLayoutParams`.
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
    }
}
