package sdk.core.impl.device;

import com.local.cache.CacheUtil;

/**
 * The GUID that the activation server gave this install, kept across launches.
 */
public class GuidCache {
    private static final String KEY = "cacheGuid";
    public static String cacheGuid;

    public static void restore() {
        cacheGuid = CacheUtil.get(KEY, "");
    }

    public static void save(String guid) {
        cacheGuid = guid;
        CacheUtil.put(KEY, guid);
    }
}
