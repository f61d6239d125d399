package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

/**
 * Backend stand-in, project records: the supervision, note and schedule calls
 * (PJProjectModuleService), phases, storage space, stored files, logs, posts, authority and signers
 * (PJProjectService), read states (DataStateService), company dictionaries
 * (DefinedDictionaryService), messages (MessageService), customer and supply changes
 * (CRCustomerService), company files (CRCompanyService), and the cloud file
 * helpers (WeChatService temporary credentials, watermark and picture processing;
 * PJUploadService). Tables and codes: sql/20-project.sql.
 */
public class ProjectModuleHandler implements BackendServer.Handler {
    /** Module name, table, source type. */
    static final String[][] MODULES = {{"Supervision", "RProjectSupervision", "2"}, {"Note", "RProjectNote", "6"},
            {"Schedule", "RProjectSchedule", "10"}};
    static final String MY_PROJECTS = "(SELECT Id FROM RProject WHERE ManagerUserId=? UNION SELECT ProjectId FROM RProjectMember WHERE UserId=?)";
    static final String MY_GROUPS = "(SELECT ProjectGroupId FROM RProjectGroupMember WHERE UserId=?)";

    @Override
    public void register() {
        for (final String[] module : MODULES) {
            registerModule(module[0], module[1], Integer.parseInt(module[2]));
        }
        BackendServer.on("PJProjectService/getProjectPhaseListOfMobile", call -> Db.select("SELECT Id, Name AS Title, PlanState AS State,"
                + " EndDate AS PlanEndDate, LevelCode, CreateDate FROM RPlan WHERE PlanType=1 AND PlanObjId=?", "p", call.p("conditions"),
                "LevelCode", call.p("projectId")));
        BackendServer.on("PJProjectService/getSpaceSizeByProjectId", this::spaceSize);
        BackendServer.on("PJProjectService/getProjectFiles", call -> Db.select("SELECT f.* FROM RProjectFile f WHERE f.ProjectId=?"
                + " AND f.ProjectId IN " + MY_PROJECTS + " AND LENGTH(f.FilePath)>0", "f", call.p("conditions"), "CreateDate DESC",
                call.p("projectId"), call.userId(), call.userId()));
        BackendServer.on("PJProjectService/createProjectFiles", this::createProjectFiles);
        BackendServer.on("PJProjectService/createProjectLog", call -> {
            JsonObject row = call.row();
            row.addProperty("ProjectId", call.p("projectId"));
            return Db.insert("RProjectLog", row, call.userId());
        });
        BackendServer.on("PJProjectService/createPost", call -> {
            JsonObject row = call.row();
            row.addProperty("ProjectId", call.p("projectId"));
            String id = Db.insert("RProjectPost", row, call.userId());
            return Db.one(POSTS + " WHERE p.Id=?", id);
        });
        BackendServer.on("PJProjectService/deletePost", call -> {
            if (Db.exec("DELETE FROM RProjectPost WHERE Id=? AND CreatePersonId=?", call.p("id"), call.userId()) == 0) {
                throw new BackendServer.Fail(403, "只能删除自己的评论");
            }
            return true;
        });
        BackendServer.on("PJProjectService/setAuthority", call -> {
            String table = table(call.i("sourceType"));
            JsonObject row = new JsonObject();
            row.addProperty("ReadAuthority", call.i("readAuthority"));
            Db.update(table, row, call.p("sourceId"));
            Db.exec("DELETE FROM RProjectAuthority WHERE SourceId=?", call.p("sourceId"));
            Db.applySuite(call.json("suite"), parents(call.p("projectId"), call.i("sourceType"), call.p("sourceId")), call.userId());
            return true;
        });
        BackendServer.on("PJProjectService/createProjectSign", call -> {
            Db.exec("UPDATE RProjectSign SET SignDate=CURRENT_TIMESTAMP WHERE SourceId=? AND UserId=?", call.p("sourceId"), call.userId());
            return Db.one("SELECT * FROM RProjectSign WHERE SourceId=? AND UserId=?", call.p("sourceId"), call.userId());
        });
        BackendServer.on("PJProjectService/cancelProjectSign", call -> Db.exec("UPDATE RProjectSign SET SignDate=NULL WHERE SourceId=?"
                + " AND UserId=?", call.p("sourceId"), call.userId()) > 0);
        BackendServer.on("PJProjectService/saveProjectSignEntities", call -> {
            Db.applySuite(call.json("suite"), parents(call.p("projectId"), call.i("sourceType"), call.p("sourceId")), call.userId());
            return true;
        });
        BackendServer.on("PJProjectService/setProjectSignRemind", call -> Db.query("SELECT UserId, RemarkName FROM RProjectSign"
                + " WHERE SourceId=? AND SignDate IS NULL", call.p("sourceId")));

        BackendServer.on("DataStateService/getDataStateList", call -> Db.select("SELECT * FROM RDataState", "d", call.p("conditions"),
                "CreateDate DESC"));
        BackendServer.on("DataStateService/modifyDataState", call -> markRead(call.userId(), call.i("sourceType"), call.p("sourceId")));
        BackendServer.on("DataStateService/createDataState", call -> {
            for (JsonElement row : call.json("entities").has("Rows") ? call.json("entities").getAsJsonArray("Rows") : new JsonArray()) {
                markRead(Db.text(row.getAsJsonObject(), "UserId"), call.i("sourceType"), call.p("sourceId"));
            }
            return true;
        });
        BackendServer.on("DataStateService/getMyProjectUnReadDataState", call -> {
            List<String> parts = new ArrayList<>();
            List<Object> args = new ArrayList<>();
            for (String[] module : MODULES) {
                parts.add("SELECT m.ProjectId, " + module[2] + " AS SourceType, COUNT(*) AS UnReadCount FROM " + module[1] + " m"
                        + " WHERE m.State<>99 AND m.CreatePersonId<>? AND m.ProjectId IN " + MY_PROJECTS
                        + " AND NOT EXISTS (SELECT 1 FROM RDataState d WHERE d.SourceId=m.Id AND d.UserId=?) GROUP BY m.ProjectId");
                for (int i = 0; i < 4; i++) {
                    args.add(call.userId());
                }
            }
            return Db.query(String.join(" UNION ALL ", parts), args.toArray());
        });

        BackendServer.on("DefinedDictionaryService/createDefinedDictionary", call -> {
            JsonObject row = call.row();
            row.addProperty("CompanyId", call.p("companyId"));
            return Db.insert("RDefinedDictionary", row, call.userId());
        });
        BackendServer.on("DefinedDictionaryService/getDefinedDictionaryByConditions", call -> Db.select(
                "SELECT * FROM RDefinedDictionary WHERE CompanyId=?", "d", call.p("conditions"), "ItemIndex", call.p("companyId")));
        BackendServer.on("MessageService/getMessageInfo", call -> {
            StringBuilder sql = new StringBuilder("SELECT * FROM RMessageInfo WHERE CompanyId=?");
            List<Object> args = new ArrayList<>();
            args.add(call.p("companyId"));
            JsonObject conditions = call.json("conditions");
            for (String key : conditions.keySet()) {
                if (!key.matches("\\w+")) {
                    throw new BackendServer.Fail(400, "bad condition: " + key);
                }
                sql.append(" AND ").append(key).append("=?");
                args.add(Db.text(conditions, key));
            }
            return Db.query(sql + " ORDER BY CreateDate DESC", args.toArray());
        });
        BackendServer.on("CRCustomerService/updateCustomer_1", call -> upsert("RCustomer", call));
        BackendServer.on("CRCustomerService/updateProjectSupply", call -> upsert("RProjectSupply", call));
        BackendServer.on("CRCompanyService/getCompanyFiles", call -> Db.select("SELECT f.* FROM RProjectFile f JOIN RProject p"
                + " ON p.Id=f.ProjectId WHERE p.CompanyId=? AND LENGTH(f.FilePath)>0", "f", call.p("conditions"), "CreateDate DESC",
                call.p("companyId")));

        BackendServer.on("WeChatService/getProjectTempAuthor", call -> {
            long now = System.currentTimeMillis() / 1000;
            JsonObject credentials = new JsonObject();
            credentials.addProperty("tmpSecretId", "tmp-" + UUID.randomUUID());
            credentials.addProperty("tmpSecretKey", UUID.randomUUID().toString());
            credentials.addProperty("sessionToken", call.userId() + ":" + now);
            JsonObject answer = new JsonObject();
            answer.add("credentials", credentials);
            answer.addProperty("startTime", now);
            answer.addProperty("expiredTime", now + 1800);
            answer.addProperty("Bucket", "anterroom");
            answer.addProperty("Region", "local");
            return answer;
        });
        BackendServer.on("WeChatService/getCompanyWater", call -> {
            JsonObject water = Db.one("SELECT Id AS CompanyId, Name AS Water FROM RCompany WHERE Id=?", call.p("companyId"));
            return water == null ? new JsonObject() : water;
        });
        BackendServer.on("WeChatService/handlePicture", call -> {
            String key = call.p("projectId") + "/" + call.p("fileId") + call.p("fileExt");
            File source = new File(BackendServer.filesDir(), call.p("cosPath"));
            if (!source.isFile()) {
                throw new BackendServer.Fail(404, "没有上传的文件: " + call.p("cosPath"));
            }
            File target = new File(BackendServer.filesDir(), key);
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return key;
        });
        BackendServer.on("PJUploadService/uploadFiles", this::uploadFiles);
    }

