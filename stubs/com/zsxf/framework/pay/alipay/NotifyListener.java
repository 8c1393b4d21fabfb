// Stand-in for the app maker's framework: the outcome of a payment.
package com.zsxf.framework.pay.alipay;

public interface NotifyListener {
    void success(Object o);

    void error(Object o);
}
