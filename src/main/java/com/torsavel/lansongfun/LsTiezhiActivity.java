package com.torsavel.lansongfun;

/**
 * 贴纸
 */

public class LsTiezhiActivity extends LsBaseActivity {
}
