package base;

/**
 * 不带 Presenter 的 Fragment 基类。
 */
public abstract class BaseSimpleFragment extends BaseFragment<BasePresenter> {
}
