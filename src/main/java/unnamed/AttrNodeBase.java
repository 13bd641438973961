package unnamed;

import org.w3c.dom.Node;

/** Holds the DOM node that a template node wrapper reads. */
public abstract class AttrNodeBase {
    public final Node node;

    protected AttrNodeBase(Node node) {
        this.node = node;
    }
}
