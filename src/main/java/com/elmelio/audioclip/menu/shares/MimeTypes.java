package com.elmelio.audioclip.menu.shares;

import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * MIME type of a file from its name.
 */
public class MimeTypes {

    /**
     * The type registered for the path's extension, "*&#47;*" when there is none, and the
     * directory type for a folder.
     */
    public static String getMimeType(String path, boolean isDir) {
        if (isDir) {
            return DocumentsContract.Document.MIME_TYPE_DIR;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
