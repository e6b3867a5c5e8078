package tab.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import k0.c0_2;

/**
 * Pages are the given views, kept in the caller's list.
 */
public class ViewPagerAdapter extends c0_2 {
    private List<View> views;

    public ViewPagerAdapter(List<View> mListViews) {
        views = mListViews;
    }

    @Override
    public void b(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int e() {
        return views.size();
    }

    @Override
    public Object j(ViewGroup container, int position) {
        // Inserted at index 0. The view itself is returned, so k matches pages by identity.
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean k(View view, Object arg1) {
        return view == arg1;
    }
}
