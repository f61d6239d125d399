package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in, project memos (PJProjectMemoService): create, modify, delete,
 * publish, info, lists and counts of a project's memos (RProjectMemo, SourceType 1) with their
 * files, authority and signers; final text, default notify, and the construction nodes the memos
 * use. Reading rules and records as for the other project records (ProjectModuleHandler).
 * Tables: sql/21-memo.sql.
 */
public class MemoHandler implements BackendServer.Handler {
    /** The memo table as the record queries read it (its own SourceType column left out). */
    static final String MEMOS = "(SELECT * EXCEPT (SourceType) FROM RProjectMemo)";
    static final String SERVICE = "PJProjectMemoService/";

    @Override
    public void register() {
        BackendServer.on(SERVICE + "createMemo", call -> {
            JsonObject row = call.row();
            row.addProperty("ProjectId", call.p("projectId"));
            String id = Db.insert("RProjectMemo", row, call.userId());
            Db.applySuite(call.json("suite"), parents(call.p("projectId"), id), call.userId());
            moveProjectNode(row, call.p("projectId"));
            return info(call.userId(), id);
        });
        BackendServer.on(SERVICE + "modifyProjectMemo", call -> {
            mine(call.p("id"), call.userId(), false);
            JsonObject row = call.row();
            Db.update("RProjectMemo", row, call.p("id"));
            Db.applySuite(call.json("suite"), parents(call.p("projectId"), call.p("id")), call.userId());
            moveProjectNode(row, call.p("projectId"));
            return info(call.userId(), call.p("id"));
        });
        BackendServer.on(SERVICE + "deleteProjectMemo", call -> {
            mine(call.p("id"), call.userId(), true);
            for (String child : new String[]{"RProjectFile", "RProjectAuthority", "RProjectSign", "RProjectPost", "RProjectLog",
                    "RDataState", "RProjectNotice"}) {
                Db.exec("DELETE FROM " + child + " WHERE SourceId=?", call.p("id"));
            }
            return Db.exec("DELETE FROM RProjectMemo WHERE Id=?", call.p("id")) > 0;
        });
        BackendServer.on(SERVICE + "publishProjectMemo", call -> {
            mine(call.p("id"), call.userId(), false);
            Db.exec("UPDATE RProjectMemo SET State=2, PublishDate=CURRENT_TIMESTAMP WHERE Id=?", call.p("id"));
            return info(call.userId(), call.p("id"));
        });
        BackendServer.on(SERVICE + "getProjectMemoInfo", call -> {
            JsonObject info = info(call.userId(), call.p("id"));
            if (info == null) {
                throw new BackendServer.Fail(404, "备忘不存在或没有查看权限");
            }
            ProjectModuleHandler.markRead(call.userId(), 1, call.p("id"));
            return info;
        });
        BackendServer.on(SERVICE + "getProjectMemoList", call -> ProjectModuleHandler.entities(list(call), MEMOS, false));
        BackendServer.on(SERVICE + "getProjectMemoList_1", call -> ProjectModuleHandler.entities(list(call), MEMOS, false));
        BackendServer.on(SERVICE + "getProjectMemoListCount", call -> list(call).size());
        BackendServer.on(SERVICE + "setProjectMemoToFinalTextAction", call -> {
            int count = 0;
            for (JsonElement memo : list(call)) {
                count += Db.exec("UPDATE RProjectMemo SET IsFinalText=1 WHERE Id=? AND CreatePersonId=?",
                        Db.text(memo.getAsJsonObject(), "Id"), call.userId());
            }
            return count;
        });
        BackendServer.on(SERVICE + "execMemoDefaultNotify", call -> {
            JsonObject params = call.json("params");
            JsonObject memo = Db.one("SELECT Id, ProjectId, ProjectGroupId, CreatePersonId FROM RProjectMemo WHERE Id=?",
                    Db.text(params, "SourceId"));
            if (memo == null) {
                throw new BackendServer.Fail(404, "备忘不存在");
            }
            int count = 0;
            for (JsonElement member : Db.query("SELECT UserId FROM RProjectGroupMember WHERE ProjectGroupId=? AND UserId<>? AND UserId NOT IN"
                    + " (SELECT UserId FROM RProjectNotice WHERE SourceId=?)", Db.text(memo, "ProjectGroupId"),
                    Db.text(memo, "CreatePersonId"), Db.text(memo, "Id"))) {
                JsonObject notice = new JsonObject();
                notice.addProperty("ProjectId", Db.text(memo, "ProjectId"));
                notice.addProperty("SourceType", 1);
                notice.addProperty("SourceId", Db.text(memo, "Id"));
                notice.addProperty("UserId", Db.text(member.getAsJsonObject(), "UserId"));
                Db.insert("RProjectNotice", notice, call.userId());
                count++;
            }
            return count;
        });
        BackendServer.on(SERVICE + "getMemoConstructionNodeByCondition", call -> Db.query("SELECT DISTINCT n.* FROM RSysConstructionNodeLib n"
                + " JOIN RProjectMemo m ON m.ConstructionNodeId=n.Id WHERE m.ProjectId=? ORDER BY n.ItemIndex",
                Db.text(call.json("condition"), "ProjectId")));
    }

