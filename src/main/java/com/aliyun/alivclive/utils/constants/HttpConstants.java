/*
 * Each endpoint URL is the shared HOST base plus a path, so changing HOST moves all four requests
 * together.
 */
package com.aliyun.alivclive.utils.constants;

/**
 * Addresses of the live demo user/room service.
 */
public class HttpConstants {
    private static final String HOST = "https://live-app.example/";

    public static final String URL_CREATE_ROOM = HOST + "room/create";
    public static final String URL_CURRENT_USER = HOST + "user/current";
    public static final String URL_FETCH_USER = HOST + "user/fetch";
    public static final String URL_UPDATE_USER = HOST + "user/update";
}
