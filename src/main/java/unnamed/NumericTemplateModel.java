package unnamed;

import freemarker.template.TemplateModelException;

/**
 * Interface that marks template models that represent numeric values.
 */
public interface NumericTemplateModel extends TemplateValueModel {

    /**
     * Returns the numeric value as instance of some {@link Number} subclass.
     */
    Number getAsNumber() throws TemplateModelException;
}
