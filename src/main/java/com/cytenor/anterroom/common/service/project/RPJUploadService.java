/*
 * Uploads the files attached to one record of a project in a single request. uploadFiles reads
 * each path through read, Base64-encodes the bytes and collects names and contents in two parallel
 * arrays. It then adds the signed-in user's token and id from GlobalData and the record's keys
 * before calling the inherited execute. Every file's content is held in memory at once, as raw
 * bytes and as Base64 text, before the request is built.
 */
package com.cytenor.anterroom.common.service.project;

import android.util.Base64;

import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.rcommon.RBaseService;
import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Uploads a module's files to the project. The reply lists the stored files.
 */
public class RPJUploadService extends RBaseService {
    /**
     * The one shared instance, created lazily by getInstance.
     */
    private static RPJUploadService sInstance;

    public static RPJUploadService getInstance(){
        if(sInstance == null)
        {
            sInstance = new RPJUploadService();
        }
        return sInstance;
    }

    /**
     * fileIds and fileDateTimes are ';'-joined, one per file; each file travels as its name and its
     * content in Base64, in the order of filePaths. A file that can't be read is sent empty.
     */
    public void uploadFiles(String projectId, int sourceType, String sourceId, String fileIds, String fileDateTimes,
                            int itemIndex, List<String> filePaths, RServiceCallback callback)
            throws JSONException, UnsupportedEncodingException {
        // Both arrays are filled in the same loop, so index i of each belongs to the same path.
        // fileIds and fileDateTimes are not split here, so the caller must keep their counts in
        // step with filePaths.
        JSONArray fileNames = new JSONArray();
        JSONArray files = new JSONArray();
        for (String filePath : filePaths) {
            File file = new File(filePath);
            fileNames.put(file.getName());
            // NO_WRAP keeps each file's Base64 text free of line breaks. Every three bytes become
            // four characters, so a 3000-byte file becomes 4000 characters.
            files.put(Base64.encodeToString(read(file), Base64.NO_WRAP));
        }
        // The request is assembled only after every file has been read.
        RJsonParams json = new RJsonParams();
        json.put("token", GlobalData.getInstace().user.getToken());
        json.put("userId", GlobalData.getInstace().user.getId());
        json.put("projectId", projectId);
        json.put("sourceType", sourceType);
        json.put("sourceId", sourceId);
        json.put("fileIds", fileIds);
        json.put("fileDateTimes", fileDateTimes);
        json.put("itemIndex", itemIndex);
        json.put("fileNames", fileNames);
        json.put("files", files);
        execute("uploadFiles", json, callback);
    }

    /**
     * Returns whatever was read before an error, because the catch only prints the trace. A file
     * that can't be opened gives an empty array, and a read that fails midway gives the part read
     * so far.
     */
    private static byte[] read(File file) {
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        try {
            InputStream in = new FileInputStream(file);
            try {
                // Reads in 8192-byte blocks. read returns -1 at end of file, and n can be smaller
                // than the buffer on the last block, so only n bytes are written.
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    content.write(buffer, 0, n);
                }
            } finally {
                // The finally block closes the stream even when a read throws; an IOException from
                // close goes to the same catch.
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content.toByteArray();
    }
}
