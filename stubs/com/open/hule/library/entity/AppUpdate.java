/*
 * Stand-in for the app-update library (com.open.hule.library), which no registry serves: a small
 * working replacement written from the app's callers. See README, "Stand-ins".
 */
package com.open.hule.library.entity;

/** What the update dialog shows and where the new package comes from and goes to. */
public class AppUpdate {
    private final Builder builder;

    private AppUpdate(Builder builder) {
        this.builder = builder;
    }

    public String getNewVersionUrl() {
        return builder.newVersionUrl;
    }

    public String getNewVersionCode() {
        return builder.newVersionCode;
    }

    public int getUpdateResourceId() {
        return builder.updateResourceId;
    }

    public int getUpdateTitle() {
        return builder.updateTitle;
    }

    public int getUpdateContentTitle() {
        return builder.updateContentTitle;
    }

    public String getUpdateInfo() {
        return builder.updateInfo;
    }

    public String getFileSize() {
        return builder.fileSize;
    }

    public String getSavePath() {
        return builder.savePath;
    }

    /** 1: the update cannot be declined. */
    public int getForceUpdate() {
        return builder.forceUpdate;
    }

    public static class Builder {
        private String newVersionUrl, newVersionCode, updateInfo, fileSize, savePath;
        private int updateResourceId, updateTitle, updateContentTitle, forceUpdate;
        private boolean isSilentMode;

        public Builder newVersionUrl(String newVersionUrl) {
            this.newVersionUrl = newVersionUrl;
            return this;
        }

        public Builder newVersionCode(String newVersionCode) {
            this.newVersionCode = newVersionCode;
            return this;
        }

        public Builder updateResourceId(int updateResourceId) {
            this.updateResourceId = updateResourceId;
            return this;
        }

        public Builder updateTitle(int updateTitle) {
            this.updateTitle = updateTitle;
            return this;
        }

        public Builder updateContentTitle(int updateContentTitle) {
            this.updateContentTitle = updateContentTitle;
            return this;
        }

        public Builder updateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public Builder fileSize(String fileSize) {
            this.fileSize = fileSize;
            return this;
        }

        public Builder savePath(String savePath) {
            this.savePath = savePath;
            return this;
        }

        public Builder isSilentMode(boolean isSilentMode) {
            this.isSilentMode = isSilentMode;
            return this;
        }

        public Builder forceUpdate(int forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public AppUpdate build() {
            return new AppUpdate(this);
        }
    }
}
