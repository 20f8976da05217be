/*
 * Serializable holder that copies the product ID and its normalized form from a ZXing
 * ProductParsedResult when constructed; both fields are final, so later reads return those copied
 * strings.
 */
package cn.zalritra.plug.scancode.scan.result;

import com.google.zxing.client.result.ProductParsedResult;

/**
 * 物品
 */
public class ProductResult extends Result {

    private final String productID;
    private final String normalizedProductID;

    public ProductResult(ProductParsedResult productParsedResult) {
        this.productID = productParsedResult.getProductID();
        this.normalizedProductID = productParsedResult.getNormalizedProductID();
    }

    public String getProductID() {
        return productID;
    }

    public String getNormalizedProductID() {
        return normalizedProductID;
    }
}
