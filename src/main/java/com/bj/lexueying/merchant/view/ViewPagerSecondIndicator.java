/*
 * Builds a row of fixed-width tabs and draws a small upward triangle under the current one. Each
 * tab is a RelativeLayout holding an inflated title item and a divider at its left edge.
 * setTabItemTitles creates the tabs, binds clicks and places the triangle under the first tab;
 * onSizeChanged recentres it once the width is known. No ViewPager is involved: the host moves the
 * triangle with moveIndicatorToTab and sets title colours and arrow icons by index through the
 * other public methods. A click calls selectTab on that tab and then the item listener, which must
 * already be set.
 */
package com.bj.lexueying.merchant.view;

import android.support.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

import java.util.List;

import ui.widget.DensityUtil;

/**
 * 第二导航栏
 */
public class ViewPagerSecondIndicator extends LinearLayout
{
	public SecondItemClickListener itemClickListener;

	/**
	 * Empty until initTrianglePath runs from onSizeChanged or setTabItemTitles, so nothing visible
	 * is drawn before then.
	 */
	private Path trianglePath;
	private Paint trianglePaint;
	/**
	 * x of the triangle's left corner that centres it in the first tab.
	 */
	private int initTranslationX;
	/**
	 * Added to initTranslationX; moveIndicatorToTab sets it to a whole number of tab widths.
	 */
	private int translationX;
	private int visibleTabCount;
	private List<String> tabTitles;
	private int indicatorWidth;
	private int indicatorHeight;

	/**
	 * 默认颜色定义
	 */
	private static final String INDICATOR_COLOR = "#FBFBFA";
	private static final String TEXT_NORMAL_COLOR = "#5C5C5C";
	private static final String TEXT_SELECTED_COLOR = "#4BD3CA";
	private static final String DIVIDER_COLOR = "#EFEEED";

	/**
	 * 默认显示的个数
	 */
	private static final int defaultVisibleTabCount = 4;

	private static final float ratio = 1 / 6f;

	public ViewPagerSecondIndicator(Context context)
	{
		this(context, null);
	}

