/*
 * Builds and dispatches company-level requests. These cover finding, adding, changing, removing
 * and signing out of companies; reading company files and default button state; and writing and
 * reading news updates and their posts. Each method fills a new RJsonParams with its arguments
 * under fixed keys and passes it, with an operation name equal to the method name and the caller's
 * callback, to the inherited execute. getCompanySpaceByConditions is the one method that sends no
 * token. No method returns a value, and nothing is shared between calls except the instance kept
 * for getInstance.
 */
package com.cytenor.anterroom.common.service.corporation;

import com.cytenor.anterroom.rcommon.RJsonParams;
import com.cytenor.anterroom.rcommon.RServiceCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class RCRCompanyService extends RCompanyRootService {
    /**
     * Stays null until getInstance first runs; after that it holds the instance that getInstance
     * returns.
     */
    private static RCRCompanyService sInstance = null;
    /**
     * The first call creates the instance; later calls return the stored one.
     */
    public static RCRCompanyService getInstance()
    {
        if(sInstance == null)
        {
            sInstance = new RCRCompanyService();
        }
        return sInstance;
    }

    /**
     * getCompaniesByConditions and getMyCompanies send the same three keys, so the operation name
     * alone separates the two lookups.
     */
    public void getCompaniesByConditions(String token, String userId, String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token", token);
        params.put("userId", userId);
        params.put("conditions", conditions);
        super.execute("getCompaniesByConditions", params, callback);
    }

    public void getMyCompanies(String token,String userId,String conditions,RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("conditions",conditions);
        super.execute("getMyCompanies",params,callback);
    }

    /**
     * companyId and row travel side by side; row is put into the params as the caller built it.
     */
    public void modifyCompany(String token,String userId,String companyId,JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        params.put("row",row);
        super.execute("modifyCompany",params,callback);
    }

    /**
     * removeCompany, signOutCompany and getCompanyDefaultButtonState all send token, userId and
     * companyId and nothing else; the operation name decides which request is made.
     */
    public void removeCompany(String token,String userId,String companyId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        super.execute("removeCompany",params,callback);
    }

    /**
     * Carries no companyId, only the row object, unlike the other company writes.
     */
    public void addCompany(String token,String userId,JSONObject row, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("row",row);
        super.execute("addCompany",params,callback);
    }

    public void signOutCompany(String token,String userId,String companyId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        super.execute("signOutCompany",params,callback);
    }

    /**
     * The single method here without a token; its argument is named condition but is sent under
     * the plural key conditions.
     */
    public void getCompanySpaceByConditions(String userId, String condition, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("userId", userId);
        params.put("conditions", condition);
        super.execute("getCompanySpaceByConditions", params, callback);
    }

    /**
     * Same three keys as removeCompany.
     */
    public void getCompanyDefaultButtonState(String token,String userId,String companyId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        super.execute("getCompanyDefaultButtonState",params,callback);
    }

    /**
     * The files kept in the company's projects; conditions (given SQL on f.) may filter them.
     */
    public void getCompanyFiles(String token,String userId,String companyId,String conditions, RServiceCallback callback) throws UnsupportedEncodingException {
        // conditions is passed unchanged as a string.
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("companyId",companyId);
        params.put("conditions",conditions);
        super.execute("getCompanyFiles",params,callback);
    }

    /**
     * Company modules (news updates): belongType 6 is the company; belongId the module (12
     * sign-in, 13-15 day/week/month report, 16 notice). targets are the release range
     * [{Type (1 user, 2 department), Id, Name}].
     */
    public void addNewsUpdate(String token,String userId,int belongType,int belongId,JSONObject newsUpdateInfo,JSONArray targets,JSONArray risks, RServiceCallback callback) throws UnsupportedEncodingException {
        // targets and risks are JSONArray values put in as given. Going by the comment above, a
        // notice for a whole department would use belongType 6, belongId 16 and a targets entry
        // with Type 2.
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("belongType",belongType);
        params.put("belongId",belongId);
        params.put("newsUpdateInfo",newsUpdateInfo);
        params.put("targets",targets);
        params.put("risks",risks);
        super.execute("addNewsUpdate",params,callback);
    }

    /**
     * Looks up one news update by newsInfoId, the same id that deleteNewsUpdate, updateNewsUpdate
     * and addNewsUpdatePost take; option is a JSONObject sent as given.
     */
    public void getNewsUpdateWithDetailAndLog(String token,String userId,String newsInfoId,JSONObject option, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("newsInfoId",newsInfoId);
        params.put("option",option);
        super.execute("getNewsUpdateWithDetailAndLog",params,callback);
    }

    /**
     * option: companyId, limitIndex, limitCount and the filters isRead, userIds, departmentIds.
     */
    public void getNewsUpdateWithPostList(String token,String userId,int belongType,int belongId,JSONObject option, RServiceCallback callback) throws UnsupportedEncodingException {
        // belongType and belongId take the same values as in addNewsUpdate, so listing weekly
        // reports would use 6 and 14.
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("belongType",belongType);
        params.put("belongId",belongId);
        params.put("option",option);
        super.execute("getNewsUpdateWithPostList",params,callback);
    }

    /**
     * Needs only newsInfoId beyond the token and user id.
     */
    public void deleteNewsUpdate(String token,String userId,String newsInfoId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("newsInfoId",newsInfoId);
        super.execute("deleteNewsUpdate",params,callback);
    }

    public void updateNewsUpdate(String token,String userId,int belongType,int belongId,String newsInfoId,JSONObject newsInfo,JSONArray targets,
                                 JSONArray newsFiles,JSONArray deleteNewsFiles,JSONArray getNew, RServiceCallback callback) throws UnsupportedEncodingException {
        // Carries ten keys, more than any other request in this class. newsFiles and
        // deleteNewsFiles travel as separate arrays, and getNew is a JSONArray sent as given.
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("belongType",belongType);
        params.put("belongId",belongId);
        params.put("newsInfoId",newsInfoId);
        params.put("newsInfo",newsInfo);
        params.put("targets",targets);
        params.put("newsFiles",newsFiles);
        params.put("deleteNewsFiles",deleteNewsFiles);
        params.put("getNew",getNew);
        super.execute("updateNewsUpdate",params,callback);
    }

    /**
     * A post on a company module; post.OperationType: 1 comment (Content), 2 like, 3 confirm, 4 read.
     */
    public void addNewsUpdatePost(String token,String userId,String newsInfoId,JSONObject post, RServiceCallback callback) throws UnsupportedEncodingException {
        // Following the comment above, a like would be a post object whose OperationType is 2; a
        // comment would be 1 with a Content value.
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("newsInfoId",newsInfoId);
        params.put("post",post);
        super.execute("addNewsUpdatePost",params,callback);
    }

    /**
     * Removes a single post by postId rather than by newsInfoId.
     */
    public void deleteNewsUpdatePost(String token,String userId,String postId, RServiceCallback callback) throws UnsupportedEncodingException {
        RJsonParams params = new RJsonParams();
        params.put("token",token);
        params.put("userId",userId);
        params.put("postId",postId);
        super.execute("deleteNewsUpdatePost",params,callback);
    }
}
