/*
 * Carries one mutable, serializable project entry: ids, text, counters, state codes, link and
 * source references, payment and contract data, related-record holders, and public lists of
 * attached infos. Most accessors are plain. Several String getters pass their field through
 * RUtils.filerEmpty before returning it, and getFaceImage builds a full address by prefixing
 * Constant.ANTEROOM_CLOUD_URL. Two fields hold text from which every "@@" is stripped before it is
 * parsed as a JSON object. getOriginalMem reads "InputMem" from OtherMem and falls back to Mem.
 * isShowNode, isModifyMemo and isDelete read flags from Authority that count only when equal to 1.
 * Parse failures are printed and turned into fallback results, never thrown.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;
import com.cytenor.anterroom.common.data.company.EmployeeInfo;
import com.cytenor.anterroom.common.global.Constant;
import com.cytenor.anterroom.rcommon.RUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because the class implements Serializable, default Java serialization writes every non-transient
 * field. That includes the R*Entity holders and the public lists at the end, so their contents
 * must be serializable when an instance is written, or writeObject throws
 * NotSerializableException.
 */
public class BaseProjectModuleInfo extends BaseInfo implements Serializable {

    /**
     * CompanyId
     */
    private String CompanyId = "";

    /**
     * Id
     */
    private String Id = "";

    /**
     * Labels
     */
    private String Labels = "";

    /**
     * NoticeUserIds
     */
    private String NoticeUserIds = "";

    /**
     * 合计金额
     */
    private double Total = 0;

    /**
     * MemoDate
     */
    private String MemoDate = "";

    /**
     * NextMemoDate
     */
    private String NextMemoDate = "";

    /**
     * OtherMem
     */
    private String OtherMem = "";

    /**
     * ProjectPhaseName
     */
    private String ProjectPhaseName = "";

    /**
     * RemarkName
     */
    private String RemarkName = "";

    /**
     * FaceImage
     */
    private String FaceImage = "";

    /**
     * InnerCode is declared below its accessors and has no initializer. Unlike most String fields
     * here, it stays null until setInnerCode runs, and this getter returns it without the
     * filerEmpty pass.
     */
    public String getInnerCode() {
        return InnerCode;
    }

    public void setInnerCode(String innerCode) {
        InnerCode = innerCode;
    }

    /**
     * 内部编号
     */
    private String InnerCode;

    /**
     * ProjectGroupId and ProjectGroupName start as empty strings and their getters return them
     * raw. ReadProjectGroupId, further down, is a separate field whose getter does go through
     * RUtils.filerEmpty.
     */
    private String ProjectGroupId = "";

    private String ProjectGroupName = "";

    /**
     * title
     */
    private String Title = "";

    /**
     * Mem
     */
    public String Mem = "";

    /**
     * ProjectId
     */
    private String ProjectId = "";

    /**
     * ProjectPhaseId
     */
    private String ProjectPhaseId = "";

    /**
     * 阅读权限,
     */
    private int ReadAuthority = 1;
    /**
     * 审核状态
     * 记录下状态 1=待审，2=通过，3=驳回
     */
    private int State = 0;

    /**
     * SignId
     */
    private String SignId = "";

    /**
     * SignCount
     */
    private int SignCount = 0;

    /**
     * ThumbId
     */
    private String ThumbId = "";

    /**
     * 点赞次数
     */
    private int ThumbCount = 0;

    /**
     * 评论次数
     */
    private int PostCount = 0;

    /**
     * 踩记录Id
     */
    private String ThumbDownId = "";
    /**
     * 踩次数
     */
    private int ThumbDownCount = 0;

    /**
     * 点赞，评论，审核
     */
    private RProjectPostEntity RProjectPost;
    /**
     * Like RProjectPost above, these related-record holders start null and change only through
     * their setters. Nothing in this class fills them or builds the public lists at the end from
     * them.
     */
    private RProjectPostThumbEntity RProjectPostThumb;
    private RProjectPostThumbDownEntity RProjectPostThumbDown;
    private RProjectLogBrowseEntity RProjectLogBrowse;
    private RProjectNoticeEntity RProjectNotice;
    private RProjectUnReadEntity RProjectUnRead;
    private RProjectSignEntity RProjectSign;
    private RProjectLogEntity RProjectLog;
    private RProjectAuthorityEntity RProjectAuthority;
    private RProjectFileEntity RProjectFile;

