/*
 * Opens screens and fragments directly with Robolectric builders, since no app code starts them,
 * and checks what each one shows or starts right after opening. Only the two settings-screen tests
 * need the backend and a session; they create and close an AppDriver themselves inside
 * try/finally, and the other tests work offline. The calendar tests tap day cells through
 * AppDriver.tapDay with this file's layout sizes. The filter-popup tests build product tab data by
 * hand, show the popup over a plain host activity and click its list items. The session singleton
 * is dropped after every test, including tests whose AppDriver already cleared it.
 */
package com.bj.lexueying.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Products;
import com.bj.lexueying.merchant.ui.model.calendar.CalendarPreOrderActivity;
import com.bj.lexueying.merchant.ui.model.calendar.SimpleCalendarActivity;
import com.bj.lexueying.merchant.ui.model.main.TabMessageFragment;
import com.bj.lexueying.merchant.ui.model.main.view.TabFirstFragment2;
import com.bj.lexueying.merchant.ui.model.main.view.TabSqlFragment;
import com.bj.lexueying.merchant.ui.model.main.view.TabTypeFragment2;
import com.bj.lexueying.merchant.ui.model.main.view.TypeListFragment2;
import com.bj.lexueying.merchant.ui.model.set.AboutActivity;
import com.bj.lexueying.merchant.ui.model.set.HelpActivity;
import com.bj.lexueying.merchant.ui.model.set.SetActivity;
import com.bj.lexueying.merchant.ui.model.set.UserAgreementActivity;
import com.bj.lexueying.merchant.ui.model.user.UserInfoJumpActivity;
import com.bj.lexueying.merchant.ui.model.web.WebDetailActivity;
import com.bj.lexueying.merchant.ui.test.HPlayerActivity;
import com.bj.lexueying.merchant.ui.test.ImageSwitcha_Activity;
import com.bj.lexueying.merchant.view.EmptyLayout;
import com.henry.calendarview.order.DayPickerView;
import com.henry.calendarview.order.SimpleMonthAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.calendar.TabThreeLevelPopup;
import app.helper.SessionManager;
import sobot.SobotLauncher;

