package com.custom.android.widget;

/** 此类为占位类 */
class Placeholder {
}
