/*
 * Visitor that is handed a ChildStep of an XPath expression and may throw XPathException.
 */
package unnamed;

import com.hp.hpl.sparta.xpath.XPathException;

public interface ExprVisitor {
    void visit(ChildStep step) throws XPathException;
}
