/*
 * List adapter base that adds item click and long-click callbacks. Each handler reads the listener
 * field when the event fires, so the listener can be set or changed at any time. Positions come
 * from getAdapterPosition at event time, so they follow items that were inserted or removed.
 */
package recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import base.BaseListAdapter;
import holder.ViewHolder;

/**
 * 带条目点击、长按回调的列表适配器基类；回调的位置是条目在 RecyclerView 中的位置
 */
public abstract class RecyclerEvents<T> extends BaseListAdapter<T> {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private OnItemClickListener onItemClickListener;

    public RecyclerEvents(Context context, int layoutId, List<T> items) {
        super(context, layoutId, items);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The base builds the holder, and the handlers are attached once per holder here rather
        // than on every bind.
        final ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position may be RecyclerView.NO_POSITION while an adapter update is
                    // pending, and it is passed on as is.
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long press returns false, so the system treats it as not
                // handled.
                return onItemClickListener != null
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }
}
