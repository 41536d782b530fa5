// Stand-in for UXCam: records nothing.
package com.uxcam;

import com.uxcam.datamodel.UXConfig;

public class UXCam {
    public static void startWithConfiguration(UXConfig config) {}
}