    private void registerModule(final String module, final String table, final int sourceType) {
        BackendServer.on("PJProjectModuleService/create" + module, call -> {
            JsonObject row = call.row();
            row.addProperty("ProjectId", call.p("projectId"));
            String id = Db.insert(table, row, call.userId());
            Db.applySuite(call.json("suite"), parents(call.p("projectId"), sourceType, id), call.userId());
            moveProjectNode(row);
            return info(module, table, sourceType, call.userId(), id);
        });
        BackendServer.on("PJProjectModuleService/modify" + module, call -> {
            JsonObject row = call.row();
            Db.update(table, row, call.p("id"));
            Db.applySuite(call.json("suite"), parents(call.p("projectId"), sourceType, call.p("id")), call.userId());
            moveProjectNode(row);
            return info(module, table, sourceType, call.userId(), call.p("id"));
        });
        BackendServer.on("PJProjectModuleService/delete" + module, call -> {
            String id = call.p("id");
            if (Db.one("SELECT m.Id FROM " + table + " m JOIN RProject p ON p.Id=m.ProjectId WHERE m.Id=? AND (m.CreatePersonId=?"
                    + " OR p.ManagerUserId=?)", id, call.userId(), call.userId()) == null) {
                throw new BackendServer.Fail(403, "没有删除权限");
            }
            for (String child : new String[]{"RProjectFile", "RProjectAuthority", "RProjectSign", "RProjectPost", "RProjectLog", "RDataState"}) {
                Db.exec("DELETE FROM " + child + " WHERE SourceId=?", id);
            }
            Db.exec("DELETE FROM " + table + " WHERE Id=?", id);
            return id;
        });
        BackendServer.on("PJProjectModuleService/set" + module + "State", call -> {
            JsonObject row = new JsonObject();
            row.addProperty("State", call.i("state"));
            return Db.update(table, row, call.p("id")) > 0;
        });
        BackendServer.on("PJProjectModuleService/get" + module + "s", call -> {
            List<Object> args = new ArrayList<>();
            String inner = records(table, sourceType, call.userId(), call.p("projectId"), args);
            return entities(Db.select(inner, alias(module), call.p("conditions"), "CreateDate DESC", args.toArray()), table, false);
        });
        BackendServer.on("PJProjectModuleService/get" + module + "Info", call -> {
            JsonObject info = info(module, table, sourceType, call.userId(), call.p("id"));
            if (info == null) {
                throw new BackendServer.Fail(404, "记录不存在或没有查看权限");
            }
            markRead(call.userId(), sourceType, call.p("id"));
            if (Db.one("SELECT Id FROM RProjectLog WHERE SourceId=? AND ActionType=0 AND CreatePersonId=?", call.p("id"), call.userId()) == null) {
                JsonObject browse = new JsonObject();
                browse.addProperty("ProjectId", Db.text(info, "ProjectId"));
                browse.addProperty("SourceType", sourceType);
                browse.addProperty("SourceId", call.p("id"));
                browse.addProperty("ActionType", 0);
                Db.insert("RProjectLog", browse, call.userId());
            }
            return info(module, table, sourceType, call.userId(), call.p("id"));
        });
        BackendServer.on("PJProjectModuleService/get" + module + "ConstructionNodeByCondition", call -> Db.query(
                "SELECT DISTINCT n.* FROM RSysConstructionNodeLib n JOIN " + table + " m ON m.ConstructionNodeId=n.Id WHERE m.ProjectId=?"
                        + " AND m.State<>99 ORDER BY n.ItemIndex", Db.text(call.json("condition"), "ProjectId")));
    }

