package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Backend stand-in, contacts area: projects created, changed and removed (ProjectService,
 * CRProjectLibService), their members and groups, the construction node library
 * (CRCompanyPlanService), verification requests (CRVerifyApplyService) and the black list
 * (BlackContactsService).
 */
public class ContactsHandler implements BackendServer.Handler {
    static final String PROJECT = ProjectHandler.PROJECTS + " WHERE p.Id=?";
    static final String VERIFY_APPLYS = "SELECT v.Id, v.ApplyType, v.SenderPeerId, v.ReceivePeerId, v.State, v.Message,"
            + " v.CreateDate, u.NickName AS SenderName, u.FaceImage AS SenderFaceImage FROM RVerifyApply v"
            + " LEFT JOIN RUser u ON u.Id=v.SenderPeerId";

    @Override
    public void register() {
        BackendServer.on("ProjectService/createProject", call -> createProject(call, call.json("suite"), ""));
        BackendServer.on("CRProjectLibService/createProjectLib", call -> createProject(call, call.json("suite"), call.p("companyId")));
        BackendServer.on("CRProjectLibService/commitProject", call ->
                Db.text(createProject(call, call.json("entities"), call.p("companyId")), "Id"));
        BackendServer.on("ProjectService/checkProjectByCondition", call -> {
            JsonObject conditions = call.json("conditions");
            return Db.one("SELECT Id FROM RProject WHERE Name=? AND CompanyId=? AND (CompanyId<>'' OR ManagerUserId=?)",
                    Db.text(conditions, "Name"), Db.text(conditions, "CompanyId"), call.userId()) != null;
        });
        BackendServer.on("ProjectService/modifyProject", call -> {
            Db.update("RProject", call.row(), call.p("projectId"));
            return Db.one(PROJECT, call.p("projectId"));
        });
        BackendServer.on("ProjectService/removeProject", call -> {
            for (String table : new String[]{"RProjectGroupMember", "RProjectGroup", "RProjectMember", "RCustomer", "RProjectSupply"}) {
                Db.exec("DELETE FROM " + table + " WHERE ProjectId=?", call.p("projectId"));
            }
            return Db.exec("DELETE FROM RProject WHERE Id=?", call.p("projectId")) > 0;
        });
        BackendServer.on("ProjectService/modifyProjectSuperAdmin", call -> {
            JsonObject project = Db.one(PROJECT, call.p("projectId"));
            if (project == null || !Db.text(project, "ManagerUserId").equals(call.userId())) {
                throw new BackendServer.Fail(403, "只有项目管理员可以移交管理员");
            }
            if (Db.one("SELECT Id FROM RProjectMember WHERE ProjectId=? AND UserId=?", call.p("projectId"), call.p("newSuperAdminId")) == null) {
                throw new BackendServer.Fail(2, "新管理员不是项目成员");
            }
            Db.exec("UPDATE RProject SET ManagerUserId=? WHERE Id=?", call.p("newSuperAdminId"), call.p("projectId"));
            return Db.one(PROJECT, call.p("projectId"));
        });
        BackendServer.on("ProjectService/checkProjectData", call -> Db.one("SELECT p.Id AS ProjectId,"
                + " (SELECT COUNT(*) FROM RProjectMember WHERE ProjectId=p.Id) AS MemberCount,"
                + " (SELECT COUNT(*) FROM RProjectGroup WHERE ProjectId=p.Id) AS GroupCount FROM RProject p WHERE p.Id=?",
                call.p("projectId")));
        BackendServer.on("ProjectService/addProjectMembers", call -> {
            Db.applySuite(call.json("entities"), parents("ProjectId", call.p("projectId")), call.userId());
            return Db.query(ProjectHandler.PROJECT_MEMBERS, call.p("projectId"));
        });
        BackendServer.Route removeRows = call -> {
            Db.applySuite(call.json("entities"), null, call.userId());
            return true;
        };
        BackendServer.on("ProjectService/removeProjectMembers", removeRows);
        BackendServer.on("ProjectService/removeProjectGroupMembers", removeRows);
        BackendServer.on("ProjectService/addProjectGroup", call -> {
            JsonObject group = call.row();
            group.addProperty("ProjectId", call.p("projectId"));
            if (Db.text(group, "TXGroupId").isEmpty()) {
                group.addProperty("TXGroupId", "tx_" + UUID.randomUUID());
            }
            return Db.query("SELECT * FROM RProjectGroup WHERE Id=?", Db.insert("RProjectGroup", group, call.userId()));
        });
        BackendServer.on("ProjectService/modifyProjectGroup", call -> {
            Db.update("RProjectGroup", call.row(), call.p("groupId"));
            return Db.query("SELECT * FROM RProjectGroup WHERE Id=?", call.p("groupId"));
        });
        BackendServer.on("ProjectService/removeProjectGroup", call -> {
            Db.exec("DELETE FROM RProjectGroupMember WHERE ProjectGroupId=?", call.p("groupId"));
            return Db.exec("DELETE FROM RProjectGroup WHERE Id=?", call.p("groupId")) > 0;
        });
        BackendServer.on("ProjectService/addProjectGroupMembers", call -> {
            JsonObject group = Db.one("SELECT ProjectId FROM RProjectGroup WHERE Id=?", call.p("groupId"));
            JsonObject parents = parents("ProjectGroupId", call.p("groupId"));
            parents.addProperty("ProjectId", group == null ? "" : Db.text(group, "ProjectId"));
            Db.applySuite(call.json("entities"), parents, call.userId());
            return Db.query(ProjectHandler.GROUP_MEMBERS, call.p("groupId"));
        });
        BackendServer.on("ProjectService/saveProjectGroupMemberByDesigner", call -> {
            List<String> ids = Db.applySuite(call.json("entities"), parents("ProjectId", call.p("parentGroupId")), call.userId())
                    .get("RProjectGroup");
            return ids == null || ids.isEmpty() ? "" : ids.get(0);
        });
        BackendServer.on("ProjectService/uploadProjectBackgroundImage", call -> {
            String key = "project/" + call.p("projectId") + "/" + new File(call.p("fileName")).getName();
            File file = new File(BackendServer.filesDir(), key);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Base64.getDecoder().decode(call.p("file")));
            Db.exec("UPDATE RProject SET BackgroundImage=? WHERE Id=?", key, call.p("projectId"));
            return Db.one(PROJECT, call.p("projectId"));
        });

