/*
 * Shows text clipped to a maximum number of lines, with a toggle below it that animates the view's
 * height between clipped and full. setText marks the view for re-measuring. onMeasure then
 * measures the text without a line limit; only if the text has more lines than the limit does it
 * record the full height, clip the text, show the toggle and record the collapsed height. A click
 * flips the collapsed flag and runs ExpandAnimation between those heights. While the animation
 * runs, touches are blocked. bind keeps each position's collapsed flag in a shared
 * SparseBooleanArray, so reused list rows keep their state.
 */
package com.bj.lexueying.merchant.view;

import android.support.annotation.Nullable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

public class ExpandableTextView extends LinearLayout implements
		View.OnClickListener {
	private static final int GRAVITY_START = 0;
	private static final int GRAVITY_CENTER = 1;
	private static final int GRAVITY_END = 2;

	/**
	 * The default number of lines
	 */
	private static final int DEFAULT_MAX_LINES = 8;

	/**
	 * The default duration of the expand and collapse
	 * animations in milliseconds
	 */
	private static final int DEFAULT_ANIM_DURATION = 300;

	/**
	 * The default textSize value
	 */
	private static final int DEFAULT_TEXT_SIZE = 16;

	/**
	 * The default line spacing multiplier
	 */
	private static final float DEFAULT_LINE_SPACING_MULTIPLIER = 1.0f;

	public TextView contentTextView;

	public TextView expandCollapseView;

	/**
	 * Measured height of the whole view while collapsed, recorded in onMeasure. Collapsing
	 * animates back to this value.
	 */
	private int collapsedHeight;

	/**
	 * Height of this view minus the text's height, which is the space for the toggle and padding.
	 * The animation subtracts it to get the text's maximum height.
	 */
	private int marginBetweenTxtAndBottom;

	private boolean animating;

	private boolean collapsed = true;

	private int maxCollapsedLines;

	private int animationDuration;

	/**
	 * Set by setText and cleared by the first measure pass while visible, so the costly two-step
	 * measure runs once per new text.
	 */
	private boolean needRelayout;

	private OnExpandStateChangeListener expandStateChangeListener;

	private SparseBooleanArray collapsedStatus;
	private int position;
	private Drawable drawableExpand;
	private Drawable drawableCollapse;
	private int textSize;
	private int textColor;

	private int gravity;

	private float lineSpacingMultiplier;

	private String expandText;
	private String collapseText;
	private int expandCollapseColor;
	/**
	 * Height of all lines plus padding, taken from the unclipped measure. Expanding grows the view
	 * by this value minus the text's current height.
	 */
	private int fullTextHeight;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	/**
	 * The one-argument constructor passes null attributes, so every attribute takes its default.
	 */
	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		parseAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		parseAttributes(context, attrs);
	}

	/**
	 * Posted so it runs after layout, when both getHeight values reflect the collapsed measure.
	 */
	private Runnable updateMarginTask = new Runnable() {
		@Override
		public void run() {
			ExpandableTextView.this.marginBetweenTxtAndBottom = ExpandableTextView.this
							.getHeight()
							- ExpandableTextView.this.contentTextView
									.getHeight();
		}
	};

	/**
	 * Parse the attributes passed to the view from the XML
	 * 
	 * @param attrs
	 *            the attributes of the XML tag that is inflating the view
	 */
	private void parseAttributes(Context context, AttributeSet attrs) {

		// The layout is inflated into this view, so its children exist before the attributes are
		// read. The view starts out GONE until setText receives non-empty text.
		LayoutInflater.from(context)
				.inflate(R.layout.expandabletextview, this, true);
		setOrientation(LinearLayout.VERTICAL);
		setVisibility(View.GONE);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.ExpandableTextView);
		this.maxCollapsedLines = typedArray
				.getInt(R.styleable.ExpandableTextView_maxCollapsedLines,
						DEFAULT_MAX_LINES);
		this.animationDuration = typedArray.getInt(
				R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
		// The default is 16 pixels, not scaled, because bindViews applies the value in pixel
		// units.
		this.textSize = typedArray.getDimensionPixelSize(
				R.styleable.ExpandableTextView_contentTextSize,
				DEFAULT_TEXT_SIZE);
		this.lineSpacingMultiplier = typedArray
				.getFloat(R.styleable.ExpandableTextView_contentLineSpacingMultiplier,
						DEFAULT_LINE_SPACING_MULTIPLIER);
		this.textColor = typedArray.getColor(
				R.styleable.ExpandableTextView_contentTextColor, Color.BLACK);
		this.drawableExpand = typedArray
				.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
		this.drawableCollapse = typedArray
				.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

		this.gravity = typedArray.getInt(
				R.styleable.ExpandableTextView_DrawableAndTextGravity, GRAVITY_END);
		this.expandText = typedArray
				.getString(R.styleable.ExpandableTextView_expandText);
		this.collapseText = typedArray
				.getString(R.styleable.ExpandableTextView_collapseText);
		this.expandCollapseColor = typedArray
				.getColor(R.styleable.ExpandableTextView_expandCollapseTextColor,
						Color.BLACK);

		// If an expand or collapse drawable or label is missing from the XML, a bundled resource
		// is used instead.
		if (drawableExpand == null) {
			drawableExpand = getDrawableCompat(getContext(), R.mipmap.ic_comment_shoqi);
		}
		if (drawableCollapse == null) {
			drawableCollapse = getDrawableCompat(getContext(), R.mipmap.ic_comment_zhankai);
		}
		if (expandText == null) {
			expandText = getContext().getString(R.string.expand_string);
		}
		if (collapseText == null) {
			collapseText = getContext().getString(R.string.collapsed_string);
		}
		typedArray.recycle();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static Drawable getDrawableCompat(@NonNull Context ctx, @DrawableRes int resId) {
		Resources resources = ctx.getResources();
		if (hasLollipop()) {
			return resources.getDrawable(resId, ctx.getTheme());
		} else {
			return resources.getDrawable(resId);
		}
	}

	/**
	 * Runs only from onFinishInflate, so contentTextView and expandCollapseView stay null until
	 * inflation finishes. setText and bind need them.
	 */
	private void bindViews() {
		contentTextView = (TextView) findViewById(R.id.expandable_text);
		contentTextView.setTextColor(textColor);
		contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		contentTextView.setLineSpacing(0, lineSpacingMultiplier);
		contentTextView.setOnClickListener(this);
		expandCollapseView = (TextView) findViewById(R.id.expand_collapse);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Gravity codes 0, 1 and 2 map to start, center and end. Any other value leaves the layout
		// gravity unset.
		if (gravity == GRAVITY_START) {
			layoutParams.gravity = Gravity.START;
		} else if (gravity == GRAVITY_CENTER) {
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		} else if (gravity == GRAVITY_END) {
			layoutParams.gravity = Gravity.END;
		}
		expandCollapseView.setLayoutParams(layoutParams);
		expandCollapseView.setText(collapsed ? expandText : collapseText);
		expandCollapseView.setTextColor(expandCollapseColor);

		expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				collapsed ? drawableExpand : drawableCollapse, null);
		expandCollapseView.setCompoundDrawablePadding(10);
		expandCollapseView.setOnClickListener(this);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	@Override
	public void setOrientation(int orientation) {
		if (LinearLayout.HORIZONTAL == orientation) {
			throw new IllegalArgumentException(
					"ExpandableTextView only supports Vertical Orientation.");
		}
		super.setOrientation(orientation);
	}

	@Nullable
	public CharSequence getText() {
		return contentTextView == null ? "" : contentTextView.getText();
	}

	public void bind(@Nullable final CharSequence text,
			@NonNull SparseBooleanArray collapsedStatus, int position) {
		this.collapsedStatus = collapsedStatus;
		this.position = position;
		// Positions that were never toggled default to collapsed.
		boolean isCollapsed = collapsedStatus.get(position, true);
		clearAnimation();
		collapsed = isCollapsed;
		expandCollapseView.setText(isCollapsed ? expandText : collapseText);
		expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				collapsed ? drawableExpand : drawableCollapse, null);
		setText(text);
		// Resets the fixed height an earlier animation may have left, so the new text can measure
		// freely. Requires the view to already have layout params.
		getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		requestLayout();
	}

	public void setText(@Nullable CharSequence text) {
		needRelayout = true;
		contentTextView.setText(text);
		// Null or empty text hides the whole view. onMeasure skips its work while the view is
		// GONE, so needRelayout stays set until the view becomes visible.
		setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
	}

	public void setOnExpandStateChangeListener(
			@Nullable OnExpandStateChangeListener listener) {

		this.expandStateChangeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true while animating sends touches to this view, so the children do not get
		// clicks in the middle of an animation.
		return this.animating;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!this.needRelayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		needRelayout = false;
		// The toggle is hidden and the line limit is removed so the first measure gives the full
		// text. Text at or under maxCollapsedLines returns here with the toggle still hidden.
		expandCollapseView.setVisibility(View.GONE);
		contentTextView.setMaxLines(Integer.MAX_VALUE);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (contentTextView.getLineCount() <= maxCollapsedLines) {
			return;
		}
		fullTextHeight = getTextHeight(contentTextView);
		if (collapsed) {
			contentTextView.setMaxLines(maxCollapsedLines);
		}
		expandCollapseView.setVisibility(View.VISIBLE);

		// A second measure is needed because clipping the text and showing the toggle change the
		// height.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (collapsed) {
			contentTextView.post(this.updateMarginTask);
			collapsedHeight = getMeasuredHeight();
		}
	}

	/**
	 * Line top at index lineCount is the bottom of the last line. For example, 10 lines of 40 px
	 * give 400, and top and bottom padding of 8 each give 416. This needs a layout, so call it
	 * only after measuring.
	 */
	private static int getTextHeight(@NonNull TextView contentTextView) {
		int paddingTop = contentTextView.getCompoundPaddingTop();
		int paddingBottom = contentTextView.getCompoundPaddingBottom();
		return contentTextView.getLayout().getLineTop(
				contentTextView.getLineCount())
				+ paddingTop + paddingBottom;
	}

	@Override
	public void onClick(View view) {
		// The toggle is visible only when the text exceeds the limit, so clicks on short text do
		// nothing.
		if (expandCollapseView.getVisibility() != View.VISIBLE) {
			return;
		}
		collapsed = !collapsed;
		expandCollapseView.setText(collapsed ? expandText : collapseText);
		expandCollapseView.setCompoundDrawablesWithIntrinsicBounds(null, null,
				collapsed ? drawableExpand : drawableCollapse, null);
		// Storing the new flag by position lets bind restore it when this view is reused for
		// another row.
		if (collapsedStatus != null) {
			collapsedStatus.put(position, collapsed);
		}
		this.animating = true;
		Animation anim;
		if (collapsed) {
			anim = new ExpandAnimation(this, getHeight(), collapsedHeight);
		} else {
			// Expanding adds the hidden part of the text. For example, with a view height of 300,
			// a text height of 240 and a full text height of 500, the target is 300 + 500 − 240 =
			// 560.
			anim = new ExpandAnimation(this, getHeight(), getHeight()
					+ fullTextHeight - contentTextView.getHeight());
		}
		anim.setFillAfter(true);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// The listener receives !collapsed, so true means the text is now expanded.
				clearAnimation();
				ExpandableTextView.this.animating = false;
				if (ExpandableTextView.this.expandStateChangeListener != null) {
					ExpandableTextView.this.expandStateChangeListener
							.onExpandStateChanged(contentTextView,
									!ExpandableTextView.this.collapsed);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		clearAnimation();
		startAnimation(anim);
	}

	private static boolean hasLollipop(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public interface OnExpandStateChangeListener {

		/**
		 * Called when the expand/collapse animation has been finished
		 *
		 * @param textView
		 *            - TextView being expanded/collapsed
		 * @param isExpanded
		 *            - true if the TextView has been expanded
		 */
		public void onExpandStateChanged(TextView textView, boolean isExpanded);
	}

	/**
	 * Animates by changing real layout height rather than drawing a transform, so views below the
	 * text move with it.
	 */
	public class ExpandAnimation extends Animation {
		private final int startHeight;

		private final int endHeight;

		private final View view;

		public ExpandAnimation(View view, int startHeight, int endHeight) {
			this.view = view;
			this.startHeight = startHeight;
			this.endHeight = endHeight;
			setDuration(animationDuration);
		}

		/**
		 * Interpolates linearly. For example, going from 300 to 560 at time 0.5 gives 430; with a
		 * margin of 60, the text's maximum height is 370, which leaves room for the toggle.
		 */
		public void applyTransformation(float interpolatedTime,
				Transformation transformation) {
			int newHeight = (int) (startHeight + (endHeight - startHeight)
					* interpolatedTime);
			contentTextView.setMaxHeight(newHeight
					- ExpandableTextView.this.marginBetweenTxtAndBottom);
			view.getLayoutParams().height = newHeight;
			view.requestLayout();
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
		}

		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}
}
