/*
 * Lays out children from left to right and wraps them onto a new line when the next child, margins
 * included, would exceed the width inside the padding. onMeasure measures each visible child and
 * sizes the layout from the widest line and the summed line heights, stopping once max_lines lines
 * have been counted. onLayout repeats the wrapping to fill the public lineViews, lineHeights and
 * lineWidths lists, then places each line according to gravity (start, center or end). Children
 * are cast to MarginLayoutParams, which the generateLayoutParams overrides supply. Both gravity
 * and max_lines come from the TagFlowLayout styleable and default to -1.
 */
package com.base.view.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName FlowLayout
 * @Description 流式布局
 */
public class FlowLayout extends ViewGroup {
    private static final int GRAVITY_NONE = -1;//默认，从左往右
    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_END = 1;
    private static final String TAG = "FlowLayout";
    /**
     * Holds one of the GRAVITY_ constants, read in the constructor; onLayout's switch handles
     * exactly these three values.
     */
    private int gravity;


    /**
     * These lists are cleared and refilled on each onLayout pass, so they always reflect the most
     * recent layout.
     */
    public List<List<View>> lineViews = new ArrayList<>();//用于存放每行的view集合：每一个集合代表一行
    public List<Integer> lineHeights = new ArrayList<>();//存放每行的高度
    public List<Integer> lineWidths = new ArrayList<>();//每行的宽度之和

