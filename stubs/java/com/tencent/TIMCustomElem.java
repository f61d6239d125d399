// Stand-in for Tencent IM's TIMCustomElem (com.tencent, an instant-messaging service that can't be had here): a custom element: the app's JSON card in desc or data.
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private String desc = "";
    private byte[] data;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Always null in this stub, because nothing here sets data; the real element returns the bytes
     * given to its setData.
     */
    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
