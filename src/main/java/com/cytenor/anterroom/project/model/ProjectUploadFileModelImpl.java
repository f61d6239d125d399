/*
 * Uploads a batch of local files to Tencent COS for a project and turns them into ProjectFileInfo
 * records, or hands the whole batch to RPJUploadService instead. uploadFilesCOS stores its
 * arguments in fields and starts a chain: getProjectTempAuthor fetches temporary credentials,
 * getCompanyWater fetches watermark settings, uploadFilesToCOS starts one COS task per file, and
 * the handler counts completions. Once every main upload has succeeded, the handler drives
 * handlePicture through _cosFiles one entry at a time, each step posting a message that starts the
 * next, and finally passes _projectFileInfos to the listener. All progress lives in instance
 * fields, so a second uploadFilesCOS call while one run is active overwrites the state the first
 * run reads.
 */
package com.cytenor.anterroom.project.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.finalteam.toolsfinal.io.FilenameUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.service.RWeChatService;
import com.cytenor.anterroom.common.service.project.RPJUploadService;
import com.cytenor.anterroom.project.listener.ProjectUploadFileListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ProjectUploadFileModelImpl implements ProjectUploadFileModel {
    /**
     * Message codes for the handler: one message per successful main upload, one per finished
     * picture-handling step.
     */
    private static final int UPLOAD_FILE_COMPLETED = 0;
    private static final int HANDLE_PICTURE_COMPLETED = 1;
    private ProjectUploadFileListener _uploadFileListener;
    /**
     * The credential validity window is read from the auth response and handed unchanged to
     * RblCredentialProvider.
     */
    private long _expiredTime;
    private long _startTime;

    private Context _context;
    private String _tmpSecretId;
    private String _tmpSecretKey;
    private String _sessionToken;
    private String _bucket;
    private String _region;
    private String _companyId;

    /**
     * One JSON entry per file, in _filePaths order, holding fileId, fileExt, cosPath, width,
     * height and filePath; handlePicture reads the entry at index _handled.
     */
    private List<JSONObject> _cosFiles;
    private String _projectId;
    private int _sourceType;
    private String _sourceId;
    private String _fileIds;
    private String _fileDateTimes;
    /**
     * Base order value: each record gets _itemIndex plus its position, so base 5 and the third
     * file (position 2) give 7.
     */
    private int _itemIndex;
    private List<String> _filePaths;
    private List<ProjectFileInfo> _projectFileInfos;

    /**
     * Counts successful main uploads; _handled is both the index of the next _cosFiles entry and
     * the number of entries already processed.
     */
    private int _uploaded;
    private int _handled;
    /**
     * Watermark settings from getCompanyWater, reused for every file, with width and height
     * overwritten each time.
     */
    private JSONObject _waterInfo;


    /**
     * Fetches temporary COS credentials, bucket and region. The next step, getCompanyWater, is
     * chained from onMainSuccess, so a failed request ends the upload.
     */
    private void getProjectTempAuthor(){
        try {
            // Checked exceptions thrown while issuing the request are caught below and reported in
            // the same way as a service error.
            RWeChatService.getInstance().getProjectTempAuthor(new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    _uploadFileListener.onStart();
                }
                @Override
                public void onServiceSuccess(String methodName, String resultJson) throws JSONException, UnsupportedEncodingException {
                }
                @Override
                public Object[] onAsyncSuccess(int statusCode, String resultJson) throws JSONException, UnsupportedEncodingException {
                    // Only the three secrets sit under credentials; expiredTime, startTime, Bucket
                    // and Region are top-level keys. A missing key throws JSONException out of
                    // this callback.
                    JSONObject jsonObject = new JSONObject(resultJson);
                    JSONObject credentialsJSON = jsonObject.getJSONObject("credentials");

                    _tmpSecretId = credentialsJSON.getString("tmpSecretId");
                    _tmpSecretKey = credentialsJSON.getString("tmpSecretKey");
                    _sessionToken = credentialsJSON.getString("sessionToken");
                    _expiredTime = jsonObject.getLong("expiredTime");
                    _bucket = jsonObject.getString("Bucket");
                    _region = jsonObject.getString("Region");
                    _startTime = jsonObject.getLong("startTime");
                    // Nothing is handed on in the result, because the parsed values are kept in
                    // fields for the next steps.
                    return new Object[]{statusCode, null};
                }
                @Override
                public void onMainSuccess(int resultCode, Object content) {
                    getCompanyWater();
                }
                @Override
                public void onServiceError(String methodName, int errorCode, String errorMessage) {
                    // A failure ends the chain with onError, onFail and onFinish in that order,
                    // the same sequence every failure path in this class uses.
                    _uploadFileListener.onError(errorMessage);
                    _uploadFileListener.onFail();
                    _uploadFileListener.onFinish();
                }
                @Override
                public void onFinish() {
                }
            });
        } catch (UnsupportedEncodingException e) {
            _uploadFileListener.onError(e.getMessage());
            _uploadFileListener.onFail();
            _uploadFileListener.onFinish();
            e.printStackTrace();
        }catch (JSONException ex){
            _uploadFileListener.onError(ex.getMessage());
            _uploadFileListener.onFail();
            _uploadFileListener.onFinish();
            ex.printStackTrace();
        }

    }

    /**
     * Loads the company's watermark settings into _waterInfo; handlePicture later writes width and
     * height into this same object for each file. The uploads start only after it has loaded.
     */
    private void getCompanyWater(){
        try {
            RWeChatService.getInstance().getCompanyWater(_companyId, new RServiceCallback() {
                @Override
                public void onServiceStart() {

                }
                @Override
                public void onServiceSuccess(String methodName, String resultJson) throws JSONException, UnsupportedEncodingException {
                }
                @Override
                public Object[] onAsyncSuccess(int statusCode, String resultJson) throws JSONException, UnsupportedEncodingException {
                    // The whole response body becomes the watermark object, and handlePicture
                    // later adds width and height to it.
                    _waterInfo = new JSONObject(resultJson);
                    return new Object[]{statusCode, null};
                }

                @Override
                public void onMainSuccess(int resultCode, Object content) {
                    uploadFilesToCOS();
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String errorMessage) {
                    _uploadFileListener.onError(errorMessage);
                    _uploadFileListener.onFail();
                    _uploadFileListener.onFinish();
                }
                @Override
                public void onFinish() {
                }
            });
        } catch (UnsupportedEncodingException e) {
            _uploadFileListener.onError(e.getMessage());
            _uploadFileListener.onFail();
            _uploadFileListener.onFinish();
            e.printStackTrace();
        }catch (JSONException ex){
            _uploadFileListener.onError(ex.getMessage());
            _uploadFileListener.onFail();
            _uploadFileListener.onFinish();
            ex.printStackTrace();
        }
    }



    /**
     * Starts one upload task per file without waiting for any of them. Only a successful main
     * upload posts UPLOAD_FILE_COMPLETED. A failed upload reports its error, so the count never
     * reaches the list size and processing never starts. With an empty list nothing is posted and
     * no result is delivered.
     */
    private void uploadFilesToCOS() {

        // The region comes from the auth response, so this must run only after
        // getProjectTempAuthor has filled the fields.
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(_region)
                .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                .builder();

        // 使用服务端下发的临时密钥签名
        RblCredentialProvider credentialProvider = new RblCredentialProvider();
        // The provider returns these same values for the whole run.
        credentialProvider.setCredentials(_tmpSecretId,_tmpSecretKey,_sessionToken,_startTime,_expiredTime);


        CosXmlService cosXmlService = new CosXmlService(_context, serviceConfig, credentialProvider);



// 初始化 TransferConfig ，这里使用默认配置
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        // Only transferConfig_1 reaches the TransferManager. With these sizes, a 5 MiB
        // (5,242,880-byte) file is above the 2 MiB threshold and goes up in five 1 MiB parts,
        // while a 1 MiB file goes up in a single request.
        TransferConfig transferConfig_1 = new TransferConfig.Builder()
                .setDividsionForCopy(5 * 1024 * 1024) //是否启用分块复制的最小对象大小。
                .setSliceSizeForCopy(5 * 1024 * 1024)  //分块复制时的分块大小
                .setDivisionForUpload(2 * 1024 * 1024) //是否启用分块上传的最小对象大小。
                .setSliceSizeForUpload(1024 * 1024).build();  //分块上传时的分块大小
        //初始化 TransferManager

        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig_1);

        // Reset for each run; the handler compares this count with _filePaths.size().
        _uploaded = 0;

        // Built in the same order as _filePaths, so index i here is the same as index _handled in
        // handlePicture.
        _cosFiles = new ArrayList<>();
        for(int i=0;i<_filePaths.size();i++){
            Log.d("Debug","upladFilesToCOS" + i);
            String filePath = _filePaths.get(i);
            // getExtension returns the text after the last dot, without the dot, so /a/clip.mp4
            // gives .mp4.
            String fileExt = "." + FilenameUtils.getExtension(filePath);


            ByteArrayInputStream ss = null;

            int iWidth=0;
            int iHeight=0;

            // A fresh random id names the object key and later becomes the record's id, fileId and
            // fileName; for example, photo.PNG is stored under temp/<id>.PNG.
            String fileId = UUID.randomUUID().toString();
            //对象在存储桶中的位置标识符，即称对象键
            String cosPath = "temp/" + fileId + fileExt;

            // Matching is on the whole upper-cased extension, so case does not matter; for example,
            // ".mp4" is tested as ".MP4". A file without an extension ("." alone) is neither.
            if(".MP4".equals(fileExt.toUpperCase())){
                // 视频取首帧作为封面图上传
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // The frame nearest to time zero is used as the cover, and its size becomes the
                // width and height recorded for the video.
                media.setDataSource(filePath);
                Bitmap bitmap = media.getFrameAtTime(0,MediaMetadataRetriever.OPTION_CLOSEST);
                iWidth = bitmap.getWidth();
                iHeight = bitmap.getHeight();

                int quality =90;
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // The cover is compressed to JPEG at quality 90 entirely in memory, and those
                // bytes feed the cover upload through ss.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);


                ss = new ByteArrayInputStream(bos.toByteArray());

                // The cover goes to temp with a .jpg extension. This key is the one stored in
                // cosFile, so handlePicture later sends the cover's key, not the video's.
                cosPath = "temp/" + fileId + ".jpg";
            }
            else if(Arrays.asList(".JPG", ".PNG", ".GIF", ".BMP", ".JPEG").contains(fileExt.toUpperCase())){
                File file = new File(filePath);
                // Images are uploaded as they are; decoding here only supplies the width and
                // height.
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                iWidth = bitmap.getWidth();
                iHeight = bitmap.getHeight();
            }



            // cosPath is stored now, before the block below rewrites it, so for a video this entry
            // keeps the temp cover key.
            JSONObject cosFile = new JSONObject();
            try{
                cosFile.put("fileId",fileId);
                cosFile.put("fileExt",fileExt);
                cosFile.put("cosPath",cosPath);
                cosFile.put("width",iWidth);
                cosFile.put("height",iHeight);
                cosFile.put("filePath",filePath);
            }catch (Exception ex){}

            _cosFiles.add(cosFile);

            String uploadId = null;

            // Only MP4 files set ss, so only videos get this extra cover upload.
            if(ss != null){
                COSXMLUploadTask cosxmlUploadTask = transferManager.upload(_bucket, cosPath, ss);
// 设置上传进度回调
                cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long progress, long max) {
                        float percent =  (progress*1.0f)/max * 100;
                    }
                });

