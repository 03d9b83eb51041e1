package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng's share platforms (UMeng is not served here).
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
