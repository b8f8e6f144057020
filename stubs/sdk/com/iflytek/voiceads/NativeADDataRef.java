// Stand-in for iFlytek voiceads' NativeADDataRef (one native ad of the ad service), which no
// registry serves. The ad service is unavailable here: no ad is ever shown, so a click or an
// exposure report is never accepted.
package com.iflytek.voiceads;

import android.view.View;

public class NativeADDataRef {

    public boolean onClicked(View view) {
        return false;
    }

    public boolean onExposured(View view) {
        return false;
    }
}
