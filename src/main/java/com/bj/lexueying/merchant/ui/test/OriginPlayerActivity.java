/*
 * Empty activity with no behaviour; the test menu's btn_origin opens it.
 */
package com.bj.lexueying.merchant.ui.test;

import android.support.v7.app.AppCompatActivity;

public class OriginPlayerActivity extends AppCompatActivity {
}
