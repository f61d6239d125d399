package com.cytenor.anterroom.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Backend stand-in, product area: the service addresses and the last product file (version check).
 */
public class ProductHandler implements BackendServer.Handler {

    @Override
    public void register() {
        BackendServer.open("HJProductService/getServiceUrl", call -> {
            JsonObject urls = new JsonObject();
            for (JsonElement row : Db.query("SELECT Name, Url FROM RServiceUrl")) {
                urls.addProperty(Db.text(row.getAsJsonObject(), "Name"),
                        BackendServer.baseUrl() + Db.text(row.getAsJsonObject(), "Url"));
            }
            return urls;
        });
        BackendServer.Route lastProductFile = call -> {
            JsonObject file = Db.one("SELECT * FROM RProductFile WHERE ProductCode=? AND OsType=? AND VersionKind=?"
                    + " ORDER BY CreateDate DESC LIMIT 1", call.p("productCode"), call.i("osType"), call.i("versionKind"));
            if (file != null) {
                file.addProperty("FilePath", BackendServer.baseUrl() + Db.text(file, "FileUrl"));
            }
            return file;
        };
        BackendServer.open("HJProductService/getLastProductFile", lastProductFile);
        BackendServer.open("HJProductFileService/getLastProductFile", lastProductFile);
    }
}
