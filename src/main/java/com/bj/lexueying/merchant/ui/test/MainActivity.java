/*
 * Test menu with four buttons, each opening one player activity through an explicit intent.
 */
package com.bj.lexueying.merchant.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bj.lexueying.merchant.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
  @Override
  @OnClick({ R.id.btn_h, R.id.btn_v , R.id.btn_live , R.id.btn_origin })
  public void onClick(View view) {
      switch (view.getId()){
          case R.id.btn_h:
              openActivityByClass(HPlayerActivity.class);
              break;
          case R.id.btn_v:
              openActivityByClass(PlayerActivity.class);
              break;
          case R.id.btn_origin:
              openActivityByClass(OriginPlayerActivity.class);
              break;
          case R.id.btn_live:
              openActivityByClass(PlayerLiveActivity.class);
              break;
          default:
              break;
      }
  }
    /**
     * Starts the target class with no extras.
     */
    private void openActivityByClass(Class<?> to){
        Intent intent = new Intent(this, to);
        startActivity(intent);
    }
    @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_play_main);
    // Binding runs after setContentView so the four button ids can be found in the inflated
    // layout.
    ButterKnife.bind(this);
  }
}
