/*
 * Stand-in for the UMeng social SDK's share content (the SDK is not served by any registry).
 */
package com.umeng.socialize;

public class ShareContent {
    public String mText;
}
