/*
 * Common base for the app's activities, adding RxLifecycle support through RxAppCompatActivity.
 */
package com.brinerex.vmon.base;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {
}
