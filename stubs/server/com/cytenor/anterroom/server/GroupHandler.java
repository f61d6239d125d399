package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.util.UUID;

/**
 * Backend stand-in, chat groups (GroupService) and the IM group ids (TIMService.createGroup).
 * Groups come with their members under "members", as GroupInfo reads them.
 */
public class GroupHandler implements BackendServer.Handler {

    /** Members of a membership table (alias m) with their users' names, faces and TX ids. */
    static String members(String table, String columns) {
        return "SELECT m.Id, m.UserId, " + columns + "m.MemberType, m.Role, m.IsCustomerService, m.State, m.JoinDate,"
                + " COALESCE(NULLIF(m.RemarkName,''), u.NickName) AS RemarkName, u.NickName, u.FaceImage, u.TXUserId,"
                + " u.MobilePhone, u.Account FROM " + table + " m JOIN RUser u ON u.Id=m.UserId";
    }

    static final String GROUP_MEMBERS = members("RGroupMember", "m.GroupId, ");

    @Override
    public void register() {
        BackendServer.on("GroupService/getGroups", call -> groups("SELECT * FROM RGroup WHERE Id IN"
                + " (SELECT GroupId FROM RGroupMember WHERE UserId=?)", call.p("conditions"), call.userId()));
        BackendServer.on("GroupService/getGroupsByConditions", call -> groups("SELECT * FROM RGroup", call.p("conditions")));
        BackendServer.on("GroupService/getMembers", call ->
                Db.select(GROUP_MEMBERS + " WHERE m.GroupId=?", "m", call.p("conditions"), "JoinDate", call.p("groupId")));
        BackendServer.on("GroupService/createGroup", call -> {
            String id = Db.insert("RGroup", call.row(), call.userId());
            JsonObject creator = new JsonObject();
            creator.addProperty("GroupId", id);
            creator.addProperty("UserId", call.userId());
            creator.addProperty("MemberType", 3);
            creator.addProperty("JoinDate", Db.DATE + System.currentTimeMillis());
            Db.insert("RGroupMember", creator, call.userId());
            return groups("SELECT * FROM RGroup WHERE Id=?", "", id);
        });
        BackendServer.on("GroupService/addMembers", call -> {
            JsonObject parents = new JsonObject();
            parents.addProperty("GroupId", call.p("groupId"));
            parents.addProperty("JoinDate", Db.DATE + System.currentTimeMillis());
            Db.applySuite(call.json("entities"), parents, call.userId());
            return Db.query(GROUP_MEMBERS + " WHERE m.GroupId=? ORDER BY m.JoinDate", call.p("groupId"));
        });
        BackendServer.on("GroupService/deleteGroup", call -> {
            Db.exec("DELETE FROM RGroupMember WHERE GroupId IN (SELECT Id FROM RGroup WHERE Id=? OR TXGroupId=?)",
                    call.p("groupId"), call.p("txGroupId"));
            return Db.exec("DELETE FROM RGroup WHERE Id=? OR TXGroupId=?", call.p("groupId"), call.p("txGroupId")) > 0;
        });
        BackendServer.on("GroupService/modifyGroup", call -> {
            Db.update("RGroup", call.row(), Db.text(call.row(), "Id"));
            return groups("SELECT * FROM RGroup WHERE Id=?", "", Db.text(call.row(), "Id"));
        });
        BackendServer.on("GroupService/modifyMember", call -> {
            Db.update("RGroupMember", call.row(), Db.text(call.row(), "Id"));
            return Db.query(GROUP_MEMBERS + " WHERE m.Id=?", Db.text(call.row(), "Id"));
        });
        BackendServer.on("GroupService/removeMembers", call -> {
            Db.applySuite(call.json("entities"), null, call.userId());
            return true;
        });
        BackendServer.on("GroupService/removeMember", call ->
                Db.exec("DELETE FROM RGroupMember WHERE Id=?", call.p("groupMemberId")) > 0);

        BackendServer.open("TIMService/createGroup", call -> {
            String id = "tx_" + UUID.randomUUID();
            Db.exec("INSERT INTO RTIMGroup (Id, Name, Accounts, CreateDate) VALUES (?,?,?,CURRENT_TIMESTAMP)",
                    id, call.p("groupName"), call.p("accounts"));
            return id;
        });
    }

    private static JsonArray groups(String inner, String conditions, Object... args) throws SQLException {
        return Db.attach(Db.select(inner, "g", conditions, "CreateDate", args), "members", false,
                GROUP_MEMBERS + " WHERE m.GroupId=? ORDER BY m.JoinDate");
    }
}
