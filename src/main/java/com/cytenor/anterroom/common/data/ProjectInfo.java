/*
 * Holds one project as the server sends it: identity, customer, manager, owner and address,
 * counts, sign mode and the current construction node. Name, owner, address, manager id and node
 * title pass through RUtils.filerEmpty, while the other ids come back raw. It keeps BaseInfo's "#"
 * index target.
 */
package com.cytenor.anterroom.common.data;

import com.cytenor.anterroom.rcommon.RUtils;

import java.util.ArrayList;

/**
 * A project. The server nests its project groups in RProjectGroup; subProjectInfos holds them
 * for the screens. A project read in brief (isBriefLoad) is read again in full before use.
 */
public class ProjectInfo extends BaseInfo {
    private String Id="";
    private String Name="";
    private String IDNumber="";
    private String CompanyId="";
    private String CustomerId="";
    private String ManagerUserId="";
    private String OnwerName="";
    private String Address="";
    /**
     * IsCorporationProject, MaterialCount, Attention and SignMode are raw ints with no meaning
     * fixed in this class.
     */
    private int IsCorporationProject;
    private int MaterialCount;
    private int Attention;
    private int SignMode;
    /**
     * Returned raw; nothing here splits or parses the string.
     */
    private String NotDisPlayLabels="";
    private String ConstructionNodeId="";
    private String ConstructionNodeTitle="";
    private int ConstructionNodeItemIndex;
    private int IsShowNode;
    /**
     * Starts null, and nothing in this class assigns it.
     */
    private RProjectGroupEntity RProjectGroup;
    private boolean isBriefLoad=false;
    /**
     * Public and starts as an empty list; this class never adds to it.
     */
    public ArrayList<SubProjectInfo> subProjectInfos=new ArrayList<>();

    public String getId() {
        return Id;
    }

    public String getName() {
        return RUtils.filerEmpty(Name);
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public String getManagerUserId() {
        return RUtils.filerEmpty(ManagerUserId);
    }

    public String getOnwerName() {
        return RUtils.filerEmpty(OnwerName);
    }

    public String getAddress() {
        return RUtils.filerEmpty(Address);
    }

    public int getIsCorporationProject() {
        return IsCorporationProject;
    }

    public int getMaterialCount() {
        return MaterialCount;
    }

    public int getAttention() {
        return Attention;
    }

    public int getSignMode() {
        return SignMode;
    }

    public String getNotDisPlayLabels() {
        return NotDisPlayLabels;
    }

    public String getConstructionNodeId() {
        return ConstructionNodeId;
    }

    public String getConstructionNodeTitle() {
        return RUtils.filerEmpty(ConstructionNodeTitle);
    }

    public int getConstructionNodeItemIndex() {
        return ConstructionNodeItemIndex;
    }

    public RProjectGroupEntity getRProjectGroup() {
        return RProjectGroup;
    }

    public boolean isBriefLoad() {
        return isBriefLoad;
    }

    /**
     * Whether records of the project show its construction node (IsShowNode 1).
     */
    public boolean isShowNode() {
        // Only the exact value 1 counts; 0, 2 or -1 all give false.
        return IsShowNode == 1;
    }
}
