package unnamed;

import freemarker.core.Environment;
import java.io.IOException;

/** A node of a parsed template: a directive with children that it executes. */
public abstract class TemplateNode {
    public abstract String getDirectiveName();

    public abstract int getChildCount();

    public abstract ChildModel getChildModel(int i);

    public abstract Object getChildValue(int i);

    /** Runs the node; returns the nodes to run next, or null. */
    public abstract TemplateNode[] execute(Environment env) throws IOException;

    public abstract String getCanonicalForm(boolean canonical);

    public abstract boolean isBlock();
}