	public ViewPagerSecondIndicator(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		//读取自定义属性
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerSecondIndicator);
		// Defaults to 4 and values below 1 fall back. Widths divide by this count, so it must
		// stay above zero.
		visibleTabCount = array.getInt(R.styleable.ViewPagerSecondIndicator_item_second_count, defaultVisibleTabCount);
		if (visibleTabCount <= 0)
		{
			visibleTabCount = defaultVisibleTabCount;
		}
		array.recycle();
		indicatorWidth = DensityUtil.dpToPx( 10f, context);
		indicatorHeight = DensityUtil.dpToPx( 4f,context);
		// Kept for createTabView, which inflates one item per title.
		inflater = LayoutInflater.from(context);
		//初始化路径和画笔
		trianglePath = new Path();
		trianglePaint = new Paint();
		trianglePaint.setAntiAlias(true);
		trianglePaint.setColor(Color.parseColor(INDICATOR_COLOR));
		trianglePaint.setStyle(Paint.Style.FILL);
		trianglePaint.setPathEffect(new CornerPathEffect(3));
	}

	private View createTabView(String data)
	{

		RelativeLayout layout = new RelativeLayout(getContext());
		// The outer cell is one tab's share of the display width and 36dp high: 1080px over 4 tabs
		// is 270px.
		LayoutParams params = new LayoutParams(getScreenWidth() / visibleTabCount, DensityUtil.dpToPx( 36f,getContext()));
		layout.setLayoutParams(params);
		// The item is 1dp narrower than the cell, leaving room for the divider.
		final RelativeLayout.LayoutParams itemParams = new RelativeLayout.
				LayoutParams(getScreenWidth() / visibleTabCount - DensityUtil.dpToPx( 1f,getContext()),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Inflated without a parent, so the item layout's own root layout params are not kept;
		// itemParams replaces them.
		View tabItem = inflater.inflate(R.layout.view_item_second_indicator, null);
		itemParams.addRule(RelativeLayout.END_OF);
		TextView textView = (TextView) tabItem.findViewById(R.id.tvSecondTitle);
		textView.setText(data);
		tabItem.setLayoutParams(itemParams);
		//设置分割线
		ImageView divider = new ImageView(getContext());
		divider.setBackgroundColor(Color.parseColor(DIVIDER_COLOR));
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.
				LayoutParams(DensityUtil.dpToPx(1f,getContext()),DensityUtil.dpToPx( 25f,getContext()));
		// Only vertical centring is set, so the divider sits at the cell's left edge. Because it
		// is added after the item, it draws over it.
		dividerParams.addRule(RelativeLayout.CENTER_VERTICAL);
		divider.setLayoutParams(dividerParams);

		layout.addView(tabItem);
		layout.addView(divider);
		return layout;
	}

	/**
	 * Colours the tab's title as selected and sets its arrow to the up icon, without resetting the
	 * other tabs; callers use resetTextColors or deselectTab for those. It expects the item root
	 * to be a LinearLayout with the TextView at index 0 and the arrow ImageView at index 1, and
	 * the type checks skip any other shape.
	 */
	private void selectTab(int position)
	{

		// 高亮当前选中的位置
		View view = getChildAt(position);
		if (view instanceof RelativeLayout)
		{
			RelativeLayout v = (RelativeLayout) view;
			int childCount = v.getChildCount();
			if (childCount == 0)
			{
				return;
			}
			for (int i = 0; i < childCount; i++)
			{
				View childAt = v.getChildAt(i);
				if (childAt instanceof LinearLayout)
				{
					LinearLayout layout = (LinearLayout) childAt;
					View view1 = layout.getChildAt(0);
					View view2 = layout.getChildAt(1);
					//设置文字颜色
					if (view1 instanceof TextView)
					{
						TextView mTV = (TextView) view1;
						mTV.setTextColor(Color.parseColor(TEXT_SELECTED_COLOR));
					}
					if(view2 instanceof ImageView)
					{
						ImageView arraw = (ImageView) view2;
						setArrowImage(arraw,false);
					}
				}
			}
		}
	}

	/**
	 * The base runs along y=0 and the apex sits indicatorHeight above it at mid-width.
	 * dispatchDraw puts y=0 on the bottom edge, so the triangle points up into the view.
	 */
	private void initTrianglePath()
	{
		trianglePath = new Path();
		trianglePath.moveTo(0, 0);
		trianglePath.lineTo(indicatorWidth, 0);
		trianglePath.lineTo(indicatorWidth / 2, -indicatorHeight);
		trianglePath.close();
	}

	/**
	 * Draws on every pass, before the children, so tab views paint over the triangle where they
	 * overlap.
	 */
	@Override
	public void dispatchDraw(Canvas canvas)
	{
		canvas.save();
		canvas.translate(initTranslationX + translationX, getHeight());
		canvas.drawPath(trianglePath, trianglePaint);
		canvas.restore();
		super.dispatchDraw(canvas);
	}

	private LayoutInflater inflater;

	/**
	 * Resets the image's current animation, if any, back to its start.
	 */
	public void resetArrowAnimation(ImageView img)
	{
		Animation animation = img.getAnimation();
		if (animation != null)
		{
			animation.reset();
		}
	}

	/**
	 * 计算出手机的宽度
	 */
	public int getScreenWidth()
	{
		// Reads the display's full pixel width on every call. Tab widths use it, while the
		// triangle's offsets use getWidth().
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * Returns the list object passed to setTabItemTitles, or null before titles are set.
	 */
	public List<String> getTabTitles()
	{
		return tabTitles;
	}

	public void startArrowAnimation(ImageView img)
	{
		// setFillAfter keeps the arrow in the animation's end state, and the linear interpolator
		// gives it a constant speed.
		Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.arraw_rotate);
		anim.setFillAfter(true);
		anim.setInterpolator(new LinearInterpolator());
		img.startAnimation(anim);
	}

	public void setArrowImage(ImageView img, boolean isDown)
	{
		// isDown true shows the down arrow icon; false shows the up icon.
		if (isDown)
		{
			img.setImageResource(R.mipmap.icon_arraw_down);
		} else
		{
			img.setImageResource(R.mipmap.icon_arraw_up);
		}
	}

	/**
	 * 为每个tab添加点击事件
	 */
	public void bindItemClickListeners()
	{
		// Each handler captures its tab index. The listener is called without a null check, so
		// setOnSecondItemClickListener must run before any tab can be clicked.
		int count = getChildCount();
		if (count == 0)
		{
			return;
		}
		for (int i = 0; i < count; i++)
		{
			final int j = i;
			View view = getChildAt(i);
			view.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					//设置tab
					selectTab(j);
					itemClickListener.onSecondItemClick(j);
				}
			});
		}
	}

	/**
	 * Replaces one tab's title and turns its arrow to the down icon, leaving colours alone; a
	 * position with no child does nothing.
	 */
	public void setTabTitle(String title, int position)
	{
		View view = getChildAt(position);
		if (view instanceof RelativeLayout)
		{
			RelativeLayout v = (RelativeLayout) view;
			int childCount = v.getChildCount();
			if (childCount == 0)
			{
				return;
			}
			for (int i = 0; i < childCount; i++)
			{
				View childAt = v.getChildAt(i);
				if (childAt instanceof LinearLayout)
				{
					LinearLayout layout = (LinearLayout) childAt;
					View view1 = layout.getChildAt(0);
					View view2 = layout.getChildAt(1);
					//设置文字
					if (view1 instanceof TextView)
					{
						TextView mTV = (TextView) view1;
						mTV.setText(title);
					}
					if(view2 instanceof ImageView)
					{
						ImageView arraw = (ImageView) view2;
						setArrowImage(arraw,true);
					}
				}
			}
		}
	}



	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		int count = getChildCount();
		if (count == 0)
		{
			return;
		}
		// Children declared in XML drop their weight and take a fixed one-tab share of the display
		// width. No click listeners are bound here.
		for (int i = 0; i < count; i++)
		{
			View view = getChildAt(i);
			LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
			layoutParams.weight = 0;
			layoutParams.width = getScreenWidth() / visibleTabCount;
			view.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// Centres the triangle under the first tab. Width 1080 with 4 tabs gives 1080 / 4 / 2 =
		// 135; minus half the base (15px if 10dp is 30px) that is 120.
		initTranslationX = w / visibleTabCount / 2 - indicatorWidth / 2;
		initTrianglePath();
	}

	public void setArrawImageState(int position)
	{
		int childCount = getChildCount();
		if (childCount == 0)
		{
			return;
		}
		for (int i = 0; i < childCount; i++)
		{
			// Sets the down arrow on one tab. The loop only checks that position is a valid child
			// index.
			if(i==position){
				View view = getChildAt(i);
				if (view instanceof RelativeLayout)
				{
					RelativeLayout v = (RelativeLayout) view;
					int rowChildCount = v.getChildCount();
					if (rowChildCount == 0)
					{
						return;
					}
					for (int j = 0; j < rowChildCount; j++)
					{
						View childAt = v.getChildAt(j);
						if (childAt instanceof LinearLayout)
						{
							LinearLayout layout = (LinearLayout) childAt;
							View view2 = layout.getChildAt(1);
							if(view2 instanceof ImageView)
							{
								ImageView arraw = (ImageView) view2;
								setArrowImage(arraw,true);
							}
						}
					}
				}
				break;
			}
		}
	}
	public void setOnSecondItemClickListener(SecondItemClickListener onSecondItemClickListener)
	{
		this.itemClickListener = onSecondItemClickListener;
	}

	public void setTabItemTitles(List<String> itemTitles)
	{
		// A null or empty list changes nothing.
		if (itemTitles != null && itemTitles.size() > 0)
		{
			removeAllViews();
			tabTitles = itemTitles;
			for (String title : tabTitles)
			{
				addView(createTabView(title));
			}
			bindItemClickListeners();
			// Before the first layout getWidth() is 0, which gives -indicatorWidth/2;
			// onSizeChanged recomputes the value once the real width arrives. translationX returns
			// to 0, so the triangle goes back under the first tab.
			initTranslationX = getWidth() / visibleTabCount / 2 - indicatorWidth / 2;
			translationX = 0;
			initTrianglePath();
		}
	}

	/**
	 * Colours only this tab's title as selected. Unlike selectTab it leaves the arrow icon alone,
	 * and like it, it does not reset the other tabs.
	 */
	public void setTextSelected(int position)
	{
		View view = getChildAt(position);
		if (view instanceof RelativeLayout)
		{
			RelativeLayout v = (RelativeLayout) view;
			int childCount = v.getChildCount();
			if (childCount == 0)
			{
				return;
			}
			for (int i = 0; i < childCount; i++)
			{
				View childAt = v.getChildAt(i);
				if (childAt instanceof LinearLayout)
				{
					LinearLayout layout = (LinearLayout) childAt;
					View view1 = layout.getChildAt(0);
					//设置文字颜色
					if (view1 instanceof TextView)
					{
						TextView mTV = (TextView) view1;
						mTV.setTextColor(Color.parseColor(TEXT_SELECTED_COLOR));
					}
				}
			}
		}
	}

	/**
	 * Sets every tab's title to the normal colour; arrow icons keep their current state.
	 */
	public void resetTextColors()
	{
		int childCount = getChildCount();
		if (childCount == 0)
		{
			return;
		}
		for (int i = 0; i < childCount; i++)
		{
			View view = getChildAt(i);
			if (view instanceof RelativeLayout)
			{
				RelativeLayout v = (RelativeLayout) view;
				int rowChildCount = v.getChildCount();
				if (rowChildCount == 0)
				{
					return;
				}
				for (int j = 0; j < rowChildCount; j++)
				{
					View childAt = v.getChildAt(j);
					if (childAt instanceof LinearLayout)
					{
						LinearLayout layout = (LinearLayout) childAt;
						View view2 = layout.getChildAt(0);
						if(view2 instanceof TextView)
						{
							TextView textView = (TextView) view2;
							textView.setTextColor(Color.parseColor(TEXT_NORMAL_COLOR));
						}
					}
				}
			}
		}
	}

	/**
	 * Only moves the triangle; title colours and arrows are set through the separate methods.
	 */
	public  void moveIndicatorToTab(int position)
	{
		// Takes a tab index, not pixels: index 2 with width 1080 and 4 tabs moves the triangle
		// 540px.
		this.translationX = (this.getWidth() / this.visibleTabCount) * position;
		invalidate();
	}

	/**
	 * Must stay above zero because widths are divided by it. Tabs already built keep their size
	 * until setTabItemTitles, and initTranslationX waits for the next size change or title set.
	 */
	public  void setVisibleTabCount(int visibleTabCount)
	{
		this.visibleTabCount = visibleTabCount;
	}

	/**
	 * Returns one tab's title to the normal colour and leaves its arrow as it is; an index with no
	 * tab does nothing.
	 */
	public void deselectTab(int secPosition)
	{
		int childCount = getChildCount();
		if (childCount == 0)
		{
			return;
		}
		for (int i = 0; i < childCount; i++)
		{
			if(i==secPosition){
				View view = getChildAt(i);
				if (view instanceof RelativeLayout)
				{
					RelativeLayout v = (RelativeLayout) view;
					int rowChildCount = v.getChildCount();
					if (rowChildCount == 0)
					{
						return;
					}
					for (int j = 0; j < rowChildCount; j++)
					{
						View childAt = v.getChildAt(j);
						if (childAt instanceof LinearLayout)
						{
							LinearLayout layout = (LinearLayout) childAt;
							View view2 = layout.getChildAt(0);
							if(view2 instanceof TextView)
							{
								TextView textView = (TextView) view2;
								textView.setTextColor(Color.parseColor(TEXT_NORMAL_COLOR));
							}
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * Receives the clicked tab's index after selectTab has styled that tab.
	 */
	public interface SecondItemClickListener{
		public void onSecondItemClick(int secPosition);
	}
}
