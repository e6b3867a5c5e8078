/*
 * Shows first-level categories as cells holding an icon and a name. A tap on a cell is forwarded,
 * with the category and its position, to the listener given in the constructor.
 */
package tab.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V1IndexTop;
import com.facebook.drawee.view.SimpleDraweeView;

import base.BaseListAdapter;
import app.helper.UiHelper;
import holder.ViewHolder;

import java.util.List;

public class MainTypeAdapter extends BaseListAdapter<V1IndexTop.Data.FirstCategory> {

    private MainTypeListener listener;

    public MainTypeAdapter(Context context, List<V1IndexTop.Data.FirstCategory> goods, MainTypeListener listener) {
        super(context, R.layout.view_type, goods);
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final V1IndexTop.Data.FirstCategory bean, final int position) {
        SimpleDraweeView ivViewType = (SimpleDraweeView) holder.getView(R.id.ivViewType);
        // The icon is loaded through UiHelper from the category's image field.
        UiHelper.loadImage(ivViewType, bean.image);
        TextView tvViewType = (TextView) holder.getView(R.id.tvViewType);
        tvViewType.setText(bean.firstCname);
        holder.getView(R.id.llViewType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, in which case taps are ignored.
                if (listener != null) {
                    listener.onCategoryClick(bean, position);
                }
            }
        });
    }

    // 类型点击监听器
    public interface MainTypeListener {
        void onCategoryClick(V1IndexTop.Data.FirstCategory bean, int position);
    }
}
