package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.sql.SQLException;

/**
 * Backend stand-in, projects (ProjectService): search, and the user's projects with their members
 * ("members"), groups (RProjectGroup {Rows}) and group members (RProjectGroupMember {Rows}); one of them
 * again (MessageService/updateSingleProject: a list of it, empty when it is not the user's). Brief
 * projects come with their groups.
 */
public class ProjectHandler implements BackendServer.Handler {
    static final String PROJECTS = "SELECT p.*, (SELECT Id FROM RCustomer WHERE ProjectId=p.Id LIMIT 1) AS CustomerId,"
            + " (SELECT Name FROM RCustomer WHERE ProjectId=p.Id LIMIT 1) AS OnwerName,"
            + " (SELECT Phone FROM RCustomer WHERE ProjectId=p.Id LIMIT 1) AS OwnerPhone,"
            + " (SELECT Name FROM RCompany WHERE Id=p.CompanyId) AS CompanyName FROM RProject p";
    static final String MY_PROJECTS = PROJECTS + " WHERE p.ManagerUserId=? OR p.Id IN (SELECT ProjectId FROM RProjectMember WHERE UserId=?)";
    static final String PROJECT_MEMBERS = GroupHandler.members("RProjectMember", "m.ProjectId, m.ProjectId AS GroupId, ")
            + " WHERE m.ProjectId=? ORDER BY m.JoinDate";
    static final String GROUP_MEMBERS = GroupHandler.members("RProjectGroupMember",
            "m.ProjectGroupId, m.ProjectId, m.ProjectGroupId AS GroupId, ") + " WHERE m.ProjectGroupId=? ORDER BY m.JoinDate";

    @Override
    public void register() {
        BackendServer.Route search = call -> Db.select(PROJECTS, "p", call.p("conditions"), "CreateDate DESC");
        BackendServer.on("ProjectService/getProjectsByConditions", search);
        BackendServer.on("ProjectService/getBrieflyProjects", call -> Db.attach((JsonArray) search.handle(call), "RProjectGroup", true,
                "SELECT * FROM RProjectGroup WHERE ProjectId=? ORDER BY ItemIndex"));
        BackendServer.on("ProjectService/getProjects", call -> Db.attach(Db.select(MY_PROJECTS, "p", call.p("conditions"),
                "CreateDate DESC", call.userId(), call.userId()), "members", false, PROJECT_MEMBERS));
        BackendServer.on("ProjectService/getProjectsAndGroupsAndMembers", call -> withGroups(Db.select(MY_PROJECTS, "p",
                call.p("conditions"), "CreateDate DESC", call.userId(), call.userId())));
        BackendServer.on("MessageService/updateSingleProject", call -> withGroups(Db.query("SELECT * FROM (" + MY_PROJECTS
                + ") q WHERE q.Id=?", call.userId(), call.userId(), call.p("projectId"))));
    }

    /** The projects with their members, groups and group members. */
    private static JsonArray withGroups(JsonArray projects) throws SQLException {
        Db.attach(projects, "members", false, PROJECT_MEMBERS);
        Db.attach(projects, "RProjectGroup", true, "SELECT * FROM RProjectGroup WHERE ProjectId=? ORDER BY ItemIndex");
        for (JsonElement project : projects) {
            Db.attach(project.getAsJsonObject().getAsJsonObject("RProjectGroup").getAsJsonArray("Rows"),
                    "RProjectGroupMember", true, GROUP_MEMBERS);
        }
        return projects;
    }
}
