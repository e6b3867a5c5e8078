package api;

import static api.ApiServiceTest.await;
import static api.ApiServiceTest.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bj.lexueying.merchant.bean.response.UserBean;
import com.bj.lexueying.merchant.bean.response.V1Suppliers;
import com.bj.lexueying.merchant.bean.response.V1Version;
import com.bj.lexueying.merchant.bean.response.V2Products;
import com.bj.lexueying.merchant.server.MerchantServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import constants.ApiUrls;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The rules the calls rest on, through ApiService against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRulesTest {

    private MerchantServer server;

    @Before
    public void startDefaultServer() throws Exception {
        server = startServer(ApiUrls.getAppSecret());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String login() {
        return await(ApiService.login("v1", "13800000001", "123456", "device-1")).value.data.token;
    }

    @Test
    public void signMadeWithAnotherSecretIsRefused() throws Exception {
        server.stop();
        server = startServer("another-secret");
        ApiServiceTest.Answer<?> answer = await(ApiService.login("v1", "13800000001", "123456", "device-1"));
        assertEquals("1001", answer.code);
    }

    @Test
    public void callsWithoutAValidTokenAreRefused() {
        assertEquals("1002", await(ApiService.getOrderInfo("v1", "no-such-token", "10000001", "s1")).code);
    }

    @Test
    public void verifyingMoreThanAreLeftOrAnotherSuppliersCodeIsRefused() {
        String token = login();
        ApiServiceTest.Answer<?> tooMany = await(ApiService.verifyOrder("v1", token, "10000001", "s1", 5));
        assertEquals("2003", tooMany.code);
        assertEquals("可验证4张，无法验证5张", tooMany.message);
        assertEquals(4, await(ApiService.getOrderInfo("v1", token, "10000001", "s1")).value.data.availableNum);

        assertEquals("2002", await(ApiService.verifyOrder("v1", token, "20000001", "s1", 1)).code);
        assertEquals("1005", await(ApiService.getOrderInfo("v1", token, "10000001", "s9")).code);
    }

    @Test
    public void verifyListFiltersPagesSumsAndOffersTheSuppliersProducts() {
        String token = login();
        V2Products.Data may = await(ApiService.getVerifyList("v1", token, 1, 20, "s1", "", "", "2019-05-01",
                "2019-05-31", "", "")).value.data;
        assertEquals(2, may.pageInfo.totalNumber);
        assertEquals(2, may.summary.verifiedNum);
        assertEquals(300f, may.summary.balanceAmount, 0.001f);
        assertEquals("O190002", may.list.get(0).orderId);

        V2Products.Data ticket = await(ApiService.getVerifyList("v1", token, 1, 20, "s1", "p1", "t2", "2019-05-01",
                "2019-05-31", null, "1")).value.data;
        assertEquals(1, ticket.pageInfo.totalNumber);
        assertEquals(220f, ticket.summary.balanceAmount, 0.001f);

        V2Products.Data second = await(ApiService.getVerifyList("v1", token, 2, 1, "s1", null, null, "2019-05-01",
                "2019-05-31", null, null)).value.data;
        assertEquals(1, second.list.size());
        assertEquals("O190001", second.list.get(0).orderId);

        V2Products.Data.TabList products = may.filter.get(1);
        assertEquals("product", products.slug);
        assertEquals(3, products.list.size());
        assertEquals("p2", products.list.get(2).id);
        assertEquals("2", products.list.get(2).sourceType);
        assertEquals("t3", products.list.get(2).tickets.get(1).id);
    }

    @Test
    public void loginInfoAndSupplierSearchCoverTheAccountsSuppliers() {
        String token = login();
        UserBean user = await(ApiService.getLoginInfo("v1", token, "s2")).value.data;
        assertEquals("s2", user.currentSupplier.id);
        assertEquals(3, user.suppliers.list.size());
        assertTrue(user.permissions.allPermissions.contains("verify"));

        V1Suppliers.Data page = await(ApiService.getSuppliers("v1", token, 2, 2, "")).value.data;
        assertEquals(3, page.pageInfo.totalNumber);
        assertEquals("s3", page.list.get(0).id);
        assertEquals("s2", await(ApiService.getSuppliers("v1", token, 1, 20, "温泉")).value.data.list.get(0).id);
    }

    @Test
    public void bindNeedsTheCodeSentToThePhone() {
        String token = login();
        assertNull(await(ApiService.sendCode("v1", "13900000009", 2, 2)).code);
        assertEquals("3001", await(ApiService.bind(token, "v1", "bind", "13900000009", "wrong", 2, 1)).code);
    }

    @Test
    public void versionCheckComparesWithTheLatestAndItsDownloadIsServed() throws Exception {
        assertEquals(0, await(ApiService.checkVersion("v1", "", "version", "1.3.0")).value.data.updateType);
        assertEquals(2, await(ApiService.checkVersion("v1", "", "version", "0.9.5")).value.data.updateType);
        V1Version.Data data = await(ApiService.checkVersion("v1", "", "version", "1.2.7")).value.data;
        assertEquals(1, data.updateType);
        assertEquals("1.3.0", data.version);

        Response download = new OkHttpClient().newCall(new Request.Builder().url(data.downloadUrl).build()).execute();
        assertEquals(200, download.code());
        assertTrue(download.body().bytes().length > 0);
    }
}
