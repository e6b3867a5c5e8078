/*
 * Shows hotel tags as a list of text chips, where a tap toggles the tapped tag and clears the
 * others. Selection lives in each item's isSelect flag, which convert reads to set the chip's
 * selected state. Each tap redraws the list and passes the tapped tag to the optional listener.
 */
package tab.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1Products;

import base.BaseListAdapter;
import app.helper.CommonUtils;
import holder.ViewHolder;

import java.util.List;

public class HotelTypeAdapter extends BaseListAdapter<V1Products.TagList> {
    private HotelTypeListener listener;

    public HotelTypeAdapter(Context context, List<V1Products.TagList> goods) {
        super(context, R.layout.item_main_hotel_type, goods);
    }

    /**
     * Items are matched by tagId. Tapping a selected tag deselects it and leaves nothing selected.
     * Tapping an unselected tag selects it and clears all the others.
     */
    private void updateSelection(V1Products.TagList sub) {
        for (V1Products.TagList tagList : items) {
            if (tagList.tagId == sub.tagId) {
                if (sub.isSelect) {
                    tagList.isSelect = false;
                } else {
                    tagList.isSelect = true;
                }
            } else {
                tagList.isSelect = false;
            }
        }
    }

    /**
     * Clears every flag and redraws, without notifying the listener.
     */
    public void clearSelection() {
        for (V1Products.TagList sub : items) {
            sub.isSelect = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, final V1Products.TagList bean, int position) {
        final TextView tvHotelBed = (TextView) holder.getView(R.id.tv_hotel_bed);
        tvHotelBed.setText(CommonUtils.nullToEmpty(bean.tagName));
        if (bean.isSelect) {
            tvHotelBed.setSelected(true);
        } else {
            tvHotelBed.setSelected(false);
        }
        tvHotelBed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the tag even when this tap deselected it, so listeners can
                // check bean.isSelect to tell the two cases apart.
                updateSelection(bean);
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onTypeSelected(bean);
                }
            }
        });
    }

    public void setHotelTypeListener(HotelTypeListener listener) {
        this.listener = listener;
    }

    public interface HotelTypeListener {
        void onTypeSelected(V1Products.TagList bean);
    }
}
