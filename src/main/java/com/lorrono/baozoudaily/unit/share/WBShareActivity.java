/*
 * Empty subclass of the Umeng Weibo callback activity; all of its behavior comes from the parent
 * class.
 */
package com.lorrono.baozoudaily.unit.share;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
