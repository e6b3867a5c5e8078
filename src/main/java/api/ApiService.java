/*
 * Wraps each merchant backend call in a static method that returns an RxJava Observable. Each
 * method puts its arguments into a field map and drops nulls. SignUtil.addSign then fills a
 * separate header map and returns the body to send. The three common values are copied from that
 * map into HTTP headers, and one Retrofit proxy, built lazily, makes the request. A converter sits
 * in front of Gson and turns any non-success answer into an error for the subscriber, so
 * subscribers see only successful beans in onNext.
 */
package api;

import com.bj.lexueying.merchant.bean.response.RespCommon;
import com.bj.lexueying.merchant.bean.response.V1Code;
import com.bj.lexueying.merchant.bean.response.V1IndexSelected;
import com.bj.lexueying.merchant.bean.response.V1Login2;
import com.bj.lexueying.merchant.bean.response.V1Suppliers;
import com.bj.lexueying.merchant.bean.response.V1Users;
import com.bj.lexueying.merchant.bean.response.V1Version;
import com.bj.lexueying.merchant.bean.response.V2Products;
import com.bj.lexueying.merchant.utils.api.ResultException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.helper.SignUtil;
import constants.ApiUrls;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商户后端接口。每个调用在 IO 线程执行，结果回到主线程。
 * <p>
 * HTTP: every call is a form-encoded POST to {@code ApiUrls.getBaseUrl() + "{v}/{name}"} ({v} is the
 * caller's "v1"). SignUtil.addSign puts {@code appid}, {@code platform}, {@code version} into the
 * headers and adds the field {@code sign} (upper-case MD5 of secret + the sorted "k=v&..." of all
 * fields and those three headers). Null arguments are not sent.
 * <pre>
 * login        phone, password, deviceId                                     -> V1Login2
 * loginInfo    token, supplierId                                             -> V1Login2
 * version      token, versionName          (name given by the caller)        -> V1Version
 * orderInfo    token, orderCode, supplierId                                  -> V1Code
 * verifyOrder  token, orderCode, supplierId, num                             -> V1Code
 * verifyList   token, pageNo, pageSize, supplierId, productId, ticketId,
 *              startDate, endDate (yyyy-MM-dd), orderCode, sourceType        -> V2Products
 * suppliers    token, pageNo, pageSize, searchText                           -> V1Suppliers
 * bind         token, phone, code, type, codeType (name given by the caller) -> V1Users
 * sendCode     phone, type, codeType                                         -> RespCommon
 * updatePwd    token, oldPassword, newPassword                               -> RespCommon
 * goodsList    token, unitId                                                 -> V1IndexSelected
 * </pre>
 * Every answer is {"code", "message", "data"}; {@link #SUCCESS_CODE} is success, any other code
 * reaches the subscriber as {@code ResultException(message, code, rawJson)}.
 */
public class ApiService {

    /**
     * Compared against the code field of every RespCommon answer in ResultConverterFactory.
     */
    public static final String SUCCESS_CODE = "0";

    /**
     * Built on first use by api() and reused after that, and only that method touches it.
     */
    private static Api api;

    /**
     * The {v} path segment comes from each caller's version argument. version and bind also take
     * the last path segment from the caller, so one method can reach more than one endpoint.
     */
    interface Api {
        @FormUrlEncoded
        @POST("{v}/login")
        Observable<V1Login2> login(@Path("v") String v, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/loginInfo")
        Observable<V1Login2> loginInfo(@Path("v") String v, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/{name}")
        Observable<V1Version> version(@Path("v") String v, @Path("name") String name, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/orderInfo")
        Observable<V1Code> orderInfo(@Path("v") String v, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/verifyOrder")
        Observable<V1Code> verifyOrder(@Path("v") String v, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/verifyList")
        Observable<V2Products> verifyList(@Path("v") String v, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/suppliers")
        Observable<V1Suppliers> suppliers(@Path("v") String v, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/{name}")
        Observable<V1Users> bind(@Path("v") String v, @Path("name") String name, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/sendCode")
        Observable<RespCommon> sendCode(@Path("v") String v, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/updatePwd")
        Observable<RespCommon> updatePwd(@Path("v") String v, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);

        @FormUrlEncoded
        @POST("{v}/goodsList")
        Observable<V1IndexSelected> goodsList(@Path("v") String v, @HeaderMap Map<String, String> headers, @FieldMap Map<String, Object> fields);
    }

    public static Observable<V1Login2> login(String version, String phone, String password, String deviceId) {
        // Starts empty. addSign fills it, and common() reads appid, platform and version back out
        // of it.
        Map<String, Object> header = new HashMap<>();
        // addSign has to run before common(header), because before that the header map is empty
        // and every header would become the string "null".
        Map<String, Object> body = SignUtil.addSign(header, params("phone", phone, "password", password, "deviceId", deviceId));
        // Nothing is sent until the Observable is subscribed. schedule then runs the call on the
        // IO scheduler.
        return schedule(api().login(version, common(header), body));
    }

    public static Observable<V1Login2> getLoginInfo(String version, String token, String supplierId) {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = SignUtil.addSign(header, params("token", token, "supplierId", supplierId));
        return schedule(api().loginInfo(version, common(header), body));
    }

    public static Observable<V1Version> checkVersion(String version, String token, String name, String versionName) {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = SignUtil.addSign(header, params("token", token, "versionName", versionName));
        return schedule(api().version(version, name, common(header), body));
    }

    public static Observable<V1Code> getOrderInfo(String version, String token, String orderCode, String supplierId) {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = SignUtil.addSign(header, params("token", token, "orderCode", orderCode, "supplierId", supplierId));
        return schedule(api().orderInfo(version, common(header), body));
    }

    public static Observable<V1Code> verifyOrder(String version, String token, String orderCode, String supplierId, int num) {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = SignUtil.addSign(header, params("token", token, "orderCode", orderCode, "supplierId", supplierId, "num", num));
        return schedule(api().verifyOrder(version, common(header), body));
    }

    /**
     * Int arguments are always sent, since boxed ints are never null. Null strings such as an
     * unused productId or orderCode are left out of both the body and the signature.
     */
    public static Observable<V2Products> getVerifyList(String version, String token, int pageNo, int pageSize, String supplierId,
                                                       String productId, String ticketId, String startDate, String endDate,
                                                       String orderCode, String sourceType) {
        Map<String, Object> header = new HashMap<>();
        // Here is how params handles this call. With productId null and the rest set, the map gets
        // token, pageNo, pageSize, supplierId, ticketId, startDate, endDate, orderCode and
        // sourceType, and no productId key.
        Map<String, Object> body = SignUtil.addSign(header, params("token", token, "pageNo", pageNo, "pageSize", pageSize,
                "supplierId", supplierId, "productId", productId, "ticketId", ticketId, "startDate", startDate,
                "endDate", endDate, "orderCode", orderCode, "sourceType", sourceType));
        return schedule(api().verifyList(version, common(header), body));
    }

    public static Observable<V1Suppliers> getSuppliers(String version, String token, int pageNo, int pageSize, String searchText) {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = SignUtil.addSign(header, params("token", token, "pageNo", pageNo, "pageSize", pageSize, "searchText", searchText));
        return schedule(api().suppliers(version, common(header), body));
    }

    /**
     * The token comes before version here, unlike the other methods, so callers must pass
     * arguments in this order.
     */
    public static Observable<V1Users> bind(String token, String version, String name, String phone, String code, int type, int codeType) {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = SignUtil.addSign(header, params("token", token, "phone", phone, "code", code, "type", type, "codeType", codeType));
        return schedule(api().bind(version, name, common(header), body));
    }

    /**
     * No token is sent, so this call works before login.
     */
    public static Observable<RespCommon> sendCode(String version, String phone, int type, int codeType) {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = SignUtil.addSign(header, params("phone", phone, "type", type, "codeType", codeType));
        return schedule(api().sendCode(version, common(header), body));
    }

    public static Observable<RespCommon> updatePwd(String version, String token, String oldPassword, String newPassword) {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = SignUtil.addSign(header, params("token", token, "oldPassword", oldPassword, "newPassword", newPassword));
        return schedule(api().updatePwd(version, common(header), body));
    }

    public static Observable<V1IndexSelected> getGoodsList(String version, String token, String unitId) {
        Map<String, Object> header = new HashMap<>();
        Map<String, Object> body = SignUtil.addSign(header, params("token", token, "unitId", unitId));
        return schedule(api().goodsList(version, common(header), body));
    }

    /**
     * The network call and the JSON conversion run on an IO thread. onNext and onError are
     * delivered on the Android main thread, so subscribers can touch views directly.
     */
    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Pairs of name and value; null values are left out.
     */
    private static Map<String, Object> params(Object... pairs) {
        // A new HashMap each time, so key order is not kept.
        Map<String, Object> map = new HashMap<>();
        // Arguments are read in pairs, the name at i and the value at i + 1. For example ("phone",
        // "x", "code", null) gives {phone=x}.
        for (int i = 0; i < pairs.length; i += 2) {
            // Only the value is checked for null. A skipped pair leaves no key at all, rather than
            // an empty field.
            if (pairs[i + 1] != null) {
                // Names are cast to String and values keep their boxed type, such as Integer for
                // pageNo.
                map.put((String) pairs[i], pairs[i + 1]);
            }
        }
        return map;
    }

    /**
     * The common fields SignUtil put into the header map, sent as HTTP headers.
     */
    private static Map<String, String> common(Map<String, Object> header) {
        // Holds exactly three entries, whatever else addSign put into the header map.
        Map<String, String> headers = new HashMap<>();
        for (String key : new String[]{"appid", "platform", "version"}) {
            // String.valueOf turns a missing key into the text "null" instead of leaving the
            // header out.
            headers.put(key, String.valueOf(header.get(key)));
        }
        return headers;
    }

    /**
     * synchronized, so two threads calling at the same time still build only one Retrofit proxy.
     */
    private static synchronized Api api() {
        if (api == null) {
            // The base URL is read once, here. A later change to ApiUrls.getBaseUrl() does not
            // affect the proxy that is already built.
            api = new Retrofit.Builder()
                    .baseUrl(ApiUrls.getBaseUrl())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(new ResultConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Parses with Gson and turns an answer whose code is not SUCCESS_CODE into a ResultException.
     */
    static class ResultConverterFactory extends Converter.Factory {
        /**
         * Added before GsonConverterFactory, so Retrofit asks this factory first for every
         * response type.
         */
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // nextResponseBodyConverter skips this factory and returns the one after it, which is
            // Gson's, so parsing is not done twice.
            final Converter<ResponseBody, ?> gson = retrofit.nextResponseBodyConverter(this, type, annotations);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    // string() reads and closes the body. The JSON is kept so it can be parsed and
                    // also attached to the error.
                    String json = value.string();
                    // A new body is built from the saved text because the original stream is
                    // already used up.
                    Object bean = gson.convert(ResponseBody.create(value.contentType(), json));
                    // Only beans that are RespCommon are checked. Any other type goes through
                    // unchanged even if its code is not "0".
                    if (bean instanceof RespCommon && !SUCCESS_CODE.equals(((RespCommon) bean).code)) {
                        // An exception thrown here reaches the subscriber's onError instead of
                        // onNext. It carries the server's message, the code and the raw JSON.
                        throw new ResultException(((RespCommon) bean).message, ((RespCommon) bean).code, json);
                    }
                    return bean;
                }
            };
        }
    }
}
