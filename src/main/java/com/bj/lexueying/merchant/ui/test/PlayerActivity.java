/*
 * Plain Activity with no behaviour; the test menu's btn_v opens it.
 */
package com.bj.lexueying.merchant.ui.test;

import android.app.Activity;

public class PlayerActivity extends Activity{
}
