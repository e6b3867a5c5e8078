/*
 * Shows a list of image URI strings in a RecyclerView, one image view per item, and reports taps
 * by position to an optional listener. Each item view is inflated from one layout and wrapped in
 * an ImageViewHolder, which loads its image by parsing the string at that position as a URI.
 */
package tab.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bj.lexueying.merchant.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> images;
    private Context context;
    private boolean isVertical;
    private OnItemClickListener itemClickListener;

    public ImageGridAdapter(Context context, boolean isVertical, List<String> images) {
        this.context = context;
        this.isVertical = isVertical;
        this.images = images;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_gridadapter, parent, false);
        return new ImageViewHolder(view);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // The images list must not be null. It is held by reference, so changes to it show only
        // after a notify call.
        return images.size();
    }

    /**
     * A tap reports the position passed to this bind. The listener is looked up at tap time, so
     * setting it after binding still takes effect.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ImageViewHolder) holder).bindImage(position);
        ((ImageViewHolder) holder).image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleDraweeView image;
        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_Image_Ga_tv);
        }

        public void bindImage(int position) {
            // Each string is parsed as a URI, so it must be in a form the image view can load,
            // such as a network or file URI.
            image.setImageURI(Uri.parse(images.get(position)));
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
