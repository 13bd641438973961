/*
 * Empty interface carrying the InterfaceMarker annotation; it declares no methods.
 */
package unnamed;

@InterfaceMarker
public interface MarkerInterface {
}
