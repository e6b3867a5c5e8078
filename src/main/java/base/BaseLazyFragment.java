package base;

/**
 * 懒加载 Fragment 基类：第一次可见时调用 loadData。
 */
public abstract class BaseLazyFragment extends BaseFragment<BasePresenter> {
    private boolean loaded;

    /** 首次加载数据 */
    public void loadData() {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (!loaded) {
            loaded = true;
            loadData();
        }
    }
}