    private static String alias(String module) {
        return module.equals("Supervision") ? "psv" : module.equals("Note") ? "pn" : "ps";
    }

    private static String table(int sourceType) {
        for (String[] module : MODULES) {
            if (Integer.parseInt(module[2]) == sourceType) {
                return module[1];
            }
        }
        throw new BackendServer.Fail(400, "unknown source type " + sourceType);
    }

    private static JsonObject parents(String projectId, int sourceType, String sourceId) {
        JsonObject parents = new JsonObject();
        parents.addProperty("ProjectId", projectId);
        parents.addProperty("SourceType", sourceType);
        parents.addProperty("SourceId", sourceId);
        return parents;
    }

    /**
     * The records the user may read, in the project or (projectId "-1") in all the user's projects,
     * with their creator, group, nodes, likes, comments and read state.
     */
    static String records(String table, int sourceType, String userId, String projectId, List<Object> args) {
        String sql = "SELECT m.*, " + sourceType + " AS SourceType, COALESCE(u.NickName,'') AS RemarkName, COALESCE(u.FaceImage,'') AS FaceImage,"
                + " COALESCE(g.Name,'') AS ProjectGroupName, g.InnerCode, COALESCE(n.Title,'') AS ConstructionNodeTitle,"
                + " COALESCE(n.ItemIndex,0) AS ConstructionNodeItemIndex, (SELECT Name FROM RPlan WHERE Id=m.ProjectPhaseId) AS PlanName,"
                + " COALESCE((SELECT MAX(Id) FROM RProjectPost WHERE SourceId=m.Id AND PostType=1 AND CreatePersonId=?),'') AS ThumbId,"
                + " COALESCE((SELECT MAX(Id) FROM RProjectPost WHERE SourceId=m.Id AND PostType=3 AND CreatePersonId=?),'') AS ThumbDownId,"
                + " (SELECT COUNT(*) FROM RProjectPost WHERE SourceId=m.Id AND PostType=1) AS ThumbCount,"
                + " (SELECT COUNT(*) FROM RProjectPost WHERE SourceId=m.Id AND PostType=3) AS ThumbDownCount,"
                + " (SELECT COUNT(*) FROM RProjectPost WHERE SourceId=m.Id AND PostType=2) AS PostCount,"
                + " CASE WHEN m.CreatePersonId=? OR EXISTS (SELECT 1 FROM RDataState d WHERE d.SourceId=m.Id AND d.UserId=?) THEN 1 ELSE 0 END AS IsRead,"
                + " (SELECT COUNT(*) FROM RDataState d WHERE d.SourceId=m.Id) AS ReadCount,"
                + " CONCAT('@@{\"IsModify\":', CASE WHEN m.CreatePersonId=? THEN 1 ELSE 0 END, ',\"IsDelete\":',"
                + " CASE WHEN m.CreatePersonId=? OR p.ManagerUserId=? THEN 1 ELSE 0 END, ',\"IsShowNode\":', p.IsShowNode, '}') AS Authority"
                + " FROM " + table + " m JOIN RProject p ON p.Id=m.ProjectId LEFT JOIN RUser u ON u.Id=m.CreatePersonId"
                + " LEFT JOIN RProjectGroup g ON g.Id=m.ProjectGroupId LEFT JOIN RSysConstructionNodeLib n ON n.Id=m.ConstructionNodeId"
                + " WHERE m.ProjectId IN " + MY_PROJECTS + " AND (?='-1' OR m.ProjectId=?)"
                + " AND (m.ReadAuthority=1 OR m.CreatePersonId=? OR (m.ReadAuthority=2 AND m.ProjectGroupId IN " + MY_GROUPS + ")"
                + " OR (m.ReadAuthority=3 AND EXISTS (SELECT 1 FROM RProjectAuthority a WHERE a.SourceId=m.Id AND ((a.ItemType=1 AND a.ItemId=?)"
                + " OR (a.ItemType=2 AND a.ItemId IN " + MY_GROUPS + "))))"
                + " OR (m.ReadAuthority=4 AND NOT EXISTS (SELECT 1 FROM RProjectAuthority a WHERE a.SourceId=m.Id AND a.ItemType=1 AND a.ItemId=?)))";
        for (int i = 0; i < 9; i++) {
            args.add(userId);
        }
        args.add(projectId);
        args.add(projectId);
        for (int i = 0; i < 5; i++) {
            args.add(userId);
        }
        return sql;
    }

