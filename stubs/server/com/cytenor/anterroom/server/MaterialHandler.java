package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Backend stand-in, material tracking (CRMaterialTrackService): a company's projects with their
 * count of work memos, material types, supplier contacts, and a project's work memos with their
 * signers (RProjectSign {Rows}) and files (RProjectFile {Rows}). The condition is a JSON object
 * ({_from, _count, KeyWord, TypeId, SourceId, IsBind}).
 */
public class MaterialHandler implements BackendServer.Handler {
    static final String[] WORK_TYPES = {"", "安排量房", "安排施工", "安排工作"};
    static final String WORK_MEMOS = "SELECT m.*, u.FaceImage, COALESCE(NULLIF(u.RemarkName,''), u.NickName) AS RemarkName"
            + " FROM RProjectMemo m LEFT JOIN RUser u ON u.Id=m.CreatePersonId WHERE m.ProjectId=? AND m.WorkMemoType>0";

    @Override
    public void register() {
        BackendServer.on("CRMaterialTrackService/getProjects", call -> {
            JsonObject condition = call.json("condition");
            List<Object> args = new ArrayList<>();
            args.add(call.p("companyId"));
            String sql = "SELECT * FROM (" + ProjectHandler.PROJECTS + ") p WHERE p.CompanyId=?" + keyword(condition, args, "p.Name", "p.OnwerName");
            return Db.query("SELECT p.*, (SELECT COUNT(*) FROM RProjectMemo m WHERE m.ProjectId=p.Id AND m.WorkMemoType>0) AS MaterialCount"
                    + " FROM (" + sql + ") p ORDER BY p.CreateDate DESC" + page(condition), args.toArray());
        });
        BackendServer.on("CRMaterialTrackService/getMaterialTypes", call ->
                Db.query("SELECT Id, Name FROM RMaterialType WHERE CompanyId=? ORDER BY ItemIndex", call.p("companyId")));
        BackendServer.on("CRMaterialTrackService/getMaterialContacts", call -> {
            JsonObject condition = call.json("condition");
            List<Object> args = new ArrayList<>();
            args.add(call.p("companyId"));
            String sql = "SELECT c.Id, c.Name, c.UserId, c.SourceId, t.Name AS SourceName, c.CompanyName, c.MobilePhone,"
                    + " u.FaceImage FROM RMaterialContact c JOIN RMaterialType t ON t.Id=c.SourceId LEFT JOIN RUser u ON u.Id=c.UserId"
                    + " WHERE c.CompanyId=?";
            if (!Db.text(condition, "SourceId").isEmpty()) {
                sql += " AND c.SourceId=?";
                args.add(Db.text(condition, "SourceId"));
            }
            if (Db.text(condition, "IsBind").equals("1")) {
                sql += " AND c.UserId<>''";
            }
            sql += keyword(condition, args, "c.Name", "c.CompanyName");
            return Db.query(sql + " ORDER BY t.ItemIndex, c.Name" + page(condition), args.toArray());
        });
        BackendServer.on("CRMaterialTrackService/getWorkMemos", call -> {
            JsonObject condition = call.json("condition");
            List<Object> args = new ArrayList<>();
            args.add(call.p("projectId"));
            String sql = WORK_MEMOS;
            if (!Db.text(condition, "TypeId").isEmpty()) {
                sql += " AND m.TypeId=?";
                args.add(Db.text(condition, "TypeId"));
            }
            sql += keyword(condition, args, "m.Title", "m.Mem");
            return withRows(Db.query(sql + " ORDER BY m.CreateDate DESC" + page(condition), args.toArray()));
        });
        BackendServer.on("CRMaterialTrackService/createWorkMemo", call -> {
            JsonObject row = call.row();
            row.addProperty("ProjectId", call.p("projectId"));
            int type = row.has("WorkMemoType") ? row.get("WorkMemoType").getAsInt() : 0;
            if (type < 1 || type >= WORK_TYPES.length) {
                throw new BackendServer.Fail(1, "未知的工作类型");
            }
            if (Db.text(row, "Title").isEmpty()) {
                row.addProperty("Title", WORK_TYPES[type] + "-" + Db.text(row, "ContactName"));
            }
            String memoDate = Db.text(row, "MemoDate");
            if (memoDate.matches("\\d+")) {
                row.addProperty("MemoDate", Db.DATE + Long.parseLong(memoDate) * 1000);
            }
            String id = Db.insert("RProjectMemo", row, call.userId());
            JsonObject parents = new JsonObject();
            parents.addProperty("ProjectId", call.p("projectId"));
            parents.addProperty("SourceType", 1);
            parents.addProperty("SourceId", id);
            Db.applySuite(call.json("suite"), parents, call.userId());
            return withRows(Db.query(WORK_MEMOS + " AND m.Id=?", call.p("projectId"), id));
        });
    }

    /** "AND (a LIKE ? OR b LIKE ?)" for the condition's KeyWord, "" without one. */
    private static String keyword(JsonObject condition, List<Object> args, String a, String b) {
        String keyword = Db.text(condition, "KeyWord");
        if (keyword.isEmpty()) {
            return "";
        }
        args.add("%" + keyword + "%");
        args.add("%" + keyword + "%");
        return " AND (" + a + " LIKE ? OR " + b + " LIKE ?)";
    }

    private static String page(JsonObject condition) {
        if (Db.text(condition, "_count").isEmpty()) {
            return "";
        }
        return " LIMIT " + Integer.parseInt(Db.text(condition, "_from").isEmpty() ? "0" : Db.text(condition, "_from"))
                + ", " + Integer.parseInt(Db.text(condition, "_count"));
    }

    private static JsonArray withRows(JsonArray memos) throws SQLException {
        Db.attach(memos, "RProjectSign", true, "SELECT * FROM RProjectSign WHERE SourceType=1 AND SourceId=? ORDER BY CreateDate");
        return Db.attach(memos, "RProjectFile", true, "SELECT * FROM RProjectFile WHERE SourceType=1 AND SourceId=? ORDER BY ItemIndex");
    }
}
