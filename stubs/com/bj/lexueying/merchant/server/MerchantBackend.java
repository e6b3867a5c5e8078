/*
 * Loads every list of its state from one JSON seed through Gson. load then dates each seed record
 * relative to today. call sets serverBase, which later makes file names absolute, and dispatches
 * by operation name. Most operations first find the account by its token, then check the supplier
 * and the order against that account, and any miss ends in a Failure carrying a code. verifyOrder
 * changes an order's counts and appends a record, which verifyList then filters, sorts newest
 * first and pages. A code stored by sendCode stays in sentCodes until bind consumes it.
 */
package com.bj.lexueying.merchant.server;

// A replacement of the merchant backend, written for this machine from the app's calls (the real
// backend can't be had here): its accounts, suppliers, orders, verification records and the goods
// of the units a push can open.

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The backend's state and operations. Codes: "0" success, "1001" wrong sign (MerchantServer),
 * "1002" unknown token, "1003" wrong phone or password, "1004" missing or bad parameter,
 * "1005" a supplier of another account, "1006" wrong old password, "2001" unknown order code, "2002" a code of another
 * supplier, "2003" more tickets than are left (or fewer than 1), "3001" wrong or unsent code.
 */
class MerchantBackend {

    static final String OK = "0";
    static final List<String> NAMES = Arrays.asList("login", "loginInfo", "version", "orderInfo", "verifyOrder",
            "verifyList", "suppliers", "bind", "sendCode", "updatePwd", "goodsList");

    static class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    // the seed data file's shape
    static class Account {
        String loginPhone, password, token, username, email, phone, head_img;
        int loginType;
        boolean merchantHintFlag;
        List<String> suppliers, permissions;
    }

    static class Supplier {
        String id, name, bdName, bdPhone;
    }

    static class Product {
        String id, supplierId, name, sourceType;
        List<Ticket> tickets;
    }

    static class Ticket {
        String id, name;
    }

    static class Order {
        String code, orderId, supplierId, productId, ticketId, phone, ticketTime, unitPrice;
        List<String> pics, tips;
        int totalNum, availableNum, verifiedNum, canceledNum, frozenNum;
        double payPrice, totalPrice, balancePrice, refundPrice;
    }

    /** A seed record is dated daysAgo days before the server's today, at time. */
    static class Record {
        String orderCode, orderId, supplierId, productId, ticketId, sourceType, productName, ticketName, verifiedTime;
        int num, daysAgo;
        double amount;
        String time;
    }

    static class SentCode {
        String phone, code;
    }

    /** A unit a push or redirect of type 1 opens, with its goods (GoodsItem's fields). */
    static class Unit {
        String id;
        List<Goods> goods;
    }

    static class Goods {
        String productId, productName, subTitle, image;
        double showPrice;
    }

    static class Version {
        String version, minVersion, content, file;
    }

    private List<Account> accounts;
    private List<Supplier> suppliers;
    private List<Product> products;
    private List<Order> orders;
    private List<Record> records;
    private List<SentCode> sentCodes;
    private List<Unit> units;
    private Version version;

    private final transient Random random = new Random();
    private transient String serverBase;

