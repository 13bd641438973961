package unnamed;

import freemarker.template.TemplateModel;

/** A template model that stands for a single value. */
public interface TemplateValueModel extends TemplateModel {
}
