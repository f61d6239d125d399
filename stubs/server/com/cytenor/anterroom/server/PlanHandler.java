package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Backend stand-in, plans (CRCompanyPlanService): plan libraries (templates) with their nodes and
 * payment stages, project plans, and favourites (FavoriteService). Nodes carry their project's
 * name (ProjectName) and their responsible user's (ResponsibleName); libraries carry TemplateType
 * 1 when the caller keeps them as a favourite, else 2. Tables and codes: sql/60-plans.sql.
 */
public class PlanHandler implements BackendServer.Handler {
    static final String PLANS = "SELECT p.*, COALESCE(r.Name, '') AS ProjectName, COALESCE(u.NickName, '') AS ResponsibleName"
            + " FROM RPlan p LEFT JOIN RProject r ON r.Id=p.PlanObjId LEFT JOIN RUser u ON u.Id=p.ResponsibleUserId";
    static final String LIBS = "SELECT l.*, CASE WHEN EXISTS (SELECT 1 FROM RFavorite f WHERE f.UserId=? AND f.SourceType=1"
            + " AND f.SourceId=l.Id) THEN 1 ELSE 2 END AS TemplateType FROM RPlanLib l";
    static final long DAY = 24L * 60 * 60 * 1000;

    @Override
    public void register() {
        BackendServer.on("CRCompanyPlanService/getPlan", call -> call.i("planType") == 2
                ? Db.select(PLANS + " WHERE p.PlanType=1 AND r.CompanyId=?", "p", call.p("conditions"), "LevelCode", call.p("planObjId"))
                : Db.select(PLANS + " WHERE p.PlanType=? AND p.PlanObjId=?", "p", call.p("conditions"), "LevelCode",
                        call.i("planType"), call.p("planObjId")));
        BackendServer.on("CRCompanyPlanService/getSysPlan", call -> Db.select(PLANS + " WHERE p.PlanType=0 AND p.PlanObjId=?",
                "p", call.p("conditions"), "LevelCode", call.p("libId")));
        BackendServer.on("CRCompanyPlanService/getPaymentPlan", call -> Db.select("SELECT * FROM RPaymentPlan WHERE PlanType=?"
                + " AND PlanObjId=?", "p", call.p("conditions"), "ItemIndex", call.i("planType"), call.p("planObjId")));
        BackendServer.on("CRCompanyPlanService/getSysPaymentPlan", call -> Db.select("SELECT * FROM RPaymentPlan WHERE PlanType=0"
                + " AND PlanObjId=?", "p", call.p("conditions"), "ItemIndex", call.p("libId")));
        BackendServer.on("CRCompanyPlanService/getSysPlanLib", call -> Db.select(LIBS + " WHERE l.LibBelongType=0", "l",
                call.p("conditions"), "ItemIndex", call.userId()));
        BackendServer.on("CRCompanyPlanService/getMyPlanLib", call -> Db.select(LIBS + " WHERE l.LibBelongType=? AND l.BelongId=?",
                "l", call.p("conditions"), "ItemIndex", call.userId(), call.i("libBelongType"),
                call.i("libBelongType") == 2 ? call.userId() : call.p("companyId")));
        BackendServer.on("CRCompanyPlanService/loadSysPlanLib", this::loadSysPlanLib);
        BackendServer.on("CRCompanyPlanService/modifyPlan", call -> {
            Map<String, List<String>> inserted = Db.applySuite(call.json("entities"), null, call.userId());
            JsonArray plans = new JsonArray();
            for (JsonElement entity : call.json("entities").getAsJsonArray("Entities")) {
                for (JsonElement row : entity.getAsJsonObject().getAsJsonArray("Rows")) {
                    plans.addAll(Db.query(PLANS + " WHERE p.Id=?", Db.text(row.getAsJsonObject(), "Id")));
                }
            }
            for (String id : inserted.getOrDefault("RPlan", Collections.<String>emptyList())) {
                plans.addAll(Db.query(PLANS + " WHERE p.Id=?", id));
            }
            return plans;
        });
        BackendServer.on("CRCompanyPlanService/deletePlan", call -> {
            for (JsonElement entity : call.json("entities").getAsJsonArray("Entities")) {
                for (JsonElement row : entity.getAsJsonObject().getAsJsonArray("Rows")) {
                    Db.delete(Db.text(entity.getAsJsonObject(), "EntityName"), row.getAsJsonObject());
                }
            }
            return true;
        });
        BackendServer.on("CRCompanyPlanService/modifyProjectPlanList", this::modifyProjectPlanList);
        BackendServer.on("FavoriteService/setFavorite", call -> {
            JsonObject row = call.row();
            if (Db.one("SELECT Id FROM RFavorite WHERE UserId=? AND SourceType=? AND SourceId=?", call.userId(),
                    Db.text(row, "SourceType"), Db.text(row, "SourceId")) == null) {
                row.addProperty("UserId", call.userId());
                Db.insert("RFavorite", row, call.userId());
            }
            return true;
        });
        BackendServer.on("FavoriteService/deleteFavorite", call -> Db.exec("DELETE FROM RFavorite WHERE UserId=? AND SourceType=?"
                + " AND SourceId=?", call.userId(), call.i("sourceType"), call.p("sourceId")) > 0);
    }

