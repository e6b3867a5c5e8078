/*
 * setAdapter rebuilds every child. For each adapter position it takes the adapter's view, wraps it
 * in a TagView sized by that view's own layout params, adds the wrapper to this FlowLayout, and
 * hangs a click listener on the wrapper that reports the position. The listener field is read at
 * click time, so it can be set before or after the adapter.
 */
package com.base.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import flow.TagAdapter;

/**
 * 标签流式布局：每个标签视图由 TagAdapter 生成，包在一个 TagView 里排成多行，点击标签时回调其位置
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter tagAdapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        tagAdapter = adapter;
        // Old tags are dropped, so calling setAdapter again replaces them; the adapter must not be
        // null.
        removeAllViews();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            TagView tagViewContainer = new TagView(getContext());
            // 标签自身的外边距留给外层的 TagView，标签铺满 TagView
            if (tagView.getLayoutParams() != null) {
                tagViewContainer.setLayoutParams(tagView.getLayoutParams());
            } else {
                // A tag view without params gets a wrap-content MarginLayoutParams, which gives
                // the wrapper zero margins.
                tagViewContainer.setLayoutParams(new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            tagViewContainer.addView(tagView, new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(tagViewContainer);

            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            tagViewContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click lands on the TagView wrapper, so v is the wrapper, not the
                    // adapter's view.
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }
}
