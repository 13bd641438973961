package unnamed;

/** A child of a template node as the template sees it. */
public class ChildModel {
}
