// Stand-in for the app maker's framework: the answer of a product list.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RechageBean;
import java.util.List;

public class RespRechageBean {
    private String code;
    private String msg;
    private List<RechageBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<RechageBean> getData() {
        return data;
    }
}
