package com.elrivia.enums;

/**
 * The server's update sign for a version: forced or optional; any other sign means up to date.
 */
public enum VersionTypeEnum {
    FORCE_UPGRADE(1),
    UN_FORCE_UPGRADE(2);

    private final int key;

    VersionTypeEnum(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
