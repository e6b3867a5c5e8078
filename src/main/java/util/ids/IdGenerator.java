/*
 * Builds ID strings from an optional group and tag plus a counter shared by all callers.
 */
package util.ids;

import java.util.concurrent.atomic.AtomicInteger;

/** IdGenerator用于生成ID字符串。<br>
 */
public class IdGenerator {
    /** Id生成的计数器. */
    private static AtomicInteger sCounter = new AtomicInteger(0);

    /** 生成控件ID.
     * @param groupClass 用来分组产生的ID.
     * @param tagName 用于取名的Id.
     * @return 形如"groupClass.tagName序号"的ID
     */
    public static String generateId(String groupClass, String tagName) {
        StringBuilder builder = new StringBuilder(16);
        if (groupClass != null) {
            builder.append(groupClass);
            builder.append('.');
        }
        // The counter advances only when tagName is present; the mask keeps it non-negative after
        // int wraparound. For example, ("btn", "ok") first gives "btn.ok1".
        if (tagName != null) {
            builder.append(tagName);
            builder.append(sCounter.incrementAndGet() & 0x7FFFFFFF);
        }
        return builder.toString();
    }
}
