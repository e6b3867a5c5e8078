/*
 * A single shared bus keeps a list of subjects per tag. register adds a subject and returns it,
 * subscribe attaches an action on the main thread, post pushes a value into every subject of the
 * tag, and unregister removes the subject it is given. The subjects are PublishSubjects, so a
 * subscriber gets only values posted after it subscribed.
 */
package bus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 应用内事件总线（RxJava 1）：按标签注册，post 到该标签的每个订阅，回调在主线程、发送代码之后执行。
 */
public class EventBus {
    /** 带编码事件的标签 */
    public static final String TAG_EVENT = "event_comment";

    /**
     * Made on the first getInstance call; synchronized so only one is ever created.
     */
    private static EventBus instance;

    /** 网页传来的入口和类型，-1 表示没有 */
    public int cellIndex = -1;
    public int cellType = -1;

    /**
     * A concurrent map and copy-on-write lists let post iterate while other threads register or
     * unregister.
     */
    private final Map<String, List<Subject<Object, Object>>> subjects = new ConcurrentHashMap<>();

    public static synchronized EventBus getInstance() {
        if (instance == null) {
            instance = new EventBus();
        }
        return instance;
    }

    /**
     * 为标签建一个事件源，之后该标签上 post 的内容都会发到它。
     */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> register(String tag) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subjects.put(tag, list);
        }
        // SerializedSubject lets onNext come from several threads. Each register call gets its own
        // subject, so two registrations on one tag both receive every post.
        Subject<Object, Object> subject = new SerializedSubject<>(PublishSubject.create());
        list.add(subject);
        // T is not checked against what is posted to the tag.
        return (Observable<T>) (Observable<?>) subject;
    }

    /**
     * 在主线程接收事件。
     */
    @SuppressWarnings("unchecked")
    public void subscribe(Observable<?> observable, Action1<Object> action) {
        ((Observable<Object>) observable).observeOn(AndroidSchedulers.mainThread()).subscribe(action);
    }

    public void unregister(String tag, Observable<?> observable) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        if (list != null) {
            // Removal matches the subject that register returned, and the tag's entry is dropped
            // once its list is empty.
            list.remove(observable);
            if (list.isEmpty()) {
                subjects.remove(tag);
            }
        }
    }

    public void post(String tag, Object content) {
        List<Subject<Object, Object>> list = subjects.get(tag);
        // Content posted to a tag with no registrations is dropped.
        if (list != null) {
            for (Subject<Object, Object> subject : list) {
                subject.onNext(content);
            }
        }
    }

    /**
     * 以 Event(data, code) 发到 "event_comment"。
     */
    public void postResult(Object data, int code) {
        post(TAG_EVENT, new Event(data, code));
    }
}
