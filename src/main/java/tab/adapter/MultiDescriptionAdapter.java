/*
 * Lists third-level options as rows of two text views. Both views take the highlight color when
 * the option's isSelect flag is set, and the normal color otherwise. Rows are recycled through a
 * holder kept in the view tag. getItem and getItemId return null and 0, so callers read beans from
 * their own list.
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

public class MultiDescriptionAdapter extends BaseAdapter {

    private Context context;
    private List<V1Products.Data.Item.TabList.ThrCList> items;
    private LayoutInflater inflater;
    private boolean multiDescription;

    public MultiDescriptionAdapter(Context context, List<V1Products.Data.Item.TabList.ThrCList> thrList, boolean multiDescription) {
        items = thrList;
        this.multiDescription = multiDescription;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never reached for it.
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
        MultiDescriptionViewHolder holder = null;
        // A view is inflated only when none is offered for reuse. The holder set as its tag avoids
        // repeated findViewById calls on recycled rows.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_pop_type_third, parent, false);
            holder = new MultiDescriptionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MultiDescriptionViewHolder) convertView.getTag();
        }

        V1Products.Data.Item.TabList.ThrCList bean = items.get(position);
        // Only the primary view gets text here, while the secondary view is only recolored.
        holder.primaryView.setText(bean.name);
        if (bean.isSelect) {
            holder.primaryView.setTextColor(ContextCompat.getColor(context, R.color.c_4BD3CA));
            holder.secondaryView.setTextColor(ContextCompat.getColor(context, R.color.c_4BD3CA));
        } else {
            holder.primaryView.setTextColor(ContextCompat.getColor(context, R.color.c_353535));
            holder.secondaryView.setTextColor(ContextCompat.getColor(context, R.color.c_353535));
        }
        // Every row gets the same background color, whether or not it is selected.
        convertView.setBackgroundColor(context.getResources().getColor(R.color.c_FAFAFA));

        return convertView;
    }

    public class MultiDescriptionViewHolder {
        public TextView primaryView;
        public TextView secondaryView;

        public MultiDescriptionViewHolder(View contentView) {
            primaryView = (TextView) contentView.findViewById(R.id.tvPopTypeThird1);
            secondaryView = (TextView) contentView.findViewById(R.id.tvPopTypeThird2);
        }
    }
}
