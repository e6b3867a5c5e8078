/*
 * Builds three kinds of full-screen popup over a parent view: a list of string choices, a
 * two-option sheet, and a single-line text input. Each method inflates its own layout, wraps it in
 * a PopupWindow that fills the parent with a translucent background, shows it, then finds the
 * child views and wires their click handlers. Every handler that reports a result dismisses the
 * popup first and then calls the caller's listener, so the popup is already closed when the
 * listener runs. No state is kept between calls; each call creates a new window.
 */
package app.helper;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.view.MyListView;

import java.util.List;

/**
 * 各种弹窗
 */

public class Popups {

    /**
     * 多选
     */
    public static void showMultiChoicePopup(Context ctx, ViewGroup vgParent
            , final List<String> items, final ItemClickListener listener) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_mul_choice, null, false);
        // MATCH_PARENT both ways, so the popup covers the whole parent and its
        // background dims everything behind the list.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x87000000));
        // The popup is not focusable and outside touches do not dismiss it; the cancel view and
        // item clicks are what close it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup is shown before the list is found and filled; the adapter is attached at the
        // end of the method.
        popupWindow.showAtLocation(vgParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
        MyListView lvItems = (MyListView) view.findViewById(R.id.mlv);
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is final and always assigned, so the real check is isShowing, which
                // means only a showing popup is dismissed.
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                // The listener runs even if the popup was already closed, and it gets only the row
                // position because ChoiceAdapter exposes no item object.
                listener.onItemSelected(position);
            }
        });
        // A null items list gives an empty list, since ChoiceAdapter.getCount returns 0 for null.
        lvItems.setAdapter(new ChoiceAdapter(ctx, items));
    }

    /**
     * 选择
     */
    public static void showChoicePopup(Context ctx, ViewGroup vgParent
            , String t1, String t2, final ChoiceListener l) {
        // The window setup is the same as the multi-choice popup, but the two rows take their text
        // from t1 and t2.
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_choice, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x87000000));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(vgParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        tv1.setText(t1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        tv2.setText(t2);
        // The cancel view only dismisses; unlike tv1 and tv2 it calls neither ChoiceListener
        // method.
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                // tv1 always maps to onConfirm and tv2 to onCancel, whatever text the caller put
                // in them.
                l.onConfirm();
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                l.onCancel();
            }
        });
    }

    /**
     * 单条输入内容
     */
    public static void showInputPopup(Context ctx, ViewGroup vgParent, String title, String content, final InputListener listener) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.pop_edit, null, false);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x87000000));
        // Unlike the choice popups this one is focusable, so the EditText can take focus and
        // keyboard input; it is centred and has no animation style.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(vgParent, Gravity.CENTER, 0, 0);
        popupWindow.update();

        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        final EditText cetInput = (EditText) view.findViewById(R.id.cetInput);
        // content pre-fills the field; the text sent back is read only at confirm time, so it
        // reflects the user's edits and may be empty.
        cetInput.setText(content);
        TextView tvCancle = (TextView) view.findViewById(R.id.tvCancle);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        // Confirm dismisses first and then reads the field; the cancel view closes the popup
        // without calling the listener.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
                String s = cetInput.getText().toString();
                listener.onInputConfirm(s);
            }
        });
    }


    public interface InputListener {
        //输入完毕
        void onInputConfirm(String content);
    }

    /**
     * Feeds the multi-choice list with one row per string, setting each row's text from items by
     * position.
     */
    public static class ChoiceAdapter extends BaseAdapter {
        private List<String> items;
        private Context context;


        public ChoiceAdapter(Context context, List<String> items) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            // There is no item object and the id is fixed at 0; click handling works from the
            // position alone.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused and only their text is replaced, so the row layout must
            // contain a TextView with the tvPopMulChoice id.
            if (convertView == null)
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pop_mul_choice, parent, false);
            ((TextView) convertView.findViewById(R.id.tvPopMulChoice)).setText(items.get(position));
            return convertView;
        }

    }

    /**
     * Receives the zero-based position of the clicked row in the list passed to
     * showMultiChoicePopup.
     */
    public interface ItemClickListener {
        void onItemSelected(int position);

    }

    /**
     * Callbacks for showChoicePopup: onConfirm fires for the first row and onCancel for the
     * second; the separate cancel view calls neither.
     */
    public interface ChoiceListener {
        void onConfirm();

        void onCancel();
    }

}
