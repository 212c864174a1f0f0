/*
 * Constants passed to the billing processor, and the product identifier that iAPFreeClick buys.
 */
package com.plugin.vending.unity.billing;

public class Config {
    public  static  final String LICENSE_KEY="YOUR_GOOGLE_PLAY_LICENSE_KEY";
    public static final String MERCHANT_ID= null;
    public static final String PRODUCT_ID_IAP = "iap.grannyhallowen.4.99";
}