/**
 * The screens nothing in the app opens: each opens and does what its code does on open.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

    /** SessionManager keeps the first test application's preferences: later test classes get their own. */
    @After
    public void forgetSession() throws Exception {
        Field instance = SessionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The controller is not kept, so screens opened this way are left resumed and never
        // destroyed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(Activity activity, int id) {
        // Throws if the id is missing or the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void setScreenShowsTheNewVersionMarkAndTheLoggedInUserWhosePhoneOpensTheBindScreen() throws Exception {
        AppDriver app = new AppDriver();
        try {
            // The logged-in user object is changed and stored again, so the screen starts with an
            // empty phone.
            UserBean user = app.login("13800000001", "123456");
            // No phone stored: the phone row can only come from the user info query.
            user.phone = "";
            SessionManager.getInstance(Robolectric.setupActivity(Activity.class)).setUser(user);

            final SetActivity activity = app.start(SetActivity.class);
            // the screen asks for swipe-to-close: its content sits in the swipe-back layout
            assertNotNull(activity.swipeBackLayout.findViewById(android.R.id.content));
            // Both are awaited because they change after the screen opens.
            AppDriver.await(() -> activity.tvRedPoiont.getVisibility() == View.VISIBLE
                    && activity.btn_user_logout.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.find_new_version), activity.tvVersionName.getText().toString());
            // The number is shown although the stored phone is empty.
            assertEquals("13800000001", activity.tv_user_phone.getText().toString());
            assertEquals(View.VISIBLE, activity.iv_user_btn.getVisibility());
            assertEquals(View.GONE, activity.tv_user_bind.getVisibility());

            // Tapping the phone row starts the bind screen with the bind-phone type and the
            // user_hint28 title.
            AppDriver.click(activity.tv_user_phone);
            Intent bind = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserInfoJumpActivity.class.getName(), bind.getComponent().getClassName());
            assertEquals(UserInfoJumpActivity.TYPE_BIND_PHONE, bind.getIntExtra(UserInfoJumpActivity.EXTRA_CONTENT, 0));
            assertEquals(activity.getString(R.string.user_hint28), bind.getStringExtra(UserInfoJumpActivity.EXTRA_TITLE));
        } finally {
            app.close();
        }
    }

    @Test
    public void setScreenShowsTheAccountRowAgainWhenTheUserLogsInAfterLoggingOutThere() throws Exception {
        AppDriver app = new AppDriver();
        try {
            app.login("13800000001", "123456");
            final SetActivity activity = app.start(SetActivity.class);
            // Logging out here hides the account row straight after the click's idle.
            AppDriver.click(activity.btn_user_logout);
            assertEquals(View.GONE, activity.rl_user_bind.getVisibility());

            // The login happens on another screen while the settings screen stays alive, and the
            // settings screen has to notice it and show the row again.
            app.loginOnScreen("13800000001", "123456");
            AppDriver.await(() -> activity.btn_user_logout.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, activity.rl_user_bind.getVisibility());
        } finally {
            app.close();
        }
    }

    @Test
    public void aboutHelpAndAgreementOpen() {
        // The about screen shows V1.2.7, and the agreement screen loads its page from the app's
        // assets.
        assertEquals("V1.2.7", text(open(AboutActivity.class), R.id.tvVersion));
        HelpActivity help = open(HelpActivity.class);
        assertEquals(help.getString(R.string.help), text(help, R.id.tvCommonTitle));
        UserAgreementActivity agreement = open(UserAgreementActivity.class);
        assertEquals("file:///android_asset/useragreement.html", shadowOf(agreement.wv).getLastLoadedUrl());
    }

    @Test
    public void messagesScreenShowsTheServiceRowWithItsUnreadMessageAndCloses() {
        Intent intent = new Intent().putExtra(UserInfoJumpActivity.EXTRA_CONTENT, UserInfoJumpActivity.TYPE_MSG_LIST);
        ActivityController<UserInfoJumpActivity> messages = Robolectric.buildActivity(UserInfoJumpActivity.class, intent).setup();
        // settle lets the list lay out before the broadcast, and the second settle lets it show
        // the new row.
        AppDriver.settle();
        // the chat service's unread-message broadcast
        messages.get().sendBroadcast(new Intent(SobotLauncher.ACTION_UNREAD_COUNT)
                .putExtra("noReadCount", 2).putExtra("content", "您好，有什么可以帮您"));
        AppDriver.settle();
        View screen = messages.get().getWindow().getDecorView();
        assertNotNull(AppDriver.findText(screen, messages.get().getString(R.string.msg_server)));
        assertNotNull(AppDriver.findText(screen, "您好，有什么可以帮您"));
        // Destroyed here so the screen does not outlive the test.
        messages.pause().stop().destroy();
    }

    @Test
    public void guideShowsTheStartButtonOnTheLastPageAndItOpensTheMainScreen() {
        GuideActivity guide = open(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        View start = guide.findViewById(R.id.tvStart);
        // Page 2 is not the last one; the pager's last page is index 3.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, start.getVisibility());
        // selecting the last page shows the button before the pager has scrolled there
        pager.setCurrentItem(3, true);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        // Both the start of the main screen and the guide's finish are seen right after the click,
        // without idling.
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void webScreensLoadTheirPages() {
        TestActivity test = open(TestActivity.class);
        WebView hotel = test.findViewById(R.id.wvHotelDetail);
        // The hotel view gets HTML containing img tags through loadDataWithBaseURL, and an
        // imagelistener interface is added to it.
        assertTrue(shadowOf(hotel).getLastLoadDataWithBaseURL().data.contains("<img"));
        assertNotNull(shadowOf(hotel).getJavascriptInterface("imagelistener"));

        // The shadow web view only records the URL and fetches nothing, so no backend is needed.
        Intent intent = new Intent().putExtra(WebDetailActivity.EXTRA_URL, "http://127.0.0.1/web/index.html")
                .putExtra(WebDetailActivity.EXTRA_TITLE, "详情").putExtra(WebDetailActivity.EXTRA_SHOW_BAR, true);
        WebDetailActivity detail = open(WebDetailActivity.class, intent);
        assertEquals("详情", text(detail, R.id.tvCommonTitle));
        WebView web = detail.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/web/index.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Taps day in the month the picker shows first (a title, the week days, rows of 44dp). */
    private static void tapDay(RecyclerView picker, Calendar day) {
        // top = 44 dp of title + 32 dp of week days = 76 dp, and rows are 44 dp. Child 0 is the
        // first month laid out, so the day has to lie in the month shown first.
        AppDriver.tapDay(picker.getChildAt(0), day, 44 + 32, 44);
    }

    @Test
    public void simpleCalendarOpensOnTheGivenDayAndReturnsTheTappedOne() {
        Calendar ahead = Calendar.getInstance();
        // Two months ahead, so the picker has to scroll to it: counted from this month, the given
        // month is position 2 of 12.
        ahead.add(Calendar.MONTH, 2);
        SimpleMonthAdapter.CalendarDay given = new SimpleMonthAdapter.CalendarDay(ahead.get(Calendar.YEAR),
                ahead.get(Calendar.MONTH), ahead.get(Calendar.DATE));
        Intent intent = new Intent().putExtra("selected_date", given);
        SimpleCalendarActivity activity = open(SimpleCalendarActivity.class, intent);
        assertEquals(12, activity.dayPickerView.getAdapter().getItemCount());
        // settle lets the scroll to the given month be laid out before the first visible position
        // is read.
        AppDriver.settle();
        assertEquals(2, ((LinearLayoutManager) activity.dayPickerView.getLayoutManager()).findFirstVisibleItemPosition());

        // After the scroll, child 0 is the given month, so the tap lands inside it.
        tapDay(activity.dayPickerView, ahead);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        SimpleMonthAdapter.CalendarDay chosen = (SimpleMonthAdapter.CalendarDay)
                shadowOf(activity).getResultIntent().getSerializableExtra("selected_date");
        // Only month and day are compared.
        assertEquals(given.month, chosen.month);
        assertEquals(given.day, chosen.day);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preOrderCalendarShowsTwelveMonthsFromThisOneAndSelectsTheTappedDay() throws Exception {
        CalendarPreOrderActivity activity = open(CalendarPreOrderActivity.class,
                new Intent().putExtra("package_id", "p1"));
        assertEquals(12, activity.dayPickerView.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.trip_date), activity.tvCommonTitle.getText().toString());

        Calendar today = Calendar.getInstance();
        // Today lies in the first month, which is child 0 before any scroll.
        tapDay(activity.dayPickerView, today);
        // dataModel is private, so the selection is read by reflection; getFirst is the first
        // selected day.
        Field model = CalendarPreOrderActivity.class.getDeclaredField("dataModel");
        model.setAccessible(true);
        SimpleMonthAdapter.CalendarDay first = ((DayPickerView.DataModel) model.get(activity)).selectedDays.getFirst();
        assertEquals(today.get(Calendar.DATE), first.day);
        assertEquals(today.get(Calendar.MONTH), first.month);
    }

    @Test
    public void testMenuOpensAPlayerScreen() {
        // Fully qualified because this package has its own MainActivity.
        Activity menu = open(com.bj.lexueying.merchant.ui.test.MainActivity.class);
        AppDriver.click(menu.findViewById(R.id.btn_h));
        assertEquals(HPlayerActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageSwitcherShowsTheNextPictureOnALeftSwipe() {
        ImageSwitcher switcher = open(ImageSwitcha_Activity.class).findViewById(R.id.imageSwitcher);
        assertEquals(R.drawable.img_switch_first, shownPicture(switcher));
        long now = SystemClock.uptimeMillis();
        // The finger moves 200 px to the left, from x 300 to x 100, in a single down and up pair.
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 100, 0));
        switcher.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 100, 0));
        assertEquals(R.drawable.img_switch_second, shownPicture(switcher));
    }

    private static int shownPicture(ImageSwitcher switcher) {
        // Identifies the shown picture by the resource id Robolectric recorded when the drawable
        // was created.
        return shadowOf(((ImageView) switcher.getCurrentView()).getDrawable()).getCreatedFromResId();
    }

    private static <T extends Fragment> T host(T fragment) {
        // Each fragment gets its own plain host activity. commitNow adds the fragment
        // synchronously, and idle runs what its views posted.
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        AppDriver.idle();
        return fragment;
    }

    @Test
    public void orphanTabsOpen() {
        TabMessageFragment message = host(new TabMessageFragment());
        assertEquals(message.getString(R.string.message_center), message.tvCommonTitle.getText().toString());
        assertNotNull(AppDriver.findText(message.vpiMessageIndicator, message.getString(R.string.message_notify)));

        TabSqlFragment sql = host(new TabSqlFragment());
        assertEquals(sql.getString(R.string.main_sql2), sql.tvTopTypeTile.getText().toString());
        // The first child fragment must be a TypeListFragment2, or the cast fails.
        TypeListFragment2 list = (TypeListFragment2) sql.getChildFragmentManager().getFragments().get(0);
        assertEquals("5", list.getFirstCid());
        assertEquals(View.GONE, list.viewPagerSecondIndicator.getVisibility());

        assertNotNull(host(new TabTypeFragment2()).vpTypeData);
        // the home tab opens on its loading panel
        EmptyLayout home = host(new TabFirstFragment2()).elMainFirst;
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivLoading).getVisibility());
    }

    @Test
    public void oneLevelFilterPopupIsAGridThatMarksAndReportsThePick() {
        V1Products.Data.Item.TabList tab = new V1Products.Data.Item.TabList();
        tab.tabId = "2";
        tab.tabName = "区域";
        tab.list = new ArrayList<>();
        for (String name : Arrays.asList("东城", "西城")) {
            V1Products.Data.Item.TabList.ThrCList choice = new V1Products.Data.Item.TabList.ThrCList();
            // The id equals the name, so the reported title can be matched by name.
            choice.id = name;
            choice.name = name;
            tab.list.add(choice);
        }
        V1Products.Data.Item item = new V1Products.Data.Item();
        item.tabList = Collections.singletonList(tab);
        final List<String> picked = new ArrayList<>();
        Activity host = Robolectric.setupActivity(FragmentActivity.class);
        // Only onThreeLevelSelected records anything; the tab and dismiss callbacks are left
        // empty.
        TabThreeLevelPopup popup = new TabThreeLevelPopup(host, 800, new TabThreeLevelPopup.ThreeLevelListener() {
            @Override
            public void onThreeLevelSelected(String id, String title, int pagePosition,
                                             V1Products.Data.Item.TabList.ThrCList bean, int miniPosition) {
                picked.add(title);
            }

            @Override
            public void onTabSelected(String title, int position) {
            }

            @Override
            public void onPopDismiss(int position) {
            }
        }, item, 0);
        popup.showAt(host.findViewById(android.R.id.content), 800);
        // settle lets the grid lay out its children before they are counted.
        AppDriver.settle();
        GridView grid = popup.getContentView().findViewById(R.id.lvPopTypeCommon);
        // One cell per choice, so this one-level tab is shown as a single grid.
        assertEquals(2, grid.getChildCount());
        // Clicks position 1, and the listener hears the second choice's name.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertEquals("[西城]", picked.toString());
        // A view newly made by the adapter for position 1 is selected, so the mark is kept in the
        // adapter's state and not only in the clicked view.
        assertTrue(grid.getAdapter().getView(1, null, grid).isSelected());
    }

    private static V1Products.Data.Item.TabList.ThrCList category(String name, String... children) {
        V1Products.Data.Item.TabList.ThrCList category = new V1Products.Data.Item.TabList.ThrCList();
        category.id = name;
        category.name = name;
        // A category without children keeps sub as ThrCList leaves it.
        if (children.length > 0) {
            category.sub = new ArrayList<>();
            for (String child : children) {
                V1Products.Data.Item.TabList.ThrCList.Sub sub = new V1Products.Data.Item.TabList.ThrCList.Sub();
                sub.id = child;
                sub.name = child;
                category.sub.add(sub);
            }
        }
        return category;
    }

    /** A filter popup over one tab of the given categories, shown. */
    private static TabThreeLevelPopup showFilter(String firstCid, V1Products.Data.Item.TabList.ThrCList... categories) {
        V1Products.Data.Item.TabList tab = new V1Products.Data.Item.TabList();
        tab.tabId = "2";
        tab.list = new ArrayList<>(Arrays.asList(categories));
        V1Products.Data.Item item = new V1Products.Data.Item();
        item.firstCid = firstCid;
        item.tabList = Collections.singletonList(tab);
        Activity host = Robolectric.setupActivity(FragmentActivity.class);
        // No listener, since these tests only read the popup's own state.
        TabThreeLevelPopup popup = new TabThreeLevelPopup(host, 800, null, item, 0);
        popup.showAt(host.findViewById(android.R.id.content), 800);
        AppDriver.settle();
        return popup;
    }

    @Test
    public void hotelFilterPopupWhoseOnlyEntryIsAllStaysClosed() {
        // With firstCid 3 and a single category holding the "全部" entry, the popup is not showing
        // after showAt.
        assertFalse(showFilter("3", category("全部")).isShowing());
    }

    @Test
    public void threeLevelFilterPopupTakesACategoryWithoutChildren() {
        V1Products.Data.Item.TabList.ThrCList park = category("乐园", "室内", "室外");
        TabThreeLevelPopup popup = showFilter("1", park, category("展馆"));
        ListView left = popup.getContentView().findViewById(R.id.lvPopTypeThird1);
        ListView right = popup.getContentView().findViewById(R.id.lvPopTypeThird2);
        // Picking the childless second category leaves the right list empty, and picking the first
        // category then fills it with its two children.
        left.performItemClick(left.getChildAt(1), 1, 1);
        assertEquals(0, right.getAdapter().getCount());
        left.performItemClick(left.getChildAt(0), 0, 0);
        // settle lets the right list lay out the new children before child 1 is clicked.
        AppDriver.settle();
        right.performItemClick(right.getChildAt(1), 1, 1);
        // The selection is written into the Sub object itself, so it is read from the category
        // this test built.
        assertTrue(park.sub.get(1).isSelect);
    }
}