    static final String POSTS = "SELECT p.*, COALESCE(u.NickName,'') AS RemarkName, COALESCE((SELECT ru.NickName FROM RProjectPost r"
            + " JOIN RUser ru ON ru.Id=r.CreatePersonId WHERE r.Id=p.ReplyId),'') AS ReplyRemarkName FROM RProjectPost p"
            + " LEFT JOIN RUser u ON u.Id=p.CreatePersonId";
    static final String LOGS = "SELECT l.*, COALESCE(u.NickName,'') AS RemarkName FROM RProjectLog l LEFT JOIN RUser u ON u.Id=l.CreatePersonId";

    /**
     * Attaches each record's files, authority, signers, likes, dislikes and comments; with all,
     * also its browses, logs and the project members who have not read it.
     */
    static JsonArray entities(JsonArray rows, String table, boolean all) throws SQLException {
        Db.attach(rows, "RProjectFile", true, "SELECT * FROM RProjectFile WHERE SourceId=? ORDER BY ItemIndex");
        Db.attach(rows, "RProjectAuthority", true, "SELECT a.*, COALESCE(u.NickName, g.Name, '') AS RemarkName FROM RProjectAuthority a"
                + " LEFT JOIN RUser u ON a.ItemType=1 AND u.Id=a.ItemId LEFT JOIN RProjectGroup g ON a.ItemType=2 AND g.Id=a.ItemId WHERE a.SourceId=?");
        Db.attach(rows, "RProjectSign", true, "SELECT s.Id, s.ProjectId, s.SourceType, s.SourceId, s.UserId,"
                + " s.RemarkName, s.SignContent, s.SignDate AS CreateDate FROM RProjectSign s WHERE s.SourceId=?");
        Db.attach(rows, "RProjectPostThumb", true, POSTS + " WHERE p.SourceId=? AND p.PostType=1 ORDER BY p.CreateDate");
        Db.attach(rows, "RProjectPostThumbDown", true, POSTS + " WHERE p.SourceId=? AND p.PostType=3 ORDER BY p.CreateDate");
        Db.attach(rows, "RProjectPost", true, POSTS + " WHERE p.SourceId=? AND p.PostType=2 ORDER BY p.CreateDate");
        if (all) {
            Db.attach(rows, "RProjectLogBrowse", true, LOGS + " WHERE l.SourceId=? AND l.ActionType=0 ORDER BY l.CreateDate");
            Db.attach(rows, "RProjectLog", true, LOGS + " WHERE l.SourceId=? ORDER BY l.CreateDate");
            Db.attach(rows, "RProjectUnRead", true, "SELECT pm.UserId, COALESCE(NULLIF(pm.RemarkName,''), u.NickName) AS RemarkName FROM"
                    + " (SELECT Id AS RId, ProjectId, CreatePersonId FROM " + table + " WHERE Id=?) r JOIN RProjectMember pm ON pm.ProjectId=r.ProjectId"
                    + " JOIN RUser u ON u.Id=pm.UserId WHERE pm.UserId<>r.CreatePersonId AND NOT EXISTS (SELECT 1 FROM RDataState d"
                    + " WHERE d.SourceId=r.RId AND d.UserId=pm.UserId)");
        }
        return rows;
    }

