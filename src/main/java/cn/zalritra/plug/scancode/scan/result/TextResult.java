package cn.zalritra.plug.scancode.scan.result;

import com.google.zxing.client.result.TextParsedResult;

/**
 * 文本结果
 */
public class TextResult extends Result {

    private final String text;
    /**
     * The language may be null if the parsed text did not carry one.
     */
    private final String language;

    public TextResult(TextParsedResult textParsedResult) {
        this.text = textParsedResult.getText();
        this.language = textParsedResult.getLanguage();
    }

    /**
     * 文本
     *
     * @return 文本
     */
    public String getText() {
        return text;
    }

    /**
     * Get language code of result
     *
     * @return language code, or null
     */
    public String getLanguage() {
        return language;
    }
}
