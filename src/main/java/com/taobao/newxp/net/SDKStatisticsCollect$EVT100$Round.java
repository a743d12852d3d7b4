package com.taobao.newxp.net;

class SDKStatisticsCollect$EVT100$Round {
    // report this round belongs to
    final SDKStatisticsCollect$EVT100 this$0;
    long t1;
    long t2;
    int status_t2;

    SDKStatisticsCollect$EVT100$Round(SDKStatisticsCollect$EVT100 evt) {
        this.this$0 = evt;
        // -1 marks a round whose end status was never set.
        this.status_t2 = -1;
    }
}
