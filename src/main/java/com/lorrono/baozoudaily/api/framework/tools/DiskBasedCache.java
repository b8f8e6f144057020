package com.lorrono.baozoudaily.api.framework.tools;

import com.lorrono.baozoudaily.api.framework.core.Cache;

import java.io.File;

/** The cache as files in one folder, up to a size: Volley's disk cache. */
public class DiskBasedCache extends com.android.volley.toolbox.DiskBasedCache implements Cache {
    public DiskBasedCache(File rootDirectory, int maxCacheSizeInBytes) {
        super(rootDirectory, maxCacheSizeInBytes);
    }
}
