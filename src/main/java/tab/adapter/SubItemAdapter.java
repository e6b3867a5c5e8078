/*
 * Lists fourth-level sub-options as rows of two text views. Both views take the highlight color
 * when the sub-item's isSelect flag is set. Rows are recycled through a holder kept in the view
 * tag. getItem and getItemId return null and 0, so callers read beans from their own list.
 */
package tab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Products;

import android.support.v4.content.ContextCompat;

import java.util.List;

public class SubItemAdapter extends BaseAdapter {

    private Context context;
    private List<V1Products.Data.Item.TabList.ThrCList.Sub> items;
    private LayoutInflater inflater;

    public SubItemAdapter(Context context, List<V1Products.Data.Item.TabList.ThrCList.Sub> subs) {
        items = subs;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never called for it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubItemViewHolder holder = null;
        // A view is inflated only for a fresh row. Recycled rows reuse the tagged holder, which
        // assumes every view passed back was created here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_type_four, parent, false);
            holder = new SubItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SubItemViewHolder) convertView.getTag();
        }
        // Only the primary text is set. The secondary view only has its color changed.
        holder.primaryView.setText(items.get(position).name);
        if (items.get(position).isSelect) {
            holder.primaryView.setTextColor(ContextCompat.getColor(context, R.color.c_4BD3CA));
            holder.secondaryView.setTextColor(ContextCompat.getColor(context, R.color.c_4BD3CA));
        } else {
            holder.primaryView.setTextColor(ContextCompat.getColor(context, R.color.c_353535));
            holder.secondaryView.setTextColor(ContextCompat.getColor(context, R.color.c_353535));
        }
        // The background is set on every bind, so a recycled row always shows the same fixed
        // color.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.c_FAFAFA));

        return convertView;
    }

    public class SubItemViewHolder {
        public TextView primaryView;
        public TextView secondaryView;

        public SubItemViewHolder(View contentView) {
            primaryView = (TextView) contentView.findViewById(R.id.tvPopTypeFour1);
            secondaryView = (TextView) contentView.findViewById(R.id.tvPopTypeFour2);
        }
    }
}
