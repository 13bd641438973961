package unnamed;

/**
 * 提供一个整型数值
 */
public interface ValueProvider {
    /**
     * 返回整型数值
     */
    int getValue();
}
