/*
 * Lists collage frame thumbnails from an array of drawable ids, one cell per entry. Each cell gets
 * a `FrameClickListener2` holding this adapter and the bound position, and that listener turns the
 * position into a frame number.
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

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    public final FrameSelectListener listener;
    public Context context;
    public Integer[] frameIds;

    public interface FrameSelectListener {
    }

    public FrameAdapter(Context context, Integer[] frameIds, FrameSelectListener frameSelectListener) {
        this.context = context;
        this.frameIds = frameIds;
        this.listener = frameSelectListener;
    }

    @Override
    public int getItemCount() {
        // Every entry is shown, so the array length sets the item count.
        return this.frameIds.length;
    }

    @Override
    public void onBindViewHolder(FrameViewHolder frameViewHolder, int i) {
        // `intValue` throws on a null entry, so the array must hold no nulls.
        frameViewHolder.icon.setImageResource(this.frameIds[i].intValue());
        frameViewHolder.container.setOnClickListener(new FrameClickListener2(this, i));
    }

    @Override
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FrameViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collage_select_adapter, viewGroup, false));
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final RelativeLayout container;

        public FrameViewHolder(View view) {
            super(view);
            ImageView imageView = view.findViewById(R.id.iv_bg);
            this.icon = view.findViewById(R.id.item_img);
            this.container = view.findViewById(R.id.ll_main);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The background is made square at a quarter of the screen width, e.g. 1080 / 4 = 270
            // px; the icon keeps its layout size, unlike the box adapter.
            int cellSize = (int) (((float) context.getResources().getDisplayMetrics().widthPixels) / 4.0f);
            layoutParams.width = cellSize;
            layoutParams.height = cellSize;
        }
    }
}
