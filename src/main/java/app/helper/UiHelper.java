/*
 * Static view helpers shared by screens. They render an HTML fragment in a WebView, make the
 * status bar transparent, build coloured count text, show the current supplier, and lay out and
 * animate a three-stage lottery progress bar. They also load images through Fresco, throttle
 * clicks, and set up or scroll XRecyclerView lists. Most methods stand alone; layoutLotteryViews
 * sizes the progress images and calls animateLotteryStep, which calls addLotteryStepMarker once
 * for each stage not yet reached. The only shared state is lastClickTime, which every isFastClick
 * call in the process reads and overwrites. Every method changes views, so callers must run them
 * on the main thread as Android requires.
 */
package app.helper;

import ui.widget.DensityUtil;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bj.lexueying.merchant.R;
import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Code;
import com.bj.lexueying.merchant.ui.model.web.MJavascriptInterface;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import android.support.annotation.NonNull;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.drawee.controller.BaseControllerListener;
import app.util.Logger;
import app.util.PreferenceHelper;
import android.support.v7.widget.DividerItemDecoration;
import app.webview.SafeWebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description:  处理界面相关的公共方法
 */
public class UiHelper {

    /**
     * Threshold for isFastClick: a call less than 1000 ms after the previous call counts as fast.
     * The timestamp below starts at 0, so the first call in a process sees a huge gap and returns
     * false.
     */
    private static final int clickIntervalMs = 1000;

    /**
     * 是否点击过快
     */
    private static long lastClickTime = 0;

    /**
     * Returns without touching the WebView when the content is null or empty. Otherwise it enables
     * JavaScript, which the bridge registered as "imagelistener" needs so page scripts can reach
     * MJavascriptInterface as window.imagelistener. It also installs SafeWebViewClient and loads
     * the fragment inside a fixed HTML shell whose viewport and CSS limit images to the view width
     * and set a 13px body font.
     */
    @SuppressLint("ResourceAsColor")
    public static void setupWebView(Context context, WebView webview, String webViewContent) {
        if (TextUtils.isEmpty(webViewContent)) return;

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.addJavascriptInterface(new MJavascriptInterface(context), "imagelistener");
        webview.setWebViewClient(new SafeWebViewClient());
        // 设置WebView背景透明
        webview.setBackgroundColor(Color.TRANSPARENT);

        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The content is placed into the body as is, so callers must pass markup; a literal < in
        // plain text would be parsed as a tag.
        webview.loadDataWithBaseURL(null,
                "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                        "<style>img{max-width: 100%; width:auto; height:auto;} " +
                        "body{font-size:13px; color:#353535; line-height:20px;} " +
                        "img{max-width: 100%; width:auto; height:auto;} " +
                        " p{margin:2px 0;}</style></head>" +
                        "<body style='margin:0;padding:10px'>" + webViewContent + "</body></html>",
                "text/html", "utf-8", null);
    }

