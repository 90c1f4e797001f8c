// Stand-in for the OPlus HLog SDK's com.oplus.log.uploader.IHttpDelegate: the HTTP calls of a log upload.
package com.oplus.log.uploader;

import com.usertrace.cdo.usertrace.domain.dto.UserTraceConfigDto;

import java.io.File;

public interface IHttpDelegate {
    UserTraceConfigDto checkUpload(String url);

    ResponseWrapper uploadCode(String url);

    ResponseWrapper uploadFile(String url, File file);
}