    /**
     * CustomLabels, the confirm, task, note, source and link fields, and the construction node
     * fields have no initializer, so their strings start null and their ints 0. For example,
     * LinkNoteState starts at 0, not at 2, the value its comment gives for no memo.
     */
    private String CustomLabels;
    /*
    * 是否需要确认，0=不需要，1=需要
    */
    private int IsNeedConfirm;
    /*
    * 任务状态，0=无任务，1=待完成，2=已完成
    */
    private int LinkTaskState;
    /*
     * 备忘状态，2=无备忘
    */
    private int LinkNoteState;
    /**
     * 0=日志 1=审批 2=通知
     */
    private int SourceType;

    /**
     * SourceId
     */
    private String SourceId = "";
    /**
     * 关联或关注类型，1=日志，2=备忘，3=记账，4=任务
     */
    private int LinkType;

    /**
     * LinkId
     */
    private String LinkId = "";
    /**
     * 备忘用
     */
    private boolean isLocalCacheUnSubmit = false;
    /*
    基础数据的编号
     */
    private int ConstructionNodeItemIndex;
    /*
    基础数据的标题
     */
    private String ConstructionNodeTitle;
    /**
     * ConstructionNodeId starts null and its getter returns it raw, while getConstructionNodeTitle
     * passes the title through RUtils.filerEmpty. Nothing here keeps the id, title and
     * ConstructionNodeItemIndex consistent with each other.
     */
    private String ConstructionNodeId;
    /*
    与责任人关系
     */
    private String Authority;

    /**
     * 是否已读
     */
    private int IsRead;
    /**
     * 已读用户
     */
    private int ReadCount = 0;

    /**
     * ReadProjectGroupId starts null, while Position and PositionParams start as empty strings and
     * their getters return them unchanged.
     */
    private String ReadProjectGroupId;
    private String Position = "";
    private String PositionParams = "";

    /**
     * 付款计划Id
     */
    private String PaymentPlanId = "";

    /**
     * 付款计划名称
     */
    private String PlanName;


    /**
     * 合同Id
     */
    private String ContractId = "";

    /**
     * LinkSourceId
     */
    private String LinkSourceId = "";

    /**
     * 付款类型 1  工程款；   2  成本摊销；3  摊销缴纳；4  费用报销；0 未知
     */
    private int PayType;

    /**
     * 变更类型
     */
    private int ContractType;

    /**
     * 基础数据的code
     */
    private String LabelCode = "";

    /**
     * Like several String getters in this class, returns the field through RUtils.filerEmpty
     * instead of raw. The setter stores whatever it receives, null included, so the difference
     * shows only on reads.
     */
    public String getLabelCode() {
        return RUtils.filerEmpty(LabelCode);
    }

    public void setLabelCode(String labelCode) {
        LabelCode = labelCode;
    }


    public String getReadProjectGroupId() {
        return RUtils.filerEmpty(ReadProjectGroupId);
    }

    public void setReadProjectGroupId(String readProjectGroupId) {
        ReadProjectGroupId = readProjectGroupId;
    }

    public String getCustomLabels() {
        return RUtils.filerEmpty(CustomLabels);
    }

    public void setCustomLabels(String customLabels) {
        CustomLabels = customLabels;
    }

    /**
     * Returns Authority raw. isShowNode, isModifyMemo and isDelete read it through this getter,
     * then apply filerEmpty and strip "@@" before parsing it as a JSON object.
     */
    public String getAuthority() {
        return Authority;
    }

    public void setAuthority(String authority) {
        Authority = authority;
    }

    public String getConstructionNodeId() {
        return ConstructionNodeId;
    }

    public void setConstructionNodeId(String constructionNodeId) {
        ConstructionNodeId = constructionNodeId;
    }

    public String getConstructionNodeTitle() {
        return RUtils.filerEmpty(ConstructionNodeTitle);
    }

    public void setConstructionNodeTitle(String constructionNodeTitle) {
        ConstructionNodeTitle = constructionNodeTitle;
    }

    public int getConstructionNodeItemIndex() {
        return ConstructionNodeItemIndex;
    }

    public void setConstructionNodeItemIndex(int constructionNodeItemIndex) {
        ConstructionNodeItemIndex = constructionNodeItemIndex;
    }

    public String getLinkSourceId() {
        return LinkSourceId;
    }

    public void setLinkSourceId(String linkSourceId) {
        LinkSourceId = linkSourceId;
    }

    public String getContractId() {
        return ContractId;
    }

    public void setContractId(String contractId) {
        ContractId = contractId;
    }

