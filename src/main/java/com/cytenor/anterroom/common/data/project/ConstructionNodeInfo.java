/*
 * Holds one entry with an Id, a LibType, a CompanyId, a Code, a Title, an ItemIndex, a State, a
 * VersionNo and a RecordState. Each getter returns its field unchanged and each setter overwrites
 * it without a check. Strings stay null and ints 0 until set.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

public class ConstructionNodeInfo extends BaseInfo
{
    /**
     * RecordState is kept apart from State and, unlike the other fields, has no field comment.
     * BaseProjectModuleInfo keeps its own ConstructionNodeId, title and item index, and nothing
     * shown copies values between the two classes.
     */
    private int RecordState;

    /**Id*/
    private String Id;

    /**LibType*/
    private int LibType;

    /**CompanyId*/
    private String CompanyId;

    /**Code*/
    private String Code;

    /**Title*/
    private String Title;

    /**ItemIndex*/
    private int ItemIndex;

    /**State*/
    private int State;

    /**VersionNo*/
    private int VersionNo;

    public int getRecordState()
    {
        return RecordState;
    }

    public void setRecordState(int recordState)
    {
        RecordState = recordState;
    }

    public String getId()
    {
        return this.Id;
    }
    public void setId(String Id)
    {
        this.Id = Id;
    }

    public int getLibType()
    {
        return this.LibType;
    }
    public void setLibType(int LibType)
    {
        this.LibType = LibType;
    }

    public String getCompanyId()
    {
        return this.CompanyId;
    }
    public void setCompanyId(String CompanyId)
    {
        this.CompanyId = CompanyId;
    }

    public String getCode()
    {
        return this.Code;
    }
    public void setCode(String Code)
    {
        this.Code = Code;
    }

    public String getTitle()
    {
        return this.Title;
    }
    public void setTitle(String Title)
    {
        this.Title = Title;
    }

    public int getItemIndex()
    {
        return this.ItemIndex;
    }
    public void setItemIndex(int ItemIndex)
    {
        this.ItemIndex = ItemIndex;
    }

    public int getState()
    {
        return this.State;
    }
    public void setState(int State)
    {
        this.State = State;
    }

    public int getVersionNo()
    {
        return this.VersionNo;
    }
    public void setVersionNo(int VersionNo)
    {
        this.VersionNo = VersionNo;
    }

}
