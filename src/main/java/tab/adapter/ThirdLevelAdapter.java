/*
 * Lists third-level options as selectable title cells. Long titles get a smaller text size, and
 * the row container is marked selected when the option's isSelect flag is set, so the layout's
 * selector can style it. Rows are recycled through a holder kept in the view tag. getItem and
 * getItemId return null and 0.
 */
package tab.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Products;

import app.helper.CommonUtils;

import java.util.List;

public class ThirdLevelAdapter extends BaseAdapter {

    private Context context;
    private List<V1Products.Data.Item.TabList.ThrCList> items;
    private LayoutInflater inflater;
    private String tabId;

    public ThirdLevelAdapter(Context context, List<V1Products.Data.Item.TabList.ThrCList> thrList, String tabId) {
        items = thrList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.tabId = tabId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
        ThirdLevelViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fifter_type, parent, false);
            holder = new ThirdLevelViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast assumes the recycled view was inflated here from item_fifter_type.
            holder = (ThirdLevelViewHolder) convertView.getTag();
        }

        V1Products.Data.Item.TabList.ThrCList bean = items.get(position);
        // Names longer than 8 characters drop to 10sp, others use 13sp. A 9-character name gets
        // 10sp, an 8-character one 13sp. Length is measured on the nullToEmpty result.
        if (CommonUtils.nullToEmpty(bean.name).length() > 8) {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        } else {
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        // The text size is set in both branches above, so a recycled row never keeps the previous
        // row's size.
        holder.title.setText(bean.name);
        if (bean.isSelect) {
            // Both branches set the state, so a recycled row does not keep an earlier row's
            // selection.
            holder.container.setSelected(true);
        } else {
            holder.container.setSelected(false);
        }
        return convertView;
    }

    public class ThirdLevelViewHolder {
        public TextView title;
        public LinearLayout container;

        public ThirdLevelViewHolder(View contentView) {
            title = (TextView) contentView.findViewById(R.id.iv_type_title);
            // The whole inflated row is used as the container, so the layout's root must be a
            // LinearLayout or this cast fails.
            container = (LinearLayout) contentView;
        }
    }
}
