/*
 * Shows seven collage aspect-ratio choices, each a selector icon with a label, and highlights the
 * entry at `selectedPosition`. Each cell gets a `RatioClickListener` holding this adapter and its
 * bound position, and that listener resizes the frame.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitenex.videostatus.videosaver.R;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
    public final RatioListener listener;
    public Context context;
    public String[] labels;
    public int[] ratioIcons;
    /**
     * Index of the highlighted ratio. It starts at 0 (the 1:1 entry) and is only compared against
     * the position while binding.
     */
    public int selectedPosition;

    public interface RatioListener {
    }

    public RatioAdapter(Context context, String[] labels, RatioListener ratioListener) {
        this.selectedPosition = 0;
        // Icon order is 1:1, 3:2, 2:3, 4:3, 3:4, 2:1, 1:2, which matches the case numbers in
        // `RatioClickListener`.
        this.ratioIcons = new int[]{R.drawable.clg_ratio_1_1_selector, R.drawable.clg_ratio_3_2_selector, R.drawable.clg_ratio_2_3_selector, R.drawable.clg_ratio_4_3_selector, R.drawable.clg_ratio_3_4_selector, R.drawable.clg_ratio_2_1_selector, R.drawable.clg_ratio_1_2_selector};
        this.context = context;
        this.labels = labels;
        this.listener = ratioListener;
    }

    @Override
    public int getItemCount() {
        // Labels set the count, so more than seven labels would index past the icon array in
        // `onBindViewHolder`.
        return this.labels.length;
    }

    @Override
    public void onBindViewHolder(RatioViewHolder ratioViewHolder, int i) {
        ratioViewHolder.icon.setImageResource(this.ratioIcons[i]);
        ratioViewHolder.label.setText(this.labels[i]);
        // The icon's selected state picks the selector's checked drawable, and the label turns the
        // app colour; every other row is reset to black because holders are reused.
        if (i == this.selectedPosition) {
            ratioViewHolder.icon.setSelected(true);
            ratioViewHolder.label.setTextColor(this.context.getResources().getColor(R.color.app_color));
        } else {
            ratioViewHolder.icon.setSelected(false);
            ratioViewHolder.label.setTextColor(this.context.getResources().getColor(R.color.black));
        }
        ratioViewHolder.container.setOnClickListener(new RatioClickListener(this, i));
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RatioViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_collage_ratio_adapter, viewGroup, false));
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;
        public final RelativeLayout container;

        public RatioViewHolder(View view) {
            super(view);
            this.icon = view.findViewById(R.id.iv_img);
            this.label = view.findViewById(R.id.item_txt);
            this.container = view.findViewById(R.id.ll_main);
            LinearLayout linearLayout = view.findViewById(R.id.ll_ratio_main);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linearLayout.getLayoutParams();
            // The ratio panel is made square at screen width / 5.5, e.g. 196 px on a 1080 px
            // screen.
            layoutParams.width = (int) (((double) screenWidth) / 5.5d);
            layoutParams.height = layoutParams.width;
        }
    }
}
