/*
 * Wraps RCRMaterialTrackService requests for projects, material types, material contacts and work
 * memos, and turns each JSON reply into typed lists for a listener. Every public request method
 * passes an anonymous RServiceCallback whose onAsyncSuccess builds an Object array of status and
 * payload. Its onMainSuccess casts that payload and hands it to the listener, while start, error
 * and finish events go straight to the listener. Work-memo replies go through
 * getProjectModuleInfos, which flattens nested row wrappers, sorts attached files into typed
 * groups and calls checkFuJianWarn to compute, for each memo, a text naming required attachment
 * types not yet present.
 */
package com.cytenor.anterroom.enterprise.model;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytenor.anterroom.common.data.Dictionary;
import com.cytenor.anterroom.common.data.ProjectInfo;
import com.cytenor.anterroom.common.data.company.MaterialContactInfo;
import com.cytenor.anterroom.common.data.company.MaterialTypeInfo;
import com.cytenor.anterroom.common.data.project.ProjectAuthorityInfo;
import com.cytenor.anterroom.common.data.project.ProjectFileGroup;
import com.cytenor.anterroom.common.data.project.ProjectFileInfo;
import com.cytenor.anterroom.common.data.project.ProjectLogInfo;
import com.cytenor.anterroom.common.data.project.ProjectMemoInfo;
import com.cytenor.anterroom.common.data.project.ProjectPostInfo;
import com.cytenor.anterroom.common.data.project.ProjectSignInfo;
import com.cytenor.anterroom.common.data.project.ProjectUnReadInfo;
import com.cytenor.anterroom.common.global.GlobalData;
import com.cytenor.anterroom.common.service.corporation.RCRMaterialTrackService;
import com.cytenor.anterroom.common.util.Utils;
import com.cytenor.anterroom.enterprise.listener.CreateWorkMemoListener;
import com.cytenor.anterroom.enterprise.listener.GetMaterialTrackListener;
import com.cytenor.anterroom.enterprise.listener.GetWorkMemosListener;
import com.cytenor.anterroom.rcommon.RServiceCallback;
import com.cytenor.anterroom.rcommon.RUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MaterialTrackProjectModelImpl implements MaterialTrackProjectModel
{
    /**
     * Reassigned to a new Gson inside each of the three list-parsing callbacks right before use,
     * so no request relies on a value left behind by another; the memo parser uses its own local
     * Gson instead.
     */
    private Gson mGson;
    @Override
    public void getProjects(String companyId, String userId, String state, JSONObject rowJson, final GetMaterialTrackListener listener)
    {
        try
        {
            // Forwards the filter arguments unchanged; the callback expects the reply to be a JSON
            // array and turns it into ProjectInfo objects.
            RCRMaterialTrackService.getInstance().getProjects(companyId, userId, state, rowJson, new RServiceCallback()
            {
                @Override
                public void onServiceStart()
                {
                    listener.onStart();
                    // Logs the start of the project request with the current time from Utils; the
                    // matching log line in onAsyncSuccess records the time the reply arrives, so
                    // the two lines bracket the request.
                    Log.e("TAG", "onServiceStart: 请求项目开始时间"+ Utils.getCurrentPhotoDateTime());
                }

                // Does nothing here; this class hands results to the listener only from
                // onMainSuccess.
                @Override
                public void onServiceSuccess(String rStatus, String response) throws JSONException, UnsupportedEncodingException
                {

                }

                // Parses the reply with a TypeToken so Gson keeps the ProjectInfo element type,
                // then places the list next to the status in the returned array.
                @Override
                public Object[] onAsyncSuccess(int rStatus, String response) throws JSONException, UnsupportedEncodingException
                {
                    Log.e("TAG", "onServiceStart: 请求项目结束时间"+ Utils.getCurrentPhotoDateTime());
                    mGson = new Gson();
                    ArrayList<ProjectInfo> infos = mGson.fromJson(response, new TypeToken<ArrayList<ProjectInfo>>()
                    {
                    }.getType());
                    return new Object[]{rStatus, infos};
                }

                @Override
                public void onMainSuccess(int rStatus, Object response)
                {
                    // Unchecked cast: the object received here must be the ArrayList<ProjectInfo>
                    // built in onAsyncSuccess, so changing the payload type on one side means
                    // changing it on the other.
                    ArrayList<ProjectInfo> infos = (ArrayList<ProjectInfo>) response;
                    listener.getProjectsSuccess(infos);
                }

                @Override
                public void onServiceError(String rStatus, int rMessage, String response)
                {
                    // Only the response text reaches the listener; the status string and the
                    // integer message code are not passed on.
                    listener.onError(response);
                }

                @Override
                public void onFinish()
                {
                    listener.onFinish();
                }
            });
        }
        catch (UnsupportedEncodingException e)
        {

        }
    }

    /**
     * Same flow as getProjects, but the reply is parsed into MaterialTypeInfo objects and
     * delivered through getMaterialTypesSuccess, and no timing is logged.
     */
    @Override
    public void getMaterialTypes(String companyId, String userId, String state, JSONObject rowJson, final GetMaterialTrackListener listener)
    {
        try
        {
            RCRMaterialTrackService.getInstance().getMaterialTypes(companyId, userId, state, rowJson, new RServiceCallback()
            {
                @Override
                public void onServiceStart()
                {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String rStatus, String response) throws JSONException, UnsupportedEncodingException
                {

                }

                @Override
                public Object[] onAsyncSuccess(int rStatus, String response) throws JSONException, UnsupportedEncodingException
                {
                    mGson = new Gson();
                    ArrayList<MaterialTypeInfo> infos = mGson.fromJson(response, new TypeToken<ArrayList<MaterialTypeInfo>>()
                    {
                    }.getType());
                    return new Object[]{rStatus, infos};
                }

                @Override
                public void onMainSuccess(int rStatus, Object response)
                {
                    ArrayList<MaterialTypeInfo> infos = (ArrayList<MaterialTypeInfo>) response;
                    listener.getMaterialTypesSuccess(infos);
                }

                @Override
                public void onServiceError(String rStatus, int rMessage, String response)
                {
                    listener.onError(response);
                }

                @Override
                public void onFinish()
                {
                    listener.onFinish();
                }
            });
        }
        catch (UnsupportedEncodingException e)
        {

        }
    }

    /**
     * Same flow again for MaterialContactInfo, delivered through getMaterialContactsSuccess; here
     * an UnsupportedEncodingException raised while starting the request has its stack trace
     * printed.
     */
    @Override
    public void getMaterialContacts(String companyId, String userId, String state, JSONObject rowJson, final GetMaterialTrackListener listener)
    {
        try
        {
            RCRMaterialTrackService.getInstance().getMaterialContacts(companyId, userId, state, rowJson, new RServiceCallback()
            {
                @Override
                public void onServiceStart()
                {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String rStatus, String response) throws JSONException, UnsupportedEncodingException
                {

                }

                @Override
                public Object[] onAsyncSuccess(int rStatus, String response) throws JSONException, UnsupportedEncodingException
                {
                    mGson = new Gson();
                    ArrayList<MaterialContactInfo> infos = mGson.fromJson(response, new TypeToken<ArrayList<MaterialContactInfo>>()
                    {
                    }.getType());
                    return new Object[]{rStatus, infos};
                }

                @Override
                public void onMainSuccess(int rStatus, Object response)
                {
                    ArrayList<MaterialContactInfo> infos = (ArrayList<MaterialContactInfo>) response;
                    listener.getMaterialContactsSuccess(infos);
                }

                @Override
                public void onServiceError(String rStatus, int rMessage, String response)
                {
                    listener.onError(response);
                }

                @Override
                public void onFinish()
                {
                    listener.onFinish();
                }
            });
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new memo as workMemoJson together with rowJson for the given project; the reply
     * stays a raw string until onMainSuccess, where it goes through the same memo parser that
     * getWorkMemos uses.
     */
    @Override
    public void createWorkMemo(String companyId, String userId, String projectId, JSONObject rowJson, JSONObject workMemoJson, final CreateWorkMemoListener listener)
    {
        try
        {
            RCRMaterialTrackService.getInstance().createWorkMemo(companyId, userId, projectId, rowJson, workMemoJson, new RServiceCallback()
            {
                @Override
                public void onServiceStart()
                {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String rStatus, String response) throws JSONException, UnsupportedEncodingException
                {

                }

                @Override
                public Object[] onAsyncSuccess(int rStatus, String response) throws JSONException, UnsupportedEncodingException
                {
                    // Passes the unparsed reply through, so the memo parsing, file grouping and
                    // attachment checks of getProjectModuleInfos run in onMainSuccess rather than
                    // here.
                    return new Object[]{rStatus, response};
                }

                @Override
                public void onMainSuccess(int rStatus, Object response)
                {
                    String str=(String) response;
                    ArrayList<ProjectMemoInfo> infos = getProjectModuleInfos(str);
                    // Expects the reply array to hold at least one memo; only the first one goes
                    // to the listener, with its file groups and attachment warning already filled
                    // in.
                    listener.createWorkMemoOnSuccess(infos.get(0));
                }

                @Override
                public void onServiceError(String rStatus, int rMessage, String response)
                {
                    listener.onError(response);
                }

                @Override
                public void onFinish()
                {
                    listener.onFinish();
                }
            });
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fetches memos filtered by state; unlike createWorkMemo, all of the getProjectModuleInfos
     * work, including the warnings that read GlobalData, happens in onAsyncSuccess.
     */
    @Override
    public void getWorkMemos(String companyId, String userId, String state, JSONObject rowJson, final GetWorkMemosListener listener)
    {
        try
        {
            RCRMaterialTrackService.getInstance().getWorkMemos(companyId, userId, state, rowJson, new RServiceCallback()
            {
                @Override
                public void onServiceStart()
                {
                    listener.onStart();
                }

                @Override
                public void onServiceSuccess(String rStatus, String response) throws JSONException, UnsupportedEncodingException
                {

                }

                @Override
                public Object[] onAsyncSuccess(int rStatus, String response) throws JSONException, UnsupportedEncodingException
                {
                    ArrayList<ProjectMemoInfo> infos = getProjectModuleInfos(response);
                    return new Object[]{rStatus, infos};
                }

                @Override
                public void onMainSuccess(int rStatus, Object response)
                {
                    // Casts straight to the list that getProjectModuleInfos returned in
                    // onAsyncSuccess.
                    listener.getWorkMemosOnSuccess((ArrayList<ProjectMemoInfo>) response);
                }

                @Override
                public void onServiceError(String rStatus, int rMessage, String response)
                {
                    listener.onError(response);
                }

                @Override
                public void onFinish()
                {
                    listener.onFinish();
                }
            });
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Parses a JSON array of ProjectMemoInfo and enriches each memo in place. The rows of each
     * non-null nested wrapper are copied to the memo's flat list fields, files are split by type
     * code into per-type lists and display groups, and checkFuJianWarn sets the missing-attachment
     * text. The list returned is the one Gson built, so callers receive the same memo objects that
     * were changed.
     */
    private ArrayList<ProjectMemoInfo> getProjectModuleInfos(String response)
    {
        Gson gson =new Gson();
        Type infos_type = new TypeToken<ArrayList<ProjectMemoInfo>>()
        {
        }.getType();
        ArrayList<ProjectMemoInfo> infos=gson.fromJson(response,infos_type);
        // Works by index on each memo; every step below reads and writes infos.get(i).
        for(int i=0;i<infos.size();i++){
            // Notice rows are copied only when the notice wrapper is present; otherwise
            // noticeUsers keeps whatever value it already had.
            if(infos.get(i).getRProjectNotice()!=null){
                infos.get(i).noticeUsers=infos.get(i).getRProjectNotice().getRows();
            }
            // File grouping runs only when the memo carries a file wrapper; without one no groups
            // are added, though checkFuJianWarn still runs below.
            if(infos.get(i).getRProjectFile()!=null){
                infos.get(i).fileInfos=infos.get(i).getRProjectFile().getRows();
                // Sorts each file into one bucket by getFileInfoType: codes 1 to 6 and 8 have
                // their own lists, and every other code, 7 included, falls to other_fileInfos. For
                // example, files of types 1, 4, 4 and 7 give one entry in ppt_fileInfos, two in
                // bjd_fileInfos and one in other_fileInfos.
                for (ProjectFileInfo fileInfo : infos.get(i).fileInfos)
                {
                    if(fileInfo.getFileInfoType() == 1){
                        infos.get(i).ppt_fileInfos.add(fileInfo);
                    }else if(fileInfo.getFileInfoType() == 2){
                        infos.get(i).cbfa_fileInfos.add(fileInfo);
                    }else if(fileInfo.getFileInfoType() == 3){
                        infos.get(i).swt_fileInfos.add(fileInfo);
                    }else if(fileInfo.getFileInfoType() == 4){
                        infos.get(i).bjd_fileInfos.add(fileInfo);
                    }else if(fileInfo.getFileInfoType() == 5){
                        infos.get(i).tz_fileInfos.add(fileInfo);
                    }else if(fileInfo.getFileInfoType() == 6){
                        infos.get(i).ys_fileInfos.add(fileInfo);
                    }else if(fileInfo.getFileInfoType() == 8){
                        infos.get(i).htzp_fileInfos.add(fileInfo);
                    }else {
                        infos.get(i).other_fileInfos.add(fileInfo);
                    }
                }
                // Groups are appended in the fixed order 1, 2, 3, 4, 5, 6, 8 and then the
                // catch-all group, and only for non-empty buckets; with the example above,
                // projectFileGroups holds the PPT group, the type 4 group and the catch-all group,
                // in that order.
                if(infos.get(i).ppt_fileInfos.size()>0){
                    ProjectFileGroup projectFileGroup = new ProjectFileGroup();
                    projectFileGroup.setName("PPT");
                    projectFileGroup.setFileInfoType(1);
                    projectFileGroup.setProjectFileInfos(infos.get(i).ppt_fileInfos);
                    infos.get(i).projectFileGroups.add(projectFileGroup);
                }
                if(infos.get(i).cbfa_fileInfos.size()>0){
                    ProjectFileGroup projectFileGroup = new ProjectFileGroup();
                    projectFileGroup.setName("初步方案");
                    projectFileGroup.setFileInfoType(2);
                    projectFileGroup.setProjectFileInfos(infos.get(i).cbfa_fileInfos);
                    infos.get(i).projectFileGroups.add(projectFileGroup);
                }
                if(infos.get(i).swt_fileInfos.size()>0){
                    ProjectFileGroup projectFileGroup = new ProjectFileGroup();
                    projectFileGroup.setName("三维图");
                    projectFileGroup.setFileInfoType(3);
                    projectFileGroup.setProjectFileInfos(infos.get(i).swt_fileInfos);
                    infos.get(i).projectFileGroups.add(projectFileGroup);
                }
                if(infos.get(i).bjd_fileInfos.size()>0){
                    ProjectFileGroup projectFileGroup = new ProjectFileGroup();
                    projectFileGroup.setName("报价单");
                    projectFileGroup.setFileInfoType(4);
                    projectFileGroup.setProjectFileInfos(infos.get(i).bjd_fileInfos);
                    infos.get(i).projectFileGroups.add(projectFileGroup);
                }
                if(infos.get(i).tz_fileInfos.size()>0){
                    ProjectFileGroup projectFileGroup = new ProjectFileGroup();
                    projectFileGroup.setName("图纸");
                    projectFileGroup.setFileInfoType(5);
                    projectFileGroup.setProjectFileInfos(infos.get(i).tz_fileInfos);
                    infos.get(i).projectFileGroups.add(projectFileGroup);
                }
                if(infos.get(i).ys_fileInfos.size()>0){
                    ProjectFileGroup projectFileGroup = new ProjectFileGroup();
                    projectFileGroup.setName("预算");
                    projectFileGroup.setFileInfoType(6);
                    projectFileGroup.setProjectFileInfos(infos.get(i).ys_fileInfos);
                    infos.get(i).projectFileGroups.add(projectFileGroup);
                }
                if(infos.get(i).htzp_fileInfos.size()>0){
                    ProjectFileGroup projectFileGroup = new ProjectFileGroup();
                    projectFileGroup.setName("合同照片");
                    projectFileGroup.setFileInfoType(8);
                    projectFileGroup.setProjectFileInfos(infos.get(i).htzp_fileInfos);
                    infos.get(i).projectFileGroups.add(projectFileGroup);
                }
                // The catch-all group never has a file type code set, and it gets a visible name
                // only when one of the four listed labels appears in getLabels; otherwise its name
                // is the empty string.
                if(infos.get(i).other_fileInfos.size()>0){
                    ProjectFileGroup projectFileGroup = new ProjectFileGroup();
                    if(infos.get(i).getLabels().contains("初步方案")||infos.get(i).getLabels().contains("详细方案")||infos.get(i).getLabels().contains("合同审核")||infos.get(i).getLabels().contains("合同登记")){
                        projectFileGroup.setName("其他资料");
                    }else {
                        projectFileGroup.setName("");
                    }
                    projectFileGroup.setProjectFileInfos(infos.get(i).other_fileInfos);
                    infos.get(i).projectFileGroups.add(projectFileGroup);
                }
            }
            // Runs for every memo, including those without a file wrapper, and reads fileInfos, so
            // it has to come after the file rows are copied above.
            checkFuJianWarn(infos.get(i));
            // From here on, each nested wrapper that is present has its rows copied into the
            // matching flat field; a wrapper that is absent leaves its field as it was.
            if(infos.get(i).getRProjectSign()!=null){
                Type sign_type= new TypeToken<ArrayList<ProjectSignInfo>>()
                {
                }.getType();
                infos.get(i).signInfos=infos.get(i).getRProjectSign().getRows();
            }
            if(infos.get(i).getRProjectAuthority()!=null){
                Type authority_type= new TypeToken<ArrayList<ProjectAuthorityInfo>>()
                {
                }.getType();
                infos.get(i).authorityInfos=infos.get(i).getRProjectAuthority().getRows();
            }
            if(infos.get(i).getRProjectAuthority()!=null){
                Type authority_type= new TypeToken<ArrayList<ProjectAuthorityInfo>>()
                {
                }.getType();
                infos.get(i).authorityInfos=infos.get(i).getRProjectAuthority().getRows();
            }
            // Log entries and browse entries come from two different wrappers and land in separate
            // fields.
            if(infos.get(i).getRProjectLog()!=null){
                Type log_type= new TypeToken<ArrayList<ProjectLogInfo>>()
                {
                }.getType();
                infos.get(i).logInfos=infos.get(i).getRProjectLog().getRows();
            }
            if(infos.get(i).getRProjectLogBrowse()!=null){
                Type log_type= new TypeToken<ArrayList<ProjectLogInfo>>()
                {
                }.getType();
                infos.get(i).browseInfos=infos.get(i).getRProjectLogBrowse().getRows();
            }

            // Post, thumb and thumb-down rows each come from their own wrapper and fill separate
            // lists.
            if(infos.get(i).getRProjectPost()!=null){
                Type post_type= new TypeToken<ArrayList<ProjectPostInfo>>()
                {
                }.getType();
                infos.get(i).postInfos=infos.get(i).getRProjectPost().getRows();
            }
            if(infos.get(i).getRProjectPostThumb()!=null){
                Type thumb_type= new TypeToken<ArrayList<ProjectPostInfo>>()
                {
                }.getType();
                infos.get(i).thumbInfos=infos.get(i).getRProjectPostThumb().getRows();
            }
            if(infos.get(i).getRProjectPostThumbDown()!=null){
                Type thumbDown_type= new TypeToken<ArrayList<ProjectPostInfo>>()
                {
                }.getType();
                infos.get(i).thumbDownInfos=infos.get(i).getRProjectPostThumbDown().getRows();
            }

            // Unread rows are copied last; nothing in this parser reads them afterwards.
            if(infos.get(i).getRProjectUnRead()!=null){
                Type unread_type= new TypeToken<ArrayList<ProjectUnReadInfo>>()
                {
                }.getType();
                infos.get(i).unReadInfos=infos.get(i).getRProjectUnRead().getRows();
            }

        }

        return infos;
    }

    //根据标签编码检查是否有未提交的附件类型
    public void checkFuJianWarn(ProjectMemoInfo info){
        // Each label code picks one dictionary source type: a label code containing T0095 checks
        // dictionaries of source type 12, T0080 checks type 11 and T0045 checks type 10. The
        // dictionaries come from the shared GlobalData instance, so if that list is empty no
        // warning is set. Each matching dictionary calls getFuJianWarn, in this label order and
        // then in list order.
        if(info.getLabelCode().contains("T0095")){
            for(Dictionary dictionary : GlobalData.getInstace().fujianDictionaries){
                if(dictionary.getSourceType()==12){
                    getFuJianWarn(dictionary,info);
                }
            }
        }
        if(info.getLabelCode().contains("T0080")){
            for(Dictionary dictionary : GlobalData.getInstace().fujianDictionaries){
                if(dictionary.getSourceType()==11){
                    getFuJianWarn(dictionary,info);
                }
            }
        }
        if(info.getLabelCode().contains("T0045")){
            for(Dictionary dictionary : GlobalData.getInstace().fujianDictionaries){
                if(dictionary.getSourceType()==10){
                    getFuJianWarn(dictionary,info);
                }
            }
        }
    }
    /**
     * Builds the missing-attachment text for one dictionary and stores it on the memo with
     * setFuJianWarn, storing an empty string when nothing is missing.
     */
    public void getFuJianWarn(Dictionary dictionary , ProjectMemoInfo info){
        // The dictionary name is read as a semicolon-separated list of file type codes; empty
        // pieces, such as the one between two adjacent semicolons, are skipped.
        String[] FileType = dictionary.getName().split(";");
        ArrayList<String> types = new ArrayList<>();
        for(String fileType : FileType){
            if(!RUtils.isEmpty(fileType))
                types.add(fileType);
        }
        // Strikes off each required code that at least one file in info.fileInfos already has.
        // Each non-empty piece is parsed with Integer.parseInt once per file, so a non-numeric
        // piece throws NumberFormatException whenever the memo has files. For example, a name of
        // 1;4;8 with files of types 1 and 6 leaves 4 and 8.
        for(String fileType : FileType){
            if(!RUtils.isEmpty(fileType)){
                for(ProjectFileInfo fileInfo : info.fileInfos){
                    if(fileInfo.getFileInfoType()==Integer.parseInt(fileType)){
                        if(types.contains(fileType)){
                            types.remove(fileType);
                        }
                    }
                }
            }
        }
        // Maps each remaining code to its display name followed by the separator; codes outside 1
        // to 6 and 8 add nothing, so a dictionary that asks only for type 7 never produces a
        // warning.
        String str="";
        for(String s : types){
            if(s.equals("1")){
                str+="PPT、";
            }
            if(s.equals("2")){
                str+="初步方案、";
            }
            if(s.equals("3")){
                str+="三维图、";
            }
            if(s.equals("4")){
                str+="报价单、";
            }
            if(s.equals("5")){
                str+="图纸、";
            }
            if(s.equals("6")){
                str+="预算、";
            }
            if(s.equals("8")){
                str+="合同照片、";
            }
        }
        // Drops the trailing separator and appends the suffix; continuing the example, remaining
        // codes 4 and 8 yield 报价单、合同照片未提交.
        if(str.length()>0){
            str=str.substring(0,str.length()-1);
            str += "未提交";
        }

        // Called once for each matching dictionary, so when several match, each call passes its
        // own text and the memo receives the value from the last call.
        info.setFuJianWarn(str);
    }
}
