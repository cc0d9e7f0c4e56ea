// Stand-in for the Aliyun VOD downloader SDK (not served): where downloads go and how many run at once.
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadConfig {
    String downloadDir;
    String secretImagePath;
    int maxNums = 1;

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }

    /** Nothing is encrypted without real media; the path is only kept. */
    public void setSecretImagePath(String secretImagePath) {
        this.secretImagePath = secretImagePath;
    }

    public void setMaxNums(int maxNums) {
        this.maxNums = Math.max(1, maxNums);
    }
}
