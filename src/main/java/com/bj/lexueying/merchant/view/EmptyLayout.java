/*
 * Swaps a container's own children for one of three status panels (empty, loading or error) and
 * can swap them back. Each show call first takes a snapshot of the current children that are not
 * status panels, hides them, stores the image, message and text-visibility settings for its panel,
 * sets the state and calls updateState. updateState applies those settings to the panels. On its
 * first run it also builds one RelativeLayout that holds all three panels and appends it as the
 * last child. It then makes visible only the panel that matches the state. showContent reverses
 * the swap, using the snapshot from the latest show call.
 */
package com.bj.lexueying.merchant.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class EmptyLayout extends LinearLayout{
	/**
	 * The three state codes. The switch in updateState handles only these values; any other value
	 * returns before any panel visibility changes.
	 */
	public final static int STATE_EMPTY = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_ERROR = 3;
	private final static String TAG = EmptyLayout.class.getSimpleName();
	/**
	 * Custom spinner animation. When it is null, the loading state builds a fresh rotation from
	 * getRotateAnimation on every call.
	 */
	private Animation loadingAnimation;
	private Context context;
	private int emptyImgResId;
	private int emptyMsgResId;
	private ViewGroup emptyView;
	private ViewGroup errorView;

	private OnErrorClickListener errorClickListener;
	private int errorImgResId;
	private int errorMsgResId;
	/**
	 * Once showErrorMessage sets this to non-empty text, it wins over errorMsgResId in every later
	 * showError call, because nothing clears it.
	 */
	private String errorMsg;
	private RelativeLayout contentLayout;
	/**
	 * Set after contentLayout is added, so the panels and their wrapper are added to this layout
	 * only once, however many show calls follow.
	 */
	private boolean layoutAdded;
	private ImageView loadingImage;
	private int loadingImgResId;
	private int loadingMsgResId;
	private ViewGroup loadingView;
	/**
	 * Snapshot of the user's own children. collectChildViews rebuilds it on each show call, and
	 * showContent reuses it.
	 */
	private List<View> childViews;
	private LayoutInflater inflater;
	/**
	 * Starts as loading, but nothing is drawn until a show method calls updateState.
	 */
	private int state = STATE_LOADING;
	private boolean showLoadingText = true;
	private boolean showErrorText = true;
	private boolean showEmptyText = true;

	public EmptyLayout(Context context) {
		this(context, null);
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		initState();
	}

	/**
	 * Clears the list first so children are never listed twice. It skips the status panels and
	 * their wrapper, so a show call made while a panel is already visible still records only the
	 * user's own views.
	 */
	private void collectChildViews() {
		int childCount = getChildCount();
		if (this.childViews.size() > 0) {
			this.childViews.clear();
		}
		for (int j = 0; j < childCount; j++) {
			View childView = getChildAt(j);
			if (!isStatusView(childView)) {
				this.childViews.add(childView);
			}
		}
	}

	public static interface OnErrorClickListener {
		public void onErrorClick();
	}

	public Animation getLoadingAnimation() {
		return loadingAnimation;
	}

	/**
	 * One full turn about the image's own center every 1500 ms, at constant speed, repeated until
	 * it is cancelled.
	 */
	private static Animation getRotateAnimation() {
		RotateAnimation animation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1500L);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(Animation.INFINITE);
		return animation;
	}

	/**
	 * Uses the snapshot taken by collectChildViews. Views added after that call are not hidden.
	 */
	private void hideChildViews() {
		for (View childView : childViews) {
			if (this.isStatusView(childView)) {
				continue;
			}
			childView.setVisibility(View.GONE);
		}
	}

	/**
	 * The wrapper stays visible. Only the three panels are set to GONE, so the wrapper takes space
	 * but shows nothing.
	 */
	private void hideStatusViews() {
		if (this.loadingView != null) {
			loadingView.setVisibility(GONE);
		}
		if (this.emptyView != null) {
			this.emptyView.setVisibility(View.GONE);
		}
		if (this.errorView != null) {
			this.errorView.setVisibility(View.GONE);
		}
	}

	private void initState() {
		this.childViews = new ArrayList<View>();
		this.inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Inflates each panel on the first call only, with no parent, so attributes on the root of
	 * each panel's XML are not applied. Every call re-applies the stored image, message and text
	 * visibility, which is how a later show call changes them. A message resource id of 0 or less
	 * keeps the text already on the panel.
	 */
	private void initStatusViews() {
		if (this.emptyView == null) {
			this.emptyView = (ViewGroup) this.inflater.inflate(R.layout.view_empty, null);
		}
		TextView tvEmpty = ((TextView) this.emptyView.findViewById(R.id.tvEmpty));
		ImageView ivEmpty = (ImageView) this.emptyView.findViewById(R.id.ivEmpty);
		ivEmpty.setImageResource(this.emptyImgResId);
		if (this.showEmptyText) {
			tvEmpty.setVisibility(View.VISIBLE);
			if (this.emptyMsgResId > 0) {
				tvEmpty.setText(this.context.getString(this.emptyMsgResId));
			}
		} else {
			tvEmpty.setVisibility(View.GONE);
		}
		if (this.loadingView == null) {
			this.loadingView = (ViewGroup) this.inflater.inflate(R.layout.view_loading, null);
		}
		TextView tvLoading = (TextView) this.loadingView.findViewById(R.id.tvLoading);
		this.loadingImage = (ImageView) loadingView.findViewById(R.id.ivLoading);
		loadingImage.setImageResource(loadingImgResId);
		if (this.showLoadingText) {
			tvLoading.setVisibility(View.VISIBLE);
			if (this.loadingMsgResId > 0) {
				tvLoading.setText(this.context.getString(this.loadingMsgResId));
			}
		} else {
			tvLoading.setVisibility(View.GONE);
		}
		if (this.errorView == null) {
			this.errorView = (ViewGroup) this.inflater.inflate(R.layout.view_error, null);
		}
		ImageView ivError = (ImageView) this.errorView.findViewById(R.id.ivError);
		TextView tvError = (TextView) this.errorView.findViewById(R.id.tvError);
		TextView btnError = (TextView) this.errorView.findViewById(R.id.btnError);

		ivError.setImageResource(this.errorImgResId);
		if (this.showErrorText) {
			tvError.setVisibility(View.VISIBLE);
			if (this.errorMsgResId > 0) {
				tvError.setText(this.context.getString(this.errorMsgResId));
			}
			if (!TextUtils.isEmpty(this.errorMsg)) {
				tvError.setText(this.errorMsg);
			}
		} else {
			tvError.setVisibility(View.GONE);
		}

		// The click handler reads errorClickListener when the click happens, so the listener from
		// the most recent error call is used. A null listener makes the button do nothing.
		btnError.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (errorClickListener != null) {
					errorClickListener.onErrorClick();
					
				}
			}
		});
	}

	/**
	 * A null view also counts as a status view, so it is never collected, hidden or shown.
	 */
	private boolean isStatusView(View view) {
		return (view == null) || (this.contentLayout == view) || (view == this.loadingView)
				|| (view == this.emptyView) || (view == this.errorView);
	}

	private void showChildViews() {
		for (View childView : this.childViews) {
			if (isStatusView(childView)) {
				continue;
			}
			childView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * initStatusViews must run first: the wrapper adds the panels only if they exist.
	 */
	private void updateState() {
		initStatusViews();
		if (!this.layoutAdded) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			this.contentLayout = new RelativeLayout(getContext());
			this.contentLayout.setGravity(Gravity.CENTER);
			this.contentLayout.setLayoutParams(layoutParams);
			if (this.emptyView != null) {
				this.contentLayout.addView(this.emptyView);
			}
			if (this.loadingView != null) {
				this.contentLayout.addView(this.loadingView);
			}
			if (this.errorView != null) {
				this.contentLayout.addView(this.errorView);
			}
			this.layoutAdded = true;
			this.contentLayout.setVisibility(View.VISIBLE);
			addView(contentLayout);
		}

		switch (this.state) {
		default:
			return;
		// Hiding the loading panel does not stop its animation by itself, so the running spinner
		// is cancelled here and in the empty state.
		case STATE_ERROR:
			if (this.emptyView != null) {
				this.emptyView.setVisibility(View.GONE);
			}
			if (this.errorView != null) {
				this.errorView.setVisibility(View.VISIBLE);
			}
			if (this.loadingView != null) {
				this.loadingView.setVisibility(View.GONE);
				if ((this.loadingImage != null) && (this.loadingImage.getAnimation() != null)) {
					this.loadingImage.getAnimation().cancel();
				}
			}
			break;
		case STATE_LOADING:
			if (this.emptyView != null) {
				this.emptyView.setVisibility(View.GONE);
			}
			if (this.errorView != null) {
				this.errorView.setVisibility(View.GONE);
			}
			if (this.loadingView != null) {
				this.loadingView.setVisibility(View.VISIBLE);
				// A custom animation set through setLoadingAnimation or setLoadingAnimationRes
				// takes precedence over the default rotation.
				if ((this.loadingAnimation != null) && (this.loadingImage != null)) {
					this.loadingImage.startAnimation(this.loadingAnimation);
				} else {
					if (this.loadingImage != null) {
						this.loadingImage.startAnimation(getRotateAnimation());
					}
				}
			}

			break;
		case STATE_EMPTY:
			if (this.emptyView != null) {
				this.emptyView.setVisibility(View.VISIBLE);
			}
			if (this.errorView != null) {
				this.errorView.setVisibility(View.GONE);
			}
			if (this.loadingView != null) {
				this.loadingView.setVisibility(View.GONE);
				if ((this.loadingImage != null) && (this.loadingImage.getAnimation() != null)) {
					this.loadingImage.getAnimation().cancel();
				}
			}
			break;
		}
	}

	/**
	 * If no show method has run, both the snapshot and the panels are empty, so this does nothing.
	 */
	public void showContent() {
		showChildViews();
		hideStatusViews();
	}

	/**
	 * A message resource id of 0 or less leaves the panel's existing text in place. The image
	 * resource id is always applied.
	 */
	public void showEmpty(int emptyMsgResId, int emptyImgResId, boolean showTextEmpty) {
		collectChildViews();
		hideChildViews();
		this.emptyImgResId = emptyImgResId;
		this.emptyMsgResId = emptyMsgResId;
		this.showEmptyText = showTextEmpty;
		this.state = STATE_EMPTY;
		updateState();
	}

	public void showError(int errorMsgResId, int errorImgResId, boolean showTextError, OnErrorClickListener listener) {
		collectChildViews();
		hideChildViews();
		this.errorImgResId = errorImgResId;
		this.errorMsgResId = errorMsgResId;
		this.showErrorText = showTextError;
		this.state = STATE_ERROR;
		this.errorClickListener = listener;
		updateState();
	}
	/**
	 * The text here overrides any resource message, in this call and in later showError calls.
	 */
	public void showErrorMessage(String errorMsg, int errorImgResId, boolean showTextError, OnErrorClickListener listener) {
		collectChildViews();
		hideChildViews();
		this.errorImgResId = errorImgResId;
		this.errorMsg = errorMsg;
		this.showErrorText = showTextError;
		this.state = STATE_ERROR;
		this.errorClickListener = listener;
		updateState();
	}

	/**
	 * Calling this again restarts the spinner, because startAnimation runs on every update to the
	 * loading state.
	 */
	public void showLoading(int loadingMsgResId, int loadingImgResId, boolean showTextLoading) {
		collectChildViews();
		hideChildViews();
		this.loadingImgResId = loadingImgResId;
		this.loadingMsgResId = loadingMsgResId;
		this.showLoadingText = showTextLoading;
		this.state = STATE_LOADING;
		updateState();
	}

	public void setLoadingAnimation(Animation animation) {
		this.loadingAnimation = animation;
	}

	/**
	 * Loads the animation right away with this view's context. A bad resource id fails here rather
	 * than when loading is shown.
	 */
	public void setLoadingAnimationRes(int animRes) {
		this.loadingAnimation = AnimationUtils.loadAnimation(this.getContext(), animRes);
	}
}
