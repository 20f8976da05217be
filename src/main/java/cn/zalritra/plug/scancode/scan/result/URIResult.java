/*
 * Serializable holder for a scanned link, copying the URI and its title from a ZXing
 * URIParsedResult at construction and returning them unchanged through two getters.
 */
package cn.zalritra.plug.scancode.scan.result;

import com.google.zxing.client.result.URIParsedResult;

/**
 * 二维码连接
 */
public class URIResult extends Result {

    private final String uri;
    private final String title;

    public URIResult(URIParsedResult uriParsedResult) {
        this.uri = uriParsedResult.getURI();
        this.title = uriParsedResult.getTitle();
    }

    /**
     * 二维码连接uri
     *
     * @return uri
     */
    public String getUri() {
        return uri;
    }

    /**
     * 二维码连接title
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

}
