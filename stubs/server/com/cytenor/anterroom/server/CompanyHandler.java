package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Backend stand-in, companies (CRCompanyService, CompanyService), departments (CRDepartmentService)
 * and employees (CREmployeeService). Employees and department members carry their users' names,
 * faces and TX ids; a department list nests its members as RDepartmentMember {Rows}.
 */
public class CompanyHandler implements BackendServer.Handler {
    static final String EMPLOYEES = "SELECT e.Id, e.Id AS EmployeeId, e.CompanyId, e.UserId, e.EmployeeType, e.Role, e.Post,"
            + " e.State, e.JoinDate, COALESCE(NULLIF(e.RemarkName,''), u.NickName) AS Name,"
            + " COALESCE(NULLIF(e.RemarkName,''), u.NickName) AS RemarkName, u.NickName, u.FaceImage, u.TXUserId, u.Account,"
            + " COALESCE(NULLIF(e.MobilePhone,''), u.MobilePhone) AS MobilePhone,"
            + " (SELECT COUNT(*) FROM RProjectMember pm WHERE pm.UserId=e.UserId AND pm.Role=2) AS DesignProjectCount"
            + " FROM REmployee e LEFT JOIN RUser u ON u.Id=e.UserId";
    static final String DEPARTMENT_MEMBERS = "SELECT x.*, dm.Id AS DepartmentMemberId, dm.DepartmentId, dm.IsManager,"
            + " d.Name AS DepartmentName FROM RDepartmentMember dm JOIN RDepartment d ON d.Id=dm.DepartmentId"
            + " JOIN (" + EMPLOYEES + ") x ON x.Id=dm.EmployeeId";
    static final String DEPARTMENTS = "SELECT d.*, c.Name AS CompanyName, c.BriefName AS CompanyBriefName,"
            + " (SELECT COUNT(*) FROM RDepartmentMember dm WHERE dm.DepartmentId=d.Id) AS MemberCount"
            + " FROM RDepartment d JOIN RCompany c ON c.Id=d.CompanyId WHERE d.CompanyId=?";

