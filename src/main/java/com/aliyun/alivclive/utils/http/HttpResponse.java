/*
 * Response shapes for the live-room HTTP calls: the base holds the success flag and message, and
 * each nested subclass adds one typed data payload.
 */
package com.aliyun.alivclive.utils.http;

import com.aliyun.alivclive.room.roominfo.AlivcLiveRoomInfo;
import com.aliyun.alivclive.room.userlist.AlivcLiveUserInfo;

import java.io.Serializable;

public class HttpResponse  implements Serializable {

    public boolean success;
    public String message;

    public static class Room extends HttpResponse {
        public AlivcLiveRoomInfo data;

        /**
         * Prints only the room payload; success and message are left out of this string.
         */
        @Override
        public String toString() {
            return "Room{" +
                    "data=" + data +
                    '}';
        }

    }

    public static class User extends  HttpResponse {
        public AlivcLiveUserInfo data;

        public AlivcLiveUserInfo getData() {
            return data;
        }

        /**
         * Like Room, only the user payload appears in this string.
         */
        @Override
        public String toString() {
            return "User{" +
                    "data=" + data +
                    '}';
        }
    }

}