    public String getPaymentPlanId() {
        return PaymentPlanId;
    }

    public void setPaymentPlanId(String paymentPlanId) {
        PaymentPlanId = paymentPlanId;
    }

    public String getPlanName() {
        return RUtils.filerEmpty(PlanName);
    }

    public void setPlanName(String planName) {
        PlanName = planName;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public int getContractType() {
        return ContractType;
    }

    public void setContractType(int contractType) {
        ContractType = contractType;
    }

    public String getOtherMem() {
        return RUtils.filerEmpty(OtherMem);
    }

    public void setOtherMem(String otherMem) {
        OtherMem = otherMem;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getPositionParams() {
        return PositionParams;
    }

    public void setPositionParams(String positionParams) {
        PositionParams = positionParams;
    }

    public String getProjectGroupName() {
        return ProjectGroupName;
    }

    public void setProjectGroupName(String projectGroupName) {
        ProjectGroupName = projectGroupName;
    }

    public int getIsNeedConfirm() {
        return IsNeedConfirm;
    }

    public void setIsNeedConfirm(int isNeedConfirm) {
        IsNeedConfirm = isNeedConfirm;
    }

    public int getLinkNoteState() {
        return LinkNoteState;
    }

    public void setLinkNoteState(int linkNoteState) {
        LinkNoteState = linkNoteState;
    }

    public int getLinkTaskState() {
        return LinkTaskState;
    }

    public void setLinkTaskState(int linkTaskState) {
        LinkTaskState = linkTaskState;
    }

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String SourceId) {
        this.SourceId = SourceId;
    }

    public int getLinkType() {
        return LinkType;
    }

    public void setLinkType(int linkType) {
        LinkType = linkType;
    }

    public String getLinkId() {
        return LinkId;
    }

    public void setLinkId(String linkId) {
        LinkId = linkId;
    }

    public String getTitle() {
        return RUtils.filerEmpty(Title);
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getThumbDownId() {
        return ThumbDownId;
    }

    public void setThumbDownId(String thumbDownId) {
        ThumbDownId = thumbDownId;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public int getThumbDownCount() {
        return ThumbDownCount;
    }

    public void setThumbDownCount(int thumbDownCount) {
        ThumbDownCount = thumbDownCount;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int SourceType) {
        this.SourceType = SourceType;
    }

    public String getProjectId() {
        return ProjectId;
    }

    public void setProjectId(String ProjectId) {
        this.ProjectId = ProjectId;
    }

    public String getProjectPhaseId() {
        return RUtils.filerEmpty(ProjectPhaseId);
    }

    public void setProjectPhaseId(String ProjectPhaseId) {
        this.ProjectPhaseId = ProjectPhaseId;
    }

    /**
     * Returns the "InputMem" value held in OtherMem, or Mem when there is none. For example,
     * OtherMem @@{"InputMem":"abc"}@@ becomes {"InputMem":"abc"} after stripping and yields "abc",
     * while {"Other":1} has no InputMem and yields getMem().
     */
    public String getOriginalMem() {
        // String.replace removes every "@@", not only the leading and trailing ones, so one inside
        // a JSON value is removed as well.
        String extendMem = getOtherMem().replace("@@", "");
        String strObj = null;
        try {
            JSONObject jsonObject = new JSONObject(extendMem);
            if (jsonObject.has("InputMem")) {
                strObj = jsonObject.getString("InputMem");
            } else {
                strObj = getMem();
            }
        } catch (JSONException e) {
            // Text that is not a JSON object, such as plain words, makes the JSONObject
            // constructor throw. The trace is printed and Mem is returned, so callers never see
            // the error.
            e.printStackTrace();
            strObj = getMem();
        }
        return strObj;
    }

    /**
     * Mem is a public field, so code that reads it directly skips the filerEmpty pass applied
     * here. getOriginalMem falls back to this getter.
     */
    public String getMem() {
        return RUtils.filerEmpty(Mem);
    }

    public void setMem(String Mem) {
        this.Mem = Mem;
    }

    /**
     * ReadAuthority starts at 1 rather than 0, so a new instance reports 1 until setReadAuthority
     * changes it.
     */
    public int getReadAuthority() {
        return ReadAuthority;
    }

    public void setReadAuthority(int ReadAuthority) {
        this.ReadAuthority = ReadAuthority;
    }

    /**
     * 需要审核或已经审核的显示
     */
    public int getState() {
        // Returns the stored review code unchanged. It starts at 0, and only setState changes it.
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getSignId() {
        return SignId;
    }

    public void setSignId(String SignId) {
        this.SignId = SignId;
    }

    public int getSignCount() {
        return SignCount;
    }

    public void setSignCount(int SignCount) {
        this.SignCount = SignCount;
    }

    public String getThumbId() {
        return RUtils.filerEmpty(ThumbId);
    }

    public void setThumbId(String thumbId) {
        ThumbId = thumbId;
    }

    public int getThumbCount() {
        return ThumbCount;
    }

    public void setThumbCount(int thumbCount) {
        ThumbCount = thumbCount;
    }

    public int getPostCount() {
        return PostCount;
    }

    public void setPostCount(int postCount) {
        PostCount = postCount;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getProjectPhaseName() {
        return RUtils.filerEmpty(ProjectPhaseName);
    }

    public void setProjectPhaseName(String ProjectPhaseName) {
        this.ProjectPhaseName = ProjectPhaseName;
    }

    public String getRemarkName() {
        return RemarkName;
    }

    public void setRemarkName(String RemarkName) {
        this.RemarkName = RemarkName;
    }

    /**
     * FaceImage holds a path relative to Constant.ANTEROOM_CLOUD_URL. An empty value yields "",
     * and any other value yields the prefix followed by the path; for example, "a/b.png" becomes
     * the cloud prefix plus "a/b.png".
     */
    public String getFaceImage() {
        return RUtils.isEmpty(FaceImage) ? "" : Constant.ANTEROOM_CLOUD_URL + FaceImage;
    }

    /**
     * Stores the path as given. Because the getter adds the prefix, passing getFaceImage's result
     * back in here would put the prefix on twice at the next read.
     */
    public void setFaceImage(String FaceImage) {
        this.FaceImage = FaceImage;
    }

    public String getProjectGroupId() {
        return ProjectGroupId;
    }

    public void setProjectGroupId(String ProjectGroupId) {
        this.ProjectGroupId = ProjectGroupId;
    }

    public RProjectUnReadEntity getRProjectUnRead() {
        return RProjectUnRead;
    }

    public void setRProjectUnRead(RProjectUnReadEntity RProjectUnRead) {
        this.RProjectUnRead = RProjectUnRead;
    }

    public RProjectNoticeEntity getRProjectNotice() {
        return RProjectNotice;
    }

    public void setRProjectNotice(RProjectNoticeEntity RProjectNotice) {
        this.RProjectNotice = RProjectNotice;
    }

    public RProjectLogBrowseEntity getRProjectLogBrowse() {
        return RProjectLogBrowse;
    }

    public void setRProjectLogBrowse(RProjectLogBrowseEntity RProjectLogBrowse) {
        this.RProjectLogBrowse = RProjectLogBrowse;
    }

    public RProjectPostThumbDownEntity getRProjectPostThumbDown() {
        return RProjectPostThumbDown;
    }

    public void setRProjectPostThumbDown(RProjectPostThumbDownEntity RProjectPostThumbDown) {
        this.RProjectPostThumbDown = RProjectPostThumbDown;
    }

    public RProjectPostThumbEntity getRProjectPostThumb() {
        return RProjectPostThumb;
    }

    public void setRProjectPostThumb(RProjectPostThumbEntity RProjectPostThumb) {
        this.RProjectPostThumb = RProjectPostThumb;
    }

    public RProjectPostEntity getRProjectPost() {
        return RProjectPost;
    }

    public void setRProjectPost(RProjectPostEntity RProjectPost) {
        this.RProjectPost = RProjectPost;
    }

    public RProjectAuthorityEntity getRProjectAuthority() {
        return RProjectAuthority;
    }

    public void setRProjectAuthority(RProjectAuthorityEntity RProjectAuthority) {
        this.RProjectAuthority = RProjectAuthority;
    }

    public RProjectLogEntity getRProjectLog() {
        return RProjectLog;
    }

    public void setRProjectLog(RProjectLogEntity RProjectLog) {
        this.RProjectLog = RProjectLog;
    }

    public RProjectSignEntity getRProjectSign() {
        return RProjectSign;
    }

    public void setRProjectSign(RProjectSignEntity RProjectSign) {
        this.RProjectSign = RProjectSign;
    }

    public RProjectFileEntity getRProjectFile() {
        return RProjectFile;
    }

    public void setRProjectFile(RProjectFileEntity RProjectFile) {
        this.RProjectFile = RProjectFile;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int ReadCount) {
        this.ReadCount = ReadCount;
    }

    /**
     * The boolean field and this getter share the name isLocalCacheUnSubmit, while the setter is
     * setLocalCacheUnSubmit. The value defaults to false.
     */
    public boolean isLocalCacheUnSubmit() {
        return isLocalCacheUnSubmit;
    }

    public void setLocalCacheUnSubmit(boolean localCacheUnSubmit) {
        isLocalCacheUnSubmit = localCacheUnSubmit;
    }

    public String getLabels() {
        return RUtils.filerEmpty(Labels);
    }

    public void setLabels(String labels) {
        Labels = labels;
    }

    public String getNoticeUserIds() {
        return RUtils.filerEmpty(NoticeUserIds);
    }

    public void setNoticeUserIds(String noticeUserIds) {
        NoticeUserIds = noticeUserIds;
    }

    /**
     * Total is a double starting at 0, with no rounding or range check when it is set or read.
     */
    public double getTotal() {
        return Total;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public String getMemoDate() {
        return MemoDate;
    }

    public void setMemoDate(String memoDate) {
        MemoDate = memoDate;
    }

    public String getNextMemoDate() {
        return RUtils.filerEmpty(NextMemoDate);
    }

    public void setNextMemoDate(String nextMemoDate) {
        NextMemoDate = nextMemoDate;
    }

    /**
     * Returns true only when Authority, after filerEmpty and with every "@@" removed, parses as a
     * JSON object whose IsShowNode reads as the int 1. For example, {"IsShowNode":1} gives true,
     * while {"IsShowNode":0}, a missing key, or text that fails to parse gives false.
     */
    public boolean isShowNode()
    {
        String authority = getAuthority();
        authority = RUtils.filerEmpty(authority).replace("@@", "");
        try
        {
            JSONObject jsonObject = new JSONObject(authority);
            if (jsonObject.has("IsShowNode"))
            {
                int IsShowNode = jsonObject.getInt("IsShowNode");

                if (IsShowNode==1)
                    return true;
            }
        }
        catch (JSONException e)
        {
            // A missing key is already handled by has(). This catch covers text that is not a JSON
            // object and an IsShowNode value that getInt cannot read as an int; both print a trace
            // and fall through to false.
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Follows the same steps as isShowNode but reads the IsModify key. Only the value 1 yields
     * true, and any parse failure is printed and reported as false.
     */
    public boolean isModifyMemo()
    {
        String authority = getAuthority();
        authority = RUtils.filerEmpty(authority).replace("@@", "");
        try
        {
            JSONObject jsonObject = new JSONObject(authority);
            if (jsonObject.has("IsModify"))
            {
                int IsModify = jsonObject.getInt("IsModify");

                if (IsModify==1)
                    return true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows the same steps as isModifyMemo but on the IsDelete key. The local variable keeps the
     * name IsModify while holding the IsDelete value.
     */
    public boolean isDelete()
    {
        String authority = getAuthority();
        authority = RUtils.filerEmpty(authority).replace("@@", "");
        try
        {
            JSONObject jsonObject = new JSONObject(authority);
            if (jsonObject.has("IsDelete"))
            {
                int IsModify = jsonObject.getInt("IsDelete");

                if (IsModify==1)
                    return true;
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * These public lists start empty, never null, so callers can add to them or iterate over them
     * at once. Nothing in this class fills them, and callers may replace them outright because
     * they are not final.
     */
    public ArrayList<EmployeeInfo> noticeUsers = new ArrayList<>();
    public ArrayList<ProjectFileInfo> fileInfos = new ArrayList<>();
    public ArrayList<ProjectAuthorityInfo> authorityInfos = new ArrayList<>();
    public ArrayList<ProjectLogInfo> logInfos = new ArrayList<>();
    public ArrayList<ProjectSignInfo> signInfos = new ArrayList<>();
    public ArrayList<ProjectPostInfo> postInfos = new ArrayList<>();
    /**
     * thumbInfos and thumbDownInfos hold ProjectPostInfo items, and browseInfos holds
     * ProjectLogInfo items, so code reading them must use those types.
     */
    public ArrayList<ProjectPostInfo> thumbInfos = new ArrayList<>();
    public ArrayList<ProjectPostInfo> thumbDownInfos = new ArrayList<>();
    public ArrayList<ProjectLogInfo> browseInfos = new ArrayList<>();
    public ArrayList<ProjectUnReadInfo> unReadInfos = new ArrayList<>();
}
