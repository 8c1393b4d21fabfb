// Stand-in for the app maker's framework: the answer of an ad slot request.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.ad.ReqAdParamBean;

public class RespPlatAdBean {
    private ReqAdParamBean data;

    public ReqAdParamBean getData() {
        return data;
    }
}
