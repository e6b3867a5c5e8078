/*
 * Builds request signatures and query strings from parameter maps. addSign merges the common
 * header with the call's body, adds fixed client fields, and signs the merged map through
 * buildSignString. buildQuery joins a map into a query string sorted by key. Both builders return
 * null if anything inside them throws.
 */
package app.helper;

import android.text.TextUtils;

import app.crypto.Md5Util;
import app.util.Logger;
import constants.ApiUrls;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignUtil {

    private static final String TAG = "x";

    /**
     * 加入签名
     *
     * @param mapHeader 公共头信息
     * @param mapBody   各个接口传进来的数据
     * @return 加入 sign 后的 mapBody
     */
    public static Map<String, Object> addSign(Map<String, Object> mapHeader, Map<String, Object> mapBody) {
        // Null maps are replaced with empty ones, so a call with no parameters still signs the
        // fixed fields.
        if (mapHeader == null) {
            mapHeader = new HashMap<>();
        }
        if (mapBody == null) {
            mapBody = new HashMap<>();
        }

        if (mapBody.size() > 0) {
            // The header map is changed in place; body entries override header entries with the
            // same key, and the three fixed fields override both.
            mapHeader.putAll(mapBody);
        }
        // 加入sign其中的参数
        mapHeader.put("appid", "1002");
        mapHeader.put("platform", "4");
        mapHeader.put("version", "1.2.7");
        // The signature covers the merged map, but only the body gets the sign entry back, and the
        // header and fixed fields are not added to it. A sign key already in the body becomes part
        // of the signed text.
        String unSign = buildSignString(mapHeader, ApiUrls.getAppSecret());

        // If signing threw and returned null, the body is returned without a sign.
        if (!TextUtils.isEmpty(unSign)) {
            mapBody.put("sign", CommonUtils.encode(unSign));
        }
        return mapBody;
    }

    /**
     * 按键排序拼接参数，加上密钥后取大写 MD5
     */
    public static String buildSignString(Map<String, Object> paraMap, String secret) {
        try {
            // Keys are sorted with String.compareTo, so uppercase letters come before lowercase; a
            // null key makes the comparison throw, and the method then returns null.
            List<Map.Entry<String, Object>> sortMaps = new ArrayList<Map.Entry<String, Object>>(paraMap.entrySet());
            Collections.sort(sortMaps, new Comparator<Map.Entry<String, Object>>() {
                public int compare(Map.Entry<String, Object> entry1,
                                   Map.Entry<String, Object> entry2) {
                    return (entry1.getKey().toString())
                            .compareTo(entry2.getKey());
                }
            });
            StringBuilder sbSort = new StringBuilder();
            for (Map.Entry<String, Object> e : sortMaps) {
                if (!TextUtils.isEmpty(e.getKey())) {
                    String k = e.getKey();
                    // Null values become the text "null", and empty keys are skipped.
                    String v = "" + e.getValue();
                    sbSort.append(k);
                    sbSort.append("=");
                    sbSort.append(v);
                    sbSort.append("&");
                }
            }
            String str = "";
            if (sbSort.length() > 0) {
                str = sbSort.substring(0, sbSort.length() - 1);
            }

            Logger.verbose(TAG, "formatUrlMap: key 2 str :" + str);
            // Example: {b=2, a=1} gives "a=1&b=2", and the digest is taken of the secret followed
            // by that text; an empty map hashes the secret alone.
            String md5 = Md5Util.md5(secret + str);
            Logger.verbose(TAG, "formatUrlMap: md5 :" + md5);
            return md5.toUpperCase();
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Example: {B="x y", a="1"} with encode and lowercaseKey gives "b=x+y&a=1"; sorting uses the
     * original keys, so B still comes first.
     */
    public static String buildQuery(Map<String, String> paraMap, boolean encode, boolean lowercaseKey) {
        try {
            List<Map.Entry<String, String>> sortMaps = new ArrayList<Map.Entry<String, String>>(paraMap.entrySet());
            Collections.sort(sortMaps, new Comparator<Map.Entry<String, String>>() {
                public int compare(Map.Entry<String, String> entry1,
                                   Map.Entry<String, String> entry2) {
                    return (entry1.getKey().toString())
                            .compareTo(entry2.getKey());
                }
            });
            StringBuilder sbSort = new StringBuilder();
            for (Map.Entry<String, String> e : sortMaps) {
                if (!TextUtils.isEmpty(e.getKey())) {
                    String k = e.getKey();
                    String v = e.getValue();
                    // With encode on, a null value makes URLEncoder throw and the method return
                    // null; with it off, the value appears as "null".
                    if (encode) {
                        // url 转码
                        String encodeStr = URLEncoder.encode(v, "utf-8");
                        v = encodeStr;
                    }

                    if (lowercaseKey) {
                        sbSort.append(k.toLowerCase() + "=" + v);
                    } else {
                        sbSort.append(k + "=" + v);
                    }
                    sbSort.append("&");
                }
            }
            String query = sbSort.toString();
            if (!query.isEmpty()) {
                query = query.substring(0, query.length() - 1);
            }

            return query;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean containsChinese(String s) {
        // Returns true if any character falls in U+4E00 to U+9FA5; the pattern is compiled again
        // on every call.
        String regEx = "[\\u4e00-\\u9fa5]";
        String str = s;
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(str);
        return mat.find();
    }
}
