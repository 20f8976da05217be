/*
 * Callback the scanner calls with a decode: the raw ZXing result, its parsed form and the barcode
 * image.
 */
package cn.zalritra.plug.scancode.scan;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {

    void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);

}
