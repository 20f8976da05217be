/*
 * Edit text that strips characters in the range U+1F600 to U+1F64F as they are typed or pasted. It
 * registers one internal watcher on the base class and keeps any watcher added from outside to
 * itself, forwarding each callback to it after filtering, so the outside watcher only sees text
 * without those characters.
 */
package cn.zalritra.core.view;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EwEditTextView extends AppCompatEditText {
    private static final Pattern EMOJI_PATTERN = Pattern.compile("[\ud83D\ude00-\ud83D\ude4F]");
    TextWatcher mTextWatcher;

    public EwEditTextView(Context context) {
        super(context);
        initView();
    }

    public EwEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EwEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Stores instead of registering, so only one outside watcher is kept and a later call replaces
     * it.
     */
    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        mTextWatcher = watcher;
    }

    /**
     * 过滤emoji
     */
    private void initView() {
        super.addTextChangedListener(new FilterEmojiTextWatcher());
    }

    public class FilterEmojiTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            if (mTextWatcher != null) {
                mTextWatcher.beforeTextChanged(charSequence, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Only net insertions are checked; the new text beyond the replaced length lies from
            // start+before up to start+count.
            if (count - before >= 1) {
                CharSequence input = charSequence.subSequence(start + before, start + count);
                if (isEmoji(input.toString())) {
                    Matcher m = EMOJI_PATTERN.matcher(input.toString());
                    int removed = 0;
                    // Each match is deleted from the live text, cast to SpannableStringBuilder,
                    // shifted back by what was removed so far: in inserted text a, X, b, X at 0
                    // where X is a two-char pair, the first match at 1..3 is deleted, then the
                    // second, at 4..6, is deleted at 2..4.
                    while (m.find()) {
                        ((SpannableStringBuilder) charSequence).delete(start + before + m.start() - removed,
                                start + before + m.end() - removed);
                        removed += m.end() - m.start();
                    }
                    // The forwarded count reflects what remains after deletion.
                    count -= removed;
                }
            }
            if (mTextWatcher != null) {
                mTextWatcher.onTextChanged(charSequence, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mTextWatcher != null) {
                mTextWatcher.afterTextChanged(editable);
            }
        }

        private boolean isEmoji(String string) {
            return EMOJI_PATTERN.matcher(string).find();
        }
    }

}
