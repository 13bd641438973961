/*
 * Adapts a DOM Attr to the NodeInfo interface for FreeMarker template use. The attribute's value
 * is its string form, it never has children, and it exposes names built from the DOM node.
 */
package unnamed;

import freemarker.core.Environment;

import org.w3c.dom.Attr;

/** 
 * Wraps an {@link Attr} as a {@link NodeInfo}.
 */
public class AttrNodeWrapper extends AttrNodeBase implements NodeInfo {

    public AttrNodeWrapper(final Attr attribute) {
        super(attribute);
    }

    @Override
    public String getAsString() {
        return ((Attr) node).getValue();
    }

    @Override
    public String getNodeName() {
        String localName = node.getLocalName();
        // A null or empty local name falls back to the full node name.
        if (localName == null || localName.equals("")) {
            return node.getNodeName();
        }
        return localName;
    }

    @Override
    public String getPrefix() {
        String uri = node.getNamespaceURI();
        if (uri == null || uri.equals("")) {
            // Without a namespace, the plain node name is returned.
            return node.getNodeName();
        } else {
            // Reads the thread's current FreeMarker Environment, so this must run while a template
            // is being processed. A namespace with no known prefix yields null.
            final Environment env = Environment.getCurrentEnvironment();
            // the default namespace maps to the "D" prefix
            String prefix = uri.equals(env.getDefaultNS()) ? "D" : env.getPrefixForNamespace(uri);
            if (prefix == null) {
                return null;
            } else {
                return prefix + ":" + node.getLocalName();
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

}
