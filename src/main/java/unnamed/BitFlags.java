/*
 * Wraps one int that is used as a set of bit flags, with methods to replace, OR in, mask out and
 * test bits. FlagValue is a source-retained marker for int parameters that are meant to be flag
 * values. The marker does not restrict which ints can be passed. Each flag should be a power of
 * two, so that it owns one bit.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 对整形标志位的封装。
 *
 * 此类用于更好的进行构造类型安全的编码习惯。
 */
public class BitFlags {

    /**
     * 定义了整形标志位的约束。
     * <p/>
     * <p/>
     * 在定义标志位时一般需使用1,2,4,8,16等 他们的二进制形式如下
     * <ul>
     * <li>1&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-->&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0001</li>
     * <li>2&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-->&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0010</li>
     * <li>4&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-->&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0100</li>
     * <li>8&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-->&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;1000</li>
     * <li>16&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;-->&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0000,&nbsp;&nbsp;&nbsp;0001,&nbsp;&nbsp;&nbsp;0000</li>
     * <li>...&nbsp;&nbsp;&nbsp;&nbsp;-->&nbsp;&nbsp;&nbsp;...</li>
     * <li>...&nbsp;&nbsp;&nbsp;&nbsp;-->&nbsp;&nbsp;&nbsp;...</li>
     * </ul>
     *
     * @see {@link #create(int)}
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface FlagValue {
        // Intentionally empty
    }

    /**
     * 表示没有标志位。
     */
    public static final int FLAG_NONE = 0;

    /**
     * Bit 0, value 1.
     */
    public static final int FLAG_ONE = 1;
    /**
     * Bit 1, value 2.
     */
    public static final int FLAG_TWO = 0x1 << 1;

    /**
     * The current bit set. It is public, so it can also be written without going through setFlags.
     */
    public int flags;

    public BitFlags() {
        this.flags = FLAG_NONE;
    }

    /**
     * 创建一个标志位对象。
     *
     * @param flags 初始化的标志位
     * @return 此对象的引用
     */
    public static BitFlags create(@FlagValue int flags) {
        // Starts from FLAG_NONE, then replaces it with the given value, so create(3) holds exactly
        // bits 0 and 1.
        BitFlags flagging = new BitFlags();
        flagging.setFlags(flags);
        return flagging;
    }

    /**
     * 添加一个标志位。
     */
    public void addFlag(@FlagValue int flag) {
        // Sets the given bits and leaves the others alone. For example, flags 1 followed by
        // addFlag(2) gives 3, and adding a bit that is already set changes nothing.
        flags |= flag;
    }

    /**
     * 移除一个标志位。
     */
    public void removeFlag(@FlagValue int flag) {
        // Clears only the given bits. For example, flags 3 followed by removeFlag(1) gives 3 & ~1
        // = 2, and removing a bit that is not set leaves the value unchanged.
        flags &= ~flag;
    }

    public void clear() {
        this.flags = FLAG_NONE;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * True only if every bit of value is set. For example, with flags 1, hasFlags(3) computes 1 &
     * 3 = 1, which is not 3, so it returns false. hasFlags(0) is always true.
     */
    public boolean hasFlags(@FlagValue int value) {
        return ((flags & value) == value);
    }

    /**
     * Compares the whole int rather than single bits, so with flags 3, isExactly(1) is false even
     * though hasFlags(1) is true.
     */
    public boolean isExactly(@FlagValue int value) {
        return flags == value;
    }

    /**
     * Replaces all bits at once, unlike addFlag, which ORs them in.
     */
    public void setFlags(@FlagValue int flags) {
        this.flags = flags;
    }
}
