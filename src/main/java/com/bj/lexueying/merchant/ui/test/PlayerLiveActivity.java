/*
 * Plain Activity with no behaviour; the test menu's btn_live opens it.
 */
package com.bj.lexueying.merchant.ui.test;

import android.app.Activity;

public class PlayerLiveActivity extends Activity{
}
