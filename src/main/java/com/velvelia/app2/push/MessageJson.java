package com.velvelia.app2.push;

/**
 * 推送消息附带的 json: {"LinkType":"S","InternalID":"12"}, 类型同轮播图的 LinkType
 */
public class MessageJson {
    // 链接类型
    private String LinkType;
    // 内部编号
    private String InternalID;

    public String getLinkType() {
        return LinkType;
    }

    public String getInternalID() {
        return InternalID;
    }
}
