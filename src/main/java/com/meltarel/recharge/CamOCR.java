package com.meltarel.recharge;

import android.app.Activity;

/** The camera scan screen that Main.openCamOCR opens; this build has no OCR engine. */
public class CamOCR extends Activity {
}
