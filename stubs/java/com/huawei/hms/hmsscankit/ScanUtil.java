// Stand-in for the scan kit, which can't be had here: the camera scanner is a device, so this only
// starts the scan for a result; a scanner answers with an HmsScan under "SCAN_RESULT".
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent("com.huawei.hms.hmsscankit.SCAN"), requestCode);
        return 0;
    }
}
