/*
 * Template node for the #flush directive. When executed, it flushes the environment's output
 * writer. It has no children, so the child accessors throw for any index.
 */
package unnamed;

import freemarker.core.Environment;

import java.io.IOException;

public final class FlushDirective extends TemplateNode {

    @Override
    public String getDirectiveName() {
        return "#flush";
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    @Override
    public ChildModel getChildModel(int i) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public Object getChildValue(int i) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public TemplateNode[] execute(Environment env) throws IOException {
        env.getOut().flush();
        // Returning null leaves nothing further to execute for this node.
        return null;
    }

    @Override
    public String getCanonicalForm(boolean canonical) {
        // The canonical form is the self-closing tag <#flush/>. The other form is just the bare
        // directive name.
        return canonical ? "<" + getDirectiveName() + "/>" : getDirectiveName();
    }

    @Override
    public boolean isBlock() {
        return false;
    }

}
