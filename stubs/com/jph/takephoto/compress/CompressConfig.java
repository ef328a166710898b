/*
 * Stand-in for jph TakePhoto 2.x's com.jph.takephoto.compress.CompressConfig (not served by any
 * registry): the size limits TakePhotoImpl compresses a picked image to.
 */
package com.jph.takephoto.compress;

public class CompressConfig {
    /** Largest file size in bytes. */
    private int maxSize = 100 * 1024;
    /** Largest width or height in pixels. */
    private int maxPixel = 1200;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