    static MerchantBackend load(InputStream data) {
        MerchantBackend backend = new Gson().fromJson(new InputStreamReader(data, Charset.forName("UTF-8")),
                MerchantBackend.class);
        for (Record record : backend.records) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, -record.daysAgo);
            record.verifiedTime = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + record.time;
        }
        return backend;
    }

    /**
     * Runs operation name; serverBase ("http://host:port") makes the file addresses absolute.
     */
    Object call(String name, Map<String, String> p, String serverBase) throws Failure {
        this.serverBase = serverBase;
        switch (name) {
            case "login":
                return login(p);
            case "loginInfo":
                return loginInfo(p);
            case "version":
                return version(p);
            case "orderInfo":
                return orderInfo(p);
            case "verifyOrder":
                return verifyOrder(p);
            case "verifyList":
                return verifyList(p);
            case "suppliers":
                return suppliers(p);
            case "bind":
                return bind(p);
            case "sendCode":
                return sendCode(p);
            case "updatePwd":
                return updatePwd(p);
            case "goodsList":
                return goodsList(p);
            default:
                throw new IllegalArgumentException(name);
        }
    }

    private Object login(Map<String, String> p) throws Failure {
        for (Account account : accounts) {
            if (account.loginPhone.equals(p.get("phone")) && account.password.equals(p.get("password"))) {
                account.token = UUID.randomUUID().toString().replace("-", "");
                return user(account, null);
            }
        }
        throw new Failure("1003", "手机号或密码错误");
    }

    private Object loginInfo(Map<String, String> p) throws Failure {
        Account account = account(p);
        String supplierId = p.get("supplierId");
        Supplier current = isEmpty(supplierId) ? null : supplier(account, supplierId);
        return user(account, current);
    }

    private Object version(Map<String, String> p) {
        String client = p.get("versionName");
        int updateType = compareVersions(client, version.version) >= 0 ? 0
                : compareVersions(client, version.minVersion) < 0 ? 2 : 1;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("updateType", updateType);
        data.put("version", version.version);
        data.put("content", version.content);
        data.put("downloadUrl", serverBase + "/download/" + version.file);
        return data;
    }

    private Object orderInfo(Map<String, String> p) throws Failure {
        Account account = account(p);
        Order order = order(account, p);
        Map<String, Object> data = orderData(order);
        data.put("num", order.totalNum);
        return data;
    }

    private Object verifyOrder(Map<String, String> p) throws Failure {
        Account account = account(p);
        Order order = order(account, p);
        int num = number(p, "num", 0);
        if (num < 1 || num > order.availableNum) {
            throw new Failure("2003", "可验证" + order.availableNum + "张，无法验证" + num + "张");
        }
        order.availableNum -= num;
        order.verifiedNum += num;

        Product product = product(order.productId);
        Record record = new Record();
        record.orderCode = order.code;
        record.orderId = order.orderId;
        record.supplierId = order.supplierId;
        record.productId = order.productId;
        record.ticketId = order.ticketId;
        record.sourceType = product.sourceType;
        record.productName = product.name;
        record.ticketName = ticket(product, order.ticketId).name;
        record.num = num;
        record.amount = num * order.balancePrice;
        record.verifiedTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        records.add(record);

        Map<String, Object> data = orderData(order);
        data.put("num", num);
        data.put("verifiedTime", record.verifiedTime);
        return data;
    }

    private Object verifyList(Map<String, String> p) throws Failure {
        Account account = account(p);
        Supplier supplier = supplier(account, p.get("supplierId"));
        String startDate = p.get("startDate");
        String endDate = p.get("endDate");

        List<Record> found = new ArrayList<>();
        int verifiedNum = 0;
        double amount = 0;
        for (Record record : records) {
            String day = record.verifiedTime.substring(0, 10);
            if (record.supplierId.equals(supplier.id)
                    && (isEmpty(startDate) || day.compareTo(startDate) >= 0)
                    && (isEmpty(endDate) || day.compareTo(endDate) <= 0)
                    && matches(p.get("productId"), record.productId)
                    && matches(p.get("ticketId"), record.ticketId)
                    && matches(p.get("orderCode"), record.orderCode)
                    && matches(p.get("sourceType"), record.sourceType)) {
                found.add(record);
                verifiedNum += record.num;
                amount += record.amount;
            }
        }
        Collections.sort(found, new Comparator<Record>() {
            @Override
            public int compare(Record a, Record b) {
                return b.verifiedTime.compareTo(a.verifiedTime);
            }
        });

        List<Object> list = new ArrayList<>();
        Map<String, Object> pageInfo = page(found, p, list);
        for (int i = 0; i < list.size(); i++) {
            Record record = (Record) list.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderId", record.orderId);
            item.put("orderCode", record.orderCode);
            item.put("productName", record.productName);
            item.put("ticketName", record.ticketName);
            item.put("num", record.num);
            item.put("verifiedTime", record.verifiedTime);
            item.put("balancePrice", record.amount);
            list.set(i, item);
        }

        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("verifiedNum", verifiedNum);
        summary.put("balanceAmount", amount);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageInfo", pageInfo);
        data.put("summary", summary);
        data.put("filter", filterTabs(supplier));
        data.put("list", list);
        return data;
    }

    /**
     * The tabs of the verification list: date, the supplier's products with their tickets ("-1"
     * stands for all), and the order code search.
     */
    private List<Object> filterTabs(Supplier supplier) {
        List<Object> types = new ArrayList<>();
        types.add(type("-1", "全部产品", null, Arrays.<Object>asList(idName("-1", "全部"))));
        for (Product product : products) {
            if (product.supplierId.equals(supplier.id)) {
                List<Object> tickets = new ArrayList<>();
                tickets.add(idName("-1", "全部票种"));
                for (Ticket ticket : product.tickets) {
                    tickets.add(idName(ticket.id, ticket.name));
                }
                types.add(type(product.id, product.name, product.sourceType, tickets));
            }
        }

        Map<String, Object> productTab = idName(null, "选择产品");
        productTab.put("slug", "product");
        productTab.put("list", types);
        Map<String, Object> dateTab = idName(null, "选择日期");
        dateTab.put("slug", "date");
        Map<String, Object> codeTab = idName(null, "输码查询");
        codeTab.put("slug", "ordercode");
        return Arrays.<Object>asList(dateTab, productTab, codeTab);
    }

    private Object suppliers(Map<String, String> p) throws Failure {
        Account account = account(p);
        String searchText = p.get("searchText");
        List<Supplier> found = new ArrayList<>();
        for (String id : account.suppliers) {
            Supplier supplier = supplier(account, id);
            if (isEmpty(searchText) || supplier.name.contains(searchText)) {
                found.add(supplier);
            }
        }
        List<Object> list = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageInfo", page(found, p, list));
        data.put("list", list);
        return data;
    }

    /**
     * The goods of unit unitId, a page as suppliers gives; an unknown unit has none.
     */
    private Object goodsList(Map<String, String> p) throws Failure {
        List<Goods> found = new ArrayList<>();
        for (Unit unit : units) {
            if (unit.id.equals(p.get("unitId"))) {
                found.addAll(unit.goods);
            }
        }
        List<Object> list = new ArrayList<>();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("pageInfo", page(found, p, list));
        for (int i = 0; i < list.size(); i++) {
            Goods goods = (Goods) list.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("productId", goods.productId);
            item.put("productName", goods.productName);
            item.put("subTitle", goods.subTitle);
            item.put("image", serverBase + "/web/" + goods.image);
            item.put("showPrice", goods.showPrice);
            list.set(i, item);
        }
        data.put("list", list);
        return data;
    }

    private Object sendCode(Map<String, String> p) throws Failure {
        String phone = p.get("phone");
        if (isEmpty(phone)) {
            throw new Failure("1004", "请输入手机号");
        }
        SentCode sent = sentCode(phone);
        if (sent == null) {
            sent = new SentCode();
            sent.phone = phone;
            sentCodes.add(sent);
        }
        sent.code = String.format("%06d", random.nextInt(1000000));
        // no SMS here: the code is printed
        System.out.println("merchant backend: code for " + phone + " is " + sent.code);
        return null;
    }

    private Object bind(Map<String, String> p) throws Failure {
        Account account = account(p);
        String phone = p.get("phone");
        SentCode sent = isEmpty(phone) ? null : sentCode(phone);
        if (sent == null || !sent.code.equals(p.get("code"))) {
            throw new Failure("3001", "验证码错误");
        }
        sentCodes.remove(sent);
        // one operation binds both: an e-mail address is the account's e-mail, a number its phone
        if (phone.contains("@")) {
            account.email = phone;
        } else {
            account.phone = phone;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("phone", account.phone);
        return data;
    }

    private Object updatePwd(Map<String, String> p) throws Failure {
        Account account = account(p);
        if (!account.password.equals(p.get("oldPassword"))) {
            throw new Failure("1006", "原密码错误");
        }
        account.password = p.get("newPassword");
        return null;
    }

    private Map<String, Object> user(Account account, Supplier current) {
        List<Object> list = new ArrayList<>();
        for (String id : account.suppliers) {
            list.add(supplierOf(id));
        }
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("page", 1);
        pageInfo.put("pageSize", list.size());
        pageInfo.put("totalNumber", list.size());
        pageInfo.put("totalPage", 1);
        Map<String, Object> supplierBean = new LinkedHashMap<>();
        supplierBean.put("pageInfo", pageInfo);
        supplierBean.put("list", list);
        Map<String, Object> permissions = new LinkedHashMap<>();
        permissions.put("allPermissions", account.permissions);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("loginType", account.loginType);
        data.put("email", account.email);
        data.put("head_img", account.head_img);
        data.put("phone", account.phone);
        data.put("username", account.username);
        data.put("token", account.token);
        data.put("merchantHintFlag", account.merchantHintFlag);
        data.put("suppliers", supplierBean);
        data.put("currentSupplier", current);
        data.put("permissions", permissions);
        return data;
    }

    private Map<String, Object> orderData(Order order) {
        Product product = product(order.productId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderId", order.orderId);
        data.put("supplierId", order.supplierId);
        data.put("productId", order.productId);
        data.put("productName", product.name);
        data.put("ticketId", order.ticketId);
        data.put("ticketName", ticket(product, order.ticketId).name);
        data.put("ticketTime", order.ticketTime);
        data.put("phone", order.phone);
        List<String> pics = new ArrayList<>();
        for (String pic : order.pics) {
            pics.add(serverBase + "/web/" + pic);
        }
        data.put("pics", pics);
        data.put("tips", order.tips);
        data.put("buyNum", order.totalNum);
        data.put("totalNum", order.totalNum);
        data.put("availableNum", order.availableNum);
        data.put("verifiedNum", order.verifiedNum);
        data.put("canceledNum", order.canceledNum);
        data.put("frozenNum", order.frozenNum);
        data.put("unitPrice", order.unitPrice);
        data.put("payPrice", order.payPrice);
        data.put("totalPrice", order.totalPrice);
        data.put("balancePrice", order.balancePrice);
        data.put("refundPrice", order.refundPrice);
        return data;
    }

    /**
     * Puts page pageNo (from 1, pageSize items) of all into page and returns its pageInfo.
     */
    private Map<String, Object> page(List<?> all, Map<String, String> p, List<Object> page) throws Failure {
        int pageNo = Math.max(1, number(p, "pageNo", 1));
        int pageSize = Math.max(1, number(p, "pageSize", 20));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        page.addAll(all.subList(from, Math.min(all.size(), from + pageSize)));
        Map<String, Object> pageInfo = new LinkedHashMap<>();
        pageInfo.put("page", pageNo);
        pageInfo.put("pageSize", pageSize);
        pageInfo.put("totalNumber", all.size());
        pageInfo.put("totalPage", (all.size() + pageSize - 1) / pageSize);
        return pageInfo;
    }

    private Account account(Map<String, String> p) throws Failure {
        String token = p.get("token");
        for (Account account : accounts) {
            if (!isEmpty(token) && token.equals(account.token)) {
                return account;
            }
        }
        throw new Failure("1002", "登录已失效，请重新登录");
    }

    private Supplier supplier(Account account, String id) throws Failure {
        if (account.suppliers.contains(id)) {
            return supplierOf(id);
        }
        throw new Failure("1005", "无权操作该商户");
    }

    private Supplier supplierOf(String id) {
        for (Supplier supplier : suppliers) {
            if (supplier.id.equals(id)) {
                return supplier;
            }
        }
        throw new IllegalStateException("no supplier " + id + " in the data file");
    }

    private Order order(Account account, Map<String, String> p) throws Failure {
        Supplier supplier = supplier(account, p.get("supplierId"));
        for (Order order : orders) {
            if (order.code.equals(p.get("orderCode"))) {
                if (!order.supplierId.equals(supplier.id)) {
                    throw new Failure("2002", "该券码不属于当前商户");
                }
                return order;
            }
        }
        throw new Failure("2001", "券码不存在");
    }

    private Product product(String id) {
        for (Product product : products) {
            if (product.id.equals(id)) {
                return product;
            }
        }
        throw new IllegalStateException("no product " + id + " in the data file");
    }

    private static Ticket ticket(Product product, String id) {
        for (Ticket ticket : product.tickets) {
            if (ticket.id.equals(id)) {
                return ticket;
            }
        }
        throw new IllegalStateException("no ticket " + id + " in the data file");
    }

    private SentCode sentCode(String phone) {
        for (SentCode sent : sentCodes) {
            if (sent.phone.equals(phone)) {
                return sent;
            }
        }
        return null;
    }

    private static Map<String, Object> type(String id, String name, String sourceType, List<Object> tickets) {
        Map<String, Object> type = idName(id, name);
        type.put("sourceType", sourceType);
        type.put("tickets", tickets);
        return type;
    }

    private static Map<String, Object> idName(String id, String name) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("id", id);
        map.put("name", name);
        return map;
    }

    private static int number(Map<String, String> p, String key, int empty) throws Failure {
        String value = p.get(key);
        try {
            return isEmpty(value) ? empty : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Failure("1004", "参数错误：" + key);
        }
    }

    private static boolean matches(String filter, String value) {
        return isEmpty(filter) || filter.equals(value);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" is after "1.9").
     */
    private static int compareVersions(String a, String b) {
        String[] x = (a == null ? "" : a).split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = part(x, i) - part(y, i);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