// 设置返回结果回调
                cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                        Log.d("COS","Video Success: " + cOSXMLUploadTaskResult.printResult());

                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                        Log.d("COS","Failed: " + (clientException == null ? serviceException.getMessage() : clientException.toString()));
                    }
                });

// 设置任务状态回调, 可以查看任务过程
                cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
                    @Override
                    public void onStateChanged(TransferState state) {
                        Log.d("TEST","Task state:" + state.name());
                    }
                });

                // After the cover is queued, the video itself is routed to the project folder, for
                // example <projectId>/<id>.mp4, by the main upload below.
                cosPath = _projectId + "/" + fileId + fileExt;
            }


            // The main upload runs for every file: images and other files go to temp/<id><ext>,
            // and videos go to the project path set above. uploadId is null, so no earlier
            // multipart upload is resumed.
            COSXMLUploadTask cosxmlUploadTask = transferManager.upload(_bucket, cosPath, filePath, uploadId);
// 设置上传进度回调
            cosxmlUploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                @Override
                public void onProgress(long progress, long max) {
                    float percent =  (progress*1.0f)/max * 100;
                }
            });

// 设置返回结果回调
            cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                @Override
                public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    // Success only posts a message, so counting happens on the handler's thread.
                    // The cover upload's result is never counted.
                    COSXMLUploadTask.COSXMLUploadTaskResult cOSXMLUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                    Message message = new Message();
                    message.what = UPLOAD_FILE_COMPLETED;
                    handler.sendMessage(message);
                    Log.d("TEST","Success: " + cOSXMLUploadTaskResult.printResult());

                }

                @Override
                public void onFail(CosXmlRequest request, final CosXmlClientException clientException, final CosXmlServiceException serviceException) {
                    Log.d("TEST","Failed: " + (clientException == null ? serviceException.getMessage() : clientException.toString()));
                    // The failure reaches the listener through the handler, as a completion does.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            _uploadFileListener.onError(clientException == null ? serviceException.getMessage() : clientException.getMessage());
                            _uploadFileListener.onFail();
                            _uploadFileListener.onFinish();
                        }
                    });
                }
            });

