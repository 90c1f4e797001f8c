package com.platform.usercenter.support;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 用户中心页面的基类
 */
public class BaseActivity extends AppCompatActivity {
}
