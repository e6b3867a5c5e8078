/*
 * Builds a horizontal row of text tabs and draws an optional bar under the current one.
 * setTabItemTitles replaces the children with one LinearLayout per title, holding a centred
 * TextView and an optional 1dp divider. It then rebuilds the bar path and binds click handlers.
 * setupWithViewPager sends page scrolling to updateIndicatorPosition, which moves the bar through
 * mTranslationX and scrolls the row, and sends page selection to highlightTab. dispatchDraw paints
 * the bar from mPath, mInitTranslationX and mTranslationX before the tabs. Without a ViewPager,
 * clicks and setSelectTab move the bar and highlight tabs directly.
 */
package com.bj.lexueying.merchant.view;

import android.support.annotation.Nullable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

import app.util.Logger;

import java.util.List;

import ui.widget.DensityUtil;

/**
 * 自定义的一个ViewPager指示器
 */
public class ViewPagerIndicator extends LinearLayout
{
	private static final float ratio = 0.16666667F;
	private static final int defaultVisibleTabCount = 3;
	private Paint mPaint;// 画笔
	private Path mPath;// 指示条的path
	private boolean hasLine;//是否有指示条
	/**
	 * Offset that centres the bar inside the first tab; updateLinePath sets it together with
	 * mLineWidth.
	 */
	private int mInitTranslationX;// 指定的初始位置（X轴的距离）
	/**
	 * Bar offset from the first tab in pixels; updateIndicatorPosition sets it to the tab width
	 * times the fractional page position.
	 */
	private int mTranslationX;// 手指滑动的X轴距离
	private int mTabVisibleCount;// 可见tab个数
	private List<String> mTabTitles;// tab上的标题列表
	private int mLineWidth;// 指示条的宽度
	private int mPadding;
	private int mDividerColor;
	private int mIndicatorColor;
	private int mTextNormalColor;
	private int mTextSelectedColor;
	private boolean mOverrideScreenWidth;
	private int mTextSize;
	/**
	 * Text size for the selected tab; 0 or less makes highlightTab fall back to mTextSize.
	 */
	private int selectedTextSize = 0;

	// tab的点击监听器
	private TabClickListener mTabClickListener;
	// 关联的ViewPager
	private ViewPager mViewpager;
	private boolean isShowDivider = true;
	public TabPageChangeListener mPageChangeListener;
	/**
	 * Stays 0 unless overrideScreenWidth is set, and a 0 here makes getScreenWidth read the
	 * display on every call.
	 */
	private int mCachedScreenWidth;
	/**
	 * Last tab chosen through setSelectTab or through a click without a ViewPager; starts at 0.
	 */
	private int mSelectedTab;

	/**
	 * 构造方法
	 */
	public ViewPagerIndicator(Context context)
	{
		this(context, null);
	}

	/**
	 * 构造方法
	 */
	public ViewPagerIndicator(Context context, @Nullable AttributeSet attrs)
	{
		super(context, attrs);
		// 读取所有自定义属性
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator);
		// item_count sets how many tabs share the width. Values below 1 fall back to 3. Every
		// width calculation below divides by this count, so it must stay above zero.
		mTabVisibleCount = array.getInt(R.styleable.ViewPagerIndicator_item_count, defaultVisibleTabCount);
		if (mTabVisibleCount <= 0)
		{
			mTabVisibleCount = defaultVisibleTabCount;
		}
		hasLine = array.getBoolean(R.styleable.ViewPagerIndicator_hasLine, false);

		mOverrideScreenWidth = array.getBoolean(R.styleable.ViewPagerIndicator_overrideScreenWidth, false);

		mIndicatorColor = array.getColor(R.styleable.ViewPagerIndicator_indicator_color, getResources().getColor(R.color.c_4BD3CA));
		mTextNormalColor = array.getColor(R.styleable.ViewPagerIndicator_normal_text, getResources().getColor(R.color.c_5C5C5C));
		mTextSelectedColor = array.getColor(R.styleable.ViewPagerIndicator_selected_text, getResources().getColor(R.color.c_4BD3CA));
		isShowDivider = array.getBoolean(R.styleable.ViewPagerIndicator_showDivider, true);
		mDividerColor = array.getColor(R.styleable.ViewPagerIndicator_diver_color, getResources().getColor((R.color.c_EFEEED)));
		mTextSize = array.getDimensionPixelSize(R.styleable.ViewPagerIndicator_font_size, getResources().getDimensionPixelSize(R.dimen.font_14sp));

