// Stand-in for the app maker's framework: which pay methods are ready.
package com.zsxf.framework.pay;

/**
 * Only the Alipay stand-in is offered, so the recharge screen shows one method and selects it;
 * WeChat (app and H5) is not set up.
 */
public class InitPayConfig {
    public static boolean ALI_INIT_FLAG = true;
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = false;
}
