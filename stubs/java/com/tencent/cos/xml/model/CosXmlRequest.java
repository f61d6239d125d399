// Stand-in for Tencent Cloud's CosXmlRequest (com.tencent.cos.xml.model, cloud file storage that can't be had here): the request a result refers to.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
