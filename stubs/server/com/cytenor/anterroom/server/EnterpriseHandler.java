package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, company modules: news updates (notices, reports, sign-ins) with their release
 * range and posts (CRCompanyService), external contacts, app permissions and the project assigner,
 * a company's projects by flow (CRProjectLibService), company dictionaries, notification messages
 * (CRProcessService) and company apps (UserAppService). A news update is seen by its author and by
 * the users and department members of its range (everyone in the company when it has none).
 */
public class EnterpriseHandler implements BackendServer.Handler {
    /** One "?" for the caller, used by IsRead, ThumbId and SignId. */
    static final String NEWS = "SELECT n.*, n.ModuleId AS SourceType,"
            + " COALESCE(NULLIF(e.RemarkName,''), u.NickName) AS RemarkName, u.FaceImage,"
            + " (SELECT COUNT(*) FROM RNewsUpdatePost p WHERE p.NewsUpdateId=n.Id AND p.OperationType=1) AS PostCount,"
            + " (SELECT COUNT(*) FROM RNewsUpdatePost p WHERE p.NewsUpdateId=n.Id AND p.OperationType=2) AS ThumbCount,"
            + " (SELECT COUNT(*) FROM RNewsUpdatePost p WHERE p.NewsUpdateId=n.Id AND p.OperationType=3) AS SignCount,"
            + " (SELECT COUNT(*) FROM RNewsUpdatePost p WHERE p.NewsUpdateId=n.Id AND p.OperationType=4) AS ReadCount,"
            + " CASE WHEN n.AuthorUserId=me.Id OR EXISTS(SELECT 1 FROM RNewsUpdatePost p WHERE p.NewsUpdateId=n.Id"
            + " AND p.OperationType=4 AND p.UserId=me.Id) THEN 1 ELSE 0 END AS IsRead,"
            + " COALESCE((SELECT MIN(p.Id) FROM RNewsUpdatePost p WHERE p.NewsUpdateId=n.Id AND p.OperationType=2 AND p.UserId=me.Id),'') AS ThumbId,"
            + " COALESCE((SELECT MIN(p.Id) FROM RNewsUpdatePost p WHERE p.NewsUpdateId=n.Id AND p.OperationType=3 AND p.UserId=me.Id),'') AS SignId,"
            + " COALESCE((SELECT LISTAGG(t.TargetName, '、') WITHIN GROUP (ORDER BY t.TargetType, t.TargetName)"
            + " FROM RNewsUpdateTarget t WHERE t.NewsUpdateId=n.Id), '全公司') AS ReleaseRangeInfo"
            + " FROM RNewsUpdate n JOIN RUser me ON me.Id=? LEFT JOIN RUser u ON u.Id=n.AuthorUserId"
            + " LEFT JOIN REmployee e ON e.UserId=n.AuthorUserId AND e.CompanyId=n.CompanyId";
    /** The news updates the caller (one "?") may see. */
    static final String VISIBLE = " (n.AuthorUserId=me.Id OR NOT EXISTS(SELECT 1 FROM RNewsUpdateTarget t WHERE t.NewsUpdateId=n.Id)"
            + " OR EXISTS(SELECT 1 FROM RNewsUpdateTarget t WHERE t.NewsUpdateId=n.Id AND ((t.TargetType=1 AND t.TargetId=me.Id)"
            + " OR (t.TargetType=2 AND t.TargetId IN (SELECT CAST(dm.DepartmentId AS VARCHAR) FROM RDepartmentMember dm"
            + " JOIN REmployee x ON x.Id=dm.EmployeeId WHERE x.UserId=me.Id)))))";
    static final String POSTS = "SELECT p.Id, p.NewsUpdateId, p.UserId, p.OperationType AS SourceType, p.Content AS Mem, p.CreateDate,"
            + " COALESCE(NULLIF(u.RemarkName,''), u.NickName) AS RemarkName, u.FaceImage FROM RNewsUpdatePost p"
            + " JOIN RUser u ON u.Id=p.UserId WHERE p.NewsUpdateId=? AND p.OperationType=";

