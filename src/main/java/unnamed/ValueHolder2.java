/*
 * A mutable holder for one int, set in the constructor and read directly or through getValue.
 */
package unnamed;

public class ValueHolder2 {
    public int value;

    public ValueHolder2(int value){
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
