/*
 * Supplies the banner library with Fresco image views: createImageView makes a bare
 * SimpleDraweeView, and displayImage gives that view a newly built hierarchy with one shared
 * placeholder and failure picture before handing it the image URI.
 */
package com.bj.lexueying.merchant.utils;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

import android.content.Context;
import android.widget.ImageView;

import com.bj.lexueying.merchant.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoaderInterface;

import com.facebook.drawee.drawable.ScalingUtils;

/**
 * Banner 使用的 Fresco 图片加载器
 */
public class FrescoItemImageLoader implements ImageLoaderInterface<SimpleDraweeView> {

    @Override
    public SimpleDraweeView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }

    @Override
    public void displayImage(Context context, Object path, SimpleDraweeView simpleDraweeView) {
        // A null path becomes an empty string so setImageURI still receives a String; a
        // non-String, non-null path fails this cast with ClassCastException.
        String imagePath=path!=null?(String)path:"";
        // The hierarchy built below sets every layer to CENTER_CROP as well.
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //每次新建一个图层结构
        GenericDraweeHierarchyBuilder builder=
                new GenericDraweeHierarchyBuilder(context.getResources())
                        .setPlaceholderImage(context.getResources().getDrawable(R.mipmap.bg_img_ver))//设置加载中显示的图片
                        .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)//设置加载中显示的图片的图层方式
                        .setFailureImage(context.getResources().getDrawable(R.mipmap.bg_img_ver))//设置失败之后显示的图片
                        .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);//设置失败之后显示的图片的图层方式

        GenericDraweeHierarchy hierarchy=builder.build();

        //设置实际图片的缩放方式
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        // The hierarchy is set before the URI so the placeholder is already shown while the load
        // starts.
        simpleDraweeView.setHierarchy(hierarchy);
        simpleDraweeView.setImageURI(imagePath);
    }
}