    @Override
    public void register() {
        BackendServer.on("CRCompanyService/addNewsUpdate", call -> {
            JsonObject row = call.json("newsUpdateInfo");
            row.remove("Id");
            row.addProperty("BelongType", call.i("belongType"));
            row.addProperty("ModuleId", call.i("belongId"));
            row.addProperty("AuthorUserId", call.userId());
            if (Db.text(row, "Ticket").isEmpty()) {
                row.addProperty("Ticket", Db.DATE + System.currentTimeMillis());
            }
            String id = Db.insert("RNewsUpdate", row, call.userId());
            setTargets(id, call.array("targets"));
            return news(call, id);
        });
        BackendServer.on("CRCompanyService/getNewsUpdateWithDetailAndLog", call -> news(call, call.p("newsInfoId")));
        BackendServer.on("CRCompanyService/getNewsUpdateWithPostList", call -> {
            JsonObject option = call.json("option");
            StringBuilder sql = new StringBuilder("SELECT * FROM (" + NEWS + " WHERE n.BelongType=? AND n.ModuleId=? AND n.CompanyId=? AND"
                    + VISIBLE + ") n WHERE 1=1");
            List<Object> args = new ArrayList<Object>(Arrays.asList(call.userId(), call.i("belongType"), call.i("belongId"),
                    Db.text(option, "companyId")));
            if (option.has("isRead")) {
                sql.append(" AND n.IsRead=?");
                args.add(option.get("isRead").getAsInt());
            }
            List<String> users = ids(Db.text(option, "userIds"));
            List<String> departments = ids(Db.text(option, "departmentIds"));
            if (option.has("userIds") || option.has("departmentIds")) {
                sql.append(" AND (n.AuthorUserId IN (").append(CompanyHandler.marks(users.size())).append(")"
                        + " OR n.AuthorUserId IN (SELECT x.UserId FROM REmployee x JOIN RDepartmentMember dm ON dm.EmployeeId=x.Id"
                        + " WHERE CAST(dm.DepartmentId AS VARCHAR) IN (").append(CompanyHandler.marks(departments.size())).append(")))");
                args.addAll(users);
                args.addAll(departments);
            }
            sql.append(" ORDER BY n.Ticket DESC, n.Id LIMIT ?, ?");
            args.add(option.has("limitIndex") ? option.get("limitIndex").getAsInt() : 0);
            args.add(option.has("limitCount") ? option.get("limitCount").getAsInt() : 10);
            return withRows(Db.query(sql.toString(), args.toArray()));
        });
        BackendServer.on("CRCompanyService/deleteNewsUpdate", call -> {
            String id = authored(call, call.p("newsInfoId"));
            for (String table : new String[]{"RNewsUpdateTarget", "RNewsUpdatePost", "RNewsUpdateFile"}) {
                Db.exec("DELETE FROM " + table + " WHERE NewsUpdateId=?", id);
            }
            return Db.exec("DELETE FROM RNewsUpdate WHERE Id=?", id) > 0;
        });
        BackendServer.on("CRCompanyService/updateNewsUpdate", call -> {
            String id = authored(call, call.p("newsInfoId"));
            Db.update("RNewsUpdate", call.json("newsInfo"), id);
            if (!call.p("targets").trim().isEmpty()) {
                Db.exec("DELETE FROM RNewsUpdateTarget WHERE NewsUpdateId=?", id);
                setTargets(id, call.array("targets"));
            }
            for (JsonElement file : call.array("newsFiles")) {
                JsonObject row = file.getAsJsonObject().deepCopy();
                row.addProperty("NewsUpdateId", id);
                Db.insert("RNewsUpdateFile", row, call.userId());
            }
            for (JsonElement file : call.array("deleteNewsFiles")) {
                Db.exec("DELETE FROM RNewsUpdateFile WHERE NewsUpdateId=? AND Id=?", id,
                        file.isJsonObject() ? Db.text(file.getAsJsonObject(), "Id") : file.getAsString());
            }
            return news(call, id);
        });
        BackendServer.on("CRCompanyService/addNewsUpdatePost", call -> {
            JsonObject post = call.json("post");
            int type = post.has("OperationType") ? post.get("OperationType").getAsInt() : 1;
            news(call, call.p("newsInfoId"));
            JsonObject mine = Db.one("SELECT Id FROM RNewsUpdatePost WHERE NewsUpdateId=? AND UserId=? AND OperationType=?",
                    call.p("newsInfoId"), call.userId(), type);
            String id;
            if (type != 1 && mine != null) {
                id = Db.text(mine, "Id");
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("NewsUpdateId", call.p("newsInfoId"));
                row.addProperty("UserId", call.userId());
                row.addProperty("OperationType", type);
                row.addProperty("Content", Db.text(post, "Content"));
                id = Db.insert("RNewsUpdatePost", row, call.userId());
            }
            return Db.one("SELECT * FROM (" + POSTS + "?) p WHERE p.Id=?", call.p("newsInfoId"), type, id);
        });
        BackendServer.on("CRCompanyService/deleteNewsUpdatePost", call ->
                Db.exec("DELETE FROM RNewsUpdatePost WHERE Id=? AND UserId=?", call.p("postId"), call.userId()) > 0);

        BackendServer.on("CRExternalContactsService/getExternalContacts", call -> Db.select("SELECT c.*, c.Name AS RemarkName"
                + " FROM RExternalContact c WHERE c.CompanyId=?", "c", call.p("conditions"), "Name", call.p("companyId")));

        BackendServer.on("UserAppService/getGroupMemberFunctionsPermission", call -> {
            String group = call.p("workGroupId");
            String members = CompanyHandler.EMPLOYEES + " WHERE e.State=1 AND (e.CompanyId=? OR e.Id IN (SELECT dm.EmployeeId"
                    + " FROM RDepartmentMember dm WHERE CAST(dm.DepartmentId AS VARCHAR)=?))";
            if (call.p("appCode").isEmpty()) {
                return Db.query(members + " ORDER BY Name", group, group);
            }
            JsonArray holders = Db.select("SELECT * FROM RUserAppPermission WHERE AppCode=?", "f",
                    call.p("functionCondition"), null, call.p("appCode"));
            List<String> userIds = new ArrayList<>();
            for (JsonElement holder : holders) {
                userIds.add(Db.text(holder.getAsJsonObject(), "UserId"));
            }
            List<Object> args = new ArrayList<Object>(Arrays.asList(group, group));
            args.addAll(userIds);
            return Db.query("SELECT * FROM (" + members + ") m WHERE m.UserId IN (" + CompanyHandler.marks(userIds.size())
                    + ") ORDER BY m.Name", args.toArray());
        });
        BackendServer.on("ProjectService/modifyProjectBusinessAssigner", call -> {
            if (Db.one("SELECT Id FROM RProject WHERE Id=? AND ManagerUserId=?", call.p("projectId"), call.userId()) == null) {
                throw new BackendServer.Fail(403, "只有项目负责人可以分配业务");
            }
            return Db.exec("UPDATE RProject SET BusinessAssignerId=? WHERE Id=?", call.p("assignerId"), call.p("projectId")) > 0;
        });

        BackendServer.Route projects = call -> {
            JsonObject conditions = call.json("conditions");
            StringBuilder sql = new StringBuilder("SELECT p.* FROM RProject p WHERE p.CompanyId=? AND p.Name LIKE ?");
            List<Object> args = new ArrayList<Object>(Arrays.asList(call.p("companyId"), "%" + Db.text(conditions, "KeyWord") + "%"));
            for (String column : new String[]{"State", "ManagerUserId", "DepartmentId", "BusinessAssignerId"}) {
                if (conditions.has(column)) {
                    sql.append(" AND p.").append(column).append("=?");
                    args.add(Db.text(conditions, column));
                }
            }
            return Db.query(sql + " ORDER BY p.CreateDate DESC", args.toArray());
        };
        BackendServer.on("CRProjectLibService/getProjectOfFlow", projects);
        BackendServer.on("CRProjectLibService/getProjectsByConditions", projects);
        BackendServer.on("CRProjectLibService/getProjectLibChangeInfo", call ->
                Db.query("SELECT p.* FROM RProject p WHERE p.Id=?", call.p("projectId")));

        BackendServer.on("PJDefinedDictionaryService/getDefinedDictionaryByConditions", call -> Db.select(
                "SELECT * FROM RDictionary WHERE CompanyId=?", "d", call.p("conditions"), "SourceType, ItemIndex", call.p("companyId")));

        BackendServer.on("CRProcessService/getNotifyMessageLog", call -> Db.query("SELECT * FROM RNotifyMessageLog WHERE CompanyId=?"
                + " AND MemberId=? AND (Title LIKE ? OR Content LIKE ?) ORDER BY CreateDate DESC", call.p("companyId"), call.p("memberId"),
                "%" + call.p("keyword") + "%", "%" + call.p("keyword") + "%"));
        BackendServer.on("CRProcessService/getNotifyMessageLogCount", call -> Db.one("SELECT COUNT(*) AS N FROM RNotifyMessageLog"
                + " WHERE CompanyId=? AND MemberId=? AND IsRead=0 AND (?='' OR ClassType=?)", call.p("companyId"), call.p("memberId"),
                call.p("classType"), call.p("classType")).get("N"));
        BackendServer.on("CRProcessService/setNotifyMessageLogRead", call -> Db.exec("UPDATE RNotifyMessageLog SET IsRead=1"
                + " WHERE Id=? AND CompanyId=? AND MemberId=?", call.p("notifyMessageId"), call.p("companyId"), call.p("memberId")) > 0);
        BackendServer.on("CRProcessService/getDefaultNotifyInfo", call -> {
            List<String> wfIds = texts(call.json("wfIds"));
            List<String> memberIds = texts(call.json("memberIds"));
            List<Object> args = new ArrayList<Object>(Arrays.asList(call.p("companyId")));
            args.addAll(wfIds);
            args.addAll(memberIds);
            JsonObject rows = new JsonObject();
            rows.add("Rows", Db.query("SELECT d.*, COALESCE(NULLIF(u.RemarkName,''), u.NickName) AS RemarkName FROM RNotifyDefault d"
                    + " LEFT JOIN RUser u ON u.Id=d.MemberId WHERE d.CompanyId=? AND d.WfId IN (" + CompanyHandler.marks(wfIds.size())
                    + ") AND d.MemberId IN (" + CompanyHandler.marks(memberIds.size()) + ")", args.toArray()));
            return rows;
        });

        BackendServer.on("UserAppService/getUserApps", call -> {
            String order = Arrays.asList("Name", "AppCode", "ItemIndex", "CreateDate").contains(call.p("orderKey")) ? call.p("orderKey") : "ItemIndex";
            return Db.query("SELECT a.* FROM RCompanyApp a WHERE a.CompanyId=? AND a.Platform=? AND EXISTS(SELECT 1 FROM REmployee e"
                    + " WHERE e.CompanyId=a.CompanyId AND e.UserId=? AND e.State=1) ORDER BY a." + order
                    + ("false".equals(call.p("isAsc")) ? " DESC" : ""), call.p("companyId"), call.i("platform"), call.userId());
        });
        BackendServer.on("UserAppService/getCompanieAppsOfDeviceType", call -> {
            String order = Arrays.asList("Name", "AppCode", "ItemIndex", "CreateDate").contains(call.p("orderKey")) ? call.p("orderKey") : "ItemIndex";
            JsonArray groups = Db.query("SELECT GroupName, GroupName AS Name, MIN(ItemIndex) AS ItemIndex FROM RCompanyApp"
                    + " WHERE CompanyId=? AND Platform=? GROUP BY GroupName ORDER BY MIN(ItemIndex)", call.p("companyId"), call.i("platform"));
            for (JsonElement group : groups) {
                group.getAsJsonObject().add("Apps", Db.query("SELECT * FROM RCompanyApp WHERE CompanyId=? AND Platform=? AND GroupName=?"
                        + " ORDER BY " + order, call.p("companyId"), call.i("platform"), Db.text(group.getAsJsonObject(), "GroupName")));
            }
            JsonObject rows = new JsonObject();
            rows.add("Rows", groups);
            return rows;
        });
        BackendServer.on("CRProjectLibService/getProjectLibRemindCount", call -> Db.query("SELECT a.Name, a.AppCode,"
                + " (SELECT COUNT(*) FROM RNotifyMessageLog m WHERE m.CompanyId=a.CompanyId AND m.MemberId=? AND m.ClassType=a.AppCode"
                + " AND m.IsRead=0) AS UntreatedCount FROM RCompanyApp a WHERE a.CompanyId=? ORDER BY a.ItemIndex",
                call.p("memberId"), call.p("companyId")));
    }

