/*
 * XPath expression node with a name and value that hands itself to visitors and prints through
 * describe with ">".
 */
package unnamed;

import com.hp.hpl.sparta.xpath.XPathException;

public class ChildStep extends NamedValue {
  public ChildStep(String name, int value) {
    super(name, value);
  }
  
  @Override
  public void accept(ExprVisitor visitor) throws XPathException {
    visitor.visit(this);
  }
  
  @Override
  public String toString() {
    return describe(">");
  }
}
