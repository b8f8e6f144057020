/*
 * Stand-in for the Tencent Weibo SDK's sign-on callback type (not served by any registry); the
 * stand-in AuthHelper never calls back, so it has no members.
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {
}
