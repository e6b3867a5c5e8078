package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.bj.lexueying.merchant.bean.response.V1Code;
import com.bj.lexueying.merchant.bean.response.V1Login2;
import com.bj.lexueying.merchant.bean.response.V2Products;
import com.bj.lexueying.merchant.server.MerchantServer;
import com.bj.lexueying.merchant.utils.api.BaseHttpResultSubscriber;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import constants.ApiUrls;
import rx.Observable;

/**
 * The app's calls through BaseHttpResultSubscriber against the backend replacement, started on the
 * port and with the secret of the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private MerchantServer server;

    @Before
    public void startServer() throws Exception {
        server = startServer(ApiUrls.getAppSecret());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void wrongPasswordComesBackThroughOnFailure() {
        Answer<V1Login2> answer = await(ApiService.login("v1", "13800000001", "wrong", "device-1"));
        assertNull(answer.value);
        assertEquals("1003", answer.code);
        assertEquals("手机号或密码错误", answer.message);
    }

    @Test
    public void verifyingAnOrderChangesItsCountsAndIsListedWithTheSummary() {
        String token = await(ApiService.login("v1", "13800000001", "123456", "device-1")).value.data.token;
        V1Code.Data order = await(ApiService.getOrderInfo("v1", token, "10000001", "s1")).value.data;
        assertEquals("亲子乐园门票", order.productName);
        assertEquals(4, order.availableNum);
        assertEquals(1, order.verifiedNum);

        V1Code.Data verified = await(ApiService.verifyOrder("v1", token, "10000001", "s1", 2)).value.data;
        assertEquals(2, verified.num);
        assertEquals(2, await(ApiService.getOrderInfo("v1", token, "10000001", "s1")).value.data.availableNum);
        assertEquals(3, verified.verifiedNum);

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        V2Products.Data list = await(ApiService.getVerifyList("v1", token, 1, 20, "s1", null, null, today, today,
                null, null)).value.data;
        assertEquals(1, list.pageInfo.totalNumber);
        assertEquals("O190001", list.list.get(0).orderId);
        assertEquals(2, list.list.get(0).num);
        assertEquals(verified.verifiedTime, list.list.get(0).verifiedTime);
        assertEquals(2, list.summary.verifiedNum);
        assertEquals(160f, list.summary.balanceAmount, 0.001f);
    }

    static MerchantServer startServer(String secret) throws Exception {
        MerchantServer server = new MerchantServer(Uri.parse(ApiUrls.getBaseUrl()).getPort(), secret);
        server.start();
        return server;
    }

    static class Answer<T> {
        T value;
        String code;
        String message;
        boolean done;
    }

    /**
     * Subscribes, waits for the IO thread's answer and runs the main looper until it is delivered.
     */
    static <T> Answer<T> await(Observable<T> call) {
        final Answer<T> answer = new Answer<>();
        call.subscribe(new BaseHttpResultSubscriber<T>() {
            @Override
            public void onNext(T t) {
                answer.value = t;
            }

            @Override
            public void onCompleted() {
                answer.done = true;
            }

            @Override
            public void onFailure(String code, String msg, Throwable e) {
                answer.code = code;
                answer.message = msg;
                answer.done = true;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (!answer.done && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", answer.done);
        return answer;
    }
}
