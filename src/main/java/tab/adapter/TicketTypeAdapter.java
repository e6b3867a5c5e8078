/*
 * Lists ticket types, each row showing the type's name and its tickets as tappable tags in a flow
 * layout. Only one ticket is selected at a time across all types. The adapter remembers the last
 * selected type and ticket. A tag tap clears the old ticket's flag, sets the new one, redraws
 * every row and reports the pair to the optional listener. Selection is stored on the ticket
 * beans, so each tag view reads isSelect when it is built.
 */
package tab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.base.view.tag.FlowLayout;
import com.base.view.tag.TagFlowLayout;
import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.V2Products;

import flow.TagAdapter;

import java.util.List;

public class TicketTypeAdapter extends BaseAdapter {

    private List<V2Products.Data.TabList.TypeList> types;
    private LayoutInflater inflater;

    /**
     * Set only by tag taps. clearTicketSelection resets the ticket's flag but keeps both
     * references.
     */
    private V2Products.Data.TabList.TypeList selectedType;
    private V2Products.Data.TabList.Tickets selectedTicket;
    private OnTicketSelectedListener listener;

    public TicketTypeAdapter(Context context, List<V2Products.Data.TabList.TypeList> types) {
        this.types = types;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return types == null ? 0 : types.size();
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
        TicketTypeViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fifter_type, parent, false);
            holder = new TicketTypeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TicketTypeViewHolder) convertView.getTag();
        }

        final V2Products.Data.TabList.TypeList bean = types.get(position);
        holder.title.setText(bean.name);
        // The tag adapter and click listener are rebuilt on every bind, so a recycled row shows
        // only this type's tickets.
        bindTickets(holder.tagLayout, bean, bean.tickets);
        return convertView;
    }

    /**
     * 渲染门票标签列表
     */
    private void bindTickets(final TagFlowLayout tagLayout, final V2Products.Data.TabList.TypeList type, final List<V2Products.Data.TabList.Tickets> tickets) {
        // With no tickets, the row's tag layout is emptied, so a recycled row does not keep the
        // previous type's tickets.
        if (tickets == null || tickets.isEmpty()) {
            tagLayout.removeAllViews();
            return;
        }

        tagLayout.setAdapter(new TagAdapter<V2Products.Data.TabList.Tickets>(tickets) {
            @Override
            public View getView(FlowLayout parent, int position, V2Products.Data.TabList.Tickets bean) {
                // Each tag view is inflated fresh, with the flow layout as parent for its layout
                // params, and is not reused.
                View convertView = inflater.inflate(R.layout.item_fifter_tickets, tagLayout, false);
                TextView ticketItem = (TextView) convertView.findViewById(R.id.iv_ticket_title);
                ticketItem.setText(bean.name);
                ticketItem.setSelected(bean.isSelect);
                return convertView;
            }
        });

        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (tickets != null && tickets.size() > 0) {
                    selectedType = type;
                    // Clearing the previous ticket first keeps exactly one ticket selected, even
                    // when the previous one belongs to another type's row.
                    if (selectedTicket != null) {
                        selectedTicket.isSelect = false;
                    }
                    final V2Products.Data.TabList.Tickets bean = tickets.get(position);
                    bean.isSelect = true;
                    selectedTicket = bean;

                    // Redraws every row, so both the old and the new ticket's highlights update
                    // before the listener runs.
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onTicketSelected(selectedType, bean);
                    }
                }

                return true;
            }
        });
    }

    /**
     * 清空当前选中的门票
     */
    public void clearTicketSelection() {
        // Only the remembered ticket's flag is reset. selectedType and selectedTicket stay set, so
        // a second call resets and redraws again. With nothing selected yet, nothing happens.
        if (selectedTicket != null) {
            selectedTicket.isSelect = false;
            notifyDataSetChanged();
        }
    }

    public void setListener(OnTicketSelectedListener productTicketListener) {
        listener = productTicketListener;
    }

    public interface OnTicketSelectedListener {
        void onTicketSelected(V2Products.Data.TabList.TypeList type, V2Products.Data.TabList.Tickets ticket);
    }

    public class TicketTypeViewHolder {

        public TextView title;
        public TagFlowLayout tagLayout;

        public TicketTypeViewHolder(View contentView) {
            title = (TextView) contentView.findViewById(R.id.iv_type_title);
            tagLayout = (TagFlowLayout) contentView.findViewById(R.id.tfl_type_tickets);
        }
    }
}
