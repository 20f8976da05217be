/*
 * Keeps one lazily created instance that makes the app's folders under the external storage root
 * and builds paths inside them. Creating the instance makes the base, pdf and download folders.
 * Every getter rebuilds its path from the storage root on each call, so folder paths end with a
 * slash and names are appended directly.
 */
package cn.zalritra.helper;

import android.os.Environment;

import cn.zalritra.core.util.StringHelper;

import java.io.File;

public class DirectoryManage {
    String mBasePath = "/zalritra/";
    String mPDF = "pdf/";
    String mDownload = "download/";

    private DirectoryManage() {
        initDirectory();
    }
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call; class initialisation guarantees this happens
         * once.
         */
        private static final DirectoryManage INSTANCE = new DirectoryManage();
    }

    public static final DirectoryManage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private void initDirectory() {
        File file = new File(getSdFile());
        // mkdir creates a single level, so the base folder must be made before the pdf and
        // download folders inside it.
        file.mkdir();
        File pdfFfle = new File(getPdfPath());
        pdfFfle.mkdir();

        File downFile = new File(getDownloadPath(null));
        downFile.mkdir();
    }


    /**
     * SD卡上的应用根目录
     **/
    public String getSdFile() {
        StringBuilder stringBuilder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        stringBuilder.append(mBasePath);
        return stringBuilder.toString();
    }

    public String getPdfPath(String name){
        StringBuilder stringBuilder = new StringBuilder(getPdfPath());
        stringBuilder.append(name);
        return stringBuilder.toString();
    }

    /**
     * PDF 存储路径
     **/
    public String getPdfPath() {
        StringBuilder stringBuilder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        stringBuilder.append(mBasePath);
        stringBuilder.append(mPDF);
        return stringBuilder.toString();
    }

    public String getDownloadPath(String name) {
        StringBuilder stringBuilder = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath());
        stringBuilder.append(mBasePath);
        stringBuilder.append(mDownload);
        // A null or empty name, as initDirectory passes, yields the download folder path itself.
        if(StringHelper.isNotEmpty(name)) {
            stringBuilder.append(name);
        }
        return stringBuilder.toString();
    }
}
