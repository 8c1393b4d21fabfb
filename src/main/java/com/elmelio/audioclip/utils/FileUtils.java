/*
 * File helpers for sharing, renaming, deleting, checking existence and quoting paths. Sharing
 * builds a URI for the file and hands it to ShareTask along with the file's MIME type.
 */
package com.elmelio.audioclip.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.elmelio.audioclip.menu.shares.MimeTypes;
import com.elmelio.audioclip.menu.shares.ShareTask;

import java.io.File;
import java.nio.file.Files;

public class FileUtils {

    public static void shareFiles(File file, Activity activity){
        Uri uri;
        // From Android N a FileProvider content URI under the app's authority is used; older
        // versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity,"com.elmelio.audioclip.fileProvider",file);
        }else {
            uri = Uri.fromFile(file);
        }
        String mimetype = MimeTypes.getMimeType(file.getPath(), file.isDirectory());
        // An unknown type falls back to the wildcard, so any receiving app can be offered.
        if (mimetype == null) mimetype = "*/*";
        try {
            ShareTask task = new ShareTask(activity, uri);
            task.execute(mimetype);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 重命名. False when the move fails, and when newname is another file that exists already:
     * that file is not replaced.
     */
    public static boolean renameFile(String file, String newname) {
        if (TextUtils.isEmpty(file))
            return false;

        if (TextUtils.isEmpty(newname))
            return false;
        try {
            File f = new File(file);
            // newname is a whole path, so a bare name resolves against the working directory, not
            // the file's folder.
            Files.move(f.toPath(), new File(newname).toPath());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false for a missing path, a directory, or a failed delete.
     */
    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 判断指定路径的文件是否存在
     */
    public static boolean isExists(String filePath){
        // A null path throws NullPointerException from the File constructor.
        File file = new File(filePath);
        return file.exists();
    }


    /**
     * 给字符串添加双引号
     */
    public static String addQuotes(String str){
        // Inner quotes are not escaped. For example, a null argument yields null wrapped in
        // quotes.
        return "\""+str+"\"";
    }

}