// 设置任务状态回调, 可以查看任务过程
            cosxmlUploadTask.setTransferStateListener(new TransferStateListener() {
                @Override
                public void onStateChanged(TransferState state) {
                    Log.d("TEST","Task state:" + state.name());
                }
            });
        }
    }

    /**
     * Built with the no-argument constructor, so handleMessage runs on the looper of the thread
     * that created this model, and both counters change only there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == UPLOAD_FILE_COMPLETED){
                // When every main upload has reported success, processing starts at index
                // _handled, which uploadFilesCOS reset to 0. For example, three files need three
                // UPLOAD_FILE_COMPLETED messages.
                _uploaded++;
                if(_uploaded == _filePaths.size()){
                    try{
                        // The 200 ms pause blocks the handler's thread before the first
                        // handlePicture call.
                        Thread.sleep(200);
                        handlePicture();
                    }catch (Exception ex){ex.printStackTrace();}

                }
            }else if(msg.what == HANDLE_PICTURE_COMPLETED){
                // With two files, the first message sets _handled to 1 and processes entry 1; the
                // second sets it to 2, which equals the size, and the records go to the listener.
                _handled++;

                if(_handled < _filePaths.size())
                    handlePicture();
                else if(_handled == _filePaths.size()){
                    _uploadFileListener.onProjectUploadFileListener(_projectFileInfos);
                }
            }
        }
    };

    /**
     * Builds the record for _cosFiles[_handled] and adds it to _projectFileInfos. It then either
     * asks the service to process the picture or, for other files, posts completion at once. The
     * next entry runs only after HANDLE_PICTURE_COMPLETED, so calls happen strictly one at a time.
     * A service error reports the failure and posts nothing, so the chain stops there.
     */
    private void handlePicture() {
        try{
            Log.d("handlePicture",_handled+ "");

            String fileId = _cosFiles.get(_handled).getString("fileId");
            String fileExt = _cosFiles.get(_handled).getString("fileExt");
            String cosPath = _cosFiles.get(_handled).getString("cosPath");
            String filePath = _cosFiles.get(_handled).getString("filePath");


            ProjectFileInfo projectFileInfo = new ProjectFileInfo();
            projectFileInfo.setId(fileId);
            projectFileInfo.setProjectId(_projectId);
            projectFileInfo.setSourceType(_sourceType);
            projectFileInfo.setSourceId(_sourceId);
            // Every record gets the same date string that was passed in for the batch.
            projectFileInfo.setFileDate(_fileDateTimes);
            projectFileInfo.setFileId(fileId);
            projectFileInfo.setFileName(fileId);
            projectFileInfo.setFileExt(fileExt);
            // Type codes are 1 for the listed image extensions, 3 for MP4 and 2 for anything else;
            // toUpperCase makes the test ignore case.
            if(Arrays.asList(".JPG", ".PNG", ".GIF", ".BMP", ".JPEG").contains(fileExt.toUpperCase())){
                projectFileInfo.setFileType(1);
                // The recorded path is under the project id, even though the image was uploaded
                // under temp.
                projectFileInfo.setFilePath(_projectId + "/" + fileId + fileExt);
            }
            else if(".MP4".equals(fileExt.toUpperCase())){
                projectFileInfo.setFileType(3);
                // The record keeps the video's real extension and project path. fileExt switches
                // to .jpg only for the service call below, matching the cover key in cosPath.
                projectFileInfo.setFilePath(_projectId + "/" + fileId + fileExt);
                fileExt = ".jpg";
            }
            else{
                // Type 2 records get no file path and skip the service call.
                projectFileInfo.setFileType(2);
            }
            projectFileInfo.setItemIndex(_itemIndex + _handled);
            projectFileInfo.setLocalPath(filePath);

            // The record is added before the service call, so it stays in the list even if that
            // call later fails.
            _projectFileInfos.add(projectFileInfo);

            if(projectFileInfo.getFileType() != 2)
            {
                // The shared watermark object is overwritten with this file's size before each
                // call; for a video this is the size of the cover frame.
                _waterInfo.put("width",_cosFiles.get(_handled).getInt("width"));
                _waterInfo.put("height",_cosFiles.get(_handled).getInt("height"));

                RWeChatService.getInstance().handlePicture(_companyId,_projectId,fileId,fileExt, cosPath,_waterInfo, new RServiceCallback() {
                    @Override
                    public void onServiceStart() {
                        Log.d("handlePicture","onServiceStart");
                    }

                    @Override
                    public void onServiceSuccess(String methodName, String resultJson) throws JSONException, UnsupportedEncodingException {
                        Log.d("handlePicture","onServiceSuccess");
                    }

                    @Override
                    public Object[] onAsyncSuccess(int statusCode, String resultJson) throws JSONException, UnsupportedEncodingException {
                        Log.d("handlePicture","onAsyncSuccess");
                        Message message = new Message();
                        message.what = HANDLE_PICTURE_COMPLETED;
                        // Completion is posted from onAsyncSuccess, and the handler then starts
                        // the next entry.
                        handler.sendMessage(message);
                        return new Object[]{statusCode, null};
                    }

                    @Override
                    public void onMainSuccess(int resultCode, Object content) {
                        Log.d("handlePicture","onMainSuccess");
                    }

                    @Override
                    public void onServiceError(String methodName, int errorCode, String errorMessage) {
                        Log.d("handlePicture","onServiceError");
                        _uploadFileListener.onError(errorMessage);
                        _uploadFileListener.onFail();
                        _uploadFileListener.onFinish();
                    }

                    @Override
                    public void onFinish() {
                        Log.d("handlePicture","onFinish");
                        Log.d("handled",_handled+ "");
                    }
                });
            }
            else{

                // Type 2 files move the chain forward straight away through the same message.
                Message message = new Message();
                message.what = HANDLE_PICTURE_COMPLETED;
                handler.sendMessage(message);
            }
        } catch (UnsupportedEncodingException e) {
            _uploadFileListener.onError(e.getMessage());
            _uploadFileListener.onFail();
            _uploadFileListener.onFinish();
            e.printStackTrace();
        }
        catch (JSONException ex){
            // Raised when a key is missing from the cosFile entry, by _waterInfo.put, or while
            // issuing the request.
            _uploadFileListener.onError(ex.getMessage());
            _uploadFileListener.onFail();
            _uploadFileListener.onFinish();
            ex.printStackTrace();
        }
    }

    @Override
    public void uploadFilesCOS(Context context, String projectId, String companyId, int sourceType, String sourceId, String fileIds,String FileDateTimes, int ItemIndex, List<String> filePaths,ProjectUploadFileListener uploadFileListener) {
        Log.d("Debug","Begin uploadFilesCOS");

        // Every argument goes into a field because each later step of the chain reads it from
        // there.
        _context = context;
        _projectId = projectId;
        _companyId = companyId;
        _sourceType = sourceType;
        _sourceId = sourceId;
        _fileIds = fileIds;
        _fileDateTimes = FileDateTimes;
        _itemIndex = ItemIndex;
        _filePaths = filePaths;
        _uploadFileListener = uploadFileListener;
        // Resets the processing state for this run; _uploaded and _cosFiles are reset later, in
        // uploadFilesToCOS.
        _handled = 0;

        _projectFileInfos = new ArrayList<>();

        // Returns at once; the result arrives later through uploadFileListener.
        getProjectTempAuthor();
    }

    /**
     * Hands the paths to RPJUploadService instead of COS. The listener receives either the parsed
     * record list or onError, onFail and onFinish.
     */
    @Override
    public void uploadFiles(String projectId, int sourceType, String sourceId, String fileIds,String FileDateTimes, int ItemIndex, List<String> filePaths, final ProjectUploadFileListener uploadFileListener) {
        try {
            RPJUploadService.getInstance().uploadFiles(projectId, sourceType, sourceId, fileIds, FileDateTimes, ItemIndex, filePaths, new RServiceCallback() {
                @Override
                public void onServiceStart() {
                    uploadFileListener.onStart();
                }
                @Override
                public void onServiceSuccess(String methodName, String resultJson) throws JSONException, UnsupportedEncodingException {
                    Gson gson = new Gson();
                    // TypeToken's anonymous subclass keeps the generic element type that erasure
                    // would otherwise lose, so Gson builds ProjectFileInfo objects instead of
                    // maps.
                    Type type = new TypeToken<ArrayList<ProjectFileInfo>>(){}.getType();
                    ArrayList<ProjectFileInfo> projectFileInfos = gson.fromJson(resultJson,type);
                    uploadFileListener.onProjectUploadFileListener(projectFileInfos);
                }
                @Override
                public Object[] onAsyncSuccess(int statusCode, String resultJson) throws JSONException, UnsupportedEncodingException {
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<ProjectFileInfo>>(){}.getType();
                    ArrayList<ProjectFileInfo> projectFileInfos = gson.fromJson(resultJson,type);
                    // The parsed list is returned as the second element, matching the List that
                    // onMainSuccess casts content back to.
                    return new Object[]{statusCode, projectFileInfos};
                }
                @Override
                public void onMainSuccess(int resultCode, Object content) {
                    List<ProjectFileInfo> projectFileInfos = (List<ProjectFileInfo>) content;
                    uploadFileListener.onProjectUploadFileListener(projectFileInfos);
                }

                @Override
                public void onServiceError(String methodName, int errorCode, String errorMessage) {
                    uploadFileListener.onError(errorMessage);
                    uploadFileListener.onFail();
                    uploadFileListener.onFinish();
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (UnsupportedEncodingException e) {
            uploadFileListener.onError(e.getMessage());
            uploadFileListener.onFail();
            uploadFileListener.onFinish();
            e.printStackTrace();
        }catch (JSONException ex){
            uploadFileListener.onError(ex.getMessage());
            uploadFileListener.onFail();
            uploadFileListener.onFinish();
            ex.printStackTrace();
        }
    }

}
