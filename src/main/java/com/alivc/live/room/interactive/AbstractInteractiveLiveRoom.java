/*
 * Base type for the interactive live room; subclasses supply an init that takes an Android
 * Context, an app id and an AlivcInteractiveLiveRoomConfig, plus an error listener setter.
 */
package com.alivc.live.room.interactive;

import android.content.Context;

import com.alivc.DoNotProguard;
import com.alivc.live.base.IAlivcErrorListener;
import com.alivc.live.room.interactive.config.AlivcInteractiveLiveRoomConfig;

@DoNotProguard
public abstract class AbstractInteractiveLiveRoom implements IInteractiveLiveRoom {

    @DoNotProguard
    public abstract void init(final Context context, String appId, AlivcInteractiveLiveRoomConfig config) throws IllegalArgumentException;

    @DoNotProguard
    public abstract void setErrorListener(IAlivcErrorListener listener);

}
