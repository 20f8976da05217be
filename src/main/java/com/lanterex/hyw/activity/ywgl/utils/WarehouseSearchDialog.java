/*
 * Builds a name-only search dialog from the same layout as the goods search and hides the check
 * box that layout carries. The constructor inflates the layout before looking up any view, sets
 * the warehouse hint and wires both buttons. Each button reads its listener field at click time,
 * so the setters work whether they are called before or after show().
 */
package com.lanterex.hyw.activity.ywgl.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lanterex.hyw.R;

/**
 * Search dialog of the warehouse list: one name field. The positive button runs the caller's
 * listener (which reads the field and dismisses); the negative button runs its listener, or just
 * closes the dialog when none is set.
 */
public class WarehouseSearchDialog extends Dialog {

    private EditText editText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public WarehouseSearchDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.hyw_dialog_search);
        editText = findViewById(R.id.search_et);
        editText.setHint(R.string.hyw_o3_search_warehouse_hint);
        // GONE rather than INVISIBLE, so the hidden check box takes no space in the layout; no
        // reference to it is kept.
        findViewById(R.id.search_alarm_cb).setVisibility(View.GONE);
        findViewById(R.id.search_positive_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, or after a listener is cleared with null, the button only
                // closes the dialog.
                if (positiveListener != null) {
                    positiveListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.search_negative_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) {
                    negativeListener.onClick(v);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * When a listener is set the dialog no longer dismisses on this button by itself; the listener
     * has to call dismiss.
     */
    public void setOnPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setOnNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    /**
     * Returns the live field, so its text read inside a listener is the current input.
     */
    public EditText getEditText() {
        return editText;
    }
}