    /**
     * Copies a library, its nodes and its payment stages into a new library of the given belong
     * type (row: the new library's columns, BelongId the caller when absent), then applies entities
     * to it. Answers the new library.
     */
    private Object loadSysPlanLib(Call call) throws SQLException {
        JsonObject lib = Db.one("SELECT Title, Mem, LibType FROM RPlanLib WHERE Id=?", call.p("libId"));
        if (lib == null) {
            throw new BackendServer.Fail(404, "计划模板不存在");
        }
        JsonObject row = call.row();
        for (String column : lib.keySet()) {
            if (Db.text(row, column).isEmpty()) {
                row.add(column, lib.get(column));
            }
        }
        row.addProperty("LibBelongType", call.i("libBelongType"));
        if (Db.text(row, "BelongId").isEmpty()) {
            row.addProperty("BelongId", call.userId());
        }
        String id = Db.insert("RPlanLib", row, call.userId());
        Db.exec("INSERT INTO RPlan (Id, PlanType, PlanObjId, Name, LevelCode, JobContent, Analysis, AfterRequirement,"
                + " ConstructionTechnology, AcceptanceCriteria, Days, CreatePersonId, CreateDate) SELECT CAST(RANDOM_UUID() AS VARCHAR), 0, ?, Name,"
                + " LevelCode, JobContent, Analysis, AfterRequirement, ConstructionTechnology, AcceptanceCriteria, Days, ?,"
                + " CURRENT_TIMESTAMP FROM RPlan WHERE PlanType=0 AND PlanObjId=?", id, call.userId(), call.p("libId"));
        Db.exec("INSERT INTO RPaymentPlan (Id, PlanType, PlanObjId, Name, Mem, Proportion, ItemIndex, CreatePersonId, CreateDate)"
                + " SELECT CAST(RANDOM_UUID() AS VARCHAR), 0, ?, Name, Mem, Proportion, ItemIndex, ?, CURRENT_TIMESTAMP FROM RPaymentPlan"
                + " WHERE PlanType=0 AND PlanObjId=?", id, call.userId(), call.p("libId"));
        JsonObject parents = new JsonObject();
        parents.addProperty("PlanType", 0);
        parents.addProperty("PlanObjId", id);
        Db.applySuite(call.json("entities"), parents, call.userId());
        return Db.one(LIBS + " WHERE l.Id=?", call.userId(), id);
    }

    /**
     * Replaces a project's plan by the nodes of a library (row: LibId and StartDate "@Date@<ms>");
     * from StartDate each node takes its Days in turn. Answers the new plan.
     */
    private Object modifyProjectPlanList(Call call) throws SQLException {
        JsonObject row = call.row();
        String projectId = call.p("projectId");
        String start = Db.text(row, "StartDate").replace(Db.DATE, "");
        long day = start.isEmpty() ? 0 : Long.parseLong(start);
        Db.exec("DELETE FROM RPlan WHERE PlanType=1 AND PlanObjId=?", projectId);
        for (JsonElement element : Db.query("SELECT * FROM RPlan WHERE PlanType=0 AND PlanObjId=? ORDER BY LevelCode",
                Db.text(row, "LibId"))) {
            JsonObject node = element.getAsJsonObject();
            node.remove("Id");
            node.remove("CreateDate");
            node.addProperty("PlanType", 1);
            node.addProperty("PlanObjId", projectId);
            if (day != 0) {
                int days = Math.max(1, node.get("Days").getAsInt());
                node.addProperty("StartDate", Db.DATE + day);
                node.addProperty("EndDate", Db.DATE + (day + (days - 1) * DAY));
                day += days * DAY;
            }
            Db.insert("RPlan", node, call.userId());
        }
        return Db.select(PLANS + " WHERE p.PlanType=1 AND p.PlanObjId=?", "p", "", "LevelCode", projectId);
    }
}
