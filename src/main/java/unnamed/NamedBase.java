package unnamed;

import com.hp.hpl.sparta.xpath.XPathException;

/** A named XPath step; visitors dispatch on the concrete step. */
public abstract class NamedBase {
    public final String name;

    public NamedBase(String name) {
        this.name = name;
    }

    public abstract void accept(ExprVisitor visitor) throws XPathException;

    @Override
    public String toString() {
        return name;
    }
}
