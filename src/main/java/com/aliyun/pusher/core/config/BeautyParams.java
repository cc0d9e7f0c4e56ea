package com.aliyun.pusher.core.config;

/**
 * Beauty levels with their defaults; a new instance always starts from these values.
 */
public class BeautyParams {
    //美白，默认70
    public int white=70;
    //磨皮，默认40
    public int buffing=40;
    //红润，默认40
    public int ruddy=40;
    //大眼，默认30
    public int bigEye=30;
    //瘦脸，默认40
    public int slimFace=40;
    //腮红，默认15
    public int cheekPink=15;
    //短下颚，默认50
    public int shortenFace=50;
}
