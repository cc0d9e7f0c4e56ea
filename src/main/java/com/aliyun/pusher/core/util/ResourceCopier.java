/*
 * Copies an asset directory tree from the APK to the same relative path under the external storage
 * root, recursing into subfolders and skipping files that already exist. Each file is streamed in
 * 8 KB chunks. An I/O failure is caught within the copyAssets call where it happened, so sibling
 * entries at the level above still get copied.
 */
package com.aliyun.pusher.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ResourceCopier {

    private static String resourceDir="htxqlive_resource";
    /**
     * Resolved once when the class loads, with a trailing separator so that relative paths can be
     * appended directly.
     */
    private static String storageRoot = Environment.getExternalStorageDirectory().getPath().toString() + File.separator;
    //水印路径
    private static String watermarkPath = resourceDir + File.separator + "watermark.png";


    /**
     * 拷贝资源到指定文件夹
     *
     * @param assetsDir 目录名称
     */
    public static void copyAssets(Context context, String assetsDir) {
        try {
            String[] files = context.getAssets().list(assetsDir);
            // An asset file lists no children, so an empty list sends it to the file-copy branch.
            // For example, copyAssets(ctx, "a") with the child "b.png" recurses on "a/b.png",
            // which is written to storageRoot + "a/b.png".
            if (files != null && files.length > 0) {
                File dir = new File(storageRoot + assetsDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                for (String file : files) {
                    File of = new File(storageRoot + assetsDir + File.separator + file);
                    // Existing files are left alone, so a changed asset is not copied again;
                    // existing directories are still walked so new entries inside them get copied.
                    if (!of.exists() || of.isDirectory()) {
                        copyAssets(context, assetsDir + "/" + file);
                    }
                }
            } else {
                OutputStream os = new FileOutputStream(storageRoot + assetsDir);
                InputStream in = null;
                try {
                    in = context.getAssets().open(assetsDir);
                    int temp = 0;
                    byte[] buffer = new byte[1024 * 8];
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((temp = in.read(buffer)) > 0) {
                        os.write(buffer, 0, temp);
                    }
                    os.flush();
                } catch (IOException e) {
                    // An incomplete file is removed so that a later run copies it again.
                    new File(storageRoot + assetsDir).delete();
                    if (in != null) {
                        in.close();
                    }
                    os.close();
                    // Rethrown to the outer catch, which prints the trace and returns, so the
                    // caller's loop over the remaining entries goes on.
                    throw e;
                }
                in.close();
                os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
