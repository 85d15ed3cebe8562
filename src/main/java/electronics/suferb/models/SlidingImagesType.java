/*
 * Declares an empty model type with no fields or methods.
 */
package electronics.suferb.models;

public class SlidingImagesType {
}
