/*
 * Row type of the local tb_AutoInfo table, mapped field by field through the ORM annotations; it
 * has no @Id column.
 */
package com.cytenor.anterroom.common.data;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Table;

/**
 * An account that logged in on this device (LoginActivity's Account.db).
 */
@Table(name = "tb_AutoInfo")
public class AutoInfo {
    /**
     * The string fields start as "", so the getters return "" rather than null until a setter
     * stores something else.
     */
    @Column(name = "account")
    private String account="";
    @Column(name = "passWord")
    private String passWord="";
    @Column(name = "nickName")
    private String nickName="";
    @Column(name = "time")
    private long time;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
