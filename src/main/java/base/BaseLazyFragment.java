package base;

/**
 * 懒加载 Fragment 基类：子类自己决定何时调用 loadData。
 */
public abstract class BaseLazyFragment extends BaseFragment<BasePresenter> {

    /** 加载数据 */
    public void loadData() {
    }
}
