/*
 * Serves the user-area backend calls by registering one handler per call name, each of which turns
 * the call's parameters into SQL through Db and returns the rows as JSON. Both logins find an
 * RUser row by account or by phone number with an area code that defaults to 86 when empty. They
 * accept a matching password, or for phone login a matching token, then give the row a token on
 * first login and drop its password. The other calls filter by the caller's user id.
 */
package com.cytenor.anterroom.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.sql.SQLException;
import java.util.UUID;

/**
 * Backend stand-in, user area (UserService): login, area codes, dictionaries, users, friends and
 * spaces.
 */
public class UserHandler implements BackendServer.Handler {
    static final String USER_COLUMNS = "u.Id, u.Account, u.MobilePhone, u.AreaCode, u.TXUserId, u.NickName, u.FaceImage,"
            + " u.Sex, u.Email, u.Address, u.SignText, u.WorkingLife, u.State, u.CreateDate";
    static final String SPACE_COLUMNS = "s.Id, s.Id AS SpaceId, s.Name, s.TXGroupId, s.UserId, s.CompanyId, s.URL,"
            + " s.Introduction, s.FaceImage, s.SpaceFaceImage, s.Memo, s.SignText, s.State, s.VersionNo, s.RecordState,"
            + " s.SourceType, s.CreateDate";

    @Override
    public void register() {
        BackendServer.open("UserService/loginByAccount", call -> {
            JsonObject user = Db.one("SELECT * FROM RUser WHERE Account=? OR (MobilePhone=? AND AreaCode=?)",
                    call.p("account"), call.p("account"), areaCode(call));
            if (user == null || !Db.text(user, "Password").equals(call.p("password"))) {
                throw new BackendServer.Fail(1, "账号或密码错误");
            }
            return loggedIn(user);
        });
        BackendServer.open("UserService/loginByPhone", call -> {
            JsonObject user = Db.one("SELECT * FROM RUser WHERE MobilePhone=? AND AreaCode=?", call.p("mobilePhone"), areaCode(call));
            if (user == null) {
                throw new BackendServer.Fail(1, "该手机号未注册");
            }
            boolean byPassword = !call.p("password").isEmpty() && Db.text(user, "Password").equals(call.p("password"));
            boolean byToken = !call.p("token").isEmpty() && Db.text(user, "Token").equals(call.p("token"));
            if (!byPassword && !byToken) {
                throw call.p("password").isEmpty() ? new BackendServer.Fail(401, "登录已过期，请重新登录")
                        : new BackendServer.Fail(1, "账号或密码错误");
            }
            return loggedIn(user);
        });
        BackendServer.open("UserService/getInternationalAreaCodeByConditions", call ->
                Db.select("SELECT * FROM RInternationalAreaCode", "a", call.p("conditions"), "ItemIndex"));
        BackendServer.open("UserService/getDictionariesByConditions", call ->
                Db.select("SELECT * FROM RDictionary", "d", call.p("conditions"), "SourceType, ItemIndex"));

        BackendServer.on("UserService/getUserInfoByConditions", call -> Db.select("SELECT " + USER_COLUMNS
                + ", COALESCE(NULLIF(c.RemarkName,''), u.NickName) AS RemarkName FROM RUser u"
                + " LEFT JOIN RContacts c ON c.ContactId=u.Id AND c.UserId=?", "u", call.p("conditions"), "NickName", call.userId()));
        BackendServer.on("UserService/getPeerInfoByTXIds", call -> {
            String txIds = call.p("txIds").trim();
            JsonArray peers = new JsonArray();
            if (!txIds.isEmpty()) {
                peers.addAll(Db.query("SELECT Id, NickName AS Name, FaceImage, TXUserId AS TXId, 1 AS PeerType FROM RUser"
                        + " WHERE TXUserId IN (" + txIds + ")"));
                peers.addAll(Db.query("SELECT d.Id, d.Name, d.CompanyId, c.Name AS CompanyName, c.BriefName AS CompanyBriefName,"
                        + " d.TXGroupId AS TXId, 6 AS PeerType FROM RDepartment d JOIN RCompany c ON c.Id=d.CompanyId"
                        + " WHERE d.TXGroupId IN (" + txIds + ")"));
            }
            return peers;
        });
        BackendServer.on("UserService/getFriends", call -> Db.select("SELECT u.Id, c.ContactId, c.Id AS ContactsId, c.UserId AS OwnerId,"
                + " u.Account, u.NickName, COALESCE(NULLIF(c.RemarkName,''), u.NickName) AS RemarkName, u.FaceImage, u.TXUserId,"
                + " u.MobilePhone, u.AreaCode, u.SignText, u.Sex, c.Tags, c.RemarkInfo, c.State, c.JoinDate"
                + " FROM RContacts c JOIN RUser u ON u.Id=c.ContactId WHERE c.UserId=? AND c.State<>99",
                "f", call.p("conditions"), "RemarkName", call.userId()));

        BackendServer.on("UserService/getSpaces", call -> Db.select("SELECT " + SPACE_COLUMNS + ", 0 AS LocalSpaceType FROM RSpace s"
                + " WHERE s.UserId=? UNION ALL SELECT " + SPACE_COLUMNS + ", 1 AS LocalSpaceType FROM RSpace s"
                + " JOIN RSpaceMember m ON m.SpaceId=s.Id WHERE m.UserId=?", "s", call.p("conditions"), "LocalSpaceType, Name",
                call.userId(), call.userId()));
        BackendServer.on("UserService/getUserAttentionSpaces", call -> Db.query("SELECT " + SPACE_COLUMNS
                + ", 0 AS LocalSpaceType FROM RSpaceAttention a JOIN RSpace s ON s.Id=a.SpaceId"
                + " WHERE a.UserId=? AND (?=0 OR a.SourceType=?) AND s.Name LIKE ? ORDER BY a.CreateDate DESC",
                call.userId(), call.i("sourceType"), call.i("sourceType"), "%" + call.p("keyword") + "%"));
    }

    private static String areaCode(Call call) {
        return call.p("areaCode").replace("+", "").isEmpty() ? "86" : call.p("areaCode").replace("+", "");
    }

    /** The user as the app keeps it: with its token (issued on the first login), without the password. */
    private static JsonObject loggedIn(JsonObject user) throws SQLException {
        if (Db.text(user, "Token").isEmpty()) {
            user.addProperty("Token", UUID.randomUUID().toString());
            Db.exec("UPDATE RUser SET Token=? WHERE Id=?", Db.text(user, "Token"), Db.text(user, "Id"));
        }
        if (Db.text(user, "RemarkName").isEmpty()) {
            user.addProperty("RemarkName", Db.text(user, "NickName"));
        }
        user.remove("Password");
        return user;
    }
}
