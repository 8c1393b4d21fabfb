// Stand-in for the app maker's framework: one VIP product.
package com.zsxf.framework.bean;

public class RechageBean {
    private String productId;
    private String name;
    private String description;
    private String price;
    private String salePrice;
    private String singleAmount;
    private Integer signType;
    private int productType;

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getSingleAmount() {
        return singleAmount;
    }

    public Integer getSignType() {
        return signType;
    }

    public int getProductType() {
        return productType;
    }
}
