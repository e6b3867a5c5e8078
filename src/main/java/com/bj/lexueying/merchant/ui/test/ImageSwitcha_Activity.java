/*
 * Full-screen image viewer that flips between two drawables with horizontal swipes. The touch
 * listener records the x position on press and compares it on release; a move of more than 100
 * pixels steps currentIndex back or forward with wraparound and fades in the new image.
 */
package com.bj.lexueying.merchant.ui.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.bj.lexueying.merchant.R;

public class ImageSwitcha_Activity extends AppCompatActivity {

    private ImageSwitcher imageSwitcher;
    /**
     * The order of this array defines the swipe order; currentIndex always indexes into it.
     */
    private int[] imageIds = new int []{
            R.drawable.img_switch_first, R.drawable.img_switch_second
    };
    private int currentIndex;
    private float downX;
    private float upX;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageswitch_main);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imageSwitcher = findViewById(R.id.imageSwitcher);
        // The factory builds each child view with the image at currentIndex, so the children start
        // on the first image.
        imageSwitcher.setFactory(new ViewSwitcher.ViewFactory(){

                    @Override
                    public View makeView() {
                        ImageView imageview = new ImageView(ImageSwitcha_Activity.this);
                        imageview.setImageResource(imageIds[currentIndex]);
                        return imageview;
                    }

                });

        imageSwitcher.setOnTouchListener(new View.OnTouchListener(){

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
                            downX = event.getX();
                            // Consuming the press is what makes the later ACTION_UP reach this
                            // listener.
                            return true;

                        }else if(event.getAction() == MotionEvent.ACTION_UP){
                            upX = event.getX();
                            // A rightward swipe steps back: from index 0 it is set to the length 2
                            // and then decremented to 1, the last image.
                            if(upX - downX >100){
                                currentIndex = (currentIndex == 0) ? imageIds.length : currentIndex;
                                currentIndex--;
                                imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(ImageSwitcha_Activity.this, android.R.anim.fade_in));
                                imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(ImageSwitcha_Activity.this, android.R.anim.fade_out));
                                imageSwitcher.setImageResource(imageIds[currentIndex]);

                            }else if(downX - upX >100){
                                // A leftward swipe steps forward, wrapping from the last index 1
                                // back to 0.
                                currentIndex = (currentIndex == imageIds.length -1) ? 0 : currentIndex + 1;
                                imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(ImageSwitcha_Activity.this, android.R.anim.fade_in));
                                imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(ImageSwitcha_Activity.this, android.R.anim.fade_out));
                                imageSwitcher.setImageResource(imageIds[currentIndex]);
                            }
                            // Releases within 100 pixels either way still consume the event but
                            // change nothing.
                            return true;
                        }

                        return false;
                    }
                });
    }
}