		// Defaults to 0, which highlightTab reads as having no separate selected size.
		selectedTextSize = array.getDimensionPixelSize(R.styleable.ViewPagerIndicator_custom_text_size, selectedTextSize);

		array.recycle();

		// 计算尺寸
		mLineWidth = DensityUtil.dpToPx(10f, context) ;// 默认宽度为10dp
		mPadding = DensityUtil.dpToPx(4f, context);

		// 初始化画笔
		initLinePaint();
	}

	/**
	 * 创建并返回标题tab
	 */
	private View createTabView(String text)
	{
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView mTV = new TextView(getContext());
		mTV.setGravity(Gravity.CENTER);

		params.gravity = Gravity.CENTER;
		int screenWidth = getScreenWidth();
		// Each text gets one tab's share of the width minus 1dp, the room the divider takes:
		// 1080px over 3 tabs at 3x density is 360 - 3 = 357px. The 1dp is subtracted even when no
		// divider is added.
		params.width = screenWidth / mTabVisibleCount - DensityUtil.dpToPx( 1f,getContext());
		// Copies this indicator's own layout height, so the indicator must already have layout
		// params before tabs are created. It gets them by being inflated or added to a parent.
		params.height = getLayoutParams().height;

		mTV.setText(text);
		mTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		mTV.setTextColor(mTextNormalColor);
		mTV.setLayoutParams(params);
		layout.addView(mTV);
		if(isShowDivider)
		{
			ImageView divider = new ImageView(getContext());
			divider.setBackgroundColor(mDividerColor);
			LayoutParams dividerParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			dividerParams.width = DensityUtil.dpToPx( 1f,getContext());
			// Fixed 30dp divider, pushed 10dp down from the top of the tab.
			dividerParams.height = DensityUtil.dpToPx(30f ,getContext());
			dividerParams.topMargin=DensityUtil.dpToPx( 10f,getContext());
			divider.setLayoutParams(dividerParams);
			layout.addView(divider);
		}
		return layout;
	}

	/**
	 * 设置指定位置的tab状态：选中
	 */
	private void highlightTab(int position)
	{
		// 取消上次选中的tab状态
		resetTabStyles();
		// Every tab is reset first, so only this one ends up in the selected style. For an index
		// with no child, getChildAt gives null, so all tabs stay reset and none is highlighted.
		View view = getChildAt(position);
		if (view instanceof LinearLayout)
		{
			LinearLayout v = (LinearLayout) view;
			int childCount = v.getChildCount();
			if (childCount == 0)
			{
				return;
			}
			for (int i = 0; i < childCount; i++)
			{
				View childAt = v.getChildAt(i);
				if (childAt instanceof TextView)
				{
					// 设置文字颜色
					TextView mTV = (TextView) childAt;
					mTV.setTextColor(mTextSelectedColor);
					if (selectedTextSize > 0)
					{
						mTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
					} else
					{
						mTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
					}
				}
			}

		}
	}

	/**
	 * 初始化绘制的画笔
	 */
	private void initLinePaint()
	{
		// 创建画笔对象
		mPaint = new Paint();
		// 设置抗锯齿
		mPaint.setAntiAlias(true);
		// 设置颜色
		mPaint.setColor(mIndicatorColor);
		// 填充并平滑拐角
		mPaint.setStyle(Paint.Style.FILL);
		// Rounds the bar's corners with a 3px radius.
		mPaint.setPathEffect(new CornerPathEffect(3));
	}

	/**
	 * 更新绘制的画笔路径
	 */
	private void updateLinePath()
	{
		// With the bar turned off, an empty path is stored; dispatchDraw also checks hasLine, so
		// nothing is drawn.
		if(!hasLine)
		{
			mPath = new Path();
			mPath.close();
			return;
		}
		// 每个tab的宽度
		int tabWidth = getScreenWidth() / mTabVisibleCount;
		// 初始位置
		mLineWidth = tabWidth - tabWidth / 2;
		mInitTranslationX = (tabWidth - mLineWidth) / 2;
		Logger.verbose("mInitTranslationX = ", "mLineWidth="+mLineWidth+"mInitTranslationX="+mInitTranslationX);
		// 创建Path
		mPath = new Path();
		// 平移后的x轴，y轴向上偏移
		mPath.moveTo(0, 0);
		mPath.lineTo(mLineWidth, 0);
		int lineHeight = DensityUtil.dpToPx(2f, getContext());
		mPath.lineTo(mLineWidth, -lineHeight);
		mPath.lineTo(0, -lineHeight);
		mPath.close();
		invalidate();
	}

	/**
	 * 重置tab的颜色状态
	 */
	private void resetTabStyles()
	{
		int count = getChildCount();
		if (count == 0)
		{
			return;
		}
		for (int i = 0; i < count; i++)
		{
			View view = getChildAt(i);
			if (view instanceof LinearLayout)
			{
				LinearLayout v = (LinearLayout) view;
				int childCount = v.getChildCount();
				if (childCount == 0)
				{
					return;
				}
				for (int j = 0; j < childCount; j++)
				{
					View childAt = v.getChildAt(j);
					if (childAt instanceof TextView)
					{
						TextView mTV = (TextView) childAt;
						mTV.setTextColor(mTextNormalColor);
						mTV.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
					}
				}

			}
		}
	}

	/**
	 * The bar is drawn before super.dispatchDraw, so tab children paint over it where they
	 * overlap. save/restore keeps the translation from reaching the children.
	 */
	@Override
	public void dispatchDraw(Canvas canvas)
	{
		if(hasLine && mPath!=null)
		{
			canvas.save();
			canvas.translate(mInitTranslationX + mTranslationX, getHeight());
			// 例如：父view的高度为500，在移动的时候，canvas认为的view的顶端为500，故如果需要在0,0位置画，需要向上偏移500
			canvas.drawPath(mPath, mPaint);
			canvas.restore();
			super.dispatchDraw(canvas);
			return;
		}
		super.dispatchDraw(canvas);
	}

	/**
	 * Returns the width the tabs are laid out against. With overrideScreenWidth it is a fixed 50dp
	 * per tab for up to 3 tabs, or 45dp per tab otherwise, cached after the first call: 4 tabs
	 * give 180dp. Without the override it is the display's full pixel width, read fresh each call.
	 */
	public int getScreenWidth()
	{
		if (mCachedScreenWidth == 0)
		{
			if (mOverrideScreenWidth)
			{
				int baseWidth = 45;
				if(mTabVisibleCount<=3)
				{
					baseWidth=50;
				}
				mCachedScreenWidth =  DensityUtil.dpToPx(baseWidth, getContext())* mTabVisibleCount;
			}
		}

		Logger.verbose("ViewPagerIndicator", "宽度="+mCachedScreenWidth);
		if (mCachedScreenWidth > 0)
		{
			return mCachedScreenWidth;
		}
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	/**
	 * position is the page index and offset the 0..1 fraction toward the next page. The tab width
	 * is divided as an integer before multiplying: width 1080, 3 tabs, position 1 and offset 0.5
	 * give 360 * 1.5 = 540px.
	 */
	public void updateIndicatorPosition(int position, float offset)
	{
		int tabWidth = getWidth() / mTabVisibleCount;
		mTranslationX = (int) (getWidth() / mTabVisibleCount * (position + offset));
		// The row scrolls only while moving forward (offset > 0) from the second-to-last visible
		// slot onward, and only when there are more tabs than fit. An offset of 0 leaves the
		// scroll where it is. Example with 3 visible of 5 tabs, position 2, offset 0.5: 360 * (2 -
		// 1) + 180 = 540px.
		if (position >= (mTabVisibleCount - 2) && offset > 0 && getChildCount() > mTabVisibleCount)
		{
			int scrollPos = 0;
			if (mTabVisibleCount != 1)
			{
				scrollPos = tabWidth * (position - (mTabVisibleCount - 2)) + (int) (tabWidth * offset);
			} else
			{
				// With one visible tab the row scrolls so the current page's tab sits at the left
				// edge.
				scrollPos = tabWidth * position + (int) (tabWidth * offset);
			}
			scrollTo(scrollPos, 0);
		}
		invalidate();
	}

	/**
	 * 为每个tab添加点击事件
	 */
	public void bindTabClickListeners()
	{
		// Replaces any earlier handler on each child, and each handler's index is fixed when it is
		// bound, so this must run again whenever the children change.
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
					if (mViewpager != null)
					{
						if (mTabClickListener != null)
						{
							mTabClickListener.onTabClick(j);
						}
						// When the page actually changes, setCurrentItem also fires
						// onPageSelected, which highlights the same tab. The highlightTab call
						// below covers a click on the page already shown.
						mViewpager.setCurrentItem(j);
					}else{

						//如果没有viewpager，则手动刷新界面
						updateIndicatorPosition(j,0);
						mSelectedTab = j;
						if(mTabClickListener!=null){
							mTabClickListener.onTabClick(j);
						}
					}
					highlightTab(j);
				}
			});
		}
	}

	/**
	 * Each call adds another listener to the ViewPager and removes none. highlightTab is called
	 * right after setCurrentItem so the default tab is styled even if no onPageSelected arrives
	 * for it.
	 */
	public void setupWithViewPager(ViewPager viewPager, int defaultItem)
	{
		this.mViewpager = viewPager;
		this.mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				updateIndicatorPosition(position, positionOffset);
				if (mPageChangeListener != null)
				{
					mPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
				if (mPageChangeListener != null)
				{
					mPageChangeListener.onPageScrollStateChanged(state);
				}
			}

			@Override
			public void onPageSelected(int position)
			{
				if (mPageChangeListener != null)
				{
					mPageChangeListener.onPageSelected(position);
				}
				highlightTab(position);
			}
		});
		this.mViewpager.setCurrentItem(defaultItem);
		highlightTab(defaultItem);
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
		// Children declared in XML lose their weight and get a fixed one-tab width, so the row can
		// grow wider than the view and be scrolled by updateIndicatorPosition.
		for (int i = 0; i < count; i++)
		{
			View view = getChildAt(i);
			LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
			layoutParams.weight = 0;
			layoutParams.width = getScreenWidth() / mTabVisibleCount;
			view.setLayoutParams(layoutParams);
		}

		bindTabClickListeners();

	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{

		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setOnPageChangeListener(TabPageChangeListener onPageChangeListener)
	{
		mPageChangeListener = onPageChangeListener;
	}

	public void setSelectTab(int position)
	{
		// mSelectedTab starts at 0, so a first call with 0 does nothing. The field is updated
		// before the child count is checked, so a position with no tab is still remembered and
		// then skipped as a repeat.
		if (mSelectedTab == position)
		{
			return;
		}
		mSelectedTab = position;
		int count = getChildCount();
		if (count == 0)
		{
			return;
		}
		// The loop only confirms that position is a valid child index; an out-of-range position
		// moves nothing.
		for (int i = 0; i < count; i++)
		{
			if(i==position){
				updateIndicatorPosition(position, 0);
				highlightTab(i);
				break;
			}

		}
	}

	/**
	 * Only the flag changes. Turning the bar on shows it only after setTabItemTitles rebuilds
	 * mPath; turning it off applies at the next draw.
	 */
	public void setShowLine(boolean showLine){
		this.hasLine = showLine;
	}

	public void setTabClickListener(TabClickListener tabClickListener)
	{
		mTabClickListener = tabClickListener;
	}

	public void setTabItemTitles(List<String> datas)
	{
		// A null or empty list keeps the current tabs, but the bar path and click handlers are
		// still rebuilt.
		if (datas != null && datas.size() > 0)
		{
			removeAllViews();
			mTabTitles = datas;
			for (String title : mTabTitles)
			{
				addView(createTabView(title));
			}
		}

		updateLinePath();

		bindTabClickListeners();
	}

	public void setTabTextAlpha(int alpha)
	{
		int count = getChildCount();
		if (count == 0)
		{
			return;
		}
		for (int i = 0; i < count; i++)
		{
			View view = getChildAt(i);
			// Applied as View alpha, where 0 is transparent and 1 opaque.
			view.setAlpha(alpha);
			if (view instanceof TextView)
			{
				view.setAlpha(alpha);
			}
		}

	}

	public void setVisibleTabCount(int count)
	{
		// Must stay above zero because widths are divided by it. Tabs already built keep their
		// widths until setTabItemTitles rebuilds them.
		mTabVisibleCount = count;
	}


	/**
	 * ViewPager的选项卡监听器
	 */
	public interface TabPageChangeListener
	{
		/**
		 * Mirrors ViewPager's page callbacks, each forwarded from the listener that
		 * setupWithViewPager adds.
		 */
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		public void onPageScrollStateChanged(int state);

		public void onPageSelected(int position);
	}

	/**
	 * 标签点击监听
	 */
	public interface TabClickListener
	{
		/**
		 * Called with the clicked tab's index, before the page changes when a ViewPager is
		 * attached.
		 */
		public void onTabClick(int position);
	}
}
