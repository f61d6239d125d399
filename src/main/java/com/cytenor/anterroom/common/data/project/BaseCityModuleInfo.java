/*
 * Holds one coded, named item: an Id, a ParentId, an ItemIndex, a Code, Chinese and English names
 * (per the field comments), an ItemType, an IsHot flag, a State, a VersionNo and a RecordState.
 * Each getter returns its field unchanged and each setter overwrites it without any check. The
 * String fields are null and the int fields are 0 until a setter runs.
 */
package com.cytenor.anterroom.common.data.project;

import com.cytenor.anterroom.common.data.BaseInfo;

public class BaseCityModuleInfo extends BaseInfo {
    /**
     * RecordState has no field comment and is kept apart from State. Both are plain ints that read
     * 0 until set, and nothing here links them or checks one against the other.
     */
    private int RecordState;
    /**
     * Id
     */
    private String Id;

    /**
     * ParentId
     */
    private String ParentId;

    /**
     * ItemIndex
     */
    private int ItemIndex;

    /**
     * Code
     */
    private String Code;

    /**
     * 中文名
     */
    private String NameC;

    /**
     * 英文名
     */
    private String NameE;

    /**
     * 数据类型
     */
    private int ItemType;

    /**
     * IsHot
     */
    private int IsHot;

    /**
     * State
     */
    private int State;

    /**
     * VersionNo
     */
    private int VersionNo;

    public int getRecordState() {
        return RecordState;
    }

    public void setRecordState(int recordState) {
        RecordState = recordState;
    }

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getParentId() {
        return ParentId;
    }

    /**
     * ParentId is stored as given. Nothing checks it against another item's Id, so a null or
     * unmatched parent is kept as it is.
     */
    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public int getItemIndex() {
        return ItemIndex;
    }

    public void setItemIndex(int ItemIndex) {
        this.ItemIndex = ItemIndex;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getNameC() {
        return NameC;
    }

    public void setNameC(String NameC) {
        this.NameC = NameC;
    }

    public String getNameE() {
        return NameE;
    }

    public void setNameE(String NameE) {
        this.NameE = NameE;
    }

    public int getItemType() {
        return ItemType;
    }

    public void setItemType(int ItemType) {
        this.ItemType = ItemType;
    }

    public int getIsHot() {
        return IsHot;
    }

    public void setIsHot(int IsHot) {
        this.IsHot = IsHot;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getVersionNo() {
        return VersionNo;
    }

    public void setVersionNo(int VersionNo) {
        this.VersionNo = VersionNo;
    }

}
