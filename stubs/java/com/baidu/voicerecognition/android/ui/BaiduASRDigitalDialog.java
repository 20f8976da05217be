/**
 * Stand-in for the Baidu ASR recognition dialog activity BaiduASRDigitalDialog (not served). There
 * is no speech engine here: the activity finishes at once with RESULT_CANCELED and no "results".
 */
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.os.Bundle;

public class BaiduASRDigitalDialog extends Activity {

    private static DigitalDialogInput input;

    public static void setInput(DigitalDialogInput dialogInput) {
        input = dialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
