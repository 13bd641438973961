package unnamed;

/** A unit of work that leaves a typed result: type, data and its length. */
public abstract class BaseTask {
    public int type;
    public byte[] data;
    public int length;

    public abstract void execute() throws Exception;
}
