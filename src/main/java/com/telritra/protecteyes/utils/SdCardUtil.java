/*
 * Resolves storage folders and copies bundled asset files into app storage. getDir builds folders
 * under the external root from getRootDirectory and creates them on demand. The database folder is
 * instead the app-private files folder, not DB_PATH. moveDbFile2Sdcard checks the top-level asset
 * list, then copies through FileUtil.copyFile.
 */
package com.telritra.protecteyes.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.telritra.protecteyes.global.ProtectEyesApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SdCardUtil {
    /**
     * These paths are relative to getRootDirectory(). For example, APK_PATH resolves to root +
     * "telritra/apks/".
     */
    public static final String BASE_PATH = "telritra/";
    public static final String APK_PATH = BASE_PATH + "apks/";
    public static final String DB_PATH = BASE_PATH + "db/";

    /**
     * 获取 APK_PATH 路径的File
     */
    public static File getApkDir() {
        // Creates the folder when missing; null comes back when no root is found or the folder
        // cannot be created.
        return getDir(APK_PATH);
    }

    /**
     * 获取应用私有files目录作为数据库目录
     */
    public static File getDBDir() {
        return ProtectEyesApplication.getContext().getFilesDir();
    }

    /**
     * 获取 sdcard根目录 + path 路径的File
     */
    public static File getDir(String path) {
        // 判断path是否为空
        if (StringUtil.isEmpty(path)) {
            return null;
        }

        File rootDir = getRootDirectory();
        if (rootDir == null) {
            return null;
        }

        // exists() is tried first because mkdirs returns false for a folder that is already there;
        // null is returned only if both fail.
        File dir = new File(rootDir, path);
        //创建目录（已创建的会跳过）
        return dir.exists() || dir.mkdirs() ? dir : null;
    }

    /**
     * 获取SD卡或扩展卡的根目录
     *
     * @return 如果SD卡未挂载，返回扩展卡路径
     */
    public static File getRootDirectory() {
        File rootDir = null;
        try {
            String extendStorageStatus = "";
            try {
                extendStorageStatus = Environment.getExternalStorageState();
            } catch (NullPointerException | IncompatibleClassChangeError e) {
            }

            //返回系统的external storage
            if ("mounted".equals(extendStorageStatus)) {
                // "mounted" equals Environment.MEDIA_MOUNTED; any other state, or a lookup that
                // threw, falls through to the fixed fallback path.
                rootDir = Environment.getExternalStorageDirectory();
            }

            // 返回扩展卡路径
            if (rootDir == null) {
                Log.d("sarah", "root dir is null");
                // The fallback File is built without checking that the folder exists or can be
                // written.
                rootDir = new File("/storage/external_storage/sdcard1/");
            }

            if (rootDir == null) {
                Log.d("sarah", "root dir is null 2");
            }

            return rootDir;
        } catch (Exception e) {
            e.printStackTrace();
            return rootDir;
        }
    }

    /**
     * 将asset里的指定文件复制到数据库目录
     *
     * @return 返回拷贝文件的绝对路径
     */
    public static String moveDbFile2Sdcard(Context context, String fileName) {
        String dbPath = null;
        try {
            if (!isExistsAssetsFile(fileName, context)) {
                return dbPath;
            }

            InputStream assetStream = context.getAssets().open(fileName);
            File dbDir = getDBDir();
            if (dbDir != null) {
                // For fileName "a.db" this gives <filesDir>/a.db; if the folder is null, dbPath
                // stays null, so copyFile returns early and only closes the asset stream.
                dbPath = dbDir.getAbsolutePath() + File.separator + fileName;
            }

            //copy 文件到数据库目录
            FileUtil.copyFile(assetStream, dbPath);

        } catch (IOException e) {
            e.printStackTrace();
            Log.d("sarah", "open asset file db fail " + e);
        }

        Log.d("sarah", "复制" + fileName + " db文件到sdcard:" + dbPath);
        // The path is returned even if copying failed, since copyFile swallows its errors; any
        // existing file at that path is overwritten.
        return dbPath;
    }

    /**
     * 判断assets下面的文件是否存在
     *
     * @param assetsFileName assets下面的文件名
     * @return assets下面的文件存在返回true，否则返回false
     */
    private static boolean isExistsAssetsFile(String assetsFileName, Context context) {
        try {
            // Only the top level of assets is listed, so files in subfolders are never found; the
            // requested name is trimmed, the listed names are not.
            String[] fileNames = context.getAssets().list("");
            if (fileNames == null) {
                return false;
            }

            for (String name : fileNames) {
                if (name.equals(assetsFileName.trim())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 获取SD卡剩余空间
     *
     * @return SD卡剩余空间
     */
    public static long getSDFreeSize() {
        //取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        //获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        //空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();

        // Both factors are long, so e.g. 4096-byte blocks × 1,000,000 free blocks = 4,096,000,000
        // bytes fits without int overflow.
        long size = freeBlocks * blockSize;    //单位Byte
        Log.i("sarah","剩余磁盘空间大小"+size +"Byte");
        return size;
    }
}
