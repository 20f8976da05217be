/*
 * Serializable holder that copies the ISBN string out of a ZXing ISBNParsedResult at construction
 * and exposes it read-only.
 */
package cn.zalritra.plug.scancode.scan.result;

import com.google.zxing.client.result.ISBNParsedResult;

/**
 * ISBN结果
 */
public class ISBNResult extends Result {

    private final String isbn;

    public ISBNResult(ISBNParsedResult isbnParsedResult) {
        this.isbn = isbnParsedResult.getISBN();
    }

    /**
     * ISBN
     *
     * @return getISBN
     */
    public String getISBN() {
        return isbn;
    }
}
