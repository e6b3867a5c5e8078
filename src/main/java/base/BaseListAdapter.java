/*
 * RecyclerView adapter over the caller's own list: every row is inflated from one layout into a
 * ViewHolder and filled by the subclass's convert with the item at that position.
 */
package base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

import holder.ViewHolder;

/**
 * 列表适配器基类：每个条目用同一个布局，由子类在 convert 里填充
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    protected List<T> items;
    private int layoutId;

    public BaseListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        // The list is kept, not copied, so changes to it show once the adapter is notified.
        this.items = items;
    }

    public abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs.
        return items == null ? 0 : items.size();
    }
}
