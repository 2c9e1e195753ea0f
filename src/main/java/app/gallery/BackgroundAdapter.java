/*
 * Lists drawable resource ids as tappable thumbnails in a RecyclerView. Each bound row gets a
 * BackgroundClickListener that holds this adapter and the row position, and on a tap it reaches
 * the listener and the index through those fields. View holders size their images from the screen
 * width of the context given to the constructor, so that context is read whenever a row view is
 * created.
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

public class BackgroundAdapter extends RecyclerView.Adapter {

    /**
     * Public so BackgroundClickListener can read it on a tap; the interface declares nothing, so
     * that handler casts it to its concrete activity type before use.
     */
    public final BackgroundSelectListener listener;
    public Context context;
    /**
     * One resource id per row: the array length is the item count, and the entry at a position is
     * set as that row's image.
     */
    public Integer[] backgrounds;

    public BackgroundAdapter(Context context, Integer[] backgrounds, BackgroundSelectListener listener) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BackgroundViewHolder holder1 = (BackgroundViewHolder) holder;
        holder1.image.setImageResource(backgrounds[position]);
        // A new listener is attached on every bind so a recycled row reports the position it is
        // now showing, not the one it had before.
        holder1.container.setOnClickListener(new BackgroundClickListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_collage_bg_adapter, parent, false));
    }

    public interface BackgroundSelectListener {
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image;
        public final RelativeLayout container;


        public BackgroundViewHolder(View itemView) {
            super(itemView);

            ImageView background = itemView.findViewById(R.id.iv_bg);
            image = itemView.findViewById(R.id.item_iv);
            container = itemView.findViewById(R.id.ll_main);

            // Both squares come from the screen width: on a 1080 px screen the frame is 1080 / 5.5
            // = 196 px and the inner image 1080 / 5.9 = 183 px, so the image sits inside the frame
            // with a thin margin, centred by the rule below.
            float screenWidth = (float) context.getResources().getDisplayMetrics().widthPixels;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) background.getLayoutParams();
            layoutParams.width = (int) ((screenWidth) / (5.5));
            layoutParams.height = (int) ((screenWidth) / (5.5));

            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) image.getLayoutParams();
            layoutParams1.width = (int) ((screenWidth) / (5.9));
            layoutParams1.height = (int) ((screenWidth) / (5.9));
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        }
    }
}
