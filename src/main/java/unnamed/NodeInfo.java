package unnamed;

import freemarker.template.TemplateModel;

/** A DOM node as a template sees it: its text, its name, its prefixed name, and whether it has children. */
public interface NodeInfo extends TemplateModel {
    String getAsString();

    String getNodeName();

    /** The name with the namespace's prefix, as the template environment knows it. */
    String getPrefix();

    boolean isEmpty();
}