    /**
     * 设置顶部沉浸
     */
    public static void setTransparentStatusBar(Window window) {
        // Only API 24 (N) and later are changed, because the LOLLIPOP check wraps the N check;
        // older devices keep their window as it is. Clearing the translucent flag and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS let setStatusBarColor take effect, and
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content draw under the transparent bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * 验证信息统计文案
     */
    public static void bindVerifyStatusText(V1Code.Data detailsData, Context context, TextView mTextView) {
        // Builds the text in one pass and colours the numbers in a second pass. Both passes skip
        // the same zero or negative counts, so their conditions must stay identical or every later
        // span lands on the wrong characters. The total is always written, even when it is zero.
        StringBuffer buffer = new StringBuffer();
        final String tv_verify17 = context.getString(R.string.tv_verify17);
        final String tv_verify16 = context.getString(R.string.tv_verify16);
        final String tv_verify_yy = context.getString(R.string.tv_verify_yy);
        final String tv_verify19 = context.getString(R.string.tv_verify19);
        final String tv_verify_dj = context.getString(R.string.tv_verify_dj);
        final String tv_verify20 = context.getString(R.string.tv_verify20);

        int totalNum = detailsData.totalNum;
        int verifiedNum = detailsData.verifiedNum;
        int canceledNum = detailsData.canceledNum;
        int frozenNum = detailsData.frozenNum;
        int availableNum = detailsData.availableNum;

        buffer.append(tv_verify17);
        buffer.append(totalNum);
        buffer.append(tv_verify16);
        if (verifiedNum > 0) {
            buffer.append(tv_verify_yy);
            buffer.append(verifiedNum);
            buffer.append(tv_verify16);
        }

        if (canceledNum > 0) {
            buffer.append(tv_verify19);
            buffer.append(canceledNum);
            buffer.append(tv_verify16);
        }

        if (frozenNum > 0) {
            buffer.append(tv_verify_dj);
            buffer.append(frozenNum);
            buffer.append(tv_verify16);
        }

        if (availableNum > 0) {
            buffer.append(tv_verify20);
            buffer.append(availableNum);
            buffer.append(tv_verify16);
        }

        SpannableStringBuilder style = new SpannableStringBuilder(buffer.toString());
        int startNumIndex;
        int endNumIndex;
        // Offsets are worked out from string lengths, not searched for. Here endNumIndex is the
        // start of the total's digits and startNumIndex their end. From then on, startNumIndex
        // sits just after the last coloured number, and each block below moves it past the unit
        // text and the next label.
        startNumIndex = tv_verify17.length() + String.valueOf(totalNum).length();
        endNumIndex = tv_verify17.length();
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_FF3232)), endNumIndex, startNumIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (verifiedNum > 0) {
            // Example: tv_verify17 has 2 chars, tv_verify16 1 and tv_verify_yy 3. A totalNum of
            // 120 colours 2 to 5. A verifiedNum of 5 then moves startNumIndex to 5 + 1 + 3 = 9 and
            // colours 9 to 10.
            startNumIndex += tv_verify16.length() + tv_verify_yy.length();
            endNumIndex = startNumIndex + String.valueOf(verifiedNum).length();
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_FF3232)), startNumIndex, endNumIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startNumIndex += String.valueOf(verifiedNum).length();
        }
        if (canceledNum > 0) {
            startNumIndex += tv_verify16.length() + tv_verify19.length();
            endNumIndex = startNumIndex + String.valueOf(canceledNum).length();
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_FF3232)), startNumIndex, endNumIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startNumIndex += String.valueOf(canceledNum).length();
        }
        if (frozenNum > 0) {
            startNumIndex += tv_verify16.length() + tv_verify_dj.length();
            endNumIndex = startNumIndex + String.valueOf(frozenNum).length();
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_FF3232)), startNumIndex, endNumIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            startNumIndex += String.valueOf(frozenNum).length();
        }
        if (availableNum > 0) {
            // The last block does not advance startNumIndex, since no number follows it.
            startNumIndex += tv_verify16.length() + tv_verify20.length();
            endNumIndex = startNumIndex + String.valueOf(availableNum).length();
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_FF3232)), startNumIndex, endNumIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(style);
    }

    /**
     * 设置绑定供应商名称
     */
    public static boolean bindSupplierName(Activity activity, TextView tv_current_supplier, View.OnClickListener onClickListener) {
        // Returns true only when a non-empty supplier name is shown and the user has more than one
        // supplier; in that case it also adds a right-side icon and the click listener. With no
        // user or no current supplier the view is left unchanged. With an empty name the login
        // text is shown. Both of these cases return false.
        UserBean user = SessionManager.getInstance(activity).getUser();
        if (user != null && user.currentSupplier != null) {
            if (!TextUtils.isEmpty(user.currentSupplier.name)) {
                tv_current_supplier.setText(user.currentSupplier.name);
                if (user.suppliers != null && user.suppliers.list != null && user.suppliers.list.size() > 1) {
                    Drawable nav_up = activity.getResources().getDrawable(R.mipmap.ic_order_cancel);
                    tv_current_supplier.setCompoundDrawablesWithIntrinsicBounds(null, null, nav_up, null);
                    tv_current_supplier.setOnClickListener(onClickListener);
                    return true;
                }
            } else {
                tv_current_supplier.setText(activity.getString(R.string.login));
            }
        }
        return false;
    }

    /**
     * 设置抽奖进度
     */
    public static void layoutLotteryViews(int stepStatus, ImageView ivOneStatus, ImageView ivTwoStatus, View ivFinishStatus,
                                          RelativeLayout taskStatusRelativeLayout, Context context) {
        // Sizes the three stacked progress images to the full screen width and one twentieth of it
        // in height; for example, 1080 px wide gives 54 px. It then starts the step animation with
        // that width. Each view must already carry RelativeLayout.LayoutParams, or the casts throw
        // ClassCastException.
        int screenWidth = CommonUtils.getScreenWidth(context);

        //三层图片的宽度与屏幕一致，高度取屏幕宽度的1/20
        int height = screenWidth / 20;
        Logger.debug("屏幕", "图片的高度=" + height);
        RelativeLayout.LayoutParams paramsOne = (RelativeLayout.LayoutParams) ivOneStatus.getLayoutParams();
        paramsOne.height = height;
        paramsOne.width = screenWidth;
        ivOneStatus.setLayoutParams(paramsOne);
        RelativeLayout.LayoutParams paramsTwo = (RelativeLayout.LayoutParams) ivTwoStatus.getLayoutParams();
        paramsTwo.height = height;
        paramsTwo.width = screenWidth;
        ivTwoStatus.setLayoutParams(paramsTwo);
        RelativeLayout.LayoutParams paramsThree = (RelativeLayout.LayoutParams) ivFinishStatus.getLayoutParams();
        paramsThree.height = height;
        paramsThree.width = screenWidth;
        ivFinishStatus.setLayoutParams(paramsThree);
        // 1131 is passed as bgWidth; animateLotteryStep scales its fixed positions by viewWidth /
        // bgWidth.
        animateLotteryStep(stepStatus, ivFinishStatus, paramsOne.width, 1131, taskStatusRelativeLayout, context);

    }

    /**
     * 加载图片
     *
     * @param sdvImageView sdv
     * @param imageUrl     图片的地址
     */
    public static void loadImage(SimpleDraweeView sdvImageView, String imageUrl) {
        // Passing the current controller as the old one lets Fresco reuse it on each bind. Auto
        // play starts animated images as soon as they load.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(imageUrl)
                .setOldController(sdvImageView.getController())
                .setAutoPlayAnimations(true)
                .build();
        sdvImageView.setController(controller);
    }

    /**
     * 根据图片的加载，动态改变SimpleDraweeView的宽和高，以显示图片
     */
    public static void loadImageWithWidth(final SimpleDraweeView sdvImageConstruct, String url, final int maxWidth) {
        // Once the final image arrives, fixes the view width at maxWidth and sets the height to
        // keep the image's aspect ratio. Until then the view keeps its laid-out size. Intermediate
        // images and failures only log and leave the size alone.
        BaseControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @NonNull ImageInfo imageInfo, @NonNull Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                ViewGroup.LayoutParams params = sdvImageConstruct.getLayoutParams();
                int height = imageInfo.getHeight();
                int width = imageInfo.getWidth();
                //新的高度
                params.width = maxWidth;
                // The product is computed in int before the float division, and the cast
                // truncates. An 800 x 600 image with maxWidth 400 gets 600 * 400 / 800 = 300.
                params.height = (int) ((float) (height * maxWidth) / width);
                sdvImageConstruct.setLayoutParams(params);
            }

            @Override
            public void onIntermediateImageSet(String id, @NonNull ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setOldController(sdvImageConstruct.getController())
                .setControllerListener(listener)
                .setAutoPlayAnimations(true).build();
        sdvImageConstruct.setController(controller);
    }


    /**
     * Picks one of 21 fixed image addresses with equal chance. The list and a new Random are both
     * rebuilt on every call.
     */
    public static String randomImageUrl() {
        List<String> list = new ArrayList<>();
        list.add("http://p0.so.qhmsg.com/bdr/_240_/t019b76db6b10af2f55.jpg");
        list.add("http://p3.so.qhmsg.com/sdr/288__/t016b086a2d4f31dd38.jpg");
        list.add("http://p1.so.qhimgs1.com/sdr/288__/t01aa704a6a17cec61d.jpg");
        list.add("http://p2.so.qhimgs1.com/sdr/288__/t019cd859698956305e.jpg");
        list.add("http://p0.so.qhimgs1.com/t018c9b2e0b557a0ee0.jpg");
        list.add("http://p0.so.qhmsg.com/t01d7f4343cf88a917f.jpg");
        list.add("http://p3.so.qhimgs1.com/t01acf93be5d101b883.jpg");
        list.add("http://p0.so.qhimgs1.com/t0185eb7aba1d90f9ba.jpg");
        list.add("http://p1.so.qhimgs1.com/t01aa704a6a17cec61d.jpg");
        list.add("http://p4.so.qhmsg.com/t01d506c93a30cc19c9.jpg");
        list.add("http://img.pconline.com.cn/images/upload/upc/tx/photoblog/1508/21/c11/11531302_11531302_1440149166072.jpg");
        list.add("http://hubei.sinaimg.cn/2012/0411/U6539P1190DT20120411141141.jpg");
        list.add("http://img5.cache.netease.com/travel/2014/8/11/201408111457598297d_550.jpg");
        list.add("http://img1.3lian.com/img013/v3/32/d/87.jpg");
        list.add("http://img.pconline.com.cn/images/photoblog/8/7/8/5/8785922/20102/25/1267097728427_mthumb.jpg");
        list.add("http://p1.so.qhimgs1.com/bdr/200_200_/t01129b55f35268af0d.jpg");
        list.add("http://p2.so.qhimgs1.com/bdr/200_200_/t010ee7a4dd5f49a752.jpg");
        list.add("http://p2.so.qhimgs1.com/bdr/200_200_/t01f873d2cb0dc4588e.jpg");
        list.add("http://p0.so.qhimgs1.com/bdr/200_200_/t0165429e4dec52d19a.jpg");
        list.add("http://p1.so.qhimgs1.com/t011aa00f30f162cefd.jpg");
        list.add("http://p2.so.qhimgs1.com/bdr/_240_/t0121ca8dfa755a8fa2.jpg");

        Random random = new Random();
        return list.get(random.nextInt(list.size()));
    }

    /**
     * 判断短时间内多次点击
     */
    public static boolean isFastClick() {
        // Every call overwrites lastClickTime, including calls that return true, so the gap is
        // measured from the previous attempt, not the previous accepted click. Example: calls at
        // 10000, 10600 and 11700 ms return false, true, false, and taps 600 ms apart keep
        // returning true. Because the timestamp is static, a tap on one button also counts against
        // any other button using this check.
        long curClickTime = System.currentTimeMillis();
        boolean fastClick = ((curClickTime - lastClickTime) < clickIntervalMs);
        lastClickTime = curClickTime;
        return fastClick;
    }

    /**
     * 设置文本
     */
    public static void setTextOrHide(Context context, String text, TextView mTextView) {
        // Null and empty text both hide the view with GONE, so it takes no layout space. Any text
        // makes it visible again, which matters when the same view is rebound to other data.
        if (!TextUtils.isEmpty(text)) {
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setText(text);
        } else {
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置角标
     */
    public static void setBadgeCount(Context context, int unreadCount, TextView mBadgeCount) {
        // Counts above 99 collapse to "99+": 100 shows "99+" while 99 shows "99". Zero and
        // negative counts are shown as their digits, and visibility is never changed.
        if (unreadCount > 99) {
            mBadgeCount.setText("99+");
        } else {
            mBadgeCount.setText(String.valueOf(unreadCount));
        }
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(Context context, String content) {
        // Replaces whatever is currently on the system clipboard with a plain text clip labeled
        // "Label".
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
    }

    /**
     * 是否显示红点
     */
    public static boolean shouldShowNewRedDot(Context context) {
        // Reads two preference keys and never writes them. A true "key_new_status" hides the dot
        // outright. Otherwise the dot shows when nothing is stored under "key_new_red_time", or
        // when DateUtils.isOlderThanHours, given the parsed stored time and 60, returns true.
        boolean isNew = PreferenceHelper.getDefaultInstance(context).getBoolean("key_new_status", false);
        if (isNew) {
            return false;
        }
        // 距离上次是否超过一定时间
        String lastShowTime = PreferenceHelper.getDefaultInstance(context).getString("key_new_red_time");
        return TextUtils.isEmpty(lastShowTime) || DateUtils.isOlderThanHours(CommonUtils.parseTime(lastShowTime), 60);
    }

    /**
     * 设置列表刷新样式
     */
    public static void initRecyclerView(Context context, XRecyclerView recyclerView, XRecyclerView.LoadingListener loadingListener) {
        // Sets a vertical linear layout with dividers, sends refresh and load-more callbacks to
        // the given listener, and turns on both pull-to-refresh and load-more. Each call adds
        // another DividerItemDecoration, so calling it twice on one list draws the dividers twice.
        LinearLayoutManager layoutmanager = new LinearLayoutManager(context);
        layoutmanager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        recyclerView.setLoadingListener(loadingListener);
        recyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        recyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
    }

    /**
     * 列表滚动到某一选项
     */
    public static void scrollListToPosition(XRecyclerView recyclerView, List returnedDatas, int scrollId) {
        // For lists of nine or more items, it first jumps without animation to position 8 and then
        // animates to scrollId, so the smooth scroll starts from there rather than from the
        // current position. Shorter lists get only the smooth scroll.
        if (returnedDatas != null && returnedDatas.size() >= 9) {
            recyclerView.scrollToPosition(8);
            recyclerView.smoothScrollToPosition(scrollId);
        } else {
            recyclerView.smoothScrollToPosition(scrollId);
        }
    }

    /**
     * 进度步骤的动画
     *
     * @param viewWidth 控件的宽度
     * @param bgWidth   背景图片的宽度
     */
    private static void animateLotteryStep(int stepStatus, View ivFinishStatus, int viewWidth, int bgWidth, RelativeLayout taskStatusRelativeLayout, Context context) {
        // Each fixed value is multiplied by viewWidth before dividing by bgWidth, so integer
        // division loses only the final fraction. With viewWidth 1080 and bgWidth 1131, stage 1
        // moves the finish bar to 439 * 1080 / 1131 = 419 and adds markers at 661 and 933. Stage 2
        // moves it to 690 and adds a marker at 933, and stage 3 moves it the full width. Any other
        // status leaves middle at 0, so the animation runs from 0 to 0.
        int middle = 0;
        if (stepStatus == 1) {
            //底部图标的位置
            middle = 439 * viewWidth / bgWidth;
            //中间图标的位置
            int step1 = 693 * viewWidth / bgWidth;
            addLotteryStepMarker(step1, taskStatusRelativeLayout, context);

            int step2 = 978 * viewWidth / bgWidth;
            addLotteryStepMarker(step2, taskStatusRelativeLayout, context);

            Logger.debug("屏幕", "步骤1 在屏幕中的位置=" + middle + "，未达到的步骤 1=" + step1 + " 2=" + step2);

        } else if (stepStatus == 2) {
            middle = 723 * viewWidth / bgWidth;
            int step2 = 978 * viewWidth / bgWidth;
            addLotteryStepMarker(step2, taskStatusRelativeLayout, context);
        } else if (stepStatus == 3) {
            middle = viewWidth;
        }
        //最底层动画
        final ObjectAnimator leftValue = ObjectAnimator.ofFloat(ivFinishStatus, "translationX", 0, middle);
        leftValue.setDuration(1000);
        leftValue.start();
    }

    /**
     * 添加进度点
     */
    private static void addLotteryStepMarker(int step, RelativeLayout taskStatusRelativeLayout, Context context) {
        // Creates a new ImageView on each call. Its left margin is the step value in pixels from
        // animateLotteryStep, and it is centred vertically in the parent RelativeLayout.
        ImageView ivLotteryStep = new ImageView(context);
        ivLotteryStep.setImageResource(R.mipmap.ic_lottery_step_test3);
        RelativeLayout.LayoutParams paramsStep = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        paramsStep.leftMargin = step;
        paramsStep.addRule(RelativeLayout.CENTER_VERTICAL);
        ivLotteryStep.setLayoutParams(paramsStep);
        taskStatusRelativeLayout.addView(ivLotteryStep);
    }

    /**
     * 调整显示滚动还是固定
     */
    public static void adjustScrollBottomVisibility(final Context context, final ScrollView mScrollView, final LinearLayout mScrollChild, final LinearLayout mLLBottomBar, final RelativeLayout mNormalBottomBarLayout, final RelativeLayout mFixedBottomBarLayout, final View mLLFakeArea) {
        // Posting delays the measurement until after the pending layout pass, when getHeight and
        // getLocationInWindow return laid-out values rather than 0. The room left for content is
        // the screen height minus the scroll view's top in the window minus the bottom bar height.
        // For example, 1920 - 200 - 150 = 1570, so a child 1800 tall switches to the fixed bar.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {

                int[] viewLocations = new int[2];
                mScrollView.getLocationInWindow(viewLocations);
                int top = viewLocations[1];

                int bottomHeight = mLLBottomBar.getHeight();
                int windowHeight = DensityUtil.getScreenHeight(context);

                int visiblePx = windowHeight - top - bottomHeight;
                int currentPx = mScrollChild.getHeight();
                // Only the overflow case changes visibility. When the content fits, the normal
                // bar, fake area and fixed bar keep whatever visibility they had, so a later call
                // with shorter content does not switch back.
                if (currentPx > visiblePx) {
                    //显示固定在底部的
                    mNormalBottomBarLayout.setVisibility(View.GONE);
                    mLLFakeArea.setVisibility(View.GONE);
                    mFixedBottomBarLayout.setVisibility(View.VISIBLE);
                }


                Log.e("TestActivity", "滚动栏的高度" + currentPx + "可见高度=" + visiblePx);
                Log.e("TestActivity", "top位置=" + top + ",bottomHeight=" + bottomHeight);

            }
        });
    }
}