    @Override
    public void register() {
        BackendServer.Route companies = call -> Db.select("SELECT * FROM RCompany", "c", call.p("conditions"), "CreateDate");
        BackendServer.on("CRCompanyService/getCompaniesByConditions", companies);
        BackendServer.on("CompanyService/getCompaniesByConditions", companies);
        BackendServer.on("CRCompanyService/getMyCompanies", call -> Db.select("SELECT c.*, e.Id AS EmployeeId, e.EmployeeType,"
                + " e.Role FROM RCompany c JOIN REmployee e ON e.CompanyId=c.Id WHERE e.UserId=? AND e.State=1",
                "c", call.p("conditions"), "CreateDate", call.userId()));
        BackendServer.on("CRCompanyService/modifyCompany", call -> {
            Db.update("RCompany", call.row(), call.p("companyId"));
            return Db.query("SELECT * FROM RCompany WHERE Id=?", call.p("companyId"));
        });
        BackendServer.on("CRCompanyService/removeCompany", call -> {
            String companyId = call.p("companyId");
            Db.exec("DELETE FROM RDepartmentMember WHERE EmployeeId IN (SELECT Id FROM REmployee WHERE CompanyId=?)", companyId);
            Db.exec("DELETE FROM REmployee WHERE CompanyId=?", companyId);
            Db.exec("DELETE FROM RDepartment WHERE CompanyId=?", companyId);
            return Db.exec("DELETE FROM RCompany WHERE Id=?", companyId) > 0;
        });
        BackendServer.on("CRCompanyService/addCompany", call -> {
            JsonObject company = call.row();
            if (Db.text(company, "TXGroupId").isEmpty()) {
                company.addProperty("TXGroupId", "tx_" + UUID.randomUUID());
            }
            String companyId = Db.insert("RCompany", company, call.userId());
            JsonObject root = new JsonObject();
            root.addProperty("CompanyId", companyId);
            root.addProperty("ParentId", -1);
            root.addProperty("Name", Db.text(company, "Name"));
            root.addProperty("TXGroupId", "tx_" + UUID.randomUUID());
            JsonObject admin = new JsonObject();
            admin.addProperty("CompanyId", companyId);
            admin.addProperty("UserId", call.userId());
            admin.addProperty("EmployeeType", 1);
            admin.addProperty("Role", 1);
            admin.addProperty("JoinDate", Db.DATE + System.currentTimeMillis());
            JsonObject member = new JsonObject();
            member.addProperty("DepartmentId", Db.insert("RDepartment", root, call.userId()));
            member.addProperty("EmployeeId", Db.insert("REmployee", admin, call.userId()));
            member.addProperty("IsManager", 1);
            Db.insert("RDepartmentMember", member, call.userId());
            return Db.query("SELECT * FROM RCompany WHERE Id=?", companyId);
        });
        BackendServer.on("CRCompanyService/signOutCompany", call -> {
            Db.exec("DELETE FROM RDepartmentMember WHERE EmployeeId IN (SELECT Id FROM REmployee WHERE CompanyId=? AND UserId=?)",
                    call.p("companyId"), call.userId());
            return Db.exec("DELETE FROM REmployee WHERE CompanyId=? AND UserId=?", call.p("companyId"), call.userId()) > 0;
        });
        BackendServer.open("CRCompanyService/getCompanySpaceByConditions", call -> Db.select("SELECT " + UserHandler.SPACE_COLUMNS
                + ", 0 AS LocalSpaceType FROM RSpace s WHERE s.SourceType=2", "s", call.p("conditions"), "Name"));
        BackendServer.on("CRCompanyService/getCompanyDefaultButtonState", call -> {
            JsonObject company = Db.one("SELECT DefaultButtonState FROM RCompany WHERE Id=?", call.p("companyId"));
            return company != null && company.get("DefaultButtonState").getAsBoolean();
        });

        BackendServer.on("CRDepartmentService/getDepartments", call ->
                Db.select(DEPARTMENTS, "d", call.p("conditions"), "ItemIndex, Id", call.p("companyId")));
        BackendServer.on("CRDepartmentService/getMyDepartmentByConditions", call -> Db.select(DEPARTMENTS
                + " AND d.Id IN (SELECT dm.DepartmentId FROM RDepartmentMember dm JOIN REmployee e ON e.Id=dm.EmployeeId"
                + " WHERE e.UserId=?)", "d", call.p("conditions"), "ItemIndex, Id", call.p("companyId"), call.userId()));
        BackendServer.on("CRDepartmentService/getDepartmentMembers", call -> Db.select(DEPARTMENT_MEMBERS
                + " WHERE dm.DepartmentId=?", "e", call.p("conditions"), "Name", call.p("departmentId")));
        BackendServer.on("CRDepartmentService/getDepartmentMembersAndChildMembers", call -> {
            JsonArray members = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (JsonElement member : Db.query("WITH RECURSIVE t(Id) AS (SELECT Id FROM RDepartment WHERE Id=?"
                    + " UNION ALL SELECT d.Id FROM RDepartment d JOIN t ON d.ParentId=t.Id) " + DEPARTMENT_MEMBERS
                    + " WHERE dm.DepartmentId IN (SELECT Id FROM t) ORDER BY x.Name", call.p("departmentId"))) {
                if (!seen.contains(Db.text(member.getAsJsonObject(), "Id"))) {
                    seen.add(Db.text(member.getAsJsonObject(), "Id"));
                    members.add(member);
                }
            }
            return members;
        });
        BackendServer.on("CRDepartmentService/getDepartmentAndMembers", call -> {
            JsonObject conditions = call.json("conditions");
            StringBuilder sql = new StringBuilder(DEPARTMENTS + " AND d.Name LIKE ?");
            List<Object> args = new ArrayList<Object>(Arrays.asList(call.p("companyId"), "%" + Db.text(conditions, "KeyWord") + "%"));
            for (String column : new String[]{"Id", "ParentId"}) {
                if (!Db.text(conditions, column).isEmpty()) {
                    sql.append(" AND d.").append(column).append("=?");
                    args.add(Db.text(conditions, column));
                }
            }
            return withMembers(Db.query(sql + " ORDER BY d.ItemIndex, d.Id", args.toArray()));
        });
        BackendServer.on("CRDepartmentService/getMyDepartmentAndMembersOfMobile", call ->
                withMembers(Db.query(DEPARTMENTS + " ORDER BY d.ItemIndex, d.Id", call.p("companyId"))));

        BackendServer.Route employees = call -> Db.select(EMPLOYEES + " WHERE e.CompanyId=?", "e", call.p("conditions"), "Name",
                call.p("companyId"));
        BackendServer.on("CREmployeeService/getEmployees", employees);
        // Classify holds an employee's classifications as bits: 1 designer, 2 project manager, 4 supervisor.
        BackendServer.on("CREmployeeService/getEmployeesByClassify", call -> Db.select(EMPLOYEES + " WHERE e.CompanyId=?"
                + " AND BITAND(e.Classify, CAST(? AS INT))<>0", "e", call.p("conditions"), "Name", call.p("companyId"), call.i("dataType")));
        BackendServer.on("CREmployeeService/addEmployees", call -> {
            JsonObject parents = new JsonObject();
            parents.addProperty("CompanyId", call.p("companyId"));
            parents.addProperty("JoinDate", Db.DATE + System.currentTimeMillis());
            List<String> ids = Db.applySuite(call.json("entities"), parents, call.userId()).get("REmployee");
            return byIds(EMPLOYEES + " WHERE e.Id IN ", ids == null ? Collections.<String>emptyList() : ids);
        });
        BackendServer.on("CREmployeeService/getEmployeesInfoByUserIds", call -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement user : call.array("users")) {
                ids.add(user.isJsonObject() ? Db.text(user.getAsJsonObject(),
                        user.getAsJsonObject().has("UserId") ? "UserId" : "Id") : user.getAsString());
            }
            List<Object> args = new ArrayList<Object>(ids);
            args.add(0, call.p("companyId"));
            return Db.query(EMPLOYEES + " WHERE e.CompanyId=? AND e.UserId IN (" + marks(ids.size()) + ")", args.toArray());
        });
        BackendServer.on("CREmployeeService/modifyEmployee", call -> {
            Db.update("REmployee", call.row(), call.p("employeeId"));
            return Db.query(EMPLOYEES + " WHERE e.Id=?", call.p("employeeId"));
        });
        BackendServer.on("CREmployeeService/removeEmployee", call -> {
            Db.exec("DELETE FROM RDepartmentMember WHERE EmployeeId=?", call.p("employeeId"));
            return Db.exec("DELETE FROM REmployee WHERE Id=? AND CompanyId=?", call.p("employeeId"), call.p("companyId")) > 0;
        });
    }

    private static JsonArray withMembers(JsonArray departments) throws SQLException {
        return Db.attach(departments, "RDepartmentMember", true, DEPARTMENT_MEMBERS + " WHERE dm.DepartmentId=? ORDER BY x.Name");
    }

    static JsonArray byIds(String sql, List<String> ids) throws SQLException {
        return ids.isEmpty() ? new JsonArray() : Db.query(sql + "(" + marks(ids.size()) + ")", ids.toArray());
    }

    static String marks(int count) {
        return count == 0 ? "NULL" : String.join(",", Collections.nCopies(count, "?"));
    }
}
