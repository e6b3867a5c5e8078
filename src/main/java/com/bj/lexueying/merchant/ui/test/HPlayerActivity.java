/*
 * Empty activity with no behaviour; the test menu's btn_h opens it.
 */
package com.bj.lexueying.merchant.ui.test;

import android.support.v7.app.AppCompatActivity;

public class HPlayerActivity extends AppCompatActivity {
}
