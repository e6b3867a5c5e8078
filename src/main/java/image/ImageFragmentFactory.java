/*
 * Creates a full-page image fragment for a picture viewer. newInstance stores the URL in the
 * arguments. The fragment then builds a SimpleDraweeView that fills its parent, scales the picture
 * to fit inside while keeping its aspect, and loads the URL. The fragment is a static nested
 * class, so it can be re-created from its arguments.
 */
package image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 大图浏览的单页：整页显示一张图片（Fresco 加载）。
 */
public class ImageFragmentFactory {
    private static final String KEY_URL = "image_url";

    public static Fragment newInstance(String url) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_CENTER shows the whole picture and leaves empty bands instead of cropping it.
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            image.setImageURI(getArguments().getString(KEY_URL));
            return image;
        }
    }
}
