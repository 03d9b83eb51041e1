package com.xinstall.model;

import java.util.Map;

/**
 * Stand-in for XInstall's install parameters: the channel and the extra data of the link.
 */
public class XAppData {

    private final String channelCode;
    private final Map<String, String> extraData;

    public XAppData(String channelCode, Map<String, String> extraData) {
        this.channelCode = channelCode;
        this.extraData = extraData;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public Map<String, String> getExtraData() {
        return extraData;
    }
}
