/*
 * Bridge object for a web page's script: openImage copies the page's image list into a Java list
 * and opens the image viewer at the given position.
 */
package com.bj.lexueying.merchant.ui.model.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import app.util.Logger;

import app.helper.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

public class MJavascriptInterface {
    private Context context;

    public MJavascriptInterface(Context context) {
        this.context = context;
    }

    /**
     * 点击图片查看
     */
    @JavascriptInterface
    public void openImage(String imageurl ,String[] imgurls,int position) {
        if (context == null) {
            return;
        }
        Logger.verbose("MJavascriptInterface","点击到这里=img="+imageurl+",position="+position);
        // A null or empty list opens nothing; imageurl is only logged, and position is passed on
        // unchecked.
        if(imgurls!=null && imgurls.length>0){
            List<String> imgList = new ArrayList<>();
            for(int i=0;i<imgurls.length;i++){
                imgList.add(imgurls[i]);
            }

            ActivityLauncher.openImageViewer(context,imgList, position);
        }
    }

}
