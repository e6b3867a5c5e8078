/*
 * Holds a tag data list and asks subclasses to build one view per item for a flow layout.
 */
package flow;

import android.view.View;

import com.base.view.tag.FlowLayout;

import java.util.List;

/**
 * 标签数据适配器：为 TagFlowLayout 的每一项数据生成标签视图
 */
public abstract class TagAdapter<T> {

    private List<T> tagDatas;

    public TagAdapter(List<T> datas) {
        tagDatas = datas;
    }

    public int getCount() {
        // A null list counts as zero items.
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
