package unnamed;

/**
 * Automatically generated file. DO NOT MODIFY
 * 自动生成的文件，禁止手动修改
 */
public final class NetBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.example.net.im";
  public static final String BUILD_TYPE = "release";
}
