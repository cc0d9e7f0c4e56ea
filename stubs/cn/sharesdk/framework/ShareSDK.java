// Stand-in for the ShareSDK sign-in/share framework (not served): hands out the platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context context;

    public static void initSDK(Context ctx) {
        context = ctx;
    }

    public static Platform getPlatform(String name) {
        return getPlatform(context, name);
    }

    /** Returns null for an unknown name. */
    public static Platform getPlatform(Context ctx, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat(ctx);
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments(ctx);
        } else if (QQ.NAME.equals(name)) {
            return new QQ(ctx);
        } else if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo(ctx);
        }
        return null;
    }
}
