/*
 * Pairs a payload with an integer code; only the code has a getter.
 */
package bus;

/**
 * 总线上带编码的事件：数据和事件编码（10011 登录，10012 绑定，10014 切换商户）。
 */
public class Event {
    private Object data;
    private int code;

    public Event(Object data, int code) {
        this.data = data;
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