    /** The news update as the caller sees it, with its rows; refuses one the caller may not see. */
    private static JsonObject news(Call call, String id) throws SQLException {
        JsonArray rows = Db.query(NEWS + " WHERE n.Id=? AND" + VISIBLE, call.userId(), id);
        if (rows.size() == 0) {
            throw new BackendServer.Fail(404, "该动态已删除");
        }
        return withRows(rows).get(0).getAsJsonObject();
    }

    private static String authored(Call call, String id) throws SQLException {
        if (Db.one("SELECT Id FROM RNewsUpdate WHERE Id=? AND AuthorUserId=?", id, call.userId()) == null) {
            throw new BackendServer.Fail(403, "只有发布人可以修改或删除");
        }
        return id;
    }

    private static JsonArray withRows(JsonArray news) throws SQLException {
        Db.attach(news, "RProjectPost", true, POSTS + "1 ORDER BY p.CreateDate");
        Db.attach(news, "RProjectPostThumb", true, POSTS + "2 ORDER BY p.CreateDate");
        Db.attach(news, "RProjectSign", true, POSTS + "3 ORDER BY p.CreateDate");
        Db.attach(news, "RProjectLogBrowse", true, POSTS + "4 ORDER BY p.CreateDate");
        return Db.attach(news, "RProjectFile", true, "SELECT * FROM RNewsUpdateFile WHERE NewsUpdateId=? ORDER BY ItemIndex");
    }

    /** The release range from [{Type, Id, Name}] (Type 1 user, 2 department). */
    private static void setTargets(String id, JsonArray targets) throws SQLException {
        for (JsonElement element : targets) {
            JsonObject target = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("NewsUpdateId", id);
            row.addProperty("TargetType", target.has("Type") ? target.get("Type").getAsInt() : 1);
            row.addProperty("TargetId", Db.text(target, "Id"));
            row.addProperty("TargetName", Db.text(target, "Name"));
            Db.insert("RNewsUpdateTarget", row, null);
        }
    }

    private static List<String> ids(String text) {
        List<String> ids = new ArrayList<>();
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    /** Every text or number inside a JSON value (the ids of {"Ids":[...]} or {"a":"x"}). */
    private static List<String> texts(JsonElement element) {
        List<String> texts = new ArrayList<>();
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                texts.addAll(texts(e));
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                texts.addAll(texts(e.getValue()));
            }
        } else if (element instanceof JsonPrimitive) {
            texts.add(element.getAsString());
        }
        return texts;
    }
}
