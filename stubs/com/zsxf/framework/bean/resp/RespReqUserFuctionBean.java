// Stand-in for the app maker's framework: the answer of a trial-use request.
package com.zsxf.framework.bean.resp;

public class RespReqUserFuctionBean {
    private FuctionInfo data;

    public FuctionInfo getData() {
        return data;
    }

    public static class FuctionInfo {
        private long id;
        private long maxNum;
        private long useNum;

        public long getId() {
            return id;
        }

        public long getMaxNum() {
            return maxNum;
        }

        public long getUseNum() {
            return useNum;
        }
    }
}
