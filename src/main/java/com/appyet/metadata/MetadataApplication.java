package com.appyet.metadata;

public class MetadataApplication {
    /** "DARK" or "LIGHT". */
    public String PrimaryBgColor;
}