    static JsonObject info(String module, String table, int sourceType, String userId, String id) throws SQLException {
        List<Object> args = new ArrayList<>();
        String inner = records(table, sourceType, userId, "-1", args) + " AND m.Id=?";
        args.add(id);
        JsonArray rows = entities(Db.query(inner, args.toArray()), table, true);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    static boolean markRead(String userId, int sourceType, String sourceId) throws SQLException {
        if (Db.one("SELECT Id FROM RDataState WHERE UserId=? AND SourceId=?", userId, sourceId) == null) {
            JsonObject state = new JsonObject();
            state.addProperty("UserId", userId);
            state.addProperty("SourceType", sourceType);
            state.addProperty("SourceId", sourceId);
            Db.insert("RDataState", state, userId);
        }
        return true;
    }

    /**
     * A record saved with IsModifyProjectNode 1 moves its project to the record's construction node.
     */
    private static void moveProjectNode(JsonObject row) throws SQLException {
        if (Db.text(row, "IsModifyProjectNode").equals("1") && !Db.text(row, "ConstructionNodeId").isEmpty()) {
            String node = Db.text(row, "ConstructionNodeId");
            String id = Db.text(row, "Id");
            Db.exec("UPDATE RProject SET ConstructionNodeId=?, ConstructionNodeTitle=(SELECT Title FROM RSysConstructionNodeLib WHERE Id=?),"
                    + " ConstructionNodeItemIndex=(SELECT ItemIndex FROM RSysConstructionNodeLib WHERE Id=?) WHERE Id IN (SELECT ProjectId"
                    + " FROM RProjectSupervision WHERE Id=? UNION SELECT ProjectId FROM RProjectNote WHERE Id=?"
                    + " UNION SELECT ProjectId FROM RProjectSchedule WHERE Id=?)", node, node, node, id, id, id);
        }
    }

    /**
     * The project's remaining space: its manager's quota (RUser.SpaceSize_KB) less the files stored
     * in that user's projects (their recorded size, else their size in the files folder).
     */
    private Object spaceSize(Call call) throws SQLException {
        JsonObject owner = Db.one("SELECT u.Id, u.SpaceSize_KB FROM RProject p JOIN RUser u ON u.Id=p.ManagerUserId WHERE p.Id=?",
                call.p("projectId"));
        if (owner == null) {
            throw new BackendServer.Fail(404, "项目不存在");
        }
        double usedKb = 0;
        for (JsonElement file : Db.query("SELECT f.FilePath, f.FileSize FROM RProjectFile f JOIN RProject p ON p.Id=f.ProjectId"
                + " WHERE p.ManagerUserId=?", Db.text(owner, "Id"))) {
            long size = file.getAsJsonObject().get("FileSize").getAsLong();
            if (size <= 0) {
                size = new File(BackendServer.filesDir(), Db.text(file.getAsJsonObject(), "FilePath")).length();
            }
            usedKb += size / 1024.0;
        }
        JsonObject info = new JsonObject();
        info.addProperty("ProjectId", call.p("projectId"));
        info.addProperty("OverplusSpaceSize_KB", Math.max(0, owner.get("SpaceSize_KB").getAsDouble() - usedKb));
        JsonArray answer = new JsonArray();
        answer.add(info);
        return answer;
    }

    /**
     * Records the uploaded files as the project's files. A file that was not processed (neither
     * image nor video) still lies under temp/: it moves under the project.
     */
    private Object createProjectFiles(Call call) throws SQLException, IOException {
        JsonArray ids = new JsonArray();
        for (JsonElement element : call.json("entities").getAsJsonArray("Rows")) {
            JsonObject row = element.getAsJsonObject();
            row.addProperty("ProjectId", call.p("projectId"));
            if (Db.text(row, "FilePath").isEmpty()) {
                String name = Db.text(row, "FileId") + Db.text(row, "FileExt");
                File target = new File(BackendServer.filesDir(), call.p("projectId") + "/" + name);
                target.getParentFile().mkdirs();
                Files.move(new File(BackendServer.filesDir(), "temp/" + name).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                row.addProperty("FilePath", call.p("projectId") + "/" + name);
            }
            ids.add(Db.insert("RProjectFile", row, call.userId()));
        }
        return ids;
    }

    private static Object upsert(String table, Call call) throws SQLException {
        JsonObject row = call.row();
        JsonObject existing = Db.one("SELECT Id FROM " + table + " WHERE ProjectId=?", call.p("projectId"));
        if (existing == null) {
            row.addProperty("ProjectId", call.p("projectId"));
            return Db.insert(table, row, call.userId());
        }
        row.remove("ProjectId");
        Db.update(table, row, Db.text(existing, "Id"));
        return Db.text(existing, "Id");
    }

    /**
     * Stores the sent files under <project>/<file id><ext> and answers their project file infos
     * (FileType 1 image, 3 video, 2 other).
     */
    private Object uploadFiles(Call call) throws IOException {
        String[] ids = call.p("fileIds").split(";");
        String[] dates = call.p("fileDateTimes").split(";");
        JsonArray names = call.array("fileNames");
        JsonArray files = call.array("files");
        JsonArray infos = new JsonArray();
        for (int i = 0; i < files.size(); i++) {
            String name = names.get(i).getAsString();
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
            String id = i < ids.length && !ids[i].isEmpty() ? ids[i] : UUID.randomUUID().toString();
            String key = call.p("projectId") + "/" + id + ext;
            File target = new File(BackendServer.filesDir(), key);
            target.getParentFile().mkdirs();
            byte[] data = Base64.getDecoder().decode(files.get(i).getAsString());
            Files.write(target.toPath(), data);
            JsonObject info = new JsonObject();
            info.addProperty("Id", id);
            info.addProperty("FileId", id);
            info.addProperty("FileName", name);
            info.addProperty("FileExt", ext);
            info.addProperty("FileType", ext.matches("\\.(jpg|jpeg|png|gif|bmp)") ? 1 : ext.matches("\\.(mp4|mov|3gp)") ? 3 : 2);
            info.addProperty("FilePath", key);
            info.addProperty("FileSize", data.length);
            info.addProperty("ProjectId", call.p("projectId"));
            info.addProperty("SourceType", call.i("sourceType"));
            info.addProperty("SourceId", call.p("sourceId"));
            info.addProperty("FileDate", i < dates.length ? dates[i] : "");
            info.addProperty("ItemIndex", call.i("itemIndex") + i);
            infos.add(info);
        }
        return infos;
    }
}
