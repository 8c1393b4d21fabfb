// Stand-in for the app maker's framework: the answer of a feedback list.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.FeedBackBean;
import java.util.List;

public class RespFeedBackBean {
    private List<FeedBackBean> data;

    public List<FeedBackBean> getData() {
        return data;
    }
}
