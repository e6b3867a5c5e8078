/*
 * Holds the view until detachView sets it to null; after that, view reads null.
 */
package base;

/**
 * Presenter 基类：持有视图，页面销毁时解除。
 */
public class BasePresenter<V> {
    protected V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    public void onDestroy() {
    }

    public void detachView() {
        view = null;
    }
}