    private static JsonObject parents(String projectId, String sourceId) {
        JsonObject parents = new JsonObject();
        parents.addProperty("ProjectId", projectId);
        parents.addProperty("SourceType", 1);
        parents.addProperty("SourceId", sourceId);
        return parents;
    }

    /** A memo the user may read, with its files, authority, signers, posts, logs and notices. */
    static JsonObject info(String userId, String id) throws SQLException {
        JsonObject info = ProjectModuleHandler.info("Memo", MEMOS, 1, userId, id);
        if (info != null) {
            JsonArray rows = new JsonArray();
            rows.add(info);
            Db.attach(rows, "RProjectNotice", true, "SELECT n.*, COALESCE(u.NickName,'') AS RemarkName FROM RProjectNotice n"
                    + " LEFT JOIN RUser u ON u.Id=n.UserId WHERE n.SourceId=?");
        }
        return info;
    }

    /** The memos the user may read in the project ("-1": all the user's projects), filtered by the conditions (alias m) and params. */
    private static JsonArray list(Call call) throws SQLException {
        List<Object> args = new ArrayList<>();
        String inner = ProjectModuleHandler.records(MEMOS, 1, call.userId(), call.p("projectId"), args);
        JsonObject params = call.json("params");
        for (String key : params.keySet()) {
            if (!key.matches("\\w+")) {
                throw new BackendServer.Fail(400, "bad param: " + key);
            }
            inner += " AND m." + key + "=?";
            args.add(Db.text(params, key));
        }
        return Db.select(inner, "m", call.p("conditions"), "CreateDate DESC", args.toArray());
    }

    /** Only the creator changes a memo; the creator or the project's manager deletes it. */
    private static void mine(String id, String userId, boolean orManager) throws SQLException {
        if (Db.one("SELECT m.Id FROM RProjectMemo m JOIN RProject p ON p.Id=m.ProjectId WHERE m.Id=? AND (m.CreatePersonId=?"
                + " OR (? AND p.ManagerUserId=?))", id, userId, orManager, userId) == null) {
            throw new BackendServer.Fail(403, "没有操作权限");
        }
    }

    /** A memo saved with IsModifyProjectNode 1 moves its project to the memo's construction node. */
    private static void moveProjectNode(JsonObject row, String projectId) throws SQLException {
        String node = Db.text(row, "ConstructionNodeId");
        if (Db.text(row, "IsModifyProjectNode").equals("1") && !node.isEmpty()) {
            Db.exec("UPDATE RProject SET ConstructionNodeId=?, ConstructionNodeTitle=(SELECT Title FROM RSysConstructionNodeLib WHERE Id=?),"
                    + " ConstructionNodeItemIndex=(SELECT ItemIndex FROM RSysConstructionNodeLib WHERE Id=?) WHERE Id=?", node, node, node, projectId);
        }
    }
}
