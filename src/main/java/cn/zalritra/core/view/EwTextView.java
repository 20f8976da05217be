/*
 * Text view that only forwards the three standard constructors to AppCompatTextView and adds no
 * behaviour of its own.
 */
package cn.zalritra.core.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class EwTextView extends AppCompatTextView {

    private int drawableWidth;
    private int iconPadding;

    public EwTextView(Context context) {
        super(context);
    }

    public EwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
