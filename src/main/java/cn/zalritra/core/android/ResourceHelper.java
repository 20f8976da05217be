/*
 * Resolves a resource id by reading a static int field of an R inner class through reflection.
 */
package cn.zalritra.core.android;

/**
 * 按名称查找资源 id
 */
public class ResourceHelper {

    /**
     * 从 R 的内部类（如 R.drawable.class）中按字段名取资源 id
     *
     * @param resClass R 的内部类
     * @param name     资源名
     * @return 资源 id，没有该资源时返回 0
     */
    public static int getResourceId(Class<?> resClass, String name) {
        try {
            // Passing null to getInt works because the field is static.
            return resClass.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }
}