        BackendServer.on("CRCompanyPlanService/getSysConstructionNodeLibByCondition", call -> {
            JsonObject conditions = call.json("conditions");
            return Db.query("SELECT * FROM RSysConstructionNodeLib WHERE LibType=? AND (CompanyId='' OR CompanyId=?) AND State<>99"
                    + " ORDER BY ItemIndex", call.json("conditions").get("LibType").getAsInt(), Db.text(conditions, "CompanyId"));
        });

        BackendServer.on("CRVerifyApplyService/getVerifyApplys", call ->
                Db.query(VERIFY_APPLYS + " WHERE v.ReceivePeerId=? ORDER BY v.CreateDate DESC", call.userId()));
        BackendServer.on("CRVerifyApplyService/sendVerifyApple", call -> {
            if (Db.one("SELECT Id FROM RUser WHERE Id=?", call.p("receivePeerId")) == null) {
                throw new BackendServer.Fail(404, "该用户不存在");
            }
            JsonObject apply = new JsonObject();
            for (String name : new String[]{"senderPeerId", "senderPeerTXId", "receivePeerId", "receivePeerTXId", "message"}) {
                apply.addProperty(name, call.p(name));
            }
            apply.addProperty("ApplyType", call.i("applyType"));
            apply.addProperty("SenderId", call.userId());
            return Db.insert("RVerifyApply", apply, call.userId());
        });
        BackendServer.on("CRVerifyApplyService/acceptVerifyApply", call -> {
            JsonObject apply = Db.one("SELECT * FROM RVerifyApply WHERE Id=? AND ReceivePeerId=?", call.p("applyId"), call.userId());
            if (apply == null) {
                throw new BackendServer.Fail(404, "该申请不存在");
            }
            int state = call.i("isAccept") == 1 ? 1 : 2;
            Db.exec("UPDATE RVerifyApply SET State=?, HandlerId=?, HandlerDate=CURRENT_TIMESTAMP WHERE Id=?", state, call.userId(),
                    call.p("applyId"));
            String sender = Db.text(apply, "SenderPeerId");
            if (state == 1 && Db.one("SELECT Id FROM RContacts WHERE UserId=? AND ContactId=?", call.userId(), sender) == null) {
                Db.exec("INSERT INTO RContacts (Id, UserId, ContactId, JoinDate) VALUES (?,?,?,CURRENT_TIMESTAMP)",
                        UUID.randomUUID().toString(), call.userId(), sender);
                Db.exec("INSERT INTO RContacts (Id, UserId, ContactId, JoinDate) VALUES (?,?,?,CURRENT_TIMESTAMP)",
                        UUID.randomUUID().toString(), sender, call.userId());
            }
            return true;
        });

