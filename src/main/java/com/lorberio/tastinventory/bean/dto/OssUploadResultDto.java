/*
 * Holds the result of one upload as a file path, a byte size and an upload type code, with plain
 * accessors and no checks.
 */
package com.lorberio.tastinventory.bean.dto;

public class OssUploadResultDto {

    private String filePath;
    /**
     * Boxed, so it stays null until set, while uploadType starts at 0.
     */
    private Integer byteSize;
    private int uploadType;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public Integer getByteSize() {
        return byteSize;
    }

    public void setByteSize(Integer byteSize) {
        this.byteSize = byteSize;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
