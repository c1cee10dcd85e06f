package sdk.tools.reflect;

import com.brasaren.api.util.HRLogUtil;

public class ReflectUtil {
    /**
     * The process's cache of the GUID (see hrsdk.getGUID).
     */
    public static String guid;

    /**
     * Calls a static method by name, or returns null where the class or method is missing or the
     * call fails.
     */
    public static Object invoke(String className, String methodName, Class<?>[] types, Object[] args) {
        try {
            return Class.forName(className).getMethod(methodName, types).invoke(null, args);
        } catch (Exception e) {
            HRLogUtil.e("ReflectUtil: " + className + "." + methodName + " " + e);
            return null;
        }
    }
}
