package unnamed;

/**
 * Base class for named values holding an {@code int}.
 */
public abstract class NamedValue
    extends NamedBase
{
    public final int value;

    public NamedValue(String name0, int value) {
        super(name0);
        this.value = value;
    }

    public double asDouble() {
        return (double) value;
    }
    
    public String describe(String desc) {
        // With desc " = " and value 7, the result ends in " = '7']".
        return "["+super.toString()+desc+"'"+value+"']";
    }
}