        BackendServer.on("BlackContactsService/addBlackContact", call -> {
            String contactId = Db.text(call.json("rows"), "ContactId");
            if (Db.one("SELECT Id FROM RUser WHERE Id=?", contactId) == null) {
                throw new BackendServer.Fail(404, "该用户不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("UserId", call.userId());
            row.addProperty("ContactId", contactId);
            String id = Db.insert("RBlackContact", row, call.userId());
            return Db.query("SELECT b.Id, b.ContactId, " + UserHandler.USER_COLUMNS.replace("u.Id, ", "")
                    + " FROM RBlackContact b JOIN RUser u ON u.Id=b.ContactId WHERE b.Id=?", id);
        });
        BackendServer.on("BlackContactsService/removeBlackContact", call ->
                Db.exec("DELETE FROM RBlackContact WHERE Id=? AND UserId=?", call.p("relationId"), call.userId()) > 0);
    }

    /**
     * A project from a suite (RProject, RCustomer, RProjectSupply, RProjectMember rows): managed by
     * the caller, who joins it as its creator; a company's when companyId is given.
     */
    private static JsonObject createProject(Call call, JsonObject suite, String companyId) throws SQLException {
        for (JsonElement entity : suite.has("Entities") ? suite.getAsJsonArray("Entities") : new JsonArray()) {
            if (Db.text(entity.getAsJsonObject(), "EntityName").equals("RProject")) {
                for (JsonElement row : entity.getAsJsonObject().getAsJsonArray("Rows")) {
                    JsonObject project = row.getAsJsonObject();
                    project.addProperty("CompanyId", companyId);
                    project.addProperty("IsCorporationProject", companyId.isEmpty() ? 0 : 1);
                    project.addProperty("ManagerUserId", call.userId());
                    if (Db.text(project, "TXGroupId").isEmpty()) {
                        project.addProperty("TXGroupId", "tx_" + UUID.randomUUID());
                    }
                }
            }
        }
        Map<String, List<String>> ids = Db.applySuite(suite, null, call.userId());
        if (ids.get("RProject") == null || ids.get("RProject").isEmpty()) {
            throw new BackendServer.Fail(400, "缺少项目信息");
        }
        String projectId = ids.get("RProject").get(0);
        JsonObject creator = parents("ProjectId", projectId);
        creator.addProperty("UserId", call.userId());
        creator.addProperty("MemberType", 3);
        creator.addProperty("Role", 1);
        Db.insert("RProjectMember", creator, call.userId());
        return Db.one(PROJECT, projectId);
    }

    private static JsonObject parents(String name, String id) {
        JsonObject parents = new JsonObject();
        parents.addProperty(name, id);
        parents.addProperty("JoinDate", Db.DATE + System.currentTimeMillis());
        return parents;
    }
}
