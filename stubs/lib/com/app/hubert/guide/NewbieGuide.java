// Stand-in for NewbieGuide 2.4 com.app.hubert.guide.NewbieGuide (no artifact served; the app's
// obfuscated c.b.a.a.a_2): the entry point that starts a guide Builder for a screen.
package com.app.hubert.guide;

import android.support.v4.app.Fragment;

import com.app.hubert.guide.core.Builder;

public class NewbieGuide {
    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
