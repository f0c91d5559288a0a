// Stand-in for Weibo SDK 4.x com.sina.weibo.sdk.api.WeiboMultiMessage (no artifact served).
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