    /**
     * Holds the line being filled during onLayout; when a line wraps, this list is stored in
     * lineViews and replaced with a new one.
     */
    private List<View> currentLine = new ArrayList<>();
    /**
     * Any value of 0 or less means no limit, since both onMeasure and onLayout check maxLines > 0.
     */
    private int maxLines=-1;//最大行数

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //支持自定义属性gravity
    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The attribute set may be null when the one-argument constructor is used, in which case
        // both defaults of -1 apply.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        gravity = typedArray.getInt(R.styleable.TagFlowLayout_gravity, GRAVITY_NONE);
        maxLines = typedArray.getInt(R.styleable.TagFlowLayout_max_lines, -1);
        typedArray.recycle();
    }


    /**
     * 给出一个空的布局参数，这样计算的时候只要看一下这个布局参数的类型是否正确就行
     */
    @Override
    public LayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content and zero margins, so the
        // MarginLayoutParams casts in measuring and layout still hold.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 首先获取父布局为FlowLayout的宽高以及宽高的MODE
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        //计算FlowLayout的宽高
        //FlowLayout的宽高是所有子View的宽高决定的
        int childCount = getChildCount();//获的子View的数量
        // Counts lines closed by a wrap, compared against maxLines at the start of each iteration.
        int lineCount = 0;//已换行的数量
        int width = 0;//的到最终宽度
        int height = 0;//得到最终高度


        int lineWidth = 0;//记录每一行的宽度
        int lineHeight = 0;//记录每一行的高度

        //循环测量每一个子View的宽高
        for (int i = 0; i < childCount; i++) {
            //是否达到最大行数
            if (maxLines > 0&&lineCount>=maxLines){
                break;
            }
            View childView = getChildAt(i);
            // Gone children take no space, but if the last child is gone, the open line would
            // never be added to width and height, so it is closed here.
            if (childView.getVisibility() == View.GONE) {
                if (i == childCount - 1) {//如果不处理 最后一个隐藏 将没法参与到高度计算
                    width = Math.max(lineWidth, width);//最后一行
                    height += lineHeight;
                }
                continue;
            }

            // 测量子View的宽和高
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            // 得到LayoutParams（mLeft,mRight,mTop,mBottom）
            MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
            // 子View占据的宽度
            //2.子view的宽度 加上设置的 leftMargin和 rightMargin
            int childWidth = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Margins are included so the wrap test and the line height match the space the child
            // occupies in onLayout.
            int childHeight = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 宽度不够换行
            //view在onMeasure中设置测量的宽度  如果测量的宽度小于自身的宽度那么就不能充分显示  将line宽度相加大于当前Layout宽度 那么换行
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // 换一行之后，此View就是一个新行的第一个
                // 比较记录的每一行的宽度  获取最大值
                width = Math.max(width, lineWidth);
                // 新的下一行的起始行高累加
                height += lineHeight;
                //记录换行的数量
                lineCount++;
                // Wrap example: with 280px available, a line of 200 plus a child of 100 gives 300
                // > 280, so the running line is folded into width and height and the child starts
                // a new line.
                lineWidth = 0;
                lineHeight = 0;
            }
            // 没有换行，选中对比正在遍历的子View高度和已经统计的高度
            // 取较大的值作为当前行的行高
            // 正在遍历的子View，lineWidth占据的宽度使用累加的方式增加
            lineWidth += childWidth;
            // A line is as tall as its tallest child including vertical margins.
            lineHeight = Math.max(lineHeight, childHeight);

            // 标记，父布局的高度至少是，paddingTop+累加高度值（lineHeight）+paddingBottom
            // 记录换行之后，前一行的高度累加
            if (i == childCount - 1) {
                // Only the last child can close the final line, because no later child will
                // trigger a wrap for it.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
        }

        // 如果，父布局不是精确的（精确：具体的值，match_parent，精确的值）
        int measureHeightAll;
        // Under AT_MOST or UNSPECIFIED the width shrinks to the widest line plus padding, while
        // EXACTLY keeps the parent's size; height follows the same rule below.
        if (modeWidth != MeasureSpec.EXACTLY) {
            //加上padding
            sizeWidth = width + getPaddingLeft() + getPaddingRight();
        }
        if (modeHeight == MeasureSpec.EXACTLY) {
            //如果是EXACTLY 直接使用指定高度
            measureHeightAll = sizeHeight;
        } else {
            //加上padding
            measureHeightAll = height + getPaddingTop() + getPaddingBottom();
        }
        //保存测量的宽度和高度
        setMeasuredDimension(sizeWidth, measureHeightAll);

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Clearing first means repeated layout passes do not pile up stale lines.
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();

        //自己的宽度
        int flowWidth = getWidth();
        // flowWidth is the final laid-out width, so lines here can break differently from
        // onMeasure when that width differs from the measure spec size.
        int childCount = getChildCount();
        int lineWidth = 0;//记录每一行的宽度
        int lineHeight = 0;
        //确定每一行的view集合
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
            int childMeasuredWidth = childView.getMeasuredWidth();
            int childMeasuredHeight = childView.getMeasuredHeight();
            //如果加载下一个view的宽度+当前的宽度和 大于自身的宽度 挂断
            if (lineWidth + childMeasuredWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin > flowWidth - getPaddingLeft() - getPaddingRight()) {
                //换行
                //存储每一行的高度
                lineHeights.add(lineHeight);
                // Same wrap rule as onMeasure: measured width plus horizontal margins against the
                // width inside the padding.
                lineViews.add(currentLine);
                lineWidths.add(lineWidth);

                // The new line starts at the wrapping child's full height, so the max below leaves
                // it unchanged for that child.
                lineHeight = marginLayoutParams.topMargin + childMeasuredHeight + marginLayoutParams.bottomMargin;
                //存放
                currentLine = new ArrayList<>();
                lineWidth = 0;
            }
            lineWidth += childMeasuredWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            lineHeight = Math.max(lineHeight, childMeasuredHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin);
            currentLine.add(childView);
        }

        //因为上面 只是在for循环中添加 但是到达底部的view没有放置到集合中（如果尾部存在居中、尾部对齐 那么取到的其他行的最大宽度肯定是flowWidth）
        lineHeights.add(lineHeight);
        // The last open line is stored after the loop, so lineViews always has at least one entry,
        // even with no visible children (an empty line of width 0).
        lineWidths.add(lineWidth);
        lineViews.add(currentLine);

        //确定每一个view的位置
        int left = getPaddingLeft(), top = getPaddingTop();
        int size = lineViews.size();
        for (int i = 0; i < size; i++) {
            // Lines at index maxLines and beyond are skipped, so their children are not given a
            // position in this pass.
            if (maxLines > 0&&i>=maxLines){
                break;
            }

            // 每一行->View集合
            currentLine = lineViews.get(i);
            // 当前行的最大高度
            int rowHeight = lineHeights.get(i);
            // 当前行的总宽度
            int currentLineWidth = lineWidths.get(i);

            // 根据对齐方式，按剩余宽度和起始摆放位置
            switch (gravity) {
                case GRAVITY_NONE:
                    left = getPaddingLeft();
                    break;
                case GRAVITY_CENTER:
                    //从中间开始
                    left = (flowWidth - getPaddingLeft() - getPaddingRight() - currentLineWidth) / 2 + getPaddingLeft();
                    break;
                case GRAVITY_END:
                    //居右摆放
                    left = flowWidth - getPaddingRight() - currentLineWidth;
                    break;
            }
            for (int j = 0; j < currentLine.size(); j++) {
                View view = currentLine.get(j);
                if (view.getVisibility() == View.GONE) {
                    continue;
                }
                MarginLayoutParams layoutParams = (MarginLayoutParams) view.getLayoutParams();
                //子view的定位区间
                int leftChild = left + layoutParams.leftMargin;
                int topChild = top + layoutParams.topMargin;
                int rightChild = leftChild + view.getMeasuredWidth();
                int bottomChild = topChild + view.getMeasuredHeight();
                //指定子View在屏幕上摆放的位置
                view.layout(leftChild, topChild, rightChild, bottomChild);
                //起始位置右移
                left += view.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;

            }
            // Each line moves top down by that line's tallest child, including its vertical
            // margins.
            top += rowHeight;
        }
    }

    /**
     * 重写新的LayoutParams（mLeft,mRight,mTop,mBottom）
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Builds the params from the child's XML attributes, so layout_margin values declared on
        // children are kept.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        // Wraps params from another layout type so the MarginLayoutParams casts still hold; the
        // new params start with zero margins.
        return new MarginLayoutParams(p);
    }

}
