/*
 * Shows suppliers as a list of names for a BaseListAdapter. On each bind, convert marks the row
 * selected when its id matches the supplier id kept by SessionManager. A click on a row hands that
 * supplier to the listener, if one is set. The selection is worked out again on every bind, so
 * rows drawn after a session change show the new current supplier.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.UserBean;

import java.util.List;

import app.helper.CommonUtils;
import app.helper.SessionManager;
import base.BaseListAdapter;
import holder.ViewHolder;

/**
 * 切换商户的列表：商户名，当前商户标为选中；点击一行回调所选商户
 */
public class SupplierAdapter extends BaseListAdapter<UserBean.Supplier> {

    public interface OnSupplierSelectedListener {
        void onSupplierSelected(UserBean.Supplier data);
    }

    /**
     * Stays null until setOnSupplierSelectedListener is called, and clicks are ignored until then.
     */
    private OnSupplierSelectedListener listener;

    public SupplierAdapter(Context context, List<UserBean.Supplier> suppliers) {
        super(context, R.layout.item_supplier, suppliers);
    }

    public void setOnSupplierSelectedListener(OnSupplierSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final UserBean.Supplier supplier, int position) {
        TextView name = (TextView) holder.getView(R.id.tv_supplier_name);
        name.setText(CommonUtils.nullToEmpty(supplier.name));
        // A supplier with a null id is never shown as selected, even when the session id is also
        // null.
        name.setSelected(supplier.id != null
                && supplier.id.equals(SessionManager.getInstance(context).getSupplierId()));
        // The click listener is set again on every bind, so a reused row view always reports the
        // supplier it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing.
                if (listener != null) {
                    listener.onSupplierSelected(supplier);
                }
            }
        });
    }
}
