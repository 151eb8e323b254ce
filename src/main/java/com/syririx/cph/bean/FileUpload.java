/*
 * Gson model of an upload result: JSON file_id fills fileId and file_path fills httpPath, each
 * with a plain getter and setter.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

public class FileUpload {
    @SerializedName("file_id")
    private int fileId;
    @SerializedName("file_path")
    private String httpPath;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getHttpPath() {
        return httpPath;
    }

    public void setHttpPath(String httpPath) {
        this.httpPath = httpPath;
    }
}
